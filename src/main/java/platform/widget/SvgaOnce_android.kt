/*
 * Plays an SVGA animation a single time inside Compose by wrapping an SVGAImageView in
 * AndroidView, and reports the end through onFinish. The factory sets the view to one loop and
 * attaches a playback callback. It then picks a source: a path returned by localFilePath is
 * decoded from a file stream, and anything else is fetched as a URL. Finished playback, a parse
 * error, a missing or empty local file, and a thrown exception each call onFinish.
 */
package platform.widget

import android.widget.ImageView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.io.File
import java.io.FileInputStream
import java.net.URL
import platform.util.log

@Composable
fun SvgaOnce(
    url: String,
    modifier: Modifier,
    onFinish: () -> Unit,
) {
    // Reading onFinish through this state lets the callbacks, which are created only once in the
    // factory, call the newest onFinish passed on recomposition rather than the first one
    // captured.
    val onFinishState = rememberUpdatedState(onFinish)
    // With no update lambda, the factory runs only when the view is created, so a later change of
    // url does not reload the animation.
    AndroidView(
        modifier = modifier,
        factory = { context ->
            log("Pharmacy404SeekAnim", "SvgaOnce.android factory url=$url")
            SVGAImageView(context).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                // A single loop makes onFinished fire after one pass, which ends the animation for
                // the caller.
                loops = 1
                clearsAfterStop = true
                callback = object : SVGACallback {
                    override fun onPause() {
                        log("Pharmacy404SeekAnim", "SvgaOnce.android onPause")
                    }

                    override fun onFinished() {
                        log("Pharmacy404SeekAnim", "SvgaOnce.android onFinished")
                        onFinishState.value()
                    }

                    override fun onRepeat() = Unit
                    override fun onStep(frame: Int, percentage: Double) = Unit
                }
                val parser = SVGAParser(context)
                val completion = object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        log("Pharmacy404SeekAnim", "SvgaOnce.android onComplete")
                        // The entity must be set before startAnimation, otherwise there is nothing
                        // to play.
                        setVideoItem(videoItem)
                        startAnimation()
                        log("Pharmacy404SeekAnim", "SvgaOnce.android startAnimation")
                    }

                    override fun onError() {
                        log("Pharmacy404SeekAnim", "SvgaOnce.android onError url=$url")
                        onFinishState.value()
                    }
                }
                try {
                    val path = localFilePath(url)
                    if (path != null) {
                        val file = File(path)
                        // An empty file is treated like a missing one and ends at once instead of
                        // being handed to the parser.
                        if (file.exists() && file.length() > 0L) {
                            log("Pharmacy404SeekAnim", "SvgaOnce.android decodeFromInputStream path=$path size=${file.length()}")
                            parser.decodeFromInputStream(
                                FileInputStream(file),
                                path,
                                completion,
                                true,
                            )
                        } else {
                            log("Pharmacy404SeekAnim", "SvgaOnce.android local missing path=$path")
                            onFinishState.value()
                        }
                    } else {
                        log("Pharmacy404SeekAnim", "SvgaOnce.android decodeFromURL url=$url")
                        parser.decodeFromURL(URL(url), completion)
                    }
                } catch (e: Exception) {
                    log("Pharmacy404SeekAnim", "SvgaOnce.android exception=${e.message}")
                    // Both the URL constructor (malformed url) and FileInputStream can throw here,
                    // and either case still ends the animation.
                    onFinishState.value()
                }
            }
        },
    )
}

private fun localFilePath(url: String): String? {
    val raw = url.trim()
    if (raw.isEmpty()) return null
    if (raw.startsWith("file:", ignoreCase = true)) {
        return raw.removePrefix("file://").removePrefix("file:")
    }
    if (raw.startsWith("/")) return raw
    return null
}
