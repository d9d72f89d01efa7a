/*
 * Shows a report-account notification as a small gray timestamp centered above a white rounded
 * card holding the notification's own text. The column places the two children 15dp apart
 * vertically and centers them horizontally.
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
import imlib.model.content.notification.ReportAccountContent
import library.extension.color333
import library.extension.color999
import platform.util.timeFormatForSystemNotification

@Composable
fun ReportAccountContentLayout(content: ReportAccountContent, time: Long) {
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

        // Padding before fillMaxWidth and background insets the white card 16dp from each side,
        // and the 12dp padding after background sets space inside it.
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(4.dp))
                .padding(12.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // A null content value shows as an empty string, leaving a blank card. This text has
            // no fillMaxWidth or text alignment, so it sits at the card's top start and wraps
            // within the padded width.
            Text(
                text = content.content ?: "",
                color = color333,
                fontSize = 14.sp,
            )
        }
    }
}
