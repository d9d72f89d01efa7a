/*
 * Stand-in for SVGAPlayer's view (com.opensource.svgaplayer.SVGAImageView), which no registry here
 * serves. Only the members the app calls. It draws no frames: starting an animation reports it
 * finished at once (onFinished), and with no video item it does nothing, as the real view does.
 */
package com.opensource.svgaplayer

import android.content.Context
import android.widget.ImageView

class SVGAImageView(context: Context) : ImageView(context) {
    var loops: Int = 0
    var clearsAfterStop: Boolean = true
    var callback: SVGACallback? = null
    private var videoItem: SVGAVideoEntity? = null

    fun setVideoItem(videoItem: SVGAVideoEntity?) {
        this.videoItem = videoItem
    }

    fun startAnimation() {
        if (videoItem == null) return
        post { callback?.onFinished() }
    }
}
