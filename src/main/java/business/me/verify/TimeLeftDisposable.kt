/*
 * When the effect that returned this result is disposed, it calls setStatusAndNavigationBar(false)
 * and sets the given countdown state to 0.
 */
package business.me.verify

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import platform.setStatusAndNavigationBar

private class TimeLeftDisposable(private val timeLeftDelegate: MutableState<Int>) : DisposableEffectResult {
    override fun dispose() {
        setStatusAndNavigationBar(false)
        timeLeftDelegate.value = 0
    }
}
