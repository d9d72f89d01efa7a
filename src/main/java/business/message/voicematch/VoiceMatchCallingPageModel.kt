/*
 * Runs one voice-match call and exposes its state to Compose. On creation it fetches a Zego token,
 * makes sure recording permission is granted, then joins the room through VoiceChatManager; a
 * login result of 1 starts a heartbeat and a one-second timer under one parent job. In parallel it
 * observes IM notifications for this room and turns them into state: the other side's identity, an
 * incoming friend apply, and friendship. User actions post to voice_call endpoints and change
 * state only on success. finish() is the shared teardown: it sets finished, which stops both loops
 * and makes the handlers drop later events, then cancels the jobs and exits the engine.
 */
package business.message.voicematch

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.apply_agreed
import and.composeapp.generated.resources.common_continue
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.friend_apply_sent
import and.composeapp.generated.resources.me_anchor_voice_record_permission_dialog_deny
import and.composeapp.generated.resources.me_anchor_voice_record_permission_dialog_messasge

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import business.account.model.singleton.AccountManager
import business.friendship.zegoAppId
import business.im.WelbelioClient
import business.model.api.BaseAPI
import business.model.api.getZegoToken
import business.model.api.hangUpVoiceCall
import business.model.api.heartBeatVoiceCall
import business.model.bean.Account

import imlib.core.event.observer.NotificationObserver
import imlib.model.bean.Notification
import imlib.model.content.NotificationType
import imlib.model.content.notification.VoiceMatchAgreeFriendApplyContent
import imlib.model.content.notification.VoiceMatchPublicIdentityContent
import imlib.model.content.notification.VoiceMatchSendFriendApplyContent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import library.extension.emptyBlock
import library.extension.requestAsSuccessResultSafe
import library.widget.dialog.showAlertDialog
import library.widget.dialog.showAlertDialogAsync

import platform.util.checkPermissionAsync
import platform.util.requestPermissionAsync
import platform.util.toast
import platform.util.VoiceChatManager

/**
 * roomId filters incoming notifications and is sent with every server request; self.id is used to
 * log into the room.
 */
class VoiceMatchCallingPageModel(
    val target: Account, val self: Account, val roomId: String
) : ViewModel() {

    // JOBs
    private var mCallingJob: Job? = null

    //================================================================================

    // 别人是否已公开身份
    var targetPublicIdentity by mutableStateOf(false)

    // 自己是否已公开身份
    var selfPublicIdentity by mutableStateOf(false)

    // 是否已达成好友
    var isFriend by mutableStateOf(false)

    // 对方发来的申请好友Id
    var receivedFriendApplyId by mutableStateOf<String?>(null)

    // 是否结束
    var finished by mutableStateOf(false)

    // 通话时长
    var duration by mutableStateOf(0L)

    /**
     * Recomputed only when duration changes; for example, 75000 ms gives "01:15".
     */
    val durationStr by derivedStateOf { formatDuration(duration) }

    /**
     * The engine is created in init(token) and exited in finish().
     */
    val voiceChatManager = VoiceChatManager()
    /**
     * Changed only through updateMute, which keeps the engine in step with this flag.
     */
    var mute: Boolean by mutableStateOf(false)
        private set
    var speaker: Boolean by mutableStateOf(false)
        private set

    /**
     * The two coroutines run independently, so notifications are observed even if joining the room
     * never happens.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            // Without a token the coroutine returns silently and the room is never joined.
            val zegoToken = getZegoToken()?.data?.token ?: return@launch
            // 检查录音权限（权限类型 2）
            val (isPermit) = checkPermissionAsync(2)
            if (isPermit) return@launch init(zegoToken)
            // 弹窗询问是否继续
            val permissionAgree = showAlertDialogAsync(
                title = null,
                message = Res.string.me_anchor_voice_record_permission_dialog_messasge,
                okText = Res.string.common_continue
            ).first
            // Declining the dialog leaves the engine uncreated.
            if (!permissionAgree) return@launch
            // 跳转授权
            val result = requestPermissionAsync(2)
            // If the request fails and its second flag is set, a deny dialog is shown on Main. In
            // either failed case init is not called.
            if (result.first) return@launch init(zegoToken)
            else if (result.second) withContext(Dispatchers.Main) {
                showAlertDialog(
                    title = null,
                    message = Res.string.me_anchor_voice_record_permission_dialog_deny,
                    okText = Res.string.common_ok
                )
            }
        }

        viewModelScope.launch {
            WelbelioClient.await {
                it.observeNotifications(object : NotificationObserver() {
                    override suspend fun onReceived(items: List<Notification>) {
                        items.forEach { notification ->
                            when (notification.contentType) {
                                // The safe casts give null for mismatched content, and every
                                // handler ignores null.
                                NotificationType.VOICE_CALL_PUBLIC_IDENTITY -> handlePublicIdentity(notification.content as? VoiceMatchPublicIdentityContent)
                                NotificationType.VOICE_CALL_SEND_FRIEND_APPLY -> handleSendFriendApply(notification.content as? VoiceMatchSendFriendApplyContent)
                                452 -> handleAgreeFriendApply(notification.content as? VoiceMatchAgreeFriendApplyContent)
                            }
                        }
                    }
                })
            }
        }
    }

    private fun init(token: String) {
        // The engine is created with AccountManager.accountId, while loginRoom uses self.id.
        voiceChatManager.createEngine(zegoAppId, AccountManager.accountId, roomId)
        // Routing and mute are reset to match the initial false values of speaker and mute.
        voiceChatManager.setAudioRouteToSpeaker(false)
        voiceChatManager.muteMicrophone(false)
        voiceChatManager.loginRoom(roomId, self.id, token, {
            // A result of 1 clears finished and starts the jobs, and 2 tears down. The second
            // lambda always tears down.
            if (it == 1) {
                viewModelScope.launch {
                    finished = false
                }
                startCallingJobs()
            } else if (it == 2) {
                viewModelScope.launch(Dispatchers.IO) {
                    finish()
                }
            }
        }, {
            viewModelScope.launch(Dispatchers.IO) {
                finish()
            }
        })
    }

    private fun startCallingJobs() {
        // Cancelling first ensures that repeated login results never leave two timers or
        // heartbeats running.
        mCallingJob?.cancel()
        mCallingJob = viewModelScope.launch(Dispatchers.IO) {
            // 心跳包
            val heartBeatJob = launch {
                while (true) {
                    // Checking finished lets teardown stop the loop even before the cancel reaches
                    // it.
                    if (!isActive || finished) break
                    heartBeatVoiceCall(roomId)
                    // The first heartbeat is sent at once, then one every 30 seconds.
                    delay(30 * 1000)
                }
            }
            // 计时
            val timerJob = launch {
                while (true) {
                    if (!isActive || finished) break
                    // The delay comes before the increment, so duration counts completed seconds;
                    // after three ticks it is 3000, shown as "00:03".
                    delay(1000)
                    duration += 1000
                }
            }

            // Joining keeps the parent active while both children run, so cancelling mCallingJob
            // stops both.
            heartBeatJob.join()
            timerJob.join()
        }
    }

    private suspend fun finish() {
        // finished is set on Main before the engine exits, so handlers and loops see the call as
        // over.
        withContext(Dispatchers.Main) { finished = true }
        mCallingJob?.cancel()
        mCallingJob = null
        voiceChatManager.exit()
    }

    // 通知 - 公开身份
    private fun handlePublicIdentity(content: VoiceMatchPublicIdentityContent?) {
        // Events that arrive after the call ends, or that belong to another roomId, are ignored.
        if (finished) return
        if (content != null && content.roomId == roomId) {
            val sender = content.sender
            // Only the other party's identity counts; an event whose sender is mine is dropped.
            if (sender != null && !sender.mine) {
                viewModelScope.launch { targetPublicIdentity = true }
            }
        }
    }

    // 通知 - 发送好友申请
    private fun handleSendFriendApply(content: VoiceMatchSendFriendApplyContent?) {
        if (finished) return
        if (content != null && content.roomId == roomId) {
            val sender = content.sender
            if (sender != null) {
                val applyId = content.applyId
                // An empty applyId is dropped, and a later apply overwrites the earlier one.
                if (!sender.mine && applyId.isNotEmpty()) {
                    viewModelScope.launch {
                        receivedFriendApplyId = applyId
                    }
                }
            }
        }
    }

    // 通知 - 同意好友申请
    private fun handleAgreeFriendApply(content: VoiceMatchAgreeFriendApplyContent?) {
        if (finished) return
        if (content != null && content.roomId == roomId) {
            val sender = content.sender
            // Friendship is set here only when the sender is marked mine.
            if (sender != null && sender.mine) {
                viewModelScope.launch { isFriend = true }
            }
        }
    }

    // 申请公开身份
    fun doPublicIdentity() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = BaseAPI
                .path("v1/voice_call/public_profile")
                .addBody("room_id", roomId)
                .requestAsSuccessResultSafe()
            // A failed request leaves selfPublicIdentity false and shows nothing.
            if (result) {
                withContext(Dispatchers.Main) { selfPublicIdentity = true }
            }
        }
    }

    // 发送好友申请
    fun doSendFriendApply() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = BaseAPI
                .path("v1/voice_call/send_friend_apply")
                .addBody("room_id", roomId)
                .requestAsSuccessResultSafe()
            if (result) {
                // Success only shows a toast; no state changes.
                toast(Res.string.friend_apply_sent)
            }
        }
    }

    // 同意好友申请
    fun doAgreeFriendApply() {
        val applyId = receivedFriendApplyId
        // doAgreeFriendApply needs an apply received through handleSendFriendApply; without one it
        // does nothing.
        if (applyId.isNullOrEmpty()) return
        viewModelScope.launch(Dispatchers.IO) {
            val result = BaseAPI
                .path("v1/voice_call/agree_friend_apply")
                .addBody("room_id", roomId)
                .addBody("apply_id", applyId)
                .requestAsSuccessResultSafe()
            if (result) {
                withContext(Dispatchers.Main) { isFriend = true }
                toast(Res.string.apply_agreed)
            }
        }
    }

    // 结束通话
    fun doHangUp(callback: () -> Unit = emptyBlock) {
        viewModelScope.launch(Dispatchers.IO) {
            // Teardown and the callback run only when hang-up succeeds. On failure the call stays
            // unfinished and the callback never runs.
            val success = hangUpVoiceCall(roomId, "")
            if (success) {
                finish()
                withContext(Dispatchers.Main) {
                    callback()
                }
            }
        }
    }

    // 开启/关闭静音
    fun updateMute(mute: Boolean) {
        // The equality guard skips the engine call when the value is unchanged.
        if (this.mute == mute) return
        this.mute = mute
        voiceChatManager.muteMicrophone(mute)
    }

    // 开启/关闭扬声器
    fun updateSpeaker(speaker: Boolean) {
        if (this.speaker == speaker) return
        this.speaker = speaker
        voiceChatManager.setAudioRouteToSpeaker(speaker)
    }

    fun ensureExit(callback: () -> Unit) {
        // When the call has already finished, the callback runs at once on the caller's thread;
        // otherwise it runs after a successful hang-up.
        if (finished) callback()
        else doHangUp(callback)
    }

    // 个位数补0
    private fun indent(number: Long): String {
        // Pads a single digit, so 5 gives "05" and 12 gives "12".
        return if (number < 10) "0$number" else "$number"
    }

    // 格式化时长在毫秒上
    private fun formatDuration(duration: Long): String {
        // For 3725000 ms: second = 3725, minute = 62, hours = 1, giving "01:02:05". When hours is
        // zero the result is only mm:ss.
        val second = duration / 1000
        val minute = second / 60
        val hours = minute / 60
        if (hours == 0L) {
            return "${indent(minute)}:${indent(second % 60)}"
        }
        return "${indent(hours)}:${indent(minute % 60)}:${indent(second % 60)}"
    }

}
