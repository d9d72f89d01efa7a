/*
 * Fetches the target account's info card. It builds a request with the account id as a query,
 * parses the response string with MemberInfoDecoder and returns its data. On any failure other
 * than cancellation it logs the error, shows a toast and returns null.
 */
package business.gift

import business.model.api.BaseAPI
import business.model.bean.Account
import business.model.bean.MemberInfo

import java.util.concurrent.CancellationException

import library.extension.requestAsString
import library.http.HttpManager

import platform.util.log
import platform.util.toast

internal class MemberInfoLoader(private val targetAccount: Account) {
    suspend operator fun invoke(): MemberInfo? {
        val builder =
            BaseAPI
                .path("v1/account/info_card")
                .addQuery("account_id", targetAccount.id)
        return try {
            HttpManager
                .parseResult(builder.requestAsString(), false, null, MemberInfoDecoder)
                ?.data
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            exception.log()
            exception.toast()
            null
        }
    }
}
