package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.voiceRoom_crown_1
import and.composeapp.generated.resources.voiceRoom_crown_2
import and.composeapp.generated.resources.voiceRoom_crown_3
import and.composeapp.generated.resources.voiceRoom_rank_1
import and.composeapp.generated.resources.voiceRoom_rank_2
import and.composeapp.generated.resources.voiceRoom_rank_3
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.widget.AccountAvatar
import business.me.activeGrowthDisplayLevel
import business.meet.shimmer
import business.model.bean.RoomOnlineRankMember

import com.valentinilk.shimmer.shimmer
import library.extension.WeightSpace
import library.widget.image.ResImage
import library.widget.vipColor

// Draws one row of the online rank list: rank badge, avatar, name,
// tags and score text.
@Composable
fun OnlineRankMemberItem(
    rankItem: RoomOnlineRankMember,
    contentPaddingValue : Int = 16,
    type : Int = 1, // 1财富， 2魅力
    showType : Int = 0, //0隐藏， 1 展示前一名， 2 展示自己的排名
    modifier: Modifier
) {
    Row(
        modifier= modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The rank badge shows only when the score is positive. A zero-score member gets the
        // placeholder text whatever its rank. Rank 1 adds 3dp to the start padding.
        if (rankItem.score > 0) {
            when (rankItem.rank) {
                1 -> ResImage(Res.drawable.voiceRoom_rank_1, Modifier.padding(start = (contentPaddingValue + 3).dp))
                2 -> ResImage(Res.drawable.voiceRoom_rank_2, Modifier.padding(start = contentPaddingValue.dp))
                3 -> ResImage(Res.drawable.voiceRoom_rank_3, Modifier.padding(start = contentPaddingValue.dp))
                else -> Text(
                    text = "${rankItem.rank}",
                    modifier = Modifier
                        .padding(start = contentPaddingValue.dp),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W400,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        } else {
            // Mode 0 shows "-". Every other showType shows "未上榜".
            Text(
                text = if (showType == 0) "-" else "未上榜",
                modifier = Modifier
                    .padding(start = contentPaddingValue.dp),
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        Box(
            modifier = Modifier.padding(horizontal = 4.dp)
                .size(66.dp)
        ) {
            AccountAvatar(
                account = rankItem.account,
                modifier = Modifier.align(Alignment.Center),
                size = 42.dp
            )
            // The crown is also gated on a positive score and drawn only for ranks 1–3. Other rows
            // show only the 42dp avatar centred in the 66dp box.
            if(rankItem.score > 0) {
                when (rankItem.rank) {
                    1 -> ResImage(Res.drawable.voiceRoom_crown_1, Modifier.align(Alignment.TopStart))
                    2 -> ResImage(Res.drawable.voiceRoom_crown_2, Modifier.align(Alignment.TopStart))
                    3 -> ResImage(Res.drawable.voiceRoom_crown_3, Modifier.align(Alignment.TopStart))
                }
            }
        }

        // This text has no maxLines, so long names can wrap. A null account gives an empty name.
        Text(
            text = rankItem.account?.name ?: "",
            modifier = if ((rankItem.account?.vipType ?: 0) > 0) {
                Modifier.shimmer(shimmer())
            } else {
                Modifier
            },
            color = if ((rankItem.account?.vipType ?: 0) > 0) {
                vipColor
            } else {
                Color.White
            },
            fontSize = 14.sp,
            fontWeight = FontWeight.W400,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis
        )
        // Level tags appear only in modes 1 and 2. A type of 1 picks the rich tag, and every other
        // type picks the charm tag.
        if (showType > 0){
            if (type == 1){
                val richLevel = rankItem.account?.richInfo?.richLevel ?: 0
                // Missing rich info falls back to level 0 and small level 1.
                val smallLevel = rankItem.account?.richInfo?.richSmallLevel ?: 1
                RichTag(
                    level = richLevel,
                    smallLevel = smallLevel,
                )
            }else{
                val charmLevel = rankItem.account?.charmInfo?.charmLevel ?: 0
                val smallLevel = rankItem.account?.charmInfo?.charmSmallLevel ?: 1
                CharmTag(
                    level = charmLevel,
                    smallLevel = smallLevel,
                )
            }
            ActiveTag(level = rankItem.account?.activeGrowthDisplayLevel() ?: 0)
        }
        // The weighted spacer pushes the score text against the end padding.
        WeightSpace(1f)
        // Mode 0 shows only the raw score.
        if(showType == 0){
            Text(
                "${rankItem.score}",
                modifier = Modifier
                    .padding(end = contentPaddingValue.dp),
                color = Color(0xFFCCCCCC),
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }else{
            if(showType == 1){
                // A negative scoreBehind leaves the trailing text out entirely.
                if (rankItem.scoreBehind >= 0) Text(
                    "距离前一名\n${rankItem.scoreBehind}${if(type == 1) "守护" else "魅力"}值",
                    modifier = Modifier
                        .padding(end = contentPaddingValue.dp),
                    color = Color(0xFFCCCCCC),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.End,
                    overflow = TextOverflow.Ellipsis,
                )
            }else{
                // This covers every showType other than 0 and 1. For example, type 1, score 120,
                // rank 0 and scoreBehind 30 give "守护值120\n距离上榜30守护值".
                Text(
                    buildString {
                        append(if (type == 1) "守护" else "魅力")
                        append("值")
                        append(rankItem.score)
                        // A rank of 0 or below means unranked, so the gap is measured to getting
                        // on the list.
                        append("\n距离" + (if(rankItem.rank <= 0) "上榜" else "前一名"))
                        append(rankItem.scoreBehind)
                        append(if (type == 1) "守护" else "魅力")
                        append("值")
                    },
                    modifier = Modifier
                        .padding(end = contentPaddingValue.dp),
                    color = Color(0xFFCCCCCC),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.End,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
