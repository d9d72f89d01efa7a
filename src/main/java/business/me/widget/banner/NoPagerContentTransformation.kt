/*
 * Identity pager effect: both overloads return the given modifier unchanged, so pages show no
 * visual transformation.
 */
package business.me.widget.banner

import androidx.compose.ui.Modifier

/**
 * 没有特效变化
 */
object NoPagerContentTransformation : PagerContentTransformation {

    override fun transformation(percent: Float, modifier: Modifier): Modifier {
        return modifier
    }

    /**
     * Overriding this also skips the default distance check.
     */
    override fun transformation(
        state: ComposePagerState,
        scope: ComposePagerScope,
        modifier: Modifier
    ): Modifier {
        return modifier
    }
}
