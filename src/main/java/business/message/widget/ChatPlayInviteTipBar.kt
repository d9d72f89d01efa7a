/*
 * Renders a centered hint that the other side is absent, followed by an invite action. When not
 * yet invited, the action text is wrapped in a string annotation, so taps on that text alone call
 * onInvite; once invited or while inviting, taps are ignored.
 */
package business.message.widget

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.widget.ClickableText
import library.widget.middleTextColor
import library.widget.themeColorPurple

private const val ACTION_INVITE = "ACTION_INVITE"
@Composable
fun ChatPlayInviteTipBar(invited: Boolean,inviting: Boolean = false,onInvite: () -> Unit) {
    val annotatedString = buildAnnotatedString {
        append("对方不在哦，邀请TA来玩吧 ")
        if(invited){
            withStyle(SpanStyle(color = middleTextColor)){
                append("已邀请")
            }
        }else{
            // The annotation spans exactly the appended action text until pop(), and that range is
            // what the offset lookup in onClick matches.
            pushStringAnnotation(tag = ACTION_INVITE, annotation = ACTION_INVITE)
            withStyle(SpanStyle(color = themeColorPurple)) {
                if(inviting){
                    append("邀请中...")
                }else{
                    append("发送邀请")
                }
            }
            pop()
        }
    }
    ClickableText(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp),
        text = annotatedString,
        style = TextStyle(
            color = middleTextColor,
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        ),
        onClick = { offset ->
            if(invited || inviting){
                // While inviting, the annotation is still present, so this early return is what
                // stops a second invite during one in flight.
                return@ClickableText
            }
            annotatedString.getStringAnnotations(
                tag = ACTION_INVITE, start = offset, end = offset
            ).firstOrNull()?.let {
                onInvite()
            }
        }
    )
}
