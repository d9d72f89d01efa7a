package business.find

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

// Empty sheet content.
internal val lightUpSheetLambda: @Composable BoxScope.() -> Unit = {
}
