/*
 * Builds the party home tab: a row of tab titles with ranking and search icons, three feature
 * cards, a looping banner carousel, a headline gift slider, and a pager whose pages are two-column
 * room grids loaded by page token. PartyPageModel holds the shared state: tabs, per-tab room
 * lists, banners, headlines and a refresh flag. Composables read that state; suspend loaders fill
 * it, and room pages are merged on the main dispatcher. Paging states live in a remembered map
 * keyed by pager page, so the refresh flag and the end-of-grid trigger can reach the state of the
 * page they need.
 */
package business.party

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bt_capsule_machine_new
import and.composeapp.generated.resources.bt_meet_bell_new
import and.composeapp.generated.resources.bt_tavern_new
import and.composeapp.generated.resources.ic_party_rank
import and.composeapp.generated.resources.ic_random_room
import and.composeapp.generated.resources.ic_room_search
import and.composeapp.generated.resources.ic_start_room
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import business.account.model.singleton.AccountManager
import business.common.ActivityDataTrack
import business.common.parseMediator
import business.game.capsuleMachine.CapsuleMachinePage
import business.gift.model.bean.GiftBroadcastHome
import business.gift.widget.GiftBroadcastSlider
import business.gift.widget.giftBroadcastSliderItem
import business.home.SearchVoiceRoomPage
import business.home.VoiceRoomEntry
import business.meet.MeetBellPage
import business.message.conversation.tavern.TavernPage
import business.model.api.BaseAPI
import business.model.api.UserApi
import business.model.api.getFollowedRoom
import business.model.bean.ChatRoom
import business.model.bean.ChatRoomContainer
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import library.databox.TokenDataBox
import library.databox.TokenDataBoxResult
import library.databox.TokenDataBoxState
import library.eventbus.EventBus
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.extension.observeLifecycle
import library.extension.orFalse
import library.extension.replaceAll
import library.extension.requestAsObjectResultSafe
import library.extension.requestAsString
import library.http.HttpManager
import library.widget.image.ResImage
import library.widget.pager.Pager
import library.widget.redDotColor
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.DrawableResource
import platform.navigate
import platform.util.log
import platform.widget.NetImage

/**
 * Home tab 0: the party (voice room) lists. The tabs come from [PartyPageModel] (recommended,
 * followed, then the server's room types); each page is a paged grid of open rooms, and a tap on
 * a room enters it. A "REFRESH_PARTY" event reloads the shown list and a closed room leaves every
 * list. Beside the tabs the ranking and search icons; under them the tavern, meet-bell and capsule
 * cards, the banners and the headline gift broadcasts (refreshed whenever the tab shows); over the
 * grid the random-room and create-room buttons.
 */
@Composable
fun PartyPageContent(isCurrentPage: Boolean) {
    // viewModel ties the model to the surrounding ViewModelStoreOwner, so tabs, rooms and banners
    // outlive recompositions of this composable.
    val model = viewModel { PartyPageModel() }
    val scope = rememberCoroutineScope()
    // The page count is a lambda read on demand, so the pager follows model.tabs when that list
    // changes size.
    val pagerState = rememberPagerState(initialPage = 0) { model.tabs.size }
    // One paging state per tab, kept across recompositions.
    val tabStates = remember { mutableMapOf<Int, TokenDataBoxState>() }
    // These holders start at zero and false so the cards draw before any data arrives;
    // refreshPartyHeader writes them and PartyFeatureCards reads them.
    val tavernRemainCount = remember { mutableIntStateOf(0) }
    val meetBellRemainCount = remember { mutableIntStateOf(0) }
    val hasEnteredMeetBellToday = remember { mutableStateOf(false) }
    val showCapsuleRedDot = remember { mutableStateOf(false) }
    // The header's data loads when the tab comes to show and on each resume while it shows.
    val resumes = remember { mutableIntStateOf(0) }
    // The counter's value has no other meaning: it only serves as an effect key, so each ON_RESUME
    // restarts the header load below.
    observeLifecycle { if (it == Lifecycle.Event.ON_RESUME) resumes.intValue++ }
    // Changing either key cancels the running load and starts a new one, so leaving the tab stops
    // a load that is still in flight.
    LaunchedEffect(isCurrentPage, resumes.intValue) {
        // The resume check means nothing loads until a resume has been seen: with resumes at 0 a
        // tab switch does nothing, while with resumes at 2 it reloads.
        if (isCurrentPage && resumes.intValue > 0) {
            refreshPartyHeader(model, tavernRemainCount, meetBellRemainCount, hasEnteredMeetBellToday, showCapsuleRedDot)
        }
    }

    // Keyed on Unit, the observer is registered once for as long as this composable stays
    // composed.
    LaunchedEffect(Unit) {
        EventBus.observeEvent { event ->
            handleRefreshEvent(event, "REFRESH_PARTY", model)
            // Every event goes to both handlers, each of which is given the one event name it acts
            // on.
            handleRemoveRoomEvent(event, PartyPageModel.EVENT_PARTY_ROOM_CLOSED, model)
        }
    }
    // A refresh request reloads the page on screen once.
    LaunchedEffect(model.refresh, isCurrentPage) {
        // The flag is cleared before refreshing so the effect's rerun for the new flag value does
        // nothing. While the tab is hidden the flag stays set and fires once the tab shows.
        if (model.refresh && isCurrentPage) {
            model.refresh = false
            tabStates[pagerState.currentPage]?.startRefreshing()
        }
    }

    Column(Modifier.fillMaxSize().background(ColorA(0x141A24))) {
        // The row starts after the account avatar HomePage lays over its top left (10.5 dp in, its framed box 39 dp wide).
        Row(
            modifier = Modifier.statusBarsPadding().padding(start = 50.dp).fillMaxWidth().height(44.dp)
                .horizontalScroll(rememberScrollState()).padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A tab's index is at once its pager page and its key in tabStates.
            model.tabs.forEachIndexed { index, tab ->
                val selected = pagerState.currentPage == index
                Text(
                    text = tab,
                    modifier = Modifier.noIndicationClickable {
                        // The scroll runs in the composition scope, so a second tap during an
                        // animation starts a new scroll to the tapped page.
                        scope.launch { pagerState.animateScrollToPage(index) }
                    },
                    color = if (selected) Color.White else ColorA(0x8A8F99),
                    fontSize = if (selected) 18.sp else 15.sp,
                    fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal
                )
            }
            ResImage(Res.drawable.ic_party_rank, Modifier.size(24.dp).noIndicationClickable { navigate(VoiceRoomRankPage()) })
            ResImage(Res.drawable.ic_room_search, Modifier.size(24.dp).noIndicationClickable { navigate(SearchVoiceRoomPage()) })
        }
        // Reading the values here makes the card row recompose whenever refreshPartyHeader writes
        // them.
        PartyFeatureCards(tavernRemainCount.intValue, meetBellRemainCount.intValue, hasEnteredMeetBellToday.value, showCapsuleRedDot.value)
        // Until banners load, PartyBanner returns early and takes no space.
        PartyBanner(model)
        // Drawn once the headlines have come: the slider's rotation starts with the list it is first given.
        if (model.headlineBroadcasts.isNotEmpty()) GiftBroadcastSlider(Modifier.fillMaxWidth(), model.headlineBroadcasts, giftBroadcastSliderItem)
        // weight(1f) gives the pager all the height left under the header rows.
        Box(Modifier.weight(1f)) {
            Pager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
                val state = tabStates.getOrPut(page) { TokenDataBoxState() }
                // This is the list loadPartyRooms merges into, read during composition so the grid
                // recomposes as pages arrive.
                val rooms = model.roomsForTab(page)
                // If tabs has no entry for this page, an empty title is used; the title is sent as
                // the room type for pages 2 and up.
                val tab = model.tabs.getOrNull(page).orEmpty()
                TokenDataBox(
                    modifier = Modifier.fillMaxSize(),
                    state = state,
                    onRequest = { token -> loadPartyRooms(model, page, tab, token) }
                ) {
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(2),
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(12.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // Rooms are keyed by id. An id that repeats within one tab's list makes
                        // the lazy grid throw.
                        items(rooms, key = { it.id }) { room ->
                            PartyRoomCell(room) { VoiceRoomEntry(scope, room).start() }
                        }
                        // Reaching the end asks for the next page while there is one.
                        if (state.hasMore && rooms.isNotEmpty()) {
                            // This trailing item composes only when the grid scrolls near its end.
                            item {
                                // Keyed on the list size, the request runs once per size. With 20
                                // rooms shown, reaching the end loads page two; the list grows to
                                // 40, the key changes, and the next page loads if the trailer is
                                // still in view.
                                LaunchedEffect(rooms.size) { state.startLoadingMore() }
                            }
                        }
                    }
                }
            }
            // Aligned to the bottom end of the Box, the two buttons float over the grid.
            Column(Modifier.align(Alignment.BottomEnd).padding(end = 12.dp)) {
                ResImage(Res.drawable.ic_random_room, Modifier.size(66.dp).noIndicationClickable { scope.launchEnterRandomVoiceChatRoom() })
                ResImage(Res.drawable.ic_start_room, Modifier.size(66.dp).noIndicationClickable { scope.launchCreateOwnVoiceRoomParty() })
            }
        }
    }
}

/**
 * What the tab shows over its rooms: the banners, the headline broadcasts, the tavern and meet-bell
 * cards' subtitles and the capsule card's red dot.
 */
private suspend fun refreshPartyHeader(
    model: PartyPageModel,
    tavernRemainCount: MutableIntState,
    meetBellRemainCount: MutableIntState,
    hasEnteredMeetBellToday: MutableState<Boolean>,
    showCapsuleRedDot: MutableState<Boolean>,
) {
    // The party banners are the ones the room's settlement page shows (position 1).
    UserApi.bannerList(1)?.data?.let { replacePartyBanners(model, it.items) }
    (loadPartyData("v1/make_friends/gift_broadcast_home", GiftBroadcastHomeTransform) as? GiftBroadcastHome.Result)
        ?.let { model.headlineBroadcasts.replaceAll(it.headline) }
    // A failed tavern request counts as 0 remaining.
    val tavernRemain = UserApi.getTavernInfo()?.data?.remain_apply_count ?: 0
    // The subtitles are updated only when the meet-bell data loads. If that request fails, all
    // three values stay as they were, even when the tavern count did load.
    loadPartyData("v1/relation/chat_meeting/limit", MeetBellInfoTransform)?.let {
        refreshFeatureSubtitles(tavernRemain, it, tavernRemainCount, meetBellRemainCount, hasEnteredMeetBellToday)
    }
    // The steps run one after another. A cancellation from the keyed effect stops the remaining
    // ones.
    refreshCapsuleRedDot(showCapsuleRedDot)
}

/** The data of [path] decoded by [transform]; null when the request or the decoding fails. */
private suspend fun <T> loadPartyData(path: String, transform: (JsonElement) -> T): T? = try {
    // A result that parses but carries null data also yields null.
    HttpManager.parseResult(BaseAPI.path(path).requestAsString(false), false, null, transform).data
} catch (e: CancellationException) {
    // Cancellation is rethrown rather than logged, so a cancelled header load stops instead of
    // carrying on as a failure.
    throw e
} catch (e: Exception) {
    log(e)
    // On a null result, callers keep their previous values.
    null
}

@Composable
private fun PartyFeatureCards(tavernRemain: Int, meetBellRemain: Int, hasEnteredMeetBellToday: Boolean, showCapsuleRedDot: Boolean) {
    // Each card takes weight(1f), so the three share the row's width equally.
    Row(Modifier.fillMaxWidth().padding(horizontal = 12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        PartyFeatureCard(Res.drawable.bt_tavern_new, partyTavernSubtitle(tavernRemain)) { navigate(TavernPage()) }
        PartyFeatureCard(Res.drawable.bt_meet_bell_new, partyMeetBellSubtitle(hasEnteredMeetBellToday, meetBellRemain)) {
            navigate(MeetBellPage())
        }
        // The capsule card is passed no subtitle; its only indicator is the red dot.
        PartyFeatureCard(Res.drawable.bt_capsule_machine_new, null, showCapsuleRedDot) { navigate(CapsuleMachinePage()) }
    }
}

@Composable
private fun RowScope.PartyFeatureCard(picture: DrawableResource, subtitle: String?, redDot: Boolean = false, onClick: () -> Unit) {
    Box(Modifier.weight(1f).height(64.dp).clip(RoundedCornerShape(10.dp)).noIndicationClickable(onClick = onClick)) {
        ResImage(picture, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        // With a null subtitle the card shows only its picture.
        if (subtitle != null) {
            Text(
                text = subtitle,
                modifier = Modifier.align(Alignment.BottomStart).padding(start = 8.dp, bottom = 6.dp),
                color = Color.White,
                fontSize = 10.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        // The dot is drawn after the picture, so it lies on top of it.
        if (redDot) Box(Modifier.align(Alignment.TopEnd).padding(6.dp).size(8.dp).background(redDotColor, CircleShape))
    }
}

/** The banner carousel: it loops, moves on every 3 s, and a user's swipe starts the wait again. */
@Composable
private fun PartyBanner(model: PartyPageModel) {
    val count = model.banners.size
    // With no banners nothing composes, and none of the effects below start.
    if (count == 0) return
    // With several banners the pager gets count * 5000 pages and starts at count * 50, and each
    // page maps to page % count. With 3 banners that gives 15000 pages starting at 150, which maps
    // to banner 0, leaving room to swipe back 50 full cycles. A single banner gets one page.
    val pagerState = rememberPagerState(initialPage = if (count > 1) count * 50 else 0) { if (count > 1) count * 5000 else count }
    // Bumping this value cancels and restarts the timer loop below, so the 3 s wait begins again.
    val resetTick = remember { mutableIntStateOf(0) }
    // This flag is part of the snapshot the scroll collector receives, together with scroll
    // progress and page offset.
    val isAutoScrolling = remember { mutableStateOf(false) }
    // Keyed on the banner count too, so a changed banner list restarts the timer.
    LaunchedEffect(resetTick.intValue, count) {
        if (count <= 1) return@LaunchedEffect
        while (true) {
            delay(3000)
            isAutoScrolling.value = true
            try {
                // Each tick moves forward one page. Thanks to the large page count, this keeps
                // cycling through the banners.
                pagerState.animateScrollToPage(pagerState.currentPage + 1)
            } finally {
                // The flag is reset in finally, so it clears even when the animation is cancelled
                // by a drag or by the effect restarting.
                isAutoScrolling.value = false
            }
        }
    }
    LaunchedEffect(pagerState) {
        snapshotFlow { Triple(pagerState.isScrollInProgress, pagerState.currentPageOffsetFraction, isAutoScrolling.value) }
            .collect(PartyBannerAutoScrollCollector(Ref.BooleanRef(), resetTick))
    }
    LaunchedEffect(pagerState, count) {
        // distinctUntilChanged passes each newly settled page once, so the same page is not
        // reported twice in a row.
        snapshotFlow { pagerState.settledPage }.distinctUntilChanged().collect(PartyBannerExposureCollector(count, model))
    }
    HorizontalPager(state = pagerState, modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp)) { page ->
        val banner = model.banners.getOrNull(page % count) ?: return@HorizontalPager
        NetImage(
            url = banner.cover,
            modifier = Modifier.fillMaxWidth().aspectRatio(4.3125f).clip(RoundedCornerShape(8.dp)).noIndicationClickable {
                // The click is tracked first, then the banner's URL is handed to parseMediator.
                ActivityDataTrack.trackBannerResourceClick(
                    banner.url,
                    ActivityDataTrack.activityNameFromBannerFields(banner.title, banner.remark, banner.desc),
                    ActivityDataTrack.POSITION_NAME_PARTY_BANNER,
                    ActivityDataTrack.PAGE_SOURCE_PARTY,
                )
                parseMediator(banner.url)
            },
            contentScale = ContentScale.Crop
        )
    }
}

/** One page of a tab: recommended rooms, the rooms I follow, or the rooms of one type. */
private suspend fun loadPartyRooms(model: PartyPageModel, page: Int, tab: String, token: String?): TokenDataBoxResult {
    // Page 0 requests the list with no type, page 1 the followed rooms, and page 2 and up the list
    // with type set to the tab title. On failure the same token comes back, with hasMore true only
    // when that token is non-empty; a failed first page with no token ends paging.
    val container: ChatRoomContainer? = when (page) {
        // The followed-room call takes a non-null token, so a missing token becomes an empty
        // string.
        1 -> getFollowedRoom(AccountManager.accountId, 20, token.orEmpty())?.data
        else -> BaseAPI.path("v1/chat_room/list")
            .addQuery("page_size", 20)
            .addQuery("page_token", token)
            .run { if (page >= 2) addQuery("type", tab) else this }
            .requestAsObjectResultSafe<ChatRoomContainer>()?.data
    } ?: return TokenDataBoxResult(!token.isNullOrEmpty(), token) // a failed page keeps the shown rooms
    // By this point container cannot be null; transform() runs before its items are read.
    container?.transform()
    withContext(Dispatchers.Main) {
        // The merge switches to Main, so the room lists the grid reads change on the UI thread.
        mergePartyRooms(page == 0, model, container?.items.orEmpty(), token, model.roomsForTab(page))
    }
    // A missing pageMore counts as false. nextPageToken becomes the token for the next request.
    return TokenDataBoxResult(container?.pageMore.orFalse(), container?.nextPageToken)
}

@Composable
private fun PartyRoomCell(room: ChatRoom, onClick: () -> Unit) {
    // aspectRatio(1f) makes each cell square, its width set by its grid column.
    Box(
        modifier = Modifier.fillMaxWidth().aspectRatio(1f).clip(RoundedCornerShape(10.dp))
            .background(ColorA(0x232A36)).noIndicationClickable(onClick = onClick)
    ) {
        // A room with no cover passes an empty URL.
        NetImage(url = room.cover.orEmpty(), modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        Column(
            modifier = Modifier.align(Alignment.BottomStart).fillMaxWidth()
                .background(Color(0x66000000)).padding(horizontal = 8.dp, vertical = 6.dp)
        ) {
            Text(
                text = room.name.ifEmpty { room.number.toString() },
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Text(text = "${room.onlineNumber}人在线", color = themeColorPurple, fontSize = 11.sp)
        }
    }
}
