/*
 * Wraps mall and badge HTTP endpoints as suspend calls. Each builds a request from BaseAPI.path,
 * sends it with requestAsString(false), then passes the text to HttpManager.parseResult with a
 * lambda that decodes the data element into a model through jsonUtil. The object holds no state
 * apart from the product type codes. Three calls catch errors and return null, while the two paged
 * list calls let exceptions reach the caller.
 */
package business.community.model.api

import business.community.model.BadgeContainer
import business.community.model.ExchangeRecordContainer
import business.community.model.MarketProduct
import business.community.model.MyExchangeCoin
import business.model.api.BaseAPI
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import library.request.ListPage
import library.request.Result
import platform.util.log
import platform.util.toast

/**
 * Product type codes. Both bubble constants equal 13, so a comparison cannot tell them apart.
 */
object MallApi {
  /* 勋章带货类型 */
  const val ProductType_Badge = 1
  /* 语音房红包封面 */
  const val ProductType_RedPacketCover = 2
  /* 头像框  */
  const val ProductType_AvatarFrame = 3
  const val ProductType_Avatar = 4
  /* 礼物(背包礼物)类型 */
  const val ProductType_BagGift = 5
  /* 皮肤（聊天室主题）  */
  const val ProductType_Theme = 6
  /* 私密空间背景  */
  const val ProductType_FeedDecorate = 7
  /* 好友匹配底卡 */
  const val ProductType_IntimateDecorate = 8
  const val ProductType_Ring = 9
  /* 语音房气泡  */
  const val ProductType_ChatBubble = 13
  /* 语音房气泡  */
  const val ProductType_VoiceRoomBubble = 13
  /* 私信气泡 */
  const val ProductType_ImChatBubble = 18
  /* 拖尾背光 */
  const val ProductType_TailLight = 14
  /* 声音卡片 */
  const val ProductType_VoicePrint = 15
  /* mic 连接动画 */
  const val ProductType_MicConnect = 16
  /* 用户背景  */
  const val ProductType_HomepageBg = 17
  /* feed 背景  */
  const val ProductType_FeedBg = 19
  /**
   * This code sits far outside the 1 to 19 range used by the other types.
   */
  const val ProductType_RelationGift = 108

  /**
   * Returns null when the request or decoding throws, not a failed Result.
   */
  suspend fun getBadgeWall(accountId: String, trackView: Boolean = false, entrySource: String = ""): Result<BadgeContainer>? {
    val builder = BaseAPI.path("v1/prop/badges_wall")
      .addQuery("account_id", accountId)
    // track_view is sent only as "1" when true and left out otherwise, never as "0".
    if (trackView) {
      builder.addQuery("track_view", "1")
    }
    // An empty entrySource leaves the parameter out of the request.
    if (entrySource.isNotEmpty()) {
      builder.addQuery("entry_source", entrySource)
    }
    try {
      return HttpManager.parseResult(builder.requestAsString(false), false, null) { data: JsonElement ->
        jsonUtil.decodeFromJsonElement<BadgeContainer>(data)
      }
    }
    catch (e: CancellationException) {
      // Cancellation is rethrown so that the generic catch below cannot swallow a cancelled
      // coroutine.
      throw e
    }
    catch (e: Exception) {
      // Any other failure is logged and shown as a toast here, so a caller that gets null should
      // not report the error again.
      e.log()
      e.toast()
      return null
    }
  }

  suspend fun getMyExchangeCoin(): Result<MyExchangeCoin>? {
    val builder = BaseAPI.path("v1/exchange_mall/exchange_coins")
    try {
      return HttpManager.parseResult(builder.requestAsString(false), false, null) { data: JsonElement ->
        jsonUtil.decodeFromJsonElement<MyExchangeCoin>(data)
      }
    }
    catch (e: CancellationException) {
      throw e
    }
    catch (e: Exception) {
      e.log()
      e.toast()
      return null
    }
  }

  /**
   * This call has no try block, so network and decoding exceptions reach the caller. pageToken is
   * sent as is, even when empty.
   */
  suspend fun getExchangeProductList(type: Int, pageToken: String, pageSize: Int = 20): Result<ListPage<MarketProduct>> {
    val builder = BaseAPI.path("v1/exchange_mall/list_exchange_products")
      .addQuery("type", type)
      .addQuery("page_token", pageToken)
      .addQuery("page_size", pageSize)
    return HttpManager.parseResult(builder.requestAsString(false), false, null) { data: JsonElement ->
      jsonUtil.decodeFromJsonElement<ListPage<MarketProduct>>(data)
    }
  }

  /**
   * product_id and amount travel in the body, not the query. The reply decodes into the same
   * MyExchangeCoin model that getMyExchangeCoin returns.
   */
  suspend fun exchangeProduct(id: String, count: Int): Result<MyExchangeCoin>? {
    val builder = BaseAPI.path("v1/exchange_mall/exchange_product")
      .addBody("product_id", id)
      .addBody("amount", count)
    try {
      return HttpManager.parseResult(builder.requestAsString(false), false, null) { data: JsonElement ->
        jsonUtil.decodeFromJsonElement<MyExchangeCoin>(data)
      }
    }
    catch (e: CancellationException) {
      throw e
    }
    catch (e: Exception) {
      e.log()
      e.toast()
      return null
    }
  }

  /**
   * Paged like getExchangeProductList, with a default of 20 entries per page and no error
   * catching.
   */
  suspend fun getExchangeRecords(pageToken: String, pageSize: Int = 20): Result<ExchangeRecordContainer> {
    val builder = BaseAPI.path("v1/exchange_mall/list_exchange_logs")
      .addQuery("page_token", pageToken)
      .addQuery("page_size", pageSize)
    return HttpManager.parseResult(builder.requestAsString(false), false, null) { data: JsonElement ->
      jsonUtil.decodeFromJsonElement<ExchangeRecordContainer>(data)
    }
  }
}
