/*
 * Holds a single empty composable lambda with a RowScope receiver, kept as a shared singleton
 * value.
 */
package business.emoji.store

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object `ComposableSingletons$EmojiImagePackagePageKt` {
    internal val `lambda$-914168173`: @Composable RowScope.() -> Unit = {}
}
