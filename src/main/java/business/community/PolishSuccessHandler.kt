/*
 * Applies a polish result: stores non-empty polished text or toasts a failure, takes vit from the
 * reply data when present, and clears the generating flag.
 */
package business.community

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import business.model.api.FeedPolishTextReply
import library.request.Result
import platform.util.toast

internal fun handlePolishSuccess(
    text: String,
    reply: Result<FeedPolishTextReply>,
    polished: MutableState<String>,
    vit: MutableIntState,
    generating: MutableState<Boolean>
) {
    if (text.isNotEmpty()) {
        polished.value = text
    } else {
        "润色失败，请稍后重试".toast()
    }
    reply.data?.let { vit.intValue = it.vit.toInt() }
    generating.value = false
}
