package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_blur_head1
import and.composeapp.generated.resources.ic_blur_head2
import and.composeapp.generated.resources.ic_blur_head3
import and.composeapp.generated.resources.ic_blur_head4
import and.composeapp.generated.resources.ic_blur_head5
import and.composeapp.generated.resources.ic_blur_text_one
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.sp
import library.extension.rememberSaveableMutableStateOf
import library.widget.image.ResImage
import kotlin.random.Random

// Decorative header image, picked at random once and kept across recreation.
@Composable
fun BlurHeader(modifier: Modifier) {
    // nextInt(5) yields 0 to 4, one value per drawable branch below; adding images means raising
    // this bound too.
    val index by rememberSaveableMutableStateOf(Random.nextInt(5))

    ResImage(
        when (index) {
            0 -> Res.drawable.ic_blur_head1
            1 -> Res.drawable.ic_blur_head2
            2 -> Res.drawable.ic_blur_head3
            3 -> Res.drawable.ic_blur_head4
            4 -> Res.drawable.ic_blur_head5
            else -> Res.drawable.ic_blur_head1
        },
        modifier
    )
}

// Row of blurred placeholder glyphs, one per hidden character.
@Composable
fun BlurText(
    count: Int,
) {
    // Zero or negative counts render nothing, not even an empty row.
    if (count <= 0) return

    // Sized from sp rather than dp so the glyphs follow the user's font scale like real text.
    val size = with(LocalDensity.current) {
        16.sp.toDp()
    }
    LazyRow {
        items(count) {
            ResImage(
                Res.drawable.ic_blur_text_one,
                modifier = Modifier.size(size)
                    .graphicsLayer {
                        // The layer scale draws each glyph at 1.5x (16sp looks like 24sp) while
                        // layout still reserves 16sp, so neighbouring glyphs overlap.
                        scaleX = 1.5f
                        scaleY = 1.5f
                    },
                contentScale = ContentScale.FillBounds,
            )
        }
    }
}
