/*
 * Shows the account's group chats as a list split into two collapsible sections: groups whose
 * creator is marked as the user's own, and the rest. ContactTeamPage is the route entry and passes
 * its account to ContactPageContentTeams through a getter. That composable gets
 * ContactPageContentTeamsModel, walks its data in order, and emits a sticky header whenever the
 * creator flag changes, plus one item per group while that group's section is expanded. Tapping an
 * item resolves or creates the team conversation inside WelbelioClient.work, then opens
 * TeamIMPage. TeamItem draws a single row and can also show a check icon when given a selection
 * list.
 */
package business.contact

import androidx.compose.runtime.Composable
import business.model.bean.AccountDetail
import platform.RouteScreen

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.find_content_recommend_team_number
import and.composeapp.generated.resources.ic_check_pay_type_checked
import and.composeapp.generated.resources.ic_check_pay_type_uncheck
import and.composeapp.generated.resources.ic_contact_team_collapsed
import and.composeapp.generated.resources.ic_contact_team_expanded
import and.composeapp.generated.resources.team_i_create
import and.composeapp.generated.resources.team_i_enter
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import business.account.model.singleton.AccountManager
import business.im.WelbelioClient
import business.message.conversation.team.TeamIMPage
import business.model.bean.Group
import business.model.bean.TeamMember
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.databox.ListDataBox
import library.extension.ColorA
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import library.extension.orFalse
import library.extension.roundCornerShape
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.widget.CircleNetImage

/**
 * Navigation screen for the group list; the account given here is the one whose groups are loaded.
 */
class ContactTeamPage(val account: AccountDetail) : RouteScreen() {
    override val route get() = ROUTE

    @Composable
    override fun Content() {
        // The account is wrapped in a getter because the model and the click handlers take a
        // supplier, not a value.
        ContactPageContentTeams { account }
    }

    companion object {
        const val ROUTE = "contactTeamPage"
    }
}

@Composable
fun ContactPageContentTeams(
    accountGetter: () -> AccountDetail,
) {
    // The initializer runs only when no model of this type exists yet in the current ViewModel
    // store, so the model keeps the first accountGetter it captured even if a different one
    // arrives on recomposition.
    val model = viewModel(
        initializer = { ContactPageContentTeamsModel(accountGetter) }
    )
    Scaffold(
        title = "群聊",
    ) {
        ListDataBox(
            model = model,
            modifier = Modifier.fillMaxSize(),
            content = {
            var ischild: Boolean? = null
            model.data.forEach {
                // Null when the group has no creator; such groups add no header of their own and
                // do not change the current run.
                val isMyCreated = it.creator?.mine
                // ischild holds the flag of the last header emitted, so a header is added only
                // when the flag changes. For flags true, true, false, null, headers land before
                // the first and third groups. The header key is the flag itself, so groups with
                // the same flag are expected to be adjacent in the data; otherwise a key would
                // repeat.
                if (isMyCreated != null && ischild != isMyCreated) {//分组显示
                    ischild = isMyCreated
                    // Stays pinned while its section scrolls. Tapping it flips that section's
                    // expanded flag on the model, which recomposes the list and adds or drops the
                    // section's items.
                    stickyHeader(key = isMyCreated, contentType = "teamHeader") {
                        if (isMyCreated) {
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                                verticalAlignment = Alignment.CenterVertically,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(Color.White)
                                    .noIndicationClickable { model.myCreatedTeamExpanded = !model.myCreatedTeamExpanded }
                                    .padding(16.dp)
                            ) {
                                // The arrow icon follows the expanded flag read from the model on
                                // each composition.
                                ResImage(
                                    if (model.myCreatedTeamExpanded) Res.drawable.ic_contact_team_expanded else Res.drawable.ic_contact_team_collapsed,
                                    modifier = Modifier.size(16.dp)
                                )
                                Text(
                                    text = stringResource(Res.string.team_i_create),
                                    fontWeight = FontWeight.SemiBold,
                                    fontSize = 16.sp,
                                    color = color333,
                                )
                            }
                        } else
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                                verticalAlignment = Alignment.CenterVertically,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(Color.White)
                                    .noIndicationClickable { model.nonMyCreatedTeamExpanded = !model.nonMyCreatedTeamExpanded }
                                    .padding(16.dp)
                            ) {
                                ResImage(
                                    if (model.nonMyCreatedTeamExpanded) Res.drawable.ic_contact_team_expanded else Res.drawable.ic_contact_team_collapsed,
                                    modifier = Modifier.size(16.dp)
                                )
                                Text(
                                    text = stringResource(Res.string.team_i_enter),
                                    fontWeight = FontWeight.SemiBold,
                                    fontSize = 16.sp,
                                    color = color333,
                                )
                            }
                    }
                }
                // && binds before ||, so this reads as (mine and the mine section is open) or (not
                // mine and the other section is open). A null creator counts as not mine, so those
                // groups follow the second section's toggle. Headers stay visible when a section
                // is collapsed because they are emitted above this check.
                if (isMyCreated.orFalse() && model.myCreatedTeamExpanded || !isMyCreated.orFalse() && model.nonMyCreatedTeamExpanded) {
                    // Keyed by group id so rows keep their identity when the list changes; the
                    // "team" content type lets rows share layout reuse.
                    item(key = it.id, "team") {
                        // Null when no membership entry exists for this group; TeamItem then falls
                        // back to the group name.
                        val myMember = model.joinedTeamMembersMap[it.id]
                        // Remembered per group and getter, so TeamItem receives the same lambda
                        // instance across recompositions until either one changes.
                        val onClick: () -> Unit = remember(it, accountGetter) {
                            {
                                // The conversation lookup runs inside WelbelioClient.work.
                                // Navigation is switched back to Dispatchers.Main below.
                                val group = it
                                WelbelioClient.work {
                                    val team = group.toTeamSync()
                                    val member = accountGetter().toMemberSync(false)
                                    // Only the conversation is used; the second element of the
                                    // returned pair is discarded.
                                    val (conversation, _) = getOrCreateTeamConversationSync(
                                        team,
                                        member
                                    )

                                    // navigate is reached only after every Sync call above
                                    // returns; if any of them throws, no navigation happens.
                                    withContext(Dispatchers.Main) {
                                        navigate(TeamIMPage(conversation.id))
                                    }
                                }
                            }
                        }
                        TeamItem(
                            it,
                            myMember,
                            onClick = onClick
                        )
                    }
                }
            }
        })
    }
}

/**
 * One group row: avatar, display name with member count, number line and intro. The check icon
 * appears only when checkedGroup is supplied.
 */
@Composable
fun TeamItem(
    group: Group,
    teamMember: TeamMember?,
    checkedGroup: List<Group>? = null,
    onClick: () -> Unit,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        modifier = Modifier
            .fillMaxWidth()
            .roundCornerShape(Color.White, 4.dp)
            .noIndicationClickable { onClick() }
            .padding(12.dp),
    ) {
        CircleNetImage(group.avatar, 56.dp)
        Column(
            Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A non-empty remark from the user's membership replaces the group name; a null or
                // empty remark falls back to group.name. weight with fill = false lets the name
                // shrink and ellipsize so the member count beside it stays visible.
                Text(
                    text = teamMember?.remark?.takeIf { it.isNotEmpty() } ?: group.name,
                    modifier = Modifier.weight(1f, fill = false),
                    fontSize = 16.sp,
                    color = color333,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Text(
                    text = "(${group.memberCount})",
                    color = color999,
                    fontSize = 16.sp,
                    maxLines = 1,
                )
            }
            // group.number is inserted into the placeholder of the string resource.
            Text(
                text = stringResource(Res.string.find_content_recommend_team_number, group.number),
                color = ColorA(0xB8),
                fontSize = 11.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                text = group.intro,
                color = color999,
                fontSize = 14.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // A null checkedGroup hides the selector entirely, while an empty list shows it unchecked.
        // Selection is tested with contains, which uses Group equality.
        checkedGroup?.let {
            ResImage(
                if (checkedGroup.contains(group)) Res.drawable.ic_check_pay_type_checked else Res.drawable.ic_check_pay_type_uncheck,
                Modifier.padding(end = 10.dp).size(16.dp)
            )
        }

    }
}

@Preview
@Composable
private fun Preview() {
    // Remembering the lambda keeps the getter's identity stable across preview recompositions.
    val accountGetter = remember { { AccountManager.account } }
    ContactPageContentTeams(
        accountGetter = accountGetter
    )
}
