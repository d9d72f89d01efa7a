/*
 * Requests account auth info for the conversation's target id and decodes it with
 * accountAuthDecoder. It returns the decoded data, or null when the request or parse fails.
 */
package business.message.conversation.member

import business.me.model.AccountAuth
import business.model.api.BaseAPI
import imlib.model.bean.Conversation
import java.util.concurrent.CancellationException
import library.extension.requestAsString
import library.http.HttpManager
import platform.util.log
import platform.util.toast

/**
 * 加载账号认证信息
 */
suspend fun loadAccountAuth(conversation: Conversation): AccountAuth? {
    val builder = BaseAPI.path("v1/account_auth/info")
        .addQuery("target_account_id", conversation.targetId)
    val result = try {
        HttpManager.parseResult(
            builder.requestAsString(false),
            false,
            null,
            accountAuthDecoder
        )
    }catch (e: CancellationException){
        // Rethrown so coroutine cancellation reaches the caller and is not turned into null by the
        // handler below.
        throw e
    }catch (e: Exception){
        // Other failures are logged and shown as a toast, then give null.
        log(e)
        toast(e)
        null
    }
    // A result without data also gives null.
    return result?.data
}
