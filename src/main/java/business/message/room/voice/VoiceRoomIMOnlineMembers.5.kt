package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_rong_rank_daily_ranking
import and.composeapp.generated.resources.me_rong_rank_total_ranking
import and.composeapp.generated.resources.me_rong_rank_weekly_ranking
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.model.bean.RoomOnlineRankMember
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import library.databox.ListDataBox
import library.extension.ColorA
import library.extension.background
import library.extension.color999
import library.extension.mutableStateListOf
import library.extension.noIndicationClickable
import org.jetbrains.compose.resources.stringResource

// content: 在线人员排行榜
@Composable
fun RoomMembersTopList(
    comboModel: ComboViewModel,
    model: VoiceRoomIMPageModel,
    type: Int,
    scope: CoroutineScope,
    dismiss: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val listTabs = listOf(
            stringResource(Res.string.me_rong_rank_daily_ranking),
            stringResource(Res.string.me_rong_rank_weekly_ranking),
            stringResource(Res.string.me_rong_rank_total_ranking)
        )
        // The page count follows listTabs, so the three tabs map to pages 0, 1 and 2. That page
        // index is passed to loadOnlineRank as the ranking period, so reordering the tabs changes
        // which ranking each page loads.
        val pagerTabState = rememberPagerState(pageCount = listTabs::size)
        Box(
            modifier = Modifier
                .padding(top = 15.dp)
                .height(40.dp)
                .background(
                    color = ColorA(0x4D2CB2),
                    shape = RoundedCornerShape(20.dp)
                )
                .align(alignment = Alignment.CenterHorizontally),
            contentAlignment = Alignment.Center
        ) {
            Row(
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ) {
                listTabs.forEachIndexed { index, title ->
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .background(
                                if (pagerTabState.currentPage == index) {
                                    listOf(ColorA(0x8557DA), ColorA(0x4D2CB2))
                                } else {
                                    // An unselected tab uses a transparent pair so that it goes
                                    // through the same gradient background call as the selected
                                    // one.
                                    listOf(Color.Transparent, Color.Transparent)
                                },
                                RoundedCornerShape(20.dp),
                                orientation = 0
                            )
                            .noIndicationClickable {
                                scope.launch {
                                    // Tapping the tab that is already current starts no scroll
                                    // animation.
                                    if (pagerTabState.currentPage != index) pagerTabState.animateScrollToPage(index)
                                }
                            }
                            .padding(horizontal = 17.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Box(modifier = Modifier.wrapContentSize(), contentAlignment = Alignment.TopStart) {
                            Text(
                                text = title,
                                color = if (pagerTabState.currentPage == index) Color.White else color999,
                                fontSize = 13.sp,
                                fontWeight = if (pagerTabState.currentPage == index) FontWeight.Medium else FontWeight.W400,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }
        }
        // Each page's content runs once per page index. The state remembered below belongs to that
        // page, so the daily, weekly and total tabs each keep separate lists.
        HorizontalPager(state = pagerTabState) { index ->
            Box(modifier = Modifier.fillMaxSize()) {
                // Stays null until loadOnlineRank reports the own rank. Until then the pinned row
                // shows an empty RoomOnlineRankMember and ignores taps.
                var selected by remember { mutableStateOf<RoomOnlineRankMember?>(null) }
                // The list's 75.dp bottom padding equals the height of the pinned own-rank row, so
                // the last entry is not hidden behind it. Change both values together.
                val rank = remember { mutableStateListOf(emptyList<RoomOnlineRankMember>()) }
                // Filled by the same load call and shown only in the list header.
                val topRank = remember { mutableStateListOf(emptyList<RoomOnlineRankMember>()) }
                ListDataBox(
                    items = rank,
                    modifier = Modifier
                        .padding(bottom = 75.dp)
                        .fillMaxSize()
                        .padding(horizontal = 10.dp)
                        .padding(top = 15.dp),
                    onLoad = {
                        // Loads this page's ranking, the top entries and the own rank
                        model.loadOnlineRank(index, type, rank, topRank) { selected = it }
                    },
                    header = {
                        TopListRankAccounts(topRank, type, dismiss)
                    }
                ) { onlineRank ->
                    OnlineRankMemberItem(
                        onlineRank,
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                color = ColorA(if (type == 1) 0x7450DA else 0x7A25DE),
                                shape = if (rank.indexOf(onlineRank) == 0) {
                                    // Only the entry at position 0 gets rounded top corners.
                                    // indexOf compares by equality and scans the list for each
                                    // item, so a later entry equal to the first one is rounded
                                    // too.
                                    RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
                                } else {
                                    RoundedCornerShape(0.dp)
                                }
                            )
                            .noIndicationClickable {
                                // The ranking is dismissed before the member card opens. A row
                                // without an account only dismisses.
                                dismiss()
                                onlineRank.account?.let { showMemberCardDialog(it, null, comboModel, model) }
                            }
                    )
                }
                // Own rank, pinned to the bottom
                OnlineRankMemberItem(
                    selected ?: RoomOnlineRankMember(),
                    16,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(75.dp)
                        .align(Alignment.BottomStart)
                        .background(
                            if (type == 1) {
                                listOf(ColorA(0xB38AFE), ColorA(0x7C52FC))
                            } else {
                                // Two equal colours give a flat fill for every type other than 1.
                                listOf(ColorA(0xA159FF), ColorA(0xA159FF))
                            }
                        )
                        .noIndicationClickable {
                            dismiss()
                            // Unlike the list rows, which pass null, the own-rank card is opened
                            // with model.mySeat. Nothing opens while selected or its account is
                            // null.
                            selected?.account?.let { showMemberCardDialog(it, model.mySeat, comboModel, model) }
                        }
                )
            }
        }
    }
}
