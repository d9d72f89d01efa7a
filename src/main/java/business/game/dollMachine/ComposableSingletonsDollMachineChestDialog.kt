/*
 * Holds one stored composable lambda that draws HelpContent inside a box scope and hands it the
 * dismiss callback.
 */
package business.game.dollMachine

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

object `ComposableSingletons$DollMachineChestDialogKt` {
    /** 帮助内容Compose */
    internal val `lambda$2076927093`: @Composable BoxScope.(dismiss: () -> Unit) -> Unit = {
            dismiss ->
        HelpContent(dismiss)
    }
}
