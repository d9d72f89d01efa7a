package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_charm
import and.composeapp.generated.resources.ic_voice_room_mute
import and.composeapp.generated.resources.ic_voice_room_owner_mute
import and.composeapp.generated.resources.ic_voice_room_seat
import and.composeapp.generated.resources.voice_room_seat_closed
import and.composeapp.generated.resources.voice_room_seat_off_first
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.room.voice.model.bean.Seat
import business.model.bean.Account
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.shadowStyle
import platform.util.currentTimeMillis
import platform.util.toast
import business.me.status.OfficialNameMark

/**
 * Owner seat: shows the occupant's avatar, name, charm and mic state, or an empty-seat image.
 * Tapping opens the member card, takes the seat, or opens seat management.
 */
@Composable
fun OwnerSeatLayout(seat: Seat, comboModel: ComboViewModel, model: VoiceRoomIMPageModel) {
    Box(modifier = Modifier.size(108.dp).noIndicationClickable {
        // Read member and mySeat once into locals so every branch checks the same values and
        // mySeat smart-casts to non-null in the role check.
        val member = seat.member
        val mySeat = model.mySeat
        // An occupied seat always opens the member card, whether or not the viewer is seated.
        if (member != null) {
            showMemberCardDialog(member, seat, comboModel, model)
        } else if (mySeat == null) {
            // 没有成员 并且
            // 自己没有坐麦
            if (seat.status == 0) {
                // The silence check runs before the take-seat mode, so a silenced user never
                // reaches the permit dialog. A mySilencedAt in the past allows taking the seat.
                if (model.mySilencedAt > currentTimeMillis())
                    toast("你在此房间已被禁言")
                else if (model.takeSeatMode == 1)
                    showPermitTakeSeatDialog(model, false)
                else
                    model.takeSeat(seat)
            } else toast(Res.string.voice_room_seat_closed)
        } else if (mySeat.memberRole == 2)
            showManageSeatDialog(model, seat)
        else
            toast(Res.string.voice_room_seat_off_first)
    }, contentAlignment = Alignment.TopCenter) {
        // The empty-seat image after ?: relies on let returning this block's last value, so the
        // block must not end in null.
        seat.member?.let { member ->
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                WaveRingAvatar(member, 57.dp, isMemberSpeaking(model, member.id))
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        member.name, modifier = Modifier.widthIn(max = 52.dp),
                        color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Medium,
                        maxLines = 1, overflow = TextOverflow.Ellipsis, style = shadowStyle,
                    )
                    member.OfficialNameMark(fontSize = 12.dp)
                    // Any micStatus other than 1 shows the mute icon.
                    if (seat.micStatus != 1)
                        ResImage(Res.drawable.ic_voice_room_owner_mute, Modifier.size(14.dp))
                }
                Row(modifier = Modifier.padding(bottom = 2.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    ResImage(Res.drawable.ic_charm, Modifier.padding(end = 3.dp).size(9.dp))
                    Text(
                        seat.charm.toString(), color = Color.White,
                        fontSize = 9.sp, fontWeight = FontWeight.Bold, style = shadowStyle
                    )
                }
            }
            // 60dp puts the tag just under the 57dp avatar, leaving a 3dp gap.
            OwnerTag(Modifier.padding(top = 60.dp))
        } ?: ResImage(Res.drawable.ic_voice_room_seat, Modifier.padding(10.dp).size(57.dp))
        // Drawn whether or not the seat is occupied. With height 14dp and ratio 0.75 it is 10.5dp
        // wide.
        if (seat.disabledMic)
            ResImage(
                Res.drawable.ic_voice_room_mute,
                Modifier.padding(start = 66.dp, top = 66.dp).height(14.dp).aspectRatio(0.75f)
            )
        // Drawn last, so the emoji appears above everything else on the seat.
        SeatEmoji(seat)
    }
}
