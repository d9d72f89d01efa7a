/*
 * Shows a bottom sheet inside a Compose dialog that slides up when it opens and slides down before
 * it is dismissed. showBottomSheetDialog owns a close flag that both the outside-click handler and
 * the sheet's own close callback set. BottomDragHandleContent reads that flag, animates the offset
 * to 0 and then calls the dialog's dismiss. The offset is how much of the sheet shows above the
 * bottom edge; a custom measure policy records the capped sheet height and places the sheet at the
 * layout height minus the offset. Releasing a downward drag on the handle closes the sheet, and
 * any other release or a cancel springs it back to its resting offset.
 */
package library.widget.dialog

import androidx.compose.animation.core.animate
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.launch

import library.extension.OnLaunch
import library.extension.consumeClick
import library.extension.rememberMutableStateOf
import library.extension.rememberSaveableMutableStateOf

import platform.util.showComposeDialog

/**
 * 显示可拖动句柄的底部窗口。
 *
 * 上下拖动以关闭该用户界面。
 *
 * @param sheetDragHandle 底部窗口的可拖动句柄
 * @param sheetShape 定义底部窗口的形状
 * @param sheetColor 定义底部工作表容器的颜色
 * @param backgroundDimEnabled 如果为true，则添加一个覆盖背景以淡出页面（默认值为true）
 * @param onOutsideClick 点击外部时执行的功能。如果返回 true，则不会自动关闭该对话框。
 * @param onDismiss 关闭对话框时执行的功能。
 * @param heightRatio 底部对话框适用的总高度比例
 * @param content 底部窗口多内容
 */
fun showBottomSheetDialog(
    sheetDragHandle: @Composable BoxScope.() -> Unit = {},
    sheetShape: Shape = RoundedCornerShape(
        topStart = 8.dp,
        topEnd = 8.dp,
        bottomStart = 0.dp,
        bottomEnd = 0.dp
    ),
    sheetColor: Color = Color.White,
    backgroundDimEnabled: Boolean = true,
    onOutsideClick: () -> Boolean = { false },
    onDismiss: () -> Unit = {},
    heightRatio: Float = 0.75f,
    content: @Composable (onClose: () -> Unit) -> Unit
) {
    // Created once per call, outside composition. Reading close.value inside the dialog content
    // recomposes BottomDragHandleContent when the flag flips to true.
    val close = mutableStateOf(false)
    showComposeDialog(
        contentPadding = PaddingValues(),
        alignment = Alignment.BottomCenter,
        backgroundDimEnabled = backgroundDimEnabled,
        onOutsideClick = {
            if (!onOutsideClick()) {
                // Rather than closing at once, this starts the slide-down animation, which calls
                // dismiss when it finishes.
                close.value = true
            }

            // 消息事件因为没有在此关闭而被取消
            true
        },
        onDismiss = onDismiss
    ) { dismiss ->
        BottomDragHandleContent(
            close.value,
            remember(close) { { close.value = true } },
            dismiss,
            sheetDragHandle,
            sheetShape,
            sheetColor,
            heightRatio,
            content
        )
    }
}

/**
 * Animates a single sheet in from the bottom of a full-size layout and animates it out again
 * before calling dismiss.
 */
@Composable
private fun BottomDragHandleContent(
    close: Boolean,
    onClose: () -> Unit,
    dismiss: () -> Unit,
    sheetDragHandle: @Composable BoxScope.() -> Unit,
    sheetShape: Shape,
    sheetColor: Color,
    heightRatio: Float,
    content: @Composable (onClose: () -> Unit) -> Unit
) {
    // Drag callbacks are not suspending, so the snap-back animations run in this composition-bound
    // scope.
    val scope = rememberCoroutineScope()

    // 底部窗口当前底部偏移量
    var offset by rememberSaveableMutableStateOf(0)

    // Stays 0 until the first measure pass. After that it is the sheet's height capped at
    // heightRatio of the layout height.
    var sheetHeight by rememberSaveableMutableStateOf(0)

    // 当前正确的偏移量（基于当前状态的常量偏移量，展开/折叠）
    var lastOffset = remember { 0 }

    // 窗口最高高度（例如，完整屏幕高度）
    var maxOffset by rememberSaveableMutableStateOf(0)

    // 判断对话框是否第一次打开用的标志
    var firstOpen = rememberSaveable {
        true
    }

    // Keyed on the boolean rather than on the height, so later re-measures do not restart the
    // effect. The offset == 0 check keeps the open animation from replaying when a non-zero offset
    // was restored from saved state.
    LaunchedEffect(sheetHeight > 0) {
        if (sheetHeight > 0 && firstOpen && offset == 0) {
            firstOpen = false

            launch {
                animate(0f, sheetHeight.toFloat()) { value, _ ->
                    offset = value.toInt()
                }

                // Records the resting offset after opening, for example 1500. Drag end compares
                // against it and snap-backs return to it.
                lastOffset = offset
            }
        }
    }

    OnLaunch(close) {
        if (close) {
            // Slides the sheet from wherever it is down to offset 0, just below the bottom edge.
            // dismiss is called only after that, so the dialog is removed once the sheet is
            // hidden.
            animate(
                offset.toFloat(),
                0f
            ) { value, _ ->
                offset = value.toInt()
            }
            lastOffset = offset
            dismiss()
        }
    }

    // 隐藏底部对话框概念必需的自定义视图的起点和偏移量
    val measurePolicy = remember {
        object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints
            ): MeasureResult {
                val maxWidth = constraints.maxWidth
                val maxHeight = constraints.maxHeight
                // The sheet is measured with the full constraints, so it may be taller than the
                // cap. The cap only sets how far it opens.
                val placeable = measurables[0].measure(constraints)

                // For example, maxHeight 2000 and heightRatio 0.75 cap this at 1500. An 1800px
                // sheet then opens 1500px high, and its last 300px stay below the edge.
                sheetHeight = placeable.height.coerceAtMost(
                    (maxHeight * heightRatio).toInt()
                )

                // Drags are clamped to this, so the sheet's top can be pulled up to the top of the
                // layout but no further.
                maxOffset = maxHeight

                // The sheet's top sits at maxHeight - offset, so offset 1500 with maxHeight 2000
                // gives y = 500. Because offset is read in placement, each animation frame
                // re-places the sheet.
                return layout(maxWidth, maxHeight) {
                    // 在其起点之前偏移底部表的偏移量
                    placeable.place(0, maxHeight - offset)
                }
            }
        }
    }

    Layout(
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(sheetColor, sheetShape)
                    .consumeClick(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                // 底部窗口的拖动句柄。
                Box(
                    modifier = Modifier
                        .pointerInput(null) {
                            // Only this handle box reacts to drags. The content below it does not
                            // move the sheet.
                            detectDragGestures(
                                onDragStart = {
                                    lastOffset = offset
                                },
                                onDragEnd = {
                                    if (offset >= 0 && offset < lastOffset) {
                                        // onDragStart set lastOffset to the offset at the start of
                                        // the drag, so any net downward movement, even a single
                                        // pixel, ends up here. The offset >= 0 part always holds
                                        // because onDrag clamps the offset at 0.
                                        onClose()
                                    } else {
                                        // An upward or zero net drag animates back to the offset
                                        // where the drag began.
                                        scope.launch {
                                            animate(offset.toFloat(), lastOffset.toFloat()) { value, _ ->
                                                offset = value.toInt()
                                            }
                                        }
                                    }
                                },
                                onDragCancel = {
                                    scope.launch {
                                        // A cancelled drag also returns to where it began and
                                        // never closes.
                                        animate(offset.toFloat(), lastOffset.toFloat()) { value, _ ->
                                            offset = value.toInt()
                                        }
                                    }
                                },
                                onDrag = { _, dragAmount ->
                                    offset = (offset - dragAmount.y.toInt()).coerceIn(0, maxOffset)
                                }
                            )
                        }
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {

                    // Centered across the full width, and the whole box is the drag target.
                    sheetDragHandle()
                }

                // Handed to content so the caller can trigger the same animated close as a
                // downward drag.
                val closeAction = remember(onClose) { { onClose() } }

                content(closeAction)
            }
        },
        modifier = Modifier
            .fillMaxSize(),
        measurePolicy = measurePolicy
    )
}

@Composable
@Preview(showBackground = true)
private fun Preview() {

    // Drives the close flag locally, in place of showBottomSheetDialog's shared state.
    var state by rememberMutableStateOf(false)

    // Calling onClose flips state, which plays the close animation. The dismiss below does
    // nothing, so the preview stays in place.
    val onClose = remember(state) { { state = true } }
    val onDismiss = remember { {} }
    BottomDragHandleContent(
        close = state,
        onClose = onClose,
        dismiss = onDismiss,
        sheetDragHandle = {

        },
        sheetShape = RoundedCornerShape(
            topStart = 8.dp,
            topEnd = 8.dp,
            bottomStart = 0.dp,
            bottomEnd = 0.dp
        ),
        sheetColor = Color.White,
        heightRatio = 0.75f,
        content = {

        }
    )
}
