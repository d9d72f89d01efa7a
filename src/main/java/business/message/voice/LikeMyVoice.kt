/*
 * After the like request reports success, records a tracking event and replaces the item with the
 * same id in the model's list with an updated copy, so the list holds a new object.
 */
package business.message.voice

import business.message.model.bean.MyVoiceItemBean
import business.model.api.likeVoice
import platform.util.thinkingTrackDataParam

/**
 * 点赞语音（[MyVoiceItemBean.isLike]、[MyVoiceItemBean.likeCount]）
 */
suspend fun likeMyVoice(item: MyVoiceItemBean, model: MyVoicePageViewModel) {
    if (likeVoice(item.id ?: "")) {
        thinkingTrackDataParam("like_good_voice")
        model.data?.let { list ->
            val newData = item.copy().apply {
                likeCount += 1
                isLike = !isLike
            }
            // Items are matched by id; when no item matches, the list is left unchanged.
            val idx = list.indexOfFirst { it.id == item.id }
            if (idx >= 0 && idx < list.size) {
                list[idx] = newData
            }
        }
    }
}
