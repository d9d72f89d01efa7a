/*
 * Renders a quantity stepper that keeps no state of its own: it shows whatever quantity the caller
 * passes in and reports taps only through the two callbacks. The caller owns the count, changes it
 * in those callbacks and must pass the new value back in for the field to update. The colour
 * values at the top are shared by both buttons and the field.
 */
package business.activity.pharmacy404

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import library.extension.noIndicationClickable

/**
 * Besides any title use, this brown is the colour of the quantity digits in the stepper field.
 */
private val StallTitleText = ColorA(0x6D432B)
private val StallQtyBtnBg = ColorA(0xB28C66)
private val StallQtyFieldBg = ColorA(0xFFFFFF)

// Quantity stepper: a minus button, the quantity field and a plus button in a row.
@Composable
private fun Pharmacy404StallQuantityStepper(
    quantity: Int,
    onMinus: () -> Unit,
    onPlus: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied to this row only, and spacedBy puts a 10dp gap between each
    // of the three boxes.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Tapping this square calls onMinus and nothing else, so the stepper itself never lowers
        // the number.
        Box(
            modifier = Modifier
                .size(22.dp)
                .background(StallQtyBtnBg, RoundedCornerShape(6.dp))
                .noIndicationClickable(onClick = onMinus),
            contentAlignment = Alignment.Center,
        ) {
            // The escape is the Unicode minus sign, not an ASCII hyphen.
            Text(
                text = "\u2212",
                color = ColorA(0xFFFFFF),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        // This field is 72dp by 28dp, larger than the 22dp buttons, and CenterVertically lines all
        // three up on the row's middle.
        Box(
            modifier = Modifier
                .width(72.dp)
                .height(28.dp)
                .background(StallQtyFieldBg, RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.Center,
        ) {
            // The value is shown as is, with no bounds, so 0 displays "0" and -3 displays "-3".
            Text(
                text = quantity.toString(),
                color = StallTitleText,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
            )
        }
        // This mirrors the minus button, and tapping it calls onPlus only.
        Box(
            modifier = Modifier
                .size(22.dp)
                .background(StallQtyBtnBg, RoundedCornerShape(6.dp))
                .noIndicationClickable(onClick = onPlus),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "+",
                color = ColorA(0xFFFFFF),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
