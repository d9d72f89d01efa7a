/*
 * Builds the doll machine's chest page inside a bottom dialog from a DollMachinePageModel. On each
 * composition it splits the model's chest draws by level into three lists, which the rewards list
 * shows highest level first in rows of four. The chest, progress bar and "n/10" text all derive
 * from model.remainCount. When that count reaches 0, an effect animates the chest's scale. A tap
 * on the chest then asks the model for a chest draw, sends a tracking event and opens the result
 * dialog in the model's viewModelScope.
 */
package business.game.dollMachine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import business.game.dollMachine.model.bean.DollMachineDrawResult
import and.composeapp.generated.resources.*
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import business.game.dollMachine.model.bean.DollMachineDetail
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.consumeClick
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.dialog.showBottomDialog
import library.widget.image.ResImage
import org.jbox2d.common.MathUtils
import org.jetbrains.compose.resources.stringResource
import platform.util.showComposeDialog
import platform.util.thinkingTrackDataParam

// 箱子页
fun showDollMachineChestDialog(model: DollMachinePageModel) = showBottomDialog { DollMachineChestContent(model, it) }

/**
 * Lays out the background, the scrolling column and, drawn last and so on top, the back button,
 * which calls the dialog's dismiss.
 */
@Composable
private fun DollMachineChestContent(model: DollMachinePageModel, dismiss: () -> Unit) = Box(Modifier.fillMaxSize()) {
    // These lists are plain, unremembered lists rebuilt from model.chestDraws on every
    // recomposition, so they always match the current draws.
    val level3List = mutableListOf<DollMachineDetail.Draw.DrawItem>()
    val level2List = mutableListOf<DollMachineDetail.Draw.DrawItem>()
    val level1List = mutableListOf<DollMachineDetail.Draw.DrawItem>()
    model.chestDraws.forEach {
        // Any level other than 2 or 3, including 0 or 4, falls into the level 1 list.
        when (it.level) {
            2 -> level2List.add(it)
            3 -> level3List.add(it)
            else -> level1List.add(it)
        }
    }
    
    // 背景
    BackgroundImage()
    
    // 内容
    Box(Modifier.fillMaxSize().statusBarsPadding()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .padding(horizontal = 15.dp)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 页面标题
            TitleSection()

            // 宝箱板块: remainCount catches to go, the chest opens at 0 (10/10); a full chest bounces once.
            val scaleX = remember { mutableStateOf(1f) }
            // Both scales rest at 1f and are read through .value in ChestImage, so each animation
            // frame recomposes the chest.
            val scaleY = remember { mutableStateOf(1f) }
            // Keyed on remainCount, so a change of count cancels a running bounce. A later return
            // to 0 starts it again.
            LaunchedEffect(model.remainCount) {
                if (model.remainCount == 0) {
                    // The X animation runs in a child coroutine so it plays at the same time as
                    // the Y animation instead of after it.
                    launch { animateScaleX(scaleX) }
                    animateScaleY(scaleY)
                }
            }
            // accumulateDraws is only passed through to the result dialog call.
            ChestImage(model.remainCount, model, scaleX.value, scaleY.value, model.accumulateDraws)
            Box(Modifier.fillMaxWidth().height(44.dp)) {
                // The bar and the text are stacked in the same 44dp box, each centred on its own.
                ProgressBar(model.remainCount)
                ProgressText(model.remainCount)
            }

            // 介绍板块1
            ResImage(
                res = Res.drawable.intro_doll_1,
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
            )

            // 介绍板块2
            ResImage(
                res = Res.drawable.intro_doll_2,
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
            )

            // 奖励列表
            Box(Modifier.fillMaxWidth().padding(start = 13.dp, top = 12.dp, end = 13.dp, bottom = 16.dp)) {
                // The preview badge below is declared after the list, so it is drawn over the
                // list's top edge.
                RewardsList(level1List, level2List, level3List)

                ResImage(
                    Res.drawable.ic_box_reward_preview,
                    Modifier.size(180.dp, 43.dp).align(Alignment.TopCenter)
                )
            }

        }

        // 顶部按钮
        TopActionButtons(dismiss)
    }
}

/**
 * The banner and title are pulled up by 30dp and 27dp, above the 18dp top padding, so they sit on
 * the card's top border. The title is 3dp lower than the 24dp banner.
 */
@Composable
private fun IntroSection(title: String, content: String) {
    Column(
        Modifier
            .fillMaxWidth()
            .roundCornerShape(Color.White, 5.dp)
            .border(2.dp, ColorA(0x95644F), RoundedCornerShape(5.dp))
            .padding(start = 10.dp, top = 18.dp, end = 10.dp, bottom = 10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // 标题
        Box(Modifier.fillMaxWidth()) {
            ResImage(
                Res.drawable.ic_dollmachine_rewards_progress_icon,
                Modifier.size(150.dp, 24.dp).align(Alignment.TopCenter).offset(y = (-30).dp)
            )

            Text(
                title,
                modifier = Modifier.align(Alignment.TopCenter).offset(y = (-27).dp),
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )
        }

        // 内容
        Text(
            content,
            color = ColorA(0x95644F),
            fontSize = 12.sp,
            lineHeight = 18.sp
        )
    }
}

// 背景
@Composable
private fun BackgroundImage() = ResImage(
    res = Res.drawable.ic_dollmachine_bg,
    modifier = Modifier.fillMaxSize(),
    contentScale = ContentScale.Crop,
)

// 页面标题
@Composable
private fun TitleSection() = ResImage(
    res = Res.drawable.ic_dollmachine_rewards_title,
    modifier = Modifier.size(266.dp, 152.dp),
)

// 宝箱板块
@Composable
private fun ChestImage(
    times: Int,
    model: DollMachinePageModel,
    scaleX: Float,
    scaleY: Float,
    drawResultList: SnapshotStateList<DollMachineDetail.Draw.AccumulateDraw>
) {
    // 稀有度埋点参数
    val rare = stringResource(Res.string.propose_ring_type_rare)
    // These localized labels become the tracked "level" value, so the event carries whatever text
    // the current locale's resources give.
    val ssr = stringResource(Res.string.propose_ring_type_super_rare)
    val n = stringResource(Res.string.propose_ring_type_normal)
    // 宝箱
    ResImage(
        Res.drawable.ic_dollmachine_rewards_chest,
        Modifier
            .size(175.dp)
            .graphicsLayer(remember<GraphicsLayerScope.() -> Unit>(scaleX, scaleY) {{
                // Scaling is anchored at the bottom centre, so a squash keeps the chest's base in
                // place.
                transformOrigin = TransformOrigin(0.5f, 1f)
                this.scaleX = scaleX
                this.scaleY = scaleY
            }})
            .noIndicationClickable(onClick = remember(times, model, rare, ssr, n, drawResultList) {{
                // Taps do nothing while draws remain (times != 0). The callback receives the draw
                // result as it.
                if (times == 0) model.chestDraw {
                    // 打开宝箱，打点
                    thinkingTrackDataParam(
                        "open_doll_machine_box",
                        mapOf(
                            "name" to it.product.name,
                            "level" to when(it.level) { 2 -> rare; 3 -> ssr; else -> n; }
                        ),
                    )
                    // The dialog is launched with the model's viewModelScope rather than a
                    // composition scope.
                    showDrawResultDialog(model.viewModelScope, drawResultList, it)
                }
            }})
    )
}

// 进度条
@Composable
private fun BoxScope.ProgressBar(times: Int) = Box(
    Modifier
        .size(200.dp, 20.dp)
        .align(Alignment.Center)
        .border(2.dp, ColorA(0x95644F), RoundedCornerShape(10.dp))
        .padding(2.dp)
        .roundCornerShape(ColorA(0xFFCE33), 10.dp)
) {
    // 进度
    if (times >= 0) Box(
        Modifier.fillMaxWidth((10 - times) / 10f).fillMaxHeight().roundCornerShape(Color.White, 10.dp)
    )
}

// 进度文字
@Composable
private fun BoxScope.ProgressText(times: Int) = Box(Modifier.size(290.dp, 44.dp).align(Alignment.Center)) {
    ResImage(
        Res.drawable.ic_dollmachine_rewards_progress_icon,
        Modifier.padding(start = 18.dp).size(44.dp).align(Alignment.CenterStart)
    )
    Text(
        "${10 - times.coerceAtLeast(0)}/10", Modifier.align(Alignment.CenterEnd),
        color = ColorA(0x9C5F44),
        fontSize = 17.sp,
        fontWeight = FontWeight.Bold,
    )
}

// 奖励列表
@Composable
private fun RewardsList(
    level1List: List<DollMachineDetail.Draw.DrawItem>,
    level2List: List<DollMachineDetail.Draw.DrawItem>,
    level3List: List<DollMachineDetail.Draw.DrawItem>
) = Column(
    Modifier
        .padding(top = 12.dp)
        .roundCornerShape(ColorA(0xFFFBEC), 5.dp)
        .border(2.dp, ColorA(0x95644F), RoundedCornerShape(5.dp))
        .padding(bottom = 8.dp)
        .navigationBarsPadding(),
    horizontalAlignment = Alignment.Start
) {
    // 高等级在前
    listOf(level3List, level2List, level1List).forEach {
        // Empty levels are skipped, so no header image is drawn for a level with no rewards.
        if (it.isNotEmpty()) RewardLevelSection(it)
    }
}

@Composable
private fun RewardLevelSection(rewardList: List<DollMachineDetail.Draw.DrawItem>) {
    // The header image and its top padding come only from the first item's level. Items in the
    // level 1 list may carry any level besides 2 and 3.
    val firstItem = rewardList.firstOrNull()
    val levelImage = when (firstItem?.level) {
        3 -> Res.drawable.chest_level_3
        2 -> Res.drawable.chest_level_2
        else -> Res.drawable.chest_level_1
    }
    // A level 3 section gets 46dp of top space instead of 20dp.
    val levelImagePaddingTop = if (firstItem?.level == 3) 46.dp else 20.dp
    if (rewardList.isNotEmpty()) Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.Start) {
        // Ceiling division by 4: 5 items give (5+3)/4 = 2 rows, 8 give 2, and 9 give 3.
        val rowCount = (rewardList.size + 3) / 4
        ResImage(
            levelImage,
            Modifier.padding(top = levelImagePaddingTop, bottom = 8.dp).size(128.dp, 26.dp).align(Alignment.CenterHorizontally)
        )
        // Each row gets the full list plus its row index and picks its own four slots.
        repeat(rowCount) { rowIndex ->
            RewardRow(rowIndex, rewardList)
        }
    }
}

// 每行最多4个奖励
@Composable
private fun RewardRow(rowIndex: Int, rewardList: List<DollMachineDetail.Draw.DrawItem>) = Row(
    Modifier.padding(start = 10.dp, top = 8.dp),
    horizontalArrangement = Arrangement.spacedBy(9.dp),
    verticalAlignment = Alignment.CenterVertically
) {
    repeat(4) { index ->
        val itemIndex = MathUtils.max(rowIndex, 0) * 4 + index
        // Slots past the end of the list are left empty, so the last row may hold fewer than four
        // items.
        if (rewardList.size > itemIndex) {
            val item = rewardList[itemIndex]
            // Each reward is drawn 70dp wide, with 0 and false passed as the remaining arguments.
            DollMachineDrawItem(
                item.product,
                item.type,
                item.level,
                0,
                false,
                Modifier.padding(bottom = 5.dp).width(70.dp),
            )
        }
    }
}

// 顶部按钮
@Composable
private fun BoxScope.TopActionButtons(dismiss: () -> Unit) {

    // 返回按钮
    ResImage(
        Res.drawable.ic_dollmachine_btn_back,
        Modifier.padding(start = 14.dp, top = 15.dp).size(30.dp).noIndicationClickable(onClick = dismiss)
    )
}

private fun showHelpDialog() = showComposeDialog {
    // The dialog hands its dismiss callback to HelpContent, whose OK button calls it.
    HelpContent(it)
}

@Composable
internal fun HelpContent(dismiss: () -> Unit) = Column(
    Modifier.fillMaxWidth()
        .consumeClick()
        .roundCornerShape(Color.White, 5.dp)
        .border(2.dp, ColorA(0x95644F), RoundedCornerShape(5.dp))
        .padding(23.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
) {

    // 标题
    Text(
        stringResource(Res.string.dollMachine_chest_explain_title),
        color = ColorA(0x97624B),
        fontSize = 22.sp,
        fontWeight = FontWeight.Bold,
    )

    // The explanation text scrolls by itself, so the title and the OK button stay visible.
    HeightSpace(12.dp)

    // 内容
    Text(
        stringResource(Res.string.dollMachine_chest_explain_content),
        Modifier.verticalScroll(rememberScrollState()),
        color = ColorA(0x97624B),
        fontSize = 15.sp,
    )

    HeightSpace(14.dp)

    // 按钮
    ResImage(
        Res.drawable.ic_dollmachine_btn_ok,
        Modifier.size(187.dp, 42.dp).noIndicationClickable(onClick = dismiss)
    )
}

/**
 * 宝箱抽奖结果：弹出抽中的商品（本月次数已满、已转为金币时注明），与累计奖励的结果框相同。
 * [drawResultList] 为宝箱面板当前展示的累计奖励列表，结果框不改动它。
 */
private fun showDrawResultDialog(
    scope: CoroutineScope,
    drawResultList: SnapshotStateList<DollMachineDetail.Draw.AccumulateDraw>,
    result: DollMachineDrawResult,
) = showComposeDialog { dismiss ->
    DrawResultContent(scope, result.product, result.isChangeToCoin, dismiss)
}
