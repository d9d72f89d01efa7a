package business.me

import business.me.model.FullAttendanceRewardItem
import business.model.api.UserApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/** 拉取全勤奖励列表；请求失败时返回 null。 */
internal suspend fun CoroutineScope.loadFullAttendanceItems(): List<FullAttendanceRewardItem>? {
    // runCatching turns a failed request into null; CancellationException is rethrown so a
    // cancelled caller stops.
    val r = runCatching { UserApi.listFullAttendanceRewards() }
        .onFailure { if (it is CancellationException) throw it }
        .getOrNull()
    return r?.data?.items
}
