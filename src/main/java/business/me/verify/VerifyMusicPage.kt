package business.me.verify

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.me.verify.model.AuditBean
import business.me.verify.model.VerifyMusicBean
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import library.audioplayer.MediaPlayerListener
import platform.RouteScreen

class VerifyMusicPage : RouteScreen() {
    companion object {
        const val ROUTE = "verifyMusicPage"
    }

    override fun getRoute(): String = ROUTE

    @Composable
    override fun Content() = VerifyMusic()

    class Model : ViewModel() {
        val verifyProfileBean = mutableStateListOf<AuditBean>()
        var pageToken by mutableStateOf<String?>(null)
        var speed by mutableStateOf(1f)
        var listener: MediaPlayerListener? = null

        // Waits the given delay in ms, then fetches a page of 8 items; a null pageToken requests
        // the first page.
        fun loadData(delay: Long = 0) {
            viewModelScope.launch(Dispatchers.IO) {
                delay(delay)
                UserApi.getVerifyMusic(pageToken, 8)?.apply {
                    (data as VerifyMusicBean?)?.let {
                        // Each item gets its voice by biz_id, then that voice's account by
                        // account_id; missing map entries leave null.
                        it.items?.forEach { bean ->
                            bean.voice = it.voiceMap?.get(bean.biz_id)
                            bean.voice?.account = it.accountMap?.get(bean.voice?.account_id)
                        }
                        // Appends rather than replaces, and null items adds nothing.
                        verifyProfileBean.addAll(it.items ?: arrayListOf())
                        pageToken = it.nextPageToken
                    }
                }
            }
        }

        init {
            // First page loads 300 ms after the model is created.
            loadData(300)
        }
    }
}
