package business.community

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import library.request.ResultException
import platform.util.toast
import kotlin.math.min

internal fun handlePolishServerError(
    e: ResultException,
    generating: MutableState<Boolean>,
    vit: MutableIntState,
    scope: CoroutineScope,
    vitLoaded: MutableState<Boolean>
) {
    // Cleared before branching so every error code ends generating.
    generating.value = false
    if (e.errorCode == 30004) {
        // Not enough vit: cap the shown value and reload it from the server
        vit.intValue = min(vit.intValue, 2)
        // The cap only lowers: 5 becomes 2, 1 stays 1.
        refreshVit(scope, vit, vitLoaded)
    } else {
        e.toast()
    }
}
