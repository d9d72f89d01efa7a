/*
 * Rotates one line of content at a time inside a fixed-height strip, sliding the shown entry up
 * and out while the following one slides up into place. Both composables share one pattern: a
 * remembered index selects the entry, a remembered Animatable moves from 1 to 0 to drive the
 * slide, and a coroutine loop begins a transition every five seconds. When the animation reaches
 * 0, the index advances, wrapping to 0, and the Animatable snaps back to 1. At value 1 the layout
 * looks the same as at value 0 before the index moved, so the entries change places without a
 * visible jump.
 */
package business.common.widget

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import library.extension.OnLaunch
import platform.util.log

@Composable
fun VerticalTextBanner(texts: List<AnnotatedString>, height: Dp) {
    val state = remember { mutableStateOf(0) }
    val density = LocalDensity.current
    val heightInPx = with(density) { height.toPx() }
    // The loop reads the latest list through this, so a new list takes effect without restarting
    // the loop.
    val currentTexts = rememberUpdatedState(texts)
    val scope = rememberCoroutineScope()
    // At 1 the current entry sits at rest and the next entry is hidden; at 0 their roles are
    // reversed.
    val animFlag = remember { Animatable(1f) }
    OnLaunch(null) {
        scope.launch {
            log("VerticalTextBanner::loop")
            delay(5000)
            while (true) {
                if (currentTexts.value.isNotEmpty()) {
                    // This suspends until the slide ends, so slides never overlap within one loop
                    // pass.
                    animFlag.animateTo(0f){
                        // The block runs on each animation frame, and the swap fires only on the
                        // frame where the value is exactly 0.
                        if(this.value==0f){
                            scope.launch {
                                delay(50)
                                state.value++
                                if (state.value >= currentTexts.value.size) {
                                    state.value = 0
                                }
                                // Snapping after the index has moved places the new current entry
                                // at offset 0 with alpha 1.
                                animFlag.snapTo(1f)
                            }

                        }
                    }
                }
                log("VerticalTextBanner::loop")
                delay(5000)
            }
        }
    }
    // Falls back to 0 if the list shrank below the stored index.
    val current = if (state.value < texts.size) state.value else 0
    // With a single entry this returns 0, so the same text slides in over itself.
    fun getNext() = if (current < texts.size - 1) {
        current + 1
    } else {
        0
    }

    if (texts.isNotEmpty()) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.CenterStart) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height), contentAlignment = Alignment.CenterStart
            ) {
                Text(
                    text = texts[current],
                    modifier = Modifier.graphicsLayer {
                        // For a 40px strip at value 0.5, the current text is at -20px with alpha
                        // 0.5 and the next is at +20px. These values are read inside
                        // graphicsLayer, so each frame updates only the layer and does not
                        // recompose the Text.
                        this.translationY = heightInPx * (animFlag.value - 1f)
                        this.alpha = animFlag.value

                    },
                    color = Color(0xff333333),
                    fontSize = 13.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Text(
                    text = texts[getNext()],
                    modifier = Modifier.graphicsLayer {
                        this.translationY = heightInPx * (animFlag.value)
                        this.alpha = 1 - animFlag.value

                    },
                    color = Color(0xff333333),
                    fontSize = 13.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }


}

/**
 * Does the same as VerticalTextBanner but takes a count and a slot lambda instead of a text list,
 * so any composable can be rotated.
 */
@Composable
fun VerticalBanner(itemCount: Int, height: Dp, item: @Composable BoxScope.(Int) -> Unit) {
    val state = remember { mutableStateOf(0) }
    val currentItemCount = rememberUpdatedState(itemCount)
    val density = LocalDensity.current
    val heightInPx = with(density) { height.toPx() }
    val scope = rememberCoroutineScope()
    val animFlag = remember { Animatable(1f) }
    OnLaunch(null) {
        scope.launch {
            log("VerticalTextBanner::loop")
            delay(5000)
            while (true) {
                // A count of 0 or less skips the slide but keeps the timer running.
                if (currentItemCount.value > 0) {
                    animFlag.animateTo(0f){
                        if(this.value==0f){
                            scope.launch {
                                delay(50)
                                state.value++
                                if (state.value >= currentItemCount.value) {
                                    state.value = 0
                                }
                                animFlag.snapTo(1f)
                            }

                        }
                    }
                }
                log("VerticalTextBanner::loop")
                delay(5000)
            }
        }
    }
    // Clamps a stale index to 0 when itemCount drops.
    val current = if (state.value < itemCount) state.value else 0
    fun getNext() = if (current < itemCount - 1) {
        current + 1
    } else {
        0
    }

    if (itemCount > 0) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.CenterStart) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height), contentAlignment = Alignment.CenterStart
            ) {
                Box(
                    modifier = Modifier.graphicsLayer {
                        this.translationY = heightInPx * (animFlag.value - 1f)
                        this.alpha = animFlag.value
                    }, contentAlignment = Alignment.TopStart
                ) {
                    item(current)
                }
                Box(
                    modifier = Modifier.graphicsLayer {
                        this.translationY = heightInPx * (animFlag.value)
                        this.alpha = 1 - animFlag.value

                    }, contentAlignment = Alignment.TopStart
                ) {
                    // The slot is called with both indices during a slide, so it must accept any
                    // index from 0 to itemCount - 1.
                    item(getNext())
                }
            }
        }
    }


}
