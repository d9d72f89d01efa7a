/*
 * Stand-in for SVGAPlayer's parser (com.opensource.svgaplayer.SVGAParser), which no registry here
 * serves. Only the members the app calls. The SVGA decoder is not here: every decode answers
 * onError on the main thread (the callers then treat the animation as finished), closing the
 * stream first when asked to.
 */
package com.opensource.svgaplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.InputStream
import java.net.URL

class SVGAParser(context: Context?) {

    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)
        fun onError()
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    fun decodeFromURL(url: URL, callback: ParseCompletion?) {
        mainHandler.post { callback?.onError() }
    }

    fun decodeFromInputStream(
        inputStream: InputStream,
        cacheKey: String,
        callback: ParseCompletion?,
        closeInputStream: Boolean = false,
    ) {
        if (closeInputStream) {
            runCatching { inputStream.close() }
        }
        mainHandler.post { callback?.onError() }
    }
}
