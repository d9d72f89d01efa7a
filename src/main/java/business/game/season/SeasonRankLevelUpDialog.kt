/*
 * Shows a full-screen dialog celebrating a season rank promotion, with that rank's icon, its
 * rewards and buttons to continue or share. showSeasonRankLevelUpDialog looks up the rank entry
 * and places SeasonRankLevelUpDialogContent on a dimmed backdrop that closes when tapped. The
 * content composable holds the reward list in state, where null means loading. It fetches rewards
 * for the level from the server and falls back to rewards built from the local rank config when
 * the request fails or returns no items. Previews pass config rewards directly, so no request is
 * made, and rewards are laid out three per row.
 */
package business.game.season

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_dollmachine_share_feed
import and.composeapp.generated.resources.ic_task_gift
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.model.api.BaseAPI
import kotlinx.serialization.json.JsonElement
import library.extension.noIndicationClickable
import library.extension.requestAsString
import library.extension.jsonUtil
import library.http.HttpManager
import library.widget.themeColorPurple
import library.widget.dialog.showAnimatedDialog
import library.widget.image.ResImage
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.util.log
import platform.util.toast
import platform.widget.NetImage
import java.util.concurrent.CancellationException

// region 主弹窗入口

/** 段位升级奖励展示弹窗，点击弹窗外部区域或「继续游戏」关闭。 */
fun showSeasonRankLevelUpDialog(level: Int) {
    // If byLevel finds no entry for the level, the function returns without showing anything.
    val entry = SeasonGameRankConf.byLevel(level) ?: return
    showAnimatedDialog(PaddingValues(0.dp), false) { closeDialog ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.8f))
                .noIndicationClickable { closeDialog() },
            contentAlignment = Alignment.Center,
        ) {
            // The empty click handler passed as this content's modifier consumes taps inside the
            // card, so they never reach the backdrop's handler that closes the dialog.
            SeasonRankLevelUpDialogContent(
                entry = entry,
                onContinue = closeDialog,
                onShare = {
                    closeDialog()
                    showSeasonRankShareDialog(entry.level)
                },
                modifier = Modifier.noIndicationClickable {},
            )
        }
    }
}
// endregion

// region 段位升级内容

/** 将段位配置中的奖励转换为展示项，用于预览及接口无数据时兜底。 */
fun SeasonGameRankConf.RankEntry.toPreviewRewards(): List<SeasonGameRankRewardItem> =
    awards.map { award ->
        SeasonGameRankRewardItem().apply {
            // productImg is not copied here, so these items show whatever image the item view
            // picks for an empty or default productImg, which is the bundled gift icon when that
            // value is empty.
            productCode = award.productCode
            name = award.name
            count = award.count
            days = award.days
            followLevel = award.followLevel
        }
    }

/**
 * Displays the promotion card. If previewRewards is non-null, the list is shown as given and no
 * request is sent; otherwise the list starts as null, which renders as loading, until the effect
 * fills it.
 */
@Composable
fun SeasonRankLevelUpDialogContent(
    entry: SeasonGameRankConf.RankEntry,
    onContinue: () -> Unit,
    onShare: () -> Unit,
    modifier: Modifier = Modifier,
    previewRewards: List<SeasonGameRankRewardItem>? = null,
) {
    // The state is keyed on the same values as the effect, so a new level or preview list resets
    // it (to null when there is no preview) before the effect runs again.
    var rewards by remember(entry.level, previewRewards) { mutableStateOf(previewRewards) }
    // When a key changes, the running request is cancelled and a new one is started for the new
    // level.
    LaunchedEffect(entry.level, previewRewards) {
        if (previewRewards != null) {
            rewards = previewRewards
            return@LaunchedEffect
        }
        // Builds the rewards request for this rank, passing the level as a query parameter.
        val builder = BaseAPI.path("v1/season_game/rank_rewards")
            .addQuery("level", entry.level)
        // result ends up null on any non-cancellation failure. Only a null result or null items
        // falls back to config; a server reply with an empty items list is kept, and the grid then
        // shows its no-rewards text.
        val result = try {
            HttpManager.parseResult(builder.requestAsString(false), false, null) { data: JsonElement ->
                jsonUtil.decodeFromJsonElement(SeasonGameRankRewardsReply.serializer(), data)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a key change or leaving composition stops the
            // coroutine, instead of being handled as an error that toasts and writes fallback
            // rewards.
            throw e
        } catch (e: Exception) {
            // Other failures are logged and shown to the user as a toast, then mapped to null so
            // the config fallback applies.
            e.log()
            e.toast()
            null
        }
        // 接口无数据或失败时回退为本地段位配置的奖励
        rewards = result?.data?.items ?: entry.toPreviewRewards()
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 36.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The title, rank icon, grid and footer note are stacked top to bottom in a centered
        // column with 36dp side margins.
        Text(text = "恭喜段位提升", color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        ResImage(
            entry.icon,
            modifier = Modifier
                .padding(top = 20.dp)
                .size(180.dp),
            contentScale = ContentScale.Fit,
        )
        // A null rewards value becomes isLoading; orEmpty only supplies the non-null list the grid
        // parameter requires.
        SeasonRankRewardGrid(
            rewards = rewards.orEmpty(),
            isLoading = rewards == null,
            modifier = Modifier.padding(top = 20.dp),
        )
        Text(
            text = "奖励已自动发放至背包",
            modifier = Modifier.padding(top = 16.dp),
            color = Color.White.copy(alpha = 0.9f),
            fontSize = 13.sp,
        )
        // canShare chooses between two equal buttons sharing one row and a single full-width
        // continue button.
        if (entry.canShare) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Each button has weight 1f, so the two split the row width equally after the 12dp
                // gap.
                SeasonRankActionButton(
                    text = "继续游戏",
                    modifier = Modifier.weight(1f),
                    onClick = onContinue,
                )
                SeasonRankActionButton(
                    text = "分享",
                    modifier = Modifier.weight(1f),
                    showShareIcon = true,
                    onClick = onShare,
                )
            }
        } else {
            SeasonRankActionButton(
                text = "继续游戏",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp),
                onClick = onContinue,
            )
        }
    }
}
// endregion

// region 内部组件
@Composable
private fun SeasonRankRewardGrid(
    rewards: List<SeasonGameRankRewardItem>,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Loading is checked before emptiness because a null list was already turned into an empty
        // one by orEmpty.
        when {
            isLoading -> Text(
                text = "加载中...",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                color = Color.White.copy(alpha = 0.45f),
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
            )
            rewards.isEmpty() -> Text(
                text = "暂无奖励配置",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                color = Color.White.copy(alpha = 0.45f),
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
            )
            else -> rewards.chunked(3).forEach { rowItems ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Every cell has weight 1f, so the cells in a full row share its width in
                    // thirds, less the 10dp gaps.
                    rowItems.forEach { item ->
                        SeasonRankRewardItemView(item = item, modifier = Modifier.weight(1f))
                    }
                    // Pads short rows with weighted spacers. For example, 5 rewards chunk into
                    // rows of 3 and 2; the second row gets one spacer, so its two cells keep the
                    // same width as the first row's cells.
                    repeat(3 - rowItems.size) { Spacer(Modifier.weight(1f)) }
                }
            }
        }
    }
}

@Composable
private fun SeasonRankRewardItemView(
    item: SeasonGameRankRewardItem,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White.copy(alpha = 0.18f))
            .padding(horizontal = 6.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // An empty productImg falls back to the bundled gift icon, keeping the same 40dp size so
        // that cells stay aligned.
        if (item.productImg.isNotEmpty()) {
            NetImage(
                item.productImg,
                modifier = Modifier.size(40.dp),
                contentScale = ContentScale.Fit,
            )
        } else {
            ResImage(
                Res.drawable.ic_task_gift,
                modifier = Modifier.size(40.dp),
                contentScale = ContentScale.Fit,
            )
        }
        // Labels are capped at two lines with an ellipsis, and the 20dp minimum height keeps very
        // short labels from collapsing.
        Text(
            text = item.displayLabel(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
                .heightIn(min = 20.dp),
            color = Color.White,
            fontSize = 11.sp,
            maxLines = 2,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

@Composable
private fun SeasonRankActionButton(
    text: String,
    modifier: Modifier = Modifier,
    showShareIcon: Boolean = false,
    onClick: () -> Unit,
) {
    // The click handler sits inside the clip and before the padding, so the whole rounded pill,
    // padding included, responds to taps without a ripple.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(24.dp))
            .background(themeColorPurple)
            .noIndicationClickable { onClick() }
            .padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        // Only the share button adds the white-tinted share icon, placed 4dp after its text.
        if (showShareIcon) {
            Spacer(Modifier.width(4.dp))
            ResImage(
                Res.drawable.ic_dollmachine_share_feed,
                modifier = Modifier.size(15.dp),
                contentScale = ContentScale.Crop,
                colorFilter = ColorFilter.tint(Color.White),
            )
        }
    }
}
// endregion

// region 预览
@Composable
private fun SeasonRankLevelUpPreviewScaffold(level: Int) {
    // Mirrors the dialog backdrop without its close handler, and renders nothing for a level
    // missing from the config.
    val entry = SeasonGameRankConf.byLevel(level) ?: return
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.8f)),
        contentAlignment = Alignment.Center,
    ) {
        // Passing config rewards as previewRewards makes the content skip its network request.
        SeasonRankLevelUpDialogContent(
            entry = entry,
            onContinue = {},
            onShare = {},
            previewRewards = entry.toPreviewRewards(),
        )
    }
}

/**
 * Each of the four previews renders one config level, from 1 to 4.
 */
@Preview
@Composable
private fun PreviewSeasonRankLevelUpBronze() {
    SeasonRankLevelUpPreviewScaffold(1)
}

@Preview
@Composable
private fun PreviewSeasonRankLevelUpSilver() {
    SeasonRankLevelUpPreviewScaffold(2)
}

@Preview
@Composable
private fun PreviewSeasonRankLevelUpGold() {
    SeasonRankLevelUpPreviewScaffold(3)
}

@Preview
@Composable
private fun PreviewSeasonRankLevelUpKing() {
    SeasonRankLevelUpPreviewScaffold(4)
}
// endregion
