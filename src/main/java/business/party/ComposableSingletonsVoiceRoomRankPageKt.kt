/*
 * Holds two lambdas for the voice room rank page: a back icon tinted with color333 that pops the
 * current page, and an empty box-scoped content slot.
 */
package business.party

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import library.extension.color333
import library.widget.titlebar.NavigationIcon
import platform.pop

internal object `ComposableSingletons$VoiceRoomRankPageKt` {
    internal val `lambda$-1000534260`: @Composable () -> Unit = {
        NavigationIcon(
            colorFilter = ColorFilter.tint(color333),
            onClick = { pop() }
        )
    }

    // Empty content slot.
    internal val `lambda$-1926553374`: @Composable BoxScope.() -> Unit = {
    }
}
