package business.gift.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import library.widget.lightTextColor
import library.widget.themeColorPurple

@Composable
private fun BagGiftExpirePreviewCell(
    name: String,
    priceText: String,
    count: Int,
    expireAt: Long,
    selected: Boolean = false,
) {
    // Unselected cells keep a transparent border, so both states have the same size and the grid
    // does not shift on selection.
    val borderColor = if (selected) ColorA(0x2F333E) else Color.Transparent
    val backgroundColor = if (selected) ColorA(0x23232C) else Color.Transparent
    val expireText = formatBagGiftExpireText(expireAt)

    // Modifier order matters: border and background cover the full 107dp cell, and the 3dp top
    // padding applies only to the content inside.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(107.dp)
            .border(0.5.dp, borderColor, RoundedCornerShape(7.dp))
            .background(backgroundColor, RoundedCornerShape(7.dp))
            .padding(top = 3.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.align(Alignment.TopCenter),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                modifier = Modifier.size(56.dp),
                contentAlignment = Alignment.Center,
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(ColorA(0x3A3A48), RoundedCornerShape(6.dp))
                )
                // A null expiry text means no badge. When present, the badge is stacked over the
                // bottom of the 56dp placeholder.
                if (expireText != null) {
                    Text(
                        text = expireText,
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(bottom = 2.dp)
                            .background(Color(0x99FFFFFF), RoundedCornerShape(8.dp))
                            .padding(horizontal = 4.dp, vertical = 1.dp),
                        color = Color(0xFF333333),
                        fontSize = 9.sp,
                        maxLines = 1,
                    )
                }
            }

            if (!selected) {
                Text(
                    text = name,
                    color = Color.White,
                    fontSize = 12.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            Text(
                text = priceText,
                color = if (selected) Color.White else lightTextColor,
                fontSize = 11.sp,
                modifier = Modifier.padding(start = 2.dp),
            )
        }

        // Drawn after the Column, so the count sits on top of the image square. The minimum size
        // is applied before the inner padding, so the badge is at least a 16dp circle and widens
        // into a pill for longer counts.
        Text(
            text = count.toString(),
            color = Color.White,
            fontSize = 10.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 12.sp,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 2.dp, top = 2.dp)
                .background(themeColorPurple, CircleShape)
                .defaultMinSize(16.dp, 16.dp)
                .padding(horizontal = 4.dp, vertical = 1.dp),
        )

        // When selected, this full-width bar sits on the bottom edge with 7dp bottom corners
        // matching the cell outline. The name is dropped so the column fits above it in the fixed
        // height.
        if (selected) {
            Text(
                text = "赠送",
                color = Color.White,
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .background(themeColorPurple, RoundedCornerShape(bottomStart = 7.dp, bottomEnd = 7.dp))
                    .padding(vertical = 4.dp),
            )
        }
    }
}
