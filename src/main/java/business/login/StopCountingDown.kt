/*
 * Sets the counting-down flag back to false; nothing else changes.
 */
package business.login

import androidx.compose.runtime.MutableState

@Suppress("unused")
fun stopCountingDown(countingDownState: MutableState<Boolean>) {
    countingDownState.value = false
}
