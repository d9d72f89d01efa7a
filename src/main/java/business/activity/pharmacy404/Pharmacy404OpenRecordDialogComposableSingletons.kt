/*
 * Keeps one composable lambda, set once in init, that forwards its dismiss callback to
 * Pharmacy404OpenRecordDialogContent, so every use shares the same instance.
 */
package business.activity.pharmacy404

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/** memoized lambda */
internal object `ComposableSingletons$Pharmacy404OpenRecordDialogKt` {
    val `lambda$1992831323`: @Composable (BoxScope, () -> Unit) -> Unit

    init {
        `lambda$1992831323` = { showComposeDialog, dismiss ->
            Pharmacy404OpenRecordDialogContent(dismiss)
        }
    }
}
