/*
 * Shows one lazy-list entry: a bold label made from the item's integer value with a suffix, then a
 * full-width image chosen by the entry's row and the class's column. The list and column are fixed
 * when the class is built. Item is an extension on LazyItemScope, so it can only be called from
 * inside a lazy list's item content.
 */
package business.message.room.voice

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import library.extension.ColorA
import library.widget.image.ResImage

class MagicCastleItemsIndexedItem(
    private val items: List<Int>,
    private val column: Int,
)  {
    @Composable
    fun LazyItemScope.Item(
        index: Int
        ) {
            // Throws IndexOutOfBoundsException if index is outside items, before anything is
            // drawn.
            val item = items[index]
            Text(
                text = "${item}档",
                modifier = Modifier.padding(top = 12.dp, start = 0.dp, end = 0.dp, bottom = 6.dp),
                color = ColorA(0x5E2AE1),
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            )
            // Row and column are passed one-based, so index 0 in column 0 asks for (1, 1). The
            // aspect ratio keeps the image height at width divided by 2.235294.
            ResImage(
                res = getOddDrawable(index + 1, column + 1),
                modifier = Modifier.fillMaxWidth().aspectRatio(2.235294f),
            )
    }
}
