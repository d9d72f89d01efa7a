/*
 * Supplies a shared title-bar back icon; clicking the white back arrow calls pop() to leave the
 * current page.
 */
package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.navigate_back_white
import androidx.compose.runtime.Composable
import library.widget.titlebar.NavigationIcon
import platform.pop

internal val `lambda-615043834`: @Composable () -> Unit = {
    NavigationIcon(
        Res.drawable.navigate_back_white,
        onClick = {
            pop()
        }
    )
}
