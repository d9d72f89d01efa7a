/*
 * Same status-2 update, but writes the Compose state before the task.
 */
package business.home

import androidx.compose.runtime.MutableState
import business.model.bean.Task

fun markTaskDoneLocalFirst(task: Task, localStatus: MutableState<Int>) {
    localStatus.value = 2
    task.status = 2
}
