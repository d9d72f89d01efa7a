/*
 * Requests the account info card from the API, adding the account id as a query parameter, and
 * decodes the response through DecodeMemberInfo.
 */
package business.message.room.voice

import business.model.api.BaseAPI
import business.model.bean.Account
import business.model.bean.MemberInfo
import java.util.concurrent.CancellationException
import library.extension.requestAsString
import library.http.HttpManager
import platform.util.log
import platform.util.toast

// Loads the account's info card; failures are logged and toasted and yield null
internal suspend fun fetchMemberInfo(account: Account): MemberInfo? {
    val result = try {
        val builder = BaseAPI.path("v1/account/info_card")
            .addQuery("account_id", account.id)
        HttpManager.parseResult(builder.requestAsString(false), false, null, DecodeMemberInfo)
    } catch (err: CancellationException) {
        throw err
    } catch (err: Exception) {
        log(err)
        err.toast()
        null
    }
    // Only the decoded data part of the parsed result is returned.
    return result?.data
}
