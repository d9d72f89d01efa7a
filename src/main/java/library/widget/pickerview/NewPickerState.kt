/*
 * Holds a picker's selected string pair in Compose state so readers recompose on change;
 * rememberNewPickerState keeps one instance per composition position.
 */
@file:JvmName("NewPickerStateKt")

package library.widget.pickerview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

class NewPickerState{
    var selectedItem by mutableStateOf("0" to "")
}

@Composable
fun rememberNewPickerState(): NewPickerState {
    return remember { NewPickerState() }
}
