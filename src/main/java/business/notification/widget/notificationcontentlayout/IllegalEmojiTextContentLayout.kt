/*
 * Draws one notification entry: a centered timestamp line and, 15dp below it, an inset white
 * rounded card showing the text carried by the content object. The layout matches the
 * content-change entry, but the text is taken straight from the content instead of being looked up
 * by type.
 */
package business.notification.widget.notificationcontentlayout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import imlib.model.content.notification.IllegalEmojiContent
import library.extension.color333
import library.extension.color999
import platform.util.timeFormatForSystemNotification

@Composable
fun IllegalEmojiTextContentLayout(
    content: IllegalEmojiContent,
    time: Long,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The timestamp goes through the same system-notification formatter as the other entry
        // layout, so both show time in one style.
        Text(
            text = timeFormatForSystemNotification(time),
            color = color999,
            fontSize = 12.sp,
        )
        Box(
            modifier =
                Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .background(Color.White, shape = RoundedCornerShape(4.dp))
                    .padding(12.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // A null content falls back to an empty string, so the card is still laid out with its
            // 12dp padding but shows no text.
            Text(
                text = content.content ?: "",
                color = color333,
                fontSize = 14.sp,
            )
        }
    }
}
