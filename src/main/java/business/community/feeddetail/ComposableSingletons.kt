package business.community.feeddetail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Shared composable lambdas used by the feed detail page.
 */
object ComposableSingletons {
    // Drag handle at the top of the sheet
    internal val `lambda$_115451562`: @Composable () -> Unit = {
        ThinSheetDragHandle()
    }

    // Empty box with the size of a drag handle
    internal val `lambda$_753599861`: @Composable () -> Unit = {
        Box(Modifier.size(42.dp, 4.dp))
    }
}
