@file:JvmName("TeamMemberPageKt")

package business.message.conversation.team

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.team_all_members
import and.composeapp.generated.resources.team_set_exclusive_title
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import business.message.widget.TeamContactList
import business.model.bean.Account
import business.model.bean.TeamMember
import library.extension.rememberSaveableMutableStateOf
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.OnNavigationResult
import platform.navigate

@Composable
internal fun TeamMemberPageContent(model: TeamMemberPageModel, setTitle: Boolean) {
    // Position of the member whose title is being edited, with -1 meaning none. It is saveable so
    // it survives while SpecialTitleSetPage is open.
    var specialTitleIndex by rememberSaveableMutableStateOf(-1)
    OnNavigationResult<String>("specialTitleSetPage") { title ->
        val member = model.polymerItems.getOrNull(specialTitleIndex) as TeamMember
        member.title = title
        // The entry is replaced with a copy, not only mutated in place, so the list itself changes
        // and readers of polymerItems pick up the new title.
        model.polymerItems.removeAt(specialTitleIndex)
        model.polymerItems.add(specialTitleIndex, member.copy())
    }
    Scaffold(stringResource(if (setTitle) Res.string.team_set_exclusive_title else Res.string.team_all_members)) {
        TeamContactList(model, setTitle, onItemClickListener = {
            if (setTitle) {
                // The index is taken at click time and used by the result callback after
                // navigation returns.
                specialTitleIndex = model.polymerItems.indexOf(it)
                navigate(SpecialTitleSetPage(model.teamId, it.memberId, it.title.orEmpty()))
            } else {
                it.showTeamMemberDetailDialog(model.myTeamMember)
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
