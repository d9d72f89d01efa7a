/*
 * Waits, then enables the send button when input text is non-empty.
 */
package business.community.feeddetail

import kotlinx.coroutines.delay

/**
 * 更新发送按钮的状态
 */
suspend fun updateSendButton(model: FeedDetailPage2ViewModel) {
    // Waits 500 ms first.
    delay(500L)
    model.enableSendBtn = model.textInputContent.text.isNotEmpty()
}
