package business.party

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.voiceRoom_rank_1
import and.composeapp.generated.resources.voiceRoom_rank_2
import and.composeapp.generated.resources.voiceRoom_rank_3
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.widget.WaveRingDecoration
import business.meet.shimmer
import business.message.room.voice.model.bean.PartyHostRankBadgeDisplay
import business.model.bean.RoomOnlineRankMember
import com.valentinilk.shimmer.shimmer
import library.extension.ColorA
import library.extension.color333
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.themeColorPurple
import library.widget.vipColor
import platform.widget.CircleNetImage

@Composable
private fun HostRankSelfItem(
    member: RoomOnlineRankMember,
    display: PartyHostRankBadgeDisplay,
    modifier: Modifier = Modifier
) {
    // Remembered so the click handler's coroutines are cancelled when this row leaves composition.
    val coroutineScope = rememberCoroutineScope()
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A rank badge needs both a positive score and a positive rank. A ranked member with zero
        // score still gets the fallback label.
        if (member.score > 0 && member.rank > 0) {
            Box(
                modifier = Modifier.size(24.dp, 26.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                // Ranks 1 to 3 use images. Any higher rank shows as single-line grey text.
                when (member.rank) {
                    1 -> ResImage(Res.drawable.voiceRoom_rank_1)
                    2 -> ResImage(Res.drawable.voiceRoom_rank_2)
                    3 -> ResImage(Res.drawable.voiceRoom_rank_3)
                    else -> Text(
                        text = member.rank.toString(),
                        color = ColorA(0x999999),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W400,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        } else {
            Text(
                text = "未上榜",
                color = ColorA(0x999999),
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        // 头像区域，右下角显示榜单徽章
        Box(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .size(52.dp),
            contentAlignment = Alignment.Center
        ) {
            val waveColor = hostPartyWaveColor(member.account?.gender)
            // A missing account counts as not in the room.
            val isInRoom = member.account?.isInRoom ?: false

            WaveRingDecoration(
                isInRoom = isInRoom,
                waveColor = waveColor,
                colors = listOf(waveColor),
                size = 40.dp
            ) {
                CircleNetImage(
                    url = member.account?.avatar,
                    size = 40.dp
                )
            }

            // Declared after the ring so it draws on top, pinned to the bottom-end corner of the
            // 52dp box. The rank is passed even when it is zero or negative.
            HostRankAvatarBadge(
                rank = member.rank,
                display = display,
                iconSize = 16.dp,
                modifier = Modifier.align(Alignment.BottomEnd)
            )
        }

        // weight(1f) gives this column all leftover width, so long names ellipsize instead of
        // squeezing the button column.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null account or vipType counts as 0, so it is treated as non-VIP. The same test
            // also decides the shimmer below, and the two must stay in step.
            val nameColor = if ((member.account?.vipType ?: 0) > 0) vipColor else color333
            Text(
                text = member.account?.name ?: "",
                modifier = if ((member.account?.vipType ?: 0) > 0) {
                    Modifier.shimmer(shimmer())
                } else {
                    Modifier
                },
                color = nameColor,
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            if (member.scoreBehind > 0) {
                // Only reached when scoreBehind > 0. Rank <= 0 picks the "get on the list"
                // wording, otherwise the gap to the next place up. For example, rank 5 with
                // scoreBehind 30 shows the gap-to-previous text with 30.
                val tip = "距离${if (member.rank <= 0) "上榜" else "前一名"}还差${member.scoreBehind}灵石"
                Text(
                    text = tip,
                    modifier = Modifier.padding(top = 2.dp),
                    color = themeColorPurple,
                    fontSize = 11.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }

        Column(
            modifier = Modifier.padding(start = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "获取灵石",
                modifier = Modifier
                    .background(
                        color = themeColorPurple,
                        shape = RoundedCornerShape(16.dp)
                    )
                    .padding(horizontal = 12.dp, vertical = 6.dp)
                    .noIndicationClickable { onHostGetSpiritStoneClick(coroutineScope) },
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold
            )
            // The score line is hidden when the score is zero or negative.
            if (member.score > 0) {
                HostRankSpiritStoneScore(
                    score = member.score,
                    modifier = Modifier.padding(top = 4.dp),
                    fontSize = 11.sp,
                    color = ColorA(0x999999)
                )
            }
        }
    }
}
