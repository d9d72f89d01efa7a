/*
 * Shows a draggable floating icon for the current voice room, keeping its position in
 * VoiceRoomManager so it persists beyond this composable. Nothing is drawn unless the manager
 * flags the icon as shown and holds a chat room. On first display the unset offsets are placed at
 * the right edge and the vertical middle. Dragging moves the icon within clamped bounds, and
 * ending or cancelling a drag animates only the horizontal offset. Tapping opens the room page,
 * and the close button asks the manager to quit.
 */
package business.message.room.voice.widget

import androidx.compose.animation.core.animate
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import business.common.randomNames
import business.message.room.voice.VoiceRoomIMPage
import business.message.room.voice.model.singleton.VoiceRoomManager
import business.model.bean.ChatRoom

import kotlinx.coroutines.launch

import kotlin.math.roundToInt

@Composable
fun VoiceRoomFloatingLayout() {
    val chatRoom = VoiceRoomManager.chatRoom
    if (!VoiceRoomManager.showFloatingIcon || chatRoom == null) return
    val localDensity = LocalDensity.current
    val coroutineScope = rememberCoroutineScope()
    val screenSize = remember { platform.util.getScreenSize() }
    val maxOffsetX =
        remember { (screenSize.width - localDensity.run { 89.dp.roundToPx() }).toFloat() }
    // Keeps the icon 56dp from both the top and bottom edges; at height 2340px and density 3 this
    // gives a y range of 168 to 2172.
    val minOffsetY = remember { localDensity.run { 56.dp.toPx() } }
    val maxOffsetY = remember { screenSize.height - minOffsetY }
    // Records the x offset at drag start so a cancelled drag can animate back to it.
    var downOffsetX = remember { 0f }
    // -1f marks an offset that has not been placed yet, so these defaults apply only once.
    if (VoiceRoomManager.offsetX == -1f) {
        VoiceRoomManager.offsetX = maxOffsetX
    }
    if (VoiceRoomManager.offsetY == -1f) {
        VoiceRoomManager.offsetY = screenSize.height / 2f
    }
    var modifier: Modifier = Modifier
    // The lambda form reads the manager's offsets at placement time, so drag updates move the
    // icon.
    modifier = modifier.offset {
        IntOffset(
            VoiceRoomManager.offsetX.roundToInt(),
            VoiceRoomManager.offsetY.roundToInt()
        )
    }
    modifier =
        modifier.pointerInput(null) {
            detectDragGestures(
                onDragStart = {
                    downOffsetX = VoiceRoomManager.offsetX
                },
                onDragEnd = {
                    // Snap to the nearer horizontal side of the screen
                    coroutineScope.launch {
                        // The choice depends on the icon's centre. With a 1080px width at density 3,
                        // maxOffsetX is 813, so offsets below 406.5 snap to 12px, and all others snap
                        // to maxOffsetX.
                        animate(VoiceRoomManager.offsetX,
                            if (VoiceRoomManager.offsetX < maxOffsetX / 2f) 12f else maxOffsetX) { value: Float, velocity: Float ->
                            VoiceRoomManager.offsetX = value
                        }
                    }
                },
                onDragCancel = {
                    // Return to the position the drag started from
                    coroutineScope.launch {
                        // Only x is restored, so a cancelled drag keeps its vertical position.
                        animate(VoiceRoomManager.offsetX, downOffsetX) { value: Float, velocity: Float ->
                            VoiceRoomManager.offsetX = value
                        }
                    }
                },
                onDrag = { change, offset ->
                    VoiceRoomManager.offsetX =
                        (VoiceRoomManager.offsetX + offset.x).coerceIn(0f, maxOffsetX)
                    VoiceRoomManager.offsetY =
                        (VoiceRoomManager.offsetY + offset.y).coerceIn(
                            minOffsetY,
                            maxOffsetY
                        )
                }
            )
        }
    VoiceRoomFloatingIcon(
        chatRoom = chatRoom,
        modifier = modifier,
        onClick = remember(chatRoom) {
            {
                VoiceRoomIMPage.start(chatRoom, true)
            }
        },
        onCloseClick = {
            VoiceRoomManager.quitFromFloating()
        })
}

@Preview
@Composable
private fun Preview() {
    // Sets the manager state that the layout checks, so the preview passes the early return.
    VoiceRoomManager.showFloatingIcon = true
    VoiceRoomManager.chatRoom = ChatRoom().apply {
        this.name = randomNames.first()
    }
    Box(
        modifier = androidx.compose.ui.Modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = androidx.compose.ui.Alignment.TopStart,
    ) {
        VoiceRoomFloatingLayout()
    }
}
