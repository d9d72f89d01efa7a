/*
 * Clears the generating flag once a polish request finishes.
 */
package business.community

import androidx.compose.runtime.MutableState

internal fun handlePolishFinish(generating: MutableState<Boolean>) {
    generating.value = false
}
