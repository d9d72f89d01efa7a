/*
 * Draws one notification entry: a centered timestamp line and, 15dp below it, a full-width white
 * rounded card whose message is picked from the notification's numeric type. The card's text comes
 * from a string resource looked up during composition, so it follows the current locale's
 * resources.
 */
package business.notification.widget.notificationcontentlayout

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.notification_verifyResult_verifying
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
import imlib.model.content.notification.IllegalContentChangeContent
import library.extension.color333
import library.extension.color999
import org.jetbrains.compose.resources.stringResource
import platform.util.timeFormatForSystemNotification

@Composable
fun IllegalChangeContentLayout(
    content: IllegalContentChangeContent,
    time: Long,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = timeFormatForSystemNotification(time),
            color = color999,
            fontSize = 12.sp,
        )
        // Modifier order matters here. The 16dp horizontal padding comes before background, so the
        // white card is inset from the column edges. The 12dp padding after background spaces the
        // text inside the white area. On a 360dp wide column the card is 328dp wide and its text
        // area is 304dp.
        Box(
            modifier =
                Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .background(Color.White, shape = RoundedCornerShape(4.dp))
                    .padding(12.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // Only type 1 has a message; any other value, such as 2, yields an empty string, so
            // the card is still drawn but shows no text.
            val text = when (content.type) {
                1 -> stringResource(Res.string.notification_verifyResult_verifying)
                else -> ""
            }
            Text(
                text = text,
                color = color333,
                fontSize = 14.sp,
            )
        }
    }
}
