package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.navigate_back_white
import androidx.compose.runtime.Composable
import library.widget.titlebar.NavigationIcon
import platform.pop

object `ComposableSingletons$LevelPrivilegePageKt` {
    /**
     * Uses the white back icon instead of the default one; tapping it still calls pop.
     */
    internal val `lambda$1093790158`: @Composable () -> Unit =
        {
            NavigationIcon(Res.drawable.navigate_back_white, onClick = ::pop)
        }
}
