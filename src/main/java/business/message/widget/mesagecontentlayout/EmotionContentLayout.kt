/*
 * Shows an emoticon message as a network image in a 100dp square with 4dp rounded corners, no
 * placeholder resource and a transparent placeholder colour.
 */
package business.message.widget.mesagecontentlayout

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import imlib.model.content.message.EmotionContent

import platform.widget.NetImage

@Composable
fun EmotionContentLayout(content: EmotionContent) {
    // Padding comes before size, so the item takes 109dp of width while the clipped image itself
    // stays 100dp.
    NetImage(
        url = content.url,
        modifier = Modifier
            .padding(horizontal = 4.5.dp)
            .size(100.dp)
            .clip(RoundedCornerShape(4.dp)),
        placeholder = null,
        placeColor = Color.Transparent,
    )
}
