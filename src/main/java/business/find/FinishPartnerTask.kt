/*
 * Finishes a partner task in this order: a server update, then two main-thread UI steps, a
 * background message in the caller's scope and a tracking event.
 */
package business.find

import business.find.bean.MateTask
import business.model.api.updateTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import platform.util.thinkingTrackDataParam

/**
 * 完成伙伴任务
 */
internal suspend fun finishPartnerTask(
    task: MateTask,
    model: MateCenterViewModel,
    scope: CoroutineScope
) {
    val success = updateTask(task.id, 1)
    // A failed update ends here, so no UI change, message or tracking event happens.
    if (!success) return

    withContext(Dispatchers.Main) {
        showTaskFinishedOnMain(model, task)
    }

    // getOrNull yields null when the index is out of range, for example index 2 with two mates;
    // that null is passed on.
    val selectedMate = model.mates.getOrNull(model.selectedMateIndex)
    withContext(Dispatchers.Main) {
        refreshSelectedMateOnMain(model, selectedMate)
    }

    // Not awaited, so tracking runs without waiting for the message.
    scope.launch(Dispatchers.IO) {
        sendPartnerTaskFinishMessage(model, task, selectedMate)
    }

    thinkingTrackDataParam("finish_partner_task")
}
