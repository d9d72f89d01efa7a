/*
 * Draws a loading indicator: a wave ring drawn with a lavender color, and over it a 48dp image
 * clipped into view by a 1dp border of the same color on a circle shape, both centered in a 58dp
 * box.
 */
package business.message.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.tavern_loading
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import business.common.widget.WaveRing
import library.widget.image.ResImage

@Composable
fun TavernLoading() {
    // The 58dp box is 10dp wider than the image, leaving 5dp on each side for the ring to show
    // past the border.
    Box(Modifier.size(58.dp), contentAlignment = Alignment.Center) {
        // Declared before the image, so the image is drawn on top of the ring.
        WaveRing(24.dp, waveColor = Color(0xFFC3B4FE))
        // FillBounds stretches the drawable to exactly 48dp by 48dp, ignoring its aspect ratio.
        ResImage(
            Res.drawable.tavern_loading,
            Modifier.size(48.dp)
                .border(
                    1.dp,
                    Color(0xFFC3B4FE),
                    CircleShape
                ),
            contentScale = ContentScale.FillBounds
        )
    }
}
