/*
 * Wraps the lucky sheep activity endpoints as suspend functions that build a request from BaseAPI,
 * send it with requestAsString, and pass the raw text to HttpManager.parseResult, whose lambda
 * decodes the data element with jsonUtil into each reply type. Every function returns a Result
 * when no exception is thrown; on any exception other than cancellation it logs the error, shows
 * it as a toast and returns null. The object keeps no state, so the calls are independent and can
 * run in any order. buyTickets, lightPuzzle and exchangeFragment attach a JSON body through
 * setRawContent; those three and reserve pass true to requestAsString, and the others pass false.
 */
package business.activity.luckysheep

import business.model.api.BaseAPI
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import library.request.Result
import platform.util.log
import platform.util.toast

object LuckySheepApi {
  /**
   * Calls the v1 message entry path and decodes a single config object, while messageEntryV2 uses
   * a separate path with a list reply type.
   */
  suspend fun messageEntry(): Result<LuckySheepMessageEntryConfig>? {
    val request = BaseAPI
      .path("v1/activity_lucky_sheep/message_entry")
    return try {
      HttpManager.parseResult(request.requestAsString(false), false, null) { data ->
            jsonUtil.decodeFromJsonElement(LuckySheepMessageEntryConfig.serializer(), data)
          }
    } catch (e: CancellationException) {
      // Cancellation must be rethrown before the generic catch below, which would otherwise turn a
      // cancelled coroutine into a null result plus an error toast.
      throw e
    } catch (e: Exception) {
      // Callers get null here only after the error has already been logged and toasted, so they
      // should treat null as a failure that has already been reported and not show a second
      // message.
      log(e)
      toast(e)
      null
    }
  }

  /**
   * The v2 entry point decodes into a list reply type, so its callers read a different shape from
   * messageEntry even though the error handling is the same.
   */
  suspend fun messageEntryV2(): Result<LuckySheepMessageEntryListReply>? {
    val request = BaseAPI
      .path("v2/activity_lucky_sheep/message_entry")
    return try {
      HttpManager.parseResult(request.requestAsString(false), false, null) { data ->
            jsonUtil.decodeFromJsonElement(LuckySheepMessageEntryListReply.serializer(), data)
          }
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      log(e)
      toast(e)
      null
    }
  }

  /**
   * This is a read with no request body and no parameters, so it can be polled repeatedly.
   */
  suspend fun state(): Result<LuckySheepStateReply>? {
    val request = BaseAPI
      .path("v1/activity_lucky_sheep/state")
    return try {
      HttpManager.parseResult(request.requestAsString(false), false, null) { data ->
            jsonUtil.decodeFromJsonElement(LuckySheepStateReply.serializer(), data)
          }
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      log(e)
      toast(e)
      null
    }
  }

  suspend fun ticketCodes(): Result<LuckySheepTicketCodesReply>? {
    val request = BaseAPI
      .path("v1/activity_lucky_sheep/ticket_codes")
    return try {
      HttpManager.parseResult(request.requestAsString(false), false, null) { data ->
            jsonUtil.decodeFromJsonElement(LuckySheepTicketCodesReply.serializer(), data)
          }
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      log(e)
      toast(e)
      null
    }
  }

  suspend fun buyTickets(quantity: Int): Result<LuckySheepBuyTicketsReply>? {
    val request = BaseAPI
      .path("v1/activity_lucky_sheep/buy_tickets")
      .setRawContent(
        buildJsonObject {
          // Quantity is sent as given, with no check here, so zero or negative values reach the
          // server unchanged.
          put("quantity", quantity)
        }
      )
    return try {
      HttpManager.parseResult(request.requestAsString(true), false, null) { data ->
            jsonUtil.decodeFromJsonElement(LuckySheepBuyTicketsReply.serializer(), data)
          }
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      log(e)
      toast(e)
      null
    }
  }

  suspend fun lightPuzzle(cellIndex: Int): Result<LuckySheepLightPuzzleReply>? {
    val request = BaseAPI
      .path("v1/activity_lucky_sheep/light_puzzle")
      .setRawContent(
        buildJsonObject {
          // Like quantity above, cell_index is not range-checked on the client, so callers must
          // pass a valid cell.
          put("cell_index", cellIndex)
        }
      )
    return try {
      HttpManager.parseResult(request.requestAsString(true), false, null) { data ->
            jsonUtil.decodeFromJsonElement(LuckySheepLightPuzzleReply.serializer(), data)
          }
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      log(e)
      toast(e)
      null
    }
  }

  /**
   * Reserve sends no body but still passes true to requestAsString, the same flag the
   * body-carrying calls use.
   */
  suspend fun reserve(): Result<LuckySheepReserveReply>? {
    val request = BaseAPI
      .path("v1/activity_lucky_sheep/reserve")
    return try {
      HttpManager.parseResult(request.requestAsString(true), false, null) { data ->
            jsonUtil.decodeFromJsonElement(LuckySheepReserveReply.serializer(), data)
          }
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      log(e)
      toast(e)
      null
    }
  }

  /**
   * pastRounds, listRecentBuys and listFragmentExchange are plain reads that differ only in path
   * and reply type.
   */
  suspend fun pastRounds(): Result<LuckySheepPastRoundsReply>? {
    val request = BaseAPI
      .path("v1/activity_lucky_sheep/past_rounds")
    return try {
      HttpManager.parseResult(request.requestAsString(false), false, null) { data ->
            jsonUtil.decodeFromJsonElement(LuckySheepPastRoundsReply.serializer(), data)
          }
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      log(e)
      toast(e)
      null
    }
  }

  suspend fun listRecentBuys(): Result<LuckySheepRecentBuysReply>? {
    val request = BaseAPI
      .path("v1/activity_lucky_sheep/list_recent_buys")
    return try {
      HttpManager.parseResult(request.requestAsString(false), false, null) { data ->
            jsonUtil.decodeFromJsonElement(LuckySheepRecentBuysReply.serializer(), data)
          }
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      log(e)
      toast(e)
      null
    }
  }

  suspend fun listFragmentExchange(): Result<LuckySheepFragmentExchangeListReply>? {
    val request = BaseAPI
      .path("v1/activity_lucky_sheep/fragment/list")
    return try {
      HttpManager.parseResult(request.requestAsString(false), false, null) { data ->
            jsonUtil.decodeFromJsonElement(LuckySheepFragmentExchangeListReply.serializer(), data)
          }
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      log(e)
      toast(e)
      null
    }
  }

  suspend fun exchangeFragment(code: String, expireDays: Int): Result<LuckySheepFragmentExchangeReply>? {
    val request = BaseAPI
      .path("v1/activity_lucky_sheep/fragment/exchange")
      .setRawContent(
        buildJsonObject {
          put("code", code)
          put("expire_days", expireDays)
          // The amount is fixed at 1, so each call exchanges exactly one unit; exchanging several
          // units takes repeated calls.
          put("amount", 1)
        }
      )
    return try {
      HttpManager.parseResult(request.requestAsString(true), false, null) { data ->
            jsonUtil.decodeFromJsonElement(LuckySheepFragmentExchangeReply.serializer(), data)
          }
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      log(e)
      toast(e)
      null
    }
  }

  /**
   * Both query parameters are always added, even when the token is empty; pageSize defaults to 20,
   * and any value a caller passes is forwarded without bounds checking.
   */
  suspend fun listFragmentExchangeLogs(
    pageToken: String = "",
    pageSize: Int = 20
  ): Result<LuckySheepFragmentExchangeLogsReply>? {
    val request = BaseAPI
      .path("v1/activity_lucky_sheep/fragment/exchange_logs")
      .addQuery("page_token", pageToken)
      .addQuery("page_size", pageSize)
    return try {
      HttpManager.parseResult(request.requestAsString(false), false, null) { data ->
            jsonUtil.decodeFromJsonElement(LuckySheepFragmentExchangeLogsReply.serializer(), data)
          }
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      log(e)
      toast(e)
      null
    }
  }
}
