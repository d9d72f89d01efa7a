/*
 * Shows a full-screen bottom dialog that previews the doll machine's single-draw rewards. The
 * content sorts `model.singleDraws` into three level buckets. It then layers a cropped background,
 * a back button and a fixed-width panel, and the panel holds the reward list with a title image
 * overlaid on it. `RewardsList` turns each non-empty bucket into a section: a level header image
 * followed by rows of up to four items. Closing the dialog goes through the `onDismissRequest`
 * callback that `showBottomDialog` hands to the content.
 */
package business.game.dollMachine

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.chest_level_1
import and.composeapp.generated.resources.chest_level_2
import and.composeapp.generated.resources.chest_level_3
import and.composeapp.generated.resources.ic_dollmachine_bg
import and.composeapp.generated.resources.ic_dollmachine_btn_back
import and.composeapp.generated.resources.ic_single_reward_preview

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import business.game.dollMachine.model.bean.DollMachineDetail.Draw.DrawItem as Draw

import library.extension.ColorA
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.dialog.showBottomDialog
import library.widget.image.ResImage

import org.jbox2d.common.MathUtils

/**
 * 娃娃机单抽的奖品预览 弹窗
 *
 */
fun showSingleDrawsPreviewDialog(model: DollMachinePageModel) {
    // The content lambda receives the dialog's dismiss callback and passes it down, so the back
    // button can close this dialog.
    showBottomDialog(
        content = { onDismissRequest ->
            SingleDrawsPreviewContent(model = model, onDismissRequest = onDismissRequest)
        }
    )
}

@Composable
private fun SingleDrawsPreviewContent(model: DollMachinePageModel, onDismissRequest: () -> Unit) {
    // 奖品按照级别分组
    val level3Draws = ArrayList<Draw>()     // 3级
    val level2Draws = ArrayList<Draw>()     // 2级
    val level1Draws = ArrayList<Draw>()     // 1级
    // Draws keep their order from `singleDraws` within each bucket. Only levels 2 and 3 get their
    // own lists. Level 1 and any other value, such as 0 or 4, fall into the level 1 list.
    model.singleDraws.forEach { draw ->
        when (draw.level) {
            2 -> level2Draws.add(draw); 3 -> level3Draws.add(draw); else -> level1Draws.add(draw)
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        BackgroundImage()       // 背景图
        BackAction(onDismissRequest)     // 返回按钮

        Box(
            modifier = Modifier
                .statusBarsPadding()                   // 避让状态栏
                .padding(top = 40.dp)
                .width(329.dp)
                .align(Alignment.TopCenter)
        ) {
            // The list comes before the title in the Box, so the title draws on top of it. The
            // list starts 10dp down and the title is shifted 10dp up, so the title sits over the
            // panel's top edge.
            RewardsList(level1Draws, level2Draws, level3Draws)
            // 标题
            ResImage(
                res = Res.drawable.ic_single_reward_preview,
                modifier = Modifier
                    .size(180.dp, 43.dp)
                    .align(Alignment.TopCenter)
                    .offset(y = (-10).dp),
            )
        }
    }
}

/**
 * 背景图
 */
@Composable
private fun BackgroundImage() {
    ResImage(
        modifier = Modifier.fillMaxSize(),
        res = Res.drawable.ic_dollmachine_bg,
        contentScale = ContentScale.Crop,
    )
}

/**
 * 返回按钮
 */
@Composable
private fun BackAction(onDismissRequest: () -> Unit) {
    ResImage(
        res = Res.drawable.ic_dollmachine_btn_back,
        modifier = Modifier
            .statusBarsPadding()  // 避让状态栏
            .padding(start = 14.dp)
            .size(30.dp)
            .noIndicationClickable { onDismissRequest() },
    )
}

/**
 * 详细的礼品列表
 */
@Composable
private fun RewardsList(
    level1Draws: List<Draw>,
    level2Draws: List<Draw>,
    level3Draws: List<Draw>,
) {
    val listState = rememberLazyListState()
    LazyColumn(
        modifier = Modifier
            .padding(top = 10.dp)
            .navigationBarsPadding()    // 避让底部
            .roundCornerShape(ColorA(0xFFFBEC), 5.dp)
            .border(2.dp, ColorA(0x95644F), RoundedCornerShape(5.dp))
            .padding(bottom = 10.dp),
        state = listState,
    ) {
        // Sections appear in the fixed order level 1, level 2, level 3, from top to bottom. An
        // empty bucket still takes a lazy item slot but renders nothing.
        items(listOf(level1Draws, level2Draws, level3Draws)) { draws ->
            if (draws.isNotEmpty()) {
                RewardLevelSection(draws)
            }
        }
    }
}

@Composable
private fun RewardLevelSection(draws: List<Draw>) {
    // The header is chosen from the first draw's level. In the catch-all level 1 bucket, that
    // first draw may hold an unlisted level such as 0, and it then falls to the level 1 chest
    // image.
    val level = draws.firstOrNull()?.level
    val titleRes = when (level) {
        1 -> Res.drawable.chest_level_1
        2 -> Res.drawable.chest_level_2
        3 -> Res.drawable.chest_level_3
        else -> Res.drawable.chest_level_1
    }
    // A level 3 section gets 46dp above its header, while the other levels get 20dp.
    val ylo = if (level == 3) 46.dp else 20.dp
    if (draws.isNotEmpty()) {
        // 奖励内容
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The row count rounds up. For example, 9 draws give (9 + 3) / 4 = 3 rows holding 4, 4
            // and 1 items, and 8 draws give exactly 2.
            val rowCount = (draws.size + 3) / 4
            // 层级图
            ResImage(
                res = titleRes,
                modifier = Modifier
                    .padding(top = ylo, bottom = 8.dp)
                    .size(128.dp, 26.dp)
                    .align(Alignment.CenterHorizontally),
            )
            // 奖励排列
            for (row in 0 until rowCount) {
                RewardRow(row, draws)
            }
        }
    }
}

@Composable
private fun RewardRow(row: Int, draws: List<Draw>) {
    Row(
        modifier = Modifier
            .padding(start = 10.dp, top = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(9.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        for (column in 0 until 4) {
            // Items are read row by row: the flat index is row * 4 + column, so row 2, column 0
            // reads draws[8]. Callers pass rows from 0 to rowCount - 1, so the clamp to 0 does not
            // change the index.
            val col = MathUtils.max(row, 0) * 4 + column
            // Cells past the end of the list are skipped rather than filled. A short last row
            // therefore holds fewer items and stays aligned to the start.
            if (draws.size > col) {
                val draw = draws[col]
                // With a fixed 70dp width, a full row takes 10dp start padding + 4 × 70dp + 3 ×
                // 9dp gaps = 317dp. That fits inside the 329dp panel.
                DollMachineDrawItem(
                    product = draw.product,
                    type = draw.type,
                    reward = draw.level,
                    size = 0,
                    isCircle = false,
                    modifier = Modifier
                        .padding(bottom = 5.dp)
                        .width(70.dp)
                )
            }
        }
    }
}
