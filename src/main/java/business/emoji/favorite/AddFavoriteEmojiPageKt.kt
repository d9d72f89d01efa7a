package business.emoji.favorite

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.deleting
import and.composeapp.generated.resources.moving
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.BrushPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import business.community.widget.LoadingPanel
import org.jetbrains.compose.resources.stringResource

@Composable
internal fun LoadingOverlay(model: AddFavoriteEmojiPageViewModel) {
    LoadingPanel(
        visible = model.isRequestingReseatEmoji || model.isRequestingDelete,
        text = stringResource(when {
            // When both flags are set, the moving text wins. Otherwise the deleting text is used,
            // including when neither flag is set and the panel is hidden.
            model.isRequestingReseatEmoji -> Res.string.moving
            else -> Res.string.deleting
        }),
        onDismiss = remember(model) {{
            model.isRequestingReseatEmoji = false
            model.isRequestingDelete = false
        }}
    )
}

@Composable
fun DraggingImageBox(
    model: AddFavoriteEmojiPageViewModel,
    imgSize: Int,
    url: String,
    modifier: Modifier
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // The drag preview appears only while dragging with at least one selected emoji. Otherwise
        // the full-size box stays empty.
        if (model.isDragging && model.selectedEmojisSize > 0) {
            // The caller's modifier goes first, so its placement is set before sizing. Scale 1.2
            // draws the 76dp box at about 91.2dp, but layout still reserves 76dp.
            Box(
                modifier = Modifier
                    .then(modifier)
                    .size(76.dp)
                    .scale(1.2f)
                    .alpha(0.8f),
            ) {
                MainEmojiImage(url)
                QuantityBadge(38.dp, imgSize)
            }
        }
    }
}

// Draws a solid colour as an image, using a gradient whose two stops share the same colour.
@Composable
fun ColorImage(
    color: Color,
    modifier: Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1.0f,
    colorFilter: ColorFilter? = null
) {
    Image(
        painter = BrushPainter(Brush.linearGradient(0.0f to color, 1.0f to color)),
        contentDescription = null,
        modifier = modifier,
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = colorFilter
    )
}
