/*
 * Shows a season rank share dialog and, when its button is tapped, opens the community publish
 * page with the rank's share text and image. The dialog body is a composable card holding a title,
 * the share text, the rank's share image and a pill-shaped button. Tapping the button starts a
 * coroutine that copies the level's bundled image to a local file, builds a topic, and navigates
 * on the main thread. The dialog is dismissed only after that navigation. Preview functions draw
 * the same card over a dimmed backdrop for levels 2 to 4.
 */
package business.game.season

import and.composeapp.generated.resources.Res
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.PublishFeedPage
import business.community.model.FeedTopic
import business.model.bean.Photo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.navigate
import platform.util.saveByteArrayIntoFile
import platform.util.showComposeDialog

/**
 * 按段位弹出赛季段位分享弹窗；段位不可分享或没有分享图时不弹出。
 */
fun showSeasonRankShareDialog(level: Int) {
    // An unknown level gives null here, so no dialog is shown.
    val conf = SeasonGameRankConf.byLevel(level) ?: return
    if (!conf.canShare || conf.shareBg == null) return
    // The dialog's own dismiss callback is handed to the content so that the share button can
    // close it.
    showComposeDialog { dismiss ->
        SeasonRankShareDialogContent(
            entry = conf,
            shareBg = conf.shareBg,
            onDismiss = dismiss,
        )
    }
}

@Composable
fun SeasonRankShareDialogContent(
    entry: SeasonGameRankConf.RankEntry,
    shareBg: DrawableResource,
    onDismiss: () -> Unit,
) {
    // This scope is tied to the composition, so leaving the composition cancels a publish that is
    // still running.
    val scope = rememberCoroutineScope()
    // The same text is built again in publishSeasonRankShare, so the dialog shows exactly what the
    // post will be prefilled with.
    val shareText = SeasonGameRankConf.shareContent(entry.name)

    // The empty click handler makes the card absorb taps, so taps inside it are not handled by
    // anything beneath.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White)
            .padding(horizontal = 20.dp, vertical = 18.dp)
            .noIndicationClickable { },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = "分享社区",
            color = Color.Black,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
        )
        Text(
            text = shareText,
            color = Color(0xFF333333),
            fontSize = 14.sp,
            textAlign = TextAlign.Start,
            lineHeight = 22.sp,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 14.dp),
        )
        // The box has a fixed height of 180dp, and Fit scaling keeps the whole image visible
        // within it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 14.dp)
                .height(180.dp)
                .clip(RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.Center,
        ) {
            ResImage(
                res = shareBg,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(180.dp),
                contentScale = ContentScale.Fit,
            )
        }
        // The padding comes after the clickable modifier, so the vertical padding area is also
        // part of the tap target.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 18.dp)
                .clip(RoundedCornerShape(24.dp))
                .background(themeColorPurple)
                .noIndicationClickable {
                    // Navigation finishes before the dialog closes, because onDismiss runs only
                    // after publishSeasonRankShare returns.
                    scope.launch {
                        publishSeasonRankShare(entry)
                        withContext(Dispatchers.Main) {
                            onDismiss()
                        }
                    }
                }
                .padding(vertical = 12.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "分享",
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

private suspend fun publishSeasonRankShare(conf: SeasonGameRankConf.RankEntry) {
    val picPath = exportShareBgToCache(conf.level)
    // A null or empty path gives an empty photo list, so the publish page still opens, just
    // without an image.
    val pics = picPath?.takeIf { it.isNotEmpty() }
        ?.let { listOf(Photo.createLocal(it)) }
        .orEmpty()

    val topic = FeedTopic().apply {
        id = SeasonGameRankConf.shareTopicId()
        tag = "暑期游戏大作战"
    }

    // Navigation is switched to the main thread because this suspend function may be resumed
    // elsewhere.
    withContext(Dispatchers.Main) {
        navigate(
            PublishFeedPage(
                pics = pics,
                feedTopic = topic,
                content = SeasonGameRankConf.shareContent(conf.name),
            )
        )
    }
}

/** 将段位分享图写入本地文件，返回文件路径；无对应图片或写入失败时返回 null。 */
private suspend fun exportShareBgToCache(level: Int): String? {
    // Only levels 2, 3 and 4 map to a bundled image. For example, level 3 reads the gold image,
    // while level 1 returns null before any read.
    val resPath = when (level) {
        2 -> "drawable/bg_level_silver.jpg"
        3 -> "drawable/bg_level_gold.jpg"
        4 -> "drawable/bg_level_king.jpg"
        else -> return null
    }
    // An exception from reading the resource or saving the file becomes null, and the share goes
    // on without a picture.
    return runCatching {
        val bytes = Res.readBytes(resPath)
        saveByteArrayIntoFile(bytes)
    }.getOrNull()
}

/**
 * The backdrop and side padding stand in for the dialog container, so the card can be previewed at
 * a realistic width.
 */
@Composable
private fun SeasonRankSharePreviewScaffold(level: Int) {
    val conf = SeasonGameRankConf.byLevel(level) ?: return
    val shareBg = conf.shareBg ?: return
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.45f))
            .padding(horizontal = 36.dp),
        contentAlignment = Alignment.Center,
    ) {
        SeasonRankShareDialogContent(
            entry = conf,
            shareBg = shareBg,
            onDismiss = {},
        )
    }
}

/**
 * The previews cover the same three levels that exportShareBgToCache maps to images.
 */
@Preview
@Composable
private fun PreviewSeasonRankShareSilver() {
    SeasonRankSharePreviewScaffold(2)
}

@Preview
@Composable
private fun PreviewSeasonRankShareGold() {
    SeasonRankSharePreviewScaffold(3)
}

@Preview
@Composable
private fun PreviewSeasonRankShareKing() {
    SeasonRankSharePreviewScaffold(4)
}
