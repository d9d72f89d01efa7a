package business.find

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.navigate_back_white
import androidx.compose.runtime.Composable
import library.widget.titlebar.NavigationIcon
import platform.pop

/**
 * Back icon. The lambda calls pop() directly, which has the same effect as the ::pop reference
 * used on other pages.
 */
@Suppress("UNCHECKED_CAST")
internal val myAskPlanetNavIconLambda: @Composable () -> Unit = {
    NavigationIcon(
        drawableResource = Res.drawable.navigate_back_white,
        onClick = { pop() }
    )
}
