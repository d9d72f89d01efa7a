/*
 * Marks a reward task as done on the server and, only if that succeeds, applies the completion to
 * the screen on the main thread.
 */
package business.find

import business.find.bean.MateBean
import business.find.bean.MateTask
import business.model.api.updateTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 完成悬赏任务
 * Complete a reward task
 */
internal suspend fun completeRewardTask(
    task: MateTask,
    model: MateCenterViewModel,
    item: MateTask,
    mate: MateBean?,
    scope: CoroutineScope
) {
    // The literal arguments 2 and 0 are passed as given; a false result skips every later step.
    val success = updateTask(task.id, 2, 0)
    if (success) {
        // Runs on Main because showRewardCompletion changes model.tasks and opens a dialog.
        withContext(Dispatchers.Main) {
            showRewardCompletion(model, item, mate, scope, task)
        }
    }
}
