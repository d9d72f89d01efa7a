package business.activity.pharmacy404

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_404_exchange_board
import and.composeapp.generated.resources.bg_404_exchange_helper
import and.composeapp.generated.resources.bg_404_update_order
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import kotlinx.coroutines.delay
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.image.ResImage

private val GuideTextColor = ColorA(0xFFF7D8)

@Composable
private fun Pharmacy404NightGuestTabBg1Content(
    model: Pharmacy404PageModel,
) {
    val visitors = model.visitors
    // status 为 1 表示该客人订单已完成
    var selectedSlot by remember { mutableIntStateOf(visitors.indexOfFirst { it.status != 1 }) }
    // This is true only if some guest was open at first composition. If the list was empty or all
    // done, the effect below applies the default once when visitors arrive.
    var appliedDefaultSelection by remember { mutableStateOf(visitors.any { it.status != 1 }) }

    // 仅首次：优先选第一个未完成
    LaunchedEffect(visitors) {
        // The default is applied at most once per composition. Later list changes only clear a
        // selection that has become invalid and never pick a new guest.
        if (!appliedDefaultSelection && visitors.isNotEmpty()) {
            selectedSlot = visitors.indexOfFirst { it.status != 1 }
            appliedDefaultSelection = true
        } else if (selectedSlot >= 0) {
            // 选中项越界或已完成时取消选中
            if (selectedSlot in visitors.indices) {
                // This guest just got status 1, so it can no longer be selected.
                if (visitors.getOrNull(selectedSlot)?.status == 1) {
                    selectedSlot = -1
                }
            } else {
                // The list shrank below the selected index.
                selectedSlot = -1
            }
        }
    }

    var countdownTick by remember { mutableIntStateOf(0) }
    val nextRefreshAt = model.nextVisitorRefreshAt
    // Restarts whenever the refresh time changes. Each tick bumps countdownTick, which forces
    // remainingMs to be read again once per second.
    LaunchedEffect(nextRefreshAt) {
        while (true) {
            delay(1000)
            countdownTick++
        }
    }
    // Keyed on the tick, so the model is asked for the remaining time every 1000 ms.
    val remainingMs = remember(countdownTick, nextRefreshAt) { model.remainingVisitorRefreshMs() }

    // 倒计时归零后稍等再重新加载状态
    val nextRefreshId = model.nextVisitorRefreshAt
    // The effect restarts whenever remainingMs changes. The 800 ms wait is shorter than the 1000
    // ms tick, so it can finish before a new value cancels it.
    LaunchedEffect(remainingMs, nextRefreshId) {
        // Reloads only after a first load and only when a refresh time is set (> 0).
        if (model.stateLoaded && model.nextVisitorRefreshAt > 0 && remainingMs <= 0) {
            delay(800)
            model.loadState()
        }
    }

    val countdownDhm = remember(remainingMs) { formatPharmacy404CountdownDhm(remainingMs) }
    // 进度为剩余时间占一周（604800000 毫秒）的比例
    val timelineProgress = remember(remainingMs, nextRefreshId) {
        // With no refresh time, the bar stays empty. For example, 3.5 days left is 302,400,000 ms,
        // which gives 0.5.
        if (nextRefreshId <= 0) 0f
        else (remainingMs / 604_800_000f).coerceIn(0f, 1f)
    }

    // With no real visitors, preview guests are shown. selectedVisitor stays null, so the board
    // still asks for a guest to be chosen.
    val npcs = if (visitors.isNotEmpty()) {
        visitors.mapIndexed { i, v ->
            Pharmacy404NightGuestNpc(
                npcUrl = v.npcUrl,
                name = v.name,
                needs = v.needs.map { n ->
                    Pharmacy404NightGuestNeed(
                        count = "x${n.count.coerceAtLeast(1)}",
                        iconUrl = pharmacy404PotionIcon(n.potionId),
                    )
                },
                selected = i == selectedSlot && v.status != 1,
                completed = v.status == 1,
            )
        }
    } else {
        Pharmacy404NightGuestPreviewNpcs
    }
    // A slot of -1 or one out of range gives null here.
    val selectedVisitor = visitors.getOrNull(selectedSlot)
    val settlementRewards = pharmacy404VisitorRewardPreviews(selectedVisitor)

    // 兑换帮助按钮
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.End) {
        // This empty box reserves a height that scales with the width. The helper button then sits
        // at the same design-relative offset on any screen width.
        Box(modifier = Modifier.fillMaxWidth().aspectRatio(designTopAspectRatio(233f)))
        ResImage(
            Res.drawable.bg_404_exchange_helper,
            Modifier
                .padding(end = 7.dp)
                .size(52.dp, 48.dp)
                .noIndicationClickable { showPharmacy404ExchangeHelperDialog() },
            contentScale = ContentScale.Fit,
        )
    }

    // 神秘客人说明
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.Start) {
        Box(modifier = Modifier.fillMaxWidth().aspectRatio(designTopAspectRatio(220f)))
        Text(
            text = "叮咚，叮咚，叮咚\n药房门铃响 3 次，是TA来了...\n每周五20:00刷新神秘客人\n完成订单会有奖励哦",
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
            color = GuideTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 22.sp,
        )
    }

    // 订单刷新倒计时与进度条
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.Start) {
        Box(modifier = Modifier.fillMaxWidth().aspectRatio(designTopAspectRatio(317f)))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(UpdateOrderBgAspect)
        ) {
            ResImage(
                Res.drawable.bg_404_update_order,
                Modifier.size(213.dp, 55.dp),
                contentScale = ContentScale.Fit,
            )

            Column(
                modifier = Modifier.fillMaxWidth()
                    .padding(start = 40.dp, top = 9.dp, end = 25.dp),
                verticalArrangement = Arrangement.spacedBy(7.dp),
            ) {
                Text(
                    "订单更新: $countdownDhm",
                    color = ColorA(0xFFFFFF),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                )
                Box(
                    Modifier
                        .width(139.dp)
                        .height(7.dp)
                        .background(
                            ColorA(0x4D8B7F6F),
                            RoundedCornerShape(4.dp)
                        )
                ) {
                    Box(
                        Modifier
                            .fillMaxWidth(timelineProgress.coerceIn(0f, 1f))
                            .fillMaxHeight()
                            .background(
                                ColorA(0xFFE7A1),
                                RoundedCornerShape(4.dp)
                            )
                    )
                }
            }
        }
    }

    // 神秘客人列表
    Column(modifier = Modifier.fillMaxWidth()) {
        Box(modifier = Modifier.fillMaxWidth().aspectRatio(designTopAspectRatio(382f)))
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 6.dp)) {
            npcs.forEachIndexed { index, npc ->
                if (index > 0) {
                    Spacer(Modifier.width(4.dp))
                }
                // Recomputed here instead of trusting npc.selected, so preview guests and
                // completed guests are never highlighted.
                val highlighted = index == selectedSlot && !npc.completed
                Pharmacy404NightGuestNpcItem(
                    npc.copy(selected = highlighted),
                    Modifier
                        .weight(1f)
                        .zIndex(if (highlighted) 1f else 0f)
                        .noIndicationClickable {
                            // Completed guests cannot be selected.
                            if (!npc.completed) selectedSlot = index
                        },
                )
            }
        }
    }

    // 兑换区：奖励预览、订单结算台、我的药水
    Column(modifier = Modifier.fillMaxWidth()) {
        Box(modifier = Modifier.fillMaxWidth().aspectRatio(designTopAspectRatio(599f)))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(ExchangeBoardAspect),
            contentAlignment = Alignment.Center,
        ) {
            ResImage(
                Res.drawable.bg_404_exchange_board,
                Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds,
            )
            // A selected guest with no reward previews leaves the board showing only its
            // background.
            if (selectedSlot >= 0 && selectedVisitor != null) {
                if (settlementRewards.isNotEmpty()) {
                    Row(
                        modifier = Modifier.fillMaxWidth()
                            .padding(horizontal = 28.dp, vertical = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(28.dp, Alignment.CenterHorizontally),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        settlementRewards.forEach { reward ->
                            Pharmacy404SettlementRewardItem(reward)
                        }
                    }
                }
            } else {
                Text(
                    "请选中顾客",
                    color = ColorA(0xFFFFFF),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
        Spacer(Modifier.height(3.dp))
        val needs = selectedVisitor?.needs.orEmpty()
        // Submitting needs a selected guest that is not done and has at least one need.
        val canSubmit = selectedSlot >= 0 && selectedVisitor != null &&
                selectedVisitor.status != 1 && needs.isNotEmpty()
        // This is false whenever canSubmit is false. needs is never empty here, so all() cannot
        // pass on an empty list.
        val allOwned = canSubmit && needs.all {
            model.potionOwned(it.potionId) >= it.count.coerceAtLeast(1)
        }
        Box(
            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = 27.dp).height(147.dp)
                .background(ColorA(0xFFFFFF, 0.2f), shape = RoundedCornerShape(16.dp))
        ) {
            Column(
                Modifier.fillMaxSize()
                    .padding(top = 12.dp, bottom = 12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    "订单结算台",
                    color = ColorA(0xFFFFFF),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                )
                Box(
                    modifier = Modifier.weight(1f).fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    if (canSubmit) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(20.dp, Alignment.CenterHorizontally),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            needs.forEach { need ->
                                val req = need.count.coerceAtLeast(1)
                                val owned = model.potionOwned(need.potionId)
                                // Uses the same coerced requirement as allOwned, so a red count
                                // and a disabled sell button always agree.
                                val short = req > owned
                                Column(
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                ) {
                                    ResImage(
                                        pharmacy404PotionIcon(need.potionId),
                                        Modifier.size(36.dp),
                                        contentScale = ContentScale.Fit,
                                    )
                                    Spacer(Modifier.height(4.dp))
                                    Text(
                                        text = "${pharmacy404PotionDisplayName(need.potionId)} $owned/$req",
                                        color = if (short) SettlementNeedShortage else ColorA(0xFFFFFF),
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.Medium,
                                        maxLines = 1,
                                    )
                                }
                            }
                        }
                    } else {
                        Text(
                            "当前无订单",
                            color = ColorA(0xFFFFFF),
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                }
                if (canSubmit) {
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        // The lambda reads selectedSlot when clicked, so the guest delivered is
                        // the one selected at that moment. The button stays disabled until every
                        // need is owned.
                        Pharmacy404SettlementActionButton(
                            text = "出售",
                            color = if (allOwned) SettlementSellBtnReadyBg else SettlementSellBtnBg,
                            enabled = allOwned,
                            onClick = {
                                model.deliverVisitorOrder(selectedSlot)
                            }
                        )
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        Pharmacy404MyPotionsPanel(
            model.potionItems(),
            Modifier.fillMaxWidth(),
            false,
        ) { potionId ->
            showPharmacy404PotionDesDialog(potionId)
        }
    }
}
