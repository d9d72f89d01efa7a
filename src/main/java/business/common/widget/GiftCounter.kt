/*
 * Renders an integer count as a row of images: first the multiple image, then one image per
 * decimal digit, looked up in giftCounterIcons. The digit array is built lazily on first use and
 * then shared by every call. Every image in the row gets the same height and the same optional
 * color filter.
 */
package business.common.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.multiple
import and.composeapp.generated.resources.number_0
import and.composeapp.generated.resources.number_1
import and.composeapp.generated.resources.number_2
import and.composeapp.generated.resources.number_3
import and.composeapp.generated.resources.number_4
import and.composeapp.generated.resources.number_5
import and.composeapp.generated.resources.number_6
import and.composeapp.generated.resources.number_7
import and.composeapp.generated.resources.number_8
import and.composeapp.generated.resources.number_9
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import library.widget.image.ResImage
import org.jetbrains.compose.resources.DrawableResource

/** Digit images 0-9, indexed by digit value. */
val giftCounterIcons: Array<DrawableResource> by lazy {
    // The position in this array is the digit value, so the entries must stay in order from 0 to
    // 9.
    arrayOf(
        Res.drawable.number_0,
        Res.drawable.number_1,
        Res.drawable.number_2,
        Res.drawable.number_3,
        Res.drawable.number_4,
        Res.drawable.number_5,
        Res.drawable.number_6,
        Res.drawable.number_7,
        Res.drawable.number_8,
        Res.drawable.number_9
    )
}

@Composable
fun GiftCounter(
    count: Int,
    modifier: Modifier = Modifier,
    iconHeight: Dp = Dp.Unspecified,
    colorFilter: ColorFilter? = null
) {
    val counterIcons = giftCounterIcons
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The leading image gets the same height and filter as the digits, but no start padding.
        ResImage(
            res = Res.drawable.multiple,
            modifier = Modifier.height(iconHeight),
            colorFilter = colorFilter
        )
        // Splits the decimal text into digit values, so 205 becomes [2, 0, 5]. Each value is then
        // used directly as an index into the ten-entry icon array.
        val counter = count.toString().map {
            it.toString().toInt()
        }
        // Draws the digits left to right, each with 1dp before it. For 205 the row shows four
        // images: multiple, 2, 0 and 5.
        for (countIndex in counter) {
            ResImage(
                res = counterIcons[countIndex],
                modifier = Modifier
                    .padding(start = 1.dp)
                    .height(iconHeight),
                colorFilter = colorFilter
            )
        }
    }
}
