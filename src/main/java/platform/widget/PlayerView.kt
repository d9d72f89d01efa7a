/*
 * A TextureView that sizes itself to the video's aspect ratio and fits inside the space its parent
 * offers.
 */
package platform.widget

import android.content.Context
import android.view.TextureView
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * 自定义适应尺寸的 PlayerView
 */
internal class PlayerView(context: Context) : TextureView(context) {
    /**
     * onMeasure reads these two values, and while either is 0 the view measures like a plain
     * TextureView.
     */
    var videoWidth = 0
    var videoHeight = 0


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = videoWidth
        val h = videoHeight
        if (w != 0 && h != 0) {
            val maxW = MeasureSpec.getSize(widthMeasureSpec).toFloat()
            val maxH = MeasureSpec.getSize(heightMeasureSpec).toFloat()

            // The smaller ratio lets both sides fit. For example, a 1920x1080 video in 960x960
            // gets scale 0.5 and measures 960x540.
            val scale = min(maxW / w, maxH / h)
            setMeasuredDimension(
                (w * scale).roundToInt(),
                (h * scale).roundToInt()
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
