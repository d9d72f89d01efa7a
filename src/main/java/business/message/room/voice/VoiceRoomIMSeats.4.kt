package business.message.room.voice

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import library.extension.unreadFormat
import platform.widget.HeadNetImage

@Composable
fun SeatAvatars(model: VoiceRoomIMPageModel) {
    val roleSeats = (model.ownerSeats + model.guestSeats).filter { it.member != null }
    val showCount = roleSeats.size.coerceAtMost(3)

    // 头像有重叠的部分 每多一个头像叠 15dp
    val reservedWidth = when (showCount) {
        0 -> 0.dp
        1 -> 25.dp
        2 -> 25.dp + 15.dp
        else -> 25.dp + 15.dp * 2
    }

    // The extra 26dp on the right leaves room for the 22dp count badge. With 3 avatars the box is
    // 26 + 55 = 81dp wide.
    Box(
        modifier = Modifier
            .size(26.dp + reservedWidth, 25.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // 使用 place-holder 的方式确定大小 头像叠在上去
        Box(modifier = Modifier.size(reservedWidth, 25.dp), contentAlignment = Alignment.TopEnd) {
            // Avatar 0 sits at the right edge and each later one moves 15dp further left. Later
            // avatars are drawn on top, so the leftmost overlaps the rest.
            for (i in 0 until showCount) {
                OnlineAvatar(roleSeats[i].member?.avatar ?: "", Modifier.padding(end = 15.dp * i), i)
            }
        }

        // 最大显示99
        Box(modifier = Modifier.align(Alignment.CenterEnd).size(22.dp).background(color = ColorA(0, 0.35f), shape = CircleShape), contentAlignment = Alignment.TopStart) {
            // This is the count of all occupied seats, not the at most 3 avatars shown.
            Text(text = roleSeats.size.unreadFormat(99),
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                fontSize = 10.sp,
            )
        }
    }
}

@Composable
fun OnlineAvatar(avatar: String, modifier: Modifier, i: Int) {
    // SeatAvatars passes only 0 to 2, so index 2 always takes the last colour.
    val borderColor = when (i) {
        0 -> ColorA(0xFFAFAF)
        1 -> ColorA(0xC6C6C6)
        else -> ColorA(0xFFDB5C)
    }

    // The caller's padding comes before size, so the offset stays outside the 25dp circle.
    HeadNetImage(avatar, modifier = modifier.size(25.dp).border(1.dp, borderColor, CircleShape).clip(CircleShape), contentScale = ContentScale.Crop)
}
