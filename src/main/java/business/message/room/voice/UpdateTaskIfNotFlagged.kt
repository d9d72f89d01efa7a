/*
 * Calls UserApi.updateTask with the fixed arguments 11, 2 and 0, and only when the flag is false.
 */
package business.message.room.voice

import business.model.api.UserApi

/**
 * 未标记时更新任务 11
 */
private suspend fun updateTaskIfNotFlagged(flag: Boolean) {
    if (!flag) {
        UserApi.updateTask(
            11,
            2,
            0,
        )
    }
}
