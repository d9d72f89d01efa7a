package business.me.verify

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.icon_verify_book
import and.composeapp.generated.resources.icon_verify_history
import and.composeapp.generated.resources.me_verifypost_35_online
import and.composeapp.generated.resources.me_verifypost_today_audit_count
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.h5.WebViewPage
import library.extension.noIndicationClickable
import library.util.getCompleteUrl
import library.widget.DarkTextColor
import library.widget.DividerColor
import library.widget.MiddleTextColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.navigate

/**
 * Declared on BoxScope so the row can align itself to the end of the parent Box. Type 0 adds the
 * book icon, and every type shows the history icon.
 */
@Composable
private fun BoxScope.HeaderActions(type: Int) {
    Row(
        modifier = Modifier.align(Alignment.CenterEnd)
    ) {
        // 审核百科
        if (type == 0) {
            VerifyBookIcon()
        }
        VerifyHistoryIcon(type)
    }
}

/**
 * 审核百科图标
 */
@Composable
private fun VerifyBookIcon() {
    // The relative landing path is completed by getCompleteUrl before the web page opens.
    ResImage(
        res = Res.drawable.icon_verify_book,
        modifier = Modifier
            .padding(end = 15.dp)
            .size(24.dp)
            .noIndicationClickable(onClick = {
                WebViewPage(
                    "mp_activities/landing.html#/audit_encyclopedia"
                        .getCompleteUrl()
                ).navigate()
            })
    )
}

/**
 * 审核历史图标
 */
@Composable
private fun VerifyHistoryIcon(type: Int) {
    // The same type is passed to the history page, so the history matches the mode shown in the
    // header.
    ResImage(
        res = Res.drawable.icon_verify_history,
        modifier = Modifier
            .padding(end = 15.dp)
            .size(24.dp)
            .noIndicationClickable(onClick = {
                VerifyPostHistoryPage(type).navigate()
            })
    )
}

@Composable
private fun AuditCountText(
    count: Int
) {
    Text(
        modifier = Modifier.padding(all = 15.dp),
        text = buildAnnotatedString {
            withStyle(
                style = SpanStyle(
                    color = DarkTextColor,
                    fontSize = 15.sp
                )
            ) {
                // The count is passed as text to fill the placeholder in the string resource.
                append(
                    stringResource(
                        Res.string.me_verifypost_today_audit_count,
                        count.toString()
                    )
                )
            }
        }
    )
    // The text and this divider are emitted as two separate children, so they stack only when the
    // caller places them in a Column or similar layout.
    HorizontalDivider(
        modifier = Modifier.fillMaxWidth(),
        thickness = 0.5.dp,
        color = DividerColor
    )
}

@Composable
private fun OnlineIndicator() {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 6dp circle with a 4dp gap before the label.
        Box(
            modifier = Modifier
                .padding(end = 4.dp)
                .size(6.dp)
                .background(
                    color = Color(0xFF1DCE6C),
                    shape = CircleShape
                )
        )

        Text(
            text = stringResource(Res.string.me_verifypost_35_online),
            fontSize = 12.sp,
            color = MiddleTextColor
        )
    }
}
