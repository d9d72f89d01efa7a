package business.party

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import business.community.relation.RelationBondRankContent
import business.community.relation.RelationBondRankViewModel
import business.family.FamilyRankContent

@Composable
fun VoiceRoomRankPageContent(
    model: VoiceRoomRankPageModel,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxSize(),
    ) {
        // remember keeps one RelationBondRankViewModel per composition; it is not tied to a
        // ViewModelStore, so it is recreated if this composable leaves and re-enters composition.
        val relationBondModel = remember { RelationBondRankViewModel() }
        val tabs = listOf("日榜", "周榜", "月榜", "礼物榜", "家族", "亲密榜")
        // Page count follows tabs.size (6), so page indexes line up with tab positions.
        val pager = rememberPagerState(pageCount = { tabs.size })
        // Work launched with this scope lasts as long as the model, not as long as this
        // composable.
        val scope = model.viewModelScope

        RankCategoryTabView(
            tabs,
            pager,
            scope,
            Modifier.height(38.dp)
        )

        HorizontalPager(
            state = pager,
        ) { page ->
            when (page) {
                2 -> RelationBondRankContent(
                    relationBondModel,
                    Modifier.fillMaxSize()
                )
                3 -> GiftRankTabContent(model)
                4 -> FamilyRankContent(modifier = Modifier.fillMaxSize())
                // Tabs without a dedicated page fall back to the legacy member list (category 3 if unmapped)
                else -> RankPeriodMemberList(
                    model,
                    tabToLegacyCategory(page) ?: 3
                )
            }
        }
    }
}
