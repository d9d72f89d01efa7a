/*
 * Sets the passed Compose state to false, recomposing its readers.
 */
package business.me

import androidx.compose.runtime.MutableState

/**
 * 重置编辑状态
 */
fun resetEditable(editable: MutableState<Boolean>) {
    editable.value = false
}
