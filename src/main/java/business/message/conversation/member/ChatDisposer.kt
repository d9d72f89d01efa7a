/*
 * Compose effect cleanup that stops the model's typing, availability monitoring and viewing
 * heartbeat when disposed.
 */
package business.message.conversation.member

import androidx.compose.runtime.DisposableEffectResult

class ChatDisposer(private val model: MemberIMPageModel) : DisposableEffectResult{
    override fun dispose() {
        model.stopTyping()
        model.stopTargetAvailabilityMonitoring()
        model.stopChatPlayViewingHeartbeat()
    }
}
