/*
 * Accepts a fun-chat invite from targetId and decodes the response data into a
 * FunChatCommandContent. If that data is present, it goes to model.doFunChatAccept on the main
 * dispatcher as a self-sent command. Failed requests are logged and toasted, and requesting is
 * cleared at the end either way.
 */
package business.message.conversation.member

import business.model.api.BaseAPI
import imlib.model.content.message.FunChatCommandContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import platform.util.log
import platform.util.toast
import java.util.concurrent.CancellationException

/**
 * [MemberIMPageModel.startQAGame]的module层
 * 这是其中的固定步骤
 */
internal class MemberIMPageModelStartQAGame3(
    private val targetId: String,
    private val model: MemberIMPageModel
) {
    suspend fun execute() {
        val result = try {
            //发起请求
            BaseAPI.path("v1/relation/fun_chat/accept").addBody(
                key = "account_id", value = targetId
            ).requestAsString(false).let {
                HttpManager.parseResult(it, false, null) { content ->
                    jsonUtil.decodeFromJsonElement<FunChatCommandContent>(content)
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the generic catch, so it propagates instead of being
            // toasted, and requesting is left unchanged.
            throw e
        } catch (e: Exception) {
            log(e)
            //-常规提示错误
            toast(e)
            null
        }

        // A null result or missing data skips the IM handling.
        val content = result?.data
        if (content != null) {
            //处理IM业务
            withContext(Dispatchers.Main) {
                model.doFunChatAccept(content = content, isSelf = true)
            }
        }
        model.requesting = false
    }
}
