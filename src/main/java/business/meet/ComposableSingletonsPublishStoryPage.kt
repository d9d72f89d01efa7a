/*
 * Holds two shared composable lambdas, one taking an Int, one scoped to PagerIndicatorScope, both
 * drawing nothing.
 */
package business.meet

import androidx.compose.runtime.Composable
import business.me.widget.banner.PagerIndicatorScope

object ComposableSingletonsPublishStoryPage {

    internal val lambda1377858903: @Composable (Int) -> Unit = { }

    internal val lambda607853387: @Composable PagerIndicatorScope.() -> Unit = { }

}
