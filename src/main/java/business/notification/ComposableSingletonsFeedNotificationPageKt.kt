/*
 * Shares one composable lambda that draws nothing, as empty content.
 */
package business.notification

import androidx.compose.runtime.Composable

internal val feedNotificationEmptyContent: @Composable () -> Unit =
    {}
