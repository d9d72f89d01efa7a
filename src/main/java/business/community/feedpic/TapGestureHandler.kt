/*
 * Turns taps on the big-picture pager into actions: a long press opens the more menu for the
 * current page, and a tap undoes scaling and toggles the panel.
 */
package business.community.feedpic

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import library.widget.guesturescale.GestureScaleState

class TapGestureHandler(
    val model: FeedBigPicViewModel,
    val pagerState: PagerState,
    val coroutineScope: CoroutineScope,
    val gestureState: GestureScaleState
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(onLongPress = {
            showMoreMenu(model, pagerState.currentPage, coroutineScope)
        }, onTap = {
            // A tap on a scaled image also resets the scale
            if (gestureState.isScaled) {
                // The reset animation is launched, not awaited, so the panel toggles without
                // waiting for it to finish.
                coroutineScope.launch {
                    gestureState.animateToInitialState()
                }
            }
            model.togglePanel(coroutineScope)
        })
    }
}
