/*
 * Posts the results of a gift send into a chat room as local messages and holds small helpers for
 * the gift dialog's Compose UI. handleRoomMessage runs inside WelbelioClient.work and builds one
 * GiftContent message per server reply, plus one BlindBoxGiftContent message per blind box reply.
 * The other functions either write a callback value into a Compose state holder, or forward their
 * arguments to a composable with the integer flag argument passed through updateChangedFlags after
 * its lowest bit is set.
 */
package business.gift

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.input.TextFieldValue
import business.community.model.SendGiftResult
import business.im.WelbelioClient
import business.message.room.voice.model.bean.AnchorFansInfo
import business.model.bean.Account
import business.model.bean.ProductModel
import imlib.model.bean.IRoom
import imlib.model.bean.Message
import imlib.model.content.message.BlindBoxGiftContent
import imlib.model.content.message.GiftContent
import imlib.model.enumerate.MessageDirection
import imlib.model.enumerate.MessageStatus
import kotlinx.coroutines.CoroutineScope

// Inserts the sent gifts, and any blind box results, into the room as locally sent messages.
fun handleRoomMessage(
    pairs: List<Pair<SendGiftResult, ProductModel>>,
    targetAccount: Account?,
    targetRoom: IRoom,
    note: String?,
    giftSourceType: Int,
    count: Int,
    msgExtras: Map<String, String>,
) {
    // All pairs are handled inside one client callback, in list order, so messages reach the room
    // in the same order as the pairs.
    WelbelioClient.work { client ->
        for ((result, gift) in pairs) {
            val msgReply = result.msgReply
            // A missing gift reply skips only the gift message; the blind box loop below still
            // runs for this pair.
            if (msgReply != null) {
                val sender = msgReply.sender?.toMemberSync(true)
                // A null targetAccount suppresses every message for every pair, since both loops
                // check it.
                if (targetAccount != null && sender != null) {
                    // The target is converted again for each pair, with false where the sender
                    // uses true.
                    val target = targetAccount.toMemberSync(false)
                    val content = GiftContent()
                    content.giftId = gift.id
                    content.giftName = gift.name
                    // A null note becomes an empty greeting, so the content never carries a null
                    // greeting.
                    content.greeting = note ?: ""
                    content.giftIcon = gift.icon
                    content.giftVal = gift.price
                    content.giftDescription = gift.describe
                    content.giftType = gift.type
                    val giftExtra = gift.giftExtra
                    // Without giftExtra, style, effect and animation keep whatever defaults
                    // GiftContent has.
                    if (giftExtra != null) {
                        content.giftStyle = giftExtra.style
                        content.giftEffect = giftExtra.effect
                        content.giftAnimation = giftExtra.animation
                    }
                    content.sender = sender
                    content.targets = listOf(target)
                    content.giftSourceType = giftSourceType
                    // Hits come from the server result. The count below follows the rule above:
                    // with count -1 and gift.count 10 it is 10; with count 3 it is 3 whatever
                    // gift.count holds.
                    content.hits = result.hits
                    // A negative count means the gift's own count is used
                    content.count = if (count < 0) gift.count else count
                    content.showText = result.showText
                    content.ext = msgReply.ext
                    // The server's msgId is reused, and the message is created as already sent
                    // successfully in the outgoing direction; the block copies the reply's sender
                    // display fields onto it.
                    val message = Message.create(
                        msgReply.msgId, 2, targetRoom, sender, 15, content,
                        MessageStatus.SendSuccess, MessageDirection.Send
                    ) { msg ->
                        msg.senderAdmin = msgReply.senderAdmin
                        msg.senderTitle = msgReply.senderTitle
                        msg.senderNickname = msgReply.senderNickname
                    }
                    // Only gift messages get msgExtras; blind box messages below are posted
                    // without them.
                    message.extras = msgExtras
                    client.mockRoomMessageSync(message)
                }
            }
            // A null list of blind box replies is treated as empty, so nothing is posted for it.
            for (reply in result.blindBoxMsgReplies ?: emptyList()) {
                val sender = reply.sender?.toMemberSync(true)
                if (targetAccount != null && sender != null) {
                    val target = targetAccount.toMemberSync(false)
                    val content = BlindBoxGiftContent()
                    content.sender = sender
                    content.targets = listOf(target)
                    // The text is null when the reply has no extra map or the map lacks that key.
                    content.content = reply.extra?.get("blind_box_text")
                    val message = Message.create(
                        reply.msgId, 2, targetRoom, sender, 27, content,
                        MessageStatus.SendSuccess, MessageDirection.Send
                    ) { msg ->
                        msg.senderAdmin = reply.senderAdmin
                        msg.senderTitle = reply.senderTitle
                        msg.senderNickname = reply.senderNickname
                    }
                    client.mockRoomMessageSync(message)
                }
            }
        }
    }
}

/**
 * Stores the latest coordinates so that code reading this state sees the newest layout position.
 */
private fun SendGiftContent_lambda_14_1_0_3(layoutCoordinates: MutableState<LayoutCoordinates?>, it: LayoutCoordinates) {
    layoutCoordinates.value = it
}

private fun SendGiftContent_lambda_14_1_0_6(layoutCoordinates: MutableState<LayoutCoordinates?>, it: LayoutCoordinates) {
    layoutCoordinates.value = it
}

/**
 * Replaces the whole field value, text and selection together, with what the text field reports.
 */
private fun GiftNoteContent_lambda_2(noteInput: MutableState<TextFieldValue>, it: TextFieldValue) {
    noteInput.value = it
}

/**
 * Reads the state at call time, so each call yields the current angle rather than a captured one.
 */
private fun StaticGiftAnimation_lambda_0(angle: State<Float>) : Float {
    return angle.value
}

/**
 * Overwrites the string state with the new value; there is no check against the old value.
 */
fun H5SendGiftContent_lambda_3(state: MutableState<String>, p1: String) {
    state.value = p1
}

/**
 * Only a non-null AnchorFansInfo can be written here, though the state itself allows null.
 */
private fun RoomSendGiftContent_lambda_8(state: MutableState<AnchorFansInfo?>, it: AnchorFansInfo) {
    state.value = it
}

fun sendGiftLambda(
    parameter: SendGiftModel,
    parameter1: CoroutineScope,
    parameter2: Boolean,
    parameter3: Boolean,
    parameter4: Account?,
    parameter5: Account?,
    parameter6: String,
    parameter7: Int,
    parameter8: String?,
    parameter9: List<Any>,
    parameter10: Boolean,
    parameter11: Boolean,
    parameter12: () -> Unit,
    parameter13: () -> Unit,
    parameter14: (Any?) -> Unit,
    parameter15: (Any?, Any?, Any?, Any?, Any?, Any?) -> Unit,
    parameter16: Boolean,
    parameter17: String
):Unit {
    // All eighteen arguments are passed on unchanged and in the same order.
    return sendGiftContentSendGiftLambda13_3(parameter, parameter1, parameter2, parameter3, parameter4, parameter5, parameter6, parameter7, parameter8, parameter9, parameter10, parameter11, parameter12, parameter13, parameter14, parameter15, parameter16, parameter17)
}

private fun bagFilterMenuWrapper(
    typeName: String,
    subTypeName: String,
    typeId: Int,
    subTypeId: Long,
    onActionSelect: () -> Unit,
    onActionClick: () -> Unit,
    modifier: Modifier,
    i: Int,
    i1: Int,
    composer: Composer
):Unit {
    // The composer moves ahead of the flags; i gets its lowest bit set before updateChangedFlags,
    // while i1 passes through unchanged.
    return BagFilterMenu_hYmLsZ8(typeName, subTypeName, typeId, subTypeId, onActionSelect, onActionClick, modifier, composer, updateChangedFlags(i or 1), i1)
}

private fun bannerSectionWrapper(model: SendGiftModel, function: () -> Unit, i: Int, composer: Composer) {
    // Same flag handling as above, with the composer placed before the flags.
    return BannerSection(model, function, composer, updateChangedFlags(i or 1))
}

private fun bottomControlSectionWrapper(
    enableGoldCoin: (Composer, Int) -> Unit,
    goldCoin: Int,
    onGiftNumChange: (Int) -> Unit,
    onSendClick: () -> Unit,
    sending: Boolean,
    i: Int,
    composer: Composer,
):Unit {
    return BottomControlSection(enableGoldCoin, goldCoin, onGiftNumChange, onSendClick, sending, composer, updateChangedFlags(i or 1))
}

private fun giftAnimationIconWrapper(gift: ProductModel, i: Int, composer: Composer):Unit {
    return GiftAnimationIcon(gift, composer, updateChangedFlags(i or 1))
}

private fun giftNoteContentWrapper(
    receiver: BoxScope,
    receiver1: ProductModel,
    enableInput: (String) -> Unit,
    sending: () -> Unit,
    i: Int,
    composer: Composer
):Unit {
    return GiftNoteContent(receiver, receiver1, enableInput, sending, composer, updateChangedFlags(i or 1))
}

private fun giftNumberControlSectionWrapper(
    giftNum: Int,
    onGiftNumChange: (Int) -> Unit,
    changeGiftSource: Int,
    composer: Composer,
):Unit {
    // The Int named changeGiftSource is what becomes the flag argument here.
    return GiftNumberControlSection(giftNum, onGiftNumChange, composer, updateChangedFlags(changeGiftSource or 1))
}
