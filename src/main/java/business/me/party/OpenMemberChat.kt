/*
 * Opens a one-to-one chat with a member from the gift-sender ranking. It fetches the member's info
 * card over HTTP on the IO dispatcher, then gets or creates the conversation, passing a block that
 * sets the info as JSON under the "memberInfo" extra. Finally it navigates to the chat page on the
 * main dispatcher. If the fetch fails, the chat still opens, with a null memberInfo passed to
 * setExtra.
 */
package business.me.party

import business.account.model.singleton.AccountManager
import business.me.model.GiftSenderRank
import business.message.conversation.member.MemberIMPage
import business.model.api.BaseAPI
import business.model.bean.MemberInfo
import imlib.IMClient
import imlib.model.bean.setExtra
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import platform.navigate
import platform.util.log
import platform.util.toast

suspend fun IMClient.openMemberChat(rank: GiftSenderRank, showGift: Boolean) {
    val memberInfo: MemberInfo? = withContext(Dispatchers.IO) {
        val result = try {
            val request = BaseAPI.path("v1/account/info_card")
                .addQuery("account_id", rank.account?.id)
            HttpManager.parseResult(request.requestAsString(false), false, null) {
                jsonUtil.decodeFromJsonElement<MemberInfo>(it)
            }
        } catch (e: CancellationException) {
            // Rethrowing cancellation lets the coroutine stop. Other failures are logged and
            // toasted, and they leave the info null.
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
            null
        }
        result?.data
    }

    // Requires rank.account. A missing account throws here, after the info request has already
    // run.
    val member = rank.account?.toMemberSync(false)!!
    val conversation = getOrCreateMemberConversationSync(member, AccountManager.account.toMemberSync(false)) {
        it.setExtra("memberInfo", memberInfo?.let { info ->
            try {
                jsonUtil.encodeToString(info)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        })
    }.first
    withContext(Dispatchers.Main) {
        navigate(MemberIMPage(conversationId = conversation.id, showGift = showGift))
    }
}
