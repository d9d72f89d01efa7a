/*
 * Implements a Compose disposal result that clears the shared back-press leave callback when the
 * effect is disposed.
 */
package business.message.conversation.member

import androidx.compose.runtime.DisposableEffectResult
import kotlin.jvm.internal.Ref

class LeaveChatOnBackDisposable(
    private val leaveChatOnBack: Ref.ObjectRef<(() -> Unit)?>
) : DisposableEffectResult {
    override fun dispose() {
        leaveChatOnBack.element = null
    }
}
