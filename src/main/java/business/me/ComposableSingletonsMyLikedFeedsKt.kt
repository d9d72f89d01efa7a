/*
 * Holds one shared composable lazy-list item lambda whose only content is a NoMoreItem call.
 */
package business.me

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import business.community.NoMoreItem

object `ComposableSingletons$MyLikedFeedsKt` {
    internal val `lambda$280040065`: @Composable LazyItemScope.() -> Unit =
        {
            NoMoreItem("")
        }
}
