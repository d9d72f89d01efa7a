package business.community

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.model.bean.ChatRoom
import library.databox.ListDataBox
import library.databox.rememberEmptyState
import library.extension.HeightSpace
import library.extension.color333
import library.extension.rememberSaveableMutableStateListOf
import library.widget.orientation.rememberOrientationVertical
import platform.util.toast

@Composable
private fun ColumnScope.RelatePartyListContent(model: PublishFeedPageModel, dismiss: () -> Unit) {
    // Both lists are saveable, so rooms already loaded survive recreation. linkedRooms is filled
    // once below, while openRooms is paged by ListDataBox.
    val linkedRooms = rememberSaveableMutableStateListOf<ChatRoom>()
    val openRooms = rememberSaveableMutableStateListOf<ChatRoom>()

    // Only open rooms can be shared unless the room is one the user has joined.
    fun selectRoom(room: ChatRoom, allowClosed: Boolean) {
        // Joined rooms pass allowClosed = true and skip this check. Any other room whose status is
        // not 1 only shows a toast and leaves the selection unchanged.
        if (!allowClosed && room.status != 1) {
            "仅能分享已开启房间".toast()
            return
        }
        // The selection is stored before the sheet is dismissed.
        model.relateRoom = room
        dismiss()
    }

    // The Unit key loads linked rooms once when this content enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        loadLinkedRooms(linkedRooms)
    }

    ListDataBox(
        openRooms,
        modifier = Modifier.fillMaxWidth().weight(1f),
        orientation = rememberOrientationVertical(),
        emptyState = rememberEmptyState(false),
        onLoad = { token -> loadOpenRooms(token, openRooms) },
        headerContent = {
            RelatePartySectionTitle("我所在的派对")
            if (model.myRooms.isEmpty()) {
                EmptyJoinedPartyRow()
            } else {
                for (room in model.myRooms) {
                    RelatePartyRow(
                        room,
                        room.id == model.relateRoom?.id,
                        false,
                    ) { selectRoom(room, true) }
                }
            }
            HeightSpace(8.dp)
            RelatePartySectionTitle("关联过的派对")
            for (room in linkedRooms) {
                // Linked rooms with a status other than 1 are still listed and flagged, but
                // tapping them is rejected by selectRoom.
                RelatePartyRow(
                    room,
                    room.id == model.relateRoom?.id,
                    room.status != 1,
                ) { selectRoom(room, false) }
            }
            HeightSpace(8.dp)
            RelatePartySectionTitle("开启中的派对")
        },
    ) { room ->
        RelatePartyRow(
            room,
            room.id == model.relateRoom?.id,
            false,
        ) { selectRoom(room, false) }
    }
}

@Composable
private fun RelatePartySectionTitle(title: String) {
    Text(
        text = title,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        color = color333,
        fontSize = 15.sp,
        fontWeight = FontWeight.SemiBold,
    )
}
