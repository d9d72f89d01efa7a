/*
 * Seats a member after an invite by posting a seat-up request. On success it builds and stores a
 * local Seat on the main thread and records stage timing and tracking there. It then starts the
 * live session and sets mic mute. A failed request is logged and toasted and ends the call.
 */
package business.message.room.voice

import business.message.room.voice.model.bean.EnterRoom
import business.message.room.voice.model.bean.Seat
import business.message.room.voice.model.singleton.VoiceRoomManager
import business.model.api.BaseAPI
import business.model.bean.Account
import business.model.bean.ChatRoom
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import platform.util.currentTimeMillis
import platform.util.log
import platform.util.thinkingTrackDataParam
import platform.util.toast

internal suspend fun VoiceRoomIMPageModel.takeSeatAfterInvite(
    chatRoom: ChatRoom,
    seatNo: Int,
    allowChangeMember: Boolean,
    member: Account,
) {
    val request = BaseAPI.path("v1/chat_room_seat/up")
        .addBody("room_id", chatRoom.id)
        .addBody("seat_no", seatNo)
        .addBody(if (allowChangeMember) "allow_change_member" else "allow_change_seat", true)
    val result = try {
        HttpManager.parseResult(request.requestAsString(false), false, null) {
            jsonUtil.decodeFromJsonElement(EnterRoom.SeatWrapper.serializer(), it)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        e.log()
        e.toast()
        null
    }
    // A missing data payload or seat ends the function without touching local state.
    val seatWrapper = result?.data ?: return
    val remoteSeat = seatWrapper.seat ?: return
    withContext(Dispatchers.Main) {
        applyLocalSeatDress(member)
        val self = selfMemberInfo
        if (self != null) {
            // Missing bond data on the member is filled from selfMemberInfo, and values the member
            // already has are kept.
            if (member.bondPartners.isEmpty() && self.bondPartners.isNotEmpty()) {
                member.bondPartners = self.bondPartners
            }
            when {
                member.bondPartnerIds.isEmpty() && self.bondPartnerIds.isNotEmpty() ->
                    member.bondPartnerIds = self.bondPartnerIds
                // Otherwise the ids are derived from the partners, so partners with accountIds a
                // and b give ids [a, b].
                member.bondPartnerIds.isEmpty() && member.bondPartners.isNotEmpty() ->
                    member.bondPartnerIds = member.bondPartners.map { it.accountId }
            }
        }
        val localSeat = Seat.create(
            remoteSeat.no,
            remoteSeat.type,
            remoteSeat.mic_status,
            remoteSeat.member_role,
            0,
            member,
            seatWrapper.gift_value,
        )
        replaceSeat(localSeat)
        val now = currentTimeMillis()
        myEnterStageAt = now
        // A mic_status other than 1 counts as muted, matching the setMicMute call below.
        if (remoteSeat.mic_status != 1) myMicMutedAt = now
        thinkingTrackDataParam(
            "voice_room_enter_stage",
            mapOf(
                "room_id" to chatRoom.id,
                "stage_position" to remoteSeat.no,
                "source" to "invite",
            ),
        )
    }
    // Runs after the main-thread block returns, so the local seat state is updated before the live
    // session starts.
    VoiceRoomManager.startLive()
    VoiceRoomManager.setMicMute(remoteSeat.mic_status != 1)
}
