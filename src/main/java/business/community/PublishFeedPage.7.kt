package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_search_field_close
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.mall.getUrlBaseMemory
import business.message.room.voice.widget.VoiceRoomRhythm
import business.model.bean.ChatRoom
import library.extension.ColorA
import library.extension.WidthSpace
import library.extension.background
import library.extension.color333
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.themeColorPurple
import platform.widget.CircleNetImage

@Composable
private fun RelatedPartyBar(model: PublishFeedPageModel) {
    // With no related room the bar renders nothing.
    val relateRoom = model.relateRoom ?: return
    val name = partyOwnerName(relateRoom)
    Row(
        modifier = Modifier.padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier
                .background(
                    listOf(Color(0xFFF4F2FF), Color(0xFFEEFAFF)),
                    RoundedCornerShape(33.dp),
                    orientation = 1
                )
                .padding(horizontal = 14.dp, vertical = 6.dp)
                .noIndicationClickable { showRelateChatRoomDialog(model) },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            CircleNetImage(partyAvatar(relateRoom), 26.dp)
            WidthSpace(5.dp)
            Text(
                text = "【$name】的派对",
                color = color333,
                fontSize = 14.sp
            )
            WidthSpace(40.dp)
            // The rhythm indicator is active only while relateRoom.status equals 1.
            VoiceRoomRhythm(
                Modifier.size(14.dp, 16.dp), listOf(themeColorPurple),
                relateRoom.status == 1, 1.dp
            )
        }
        WidthSpace(7.dp)
        // The close icon sits outside the clickable pill, so tapping it clears the related room
        // without opening the dialog.
        ResImage(
            Res.drawable.ic_search_field_close,
            Modifier
                .size(14.dp)
                .noIndicationClickable { model.relateRoom = null },
            colorFilter = ColorFilter.tint(ColorA(0xCCCCCC))
        )
    }
}

private fun partyOwnerName(room: ChatRoom): String {
    val chatName = room.creator?.name ?: ""
    // Whitespace-only names count as missing: the creator's name is used first, then the room
    // name, and "派对" when both are blank, so the label is never empty.
    val name = chatName.ifBlank { room.name }
    return name.ifBlank { "派对" }
}

private fun partyAvatar(room: ChatRoom): String {
    // When getUrlBaseMemory yields null from the creator's three avatar URLs, including when there
    // is no creator, the room cover is shown instead.
    return getUrlBaseMemory(
        room.creator?.avatar, room.creator?.avatarSmallUrl, room.creator?.avatarStaticUrl
    ) ?: room.cover
}
