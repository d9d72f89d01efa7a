/*
 * Fills a BoxWithConstraints with copies of one background image stacked top to bottom, as many as
 * it takes to cover the box height.
 */
package business.activity.luckysheep

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_miemie_lucky_basic2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import kotlin.math.ceil
import library.widget.image.ResImage

// Repeats the background image vertically until it covers the available height.
internal val repeatedLuckyBackground: @Composable (BoxWithConstraintsScope.()->Unit) = {
    val timesHeight = (maxWidth.value * 2436f / 1125f).dp.value
    val counts = ceil(maxHeight.value / timesHeight).toInt().coerceAtLeast(1)
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // timesHeight is one tile's height at the current width, matching the 1125:2436 aspect
        // ratio given to each tile. For example, a 375dp wide box gives 812dp tiles, so a 1000dp
        // high box needs ceil(1000 / 812) = 2 tiles. At least one tile is drawn even when the
        // height is zero.
        for (index in 0 until counts) {
            // FillBounds stretches the drawable to fill each tile, and the last tile may run past
            // the bottom of the box.
            ResImage(
                Res.drawable.bg_miemie_lucky_basic2,
                modifier = Modifier.fillMaxWidth().aspectRatio(1125f / 2436f),
                contentScale = ContentScale.FillBounds,
            )
        }
    }
}
