/*
 * Holds a row-scoped composable that draws a 20dp introduction icon tinted white; tapping it, with
 * no press indication, navigates to a new CodexIntroPage.
 */
package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.detail_introduction
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import platform.navigate

/**
 * Initialised once at file level, so each caller in a RowScope receives this same lambda instance.
 */
internal val `lambda-465091283`: @Composable RowScope.() -> Unit = {
    ResImage(
        res = Res.drawable.detail_introduction,
        modifier = Modifier
            .size(20.dp)
            .noIndicationClickable { navigate(CodexIntroPage()) },
        colorFilter = ColorFilter.tint(Color.White)
    )
}
