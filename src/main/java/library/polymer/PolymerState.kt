package library.polymer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable

@Composable
fun rememberPolymerState(
    refreshEnabled: Boolean = true,
    loadEnabled: Boolean = true,
    fillAction: PolymerState.() -> Unit = {},
): PolymerState {
    // Rebuilt whenever any argument changes identity, so an unstable fillAction lambda recreates
    // this on every recomposition.
    val init = remember(refreshEnabled, loadEnabled, fillAction) {
        fun (): PolymerState {
            val state = PolymerState(refreshEnabled, loadEnabled)
            state.fillAction()
            return state
        }
    }
    // init runs only when nothing was restored, so fillAction is skipped after a restore.
    return rememberSaveable(saver = PolymerState.Saver, init = init)
}
