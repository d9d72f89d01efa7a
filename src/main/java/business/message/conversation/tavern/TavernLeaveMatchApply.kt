/*
 * Stops and drops any running match polling job and clears the start-in-flight flag, then records
 * the match as successful through applyMatchSuccess using the given target account and start-time
 * state.
 */
package business.message.conversation.tavern

import androidx.compose.runtime.MutableState
import business.model.bean.AccountDetail

internal class TavernLeaveMatchApply(
    private val model: TavernPageModel,
    private val targetAccount: AccountDetail?,
    private val matchStartTimeState: MutableState<Long>
) {
    suspend operator fun invoke() {
        model.matchPollingJob?.cancel()
        model.matchPollingJob = null
        model.matchStartInFlight = false
        applyMatchSuccess(
            model = model,
            matchStartTimeState = matchStartTimeState,
            targetAccount = targetAccount
        )
    }
}
