package business.community.feedpic

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.vector_common_thumbnail_inverse
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import library.extension.WidthSpace
import library.widget.guesturescale.GestureScaleBox
import library.widget.guesturescale.rememberGestureScaleState
import library.widget.pager.Pager
import platform.widget.LargeNetImage

/**
 * One zoomable page per pager index. getOrNull gives a null url for an index past the end of
 * model.photos rather than throwing.
 */
@Composable
private fun ImagePagerSection(
    model: FeedBigPicViewModel,
    state: PagerState,
    scope: CoroutineScope,
) {
    Pager(
        state = state,
        modifier = Modifier
            .fillMaxSize(),
    ) { page ->
        val scaleState = rememberGestureScaleState()
        // Each page gets its own scale state, and this effect runs once per state instance, so a
        // newly created page always starts unzoomed.
        LaunchedEffect(scaleState) {
            scaleState.reset()
        }
        // The vertical scroll lets a FillWidth image that is taller than the viewport be scrolled
        // inside the zoom box.
        GestureScaleBox(
            modifier = Modifier
            	.fillMaxSize()
                .verticalScroll(
                    rememberScrollState()
                ),
            state = scaleState,
            content = {
                val url = model.photos.getOrNull(page)
                val placeholder = Res.drawable.vector_common_thumbnail_inverse
                val onSingleClick = remember(model, state, scope, scaleState) {
                    // Remembered with these keys so the same handler is reused across
                    // recompositions and rebuilt only when one of them changes.
                    PointerInputEventHandler {
                        detectTapGestures(
                            onTap = {
                            },
                        )
                    }
                }
                LargeNetImage(
                    url = url,
                    modifier = Modifier
                    	.fillMaxSize()
                    	.align(Alignment.Center)
                        .pointerInput(Unit, onSingleClick),
                    placeholder = placeholder,
                    contentScale = ContentScale.FillWidth
                )
            },
        )
    }
}

@Composable
private fun TopControlBar(
    model: FeedBigPicViewModel,
    state: PagerState,
    scope: CoroutineScope,
) {
    TopActionSection(model, state)
    // Only the animated part receives the coroutine scope.
    AnimatedSection(model, state, scope)
}

@Composable
private fun TopActionSection(
    model: FeedBigPicViewModel,
    state: PagerState,
) {
    // The 75dp bar pins its row to the bottom edge.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(75.dp),
        contentAlignment = Alignment.BottomStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp, vertical = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            BackButton(model)
            WidthSpace(10.dp)
            PageIndicator(state, model)
        }
    }
}
