/*
 * Shows a team's admins as a grid with room for at most five, plus a short text on admin rights.
 * Content gets or creates the view model for `teamId`, and the page draws from its `teamMembers`.
 * The header button opens the modify page and the "add" tile opens the add page. Changes made
 * there come back through OnNavigationResult: modify results replace the list, and add results are
 * appended. After an add, the new total is also passed on to whichever page opened this one.
 */
package business.message.conversation.team

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.add
import and.composeapp.generated.resources.gift_plus
import and.composeapp.generated.resources.team_manager_jurisdiction_text
import and.composeapp.generated.resources.team_manager_jurisdiction_titles
import and.composeapp.generated.resources.team_managers
import and.composeapp.generated.resources.team_setting_manager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.PersonMainPage
import business.model.bean.TeamMember
import library.extension.color333
import library.extension.color999
import library.extension.colorBg
import library.extension.noIndicationClickable
import library.extension.replaceAll
import library.extension.roundCornerShape
import library.extension.toArrayList
import library.widget.button.PlaneButton
import library.widget.button.PlaneButtonStyle
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.OnNavigationResult
import platform.navigate
import platform.setResult
import platform.widget.CircleNetImage

class TeamManageAdminPage(val teamId: String) : RouteScreen() {
    companion object {
        const val ROUTE = "teamManageAdminPage"
    }

    @Composable
    override fun Content() {
        // The factory runs only when no model exists yet for this screen, so `teamId` is read once
        // and later recompositions reuse the same model.
        val viewModel = viewModel {
            TeamManageAdminPageModel(teamId)
        }
        TeamManageAdminPageContent(viewModel)
    }

    override val route = ROUTE
}

@Composable
fun TeamManageAdminPageContent(model: TeamManageAdminPageModel) {

    // Receives the remaining admins after a removal on the modify page and swaps in the whole
    // list.
    OnNavigationResult(key = "teamManageAdminModifyPage") { it: List<TeamMember> ->
        model.teamMembers.replaceAll(it)
    }

    OnNavigationResult(key = "teamManageAdminAddPage") { it: List<TeamMember> ->
        model.teamMembers.addAll(it)
        // Passes the new admin count back under "teamManageAdminPage" so the page that opened this
        // one can show it.
        setResult("teamManageAdminPage", model.teamMembers.size)
    }

    Scaffold(title = stringResource(Res.string.team_managers), contentBackgroundColor = colorBg) {
        Column(modifier = Modifier.padding(12.dp).roundCornerShape(Color.White, 8.dp)) {

            // The label shows the count against the cap of five, e.g. three admins gives "(3/5)".
            PlaneButton(
                text = "${stringResource(Res.string.team_setting_manager)}(${model.teamMembers.size}/5)",
                style = PlaneButtonStyle(backgroundColor = Color.Transparent, contentPadding = PaddingValues(vertical = 18.dp, horizontal = 15.dp)),
                iconLayout = {}
            ) {
                // Any removals made on the modify page come back through the
                // "teamManageAdminModifyPage" handler above.
                navigate(TeamManageAdminModifyPage(model.teamId, model.teamMembers.toArrayList()))
            }


            FlowRow(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 20.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalArrangement = Arrangement.Center,
                maxItemsInEachRow = 5,
            ) {
                for (member in model.teamMembers) {
                    // Keyed by member, so each tile keeps the same click lambda across
                    // recompositions. A missing member id navigates with an empty string.
                    val function = remember(member) {
                        { navigate(PersonMainPage(member.member?.id ?: "")) }
                    }
                    Item(member, function)
                }
                // The add tile shows only below the cap. It passes the free slots to the add page,
                // e.g. two admins gives 5 − 2 = 3.
                if (model.teamMembers.size < 5) {
                    ItemEmpty {
                        navigate(TeamManageAdminAddPage(model.teamId, 5 - model.teamMembers.size))
                    }
                }
                // Placeholders keep the last row aligned to the left
                repeat(4 - model.teamMembers.size) {
                   // Together with the add tile this fills each row to five items, so SpaceBetween
                   // spreads them evenly. With two admins you get 2 + 1 + 2 = 5. With five admins
                   // the count is −1, so `repeat` adds nothing.
                   Box(modifier = Modifier.width(40.dp))
                }
            }

            // 管理员权限
            Text(stringResource(Res.string.team_manager_jurisdiction_text), modifier = Modifier.padding(start = 27.dp), fontSize = 13.sp, color = color333)
            // Shown in the lighter colour under the heading line above.
            Text(stringResource(Res.string.team_manager_jurisdiction_titles), modifier = Modifier.padding(start = 27.dp), fontSize = 13.sp, color = color999)

        }
    }
}

/**
 * Shows one admin as a 40dp round avatar over a single-line name that ends in an ellipsis. Tapping
 * it runs the given action.
 */
@Composable
private fun Item(member: TeamMember, function: () -> Unit) {
    Column(
        modifier = Modifier.width(40.dp).noIndicationClickable(onClick = function),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        CircleNetImage(member.member?.avatar, 40.dp)
        Text(member.showName, fontSize = 11.sp, color = color333, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

/**
 * Has the same 40dp width and spacing as Item, so the add tile lines up with the avatars. The 14dp
 * padding shrinks the plus icon inside its grey circle.
 */
@Composable
private fun ItemEmpty(function: () -> Unit) {
    Column(
        modifier = Modifier.width(40.dp).noIndicationClickable(onClick = function),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
         ResImage(Res.drawable.gift_plus, modifier = Modifier.size(40.dp).background(colorBg, CircleShape).padding(14.dp))
        Text(stringResource(Res.string.add), fontSize = 11.sp, color = color333)
    }
}

@Preview
@Composable
private fun Preview() {
    // Builds the model directly with an empty team id, not through `viewModel`.
    TeamManageAdminPageContent(TeamManageAdminPageModel(""))
}
