/*
 * Drives a rotating 3D tag cloud: each rotate call turns every given tag about one axis by that
 * axis's delta and adds the delta to the axis's accumulated angle. relocateTags then turns each
 * tag's z into a perspective scale and an alpha, so it should follow the rotations in a frame.
 * Most fields are Compose state, so UI reading them recomposes on change; the drag fields are
 * plain.
 */
package business.message.voicematch.widget

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlin.math.cos
import kotlin.math.sin

/**
 * 标签云状态
 */
class TagCloudState {
    companion object {
        const val PI = 3.1415925f
        const val DOUBLE_PI = 6.283185f

        /**
         * Default step per rotate call, in radians; init gives X the negative value.
         */
        const val ANGLE_DELTA = 0.0017453291f
    }

    /** 是否自动滚动 */
    var isScrolling by mutableStateOf(true)

    /** 半径控制 **/
    var radiusScale by mutableStateOf(0.8f)
    /**
     * Perspective distance used by relocateTags; at -1, a tag with z 0 gets scale 1 and z 1 gets
     * -1/(-2) = 0.5.
     */
    var fallLength by mutableStateOf(-1f)

    /** 滚动角度 -PI * 2 <= Angle <= PI * 2 **/
    var angleX by mutableStateOf(0f)
    var angleY by mutableStateOf(0f)
    var angleZ by mutableStateOf(0f)

    /** 滚动速度 **/
    var angleXDelta by mutableStateOf(0f)
    var angleYDelta by mutableStateOf(0f)
    var angleZDelta by mutableStateOf(0f)

    /**
     * Plain fields, not Compose state, so writing them triggers no recomposition.
     */
    var dragDownTime = 0L
    var dragDownX = 0f
    var dragDownY = 0f

    var dragTotalX = 0f
    var dragTotalY = 0f
    var dragEnabled by mutableStateOf(true)

    var clickedTag: Tag<*>? by mutableStateOf(null)
    var selectedTag: Tag<*>? by mutableStateOf(null)

    init {
        angleXDelta = -ANGLE_DELTA
        angleYDelta = ANGLE_DELTA
        angleZDelta = ANGLE_DELTA
    }

    fun rotateX(tags: List<Tag<*>>) {
        val angle = angleXDelta
        val sinX = sin(angle.toDouble()).toFloat()
        val cosX = cos(angle.toDouble()).toFloat()
        // 控制角度范围
        angleX += angle
        // The wrap keeps the angle within ±2π: for example 6.2830 plus 0.0017 exceeds DOUBLE_PI
        // and becomes about 0.0015.
        if (angleX > DOUBLE_PI) {
            angleX -= DOUBLE_PI
        } else if (angleX < -DOUBLE_PI) {
            angleX += DOUBLE_PI
        }

        tags.forEach { tag ->
            val y1 = tag.y * cosX - tag.z * sinX
            val z1 = tag.z * cosX + tag.y * sinX
            tag.y = y1
            tag.z = z1
        }
    }

    fun rotateY(tags: List<Tag<*>>) {
        val angle = angleYDelta
        val sinY = sin(angle.toDouble()).toFloat()
        val cosY = cos(angle.toDouble()).toFloat()
        // 控制角度范围
        angleY += angle
        if (angleY > DOUBLE_PI) {
            angleY -= DOUBLE_PI
        } else if (angleY < -DOUBLE_PI) {
            angleY += DOUBLE_PI
        }

        tags.forEach { tag ->
            val x1 = tag.x * cosY - tag.z * sinY
            val z1 = tag.z * cosY + tag.x * sinY
            tag.x = x1
            tag.z = z1
        }
    }

    fun rotateZ(tag: List<Tag<*>>) {
        val angle = angleZDelta
        val sinZ = sin(angle.toDouble()).toFloat()
        val cosZ = cos(angle.toDouble()).toFloat()
        // 控制角度范围
        angleZ += angle
        if (angleZ > DOUBLE_PI) {
            angleZ -= DOUBLE_PI
        } else if (angleZ < -DOUBLE_PI) {
            angleZ += DOUBLE_PI
        }

        tag.forEach { tag ->
            val x1 = tag.x * cosZ - tag.y * sinZ
            val y1 = tag.y * cosZ + tag.x * sinZ
            tag.x = x1
            tag.y = y1
        }
    }

    /**
     * 重新定位标签
     */
    fun relocateTags(tags: List<Tag<*>>, radius: Int) {
        tags.forEach {
            val rx =
                if (fallLength == it.z) 1f else fallLength / (fallLength - it.z)
            // Maps z from -radius..radius linearly to 0..1; with radius 100, z 50 gives 150/200 =
            // 0.75.
            val alpha = (it.z + radius) / (radius * 2f)

            it.scale = rx
            it.alpha = alpha
        }
    }
}
