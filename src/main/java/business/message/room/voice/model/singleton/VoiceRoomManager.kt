/*
 * Keeps the single process-wide state of the voice room the user is in: the current ChatRoom, the
 * audio engine, an entry lock, the floating-icon state, a lucky bag countdown with auto-claim, and
 * deferred host level-up and relation bond invite dialogs. validateStart is the entry gate. It
 * checks the entry lock, ends a running voice match and deals with any other current room before
 * it runs the caller's callback. createEngine then fetches a token and builds the engine. Every
 * leave path shown (close, quit, logout, close while floating) ends in applyLocalLeave, which
 * resets the shared state and destroys the engine.
 */
package business.message.room.voice.model.singleton

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.common_prompt
import and.composeapp.generated.resources.voice_room_confirm_quit_voice_match
import and.composeapp.generated.resources.voice_room_quit_voice_match

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow

import business.account.model.singleton.AccountManager
import business.community.relation.model.BondInviteStatus
import business.community.relation.showRelationBondRoomInviteDialog
import business.friendship.zegoAppId
import business.im.WelbelioClient
import business.mall.getUrlBaseMemory
import business.message.room.voice.PartyHostLevelRewardsPage
import business.message.room.voice.VoiceRoomIMPage
import business.message.room.voice.fastMessage
import business.message.room.voice.showPartyHostLevelUpDialog
import business.message.room.voice.model.bean.PartyHostGrowthConf
import business.message.room.voice.model.bean.RoomFortuneClaimReply
import business.message.room.voice.model.bean.RoomFortuneClaimRewardItem
import business.message.room.voice.showLuckyBagClaimResultDialog
import business.message.voicematch.model.singleton.VoiceMatchManager
import business.model.api.BaseAPI
import business.model.api.getZegoToken
import business.model.bean.AccountDetail
import business.model.bean.ChatRoom
import business.party.PartyRoomSettlementPage

import imlib.model.bean.Message
import imlib.model.content.MessageType
import imlib.model.content.RoomNotificationType
import imlib.model.content.message.RelationBondInviteContent
import imlib.model.enumerate.MessageDirection

import imlib.model.enumerate.TargetType
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.distinctUntilChanged

import library.extension.getErrorMessage
import library.extension.requestAsObjectResult
import library.extension.requestAsString
import library.extension.requestAsSuccessResultSafe
import library.widget.dialog.showAlertDialog
import library.widget.dialog.showAlertDialogAsync

import platform.navigate
import platform.syncGameAudio
import platform.util.VoiceRoomEngine

import kotlin.math.abs
import business.mall.refreshChatBubbleDressFromServer
import imlib.IMClient
import imlib.core.event.observer.RoomNotificationObserver
import imlib.model.bean.RoomNotification
import imlib.model.content.IRoomNotificationContent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/**
 * 语音房单例管理
 */
object VoiceRoomManager {

    /**
     * Main-thread scope that belongs to this object. Dialog, countdown and listener coroutines
     * launch here, so the Compose state they write changes on the main thread unless a block
     * switches to Dispatchers.IO.
     */
    private val scope = MainScope()

    /** 打开房间礼物面板的入口。 */
    var openRoomGiftSheet: (() -> Unit)? = null

    /**
     * Room the user is currently in, or null. applyLocalLeave clears it, and so does the room
     * dismissal listener when not floating. Several methods copy it into a local before
     * suspending, so a later clear does not change the room they act on.
     */
    var chatRoom: ChatRoom? = null
    /**
     * Active audio engine. While it is null, every engine wrapper below does nothing through ?.,
     * and the getters fall back to false or 0.
     */
    private var mEngine: VoiceRoomEngine? = null
    /**
     * Stored by createEngine. Renewal on expiry passes the fresh token straight to the engine and
     * does not write this field.
     */
    private var mToken: String? = null

    var enterTime = 0L

    // 进房锁：进房请求期间记录目标房间 id，防止重复进房。
    private var pendingEnterRoomId: String? = null

    // 悬浮窗拖动偏移量（-1 表示未设置）
    var offsetX by mutableStateOf(-1f)
    var offsetY by mutableStateOf(-1f)
    // 是否显示房间悬浮窗
    var showFloatingIcon by mutableStateOf(false)

    /**
     * Incremented each time the host level-up dialog is confirmed, so observers can key a refresh
     * on a value that keeps changing.
     */
    var hostLevelUpRefreshTick by mutableIntStateOf(0)

    /**
     * Level to hint after a confirmed level-up. -1 means no hint, and applyLocalLeave resets it to
     * -1.
     */
    var hostGrowthLevelHint by mutableIntStateOf(-1)

    /**
     * Level-up held back while the floating icon shows. tryShowPendingHostLevelUpDialog treats any
     * value <= 0 as nothing pending.
     */
    var pendingHostLevelUpLevel by mutableIntStateOf(-1)

    /**
     * Coroutine that adds to stayAccumulatedMs while floating. The snapshotFlow collector in init
     * starts and stops it.
     */
    private var stayReportJob: Job? = null

    /** 悬浮窗状态下的本地驻留计时。 */
    internal var stayAccumulatedMs: Long = 0L

    /**
     * Room the stay timer counts for. It is empty when no timer runs, and an active job for the
     * same room makes a restart a no-op.
     */
    internal var stayReportRoomId: String = ""

    /** 福袋开奖倒计时（秒，本地递减）。 */
    var luckyBagDrawRemainSec by mutableLongStateOf(0L)
        internal set
    /** 自己是否已参与本房福袋。 */
    var luckyBagParticipated by mutableStateOf(false)
        /**
         * Written only by syncLuckyBagCountdown and reset by clearLuckyBagCountdown.
         */
        private set
    /**
     * Room the lucky bag fields belong to. A different roomId in syncLuckyBagCountdown wipes the
     * per-room state first.
     */
    private var luckyBagRoomId: String = ""
    /**
     * This field and the next two hold the claimable, sheet and drawing bag ids from the latest
     * sync. Empty means none.
     */
    private var luckyBagClaimableId: String = ""
    private var luckyBagSheetBagId: String = ""
    private var luckyBagDrawingBagId: String = ""
    /**
     * Bag the running countdown belongs to. It is pinned only when a positive countdown is synced,
     * and it is tried first when the countdown ends.
     */
    private var luckyBagCountdownBagId: String = ""
    /** 开始倒计时时该福袋是否已参与。 */
    private var luckyBagCountdownParticipated: Boolean = false
    /**
     * Bag ids already auto-claimed in the current room. An id is added before its request starts,
     * so each bag is auto-claimed at most once even if the request fails. The set is cleared on a
     * room change or a clear.
     */
    private val luckyBagAutoClaimAttemptedIds = mutableSetOf<String>()
    /**
     * Local one-second ticker. Whether it is active tells syncLuckyBagCountdown if a zero from the
     * server ends a countdown that was still running.
     */
    private var luckyBagCountdownJob: Job? = null
    /**
     * maybeAutoClaimLuckyBag skips while this job is active, so claims never overlap.
     */
    private var luckyBagClaimJob: Job? = null

    /**
     * Invite received while floating, to be shown later by tryShowPendingRelationBondInviteDialog.
     * A newer invite overwrites an older one.
     */
    internal var pendingRelationBondInvite: RelationBondInviteContent? = null
    /**
     * Dismiss function handed back by the visible invite dialog and used by
     * dismissRelationBondInviteDialog.
     */
    private var dismissShowingRelationBondInvite: (() -> Unit)? = null
    /**
     * Invite id of the dialog on screen. A repeat message with this id counts as handled and opens
     * no second dialog.
     */
    private var showingRelationBondInviteId: String? = null

    /**
     * Two collectors start in the main scope the first time this object is accessed.
     */
    init {
        scope.launch {
            // Waits for the IM client, then registers a room dismissal listener.
            WelbelioClient.await { listener ->
                listener.roomDismiss {
                    if (showFloatingIcon) {
                        handleRoomClosedWhileFloating()
                    } else {
                        // This branch clears nothing but chatRoom. The engine, lucky bag and
                        // dialog state stay as they are, unlike in applyLocalLeave.
                        chatRoom = null
                    }
                }
            }
        }
        scope.launch {
            // The stay timer follows the pair (floating, room id). For example, true with room
            // "r1" starts counting for r1, and a switch to false or an empty id stops it.
            // distinctUntilChanged drops repeats of the same pair, so the timer is not restarted.
            snapshotFlow { showFloatingIcon to (chatRoom?.id.orEmpty()) }.distinctUntilChanged().collect { (active, roomId) ->
                if (!active || roomId.isEmpty()) {
                    stopFloatingRoomStayDurationReport()
                    return@collect
                }
                startFloatingRoomStayDurationReport(roomId)
            }
        }
    }

    /** 悬浮窗状态下房间被关闭：离开房间并进入结算页。 */
    private fun handleRoomClosedWhileFloating() {
        // Room id is captured now, so the main-thread check below can tell whether a different
        // room was entered in between. If chatRoom is null or has another id by then, nothing
        // happens.
        val roomId = chatRoom?.id.orEmpty()
        // The work is launched on IO but runs entirely inside Main, so applyLocalLeave and
        // navigate run on the main thread.
        scope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                val room = chatRoom?.takeIf { it.id == roomId } ?: return@withContext
                // The settlement page is built from the room captured before applyLocalLeave nulls
                // chatRoom, with fromFloating set to true.
                applyLocalLeave()
                navigate(buildSettlementPage(room, true))
            }
        }
    }

    /**
     * Takes the entry lock for chatRoomId. It returns false for an empty id or when any entry is
     * already pending, even for the same room. Otherwise it records the id and returns true.
     * finishPendingEnter or applyLocalLeave releases the lock.
     */
    fun tryBeginEnter(chatRoomId: String): Boolean {
        if (chatRoomId.isEmpty()) {
            return false
        }
        if (!pendingEnterRoomId.isNullOrEmpty()) {
            return false
        }
        pendingEnterRoomId = chatRoomId
        return true
    }

    /** chatRoomId 为 null 时判断是否正在进入任意房间。 */
    fun isEnteringRoom(chatRoomId: String? = null): Boolean {
        // Example: with "a" pending, the result is true for null and for "a" and false for "b".
        // With nothing pending the result is always false.
        val pendingId = pendingEnterRoomId ?: return false
        return chatRoomId == null || pendingId == chatRoomId
    }

    /**
     * With an id, this releases the lock only if that id holds it, so a late finish for an old
     * room cannot free a newer entry. With null it releases the lock unconditionally.
     */
    fun finishPendingEnter(chatRoomId: String? = null) {
        if (chatRoomId != null && pendingEnterRoomId != chatRoomId) {
            return
        }
        pendingEnterRoomId = null
    }

    /**
     * Any existing engine is replaced first. If the token is missing or empty, onError(-1) fires
     * and mEngine stays null, because the new engine object is dropped before its createEngine is
     * called. Otherwise the engine is created on Main.
     */
    suspend fun createEngine(
        roomId: String,
        onVolumeChange: (Map<String, Float>) -> Unit,
        onSuccess: () -> Unit,
        onError: (Int) -> Unit
    ) {
        // pureExit false leaves fastMessage untouched, since this is a replacement and not a plain
        // exit. The old engine still exits and game audio is switched back on.
        if (mEngine != null) {
            destroyEngine(false)
        }
        val engine = VoiceRoomEngine().apply {
            setAudioRouteToSpeaker(true)
        }
        // A null response and a response without a token are both treated as failure.
        val token = getZegoToken()?.data?.token
        if (token.isNullOrEmpty()) {
            onError(-1)
            return
        }
        mToken = token
        withContext(Dispatchers.Main) {
            createEngineAsync(engine, roomId, token, onVolumeChange, onSuccess, onError)
        }
    }

    private fun createEngineInner(
        engine: VoiceRoomEngine,
        roomId: String,
        token: String,
        onVolumeChange: (Map<String, Float>) -> Unit,
        onSuccess: () -> Unit,
        onError: (Int) -> Unit,
        onTokenWillExpire: () -> Unit
    ) {
        // mEngine is assigned right after the engine's createEngine call returns. Whether joining
        // succeeded is reported only through the callbacks.
        engine.createEngine(zegoAppId, AccountManager.accountId, roomId, token, onVolumeChange, onSuccess, onError, onTokenWillExpire)
        mEngine = engine
    }

    /**
     * Swaps the volume listener on the current engine. Does nothing when there is no engine.
     */
    fun attachVolumeCallback(onVolumeChange: (Map<String, Float>) -> Unit) {
        mEngine?.setVolumeChangeCallback(onVolumeChange)
    }

    /** 页面销毁时解除引擎上的页面回调。 */
    fun detachPageCallbacks() {
        mEngine?.clearTransientCallbacks()
    }

    fun startLive() {
        mEngine?.startLive()
    }

    fun stopLive() {
        mEngine?.stopLive()
    }

    /**
     * Mic PCM frames go to onPcm until stopAsrPcmCapture is called. Does nothing without an
     * engine.
     */
    fun startAsrPcmCapture(onPcm: (ByteArray) -> Unit) {
        mEngine?.startAsrPcmCapture(onPcm)
    }

    fun stopAsrPcmCapture() {
        mEngine?.stopAsrPcmCapture()
    }

    /**
     * With no engine, the mic reports as unmuted.
     */
    fun isMicMuted(): Boolean = mEngine?.isMicMuted() ?: false
    fun setMicMute(mute: Boolean) {
        mEngine?.muteMic(mute)
    }

    fun getMicVolume(): Int = mEngine?.getMicVolume() ?: 0
    fun setMicVolume(volume: Int) {
        mEngine?.setMicVolume(volume)
    }

    fun isSpeakerMuted(): Boolean = mEngine?.isSpeakerMuted() ?: false
    fun setSpeakerMute(mute: Boolean) {
        mEngine?.muteSpeaker(mute)
        // Game audio is switched on exactly when the speaker is unmuted, so both stay in step.
        syncGameAudio(!mute)
    }

    fun getSpeakerVolume(): Int = mEngine?.getSpeakerVolume() ?: 0
    fun setSpeakerVolume(volume: Int) {
        mEngine?.setSpeakerVolume(volume)
    }

    /**
     * @param pureExit 为 true 时表示单纯退出房间
     */
    fun destroyEngine(pureExit: Boolean = true) {
        // Only a plain exit sets fastMessage. createEngine passes false when it replaces an
        // engine.
        if (pureExit) {
            fastMessage = true
        }
        // Game audio is switched back on whatever the speaker mute state was.
        syncGameAudio(true)
        mEngine?.exit()
        // Once cleared, every wrapper becomes a no-op. Calling this with no engine still runs the
        // two steps above.
        mEngine = null
    }

    /**
     * Music playback callbacks: onEnd when playback finishes, and onProgress with a Long value.
     */
    fun setListener(onEnd: () -> Unit, onProgress: (Long) -> Unit) {
        mEngine?.setListener(onEnd, onProgress)
    }

    fun playMusic(url: String) {
        mEngine?.playMusic(url)
    }

    fun resumeMusic() {
        mEngine?.resumeMusic()
    }

    fun pauseMusic() {
        mEngine?.pauseMusic()
    }

    fun stopMusic() {
        mEngine?.stopMusic()
    }

    fun getMusicVolume(): Int = mEngine?.getMusicVolume() ?: 0
    fun setMusicVolume(volume: Int) {
        mEngine?.setMusicVolume(volume)
    }

    /**
     * Decides what happens to the current room before entering newChatRoomId. With no room, or the
     * same room, callback runs at once. With another room, a tavern block stops here. A floating
     * owner is asked to close and goes to settlement without callback. A floating guest exits
     * silently and then gets callback. A non-floating owner is refused. A non-floating guest is
     * asked, quits, and then gets callback on Main.
     */
    private fun validateStartInner(scope: CoroutineScope, newChatRoomId: String, callback: () -> Unit) {
        val room = chatRoom
        if (room != null && room.id != newChatRoomId) {
            // The tavern block comes before any leave, so a refused entry keeps the room held.
            if (VoiceRoomIMPage.consumeTavernMinimizedEntryBlock(false)) return
            if (showFloatingIcon) {
                if (room.mine) {
                    showAlertDialog(
                        "提示",
                        "您正在房间中，确定要关闭当前房间并进入新房间吗？",
                        "确认",
                        {
                            // On this branch, confirming closes the room through
                            // validateStartSettlement, and callback is not passed on.
                            scope.launch(Dispatchers.IO) {
                                validateStartSettlement(room)
                            }
                        },
                        "取消"
                    )
                    return
                }
                scope.launch(Dispatchers.IO) {
                    // No confirmation for a floating guest. The exit request runs, and callback
                    // follows only if that request succeeds.
                    switchToRoomWhileFloating(room, callback)
                }
                return
            }
            if (room.mine) {
                // An owner in a non-floating room is stopped outright, and callback never runs.
                showAlertDialog("你正在其他房间中", null, "确认")
                return
            }
            showAlertDialog(
                "确认要离开当前房间进入新房间吗？",
                null,
                "确认",
                {
                    scope.launch(Dispatchers.IO) {
                        // performQuit does not report whether the exit request succeeded, so
                        // callback runs after it in any case.
                        performQuit(room)
                        withContext(Dispatchers.Main) {
                            callback()
                        }
                    }
                },
                "取消"
            )
            return
        }
        callback()
    }

    /** 悬浮窗状态下切换房间：先退出当前房间，再执行进房回调。 */
    internal suspend fun switchToRoomWhileFloating(existChatRoom: ChatRoom, callback: () -> Unit) {
        val success = BaseAPI.path("v1/chat_room/exit")
            .addBody("id", existChatRoom.id)
            .requestAsSuccessResultSafe()
        // If the exit request fails, nothing else happens: the room stays held and callback is
        // skipped.
        if (!success) {
            return
        }
        WelbelioClient.work {
            // Reads chatRoom when the IM work runs, not existChatRoom, so it leaves whatever room
            // is current at that moment.
            chatRoom?.let { room -> WelbelioClient.exitRoom(AccountManager.accountId, room.id) }
        }
        withContext(Dispatchers.Main) {
            // Local state is reset before callback, so the new entry starts with no room, no lock
            // and no engine.
            applyLocalLeave()
            callback()
        }
    }

    fun buildSettlementPage(chatRoom: ChatRoom, fromFloating: Boolean = false): PartyRoomSettlementPage {
        val (ownerAvatar, ownerName, ownerFrame) = resolveSettlementOwner(chatRoom)
        // Uses sub_topic as the title, falling back to name when sub_topic is null or empty.
        val roomTitle = chatRoom.sub_topic.orEmpty().ifEmpty { chatRoom.name.orEmpty() }
        return PartyRoomSettlementPage(
            chatRoom.id,
            chatRoom.backgroundUrl.orEmpty(),
            roomTitle,
            ownerAvatar,
            ownerName,
            ownerFrame,
            fromFloating
        )
    }

    /** 结算页房主信息（头像、昵称、头像框）；创建者信息缺失且房间是自己的时用当前账号补齐。 */
    fun resolveSettlementOwner(chatRoom: ChatRoom): Triple<String, String, String> {
        val creator = chatRoom.creator
        val account = AccountManager.account
        val mine = chatRoom.mine
        // Example: with creator null and mine true, the current account's avatar is used. With
        // creator null and mine false, the result is an empty string.
        val avatar = getUrlBaseMemory(creator?.avatar, creator?.avatarSmallUrl, creator?.avatarStaticUrl)
            .orEmpty()
            .ifBlank {
                if (mine) {
                    getUrlBaseMemory(account.avatar, account.avatarSmallUrl, account.avatarStaticUrl).orEmpty()
                } else {
                    ""
                }
            }
        val name = creator?.name.orEmpty().ifBlank {
            if (mine) account.name else ""
        }
        // For the user's own room, the frame falls back through frame, frameSmallUrl and
        // frameStaticUrl, in that order.
        val frame = creator?.frame.orEmpty().ifBlank {
            if (mine) {
                account.frame.orEmpty()
                    .ifBlank { account.frameSmallUrl.orEmpty() }
                    .ifBlank { account.frameStaticUrl.orEmpty() }
            } else {
                ""
            }
        }
        return Triple(avatar, name, frame)
    }

    /**
     * Returns true only when the close request produced a non-empty response. Local state is reset
     * in that case.
     */
    suspend fun closeOwnerRoom(chatRoom: ChatRoom): Boolean = performClose(chatRoom)

    fun quitFromFloating() {
        // The room is captured before the launch, because the close or quit path clears chatRoom.
        // No confirmation is shown: an owner closes the room and anyone else quits.
        val room = chatRoom ?: return
        val mine = room.mine
        scope.launch {
            if (mine) {
                performClose(room)
            } else {
                performQuit(room)
            }
        }
    }

    /**
     * 进房入口：先处理语音匹配悬浮窗与当前所在的房间，满足条件后执行 callback。
     */
    fun validateStart(scope: CoroutineScope, newChatRoomId: String, callback: () -> Unit) {
        // While an entry holds the lock, any new entry is ignored without feedback.
        if (isEnteringRoom()) {
            return
        }
        // A floating voice match must end first. Confirming stops matching, hides its icon and
        // continues with the room checks. Cancelling leaves everything as it was.
        if (VoiceMatchManager.showFloatingIcon) {
            showAlertDialog(
                Res.string.common_prompt,
                Res.string.voice_room_confirm_quit_voice_match,
                Res.string.voice_room_quit_voice_match,
                {
                    VoiceMatchManager.stopMatching()
                    VoiceMatchManager.showFloatingIcon = false
                    validateStartInner(scope, newChatRoomId, callback)
                },
                Res.string.common_cancel
            )
            return
        }
        validateStartInner(scope, newChatRoomId, callback)
    }

    /**
     * 发送关闭语音房的 API，成功后调用销毁逻辑。
     *
     * @param toastError 是否需要弹出错误提示
     */
    internal suspend fun performClose(chatRoom: ChatRoom, toastError: Boolean = true): Boolean = withContext(Dispatchers.IO) {
        // 调用API
        val response = BaseAPI.path("v1/chat_room/close")
            .addBody("id", chatRoom.id)
            .requestAsString(toastError)
        // 关闭sencent
        if (response.isNotEmpty()) {
            // The response body serves as the success flag. Non-empty closes the IM room and
            // resets local state. Empty leaves everything in place, and the method returns false.
            WelbelioClient.closeRoom(AccountManager.accountId, chatRoom.id)
        }
        if (response.isNotEmpty()) {
            withContext(Dispatchers.Main) {
                applyLocalLeave()
            }
        }
        return@withContext response.isNotEmpty()
    }

    /**
     * 发送退出语音房的 API，然后调用销毁逻辑。
     *
     * @param toastError 是否需要弹出错误提示
     */
    private suspend fun performQuit(chatRoom: ChatRoom, toastError: Boolean = true) {
        // Unlike performClose, the IM exit and the local reset run whatever the exit request
        // returned.
        withContext(Dispatchers.IO) {
            // 调用API
            BaseAPI.path("v1/chat_room/exit")
                .addBody("id", chatRoom.id)
                .requestAsString(toastError)
            // 关闭sencent
            WelbelioClient.exitRoom(AccountManager.accountId, chatRoom.id)
            withContext(Dispatchers.Main) {
                applyLocalLeave()
            }
        }
    }

    /** 登出时直接退出当前房间，不弹确认框。 */
    suspend fun leaveForLogout() {
        // This closes or quits with no dialog and no error toast. If an owner's close request
        // fails, chatRoom is still set, so the room is exited on IM below. applyLocalLeave then
        // runs in every case.
        validateQuit(true, false)
        val room = chatRoom
        if (room != null) {
            WelbelioClient.work {
                WelbelioClient.exitRoom(AccountManager.accountId, room.id)
            }
        }
        withContext(Dispatchers.Main) {
            applyLocalLeave()
        }
    }

    /**
     * Single reset point for leaving; every caller shown switches to Dispatchers.Main first.
     * Setting showFloatingIcon false also stops the stay timer through the init collector. The
     * invite fields are cleared without dismissing a visible dialog. Music is stopped before
     * destroyEngine because stopMusic goes through mEngine.
     */
    internal fun applyLocalLeave() {
        showFloatingIcon = false
        chatRoom = null
        pendingEnterRoomId = null
        hostGrowthLevelHint = -1
        pendingHostLevelUpLevel = -1
        clearRelationBondInviteDialogState()
        clearLuckyBagCountdown()
        stopMusic()
        destroyEngine()
    }

    /**
     * 同步房间福袋倒计时。
     *
     * @param roomId 房间 id，为空时清空倒计时
     * @param remainSec 服务端返回的开奖剩余秒数
     * @param participated 自己是否已参与
     * @param claimableBagId 可领取的 bag_id
     * @param sheetBagId 面板展示的 bag_id
     * @param drawingBagId 开奖中的 bag_id
     */
    fun syncLuckyBagCountdown(
        roomId: String,
        remainSec: Long,
        participated: Boolean,
        claimableBagId: String,
        sheetBagId: String,
        drawingBagId: String,
    ) {
        if (roomId.isEmpty()) {
            clearLuckyBagCountdown()
            return
        }
        // A new room resets the per-room fields, including the attempted-ids set, and cancels both
        // jobs before the new values are applied.
        val roomChanged = roomId != luckyBagRoomId
        if (roomChanged) {
            luckyBagRoomId = roomId
            luckyBagCountdownBagId = ""
            luckyBagCountdownParticipated = false
            luckyBagAutoClaimAttemptedIds.clear()
            luckyBagCountdownJob?.cancel()
            luckyBagCountdownJob = null
            luckyBagClaimJob?.cancel()
            luckyBagClaimJob = null
            luckyBagDrawRemainSec = 0L
        }
        luckyBagParticipated = participated
        luckyBagClaimableId = claimableBagId
        luckyBagSheetBagId = sheetBagId
        luckyBagDrawingBagId = drawingBagId
        // 倒计时对应的福袋：开奖中 > 面板 > 可领取
        val bagId = luckyBagDrawingBagId.ifBlank { luckyBagSheetBagId }.ifBlank { luckyBagClaimableId }
        // 已尝试自动领取过的福袋不再倒计时
        if (bagId.isNotEmpty() && bagId in luckyBagAutoClaimAttemptedIds) {
            luckyBagDrawRemainSec = 0L
            luckyBagCountdownJob?.cancel()
            luckyBagCountdownJob = null
            return
        }
        // Negative server values count as 0.
        val effective = remainSec.coerceAtLeast(0L)
        // 服务端剩余为 0：停止倒计时，若本地倒计时仍在进行则视为倒计时结束
        if (effective <= 0L) {
            // The end handler fires only if the local countdown was still ticking, so repeated
            // zero syncs cannot trigger it again. Example: 1 s left locally and 0 from the server
            // runs the auto-claim check once.
            val countdownWasRunning = luckyBagCountdownJob?.isActive == true
            luckyBagDrawRemainSec = 0L
            luckyBagCountdownJob?.cancel()
            luckyBagCountdownJob = null
            if (countdownWasRunning) {
                onLuckyBagCountdownEnded()
            }
            return
        }
        // Bag and participation are pinned only here, so when the countdown ends it claims the bag
        // it was counting for, even if the synced ids have moved on.
        if (bagId.isNotEmpty()) {
            luckyBagCountdownBagId = bagId
            luckyBagCountdownParticipated = participated
        }
        // 倒计时未运行或与服务端相差超过 2 秒时重新开始
        val jobActive = luckyBagCountdownJob?.isActive == true
        val needRestart = if (!jobActive) {
            true
        } else {
            // Example: local 58 and server 60 differ by 2, so the running countdown continues.
            // Local 57 and server 60 differ by 3, so it restarts from 60.
            abs(luckyBagDrawRemainSec - effective) > 2L
        }
        if (!needRestart) {
            return
        }
        luckyBagDrawRemainSec = effective
        startLuckyBagCountdownJob()
    }

    /**
     * Cancels both jobs and resets every lucky bag field, including the attempted-ids set.
     * applyLocalLeave calls it, and so does an empty roomId in syncLuckyBagCountdown.
     */
    fun clearLuckyBagCountdown() {
        luckyBagCountdownJob?.cancel()
        luckyBagCountdownJob = null
        luckyBagClaimJob?.cancel()
        luckyBagClaimJob = null
        luckyBagDrawRemainSec = 0L
        luckyBagParticipated = false
        luckyBagRoomId = ""
        luckyBagClaimableId = ""
        luckyBagSheetBagId = ""
        luckyBagDrawingBagId = ""
        luckyBagCountdownBagId = ""
        luckyBagCountdownParticipated = false
        luckyBagAutoClaimAttemptedIds.clear()
    }

    /** 按 remain_sec 本地每秒递减，归零时触发倒计时结束处理。 */
    private fun startLuckyBagCountdownJob() {
        // Cancelling first means a restart never leaves two tickers running.
        luckyBagCountdownJob?.cancel()
        if (luckyBagDrawRemainSec <= 0L) return
        if (luckyBagRoomId.isEmpty()) return
        // 已尝试领取过的福袋不再启动倒计时
        if (luckyBagCountdownBagId.isNotEmpty() && luckyBagCountdownBagId in luckyBagAutoClaimAttemptedIds) {
            luckyBagDrawRemainSec = 0L
            return
        }
        luckyBagCountdownJob = scope.launch {
            // syncLuckyBagCountdown may reset this value while the loop runs. Cancellation at
            // delay ends the loop without calling the end handler.
            while (luckyBagDrawRemainSec > 0L) {
                delay(1_000)
                luckyBagDrawRemainSec = (luckyBagDrawRemainSec - 1).coerceAtLeast(0)
            }
            // The reference is dropped before the end handler runs, so a later zero sync sees no
            // active countdown and does not fire the handler a second time.
            luckyBagCountdownJob = null
            onLuckyBagCountdownEnded()
        }
    }

    /** 倒计时结束：已参与时自动领取福袋。 */
    internal fun onLuckyBagCountdownEnded() {
        // Tries the pinned countdown bag first, then the drawing, sheet and claimable ids.
        val bagId = luckyBagCountdownBagId
            .ifBlank { luckyBagDrawingBagId }
            .ifBlank { luckyBagSheetBagId }
            .ifBlank { luckyBagClaimableId }
        // The claim goes ahead if the user had joined either when the countdown was pinned or
        // according to the latest sync.
        if (!luckyBagCountdownParticipated && !luckyBagParticipated) {
            return
        }
        if (bagId.isEmpty()) {
            return
        }
        maybeAutoClaimLuckyBag(bagId)
    }

    /** 每个福袋只自动领取一次，同时只运行一个领取任务。 */
    private fun maybeAutoClaimLuckyBag(forceBagId: String) {
        // Falls back to the current room id when no lucky bag room is recorded.
        val roomId = luckyBagRoomId.ifBlank { chatRoom?.id.orEmpty() }
        // This order differs from onLuckyBagCountdownEnded: here the claimable id comes before the
        // sheet and drawing ids.
        val bagId = forceBagId
            .ifBlank { luckyBagCountdownBagId }
            .ifBlank { luckyBagClaimableId }
            .ifBlank { luckyBagSheetBagId }
            .ifBlank { luckyBagDrawingBagId }
        if (roomId.isEmpty()) {
            return
        }
        if (bagId.isEmpty()) {
            return
        }
        if (bagId in luckyBagAutoClaimAttemptedIds) {
            return
        }
        if (luckyBagClaimJob?.isActive == true) {
            return
        }
        // The id is recorded before the request, so failures and later syncs cannot start a second
        // automatic claim for this bag.
        luckyBagAutoClaimAttemptedIds.add(bagId)
        luckyBagClaimableId = bagId
        // The claim runs on IO. autoClaimLuckyBag applies the result on Main.
        luckyBagClaimJob = scope.launch(Dispatchers.IO) {
            autoClaimLuckyBag(roomId, bagId)
        }
    }

    /**
     * 自动领取幸运袋：先通过 [claimLuckyBagWithRetry] 带重试领取，
     * 再切到主线程处理领取结果。
     */
    private suspend fun autoClaimLuckyBag(roomId: String, bagId: String) {
        val outcome = claimLuckyBagWithRetry(roomId, bagId)
        withContext(Dispatchers.Main) {
            applyLuckyBagOutcome(outcome, bagId)
        }
    }

    /**
     * 领取结果处理：成功 → 清倒计时，非悬浮状态下弹出领取结果；
     * 已领/失败 → 只清倒计时，不弹。
     * 须在主线程调用。
     */
    private fun applyLuckyBagOutcome(outcome: LuckyBagClaimOutcome, bagId: String) {
        when (outcome) {
            is LuckyBagClaimOutcome.Success -> {
                val reply = outcome.reply
                // When the reply has no reward list, one item is built from the top-level fields,
                // unless rewardName and productCode are both empty. On this path rewards is empty,
                // so iconUrl and validDays fall back to "" and 0.
                val rewards = reply.rewards.ifEmpty {
                    if (reply.rewardName.isEmpty() && reply.productCode.isEmpty()) emptyList()
                    else listOf(
                        RoomFortuneClaimRewardItem().apply {
                            rewardName = reply.rewardName
                            kind = reply.kind
                            coinAmount = reply.coinAmount
                            productCode = reply.productCode
                            iconUrl = reply.rewards.firstOrNull()?.iconUrl ?: ""
                            validDays = reply.rewards.firstOrNull()?.validDays ?: 0
                            rare = reply.rare
                        },
                    )
                }
                // It counts as a win only when there is at least one reward item. Example: won
                // true with no list, no rewardName and no productCode shows a not-won result.
                val won = reply.won && rewards.isNotEmpty()
                luckyBagClaimableId = ""
                // Countdown fields are reset only if they still point at this bag, so a newer
                // bag's pinned countdown survives. The ticker is cancelled either way.
                if (luckyBagCountdownBagId == bagId) {
                    luckyBagCountdownBagId = ""
                    luckyBagCountdownParticipated = false
                }
                luckyBagDrawRemainSec = 0L
                luckyBagCountdownJob?.cancel()
                luckyBagCountdownJob = null
                // 悬浮状态下不弹领取结果
                if (!showFloatingIcon) showLuckyBagClaimResultDialog(won, rewards, bagId)
            }
            is LuckyBagClaimOutcome.AlreadyClaimed,
            is LuckyBagClaimOutcome.Failed -> {
                // Same cleanup as on success, but no dialog is shown.
                luckyBagClaimableId = ""
                if (luckyBagCountdownBagId == bagId) {
                    luckyBagCountdownBagId = ""
                    luckyBagCountdownParticipated = false
                }
                luckyBagDrawRemainSec = 0L
                luckyBagCountdownJob?.cancel()
                luckyBagCountdownJob = null
            }
        }
    }

    /**
     * Sends up to maxAttempts requests, 1.2 s apart, with no wait after the last one. Non-null
     * data returns Success. Null data or an error retries. An error message containing the
     * server's already-claimed text returns AlreadyClaimed at once. With the default 4 attempts,
     * waiting totals at most 3.6 s before Failed.
     */
    private suspend fun claimLuckyBagWithRetry(roomId: String, bagId: String, maxAttempts: Int = 4): LuckyBagClaimOutcome {
        repeat(maxAttempts) { index ->
            try {
                val reply = BaseAPI.path("v1/room_fortune/claim")
                    .addBody("room_id", roomId)
                    .addBody("bag_id", bagId)
                    .requestAsObjectResult<RoomFortuneClaimReply>()
                    .data
                if (reply != null) {
                    return LuckyBagClaimOutcome.Success(reply)
                }
            } catch (e: CancellationException) {
                // Rethrowing lets clearLuckyBagCountdown cancel the claim job and stop the
                // retries.
                throw e
            } catch (e: Exception) {
                // 服务端提示已领取时不再重试
                if (e.getErrorMessage().contains("已领取")) {
                    return LuckyBagClaimOutcome.AlreadyClaimed
                }
            }
            if (index < maxAttempts - 1) {
                delay(1_200)
            }
        }
        return LuckyBagClaimOutcome.Failed
    }

    /** 福袋领取结果。 */
    private sealed class LuckyBagClaimOutcome {
        class Success(val reply: RoomFortuneClaimReply) : LuckyBagClaimOutcome()
        data object AlreadyClaimed : LuckyBagClaimOutcome()
        data object Failed : LuckyBagClaimOutcome()
    }

    /** 悬浮窗状态下开始累计房间驻留时长；同一房间已在计时则忽略。 */
    private fun startFloatingRoomStayDurationReport(roomId: String) {
        if (roomId.isEmpty()) return
        val jobActive = stayReportJob?.isActive == true
        if (jobActive && stayReportRoomId == roomId) {
            return
        }
        stopFloatingRoomStayDurationReport()
        stayReportRoomId = roomId
        stayAccumulatedMs = 0L
        // Time is counted in whole 30 s steps. Example: after 75 s floating, stayAccumulatedMs
        // reads 60 000.
        stayReportJob = scope.launch(Dispatchers.IO) {
            while (true) {
                delay(30_000L)
                stayAccumulatedMs += 30_000L
            }
        }
    }

    private fun stopFloatingRoomStayDurationReport() {
        // Cancels the timer and resets the accumulated time and the room id.
        stayReportJob?.cancel()
        stayReportJob = null
        stayAccumulatedMs = 0L
        stayReportRoomId = ""
    }

    /**
     * 处理主持人升级的系统通知：仅房主本人弹出升级弹窗，悬浮窗状态下暂存待弹。
     */
    fun handleHostLevelUpSystemNotify(content: String?) {
        val trimmed = content?.trim().orEmpty()
        if (trimmed.isEmpty()) {
            return
        }
        // The level is the first capture group of hostLevelUpNotifyRegex, parsed as Int. No match,
        // or a non-numeric group, ends the method here.
        val newLevel = PartyHostGrowthConf.hostLevelUpNotifyRegex.find(trimmed)
            ?.groupValues
            ?.getOrNull(1)
            ?.toIntOrNull()
            ?: return
        val chatRoom = chatRoom ?: return
        val accountDetail = AccountManager.account
        if (accountDetail.id.isEmpty()) {
            return
        }
        // Only the room creator reacts. The account is refreshed on IO, and the dialog or the
        // deferred level is handled on Main.
        if (chatRoom.creatorId == accountDetail.id) {
            scope.launch(Dispatchers.IO) {
                AccountManager.refreshAccount()
            }
            scope.launch {
                if (showFloatingIcon) {
                    pendingHostLevelUpLevel = newLevel
                } else {
                    // accountDetail is the snapshot taken before refreshAccount, so the dialog
                    // uses the avatar as it was at that moment.
                    showHostLevelUpDialog(newLevel, chatRoom, accountDetail)
                }
            }
        }
    }

    /** 房间内收到关系绑定邀请消息时弹窗；悬浮窗状态下暂存待弹。返回是否已处理。 */
    fun tryHandleRelationBondInviteMessage(message: Message): Boolean {
        // Returns false outside a room, leaving the message to the caller.
        chatRoom ?: return false
        // 关系绑定邀请：单聊收到的 28 类型消息
        if (message.targetType != TargetType.Member || message.direction != MessageDirection.Receive || message.contentType != MessageType.RELATION_BOND_INVITE) {
            return false
        }
        val payload = message.content as? RelationBondInviteContent ?: return false
        if (payload.inviteId.isEmpty() || payload.status != BondInviteStatus.PENDING) {
            return false
        }
        // An invite already on screen counts as handled, without a new dialog.
        if (showingRelationBondInviteId == payload.inviteId) {
            return true
        }
        scope.launch {
            // Floating is checked when the coroutine runs, not when the message arrives.
            if (showFloatingIcon) {
                pendingRelationBondInvite = payload
                return@launch
            }
            showRelationBondInviteDialogNow(payload)
        }
        // Returns true even when the dialog is only deferred.
        return true
    }

    /** 悬浮窗收起后补弹暂存的主持人升级弹窗。 */
    fun tryShowPendingHostLevelUpDialog() {
        val pendingLevel = pendingHostLevelUpLevel
        if (pendingLevel <= 0) {
            return
        }
        if (showFloatingIcon) {
            return
        }
        val chatRoom = chatRoom ?: return
        val accountDetail = AccountManager.account
        if (accountDetail.id.isEmpty()) {
            return
        }
        if (chatRoom.creatorId == accountDetail.id) {
            // The pending level is kept while floating or for a non-creator, and is cleared only
            // right before the dialog opens.
            pendingHostLevelUpLevel = -1
            showHostLevelUpDialog(pendingLevel, chatRoom, accountDetail)
        }
    }

    /** 悬浮窗收起后补弹暂存的关系绑定邀请弹窗。 */
    fun tryShowPendingRelationBondInviteDialog() {
        val payload = pendingRelationBondInvite ?: return
        if (showFloatingIcon) {
            return
        }
        if (chatRoom == null) {
            return
        }
        // The pending invite is kept while floating or outside a room, and is cleared only right
        // before showing.
        pendingRelationBondInvite = null
        showRelationBondInviteDialogNow(payload)
    }

    /** 关闭当前关系绑定邀请弹窗并清除暂存的邀请。 */
    fun dismissRelationBondInviteDialog() {
        pendingRelationBondInvite = null
        val dismiss = dismissShowingRelationBondInvite
        // The fields are cleared before dismiss is invoked, so the dialog's own close callback
        // finds nothing left to reset.
        dismissShowingRelationBondInvite = null
        showingRelationBondInviteId = null
        dismiss?.invoke()
    }

    /**
     * Forgets the dialog without dismissing it. applyLocalLeave calls this.
     */
    internal fun clearRelationBondInviteDialogState() {
        pendingRelationBondInvite = null
        dismissShowingRelationBondInvite = null
        showingRelationBondInviteId = null
    }

    internal fun showRelationBondInviteDialogNow(payload: RelationBondInviteContent) {
        if (payload.inviteId.isEmpty()) {
            return
        }
        // Repeats the caller-side guards for direct callers: invites that are not pending, and the
        // one already on screen, are skipped.
        if (payload.status != BondInviteStatus.PENDING || showingRelationBondInviteId == payload.inviteId) {
            return
        }
        showingRelationBondInviteId = payload.inviteId
        showRelationBondRoomInviteDialog(
            payload,
            { dismiss ->
                dismissShowingRelationBondInvite = dismiss
            },
            {
                dismissShowingRelationBondInvite = null
                if (showingRelationBondInviteId == payload.inviteId) {
                    showingRelationBondInviteId = null
                }
            },
        )
    }

    private fun showHostLevelUpDialog(newLevel: Int, chatRoom: ChatRoom, accountDetail: AccountDetail) {
        val avatarUrl = getUrlBaseMemory(
            accountDetail.avatar,
            accountDetail.avatarSmallUrl,
            accountDetail.avatarStaticUrl,
        ).orEmpty()
        // Confirming the dialog records the hint level, bumps the refresh tick and opens the
        // rewards page with the room and avatar captured here.
        showPartyHostLevelUpDialog(newLevel, avatarUrl) {
            hostGrowthLevelHint = newLevel
            hostLevelUpRefreshTick += 1
            navigate(
                PartyHostLevelRewardsPage(
                    accountDetail.id,
                    chatRoom.id,
                    chatRoom.sub_topic,
                    chatRoom.number,
                    avatarUrl,
                    newLevel,
                ),
            )
        }
    }

    /** 退出当前房间：房主关闭房间，其他人退出房间；非强制时先弹确认框。 */
    suspend fun validateQuit(forceQuit: Boolean, toastError: Boolean = true) {
        val chatRoom = chatRoom ?: return
        // 如果自己是群主
        if (chatRoom.mine) {
            // The owner path always closes the room for everyone. The guest path only exits.
            if (forceQuit) {
                performClose(chatRoom, toastError)
                return
            }
            val confirm = showAlertDialogAsync("提示", "是否关闭当前语音房，关闭后其他用户将自动退出该房间", "确认", "取消")
            // confirm.first is the confirm choice. Any other answer ends without leaving.
            if (!confirm.first) {
                return
            }
            performClose(chatRoom, toastError)
            return
        }
        if (forceQuit) {
            performQuit(chatRoom, toastError)
            return
        }
        val confirm = showAlertDialogAsync("提示", "是否退出当前语音房？", "确认", "取消")
        if (!confirm.first) {
            return
        }
        performQuit(chatRoom, toastError)
    }


    /**
     * 房间通知观察者
     * 悬浮状态下，当前房间被他人关闭时处理关闭逻辑
     */
    private suspend fun IMClient.observeRoomNotifications() {
        this.observeRoomNotifications(object : RoomNotificationObserver() {
            override suspend fun onReceived(notifications: List<RoomNotification>) {
                // Acts only while floating. The notification must be a close of the current room,
                // taking the room id from the content or else from the notification, and not done
                // by this user. At most one close is handled per batch.
                if (!VoiceRoomManager.showFloatingIcon) return
                val room = VoiceRoomManager.chatRoom ?: return
                for (notification in notifications) {
                    if (notification.contentType != RoomNotificationType.ROOM_CLOSE) continue
                    // A null content skips that notification instead of failing.
                    val content = notification.content as IRoomNotificationContent? ?: continue
                    val eventRoomId = content.roomId.ifEmpty { notification.roomId }
                    if (eventRoomId.isEmpty()) continue
                    if (eventRoomId != room.id) continue
                    val operator = content.operator
                    if (operator?.mine == true) continue
                    handleRoomClosedWhileFloating()
                    break
                }
            }
        })
    }
    /**
     * Applies the same start/stop rule as the init collector to a (floating, room id) pair.
     */
    private object FloatingStayCollector : FlowCollector<Pair<Boolean, String>> {
        override suspend fun emit(value: Pair<Boolean, String>) {
            val (floatingOrRoom, curRoomId) = value
            if (floatingOrRoom && curRoomId.isNotEmpty()) {
                VoiceRoomManager.startFloatingRoomStayDurationReport(curRoomId)
            } else {
                VoiceRoomManager.stopFloatingRoomStayDurationReport()
            }
        }

    }
    /**
     * Decodes a JSON element into RoomFortuneClaimReply with the shared jsonUtil.
     */
    private object ClaimReplyDecoder : (JsonElement) -> RoomFortuneClaimReply {
        override fun invoke(data: JsonElement): RoomFortuneClaimReply {
            return jsonUtil.decodeFromJsonElement(RoomFortuneClaimReply.serializer(), data)
        }
    }
    /**
     * 创建引擎
     */
    private suspend fun createEngineAsync(
        engine: VoiceRoomEngine,
        roomId: String,
        token: String,
        onVolumeChange: (Map<String, Float>) -> Unit,
        onSuccess: () -> Unit,
        onError: (Int) -> Unit
    ) = VoiceRoomManager.createEngineInner(
        engine,
        roomId,
        token,
        onVolumeChange,
        onSuccess,
        onError,
        {
            // Runs when the engine signals its token will expire. It fetches a new token in a
            // fresh IO scope that is separate from this object's scope, then renews on Main. An
            // empty token leaves the engine as it is. The renewal targets the engine passed in
            // here, even if mEngine has since been replaced.
            CoroutineScope(Dispatchers.IO).launch {
                val newToken = getZegoToken()?.data?.token
                if (newToken.isNullOrEmpty()) return@launch
                withContext(Dispatchers.Main) {
                    engine.renewToken(newToken, roomId)
                }
            }
        }
    )

    /**
     * 从服务器刷新聊天气泡装扮
     */
    private suspend fun refreshHostDress() {
        refreshChatBubbleDressFromServer()
    }

    /**
     * 主播等级提升处理：悬浮状态下暂存等级，否则弹出升级弹窗
     */
    private suspend fun handleHostLevelUp(
        level: Int,
        room: ChatRoom,
        account: AccountDetail
    ) {
        // Unlike handleHostLevelUpSystemNotify, this sets the hint and the refresh tick before any
        // dialog appears, and it does not check the room creator.
        withContext(Dispatchers.Main) {
            hostGrowthLevelHint = level
            hostLevelUpRefreshTick += 1
            if (showFloatingIcon) {
                pendingHostLevelUpLevel = level
            } else {
                showHostLevelUpDialog(level, room, account)
            }
        }
    }
}
