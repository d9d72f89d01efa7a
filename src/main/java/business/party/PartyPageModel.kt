/*
 * Holds state for the party list page in Compose snapshot lists. The tab list always starts with a
 * recommend tab and a follow tab at indices 0 and 1, and init appends room types fetched on the IO
 * dispatcher. Index 0 and 1 map to fixed room lists, and higher indices map to per-name lists
 * created lazily in typedRoomsMap. removeRoom clears a room id from all of these lists, and
 * team-up games load once behind two guard flags.
 */
package business.party

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.gift.model.bean.GiftBroadcast
import business.me.model.BannerItem
import business.message.room.voice.loadTeamUpGames
import business.message.room.voice.model.bean.ChatRoomTypeV2Response
import business.model.api.getChatRoomListTypeV2
import business.model.bean.ChatRoom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.databox.TokenDataBoxState
import platform.GameInfo

class PartyPageModel : ViewModel() {

    companion object {
        /**
         * The tab title itself is used as a value: it is filtered out of server types and used as
         * the tab label.
         */
        const val FOLLOW_TAB = "关注在玩"
        private const val RECOMMEND_TAB = "精选派对"
        const val EVENT_PARTY_ROOM_CLOSED = "PARTY_ROOM_CLOSED"
    }

    // ── 标签页 ──────────────────────────────────────────────
    val tabs = androidx.compose.runtime.mutableStateListOf(RECOMMEND_TAB, FOLLOW_TAB)

    // ── 房间列表 ─────────────────────────────────────────────
    private val typedRoomsMap = LinkedHashMap<String, SnapshotStateList<ChatRoom>>()
    /**
     * Backs tab index 0; followRooms backs index 1 in roomsForTab.
     */
    val recommendRooms = androidx.compose.runtime.mutableStateListOf<ChatRoom>()
    val followRooms = androidx.compose.runtime.mutableStateListOf<ChatRoom>()

    // ── 组队游戏（lazy load）──────────────────────────────────
    val teamUpGames = androidx.compose.runtime.mutableStateListOf<GameInfo>()
    /**
     * Game id 0 is the initial selection before any game is chosen.
     */
    var selectedTeamUpGameId by mutableIntStateOf(0)
    /**
     * Set only from the completion callback, so after the first successful load later calls return
     * immediately.
     */
    private var teamUpGamesLoaded = false
    /**
     * Prevents a second load from starting while the first is still running.
     */
    private var teamUpGamesLoading = false

    // ── 推荐分页状态 ─────────────────────────────────────────
    val recommendDataBoxState = TokenDataBoxState(0)

    // ── Banner 与头条 ──────────────────────────────────────
    val banners = androidx.compose.runtime.mutableStateListOf<BannerItem>()
    val headlineBroadcasts = androidx.compose.runtime.mutableStateListOf<GiftBroadcast>()

    // ── 全局刷新令牌 ─────────────────────────────────────────
    var refresh by mutableStateOf(false)

    /**
     * Tab loading and game loading both start here without waiting on each other.
     */
    init {
        // 并行加载标签列表
        viewModelScope.launch(Dispatchers.IO) {
            val response = getChatRoomListTypeV2()
            // A null response or a data payload of another type leaves only the two fixed tabs.
            val chatRoomTypes = (response?.data as? ChatRoomTypeV2Response)?.types ?: emptyList()
            withContext(Dispatchers.Main) {
                // The follow tab is removed because index 1 already holds it. Adding happens on
                // Main because tabs is a snapshot list read by the UI, and server types therefore
                // start at index 2.
                tabs.addAll(chatRoomTypes.filterNot { it == FOLLOW_TAB })
            }
        }
        // 组队游戏列表从接口加载
        loadTeamUpGamesIfNeeded()
    }

    /** 按 tab 下标获取对应房间列表 */
    fun roomsForTab(tabIndex: Int): SnapshotStateList<ChatRoom> = when (tabIndex) {
        0 -> recommendRooms
        1 -> followRooms
        else -> typedRoomsMap.getOrPut(tabs.getOrNull(tabIndex).orEmpty()) {
            androidx.compose.runtime.mutableStateListOf()
        }
    }

    fun loadTeamUpGamesIfNeeded() {
        if (teamUpGamesLoaded || teamUpGamesLoading) return
        teamUpGamesLoading = true
        viewModelScope.loadTeamUpGames(teamUpGames) {
            teamUpGamesLoaded = true
            teamUpGamesLoading = false
        }
    }

    /**
     * Clearing before adding replaces the contents while keeping the same list object that
     * observers hold.
     */
    fun replaceBanners(newBanners: List<BannerItem>) {
        banners.clear()
        banners.addAll(newBanners)
    }

    /** 按 id 从推荐列表/关注列表/各分类列表中移除 */
    fun removeRoom(roomId: String) {
        // An empty id is ignored so it cannot match rooms whose id is empty.
        if (roomId.isEmpty()) return
        recommendRooms.removeAll { it.id == roomId }
        followRooms.removeAll { it.id == roomId }
        // Only typed lists already created through roomsForTab are searched.
        typedRoomsMap.values.forEach { list -> list.removeAll { it.id == roomId } }
    }
}
