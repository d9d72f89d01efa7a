package business.message.room.voice

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import library.widget.titlebar.NavigationIcon

object ComposableSingletonsPartyHostLevelRewardsPageKt {

    /**
     * White-tinted navigation icon; a click pops the current route.
     */
    internal val lambda2129405396: @Composable () -> Unit = {
        NavigationIcon(
            colorFilter = ColorFilter.Companion.tint(Color.Companion.White),
            onClick = PartyHostLevelRewardsPagePop
        )
    }

    /**
     * Empty row slot, so no actions are shown.
     */
    internal val lambda1595048459: @Composable RowScope.() -> Unit = {

    }
}
