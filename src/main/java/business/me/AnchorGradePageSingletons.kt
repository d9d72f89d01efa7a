package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.navigate_back_white
import androidx.compose.runtime.Composable
import library.widget.titlebar.NavigationIcon
import platform.pop

internal object AnchorGradePageSingletons {

    /**
     * Held in an object, so every recomposition receives this same lambda instance rather than a
     * new one.
     */
    val navigationIconLambda: @Composable () -> Unit = {
        NavigationIcon(
            Res.drawable.navigate_back_white,
            onClick = ::pop
        )
    }
}
