/*
 * Asks the server to invite an account onto a given seat of a chat room. It posts the room id,
 * seat number, target id and the change-member flag. A success toast appears only when the request
 * reports success; otherwise nothing is shown here.
 */
package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.voice_room_invite_success

import business.model.api.BaseAPI
import business.model.bean.Account
import business.model.bean.ChatRoom

import library.extension.requestAsSuccessResultSafe

import platform.util.toast

/**
 * 选择上麦对象
 */
suspend fun inviteTakeSeatRequest(chatRoom: ChatRoom, seatNumber: Int, member: Account, allowChangeMember: Boolean): Unit {
    val request = BaseAPI.path("v1/chat_room_seat/invite_up")
        .addBody("room_id", chatRoom.id)
        .addBody("seat_no", seatNumber)
        .addBody("target_id", member.id)
        .addBody("allow_change_member", allowChangeMember)
    if (request.requestAsSuccessResultSafe()) {
        toast(Res.string.voice_room_invite_success)
    }
}
