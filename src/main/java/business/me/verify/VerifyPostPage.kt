package business.me.verify

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel

import business.me.verify.model.VerifyPostBean
import business.me.verify.model.VerifyStoryBean

import business.model.api.UserApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import library.audioplayer.MediaPlayerController
import library.audioplayer.MediaPlayerListener

import platform.RouteScreen

/**
 * 内容审核页面
 */
class VerifyPostPage(private val totalCount: Int, private val type: Int = 0) : RouteScreen() {

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // The factory runs only when no Model exists yet, so a later type for the same owner is
        // ignored.
        val model: Model = viewModel { Model(type) }
        VerifyPost(model, totalCount, type)
    }

    companion object {
        const val ROUTE = "verifyPostPage"
    }

    class Model(val type: Int) : ViewModel() {

        var verifyPostBean by mutableStateOf<VerifyPostBean?>(null)
        var verifyStoryBean by mutableStateOf<VerifyStoryBean?>(null)
        var pageToken by mutableStateOf<String?>(null)

        //当前播放语音url
        var playAudioUrl by mutableStateOf<String?>(null)

        //语音播放进度
        var recordTime by mutableStateOf(0L)

        //秒数
        val time by derivedStateOf {
            // Integer division floors to whole seconds, e.g. 2500 ms gives 2.
            recordTime / 1000
        }

        val playerListener = object : MediaPlayerListener {
            override fun onError() {
                playAudioUrl = null
                recordTime = 0
            }

            override fun onStatus(status: Int) {}
            // Only the URL is cleared here; recordTime keeps its last value, unlike onError.
            override fun onAudioCompleted() {
                playAudioUrl = null
            }

            override fun onPlayProgress(curPos: Int, totalDuration: Int) {
                recordTime = curPos.toLong()
            }

            override fun onReady() {

            }
        }

        init {
            // The controller is a shared instance, so the listener added here must be removed in
            // onCleared.
            MediaPlayerController.instance().addListener(playerListener)
            loadData(300)
        }

        /**
         * Type 1 loads stories into verifyStoryBean, type 2 loads the video feed and any other
         * type loads posts, both into verifyPostBean. Each page replaces the bean rather than
         * appending to it, and the returned nextPageToken becomes the cursor for the next call. A
         * null response or null data leaves both untouched.
         */
        fun loadData(delay: Long = 0) {
            viewModelScope.launch(Dispatchers.IO) {
                delay(delay)
                if (type == 1) {
                    UserApi.getVerifyStory(pageToken)?.data?.run {
                        verifyStoryBean = this
                        pageToken = this.nextPageToken
                    }
                } else if (type == 2) {
                    UserApi.getVerifyVideoFeed(pageToken)?.data?.run {
                        verifyPostBean = this
                        pageToken = this.nextPageToken
                    }
                } else {
                    UserApi.getVerifyPost(pageToken)?.data?.run {
                        verifyPostBean = this
                        pageToken = this.nextPageToken
                    }
                }
            }
        }

        override fun onCleared() {
            super.onCleared()
            MediaPlayerController.instance().removeListener(playerListener)
        }
    }

}
