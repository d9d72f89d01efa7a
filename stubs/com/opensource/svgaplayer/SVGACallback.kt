/*
 * Stand-in for SVGAPlayer's playback callback (com.opensource.svgaplayer.SVGACallback), which no
 * registry here serves.
 */
package com.opensource.svgaplayer

interface SVGACallback {
    fun onPause()
    fun onFinished()
    fun onRepeat()
    fun onStep(frame: Int, percentage: Double)
}
