package business.find

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.navigate_back_white
import androidx.compose.runtime.Composable
import library.widget.titlebar.NavigationIcon
import platform.pop

/**
 * Back icon; tapping pops the current page.
 */
@Suppress("UNCHECKED_CAST")
internal val voiceCompleteNavIconLambda: @Composable () -> Unit = {
    NavigationIcon(
        drawableResource = Res.drawable.navigate_back_white,
        onClick = ::pop
    )
}
