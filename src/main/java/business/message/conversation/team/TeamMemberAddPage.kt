package business.message.conversation.team

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import platform.RouteScreen
import platform.util.log

class TeamMemberAddPage(
    val teamId: String,
) : RouteScreen() {

    companion object {
        const val ROUTE = "teamMemberAddPage"
    }

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        val tag: String? = null
        val delayTime = 300L
        // Composing without a ViewModelStoreOwner fails here rather than later.
        val owner = LocalViewModelStoreOwner.current
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        // The model is created once per owner and launched after the given delay.
        val builder = InitializerViewModelFactoryBuilder()
        // Runs only when the owner's store holds no model of this class, so recomposition reuses
        // the stored model and does not relaunch it.
        builder.addInitializer(TeamMemberAddPageModel::class) {
            log("lazyPolymerModelOf lazyPolymerModelOf tag: $tag")
            val viewModel = TeamMemberAddPageModel(teamId)
            // Launched in the model's own scope. If the model is cleared during the delay,
            // onLaunch never runs.
            viewModel.viewModelScope.launch {
                if (delayTime > 0L) {
                    delay(delayTime)
                }
                viewModel.onLaunch()
            }
            viewModel
        }
        val model = viewModel(
            TeamMemberAddPageModel::class,
            owner,
            null,
            builder.build(),
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            },
        )
        TeamMemberAddPageContent(model)
    }

}
