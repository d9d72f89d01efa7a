/*
 * Draws a centered row whose label is the fixed text "再来一题". When remainCount is zero or below, it
 * adds a 16dp coin icon and the price after the label; otherwise only the label shows. The caller
 * picks the text color, and both texts share it.
 */
package business.message.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.coin_no_padding
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.widget.image.ResImage

/**
 * remainCount only decides whether the price part shows. price defaults to 10 and shows as plain
 * digits, so 25 appears as "25".
 */
@Composable
fun ChatPlayPlayAgainLabel(
    remainCount: Int,
    price: Int = 10,
    textColor: Color,
    fontSize: TextUnit = 14.sp
) {
    Row(
        modifier = Modifier, horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            "再来一题",
            color = textColor,
            fontSize = fontSize,
            fontWeight = FontWeight.SemiBold
        )
        // No free attempts left: show the coin price
        if (remainCount <= 0) {
            // The gap is 4dp before the coin and 2dp after it, so the icon sits closer to the
            // number than to the label.
            Spacer(Modifier.width(4.dp))
            ResImage(
                res = Res.drawable.coin_no_padding,
                modifier = Modifier.size(16.dp)
            )
            Spacer(Modifier.width(2.dp))
            // This text uses the label's color, size and weight, so both read as one line.
            Text(
                price.toString(),
                color = textColor,
                fontSize = fontSize,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}
