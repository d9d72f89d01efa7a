/*
 * Fetches profile status snapshots for a batch of accounts and merges them into profileStatusMap,
 * keyed by conversation id. Unlike online status, this updates the map incrementally. A valid
 * snapshot is added or replaced for each member conversation of that account. An account with a
 * missing or invalid snapshot has its member conversations removed.
 */
package business.message

import business.account.model.singleton.AccountManager
import business.me.status.ProfileStatusSnapshot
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

suspend fun MessagePageModel.requestProfileStatus(targetIds: List<String>, conversations: List<Conversation>) {
    val api = BaseAPI.path("v1/account/batch_get_profile_status").apply {
        targetIds.forEach { addQuery("account_ids", it) }
    }
    val result = try {
        HttpManager.parseResult(api.requestAsString(false), false, null) {
            jsonUtil.decodeFromJsonElement(MapSerializer(String.serializer(), ProfileStatusSnapshot.serializer()), it)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        log(e)
        null
    }
    val data = result?.data ?: return

    val tempMap = mutableMapOf<String, ProfileStatusSnapshot>()
    val removeConversationIds = mutableListOf<String>()
    // Loops over the requested ids, not the response, so an id absent from the response still
    // leads to removal.
    targetIds.filter { it != AccountManager.accountId }.forEach { targetId ->
        val snapshot = data[targetId]?.takeIf { it.isValid() }
        conversations.filter { it.targetType == TargetType.Member && it.targetId == targetId }.forEach { conversation ->
            if (snapshot == null) removeConversationIds += conversation.id else tempMap[conversation.id] = snapshot
        }
    }

    // The map is changed only on the main thread, with puts before removals.
    withContext(Dispatchers.Main) {
        profileStatusMap.putAll(tempMap)
        removeConversationIds.forEach { profileStatusMap.remove(it) }
    }
}
