/*
 * Calls teamSign for a team id and, on success, shows a toast and sets status to 2.
 */
package business.message.conversation.team

import androidx.compose.runtime.MutableState
import business.model.api.teamSign
import platform.util.toast

suspend fun signTeam(id: String, status: MutableState<Int>) {
    // On failure nothing changes: no toast, and status keeps its value.
    if (teamSign(id)) {
        toast("打卡成功")
        status.value = 2
    }
}
