/*
 * Draws one notification entry as a centred timestamp line above a white rounded card that shows
 * the content's summary text.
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

import imlib.model.content.notification.AdminDeleteFeedContent

import library.extension.color333
import library.extension.color999

import platform.util.timeFormatForSystemNotification

@Composable
fun AdminDeleteFeedContentLayout(content: AdminDeleteFeedContent, time: Long,) {
    // The 15dp spacing separates the timestamp from the card; centring only visibly affects the
    // timestamp, because the card fills the width.
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(15.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        //时间
        Text(timeFormatForSystemNotification(time), color = color999, fontSize = 12.sp)
        // Modifier order matters: the first 16dp padding lies outside the white background and
        // forms a side margin, while the later 12dp padding lies inside it. Swapping them would
        // paint the background to the screen edges.
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(4.dp))
                .padding(12.dp), contentAlignment = Alignment.TopStart) {
            //消息内容
            Text(content.summary, color = color333, fontSize = 14.sp)
        }
    }
}
