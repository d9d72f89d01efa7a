/*
 * Wraps backend endpoints for guild statistics, greetings, scout messages, auto-reply, account
 * details and voice-room moderation as suspend functions. Each one starts a request with
 * BaseAPI.path, adds body or query fields, and ends with one request extension. Functions built on
 * requestAsSuccessResultSafe return Boolean. Those built on requestAsObjectResultSafe return a
 * nullable Result of the decoded type, and those built on requestAsSuccessResult return
 * Result<Boolean>?. No state is shared, so the calls can be made in any order.
 */
package business.model.api

import business.me.party.SayHiListResult
import business.me.party.ScoutTargetListResult
import business.message.room.voice.model.bean.SayHiContentBean
import business.model.bean.AccountDetail
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import library.extension.requestAsObjectResultSafe
import library.extension.requestAsSuccessResult
import library.extension.requestAsSuccessResultSafe
import library.request.Result

/**
 * 统计公会房间在线用户数量
 */
suspend fun recordRoomUserNumber(id: String, type: String) = BaseAPI.path("v1/guild/stat_guild_num")
    .addBody("guild_id", id)
    .addBody("stat_type", type)
    .requestAsSuccessResultSafe()

/**
 * 统计公会房间在线用户数量
 */
suspend fun recordRoomCount(id: String, type: String, count: Int) = BaseAPI.path("v1/guild/stat_guild_count")
    .addBody("guild_id", id)
    .addBody("stat_type", type)
    .addBody("count", count)
    .requestAsSuccessResultSafe()

// 公会解除签约
suspend fun removeFromAgency(id: String, accountId: String) = BaseAPI.path("v1/guild/delete_guild_anchor")
    .addBody("guild_id", id)
    .addBody("anchor_id", accountId)
    .requestAsSuccessResultSafe()

/**
 * 修改SayHi招呼内容
 */
suspend fun updateSayHiContent(contents: List<SayHiContentBean>): Boolean {
    // Sends a raw JSON body instead of separate fields, shaped as {"items":[{"type":…,"value":…},
    // …]}. There is one object per bean, in list order. An empty list sends an empty items array.
    return BaseAPI.path("v1/anchor/update_member_say_hi_content")
        .setRawContent(buildJsonObject {
            put("items", buildJsonArray {
                contents.forEach {
                    add(buildJsonObject {
                        put("type", it.type)
                        put("value", it.value)
                    })
                }
            })
        })
        .requestAsSuccessResultSafe()
}

/**
 * 获取SayHi招呼内容
 */
suspend fun getSayHiContent(): Result<AccountDetail>? {
    // Decodes the response into AccountDetail, the same type getMember uses, so greeting content
    // arrives as part of an account record.
    return BaseAPI.path("v1/anchor/get_say_hi_content")
        .requestAsObjectResultSafe<AccountDetail>()
}

/**
 * 从房间内向房间成员打招呼
 * toGirl 密语发送给女性
 * toBoy 密语发送给男性
 */
suspend fun sayHi(type: Int, content: String, toGirl: Boolean, toBoy: Boolean): Boolean {
    return BaseAPI.path("v1/anchor/say_hi_in_room")
        .addBody("content_type", type)
        .addBody("content", content)
        // 0: 全部, 2: 女性, 1: 男性
        .addBody("gender", if ((toGirl && toBoy) || (!toGirl && !toBoy)) {
            // Both flags true or both false select 0, which means everyone. For example,
            // toGirl=true and toBoy=false gives 2, while toGirl=false and toBoy=true gives 1.
            0
        } else if (toGirl) {
            2
        } else {
            1
        })
        .requestAsSuccessResultSafe()
}

/**
 * 修改自动回复信息
 * [open]自动回复开关
 * [content]自动回复内容
 */
suspend fun saveAutoReplySetting(open: Boolean, content: String): Boolean {
    // The switch and the text are sent together, so saving with open=false still overwrites the
    // stored content.
    return BaseAPI.path("v1/account/update_auto_reply")
        .addBody("auto_reply", open)
        .addBody("auto_reply_content", content)
        .requestAsSuccessResultSafe()
}

/**
 * 修改猎头消息设置
 * [content]猎头消息
 */
suspend fun saveScoutReplySetting(content: String): Boolean {
    // Only the message text is sent, with no on/off flag unlike the auto-reply setting.
    return BaseAPI.path("v1/anchor/update_member_scout_content")
        .addBody("content", content)
        .requestAsSuccessResultSafe()
}

/**
 * 获取打招呼的用户列表
 */
suspend fun getSayHiUserList(pageSize: Int, pageToken: String): Result<SayHiListResult>? {
    // Paging values go in the query string rather than the body, and pageToken is passed through
    // unchanged.
    return BaseAPI.path("v1/anchor/list_members_for_say_hi")
        .addQuery("page_size", pageSize)
        .addQuery("page_token", pageToken)
        .requestAsObjectResultSafe<SayHiListResult>()
}

/**
 * Returns Result<Boolean>? rather than a plain Boolean, so callers must unwrap the Result.
 */
suspend fun sayHiOutside(id: String): Result<Boolean>? {
    return BaseAPI.path("v1/anchor/say_hi")
        .addBody("target_id", id)
        .requestAsSuccessResult()
}

/**
 * 获取猎头目标用户列表
 */
suspend fun getScoutTargetList(pageSize: Int, pageToken: String): Result<ScoutTargetListResult>? {
    // Uses the same page_size and page_token query paging as the greeting user list.
    return BaseAPI.path("v1/anchor/list_members_for_scout")
        .addQuery("page_size", pageSize)
        .addQuery("page_token", pageToken)
        .requestAsObjectResultSafe<ScoutTargetListResult>()
}

/**
 * 向猎头列表用户打招呼
 */
suspend fun helloFromScout(id: String): Result<Boolean>? {
    // Like sayHiOutside, it sends only target_id and returns Result<Boolean>?.
    return BaseAPI.path("v1/anchor/scout_greet")
        .addBody("target_id", id)
        .requestAsSuccessResult()
}

/**
 * 用户获取当前用户自己的信息
 */
suspend fun getMember(): Result<AccountDetail>? {
    // Takes no parameters and decodes the reply as AccountDetail.
    return BaseAPI.path("v1/account/get_member")
        .requestAsObjectResultSafe<AccountDetail>()
}

/**
 * 更新频道入场致辞
 */
suspend fun updateVoiceRoomWelcome(id: String, welcomeText: String): Boolean {
    // The room is identified by the body field "id" here, while voiceRoomBlock uses "room_id".
    return BaseAPI.path("v1/chat_room/update_welcome")
        .addBody("id", id)
        .addBody("welcome", welcomeText)
        .requestAsSuccessResultSafe()
}

/**
 * 频道内封禁用户
 */
suspend fun voiceRoomBlock(roomId: String, userId: String): Boolean {
    // The user to block is sent as target_id, together with the room's room_id.
    return BaseAPI.path("v1/chat_room/block_account")
        .addBody("room_id", roomId)
        .addBody("target_id", userId)
        .requestAsSuccessResultSafe()
}
