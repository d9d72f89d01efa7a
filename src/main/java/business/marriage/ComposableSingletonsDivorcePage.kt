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

/**
 * The 24dp icon opens DivorceIntroPage with no argument; the forced-divorce page opens the same
 * page with true.
 */
internal val `lambda-1827792767`: @Composable RowScope.() -> Unit = {
    ResImage(
        res = Res.drawable.detail_introduction,
        modifier = Modifier.size(24.dp).noIndicationClickable {
            navigate(DivorceIntroPage())
        }
    )
}
