package business.message.conversation.team

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import platform.RouteScreen
import platform.util.log

class TeamSelectSendGiftPage(val teamId: String) : RouteScreen() {

    companion object {
        const val ROUTE = "teamSelectSendGiftPage"
    }

    override val route = ROUTE

    @Composable
    override fun Content() {
        val tag: String? = null
        val delayTime = 300L
        // The factory runs only when no model exists yet for this owner, so onLaunch is scheduled
        // once per model, not on every recomposition.
        val model = viewModel<TeamSelectSendGiftPageModel> {
            log("lazyPolymerModelOf lazyPolymerModelOf tag: $tag")
            val viewModel = TeamSelectSendGiftPageModel(teamId)
            // Start loading once the model exists, after a short delay
            viewModel.viewModelScope.launch {
                // A delay of zero or less starts loading immediately.
                if (delayTime > 0L) {
                    delay(delayTime)
                }
                viewModel.onLaunch()
            }
            viewModel
        }
        TeamSelectSendGiftPageContent(model)
    }
}
