package business.me.widget.banner

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import kotlin.math.abs

/**
 * 缩放特效: the selected page is drawn at [maxScale], a page one step away at [minScale], and the
 * pages in between at a scale between the two.
 */
class ScalePagerContentTransformation(
    private val maxScale: Float,
    private val minScale: Float,
) : PagerContentTransformation {

    override fun transformation(percent: Float, modifier: Modifier): Modifier {
        val scale = maxScale - (maxScale - minScale) * abs(percent).coerceAtMost(1f)
        return modifier.graphicsLayer {
            scaleX = scale
            scaleY = scale
        }
    }
}
