/*
 * Helpers that duplicate Compose paths and paints and build the default stroke paint, plus an
 * initial selection index constant.
 */
package business.community.editpic.internal

import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin

/**
 * Makes a new Path and appends the receiver to it, leaving the receiver as it was.
 */
fun androidx.compose.ui.graphics.Path.copy() : androidx.compose.ui.graphics.Path {
    val newPath = androidx.compose.ui.graphics.Path()
    newPath.addPath(this)
    return newPath
}

/**
 * Unlike Path.copy, this makes no new Paint: it overwrites the receiver's settings with those of
 * from and returns the receiver, so calls can be chained.
 */
fun androidx.compose.ui.graphics.Paint.copy(from: androidx.compose.ui.graphics.Paint) : androidx.compose.ui.graphics.Paint {
    alpha           = from.alpha
    isAntiAlias     = from.isAntiAlias
    color           = from.color
    blendMode       = from.blendMode
    style           = from.style
    strokeWidth     = from.strokeWidth
    strokeCap       = from.strokeCap
    strokeJoin      = from.strokeJoin
    strokeMiterLimit= from.strokeMiterLimit
    filterQuality   = from.filterQuality
    shader          = from.shader
    colorFilter     = from.colorFilter
    pathEffect      = from.pathEffect
    return this
}

/**
 * Starts from a new Paint and sets a white, anti-aliased stroke 14 wide with round joins and caps;
 * all other settings keep Paint's defaults.
 */
fun defaultPaint(): androidx.compose.ui.graphics.Paint {
    return androidx.compose.ui.graphics.Paint().also {
        it.color = androidx.compose.ui.graphics.Color.White
        it.strokeWidth = 14.0f
        it.isAntiAlias = true
        it.style = PaintingStyle.Stroke
        it.strokeJoin = StrokeJoin.Round
        it.strokeCap = StrokeCap.Round
    }
}

internal const val initialSelectedIndex = -1
