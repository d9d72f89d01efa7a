package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_voice_room_seat
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.model.api.BaseAPI
import business.model.bean.ChatRoom
import business.model.bean.ChatRoomContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.WidthSpace
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import library.extension.requestAsObjectResultSafe
import library.widget.image.ResImage
import library.widget.themeColorPurple
import platform.widget.CircleNetImage

@Composable
private fun EmptyJoinedPartyRow() {
    // Padding and the 44dp icon match RelatePartyRow, so the placeholder lines up with real rows.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ResImage(
            res = Res.drawable.ic_voice_room_seat,
            modifier = Modifier.size(44.dp),
            colorFilter = ColorFilter.tint(color999)
        )
        WidthSpace(12.dp)
        Text(text = "还未加入派对", color = color999, fontSize = 14.sp)
    }
}


@Composable
private fun RelatePartyRow(
    room: ChatRoom,
    selected: Boolean,
    showClosed: Boolean,
    onClick: () -> Unit
) {
    // The background comes before the click and padding modifiers, so the highlight and the touch
    // target both cover the padded area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (selected) Color(0xFFF7F4FF) else Color.Transparent)
            .noIndicationClickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CircleNetImage(partyAvatar(room), 44.dp)
        WidthSpace(12.dp)
        // weight(1f) lets a long owner name shrink and ellipsize while the closed label stays
        // visible.
        Text(
            text = "${partyOwnerName(room)}的派对",
            modifier = Modifier.weight(1f),
            color = if (selected) themeColorPurple else color333,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        if (showClosed) {
            WidthSpace(8.dp)
            Text(text = "未开启", color = color999, fontSize = 13.sp)
        }
    }
}




/**
 * Fetches only the first page of linked rooms, with no page token and at most 20 items.
 */
private suspend fun loadLinkedRooms(rooms: MutableList<ChatRoom>) {
    // Failures are logged and toasted by the request helper, which then yields null
    val result = BaseAPI
        .path("v3/feed/list_linked_chat_rooms")
        .addQuery("page_size", 20)
        .addQuery("page_token", null)
        .requestAsObjectResultSafe<ChatRoomContainer>()
    val container = result?.data

    container?.transform()
    // transform() runs beforehand on the caller's dispatcher, so the list only ever receives
    // transformed rooms. The list is then changed on the main thread.
    withContext(Dispatchers.Main) {
        // A failed request leaves container null, so the list is emptied rather than keeping stale
        // rooms.
        rooms.clear()
        rooms.addAll(container?.items.orEmpty())
    }
}
