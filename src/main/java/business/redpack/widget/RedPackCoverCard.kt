/*
 * Draws a red-packet cover card whose whole geometry scales with the width it is given. It stacks
 * a red rounded card inset in a taller box, an optional network image from the cover's URL, a
 * bottom decoration strip and an open badge. All children share one Box and are placed by padding
 * offsets, so later ones draw over earlier ones.
 */
package business.redpack.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_redpack_card_open
import and.composeapp.generated.resources.vector_redpack_card_bottom
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import business.redpack.model.bean.RedPackCover
import library.extension.ColorA
import library.widget.image.ResImage
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.widget.NetImage

@Composable
fun RedPackCoverCard(
    cover: RedPackCover,
    modifier: Modifier = Modifier,
) {
    BoxWithConstraints(modifier) {
        // Card layout is derived from the available width
        var height = maxWidth * 1.6f
        var width = maxWidth / 1.2f
        var height1 = height / 1.2f
        var x = (maxWidth - width) / 2f
        var y = height - height / 16f - height1

        // The strip covers the bottom 1/3.5 of the card: in that example about 45.7dp tall,
        // starting near y 134.3.
        var hbottom = height1 / 3.5f
        var ybottom = y + height1 - hbottom

        // The badge is a square one 3.3th of the card width, centred across the card (about 30.3dp
        // at x 44.85) and placed two thirds of the way down it.
        var open = width / 3.3f
        var xopen = (width - open) / 2 + x
        var yopen = height1 / 1.5f + y
        Box(Modifier.size(maxWidth, height)) {
            Box(Modifier.padding(start = x, top = y)
                .size(width, height1)
                .background(ColorA(0xE15549), RoundedCornerShape(4.5.dp)))
            // An empty URL skips the image; when present, it fills the whole outer box rather than
            // only the red card.
            if (cover.url.isNotEmpty()) {
                NetImage(cover.url, Modifier.fillMaxSize(), contentScale = ContentScale.FillBounds)
            }
            ResImage(Res.drawable.vector_redpack_card_bottom,
                       Modifier.padding(start = x, top = ybottom)
                       .size(width, hbottom), contentScale = ContentScale.FillBounds)
            ResImage(Res.drawable.ic_redpack_card_open,
                       Modifier.padding(start = xopen, top = yopen)
                       .size(open))
        }
    }
}


@Preview
@Composable
private fun Preview() {
    Column(Modifier.size(375.dp, 667.dp).background(ColorA(0, 0.5f)),
             verticalArrangement = Arrangement.spacedBy(16.dp),
             horizontalAlignment = Alignment.CenterHorizontally
    ) {
        RedPackCoverCard(RedPackCover(), Modifier.fillMaxWidth())
    }
}
