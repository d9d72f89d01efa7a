/*
 * Draws one trade slot of a stall preview: a white circle with a brown outline that holds either
 * the goods icon or a plus sign, and a one-line caption below it giving the goods name, or a
 * fallback label, and a quantity. The two file-level colors are shared by the plus sign and the
 * caption.
 */
package business.activity.pharmacy404

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.BorderStyle
import library.extension.ColorA
import library.extension.border
import library.widget.image.ResImage

/**
 * Brown text color used by both the plus sign and the caption.
 */
private val StallTitleText = ColorA(0x6D432B)
private val StallSlotCircle = ColorA(0xFFFFFF)

@Composable
private fun Pharmacy404StallTradeSlot(
    goods: StallPreviewGoods?,
    emptyLabel: String,
    quantity: Int,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        Box(
            modifier = Modifier
                .size(56.dp)
                .background(StallSlotCircle, CircleShape)
                .border(BorderStyle(1.dp, ColorA(0xA06033), null), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // A null goods marks an empty slot, so the circle shows a plus sign instead of an
            // icon.
            if (goods != null) {
                ResImage(
                    res = goods.icon,
                    modifier = Modifier.size(40.dp),
                    contentScale = ContentScale.Fit,
                )
            } else {
                Text(
                    text = "+",
                    color = StallTitleText,
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
        Spacer(Modifier.height(6.dp))
        // The quantity is shown even for an empty slot, so null goods with emptyLabel "Empty" and
        // quantity 0 gives "Empty x 0". maxLines = 1 stops a long name from wrapping under the
        // circle.
        Text(
            text = "${goods?.name ?: emptyLabel} x $quantity",
            color = StallTitleText,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
        )
    }
}
