/*
 * Clears the start-in-flight flag and records the match as successful through applyMatchSuccess;
 * unlike the leave variant, it leaves any polling job untouched.
 */
package business.message.conversation.tavern

import androidx.compose.runtime.MutableState
import business.model.bean.AccountDetail

internal class TavernStartMatchApply(
    private val model: TavernPageModel,
    private val targetAccount: AccountDetail?,
    private val matchStartTimeState: MutableState<Long>
) {
    suspend operator fun invoke() {
        model.matchStartInFlight = false
        applyMatchSuccess(
            model = model,
            matchStartTimeState = matchStartTimeState,
            targetAccount = targetAccount
        )
    }
}
