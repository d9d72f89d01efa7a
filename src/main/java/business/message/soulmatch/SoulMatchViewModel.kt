/*
 * Runs the soul match page: loading the match quota, polling for a partner, and opening a chat
 * with the match. onLaunch fills curFreeCount and accountCoin from the limit endpoint.
 * loopReqMatch repeats that check, and if free uses or coins allow it, polls the match endpoint
 * every MATCH_REQ_DELAY until an account comes back. toConversation then creates a conversation
 * flagged with soulMatchFlag and passes its id to the caller's callback. isRequesting blocks
 * re-entry and shows the busy state, loopReq controls the poll loop, and loopJob lets a new start
 * cancel the old loop. mapNumber buckets the waiting seconds for the success tracking event.
 */
package business.message.soulmatch

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.im.WelbelioClient
import business.message.model.bean.SoulMatchCountCoinsBean
import business.model.api.BaseAPI
import business.model.bean.AccountDetail
import business.vip.model.CoinBean
import imlib.model.bean.setExtra
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.requestAsString
import library.http.HttpManager
import library.util.mockHelloMessage
import platform.util.currentTimeMillis
import platform.util.log
import platform.util.thinkingTrackDataParam
import platform.util.toast

/**
 * Buckets a second count. 1 to 39 rounds down to a multiple of 5, with anything below 5 giving
 * "5". 40 and above gives "40+", and zero or negative gives "Invalid".
 */
fun mapNumber(input: Long): String {
    return when {
        input in 1..39 -> {
            val numbers = listOf(5L, 10L, 15L, 20L, 25L, 30L, 35L)
            // Example: input 17 gives 15, and input 3 matches nothing and falls back to 5.
            val largestNumberLessThanOrEqual = numbers.lastOrNull { it <= input } ?: 5L
            largestNumberLessThanOrEqual.toString()
        }

        input >= 40L -> "40+"
        else -> "Invalid"
    }
}

class SoulMatchViewModel : ViewModel() {

    companion object {
        /**
         * 6000 ms wait between match polls while no partner has been returned.
         */
        const val MATCH_REQ_DELAY = 6 * 1000L
    }

    //<editor-fold desc="请求部分">
    @Volatile
    var loopReq = false

    /**
     * Holds the running match loop so that the next start cancels it and waits for it to finish
     * before launching another.
     */
    @Volatile
    var loopJob: Job? = null

    //匹配次数与咩币数据
    var matchCountCoins: SoulMatchCountCoinsBean? = null

    /**
     * toConversation returns early while this is false, so a match found after the page is gone
     * opens no chat.
     */
    @Volatile
    var pageLive = false

    /**
     * Set when polling starts. toConversation subtracts it from the current time to get
     * waiting_time.
     */
    var startTime = 0L //单次匹配开始时的时间戳

    //剩余的免费次数
    var curFreeCount by mutableStateOf(3)

    //当前用户的咩币数, 剩余免费次数大于0的时候不会使用
    var accountCoin: CoinBean? by mutableStateOf(null)

    /**
     * Set true before the loop starts. It is reset on Main when the loop ends, when the quota
     * check fails, or in the exception handler.
     */
    var isRequesting by mutableStateOf(false)

    /**
     * 进入星灵匹配页面时的资源数据请求
     */
    fun onLaunch() {
        // The token query is reset on every launch and on every new match start.
        token = ""
        viewModelScope.launch(Dispatchers.IO) {
            val builder = BaseAPI.path("v1/relation/chat/constellation_match/limit")
            val result = try {
                HttpManager.parseResult(builder.requestAsString(false), false, null, LaunchCountCoinsDecoder)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                log(e)
                toast(e)
                null
            }
            val data = result?.data
            // Only a decoded response updates the counts; after a failure the previous values
            // remain.
            if (data != null) {
                matchCountCoins = data
                // A missing remainApplyCount counts as no free matches left.
                curFreeCount = matchCountCoins?.remainApplyCount ?: 0
                accountCoin = matchCountCoins?.accountCoin //可能是null
            }
        }
    }

    private var token = ""

    //点击匹配时的动作
    fun loopReqMatch(callback: (String) -> Unit) {
        // Clicks are ignored while a match is already running.
        if (isRequesting) return
        token = ""
        thinkingTrackDataParam("connect_matching", null)
        viewModelScope.launch {
            loopJob?.cancelAndJoin()
            // Catches failures that are not cancellation. It stops the loop and clears
            // isRequesting on Main so the button becomes usable again.
            val handler = CoroutineExceptionHandler { _, e ->
                loopReq = false
                viewModelScope.launch(Dispatchers.Main) { isRequesting = false }
                log(e)
            }
            isRequesting = true
            loopJob = viewModelScope.launch(Dispatchers.IO + handler) {
                //是否还有免费次数或足够的咩币
                var enable = false
                withContext(Dispatchers.IO) {
                    val builder = BaseAPI.path("v1/relation/chat/constellation_match/limit")
                    val result = try {
                        HttpManager.parseResult(builder.requestAsString(false), false, null, CountCoinsDecoder)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        log(e)
                        toast(e)
                        null
                    }
                    // If the limit request fails, enable stays false and no polling starts.
                    val data = result?.data ?: return@withContext
                    matchCountCoins = data
                    curFreeCount = matchCountCoins?.remainApplyCount ?: 0
                    accountCoin = matchCountCoins?.accountCoin //可能是null
                    // Coins matter only when no free uses remain. Example: with 0 free uses, 8
                    // coins and a price of 10, the match is blocked; with 10 coins it proceeds. A
                    // missing price counts as 0.
                    if (curFreeCount <= 0) {
                        val curCoin = accountCoin?.totalCoin ?: 0
                        if (curCoin < (matchCountCoins?.payingPrice ?: 0)) {
                            toast("没有足够的咩币和免费次数了")
                            enable = false
                            return@withContext
                        }
                    }
                    //付费使用, 上报咩币消耗
                    if (curFreeCount <= 0) {
                        thinkingTrackDataParam(
                            "revenue_generated_mb",
                            mapOf(
                                "disburse_mb_type" to "灵犀匹配",
                                "disburse_mb_amount" to (matchCountCoins?.payingPrice ?: 0),
                                "disburse_mb_props_name" to "灵犀匹配"
                            )
                        )
                    }
                    enable = true
                }
                // The quota check failed, so only the busy flag is reset.
                if (!enable) {
                    withContext(Dispatchers.Main) { isRequesting = false }
                    return@launch
                }
                loopReq = true
                //开始计时
                startTime = currentTimeMillis()
                // Each round either returns a partner, or logs and toasts an error or an empty
                // result, then waits MATCH_REQ_DELAY. Errors do not end the loop.
                while (loopReq) {
                    val builder = BaseAPI.path("v1/relation/chat/match")
                        .addQuery("token", token)
                    val result = try {
                        HttpManager.parseResult(builder.requestAsString(false), false, null, AccountDetailDecoder)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        log(e)
                        toast(e)
                        null
                    }
                    val target = result?.data
                    if (target != null) {
                        //匹配成功
                        loopReq = false
                        // loopReq is cleared before the handoff so the loop cannot poll again.
                        toConversation(target, callback)
                        break
                    }
                    delay(MATCH_REQ_DELAY)
                }
                withContext(Dispatchers.Main) { isRequesting = false }
            }
        }
    }

    private suspend fun toConversation(target: AccountDetail?, callback: (String) -> Unit) {
        // Returns silently for an empty id or a page that is no longer live, so the callback never
        // runs. The loop still clears isRequesting afterwards.
        if (target == null || target.id.isEmpty() || !pageLive) return
        thinkingTrackDataParam(
            "connect_matching_success",
            mapOf(
                "is_pay" to if (curFreeCount > 0) "不是付费" else "是付费",
                "waiting_time" to mapNumber((currentTimeMillis() - startTime) / 1000)
            )
        )
        toast("匹配成功")
        withContext(Dispatchers.Main) {
            WelbelioClient.work {
                val target = target.toMemberSync()
                val detail = AccountManager.account.toMemberSync(false)
                // The created conversation is tagged with soulMatchFlag 1 in its extra data.
                val pair = getOrCreateMemberConversationSync(target, detail) {
                    it.setExtra("soulMatchFlag", 1)
                }
                mockHelloMessage(viewModelScope, detail, target)
                withContext(Dispatchers.Main) {
                    delay(100)
                    // The callback receives the id of the first element of the returned pair.
                    callback(pair.first.id)
                }
            }
        }
    }
    //</editor-fold>
}
