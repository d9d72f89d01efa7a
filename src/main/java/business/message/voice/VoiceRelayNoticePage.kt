package business.message.voice

import androidx.compose.runtime.Composable
import platform.RouteScreen

/**
 * This screen takes no arguments and only renders VoiceRelayNoticePageContent under ROUTE.
 */
class VoiceRelayNoticePage : RouteScreen() {
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        VoiceRelayNoticePageContent()
    }

    companion object {
        const val ROUTE = "voiceRelayNoticePage"
    }
}
