@file:JvmName("NewPickerStateKt")

package library.widget.pickerview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberNewPickerState(): NewPickerState {
    // One instance survives recomposition, but not configuration change or process death.
    return remember { NewPickerState() }
}
