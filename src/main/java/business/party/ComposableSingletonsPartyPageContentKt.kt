/*
 * Provides one composable lambda that draws nothing, for a content slot that must be filled.
 */
package business.party

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$PartyPageContentKt` {
    // Empty content slot.
    internal val `lambda$-126530809`: @Composable () -> Unit = {
    }
}
