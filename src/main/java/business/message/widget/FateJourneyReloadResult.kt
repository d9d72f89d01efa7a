/*
 * Writes a reload response into Compose state, clears loading, then decides whether the paid list
 * is shown.
 */
package business.message.widget

import androidx.compose.runtime.MutableState
import business.message.model.bean.ChatPlayHomeBean
import library.request.Result

/** 处理重新加载结果：落 home；remainCount>0 收起付费引导，否则按 preferPlayType 展开。 */
fun applyReloadResult(
    result: Result<ChatPlayHomeBean>?,
    preferPlayType: Int?,
    home: MutableState<ChatPlayHomeBean?>,
    loading: MutableState<Boolean>,
    showPaidList: MutableState<Boolean>
) {
    home.value = result?.data
    loading.value = false
    // A null result counts as zero remaining: remainCount 2 hides the list, 0 with preferPlayType
    // 3 shows it, and a null or 5 preferPlayType leaves it unchanged.
    if ((result?.data?.remainCount ?: 0) > 0) {
        showPaidList.value = false
    } else if (preferPlayType in 1..4) {
        showPaidList.value = true
    }
}
