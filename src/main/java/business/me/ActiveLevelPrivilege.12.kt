package business.me

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
import business.account.model.singleton.widget.WaveRingDecoration
import business.community.PersonMainPage
import business.message.room.voice.getActiveUpgradeIc
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import platform.navigate
import platform.widget.CircleNetImage

// Draws one entry of the active friend list: rank, avatar with wave ring, name and level icon.
@Composable
private fun ActiveFriendListRow(
    rank: ActiveFriendRank,
    nameColor: Color = Color.White,
    rankColor: Color = Color.White,
) {
    // The gender-based colour is used for both the wave and the blur.
    val ringColor = activePartyWaveColor(rank.gender)

    // The row is clickable only when accountId is non-empty, so an entry without an account never
    // opens a profile or logs a click.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp, vertical = 10.dp)
            .noIndicationClickable(enable = rank.accountId.isNotEmpty()) {
                // The click is recorded before navigating, with the same rank and level that are
                // shown in the row.
                CommunityGrowthTrack.friendRankClick(rank.rank, rank.activeLevel)
                PersonMainPage(rank.accountId).navigate()
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The fixed 24dp width keeps avatars lined up across rows whether the rank has one digit
        // or two.
        Text(
            text = rank.rank.toString(),
            modifier = Modifier.width(24.dp),
            color = rankColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
        )

        Box(
            modifier = Modifier
                .padding(horizontal = 4.dp)
                .size(48.dp),
            contentAlignment = Alignment.Center,
        ) {
            WaveRingDecoration(
                isInRoom = rank.isInRoom,
                waveColor = ringColor,
                blurColor = listOf(ringColor),
                ringSize = 36.dp,
            ) {
                CircleNetImage(url = rank.avatar, size = 52.dp)
            }
        }

        // The weight lets the name take whatever width is left, so the fixed-size level icon stays
        // at the row's end. Long names are cut to one line with an ellipsis.
        Text(
            text = rank.name,
            modifier = Modifier
                .padding(start = 6.dp)
                .weight(1f),
            color = nameColor,
            fontSize = 13.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )

        ResImage(
            rank.activeLevel.getActiveUpgradeIc(),
            modifier = Modifier
                .height(22.dp)
                .width(75.dp),
        )
    }
}
