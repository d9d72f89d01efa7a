/*
 * Holds the guide's phase and whether the user has already touched the screen, both as Compose
 * state, so composables and effects keyed on them react to changes. showStart moves Hidden to
 * Start, and startSteps moves to Step1. nextStep then moves Step1 to Step2, Step2 to Step3, and
 * any other phase to Hidden. dismiss returns to Hidden from any phase.
 */
package business.common.widget

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * 匹配场景新手引导状态。
 */
@Stable
class MatchNewbieGuideState {
    var phase by mutableStateOf(MatchNewbieGuidePhase.Hidden)

    var userOperated by mutableStateOf(false)

    val isShowing: Boolean get() = phase != MatchNewbieGuidePhase.Hidden
    val isStart: Boolean get() = phase == MatchNewbieGuidePhase.Start
    val isStep: Boolean
        get() = phase == MatchNewbieGuidePhase.Step1 ||
            phase == MatchNewbieGuidePhase.Step2 ||
            phase == MatchNewbieGuidePhase.Step3

    fun onUserOperate() {
        // Touches while the guide is showing are ignored, so only touches while hidden block the
        // start dialog.
        if (phase == MatchNewbieGuidePhase.Hidden) userOperated = true
    }

    fun showStart() {
        if (phase == MatchNewbieGuidePhase.Hidden && !userOperated) {
            phase = MatchNewbieGuidePhase.Start
        }
    }

    fun startSteps() {
        phase = MatchNewbieGuidePhase.Step1
    }

    fun nextStep() {
        phase = when (phase) {
            MatchNewbieGuidePhase.Step1 -> MatchNewbieGuidePhase.Step2
            MatchNewbieGuidePhase.Step2 -> MatchNewbieGuidePhase.Step3
            else -> MatchNewbieGuidePhase.Hidden
        }
    }

    fun dismiss() {
        phase = MatchNewbieGuidePhase.Hidden
        // Setting userOperated here stops showStart from reopening the guide for this state
        // instance.
        userOperated = true
    }
}
