package business.party

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.voice_room_in_other_party
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.room.voice.MyVoiceRoomPage
import business.message.room.voice.VoiceRoomIMPage
import business.message.room.voice.model.singleton.VoiceRoomManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import library.extension.background
import library.extension.noIndicationClickable
import platform.util.toast

// Reward button for the host rank, drawn over the given background colors
// with the left corners rounded.
@Composable
private fun HostRankRewardButton(
    modifier: Modifier = Modifier,
    text: String,
    background: List<Color>,
    onClick: () -> Unit,
) {
    // Background and click precede padding, so the padded area is painted and tappable.
    Text(
        text = text,
        modifier = modifier
            .background(
                background,
                RoundedCornerShape(topStart = 15.dp, bottomStart = 15.dp),
            )
            .noIndicationClickable(onClick = remember(onClick) { { onClick() } })
            .padding(start = 17.dp, top = 6.dp, end = 14.dp, bottom = 6.dp),
        color = Color.White,
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

// Opens the host's own voice room: refuses while in someone else's room,
// reopens the floating room if it is the host's, otherwise goes to the entry page.
private fun onHostGetSpiritStoneClick(scope: CoroutineScope) {
    // Read once so both checks see the same room even if the manager's value changes meanwhile.
    val currentRoom = VoiceRoomManager.chatRoom
    // A null room means no current room, so only someone else's room blocks this.
    if (currentRoom != null && !currentRoom.mine) {
        toast(Res.string.voice_room_in_other_party)
        return
    }
    // Past the check above, a non-null room is always the host's; it is reopened only while the
    // floating icon shows.
    if (VoiceRoomManager.showFloatingIcon && currentRoom != null && currentRoom.mine) {
        VoiceRoomIMPage.start(currentRoom, true)
    } else {
        // navigateEntry suspends, so it runs in the caller's scope.
        scope.launch { MyVoiceRoomPage.navigateEntry() }
    }
}
