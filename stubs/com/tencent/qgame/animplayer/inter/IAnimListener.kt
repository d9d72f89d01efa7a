/*
 * Stand-in for Tencent VAP's playback listener (com.tencent.qgame.animplayer.inter.IAnimListener),
 * which no registry here serves.
 */
package com.tencent.qgame.animplayer.inter

import com.tencent.qgame.animplayer.AnimConfig

interface IAnimListener {
    fun onFailed(errorType: Int, errorMsg: String?)
    fun onVideoComplete()
    fun onVideoDestroy()
    fun onVideoRender(frameIndex: Int, config: AnimConfig?)
    fun onVideoStart()
}
