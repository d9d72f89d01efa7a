/*
 * Keeps one reusable composable lambda whose body draws nothing.
 */
package business.friendship

import androidx.compose.runtime.Composable

object `ComposableSingletons$VoiceChatPageKt` {
    // Empty content slot
    internal val `lambda$_137289846`: @Composable () -> Unit = {
    }
}
