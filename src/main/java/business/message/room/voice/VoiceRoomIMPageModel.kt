/*
 * VoiceRoomIMPageModel holds all voice-room screen state as Compose snapshot state, extending
 * RoomIMPageModel. Construction finds the conversation through WelbelioClient, loads the room and
 * enters the IM room, and separately loads the party activity icons. Most public operations check
 * that chatRoom, mySeat or conversation is present, launch the request on viewModelScope with
 * Dispatchers.IO, and switch to Main with withContext before writing observed state. Game
 * callbacks flow through gameStatusReporter, whose lambdas read the model's live fields and write
 * game back. The top-level functions update the say-hi list on the server and persist the say-hi
 * cooldown start.
 */
package business.message.room.voice

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ImageBitmap
import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.im.WelbelioClient
import business.me.model.ProfileWearBadge
import business.message.room.RoomIMPageModel
import business.message.room.voice.model.bean.ChatRoomActivityIcon
import business.message.room.voice.model.bean.ChatRoomBackground
import business.message.room.voice.model.bean.EnterRoom
import business.message.room.voice.model.bean.FansClubInfo
import business.message.room.voice.model.bean.FansClubMember
import business.message.room.voice.model.bean.HongbaoRainClaimReply
import business.message.room.voice.model.bean.PartyContributionTitleItem
import business.message.room.voice.model.bean.PartyContributionTitlesReply
import business.message.room.voice.model.bean.PartyHostGrowthProfile
import business.message.room.voice.model.bean.PartyHostTailLightItem
import business.message.room.voice.model.bean.PartyHostTailLightsReply
import business.message.room.voice.model.bean.RoomFortuneParticipateCondition
import business.message.room.voice.model.bean.RoomFortunePrizePreview
import business.message.room.voice.model.bean.RoomFortuneProgress
import business.message.room.voice.model.bean.RoomFortuneTaskItem
import business.message.room.voice.model.bean.SayHiContentBean
import business.message.room.voice.model.bean.Seat
import business.message.room.voice.model.singleton.VoiceRoomManager
import business.model.api.BaseAPI
import business.model.api.updateChatRoomPlayMode
import business.model.api.updateSayHiContent
import business.model.bean.Account
import business.model.bean.ChatRoom
import business.model.bean.ProductModel
import business.model.bean.RoomOnlineRankMember
import business.model.bean.RoomOnlineRankMemberContainer
import imlib.model.bean.Conversation
import imlib.model.bean.Message
import imlib.model.bean.RoomNotification
import imlib.model.content.roomnotification.RoomEnterContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.mutableStateListOf
import library.extension.requestAsObjectResultSafe
import platform.GameInfo
import platform.pop
import platform.util.currentTimeMillis
import platform.util.readLong
import platform.util.writeLong
import platform.util.thinkingTrackDataParam

/**
 * 语音房页面模型：房间、麦位、成员、福袋、游戏与打招呼的状态，以及它们的操作。
 * 大部分请求写在同目录的 `VoiceRoomIMPageModel.xxx` 扩展函数里，这里持有状态并把它们串起来。
 */
class VoiceRoomIMPageModel(
    conversationId: String,
    val fromFloating: Boolean,
    val isFromCreate: Boolean,
    val focusManager: FocusManager,
    /** (安全的底部拖动偏移, 最大拖动距离)，像素。 */
    val dragBounds: Pair<Float, Float>,
    initialBackgroundUrl: String = "",
    val onMessage: (Message) -> Unit = {},
) : RoomIMPageModel(conversationId) {

    // Incoming room messages go straight to the onMessage constructor callback, which does nothing
    // by default.
    override val onReceiveMessage: ((Message) -> Unit)? get() = onMessage

    /*----------------------------- 房间 ----------------------------- */

    var chatRoom by mutableStateOf<ChatRoom?>(null)
    // An empty initial URL is stored as null, so "no background" has a single representation.
    var backgroundUrl by mutableStateOf<String?>(initialBackgroundUrl.ifEmpty { null })
    val backgrounds: SnapshotStateList<ChatRoomBackground> = mutableStateListOf()
    val externalGifts: SnapshotStateList<ProductModel> = mutableStateListOf()
    val partyActivityIcons: SnapshotStateList<ChatRoomActivityIcon> = mutableStateListOf()
    var disableChat by mutableStateOf(false)
    var enableOwnerIntimateSeat by mutableStateOf(false)
    var enableNormalIntimateSeat by mutableStateOf(false)

    /** 上麦模式：1 需要申请，其它直接上麦。 */
    var takeSeatMode by mutableIntStateOf(0)
    var settlementShowing by mutableStateOf(false)
    var isFollowed by mutableStateOf(false)
    var isJoinedFansClub by mutableStateOf(false)
    var joinFansClubPrice by mutableIntStateOf(0)
    var fansClubInfo by mutableStateOf<FansClubInfo?>(null)
    var selfFansClubMemberInfo by mutableStateOf<FansClubMember?>(null)
    var selfMemberInfo by mutableStateOf<Account?>(null)
    var mySilencedAt by mutableLongStateOf(0L)
    var coins by mutableIntStateOf(0)
    var onlineMemberCount by mutableIntStateOf(0)
    val previewOnlineMemberAvatars: SnapshotStateList<String> = mutableStateListOf()
    val onlineRoomMembers: SnapshotStateList<RoomOnlineRankMember> = mutableStateListOf()

    /** 在线时长计时（毫秒），满一分钟上报一次。 */
    var time = 0

    /** 派对广播入队（由页面接到广播模型上）。 */
    var enqueuePartyBroadcast: ((imlib.model.content.MessageContent) -> Unit)? = null

    // isAdmin reads the role on the user's own seat, so a user not on any seat is never an admin
    // here.
    val isAdmin: Boolean get() = mySeat?.memberRole == 2
    val isAnchor: Boolean get() = AccountManager.profile.isAnchor
    // A room counts as business when its creator has a non-empty guildId. A missing room or
    // creator gives false.
    val isBusiness: Boolean get() = !chatRoom?.creator?.guildId.isNullOrEmpty()
    val roomConfig: String get() = chatRoom?.typeV2.orEmpty()

    /*----------------------------- 麦位 ----------------------------- */

    val ownerSeats: SnapshotStateList<Seat> = mutableStateListOf()
    // mySeat, the seat operations below and the reporter's occupied-seat count all search both
    // lists together.
    val guestSeats: SnapshotStateList<Seat> = mutableStateListOf()

    /** 自己所在的麦位，房主麦优先。 */
    val mySeat: Seat?
        get() = AccountManager.accountId.let { id ->
            ownerSeats.find { it.memberId == id } ?: guestSeats.find { it.memberId == id }
        }

    // Plain fields, not snapshot state, so changing them does not recompose anything.
    var myEnterStageAt = 0L
    var myMicMutedAt = 0L
    var showTakeSeatRequestNotice by mutableStateOf(false)
    var showTakeSeatRequestRedDot by mutableStateOf(false)
    val takeSeatRequestingMembers: SnapshotStateList<Account> = mutableStateListOf()
    // Member id mapped to whether that member is currently speaking. It is kept in sync by
    // updateSpeakingVolumes.
    val speakingMemberIds: SnapshotStateMap<String, Boolean> = mutableStateMapOf()
    // Written from the seats box's onSizeChanged, so the value is in pixels.
    var seatsViewHeight by mutableIntStateOf(0)
    var bitmap by mutableStateOf<ImageBitmap?>(null)
    var captureBg by mutableStateOf(false)

    /*----------------------------- 音量 ----------------------------- */

    var micVolume by mutableIntStateOf(100)
    var speakerVolume by mutableIntStateOf(100)
    var musicVolume by mutableIntStateOf(100)
    var micVolumeControlShowing by mutableStateOf(false)
    var playVolumeControlShowing by mutableStateOf(false)
    val roomMusics: SnapshotStateList<String> = mutableStateListOf()
    var currentMusic by mutableStateOf<String?>(null)
    var paused by mutableStateOf(false)

    /*----------------------------- 输入、私信、消息 ----------------------------- */

    val focusRequester = FocusRequester()
    var emojiTextFieldFocused by mutableStateOf(false)
    var privateChatUnreadCount by mutableIntStateOf(0)
    var highlightMsgId by mutableStateOf(ULong.MIN_VALUE)

    /** 进场特效队列。 */
    val entranceContent: SnapshotStateList<RoomEnterContent> = mutableStateListOf()
    var entranceVisible by mutableStateOf(false)
    var currentEntrance by mutableStateOf<RoomEnterContent?>(null)

    /*----------------------------- 悬浮与拖动 ----------------------------- */

    val isLeft = mutableFloatStateOf(-1f)
    val isCapsuleLeft = mutableFloatStateOf(-1f)
    var capsuleOffsetX by mutableFloatStateOf(0f)
    var seasonRankOffsetX by mutableFloatStateOf(0f)
    var seasonRankOffsetY by mutableFloatStateOf(0f)

    /*----------------------------- 主播成长、称号、尾灯、徽章 ----------------------------- */

    var hostGrowthLevel by mutableIntStateOf(0)
    var hostBadgeName by mutableStateOf("")
    var hostBadgeIconUrl by mutableStateOf<String?>(null)
    // Holds the pending debounced refresh so a newer call can cancel it.
    private var hostGrowthJob: Job? = null
    val contributionTitleMap: SnapshotStateMap<String, PartyContributionTitleItem> = mutableStateMapOf()
    val tailLightMap: SnapshotStateMap<String, PartyHostTailLightItem> = mutableStateMapOf()
    // Account ids with a single tail-light request in flight, used by ensureTailLightLoaded to
    // avoid duplicate requests. It is not snapshot state.
    private val tailLightLoading = mutableSetOf<String>()
    val giftStarMonthIconMap: SnapshotStateMap<String, String> = mutableStateMapOf()
    val partyBadgeMap: SnapshotStateMap<String, List<ProfileWearBadge>> = mutableStateMapOf()
    val partyBadgeLoading = mutableSetOf<String>()

    /*----------------------------- 福袋与红包雨 ----------------------------- */

    var luckyBagStatus by mutableIntStateOf(1)
    var luckyBagProgressText by mutableStateOf("")
    // These bag ids are plain strings and are passed to VoiceRoomManager.syncLuckyBagCountdown on
    // every progress update.
    var luckyBagClaimableId = ""
    var luckyBagDrawingBagId = ""
    var luckyBagSheetBagId = ""
    var luckyBagVisible by mutableStateOf(false)
    var luckyBagDrawRemainSec by mutableLongStateOf(0L)
    var luckyBagParticipantCount by mutableLongStateOf(0L)
    var luckyBagParticipated by mutableStateOf(false)
    var luckyBagDisplayName by mutableStateOf("")
    var luckyBagDescription by mutableStateOf("")
    var luckyBagJumpUrl by mutableStateOf("")
    var luckyBagRules by mutableStateOf<List<String>>(emptyList())
    var luckyBagPrizes by mutableStateOf<List<RoomFortunePrizePreview>>(emptyList())
    var luckyBagTasks by mutableStateOf<List<RoomFortuneTaskItem>>(emptyList())
    var luckyBagParticipateConditions by mutableStateOf<List<RoomFortuneParticipateCondition>>(emptyList())
    var luckyBagPool by mutableLongStateOf(0L)
    var luckyBagThreshold by mutableLongStateOf(0L)
    var luckyBagDropAnimating by mutableStateOf(false)
    var luckyBagIconCenterInRoot by mutableStateOf(Offset.Zero)
    var luckyBagCountdownJob: Job? = null
    // Set to true by applyRoomFortuneProgress. ensureLuckyBagRules checks it after loading to tell
    // whether progress ever arrived.
    var luckyBagProgressBootstrapped = false
    var roomFortuneActivityStartAtMs = 0L
    var roomFortuneActivityBootstrapped = false
    var lastDropAnimBagId = ""
    var hongbaoRainRemainSec by mutableLongStateOf(0L)
    var hongbaoRainCountdownText by mutableStateOf("")
    var hongbaoRainIconVisible by mutableStateOf(false)
    internal var hongbaoRainReward by mutableStateOf<HongbaoRainRewardUi?>(null)
    var hongbaoRainRewardShowing by mutableStateOf(false)

    /** 红包雨预告、红包雨开始（房间公共通知）：页面放预告层；开始时先 3-2-1 倒计时再下红包雨，结束后领奖。 */
    var hongbaoRainPreviewShowing by mutableStateOf(false)
    var hongbaoRainStartShowing by mutableStateOf(false)

    /*----------------------------- 游戏 ----------------------------- */

    var game by mutableStateOf<GameInfo?>(null)
    val games: SnapshotStateList<GameInfo?> = mutableStateListOf()
    var initGame = false
    var pendingCfGameFromRoom: GameInfo? = null
    var gameSeatBannedSelf by mutableStateOf(false)
    val gameSeatUserIds: SnapshotStateList<String> = mutableStateListOf()
    var activeRobotUserId by mutableStateOf("")
    var gameHasRobot by mutableStateOf(false)
    var gameSurfaceLoading by mutableStateOf(false)
    private var suppressCancelPrepareRobotClear = false
    // Each lambda is read when the reporter calls it, so the reporter always sees the current
    // room, game and seats. occupiedSeatCount counts seats in both lists whose member is non-null.
    // onGameInfoUpdated is how the reporter replaces game.
    val gameStatusReporter = RoomGameStatusReporter(
        scope = viewModelScope,
        isRoomOwner = { chatRoom?.creatorId == AccountManager.accountId },
        roomId = { chatRoom?.id.orEmpty() },
        currentGame = { game },
        localAccountId = { AccountManager.accountId },
        occupiedSeatCount = { (ownerSeats + guestSeats).count { it.member != null } },
        onGameInfoUpdated = { game = it },
    )

    /*----------------------------- 打招呼 ----------------------------- */

    var showSayHi by mutableStateOf(false)
    val sayHiContents: SnapshotStateList<SayHiContentBean> = mutableStateListOf()
    var sayHiTextOrAudio by mutableStateOf<SayHiContentBean?>(null)
    var sayHiPicture by mutableStateOf<SayHiContentBean?>(null)

    /** 正在编辑的图片条目位置，-1 表示新增。 */
    var pictureIndex = -1

    // Guards finishRoomPageOnce; prepareRoomMain resets it when a room is entered again.
    private var roomPageFinished = false
    private var selfEnterPrompted = false

    init {
        // If the conversation cannot be found, nothing about the room is loaded. The result
        // handler is called with the negation of needPop.
        WelbelioClient.work {
            val conversation = getConversation(conversationId) ?: return@work
            loadRoomData(conversation, { needPop -> EnterRoomResultHandler(conversation)(!needPop) }) { enterIMRoom(this@work, conversation) }
        }
        // Activity icons load in parallel with room entry and don't wait for it.
        viewModelScope.launch(Dispatchers.IO) {
            loadPartyActivityIcons()
        }
    }

    /*----------------------------- 进房流程 ----------------------------- */

    internal fun prepareRoomMain() {
        // Resetting roomPageFinished lets the page be finished again after a re-entry.
        settlementShowing = false
        roomPageFinished = false
    }

    internal suspend fun applyRoomMain(enterRoom: EnterRoom) {
        // coroutineScope suspends until every child coroutine started by loadData2 completes, so
        // the caller resumes only after all room data is applied.
        kotlinx.coroutines.coroutineScope { loadData2(enterRoom, this@VoiceRoomIMPageModel) }
    }

    internal suspend fun startRoomTask() {
        // Uses the held conversation first and otherwise asks the client. It returns silently when
        // neither is available.
        val conversation = conversation ?: WelbelioClient.getOrCreateClient("runOrNull")
            ?.getConversation(conversationId) ?: return
        withContext(Dispatchers.Main) {
            // EnterRoomTask runs on Main with an empty completion callback, and startRoomTask
            // waits for it.
            EnterRoomTask(conversation, this@VoiceRoomIMPageModel) {}.invoke()
        }
        // Duration tracking is launched separately so startRoomTask returns without waiting for
        // it.
        viewModelScope.launch(Dispatchers.IO) { trackOnlineDuration(this@VoiceRoomIMPageModel, conversation) }
    }

    // Returns false on the first call and true on every later call, so the self-enter prompt is
    // skipped from the second time on.
    fun shouldSkipSelfEnterPrompt(): Boolean = selfEnterPrompted.also { selfEnterPrompted = true }

    // The returned callback may be called from any thread, so it posts each volume map to Main
    // before applying it.
    fun volumeChangeCallback(): (Map<String, Float>) -> Unit = { volumes ->
        viewModelScope.launch(Dispatchers.Main) { applySpeakingVolumes(volumes) }
    }

    /** 说话音量大于 0 视为正在说话；key 为成员 id。 */
    fun updateSpeakingVolumes(volumes: Map<String, Float>) {
        // Ids missing from the latest report are dropped, then each reported id is set to volume >
        // 0. Example: previous keys {a, c} and report {a: 0.3, b: 0} give {a: true, b: false}; c
        // is removed.
        speakingMemberIds.keys.retainAll(volumes.keys)
        volumes.forEach { (id, volume) -> speakingMemberIds[id] = volume > 0f }
    }

    /** 替换同号麦位，房主麦和嘉宾麦都找。 */
    fun replaceSeat(seat: Seat) {
        // Owner seats are searched first. A number found there never touches the guest list, and a
        // number in neither list is ignored.
        val ownerIndex = ownerSeats.indexOfFirst { it.number == seat.number }
        if (ownerIndex >= 0) {
            ownerSeats[ownerIndex] = seat
            return
        }
        val guestIndex = guestSeats.indexOfFirst { it.number == seat.number }
        if (guestIndex >= 0) guestSeats[guestIndex] = seat
    }

    /*----------------------------- 麦位操作 ----------------------------- */

    fun takeSeat(seat: Seat? = null) {
        // Every seat operation below does nothing without a chatRoom. The ones acting on the
        // user's own seat also need mySeat, whose number they pass along.
        val room = chatRoom ?: return
        viewModelScope.launch(Dispatchers.IO) { takeSeat(room, seat) }
    }

    fun openMic() {
        val room = chatRoom ?: return
        val seat = mySeat ?: return
        viewModelScope.launch(Dispatchers.IO) { openMic(room, seat.number, seat) }
    }

    fun closeMic() {
        val room = chatRoom ?: return
        val seat = mySeat ?: return
        viewModelScope.launch(Dispatchers.IO) { requestCloseMic(room, seat.number, seat) }
    }

    fun offSeat() {
        val room = chatRoom ?: return
        val seat = mySeat ?: return
        viewModelScope.launch(Dispatchers.IO) { offSeat(room, seat.number, seat) }
    }

    fun kickOffSeat(seatNumber: Int) {
        val room = chatRoom ?: return
        viewModelScope.launch(Dispatchers.IO) { kickOffSeatRequest(room, seatNumber) }
    }

    fun agreeTakeSeat(memberId: String, callback: () -> Unit) {
        val room = chatRoom ?: return
        viewModelScope.launch(Dispatchers.IO) { agreeTakeSeatRequest(room, memberId, callback) }
    }

    fun refuseTakeSeat(memberId: String, callback: () -> Unit) {
        val room = chatRoom ?: return
        viewModelScope.launch(Dispatchers.IO) { refuseTakeSeat(room, memberId, callback) }
    }

    fun meInvitedTakeSeat(seatNumber: Int, target: Account, allowChangeMember: Boolean) {
        val room = chatRoom ?: return
        viewModelScope.launch(Dispatchers.IO) { takeSeatAfterInvite(room, seatNumber, allowChangeMember, target) }
    }

    /*----------------------------- 退房与关房 ----------------------------- */

    /** 页面只结束一次：多次退房、关房回调只生效第一次。 */
    fun finishRoomPageOnce(callback: () -> Unit) {
        // Later calls return before pop(), so the page is popped and the callback runs only once.
        if (roomPageFinished) return
        roomPageFinished = true
        pop()
        callback()
    }

    fun stopRecord() {
        // stop() is called only while the player reports it is playing.
        if (isPlaying) player.stop()
    }

    fun ensureCloseRoom(callback: () -> Unit) {
        val conversation = conversation ?: return
        // Without a conversation nothing is sent, and the callback is never called.
        viewModelScope.launch(Dispatchers.IO) { closeRoom(conversation, callback) }
    }

    /** 非房主退出房间：服务端确认后清理本地状态并回调，失败时回调 [onFailure]（都在主线程）。 */
    fun exitRoom(callback: () -> Unit, onFailure: () -> Unit = {}) {
        val conversation = conversation ?: return
        // The task gets both callbacks. Per the doc above, they run on the main thread after the
        // server's answer.
        viewModelScope.launch(Dispatchers.IO) { ExitRoomTask(conversation, this@VoiceRoomIMPageModel, callback, onFailure)() }
    }

    internal fun closeRoomSuccess(callback: (() -> Unit)?, conversation: Conversation) {
        // A null callback becomes a no-op, so cleanUpClosedRoom always gets a function.
        cleanUpClosedRoom({ callback?.invoke() }, conversation)
    }

    /*----------------------------- 私信 ----------------------------- */

    fun refreshUnreadCount() {
        WelbelioClient.work {
            // The count is read on the client's worker and assigned on Main, because
            // privateChatUnreadCount is observed state.
            val count = config.conversationDB.getUnreadCount()
            withContext(Dispatchers.Main) { privateChatUnreadCount = count }
        }
    }

    /*----------------------------- 进场特效 ----------------------------- */

    /** 取出下一个进场特效，队列空了就隐藏。 */
    fun nextEntranceContent() {
        // An empty queue gives null, which hides the entrance view and clears currentEntrance in
        // one step.
        val next = entranceContent.removeFirstOrNull()
        currentEntrance = next
        entranceVisible = next != null
    }

    /*----------------------------- 主播成长、称号、尾灯 ----------------------------- */

    suspend fun loadHostGrowthLevel(ownerId: String) {
        // An empty owner id, a failed request or a null data field all leave the current level and
        // badge unchanged.
        if (ownerId.isEmpty()) return
        val profile = BaseAPI.path("v1/party_host_growth/profile")
            .addQuery("owner_id", ownerId)
            .addQuery("room_id", chatRoom?.id)
            .requestAsObjectResultSafe<PartyHostGrowthProfile>()
            ?.data ?: return
        withContext(Dispatchers.Main) {
            hostGrowthLevel = profile.level
            hostBadgeName = profile.badgeName
            // An empty badge icon is stored as null.
            hostBadgeIconUrl = profile.badgeIcon.ifEmpty { null }
        }
    }

    /** 收到升级提示时直接用新等级，再从服务端刷新徽章。 */
    fun reloadHostGrowthLevel(level: Int) {
        // A level of zero or less keeps the current value; the refresh still runs.
        if (level > 0) hostGrowthLevel = level
        refreshHostGrowthLevelDebounced()
    }

    fun refreshHostGrowthLevelDebounced() {
        // Each call cancels the pending job, so calls less than 1 s apart collapse into one load.
        // Example: calls at 0, 300 and 600 ms give a single request at about 1600 ms.
        hostGrowthJob?.cancel()
        hostGrowthJob = viewModelScope.launch(Dispatchers.IO) {
            delay(1000)
            // The creator id is read when the delay ends, not when the refresh was requested.
            loadHostGrowthLevel(chatRoom?.creatorId.orEmpty())
        }
    }

    suspend fun loadContributionTitles(roomId: String) {
        if (roomId.isEmpty()) return
        val reply = BaseAPI.path("v1/party_host_growth/contribution_titles")
            .addQuery("room_id", roomId)
            .requestAsObjectResultSafe<PartyContributionTitlesReply>()
            ?.data ?: return
        withContext(Dispatchers.Main) {
            // The map is cleared only after a successful reply. Items with an empty accountId are
            // dropped.
            contributionTitleMap.clear()
            reply.items.forEach { if (it.accountId.isNotEmpty()) contributionTitleMap[it.accountId] = it }
        }
    }

    fun contributionTitleOf(accountId: String): PartyContributionTitleItem? = contributionTitleMap[accountId]

    fun tailLightOf(accountId: String): PartyHostTailLightItem? =
        tailLightMap[accountId]?.takeIf { it.tailLightCode.isNotEmpty() || it.icon.isNotEmpty() }

    suspend fun refreshTailLightsForMembers() {
        // Empty seats are skipped and duplicate ids are removed before one batched request.
        val ids = (ownerSeats + guestSeats).mapNotNull { it.memberId }.distinct()
        loadTailLights(ids)
    }

    suspend fun ensureTailLightLoaded(accountId: String) {
        // Skipped for an empty id, an id already in the map, or one already loading. Set.add
        // returns false for a duplicate. The finally block removes the id even when the load
        // throws or is cancelled.
        if (accountId.isEmpty() || accountId in tailLightMap || !tailLightLoading.add(accountId)) return
        try {
            loadTailLights(listOf(accountId))
        } finally {
            tailLightLoading.remove(accountId)
        }
    }

    private suspend fun loadTailLights(ids: List<String>) {
        // No request is made for an empty id list.
        if (ids.isEmpty()) return
        val reply = BaseAPI.path("v1/party_host_growth/tail_lights")
            .addQuery("account_ids", ids.joinToString(","))
            .requestAsObjectResultSafe<PartyHostTailLightsReply>()
            ?.data
        // TailLightsFill runs on Main even when the reply is null, together with the requested
        // ids.
        withContext(Dispatchers.Main) { TailLightsFill(reply, ids, this@VoiceRoomIMPageModel).fill() }
    }

    fun rememberGiftStarMonthIcon(accountId: String, icons: List<String>?) {
        // Keeps the first non-empty icon. A null or all-empty list removes the account's entry.
        val icon = icons?.firstOrNull { it.isNotEmpty() }
        if (icon == null) giftStarMonthIconMap.remove(accountId) else giftStarMonthIconMap[accountId] = icon
    }

    fun giftStarMonthIconOf(accountId: String): String? = giftStarMonthIconMap[accountId]

    fun partyBadgesOf(accountId: String): List<ProfileWearBadge> = partyBadgeMap[accountId].orEmpty()

    /*----------------------------- 在线榜 ----------------------------- */

    fun loadOnlineRank(
        pagerIndex: Int,
        type: Int,
        rankList: SnapshotStateList<RoomOnlineRankMember>,
        topThree: SnapshotStateList<RoomOnlineRankMember>,
        onSelf: (RoomOnlineRankMember?) -> Unit,
    ) {
        // A local state holder for the user's own rank. fetchRoomMembersTopList fills it, and
        // onSelf gets its value on Main after the fetch.
        val mine = androidx.compose.runtime.mutableStateOf<RoomOnlineRankMember?>(null)
        viewModelScope.launch(Dispatchers.IO) {
            fetchRoomMembersTopList(pagerIndex, type, rankList, topThree, mine, "")
            withContext(Dispatchers.Main) { onSelf(mine.value) }
        }
    }

    internal fun updateRoomMembersTopList(
        data: RoomOnlineRankMemberContainer,
        nextPageToken: String,
        rankList: SnapshotStateList<RoomOnlineRankMember>,
        topThree: SnapshotStateList<RoomOnlineRankMember>,
        mineRank: androidx.compose.runtime.MutableState<RoomOnlineRankMember?>,
    ) {
        // Only forwards to topListLoader.
        topListLoader(data, nextPageToken, rankList, topThree, mineRank)
    }

    /*----------------------------- 福袋 ----------------------------- */

    suspend fun loadRoomFortuneProgress() {
        val roomId = chatRoom?.id.orEmpty()
        // No request is made without a room id, and a failed request leaves the lucky-bag state
        // unchanged.
        if (roomId.isEmpty()) return
        val progress = BaseAPI.path("v1/room_fortune/progress")
            .addQuery("room_id", roomId)
            .requestAsObjectResultSafe<RoomFortuneProgress>()
            ?.data ?: return
        withContext(Dispatchers.Main) { applyRoomFortuneProgress(progress) }
    }

    fun applyRoomFortuneProgress(progress: RoomFortuneProgress, recordParticipation: Boolean = false) {
        luckyBagStatus = progress.bagStatus
        luckyBagPool = progress.pool
        luckyBagThreshold = progress.threshold
        luckyBagDescription = progress.description
        luckyBagDisplayName = progress.displayName
        luckyBagJumpUrl = progress.jumpUrl
        luckyBagRules = progress.rules
        luckyBagPrizes = progress.prizes
        luckyBagTasks = progress.tasks
        luckyBagParticipateConditions = progress.participateConditions
        luckyBagParticipantCount = progress.participantCount
        luckyBagClaimableId = progress.claimableBagId
        luckyBagDrawRemainSec = progress.drawRemainSec
        // recordParticipation forces participated to true even when the server's progress says
        // otherwise.
        luckyBagParticipated = progress.participated || recordParticipation
        // The bag is visible only while the activity is open and the day is not finished.
        luckyBagVisible = progress.activityOpen && !progress.dayFinished
        luckyBagProgressBootstrapped = true
        hongbaoRainRemainSec = progress.hongbaoRainRemainSec
        // The red-envelope rain icon shows while its remaining seconds are above zero.
        hongbaoRainIconVisible = progress.hongbaoRainRemainSec > 0
        // Every progress update pushes the countdown and bag ids to the singleton, including
        // luckyBagSheetBagId and luckyBagDrawingBagId, which this function does not change.
        VoiceRoomManager.syncLuckyBagCountdown(
            chatRoom?.id.orEmpty(),
            luckyBagDrawRemainSec,
            luckyBagParticipated,
            luckyBagClaimableId,
            luckyBagSheetBagId,
            luckyBagDrawingBagId,
        )
    }

    fun participateLuckyBag(onDone: ((Boolean) -> Unit)? = null) {
        val roomId = chatRoom?.id.orEmpty()
        if (roomId.isEmpty()) return
        viewModelScope.launch(Dispatchers.IO) {
            val reply = BaseAPI.path("v1/room_fortune/participate")
                .addBody("room_id", roomId)
                .requestAsObjectResultSafe<RoomFortuneProgress>()
                ?.data
            withContext(Dispatchers.Main) {
                // On success, the text of the first condition of type 2 goes to
                // participateLuckyBagOk, or an empty string if none. participateLuckyBagDone
                // always runs, with true only when a reply arrived.
                if (reply != null) participateLuckyBagOk(reply, reply.participateConditions.firstOrNull { it.type == 2 }?.text.orEmpty())
                participateLuckyBagDone(onDone, reply != null)
            }
        }
    }

    /** 先给本地规则；还没拉过进度时拉一次再给。 */
    fun ensureLuckyBagRules(onReady: (rules: List<String>, jumpUrl: String) -> Unit) {
        // Cached rules are delivered at once on the caller's thread. Otherwise progress is loaded
        // first and onLuckyBagLoaded decides, using the bootstrapped flag, whether onReady is
        // reached.
        if (luckyBagRules.isNotEmpty()) {
            notifyLuckyBagRules(onReady)
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            loadRoomFortuneProgress()
            withContext(Dispatchers.Main) {
                onLuckyBagLoaded(luckyBagProgressBootstrapped) { notifyLuckyBagRules(onReady) }
            }
        }
    }

    /** 秒数格式化为 mm:ss，过一小时为 hh:mm:ss。 */
    fun formatLuckyBagCountdown(remainSec: Long): String {
        // Negative input counts as 0. Example: 3725 gives h = 1, m = 2, s = 5, so "01:02:05". 125
        // gives "02:05", because the hour part appears only when h > 0.
        val sec = remainSec.coerceAtLeast(0L)
        val h = sec / 3600
        val m = sec % 3600 / 60
        val s = sec % 60
        fun two(v: Long) = v.toString().padStart(2, '0')
        return if (h > 0) "${two(h)}:${two(m)}:${two(s)}" else "${two(m)}:${two(s)}"
    }

    internal fun applyHongbaoRainReward(reply: HongbaoRainClaimReply?) {
        showHongbaoRainReward(reply)
    }

    /*----------------------------- 游戏 ----------------------------- */

    fun clearGameRobotState() {
        // Only ids that isRobotGameUserId accepts are removed from gameSeatUserIds. The active
        // robot and the robot flag are reset together.
        gameSeatUserIds.removeAll { isRobotGameUserId(it) }
        activeRobotUserId = ""
        gameHasRobot = false
    }

    fun endSuppressCancelPrepareRobotClear() {
        suppressCancelPrepareRobotClear = false
    }

    fun beginGameSurfaceLoad(reset: Boolean) {
        if (reset) gameSurfaceLoading = false
        gameSurfaceLoading = true
    }

    fun clearGameSurfaceLoad() {
        gameSurfaceLoading = false
    }

    fun clearPartyVoiceOnlyOverlays() {
        micVolumeControlShowing = false
        playVolumeControlShowing = false
        showSayHi = false
    }

    /** CF 游戏登录完成后，把房间里带的 CF 游戏挂上。 */
    fun activatePendingCfGame() {
        // The pending game is cleared inside the Main coroutine just before it is applied, so
        // cancelCfGameSwitch can still drop it until then.
        val pending = pendingCfGameFromRoom ?: return
        viewModelScope.launch(Dispatchers.Main) {
            pendingCfGameFromRoom = null
            applyCfGameSwitch(pending)
        }
    }

    fun cancelCfGameSwitch() {
        pendingCfGameFromRoom = null
    }

    fun applyCfGameSwitch(gameInfo: GameInfo) {
        // Order: clear robot state, hide the voice-only overlays, turn the spinner on, then set
        // game and sync the reporter from the new info.
        clearGameRobotState()
        clearPartyVoiceOnlyOverlays()
        beginGameSurfaceLoad(true)
        game = gameInfo
        gameStatusReporter.syncFromGameInfo(gameInfo)
    }

    /** 切换房间玩法（null 为纯聊天）：服务端成功后按新玩法更新。 */
    fun switchRoomPlayMode(item: GameInfo?) {
        val room = chatRoom ?: return
        viewModelScope.launch(Dispatchers.IO) {
            val typeV2 = room.typeV2.orEmpty()
            // A null item sends game id 0. The room's typeV2 and sub_topic are sent unchanged.
            val gameId = item?.id ?: 0
            val ok = updateChatRoomPlayMode(room.id, typeV2, gameId, room.sub_topic.orEmpty())
            withContext(Dispatchers.Main) {
                // The local play mode changes only when the server accepts. Otherwise the user
                // only gets a failure toast.
                if (ok) applySwitchRoomPlayMode(this@VoiceRoomIMPageModel, item, typeV2, gameId)
                else showSwitchRoomPlayModeFailedToast()
            }
        }
    }

    /*----------------------------- 打招呼 ----------------------------- */

    /** 上次批量 sayhi 的时间，冷却 20 分钟。 */
    var lastSayHi = readLong(KEY_LAST_SAY_HI)
    var coolDown = 0L

    /** 更新打招呼条目：index 为 -1 时追加，否则替换该位置；成功后回调。 */
    fun updateSayHiItem(type: Int, value: String, index: Int, callback: () -> Unit = {}) {
        // Delegates to the top-level updateSayHiItem on IO.
        viewModelScope.launch(Dispatchers.IO) { updateSayHiItem(this@VoiceRoomIMPageModel, type, value, index, callback) }
    }

    /*----------------------------- 埋点 ----------------------------- */

    fun trackVoiceRoomPublicInteract(type: String, targetId: String?, content: String?) {
        thinkingTrackDataParam(
            "voice_room_public_interact",
            mapOf(
                "room_id" to chatRoom?.id,
                "interact_type" to type,
                "target_id" to targetId,
                "content" to content,
                "time" to currentTimeMillis(),
            )
        )
    }

    override fun onRoomNotificationReceived(items: List<RoomNotification>) {
        // Notifications are handled on Main, and only those whose roomId matches this
        // conversation's targetId. All of them are dropped while there is no conversation.
        viewModelScope.launch(Dispatchers.Main) {
            val conversation = conversation ?: return@launch
            items.filter { it.roomId == conversation.targetId }.forEach { applyRoomNotification(it, conversation) }
        }
    }
}

/**
 * Top-level mutable value, shared by the whole process.
 */
var fastMessage = true

/**
 * Storage key for the last batch say-hi time, shared by readLong and writeLong.
 */
const val KEY_LAST_SAY_HI = "KEY_LAST_SAY_HI"

/** 更新打招呼条目（msgParty：1 文字，2 语音，3 图片）：mSayHi 为 -1 时追加，否则替换该位置；成功后在主线程回调。 */
suspend fun updateSayHiItem(
    model: VoiceRoomIMPageModel,
    msgParty: Int,
    mCutPhoto: String,
    mSayHi: Int,
    callback: () -> Unit = {},
) {
    val item = SayHiContentBean().apply {
        type = msgParty
        value = mCutPhoto
    }
    // The list is copied on Main, where the snapshot list is written. An index in range replaces
    // that item, and anything else appends. Example: with 3 items, index 1 replaces the second,
    // and -1 or 5 appends a fourth.
    val newList = withContext(Dispatchers.Main) {
        model.sayHiContents.toMutableList().apply {
            if (mSayHi in indices) set(mSayHi, item) else add(item)
        }
    }
    // The local list and the callback change only if the server accepts the whole new list. On
    // failure, nothing changes locally and the callback is never called.
    if (updateSayHiContent(newList)) {
        withContext(Dispatchers.Main) {
            model.sayHiContents.clear()
            model.sayHiContents.addAll(newList)
            callback()
        }
    }
}

/** 批量 sayhi 发出后记下时间，开始 20 分钟冷却。 */
internal fun refreshCoolDown(model: VoiceRoomIMPageModel) {
    // The same timestamp goes to the model and to storage, and coolDown is reset to 0.
    val now = currentTimeMillis()
    model.lastSayHi = now
    model.coolDown = 0L
    writeLong(KEY_LAST_SAY_HI, now)
}
