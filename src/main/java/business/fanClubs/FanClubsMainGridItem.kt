/*
 * Renders one fan-club grid cell as a fixed 70 by 80 dp column. The pair's first value supplies a
 * 56 dp image and its second supplies a centred 12 sp caption in darkTextColor.
 */
package business.fanClubs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import library.widget.darkTextColor
import library.widget.image.ResImage

import org.jetbrains.compose.resources.DrawableResource

/**
 * Draws the grid cell at index; called as item(scope, index) from a grid's item content.
 */
class FanClubsMainGridItem(private val items: List<Pair<DrawableResource, String>>) {
    @Composable
    operator fun invoke(
        scope: LazyGridItemScope,
        index: Int
    ) {
        // The index must be within items, or this lookup throws.
        val pair = items[index]
        // The 56 dp image leaves 24 dp of the 80 dp height for the caption, which spans the full
        // 70 dp width.
        Column(
            modifier = Modifier.size(width = 70.dp, height = 80.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ResImage(
                res = pair.first,
                modifier = Modifier.size(56.dp),
            )
            Text(
                text = pair.second,
                modifier = Modifier.fillMaxWidth(),
                color = darkTextColor,
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
                )
        }
    }
}
