/*
 * Draws one system notification whose body is HTML. A small grey timestamp sits centred above a
 * white card with rounded corners, and the card holds the styled text. Any link tapped inside that
 * text is passed to handleLink. The composable keeps no state of its own, so each recomposition
 * draws again from the content and time it is given.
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
import business.community.feeddetail.handleLink

import imlib.model.content.notification.SystemTextContent

import library.extension.color999
import library.widget.darkTextColor
import library.widget.purpleTextColor

import platform.util.timeFormatForSystemNotification

@Composable
internal fun SystemTextContentLayout(content: SystemTextContent, time: Long) {
    // Keeps the timestamp and the card 15dp apart and centres them across the full width.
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

        // Modifier order decides the layout. The 16dp horizontal padding comes before background,
        // so it stays transparent and acts as an outer margin. The 12dp padding comes after
        // background, so it lies inside the white card.
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(4.dp),
                )
                .padding(12.dp)
        ) {
            // If getHtml() returns null, an empty string is passed instead, so the card still
            // renders but holds no text. The text uses purple for links and dark text for the
            // rest.
            HtmlStyledText(
                text = content.getHtml() ?: "",
                fontSize = 14.sp,
                textAlign = TextAlign.Start,
                modifier = Modifier.fillMaxWidth(),
                color = darkTextColor,
                linkColor = purpleTextColor,
                onLinkClick = { url ->
                    handleLink(url)
                }
            )
        }
    }
}
