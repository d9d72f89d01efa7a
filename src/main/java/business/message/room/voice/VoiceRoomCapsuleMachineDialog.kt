/*
 * Shows the capsule machine page in a bottom dialog that the user can drag down to close. One page
 * model is created per call and handed to the embedded content. The sheet's vertical offset lives
 * in a single state value: the drag handler and the animations write it, and the offset modifier
 * reads it. On release the sheet either slides off screen and then dismisses, or springs back to
 * zero. The dialog's dismiss callback tells CapsuleMachinePage that the embedded page was
 * dismissed.
 */
package business.message.room.voice

import androidx.compose.animation.core.animate
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import business.game.capsuleMachine.CapsuleMachinePage
import business.game.capsuleMachine.CapsuleMachinePageContent
import business.game.capsuleMachine.CapsuleMachinePageModel
import kotlinx.coroutines.launch
import library.widget.dialog.showBottomDialog
import platform.util.getScreenSize
import kotlin.math.roundToInt

/**
 * 语音房弹窗扭蛋机页面
 */
fun showVoiceRoomCapsuleMachineBottomDialog(
    entrySource: String = "RoomFloat"
) {
    // Created outside the composable content, so the same model lasts for this dialog's whole
    // life.
    val capsuleMachineModel = CapsuleMachinePageModel()
    showBottomDialog(
        // A touch outside is consumed, so it does not close the sheet.
        onOutsideClick = { true },
        onDismiss = { CapsuleMachinePage.notifyEmbeddedDismissed() }
    ) { dismiss ->
        val dragOffsetY = remember { mutableStateOf(0F) }
        // Serves as both the slide-out animation target and the upper clamp for the drag offset.
        val screenHeight = getScreenSize().height.toFloat()
        // Dragging down past half the screen dismisses the dialog on release
        val dismissThresholdPx = screenHeight / 2F
        val coroutineScope = rememberCoroutineScope()
        // Remembering the handler keeps the same instance across recompositions, so pointerInput
        // does not restart the gesture detector on every frame.
        val gesture = remember(dismissThresholdPx, coroutineScope, screenHeight, dismiss) {
            PointerInputEventHandler {
                detectVerticalDragGestures(
                    onDragStart = {
                        dragOffsetY.value = 0f
                    },
                    onDragEnd = {
                        val shouldDismiss = dragOffsetY.value >= dismissThresholdPx
                        coroutineScope.launch {
                            // The decision is taken when the finger lifts. With a screen height of
                            // 2000, the threshold is 1000. A release at 1200 slides the sheet to
                            // 2000 and then dismisses. A release at 800 animates back to 0.
                            if (shouldDismiss) {
                                animate(
                                    initialValue = dragOffsetY.value,
                                    targetValue = screenHeight
                                ) { value, _ ->
                                    dragOffsetY.value = value
                                }
                                // Called only after the slide-out animation finishes, so the sheet
                                // has left the screen before the dialog closes.
                                dismiss()
                            } else {
                                animate(
                                    initialValue = dragOffsetY.value,
                                    targetValue = 0f
                                ) { value, _ ->
                                    dragOffsetY.value = value
                                }
                            }
                        }
                    },
                    onDragCancel = {
                        coroutineScope.launch {
                            // A cancelled drag always returns to rest, however far the sheet was
                            // pulled.
                            animate(
                                initialValue = dragOffsetY.value,
                                targetValue = 0f
                            ) { value, _ ->
                                dragOffsetY.value = value
                            }
                        }
                    }
                ) { _, dragAmount ->
                    if (dragAmount > 0f) {
                        // Only downward deltas count. Dragging back up does not lower the offset
                        // until release, and the offset stays within 0 and the screen height.
                        dragOffsetY.value = (dragOffsetY.value + dragAmount).coerceIn(
                            minimumValue = 0f,
                            maximumValue = screenHeight
                        )
                    }
                }
            }
        }

        // The offset comes before pointerInput, so the touch area moves together with the drawn
        // sheet.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.75f)
                .offset { IntOffset(x = 0, y = dragOffsetY.value.roundToInt()) }
                .pointerInput(Unit, gesture),
            contentAlignment = Alignment.TopStart
        ) {
            // Closing from inside the page calls dismiss directly, with no slide-out animation.
            CapsuleMachinePageContent(
                model = capsuleMachineModel,
                onClose = dismiss,
                embeddedInBottomSheet = true,
                entrySource = entrySource
            )
        }
    }
}
