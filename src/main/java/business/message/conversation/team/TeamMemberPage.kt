/*
 * Shows a team's members, either for browsing or for choosing one to receive an exclusive title.
 * The route screen gets a page model for the team, which starts loading after a short delay, and
 * passes it with the mode flag to the content. In title mode a click records the member's list
 * index and opens the title page, and the returned title is written back into that entry.
 * Otherwise a click opens a member detail dialog.
 */
package business.message.conversation.team

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import business.model.bean.TeamMember
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import platform.RouteScreen
import platform.util.log
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.team_all_members
import and.composeapp.generated.resources.team_set_exclusive_title
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import business.message.widget.TeamContactList
import business.model.bean.Account
import library.extension.rememberSaveableMutableStateOf
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.OnNavigationResult
import platform.navigate

class TeamMemberPage(
    val teamId: String, val myTeamMember: TeamMember?, private val setTitle: Boolean = false
) : RouteScreen() {
    override val route: String = ROUTE

    companion object {
        const val ROUTE = "teamMemberListPage"
    }

    @Composable
    override fun Content() {
        // The initializer runs only when no model of this type exists yet, so loading is scheduled
        // once per model.
        val model = viewModel<TeamMemberPageModel> {
            log("lazyPolymerModelOf lazyPolymerModelOf tag: null")
            TeamMemberPageModel(teamId, myTeamMember).also { pageModel ->
                // Start loading shortly after the model has been created
                pageModel.viewModelScope.launch {
                    // Loading begins 300 ms after creation, on the model's own scope, so it stops
                    // if the model is cleared.
                    delay(300L)
                    pageModel.onLaunch()
                }
            }
        }
        TeamMemberPageContent(model, setTitle)
    }
}

@Composable
internal fun TeamMemberPageContent(model: TeamMemberPageModel, setTitle: Boolean) {
    // -1 means no member has been chosen; the value is saveable so the index survives while the
    // title page is shown.
    var specialTitleIndex by rememberSaveableMutableStateOf(-1)
    // The result carries only the title, so the entry to update is found through the index saved
    // on click.
    OnNavigationResult<String>("specialTitleSetPage") { title ->
        val member = model.polymerItems.getOrNull(specialTitleIndex) as TeamMember
        member.title = title
        // Removing and reinserting a copy at the same index keeps the member's position while
        // putting a new object into the list.
        model.polymerItems.removeAt(specialTitleIndex)
        model.polymerItems.add(specialTitleIndex, member.copy())
    }
    Scaffold(stringResource(if (setTitle) Res.string.team_set_exclusive_title else Res.string.team_all_members)) {
        TeamContactList(model, setTitle, onMemberClick = {
            if (setTitle) {
                specialTitleIndex = model.polymerItems.indexOf(it)
                navigate(SpecialTitleSetPage(model.teamId, it.memberId, it.title.orEmpty()))
            } else {
                showTeamMemberDetailDialog(it, model.myTeamMember)
            }
        })
    }
}

@Preview
@Composable
private fun Preview() {
    val model = TeamMemberPageModel("", TeamMember())
    model.polymerItems.add(TeamMember().apply {
        member = Account().apply { name = "abc" }
        roleType = 2
    })
    model.polymerItems.add(TeamMember().apply {
        member = Account().apply { name = "def" }
        roleType = 1
    })
    model.polymerItems.add(TeamMember().apply {
        member = Account().apply { name = "ghi" }
        roleType = 0
    })
    model.polymerItems.add(TeamMember().apply {
        member = Account().apply { name = "群成员1" }
        roleType = 0
    })
    TeamMemberPageContent(model, false)
}
