/*
 * Shows a success toast, tracks the answer with its scene, closes the dialog, then notifies the
 * caller.
 */
package business.find

import platform.util.thinkingTrackDataParam
import platform.util.toast

internal fun answerSuccess(source: String, dismiss: () -> Unit, onAnswerSuccess: (() -> Unit)?) {
    toast("回答成功")
    thinkingTrackDataParam("answer_question", mapOf("current_scene" to source))
    dismiss()
    onAnswerSuccess?.invoke()
}
