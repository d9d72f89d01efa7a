/*
 * Polymer builds a pull-to-refresh and load-more list. A SubcomposeLayout measures the content and
 * the two optional indicator slots, derives each indicator's threshold and maximum offset from its
 * measured height, and shifts the content by the current indicator offset. Refresh and load are
 * driven by polymerState.status. OnLaunchFlow watches it: value 1 runs doRefresh with the top
 * indicator, and value 2 runs doLoad with the bottom one. Each flow animates its indicator to the
 * threshold, requests a page on IO, applies the result on Main, hides the indicator and sets
 * status back to 0.
 */
package library.polymer

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import library.extension.MemoryCacheListSaver
import library.extension.MemoryCacheSaver
import library.extension.OnLaunchFlow
import library.extension.consumeClick
import library.extension.mutableStateListOf
import library.extension.rememberSaveableMutableStateListOf
import library.polymer.indicator.CircleProgressIndicator
import library.polymer.layout.EmptyLayout
import library.polymer.layout.ListLayout
import library.polymer.layout.rememberEmptyState
import library.request.ListPage
import library.request.Result
import library.request.ResultException
import library.widget.orientation.Orientation
import library.widget.orientation.rememberOrientationVertical

import platform.util.log
import platform.util.toast

/**
 * [modifier]设置Polymer行为
 * [polymerState]列表状态
 * [orientation]列表的方向
 * [emptyState]设置列表为空时的行为
 * [emptyLayout]显示列表为空时的占位布局
 * [contentPadding]内容边距
 * [onRequest]请求数据
 * [onRecognize]将请求结果识别为ListPage
 * [onSuccess]请求数据成功时回调
 * [topIndicatorState]设置[topIndicator]的行为
 * [topIndicator]返回列表顶部拖动的进度 (偏移/最大偏移)
 * [bottomIndicatorState]设置[bottomIndicator]的行为
 * [bottomIndicator]返回列表底部拖动的进度 (偏移/最大偏移)
 * [layout]列表内容
 */
@Composable
fun Polymer(
    items: MutableList<Any> = rememberPolymerItems(),
    modifier: Modifier,
    polymerState: PolymerState = rememberPolymerState(),
    orientation: Orientation = rememberOrientationVertical(),
    emptyState: EmptyState = rememberEmptyState(),
    emptyLayout: @Composable PolymerScope.() -> Unit = { EmptyLayout() },
    contentPadding: PaddingValues = PaddingValues(0.dp),
    onRequest: suspend (page: Int, key: String) -> Any = { _, _ -> Unit },
    onRecognize: suspend (Any) -> ListPage<Any>? = { null },
    onSuccess: ListPageBlock = { _, _ -> false },
    topIndicatorState: IndicatorState = rememberIndicatorState(Alignment.Top),
    topIndicator: @Composable (Float) -> Unit = { CircleProgressIndicator(progress = it) },
    bottomIndicatorState: IndicatorState = rememberIndicatorState(Alignment.Bottom),
    bottomIndicator: @Composable (Float) -> Unit = { CircleProgressIndicator(progress = it) },
    layout: @Composable PolymerScope.() -> Unit = { ListLayout() },
    polymeeBuilder: Polymee.() -> Unit
) {
    // Both the indicator animations and the request coroutines run in this scope, so they are
    // cancelled when Polymer leaves the composition.
    val scope = rememberCoroutineScope()

    val polymerConnectionState =
        rememberPolymerNestedConnection(polymerState, topIndicatorState, bottomIndicatorState, scope)
    val nestedScrollDispatcher = remember { NestedScrollDispatcher() }
    // The builder runs only on the first composition, so a different polymeeBuilder passed later
    // has no effect.
    val polymee = remember {
        Polymee().apply {
            polymeeBuilder()
        }
    }
    // The scope object is remembered without keys, so it keeps the items, emptyState, emptyLayout,
    // contentPadding and orientation from the first composition.
    val polymerScope = remember {
        PolymerScopeImpl(
            items,
            polymerState,
            emptyState,
            emptyLayout,
            contentPadding,
            orientation,
            polymerConnectionState,
            nestedScrollDispatcher,
            polymee
        )
    }

    // The policy is rebuilt only when one of these keys changes. polymerScope is not a key because
    // it is the same remembered instance for the life of this composition.
    val measurePolicy: SubcomposeMeasureScope.(Constraints) -> MeasureResult = remember(
        polymerState,
        topIndicatorState,
        bottomIndicatorState,
        layout,
        topIndicator,
        bottomIndicator,
        polymerConnectionState
    ) {
        { constraints: Constraints ->
            measurePolymer(
                polymerState,
                topIndicatorState,
                bottomIndicatorState,
                layout,
                polymerScope,
                topIndicator,
                bottomIndicator,
                polymerConnectionState,
                constraints
            )
        }
    }
    // Clipping keeps shifted content and indicators placed partly above the top or below the
    // bottom from drawing outside Polymer's bounds.
    val modifier = modifier.clipToBounds()
    SubcomposeLayout(modifier, measurePolicy)

    // 刷新流程
    val stateFlow = remember(polymerState) { { polymerState.status } }
    // The listener runs for each status value OnLaunchFlow observes from stateFlow. It only starts
    // work, because doRefresh and doLoad launch their own coroutines and return at once.
    val listener: suspend (Int) -> Unit = remember(
        scope,
        polymerState,
        items,
        onRequest,
        onRecognize,
        onSuccess,
        topIndicatorState,
        bottomIndicatorState
    ) {
        {
            // Only 1 and 2 start work. Any other status, including 0, is ignored here.
            when (polymerState.status) {
                // 刷新
                1 -> {
                    // When refresh is disabled, status goes straight back to 0 without a request,
                    // so the trigger is dropped rather than kept pending.
                    if (!polymerState.refreshEnabled) {
                        polymerState.status = 0
                    } else {
                        doRefresh(
                            scope = scope,
                            items = items,
                            state = polymerState,
                            onRequest = onRequest,
                            onRecognize = onRecognize,
                            onSuccess = onSuccess,
                            showIndicator = { showIndicator(topIndicatorState) },
                            hideIndicator = { hideIndicator(topIndicatorState) })
                    }
                }

                // 加载
                2 -> {
                    // As with refresh, a disabled load is cleared by resetting status to 0.
                    if (!polymerState.loadEnabled) {
                        polymerState.status = 0
                    } else {
                        doLoad(scope,
                            items,
                            polymerState,
                            onRequest,
                            onRecognize,
                            onSuccess,
                            showIndicator = { showIndicator(bottomIndicatorState) },
                            hideIndicator = { hideIndicator(bottomIndicatorState) })
                    }
                }
            }
        }
    }

    OnLaunchFlow(key = null, emitter = stateFlow, observer = listener)
}

/**
 * Slot ids 0, 1 and 2 keep the content, top indicator and bottom indicator as separate
 * subcompositions. Each child is measured with its minimum size set to 0, so it can be smaller
 * than the container while the layout itself takes the full maximum width and height.
 */
private fun SubcomposeMeasureScope.measurePolymer(
    polymerState: PolymerState,
    topIndicatorState: IndicatorState,
    bottomIndicatorState: IndicatorState,
    layout: @Composable PolymerScope.() -> Unit,
    polymerScope: PolymerScopeImpl,
    topIndicator: @Composable (Float) -> Unit,
    bottomIndicator: @Composable (Float) -> Unit,
    polymerConnectionState: PolymerNestedConnection,
    constraints: Constraints
): MeasureResult {
    val contentMaxWidth = constraints.maxWidth
    val containerMaxHeight = constraints.maxHeight

    // 内容布局
    val contentPlaceable = subcompose(0) {
        layout.invoke(polymerScope)
    }.firstOrNull()?.measure(constraints.copy(minWidth = 0, minHeight = 0))

    // 顶部刷新布局
    val topIndicatorPlaceable = if (polymerState.topIndicatorEnabled) {
        subcompose(1) {
            // The indicator receives the state's progress during composition, so it is recomposed
            // as the progress changes.
            topIndicator.invoke(topIndicatorState.progress)
        }.firstOrNull()?.measure(constraints.copy(minWidth = 0, minHeight = 0))
    } else null

    // 底部加载更多布局
    val bottomIndicatorPlaceable = if (polymerState.bottomIndicatorEnabled) {
        subcompose(2) {
            bottomIndicator.invoke(bottomIndicatorState.progress)
        }.firstOrNull()?.measure(constraints.copy(minWidth = 0, minHeight = 0))
    } else null

    // Thresholds scale with the measured height. For example, a 40 px indicator gives a
    // thresholdOffset of 120 and a maxOffset of 160. A disabled indicator is not measured, and its
    // state keeps whatever values it held before.
    if (topIndicatorPlaceable != null) {
        val topIndicatorHeight = topIndicatorPlaceable.height
        topIndicatorState.run {
            height = topIndicatorHeight
            thresholdOffset = topIndicatorHeight * 3f
            maxOffset = topIndicatorHeight * 4f
        }
    }
    if (bottomIndicatorPlaceable != null) {
        val bottomIndicatorHeight = bottomIndicatorPlaceable.height
        bottomIndicatorState.run {
            height = bottomIndicatorHeight
            thresholdOffset = bottomIndicatorHeight * 3f
            maxOffset = bottomIndicatorHeight * 4f
        }
    }
    // 布局摆放
    return layout(contentMaxWidth, containerMaxHeight) {
        // Offsets are read inside the placement block, so offset changes during a drag only need
        // placement to run again, not remeasurement.
        val topIndicatorOffset = topIndicatorState.offset
        val topIndicatorHeight = topIndicatorState.height
        val bottomIndicatorOffset = bottomIndicatorState.offset
        val bottomIndicatorHeight = bottomIndicatorState.height

        // Content follows the indicator only when contentDragSlide is on and either a drag is
        // active or no refresh or load is running, unless that run's triggeredBy is 4. Otherwise
        // the content stays at the top.
        contentPlaceable?.let { placeable ->
            // contentDrag
            if (polymerState.contentDragSlide && (polymerConnectionState.dragging
                        || ((polymerState.status != 1 || polymerState.refreshTriggeredBy == 4)
                        && (polymerState.status != 2 || polymerState.loadTriggeredBy == 4)))
            ) {
                // content随指示器的偏移移动
                if (topIndicatorOffset > 0) {
                    // The top offset takes priority. For example, an offset of 30.6 places the
                    // content at y = 31.
                    placeable.place(0, topIndicatorOffset.roundToInt())
                } else if (bottomIndicatorOffset > 0) {
                    // A bottom offset moves the content up by the same amount, exposing the bottom
                    // indicator.
                    placeable.place(0, -bottomIndicatorOffset.roundToInt())
                } else {
                    placeable.place(0, 0)
                }
            } else {
                placeable.place(0, 0)
            }
        }

        // The indicator is placed only while its offset is positive. It is centred horizontally: a
        // width of 1080 and an indicator of 96 give x = 492. With drag slide, y = offset − height,
        // so an offset of 120 and a height of 40 give y = 80, while an offset of 20 gives y = −20,
        // partly clipped. Without drag slide it stays at y = 0.
        topIndicatorPlaceable?.let { placeable ->
            if (topIndicatorState.offset > 0) placeable.place(
                ((contentMaxWidth - placeable.width) / 2f).roundToInt(),
                if (polymerState.topIndicatorDragSlide) {
                    (topIndicatorOffset - topIndicatorHeight).roundToInt()
                } else {
                    0
                }
            )
        }
        // With drag slide, the indicator's top edge sits at the container height minus the offset.
        // For example, 800 − 120 gives y = 680. Without drag slide it is pinned to the bottom at
        // 800 − 40 = 760.
        bottomIndicatorPlaceable?.let { placeable ->
            if (bottomIndicatorState.offset > 0) placeable.place(
                ((contentMaxWidth - placeable.width) / 2f).roundToInt(),
                if (polymerState.bottomIndicatorDragSlide) {
                    (containerMaxHeight - bottomIndicatorOffset).roundToInt()
                } else {
                    containerMaxHeight - bottomIndicatorHeight
                }
            )
        }
    }
}

/**
 * Any request result is normalised into a ListPage. Iterables and arrays become a page of their
 * elements, and an existing ListPage is returned as it is. A Result is unwrapped to its data.
 * Every other value, null included, becomes a one-element page.
 */
fun recognizeData(data: Any?): ListPage<Any> {
    return when (data) {
        is Iterable<*> -> {
            ListPage.create(data.toList())
        }

        is Array<*> -> {
            ListPage.create(data.toList())
        }

        is Result<*> -> data.data?.run {
            // This return leaves recognizeData directly with the unwrapped page. A Result whose
            // data is null falls through to an empty page.
            return when (this) {
                is ListPage<*> -> this as ListPage<Any>
                else -> ListPage.create(listOf(this))
            }
        } ?: ListPage.create(listOf())

        is ListPage<*> -> data
        else -> ListPage.create(listOf(data))
    } as ListPage<Any>
}

suspend fun showIndicator(indicatorState: IndicatorState) {
    // A tween given no duration uses Compose's default of 300 ms. The animation runs from the
    // current offset, so an indicator already dragged past the threshold animates back down to it.
    val animationSpec = tween<Float>(easing = LinearEasing)
    animate(
        initialValue = indicatorState.offset,
        targetValue = indicatorState.thresholdOffset,
        animationSpec = animationSpec
    ) { value, _ -> indicatorState.offset = value }
}

suspend fun hideIndicator(indicatorState: IndicatorState) {
    // The 300 ms start delay keeps the indicator at the threshold briefly before it slides back to
    // 0.
    val animationSpec = tween<Float>(delayMillis = 300, easing = LinearEasing)
    animate(
        initialValue = indicatorState.offset,
        targetValue = 0f,
        animationSpec = animationSpec
    ) { value, _ -> indicatorState.offset = value }
}

/**
 * 执行刷新
 * 1.执行刷新流程，结束后将PolymerState重置为空闲
 */
private fun doRefresh(
    scope: CoroutineScope,
    items: MutableList<Any>,
    state: PolymerState,
    onRequest: suspend (page: Int, key: String) -> Any,
    onRecognize: suspend (Any) -> ListPage<Any>?,
    onSuccess: ListPageBlock,
    showIndicator: suspend () -> Unit,
    hideIndicator: suspend () -> Unit
) {
    // The indicator animation is launched separately so that it runs alongside the request instead
    // of delaying it.
    scope.launch { showIndicator.invoke() }
    scope.launch {
        try {
            // The request runs on the IO dispatcher. The result is then applied on Main, because
            // it changes the items list that the composition reads.
            val result = withContext(Dispatchers.IO) { requestFirstPage(onRequest) }
            withContext(Dispatchers.Main) { doRefresh(onRecognize, result, onSuccess, items, state) }
        } catch (e: Exception) {
            e.log()
            if (e is ResultException) e.toast("加载失败！")
        }
        // Status is reset only after this delay and the hide animation, which has its own 300 ms
        // start delay, have finished. A new refresh cannot start from this flow until the
        // indicator is back at 0.
        delay(300L)
        hideIndicator.invoke()
        state.status = 0
        // refreshTriggeredBy is set to 2, which differs from the value 4 that measurePolymer
        // checks when deciding whether content follows the indicator.
        state.refreshTriggeredBy = 2
    }
}

/**
 * 执行加载
 * 1.执行加载流程
 */
private fun doLoad(
    scope: CoroutineScope,
    items: MutableList<Any>,
    state: PolymerState,
    onRequest: suspend (page: Int, key: String) -> Any,
    onRecognize: suspend (Any) -> ListPage<Any>?,
    onSuccess: ListPageBlock,
    showIndicator: suspend () -> Unit,
    hideIndicator: suspend () -> Unit
) {
    scope.launch { showIndicator.invoke() }
    scope.launch {
        try {
            // Unlike refresh, the next-page request receives the state, and the result is applied
            // together with the existing items.
            val result = withContext(Dispatchers.IO) { requestNextPage(state, onRequest) }
            withContext(Dispatchers.Main) { doLoad(onRecognize, result, onSuccess, state, items) }
        } catch (e: Exception) {
            // This path prints the stack trace instead of calling log, but the toast and clean-up
            // that follow match the refresh flow.
            e.printStackTrace()
            if (e is ResultException) e.toast("加载失败！")
        }
        delay(300L)
        hideIndicator.invoke()
        state.status = 0
        state.loadTriggeredBy = 2
    }
}

/**
 * A call with no arguments resolves to this overload rather than to the one with a default value.
 * Its saver key comes from the caller's composite key hash, so each call position gets its own
 * entry.
 */
@Composable
fun rememberPolymerItems(): SnapshotStateList<Any> {
    return rememberSaveableMutableStateListOf(
        elements = emptyList(),
        saver = currentCompositeKeyHash.toString().MemoryCacheListSaver()
    )
}

/**
 * This overload seeds the list with the given items and uses MemoryCacheSaver, keyed the same way
 * by composite key hash.
 */
@Composable
fun rememberPolymerItems(items: List<Any> = emptyList()): SnapshotStateList<Any> {
    return rememberSaveableMutableStateListOf(
        elements = items,
        saver = currentCompositeKeyHash.toString().MemoryCacheSaver()
    )
}

@Composable
private fun Preview() {
    // The preview seeds 20 Int items and registers an item layout for Int::class. With the default
    // onRequest and onRecognize, a refresh or load applies no new data.
    val items = remember { (0..<20).toList<Any>().mutableStateListOf() }

    Polymer(
        items = items,
        modifier = Modifier.fillMaxSize(),
        polymeeBuilder = {
            register(
                clazz = Int::class,
                itemContent = {
                    Text("Item ${it + 1}",
                        Modifier.fillMaxWidth().consumeClick().padding(20.dp))
                })
        })
}

/**
 * Handles a recognized page before Polymer adds its items; the Int is 1 for a refresh and 2 for a
 * load, and true means the items were handled and are not added.
 */
typealias ListPageBlock = suspend (ListPage<Any>, Int) -> Boolean
