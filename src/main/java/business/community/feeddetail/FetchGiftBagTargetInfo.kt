/*
 * Requests a member's info card by account id, decodes the response data into a MemberInfo and
 * returns it, or null when any non-cancellation exception is thrown.
 */
package business.community.feeddetail

import business.model.api.BaseAPI
import business.model.bean.MemberInfo
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import platform.util.log
import platform.util.toast

/**
 * Fetch target member info for the gift send dialog.
 *
 * On failure, log and toast the exception and return null.
 */
internal suspend fun fetchGiftBagTargetInfo(targetId: String): MemberInfo? {
    val result = try {
        val response = BaseAPI.path("v1/account/info_card")
            .addQuery("account_id", targetId)
            .requestAsString(false)
        HttpManager.parseResult(response, false, null) { data: JsonElement ->
            jsonUtil.decodeFromJsonElement(MemberInfo.serializer(), data)
        }
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation propagates instead of being logged and toasted as a
        // failure.
        throw e
    } catch (e: Exception) {
        log(e)
        toast(e)
        null
    }
    // A caught failure leaves result null, so null is returned.
    return result?.data
}
