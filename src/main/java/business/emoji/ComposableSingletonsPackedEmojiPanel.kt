package business.emoji

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsPackedEmojiPanel {

    /**
     * Full-width empty 60dp item that leaves blank space in the grid.
     */
    val lambda1: @Composable LazyGridItemScope.() -> Unit =
        {
            Box(
                modifier = Modifier.fillMaxWidth().height(60.dp),
            )
        }
}
