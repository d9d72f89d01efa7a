package business.message.voicematch

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import business.model.bean.Account
import platform.RouteScreen

class VoiceMatchCallingPage(
    val target: Account,
    val self: Account,
    val roomId: String
) : RouteScreen() {

    override val route = ROUTE

    companion object {
        const val ROUTE = "voiceMatchCallingPage"
    }

    @Composable
    override fun Content() {
        // The factory runs only when no model is stored yet, so later target, self or roomId
        // values are ignored.
        val viewModel = viewModel {
            VoiceMatchCallingPageModel(
                target, self, roomId
            )
        }
        VoiceMatchCallingPageContent(viewModel)
    }
}
