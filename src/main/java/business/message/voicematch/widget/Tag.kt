/*
 * Holds one tag-cloud item's data with Compose-observable position, size, scale and alpha;
 * TagCloudState rotates its x, y, z and derives scale and alpha from z.
 */
package business.message.voicematch.widget

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * 标签云标签
 */
class Tag<T>(val data: T) {
    var x by mutableStateOf(0f)
    var y by mutableStateOf(0f)
    var z by mutableStateOf(0f)

    var width by mutableStateOf(0)
    var height by mutableStateOf(0)

    var scale by mutableStateOf(1f)
    var alpha by mutableStateOf(1f)

    /**
     * This constructor leaves width and height at their default 0.
     */
    constructor(
        data: T,
        x: Float,
        y: Float,
        z: Float,
        scale: Float,
        alpha: Float
    ) : this(data) {
        this.x = x
        this.y = y
        this.z = z
        this.scale = scale
        this.alpha = alpha
    }
}
