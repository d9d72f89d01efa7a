package library.widget.cropper.state

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset

/**
 * The zoom, pan (in pixels) and rotation (in degrees) applied to the image under the crop window;
 * zoom stays between minZoom and maxZoom.
 */
class TransformState(
    val minZoom: Float = 1f,
    val maxZoom: Float = 5f,
) {
    var zoom by mutableFloatStateOf(1f)
        private set
    var pan by mutableStateOf(Offset.Zero)
        private set
    var rotation by mutableFloatStateOf(0f)
        private set

    /** Applies one step of a pinch / drag gesture. */
    fun onGesture(panChange: Offset, zoomChange: Float) {
        zoom = (zoom * zoomChange).coerceIn(minZoom, maxZoom)
        pan += panChange
    }
}
