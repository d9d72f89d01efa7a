/*
 * Renders two voice-room chat message cards for a fortune-bag event as Compose text: a notice that
 * the bag is about to drop, and a draw result listing winners. Each composable casts the generic
 * message content to its expected type and shows a dimmed plain Text when the cast fails.
 * Otherwise it builds an AnnotatedString whose tappable spans carry string annotations tagged with
 * the private action keys. The ClickableText onClick then maps the tapped character offset back to
 * those tags and fires the matching callback.
 */
package business.message.room.voice

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.community.widget.ClickableText

import imlib.model.content.IMessageContent
import imlib.model.content.message.RoomFortuneDrawResultContent
import imlib.model.content.message.RoomFortuneDrawWinner
import imlib.model.content.message.RoomFortuneSoonDropContent

import library.extension.ColorA
import library.widget.themeColorPurple

/**
 * These are annotation tags. Every span's item equals its tag except the ACTION_USER spans, whose
 * item is the winner's account id.
 */
private const val ACTION_USER = "ACTION_USER"
private const val ACTION_WINNERS = "ACTION_WINNERS"
private const val ACTION_INTERACT = "ACTION_INTERACT"

private val ActionLinkColor = ColorA(0xFFD54F)

@Composable
fun RoomFortuneSoonDropMessageLayout(
    content: IMessageContent,
    activityName: String,
    onInteract: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A blank or whitespace-only activity name falls back to a default, so the sentence never
    // starts with an empty name.
    val safeActivityName = activityName.ifBlank { "金秋福袋" }
    val textContent = content as? RoomFortuneSoonDropContent
    if (textContent == null) {
        Text(
            text = "${safeActivityName}即将掉落",
            modifier = modifier,
            color = Color.White.copy(alpha = 0.75f),
            fontSize = 12.sp
        )
        return
    }

    // A negative remaining value is clamped to 0, so the text never shows a minus sign.
    val remain = textContent.remain.coerceAtLeast(0L)
    // The string is rebuilt only when remain or the name changes, and onClick queries the same
    // instance that is rendered.
    val annotated = remember(remain, safeActivityName) {
        buildAnnotatedString {
            append("房间还差")
            append(remain.toString())
            append("福气值！")
            append("${safeActivityName}即将掉落，")
            // The annotation is pushed before the style, so the two pops close the style first and
            // then the annotation. Each push needs a matching pop, or text appended later would
            // inherit the link.
            pushStringAnnotation(ACTION_INTERACT, ACTION_INTERACT)
            pushStyle(
                SpanStyle(
                    color = ActionLinkColor,
                    fontWeight = FontWeight.Medium
                )
            )
            append("多多互动>")
            pop()
            pop()
        }
    }
    ClickableText(
        text = annotated,
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp),
        style = TextStyle(
            color = Color.White,
            fontSize = 12.sp
        ),
        onClick = { offset ->
            val hit = annotated.getStringAnnotations(ACTION_INTERACT, offset, offset).isNotEmpty()
            if (hit) {
                // Taps land anywhere in the text. A query with start equal to end returns only
                // annotations covering that offset, so taps outside the link do nothing.
                onInteract()
            }
        }
    )
}

@Composable
fun RoomFortuneDrawResultMessageLayout(
    content: IMessageContent,
    activityName: String,
    onViewWinners: () -> Unit,
    onClickUser: (accountId: String) -> Unit,
    modifier: Modifier = Modifier
) {
    val safeActivityName = activityName.ifBlank { "金秋福袋" }
    val textContent = content as? RoomFortuneDrawResultContent
    if (textContent == null) {
        Text(
            text = "${safeActivityName}开奖",
            modifier = modifier,
            color = Color.White.copy(alpha = 0.75f),
            fontSize = 12.sp
        )
        return
    }

    val winners = textContent.winners
    // Only the first three winners are listed; the rest are reached through the view-more link.
    val displayWinners = remember(winners) { winners.take(3) }
    val annotated = remember(displayWinners, safeActivityName) {
        buildAnnotatedString {
            append("${safeActivityName}开奖！恭喜：")
            // With no winners, a newline still puts the link on its own line below the header.
            if (displayWinners.isEmpty()) {
                append("\n")
            } else {
                displayWinners.forEachIndexed { index, winner ->
                    append("\n")
                    appendWinnerLine(
                        winner = winner,
                        index = index,
                        total = displayWinners.size
                    )
                }
            }
            pushStringAnnotation(ACTION_WINNERS, ACTION_WINNERS)
            pushStyle(
                SpanStyle(
                    color = ActionLinkColor,
                    fontWeight = FontWeight.Medium
                )
            )
            append("查看更多幸运用户>>")
            pop()
            pop()
        }
    }
    ClickableText(
        text = annotated,
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp),
        style = TextStyle(
            color = Color.White,
            fontSize = 12.sp,
            lineHeight = 18.sp
        ),
        onClick = { offset ->
            val userId = annotated.getStringAnnotations(ACTION_USER, offset, offset).firstOrNull()?.item
            if (userId != null) {
                // The user annotation is checked before the winners link. An annotation whose
                // account id is empty is found but ignored, so that tap fires no callback.
                if (userId.isNotEmpty()) {
                    onClickUser(userId)
                }
            } else if (annotated.getStringAnnotations(ACTION_WINNERS, offset, offset).isNotEmpty()) {
                onViewWinners()
            }
        }
    )
}

private fun AnnotatedString.Builder.appendWinnerLine(
    winner: RoomFortuneDrawWinner,
    index: Int,
    total: Int
) {
    // Blank names and reward names fall back to default labels.
    val name = winner.accountName.ifBlank { "用户" }
    val reward = winner.rewardName.ifBlank { "道具名称" }
    // A count below 1 is displayed as 1.
    val count = winner.count.coerceAtLeast(1)
    // The account id becomes the annotation item that onClick passes to onClickUser.
    pushStringAnnotation(ACTION_USER, winner.accountId)
    pushStyle(SpanStyle(color = themeColorPurple))
    append("@$name")
    pop()
    pop()
    append(" 获得了 ")
    append(reward)
    append("*")
    append(count.toString())
    // Last line ends with "！"; with three or more winners the first line has no separator.
    append(
        when {
            // With total 3, index 0 gets "", index 1 gets "；" and index 2 gets "！". With total 2,
            // index 0 gets "；" and index 1 gets "！".
            index == total - 1 -> "！"
            total < 3 || index > 0 -> "；"
            else -> ""
        }
    )
}
