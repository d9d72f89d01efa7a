/*
 * Shows a daily greeting push as a centered column: a grey timestamp over a white rounded card
 * holding the content as plain text. It takes no click callback, so nothing in the card responds
 * to taps.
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import imlib.model.content.notification.GreetingDailyPushContent

import library.extension.color999
import library.widget.darkTextColor

import platform.util.timeFormatForSystemNotification

@Composable
fun GreetingDailyPushContentLayout(content: GreetingDailyPushContent, time: Long) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The timestamp comes from passing the raw time value to the shared system-notification
        // formatter.
        Text(
            text = timeFormatForSystemNotification(time),
            color = color999,
            fontSize = 12.sp
        )
        // The same order applies as above: outer padding insets the card, white fills the inset
        // area, and inner padding keeps the text off the edges.
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(4.dp))
                .padding(12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Filling the card's width makes start alignment hold across the whole card, so each
            // wrapped line sits flush to the start edge.
            Text(text = content.content, modifier = Modifier.fillMaxWidth(), color = darkTextColor, fontSize = 14.sp, textAlign = TextAlign.Start)
        }
    }
}
