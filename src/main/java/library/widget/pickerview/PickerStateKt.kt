@file:JvmName("PickerStateKt")

package library.widget.pickerview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun <T> rememberPickerState(defaultValue: T): PickerState<T> {
    // Without keys, a different defaultValue on later recompositions is ignored.
    return remember { PickerState(defaultValue) }
}
