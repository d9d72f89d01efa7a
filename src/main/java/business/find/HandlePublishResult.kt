/*
 * Finishes a publish or publish-and-lightup attempt that ended in an exception. It first clears
 * the publishing flag and, if the question was already created, records it in the model and the
 * tracking. It then picks a path from the exception. createdOk tells apart a question that exists
 * but failed to light up from one that was never created. That flag sets the coin amount asked for
 * in the recharge dialog and whether the dialog closes.
 */
package business.find

import androidx.compose.ui.text.input.TextFieldValue
import business.vip.showRechargeCoinBottomDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import library.request.ResultException
import platform.util.toast

fun handlePublishResult(
    createdOk: Ref.BooleanRef,
    freeCountLeft: Int,
    model: AskPlanetModel,
    questionId: Ref.ObjectRef<String>,
    e: Exception,
    usedLightupBid: Ref.LongRef,
    publishCoin: Int,
    closeDialog: () -> Job,
    alsoLightup: Boolean,
    publishing: androidx.compose.runtime.MutableState<Boolean>,
    input: androidx.compose.runtime.MutableState<TextFieldValue>
) {
    publishing.value = false

    if (createdOk.element) {
        // freeCountLeft is the count taken before publishing, so a positive value means this post
        // used a free slot. The model's count is clamped at zero.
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
    }

    val msg = e.message.orEmpty()

    if (e is ResultException && e.errorCode == 30001) {
        // 金币不足：弹充值；
        // - 若提问已创建（仅点亮失败），按点亮出价计算所需金币，并关闭弹窗；
        // - 否则按发布费用计算。
        val need = if (createdOk.element) usedLightupBid.element.toInt().coerceAtLeast(1) else publishCoin
        showRechargeCoinBottomDialog(coin = need)
        if (createdOk.element) {
            toast("发布成功，点亮需充值")
            closeDialog()
        }
        return
    }

    // 特殊：提问已创建且提示“本次替换需花费...”时，直接提示该信息并关闭弹窗
    if (createdOk.element && msg.contains("本次替换需花费")) {
        toast(msg)
        closeDialog()
        return
    }

    val defaultMsg = if (createdOk.element) {
        "发布成功，但点亮失败"
    } else if (alsoLightup) {
        "发布并点亮失败"
    } else {
        "发布失败"
    }
    toast(e, defaultMsg)
    if (createdOk.element) closeDialog()
}
