package business.community.videofeeds

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import business.community.model.Feed
import kotlinx.coroutines.CoroutineScope
import platform.util.getScreenSize

@Composable
private fun CommentSheetContent(
    model: FeedCommentsViewModel,
    top: Int,
    isHidden: Boolean,
    keyboardController: SoftwareKeyboardController?,
    targetFeed: Feed,
    scope: CoroutineScope
) {
    // Height left below the top offset, minus a quarter of the screen height
    val computedContentHeight = getScreenSize().height - top - getScreenSize().height * 0.25f
    // The screen size is treated as pixels and divided by density for dp: a 2400 px screen with
    // top 600 gives 2400 - 600 - 600 = 1200 px, or 400.dp at density 3.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .clipToBounds()
            .height(with(LocalDensity.current) { (computedContentHeight / density).dp })
            .pointerInput(Unit) {
                // Only downward drags are handled; upward drags pass through untouched.
                detectVerticalDragGestures { change, dragAmount ->
                    if (dragAmount > 0f) {
                        if (!isHidden) {
                            // Consuming keeps other handlers from reacting to the drag while
                            // isHidden is false; the keyboard hides either way.
                            change.consume()
                        }
                        /*隐藏输入框*/
                        keyboardController?.hide()
                    }
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        /*评论区域内容*/
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // Box draws later children on top, so the input panel overlays the list.
            CommentListContent(model, targetFeed, scope, top)
            /*底部输入栏*/
            BottomInputPanelContent(model)
        }
    }
}
