/*
 * Draws one goods cell of a stall preview: a 48dp tile with the goods icon, an optional count
 * badge in its top-end corner, and the goods name below. The selected flag sets the tile's
 * translucent fill, its 1dp border and the name color, and a tap anywhere in the cell calls
 * onClick through noIndicationClickable. The private colors above the function are used only by
 * the badge and the name text.
 */
package business.activity.pharmacy404

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.BorderStyle
import library.extension.ColorA
import library.extension.border
import library.extension.noIndicationClickable
import library.widget.image.ResImage

/**
 * Name color when the cell is not selected.
 */
private val StallTitleText = ColorA(0x6D432B)

/**
 * Name color when the cell is selected.
 */
private val StallSelectedText = ColorA(0xBC3C21)

/**
 * Badge fill behind the count.
 */
private val StallCountBadgeBg = ColorA(0xFFE7A1)

/**
 * Badge count text color.
 */
private val StallCountBadgeText = ColorA(0x7E500B)

@Composable
private fun Pharmacy404StallGoodsCell(
    goods: StallPreviewGoods,
    selected: Boolean,
    showCountBadge: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The clickable sits on the whole column, so tapping the icon, the badge or the name all call
    // the same onClick.
    Column(
        modifier = modifier.noIndicationClickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // contentAlignment TopEnd puts the badge in the top-end corner, while the icon overrides
        // it with align(Center).
        Box(
            modifier = Modifier
                .size(48.dp)
                .background(
                    color = if (selected) ColorA(0xFFFFFF, 0.6f) else Color.Transparent,
                    shape = RoundedCornerShape(6.dp),
                )
                .then(
                    if (selected) {
                        Modifier.border(
                            BorderStyle(1.dp, ColorA(0xFFFFFF), null),
                            RoundedCornerShape(6.dp),
                        )
                    } else {
                        // An unselected cell adds an empty Modifier, so the chain has no border.
                        Modifier
                    }
                ),
            contentAlignment = Alignment.TopEnd,
        ) {
            // The 44dp icon inside the 48dp tile leaves a 2dp margin on each side.
            ResImage(
                res = goods.icon,
                modifier = Modifier
                    .size(44.dp)
                    .align(Alignment.Center),
                contentScale = ContentScale.Fit,
            )
            // The caller decides whether the badge shows, so a count of 0 still shows "0" when the
            // flag is set.
            if (showCountBadge) {
                Text(
                    text = goods.count.toString(),
                    modifier = Modifier
                        .border(
                            BorderStyle(0.8.dp, ColorA(0xFFFFFF), null),
                            RoundedCornerShape(8.dp),
                        )
                        .background(
                            color = StallCountBadgeBg,
                            shape = RoundedCornerShape(8.dp),
                        )
                        .padding(horizontal = 4.dp, vertical = 1.dp),
                    color = StallCountBadgeText,
                    fontSize = 9.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
            }
        }
        // Leaves a 4dp gap between the tile and the name.
        Spacer(modifier = Modifier.height(4.dp))
        // maxLines = 1 keeps each name on a single line, so longer names are cut off.
        Text(
            text = goods.name,
            color = if (selected) StallSelectedText else StallTitleText,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
    }
}
