/*
 * Renders a ban-account notification as a formatted time line above a white rounded card holding
 * the notification summary. The content's type picks the card body: below 3, the summary can be
 * tapped to open the appeal page, and a styled action phrase is added when ban is set. Otherwise
 * the summary is shown as plain text.
 */
package business.notification.widget.notificationcontentlayout

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.notification_ban_account_action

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
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.report.AppealAccountPage

import imlib.model.content.notification.BanAccountContent

import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import library.widget.purpleTextColor

import org.jetbrains.compose.resources.stringResource

import platform.navigate
import platform.util.timeFormatForSystemNotification

@Composable
fun BanAccountContentLayout(content: BanAccountContent, time: Long) {
    // The 15dp spacing separates the time line from the card, and both are centered horizontally.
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
        // Modifier order matters here. The first padding is an outer 16dp side margin applied
        // before the white background, and the second 12dp padding comes after it, so it sits
        // inside the card.
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(4.dp))
                .padding(12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // A type of 2 takes this tappable branch, while a type of 3 or higher falls through to
            // the plain text.
            if (content.type < 3) {
                // Summary opens the account appeal page when tapped
                Text(
                    text = buildAnnotatedString {
                        append(content.summary)
                        // When ban is false, only the summary is shown, but the whole text can
                        // still be tapped.
                        if (content.ban) {
                            withStyle(SpanStyle(color = purpleTextColor, textDecoration = TextDecoration.Underline)) {
                                append(stringResource(Res.string.notification_ban_account_action))
                            }
                        }
                    },
                    modifier = Modifier.noIndicationClickable {
                        navigate(AppealAccountPage())
                    },
                    color = color333,
                    fontSize = 14.sp,
                )
            } else {
                // This branch has no click handler.
                Text(
                    text = content.summary,
                    color = color333,
                    fontSize = 14.sp,
                )
            }
        }
    }
}
