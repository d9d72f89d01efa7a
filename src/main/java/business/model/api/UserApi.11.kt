package business.model.api

import business.me.model.TagTabContainer
import business.me.model.TestQueryResult
import business.model.bean.CheckIn
import business.vip.model.CoinBean
import business.vip.model.DiamondBean
import java.util.concurrent.CancellationException
import library.extension.requestAsString
import library.http.HttpManager
import library.request.Result
import platform.util.log
import platform.util.toast

/**
 * A null return from these calls means the request or parsing threw; that failure has already been
 * logged and toasted, so callers need not report it again.
 */
object UserApi {
    suspend fun queryTestResult(
        bankId: String
    ): Result<TestQueryResult>? {
        val requestBuilder = BaseAPI.path("v1/config/quiz/get_account_quiz")
            .addQuery("quiz_bank_id", bankId)
        try {
            val response = requestAsString(requestBuilder, false)

            return HttpManager.parseResult(response, false, null, TestQueryResult.mapper())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()
        }

        return null
    }

    suspend fun getTagTypeList(): Result<TagTabContainer>? {
        val requestBuilder = BaseAPI.path("v1/config/tag/list_types")
        try {
            val response = requestAsString(requestBuilder, false)

            return HttpManager.parseResult(response, false, null, TagTabContainer.mapper())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()
        }

        return null
    }

    suspend fun getCheckInData(): Result<CheckIn>? {
        val requestBuilder = BaseAPI.path("v1/mission/sign")
        return try {
            val response = requestAsString(requestBuilder, false)

            HttpManager.parseResult(response, false, null, CheckIn.mapper())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()

            null
        }
    }

    /**
     * The result is parsed with the same CheckIn mapper as getCheckInData, so callers can handle
     * both results the same way.
     */
    suspend fun checkIn(): Result<CheckIn>? {
        val requestBuilder = BaseAPI.path("v1/mission/sign_in")
        return try {
            // Only this call passes true to requestAsString; every other request here passes
            // false.
            val response = requestAsString(requestBuilder, true)

            HttpManager.parseResult(response, false, null, CheckIn.mapper())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()

            null
        }
    }

    suspend fun getAccountCoin(): Result<CoinBean>? {
        val requestBuilder = BaseAPI.path("v1/payment/get_account_coin")
        return try {
            val response = requestAsString(requestBuilder, false)

            HttpManager.parseResult(response, false, null, CoinBean.mapper())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()

            null
        }
    }

    suspend fun getAccountDiamond(): Result<DiamondBean>? {
        val requestBuilder = BaseAPI.path("v1/payment/get_account_diamond")
        return try {
            val response = requestAsString(requestBuilder, false)

            HttpManager.parseResult(response, false, null, DiamondBean.mapper())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()

            null
        }
    }
}
