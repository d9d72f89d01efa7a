package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_my_rank_crown_0
import and.composeapp.generated.resources.ic_my_rank_crown_1
import and.composeapp.generated.resources.ic_my_rank_crown_2
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.widget.WaveRingDecoration
import business.community.PersonMainPage
import business.message.room.voice.getActiveUpgradeIc
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import org.jetbrains.compose.resources.DrawableResource
import platform.navigate
import platform.widget.CircleNetImage

// Top item of the friend rank list: a clickable avatar with a wave ring, a crown badge and,
// when a rank exists, the rank's upgrade icon and name.
@Composable
private fun ActiveFriendTopItem(
    rank: ActiveFriendRank?,
    rankInGrop: Int,
    avatarSize: Dp,
    rankColor: Color = Color.White
) {
    // Only 0 and 1 have their own colour; every other value, including negatives, falls to the
    // third.
    val rankRingColor = when (rankInGrop) {
        0 -> ColorA(0xFFEA00)
        1 -> ColorA(0xA9A9A9)
        else -> ColorA(0xD99100)
    }
    val crownRes: DrawableResource = when (rankInGrop) {
        0 -> Res.drawable.ic_my_rank_crown_0
        1 -> Res.drawable.ic_my_rank_crown_1
        else -> Res.drawable.ic_my_rank_crown_2
    }
    // Without a rank, gender 2 picks the wave colour.
    val waveColor = activePartyWaveColor(rank?.gender ?: 2)
    Column(
        modifier = Modifier.width(110.dp)
            .noIndicationClickable(!rank?.accountId.isNullOrEmpty()) {
                // The !! relies on the enabled flag above, which is true only when rank is
                // non-null and has a non-empty accountId.
                CommunityGrowthTrack.friendRankClick(rank!!.rank, rank.activeLevel)
                navigate(PersonMainPage(rank.accountId))
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // The 16.dp margin fits the rings exactly for rank 0: 2 × (1 + 5 + 2) = 16. Other
            // ranks use 2 × (1 + 3 + 2) = 12, leaving 4.dp spare. The top padding pushes the ring
            // down so the crown overlaps its top edge, with more room for the larger first-place
            // crown.
            Box(
                modifier = Modifier.padding(top = if (rankInGrop == 0) 18.dp else 14.dp).size(16.dp + avatarSize),
                contentAlignment = Alignment.Center
            ) {
                Box(
                    modifier = Modifier.border(1.dp, rankRingColor.copy(alpha = 0.5f), CircleShape)
                        .padding(if (rankInGrop == 0) 5.dp else 3.dp)
                        .border(2.dp, rankRingColor, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    WaveRingDecoration(
                        rank?.isInRoom() == true,
                        waveColor,
                        listOf(waveColor),
                        avatarSize,
                    ) {
                        CircleNetImage(rank?.avatar, avatarSize)
                    }
                }
            }
            ResImage(
                crownRes,
                modifier = Modifier
                    .size(if (rankInGrop == 0) 41.dp else 33.dp, if (rankInGrop == 0) 25.dp else 20.dp)
                    .align(Alignment.TopCenter)
            )
        }
        // The fixed 44.dp height is kept even when rank is null, so items with and without a rank
        // line up. It holds the 22.dp icon, the 4.dp gap and one ellipsized line of name.
        Box(
            modifier = Modifier.padding(top = 8.dp).fillMaxWidth()
                .height(44.dp),
            contentAlignment = Alignment.TopCenter
        ) {
            rank?.let {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    ResImage(
                        getActiveUpgradeIc(it.activeLevel),
                        modifier = Modifier
                            .height(22.dp).width(75.dp)
                    )
                    Text(
                        it.name,
                        modifier = Modifier.padding(top = 4.dp).fillMaxWidth(),
                        color = rankColor,
                        fontSize = 13.sp,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
    }
}
