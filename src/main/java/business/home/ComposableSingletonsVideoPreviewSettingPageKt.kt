/*
 * Holds one composable BoxScope lambda with an empty body, which draws nothing when invoked.
 */
package business.home

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable

@Stable
internal object ComposableSingletonsVideoPreviewSettingPageKt {
    internal val lambda932472992: @Composable (BoxScope) -> Unit = {}
}
