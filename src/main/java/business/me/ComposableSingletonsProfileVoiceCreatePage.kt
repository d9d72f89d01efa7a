/*
 * Holds one shared composable lambda that draws the white back icon.
 */
package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.navigate_back_white
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import library.widget.titlebar.NavigationIcon
import platform.pop

internal val navigateBackIconLambda: @Composable () -> Unit = {
    NavigationIcon(
        drawableResource = Res.drawable.navigate_back_white,
        onClick = remember { ::pop },
    )
}
