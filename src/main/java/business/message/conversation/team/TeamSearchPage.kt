/*
 * Shows a group search screen. The search field in the scaffold title is bound to model.query.
 * Polymer renders model.polymerItems and passes its onRequest callback to the model. Each Group
 * row looks up the current user's membership in joinedTeamMembersMap. Tapping a row opens a detail
 * dialog; its action button opens an apply dialog for non-members, or builds the team conversation
 * inside WelbelioClient.work and navigates to TeamIMPage on the main dispatcher.
 */
package business.message.conversation.team

import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_pre_search
import and.composeapp.generated.resources.ic_search_field_close
import and.composeapp.generated.resources.team_search_number

import androidx.compose.foundation.layout.*
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.AccountManager
import business.im.WelbelioClient
import business.model.bean.Group

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import library.extension.color333
import library.extension.color999
import library.extension.colorBg
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.polymer.Polymer
import library.polymer.polymerModelOf
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold

import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

import platform.navigate

/** 搜索群（群广场的搜索入口、Mediator 跳转）。 */
class TeamSearchPage : RouteScreen() {
    override val route get() = ROUTE

    @Composable
    override fun Content() {
        TeamSearchPageContent()
    }

    companion object {
        /**
         * Being an internal const, the route string is a compile-time constant that other code in
         * the module can read without an instance.
         */
        internal const val ROUTE = "teamSearchPage"
    }
}

@Composable
fun TeamSearchPageContent(model: TeamSearchPageModel = polymerModelOf { TeamSearchPageModel() }) {
    Scaffold(title = {
        Row(
            modifier = Modifier.fillMaxWidth().roundCornerShape(color = colorBg, size = 4.dp)
                .padding(vertical = 8.dp, horizontal = 10.dp), horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ResImage(Res.drawable.ic_pre_search, modifier = Modifier.size(18.dp))
            // The field is controlled: each edit is written to model.query, and the placeholder
            // and clear icon below both read that value.
            BasicTextField(
                model.query,
                { model.query = it },
                modifier = Modifier.weight(1f),
                textStyle = TextStyle(color = color333, fontSize = 16.sp),
                decorationBox = {
                    it()
                    if (model.query.isEmpty()) {
                        Text(stringResource(Res.string.team_search_number), color = color999, fontSize = 16.sp)
                    }
                })
            // Tapping the clear icon sets the query to "", which removes the icon and brings the
            // hint back.
            if (model.query.isNotEmpty()) {
                ResImage(
                    Res.drawable.ic_search_field_close,
                    modifier = Modifier.size(16.dp).noIndicationClickable { model.query = "" })
            }
        }
    }) {
        Polymer(
            model.polymerItems,
            modifier = Modifier.fillMaxSize(),
            polymerState = model.polymerState,
            contentPadding = PaddingValues(start = 12.dp, end = 12.dp, bottom = 80.dp),
            onRequest = model::onRequest
        ) {
            register<Group> {
                // A null result means the user has no membership in this group, and that decides
                // the action below.
                val teamMember = model.joinedTeamMembersMap[it.id]
                // Keying remember on the group and its membership keeps the same lambda across
                // recompositions until either value changes.
                val onClick = remember(it, teamMember) { {
                    showTeamDetailDialog(it, teamMember)
                } }
                val joinIMChatPage: () -> Unit = remember(teamMember, it.id, it) { {
                    if (teamMember == null) {
                        showTeamApplyCreateDialog(it.id)
                    } else {
                        val group = it
                        // The Sync conversions and the conversation lookup run inside the work
                        // block, and withContext(Dispatchers.Main) returns to the main dispatcher
                        // before calling navigate.
                        WelbelioClient.work {
                            val team = group.toTeamSync()
                            val member = AccountManager.account.toMemberSync(false)
                            // The pair's first element is the conversation, and its id opens
                            // TeamIMPage.
                            val conversation = getOrCreateTeamConversationSync(team, member).first
                            withContext(Dispatchers.Main) {
                                navigate(TeamIMPage(conversation.id))
                            }
                        }
                    }
                } }
                TeamSquareItem(it, teamMember, onClick = onClick, onActionClick = joinIMChatPage)
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // The list is filled directly without onRequest. All three groups share id "123", so each gets
    // the same membership lookup.
    val model = TeamSearchPageModel()
    model.polymerItems.add(Group().apply {
        id = "123"
        name = "群1"
    })
    model.polymerItems.add(Group().apply {
        id = "123"
        name = "群2"
    })
    model.polymerItems.add(Group().apply {
        id = "123"
        name = "群3"
    })
    TeamSearchPageContent(model)
}
