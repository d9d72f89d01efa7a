/*
 * Sets task and Compose state to 2 after the voice-room mission completes.
 */
package business.home

import androidx.compose.runtime.MutableState
import business.model.bean.Task

fun markVoiceTaskDone(task: Task, localStatus: MutableState<Int>) {
    task.status = 2
    localStatus.value = 2
}
