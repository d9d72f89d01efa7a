package business.party

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_room_search
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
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
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import business.account.model.singleton.AccountManager
import business.home.SearchVoiceRoomPage
import business.home.VoiceRoomEntry
import business.model.api.BaseAPI
import business.model.api.getFollowedRoom
import business.model.bean.ChatRoom
import business.model.bean.ChatRoomContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.databox.TokenDataBox
import library.databox.TokenDataBoxResult
import library.databox.TokenDataBoxState
import library.eventbus.EventBus
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.extension.orFalse
import library.extension.requestAsObjectResultSafe
import library.widget.image.ResImage
import library.widget.pager.Pager
import library.widget.themeColorPurple
import platform.navigate
import platform.widget.NetImage

/**
 * Home tab 0: the party (voice room) lists. The tabs come from [PartyPageModel] (recommended,
 * followed, then the server's room types); each page is a paged grid of open rooms, and a tap on
 * a room enters it. A "REFRESH_PARTY" event reloads the shown list and a closed room leaves every
 * list.
 */
@Composable
fun PartyPageContent(isCurrentPage: Boolean) {
    val model = viewModel { PartyPageModel() }
    val scope = rememberCoroutineScope()
    val pagerState = rememberPagerState(initialPage = 0) { model.tabs.size }
    // One paging state per tab, kept across recompositions.
    val tabStates = remember { mutableMapOf<Int, TokenDataBoxState>() }

    LaunchedEffect(Unit) {
        EventBus.observeEvent { event ->
            handleRefreshEvent(event, "REFRESH_PARTY", model)
            handleRemoveRoomEvent(event, PartyPageModel.EVENT_PARTY_ROOM_CLOSED, model)
        }
    }
    // A refresh request reloads the page on screen once.
    LaunchedEffect(model.refresh, isCurrentPage) {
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
            model.tabs.forEachIndexed { index, tab ->
                val selected = pagerState.currentPage == index
                Text(
                    text = tab,
                    modifier = Modifier.noIndicationClickable {
                        scope.launch { pagerState.animateScrollToPage(index) }
                    },
                    color = if (selected) Color.White else ColorA(0x8A8F99),
                    fontSize = if (selected) 18.sp else 15.sp,
                    fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal
                )
            }
            ResImage(Res.drawable.ic_room_search, Modifier.size(24.dp).noIndicationClickable { navigate(SearchVoiceRoomPage()) })
        }
        Pager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
            val state = tabStates.getOrPut(page) { TokenDataBoxState() }
            val rooms = model.roomsForTab(page)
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
                    items(rooms, key = { it.id }) { room ->
                        PartyRoomCell(room) { VoiceRoomEntry(scope, room).start() }
                    }
                    // Reaching the end asks for the next page while there is one.
                    if (state.hasMore && rooms.isNotEmpty()) {
                        item {
                            LaunchedEffect(rooms.size) { state.startLoadingMore() }
                        }
                    }
                }
            }
        }
    }
}

/** One page of a tab: recommended rooms, the rooms I follow, or the rooms of one type. */
private suspend fun loadPartyRooms(model: PartyPageModel, page: Int, tab: String, token: String?): TokenDataBoxResult {
    val container: ChatRoomContainer? = when (page) {
        1 -> getFollowedRoom(AccountManager.accountId, 20, token.orEmpty())?.data
        else -> BaseAPI.path("v1/chat_room/list")
            .addQuery("page_size", 20)
            .addQuery("page_token", token)
            .run { if (page >= 2) addQuery("type", tab) else this }
            .requestAsObjectResultSafe<ChatRoomContainer>()?.data
    }
    container?.transform()
    withContext(Dispatchers.Main) {
        mergePartyRooms(page == 0, model, container?.items.orEmpty(), token, model.roomsForTab(page))
    }
    return TokenDataBoxResult(container?.pageMore.orFalse(), container?.nextPageToken)
}

@Composable
private fun PartyRoomCell(room: ChatRoom, onClick: () -> Unit) {
    Box(
        modifier = Modifier.fillMaxWidth().aspectRatio(1f).clip(RoundedCornerShape(10.dp))
            .background(ColorA(0x232A36)).noIndicationClickable(onClick = onClick)
    ) {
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
