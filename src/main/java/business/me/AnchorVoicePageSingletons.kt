package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.navigate_back_white
import androidx.compose.runtime.Composable
import library.widget.titlebar.NavigationIcon
import platform.pop

internal object AnchorVoicePageSingletons {

    /**
     * Created once with the object, so recompositions keep passing the same lambda instance.
     */
    val navigationIconLambda: @Composable () -> Unit = {
        NavigationIcon(
            Res.drawable.navigate_back_white,
            onClick = { pop() }
        )
    }
}
