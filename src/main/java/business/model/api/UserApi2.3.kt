package business.model.api

import business.community.model.AccountMsgComment
import business.community.model.AccountMsgItemBean
import business.community.model.MarketProduct
import business.community.model.SendMallPropGiftReply
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import library.extension.requestAsListPageResultSafe
import library.extension.requestAsObjectResult
import library.extension.requestAsObjectResultSafe
import library.extension.requestAsSuccessResultSafe

suspend fun getMallProductList(
    productType: Int,
    sourceType: Int,
    pageToken: String,
    pageSize: Int = 20,
    sortType: Int = 0,
    genderType: Int? = null,
    level: Int = 0,
    isCp: Boolean = false,
    sourceTypes: List<Int>? = null
) = BaseAPI.path("v2/mall/list_prop_products")
    .addQuery("prop_type", productType)
    .addQuery("source_type", sourceType)
    .addQuery("sort_type", sortType)
    .addQuery("page_token", pageToken)
    .addQuery("page_size", pageSize)
    .apply {
        // Each entry adds its own repeated source_types parameter next to the single source_type.
        // A null or empty list adds none.
        addQueriesCombined("source_types", sourceTypes?.map { it.toString() }, "&source_types=")
        // Gender filter only applies outside of CP products
        if (isCp.not() && genderType != null && genderType > 0) {
            addQuery("gender_type", genderType)
        }
        // Level zero or below sends no level parameter.
        if (level > 0) {
            addQuery("level", level)
        }
        // is_cp is sent only when true. For non-CP requests the key is left out rather than sent
        // as false.
        if (isCp) {
            addQuery("is_cp", true)
        }
    }
    .requestAsListPageResultSafe<MarketProduct>()

suspend fun sendMallPropGift(
    productId: String,
    senderId: String,
    receiverIds: List<String>,
    signature: String?,
    fromBag: Boolean = false,
    purchaseChannel: String? = null
) = BaseAPI.path("v1/mall/send_prop_gift")
    .setRawContent(buildJsonObject {
        put("product_id", productId)
        put("sender_id", senderId)
        // An empty receiver list is sent as an empty array, not omitted.
        put("receiver_ids", buildJsonArray {
            receiverIds.forEach {
                add(it)
            }
        })
        // A null signature is still written, as a JSON null, so the key is always present.
        put("signature", signature)
        put("from_bag", fromBag)
        // Unlike signature, a null or blank channel leaves the key out entirely.
        if (!purchaseChannel.isNullOrBlank()) {
            put("purchase_channel", purchaseChannel)
        }
    })
    .requestAsObjectResult<SendMallPropGiftReply>()

suspend fun getAccountMsgList(
    accountId: String,
    pageToken: String,
    pageSize: Int
) = BaseAPI.path("v1/account_msg/list")
    .addQuery("account_id", accountId)
    .addQuery("page_token", pageToken)
    .addQuery("page_size", pageSize)
    .requestAsObjectResultSafe<AccountMsgItemBean>()

// 发布信息
suspend fun createAccountMsg(
    accountId: String,
    content: String,
    isPrivate: Boolean,
    isAnonymous: Boolean
) = BaseAPI.path("v1/account_msg/create")
    .addBody("account_id", accountId)
    .addBody("msg_content", content)
    .addBody("is_private", isPrivate)
    .addBody("is_anonymous", isAnonymous)
    .requestAsSuccessResultSafe()

suspend fun deleteAccountMsg(msgId: String) = BaseAPI.path("v1/account_msg/delete")
    .addBody("msg_id", msgId)
    .requestAsSuccessResultSafe()

suspend fun blockMsgAccount(accountId: String, cancel: Boolean) = BaseAPI.path("v1/account_msg/change_black")
    .addBody("account_id", accountId)
    .addBody("cancel", cancel)
    .requestAsSuccessResultSafe()

suspend fun setMsgPrivate(msgId: String, cancel: Boolean) = BaseAPI.path("v1/account_msg/change_private")
    .addBody("msg_id", msgId)
    .addBody("cancel", cancel)
    .requestAsSuccessResultSafe()

suspend fun createMsgComment(msgId: String, content: String) = BaseAPI.path("v1/account_msg_comment/create")
    .addBody("msg_id", msgId)
    .addBody("content", content)
    .requestAsObjectResultSafe<AccountMsgComment>()

suspend fun deleteMsgComment(id: String) = BaseAPI.path("v1/account_msg_comment/delete")
    .addBody("comment_id", id)
    .requestAsSuccessResultSafe()
