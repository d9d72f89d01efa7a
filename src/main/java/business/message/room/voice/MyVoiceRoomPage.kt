package business.message.room.voice

import androidx.compose.runtime.Composable
import business.message.room.voice.model.bean.MyVoiceRooms
import business.model.api.BaseAPI
import business.model.bean.ChatRoom
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import platform.RouteScreen
import platform.navigate
import platform.util.log
import platform.util.toast

class MyVoiceRoomPage : RouteScreen() {
    override val route = ROUTE

    @Composable
    override fun Content() {
        MyVoiceRoomPageContent()
    }
    companion object {
        const val ROUTE = "myVoiceRoomPage"
        /**
         * 调 `/v1/chat_room/my_rooms` 拿草稿房间 + 可用背景图列表，再直接跳到创建房间页。
         */
        suspend fun navigateEntry(preferTypeV2: String? = null, preferGameId: Int? = null) {
            withContext(Dispatchers.IO) {
                // 调用方明确指定了玩法 → 覆盖房间的 typeV2 / game_id
                fun applyPrefer(room: ChatRoom): ChatRoom {
                    // Changes the given room in place. A blank typeV2 leaves the room's own value,
                    // and a non-blank one is stored trimmed.
                    if (!preferTypeV2.isNullOrBlank()) {
                        room.typeV2 = preferTypeV2.trim()
                    }
                    // Zero counts as no preference, so the room keeps its own game_id.
                    if (preferGameId != null && preferGameId != 0) {
                        room.game_id = preferGameId
                    }
                    return room
                }

                val builder = BaseAPI.path("v1/chat_room/my_rooms")
                // 请求失败时记录日志并提示，按无数据处理
                val result = try {
                    HttpManager.parseResult(builder.requestAsString(false), false, null) {
                        jsonUtil.decodeFromJsonElement(MyVoiceRooms.serializer(), it)
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    log(e)
                    toast(e)
                    null
                }
                // Without parsed data nothing navigates.
                val data = result?.data ?: return@withContext
                val background = data.backgrounds
                // 选第一个 id 非空的房间当草稿
                val draft = data.items.firstOrNull { it.id.isNotEmpty() }
                // Navigation switches to the main thread, while the request above runs on IO.
                withContext(Dispatchers.Main) {
                    // 没草稿时用新房间预填调用方期望的玩法
                    navigate(CreateVoiceRoomPage(applyPrefer(draft ?: ChatRoom()), background, fromMyRooms = true))
                }
            }
        }
    }
}
