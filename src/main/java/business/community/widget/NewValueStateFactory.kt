/*
 * Each invocation builds a new Compose MutableState seeded with the captured value.
 */
package business.community.widget

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class NewValueStateFactory(private val newValue: Any?) : () -> MutableState<Any?> {
    override fun invoke() = mutableStateOf(newValue)
}
