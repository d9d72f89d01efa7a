/*
 * Keeps one back icon lambda for the gift rank page; tapping it pops the current page, and no tint
 * is given.
 */
package business.party

import androidx.compose.runtime.Composable
import library.widget.titlebar.NavigationIcon
import platform.pop

internal object `ComposableSingletons$GiftStarGiftRankPageKt` {
    internal val `lambda$1321417569`: @Composable () -> Unit = {
        NavigationIcon(
            onClick = { pop() }
        )
    }
}
