/*
 * Starts accepting a QA game: it sets the status, sends a tracking event with the current scene,
 * then runs the request off the main thread.
 */
package business.message.conversation.member

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import platform.util.thinkingTrackDataParam

/**
 * 标记问答游戏为已接受并上报埋点，随后在 IO 线程发起接受请求。
 */
internal suspend fun MemberIMPageModel.trackAndAcceptQAGame(targetId: String) {
    this@trackAndAcceptQAGame.statusQAGame = 2
    thinkingTrackDataParam("accept_fun_chat", mapOf("current_scene" to this@trackAndAcceptQAGame.imScene))
    // This call suspends until sendFunChatAccept returns, including its main-thread update.
    withContext(Dispatchers.IO) { sendFunChatAccept(targetId) }
}
