package business.me.withdraw

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Kept as a top-level val so the Row slot gets one stable lambda.
 */
internal val exchangeDiamondDetailButton: @Composable RowScope.() -> Unit = {
    DetailTextButton()
}
