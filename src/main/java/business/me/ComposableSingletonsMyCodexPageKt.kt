package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.detail_introduction
import and.composeapp.generated.resources.navigate_back_white
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.titlebar.NavigationIcon
import platform.navigate
import platform.pop

object `ComposableSingletons$MyCodexPageKt` {
    /**
     * White back icon; the click lambda only calls pop, so it acts the same as passing ::pop.
     */
    internal val `lambda$1954693322`: @Composable () -> Unit =
        {
            NavigationIcon(Res.drawable.navigate_back_white, onClick = {
                pop()
            })
        }

    /**
     * A 20dp introduction icon tinted white and placed in a row; each tap navigates to a new
     * CodexIntroPage instance.
     */
    internal val `lambda$805236723`: @Composable RowScope.() -> Unit =
        {
            ResImage(
                Res.drawable.detail_introduction,
                modifier = Modifier
                    .size(20.dp)
                    .noIndicationClickable(onClick = {
                        navigate(CodexIntroPage())
                    }),
                colorFilter = ColorFilter.tint(Color.White)
            )
        }
}
