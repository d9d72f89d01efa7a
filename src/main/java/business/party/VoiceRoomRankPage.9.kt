package business.party

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_intimacy_no_account_avatar
import and.composeapp.generated.resources.ic_room_growth_stone
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.widget.WaveRingDecoration
import business.model.bean.RoomOnlineRankMember
import library.extension.ColorA
import library.extension.orFalse
import library.widget.image.ResImage

import org.jetbrains.compose.resources.DrawableResource
import platform.widget.CircleNetImage

private val HOST_RANK_SCORE_FONT = 12.sp

private val HOST_RANK_SCORE_COLOR = ColorA(0x6B7FD7)

private val HOST_RANK_AVATAR_PADDING = 6.dp

private val HOST_RANK_AVATAR_BORDER_WIDTH = 1.dp

private val HOST_RANK_AVATAR_OFFSET_TOP_104 = 22.dp

private val HOST_RANK_AVATAR_OFFSET_TOP_DEFAULT = 17.dp

private val HOST_RANK_CROWN_SIZE = DpSize(width = 41.dp, height = 25.dp)

@Composable
private fun HostRankSpiritStoneScore(
    score: Int,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = HOST_RANK_SCORE_FONT,
    color: Color = HOST_RANK_SCORE_COLOR,
    fontWeight: FontWeight = FontWeight.SemiBold,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ResImage(
            res = Res.drawable.ic_room_growth_stone,
            modifier = Modifier.size(width = 14.dp, height = 13.dp),
        )
        // The score is printed as a raw Int with no grouping.
        Text(
            text = "${score}灵石",
            modifier = Modifier.padding(start = 2.dp),
            color = color,
            fontSize = fontSize,
            fontWeight = fontWeight,
        )
    }
}

@Composable
private fun RankTopAvatar(
    member: RoomOnlineRankMember?,
    avatarSize: Dp,
    borderColor: Color,
    crownRes: DrawableResource,
    overlay: @Composable BoxScope.() -> Unit = {},
) {
    Box(contentAlignment = Alignment.TopCenter) {
        if (member != null) {
            // The avatar is pushed down so the crown drawn later at the top of the outer Box sits
            // above it. Only a size of exactly 104.dp gets the 22.dp offset; every other size gets
            // 17.dp.
            Box(
                modifier = Modifier
                    .padding(top = if (avatarSize == 104.dp) HOST_RANK_AVATAR_OFFSET_TOP_104 else HOST_RANK_AVATAR_OFFSET_TOP_DEFAULT)
                    .size(avatarSize),
                contentAlignment = Alignment.Center,
            ) {
                val account = member.account
                val waveColor = hostPartyWaveColor(account?.gender)
                WaveRingDecoration(
                    isVisible = member.account?.isInRoom.orFalse(),
                    color = waveColor,
                    progressColors = listOf(waveColor),
                    size = avatarSize,
                ) {
                    // Modifier order makes two rings: a 1.dp outer border, a 6.dp gap, then a 2.dp
                    // inner border. The padding comes between the borders, so reordering merges or
                    // shifts the rings.
                    CircleNetImage(
                        url = member.account?.avatar,
                        size = avatarSize,
                        modifier = Modifier
                            .border(
                                width = HOST_RANK_AVATAR_BORDER_WIDTH,
                                color = borderColor,
                                shape = CircleShape,
                            )
                            .padding(HOST_RANK_AVATAR_PADDING)
                            .border(
                                width = HOST_RANK_AVATAR_BORDER_WIDTH * 2,
                                color = borderColor,
                                shape = CircleShape,
                            ),
                    )
                }
                // The overlay is drawn last inside the avatar-sized Box, so it covers the avatar
                // and ring.
                overlay()
            }
            // The crown is declared after the avatar Box, so it draws on top of it.
            ResImage(
                res = crownRes,
                modifier = Modifier
                    .size(HOST_RANK_CROWN_SIZE)
                    .align(Alignment.TopCenter),
            )
        } else {
            // With no member, a placeholder shows with no crown or wave. Its 10.dp top padding
            // differs from the member offsets.
            ResImage(
                res = Res.drawable.ic_intimacy_no_account_avatar,
                modifier = Modifier
                    .padding(top = HOST_RANK_AVATAR_PADDING + 4.dp)
                    .size(avatarSize)
                    .border(
                        width = HOST_RANK_AVATAR_BORDER_WIDTH * 2,
                        color = borderColor,
                        shape = CircleShape,
                    ),
            )
        }
    }
}
