/*
 * Draws one chat message row in one of three arrangements: sent (right-aligned, avatar last),
 * received (avatar first, optional team name row), or centered (full width, no avatar). Each
 * arrangement wraps a caller-supplied content composable and adds the optional time header and
 * selection checkbox. Every tap is turned into a string command on a Callback. ensureSelectClick
 * makes selection mode take over: a tap on the row, the content or an avatar then sends
 * "messageSelectClick" instead of its own command. A content-type membership test, a last-read
 * divider, previews and a set of sample content lambdas complete the file.
 */
package business.message.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.new_message_tip
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.model.bean.Member
import imlib.model.bean.Message
import imlib.model.content.MessageType
import imlib.model.enumerate.MessageDirection
import imlib.model.enumerate.MessageStatus
import imlib.model.enumerate.TargetType
import library.extension.Callback
import library.extension.Space
import library.extension.WidthSpace
import library.extension.click
import library.extension.color999
import library.extension.emptyCallback
import library.extension.noIndicationClickable
import library.extension.tapGestures
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.util.currentTimeMillis
import business.message.widget.mesagecontentlayout.SystemContentLayout
import business.message.widget.mesagecontentlayout.TextContentLayout
import imlib.model.content.message.SystemContent
import imlib.model.content.message.TextContent

/**
 * Codes are compared only for membership against Message.contentType by
 * isCenterMemberConversationMessage, so their order and any duplicates have no effect.
 */
val CENTER_MEMBER_CONVERSATION_MESSAGE_TYPES =
    listOf(
        0,
        287,
        16,
        13,
        290,
        291,
        296,
        29
    )


/**
 * Returns true only when contentType equals one of the listed codes; for example contentType 16
 * gives true, 17 gives false.
 */
fun Message.isCenterMemberConversationMessage() = contentType in CENTER_MEMBER_CONVERSATION_MESSAGE_TYPES


/**
 * Outgoing arrangement: an optional selector, then a right-aligned column holding the team title
 * and the bubble row, followed by the sender avatar. The bubble row is status box, read dot, gap,
 * content. The default canSelect and isSelected lambdas are remembered so they keep the same
 * instance across recompositions.
 */
@Composable
fun ConversationMessageSend(
    message: Message,
    isTranslucent: Boolean,
    showSelector: Boolean = false,
    canSelect: (Message) -> Boolean = remember { { true } },
    isSelected: (Message) -> Boolean = remember { { false } },
    teamShowSenderName: Boolean = true,
    isFamily: Boolean = false,
    callback: Callback,
    contentLayout: @Composable () -> Unit
) {
    // Remembered per callback and message so the row-wide click handler is not rebuilt on every
    // recomposition; it always sends "messageSelectClick" with this message.
    val onSelectClick = remember(callback, message) { callback.click("messageSelectClick", message) }
    // The row-wide click is tied to both conditions: selection mode must be on and canSelect must
    // accept this message.
    val canSelectMessage = showSelector && canSelect(message)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .noIndicationClickable(canSelectMessage, onSelectClick)
    ) {
        // The time header is skipped when the message is flagged as continuing the previous one,
        // or when its type is FATE_JOURNEY; 15.dp is passed positionally as the third argument.
        if (!message.continuously && message.contentType != MessageType.FATE_JOURNEY) {
            MessageTimeLayout(
                message = message,
                isTranslucent = isTranslucent,
                15.dp
            )
        }
        Row(modifier = Modifier.fillMaxWidth()) {
            // The selector is drawn whenever selection mode is on, even for messages canSelect
            // rejects; it receives both the canSelect and isSelected results for this message.
            if (showSelector) {
                MessageSelector(
                    canSelect = canSelect(message),
                    selected = isSelected(message)
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                WidthSpace(10.dp)
                Column(horizontalAlignment = Alignment.End) {
                    // The team title appears only for team targets when teamShowSenderName is
                    // true; unlike the received layout, no clickable sender name is added here.
                    if (message.targetType == TargetType.Team && teamShowSenderName) {
                        MessageTeamTitleLayout(
                            message = message,
                            isFamily = isFamily
                        )
                    }
                    Space(height = 6.dp)
                    Row {
                        Box(
                            modifier = Modifier
                                .size(20.dp)
                                .align(Alignment.CenterVertically),
                            contentAlignment = Alignment.Center
                        ) {
                            // The fixed 20dp box keeps the bubble's position steady whatever
                            // status is shown; the retry handler is built on each composition
                            // without remember.
                            MessageSendStatusLayout(
                                message,
                                callback.click("messageRetryClick", message))
                        }
                        Box(
                            modifier = Modifier
                                .size(8.dp)
                                .align(Alignment.Bottom), contentAlignment = Alignment.Center
                        ) {
                            // Read-receipt dot for sent private messages
                            if (message.direction == MessageDirection.Send
                                && message.status == MessageStatus.SendSuccess
                                && message.read && message.targetType == TargetType.Member
                                && message.contentType !in listOf(
                                    0,
                                    291,
                                    15,
                                    27,
                                    300
                                )
                            ) {
                                // RoundedCornerShape(50) rounds every corner by 50 percent, so the
                                // 8dp box becomes a circle; the enclosing 8dp box always reserves
                                // this space, so the bubble does not shift when the dot appears or
                                // disappears.
                                Box(
                                    modifier = Modifier
                                        .size(8.dp)
                                        .background(Color(0x8016CBE6), shape = RoundedCornerShape(50))
                                )
                            }
                        }
                        Space(width = 5.dp)

                        // In selection mode a tap selects the message instead of sending
                        // "messageContentClick". A long press is ignored in selection mode and for
                        // FATE_JOURNEY messages. The gesture lambdas are remembered on callback,
                        // message and showSelector.
                        Box(
                            modifier = Modifier
                                .tapGestures(
                                    onTap = remember<PointerInputScope.(Offset) -> Unit>(callback, message, showSelector) {
                                        { _ ->
                                            callback.ensureSelectClick(
                                                showSelector = showSelector && canSelect(message),
                                                command = "messageContentClick",
                                                data = message
                                            )
                                        }
                                    },
                                    onLongPress = remember<PointerInputScope.(Offset) -> Unit>(callback, message, showSelector) {
                                        { _ ->
                                            if (!showSelector && message.contentType != MessageType.FATE_JOURNEY) {
                                                // Reached only outside selection mode and for types
                                                // other than FATE_JOURNEY, so long-press menus never
                                                // open while messages are being picked.
                                                callback.call("messageContentLongClick", message)
                                            }
                                        }
                                    }
                                )
                        ) {
                            // The caller's content decides its own size and styling; this box only
                            // adds the gesture handling around it.
                            contentLayout()
                        }
                    }
                }
                // On sent messages the avatar comes last in the row and isLocked is always false;
                // a tap sends "messageSenderAvatarClick", or a selection in selection mode.
                MessageSenderAvatarLayout(message.sender, false, onClick = remember(callback, message, showSelector) {
                    {
                        callback.ensureSelectClick(
                            showSelector = showSelector && canSelect(message),
                            command = "messageSenderAvatarClick",
                            data = message
                        )
                    }
                })
            }
        }
    }
}

/**
 * Mirror of ConversationMessageSend for incoming messages: selector, avatar, then a column with an
 * optional team title and name row, followed by the bubble row. The bubble row places the content
 * first and the send status after it. isLocked is forwarded only to the avatar.
 */
@Composable
fun ConversationMessageReceive(
    message: Message,
    isTranslucent: Boolean,
    showSelector: Boolean = false,
    canSelect: (Message) -> Boolean = remember { { true } },
    isSelected: (Message) -> Boolean = remember { { false } },
    teamShowSenderName: Boolean = true,
    isLocked: Boolean = false,
    isFamily: Boolean = false,
    callback: Callback,
    contentLayout: @Composable () -> Unit
) {
    // Same remembered row-wide selection handler as in the sent layout.
    val onSelectClick = remember(callback, message) { callback.click("messageSelectClick", message) }
    val canSelectMessage = showSelector && canSelect(message)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .noIndicationClickable(canSelectMessage, onSelectClick)
    ) {
        // Same time-header rule as the sent layout: hidden for continuing messages and for
        // FATE_JOURNEY.
        if (!message.continuously && message.contentType != MessageType.FATE_JOURNEY) {
            MessageTimeLayout(message = message, isTranslucent = isTranslucent, 15.dp)
        }
        Row(modifier = Modifier.fillMaxWidth()) {
            if (showSelector) {
                MessageSelector(
                    canSelect = canSelect(message),
                    selected = isSelected(message)
                )
            }
            // The received avatar uses the command "messageTargetAvatarClick", distinct from the
            // sent side's "messageSenderAvatarClick", so the callback can tell the two apart.
            MessageSenderAvatarLayout(message.sender, isLocked, onClick = remember(callback, message, showSelector) {
                {
                    callback.ensureSelectClick(
                        showSelector = showSelector && canSelect(message),
                        command = "messageTargetAvatarClick",
                        data = message
                    )
                }
            })
            Column {
                // For team chats the title is followed by a clickable sender name; its tap sends
                // "messageTargetNameClick", or a selection in selection mode.
                if (message.targetType == TargetType.Team && teamShowSenderName) {
                    Row {
                        MessageTeamTitleLayout(message = message, isFamily = isFamily)
                        Space(width = 4.dp)
                        MessageSenderNameLayout(
                            message,
                            message.sender,
                            onClick = remember(callback, message, showSelector) {
                                {
                                    callback.ensureSelectClick(
                                        showSelector = showSelector && canSelect(message),
                                        command = "messageTargetNameClick",
                                        data = message
                                    )
                                }
                            }
                        )
                    }
                }

                Space(height = 6.dp)
                Row {
                    // Gesture rules match the sent layout: a tap opens or selects, and a long
                    // press is suppressed in selection mode and for FATE_JOURNEY.
                    Box(
                        modifier = Modifier
                            .tapGestures(
                                onTap = remember<PointerInputScope.(Offset) -> Unit>(callback, message, showSelector) {
                                    { _ ->
                                        callback.ensureSelectClick(
                                            showSelector = showSelector && canSelect(message),
                                            command = "messageContentClick",
                                            data = message
                                        )
                                    }
                                },
                                onLongPress = remember<PointerInputScope.(Offset) -> Unit>(callback, message, showSelector) {
                                    { _ ->
                                        if (!showSelector && message.contentType != MessageType.FATE_JOURNEY) {
                                            // Same long-press command as the other layouts, so the
                                            // callback handles long presses identically whatever
                                            // the arrangement.
                                            callback.call("messageContentLongClick", message)
                                        }
                                    }
                                }
                            ),
                    ) {
                        contentLayout()
                    }
                    Space(width = 5.dp)
                    // On received messages the status sits to the right of the bubble and carries
                    // the same "messageRetryClick" command as the sent side.
                    MessageSendStatusLayout(
                        message,
                        callback.click("messageRetryClick", message))
                }
            }
        }

    }
}

/**
 * Centered arrangement with no time header, avatar, sender name or status. The row is vertically
 * centered and the selector gets 0.dp as its third positional argument.
 */
@Composable
fun ConversationMessageCenter(
    message: Message,
    showSelector: Boolean = false,
    canSelect: (Message) -> Boolean = remember { { true } },
    isSelected: (Message) -> Boolean = remember { { false } },
    callback: Callback,
    contentLayout: @Composable () -> Unit,
) {
    // Same remembered row-wide selection handler as the other two arrangements.
    val onSelectClick = remember(callback, message) { callback.click("messageSelectClick", message) }
    val canSelectMessage = showSelector && canSelect(message)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .noIndicationClickable(canSelectMessage, onSelectClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (showSelector) {
            MessageSelector(
                canSelect = canSelect(message),
                selected = isSelected(message),
                0.dp
            )
        }
        // weight(1F, true) gives the content box all the width the selector leaves over. The
        // content is therefore centered in the remaining space and moves right when the selector
        // is shown.
        Box(
            modifier = Modifier
                .weight(1F, true)
                .tapGestures(
                    onTap = remember<PointerInputScope.(Offset) -> Unit>(callback, message, showSelector) {
                        { _ ->
                            callback.ensureSelectClick(
                                showSelector = showSelector && canSelect(message),
                                command = "messageContentClick",
                                data = message
                            )
                        }
                    },
                    onLongPress = remember<PointerInputScope.(Offset) -> Unit>(callback, message, showSelector) {
                        { _ ->
                            if (!showSelector && message.contentType != MessageType.FATE_JOURNEY) {
                                // Long press is sent only outside selection mode and for types
                                // other than FATE_JOURNEY, as in the other arrangements.
                                callback.call("messageContentLongClick", message)
                            }
                        }
                    }
                ),
            contentAlignment = Alignment.Center
        ) {
            contentLayout()
        }
    }
}

/**
 * A full-width divider, then the localized new-message label, then another divider. The two boxes
 * share weight 1f, so they split the leftover width equally and keep the label centered. The 0.5dp
 * height makes each box a hairline.
 */
@Composable
fun LastReadMessageHint() {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .weight(1f)
                .height(0.5f.dp)
                .background(color999))
        Text(
            text = stringResource(Res.string.new_message_tip),
            color = color999,
            fontSize = 12.sp,
        )
        Box(
            modifier = Modifier
                .weight(1f)
                .height(0.5f.dp)
                .background(color999))
    }
}

/**
 * Preview of a sent message that is still Sending. The third positional argument true turns on
 * showSelector, and isSelected returns true, so the checkbox appears checked.
 */
@Preview
@Composable
private fun PreviewSendTextMemberSaySending() {
    val message = Message(Member(), Member.create("1", 0L, "Angelababy", null, null, "", false)).apply {
        targetType = 0
        createTime = currentTimeMillis()
        contentType = MessageType.TEXT
        direction = MessageDirection.Send
        status = MessageStatus.Sending
    }
    // Only isSelected is overridden, so the default canSelect returns true and the row-wide
    // selection click is active in this preview.
    ConversationMessageSend(
        message = message,
        isTranslucent = false,
        true,
        isSelected = remember { { true } },
        callback = emptyCallback()
    ) {
        TextMessageLayout(
            message,
            modifier = Modifier
                .widthIn(max = 250.dp)
                .clip(RoundedCornerShape(4.dp, 4.dp, 4.dp, 0.dp))
                .background(Color(0xFFFFF4E8))
                .padding(horizontal = 10.dp, vertical = 9.dp),
            color = Color.Black
        )
    }
}

/**
 * Preview of a sent message with SendFailure status. All defaults apply, so no selector is shown
 * and the team title is skipped because targetType is never set here.
 */
@Preview
@Composable
private fun PreviewSendTextSelfSaySendFailure() {
    val message = Message(Member(), Member.create("1", 0L, "Angelababy", null, null, "", false)).apply {
        createTime = currentTimeMillis()
        senderAdmin = 2
        contentType = MessageType.TEXT
        direction = MessageDirection.Send
        status = MessageStatus.SendFailure
    }
    ConversationMessageSend(message = message, isTranslucent = false, callback = emptyCallback()) {
        TextMessageLayout(
            message,
            modifier = Modifier
                .widthIn(max = 250.dp)
                .clip(RoundedCornerShape(4.dp, 4.dp, 4.dp, 0.dp))
                .background(Color(0xFFFFF4E8))
                .padding(horizontal = 10.dp, vertical = 9.dp),
            color = Color.Black
        )
    }
}

/**
 * The black background shows how the received layout looks over a dark backdrop. The third
 * positional argument true turns on showSelector, and isSelected keeps its default of false.
 */
@Preview
@Composable
private fun PreviewReceiveTextMemberSay() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
    ) {
        val message = Message(Member(), Member.create("1", 0L, "Angelababy", null, null, "", false)).apply {
            createTime = currentTimeMillis()
            senderAdmin = 2
            contentType = MessageType.TEXT
            direction = MessageDirection.Receive
            status = MessageStatus.SendSuccess
        }
        ConversationMessageReceive(
            message,
            false,
            true,
            callback = emptyCallback()
        ) {
            TextMessageLayout(
                message,
                modifier = Modifier
                    .widthIn(max = 250.dp)
                    .clip(RoundedCornerShape(4.dp, 4.dp, 4.dp, 0.dp))
                    .background(Color(0xFFFFF4E8))
                    .padding(horizontal = 10.dp, vertical = 9.dp),
                color = Color.Black
            )
        }
    }
}

@Preview
@Composable
private fun PreviewReceiveTextSelfSay() {
    val message = Message(Member(), Member.create("1", 0L, "Angelababy", null, null, "", false)).apply {
        createTime = currentTimeMillis()
        senderAdmin = 2
        contentType = MessageType.TEXT
        direction = MessageDirection.Receive
        status = MessageStatus.SendSuccess
    }
    // The positional false is isTranslucent, and showSelector keeps its default of false, so this
    // is the plain received row.
    ConversationMessageReceive(message, false, callback = emptyCallback()) {
        TextMessageLayout(
            message,
            modifier = Modifier
                .widthIn(max = 250.dp)
                .clip(RoundedCornerShape(4.dp, 4.dp, 4.dp, 0.dp))
                .background(Color(0xFFFFF4E8))
                .padding(horizontal = 10.dp, vertical = 9.dp),
            color = Color.Black
        )
    }
}

/**
 * Preview of the centered layout with selection off. Only direction is set on the message, and the
 * body is a literal Text rather than the message content.
 */
@Preview
@Composable
private fun PreviewReceiveSystem() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.TopStart
    ) {
        val message = Message(Member(), Member.create("1", 0L, "Angelababy", null, null, "", false)).apply {
            direction = MessageDirection.Receive
        }
        ConversationMessageCenter(
            message,
            false,
            callback = emptyCallback()
        ) {
            Text("Angelababy已加入群聊 Test A4c - Text Message 1", color = color999, fontSize = 13.sp)
        }
    }
}

/**
 * Same centered row with selection on and isSelected returning true, to show the checked selector
 * beside the weighted content.
 */
@Preview
@Composable
private fun PreviewReceiveSystemSelected() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.TopStart
    ) {
        val message = Message(Member(), Member.create("1", 0L, "Angelababy", null, null, "", false)).apply {
            direction = MessageDirection.Receive
        }
        ConversationMessageCenter(
            message,
            true,
            canSelect = remember { { true } },
            isSelected = remember { { true } },
            callback = emptyCallback()
        ) {
            Text("Angelababy已加入群聊 Test A4c - Text Message 1", color = color999, fontSize = 13.sp)
        }
    }
}

// In selection mode a click toggles the selection instead of running the command.
private fun Callback.ensureSelectClick(
    showSelector: Boolean,
    command: String,
    data: Any? = null
) {
    if (showSelector) {
        call("messageSelectClick", data)
        return
    }
    call(command, data)
}

/**
 * Holds six ready-made content lambdas. Each builds a TextContent or SystemContent in place and
 * hands it to TextContentLayout, with a Send or Receive direction, or to SystemContentLayout,
 * which is always non-translucent.
 */
@Suppress("SpellCheckingInspection")
object ComposableSingletonsConversationMessageLayout {

    internal val sendTextMemberSaySendingContent: @Composable () -> Unit = {
        val value = TextContent().apply {
            content = "Hello World![\u5FAE\u7B11/]"
        }
        TextContentLayout(
            content = value,
            direction = MessageDirection.Send
        )
    }

    /**
     * This is identical to sendTextSelfSaySendFailureContent's neighbour above: same text and Send direction.
     */
    internal val sendTextSelfSaySendFailureContent: @Composable () -> Unit = {
        val value = TextContent().apply {
            content = "Hello World![\u5FAE\u7B11/]"
        }
        TextContentLayout(
            content = value,
            direction = MessageDirection.Send
        )
    }

    /**
     * This uses the same Receive direction as receiveTextSelfSayContent but a text four times longer.
     */
    internal val receiveTextMemberSayContent: @Composable () -> Unit = {
        val value = TextContent().apply {
            content = "Hello World! Hello World! Hello World! Hello World!"
        }
        TextContentLayout(
            content = value,
            direction = MessageDirection.Receive
        )
    }

    /**
     * The short single-phrase receive sample, rendered with the Receive direction.
     */
    internal val receiveTextSelfSayContent: @Composable () -> Unit = {
        val value = TextContent().apply {
            content = "Hello World!"
        }
        TextContentLayout(
            content = value,
            direction = MessageDirection.Receive
        )
    }

    /**
     * Builds a SystemContent with fixed text; the next lambda, receiveSystemSelectedContent,
     * builds exactly the same content.
     */
    internal val receiveSystemContent: @Composable () -> Unit = {
        val value = SystemContent().apply {
            content = "System message"
        }
        SystemContentLayout(
            content = value,
            isTranslucent = false
        )
    }

    internal val receiveSystemSelectedContent: @Composable () -> Unit = {
        val value = SystemContent().apply {
            content = "System message"
        }
        SystemContentLayout(
            content = value,
            isTranslucent = false
        )
    }
}

/** 预览用的纯文字消息：只显示文字内容。 */
@Composable
private fun TextMessageLayout(message: Message, modifier: Modifier = Modifier, color: Color = Color.Black) {
    // The safe cast returns null for any content that is not a TextContent, and orEmpty turns that
    // into an empty string, so non-text messages show blank text instead of throwing. The font
    // size is fixed at 15sp.
    Text((message.content as? TextContent)?.content.orEmpty(), modifier = modifier, color = color, fontSize = 15.sp)
}
