/*
 * Queues broadcast contents and exposes one at a time as playingBroadcast for playback. Once the
 * client is available it registers an observer. Received messages are mapped through filter, and
 * results that are null are dropped. enqueue adds to the same queue. Playback advances only when
 * nextGiftBroadcast is called, so the player must call it after each item finishes.
 */
package business.gift.widget

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.im.WelbelioClient
import imlib.core.event.observer.BroadcastMessageObserver
import imlib.model.bean.BroadcastMessage
import imlib.model.content.MessageContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.removeFirstOrNullSafe

class BroadcastReceiveModel(val filter: (BroadcastMessage) -> MessageContent?, onInit: (() -> Unit)? = null) : ViewModel() {
    val broadcasts = ArrayList<MessageContent>()
    /**
     * neverEqualPolicy makes every assignment notify readers, even when the same value is assigned
     * again.
     */
    var playingBroadcast by mutableStateOf<MessageContent?>(null, neverEqualPolicy())
    var playbackKey by mutableStateOf(0)

    init {
        viewModelScope.launch {
            WelbelioClient.await { client ->
                client.observeBroadcastMessages(broadcastMessageObserver())
            }
        }
        // onInit runs right after registration is launched, so it may run before the observer is
        // registered.
        onInit?.invoke()
    }

    private fun broadcastMessageObserver() = object : BroadcastMessageObserver() {
        override suspend fun onReceived(items: List<BroadcastMessage>) = withContext(Dispatchers.Main) {
            broadcasts.addAll(items.mapNotNull(filter))
            if (playingBroadcast == null) {
                nextGiftBroadcast()
            }
        }
    }

    fun nextGiftBroadcast() {
        // An empty queue leaves this null, so the next received or enqueued item starts
        // immediately.
        playingBroadcast = broadcasts.removeFirstOrNullSafe()
        // 递增播放 key
        playbackKey++
    }

    fun enqueue(content: MessageContent) {
        broadcasts.add(content)
        if (playingBroadcast == null) {
            nextGiftBroadcast()
        }
    }
}
