/*
 * Builds a bottom-sheet dialog with a voice room's online ranking and two further rankings, picked
 * by `type` 1 and 2. `showOnlineMemberDialog` opens the sheet, and `OnlineMemberContent` pages
 * between `OnlineMembersList` and two `RoomMembersTopList` instances. Each list draws its rows
 * with `OnlineRankMemberItem` and pins a row for the viewer's own rank, which is held in Compose
 * state filled by the load callback. Data arrives through `ListDataBox` `onRequest` lambdas: the
 * online list pages through a rank endpoint by token, while the top lists hand loading to the page
 * model and report no further pages. The `dismiss` callback from the dialog is passed down so
 * tapping a row closes the sheet before a member card or profile page opens.
 */
package business.message.room.voice

import library.widget.pager.TabView
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.charm_top_list
import and.composeapp.generated.resources.guard_top_list
import and.composeapp.generated.resources.online_top_list
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import library.extension.ColorA
import library.widget.dialog.showBottomDialog
import org.jetbrains.compose.resources.stringResource
import platform.util.getScreenSizeDp
import and.composeapp.generated.resources.voice_room_microphone_on
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import business.model.bean.RoomMember
import library.extension.color333
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.extension.WeightSpace
import library.widget.appButtonColors
import platform.widget.CircleNetImage
import and.composeapp.generated.resources.voiceRoom_crown_1
import and.composeapp.generated.resources.voiceRoom_crown_2
import and.composeapp.generated.resources.voiceRoom_crown_3
import and.composeapp.generated.resources.voiceRoom_rank_1
import and.composeapp.generated.resources.voiceRoom_rank_2
import and.composeapp.generated.resources.voiceRoom_rank_3
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.ui.text.style.TextAlign
import business.account.model.singleton.widget.AccountAvatar
import business.me.activeGrowthDisplayLevel
import business.meet.shimmer
import business.model.bean.RoomOnlineRankMember
import com.valentinilk.shimmer.shimmer
import library.widget.image.ResImage
import library.widget.vipColor
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import business.model.api.BaseAPI
import business.model.bean.RoomOnlineRankMemberContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.databox.ListDataBox
import library.databox.TokenDataBoxResult
import library.extension.requestAsObjectResultSafe
import and.composeapp.generated.resources.me_rong_rank_daily_ranking
import and.composeapp.generated.resources.me_rong_rank_total_ranking
import and.composeapp.generated.resources.me_rong_rank_weekly_ranking
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import library.extension.background
import library.extension.color999
import library.extension.mutableStateListOf
import and.composeapp.generated.resources.me_rong_rank_charm_value
import and.composeapp.generated.resources.me_rong_rank_guardian_value
import and.composeapp.generated.resources.voiceRoom_topStep_1
import and.composeapp.generated.resources.voiceRoom_topStep_2
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.offset
import androidx.compose.ui.layout.ContentScale
import and.composeapp.generated.resources.ic_intimacy_no_account_avatar
import and.composeapp.generated.resources.me_person_empty_value
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.unit.Dp
import business.community.PersonMainPage
import platform.navigate

private val MemberCardMiniBgHeight = 220.dp

/**
 * Opens the sheet and hands the dialog's own dismiss lambda to the content, so any row deep in the
 * pager can close the sheet itself before it opens another dialog or navigates.
 */
fun showOnlineMemberDialog(comboModel: ComboViewModel, model: VoiceRoomIMPageModel) {
    showBottomDialog { dismiss ->
        OnlineMemberContent(comboModel, model, dismiss)
    }
}

/**
 * Sizes the sheet to three quarters of the screen height, for example 600dp on an 800dp-tall
 * screen. The page count is read from `names` through a lambda, so the pager and the tab row
 * always agree on three pages. The sheet's colour follows `pageState.currentPage`, which makes it
 * switch to the second purple on page 2 and back on any other page.
 */
@Composable
fun OnlineMemberContent(comboModel: ComboViewModel, model: VoiceRoomIMPageModel, dismiss: () -> Unit) {
    val names = listOf(
        stringResource(Res.string.online_top_list),
        stringResource(Res.string.guard_top_list),
        stringResource(Res.string.charm_top_list),
    )
    // This one coroutine scope drives tab-click page scrolling both in `TabView` here and in the
    // inner tab row of each `RoomMembersTopList`.
    val scope = rememberCoroutineScope()
    val pageState = rememberPagerState(pageCount = { names.size })

    Column(
        Modifier
            .fillMaxWidth()
            .height(getScreenSizeDp().height * 0.75f)
            .background(
                if (pageState.currentPage == 2)
                    ColorA(0x571E9B)
                else
                    ColorA(0x3B208E),
                shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Tabs in white on the purple sheet.
        TabView(
            names,
            pageState,
            scope,
            Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 16.dp)
                .height(35.dp),
            selectTextColor = Color.White,
            unselectTextColor = ColorA(0xFFFFFF, 0.6f),
            tabColor = listOf(Color.White),
        )
        // Page indices match the order of `names`, so a new tab needs both a new title and a new
        // branch in the `when` below, or its page stays empty.
        HorizontalPager(
            state = pageState,
            userScrollEnabled = true
        ) {
            // Page 0 lists online members, pages 1 and 2 show the guard and charm rankings
            when(it) {
                0 -> OnlineMembersList(comboModel, model, dismiss)
                // The `type` argument picks the ranking and colours: 1 here and 2 on the next
                // page. `OnlineRankMemberItem` and `TopListRankAccounts` use the same numbers to
                // choose tags, crowns, podium art and labels.
                1 -> RoomMembersTopList(comboModel, model, 1,scope, dismiss)
                2 -> RoomMembersTopList(comboModel, model, 2,scope, dismiss)
            }
        }
    }

}

/**
 * Draws a plain member row from a `RoomMember`. The name falls back to an empty string when
 * `member` is null, and `CircleNetImage` gets a null avatar in that case. `memberRole` 2 adds an
 * owner tag. A `upSeatNumber` of 0 or below hides the microphone badge.
 */
@Composable
fun OnlineMemberItem(member: RoomMember, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().noIndicationClickable { onClick() },
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CircleNetImage(member.member?.avatar, 36.dp)
        Text(
            text = member.member?.name.orEmpty(),
            color = color333,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        if (member.memberRole == 2) {
            OwnerTag()
        }
        // Microphone badge for members currently on a seat, pushed to the row's end
        if (member.upSeatNumber > 0) {
            WeightSpace(1f)
            Text(
                text = stringResource(Res.string.voice_room_microphone_on),
                modifier = Modifier.roundCornerShape(appButtonColors, 4.dp).padding(4.dp, 2.dp),
                color = Color.White,
                fontSize = 10.sp,
                fontWeight = FontWeight.Medium
            )
        }


    }
}

// Draws one row of the online rank list: rank badge, avatar, name,
// tags and score text.
@Composable
fun OnlineRankMemberItem(
    rankItem: RoomOnlineRankMember,
    contentPaddingValue : Int = 16,
    type : Int = 1, // 1财富， 2魅力
    showType : Int = 0, //0隐藏， 1 展示前一名， 2 展示自己的排名
    modifier: Modifier
) {
    // Row layout from start to end: rank marker, avatar box with optional crown, name, optional
    // level tags, a flexible spacer, then score text. The spacer keeps the score pinned to the
    // row's end whatever the name length.
    Row(
        modifier= modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A rank badge is shown only for a positive score. Any entry with score 0 or below is
        // treated as unranked, even if it carries a rank number.
        if (rankItem.score > 0) {
            when (rankItem.rank) {
                // Rank 1 gets 3dp more start inset than ranks 2 and 3. With the default padding of
                // 16 that is 19dp against 16dp.
                1 -> ResImage(Res.drawable.voiceRoom_rank_1, Modifier.padding(start = (contentPaddingValue + 3).dp))
                2 -> ResImage(Res.drawable.voiceRoom_rank_2, Modifier.padding(start = contentPaddingValue.dp))
                3 -> ResImage(Res.drawable.voiceRoom_rank_3, Modifier.padding(start = contentPaddingValue.dp))
                else -> Text(
                    text = "${rankItem.rank}",
                    modifier = Modifier
                        .padding(start = contentPaddingValue.dp),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W400,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        } else {
            // Unranked rows show "-" in plain list mode (`showType` 0), and the other text
            // whenever a gap to the previous rank or the viewer's own rank is displayed.
            Text(
                text = if (showType == 0) "-" else "未上榜",
                modifier = Modifier
                    .padding(start = contentPaddingValue.dp),
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        // The 66dp box is wider than the 42dp avatar so that a crown image aligned to its
        // top-start corner can overlap the avatar's edge.
        Box(
            modifier = Modifier.padding(horizontal = 4.dp)
                .size(66.dp)
        ) {
            AccountAvatar(
                account = rankItem.account,
                modifier = Modifier.align(Alignment.Center),
                size = 42.dp
            )
            // Crowns follow the same positive-score rule as the rank badges, and only ranks 1 to 3
            // get one. Rank 4 and below show nothing over the avatar.
            if(rankItem.score > 0) {
                when (rankItem.rank) {
                    1 -> ResImage(Res.drawable.voiceRoom_crown_1, Modifier.align(Alignment.TopStart))
                    2 -> ResImage(Res.drawable.voiceRoom_crown_2, Modifier.align(Alignment.TopStart))
                    3 -> ResImage(Res.drawable.voiceRoom_crown_3, Modifier.align(Alignment.TopStart))
                }
            }
        }

        // Any `vipType` above 0 switches the name to the VIP colour and the shimmer effect at
        // once. A missing account counts as `vipType` 0 and shows a white, empty name.
        Text(
            text = rankItem.account?.name ?: "",
            modifier = if ((rankItem.account?.vipType ?: 0) > 0) {
                Modifier.shimmer(shimmer())
            } else {
                Modifier
            },
            color = if ((rankItem.account?.vipType ?: 0) > 0) {
                vipColor
            } else {
                Color.White
            },
            fontSize = 14.sp,
            fontWeight = FontWeight.W400,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis
        )
        // Level tags appear only when `showType` is above 0. `type` 1 shows the rich level and any
        // other value shows the charm level. Missing info falls back to level 0 with small level
        // 1.
        if (showType > 0){
            if (type == 1){
                val richLevel = rankItem.account?.richInfo?.richLevel ?: 0
                val smallLevel = rankItem.account?.richInfo?.richSmallLevel ?: 1
                RichTag(
                    richLevel = richLevel,
                    smallLevel = smallLevel,
                )
            }else{
                val charmLevel = rankItem.account?.charmInfo?.charmLevel ?: 0
                val smallLevel = rankItem.account?.charmInfo?.charmSmallLevel ?: 1
                CharmTag(
                    charmLevel = charmLevel,
                    smallLevel = smallLevel,
                )
            }
            ActiveTag(activeLevel = rankItem.account?.activeGrowthDisplayLevel() ?: 0)
        }
        WeightSpace(1f)
        // `showType` 0 prints only the raw score. Value 1 prints the gap to the previous rank. Any
        // other positive value prints both the score and the gap.
        if(showType == 0){
            Text(
                "${rankItem.score}",
                modifier = Modifier
                    .padding(end = contentPaddingValue.dp),
                color = Color(0xFFCCCCCC),
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }else{
            if(showType == 1){
                // A negative `scoreBehind` hides the gap text entirely, so the end of the row
                // stays empty in that case.
                if (rankItem.scoreBehind >= 0) Text(
                    "距离前一名\n${rankItem.scoreBehind}${if(type == 1) "守护" else "魅力"}值",
                    modifier = Modifier
                        .padding(end = contentPaddingValue.dp),
                    color = Color(0xFFCCCCCC),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.End,
                    overflow = TextOverflow.Ellipsis,
                )
            }else{
                // Builds a two-line label. For example, `type` 2, score 0, rank 0 and
                // `scoreBehind` 50 give "魅力值0" on the first line and "距离上榜50魅力值" on the second. A
                // positive rank swaps "上榜" for "前一名".
                Text(
                    buildString {
                        append(if (type == 1) "守护" else "魅力")
                        append("值")
                        append(rankItem.score)
                        append("\n距离" + (if(rankItem.rank <= 0) "上榜" else "前一名"))
                        append(rankItem.scoreBehind)
                        append(if (type == 1) "守护" else "魅力")
                        append("值")
                    },
                    modifier = Modifier
                        .padding(end = contentPaddingValue.dp),
                    color = Color(0xFFCCCCCC),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.End,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}

/**
 * Shows the paged online ranking with the viewer's own entry pinned at the bottom.
 * `selfOnlineRankState` is the shared link: the request lambda hands it to
 * `onlineMembersListLoader` with each page, and the pinned row reads it on every recomposition and
 * when tapped.
 */
@Composable
fun OnlineMembersList(
    comboModel: ComboViewModel,
    model: VoiceRoomIMPageModel,
    dismiss: () -> Unit,
) {
    // The list gets 75dp bottom padding, equal to the height of the pinned row aligned to
    // `BottomStart`. This stops the row from covering the last list items.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        val selfOnlineRankState = remember {
            mutableStateOf<RoomOnlineRankMember?>(null)
        }
        with(model) {
            ListDataBox(
                items = onlineRoomMembers,
                modifier = Modifier
                    .padding(bottom = 75.dp)
                    .padding(start = 12.dp, top = 16.dp, end = 12.dp)
                    .fillMaxSize()
                    .background(
                        color = ColorA(0x5237A4),
                        shape = RoundedCornerShape(topStart = 6.dp, topEnd = 6.dp),
                    ),
                onRequest = remember(model, selfOnlineRankState) {
                    {
                        // Without a chat room there is nothing to query, so loading ends at once
                        // with no items requested.
                        val room = chatRoom
                        if (room != null) {
                            BaseAPI.run {
                                // `it` is the page request passed by `ListDataBox`. `getPage(it)`
                                // attaches it to the query, and the container's `nextPageToken`
                                // returned below is what the next call receives.
                                val response = path("v1/rank/chat_room/list_gift_online_ranks")
                                    .addQuery("room_id", room.id)
                                    .getPage(it)
                                    .requestAsObjectResultSafe<RoomOnlineRankMemberContainer>()
                                // A failed or empty response becomes `noMore`, which stops paging
                                // instead of retrying. The state update is awaited on the main
                                // thread before the result returns, so the loader runs before
                                // `ListDataBox` gets this page's result.
                                response?.data?.let { container ->
                                    // The page's rows and the self rank row are refreshed on the main thread with each loaded page
                                    withContext(Dispatchers.Main) {
                                        onlineMembersListLoader(container, it, model, selfOnlineRankState)
                                    }
                                    TokenDataBoxResult(
                                        hasMore = container.pageMore,
                                        token = container.nextPageToken,
                                    )
                                } ?: TokenDataBoxResult.noMore
                            }
                        } else TokenDataBoxResult.noMore
                    }
                },
                itemContent = {
                    val onClick = remember(dismiss, it, comboModel, model) {
                        Click@{
                            // Dismisses first, so the sheet closes even when the row has no
                            // account and no card follows.
                            dismiss()
                            val account = it.account ?: return@Click
                            showMemberCardDialog(account, null, comboModel, model)
                        }
                    }
                    OnlineRankMemberItem(
                        rankItem = it,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(75.dp)
                            .noIndicationClickable(onClick = onClick)
                    )
                }
            )
            // Until the loader fills the state, the pinned row draws an empty
            // `RoomOnlineRankMember`. With a score of 0 or below it shows as unranked.
            val selfOnlineRank = selfOnlineRankState.value ?: RoomOnlineRankMember()
            val onClick = remember(selfOnlineRankState, dismiss, model, comboModel) {
                Click@{
                    dismiss()
                    // Reads the state when tapped rather than using `selfOnlineRank` from
                    // composition time, so the latest loaded self entry is used. Only this
                    // own-rank row passes `model.mySeat` to the member card. Rows from the list
                    // pass null.
                    val account = (selfOnlineRankState.value ?: return@Click).account ?: return@Click
                    showMemberCardDialog(account, model.mySeat, comboModel, model)
                }
            }
            // A padding value of 28 insets this pinned row further than the default 16 used by the
            // list rows above it.
            OnlineRankMemberItem(
                rankItem = selfOnlineRank,
                contentPaddingValue = 28,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(75.dp)
                    .align(Alignment.BottomStart)
                    .background(ColorA(0x7C52FC))
                    .noIndicationClickable(onClick = onClick),
            )
        }
    }
}

// content: 在线人员排行榜
@Composable
fun RoomMembersTopList(
    comboModel: ComboViewModel,
    model: VoiceRoomIMPageModel,
    type: Int,
    scope: CoroutineScope,
    dismiss: () -> Unit
) {
    // Each ranking page has its own three-tab pager, with one list, podium and self row per tab.
    // The sub-tab index is handed to the model as the period to load.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val listTabs = listOf(
            stringResource(Res.string.me_rong_rank_daily_ranking),
            stringResource(Res.string.me_rong_rank_weekly_ranking),
            stringResource(Res.string.me_rong_rank_total_ranking)
        )
        // The page count is read from the tab list's size, so adding a title adds a pager page.
        // The `onRequest` below then receives the new index.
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
                // Each tab's highlight and text style follow `pagerTabState.currentPage`, so
                // swiping the pager and tapping a tab both move the highlight.
                listTabs.forEachIndexed { index, title ->
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .background(
                                if (pagerTabState.currentPage == index) {
                                    // The selected tab gets two distinct colours passed to the
                                    // library `background` helper, and unselected tabs get two
                                    // transparent ones.
                                    listOf(ColorA(0x8557DA), ColorA(0x4D2CB2))
                                } else {
                                    listOf(Color.Transparent, Color.Transparent)
                                },
                                RoundedCornerShape(20.dp),
                                orientation = 0
                            )
                            .noIndicationClickable {
                                scope.launch {
                                    // Tapping the tab already shown does nothing, which avoids
                                    // starting a scroll animation toward the same page.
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
        // `selected`, `rank` and `topRank` are remembered inside each pager page, so every period
        // tab keeps its own list, podium and self entry.
        HorizontalPager(state = pagerTabState) { index ->
            Box(modifier = Modifier.fillMaxSize()) {
                var selected by remember { mutableStateOf<RoomOnlineRankMember?>(null) }
                val rank = remember { mutableStateListOf(emptyList<RoomOnlineRankMember>()) }
                val topRank = remember { mutableStateListOf(emptyList<RoomOnlineRankMember>()) }
                // The list is padded 75dp at the bottom to clear the 75dp own-rank row pinned
                // below it. The podium header reads `topRank`, which is filled by the same model
                // call.
                ListDataBox(
                    items = rank,
                    modifier = Modifier
                        .padding(bottom = 75.dp)
                        .fillMaxSize()
                        .padding(horizontal = 10.dp)
                        .padding(top = 15.dp),
                    onRequest = {
                        // Loads this page's ranking, the top entries and the own rank; the whole
                        // ranking comes in one load, so there is no further page.
                        model.loadOnlineRank(index, type, rank, topRank) { selected = it }
                        TokenDataBoxResult.noMore
                    },
                    headerContent = {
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
                                    RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
                                } else {
                                    RoundedCornerShape(0.dp)
                                }
                            )
                            .noIndicationClickable {
                                dismiss()
                                // A row without an account still closes the sheet but opens no
                                // card.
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
                                // `type` 1 gets a two-tone fill. Any other type repeats one
                                // colour, which gives a flat fill through the same list-based
                                // background.
                                listOf(ColorA(0xB38AFE), ColorA(0x7C52FC))
                            } else {
                                listOf(ColorA(0xA159FF), ColorA(0xA159FF))
                            }
                        )
                        .noIndicationClickable {
                            dismiss()
                            selected?.account?.let { showMemberCardDialog(it, model.mySeat, comboModel, model) }
                        }
                )
            }
        }
    }
}

/**
 * Lays out the top three entries as a podium over a base image, drawn left to right as second,
 * first and third. Missing entries are passed as null, and the item then shows a placeholder
 * avatar and an empty name.
 */
@Composable
fun TopListRankAccounts(
    topList: List<RoomOnlineRankMember>,
    type: Int,
    dismiss: (() -> Unit)? = null,
    showBadge: Boolean = false
) {
    // Each slot's remembered state is overwritten with the current list entry on every
    // composition. The state therefore always holds the latest list contents and never the value
    // captured when it was first remembered.
    val first = topList.firstOrNull()
    val state = remember { mutableStateOf(first) }
    state.value = first
    val second = topList.getOrNull(1)
    val secondState = remember { mutableStateOf(second) }
    secondState.value = second
    val third = topList.getOrNull(2)
    val thirdState = remember { mutableStateOf(third) }
    thirdState.value = third

    // The 75:44 ratio ties the podium's height to its width, for example 375dp wide gives 220dp
    // high.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(75f / 44f)
    ) {
        // The base art follows the ranking type: `type` 1 uses the first image and any other value
        // uses the second.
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
            // Weights of 0.9, 1.2 and 1.0 make the middle slot, first place, the widest. The 35dp
            // top padding on the side slots sets second and third lower than first.
            TopListRankItem(
                rankItem = secondState.value,
                modifier = Modifier.weight(.9f),
                paddingValues = 35.dp,
                stringResource(if (type == 1) Res.string.me_rong_rank_guardian_value else Res.string.me_rong_rank_charm_value),
                showBadge = showBadge,
                type = type,
                dismiss = dismiss
            )

            TopListRankItem(
                rankItem = state.value,
                modifier = Modifier.weight(1.2f),
                paddingValues = 0.dp,
                stringResource(if (type == 1) Res.string.me_rong_rank_guardian_value else Res.string.me_rong_rank_charm_value),
                showBadge = showBadge,
                type = type,
                dismiss = dismiss
            )

            TopListRankItem(
                rankItem = thirdState.value,
                modifier = Modifier.weight(1.0f),
                paddingValues = 35.dp,
                stringResource(if (type == 1) Res.string.me_rong_rank_guardian_value else Res.string.me_rong_rank_charm_value),
                showBadge = showBadge,
                type = type,
                dismiss = dismiss
            )
        }
    }
}

/**
 * Draws one podium slot. Tapping it dismisses the sheet (when a dismiss lambda is given) and opens
 * the account's profile page. A slot with no account id ignores taps.
 */
@Composable
fun TopListRankItem(
    rankItem: RoomOnlineRankMember?,
    modifier: Modifier,
    paddingValues: Dp,
    prefix: String,
    showBadge: Boolean,
    type: Int,
    dismiss: (() -> Unit)? = null
) {
    // The avatar, name and badges all read from `onlineAccount`, so a null `rankItem` and a null
    // account render the same placeholder slot.
    val onlineAccount = rankItem?.account
    Box(modifier = modifier
        .padding(top = paddingValues)
        .padding(horizontal = 5.dp)
        .wrapContentHeight()
        .noIndicationClickable {
            // The id check covers a null item, a null account and an empty id alike, so
            // placeholder slots never navigate.
            if (!rankItem?.account?.id.isNullOrEmpty()) {
                dismiss?.invoke()
                navigate(PersonMainPage(rankItem?.account?.id.toString()))
            }
        }, contentAlignment = Alignment.BottomCenter) {
        Column(
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Rank 1 gets a 64dp avatar and every other rank gets 54dp. The placeholder below is
            // always 54dp, even for rank 1.
            val avatarSize = if (rankItem?.rank == 1) 64 else 54
            // The account avatar is used only when an avatar URL is present. Otherwise the bundled
            // placeholder image is drawn instead.
            if (onlineAccount?.avatar != null) {
                AccountAvatar(
                    account = onlineAccount,
                    size = avatarSize.dp
                )
            } else {
                ResImage(
                    res = Res.drawable.ic_intimacy_no_account_avatar,
                    modifier = Modifier.size(54.dp)
                )
            }

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A missing name falls back to the empty-value string resource. Shimmer applies
                // only when `vipType` is above 10, while the VIP colour applies from 1 upward.
                Text(
                    text = onlineAccount?.name ?: stringResource(Res.string.me_person_empty_value),
                    modifier = Modifier.then(
                        if ((onlineAccount?.vipType
                                ?: 0) > 10
                        ) Modifier.then(
                            Modifier
                                .shimmer(shimmer())
                        ) else Modifier
                    ),
                    color = if ((onlineAccount?.vipType
                            ?: 0) > 0
                    ) vipColor else Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1
                )
                // Level tags need both `showBadge` and a non-empty name. `RoomMembersTopList`
                // keeps the default `showBadge` of false, so its podium shows no tags.
                if (showBadge) {
                    if (!onlineAccount?.name.isNullOrEmpty()) {
                        if (type == 1) {
                            RichTag(
                                richLevel = onlineAccount?.richInfo?.richLevel ?: 0,
                                smallLevel = onlineAccount?.richInfo?.richSmallLevel ?: 1,
                            )
                        } else {
                            CharmTag(
                                charmLevel = onlineAccount?.charmInfo?.charmLevel ?: 0,
                                smallLevel = onlineAccount?.charmInfo?.charmSmallLevel ?: 1,
                            )
                        }
                        ActiveTag(onlineAccount?.let { it.activeGrowthDisplayLevel() } ?: 0)
                    }
                }
            }

            // The score line is skipped for empty slots. `basicMarquee` scrolls a label too wide
            // for the slot instead of wrapping it, because `softWrap` is off and the text is held
            // to one line.
            if (rankItem != null) {
                Text(
                    modifier = Modifier.basicMarquee(),
                    text = prefix + "：" + rankItem.score,
                    color = Color.White,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                    softWrap = false,
                    maxLines = 1
                )
            }
        }
    }
}

