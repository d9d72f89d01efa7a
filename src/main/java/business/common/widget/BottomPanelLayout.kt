/*
 * Lays out a content region, a bar above the soft keyboard and a switchable panel in one screen
 * height, all driven by a BottomPanelLayoutState. BottomPanelLayout follows the keyboard height,
 * records a settled keyboard height for panels to size against, and places the three slots so the
 * bar rests on the panel's current height. panelDragThumb resizes the panel by writing
 * state.panelOffset. focusAndShowIme and RequestInputImeEffect close any open panel before
 * focusing a field and raising the keyboard. BottomPanelContentMask covers the content while a
 * panel or the keyboard is up, so a tap resets the state.
 */
package business.common.widget

import androidx.compose.animation.core.animate
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.coerceIn
import androidx.compose.ui.unit.dp

import business.message.conversation.ConversationIMPageModel

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import library.extension.OnFirstLaunch

import platform.platform
import platform.util.getImeHeightAsState
import platform.util.getNavigationBarHeight

/**
 * The state should stay the same object for this composable's lifetime: the measure policy is
 * remembered per state, and the null-keyed effects bind the scope, the keyboard controller and the
 * height collector only once.
 */
@Composable
fun BottomPanelLayout(
    state: BottomPanelLayoutState,
    modifier: Modifier = Modifier,
    contentMask: @Composable BoxScope.() -> Unit = { BottomPanelContentMask(state) },
    content: @Composable BoxScope.() -> Unit,
    imeBar: @Composable () -> Unit,
    panel: @Composable (String, Dp) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    val localSoftwareKeyboardController = LocalSoftwareKeyboardController.current
    // The comparisons below treat imeHeightIdle as the closed-keyboard value, so with a 48dp
    // navigation bar any reading above -48dp counts as the keyboard rising.
    state.imeHeightIdle = -getNavigationBarHeight()
    // Seeds imeHeight with the idle value only while it is still zero, so a height already
    // recorded by the collector is not overwritten.
    fun configHeight() {
        if (state.imeHeight == 0.dp) {
            state.imeHeight = state.imeHeightIdle
        }
    }

    // On iOS, or when there is no navigation bar, seeding happens during composition; otherwise it
    // is handed to OnFirstLaunch.
    if (platform.os == "iOS" || state.imeHeightIdle == -0.dp) configHeight()
    else OnFirstLaunch { configHeight() }

    val imeHeightAsState = getImeHeightAsState()
    // Handle of the pending debounce coroutine, cancelled whenever a newer height arrives.
    var job: Job? = remember { null }

    // The state receives this composition's coroutine scope and keyboard controller, and both are
    // cleared on dispose so the state keeps no references past this layout's lifetime.
    DisposableEffect(null) {
        state.scope = coroutineScope
        state.imeController = localSoftwareKeyboardController
        onDispose {
            state.scope = null
            state.imeController = null
        }
    }

    LaunchedEffect(null) {
        snapshotFlow {
            imeHeightAsState.value
        }.collect { currentHeight ->
            val idleHeight = state.imeHeightIdle
            // The previous value is read before imeHeight is overwritten, because the show check
            // below compares the old reading with the new one.
            val lastHeight = state.imeHeight
            state.imeHeight = currentHeight
            // skip when the height stays at the idle height
            if (lastHeight.value != idleHeight.value || currentHeight.value != idleHeight.value) {
                // if last height is idle height and current height is greater than idle height,
                // it means the ime is shown
                if (lastHeight.value == idleHeight.value && currentHeight.value > idleHeight.value) {
                    // Example: idle -48dp, last -48dp, current 120dp means the keyboard is
                    // starting to rise, so any open panel is hidden and imePendingShow stays set
                    // until the height settles.
                    state.imePendingShow = true
                    state.hidePanel()
                }

                job?.cancel()
                job = coroutineScope.launch {
                    // if the height is not changed in the last 100ms, consider it as the final height
                    delay(100)
                    // A newer reading has replaced this one, so this run is stale.
                    if (state.imeHeight != currentHeight) return@launch
                    state.imePendingShow = false
                    // only update the stableHeight when it's available
                    if (currentHeight != BottomPanelLayoutState.stableImeHeight && currentHeight > idleHeight) {
                        // stableImeHeight is held on the companion, so the last settled keyboard
                        // height is shared by every layout and is passed to the panel slot.
                        BottomPanelLayoutState.stableImeHeight = currentHeight
                    }
                }
            }
        }
    }

    // Remembered per state; every size is read from the state at measure time, so the policy holds
    // nothing else.
    val measurePolicy = remember(state) {
        object : MeasurePolicy {

            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints
            ): MeasureResult {
                // The side slots are measured with their minimum sizes dropped, so they can be
                // smaller than the parent but never larger.
                val infiniteConstraints = constraints.copy(minWidth = 0, minHeight = 0)
                val parentWidth = infiniteConstraints.maxWidth
                val parentHeight = infiniteConstraints.maxHeight
                val imeBar = measurables.firstOrNull { it.layoutId == BottomPanelLayoutSlot.ImeBar }
                val placeableImeBar = imeBar?.measure(infiniteConstraints)
                // Despite its name, this is the measured height of the ime bar slot, not of the
                // keyboard, and it is zero when no bar is present.
                val imeHeight = placeableImeBar?.height ?: 0
                val panel = measurables.firstOrNull { it.layoutId == BottomPanelLayoutSlot.Panel }
                val placeablePanel = panel?.measure(infiniteConstraints)
                val panelHeight = placeablePanel?.height ?: 0
                val panelHeightDp = panelHeight.toDp()

                with(state) {
                    val behavior = contentBehavior
                    // panelRealHeight, not the measured panel height, decides how much space the
                    // panel takes, so the panel's on-screen height can follow a drag or an
                    // animation while its measured size stays the same.
                    val panelRealHeightPx = panelRealHeight.roundToPx()
                    // Example: a 2000px parent, a 150px bar and a 600px panelRealHeight give
                    // 1850px for behaviors 0 and 2, and 1250px for behavior 1, which shrinks the
                    // content to fit above the panel.
                    val contentMaxHeight = (parentHeight - imeHeight).run {
                        if (behavior == 1) minus(panelRealHeightPx) else this
                    }
                    // Clamped at zero so that a panel taller than the space left cannot produce a
                    // negative maximum height.
                    val contentConstraints = constraints.copy(
                        minWidth = 0,
                        minHeight = 0,
                        maxHeight = contentMaxHeight.coerceAtLeast(0)
                    )
                    val placeable =
                        measurables.first { it.layoutId == BottomPanelLayoutSlot.Content }
                            .measure(contentConstraints)
                    // The layout always fills the parent. With panelRealHeight at zero, the panel
                    // is placed at parentHeight, just below the bottom edge, where clipToBounds
                    // hides it.
                    return layout(parentWidth, parentHeight) {
                        // Written during placement, so the state sees the panel's measured size in
                        // dp after each layout pass.
                        state.panelHeight = panelHeightDp
                        when (behavior) {
                            // Behavior 0 keeps the content at full height and lets the bar and
                            // panel cover its bottom; with the numbers above, the bar sits at
                            // 1250px and ends where the panel starts, at 1400px.
                            0 -> {
                                placeable.place(0, 0)
                                // place the ime bar layout above the panel layout
                                placeableImeBar?.place(
                                    0,
                                    contentMaxHeight - panelRealHeightPx
                                )
                            }

                            1 -> {
                                // the content height already excludes the panel area
                                placeable.place(0, 0)
                                placeableImeBar?.place(
                                    0,
                                    contentMaxHeight
                                )
                            }

                            // With the example numbers, behavior 2 moves the full-height content
                            // up by 600px so its bottom stays above the bar; clipToBounds hides
                            // the part pushed past the top.
                            2 -> {
                                // shift the content up by the panel height
                                placeable.place(0, -panelRealHeightPx)
                                placeableImeBar?.place(0, contentMaxHeight - panelRealHeightPx)
                            }
                        }
                        // place the panel layout at the bottom
                        placeablePanel?.place(0, parentHeight - panelRealHeightPx)
                    }
                }
            }
        }
    }

    Layout(
        content = {
            // ime bar layout
            Box(
                modifier = Modifier.layoutId(BottomPanelLayoutSlot.ImeBar)
            ) {
                // when panelRefreshVersion changes, recompose to rebuild the UI content
                state.panelRefreshVersion
                imeBar()
            }
            // panel layout
            Box(
                modifier = Modifier.layoutId(BottomPanelLayoutSlot.Panel)
            ) {
                // when panelRefreshVersion changes, recompose to rebuild the UI content
                state.panelRefreshVersion
                // The panel receives the current panel name and the last settled keyboard height
                // to size itself with.
                panel(state.currentPanelName, BottomPanelLayoutState.stableImeHeight)
            }
            // content layout
            Box(
                modifier = Modifier
                    .layoutId(BottomPanelLayoutSlot.Content)
                    .fillMaxSize()
            ) {
                // content layout
                content()
                // mask layout to cover the content layout
                contentMask()
            }
        },
        modifier = modifier.clipToBounds(),
        measurePolicy = measurePolicy
    )
}

/**
 * The drag handle resizes the panel between minHeight and maxHeight, and reports every
 * intermediate height to state.panelOffset and onDrag.
 */
fun Modifier.panelDragThumb(
    state: BottomPanelLayoutState,
    minHeight: Dp,
    maxHeight: Dp,
    onDrag: (Dp) -> Unit
): Modifier {
    return composed {
        // Reset to minHeight whenever the bounds change; the tap and drag handlers share this
        // variable through their closures.
        var height = remember(minHeight, maxHeight) { minHeight }
        var lastDragAmount = remember { 0f }
        val coroutineScope = rememberCoroutineScope()
        // All height writes pass through here, so the local height, the state and the caller
        // receive the same value.
        fun updateHeight(value: Dp) {
            height = value
            state.panelOffset = value
            onDrag(value)
        }

        // Animates dp values carried as plain floats and updates the height on every frame; each
        // call launches its own animation.
        fun resizeTo(initialValue: Float, targetValue: Float) {
            coroutineScope.launch {
                animate(
                    initialValue = initialValue,
                    targetValue = targetValue
                ) { value, _ ->
                    updateHeight(value.dp)
                }
            }
        }
        pointerInput(null) {
            detectTapGestures(
                onTap = {
                    if (height == minHeight) {
                        // A tap toggles only from an exact bound, so a height left between the
                        // bounds ignores taps.
                        resizeTo(height.value, maxHeight.value)
                    } else if (height == maxHeight) {
                        resizeTo(height.value, minHeight.value)
                    }
                }
            )
        }.pointerInput(null) {
            // dragAmount is positive when moving down, so subtracting it grows the panel on an
            // upward drag; for example, 200dp with an upward 10dp step gives 210dp, clamped to the
            // bounds.
            detectVerticalDragGestures(
                onDragStart = {
                    lastDragAmount = 0f
                },
                onDragEnd = {
                    when {
                        // The direction of the last step decides the snap: upward finishes at
                        // maxHeight, downward at minHeight, and a final step of zero leaves the
                        // height where it is.
                        lastDragAmount < 0 -> resizeTo(height.value, maxHeight.value)
                        lastDragAmount > 0 -> resizeTo(height.value, minHeight.value)
                    }
                },
                onDragCancel = {
                    when {
                        // A cancelled drag snaps the same way as a finished one, so an interrupted
                        // gesture with a direction still ends at a bound.
                        lastDragAmount < 0 -> resizeTo(height.value, maxHeight.value)
                        lastDragAmount > 0 -> resizeTo(height.value, minHeight.value)
                    }
                },
                onVerticalDrag = { _, dragAmount ->
                    lastDragAmount = dragAmount
                    updateHeight((height - dragAmount.toDp()).coerceIn(minHeight, maxHeight))
                }
            )
        }
    }
}

@Composable
fun rememberBottomPanelLayoutState(): BottomPanelLayoutState {
    // Restored through BottomPanelLayoutState.Saver, so whatever that saver keeps survives
    // recreation.
    return rememberSaveable(saver = BottomPanelLayoutState.Saver) {
        BottomPanelLayoutState()
    }
}

suspend fun BottomPanelLayoutState.focusAndShowIme(focusRequester: FocusRequester) {
    // An empty currentPanelName means no panel is open, so the 200ms wait is skipped.
    if (currentPanelName.isNotEmpty()) {
        // close panel
        hidePanel()
        // wait for panel closed
        delay(200)
    }
    // request focus
    focusRequester.requestFocus()
    // showIme runs only after focus has had 100ms to settle on the requested field.
    delay(100)
    // show ime
    showIme()
}

@Composable
fun RequestInputImeEffect(
    model: ConversationIMPageModel,
    bottomPanelLayoutState: BottomPanelLayoutState,
    focusRequester: FocusRequester
) {
    // Keyed on the request counter, so each new value restarts the effect and cancels a run still
    // waiting in its delays.
    LaunchedEffect(model.showInputImeRequest) {
        // Zero means no request, which includes the first composition.
        if (model.showInputImeRequest == 0) return@LaunchedEffect
        delay(50)
        bottomPanelLayoutState.focusAndShowIme(focusRequester)
    }
}

@Composable
fun BottomPanelContentMask(state: BottomPanelLayoutState) {
    // The mask exists only while a panel or the keyboard is up; otherwise taps reach the content.
    if (state.isPanelShowing || state.isImeShowing) {
        // tap to reset the panel state
        Box(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(null) {
                    // onDoubleTap resets as well because, once it is set, a quick second tap is
                    // reported as a double tap rather than as a second tap.
                    detectTapGestures(
                        onTap = { state.reset() },
                        onDoubleTap = { state.reset() }
                    )
                }
        )
    }
}
