package business.message.conversation.team

import androidx.compose.runtime.Composable

import library.polymer.lazyPolymerModelOf

import platform.RouteScreen

class TeamApplyPage(val teamId: String) : RouteScreen() {

    override val route: String
        get() = ROUTE

    companion object {
        const val ROUTE = "teamApplyPage"
    }

    @Composable
    override fun Content() {
        // The factory captures teamId for this page; tag is null and 300L goes to
        // lazyPolymerModelOf unchanged.
        val model = lazyPolymerModelOf<TeamApplyPageModel>(tag = null, delayTime = 300L) { TeamApplyPageModel(teamId) }
        TeamAppliersPageContent(model = model)
    }

}
