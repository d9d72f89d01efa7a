/*
 * Ends the verify-code countdown by delegating to stopCountingDown.
 */
package business.login

import androidx.compose.runtime.MutableState

fun finishCountDown(isCountingDown: MutableState<Boolean>) {
    stopCountingDown(isCountingDown)
}
