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
import business.model.bean.RoomOnlineRankMember
import com.valentinilk.shimmer.shimmer
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.middleTextColor
import library.widget.vipColor
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource

// Lays out the avatar, name, and badge or note of a top wealth-rank entry.
@Composable
private fun WealthRankTopItem(
    member: RoomOnlineRankMember?,
    avatarSize: Dp,
    borderColor: Color,
    crownRes: DrawableResource,
    topPadding: Dp,
    modifier: Modifier = Modifier,
    category: Int = 3,
    badgeOverride: String? = null,
    onClick: () -> Unit,
) {
    // Padding comes before the click modifier, so the top gap lies outside the clickable area.
    Column(
        modifier = modifier.padding(top = topPadding).noIndicationClickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        RankTopAvatar(member, avatarSize, borderColor, crownRes)
        // A null member, account or vipType falls back to the plain text color.
        val titleColor: Color = member?.account?.vipType?.run {
            if (this > 0) {
                vipColor
            } else {
                darkTextColor
            }
        } ?: darkTextColor
        Text(
            text = member?.account?.name ?: stringResource(Res.string.me_person_empty_value),
            modifier = Modifier
                .padding(top = 4.dp)
                .then(
                    if ((member?.account?.vipType ?: 0) > 0) {
                        // Shimmer uses the same vipType > 0 test as the title color, so a VIP name
                        // gets both effects and a non-VIP name gets neither.
                        Modifier.shimmer(shimmer())
                    } else {
                        Modifier
                    }
                ),
            color = titleColor,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // An empty slot (null member) shows only the avatar and placeholder name, with no badge
        // row.
        if (member != null) {
            // An empty override counts as absent, so the category badge is shown instead.
            if (!badgeOverride.isNullOrEmpty()) {
                Text(
                    text = badgeOverride,
                    modifier = Modifier.padding(top = 2.dp),
                    color = middleTextColor,
                    fontSize = 10.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            } else {
                RankTopMemberBadge(category, member)
            }
        }
    }
}
