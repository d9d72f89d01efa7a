package business.party

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.widget.WaveRingDecoration
import business.meet.shimmer
import business.message.room.voice.HostRankTailLightTag
import business.model.bean.RoomOnlineRankMember

import com.valentinilk.shimmer.shimmer
import library.extension.ColorA
import library.extension.color333
import library.extension.orFalse
import library.widget.vipColor
import platform.widget.CircleNetImage

// Draws one row of the host rank list, with the rank number, the wave-ringed
// avatar, the name and the tail light and score.
// hostPartyWaveColor and HostRankSpiritStoneScore are declared elsewhere in the file.
@Composable
private fun HostRankListItem(
    member: RoomOnlineRankMember,
    periodType: Int,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A fixed 24dp width keeps avatars aligned whether the rank has one digit or two.
        Text(
            text = member.rank.toString(),
            modifier = Modifier.width(24.dp),
            color = ColorA(0x999999),
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
        // The 52dp box leaves 6dp on each side of the 40dp avatar for the ring.
        Box(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .size(52.dp),
            contentAlignment = Alignment.Center
        ) {
            val waveColor = hostPartyWaveColor(member.account?.gender)
            // The ring shows only when the account exists and isInRoom is true, and the single
            // wave colour doubles as the one-entry colour list.
            WaveRingDecoration(
                member.account?.isInRoom.orFalse(),
                waveColor,
                listOf(waveColor),
                40.dp
            ) {
                CircleNetImage(member.account?.avatar, 40.dp)
            }

        }
        // VIP names get the VIP colour and a shimmer
        val isVip = (member.account?.vipType ?: 0) > 0
        // weight(1f) gives the name all leftover width, keeping the tag and score column at the
        // row's end.
        Box(
            modifier = Modifier
                .weight(1f)
                .padding(end = 8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // A missing account or vipType counts as non-VIP, and a missing name shows as empty
            // text.
            Text(
                text =  member.account?.name ?: "",
                modifier = if (isVip) {
                    Modifier.shimmer(shimmer())
                } else {
                    Modifier
                },
                color = if (isVip) vipColor else color333,
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        Column(
            modifier = Modifier.padding(start = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Only ranks 1 to 10 get a tail light tag; any other rank shows none here.
            if (member.rank in 1..10) {
                HostRankTailLightTag(periodType, member.rank, height = 20.dp)
            }
            // A zero or negative score draws nothing, so the column can end up empty.
            if (member.score > 0) {
                HostRankSpiritStoneScore(
                    member.score,
                    Modifier.padding(top = 4.dp),
                )
            }
        }
    }
}
