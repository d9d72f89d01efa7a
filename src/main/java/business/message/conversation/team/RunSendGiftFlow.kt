/*
 * Waits briefly, then opens the gift member picker for the team and waits for its result. If the
 * user confirms, it stores the chosen member on the model and opens the send-gift dialog after
 * another pause. The target can be null when no member came back.
 */
package business.message.conversation.team

import business.model.bean.Team
import kotlinx.coroutines.delay
import platform.navigate

suspend fun runSendGiftFlow(team: Team, model: TeamIMPageModel) {
    delay(320)
    val deferred = navigate<Any>(TeamSelectSendGiftPage(team.id))
    val result = deferred.await() as TeamSelectSendGiftResult
    if (!result.confirmed) {
        return
    }

    val target = result.member?.member
    model.giftSendTarget = target
    delay(400)
    model.showSendGiftDialog(target)
}
