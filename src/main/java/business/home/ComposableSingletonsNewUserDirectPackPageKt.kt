/*
 * Supplies a shared composable that draws a back navigation icon.
 */
package business.home

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.navigate_back
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import library.widget.titlebar.NavigationIcon
import platform.pop

@Suppress("PrivatePropertyName")
@Stable
internal object ComposableSingletonsNewUserDirectPackPageKt {
    /**
     * The icon takes pop as a function reference, so a tap calls pop with no arguments.
     */
    internal val lambda534032537: @Composable () -> Unit = {
        NavigationIcon(Res.drawable.navigate_back, onClick = ::pop)
    }
}
