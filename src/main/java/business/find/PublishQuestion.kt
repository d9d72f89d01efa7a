/*
 * Finishes a publish where the question was created but is not lit up. It resets the publishing
 * flag and tracks a post that is not top. It then updates the model and the hot slot, shows a
 * toast that lighting failed, and returns the Job from closeDialog.
 */
package business.find

import androidx.compose.ui.text.input.TextFieldValue
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import platform.util.toast

fun publishQuestion(
    freeCountLeft: Int,
    model: AskPlanetModel,
    questionId: Ref.ObjectRef<String>,
    closeDialog: () -> Job,
    publishing: androidx.compose.runtime.MutableState<Boolean>,
    input: androidx.compose.runtime.MutableState<TextFieldValue>
): Job {
    publishing.value = false
    if (freeCountLeft > 0) model.freeCountLeft = (model.freeCountLeft - 1).coerceAtLeast(0)
    trackSheepStarQuestionPost(
        questionId = questionId.element,
        content = input.value.text,
        isAnonymous = false,
        isFree = freeCountLeft > 0,
        isTop = false
    )
    model.onQuestionCreated(input.value.text)
    model.requestQuestionSend()
    model.syncHotSlot()
    toast("发布成功，但点亮失败")
    return closeDialog()
}
