package business.message.conversation.tavern

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.coin
import and.composeapp.generated.resources.ic_check_pay_type_checked
import and.composeapp.generated.resources.ic_open_music_dialog_uncheck
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import imlib.model.bean.BaseMessage
import imlib.model.bean.Message
import imlib.model.content.message.SystemContent
import imlib.model.enumerate.MessageDirection
import imlib.model.enumerate.MessageStatus
import library.extension.noIndicationClickable
import library.widget.getDarkTextColor
import library.widget.getMiddleTextColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.DrawableResource

private fun hasTavernGiftUnlockCandidate(data: List<Any>): Boolean {
    val messages = data.filterIsInstance<Message>()
    if (messages.isEmpty()) return false
    // A type-15 message counts when received, in any status. A sent one counts only once its
    // status is SendSuccess, so pending or failed sends are ignored.
    return messages.any { message ->
        message.contentType == 15 &&
            (
                message.direction == MessageDirection.Receive ||
                    (message.direction == MessageDirection.Send && message.status == MessageStatus.SendSuccess)
                )
    }
}

private fun isTavernUnlockHintMessage(message: Message): Boolean {
    // The match is on the exact full system text, so any change in wording or spacing makes the
    // hint render again.
    return message.contentType == 0 &&
        (message.content as? SystemContent)?.content ==
        "\u76f8\u4e92\u53d1\u9001\u6d88\u606f\u8d85\u8fc730\u6761\uff0c\u5373\u53ef\u89e3\u9501\u5bf9\u65b9\u4e3b\u9875"
}

internal fun shouldRenderInTavernChat(message: Message): Boolean {
    // Hint messages are hidden no matter which branch their content type would reach below.
    if (isTavernUnlockHintMessage(message)) return false
    return when {
        // This branch is checked before the explicit type list below, so any type that
        // isAnonymousQACommandType accepts is decided here. Of those, only 287 is shown, and only
        // when it was not received.
        isAnonymousQACommandType(message.contentType) -> message.contentType == 287 && message.direction != MessageDirection.Receive
        message.contentType == 281 ||
            message.contentType == 282 ||
            message.contentType == 283 ||
            message.contentType == 284 ||
            message.contentType == 285 ||
            message.contentType == 286 -> false
        message.contentType == 287 -> message.direction != MessageDirection.Receive
        message.contentType == 291 -> false
        else -> true
    }
}

internal fun rebuildMessageContinuousFlags(items: List<*>) {
    var previous: Message? = null
    // Only Message items are chained, so non-message entries between two messages do not break
    // continuity. The first message always gets false.
    items.filterIsInstance<Message>().forEach { message ->
        message.isContinuously = previous?.let { BaseMessage.isContinuous(message, it) } ?: false
        previous = message
    }
}

@Composable
private fun TavernLeaveOptionRow(
    resource: DrawableResource,
    label: String,
    cost: Int,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .noIndicationClickable(onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ResImage(resource = resource, modifier = Modifier.size(18.dp))
        Text(
            text = label,
            modifier = Modifier.padding(start = 6.dp, end = 5.dp),
            fontSize = 14.sp,
            color = getDarkTextColor()
        )
        ResImage(
            resource = Res.drawable.coin,
            modifier = Modifier.padding(end = 2.dp).size(16.dp)
        )
        // weight(1f) lets the cost take the leftover width, which pushes the check icon to the
        // row's end.
        Text(
            text = cost.toString(),
            modifier = Modifier.weight(1f),
            fontSize = 13.sp,
            color = getMiddleTextColor()
        )
        ResImage(
            resource = if (selected) Res.drawable.ic_check_pay_type_checked else Res.drawable.ic_open_music_dialog_uncheck,
            modifier = Modifier.size(18.dp)
        )
    }
}
