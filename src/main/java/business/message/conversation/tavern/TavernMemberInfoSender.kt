/*
 * Fetches the model account's info card on the IO dispatcher, then gets or creates a member
 * conversation between that account and the signed-in user, storing the card as JSON in the
 * conversation's memberInfo extra, and opens the tavern IM screen on the main dispatcher. A failed
 * fetch is logged and toasted, and the conversation is still opened with a null card.
 */
package business.message.conversation.tavern

import business.account.model.singleton.AccountManager
import business.im.WelbelioClient
import business.model.api.BaseAPI
import imlib.model.bean.IExtras
import imlib.model.bean.setExtra
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import platform.util.log
import platform.util.toast

internal class TavernMemberInfoSender(
    private val model: TavernPageModel,
    private val propMatchType: Int
) {
    suspend operator fun invoke() {
        val memberInfo = withContext(Dispatchers.IO) {
            val builder = BaseAPI
                .path("v1/account/info_card")
                .addQuery("account_id", model.account.id)
            val result = try {
                HttpManager.parseResult(builder.requestAsString(false), false, null, MemberInfoDecoder)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                log(e)
                toast(e)
                null
            }
            result?.data
        }
        val self = model.account.toMemberSync()
        val currUserMember = AccountManager.account.toMemberSync(false)
        // The callback's argument is cast to IExtras; an encoding failure is printed and stores
        // null, so navigation still happens.
        WelbelioClient.work { client ->
            val (conversation, _) = client.getOrCreateMemberConversationSync(self, currUserMember, null, true) {
                (it as IExtras).setExtra("memberInfo", memberInfo?.let { info ->
                    try {
                        jsonUtil.encodeToString(info)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                })
            }
            // Navigation waits until the conversation has been obtained and runs on the main
            // dispatcher.
            withContext(Dispatchers.Main) {
                navigateToTavernIm(conversation, model, propMatchType)
            }
        }
    }
}
