/*
 * Builds a gift message for a team conversation from the server's send result and inserts it
 * locally as an already-sent outgoing message, so it appears without a network send. The recipient
 * account becomes the gift's single target member. Gift fields come from the product, and the
 * message id and sender display details come from the reply.
 */
package business.gift

import business.community.model.SendGiftResult
import business.model.bean.Account
import business.model.bean.Member
import business.model.bean.MsgReply
import business.model.bean.ProductModel
import imlib.IMClient
import imlib.core.database.DispatchOption
import imlib.model.bean.ITeam
import imlib.model.bean.Message
import imlib.model.content.MessageType
import imlib.model.content.message.GiftContent
import imlib.model.enumerate.MessageDirection
import imlib.model.enumerate.MessageStatus

/**
 * 群聊场景下送礼成功后，在本地插入一条礼物消息。
 */
suspend fun IMClient.sendTeamGift(
    targetAccount: Account,
    msgReply: MsgReply,
    targetTeam: ITeam,
    msgSender: Member,
    gift: ProductModel,
    note: String?,
    giftSourceType: Int,
    result: SendGiftResult,
    count: Int
){

    // Converts the recipient account to a member, which becomes the only entry in the gift's
    // target list.
    val member = targetAccount.toMemberSync(false)
    // 1: 群会话，15: 礼物消息
    val message = Message.create(
        msgReply.msgId,
        1,
        targetTeam,
        msgSender,
        MessageType.GIFT,
        GiftContent().also {
            it.giftId = gift.id
            it.giftName = gift.name
            // A null note becomes an empty greeting.
            it.greeting = note ?: ""
            it.giftIcon = gift.icon
            it.giftVal = gift.price
            it.giftDescription = gift.describe
            it.giftType = gift.type
            // Style, effect and animation stay unset when the product carries no extra data.
            gift.giftExtra?.let { extra ->
                it.giftStyle = extra.style
                it.giftEffect = extra.effect
                it.giftAnimation = extra.animation
            }
            it.sender = msgSender
            it.targets = listOf(member)
            it.giftSourceType = giftSourceType
            it.hits = result.hits
            it.count = count
            it.showText = result.showText
            it.ext = msgReply.ext
        },
        MessageStatus.SendSuccess,
        MessageDirection.Send
    ){message ->
        message.senderAdmin = msgReply.senderAdmin
        message.senderTitle = msgReply.senderTitle
        message.senderNickname = msgReply.senderNickname
    }
    // Inserts the built message locally with immediate dispatch instead of sending it.
    mockMessageSync(message, dispatchOption = DispatchOption.Now)
}
