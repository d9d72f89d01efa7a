/*
 * Keeps one message banner in Compose state; show replaces it and restarts a two-second hide
 * timer, while dismiss hides it at once.
 */
package business.message.widget

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import library.util.Coroutines

object MessageBannerManager {
    /**
     * Null means no banner is shown, and Compose readers recompose whenever it changes.
     */
    var currentBanner by mutableStateOf<BannerData?>(null)
    
    // 当前首页页签
    var currentHomePageTab by mutableStateOf(0)
    
    private var dismissJob: Job? = null

    data class BannerData(
        val title: String,
        val messageContent: String,
        val senderName: String,
        val senderAvatar: String?,
        val conversationId: String,
        val targetType: Int
    )

    fun show(data: BannerData) {
        /**
         * Cancelling first stops an older timer from clearing this newer banner early.
         */
        dismissJob?.cancel()
        currentBanner = data
        dismissJob = Coroutines.mainScope().launch {
            delay(2000)
            currentBanner = null
        }
    }

    fun dismiss() {
        dismissJob?.cancel()
        currentBanner = null
    }
}
