package business.model.api

import library.extension.jsonUtil
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import business.message.conversation.team.model.bean.MyTeamHonor
import business.message.room.voice.model.bean.AnchorFansInfo
import business.model.bean.BaseListBean
import business.model.bean.ChatRoomContainer
import business.model.bean.TeamMember
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.Json
import library.extension.requestAsString
import library.extension.requestAsSuccessResultSafe
import library.http.HttpManager
import library.request.Result
import platform.util.log
import platform.util.toast

/**
 * Fetches one page of team members from the score-ordered list endpoint. pageSize and pageToken go
 * into the query unchanged, so paging state is the caller's to keep.
 */
suspend fun getTeamMemberLevelList(
    teamId: String,
    pageSize: Int,
    pageToken: String
): Result<BaseListBean<TeamMember>>? = try {
    HttpManager.parseResult(
        BaseAPI.path("v1/team_member/list_by_score")
            .addQuery("team_id", teamId)
            .addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
            .requestAsString(false), false, null
    ) { Json.decodeFromJsonElement<BaseListBean<TeamMember>>(it) }
} catch (e: CancellationException) {
    // Rethrow cancellation so the coroutine actually stops. This catch must stay above the
    // Exception catch, since CancellationException is an Exception and would otherwise be logged,
    // toasted and turned into null.
    throw e
} catch (e: Exception) {
    // A network or decode failure is logged and shown to the user, then null is returned, so
    // callers must treat null as a failed call, not an empty page.
    log(e)
    toast(e)
    null
}

suspend fun teamSign(teamId: String): Boolean = BaseAPI.path("v1/team_member/sign_in")
    .addBody("team_id", teamId)
    .requestAsSuccessResultSafe()

suspend fun myTeamHonor(teamId: String): Result<MyTeamHonor>? = try {
    HttpManager.parseResult(
        BaseAPI.path("v1/team_member/honors")
            .addQuery("team_id", teamId)
            .requestAsString(false), false, null
    ) { Json.decodeFromJsonElement<MyTeamHonor>(it) }
} catch (e: CancellationException) {
    // Same cancellation rule as the member list call.
    throw e
} catch (e: Exception) {
    log(e)
    toast(e)
    null
}

suspend fun updateTitle(teamId: String, type: Int): Boolean {
    return BaseAPI.path("v1/team_member/update_wear_title")
        .addBody("team_id", teamId)
        .addBody("wear_title_type", type)
        .requestAsSuccessResultSafe()
}

suspend fun setExclusiveTitle(teamId: String, memberId: String, title: String): Boolean {
    return BaseAPI.path("v1/team_member/update_title")
        .addBody("team_id", teamId)
        .addBody("member_id", memberId)
        .addBody("title", title)
        .requestAsSuccessResultSafe()
}

suspend fun setLevelTitle(teamId: String, level: Int, title: String): Boolean {
    return BaseAPI.path("v1/team/update_level_title")
        .addBody("team_id", teamId)
        .addBody("level", level)
        .addBody("title", title)
        .requestAsSuccessResultSafe()
}

suspend fun followRoom(roomId: String): Boolean = BaseAPI.path("v1/chat_room/follow")
    .addBody("id", roomId)
    .requestAsSuccessResultSafe()

suspend fun unfollowRoom(roomId: String): Boolean = BaseAPI.path("v1/chat_room/unfollow")
    .addBody("id", roomId)
    .requestAsSuccessResultSafe()

suspend fun getFollowedRoom(
    id: String,
    pageSize: Int,
    pageToken: String?
): Result<ChatRoomContainer>? = try {
    HttpManager.parseResult(
        BaseAPI.path("v1/chat_room/followed_list")
            .addQuery("member_id", id)
            .addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
            .requestAsString(false), false, null
    ) { Json.decodeFromJsonElement<ChatRoomContainer>(it) }
} catch (e: CancellationException) {
    // Same cancellation rule as the member list call.
    throw e
} catch (e: Exception) {
    log(e)
    toast(e)
    null
}

/**
 * The return type is inferred from requestAsSuccessResultSafe, the same as the Boolean calls
 * above.
 */
suspend fun updateMicStatus(roomId: String, seatNumber: Int, disabled: Boolean) = BaseAPI.path("v1/chat_room_seat/disable_mic")
    .addBody("room_id", roomId)
    .addBody("seat_no", seatNumber)
    .addBody("disabled", disabled)
    .requestAsSuccessResultSafe()

suspend fun getAnchorFanInfo(anchorId: String): Result<AnchorFansInfo>? = try {
    HttpManager.parseResult(
        BaseAPI.path("v1/fans_club_member/get_by_anchor")
            .addQuery("anchor_id", anchorId)
            .requestAsString(false), false, null
    ) { Json.decodeFromJsonElement<AnchorFansInfo>(it) }
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    log(e)
    toast(e)
    null
}
