package business.party

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import business.message.room.voice.model.bean.PartyHostRankBadgeDisplay
import business.model.api.BaseAPI
import business.model.bean.RoomOnlineRankMember
import business.model.bean.RoomOnlineRankMemberContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.databox.ListDataBox
import library.databox.TokenDataBoxResult
import library.databox.TokenDataBoxState
import library.extension.noIndicationClickable
import library.extension.requestAsObjectResultSafe

@Composable
private fun RankMemberList(
    model: VoiceRoomRankPageModel,
    category: Int,
    periodType: Int,
    isActive: Boolean,
    previous: Boolean = false,
) {
    Column(Modifier.fillMaxSize()) {
        val selfOnlineRank = remember { mutableStateOf<RoomOnlineRankMember?>(null) }
        val rankListItems = remember { mutableStateListOf<RoomOnlineRankMember>() }
        val topList = remember { mutableStateListOf<RoomOnlineRankMember>() }
        val hostRankBadgeDisplay = remember { mutableStateOf<PartyHostRankBadgeDisplay?>(null) }
        // Only the paging state is rebuilt when period, category or previous changes; the three
        // lists above keep their contents across those changes.
        val dataBoxState = remember(periodType, category, previous) {
            TokenDataBoxState(1)
        }
        // Refreshes each time the page becomes active; nothing is reloaded while it is inactive.
        LaunchedEffect(isActive) {
            if (isActive) {
                dataBoxState.startRefreshing()
            }
        }

        ListDataBox(
            list = rankListItems,
            modifier = Modifier.weight(1f),
            state = dataBoxState,
            requestData = { token ->
                // At most 27 entries are shown; later pages are not requested.
                if (!token.isNullOrEmpty() && rankListItems.size >= 27) {
                    TokenDataBoxResult.noMore
                } else {
                    val timeType = hostRankPeriodRange(periodType)
                    val request = with(BaseAPI) {
                        // Category 0 uses the host stone rank endpoint, which is never sent
                        // rank_type or the previous flag.
                        if (category == 0) {
                            BaseAPI.path("v1/party_host_growth/host_stone_rank")
                                .addQuery("rank_time_type", timeType)
                                .getPage(token)
                        } else {
                            BaseAPI.path("v1/rank/diamond/list_ranks")
                                .addQuery("rank_time_type", timeType)
                                .addQuery("rank_type", category)
                                .apply {
                                    if (previous) {
                                        addQuery("previous", "true")
                                    }
                                }
                                .getPage(token)
                        }
                    }
                    // A failed request or a missing body ends paging rather than retrying.
                    val data = request.requestAsObjectResultSafe<RoomOnlineRankMemberContainer>()?.data
                    if (data != null) {
                        // The lists are Compose state that the list and header read, so they are
                        // updated on the main thread.
                        withContext(Dispatchers.Main) {
                            rankPageUpdate(
                                data,
                                token,
                                rankListItems,
                                topList,
                                category,
                                selfOnlineRank,
                                hostRankBadgeDisplay
                            )
                        }
                        // Runs after the update, so the size already includes this page when
                        // checked against the cap of 27.
                        rankListPageResult(rankListItems.size, data.pageMore, data.nextPageToken, 27)
                    } else {
                        TokenDataBoxResult.noMore
                    }
                }
            },
            header = {
                rankMemberListHeader(
                    category,
                    model,
                    periodType,
                    topList,
                    hostRankBadgeDisplay
                )
            }
        ) {
            rankMemberListItem(category, rankListItems, periodType, model, it)
        }

        // The list takes weight(1f), so this row stays pinned below it.
        if (category == 0) {
            // Until the self rank arrives, an empty member is shown so the row is never absent.
            val selfRankMember = selfOnlineRank.value ?: RoomOnlineRankMember()
            val hostBadge = hostRankBadgeDisplay.value
            HostRankSelfItem(
                selfRankMember,
                hostBadge,
                Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(start = 15.dp, top = 10.dp, end = 12.dp, bottom = 10.dp)
            )
        } else {
            val selfRankMember = selfOnlineRank.value ?: RoomOnlineRankMember()
            RankMemberItem(
                selfRankMember,
                Modifier
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(12.dp, 12.dp, 0.dp, 0.dp))
                    .padding(horizontal = 15.dp, vertical = 10.dp).padding(bottom = 10.dp)
                    .noIndicationClickable {
                        rankMemberClick(model, category, selfOnlineRank)
                    },
                40.dp,
                category.rankMemberClassify(),
                1,
            )
        }
    }
}
