/*
 * Posts the fun-chat accept request for an account and hands the decoded command to
 * acceptFunChatUpdate on the main thread. It runs after trackAndAcceptQAGame has switched to the
 * IO dispatcher, and it clears the model's requesting flag at the end.
 */
package business.message.conversation.member

import business.model.api.BaseAPI

import imlib.model.content.message.FunChatCommandContent

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import library.extension.requestAsString
import library.http.HttpManager

import platform.util.log
import platform.util.toast

/**
 * 请求接受 [targetId] 的趣聊；失败时记录日志并提示。
 * 解码成功后切到主线程处理结果，最后重置请求状态。
 */
internal suspend fun MemberIMPageModel.sendFunChatAccept(targetId: String) {
    val builder = BaseAPI
        .path("v1/relation/fun_chat/accept")
        .addBody("account_id", targetId)
    val resultContent = try {
        builder
            .requestAsString(false)
            .let { HttpManager.parseResult(it, false, null, FunChatCommandDecoder) }
    } catch (e: CancellationException) {
        // Rethrowing keeps coroutine cancellation working, but it also skips the requesting reset
        // below.
        throw e
    } catch (e: Exception) {
        log(e)
        toast(e)
        null
    }
    resultContent?.data?.let { data: FunChatCommandContent -> withContext(Dispatchers.Main) { acceptFunChatUpdate(data) } }
    // Runs after success, after a response with null data, and after a caught failure.
    requesting = false
}
