/*
 * Draws a message card with two lines of text and a gradient pill button whose tap calls
 * onHelpClick, which by default is openQixiHelpMap. The card caps its width and pads its content,
 * and the button fills that inner width with a coloured glow beneath it. A preview shows the card
 * over a black backdrop.
 */
package business.message.widget.mesagecontentlayout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.activity.qixi.openQixiHelpMap

import library.extension.HeightSpace
import library.extension.color333
import library.extension.noIndicationClickable

/**
 * BtnGlow is BtnEnd's RGB at alpha 0x66, about 40%, so the button's shadow takes a softened tint
 * of the gradient's end colour.
 */
private val CardBg = Color(0xFFF0E8FF)
private val BtnStart = Color(0xFFB07AFF)
private val BtnEnd = Color(0xFF8B5CF6)
private val BtnGlow = Color(0x668B5CF6)

/**
 * Callers can pass their own onHelpClick in place of openQixiHelpMap without changing the layout.
 */
@Composable
fun QixiHelpContentLayout(
    onHelpClick: () -> Unit = { openQixiHelpMap() }
) {
    // The width can shrink to fit the text but never exceeds 270dp. The background comes before
    // the padding, so the 16dp and 14dp insets stay inside the rounded fill.
    Column(
        modifier = Modifier
            .widthIn(max = 270.dp)
            .background(CardBg, shape = RoundedCornerShape(12.dp))
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "邀请你来拜访我的奇遇闯关地图，助力合成",
            color = color333,
            fontSize = 14.sp,
            lineHeight = 20.sp
        )
        HeightSpace(4.dp)
        Text(
            text = "(首次助力可以获得免费骰子)",
            color = color333,
            fontSize = 13.sp,
            lineHeight = 18.sp
        )
        HeightSpace(14.dp)
        // Modifier order matters here. The shadow and the gradient come before the click and the
        // padding, so the glow, the fill and the tap area all cover the full pill, its 10dp
        // vertical padding included. With fillMaxWidth the button spans at most 270 − 2×16 =
        // 238dp.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(
                    10.dp,
                    RoundedCornerShape(22.dp),
                    ambientColor = BtnGlow,
                    spotColor = BtnGlow
                )
                .background(
                    Brush.horizontalGradient(listOf(BtnStart, BtnEnd)),
                    RoundedCornerShape(22.dp)
                )
                .noIndicationClickable {
                    onHelpClick()
                }
                .padding(vertical = 10.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "去助力合成",
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

@Preview
@Composable
private fun PreviewQixiHelpCard() {
    // Places the card at the top-start corner of a full-size black box, so the preview shows it
    // over a dark backdrop.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.TopStart
    ) {
        QixiHelpContentLayout()
    }
}
