package business.find

import business.find.bean.MateTask

/**
 * Replaces the first task with a matching id by a copy with status 1; a null list or no match
 * leaves myTasks unchanged.
 */
fun updateFinishedTask(model: MateCenterViewModel, task: MateTask) {
    val list = model.myTasks
    val repTask = task.copy()
    repTask.status = 1
    if (list != null) {
        // Position of the matching task, or the list size when none matches
        var index = 0
        val iterator = list.iterator()
        while (iterator.hasNext() && iterator.next().id != task.id) {
            index++
        }
        if (index < list.size) {
            list.set(index, repTask)
        }
    }
}
