package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_voice_room_intimate_seat_connect
import and.composeapp.generated.resources.voice_room_room_owner
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.room.voice.model.bean.Seat
import library.extension.roundCornerShape
import library.widget.image.ResImage
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.stringResource
import platform.widget.NetImage

/**
 * Renders up to two guest seats side by side with a connector image between them, drawn only when
 * both seats are present.
 */
@Composable
fun IntimateGuestSeatPair(
    seatA: Seat?,
    seatB: Seat?,
    displayNoA: Int,
    displayNoB: Int,
    comboModel: ComboViewModel,
    model: VoiceRoomIMPageModel,
    modifier: Modifier = Modifier
) {
    Box(modifier, contentAlignment = Alignment.TopStart) {
        // Without seatA the box stays empty, so a lone seatB is never shown.
        if (seatA == null) return@Box

        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.align(Alignment.Center)
        ) {
            // seatA always takes the left slot, so displayNoA must match seatA.
            GuestSeatLayout(
                seatA,
                displayNoA,
                comboModel,
                model
            )
            if (seatB != null) {
                GuestSeatLayout(
                    seatB,
                    displayNoB,
                    comboModel,
                    model
                )
            }
        }
        // 两个座位之间的连线图
        if (seatB != null) {
            // Declared after the Row, so the connector is drawn on top of the seats.
            val connectUrl = micConnectUrlBetween(seatA, seatB)
            // A null or empty URL falls back to the bundled connector drawable.
            if (!connectUrl.isNullOrEmpty()) {
                // 使用 NetImage 加载远程连线图
                NetImage(
                    url = connectUrl,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .offset(y = (-8).dp) // 略微上移
                        .size(width = 88.dp, height = 54.dp),
                    contentDescription = null,
                    placeholderColor = Color.Transparent,
                    repeatCount = -1
                )
            } else {
                // 无连线图：使用默认连接占位
                ResImage(
                    Res.drawable.ic_voice_room_intimate_seat_connect,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .offset(y = (-18).dp)
                        .size(width = 40.dp, height = 24.dp)
                )
            }
        }
    }
}

@Composable
fun OwnerTag(modifier: Modifier = Modifier) {
    // roundCornerShape comes before padding in the chain, so it spans the padded area around the
    // text.
    Text(
        text = stringResource(Res.string.voice_room_room_owner),
        modifier = modifier
            .roundCornerShape(themeColorPurple, 4.dp)
            .padding(horizontal = 4.dp, vertical = 2.dp),
        color = Color.White,
        fontSize = 10.sp,
        fontWeight = FontWeight.Medium
    )
}
