package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.navigate_back_white
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import library.widget.titlebar.NavigationIcon
import platform.pop

internal object CharmLevelIntroPageSingletons {

    /**
     * Single shared instance; clicking the back arrow pops this page.
     */
    val navigationIconLambda: @Composable () -> Unit = {
        NavigationIcon(
            Res.drawable.navigate_back_white,
            onClick = ::pop
        )
    }
    /**
     * Emits the three sections top to bottom in the scaffold's column.
     */
    val scaffoldContentLambda: @Composable ColumnScope.() -> Unit = {
        IntroductionSection()
        UpgradeExplanationSection()
        LevelDisplayExample()
    }
}
