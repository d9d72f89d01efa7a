/*
 * Finishes a successful publish, with or without a lightup. It updates the free count, tracks the
 * post, notifies the model and returns the Job from closeDialog.
 */
package business.find

import androidx.compose.ui.text.input.TextFieldValue
import business.account.model.singleton.AccountManager
import business.find.bean.AskPlanetQuestion
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import platform.util.toast

fun publishAndLightup(
    freeCountLeft: Int,
    model: AskPlanetModel,
    questionId: Ref.ObjectRef<String>,
    alsoLightup: Boolean,
    litOk: Ref.BooleanRef,
    usedLightupBid: Ref.LongRef,
    closeDialog: () -> Job,
    input: androidx.compose.runtime.MutableState<TextFieldValue>
): Job {
    if (freeCountLeft > 0) model.freeCountLeft = (model.freeCountLeft - 1).coerceAtLeast(0)
    trackSheepStarQuestionPost(
        questionId = questionId.element,
        content = input.value.text,
        isAnonymous = false,
        isFree = freeCountLeft > 0,
        isTop = alsoLightup && litOk.element,
        topBidPrice = if (alsoLightup && litOk.element) usedLightupBid.element else 0L
    )
    model.onQuestionCreated(input.value.text)
    model.requestQuestionSend()
    if (alsoLightup && litOk.element) {
        // 本地构造已点亮的提问并放入热门槽
        val created = AskPlanetQuestion().apply {
            id = questionId.element
            content = input.value.text
            accountId = AccountManager.accountId
            account = AccountManager.account
            isHotSlot = true
        }
        val secs = 600L
        model.applyHotSlot(created, secs)
        model.syncHotSlot()
    }
    toast("发布成功！")
    return closeDialog()
}
