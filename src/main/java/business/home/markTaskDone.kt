/*
 * Marks a task done by setting model and Compose state to 2.
 */
package business.home

import androidx.compose.runtime.MutableState
import business.model.bean.Task

fun markTaskDone(task: Task, localStatus: MutableState<Int>) {
    task.status = 2
    localStatus.value = 2
}
