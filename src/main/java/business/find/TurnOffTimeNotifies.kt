/*
 * Switches the screen-time, unlock-count and app-time notify flags off locally, without any API
 * call or other flags.
 */
package business.find

import androidx.compose.runtime.MutableState

private suspend fun turnOffTimeNotifies(
    isOpenScreenTimeNotify: MutableState<Boolean>,
    isOpenUnlockCountNotify: MutableState<Boolean>,
    isOpenAppTimeNotify: MutableState<Boolean>
) {
    isOpenScreenTimeNotify.value = false
    isOpenUnlockCountNotify.value = false
    isOpenAppTimeNotify.value = false
}
