package business.home.meetComment

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import business.home.MeetPageModel
import platform.RouteScreen

class MyMeetPage(private val meetId: String = "", private val showComments: Boolean = false) : RouteScreen() {

    companion object {
        const val ROUTE = "myMeetPage"
    }

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // The factory lambdas run only when no instance is stored yet.
        val myMeetPageViewModel = viewModel { MyMeetPageViewModel() }
        val meetPageModel = viewModel { MeetPageModel() }
        // This assignment and init() run again on every recomposition of Content, before the
        // content reads them.
        meetPageModel.loadWorkStoryCommentPanel = true
        myMeetPageViewModel.init()
        MyMeetPageContent(
            meetId = meetId,
            meetPageModel = meetPageModel,
            myMeetPageViewModel = myMeetPageViewModel,
            showComments = showComments
        )
    }
}
