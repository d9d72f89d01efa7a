/*
 * Renders a chat line announcing a capsule-draw win. If the content is not a
 * CapsuleDrawWinContent, it shows a dim fallback label. Otherwise it builds an annotated string
 * whose wording depends on whether the winner is the signed-in account. Clickable spans carry
 * string-annotation tags, and the tap handler looks up the tag at the tapped offset and sends it
 * to one of three callbacks.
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

import business.account.model.singleton.AccountManager
import business.community.widget.ClickableText

import imlib.model.content.IMessageContent
import imlib.model.content.message.CapsuleDrawWinContent

import library.extension.ColorA
import library.widget.themeColorPurple

private val ActionLinkColor = ColorA(0xFFD54F)
private const val ACTION_USER = "ACTION_USER"
private const val ACTION_TRY_CAPSULE = "ACTION_TRY_CAPSULE"

@Composable
fun CapsuleDrawWinMessageLayout(
    content: IMessageContent,
    onTryCapsuleMachine: () -> Unit,
    onOpenGiftBag: () -> Unit,
    onClickUser: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The run block draws the fallback text, and its return leaves the whole composable, so
    // nothing below runs for other content types.
    val drawWinContent = content as? CapsuleDrawWinContent ?: run {
        Text(
            text = "扭蛋中奖消息",
            modifier = modifier,
            color = Color.White.copy(alpha = 0.75F),
            fontSize = 12.sp
        )
        return
    }
    // The non-empty check stops two empty ids from counting as a match.
    val isSelf = drawWinContent.accountId.isNotEmpty() && drawWinContent.accountId == AccountManager.accountId
    val prizeName = remember(drawWinContent.productName) {
        drawWinContent.productName.ifBlank { "礼物" }
    }
    // The keys cover every value the builder reads, so the string is rebuilt only when one of them
    // changes.
    val annotatedString = remember(
        isSelf,
        prizeName,
        drawWinContent.accountId,
        drawWinContent.accountName,
    ) {
        buildAnnotatedString {
            if (isSelf) {
                append("🎉 恭喜你抽中")
                append(prizeName)
                append("！这波欧气爆棚，")
                // The item repeats the tag because the handler only checks that this tag is
                // present at the offset.
                pushStringAnnotation(ACTION_SEND_GIFT, ACTION_SEND_GIFT)
                withStyle(SpanStyle(color = ActionLinkColor, fontWeight = FontWeight.Medium)) {
                    append("直接送出>")
                }
                pop()
            } else {
                append("哇！")
                // This annotation's item carries the winner's accountId, which the handler passes
                // to onClickUser.
                pushStringAnnotation(ACTION_USER, drawWinContent.accountId)
                withStyle(SpanStyle(color = themeColorPurple)) {
                    append("@${drawWinContent.accountName.ifBlank { "用户" }}")
                }
                pop()
                append(" 一发入魂，在扭蛋机抽到了 ")
                append(prizeName)
                append("*1！ ")
                pushStringAnnotation(ACTION_TRY_CAPSULE, ACTION_TRY_CAPSULE)
                withStyle(SpanStyle(color = ActionLinkColor, fontWeight = FontWeight.Medium)) {
                    append("我也要试试>")
                }
                pop()
            }
        }
    }
    ClickableText(
        text = annotatedString,
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp),
        style = TextStyle(color = Color.White, fontSize = 12.sp),
    ) { offset ->
        annotatedString.getStringAnnotations(
            tag = ACTION_USER,
            start = offset,
            end = offset
        ).firstOrNull()?.let {
            onClickUser(it.item)
            return@ClickableText
        }
        if (annotatedString.getStringAnnotations(
                tag = ACTION_TRY_CAPSULE,
                start = offset,
                end = offset
            ).isNotEmpty()
        ) {
            onTryCapsuleMachine()
            return@ClickableText
        }
        if (annotatedString.getStringAnnotations(
                tag = ACTION_SEND_GIFT,
                start = offset,
                end = offset
            ).isNotEmpty()
        ) {
            onOpenGiftBag()
        }
    }
}

/**
 * A private top-level const is visible throughout the file, so the earlier use in the builder
 * still compiles.
 */
private const val ACTION_SEND_GIFT = "ACTION_SEND_GIFT"
