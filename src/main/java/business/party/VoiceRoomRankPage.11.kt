package business.party

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_person_empty_value
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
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
import business.meet.shimmer
import business.message.room.voice.HostRankTailLightTag
import business.message.room.voice.model.bean.PartyHostRankBadgeDisplay
import business.model.bean.RoomOnlineRankMember
import com.valentinilk.shimmer.shimmer
import library.extension.getColor333
import library.extension.noIndicationClickable
import library.widget.getVipColor
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource

// Lays out one ranked host entry: the avatar with its badge, a rank tag for the top ten,
// the name and the spirit stone score.
@Composable
private fun HostRankTopItem(
    member: RoomOnlineRankMember?,
    avatarSize: Dp,
    borderColor: Color,
    crownRes: DrawableResource,
    periodType: Int,
    badgeDisplay: PartyHostRankBadgeDisplay,
    topPadding: Dp,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Badge size steps with the avatar size: 120dp gives 44dp, 80dp gives 31dp, and anything under
    // 77dp gives 18dp.
    val avatarBadgeSize = when {
        avatarSize >= 104.dp -> 44.dp
        avatarSize >= 77.dp -> 31.dp
        else -> 18.dp
    }
    Column(
        modifier = modifier
            .padding(top = topPadding)
            .noIndicationClickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        RankTopAvatar(
            member = member,
            avatarSize = avatarSize,
            borderColor = borderColor,
            crownRes = crownRes,
        ) {
            // A missing member passes rank 0, so the badge is still drawn for an empty slot.
            HostRankAvatarBadge(
                rank = member?.rank ?: 0,
                display = badgeDisplay,
                badgeSize = avatarBadgeSize,
                modifier = Modifier.align(Alignment.BottomEnd)
            )
        }
        // The rank tag appears only for ranks 1 to 10. An empty slot or a rank above ten shows no
        // tag.
        if (member != null && member.rank in 1..10) {
            HostRankTailLightTag(
                period = periodType,
                rank = member.rank,
                modifier = Modifier.padding(top = 6.dp),
                size = 22.dp
            )
        }
        // Falls back to the empty-value string when the member or its name is missing.
        val nickName = member?.account?.name ?: stringResource(Res.string.me_person_empty_value)
        // A missing vipType counts as 0. Only a positive value adds the shimmer and the VIP
        // colour.
        val isVip = (member?.account?.vipType ?: 0) > 0
        Text(
            modifier = Modifier
                .padding(top = 4.dp)
                .then(if (isVip) Modifier.shimmer(shimmer()) else Modifier),
            text = nickName,
            color = if (isVip) getVipColor() else getColor333(),
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // An empty slot shows no score at all rather than a zero.
        member?.let {
            HostRankSpiritStoneScore(
                score = it.score,
                modifier = Modifier.padding(top = 4.dp),
                fontSize = 10.sp,
            )
        }
    }
}
