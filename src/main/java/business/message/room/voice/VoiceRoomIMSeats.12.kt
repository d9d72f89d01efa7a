package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_voice_room_mute
import and.composeapp.generated.resources.ic_voice_room_owner_mute
import and.composeapp.generated.resources.ic_charm
import and.composeapp.generated.resources.privilege_lock_icon
import and.composeapp.generated.resources.gift_wall_place_holder
import and.composeapp.generated.resources.voice_room_seat_closed
import and.composeapp.generated.resources.voice_room_seat_off_first
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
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
import business.me.status.OfficialNameMark
import business.message.room.voice.model.bean.Seat
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.shadowStyle
import platform.util.currentTimeMillis
import platform.util.toast

// 嘉宾座位：有人时显示头像、序号、名字和魅力值，空座时显示上座占位
@Composable
fun GuestSeatLayout(
    seat: Seat,
    displayNumber: Int,
    comboModel: ComboViewModel,
    model: VoiceRoomIMPageModel,
) {
    // The fixed 77×106dp cell keeps occupied and empty seats the same size, so the seat grid does
    // not shift when someone sits down or leaves.
    Box(
        modifier = Modifier
            .size(width = 77.dp, height = 106.dp)
            .noIndicationClickable {
                // An empty seat reacts according to whether the current user already holds a seat,
                // and an occupied seat always opens the member card.
                val mySeat = model.mySeat
                val seatMember = seat.member
                if (seatMember == null) {
                    if (mySeat == null) {
                        if (seat.status == 0) {
                            // The silence is active only while mySilencedAt is later than now, so
                            // a past or zero timestamp lets the user through. This check runs
                            // before the take-seat mode, so a silenced user never reaches the
                            // permit dialog.
                            if (model.mySilencedAt > currentTimeMillis()) {
                                toast("你在此房间已被禁言")
                            } else if (model.takeSeatMode == 1) {
                                showPermitTakeSeatDialog(model, false)
                            } else {
                                model.takeSeat(seat)
                            }
                        } else {
                            // Any status other than 0 counts as closed, matching the lock icon
                            // drawn for the empty seat below.
                            toast(Res.string.voice_room_seat_closed)
                        }
                    } else if (mySeat.memberRole == 2) {
                        showManageSeatDialog(model, seat)
                    } else {
                        toast(Res.string.voice_room_seat_off_first)
                    }
                } else {
                    showMemberCardDialog(seatMember, seat, comboModel, model)
                }
            },
        contentAlignment = Alignment.TopCenter,
    ) {
        // Reading member once into a local lets the compiler smart-cast it and keeps the branch
        // and its content on the same value.
        val member = seat.member
        if (member != null) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                WaveRingAvatar(
                    member,
                    size = 57.dp,
                    speaking = isMemberSpeaking(model, member.id),
                )

                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 座位序号
                    Box(
                        Modifier.padding(end = 3.dp)
                            .size(14.dp)
                            .background(
                                ColorA(0, 0.3f),
                                CircleShape
                            ), contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "$displayNumber",
                            fontSize = 10.sp,
                            color = Color.White,
                        )
                    }

                    // 名字
                    Text(
                        text = member.name,
                        color = Color.White.copy(alpha = 0.6f),
                        fontWeight = FontWeight.Medium,
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        modifier = Modifier.widthIn(max = 52.dp),
                        style = shadowStyle,
                    )

                    OfficialNameMark(member, size = 12.dp)

                    // Any micStatus other than 1 shows the owner-mute icon next to the name.
                    if (seat.micStatus != 1) {
                        ResImage(
                            Res.drawable.ic_voice_room_owner_mute,
                            Modifier.size(14.dp),
                        )
                    }
                }
                Row(
                    Modifier.padding(bottom = 2.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    //魅力
                    ResImage(
                        Res.drawable.ic_charm,
                        modifier = Modifier.padding(end = 3.dp).size(9.dp)
                    )
                    Text(
                        text = seat.charm.toString(),
                        fontWeight = FontWeight.Bold,
                        fontSize = 9.sp,
                        color = Color.White,
                        style = shadowStyle
                    )
                }

            }
        } else {
            // A 10dp padding around the 57dp circle gives 57 + 2×10 = 77dp, filling the cell width
            // just as the occupied layout does.
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 空座位圆圈
                Box(
                    modifier = Modifier.padding(10.dp).size(57.dp)
                        .background(ColorA(0xFFFFFF, 0.1f), CircleShape)
                        .border(1.dp, Color.White.copy(alpha = 0.45f), CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    if (seat.status != 0) {
                        ResImage(
                            Res.drawable.privilege_lock_icon,
                            Modifier.size(23.dp),
                            colorFilter = ColorFilter.tint(Color.White.copy(alpha = 0.45f)),
                        )
                    } else {
                        ResImage(
                            Res.drawable.gift_wall_place_holder,
                            Modifier.size(25.dp),
                            colorFilter = ColorFilter.tint(Color.White.copy(alpha = 0.45f)),
                        )
                    }
                }

                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 座位序号
                    Box(
                        Modifier.padding(end = 3.dp)
                            .size(14.dp)
                            .background(
                                ColorA(0, 0.3f),
                                CircleShape
                            ), contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "$displayNumber",
                            fontSize = 10.sp,
                            color = Color.White,
                        )
                    }
                    // The label and the lock icon both use status 0 as open, the same test the
                    // click handler applies.
                    Text(
                        text = if (seat.status == 0) "点击上座" else "暂未开放",
                        color = Color.White.copy(alpha = 0.6f),
                        fontWeight = FontWeight.Medium,
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        modifier = Modifier.widthIn(max = 63.dp),
                        style = shadowStyle,
                    )
                }

                Row(
                    Modifier.padding(bottom = 2.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    //魅力
                    ResImage(
                        Res.drawable.ic_charm,
                        modifier = Modifier.padding(end = 3.dp).size(9.dp)
                    )
                    // An empty seat shows a charm of 0 rather than whatever charm value the seat
                    // still carries.
                    Text(
                        text = (if (seat.member != null) seat.charm else 0).toString(),
                        fontWeight = FontWeight.Bold,
                        fontSize = 9.sp,
                        color = Color.White,
                        style = shadowStyle
                    )
                }
            }
        }
        // This icon is drawn after the seat content so it sits over the avatar's lower corner. A
        // 14dp height with a 0.75 ratio makes it 10.5dp wide.
        if (seat.disabledMic) {
            ResImage(
                Res.drawable.ic_voice_room_mute,
                modifier = Modifier.padding(start = 53.dp, top = 53.dp).height(14.dp)
                    .aspectRatio(ratio = 0.75f),
            )
        }
        // SeatEmoji is the last child of the Box, so it draws above everything else in the seat.
        SeatEmoji(seat)
    }
}
