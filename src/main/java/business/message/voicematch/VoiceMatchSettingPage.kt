package business.message.voicematch

import androidx.compose.runtime.Composable
import platform.RouteScreen

class VoiceMatchSettingPage(val targetGender: Int) : RouteScreen() {
    /**
     * ROUTE is fixed, so every instance shares one route whatever targetGender is.
     */
    override val route get() = ROUTE
    companion object {
        const val ROUTE = "voiceMatchSettingPage"
    }

    @Composable
    override fun Content() {
        VoiceMatchSettingPageContent(targetGender)
    }
}
