/*
 * Renders one verification-result notification as a centered timestamp above a white rounded card,
 * and picks the card's body from content.type and content.result. A type 1, result 2 notice gets a
 * two-part styled string whose trailing purple span carries a "URL" annotation. Taps on that span
 * open the help page in a WebViewPage. Every other combination falls through to a single plain
 * Text chosen from string resources.
 */
package business.notification.widget.notificationcontentlayout

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.notification_verifyResult_denied
import and.composeapp.generated.resources.notification_verifyResult_denied_jump
import and.composeapp.generated.resources.notification_verifyResult_granted
import and.composeapp.generated.resources.notification_verifyResult_verifying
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.h5.WebViewPage
import business.me.EDIT_PROFILE_URL_HELP
import imlib.model.content.notification.VerifyResultContent
import library.extension.color333
import library.extension.color999
import library.widget.darkTextColor
import library.widget.purpleTextColor
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.util.timeFormatForSystemNotification

/**
 * Takes the notification payload and its time. The time is used only by
 * timeFormatForSystemNotification for the header line.
 */
@Composable
fun VerifyResultContentContentLayout(content: VerifyResultContent, time: Long) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = timeFormatForSystemNotification(time), color = color999, fontSize = 12.sp)

        // Padding is applied twice: the outer 16dp horizontal inset sits outside the white
        // background, and the inner 12dp sits inside it, spacing the text from the card edge.
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .background(Color.White, shape = RoundedCornerShape(4.dp))
                .padding(12.dp),
            contentAlignment = Alignment.TopStart,
        ) {

            // Only this exact pair takes the clickable branch; for example, type 1 with result 0
            // goes to the else branch and shows the verifying string.
            if (content.type == 1 && content.result == 2) {
                val annotatedText = buildAnnotatedString {
                    withStyle(
                        SpanStyle(
                            color = darkTextColor,
                            fontSize = 14.sp
                        )
                    ) {
                        append(stringResource(Res.string.notification_verifyResult_denied))
                    }

                    // The annotation covers only the text appended before pop(), so the purple
                    // jump text is tappable but the denied sentence before it is not.
                    pushStringAnnotation(tag = "URL", annotation = EDIT_PROFILE_URL_HELP)
                    withStyle(
                        SpanStyle(
                            color = purpleTextColor,
                            fontSize = 14.sp
                        )
                    ) {
                        append(stringResource(Res.string.notification_verifyResult_denied_jump))
                    }
                    pop()
                }

                // Keyed on annotatedText, so the lambda is rebuilt only when the string changes. A
                // tap is looked up with start and end both at the tapped offset, and a tap outside
                // the annotated span finds no annotation and does nothing.
                val onClick: (Int) -> Unit = remember(annotatedText) {
                    { offset: Int ->
                        annotatedText.getStringAnnotations(
                            tag = "URL",
                            start = offset,
                            end = offset
                        ).firstOrNull()?.let { annotation ->
                            navigate(WebViewPage(annotation.item))
                        }
                    }
                }

                ClickableText(
                    text = annotatedText,
                    onClick = onClick,
                )
            } else {
                // A result code other than 0 or 1, or any type other than 1, leaves the card
                // without text rather than failing.
                val text =
                    if (content.type == 1) {
                        when (content.result) {
                            0 -> {
                                stringResource(Res.string.notification_verifyResult_verifying)
                            }

                            1 -> {
                                stringResource(Res.string.notification_verifyResult_granted)
                            }

                            else -> {
                                ""
                            }
                        }
                    } else {
                        ""
                    }

                // The plain branch uses color333, while the clickable branch styles its own spans
                // with darkTextColor and purpleTextColor.
                Text(text = text, color = color333, fontSize = 14.sp)
            }
        }
    }


}
