/*
 * Draws a horizontal progress slider with a draggable thumb and reports positions as a 0..1
 * fraction. The saved progress value drives the drawing. The thumb offset and the filled width
 * both come from it and from the travel, which is the box width minus the current thumb width in
 * pixels. A change in isPlay sets a numeric state, and a second effect turns that state into a
 * thumb colour, thumb size and track height. A drag switches to state 2, then restores the earlier
 * state, calling the start and finish callbacks around the value updates.
 */
package business.meet

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/**
 * Each drag delta is added to progress times travel, clamped to 0..travel and divided by travel
 * again. With 296px of travel at 0.5, a +10px step gives 158/296, about 0.534. Progress is
 * replaced whenever initProgress changes, so this overrides any value set by dragging.
 */
@Composable
fun MusicSlider(
    initProgress: Float = 0f,
    isPlay: Boolean = true,
    modifier: Modifier = Modifier,
    _thumbSize: Dp = 2.dp,
    _trackHeight: Dp = 2.dp,
    inactiveTrackColor: Color = Color(0x33FFFFFF),
    activeTrackColor: Color = Color(0xFFE9E9E9),
    thumbColorPlay: Color = Color.Transparent,
    thumbColorPause: Color = Color(0xFFE9E9E9),
    stopThumbSizeFactor: Float = 2f,
    dragThumbSizeFactor: Float = 4.5f,
    dragTrackHeightFactor: Float = 2.5f,
    onValueChangeFinished: () -> Unit = {},
    onValueChangeStart: () -> Unit = {},
    onValueChange: (Float) -> Unit,
) {
    // 计算当前播放进度
    val mProgress = rememberSaveable { mutableStateOf(initProgress) }

    // 滚动条区域大小
    val boxRect = remember { mutableStateOf(Rect.Zero) }

    // 滑块位置
    val offsetX = remember { mutableStateOf(0f) }

    // 状态管理：0 播放，1 暂停，2 拖拽，3 播放结束
    val oldState = rememberSaveable { mutableStateOf(0) }

    // Uses the same 0..3 codes and is saved across recreation. The colour and sizes below are only
    // remembered, and the state effect fills them in.
    val playState = rememberSaveable { mutableStateOf(0) }

    val thumbColor = remember { mutableStateOf(thumbColorPlay) }

    val thumbSize = remember { mutableStateOf(_thumbSize) }

    val trackHeight = remember { mutableStateOf(_trackHeight) }

    //更新播放状态
    LaunchedEffect(isPlay) {
        // With isPlay false, progress 1.0 gives 3 and progress 0.4 gives 1. This effect is keyed
        // on isPlay alone, so reaching the end while still playing leaves the state at 0.
        playState.value = if (isPlay) 0 else if(mProgress.value>=1f)3 else 1
    }

    //更新播放UI状态
    LaunchedEffect(playState.value) {
        // Runs on first composition and on every state change. A new thumbSize also changes
        // sizePx, and with it the travel.
        when (playState.value) {
            0 -> {
                thumbColor.value = thumbColorPlay
                thumbSize.value = _thumbSize
                trackHeight.value = _trackHeight
            }

            // With the defaults, 2dp times 2 gives a 4dp thumb.
            1 -> {
                thumbColor.value = thumbColorPause
                thumbSize.value = _thumbSize * stopThumbSizeFactor
                trackHeight.value = _trackHeight
            }
           // Looks the same as playing.
           3 -> {
                thumbColor.value = thumbColorPlay
                thumbSize.value = _thumbSize
                trackHeight.value = _trackHeight
            }

            // With the defaults, the thumb grows to 9dp and the track to 5dp. A 300px box at
            // density 2 has 296px of travel at rest but 282px while dragging. The thumb keeps its
            // fraction because its position comes from mProgress.
            2 -> {
                thumbColor.value = thumbColorPause
                thumbSize.value = _thumbSize * dragThumbSizeFactor
                trackHeight.value = _trackHeight * dragTrackHeightFactor
            }
        }
    }

    // 保存滑块大小
    var sizePx = with(LocalDensity.current) { thumbSize.value.toPx() }

    //更新进度和滑块位置
    LaunchedEffect(initProgress) {
        mProgress.value = initProgress
        // Uses the box size known at this moment, which is Rect.Zero before the first layout. The
        // boxRect effect below recomputes it after measuring.
        offsetX.value = mProgress.value * (boxRect.value.right - boxRect.value.left - sizePx)
    }

    // 监听用户滑动
    val state = rememberDraggableState { delt ->
        val newValue = mProgress.value * (boxRect.value.right - boxRect.value.left - sizePx) + delt
        //记录滚动条滚动距离
        offsetX.value = newValue.coerceIn(0f, boxRect.value.right - boxRect.value.left - sizePx)
        //计算滚动条滚动了多少
        mProgress.value = offsetX.value / (boxRect.value.right - boxRect.value.left - sizePx)
        // The value reported is a 0..1 fraction of the travel, not pixels. Drawing reads
        // mProgress, and each drag step starts from it against the current thumb size.
        onValueChange(mProgress.value)
    }

    //更新进度和滑块位置
    LaunchedEffect(boxRect.value) {
        // The offset is recomputed from the saved fraction, so a resize keeps the same progress
        // rather than the same pixel offset.
        offsetX.value = (boxRect.value.right - boxRect.value.left - sizePx) * mProgress.value
    }

    val mHoverSource = remember { MutableInteractionSource() }

    val mFocusSource = remember { MutableInteractionSource() }

    val mDragSource = remember { MutableInteractionSource() }

    // CenterStart puts all three spacers at the left edge. The thumb moves only by its x offset.
    // The filled track is offset plus one thumb wide, so it ends at the thumb's right edge, and at
    // progress 0 it is exactly one thumb wide.
    Box(
        modifier = modifier
            .hoverable(interactionSource = mHoverSource)
            .focusable(enabled = true, interactionSource = mFocusSource)
            .onGloballyPositioned { coordinates ->
                // 更新boxRect的值，以获取当前 Box 在父布局中的位置和大小
                boxRect.value = coordinates.boundsInParent()
            },
        contentAlignment = Alignment.CenterStart,
    ) {
        // 底部进度条
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(trackHeight.value)
                // 进度条圆角处理
                .background(inactiveTrackColor, RoundedCornerShape(trackHeight.value / 2))
        )

        // 进度条滑过路径
        Spacer(
            modifier = Modifier
                .width(with(LocalDensity.current) { ((boxRect.value.right - boxRect.value.left - sizePx) * mProgress.value).toDp() } + thumbSize.value)
                .height(trackHeight.value)
                // 进度条圆角处理
                .background(activeTrackColor, RoundedCornerShape(trackHeight.value / 2))
        )

        // 不断滑动滑块
        Spacer(
            modifier = Modifier
                // 滑块大小
                .size(thumbSize.value)
                // 通过偏移量控制滑块位置
                .offset(x = with(LocalDensity.current) { (((boxRect.value.right - boxRect.value.left - sizePx) * mProgress.value).roundToInt()).toDp() }, y = 0.dp)
                // 拖拽的实现
                .draggable(
                    //拖拽状态
                    state = state,
                    //拖拽方向 水平还是垂直
                    orientation = Orientation.Horizontal,
                    //表示拖拽的交互源，通常由拖拽事件产生
                    interactionSource = mDragSource,
                    //true:拖拽开始后立即响应拖拽操作，不需要满足拖拽阈值
                    //false:只有在满足拖拽阈值之后才会开始拖拽
                    startDragImmediately = true,
                    //拖拽开始的事件
                    onDragStarted = mIt@{ startedPosition ->
                        //保存当前播放状态
                        oldState.value = playState.value
                        //拖拽时状态
                        playState.value = 2
                        //拖拽回调
                        onValueChangeStart()
                    },
                    //拖拽结束的事件
                    onDragStopped = mIt@{ delt ->
                        //还原状态
                        playState.value = oldState.value
                        //拖拽结束后回调
                        onValueChangeFinished()
                    },
                    //拖拽是否需要反转
                    reverseDirection = false
                )
                // 圆角化处理
                .background(thumbColor.value, RoundedCornerShape(thumbSize.value / 2))
        )
    }
}
