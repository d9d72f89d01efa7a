package business.find

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import business.find.bean.AskPlanetQuestion
import kotlinx.coroutines.CoroutineScope
import library.widget.dialog.showBottomSheetDialog
import platform.util.currentTimeMillis

private val LightUpSheetBg = Color(0xFF2A2E5B)
private val LightUpCardBg = Color(0xFF3D457E)
private val LightUpBidBoxBg = Color(0xFF4F4C84)
private val LightUpInputBg = Color(0xFF35346B)
private val LightUpSelectedBorder = Color(0xFF9B7DFF)
private val LightUpHighlight = Color(0xFFFFB800)
private val LightUpHotRowBg = Color(0xFF5A3D6A)
fun showAskPlanetLightUpSheet(
    model: AskPlanetModel,
    scope: CoroutineScope,
    onAnswer: (AskPlanetQuestion) -> Unit = {},
) {
    val nowSec = currentTimeMillis() / 1000
    // The hot slot counts only while its expiry, in epoch seconds, is still ahead of now.
    val hotQuestionRaw = model.questions.firstOrNull { it.isHotSlot && model.hotSlotExpireAt > nowSec }
    val hotSlotExpire = model.hotSlotExpireAt
    val hotQuestion = hotQuestionRaw?.let { q ->
        q.copy().apply {
            account = q.account
            resolveAccountId()
            isHotSlot = true
        }
    }
    // Seconds left on the hot slot, or 0 once expired. For example, expiry 1000 and now 940 give
    // 60.
    val remainSec = if (hotSlotExpire > nowSec) (hotSlotExpire - nowSec).coerceAtLeast(0L) else 0L

    showBottomSheetDialog(
        {},
        backgroundColor = LightUpSheetBg,
        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        maxHeightFraction = 0.75f,
    ) { dismiss ->
        val handleAnswer = remember(dismiss, onAnswer) {
            { selected: AskPlanetQuestion ->
                dismiss()
                onAnswer(selected)
            }
        }
        // A hot slot always lasts at least 600 seconds
        val handleBid = remember(model, dismiss) {
            { question: AskPlanetQuestion?, amount: Long ->
                if (question != null) model.applyHotSlot(question, amount.coerceAtLeast(600L))
                // A null question applies nothing, but the sheet still closes and the hot slot is
                // synced.
                dismiss()
                model.syncHotSlot()
            }
        }
        LightUpSheetContent(
            scope,
            model,
            hotQuestion,
            remainSec,
            dismiss,
            handleAnswer,
            handleBid,
        )
    }
}
