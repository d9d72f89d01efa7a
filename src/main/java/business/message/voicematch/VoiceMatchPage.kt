package business.message.voicematch

import androidx.compose.runtime.Composable
import platform.RouteScreen

/**
 * Screen identified by ROUTE; rendering is left entirely to VoiceMatchPageContent.
 */
class VoiceMatchPage : RouteScreen() {

    override val route = ROUTE

    companion object {
        const val ROUTE = "voiceMatchPage"
    }

    @Composable
    override fun Content() {
        VoiceMatchPageContent()
    }
}
