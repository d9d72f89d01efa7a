package business.message.conversation.team

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import platform.RouteScreen
import platform.util.log

class TeamSelectAtPage(
    val teamId: String,
    val isAdmin: Boolean,
): RouteScreen() {

    companion object {
        const val ROUTE = "teamSelectAtPage"
    }

    /**
     * Every instance reports the same route, whatever teamId or isAdmin it holds.
     */
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        val tag: String? = null
        val delayTime = 300L
        // Creates the model once per store owner and starts it after a short delay
        val model = viewModel<TeamSelectAtPageModel> {
            log("lazyPolymerModelOf lazyPolymerModelOf tag: $tag")
            val created = TeamSelectAtPageModel(teamId = teamId, isAdmin = isAdmin)
            // Launching in the model's own scope cancels the pending start if the model is cleared
            // within the 300 ms, so onLaunch then never runs.
            created.viewModelScope.launch {
                if (delayTime > 0L) {
                    delay(delayTime)
                }
                created.onLaunch()
            }
            created
        }
        TeamSelectAtPageContent(model = model)
    }

}
