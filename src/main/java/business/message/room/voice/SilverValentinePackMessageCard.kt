/*
 * Renders a chat message congratulating a user on receiving a pack, as one text whose user name
 * and trailing link can be tapped. The content is cast first, and any other type falls back to a
 * plain line. It builds an annotated string with tagged spans. On tap it looks up the tag at the
 * tapped offset to call onClickUser or onOpenActivity.
 */
package business.message.room.voice

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.community.widget.ClickableText

import imlib.model.content.IMessageContent
import imlib.model.content.message.SilverValentinePackContent

import library.extension.ColorA
import library.widget.boyColor

/** 银色情人节礼包消息：恭喜用户获得礼包，点击用户名打开用户，点击链接打开活动。 */
@Composable
fun SilverValentinePackMessageLayout(
    content: IMessageContent,
    onClickUser: (String) -> Unit,
    onOpenActivity: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Any other content type shows a fixed dimmed label instead of the card.
    val c = content as? SilverValentinePackContent
    if (c == null) {
        Text(
            text = "银色情人节礼包消息",
            modifier = modifier,
            color = Color.White.copy(alpha = 0.75f),
            fontSize = 12.sp,
        )
        return
    }
    // Blank values fall back to default text, so a blank accountName renders as "@用户".
    val name = c.accountName.ifBlank { "用户" }
    val packName = c.packName.ifBlank { "银色情人节礼包" }
    // Keyed on the id and both display strings, so the string is rebuilt only when one of them
    // changes.
    val annotated = remember(c.accountId, name, packName) {
        buildAnnotatedString {
            append("恭喜 ")
            // The user span carries accountId as its tag item, and pop() closes it so later text
            // has no user tag.
            pushStringAnnotation(ACTION_USER, c.accountId)
            withStyle(SpanStyle(color = boyColor, fontWeight = FontWeight.Medium)) {
                append("@$name")
            }
            pop()
            append(" 获得了$packName，")
            pushStringAnnotation(ACTION_OPEN_ACTIVITY, ACTION_OPEN_ACTIVITY)
            withStyle(SpanStyle(color = ActionLinkColor, fontWeight = FontWeight.Medium)) {
                append("快去看看吧>")
            }
            pop()
        }
    }
    val baseStyle = TextStyle(color = Color.White, fontSize = 12.sp)
    val tapModifier = modifier
        .fillMaxWidth()
        .padding(vertical = 2.dp)
    ClickableText(
        text = annotated,
        modifier = tapModifier,
        style = baseStyle,
        onClick = { offset ->
            val userAnn = annotated.getStringAnnotations(ACTION_USER, offset, offset).firstOrNull()
            when {
                // The user tag is checked first, and an empty accountId makes the tap do nothing
                // rather than fall through to the activity link.
                userAnn != null -> if (userAnn.item.isNotEmpty()) onClickUser(userAnn.item)
                // The activity tag's item is never read; only its presence at the tapped offset
                // matters.
                annotated.getStringAnnotations(ACTION_OPEN_ACTIVITY, offset, offset).isNotEmpty() -> onOpenActivity()
            }
        },
    )
}

private const val ACTION_USER = "ACTION_USER"
private const val ACTION_OPEN_ACTIVITY = "ACTION_OPEN_ACTIVITY"
private val ActionLinkColor = ColorA(0xFFD54F)
