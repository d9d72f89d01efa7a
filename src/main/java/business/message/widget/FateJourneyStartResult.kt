/*
 * Handles a start response after first clearing the starting flag. A session with a non-empty id
 * updates home, sends tracking, shows a toast and calls onStarted. Any other response reloads the
 * sheet with the same states.
 */
package business.message.widget

import androidx.compose.runtime.MutableState
import business.message.ChatPlayTrack
import business.message.model.bean.ChatPlayHomeBean
import business.message.model.bean.ChatPlaySessionBean
import kotlinx.coroutines.CoroutineScope
import library.request.Result
import platform.util.toast

/**
 * 处理启动接口回包；成功则更新 home、埋点并回调，
 * 失败则重新加载。
 */
@Suppress("LongParameterList")
fun applyStartResult(
    result: Result<ChatPlaySessionBean>?,
    homeAfter: ChatPlayHomeBean?,
    remainBefore: Int,
    isFree: Boolean,
    playType: Int,
    price: Int,
    onStarted: (ChatPlaySessionBean, Int, Int, Boolean) -> Unit,
    starting: MutableState<Boolean>,
    home: MutableState<ChatPlayHomeBean?>,
    scope: CoroutineScope,
    friendId: String,
    loading: MutableState<Boolean>,
    preferPlayType: Int?,
    showPaidList: MutableState<Boolean>
) {
    starting.value = false
    val data = result?.data
    if (data != null && data.id.isNotEmpty()) {
        homeAfter?.let { home.value = it }
        // Prefers homeAfter's count; otherwise a free start uses one, so remainBefore 3 gives 2, 0
        // stays 0 after clamping, and a paid start keeps 3.
        val remainCount = homeAfter?.remainCount ?: (remainBefore - (if (isFree) 1 else 0)).coerceAtLeast(0)
        ChatPlayTrack.start(playType, isFree, remainCount)
        if (!isFree) ChatPlayTrack.paySuccess("half_panel", price)
        toast("玩法已开启")
        // The callback gets the session, the remaining count, the challenge count from homeAfter
        // or else the current home, and whether the start was paid.
        onStarted(
            data,
            remainCount,
            (homeAfter ?: home.value)?.challengeCount ?: 0,
            !isFree
        )
    } else {
        reloadFateJourneyPlaySheet(scope, friendId, loading, preferPlayType, home, showPaidList)
    }
}
