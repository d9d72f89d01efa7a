/*
 * Fetches online status for a batch of accounts in one request and maps each status onto the ids
 * of that account's member conversations, skipping the current account. The result goes to
 * applyOnlineStatus on the main thread. Failures other than cancellation are logged and leave the
 * page unchanged.
 */
package business.message

import business.account.model.singleton.AccountManager
import business.message.model.bean.UserOnlineStatusBean
import business.model.api.BaseAPI
import imlib.model.bean.Conversation
import imlib.model.enumerate.TargetType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import platform.util.log

suspend fun MessagePageModel.requestOnlineStatus(targetIds: List<String>, conversations: List<Conversation>) {
    // Each id becomes a repeated account_ids query parameter, so two ids give two account_ids
    // entries.
    val api = BaseAPI.path("v1/account/batch_get_account_onlines").apply {
        targetIds.forEach { addQuery("account_ids", it) }
    }
    val result = try {
        HttpManager.parseResult(api.requestAsString(false), false, null) {
            jsonUtil.decodeFromJsonElement(MapSerializer(String.serializer(), UserOnlineStatusBean.serializer()), it)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        log(e)
        null
    }
    // A failed request or absent data returns with no UI update.
    val data = result?.data ?: return
    val tempMap = mutableMapOf<String, UserOnlineStatusBean>()
    data.entries.forEach { entity ->
        if (entity.key != AccountManager.accountId) {
            conversations.filter { it.targetType == TargetType.Member && it.targetId == entity.key }.forEach { temp ->
                tempMap[temp.id] = entity.value
            }
        }
    }
    withContext(Dispatchers.Main) {
        applyOnlineStatus(tempMap)
    }
}
