/*
 * Fetches one member's detail in the current chat room from the detail_v2 endpoint, sending the
 * room id and the member id held in memberState, and decodes the body with
 * ChatRoomMemberDetailDecoder.
 */
package business.message.room.voice

import androidx.compose.runtime.MutableState
import business.message.room.voice.model.bean.ChatRoomMemberDetail
import business.model.api.BaseAPI
import business.model.bean.Account
import java.util.concurrent.CancellationException
import library.extension.requestAsString
import library.http.HttpManager
import platform.util.log
import platform.util.toast

suspend fun VoiceRoomIMPageModel.loadChatRoomMemberDetail(memberState: MutableState<Account>): ChatRoomMemberDetail? {
    val result = try {
        BaseAPI.path("v1/chat_room_member/detail_v2")
            .addQuery("room_id", chatRoom?.id)
            .addQuery("member_id", memberState.value.id)
            .requestAsString(false)
            .let {
                HttpManager.parseResult(it, false, null, ChatRoomMemberDetailDecoder)
            }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        log(e)
        e.toast()
        null
    } ?: return null
    // The parsed wrapper may still carry null data, which is returned as is.
    return result.data
}
