/*
 * Calls teamSign with the conversation's target id and toasts only when it returns true.
 */
package business.message.conversation.team

import business.model.api.teamSign
import platform.util.toast

suspend fun teamSignAction(model: TeamIMPageModel) {
    val targetId = model.conversation?.targetId ?: return
    if (teamSign(targetId)) toast("打卡成功")
}
