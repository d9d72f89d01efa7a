package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_rong_rank_charm_value
import and.composeapp.generated.resources.me_rong_rank_guardian_value
import and.composeapp.generated.resources.voiceRoom_topStep_1
import and.composeapp.generated.resources.voiceRoom_topStep_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import business.model.bean.RoomOnlineRankMember
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource

@Composable
fun TopListRankAccounts(
    topList: List<RoomOnlineRankMember>,
    type: Int,
    dismiss: (() -> Unit)? = null,
    showBadge: Boolean = false
) {
    // Lists shorter than three leave later slots null, and an empty list nulls all three, but
    // every slot is still composed.
    val first = topList.firstOrNull()
    val state = remember { mutableStateOf(first) }
    // remember keeps only the first value, so it is reassigned on every recomposition to follow
    // the latest topList; without this the podium would keep showing the first members it was
    // composed with.
    state.value = first
    val second = topList.getOrNull(1)
    val state1 = remember { mutableStateOf(second) }
    state1.value = second
    val third = topList.getOrNull(2)
    val state2 = remember { mutableStateOf(third) }
    state2.value = third

    // The height follows the width at 44/75, so a width of 375dp gives a height of 220dp.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(75f / 44f)
    ) {
        // A type of 1 selects the guardian base and label. Any other value selects the charm
        // label.
        val resource = if (type == 1) Res.drawable.voiceRoom_topStep_1 else Res.drawable.voiceRoom_topStep_2

        /**底座*/
        ResImage(
            resource,
            Modifier.fillMaxWidth().padding(horizontal = 12.dp).aspectRatio(88f / 29f)
                .align(Alignment.BottomCenter).offset(y = (5).dp), /**Offset - 自动适配密度，非常适合UI布局*/
            contentScale = ContentScale.Crop
        )

        // Podium order: second, first, third
        Row(
            modifier = Modifier.fillMaxWidth()
                .padding(start = 10.dp, top = 0.dp, end = 12.dp, bottom = 0.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            TopListRankItem(
                member = state1.value,
                modifier = Modifier.weight(.9f),
                avatarSize = 35.dp,
                stringResource(if (type == 1) Res.string.me_rong_rank_guardian_value else Res.string.me_rong_rank_charm_value),
                isRoom = showBadge,
                roomType = type,
                onClick = dismiss
            )

            // The first-ranked member sits in the middle slot with the largest weight: 1.2 of 3.1,
            // or about 39% of the row.
            TopListRankItem(
                member = state.value,
                modifier = Modifier.weight(1.2f),
                avatarSize = 0.dp,
                stringResource(if (type == 1) Res.string.me_rong_rank_guardian_value else Res.string.me_rong_rank_charm_value),
                isRoom = showBadge,
                roomType = type,
                onClick = dismiss
            )

            TopListRankItem(
                member = state2.value,
                modifier = Modifier.weight(1.0f),
                avatarSize = 35.dp,
                stringResource(if (type == 1) Res.string.me_rong_rank_guardian_value else Res.string.me_rong_rank_charm_value),
                isRoom = showBadge,
                roomType = type,
                onClick = dismiss
            )
        }
    }
}
