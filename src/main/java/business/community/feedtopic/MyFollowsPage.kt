package business.community.feedtopic

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel

import library.extension.OnFirstLaunch

import platform.RouteScreen

class MyFollowsPage : RouteScreen() {

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // viewModel keeps the same model across recompositions of this screen.
        val model = viewModel { MyFollowsPageModel() }
        // Tracks the follows-page exposure once, on first launch.
        OnFirstLaunch {
            // 我的关注页曝光
            TopicCircleTrack.trackMyFollowEnter()
        }
        MyFollowsPageContent(model)
    }

    companion object {
        const val ROUTE = "myFollowsPage"
    }
}
