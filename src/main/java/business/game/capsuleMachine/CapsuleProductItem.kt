/*
 * Draws a prize tile for the capsule machine's pool and gift-pack rows. It stacks a fixed-size
 * icon box, with an optional level badge, over a one-line name.
 */
package business.game.capsuleMachine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import platform.widget.NetImage

/**
 * One prize: its icon in a size-by-size box with the level label (N/R/SR/SSR) on the top-end
 * corner, and its name below. An empty label shows no badge; an empty icon keeps the box empty.
 */
@Composable
fun ProductItem(
    levelLabel: String,
    name: String,
    modifier: Modifier = Modifier,
    size: Dp,
    icon: String = "",
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The box keeps its size even with no icon, so tiles in a row stay the same height.
        Box(modifier = Modifier.size(size)) {
            if (icon.isNotEmpty()) {
                NetImage(
                    url = icon,
                    modifier = Modifier.size(size),
                    contentScale = ContentScale.Fit,
                )
            }
            // Declared after the image, so the badge draws over the icon's corner instead of under
            // it.
            if (levelLabel.isNotEmpty()) {
                Text(
                    text = levelLabel,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .background(Color(0xFFFF73AC), RoundedCornerShape(4.dp))
                        .padding(horizontal = 3.dp),
                    color = Color.White,
                    fontSize = 9.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
        // Long names are cut to one line with an ellipsis, and the 4dp top padding separates the
        // name from the box.
        Text(
            text = name,
            modifier = Modifier.padding(top = 4.dp),
            color = Color(0xFF333333),
            fontSize = 11.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
