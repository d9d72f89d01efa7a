package business.emoji.favorite

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.emoji_move_guide
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.color333
import library.extension.color666
import library.extension.noIndicationClickable
import org.jetbrains.compose.resources.stringResource

@Composable
fun ColumnScope.MovingBottomBar(model: AddFavoriteEmojiPageViewModel) {
    if (model.isMoving) {
        val radius = model.selectedEmojisSize
        // While moving, selectedEmojis must be non-empty, because last() throws on an empty list;
        // the most recently selected emoji supplies the image.
        val url = model.selectedEmojis.last().url ?: ""
        DraggableImageBox(
            imgSize = radius,
            url = url,
        )
        // 取消这一行
        Box(
            Modifier
                .fillMaxWidth()
                .height(44.dp)
                .padding(start = 15.dp, end = 15.dp),
            contentAlignment = Alignment.Center,
        ) {
            // With a single child, SpaceBetween puts the cancel text at the start edge.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(Res.string.common_cancel),
                    modifier = Modifier.noIndicationClickable { model.resetMoveState() },
                    color = color333,
                    fontSize = 15.sp,
                )
            }
            // This shares the Box with the Row and overlaps it: cancel stays at the start while
            // the guide is centred across the full width.
            Text(text = stringResource(Res.string.emoji_move_guide), modifier = Modifier.fillMaxWidth(), fontSize = 12.sp, color = color666, textAlign = TextAlign.Center)
        }
    }
}

@Composable
fun ColumnScope.DraggableImageBox(
    imgSize: Int,
    url: String,
) {
    // align(CenterHorizontally) exists only in ColumnScope, which is why both functions extend it.
    Box(
        modifier =
            Modifier
                .height(76.dp)
                .width(96.dp)
                .background(Color.Transparent)
                .align(Alignment.CenterHorizontally),
        contentAlignment = Alignment.TopStart,
    ) {
        // Box draws its children in order, so the stacked cards sit behind the image and the badge
        // is drawn over both.
        StackedBackgroundCards(imgSize)
        MainEmojiImage(url)
        QuantityBadge(45.dp, imgSize)
    }
}
