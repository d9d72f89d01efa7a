/*
 * Renders a received-badge notification as a centered timestamp above a white rounded card. The
 * card holds one line of text: a dark message naming the badge, followed by a purple "view" span.
 * Only that span carries a click annotation, and tapping it navigates to the badge wall for the
 * current account. The click handler finds the span by looking up the same tag in the same
 * AnnotatedString.
 */
package business.notification.widget.notificationcontentlayout

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.notification_badge_receive_content
import and.composeapp.generated.resources.notification_badge_receive_view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.AccountManager
import business.community.BadgeWallPage

import imlib.model.content.notification.BadgeReceiveContent

import library.extension.color999
import library.widget.darkTextColor
import library.widget.purpleTextColor

import org.jetbrains.compose.resources.stringResource

import platform.navigate
import platform.util.timeFormatForSystemNotification

@Composable
fun BadgeReceiveContentLayout(content: BadgeReceiveContent, time: Long) {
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
        // The 16dp padding comes before the background, so it insets the card from the screen
        // edges. The 12dp padding comes after it, so it spaces the text inside the white card.
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(4.dp))
                .padding(12.dp)
        ) {
            // The string is built during composition because stringResource is composable and
            // cannot be called from the click lambda.
            val builder = AnnotatedString.Builder().apply {
                withStyle(SpanStyle(fontSize = 14.sp, color = darkTextColor)) {
                    append(stringResource(Res.string.notification_badge_receive_content, content.badgeName))
                }
                val sign = "ACTION"
                // The annotation covers everything appended until pop(), which here is only the
                // purple text. Its tag must match the literal searched in the click handler.
                pushStringAnnotation(sign, "jump")
                withStyle(SpanStyle(fontSize = 14.sp, color = purpleTextColor)) {
                    append(stringResource(Res.string.notification_badge_receive_view))
                }
                pop()
            }.toAnnotatedString()
            // The handler receives the tapped character offset. For example, with a 20-character
            // message and a 2-character "view", offsets 20 and 21 match the annotation and offsets
            // 0 to 19 do nothing.
            ClickableText(
                text = builder,
                modifier = Modifier.wrapContentSize().align(Alignment.TopCenter),
            ) { offset ->
                // Only the annotated "view" part opens the badge wall
                builder.getStringAnnotations(tag = "ACTION", start = offset, end = offset).firstOrNull()?.let {
                    // The account id is read when the tap happens, not when the text is composed.
                    navigate(BadgeWallPage(AccountManager.accountId))
                }
            }
        }
    }
}
