/*
 * Records tracking for a gift sent on a question, reports the conversation member id to the
 * caller, and then, if the send result carries a reply message, adds a gift message to the
 * conversation with that account. The IM steps run inside WelbelioClient.work. Member info is
 * fetched on IO, and the conversation is fetched or created with that info stored as an extra. The
 * gift message is built with the reply's id and sender fields. The conversation is then shown on
 * the main dispatcher.
 */
package business.find

import business.account.model.singleton.AccountManager
import business.community.model.SendGiftResult
import business.community.relation.fetchMemberInfo
import business.im.WelbelioClient
import business.model.bean.Account
import business.model.bean.MemberInfo
import business.model.bean.ProductModel

import imlib.model.bean.Conversation
import imlib.model.bean.Message
import imlib.model.bean.setExtra
import imlib.model.content.MessageType
import imlib.model.content.message.GiftContent
import imlib.model.enumerate.MessageDirection
import imlib.model.enumerate.MessageStatus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString

import library.extension.jsonUtil
import library.request.Result

/**
 * 提问送礼成功后埋点，并在会话中插入礼物消息
 */
internal fun sendQuestionGiftWithTracking(
    gift: ProductModel,
    sourceType: String,
    questionId: String?,
    account: Account?,
    onSendGift: ((String) -> Unit)?,
    sendGift: Result<SendGiftResult>?,
    note: String
) {
    trackMiexingSendGift(gift.price, sourceType)
    // Missing question or account ids are tracked as empty strings.
    trackSheepStarChatInitiate(questionId ?: "", account?.id ?: "", gift.price, sourceType)
    onSendGift?.invoke(
        Conversation.makeMemberId(account?.id ?: "", AccountManager.accountId)
    )
    // Without a reply message no gift message is created, though tracking and the callback have
    // already run.
    val msgReply = sendGift?.data?.msgReply ?: return
    WelbelioClient.work { client ->
        val memberInfo = withContext(Dispatchers.IO) { account?.let { fetchMemberInfo(it.id) } }
        // A null account ends the work block here, so no conversation or message is created.
        val accountMember = account?.toMemberSync(false) ?: return@work
        val profile = AccountManager.account.toMemberSync(false)
        val (conversation) = client.getOrCreateMemberConversationSync(
            accountMember,
            profile,
        ) {
            it.setExtra(
                "memberInfo",
                try {
                    // A serialization failure stores a null extra instead of aborting the
                    // conversation setup.
                    memberInfo?.let { jsonUtil.encodeToString<MemberInfo>(it) }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            )
        }
        val message = Message.create(
            msgReply.msgId,
            0,
            accountMember,
            profile,
            MessageType.GIFT,
            GiftContent().apply {
                giftId = gift.id
                giftName = gift.name
                greeting = note
                giftIcon = gift.icon
                giftVal = gift.price
                giftDescription = gift.describe
                giftType = gift.type
                gift.giftExtra?.let {
                    giftStyle = it.style
                    giftEffect = it.effect
                    giftAnimation = it.animation
                }
                sender = profile
                targets = listOf(accountMember)
                giftSourceType = 7
                // Hits default to 0 when the send result lacks them, and count is always 1.
                hits = sendGift?.data?.hits ?: 0
                count = 1
                showText = sendGift?.data?.showText
                ext = msgReply.ext
            },
            MessageStatus.SendSuccess,
            MessageDirection.Send,
        ) {
            senderAdmin = msgReply.senderAdmin
            senderTitle = msgReply.senderTitle
            senderNickname = msgReply.senderNickname
        }
        client.mockMessageSync(message)
        // The conversation is shown on the main dispatcher only after the message has been passed
        // to mockMessageSync.
        withContext(Dispatchers.Main) {
            showGiftConversation(conversation)
        }
    }
}
