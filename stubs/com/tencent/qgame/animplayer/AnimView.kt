/*
 * Stand-in for Tencent VAP's player view (com.tencent.qgame.animplayer.AnimView), which no registry
 * here serves. Only the members the app calls. The VAP decoder (MediaCodec with an alpha mask) is
 * not here: startPlay reports onFailed for a missing file, and otherwise onVideoStart then
 * onVideoComplete on the main thread without drawing a frame.
 */
package com.tencent.qgame.animplayer

import android.content.Context
import android.widget.FrameLayout
import com.tencent.qgame.animplayer.inter.IAnimListener
import java.io.File

class AnimView(context: Context) : FrameLayout(context) {
    private var listener: IAnimListener? = null

    fun setAnimListener(listener: IAnimListener?) {
        this.listener = listener
    }

    fun startPlay(file: File) {
        post {
            val l = listener ?: return@post
            if (!file.isFile) {
                l.onFailed(ERROR_FILE_NOT_FOUND, "file not found: ${file.path}")
                return@post
            }
            l.onVideoStart()
            l.onVideoComplete()
        }
    }

    companion object {
        /** Reported by this stand-in when the file to play does not exist. */
        const val ERROR_FILE_NOT_FOUND = 1
    }
}
