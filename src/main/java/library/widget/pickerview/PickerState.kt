/*
 * Holds a generic picker selection in Compose state, created once per composition position by
 * rememberPickerState.
 */
@file:JvmName("PickerStateKt")

package library.widget.pickerview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

class PickerState<T>(defaultValue: T){
    var selectedItem by mutableStateOf(defaultValue)
}

@Composable
fun <T> rememberPickerState(defaultValue: T): PickerState<T> {
    // remember has no keys, so later defaultValue arguments never reset selectedItem.
    return remember { PickerState(defaultValue) }
}
