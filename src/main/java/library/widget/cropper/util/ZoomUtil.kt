/*
 * Steps zoom levels in a Min, Mid, Max loop and applies a TransformState to a graphics layer.
 */
package library.widget.cropper.util

import androidx.compose.ui.graphics.GraphicsLayerScope
import library.widget.cropper.state.TransformState

/**
 * The zoom level transition order
 */
internal fun getNextZoomLevel(zoomLevel: ZoomLevel): ZoomLevel {
    return when (zoomLevel) {
        ZoomLevel.Mid -> ZoomLevel.Max
        ZoomLevel.Max -> ZoomLevel.Min
        else -> ZoomLevel.Mid
    }
}

internal fun GraphicsLayerScope.update(transformState: TransformState) {
    val zoom = transformState.zoom
    // One zoom value sets both axes, so scaling stays uniform; pan maps straight to translation.
    scaleX = zoom
    scaleY = zoom
    val pan = transformState.pan
    translationX = pan.x
    translationY = pan.y
    rotationZ = transformState.rotation
}
