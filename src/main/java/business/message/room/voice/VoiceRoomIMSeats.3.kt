package business.message.room.voice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.jvm.internal.Ref
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.extension.unreadFormat

// Opens the host growth dialog from the top bar; the room id falls back to the conversation's target id.
private fun showHostGrowthFromTopbar(
    model: VoiceRoomIMPageModel,
    initialLevel: String,
    currentOccupants: Ref.ObjectRef<String?>,
) {
    val creatorId = model.chatRoom?.creatorId.orEmpty()
    val roomId = model.chatRoom?.id.orEmpty().ifEmpty { model.conversation?.targetId.orEmpty() }
    // Both the creator id and a room id are required; if either is empty, the dialog is not
    // opened.
    if (creatorId.isEmpty() || roomId.isEmpty()) return
    // Falls back to 0 when no chat room is loaded.
    val roomNumber = model.chatRoom?.number ?: 0
    showPartyHostGrowthDialog(
        creatorId,
        roomId,
        initialLevel,
        roomNumber,
        currentOccupants.element,
    ) { model.reloadHostGrowthLevel(it.toInt()) }
}

@Composable
fun OnlineAvatars(comboModel: ComboViewModel, model: VoiceRoomIMPageModel) {
    val avatars = model.previewOnlineMemberAvatars
    // At most three avatars are drawn, however many previews exist.
    val visible = minOf(avatars.size, 3)
    // Avatars overlap: the first takes 25.dp, each further one adds 15.dp.
    val overlapped = when (visible) {
        0 -> 0.dp
        1 -> 25.dp
        2 -> 25.dp + 15.dp
        else -> 25.dp + 15.dp * 2
    }
    Box(
        Modifier.size(26.dp + overlapped, 25.dp).noIndicationClickable {
            showOnlineMemberDialog(comboModel, model)
        }, contentAlignment = Alignment.TopStart
    ) {
        Box(Modifier.size(overlapped, 25.dp), contentAlignment = Alignment.TopEnd) {
            // Each avatar is anchored to the right edge and pushed left by 15.dp per index, so
            // index 0 is rightmost and later avatars are drawn over earlier ones.
            for (index in 0 until visible) {
                OnlineAvatar(
                    avatars[index],
                    Modifier.padding(end = 15.dp * index),
                    index
                )
            }
        }
        Box(
            Modifier.align(Alignment.CenterEnd).size(22.dp).background(
                ColorA(0x0, 0.35f), CircleShape
            ), contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = "${model.onlineMemberCount.unreadFormat(99)}",
                Modifier.align(Alignment.Center),
                fontSize = 10.sp,
                color = Color.White,
            )
        }
    }
}
