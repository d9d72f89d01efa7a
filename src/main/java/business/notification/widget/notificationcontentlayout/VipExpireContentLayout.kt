/*
 * Shows a system notification about VIP expiry: a small gray timestamp above a white rounded card
 * whose text depends on content.status. Status 1 shows two localized strings with a red "1"
 * between them. Status 2 shows a localized message followed by a purple link that opens
 * VipDetailPage. Any other status leaves the card empty.
 */
package business.notification.widget.notificationcontentlayout

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.notification_verifyResult_denied_jump
import and.composeapp.generated.resources.notification_vip_expire_content1
import and.composeapp.generated.resources.notification_vip_expire_content2
import and.composeapp.generated.resources.notification_vip_expire_content3
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.me.getVipText
import business.vip.VipDetailPage
import imlib.model.content.notification.VipExpireContent
import library.extension.color333
import library.extension.color999
import library.widget.purpleTextColor
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.util.timeFormatForSystemNotification

@Composable
fun VipExpireContentLayout(content: VipExpireContent, time: Long) {
    // Timestamp and card are stacked 15dp apart and centered horizontally.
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
        // Modifier order matters: the first padding is an outer 16dp side margin, the background
        // is drawn inside it, and the last padding insets the text 12dp within the white card.
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(4.dp))
                .padding(12.dp)
        ) {
            val level = content.level
            val status = content.status
            // Only statuses 1 and 2 produce text; any other value still draws the padded white
            // card, just with nothing in it.
            if (status == 1) {
                // getVipText(level) is passed as the format argument of content1, so the level
                // text appears inside the sentence.
                val content1 = stringResource(Res.string.notification_vip_expire_content1, getVipText(level))
                val content2 = stringResource(Res.string.notification_vip_expire_content2)
                // This local content shadows the content parameter for the rest of the branch; the
                // two strings are joined with a red "1" between them.
                val content = buildAnnotatedString {
                    append(content1)
                    withStyle(SpanStyle(color = Color.Red)) {
                        append("1")
                    }
                    append(content2)
                }
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = content,
                    color = color333,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )
            } else if (status == 2) {
                // Same pattern as status 1, but the second string becomes the tappable link
                // instead of plain text.
                val content1 = stringResource(Res.string.notification_vip_expire_content3, getVipText(level))
                val content2 = stringResource(Res.string.notification_verifyResult_denied_jump)
                val content = buildAnnotatedString {
                    append(content1)
                    // The "click" annotation spans only content2, from this push until pop(), and
                    // onClick relies on that range to tell link taps from other taps.
                    pushStringAnnotation("click", "click")
                    withStyle(SpanStyle(color = purpleTextColor)) {
                        append(content2)
                    }
                    pop()
                }
                // onClick gets the tapped character offset, and getStringAnnotations with start
                // equal to end returns only annotations covering that character. Taps on content1
                // find none and return early.
                ClickableText(
                    text = content,
                    style = TextStyle(
                        fontSize = 14.sp,
                        color = color333
                    ),
                    onClick = { offset ->
                        // Only the annotated "jump" part opens the VIP detail page
                        val annotation = content.getStringAnnotations(start = offset, end = offset).firstOrNull()
                        annotation ?: return@ClickableText
                        navigate(VipDetailPage())
                    }
                )
            }
        }
    }
}
