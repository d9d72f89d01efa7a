package business.party

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.host_rank_monthly_total
import and.composeapp.generated.resources.host_rank_weekly_total
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource

@Suppress("DEPRECATION")
@Composable
private fun GiftStarRankContent(
    model: VoiceRoomRankPageModel,
    previous: Boolean = false,
) {
    // LaunchedEffect keyed on Unit runs once each time this content enters composition, not on
    // recomposition, so exhibitions are requested again only after the page leaves and returns.
    LaunchedEffect(Unit) {
        model.ensureGiftStarExhibitions()
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        GiftStarExhibitionTopThreeView(model)
        GiftStarRankFilterTabs(model)
        // weight(1f) gives the list whatever height the top-three view and filter tabs leave, so
        // only the list area scrolls.
        Box(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            // Recreate the list whenever the gift, side, period or flag changes
            key(model.giftStarGiftId, model.giftStarSide, model.giftStarPeriod, previous) {
                GiftStarMemberList(
                    model,
                    model.giftStarGiftId,
                    model.giftStarSide,
                    model.giftStarPeriod,
                    previous,
                    true,
                )
            }
        }
    }
}

@Suppress("DEPRECATION")
@Composable
private fun GiftStarRankFilterTabs(
    model: VoiceRoomRankPageModel,
) {
    // Both tab sets share one Box, so they sit on one row: side tabs centered, period tabs at the
    // end.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .padding(bottom = 12.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // Changing the side likewise re-keys and rebuilds the member list.
        GiftStarSegmentedTabs(
            listOf("收礼榜", "送礼榜"),
            model.giftStarSide,
            { model.giftStarSide = it },
            Modifier.align(Alignment.Center),
        )
        // Writing the period here changes the key around the member list, which rebuilds it for
        // the new period.
        GiftStarOutlinedTabs(
            listOf(
                stringResource(Res.string.host_rank_weekly_total),
                stringResource(Res.string.host_rank_monthly_total),
            ),
            model.giftStarPeriod,
            { model.giftStarPeriod = it },
            Modifier.align(Alignment.CenterEnd),
        )
    }
}
