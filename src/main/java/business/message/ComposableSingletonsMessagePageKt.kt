package business.message

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

object `ComposableSingletons$MessagePageKt` {

    /**
     * Forwards the caller's dismiss callback to ExpandContent unchanged.
     */
    internal val `lambda$1925087998`: @Composable BoxScope.(dismiss: () -> Unit) -> Unit = { dismiss ->
        ExpandContent(dismiss)
    }
}
