/*
 * Inserts a locally built gift message into the conversation as a successfully sent outgoing
 * message. It takes the message id, ext and sender display fields from the server reply, the hits
 * and show text from the gift send result, and the gift details from the product. It is marked for
 * immediate dispatch.
 */
package business.message.conversation.member

import business.community.model.SendGiftResult
import business.model.bean.Member
import business.model.bean.MsgReply
import business.model.bean.ProductModel

import imlib.IMClient
import imlib.core.database.DispatchOption
import imlib.model.bean.Message
import imlib.model.content.MessageType
import imlib.model.content.message.GiftContent
import imlib.model.enumerate.MessageDirection
import imlib.model.enumerate.MessageStatus

internal suspend fun MemberIMPageModel.sendGiftMessage(
    client: IMClient,
    msgReply: MsgReply,
    gift: ProductModel,
    result: SendGiftResult,
) {
    // Unless there is a conversation whose target and sender are both Member, nothing is inserted;
    // each check returns silently.
    val conv = conversation ?: return
    val target = conv.target as? Member ?: return
    val sender = conv.sender as? Member ?: return
    client.mockMessageSync(
        Message.create(
            msgReply.msgId,
            0,
            target,
            sender,
            MessageType.GIFT,
            GiftContent().apply {
                // These gift fields are copied straight from the product; the greeting is left
                // empty.
                giftId = gift.id
                giftName = gift.name
                greeting = ""
                giftIcon = gift.icon
                giftVal = gift.price
                giftDescription = gift.describe
                giftType = gift.type
                // Style, effect and animation are set only when the product has gift extra data;
                // otherwise they are not assigned here.
                gift.giftExtra?.let {
                    giftStyle = it.style
                    giftEffect = it.effect
                    giftAnimation = it.animation
                }
                this.sender = sender
                // The single conversation target is the only recipient.
                targets = listOf(target)
                giftSourceType = 3
                hits = result.hits
                // Each message records one gift; the combo count comes from result.hits.
                count = 1
                showText = result.showText
                ext = msgReply.ext
            },
            MessageStatus.SendSuccess,
            MessageDirection.Send,
        ) {
            // Admin flag, title and nickname come from the reply, not from the sender Member.
            senderAdmin = msgReply.senderAdmin
            senderTitle = msgReply.senderTitle
            senderNickname = msgReply.senderNickname
        },
        dispatchOption = DispatchOption.Now,
    )
}
