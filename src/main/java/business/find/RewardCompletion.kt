/*
 * Applies a finished reward task to the screen by removing it from the list, flagging the mate's
 * messages and showing a notice, while the message is sent in the background.
 */
package business.find

import business.find.bean.MateBean
import business.find.bean.MateTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.widget.dialog.showAlertDialog

/**
 * 显示悬赏完成对话框
 * Show the reward completion dialog
 */
internal fun showRewardCompletion(
    model: MateCenterViewModel,
    item: MateTask,
    mate: MateBean?,
    scope: CoroutineScope,
    task: MateTask
) {
    // Removes item, while task is the one sent in the message.
    model.tasks.remove(item)
    // With no mate, an empty id is passed.
    model.addMsgRedDot(mate?.id ?: "")
    // Launched on IO, so the dialog below opens without waiting for the send.
    scope.launch(Dispatchers.IO) {
        sendTaskCompleteMessage(model, task, mate)
    }
    showAlertDialog("", "任务已完成", "知道了")
}
