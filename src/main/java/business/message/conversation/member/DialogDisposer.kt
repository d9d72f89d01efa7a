/*
 * Compose effect cleanup that calls dismissAllComposeDialogs when the effect is disposed.
 */
package business.message.conversation.member

import androidx.compose.runtime.DisposableEffectResult
import platform.util.dismissAllComposeDialogs

class DialogDisposer : DisposableEffectResult{
    override fun dispose() = dismissAllComposeDialogs()
}
