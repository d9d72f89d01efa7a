/*
 * Shows a scrollable screen of team member cards. Each card has an avatar, a display name and a
 * title badge, and members whose roleType is not TeamMember.ADMIN_LEADER also get two text
 * actions. The route screen creates a TeamManageAdminModifyPageModel from the team id and member
 * list through viewModel, then passes it to the content composable. A tap flows from the card's
 * lambda into the model's giveLeader or removeAdmin with that member's account id. The cards are
 * rebuilt from model.teamMembers on each composition, and the only UI state kept here is the
 * scroll position.
 */
package business.message.conversation.team

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import business.model.bean.TeamMember
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.team_edit_jurisdiction
import and.composeapp.generated.resources.team_transfer_manager
import and.composeapp.generated.resources.team_transfer_owner
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.widget.TeamTitleLayout
import business.model.bean.Account
import library.extension.color333
import library.extension.colorBg
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.extension.WidthSpace
import library.widget.redDotColor
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.widget.CircleNetImage

/**
 * teamId and teamMembers are used only to seed the view model when it is first created.
 */
class TeamManageAdminModifyPage(val teamId:String, val teamMembers:List<TeamMember>): RouteScreen() {
    companion object {
        /**
         * The route property returns this constant, so every instance of this screen shares the
         * same route string.
         */
        const val ROUTE = "teamManageAdminModifyPage"
    }
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // The initializer lambda runs only when the current ViewModelStoreOwner has no model of
        // this type yet, so recompositions reuse the first model and its first member list.
        val vm = viewModel {
            TeamManageAdminModifyPageModel(teamId, teamMembers)
        }
        TeamManageAdminModifyPageContent(vm)
    }
}

/**
 * Des：群管理员调整页
 */

@Composable
fun TeamManageAdminModifyPageContent(model: TeamManageAdminModifyPageModel) {
    Scaffold(
        title = stringResource(Res.string.team_edit_jurisdiction),
        contentBackgroundColor = colorBg
    ) {
        // Column is not lazy, so every card is composed at once, and verticalScroll lets a long
        // list scroll inside the padded area.
        Column(
            modifier = Modifier.fillMaxSize()
                .padding(horizontal = 15.dp, vertical = 12.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // If member.member is null, both callbacks still fire but hand the model an empty
            // string as the id.
            model.teamMembers.forEach { member ->
                Item(member, onGiveLeaderClick = {
                    model.giveLeader(member.member?.id ?: "")
                }, onRemoveAdminClick = {
                    model.removeAdmin(member.member?.id ?: "")
                })
            }
        }
    }
}

@Composable
private fun Item(
    member: TeamMember,
    onGiveLeaderClick: () -> Unit,
    onRemoveAdminClick: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().roundCornerShape(Color.White, 4.dp),
    ) {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            CircleNetImage(member.member?.avatar, size = 40.dp)
            WidthSpace(12.dp)
            // weight(1f) gives the name all width left after the avatar, spacer and badge, and a
            // long name is cut to one line with an ellipsis instead of pushing the badge off the
            // row.
            Text(
                modifier = Modifier.weight(1f),
                text = member.showName,
                color = color333,
                fontSize = 15.sp,
                maxLines = 1, overflow = TextOverflow.Ellipsis
            )
            WidthSpace(4.dp)
            // A null title becomes an empty string, and the badge receives roleType alongside it.
            TeamTitleLayout(
                member.title.orEmpty(),
                member.roleType
            )
        }
        // Owner (role type 2) gets no action buttons
        if (member.roleType != TeamMember.ADMIN_LEADER){
            Row(
                Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Both actions take weight 1f, so they split the row into equal halves. Because
                // noIndicationClickable is applied before padding, the 12dp vertical padding is
                // part of the tap area.
                Text(
                    modifier = Modifier.weight(1f)
                        .noIndicationClickable { onGiveLeaderClick() }
                        .padding(vertical = 12.dp),
                    text = stringResource(Res.string.team_transfer_owner),
                    fontSize = 15.sp,
                    color = color333,
                    textAlign = TextAlign.Center,
                )
                // This half calls removeAdmin and is drawn in redDotColor, unlike the give-leader
                // half, which uses color333.
                Text(
                    modifier = Modifier.weight(1f)
                        .noIndicationClickable { onRemoveAdminClick() }
                        .padding(vertical = 12.dp),
                    text = stringResource(Res.string.team_transfer_manager),
                    fontSize = 15.sp,
                    color = redDotColor,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // Builds the model directly with an empty team id and two members, each with roleType 1 and
    // only a name, so the avatar URL and title are left unset.
    TeamManageAdminModifyPageContent(
        model = TeamManageAdminModifyPageModel(
            "", listOf(
                TeamMember().apply {
                    member = Account().apply {
                        name = "群成员1"
                    }
                    roleType = 1
                },
                TeamMember().apply {
                    member = Account().apply {
                        name = "群成员2"
                    }
                    roleType = 1
                },
            )
        )
    )
}
