/*
 * Renders a voice-room chat message announcing that an account reached a rank, as one line of
 * styled, clickable text. Content that is not RoomRankTopContent falls back to a dim placeholder.
 * Otherwise an annotated string is built according to the rank type, and string annotations tag
 * the user name and, for guard ranks, a gift prompt. A tap's character offset is matched against
 * those annotations to call onClickUser with the account id, or onOpenGiftBag.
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
import imlib.model.content.message.RoomRankTopContent

import kotlin.collections.firstOrNull

import library.extension.ColorA
import library.widget.themeColorPurple

/**
 * Rank type codes compared with RoomRankTopContent.rankType; any other value shows the generic
 * fallback text with no clickable parts.
 */
private const val RANK_TYPE_GUARD = 1
private const val RANK_TYPE_CHARM = 2
/**
 * Annotation tags. ACTION_SEND_GIFT is also used as its own annotation value because the handler
 * checks only whether the tag is present.
 */
private const val ACTION_USER = "ACTION_USER"
private const val ACTION_SEND_GIFT = "ACTION_SEND_GIFT"
private val ActionLinkColor = ColorA(0xFFD54F)

@Composable
fun RoomRankTopMessageLayout(
    content: IMessageContent,
    onOpenGiftBag: () -> Unit,
    onClickUser: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // For any other content type, the safe cast yields null, so the placeholder is shown and the
    // function returns before any click handling is attached.
    val rankTopContent = content as? RoomRankTopContent
    if (rankTopContent == null) {
        Text(
            text = "榜单登顶消息",
            modifier = modifier,
            color = Color.White.copy(alpha = 0.75f),
            fontSize = 12.sp
        )
        return
    }
    val userName = rankTopContent.accountName.ifBlank { "用户" }
    // A rank of zero or below is shown as No.1. For example, rank 0 displays "No.1" and rank 3
    // stays "No.3".
    val rankIndex = rankTopContent.rank.takeIf { it > 0 } ?: 1
    val rankType = rankTopContent.rankType
    val colorPurple = themeColorPurple // 紫色用作 @用户名
    // The string is rebuilt only when the account id, displayed name, rank type or rank index
    // changes.
    val text = remember(rankTopContent.accountId, userName, rankType, rankIndex) {
        buildAnnotatedString {
            when (rankType) {
                RANK_TYPE_GUARD -> {
                    append("🏆 恭喜")
                    // The annotation covers exactly the "@name" text, so taps on the name map to
                    // accountId. pop() closes it before the rank text so that text is not
                    // clickable.
                    pushStringAnnotation(ACTION_USER, rankTopContent.accountId)
                    withStyle(SpanStyle(color = colorPurple)) {
                        append("@$userName")
                    }
                    pop()
                    append(" 荣登守护榜No.$rankIndex！")
                    // Only guard ranks get this gift link. Charm messages have no such annotation,
                    // so taps outside the name do nothing.
                    pushStringAnnotation(ACTION_SEND_GIFT, ACTION_SEND_GIFT)
                    withStyle(SpanStyle(color = ActionLinkColor, fontWeight = FontWeight.Medium)) {
                        append("快来送礼上榜吧>")
                    }
                    pop()
                }

                RANK_TYPE_CHARM -> {
                    append("✨ ")
                    pushStringAnnotation(ACTION_USER, rankTopContent.accountId)
                    withStyle(SpanStyle(color = colorPurple)) { append("@$userName") }
                    pop()
                    append(" 魅力值爆表，稳坐魅力榜No.$rankIndex！")
                    append("收礼物升魅力，下一个C位就是你~")
                }

                else -> append("榜单消息")
            }
        }
    }
    // 点击用户名优先回调用户，其次处理送礼入口
    ClickableText(
        text = text,
        modifier = modifier.fillMaxWidth().padding(vertical = 2.dp),
        style = TextStyle(
            color = Color.White,
            fontSize = 12.sp
        ),
        onClick = { offset ->
            text.getStringAnnotations(ACTION_USER, offset, offset)
                .firstOrNull()
                ?.let { annotation ->
                    onClickUser(annotation.item)
                    // Returning here gives the user annotation priority. The gift check runs only
                    // when no user annotation covers the tapped offset.
                    return@ClickableText
                }
            val hasSendGift = text.getStringAnnotations(ACTION_SEND_GIFT, offset, offset).isNotEmpty()
            if (hasSendGift) {
                onOpenGiftBag()
            }
        }
    )
}
