/*
 * Applies incoming voice-room notifications to the page model's state: seats, invites and seat
 * requests, silencing, room info, and public-screen notices. applyRoomNotification branches on the
 * content type. Seat changes go through seatOf, replaceSeat and emptySeat, and action-coded common
 * notices are passed on to applyRoomCommonNotice. Several branches skip events whose operator is
 * the current account, because the replies to the user's own requests already write that state.
 * Public-screen messages are mocked through the client's run and work helpers.
 */
package business.message.room.voice

import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.im.WelbelioClient
import business.message.room.voice.model.bean.Seat
import business.message.room.voice.model.singleton.VoiceRoomManager
import imlib.model.bean.Conversation
import imlib.model.bean.Message
import imlib.model.bean.RoomNotification
import imlib.model.bean.hasExtra
import imlib.model.content.MessageType
import imlib.model.content.roomnotification.RoomCloseContent
import imlib.model.content.roomnotification.RoomCommonNoticeContent
import imlib.model.content.roomnotification.RoomEnterContent
import imlib.model.content.roomnotification.RoomMemberNoSilenceContent
import imlib.model.content.roomnotification.RoomMemberSilenceContent
import imlib.model.content.roomnotification.RoomMuteSeatContent
import imlib.model.content.roomnotification.RoomOnlineMemberChangeCharmContent
import imlib.model.content.roomnotification.RoomOnlineMemberChangeContent
import imlib.model.content.roomnotification.RoomSeatApplyContent
import imlib.model.content.roomnotification.RoomSeatCloseContent
import imlib.model.content.roomnotification.RoomSeatInviteContent
import imlib.model.content.roomnotification.RoomSeatKickContent
import imlib.model.content.roomnotification.RoomSeatMicOffContent
import imlib.model.content.roomnotification.RoomSeatMicOnContent
import imlib.model.content.roomnotification.RoomSeatOffContent
import imlib.model.content.roomnotification.RoomSeatOpenContent
import imlib.model.content.roomnotification.RoomSeatTakenContent
import imlib.model.content.roomnotification.RoomSystemContent
import imlib.model.content.roomnotification.RoomUpdateBackgroundContent
import imlib.model.content.roomnotification.RoomUpdateBlockStatusContent
import imlib.model.content.roomnotification.RoomUpdateNameContent
import imlib.model.content.roomnotification.RoomUpdateNoticeContent
import imlib.model.content.roomnotification.RoomUpdateOptionsContent
import imlib.model.content.roomnotification.RoomUpdateTakeSeatModeContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import library.extension.jsonUtil
import library.extension.replaceAll
import platform.GameInfo

/**
 * 房间通知（主线程）：麦位、邀请与申请、禁言、房间信息、公屏与通用通知写入页面状态。
 * 自己的操作（上麦、关房）由各自请求的回复处理，这里不再重复。
 */
internal suspend fun VoiceRoomIMPageModel.applyRoomNotification(notification: RoomNotification, conversation: Conversation) {
    // The model is captured up front because inside the client lambdas below `this` refers to the
    // client, not the page model.
    val model = this
    val me = AccountManager.accountId
    when (val content = notification.content) {
        // 自己的进场消息进房时已模拟
        is RoomEnterContent -> if (content.operator?.id != me) WelbelioClient.run { mockRoomEnterMessage(model, this, conversation, content) }
        is RoomCloseContent -> if (content.operator?.id != me) cleanUpClosedRoom({}, conversation)
        is RoomSystemContent -> WelbelioClient.run { mockRoomSystemNotice(this, conversation, content) }
        is RoomUpdateNameContent -> WelbelioClient.work { client ->
            content.operator?.let { mockRoomUpdateNameMessage(client, conversation, it, content) }
            // The name is updated even when the operator is null; only the mock announcement
            // message depends on the operator.
            client.updateName(model, content.name)
        }
        is RoomUpdateNoticeContent -> {
            // The notice is written only if chatRoom is already loaded, but the mock notice
            // message is posted either way.
            chatRoom?.notice = content.notice
            WelbelioClient.run { mockRoomUpdateNoticeMessage(this, conversation, content) }
        }
        is RoomUpdateBackgroundContent -> backgroundUrl = content.backgroundUrl
        is RoomUpdateOptionsContent -> when (content.optionName) {
            "disable_chat" -> disableChat = content.optionValue
            "enable_owner_intimate_seat" -> enableOwnerIntimateSeat = content.optionValue
            "enable_normal_intimate_seat" -> enableNormalIntimateSeat = content.optionValue
        }
        is RoomUpdateTakeSeatModeContent -> takeSeatMode = content.takeSeatMode
        is RoomUpdateBlockStatusContent -> if (content.is_block && content.target_id == me) {
            // The cleanup task is built and invoked at once with a no-op callback.
            ExitRoomCleanupTask(model) {}()
            // 页面关掉后再提示
            MainScope().launch { showBlockedToast() }
        }
        is RoomSeatTakenContent -> {
            // A `return` here leaves applyRoomNotification entirely, so a missing operator or
            // unknown seat number drops the whole event.
            val member = content.operator ?: return
            val seat = seatOf(content.seatNumber) ?: return
            // 自己上麦由上麦请求的回复写入
            if (member.id == me) return
            member.voicePrintUrl = content.voicePrintUrl
            member.bondPartners = content.bondPartners
            // When the notification carries no explicit partner ids, they are derived from the
            // bondPartners list instead.
            member.bondPartnerIds = content.bondPartnerIds.ifEmpty { content.bondPartners.map { it.accountId } }
            // The existing seat's type, mic status and disabled-mic flag are kept, while the role
            // and occupant come from the notification.
            replaceSeat(Seat.create(content.seatNumber, seat.type, seat.micStatus, content.memberRole, 0, member, 0, seat.disabledMic))
        }
        is RoomSeatOffContent -> emptySeat(content.seatNumber)
        is RoomSeatKickContent -> emptySeat(content.seatNumber)
        is RoomSeatOpenContent -> openSeatReplaceSeat(content.seatNumber)
        is RoomSeatCloseContent -> replaceSeat(
            Seat.create(content.seatNumber, seatOf(content.seatNumber)?.type ?: 0, 1, 0, Seat.SEAT_STATUS_CLOSE, null)
        )
        is RoomSeatMicOnContent -> seatOf(content.seatNumber)?.micStatus = Seat.MIC_STATUS_OPEN
        is RoomSeatMicOffContent -> seatOf(content.seatNumber)?.micStatus = Seat.MIC_STATUS_OFF
        is RoomMuteSeatContent -> {
            val seat = seatOf(content.seatNumber) ?: return
            // The flag is stored before the mute check below, so the check sees the new value; for
            // example, an open mic with disabled true still mutes.
            seat.disabledMic = content.disabled
            // 自己的麦位：同进房时，关麦或禁麦都静音
            if (seat.memberId == me) VoiceRoomManager.setMicMute(seat.micStatus != Seat.MIC_STATUS_OPEN || seat.disabledMic)
        }
        is RoomSeatInviteContent -> content.target?.takeIf { it.id == me }?.let {
            // The invite dialog opens only for the invited account, and every other member ignores
            // the event.
            showRoomMemberInvitedDialogContent(it, model, content.seatNumber, content.allowChangeMember)
        }
        // 房主看到上麦申请的铃铛和红点，申请列表由铃铛打开的弹窗加载
        is RoomSeatApplyContent -> if (isAdmin) {
            // Non-admins ignore seat requests entirely, and no list is fetched here.
            showTakeSeatRequestNotice = true
            showTakeSeatRequestRedDot = true
        }
        is RoomMemberSilenceContent -> if (content.memberId == me) mySilencedAt = content.silencedAt
        is RoomMemberNoSilenceContent -> if (content.memberId == me) mySilencedAt = 0L
        is RoomOnlineMemberChangeContent -> {
            // The count and the avatar previews are overwritten together from the same
            // notification.
            onlineMemberCount = content.onlineMemberCount
            // replaceAll refills the existing list rather than assigning a new one.
            previewOnlineMemberAvatars.replaceAll(content.previewOnlineMemberAvatars)
        }
        is RoomOnlineMemberChangeCharmContent ->
            (ownerSeats + guestSeats).find { it.memberId == content.memberId }?.charm = content.giftValue
        is RoomCommonNoticeContent -> applyRoomCommonNotice(content, conversation)
    }
}

/**
 * Handles RoomCommonNoticeContent by its action code; unknown actions fall through the when and
 * change nothing.
 */
private fun VoiceRoomIMPageModel.applyRoomCommonNotice(content: RoomCommonNoticeContent, conversation: Conversation) {
    val model = this
    when (content.action) {
        // 清屏：公屏只留进房时的公约和公告
        ROOM_NOTICE_COMMON_CLEAR_SCREEN -> {
            // Selects every Message that is not a room notice, plus room notices tagged with the
            // "mock" extra; non-Message items and untagged room notices stay on screen.
            val removed = data.filterIsInstance<Message>().filter { it.contentType != MessageType.ROOM_NOTICE || it.hasExtra("mock") }
            data.removeAll(removed)
            // Only the removed room notices are passed to the room message database cleanup; other
            // removed messages are dropped from the screen list only.
            WelbelioClient.work { client ->
                clearPublicScreenNotices(client.config.roomMessageDB, model, removed.filter { it.contentType == MessageType.ROOM_NOTICE })
            }
        }
        // 麦位表情："麦位号-表情-结果"，同 sendSeatEmoji 所发
        ROOM_NOTICE_COMMON_SEAT_EMOJI -> {
            // The payload "3-smile-2" gives seat 3, emoji code "smile" and result 2; because the
            // code is cut between the first and last dash, a code containing dashes is kept whole.
            // A bad seat number or an unknown seat drops the event.
            val seat = seatOf(content.content.substringBefore("-").toIntOrNull() ?: return) ?: return
            seat.emojiCode = content.content.substringAfter("-").substringBeforeLast("-")
            seat.emojiCodeResult = content.content.substringAfterLast("-").toIntOrNull() ?: 0
        }
        // 游戏信息：同房间 game_info 的 JSON，同一游戏只更新状态，换游戏同切换玩法
        ROOM_NOTICE_COMMON_GAME_INFO -> {
            // An empty payload gives a null info, which takes the switch branch below with id 0.
            val info = content.content.takeIf { it.isNotEmpty() }?.let {
                try {
                    jsonUtil.decodeFromString<GameInfo>(it)
                } catch (error: Exception) {
                    error.printStackTrace()
                    // A payload that fails to decode logs the error and leaves the game state
                    // untouched.
                    return
                }
            }
            // With the same game id, only the stored info and the status reporter are refreshed;
            // any other id, or null, goes through the full play-mode switch.
            if (info != null && info.id == game?.id) {
                game = info
                gameStatusReporter.syncFromGameInfo(info)
            } else {
                applySwitchRoomPlayMode(model, info, roomConfig, info?.id ?: 0)
            }
        }
        // Only a kick that targets the current account sets the flag; kicks of other accounts are
        // ignored.
        ROOM_NOTICE_COMMON_GAME_KICK -> if (content.account_id == AccountManager.accountId) gameSeatBannedSelf = true
        ROOM_NOTICE_COMMON_HONGBAO_RAIN_PREVIEW -> {
            hongbaoRainPreviewShowing = true
            // The preview flag is set on the calling thread, while the fortune progress reload
            // runs on the IO dispatcher.
            viewModelScope.launch(Dispatchers.IO) { loadRoomFortuneProgress() }
        }
        ROOM_NOTICE_COMMON_LUCKY_BAG_DROP -> {
            luckyBagDropAnimating = true
            viewModelScope.launch(Dispatchers.IO) { loadRoomFortuneProgress() }
        }
        ROOM_NOTICE_COMMON_HONGBAO_RAIN_START -> hongbaoRainStartShowing = true
        ROOM_NOTICE_COMMON_FORTUNE_POOL -> viewModelScope.launch(Dispatchers.IO) { loadRoomFortuneProgress() }
    }
}

/**
 * Owner seats are searched before guest seats; returns null if the number is in neither list.
 */
private fun VoiceRoomIMPageModel.seatOf(number: Int): Seat? =
    ownerSeats.find { it.number == number } ?: guestSeats.find { it.number == number }

/** 麦位被空出（下麦、被抱下麦）：同踢下麦置为空位；是自己时同 offSeat，关推流并静音。 */
private fun VoiceRoomIMPageModel.emptySeat(number: Int) {
    // Unknown seat numbers are ignored.
    val seat = seatOf(number) ?: return
    if (seat.memberId != AccountManager.accountId) {
        // Another member's seat is replaced by an empty seat of the same type with all other
        // values set to 0.
        replaceSeat(Seat.create(number, seat.type, 0, 0, 0, null))
        return
    }
    // For the user's own seat, the shared empty-seat handling runs first, then publishing stops
    // and the mic is muted.
    applyEmptySeat(number, seat)
    VoiceRoomManager.stopLive()
    VoiceRoomManager.setMicMute(true)
}
