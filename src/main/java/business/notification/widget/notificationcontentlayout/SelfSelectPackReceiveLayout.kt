/*
 * Shows a system notification for a self-select pack receipt: a formatted timestamp above a white
 * rounded card holding the content's templated HTML text, whose link taps pass their string to
 * linkClick.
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

import business.common.HtmlStyledText

import imlib.model.content.notification.SelfSelectPackReceiveContent

import library.extension.color333
import library.extension.color999
import library.widget.purpleTextColor

import platform.util.timeFormatForSystemNotification

/**
 * description: 系统消息 自选牌通知
 */
@Composable
fun SelfSelectPackReceiveLayout(content: SelfSelectPackReceiveContent, time: Long, linkClick: (String) -> Unit) {
    // Spaces the timestamp and the card 15dp apart and centers both horizontally.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = timeFormatForSystemNotification(time),
            color = color999,
            fontSize = 12.sp
        )

        // Modifier order matters here: the first padding insets the card 16dp from the screen
        // edges before the white rounded background is drawn, and the later 12dp padding then
        // insets the text within that background.
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(4.dp))
                .padding(12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Link strings are forwarded unchanged to linkClick, and TextAlign.Center centers the
            // lines inside the top-start-aligned box.
            HtmlStyledText(
                content.getTemplatedContent(),
                14.sp,
                TextAlign.Center,
                color = color333,
                linkColor = purpleTextColor,
                onLinkClick = { linkClick(it) }
            )
        }

    }
}
