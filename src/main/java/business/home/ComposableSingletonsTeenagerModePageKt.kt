/*
 * Holds one composable BoxScope lambda whose body is empty, so invoking it draws nothing.
 */
package business.home

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable

@Suppress("PrivatePropertyName")
@Stable
internal object ComposableSingletonsTeenagerModePageKt {
    internal val lambda1031192394: @Composable (BoxScope) -> Unit = {}
}
