/*
 * Applies an EnterRoom response to a VoiceRoomIMPageModel by setting the room, seats, members,
 * fans-club data and options on the model, and mirrors the room into VoiceRoomManager. Along the
 * way it moves the room to the front of a persisted visit history and starts background loads on
 * the model's viewModelScope. The caller's own seat decides whether the stage and mic timestamps
 * are kept, or reset with the live stream stopped. The steps after the initGame check run once per
 * model: they choose between a pending room game and the active game, then launch the game login
 * in the receiver scope.
 */
package business.message.room.voice

import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.message.room.voice.model.bean.EnterRoom
import business.message.room.voice.model.bean.RoomSeatBondPartner
import business.message.room.voice.model.bean.Seat
import business.message.room.voice.model.singleton.VoiceRoomManager
import business.model.bean.ChatRoom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil
import library.extension.orZero
import library.extension.replaceAll
import platform.GameInfo
import platform.util.currentTimeMillis
import platform.util.readString
import platform.util.writeString

internal suspend fun CoroutineScope.loadData2(
    it: EnterRoom,
    model: VoiceRoomIMPageModel,
) {
    it.transform()
    // The room's creator is filled in from the response only when the room object has none, so an
    // existing creator is kept.
    model.chatRoom = it.chatRoom?.apply {
        if (creator == null) {
            creator = it.creator
        }
    }
    model.chatRoom?.let { chatRoom ->
        // Recently visited rooms, newest first, at most 10 entries.
        val history = readString("VOICE_ROOM_HISTORY")?.let {
            jsonUtil.decodeFromString<List<ChatRoom>>(it)
        }.orEmpty().toMutableList().also {
            // Drops every earlier entry with this room's id so the room appears once. For example,
            // history [B, A, C] on entering A becomes [A, B, C].
            it.iterator().let { iterator ->
                while (iterator.hasNext()) {
                    if (iterator.next().id == chatRoom.id) {
                        iterator.remove()
                    }
                }
            }
            it.add(0, chatRoom)
            // Trims the list to 10 entries. With 11 after the insert, index 10, the oldest, is
            // removed.
            if (it.size > 10) it.subList(10, it.size).clear()
        }
        writeString("VOICE_ROOM_HISTORY", jsonUtil.encodeToString(history))
    }
    model.backgroundUrl = model.chatRoom?.backgroundUrl
    model.backgrounds.replaceAll(it.backgrounds)
    model.externalGifts.replaceAll(it.externalGifts)
    model.partyActivityIcons.clear()
    // These four loads run one after another on IO without blocking this function. They read
    // model.chatRoom, so it has to be set before this launch.
    model.viewModelScope.launch(Dispatchers.IO, CoroutineStart.DEFAULT) {
        model.loadHostGrowthLevel(model.chatRoom?.creatorId.orEmpty())
        model.loadContributionTitles(model.chatRoom?.id.orEmpty())
        model.refreshTailLightsForMembers()
        model.loadRoomFortuneProgress()
    }
    model.chatRoom?.options?.let {
        model.disableChat = it.disableChat
        model.enableOwnerIntimateSeat = it.enableOwnerIntimateSeat
        model.enableNormalIntimateSeat = it.enableNormalIntimateSeat
        model.takeSeatMode = it.takeSeatMode
    }
    VoiceRoomManager.chatRoom = model.chatRoom
    VoiceRoomManager.finishPendingEnter(model.chatRoom?.id)
    // The seat lists are cleared and refilled in place rather than replaced.
    model.ownerSeats.clear()
    model.ownerSeats.addAll(it.transformedOwnerSeats)
    model.guestSeats.clear()
    model.guestSeats.addAll(it.transformedGuestSeats)
    model.giftStarMonthIconMap.clear()
    // The map was cleared just above so icons from a previous load do not survive. Each member's
    // icons are then recorded by uid.
    it.roomMembersMap.forEach { (uid, member) ->
        model.rememberGiftStarMonthIcon(uid, member.member_info?.giftStarMonthIcons)
    }
    // When seated, an existing stage time is kept, and a muted or disabled mic with no mute time
    // yet gets the stage time as its mute time. When not seated, both timestamps go back to 0 and
    // the live stream is stopped with the mic muted.
    model.mySeat?.let { seat ->
        val now = currentTimeMillis()
        if (model.myEnterStageAt <= 0L) {
            model.myEnterStageAt = now
        }
        if (model.myMicMutedAt <= 0L &&
            (seat.micStatus != Seat.MIC_STATUS_OPEN || seat.disabledMic)
        ) {
            model.myMicMutedAt = model.myEnterStageAt
        }
    } ?: run {
        model.myEnterStageAt = 0L
        model.myMicMutedAt = 0L
        VoiceRoomManager.stopLive()
        VoiceRoomManager.setMicMute(true)
    }
    model.onlineMemberCount = it.onlineMemberCount
    model.previewOnlineMemberAvatars.clear()
    model.previewOnlineMemberAvatars.addAll(it.previewOnlineMemberAvatars)
    // The caller's member_info is patched with the voiceprint and bond partners from its member
    // entry, only where member_info lacks them. bondPartnerIds fall back to the ids of
    // bondPartners. The result is null when the caller has no entry or no member_info.
    model.selfMemberInfo = it.roomMembersMap[AccountManager.accountId]
        ?.let { enterRoomMember ->
            enterRoomMember.member_info?.also { selfAccount ->
                if (selfAccount.voicePrintUrl.isNullOrEmpty()) {
                    selfAccount.voicePrintUrl = enterRoomMember.voicePrintUrl
                }
                if (selfAccount.bondPartners.isEmpty() && enterRoomMember.bondPartners.isNotEmpty()) {
                    selfAccount.bondPartners = enterRoomMember.bondPartners
                }
                if (selfAccount.bondPartnerIds.isEmpty()) {
                    selfAccount.bondPartnerIds =
                        enterRoomMember.bondPartnerIds.ifEmpty {
                            enterRoomMember.bondPartners.map(RoomSeatBondPartner::accountId)
                        }
                }
                model.rememberGiftStarMonthIcon(selfAccount.id, selfAccount.giftStarMonthIcons)
            }
        }
    model.mySilencedAt = it.roomMembersMap[AccountManager.accountId]?.silenced_at.orZero()
    model.isFollowed = it.isFollowed
    model.isJoinedFansClub = it.isJoinedFansClub
    model.joinFansClubPrice = it.joinFansClubPrice
    model.fansClubInfo = it.fansClubInfo
    model.selfFansClubMemberInfo = it.fansClubMemberMap[AccountManager.accountId]
    // The effect level is set only when the caller has a fans-club member entry.
    model.selfFansClubMemberInfo?.enterRoomEffectLevel = it.enterRoomEffectLevel
    model.gameSeatBannedSelf = it.gameSeatBanned
    // Later calls stop here, so game info is parsed and the game login launched only on the first
    // load.
    if (model.initGame) {
        return
    }
    model.initGame = true

    // An empty or malformed game_info yields null, and parse errors are printed and swallowed.
    val gameInfo =
        it.chatRoom
            ?.game_info
            ?.takeIf { info -> info.isNotEmpty() }
            ?.let { info ->
                try {
                    jsonUtil.decodeFromString<GameInfo>(info)
                } catch (error: Exception) {
                    error.printStackTrace()
                    null
                }
            }

    // A type-0 game is held as pending and leaves model.game unchanged. Any other game, or null,
    // becomes model.game and is synced to the status reporter.
    if (gameInfo != null && gameInfo.type == 0) {
        model.pendingCfGameFromRoom = gameInfo
    } else {
        model.game = gameInfo
        model.gameStatusReporter.syncFromGameInfo(model.game)
    }
    // Game list and CF game login, which also activates a pending room game.
    launch {
        model.loadGameLogin()
    }
}
