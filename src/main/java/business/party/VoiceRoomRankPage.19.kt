package business.party

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.voiceRoom_rank_1
import and.composeapp.generated.resources.voiceRoom_rank_2
import and.composeapp.generated.resources.voiceRoom_rank_3
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.widget.WaveRingDecoration
import business.meet.shimmer
import business.model.bean.RoomOnlineRankMember
import com.valentinilk.shimmer.shimmer
import library.extension.ColorA
import library.extension.orFalse
import library.widget.darkTextColor
import library.widget.image.ResImage
import library.widget.middleTextColor
import library.widget.themeColorPurple
import library.widget.vipColor
import platform.widget.CircleNetImage

/**
 * 排名item
 */
@Composable
private fun RankMemberItem(
    rankItem: RoomOnlineRankMember,
    modifier: Modifier,
    avatarSize: Dp,
    classify: Int,
    showType: Int = 0
) {
    // Row order is rank slot, avatar, then a name column weighted 1f, so the trailing score text
    // keeps its width and long names are cut instead.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        //排名
        if (rankItem.score > 0) {
            // The fixed 20x26 slot keeps avatars aligned across rows, whether it holds a medal
            // image or a number.
            Box(
                modifier = Modifier.size(20.dp, 26.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                // Ranks 1 to 3 get medal images and any other rank prints as a number. This branch
                // runs only when score is above zero, so unranked rows never reach it.
                when (rankItem.rank) {
                    1 -> ResImage(Res.drawable.voiceRoom_rank_1)
                    2 -> ResImage(Res.drawable.voiceRoom_rank_2)
                    3 -> ResImage(Res.drawable.voiceRoom_rank_3)
                    else -> Text(
                        text = rankItem.rank.toString(),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W400,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        color = middleTextColor
                    )
                }
            }
        } else {
            // Rows with a score of zero or less show "未上榜" in place of a rank.
            Text(
                text = "未上榜",
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                color = middleTextColor,
                textAlign = TextAlign.Center
            )
        }
        //头像
        Box(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .size(avatarSize),
            contentAlignment = Alignment.Center
        ) {
            // The wave ring animates only when the account is in the room. A null account counts
            // as not in the room.
            WaveRingDecoration(
                isWave = rankItem.account?.isInRoom.orFalse(),
                colors = Color.White,
                viewSize = avatarSize
            ) {
                CircleNetImage(
                    rankItem.account?.avatar,
                    avatarSize,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }

        // Classify 0, 1 and 4 have their own label and every other value falls back to "财富". The
        // label is always followed by "值", giving for example "魅力值".
        val scoreCustomizeClassify = when (classify) {
            0 -> "守护"
            1 -> "魅力"
            4 -> "礼物"
            else -> "财富"
        }
        // Only classify 0 gets its own colour pair here. Every other value resolves to the same
        // two colours.
        val scoreColor: Color = when (classify) {
            0 -> 0xDBD0C6.ColorA()
            1 -> 0xC6C7DB.ColorA()
            3 -> 0xC6C7DB.ColorA()
            else -> 0xC6C7DB.ColorA()
        }
        val scoreColorImportant: Color = when (classify) {
            0 -> 0xFFCB41.ColorA()
            1 -> 0xD77AFF.ColorA()
            3 -> 0xD77AFF.ColorA()
            else -> 0xD77AFF.ColorA()
        }
        //昵称
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                val userName = rankItem.account?.name ?: ""
                // A null account or a vipType of 0 or less counts as non-VIP. This applies to both
                // the colour and the shimmer below.
                val nameColor = if ((rankItem.account?.vipType ?: 0) > 0)
                    vipColor
                else
                    darkTextColor
                val modifier = if ((rankItem.account?.vipType ?: 0) > 0)
                    Modifier.shimmer(shimmer())
                else
                    Modifier
                // Weight 1f lets a long name end in an ellipsis inside its column instead of
                // pushing the row wider.
                Text(
                    text = userName,
                    modifier = Modifier
                        .weight(1f)
                        .then(modifier),
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    textAlign = TextAlign.Start,
                    color = nameColor
                )
            }
            // With a non-zero showType, the gap line sits under the name and the trailing slot
            // always shows the score.
            if (showType != 0) {
                val scoreText = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = middleTextColor,
                        )
                    ) {
                        // The wording here depends on rank, not score. A rank of 0 or less reads
                        // "距离上榜还差" and any other rank reads "距离前一名还差". For example, rank 5,
                        // scoreBehind 120 and classify 1 give "距离前一名还差120魅力值".
                        append("距离" + (if (rankItem.rank <= 0) "上榜" else "前一名") + "还差")
                    }
                    withStyle(
                        style = SpanStyle(
                            color = themeColorPurple,
                        )
                    ) {
                        append(rankItem.scoreBehind.toString() + scoreCustomizeClassify + "值")
                    }
                }
                Text(
                    text = scoreText,
                    maxLines = 1,
                    fontSize = 11.sp,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.padding(top = 2.dp)
                )
            }
        }
        // With showType 0, an unranked row shows its gap on the right and a ranked row shows its
        // score there.
        if (showType == 0) {
            if (rankItem.score <= 0) {
                // A negative scoreBehind leaves the trailing slot empty.
                if (rankItem.scoreBehind >= 0)
                    Text(
                        text = buildAnnotatedString {
                            withStyle(
                                SpanStyle(
                                    fontSize = 12.sp,
                                    color = scoreColor,
                                    fontWeight = FontWeight.Medium
                                )
                            ) {
                                // The newline puts the number and its label on a second line, for
                                // example "距离前一名" then "30魅力值".
                                append("距离前一名\n")
                            }
                            withStyle(
                                SpanStyle(
                                    fontSize = 12.sp,
                                    color = scoreColorImportant,
                                    fontWeight = FontWeight.SemiBold
                                )
                            ) {
                                append(rankItem.scoreBehind.toString())
                            }
                            withStyle(
                                SpanStyle(
                                    fontSize = 12.sp,
                                    color = scoreColor,
                                    fontWeight = FontWeight.Medium
                                )
                            ) {
                                append(scoreCustomizeClassify + "值")
                            }
                        },
                        overflow = TextOverflow.Ellipsis,
                        textAlign = TextAlign.End
                    )
            } else {
                Text(
                    text = buildAnnotatedString {
                        withStyle(
                            SpanStyle(
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                color = middleTextColor
                            )
                        ) {
                            // The trailing space separates the number from the smaller label, as
                            // in "250 财富值".
                            append(rankItem.score.toString() + " ")
                        }
                        withStyle(
                            SpanStyle(
                                fontSize = 11.sp,
                                color = middleTextColor,
                            )
                        ) {
                            append(scoreCustomizeClassify + "值")
                        }
                    },
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.End
                )
            }
        } else {
            Text(
                text = buildAnnotatedString {
                    withStyle(
                        SpanStyle(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            color = middleTextColor
                        )
                    ) {
                        append(rankItem.score.toString() + " ")
                    }
                    withStyle(
                        SpanStyle(
                            fontSize = 11.sp,
                            color = middleTextColor
                        )
                    ) {
                        append(scoreCustomizeClassify + "值")
                    }
                },
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.End
            )
        }
    }
}
