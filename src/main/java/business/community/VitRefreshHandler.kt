/*
 * Stores a freshly loaded vit value, marks it as loaded, and then passes the same value to
 * onLoaded, in that order.
 */
package business.community

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal fun handleVitRefresh(
    nextVit: Int,
    onLoaded: (Int) -> Unit,
    vit: MutableIntState,
    vitLoaded: MutableState<Boolean>
) {
    vit.intValue = nextVit
    vitLoaded.value = true
    onLoaded(nextVit)
}
