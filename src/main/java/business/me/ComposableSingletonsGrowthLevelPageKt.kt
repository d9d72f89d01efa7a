package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.navigate_back
import androidx.compose.runtime.Composable
import library.widget.titlebar.NavigationIcon
import platform.pop

object `ComposableSingletons$GrowthLevelPageKt` {
    /**
     * Title bar back icon; tapping it calls pop to leave this page.
     */
    internal val `lambda$_1269225676`: @Composable () -> Unit =
        {
            NavigationIcon(Res.drawable.navigate_back, onClick = ::pop)
        }
}
