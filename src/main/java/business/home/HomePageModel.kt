/*
 * Holds the Compose state of the home screen in a ViewModel and runs its start-up work. Unless the
 * model is standalone, init registers a notification observer, fires independent IO fetches and
 * checks, starts the page-change collector, loads the identity list and refreshes the me tab. The
 * UI reads the mutableStateOf fields directly, while methods do network work on IO and write state
 * back after withContext(Dispatchers.Main). Identity switching leaves any voice room first, then
 * takes the abort-cancel or plain switch path, and ends with afterIdentitySwitched restarting
 * HomePage. The anonymous match and party invite popups share one pattern: close the old popup,
 * set state, show the dialog, then tick a one-second countdown job.
 */
package business.home

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.community.model.FeedTopic
import business.community.model.Feed
import business.home.model.SoulMatchInfo
import business.home.widget.HomeDrawerLayoutState
import business.home.widget.SoulMatchFeedsUpdate
import business.im.WelbelioClient
import business.me.calculateCompletion
import business.me.model.BannerItem
import business.me.verify.model.VerifyPermissionBean
import business.message.model.bean.SoulMatchCountCoinsBean
import business.message.room.voice.VoiceRoomIMPage
import business.message.room.voice.model.bean.MyVoiceRooms
import business.message.room.voice.model.singleton.VoiceRoomManager
import business.model.api.BaseAPI
import business.model.api.UserApi
import business.model.bean.Account
import business.model.bean.AccountDetail
import business.model.bean.ChatRoom
import business.model.bean.MissionCountByStatusReply
import business.model.bean.Music
import business.home.model.PackageDetailBean
import business.home.dialogs.hasShowoutCarouselDialog
import kotlin.jvm.internal.Ref
import business.model.bean.Photo
import business.model.bean.ProductModel
import business.model.bean.Task
import business.vip.VipDetailPage
import imlib.model.content.notification.AnonymousMatchApplyContent
import imlib.model.content.notification.ChatPartyRoomNtyContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.requestAsObjectResultSafe
import library.extension.requestAsSuccessResultSafe
import library.widget.dialog.showBottomSheetDialog
import library.widget.theme.Theme
import platform.navigate
import platform.popUntilRoot
import platform.replace
import platform.util.baseEventParams
import platform.util.currentTrackedPageRoute
import platform.util.log
import platform.util.onEvent
import platform.util.readBoolean
import platform.util.toast
import platform.util.writeBoolean

/**
 * Top-level, so every caller in the process shares it; null until something assigns it.
 */
var permissions : List<VerifyPermissionBean>? = null

/**
 * Sends the meet reply event with completion_over_65 set to "true" when the current profile's
 * completion is 65 or more; for example, 64.9 gives "false".
 */
fun replyMeetSuccessEvent(){
    onEvent(
        "meet_reply_success", "回复遇见成功", baseEventParams{
            this["completion_over_65"] = (calculateCompletion(AccountManager.profile) >= 65f).toString()
        }
    )
}

/**
 * State of the home page (tabs, drawers, corner floats, soul match corner, publish progress,
 * identity switching) shared by HomePage, its tabs and the drawers.
 *
 * @param theme the theme the page was created with.
 * @param standalone true when another page (the property bag) borrows the model: the home start
 * work (notification observer, dialogs, loops) is then not run.
 */
class HomePageModel(val theme: Theme = Theme.default, val standalone: Boolean = false) : ViewModel() {

    // ==================== tabs and drawers ====================

    /** The 4 home tabs: 0 party, 1 community, 2 messages, 3 me. */
    val pagerState = PagerState(currentPage = 0) { 4 }
    val drawerState = HomeDrawerLayoutState()
    var currentPage by mutableStateOf(0)
    var currentCommunityPage by mutableStateOf(1)

    // ==================== my identities ====================

    var myAccountCount by mutableStateOf(0)
    var freeAccountCount by mutableStateOf(1)
    /**
     * Guard for loadMyAccounts: while it is true, further calls return at once, so only one load
     * runs at a time.
     */
    var loadingMyAccounts by mutableStateOf(false)
    /**
     * Guard for checkCreateAccount: while it is true, a second call returns without ever running
     * its callback.
     */
    var checkingCreateAccount by mutableStateOf(false)

    // ==================== me tab ====================

    var music by mutableStateOf<Music?>(null)
    var likeMeRedDot by mutableStateOf(false)
    var recentVisitRedDot by mutableStateOf(false)
    var newReadyTaskCount by mutableStateOf(0)

    /** Reward banner of a claimed task: shown while award is non-zero. */
    var award by mutableStateOf(0)
    var totalCoin by mutableStateOf(0)

    // ==================== publish feed ====================

    var requestPublishFeed by mutableStateOf(false)
    var publishProgress by mutableStateOf(0)

    /** 0 idle, 1 publishing, 2 success, 3 failure. */
    var publishFeedSuccess by mutableStateOf(0)
    /**
     * The preview shown in the publish progress strip; it stays empty when the feed has neither
     * video nor pictures.
     */
    var publishFeedFirstPic by mutableStateOf("")
    var publishFeedWithVideo by mutableStateOf(false)
    var showPublishFeedState by mutableStateOf(false)

    // ==================== corner floats ====================

    val cornerGifts = mutableStateListOf<String>()
    var cornerGiftOffsetX by mutableStateOf(-1f)
    var cornerGiftOffsetY by mutableStateOf(-1f)
    var newUserDirectPackCornerIcon by mutableStateOf("")
    var newUserDirectPackCornerType by mutableStateOf<NewUserDirectPackType?>(null)
    /**
     * When true, the gift pack corner is removed even if the promo says it should show.
     */
    var hideNewUserGiftPack by mutableStateOf(false)
    var receivedGiftPack by mutableStateOf(false)
    var giftPackProduct by mutableStateOf<ProductModel?>(null)

    // ==================== mutual follow panel ====================

    var showMutualFollowPanel by mutableStateOf(false)
    var mutualFollowedVisitor by mutableStateOf<Account?>(null)

    // ==================== my voice room ====================

    var openingMyVoiceRoom = false

    // ==================== soul match corner ====================

    var matchRecommendAccount by mutableStateOf<SoulMatchInfo?>(null)
    var enter by mutableStateOf(false)
    var enterAvatar by mutableStateOf(false)
    var foldMatchAccount by mutableStateOf(true)

    /** Seconds left before the soul match corner closes. */
    var time by mutableStateOf(0L)
    var countCoins by mutableStateOf<SoulMatchCountCoinsBean?>(null)
    var lastShowTime = 0L
    val showFeeds = mutableStateListOf<Feed>()

    // ==================== meet bell, anonymous match, party room invite ====================

    var meetBellDialogDismiss: (() -> Unit)? = null
    var meetBellDialogVersion = 0

    /**
     * Non-null while the anonymous match popup is up; the countdown loop stops once it is cleared.
     */
    var anonymousMatchSender by mutableStateOf<Account?>(null)
    var anonymousMatchContent: AnonymousMatchApplyContent? = null
    var anonymousMatchSecondsLeft by mutableStateOf(0)
    var anonymousMatchCountDownJob: Job? = null
    /**
     * Closer returned by showAnonymousMatchDialog; dismissAnonymousMatchDialog invokes it once and
     * then drops it.
     */
    private var anonymousMatchDialogDismiss: (() -> Unit)? = null

    /**
     * Non-null while the party room invite popup is up; its countdown loop checks this field on
     * each pass.
     */
    var partyRoomInvite by mutableStateOf<ChatRoom?>(null)
    var partyRoomInviteContent: ChatPartyRoomNtyContent? = null
    var partyRoomInviteSecondsLeft by mutableStateOf(0)
    var partyRoomInviteCountDownJob: Job? = null
    private var partyRoomInviteDialogDismiss: (() -> Unit)? = null

    /**
     * Standalone instances skip all of this. Each step is its own launch, so a slow one doesn't
     * delay the rest. Only the observer and the page collector run on the main dispatcher that
     * viewModelScope uses by default.
     */
    init {
        if (!standalone) {
            viewModelScope.launch {
                // The observer is given this model, so incoming notifications can update its
                // state.
                WelbelioClient.await { it.observeNotifications(HomePageModelNotificationObserver(this@HomePageModel)) }
            }
            viewModelScope.launch(Dispatchers.IO) { fetchAppConfigAndPermission() }
            viewModelScope.launch(Dispatchers.IO) { fetchFengkongSwitch() }
            viewModelScope.launch(Dispatchers.IO) { fetchTavernAuditSwitch() }
            viewModelScope.launch(Dispatchers.IO) { fetchVoiceRoomAuditSwitch() }
            viewModelScope.launch(Dispatchers.IO) { resetLoginTime() }
            viewModelScope.launch(Dispatchers.IO) { checkExpiredTheme() }
            viewModelScope.launch(Dispatchers.IO) { ContactSyncDelay().execute() }
            viewModelScope.launch(Dispatchers.IO) { UpgradeDialogCheck().execute() }
            viewModelScope.launch(Dispatchers.IO) { NotifyRequestDialogCheck().execute() }
            // The deep link check is handed viewModelScope, so its main-thread work is tied to
            // this model's lifetime.
            viewModelScope.launch(Dispatchers.IO) { checkDeepLink(viewModelScope) }
            viewModelScope.launch(Dispatchers.IO) { runRecommendTickerLoop() }
            // The collector gets three fresh Ref.BooleanRef flags, each starting false.
            viewModelScope.launch { PageChangeCollector(this@HomePageModel, Ref.BooleanRef(), Ref.BooleanRef(), Ref.BooleanRef()).execute() }
            // Both calls launch their own coroutines, so init returns without waiting for them.
            loadMyAccounts()
            refreshData()
        }
    }

    // ==================== identities ====================

    fun loadMyAccounts() {
        if (loadingMyAccounts) return
        loadingMyAccounts = true
        // The count and the guard are written back on the main thread only after
        // AccountManager.loadMyAccounts returns.
        viewModelScope.launch(Dispatchers.IO) {
            AccountManager.loadMyAccounts()
            withContext(Dispatchers.Main) {
                myAccountCount = AccountManager.myAccounts.size
                loadingMyAccounts = false
            }
        }
    }

    /**
     * Loads my identities so the create row knows whether a new one is still free; the callback
     * runs on the main thread afterwards.
     */
    fun checkCreateAccount(callback: () -> Unit) {
        // A call made while a check is running is dropped, and its callback never runs.
        if (checkingCreateAccount) return
        checkingCreateAccount = true
        viewModelScope.launch(Dispatchers.IO) {
            AccountManager.loadMyAccounts()
            withContext(Dispatchers.Main) {
                myAccountCount = AccountManager.myAccounts.size
                checkingCreateAccount = false
                callback()
            }
        }
    }

    fun doSwitchAccount(switchToAccountId: String) {
        // Unknown ids are ignored: only an id present in AccountManager.myAccounts is switched to.
        val account = AccountManager.myAccounts.firstOrNull { it.id == switchToAccountId } ?: return
        switchAccount(account)
    }

    /**
     * Switching to the current identity does nothing. An identity pending deletion is switched with
     * abort_cancel. While in a voice room the room is left first.
     */
    fun switchAccount(account: AccountDetail) {
        if (account.id == AccountManager.accountId) return
        // Whether to leave a room first is decided on the IO coroutine, by reading
        // VoiceRoomManager.chatRoom at that moment.
        viewModelScope.launch(Dispatchers.IO) {
            if (VoiceRoomManager.chatRoom != null) {
                exitRoomForAccountSwitch(account)
            } else {
                switchAccountInner(account)
            }
        }
    }

    suspend fun switchAccountInner(account: AccountDetail) {
        if (AccountManager.myAccountsCancellations.containsKey(account.id)) {
            switchAccountAbortCancel(account)
        } else {
            switchAccountSwitch(account)
        }
    }

    /** The server now serves the new identity: reload it and start the home page again. */
    suspend fun afterIdentitySwitched(accountId: String) {
        // A failed request gives a null profile. The account data is then not updated, but dialogs
        // are still reset and the home page still restarts.
        val profile = UserApi.getProfile(accountId)?.data
        withContext(Dispatchers.Main) {
            profile?.let { AccountManager.updateProfile(it) }
            profile?.account?.let { AccountManager.updateAccount(it) }
            // The dialog queue is reset before the stack is popped and HomePage replaces the root,
            // so the new page starts with an empty queue.
            DialogsManager.reset()
            popUntilRoot()
            replace(HomePage())
        }
    }

    // ==================== me tab ====================

    fun refreshData(accountId: String = AccountManager.accountId) {
        viewModelScope.launch(Dispatchers.IO) { refreshDataTask(accountId) }
    }

    fun refreshNewReadyTaskCount() {
        viewModelScope.launch(Dispatchers.IO) {
            // A failed request returns from the coroutine and leaves newReadyTaskCount unchanged.
            val counts = BaseAPI.path("v1/mission/count_by_status")
                .requestAsObjectResultSafe<MissionCountByStatusReply>()?.data ?: return@launch
            withContext(Dispatchers.Main) { applyNewReadyTaskCount(counts) }
        }
    }

    fun claimSignInReward(task: Task) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = UserApi.checkIn()
            withContext(Dispatchers.Main) {
                // The award banner shows and the me tab reloads only when checkIn returns a
                // result; on null nothing changes.
                if (result != null) {
                    award = task.award
                    refreshData()
                    refreshNewReadyTaskCount()
                }
            }
        }
    }

    fun updateTaskStatus(task: Task) {
        // Sets status 3 locally and shows the award at once, without a request of its own, then
        // reloads the me tab and ready counts.
        task.status = 3
        award = task.award
        refreshData()
        refreshNewReadyTaskCount()
    }

    fun uploadUsageData() {
        flushUseTime()
    }

    suspend fun showMoreMenu() {
        // Switches to the main thread before showing the sheet. Its one entry navigates to
        // SettingPage(false).
        withContext(Dispatchers.Main) {
            showBottomSheetDialog(arrayOf("设置")) {
                navigate(SettingPage(false))
            }
        }
    }

    fun refreshFeedNoticeUnreadCount() {
        viewModelScope.launch(Dispatchers.IO) { refreshNotificationState() }
    }

    // ==================== publish feed ====================

    fun publishFeed(
        index: AccountDetail,
        text: String,
        location: String,
        attachedLink: String,
        picture: List<Photo>,
        video: Photo?,
        topic: List<FeedTopic>,
        relatedRoom: ChatRoom?,
        options: Pair<Boolean, Int>?,
        atUsers: Map<String, String>,
        pkOptions: List<String>,
        audioPath: String,
        audioDuration: Long,
        audioPicture: String,
        publishTiming: Long?,
    ) {
        // All progress state is set on the caller's thread before the upload starts, so the strip
        // appears at once with progress 0 and state 1.
        requestPublishFeed = true
        publishProgress = 0
        publishFeedSuccess = 1
        // Video thumbnail first, then the first picture's local path, then empty; for example,
        // three pictures and no video give picture[0].localPath.
        publishFeedFirstPic = video?.thumbnail ?: picture.firstOrNull()?.localPath ?: ""
        publishFeedWithVideo = video != null
        showPublishFeedState = true
        viewModelScope.launch(Dispatchers.IO) {
            // The argument order differs from publishFeed: picture and video come before text.
            publishFeedTask(
                index, picture, video, text, location, attachedLink, topic, relatedRoom, options,
                atUsers, pkOptions, audioPath, audioDuration, audioPicture, publishTiming
            )
        }
    }

    /** Upload progress reported by the publish request. */
    suspend fun onPublishFeedCompleted(progress: Int) {
        onPublishProgress(progress)
    }

    suspend fun onFinishPublishFeed(result: Boolean) {
        onPublishFeedResult(result)
    }

    /**
     * Every progress field returns to its idle value (state 0) and the strip hides;
     * requestPublishFeed is left as it is.
     */
    fun resetPublishState() {
        publishProgress = 0
        publishFeedSuccess = 0
        publishFeedFirstPic = ""
        publishFeedWithVideo = false
        showPublishFeedState = false
    }

    // ==================== my voice room ====================

    fun openMyFirstVoiceRoom() {
        if (openingMyVoiceRoom) return
        openingMyVoiceRoom = true
        viewModelScope.launch(Dispatchers.IO) {
            // A failed request, an empty list and a list whose ids are all empty all yield null
            // and take the not-found path.
            val room = BaseAPI.path("v1/chat_room/my_rooms").requestAsObjectResultSafe<MyVoiceRooms>()
                ?.data?.items?.firstOrNull { it.id.isNotEmpty() }
            if (room == null) {
                withContext(Dispatchers.Main) { onMyFirstVoiceRoomNotFound() }
            } else {
                // The first room found is set to status 1. The outcome and the room go to
                // onMyFirstVoiceRoomResult on the main thread.
                val success = BaseAPI.path("v1/chat_room/update_status").addBody("id", room.id)
                    .addBody("status", 1).requestAsSuccessResultSafe()
                withContext(Dispatchers.Main) { onMyFirstVoiceRoomResult(success, room) }
            }
        }
    }

    // ==================== corner floats and dialogs ====================

    suspend fun syncNewUserDirectPackCorner() {
        // The corner is resolved off the main thread, then applied through the overload that takes
        // the resolved corner.
        val corner = NewUserDirectPackTrigger.resolveCorner()
        withContext(Dispatchers.Main) { syncNewUserDirectPackCorner(corner) }
    }

    suspend fun handleNewUserGiftPackDetail(detail: PackageDetailBean) {
        val show = NewUserGiftPackPromo.refreshShouldShow(detail)
        withContext(Dispatchers.Main) {
            // hideNewUserGiftPack overrides a positive promo, and the contains check keeps the key
            // from being added twice.
            if (show && !hideNewUserGiftPack) {
                if (!cornerGifts.contains("new_user_gift_pack")) cornerGifts.add("new_user_gift_pack")
            } else {
                cornerGifts.remove("new_user_gift_pack")
            }
        }
    }

    /** Shows the home popup banners once a launch, through the dialog queue. */
    suspend fun validCarouselDialog() {
        // The once-per-launch flag is set only after a non-empty banner list arrives, so an empty
        // or failed fetch lets a later call try again.
        if (hasShowoutCarouselDialog || !OpenScreenDialogFrequency.isAllowedThisLaunch()) return
        val banners = UserApi.bannerList(3, 20, "", null)?.data?.items.orEmpty()
        if (banners.isEmpty()) return
        hasShowoutCarouselDialog = true
        withContext(Dispatchers.Main) {
            DialogsManager.showDialog(
                DialogType.CarouselDialog,
                banners,
                { banner: Any?, paymentMethodId: Any? ->
                    (banner as? BannerItem)?.let { triggerDirectPurchase(it, paymentMethodId as? Int ?: 0) }
                }
            )
        }
    }

    /** A banner without a link is bought on the VIP page. */
    fun triggerDirectPurchase(product: BannerItem, paymentMethodId: Int) {
        // The payment method is only logged; every banner leads to the same VIP page with source
        // homeCarousel.
        log("HomePageModel", "triggerDirectPurchase ${product.id} payment=$paymentMethodId")
        navigate(VipDetailPage(source = "homeCarousel"))
    }

    // ==================== soul match corner ====================

    fun applyCountCoins(data: SoulMatchCountCoinsBean?) {
        countCoins = data
    }

    fun applyFeeds(list: List<Feed>?) {
        // Constructs SoulMatchFeedsUpdate with the list and this model; the created object is not
        // kept.
        SoulMatchFeedsUpdate(list, this)
    }

    // ==================== anonymous match ====================

    fun showAnonymousMatch(sender: Account, content: AnonymousMatchApplyContent) {
        // Any open anonymous match popup is closed and its countdown cancelled before the new
        // state is set.
        dismissAnonymousMatchDialog()
        anonymousMatchSender = sender
        anonymousMatchContent = content
        anonymousMatchSecondsLeft = COUNT_DOWN_SECONDS
        anonymousMatchDialogDismiss = showAnonymousMatchDialog(this, sender, content)
        anonymousMatchCountDownJob = viewModelScope.launch {
            // The loop stops when the job is cancelled or the sender is cleared. Starting from 10,
            // the tick runs once a second.
            while (isActive && anonymousMatchSender != null) {
                delay(1000)
                tickAnonymousMatchCountDown()
            }
        }
    }

    fun dismissAnonymousMatchDialog() {
        // Each step tolerates an absent popup. anonymousMatchSecondsLeft is not reset here.
        anonymousMatchCountDownJob?.cancel()
        anonymousMatchCountDownJob = null
        anonymousMatchDialogDismiss?.invoke()
        anonymousMatchDialogDismiss = null
        anonymousMatchSender = null
        anonymousMatchContent = null
    }

    // ==================== party room invite ====================

    fun showPartyRoomInvite(room: ChatRoom, content: ChatPartyRoomNtyContent) {
        // Same order as showAnonymousMatch: close the old invite, set state, show the dialog,
        // start the one-second countdown.
        dismissPartyRoomInviteDialog()
        partyRoomInvite = room
        partyRoomInviteContent = content
        partyRoomInviteSecondsLeft = COUNT_DOWN_SECONDS
        partyRoomInviteDialogDismiss = showPartyRoomInviteDialog(this, room, content)
        partyRoomInviteCountDownJob = viewModelScope.launch {
            while (isActive && partyRoomInvite != null) {
                delay(1000)
                tickPartyRoomInviteCountDown()
            }
        }
    }

    fun dismissPartyRoomInviteDialog() {
        partyRoomInviteCountDownJob?.cancel()
        partyRoomInviteCountDownJob = null
        partyRoomInviteDialogDismiss?.invoke()
        partyRoomInviteDialogDismiss = null
        partyRoomInvite = null
        partyRoomInviteContent = null
    }

    fun enterPartyRoom(room: ChatRoom) {
        // The invite popup is closed and its countdown cancelled before the room page starts.
        dismissPartyRoomInviteDialog()
        VoiceRoomIMPage.start(room)
    }

    /**
     * Companion state lives for the whole process and is shared by every HomePageModel, standalone
     * ones included.
     */
    companion object {
        /**
         * Starting value, in seconds, of both popup countdowns.
         */
        private const val COUNT_DOWN_SECONDS = 10

        /** Red dot of the about-app entry: a newer version than the one last clicked exists. */
        var showUpgradeRedDot by mutableStateOf(false)

        /** Red dot of the friends' feed title. */
        var friendNewFeedRedDot by mutableStateOf(false)

        /** Unread feed notifications (likes, comments …) shown on the community bell. */
        var unreadFeedCount by mutableStateOf(0)

        var unreadMateRequestCount by mutableStateOf(0)

        /** Daily and weekly missions ready to claim, shown as tab badges in the task centre. */
        var missionPendingDaily by mutableStateOf(0)
        var missionPendingWeekly by mutableStateOf(0)

        /** Ask planet unread markers by kind: 0 questions I sent, 1 answers, 2 questions to me. */
        private val askPlanetUnreadStates = mutableStateMapOf<Int, Boolean>()
        var askPlanetUnreadCount by mutableStateOf(0)

        /** Recommend pushes (ticker, quest planet) are not requested or shown on these pages. */
        private val SKIP_RECOMMEND_ROUTES = listOf(
            "voiceRoomIMPage",
            "voiceMatchPage",
            "voiceMatchCallingPage",
            "voiceChatPage",
            "capsuleMachinePage",
            "dollMachinePage",
            "standaloneWelbelioGamePage",
        )

        /**
         * Case-insensitive prefix match; for example, "VoiceRoomIMPage/1" is skipped, while null
         * or empty routes are never skipped.
         */
        fun shouldSkipRecommendTickerRequest(route: String?): Boolean {
            if (route.isNullOrEmpty()) return false
            return SKIP_RECOMMEND_ROUTES.any { route.startsWith(it, ignoreCase = true) }
        }

        fun applyMissionTabBadges(counts: MissionCountByStatusReply) {
            // Negative counts show as 0; for example, -2 becomes 0.
            missionPendingDaily = counts.daily.coerceAtLeast(0)
            missionPendingWeekly = counts.weekly.coerceAtLeast(0)
        }

        fun clearUnreadMateRequestCount() {
            unreadMateRequestCount = 0
        }

        fun clearAskPlanetUnreadState(type: Int, unread: Boolean) {
            // Only kind 0 is also stored under key_question_planet. Kinds 1 and 2 live in memory
            // only and are lost on restart.
            askPlanetUnreadStates[type] = unread
            if (type == 0) writeBoolean("key_question_planet", unread)
        }

        /**
         * The in-memory marker wins. Before kind 0 is set in this process, the stored flag is
         * read, with false as the default.
         */
        fun isUnreadAskPlanetSendQuestion(): Boolean =
            askPlanetUnreadStates[0] ?: readBoolean("key_question_planet", false)

        fun clearAskPlanetUnreadCount() {
            askPlanetUnreadCount = 0
        }

        /** What the ask planet archive shows is read, so its markers on the notification page go too. */
        fun syncYuanFenSuDaReadFromAskPlanetArchive() {
            // Kind 0 and its stored flag are left as they are.
            askPlanetUnreadStates[1] = false
            askPlanetUnreadStates[2] = false
            askPlanetUnreadCount = 0
        }
    }
}
