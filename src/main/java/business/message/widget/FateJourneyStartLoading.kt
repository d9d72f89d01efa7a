/*
 * Sets the starting flag to true; applyStartResult clears it again.
 */
package business.message.widget

import androidx.compose.runtime.MutableState

/** 启动前置 starting 标记。 */
fun startStartingFlag(starting: MutableState<Boolean>) {
    starting.value = true
}
