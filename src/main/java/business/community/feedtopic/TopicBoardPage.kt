package business.community.feedtopic

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel

import platform.RouteScreen

class TopicBoardPage(val tab: Int = 0) : RouteScreen() {

    /**
     * The tab is part of the route, so tab 2 gives "topicBoardPage_2", one distinct route per tab.
     */
    override val route: String = ROUTE + "_" + tab

    @Composable
    override fun Content() {
        val model = viewModel { AllTopicsPageModel() }
        val model3 = viewModel { TopicFollowBoardModel() }
        TopicBoardPageContent(tab, model, model3)
    }

    companion object {
        const val ROUTE = "topicBoardPage"
    }
}
