package business.me

import business.me.model.FullAttendanceRewardItem
import business.model.api.UserApi
import kotlinx.coroutines.CoroutineScope

/** 拉取全勤奖励列表；请求失败时返回 null。 */
internal suspend fun CoroutineScope.loadFullAttendanceItems(): List<FullAttendanceRewardItem>? {
    // runCatching also catches CancellationException, so a cancelled caller gets null like any
    // failed request.
    val r = runCatching { UserApi.listFullAttendanceRewards() }.getOrNull()
    return r?.data?.items
}
