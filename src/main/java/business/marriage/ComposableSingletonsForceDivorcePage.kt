package business.marriage

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.detail_introduction
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import platform.navigate

internal val `lambda--1196193001`: @Composable RowScope.() -> Unit = {
    ResImage(
        res = Res.drawable.detail_introduction,
        modifier = Modifier.size(24.dp).noIndicationClickable {
            // The icon matches the plain divorce page, but DivorceIntroPage gets true here, so
            // both pages share one intro screen.
            navigate(DivorceIntroPage(true))
        }
    )
}
