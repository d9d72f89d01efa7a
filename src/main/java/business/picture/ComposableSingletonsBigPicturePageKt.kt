package business.picture

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.navigate_back_white

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

import library.widget.titlebar.NavigationIcon

import platform.pop

// Shared composable lambdas of the big picture titlebar
internal object ComposableSingletonsBigPicturePageKt {
    // Back icon of the titlebar, pops the current screen
    val navigationIcon: @Composable () -> Unit = {
        NavigationIcon(
            Res.drawable.navigate_back_white,
            onClick = ::pop,
        )
    }

    // Titlebar actions, renders nothing
    val titlebarActions: @Composable RowScope.() -> Unit = {}
}
