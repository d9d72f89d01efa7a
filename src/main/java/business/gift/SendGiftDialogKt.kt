package business.gift

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.you_have_become_friends
import business.community.model.SendGiftResult
import business.model.bean.Account
import business.model.bean.Member
import business.model.bean.MsgReply
import business.model.bean.ProductModel
import imlib.IMClient
import imlib.core.database.DispatchOption
import imlib.model.bean.Message
import imlib.model.bean.setExtra
import imlib.model.content.message.GiftContent
import imlib.model.content.message.SystemContent
import imlib.model.enumerate.MessageDirection
import imlib.model.enumerate.MessageStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil
import org.jetbrains.compose.resources.getString

/**
 * Records a gift already sent to the server as a local outgoing message. It also creates the
 * member conversation first if none exists yet.
 */
suspend fun IMClient.sendMemberGift(
    targetAccount: Account, msgSender: Member, msgReply: MsgReply, gift: ProductModel,
    note: String?, giftSourceType: Int, result: SendGiftResult, count: Int
) {
    val target = targetAccount.toMemberSync(false)
    // Member info is fetched on the IO dispatcher. It may be null, and then the conversation extra
    // gets a null value.
    val memberInfo = withContext(Dispatchers.IO) { MemberInfoLoader(targetAccount)() }
    // The block only fills extras while the conversation is being set up. If encoding fails, the
    // failure is logged and "memberInfo" is stored as null.
    val (con, isNew) = getOrCreateMemberConversationSync(target, msgSender) {
        val json = memberInfo?.let {
            try {
                jsonUtil.encodeToString(it)
            } catch (ext: Exception) {
                ext.printStackTrace()
                null
            }
        }
        it.setExtra("memberInfo", json)
    }
    // The friendship tip is added only for a newly created conversation that has a friendship. It
    // is inserted before the gift message, so it comes first.
    if (isNew && con.friendship != null) {
        val tips = getString(Res.string.you_have_become_friends)
        val mockMessage = Message.create(
            0,
            target,
            msgSender,
            0,
            SystemContent.create(tips),
            MessageStatus.SendSuccess,
            MessageDirection.Send
        )
        mockMessageSync(mockMessage)
    }
    val content = GiftContent().apply {
        this.giftId = gift.id
        this.giftName = gift.name
        // A null note becomes an empty greeting.
        this.greeting = note ?: ""
        this.giftIcon = gift.icon
        this.giftVal = gift.price
        this.giftDescription = gift.describe
        this.giftType = gift.type
        // Without giftExtra, the style, effect and animation fields keep GiftContent's defaults.
        gift.giftExtra?.also {
            this.giftStyle = it.style
            this.giftEffect = it.effect
            this.giftAnimation = it.animation
        }
        this.sender = msgSender
        this.targets = listOf(target)
        this.giftSourceType = giftSourceType
        this.hits = result.hits
        this.count = count
        this.showText = result.showText
        this.ext = msgReply.ext
    }
    // The message id comes from the server reply, so the local copy carries the server's id.
    val message = Message.create(
        msgReply.msgId,
        0,
        target,
        msgSender,
        15,
        content,
        MessageStatus.SendSuccess,
        MessageDirection.Send,
    ) {
        this.senderAdmin = msgReply.senderAdmin
        this.senderTitle = msgReply.senderTitle
        this.senderNickname = msgReply.senderNickname
    }
    // Unlike the tip message, this one uses DispatchOption.Now.
    mockMessageSync(message, dispatchOption = DispatchOption.Now)
}
