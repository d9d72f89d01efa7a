/*
 * Stores a blocked flag into the MutableState given as a context parameter.
 */
package business.community

import androidx.compose.runtime.MutableState

context(state: MutableState<Boolean>)
internal suspend fun setBlockedState(blocked: Boolean) {
    with(state) {
        this.value = blocked
    }
}
