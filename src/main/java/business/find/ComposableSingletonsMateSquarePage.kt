package business.find

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Search action placed in the top bar's trailing row.
 */
@Suppress("UNCHECKED_CAST")
internal val mateSquareSearchLambda: @Composable RowScope.() -> Unit = {
    SearchAction()
}
