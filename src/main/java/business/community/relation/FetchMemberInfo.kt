/*
 * Fetches a member's info card by account id, decodes it through MemberInfoDecoder, and returns
 * its data; any failure except coroutine cancellation is logged, toasted and turned into null.
 */
package business.community.relation

import business.model.api.BaseAPI
import business.model.bean.MemberInfo

import java.util.concurrent.CancellationException

import library.extension.requestAsString
import library.http.HttpManager

import platform.util.log
import platform.util.toast

suspend fun fetchMemberInfo(targetId: String): MemberInfo? {
    return try {
        val response = BaseAPI.path("v1/account/info_card")
            .addQuery("account_id", targetId)
            .requestAsString(false)
        val result = HttpManager.parseResult(response, false, null, MemberInfoDecoder)
        result.data
    } catch (error: CancellationException) {
        // Rethrown so that cancellation still stops the caller's coroutine.
        throw error
    } catch (error: Exception) {
        log(error)
        toast(error)
        null
    }
}
