/*
 * Lets the user preview and change the badges worn in two scenes, a party room and a community
 * feed, over a full-screen background with an overlaid top bar. MyWearManagePage gets a
 * MyWearManageViewModel and hands it to MyWearManageContent. That composable reads the model's
 * account, partyBadges and feedBadges, then draws a scene preview from the non-null badges and a
 * row of tappable slots for each scene. Tapping a slot stores a WearPickTarget in local state,
 * which brings up WearPickSheet; saving closes it, sets model.changed and reloads the model. back
 * closes an open sheet before it pops with changed as the result, and fillSlots packs a raw badge
 * list into a fixed-length slot list.
 */
package business.community

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.badge_expire_in_days
import and.composeapp.generated.resources.badge_wear_manage
import and.composeapp.generated.resources.badgewall_background
import and.composeapp.generated.resources.bg_voice_room_preview
import and.composeapp.generated.resources.navigate_back_white
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.widget.AccountAvatar
import business.common.RegisterBackPressed
import business.community.model.WearSceneItem
import business.model.bean.Account
import kotlin.math.ceil
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.OnFirstLaunch
import library.extension.WidthSpace
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.stringResource
import platform.popWithResult
import platform.setStatusAndNavigationBar
import platform.util.currentTimeMillis
import platform.widget.NetImage

/** 我的穿搭页。 */
class MyWearManagePage : RouteScreen() {

  override val route: String get() = ROUTE

  @Composable
  override fun Content() {
    // The lifecycle viewModel factory keeps the same model across recompositions of this screen,
    // so changed and the loaded badges persist while the sheet opens and closes.
    val model = viewModel { MyWearManageViewModel() }
    MyWearManageContent(model = model)
  }

  companion object {
    const val ROUTE = "myWearManagePage"
  }
}

/**
 * Maximum number of badges drawn in the party preview. It is also the column count that the feed
 * slot row pads up to.
 */
private const val PARTY_BADGE_LIMIT = 3

/**
 * Maximum number of badges drawn next to the name in the feed preview.
 */
private const val FEED_BADGE_LIMIT = 1

/**
 * Milliseconds in 24 hours, used to turn the time left into whole days.
 */
private const val DAY_MILLIS = 86_400_000L

/**
 * 我佩戴的勋章管理页：分派对房与社区动态两个场景，预览佩戴效果并可逐个槽位更换。
 */
@Composable
fun MyWearManageContent(model: MyWearManageViewModel) {
    OnFirstLaunch {
        setStatusAndNavigationBar(false, false)
    }
    // Null means no sheet is shown. A non-null value records which scene, slot and list the sheet
    // is editing.
    val pickTarget = remember { mutableStateOf<WearPickTarget?>(null) }
    // 返回时若选择弹层打开中，先关闭弹层，而非弹出整个管理页
    RegisterBackPressed {
        back(model, pickTarget)
        true
    }
    // 整页背景图（铺满含系统栏区域）
    Box(Modifier.fillMaxSize()) {
        ResImage(
            res = Res.drawable.badgewall_background,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // statusBarsPadding followed by 44dp puts the content start below the top bar that is
        // drawn over it later. Because navigationBarsPadding sits inside verticalScroll, the last
        // card clears the navigation bar once scrolled to the end.
        Column(
            modifier = Modifier
                .statusBarsPadding()
                .padding(top = 44.dp)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .navigationBarsPadding()
                .padding(bottom = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 12.dp)
                    .fillMaxWidth()
                    .background(Color(450484697), RoundedCornerShape(8.dp))
                    .padding(horizontal = 12.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TitleView(title = "派对房")
                HeightSpace(12.dp)
                // Nulls are filtered out first, so empty slots leave no gap in the preview.
                // Example: [null, A, B] previews as A then B.
                PartyScenePreview(model.account, model.partyBadges.filterNotNull())
                HeightSpace(18.dp)
                // Each slot passes its own index, and the sheet opens for scene 1 with that index
                // and the party list.
                WearSlotRow(
                    list = model.partyBadges,
                    label = "勋章",
                    onEdit = { slot -> openPick(pickTarget, 1, 1, slot, model.partyBadges) }
                )
            }
            Column(
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp, bottom = 12.dp)
                    .fillMaxWidth()
                    .background(Color(450484697), RoundedCornerShape(8.dp))
                    .padding(horizontal = 12.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TitleView(title = "社区动态")
                HeightSpace(12.dp)
                // As in the party card, empty slots are dropped before the preview picks its first
                // badge.
                FeedScenePreview(model.account, model.feedBadges.filterNotNull())
                HeightSpace(18.dp)
                // Tapping a slot here opens the sheet for scene 2 with the feed list and the
                // tapped index.
                WearSlotRow(
                    list = model.feedBadges,
                    label = "勋章",
                    // 用占位补齐到与派对房相同的列数
                    fillEmpty = PARTY_BADGE_LIMIT - model.feedBadges.size,
                    onEdit = { slot -> openPick(pickTarget, 1, 2, slot, model.feedBadges) }
                )
            }
        }
        // 顶栏（悬浮在背景图之上，避免被背景图遮盖）
        Box(
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxWidth()
                .height(44.dp)
        ) {
            ResImage(
                res = Res.drawable.navigate_back_white,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 14.dp)
                    .size(20.dp)
                    .noIndicationClickable { back(model, pickTarget) }
            )
            Text(
                text = stringResource(Res.string.badge_wear_manage),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                modifier = Modifier.align(Alignment.Center)
            )
        }
        // Declared last in the Box, the sheet draws above the page and the top bar. onSaved sets
        // changed before reload, so a later back reports the save even if nothing else changes.
        pickTarget.value?.let { target ->
            WearPickSheet(
                target = target,
                onDismiss = { pickTarget.value = null },
                onSaved = { pickTarget.value = null; model.changed = true; model.reload() },
            )
        }
    }
}

/**
 * Shared by the system back handler and the top bar arrow, so both close an open sheet first and
 * leave the page only when no sheet is showing.
 */
private fun back(model: MyWearManageViewModel, pickTarget: MutableState<WearPickTarget?>) {
    if (pickTarget.value != null) {
        pickTarget.value = null
    } else {
        // The result is sent under the same string as ROUTE and is false unless a save happened
        // during this visit.
        popWithResult("myWearManagePage", model.changed)
    }
}

/**
 * Setting pickTarget is what shows WearPickSheet. The list reference is passed along as is, not
 * copied.
 */
private fun openPick(
    pickTarget: MutableState<WearPickTarget?>,
    page: Int, scene: Int, slot: Int, list: List<WearSceneItem?>,
) {
    pickTarget.value = WearPickTarget(page, scene, slot, list)
}

@Composable
private fun PartyScenePreview(account: Account?, list: List<WearSceneItem>) {
    Box(
        modifier = Modifier
            .padding(horizontal = 14.dp)
            .fillMaxWidth()
    ) {
        // matchParentSize sizes the background to the Box's content without letting the image make
        // the Box larger.
        ResImage(
            res = Res.drawable.bg_voice_room_preview,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.FillBounds
        )
        Row(
            modifier = Modifier
                .padding(vertical = 9.dp)
                .align(Alignment.TopCenter),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            AccountAvatar(account, 32.dp)
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.padding(bottom = 14.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    WidthSpace(6.dp)
                    // take runs before the icon check, so a badge with an empty icon still uses up
                    // one of the three places and simply draws nothing.
                    list.take(PARTY_BADGE_LIMIT).forEach { item ->
                        if (item.icon.isNotEmpty()) {
                            NetImage(
                                url = item.icon,
                                modifier = Modifier
                                    .size(18.dp)
                                    .padding(end = 3.dp)
                            )
                        }
                    }
                    WidthSpace(4.dp)
                    // weight with fill = false lets the name shrink and ellipsize instead of
                    // pushing the badges out of the row.
                    Text(
                        text = account?.name ?: "",
                        color = Color.White,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.weight(1f, fill = false)
                    )
                }
                Text(
                    text = "欢迎来到星芒派对房！",
                    color = Color.White,
                    fontSize = 13.sp,
                    modifier = Modifier
                        .background(
                            Color(0x59000000),
                            shape = RoundedCornerShape(10.dp)
                        )
                        .padding(horizontal = 10.dp, vertical = 6.dp)
                )
            }
        }
    }
}

@Composable
private fun FeedScenePreview(account: Account?, list: List<WearSceneItem>) {
    Row(
        modifier = Modifier
            .padding(horizontal = 14.dp)
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(12.dp))
            .padding(horizontal = 12.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        AccountAvatar(account, 44.dp)
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            WidthSpace(6.dp)
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = account?.name ?: "",
                    color = Color(0xFF333333),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f, fill = false)
                )
                // Only the first non-null badge is considered. If its icon is empty, neither the
                // spacer nor an image is drawn.
                list.take(FEED_BADGE_LIMIT).forEach { item ->
                    if (item.icon.isNotEmpty()) {
                        WidthSpace(4.dp)
                        NetImage(
                            url = item.icon,
                            modifier = Modifier.size(18.dp)
                        )
                    }
                }
            }
            HeightSpace(4.dp)
            Text(
                text = "2小时前",
                color = 0x999999.ColorA(),
                fontSize = 11.sp
            )
            HeightSpace(6.dp)
            Text(
                text = buildAnnotatedString {
                    append("来见你的路上风都是甜的。")
                    pushStyle(SpanStyle(color = themeColorPurple))
                    append("#新人报道")
                    pop()
                },
                color = Color(0xFF333333),
                fontSize = 14.sp,
                lineHeight = 21.sp
            )
        }
    }
}

@Composable
private fun WearSlotRow(
    list: List<WearSceneItem?>,
    label: String? = null,
    labels: List<String>? = null,
    fillEmpty: Int = 0,
    onEdit: (Int) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // A per-index entry in labels wins over label, and a missing entry in both falls back to
        // an empty string.
        list.forEachIndexed { index, item ->
            val itemLabel = labels?.getOrNull(index) ?: label.orEmpty()
            WearManageSlot(item, itemLabel, Modifier.weight(1f)) { onEdit(index) }
        }
        // The spacers carry the same weight as the slots, so a shorter row keeps the same slot
        // width as a full one. Example: one feed badge with fillEmpty 2 gives three equal columns.
        repeat(fillEmpty.coerceAtLeast(0)) {
            Spacer(Modifier.weight(1f))
        }
    }
}

@Composable
private fun WearManageSlot(
    item: WearSceneItem?,
    label: String,
    modifier: Modifier = Modifier,
    onEdit: () -> Unit,
) {
    // A null item or a missing expiry maps to 0, which expireCountdownText treats as no countdown.
    val countdownText = expireCountdownText(item?.expireAt ?: 0L)
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
        modifier = modifier,
    ) {
        // The 72dp box reserves a fixed footprint around the 56dp circle. Only the circle responds
        // to taps.
        Box(modifier = Modifier.size(72.dp), contentAlignment = Alignment.Center) {
            Box(
                modifier = Modifier
                    .size(56.dp)
                    .background(0xFFFFFF.ColorA(0.08f), CircleShape)
                    .noIndicationClickable { onEdit() },
                contentAlignment = Alignment.Center
            ) {
                // An item with an empty icon URL is drawn like an empty slot, with the plus mark.
                if (item != null && item.icon.isNotEmpty()) {
                    NetImage(url = item.icon, modifier = Modifier.size(44.dp))
                } else {
                    PlusMark()
                }
            }
        }
        // 剩余有效期：无有效期或已到期时不显示
        if (!countdownText.isNullOrEmpty()) {
            Text(
                text = countdownText,
                color = 0xFFFFFF.ColorA(0.55f),
                fontSize = 11.sp,
                textAlign = TextAlign.Center,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        Text(
            text = label,
            color = 0xFFFFFF.ColorA(0.7f),
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun PlusMark() {
    Box(contentAlignment = Alignment.Center) {
        Box(
            modifier = Modifier
                .size(16.dp, 2.dp)
                .background(0xFFFFFF.ColorA(0.35f), RoundedCornerShape(1.dp))
        )
        Box(
            modifier = Modifier
                .size(2.dp, 16.dp)
                .background(0xFFFFFF.ColorA(0.35f), RoundedCornerShape(1.dp))
        )
    }
}

/** 未到期时按剩余天数（向上取整，至少 1 天）展示；无有效期或已到期返回 null */
@Composable
private fun expireCountdownText(expireAt: Long): String? {
    // The value is computed during composition, so the text changes only when this slot
    // recomposes, not as time passes.
    if (expireAt <= 0) return null
    val remainMs = expireAt - currentTimeMillis()
    if (remainMs <= 0) return null
    // Partial days round up. Example: 1.2 days left is 103,680,000 ms, and ceil(1.2) gives 2.
    val days = ceil(remainMs / DAY_MILLIS.toDouble()).toInt().coerceAtLeast(1)
    return stringResource(Res.string.badge_expire_in_days, days)
}

/**
 * Rebuilds the receiver as exactly limit entries, placing each item at its clamped slot or the
 * first free one, and dropping any item once every slot is taken. A limit of 0 with any usable
 * item throws, because coerceIn(0, -1) rejects an empty range.
 */
fun MutableList<WearSceneItem?>.fillSlots(items: List<WearSceneItem>?, limit: Int) {
    val temp = MutableList<WearSceneItem?>(limit) { null }
    items.orEmpty().forEach { item ->
        if (item.productId.isEmpty()) return@forEach
        val slot = item.slot.coerceIn(0, limit - 1)
        // Example with limit 3 and slots 5, 2, 2: the first clamps to 2 and fills it, the second
        // finds 2 taken and goes to 0, and the third goes to 1, giving [second, third, first].
        if (temp[slot] == null) temp[slot] = item else temp.indexOfFirst { it == null }.takeIf { it >= 0 }?.let { temp[it] = item }
    }
    // The receiver is replaced only after temp is complete, so readers of the list never see a
    // partly filled state.
    clear(); addAll(temp)
}
