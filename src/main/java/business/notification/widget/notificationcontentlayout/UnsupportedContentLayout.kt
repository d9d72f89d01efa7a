/*
 * Fallback for notification content that no dedicated layout renders. It takes only the time and
 * shows the formatted timestamp centred above a white rounded card. The card holds a fixed,
 * localized notice instead of any content from the notification.
 */
package business.notification.widget.notificationcontentlayout

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.notification_unsupported_content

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

import library.extension.color999

import org.jetbrains.compose.resources.stringResource

import platform.util.timeFormatForSystemNotification

@Composable
internal fun UnsupportedContentLayout(time: Long) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The time is formatted the same way as in the HTML system-notification layout, so the
        // timestamps in both layouts match.
        Text(
            text = timeFormatForSystemNotification(time),
            color = color999,
            fontSize = 12.sp
        )

        // The 24dp horizontal padding comes before background and forms a transparent margin. The
        // 18dp by 15dp padding comes after background, so it pads the text inside the white card.
        Box(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .fillMaxWidth()
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(4.dp),
                )
                .padding(horizontal = 18.dp, vertical = 15.dp)
        ) {
            // The notice comes from the generated string resources at composition time, and it is
            // grey like the timestamp.
            Text(
                text = stringResource(Res.string.notification_unsupported_content),
                color = color999,
                fontSize = 14.sp
            )
        }
    }
}
