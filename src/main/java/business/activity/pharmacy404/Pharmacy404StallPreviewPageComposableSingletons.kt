/*
 * Holds one shared composable lambda with an empty body; calling it draws nothing.
 */
package business.activity.pharmacy404

import androidx.compose.runtime.Composable

/** memoized lambda */
internal object `ComposableSingletons$Pharmacy404StallPreviewPageKt` {
    val `lambda$1615653228`: @Composable () -> Unit

    init {
        `lambda$1615653228` = { }
    }
}
