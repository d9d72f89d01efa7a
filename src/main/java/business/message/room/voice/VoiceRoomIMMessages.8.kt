package business.message.room.voice

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.home.takePermission
import business.model.api.voiceRoomBlock
import business.model.bean.Member
import business.model.bean.Photo
import business.picture.BigPicturePage
import imlib.model.bean.Message
import imlib.model.content.message.ImageContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.noIndicationClickable
import library.widget.lightThemeColor
import platform.navigate
import platform.util.toast

// This file is one part of the top-level declarations of the voice room message
// helpers. It shows the block-user action, the seat emoji check, the big picture
// viewer and a styled button used by the message layouts.

@Composable
private fun Button(text: String, onClick: () -> Unit) {

    // Border comes before padding, so the text sits inset inside the rounded 60×25 outline.
    Text(
        text = text,
        modifier = Modifier
            .size(60.dp, 25.dp)
            .border(1.dp, lightThemeColor, RoundedCornerShape(14.dp))
            .padding(horizontal = 10.dp, vertical = 4.dp)
            .noIndicationClickable { onClick() },
        color = lightThemeColor,
        fontSize = 12.sp
    )
}

/**
 * 拉黑房间成员
 * @param model VoiceRoomIMPageModel
 * @param id String
 */
fun blockUser(model: VoiceRoomIMPageModel, id: String) {
    // Empty ids, the current account and the room creator all get the same toast, and no block
    // request is sent.
    if (
        id.isEmpty() ||
        id == AccountManager.accountId ||
        model.chatRoom?.creatorId == id
    ) {
        toast("不能拉黑房主")
        return
    }
    model.viewModelScope.launch(Dispatchers.IO) {
        // An empty room id is sent when chatRoom is null; seats are cleared only after the block
        // call returns true.
        if (voiceRoomBlock(model.chatRoom?.id ?: "", id)) {
            toast("拉黑成功")
            // The blocked member leaves whichever seat they hold
            val seat = model.ownerSeats.find { it.memberId == id }
                ?: model.guestSeats.find { it.memberId == id }
                ?: return@launch
            // Owner seats are searched before guest seats; a member holding neither ends the
            // launch with no kick.
            model.kickOffSeat(seat.number)
        }
    }
}

fun isSeatEmoji(code: String) = when (code) {
    "[r_猜拳/]" -> true
    "[r_掷硬币/]" -> true
    "[r_倒计时/]" -> true
    "[r_抽麦序/]" -> true
    else -> false
}

fun showBigPictures(message: Message, model: VoiceRoomIMPageModel) {
    // The viewer opens only when permission is granted; a denial returns silently.
    takePermission(0, model.viewModelScope) { granted ->
        if (!granted) return@takePermission
        val content = message.content
        val imageContents = model.data
            .asSequence()
            .filterIsInstance<Message>()
            .filter { message -> message.contentType == 2 }
            .map {
                it.content
            }
            .toList()
        // Found with equals on the content; -1 when the tapped content is not among contentType 2
        // messages.
        val index = imageContents.indexOf(content)
        val list = imageContents.mapNotNull {
            if (it is ImageContent) {
                Photo.create(it.path,
                    it.image,
                    it.width,
                    it.height,
                    if (it.type == 2) 1 else 0
                )
            } else {
                null
            }
        }
        navigate(
            BigPicturePage(
                message.sender as Member,
                list,
                index
            )
        )
    }
}
