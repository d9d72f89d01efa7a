/*
 * Loads one account's voice items page by page and plays their audio through
 * MediaPlayerController.instance(). onRequest fetches a page with the given token, and
 * processResponse filters the items, attaches their music and updates the observable state on the
 * main thread. playOrPause keeps playerUrl, leftTime and isPlaying in step with the player. The
 * listener registered in init resets that state on error or completion, and onCleared removes it
 * again. delete removes local items only after the server reports success.
 */
package business.message.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.delete_success
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.message.model.bean.AccountVoiceCount
import business.message.model.bean.MyVoiceData
import business.message.model.bean.MyVoiceItemBean
import business.model.api.BaseAPI
import business.model.bean.AccountDetail
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.audioplayer.MediaPlayerController
import library.audioplayer.MediaPlayerListener
import library.databox.ListDataBoxModel
import library.databox.TokenDataBoxResult
import library.extension.jsonUtil
import library.extension.orFalse
import library.extension.requestAsString
import library.extension.requestAsSuccessResultSafe
import library.http.HttpManager
import library.request.Result
import org.jetbrains.compose.resources.getString
import platform.util.log
import platform.util.toast

class MyVoicePageViewModel(val accountId: String) : ListDataBoxModel<MyVoiceItemBean>() {

    /**
     * Plain field rather than Compose state, so changing it triggers no recomposition; it only
     * steers the branches in playOrPause.
     */
    var isPlaying = false
    var account by mutableStateOf<AccountDetail?>(null)
    var accountVoiceCount by mutableStateOf<AccountVoiceCount?>(null)
    var playerUrl by mutableStateOf<String?>(null)
    /**
     * Remaining playback time as totalDuration minus curPos, in the player's units, for example
     * 30000 - 12000 = 18000; it is 0 while idle or before the first progress event.
     */
    var leftTime by mutableStateOf(0)
    val playerListener = object : MediaPlayerListener {
        override fun onError() {
            resetPlayerState()
        }

        override fun onReady() {}
        override fun onPlayProgress(curPos: Int, totalDuration: Int) {
            log("MyVoicePage::onProgress::position=$curPos,duration=$totalDuration")
            // Progress callbacks write leftTime through a launch on Dispatchers.Main, so the
            // Compose state is always written on the main thread.
            viewModelScope.launch(Dispatchers.Main) {
                leftTime = totalDuration - curPos
            }
        }

        override fun onAudioCompleted() {
            resetPlayerState()
        }

        override fun onStatus(status: Int) {}
    }

    init {
        MediaPlayerController.instance().addListener(playerListener)
    }

    /**
     * pageMore falls back to false and nextPageToken to empty when the request failed, which tells
     * the data box that nothing more can be loaded.
     */
    override suspend fun onRequest(token: String?): TokenDataBoxResult {
        val result = fetchData(token)
        processResponse(result, token)
        return TokenDataBoxResult(
            result?.data?.pageMore.orFalse(),
            result?.data?.nextPageToken.orEmpty()
        )
    }

    private suspend fun fetchData(pageToken: String?): Result<MyVoiceData>? {
        try {
            val result: Result<MyVoiceData> = BaseAPI
                .path("v1/play/voice/list_by_account")
                .addQuery("account_id", accountId)
                .addQuery("page_token", pageToken.orEmpty())
                .addQuery("page_size", 20)
                .requestAsString(false)
                .let {
                    // The raw response string is handed to HttpManager.parseResult, and its data
                    // element is decoded into MyVoiceData.
                    HttpManager.parseResult(it, false) { json ->
                        jsonUtil.decodeFromJsonElement(MyVoiceData.serializer(), json)
                    }
                }
            return result
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()
        }
        return null
    }

    private suspend fun processResponse(result: Result<MyVoiceData>?, pageToken: String?) {
        val musicMap = result?.data?.musicMap
        val allItems = result?.data?.items.orEmpty()
        // Other accounts only see items with status 2
        val validItems = if (accountId != AccountManager.accountId) {
            allItems.filter { it.status == 2 }
        } else {
            allItems
        }

        // Items whose musicId is missing from musicMap, or that arrive when the map is null, get
        // null music.
        for (item in validItems) {
            item.music = musicMap?.get(item.musicId)
        }
        withContext(Dispatchers.Main) {
            account = result?.data?.accountSimpleInfo
            accountVoiceCount = result?.data?.accountVoiceCount
            // A null or empty token marks the first page, so the list is replaced rather than
            // appended to. If the first-page request fails, data is cleared and account and
            // accountVoiceCount become null.
            if (pageToken.isNullOrEmpty()) {
                data.clear()
            }
            data.addAll(validItems)
        }
    }

    fun delete(itemId: String?) {
        // A null or empty id does nothing, and no request is made.
        itemId?.takeIf { it.isNotEmpty() }?.let {
            viewModelScope.launch(Dispatchers.IO) {
                val deleteResult = BaseAPI
                    .path("v1/play/voice/delete")
                    .addBody("id", itemId)
                    .requestAsSuccessResultSafe()
                if (deleteResult) {
                    withContext(Dispatchers.Main) {
                        getString(Res.string.delete_success).toast()
                        if (data.isNotEmpty()) {
                            // The loop walks the whole list, so it removes every item with the
                            // matching id, not just the first one.
                            val iterator = data.iterator()
                            while (iterator.hasNext()) {
                                val next = iterator.next()
                                if (next.id == itemId) {
                                    iterator.remove()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun resetPlayerState() {
        playerUrl = null
        leftTime = 0
        isPlaying = false
    }

    fun playOrPause(voiceUrl: String) {
        if (voiceUrl.isEmpty()) return
        // Tapping the playing URL stops it. Any other URL, or any URL while idle, starts playback
        // of that URL.
        if (isPlaying) {
            if (voiceUrl == playerUrl) {
                stopPlayback()
            } else {
                startPlayback(voiceUrl)
            }
        } else {
            startPlayback(voiceUrl)
        }
    }

    fun stopPlayback() {
        resetPlayerState()
        MediaPlayerController.instance().stop()
    }

    private fun startPlayback(playUrl: String) {
        // leftTime is reset to 0 here and is only filled in again when the next progress event
        // arrives.
        isPlaying = true
        MediaPlayerController.instance().prepare(playUrl)
        playerUrl = playUrl
        leftTime = 0
    }

    override fun onCleared() {
        cleanupMediaPlayer()
        MediaPlayerController.instance().removeListener(playerListener)
    }

    private fun cleanupMediaPlayer() {
        // The player is stopped and released only if it reports that it is playing; otherwise it
        // is left untouched.
        if (MediaPlayerController.instance().isPlaying()) {
            MediaPlayerController.instance().stop()
            MediaPlayerController.instance().release()
        }
    }
}
