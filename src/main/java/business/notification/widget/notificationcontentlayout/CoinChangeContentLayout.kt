/*
 * Shows a coin-change notification as a centered column: a small grey timestamp above a white
 * rounded card. The card holds the notification's templated text, drawn by HtmlStyledText with a
 * link color and a link-click handler. Each link tap hands its string straight to the caller's
 * linkClick callback.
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

import imlib.model.content.notification.CoinChangeContent

import library.extension.color333
import library.extension.color999
import library.widget.purpleTextColor

import platform.util.timeFormatForSystemNotification

@Composable
fun CoinChangeContentLayout(content: CoinChangeContent, time: Long, linkClick: ((String)-> Unit)) {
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
        // Modifier order matters here. The outer padding insets the card from the screen edges.
        // The background then paints white only inside that inset. The inner padding spaces the
        // text from the card's edge, and swapping the paddings would change which area turns
        // white.
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(4.dp))
                .padding(12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The text is centered even though the box aligns its content top-start.
            HtmlStyledText(content.templatedContent, fontSize = 14.sp, textAlign = TextAlign.Center, linkColor = purpleTextColor, color = color333, onLinkClick = { linkClick(it) })
        }
    }
}
