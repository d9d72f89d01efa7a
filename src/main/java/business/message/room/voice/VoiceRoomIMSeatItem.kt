/*
 * Draws one entry of the voice room seat list as a callable object that holds the seat list and
 * the page model, drawing the seat at the given index each time it is invoked. Whether the avatar
 * animates comes from the model, looked up by the member's id. Below the avatar sits a pill-shaped
 * label, placed at the avatar's bottom edge, whose colour, icon and text follow the seat's type
 * and mic status.
 */
package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_voice_room_owner_mute

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.message.room.voice.model.bean.Seat

import library.extension.ColorA
import library.widget.image.ResImage
import library.widget.themeColorCyan

/**
 * 麦位列表的单项：
 *  - 头像 + 说话时的波纹动画
 *  - seat.type == 1 → 主题色「房主」标签; 否则显示麦位编号
 *  - 非开麦状态时在标签前显示 14×14 禁麦图标
 */
class VoiceRoomIMSeatItem(
    private val items: List<Seat>,
    private val model: VoiceRoomIMPageModel
) {
    /**
     * Called inside a lazy list item with that item's scope; index must be a valid position in
     * items, or the lookup throws.
     */
    @Composable
    operator fun invoke(
        scopeMine: LazyItemScope,
        index: Int
    ) {
        with(scopeMine) {

            // This seat must have a non-null member, because both the avatar and the speaking
            // lookup unwrap it with !!.
            val seatItem = items[index]
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopCenter
            ) {
                // 头像 + 说话波纹动画
                WaveRingAvatar(
                    seatItem.member!!,
                    size = 36.dp,
                    waving = model.isMemberSpeaking(seatItem.member!!.id),
                )
                // 房主标签或麦位编号
                Row(
                    modifier = Modifier
                        .padding(top = 35.dp)
                        .background(
                            color = if (seatItem.type == 1) themeColorCyan else ColorA(
                                color = 0x000000,
                                alpha = 0.5f
                            ),
                            shape = RoundedCornerShape(20.dp)
                        )
                        .padding(horizontal = 8.dp, vertical = 2.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 禁麦时显示禁麦图标
                    if (seatItem.micStatus != Seat.MIC_STATUS_OPEN) {
                        ResImage(
                            res = Res.drawable.ic_voice_room_owner_mute,
                            modifier = Modifier
                                .padding(end = 3.dp)
                                .size(14.dp)
                        )
                    }
                    // For example, a type 0 seat numbered 3 shows "3" on a half-transparent black
                    // pill, while a type 1 seat shows the owner text on the theme cyan pill,
                    // whatever its number.
                    val text = if (seatItem.type == 1) "房主" else seatItem.number.toString()
                    Text(
                        text = text,
                        color = Color.White,
                        fontSize = 10.sp
                    )
                }
            }
        }
    }
}
