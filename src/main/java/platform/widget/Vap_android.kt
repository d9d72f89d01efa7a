/*
 * Plays a VAP animation in Compose by hosting an AnimView, from either a Compose resource path or
 * an http(s) url. The update block compares the requested url with playingUrl and, when it
 * differs, looks for a cached copy in the external files dir whose name is a hash of the url's
 * Base64 form. A cached file plays at once; otherwise a coroutine on IO writes a .tmp file,
 * renames it into place and starts playback on Main. The listener clears playingUrl when a video
 * completes, so the next update pass treats the url as new.
 */
package platform.widget

import android.view.ViewGroup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.inter.IAnimListener

import io.ktor.util.Hash
import io.ktor.util.encodeBase64

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import and.composeapp.generated.resources.Res

import business.common.FileDownload

import library.util.IOUtil

import org.jetbrains.compose.resources.ExperimentalResourceApi

import platform.util.getExternalFileDir

@ExperimentalResourceApi
@Composable
fun Vap(
    url: String, // 本地resource或者网络url
    modifier: Modifier = Modifier,
    iosBackground: Long = 0L, // ios端VAP透明背景替换颜色
    onStart: (() -> Unit)? = null,
    onFinish: (() -> Unit)? = null
) {
    // The url last handed to the view; comparing against it keeps recompositions with the same url
    // from restarting playback.
    var playingUrl by remember { mutableStateOf<String?>(null) }
    // The lambda supplies the coroutine context, so launched work runs on Dispatchers.IO by
    // default and is cancelled when Vap leaves the composition.
    val scope = rememberCoroutineScope { Dispatchers.IO }

    AndroidView(
        factory = { context ->
            AnimView(context).apply {
                // Fills the parent so the passed modifier decides the size.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                this.setAnimListener(object : IAnimListener {
                    override fun onFailed(errorType: Int, errorMsg: String?) {

                    }

                    // Clearing playingUrl lets the next update pass start the same url again from
                    // its cached file.
                    override fun onVideoComplete() {
                        playingUrl = null
                        onFinish?.invoke()
                    }

                    override fun onVideoDestroy() {}

                    override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {}

                    override fun onVideoStart() {
                        onStart?.invoke()
                    }
                })
            }
        },
        modifier = modifier,
        update = { view ->
            if (playingUrl.isNullOrEmpty() || playingUrl != url) {
                // Because this is set before the save finishes, a failed save is not tried again
                // while the url stays the same.
                playingUrl = url
                // The same url always maps to the same file name, so a later call finds the
                // earlier copy.
                val localPath = "${getExternalFileDir()}/${Hash.combine(url.encodeBase64())}"
                val file = File(localPath)

                if (file.exists()) {
                    view.startPlay(file)
                } else {
                    scope.launch {
                        val tempPath = "$localPath.tmp"
                        // Urls not starting with "http" (case-insensitive) are read whole into
                        // memory with Res.readBytes and copied, and IOUtil.copy's Boolean result
                        // becomes saved.
                        val saved = if (!url.startsWith("http", true)) { // 本地资源
                            FileOutputStream(tempPath).use { output ->
                                IOUtil.copy(
                                    ByteArrayInputStream(Res.readBytes(url)),
                                    output
                                )
                            }
                        } else { // 网络资源
                            // A non-null result from download counts as success.
                            FileDownload.download(
                                url,
                                tempPath
                            ) != null
                        }
                        // A failed or partial write never reaches the cached path.
                        if (!saved || !File(tempPath).renameTo(file)) return@launch
                        // startPlay is view work, so it moves back to the main thread.
                        withContext(Dispatchers.Main) { view.startPlay(file) }
                    }
                }
            }
        }
    )
}
