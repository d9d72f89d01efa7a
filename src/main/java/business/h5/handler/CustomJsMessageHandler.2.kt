package business.h5.handler

import business.community.model.MarketProduct
import business.model.bean.ProductModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import library.extension.jsonUtil
import library.request.ResultException
import library.thirdparty.social.SocialPlatform
import library.widget.webview.WebViewNavigator
import platform.util.defaultPayChannels
import platform.util.doPay
import platform.util.thinkingTrackDataParam

private val GAME_TASK_SHARE_CONTENTS = listOf(
    "游戏赛季全新开启!我在派对房里等你",
    "冲段位登全服榜单,速来和我一起上分!",
    "派对房小游戏等你来玩",
    "求对手,来对战上分!",
    "目前连胜还没断,有没有高手来派对房打破我的记录?"
)

/** 读取 shareTarget（或 share_target），不在 0..2 时返回 1。 */
private fun parseShareTarget(params: Map<String, String>?): Int {
    val raw = params?.get("shareTarget")
        ?: params?.get("share_target")
    val n = raw?.toIntOrNull()
    if (n == null || n !in 0..2) return 1
    return n
}

private fun formatShareCallback(platform: SocialPlatform): String {
    return Json.encodeToString(
        ShareCallbackResult("success", platform.code)
    )
}

private fun formatBuyProductCallback(code: Int, throwable: Throwable?): String {
    if (code == 1) {
        return "1"
    }

    val message =
        if (throwable is ResultException) {
            throwable.errorMessage?.ifBlank { null } ?: (throwable.message ?: "")
        } else {
            when {
                throwable == null && code == 3 -> "用户取消"
                throwable == null -> "支付失败"
                else -> (throwable.message ?: "")
            }

        }

    return Json.encodeToString(
        BuyProductResult(code, message)
    )
}

private fun Map<String, String>?.parseTruthy(key: String): Boolean {
    val raw = this?.get(key)?.trim()?.lowercase() ?: return false
    return raw == "true" || raw == "1" || raw == "yes"
}

/** 依次检查 [keys]，都没有值或值无法识别时返回 [defaultInclude]。 */
private fun Map<String, String>?.parseBoolean(
    keys: Array<String>,
    defaultInclude: Boolean
): Boolean {
    for (key in keys) {
        val raw = this?.get(key)?.trim()?.lowercase() ?: continue
        if (raw.isEmpty()) continue
        return when (raw) {
            "0", "false", "no" -> false
            "1", "true", "yes" -> true
            else -> defaultInclude
        }
    }
    return defaultInclude
}

private fun applyMallGiftSalePrice(product: MarketProduct, params: Map<String, String>?) {
    val raw = params?.get("sale_price") ?: params?.get("salePrice") ?: return
    val n = raw.toIntOrNull() ?: return
    if (n >= 0) product.price = n
}

/** 单聊 friend_id；群聊 JSON 数组 friend_ids。 */
fun parseBuyProductFriendIds(params: Map<String, String>?): List<String>? {
    val friendIdsJson = params?.get("friend_ids")
    val fromArray =
        if (!friendIdsJson.isNullOrEmpty()) {
            try {
                jsonUtil.decodeFromString<List<String>>(friendIdsJson)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }?.mapNotNull { it.trim().takeIf { t -> t.isNotEmpty() } }
    if (!fromArray.isNullOrEmpty()) return fromArray

    return params?.get("friend_id")?.trim()?.takeIf { it.isNotEmpty() }?.let { listOf(it) }
}

fun webViewBuyProduct(
    navigator: WebViewNavigator?,
    productModel: ProductModel,
    payApproach:Int=0,
    friendIds: List<String>? = null,
    callback: (String) -> Unit,
) {
    val scope = navigator?.coroutineScope
    if (scope == null) {
        callback(formatBuyProductCallback(2, null))
        return
    }
    scope.launch(Dispatchers.IO) {
        val channelId = defaultPayChannels()[payApproach].first
        thinkingTrackDataParam(
            "buy_gift_package",
            mapOf(
                "level" to "${productModel.price}元"
            )
        )
        doPay(
            product = productModel,
            payChannelId = channelId,
            messageTo = friendIds,
            productName = productModel.name ,
        ) { code, error, session ->
            scope.launch {
                withContext(Dispatchers.Main) {
                    callback(formatBuyProductCallback(code, error))
                }
            }
        }
    }
}
