/*
 * Disposes a Compose effect by setting the model's exitHandled flag to true.
 */
package business.community

import androidx.compose.runtime.DisposableEffectResult

private class ExitHandledDisposable(private val model: SameCityRoamingViewModel) : DisposableEffectResult {
    override fun dispose() {
        model.exitHandled = true
    }
}
