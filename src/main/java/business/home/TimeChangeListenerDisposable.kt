/*
 * When the effect is disposed, unregisters its time-change listener from RecordTimeManager and
 * calls setStatusAndNavigationBar(false).
 */
package business.home

import androidx.compose.runtime.DisposableEffectResult
import library.util.RecordTimeManager
import platform.setStatusAndNavigationBar

private class TimeChangeListenerDisposable(private val listener: (Int) -> Unit) : DisposableEffectResult {
    override fun dispose() {
        RecordTimeManager.removeTimeChangeListener(listener)
        setStatusAndNavigationBar(false)
    }
}
