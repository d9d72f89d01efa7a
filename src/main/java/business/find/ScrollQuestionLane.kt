/*
 * Animates a question lane linearly from its current offset to -screenWidth, then resets it and
 * moves to the next question. The duration passed to currentDurationMillis depends on how much of
 * the full path remains.
 */
package business.find

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal suspend fun scrollQuestionLane(
    offsetX: Animatable<Float, AnimationVector1D>,
    screenWidth: Float,
    start: Float,
    normalizedIndex: Int,
    stopPosition: MutableState<Float>,
    randoms: List<Int>,
    initialIndex: Int,
    laneSpeedFactor: Float,
    model: AskPlanetModel,
    onCurrentUpdate: (Int) -> Unit,
    restart: MutableState<Boolean>,
    questionCount: Int,
    repeatTimes: Int,
    index: MutableState<Int>,
) {
    val duration = currentDurationMillis(
        randoms,
        initialIndex,
        laneSpeedFactor,
        (stopPosition.value + screenWidth) / (start + screenWidth),
        normalizedIndex
    )
    offsetX.animateTo(
        targetValue = -screenWidth,
        animationSpec = tween(duration, easing = LinearEasing)
    ) {
        // This runs on every frame, so the end-of-pass work happens only when the offset hits the
        // target.
        if (value == targetValue) {
            // Reset the lane back to its starting offset once it has scrolled off screen
            model.viewModelScope.launch {
                offsetX.snapTo(start)
            }
            restart.value = !restart.value
            // At the last loaded question, more questions are requested.
            if (normalizedIndex >= model.questions.lastIndex) {
                model.requestMoreBarrageQuestions()
            }
            val nextIndex = nextQuestionIndex(questionCount, repeatTimes, initialIndex, randoms, normalizedIndex)
            index.value = nextIndex
            onCurrentUpdate(nextIndex)
        }
    }
}
