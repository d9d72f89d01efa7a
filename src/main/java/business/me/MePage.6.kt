package business.me

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.lightTextColor

/**
 * Shows a count with a smaller label beside it, and an optional badge pinned to the top-right
 * corner of the pair.
 */
@Composable
private fun MeCountStatItem(
    count: String,
    label: String,
    badge: String? = null,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.noIndicationClickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The inner box wraps only the Row, so TopEnd places the badge against the text's own
        // corner.
        Box(contentAlignment = Alignment.TopStart) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Bottom
            ) {
                Text(
                    text = count,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                    color = darkTextColor
                )

                // Both texts align to the bottom, so this padding lifts the smaller label slightly
                // off that shared edge.
                Text(
                    modifier = Modifier.padding(bottom = 3.dp),
                    text = label,
                    fontSize = 12.sp,
                    color = lightTextColor
                )
            }

            // An empty badge string is treated like null and draws nothing.
            if (!badge.isNullOrEmpty()) {
                // Offset comes first so it moves the whole pill. Background comes before padding
                // so the padding is filled with the badge colour.
                Text(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset(x = 10.dp, y = (-8).dp)
                        .background(
                            ColorA(0xf84f50),
                            RoundedCornerShape(7.dp)
                        )
                        .padding(horizontal = 4.dp, vertical = 1.dp),
                    text = badge,
                    fontSize = 10.sp,
                    color = Color.White
                )
            }
        }
    }
}
