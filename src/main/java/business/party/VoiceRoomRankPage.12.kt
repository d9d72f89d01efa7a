package business.party

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_my_rank_crown_0
import and.composeapp.generated.resources.ic_my_rank_crown_1
import and.composeapp.generated.resources.ic_my_rank_crown_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import business.model.bean.RoomOnlineRankMember
import kotlin.collections.getOrNull
import library.extension.ColorA
import org.jetbrains.compose.resources.DrawableResource

// This file holds part of the top-level code of VoiceRoomRankPage: the podium row of the wealth rank,
// which lays out the three ranked items and wires each one to its member click.
// Members used here, declared in other parts of the file:
//   private fun onRankMemberClick(model: VoiceRoomRankPageModel, member: RoomOnlineRankMember?, category: Int)
//   @Composable private fun WealthRankTopItem(member: RoomOnlineRankMember?, avatarSize: Dp, color: Color, crownIcon: DrawableResource, crownSize: Dp, modifier: Modifier, category: Int, badgeOverride: String?, onClick: () -> Unit)
@Composable
private fun WealthRankTopThreeView(
    model: VoiceRoomRankPageModel,
    topList: List<RoomOnlineRankMember>,
    category: Int = 3,
    badgeOverride: String? = null,
) {
    // Fixed widths 96 + 110 + 96 = 302dp plus 40dp horizontal padding need 342dp. SpaceBetween
    // puts any width left over into the two gaps. Top alignment lines the smaller side avatars up
    // with the top of the center one.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 8.dp)
            .padding(bottom = 6.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // Items run in podium order, left to right: index 1, then index 0, then index 2. getOrNull
        // keeps all three slots when topList holds fewer than three members, passing null instead
        // of throwing, so no slot shifts. Each onClick reads the same index as its displayed
        // member.
        WealthRankTopItem(
            member = topList.getOrNull(1),
            avatarSize = 77.dp,
            color = ColorA(0x7EB8FF),
            crownIcon = Res.drawable.ic_my_rank_crown_1,
            crownSize = 24.dp,
            modifier = Modifier.width(96.dp),
            category = category,
            badgeOverride = badgeOverride,
            onClick = { onRankMemberClick(model, topList.getOrNull(1), category) },
        )
        // Index 0 sits in the center, with a 104dp avatar against 77dp for the sides.
        WealthRankTopItem(
            member = topList.getOrNull(0),
            avatarSize = 104.dp,
            color = ColorA(0xFED530),
            crownIcon = Res.drawable.ic_my_rank_crown_0,
            crownSize = 0.dp,
            modifier = Modifier.width(110.dp),
            category = category,
            badgeOverride = badgeOverride,
            onClick = { onRankMemberClick(model, topList.getOrNull(0), category) },
        )
        WealthRankTopItem(
            member = topList.getOrNull(2),
            avatarSize = 77.dp,
            color = ColorA(0xFFC593),
            crownIcon = Res.drawable.ic_my_rank_crown_2,
            crownSize = 24.dp,
            modifier = Modifier.width(96.dp),
            category = category,
            badgeOverride = badgeOverride,
            onClick = { onRankMemberClick(model, topList.getOrNull(2), category) },
        )
    }
}
