package business.message

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.navigate_back_white
import androidx.compose.runtime.Composable
import library.widget.titlebar.NavigationIcon
import platform.pop

/**
 * White back icon; clicking calls pop.
 */
object `ComposableSingletons$CpSpacePageKt` {

    internal val `lambda$-1404526633`: @Composable () -> Unit = {
        NavigationIcon(Res.drawable.navigate_back_white, onClick = ::pop)
    }
}
