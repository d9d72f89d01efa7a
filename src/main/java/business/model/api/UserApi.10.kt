package business.model.api

import business.community.model.SendGiftResult
import business.me.model.TestDetailModel
import business.me.model.TestResult
import business.message.model.bean.RingProduct
import business.vip.model.PayInfo
import kotlinx.serialization.json.add
import kotlinx.serialization.json.addAllStrings
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import library.extension.requestAsListPageResult
import library.extension.requestAsObjectResult
import library.extension.requestAsSuccessResultSafe
import library.request.ListPage
import library.request.Result
import platform.util.log
import platform.util.toast
import java.util.concurrent.CancellationException

object UserApi {

    suspend fun getAllProperty(pageToken: String, pageSize: Int, type: Int): Result<ListPage<RingProduct>> {
        val builder = BaseAPI.path("v1/prop/list_by_type")
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
            .addQuery("prop_type", type)
        return builder.requestAsListPageResult<RingProduct>()
    }

    /**
     * level defaults to 0 and is always sent as series_level.
     */
    suspend fun buyFromMall(productId: String, level: Int = 0): Boolean {
        return BaseAPI.path("v2/prop/buy_from_mall")
            .addBody("product_id", productId)
            .addBody("series_level", level)
            .requestAsSuccessResultSafe()
    }

    suspend fun sendGift(giftId: String,
                         giftSourceType: Int,
                         giftSourceId: String,
                         giftPurpose: Int,
                         amount: Int,
                         senderId: String,
                         receiverIds: List<String>,
                         signature: String,
                         receiverType: Int = 0,
                         useBag: Boolean = false,
                         note: String? = null,
                         bondId: String? = null,
                         asBless: Boolean = false): Result<SendGiftResult> {
        val builder = BaseAPI.path("v1/mall/send_gifts")
        val rawContent = buildJsonObject {
            put("gift_id", giftId)
            put("gift_source_type", giftSourceType)
            put("gift_source_id", giftSourceId)
            put("gift_purpose", giftPurpose)
            put("amount", amount)
            put("sender_id", senderId)
            put("receiver_type", receiverType)
            // An empty receiverIds still sends an empty receiver_ids array.
            put("receiver_ids", buildJsonArray { addAllStrings(receiverIds) })
            put("signature", signature)
            put("use_bag", useBag)
            // greeting is left out entirely when the note is null or empty, so no blank value is
            // ever sent.
            if (!note.isNullOrEmpty()) {
                put("greeting", note)
            }

            // bond_id follows the same rule as greeting: it is only sent when non-empty.
            if (!bondId.isNullOrEmpty()) {
                put("bond_id", bondId)
            }

            // as_bless is only present when true. When false, the key is absent rather than sent
            // as false.
            if (asBless) {
                put("as_bless", asBless)
            }
        }

        return builder.setRawContent(rawContent).requestAsObjectResult<SendGiftResult>()
    }

    suspend fun buy(productId: String, channelId: String, friendIds: List<String>? = null, count: Int): Result<PayInfo> {
        val builder = BaseAPI.path("v1/payment/buy")
        val rawContent = buildJsonObject {
            put("product_id", productId)
            put("channel_id", channelId)
            // friend_ids is always sent. A null list produces an empty array rather than omitting
            // the key.
            put("friend_ids", buildJsonArray {
                friendIds?.forEach { add(it) }
            })
            put("count", count)
        }
        return builder.setRawContent(rawContent).requestAsObjectResult<PayInfo>()
    }

    suspend fun pk(winnerId: String,
                   loserId: String,
                   isLastRound: Boolean): Boolean {
        val builder = BaseAPI.path("v1/meet/pk_winner")
        val rawContent = buildJsonObject {
            put("winner_id", winnerId)
            put("loser_id", loserId)
            put("is_last_round", isLastRound)
        }
        return builder.setRawContent(rawContent).requestAsSuccessResultSafe()
    }

    suspend fun checkBirthday(birthday: Long): Boolean {
        val builder = BaseAPI.path("v1/account/check_birthday")
        val rawContent = buildJsonObject {
            put("birthday", birthday)
        }
        return builder.setRawContent(rawContent).requestAsSuccessResultSafe()
    }

    suspend fun getTestDetail(bankId: String): Result<TestDetailModel> {
        val builder = BaseAPI.path("v1/config/quiz/list_subjects")
            .addQuery("bank_id", bankId)
        return builder.requestAsObjectResult<TestDetailModel>()
    }

    /**
     * The return is null only when the request throws. A request that completes always yields a
     * Result, even if that Result reports a failure.
     */
    suspend fun getTestResult(bankId: String, options: String): Result<TestResult>? {
        val builder = BaseAPI.path("v1/config/quiz/get_answer")
            .addQuery("bank_id", bankId)
            .addQuery("options", options)
        // Failures are logged and shown to the user; null signals the failure to the caller.
        return try {
            builder.requestAsObjectResult<TestResult>()
        } catch (ce: CancellationException) {
            // Cancellation is rethrown so the coroutine stops as it should; the generic catch
            // below would otherwise swallow it and return null.
            throw ce
        } catch (e: Exception) {
            log(e)
            e.toast()
            null
        }
    }

}
