package business.community.feedtopic

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import business.community.FeedsViewModel
import library.extension.OnFirstLaunch
import platform.RouteScreen

class TopicPlazaPage : RouteScreen() {

    companion object {
        const val ROUTE = "topicPlazaPage"
    }

    override val route = ROUTE

    @Composable
    override fun Content() {
        val topicsModel = viewModel { TopicPlazaTopicsModel() }
        // Distinct keys keep the hot and followed feeds in separate FeedsViewModel instances;
        // without them both calls would share one instance.
        val hotModel = viewModel<FeedsViewModel>(key = "topicPlazaHot") {
            FeedsViewModel()
        }
        val followedModel = viewModel<FeedsViewModel>(key = "topicPlazaFollow") {
            FeedsViewModel()
        }
        OnFirstLaunch {
            TopicCircleTrack.trackTopicPlazaEnter("发现页话题栏")
        }
        TopicPlazaPageContent(
            topicsModel,
            hotModel,
            followedModel
        )
    }
}
