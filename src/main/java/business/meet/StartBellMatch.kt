/*
 * Sends one recommend_ticker request when the meet bell is open. The reply is not read and errors
 * show no toast, because the match itself arrives later as a notification. Each call launches on a
 * new MainScope, using the IO dispatcher.
 */
package business.meet

import business.model.api.BaseAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import library.extension.requestAsSuccessResultSafe

/**
 * 遇见铃：铃声开启时向服务端请求一次推荐匹配（首页每满一分钟、每日首次登录时调用）。
 * 匹配结果以遇见铃通知（MeetBellContent）到达，由首页弹出确认卡片。
 * 目标性别取约玩页保存的选择（1 或 2），未选时为 2，与 [MeetBellViewModel.useMatchCard] 相同。
 */
fun startBellMatch() {
    if (!readMeetBellOpenStatus()) return
    MainScope().launch(Dispatchers.IO) {
        val gender = readMeetBellGender().takeIf { it == 1 || it == 2 } ?: 2
        BaseAPI.path("v1/meet/recommend_ticker")
            .addQuery("target_gender", gender)
            .requestAsSuccessResultSafe(toastError = false)
    }
}
