package business.party

import and.composeapp.generated.resources.ic_my_rank_crown_0
import and.composeapp.generated.resources.ic_my_rank_crown_1
import and.composeapp.generated.resources.ic_my_rank_crown_2
import and.composeapp.generated.resources.Res
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import business.message.room.voice.model.bean.PartyHostRankBadgeDisplay
import business.model.bean.RoomOnlineRankMember
import library.extension.ColorA

// Podium of the top three hosts: second place on the left, first in the middle, third on the right.
@Composable
private fun HostRankTopThreeView(
    model: VoiceRoomRankPageModel,
    periodType: Int,
    members: List<RoomOnlineRankMember>,
    badgeDisplay: PartyHostRankBadgeDisplay,
) {
    // Rows are top-aligned, so the 24dp top padding on the side slots is what lowers them below
    // first place. The two bottom paddings add up to 14dp. Slot widths total 302dp, and
    // SpaceBetween puts the leftover width into the two gaps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 8.dp)
            .padding(bottom = 6.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Index 1 is second place. getOrNull gives null rather than throwing when fewer than two
        // members exist. The click passes the same lookup, so it always matches the displayed
        // member.
        HostRankTopItem(
            member = members.getOrNull(1),
            imageSize = 77.dp,
            colorValue = 0x7EB8FF.ColorA(),
            crownIcon = Res.drawable.ic_my_rank_crown_1,
            periodType = periodType,
            rankBadgeDisplay = badgeDisplay,
            paddingTop = 24.dp,
            modifier = Modifier.width(96.dp),
            onClick = {
                onRankMemberClick(model, members.getOrNull(1), 0)
            }
        )
        // First place gets the largest image (104dp vs 77dp), the widest slot and no top offset.
        HostRankTopItem(
            member = members.getOrNull(0),
            imageSize = 104.dp,
            colorValue = 0xFED530.ColorA(),
            crownIcon = Res.drawable.ic_my_rank_crown_0,
            periodType = periodType,
            rankBadgeDisplay = badgeDisplay,
            paddingTop = 0.dp,
            modifier = Modifier.width(110.dp),
            onClick = {
                onRankMemberClick(model, members.getOrNull(0), 0)
            }
        )
        // Index 2 is null whenever the list has fewer than three members.
        HostRankTopItem(
            member = members.getOrNull(2),
            imageSize = 77.dp,
            colorValue = 0xFFC593.ColorA(),
            crownIcon = Res.drawable.ic_my_rank_crown_2,
            periodType = periodType,
            rankBadgeDisplay = badgeDisplay,
            paddingTop = 24.dp,
            modifier = Modifier.width(96.dp),
            onClick = {
                onRankMemberClick(model, members.getOrNull(2), 0)
            }
        )
    }
}
