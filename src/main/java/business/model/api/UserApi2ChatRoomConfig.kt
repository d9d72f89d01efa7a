/*
 * Suspend functions that call chat-room HTTP endpoints, each building a request from BaseAPI.path
 * with query or body parameters. The read calls fetch the response as a string and pass it to
 * HttpManager.parseResult with a decoding lambda: Gson with a TypeToken in most cases, or the
 * kotlinx serialization jsonUtil for the paged topic list. These read calls rethrow coroutine
 * cancellation, while any other exception is logged, shown as a toast and turned into null, so
 * callers must tell a null apart from an unsuccessful Result. The two update calls return the
 * Boolean from requestAsSuccessResultSafe. The functions share no state and can be called in any
 * order.
 */
package business.model.api

import business.message.room.voice.model.bean.ChatRoomActivityIconsData
import business.message.room.voice.model.bean.ChatRoomGamesData
import business.message.room.voice.model.bean.ChatRoomPolishTextResponse
import business.message.room.voice.model.bean.ChatRoomSubTopicResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil
import library.extension.requestAsString
import library.extension.requestAsSuccessResultSafe
import library.http.HttpManager
import library.request.ListPage
import library.request.Result
import platform.util.log
import platform.util.toast

/**
 * 获取语音房游戏列表
 */
suspend fun getChatRoomGames(): Result<ChatRoomGamesData>? {
    return try {
        val path = BaseAPI.path("v1/chat_room/games")
        // The parsed JSON is turned back into text with toString and then read by Gson as
        // ChatRoomGamesData.
        path.requestAsString(false).let { result ->
            HttpManager.parseResult(result, false, null) { json ->
                Gson().fromJson<ChatRoomGamesData>(json.toString(), object : TypeToken<ChatRoomGamesData>() {}.type)
            }
        }
    } catch (e: CancellationException) {
        // CancellationException extends Exception, so it is caught first and rethrown; without
        // this, the general catch below would swallow a coroutine cancellation and show a toast
        // for it.
        throw e
    } catch (e: Exception) {
        e.log()
        e.toast()
        // Null marks a request or parsing failure, which is different from a Result the server
        // returned.
        null
    }
}

/**
 * 获取语音房图标资源配置
 */
suspend fun getChatRoomActivityIcons(): Result<ChatRoomActivityIconsData>? {
    return try {
        val path = BaseAPI.path("v1/config/chat_room/activity_icons")
        path.requestAsString(false).let { result ->
            HttpManager.parseResult(result, false, null) { json ->
                Gson().fromJson<ChatRoomActivityIconsData>(json.toString(), object : TypeToken<ChatRoomActivityIconsData>() {}.type)
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        e.log()
        e.toast()
        null
    }
}

/**
 * 更新语音房游戏信息
 */
suspend fun updateRoomGameInfo(id: String, gameInfo: String): Boolean {
    val path = BaseAPI.path("v1/chat_room/update_game_info")
        .addBody("id", id)
        .addBody("game_info", gameInfo)
    // No local try/catch wraps this call, so any exception that requestAsSuccessResultSafe lets
    // through reaches the caller.
    return path.requestAsSuccessResultSafe()
}

/**
 * 聊天室更新玩法信息
 */
suspend fun updateChatRoomPlayMode(
    id: String,
    typeV2: String,
    gameId: Int,
    subTopic: String
): Boolean {
    val path = BaseAPI.path("v1/chat_room/update")
        .addBody("id", id)
        .addBody("type_v2", typeV2)
        .addBody("game_id", gameId)
        .addBody("sub_topic", subTopic)
    return path.requestAsSuccessResultSafe()
}

/**
 * 随机获取话题列表（默认获取1个）
 */
suspend fun getRandomChatRoomSubTopics(
    count: Int = 1,
    typeV2: String? = null
): Result<ChatRoomSubTopicResponse>? {
    return try {
        val path = BaseAPI.path("v1/config/chat_room_sub_topic/random")
            .addQuery("count", count)
        // The type_v2 filter is sent only when it is neither null nor empty, so an empty string
        // acts as no filter; for example, getRandomChatRoomSubTopics() sends only count=1.
        if (!typeV2.isNullOrEmpty()) {
            path.addQuery("type_v2", typeV2)
        }
        path.requestAsString(false).let { result ->
            HttpManager.parseResult(result, false, null) { json ->
                Gson().fromJson<ChatRoomSubTopicResponse>(json.toString(), object : TypeToken<ChatRoomSubTopicResponse>() {}.type)
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        e.log()
        e.toast()
        null
    }
}

/**
 * 获取话题分页列表
 */
suspend fun getChatRoomSubTopicList(
    pageSize: Int,
    pageToken: String? = null,
    typeV2: String? = null
): Result<ListPage<String>>? {
    return try {
        val path = BaseAPI.path("v1/config/chat_room_sub_topic/list")
            .addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
        // The same rule applies here, while page_size and page_token are always added, even when
        // pageToken is left at its null default.
        if (!typeV2.isNullOrEmpty()) {
            path.addQuery("type_v2", typeV2)
        }
        // The JSON element is decoded directly into ListPage<String>, with no Gson round trip
        // through a string as in the other read calls.
        path.requestAsString(false).let { result ->
            HttpManager.parseResult(result, false, null) { json ->
                jsonUtil.decodeFromJsonElement<ListPage<String>>(json)
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        e.log()
        e.toast()
        null
    }
}

/**
 * 语音房文本优化接口
 */
suspend fun polishChatRoomText(text: String): Result<ChatRoomPolishTextResponse>? {
    return try {
        val path = BaseAPI.path("v1/chat_room/polish_text")
            .addBody("text", text)
        // This is the only call in this group that passes true to requestAsString, and the text to
        // polish is sent as a body field.
        path.requestAsString(true).let { result ->
            HttpManager.parseResult(result, false, null) { json ->
                Gson().fromJson<ChatRoomPolishTextResponse>(json.toString(), object : TypeToken<ChatRoomPolishTextResponse>() {}.type)
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        e.log()
        e.toast()
        null
    }
}
