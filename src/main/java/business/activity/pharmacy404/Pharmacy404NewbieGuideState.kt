/*
 * Drives a step-by-step onboarding overlay as Compose state. It is shown by startIfNeeded or
 * forceStart, moves forward with next through the Pharmacy404GuideStep entries in declaration
 * order, and is hidden by finish, which calls markPharmacy404NewbieGuideShown. Layout code reports
 * on-screen rects per anchor. For the current step, targetAnchors picks which of those rects to
 * highlight and scrollDesignTopDp gives the scroll position.
 */
package business.activity.pharmacy404

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Rect

class Pharmacy404NewbieGuideState {
    var visible by mutableStateOf(false)
        private set

    var step by mutableStateOf(Pharmacy404GuideStep.Intro)
        private set

    val anchors = mutableStateMapOf<Pharmacy404GuideAnchor, Rect>()

    fun startIfNeeded() {
        // Returns early when the overlay is already visible or when hasShownPharmacy404NewbieGuide
        // returns true; forceStart has no such check.
        if (visible || hasShownPharmacy404NewbieGuide()) return
        step = Pharmacy404GuideStep.Intro
        visible = true
    }

    fun forceStart(at: Pharmacy404GuideStep = Pharmacy404GuideStep.Intro) {
        step = at
        visible = true
    }

    fun reportAnchor(anchor: Pharmacy404GuideAnchor, rect: Rect) {
        // Rects with zero or negative size are dropped, so an anchor keeps its last usable rect
        // instead of taking an unmeasured one.
        if (rect.width <= 0f || rect.height <= 0f) return
        anchors[anchor] = rect
    }

    fun next() {
        if (!visible) return
        val values = Pharmacy404GuideStep.entries
        val index = values.indexOf(step)
        // On the last entry the index equals lastIndex, so finish runs instead of advancing.
        if (index in 0 until values.lastIndex) {
            step = values[index + 1]
        } else {
            finish()
        }
    }

    fun finish() {
        if (!visible) return
        visible = false
        markPharmacy404NewbieGuideShown()
    }

    /**
     * Null until one of the current step's anchors has reported a rect; for StosteA, the first in
     * list order is used.
     */
    fun targetRect(): Rect? = targetRects().firstOrNull()

    fun targetRects(): List<Rect> = targetAnchors().mapNotNull { anchors[it] }

    fun targetAnchors(): List<Pharmacy404GuideAnchor> = when (step) {
        Pharmacy404GuideStep.AskOnce -> listOf(Pharmacy404GuideAnchor.AskOnce)
        Pharmacy404GuideStep.StosteA -> listOf(
            Pharmacy404GuideAnchor.StosteA,
            Pharmacy404GuideAnchor.StosteB,
            Pharmacy404GuideAnchor.Refine,
        )
        Pharmacy404GuideStep.MyPotions -> listOf(Pharmacy404GuideAnchor.MyPotions)
        Pharmacy404GuideStep.OpenChest -> listOf(Pharmacy404GuideAnchor.OpenChest)
        else -> emptyList()
    }

    /**
     * There is no else branch, so a new step constant must get a value here, while targetAnchors
     * falls back to no anchors.
     */
    fun scrollDesignTopDp(): Float = when (step) {
        Pharmacy404GuideStep.Intro,
        Pharmacy404GuideStep.SwipeDown,
        Pharmacy404GuideStep.AskOnce -> 0f
        Pharmacy404GuideStep.StosteA -> 860f
        Pharmacy404GuideStep.MyPotions -> 1180f
        Pharmacy404GuideStep.OpenChest,
        Pharmacy404GuideStep.Complete -> 1480f
    }
}
