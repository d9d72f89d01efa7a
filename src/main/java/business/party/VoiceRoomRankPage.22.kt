package business.party

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import business.model.api.BaseAPI
import business.model.bean.GiftStarRankContainer
import business.model.bean.RoomOnlineRankMember
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.databox.ListDataBox
import library.databox.TokenDataBoxResult
import library.databox.TokenDataBoxState
import library.extension.noIndicationClickable
import library.extension.requestAsObjectResultSafe

/**
 * 礼物之星：榜单成员列表（本期 / 上期），底部固定显示自己的排名。
 */
@Composable
fun GiftStarMemberList(
    model: VoiceRoomRankPageModel,
    giftId: String,
    side: Int,
    period: Int,
    previous: Boolean,
    isActive: Boolean,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val selfRank = remember { mutableStateOf<RoomOnlineRankMember?>(null) }
        val rankItems = remember { library.extension.mutableStateListOf(emptyList<RoomOnlineRankMember>()) }
        // Recreated whenever the query changes, so paging restarts from the first page instead of
        // reusing the old list's token.
        val dataBoxState = remember(period, giftId, side, previous) {
            TokenDataBoxState(giftId.isNotEmpty())
        }
        // Refresh only while this page is active and a gift id is known. Switching tab, side,
        // period or previous re-triggers it.
        LaunchedEffect(isActive, giftId, side, period, previous) {
            if (isActive && giftId.isNotEmpty()) {
                dataBoxState.startRefreshing()
            }
        }
        // Keyed on every captured value so the loader never sends a stale query.
        val onPageLoad: suspend (String) -> TokenDataBoxResult = remember(
            giftId,
            side,
            period,
            previous,
            model,
            selfRank,
            rankItems,
        ) {
            { pageToken: String ->
                if (giftId.isEmpty()) {
                    TokenDataBoxResult.noMore
                } else if (!pageToken.isNullOrEmpty() && rankItems.size >= 30) {
                    // 榜单最多 30 条，后续页不再请求
                    TokenDataBoxResult.noMore
                } else {
                    val requestBuilder = BaseAPI.path("v1/rank/gift_star/list_ranks")
                        .addQuery("gift_id", giftId)
                        .addQuery("rank_type", giftStarRankType(side))
                        .addQuery("rank_time_type", giftStarTimeType(period))
                    // Without this flag the request asks for the current period.
                    if (previous) {
                        requestBuilder.addQuery("period", "previous")
                    }
                    val pagedRq = BaseAPI.getPage(requestBuilder, pageToken)
                    val response = pagedRq.requestAsObjectResultSafe<GiftStarRankContainer>()
                    val c = response?.data
                    // A failed or empty response ends paging rather than retrying.
                    if (c == null) {
                        TokenDataBoxResult.noMore
                    } else {
                        // rankItems and selfRank are snapshot state read by the UI, so they are
                        // changed on the main thread.
                        withContext(Dispatchers.Main) {
                            // 首页刷新时替换列表，翻页时追加
                            if (pageToken.isNullOrEmpty()) {
                                rankItems.clear()
                            }
                            rankItems.addAll(c.members.orEmpty())
                            selfRank.value = c.self
                        }
                        // Uses the size after appending, so the 30-row cap is checked against what
                        // is already shown.
                        rankListPageResult(
                            rankItems.size,
                            c.pageMore,
                            c.nextPageToken,
                            30,
                        )
                    }
                }
            }
        }
        ListDataBox(
            list = rankItems,
            modifier = Modifier.weight(1f),
            state = dataBoxState,
            onPageLoad = onPageLoad,
        ) { item ->
            val itemShape = if (rankItems.indexOf(item) == 0) {
                RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
            } else {
                RoundedCornerShape(0.dp)
            }
            RankMemberItem(
                item,
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp)
                    .background(color = Color(0xB3FFFFFF), itemShape)
                    .padding(horizontal = 15.dp, vertical = 8.dp)
                    .noIndicationClickable { onRankMemberClick(model, item, 2) },
                48.dp,
                4,
            )
        }
        // An empty member keeps the footer row in place before the first response arrives.
        val selfModel = selfRank.value ?: RoomOnlineRankMember()
        RankMemberItem(
            selfModel,
            Modifier
                .fillMaxWidth()
                .background(color = Color.White, RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                .padding(horizontal = 15.dp, vertical = 10.dp)
                .padding(bottom = 10.dp)
                .noIndicationClickable { giftStarMemberSelfClick(model, selfRank) },
            40.dp,
            4,
            1,
        )
    }
}

private fun giftStarMemberSelfClick(
    model: VoiceRoomRankPageModel,
    selfRank: MutableState<RoomOnlineRankMember?>,
) {
    val m = selfRank.value
    // Only a real user with a rank of 1 or more opens the detail. A null rank counts as 0, so the
    // placeholder and unranked self are ignored.
    if (m != null && m.user != null && (m.rank_position ?: 0) >= 1) {
        onRankMemberClick(model, m, 2)
    }
}
