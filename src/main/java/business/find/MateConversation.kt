/*
 * Opens a one-to-one chat with a mate. It first fetches the partner's info card on the IO
 * dispatcher, then turns the partner and the current account into members. It gets or creates
 * their conversation with the card attached as JSON, and finally navigates to that conversation on
 * the main thread.
 */
package business.find

import business.account.model.singleton.AccountManager
import business.find.bean.MateBean
import business.message.conversation.member.MemberIMPage
import business.model.api.BaseAPI
import business.model.bean.MemberInfo
import imlib.IMClient
import imlib.model.bean.setExtra
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import platform.navigate
import platform.util.log
import platform.util.toast
import java.util.concurrent.CancellationException

/**
 * 打开 mate 的单聊界面
 */
suspend fun IMClient.openMateConversation(mate: MateBean?) {
    val memberInfo = withContext(Dispatchers.IO) {
        val builder = BaseAPI.path("v1/account/info_card")
            .addQuery("account_id", mate?.partnerAccount?.id)
        try {
            HttpManager.parseResult(builder.requestAsString(false), false, null) {
                jsonUtil.decodeFromJsonElement(MemberInfo.serializer(), it)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            toast(e)
            null
        }?.data
    }
    // A null mate or partner account throws NullPointerException here, and only after the info
    // request has already run.
    val partnerMember = mate?.partnerAccount?.toMemberSync(false)!!
    val selfMember = AccountManager.account.toMemberSync(false)
    val memberConversation =
        getOrCreateMemberConversationSync(partnerMember, selfMember, createAction = { conversation ->
            conversation.setExtra("memberInfo", memberInfo?.let {
                try {
                    jsonUtil.encodeToString(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            })
        }).first
    // Navigation is UI work, so it is switched to the main dispatcher.
    withContext(Dispatchers.Main) { navigate(MemberIMPage(memberConversation.id)) }
}
