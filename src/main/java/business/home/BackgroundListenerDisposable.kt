package business.home

import androidx.compose.runtime.DisposableEffectResult
import platform.util.setOnBackgroundListener

private class BackgroundListenerDisposable : DisposableEffectResult {
    override fun dispose() {
        // Clears the background listener so it does not outlive the composition.
        setOnBackgroundListener(null)
    }
}
