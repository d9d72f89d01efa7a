/*
 * Keeps one composable lambda, set once in init, that forwards its dismiss callback to
 * Pharmacy404AskRecordDialogContent, so every use shares the same instance.
 */
package business.activity.pharmacy404

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/** memoized block */
internal object `ComposableSingletons$Pharmacy404AskRecordDialogKt` {
    val `lambda$-1675223669`: @Composable (BoxScope, () -> Unit) -> Unit

    init {
        `lambda$-1675223669` = { showComposeDialog, dismiss ->
            Pharmacy404AskRecordDialogContent(dismiss)
        }
    }
}
