/*
 * Opens a one-to-one chat with a gift sender. It first fetches the sender's member info card on
 * the IO dispatcher, logging and toasting any failure and continuing with null. It then resolves
 * both members, gets or creates their conversation with that info stored as JSON in the
 * "memberInfo" extra, and navigates to the chat page on the main thread.
 */
package business.me.party

import business.account.model.singleton.AccountManager
import business.me.model.GiftSenderRank
import business.message.conversation.member.MemberIMPage
import business.model.api.BaseAPI
import business.model.bean.MemberInfo
import imlib.IMClient
import imlib.model.bean.IExtras
import imlib.model.bean.setExtra
import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import platform.navigate
import platform.util.log
import platform.util.toast
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.decodeFromJsonElement

/**
 * 打开与送礼用户的 1v1 会话。
 */
class MemberConversationOpener(
    private val detail: GiftSenderRank,
) {

    /**
     * 完整流程：拉 memberInfo → 获取或创建会话并写入 memberInfo → 跳转。
     */
    suspend fun invoke(client: IMClient) {
        // 先拉一份全量 MemberInfo，用于缓存到会话拓展字段；
        // 拉不到不影响主流程，传 null 即可。
        val info: MemberInfo? = withContext(Dispatchers.IO) {
            val builder = BaseAPI.path("v1/account/info_card")
                .addQuery("account_id", detail.account?.id)
            val result = try {
                HttpManager.parseResult(builder.requestAsString(false), false, null) { data ->
                    jsonUtil.decodeFromJsonElement<MemberInfo>(data)
                }
            } catch (e: CancellationException) {
                // Cancellation must be rethrown before the general Exception catch, which would
                // otherwise swallow it and keep the cancelled coroutine running.
                throw e
            } catch (e: Exception) {
                log(e)
                toast(e)
                null
            }
            // Null when the request failed or returned no data.
            result?.data
        }
        // The !! throws if the sender has no account or no member results, so no conversation is
        // created.
        val target = detail.account?.toMemberSync(false)!!
        var myChannel = AccountManager.account.toMemberSync(false)
        val (conversation, _) = client.getOrCreateMemberConversationSync(target, myChannel) { conv ->
            var memberInfoJson: String? = null
            if (info != null) {
                try {
                    memberInfoJson = jsonUtil.encodeToString(info)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            (conv as IExtras).setExtra("memberInfo", memberInfoJson)
        }
        // 跳页
        withContext(Dispatchers.Main) {
            navigate(MemberIMPage(conversation.id))
        }
    }
}
