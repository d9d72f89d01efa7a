/*
 * Keeps a left and a right drawer's open flag, offset, max offset, threshold and lock flag, and
 * animates each offset. Opening or closing sets the open flag first, then animates the offset
 * toward the max offset or toward 0, so the flag already shows the target while the animation
 * runs. Saver keeps all ten values when the state is recreated.
 */
package business.home.widget

import androidx.compose.animation.core.animate
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver

class HomeDrawerLayoutState {
    var leftOpen by mutableStateOf(false)

    var leftOffset by mutableStateOf(0f)

    var leftMaxOffset by mutableStateOf(0f)

    /**
     * Plain field rather than Compose state, so changing it does not by itself trigger
     * recomposition.
     */
    var leftThreshold = 0f

    var leftDrawerLocked = false

    var rightOpen by mutableStateOf(false)

    var rightOffset by mutableStateOf(0f)

    var rightMaxOffset by mutableStateOf(0f)

    var rightThreshold = 0f

    var rightDrawerLocked = false

    suspend fun openLeftDrawer() {
        // The early return stops a second open call from restarting the animation; the check reads
        // the flag, not the offset.
        if (leftOpen) return
        leftOpen = true
        animateLeftDrawer(leftMaxOffset)
    }

    suspend fun closeLeftDrawer() {
        if (!leftOpen) return
        leftOpen = false
        animateLeftDrawer(0f)
    }

    suspend fun toggleLeftDrawer() {
        if (leftOpen) closeLeftDrawer() else openLeftDrawer()
    }

    internal suspend fun animateLeftDrawer(targetOffset: Float) {
        // The animation starts from the current offset rather than from 0 and suspends until it
        // reaches the target, e.g. from 120 up to a max offset of 300.
        animate(leftOffset, targetOffset) { value, _ ->
            leftOffset = value
        }
    }

    fun lockLeftDrawer(locked: Boolean) {
        leftDrawerLocked = locked
    }

    suspend fun openRightDrawer() {
        if (rightOpen) return
        rightOpen = true
        animateRightDrawer(rightMaxOffset)
    }

    suspend fun closeRightDrawer() {
        if (!rightOpen) return
        rightOpen = false
        animateRightDrawer(0f)
    }

    suspend fun toggleRightDrawer() {
        if (rightOpen) closeRightDrawer() else openRightDrawer()
    }

    internal suspend fun animateRightDrawer(targetOffset: Float) {
        animate(rightOffset, targetOffset) { value, _ ->
            rightOffset = value
        }
    }

    fun lockRightDrawer(locked: Boolean) {
        rightDrawerLocked = locked
    }

    companion object {
        // Saved as a flat list; restore reads the entries back by position.
        val Saver: Saver<HomeDrawerLayoutState, Any> = listSaver<HomeDrawerLayoutState, Any>(
            save = {
                listOf(
                    it.leftOpen,
                    it.leftOffset,
                    it.leftMaxOffset,
                    it.leftThreshold,
                    it.leftDrawerLocked,
                    it.rightOpen,
                    it.rightOffset,
                    it.rightMaxOffset,
                    it.rightThreshold,
                    it.rightDrawerLocked
                )
            },
            restore = {
                HomeDrawerLayoutState().apply {
                    // Indices must match the order of the save list above, because a reordered
                    // entry fails its cast on restore. Offsets are set directly here, with no
                    // animation.
                    leftOpen = it.first() as Boolean
                    leftOffset = it[1] as Float
                    leftMaxOffset = it[2] as Float
                    leftThreshold = it[3] as Float
                    leftDrawerLocked = it[4] as Boolean
                    rightOpen = it[5] as Boolean
                    rightOffset = it[6] as Float
                    rightMaxOffset = it[7] as Float
                    rightThreshold = it[8] as Float
                    rightDrawerLocked = it[9] as Boolean
                }
            }
        )
    }
}
