/*
 * Holds the observable settings and pull position of a pull-to-refresh box, plus a Saver so it
 * survives recreation. Most fields are snapshot state, so writes recompose readers;
 * thresholdOffset and maxOffset are plain fields. progress derives a 0 to 1 ratio from offset and
 * thresholdOffset, or -1 while refreshing.
 */
package library.pulltorefreshbox

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.setValue

class PullToRefreshBoxState(
    initialEnabled: Boolean = true,
    initialIndicatorPullMode: Int = PULL_MODE_SLIDE,
    initialContentPullMode: Int = PULL_MODE_STAY,
    initialThresholdOffsetScale: Float = 2f,
    initialMaxOffsetScale: Float = 4f,
    initialDecayScale: Float = 0.2f,
    initialRefreshing: Boolean = false,
) {

    companion object {

        const val PULL_MODE_STAY = 0

        const val PULL_MODE_SLIDE = 1

        /**
         * Saves ten values in fixed order and restores them by position, so save and restore must
         * change together; offset, thresholdOffset and maxOffset (indices 6 to 8) are not
         * constructor parameters and are set after construction.
         */
        val Saver = listSaver<PullToRefreshBoxState, Any>(
            save = {
                listOf(
                    it.enabled,
                    it.indicatorPullMode,
                    it.contentPullMode,
                    it.thresholdOffsetScale,
                    it.maxOffsetScale,
                    it.decayScale,
                    it.offset,
                    it.thresholdOffset,
                    it.maxOffset,
                    it.isRefreshing,
                )
            },
            restore = {
                PullToRefreshBoxState(
                    initialEnabled = it[0] as Boolean,
                    initialIndicatorPullMode = it[1] as Int,
                    initialContentPullMode = it[2] as Int,
                    initialThresholdOffsetScale = it[3] as Float,
                    initialMaxOffsetScale = it[4] as Float,
                    initialDecayScale = it[5] as Float,
                    initialRefreshing = it[9] as Boolean,
                ).also { state ->
                    state.offset = it[6] as Float
                    state.thresholdOffset = it[7] as Float
                    state.maxOffset = it[8] as Float
                }
            },
        )
    }

    var enabled by mutableStateOf(initialEnabled)

    var indicatorPullMode by mutableStateOf(initialIndicatorPullMode)

    var contentPullMode by mutableStateOf(initialContentPullMode)

    var thresholdOffsetScale by mutableStateOf(initialThresholdOffsetScale)

    var maxOffsetScale by mutableStateOf(initialMaxOffsetScale)

    var decayScale by mutableStateOf(initialDecayScale)

    var offset by mutableStateOf(0f)

    /**
     * Plain fields, not snapshot state: setting them notifies no reader, and a new threshold alone
     * does not make progress recompute.
     */
    var thresholdOffset = 0f

    var maxOffset = 0f

    var isRefreshing by mutableStateOf(initialRefreshing)

    /**
     * Pull progress towards the threshold in [0, 1]; -1 while refreshing.
     */
    val progress by derivedStateOf {
        if (isRefreshing) {
            -1f
        } else {
            val threshold = thresholdOffset
            // Read first, so a pull recomputes progress once the threshold is set.
            val currentOffset = offset
            // A threshold of 0 or less yields 0 instead of dividing; threshold 100 gives 0.4 at
            // offset 40 and 1 from offset 100 up.
            if (threshold <= 0f) {
                0f
            } else {
                if (currentOffset < threshold) currentOffset / threshold else 1f
            }
        }
    }
}
