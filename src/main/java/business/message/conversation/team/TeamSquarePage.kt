/*
 * Shows the team square screen: a search entry, a paged list of teams and a floating create
 * button. TeamSquarePage builds a TeamSquarePageModel through a factory that starts its first load
 * after a delay, then hands the model to TeamSquarePageContent. Polymer pulls pages through the
 * model's onRequest and draws each Group with TeamSquareItem. The model's joinedTeamMembersMap,
 * keyed by team id, decides for each row whether the action button shows the join label or opens
 * the team IM page. For a joined team, the conversation is resolved inside WelbelioClient.work,
 * and navigation then happens on the main thread.
 */
package business.message.conversation.team

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import platform.RouteScreen
import platform.util.log
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_join
import and.composeapp.generated.resources.find_content_recommend_team_number
import and.composeapp.generated.resources.home_tab_message
import and.composeapp.generated.resources.ic_pre_search
import and.composeapp.generated.resources.team_create_text
import and.composeapp.generated.resources.team_join_text
import and.composeapp.generated.resources.team_search_number
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.im.WelbelioClient
import business.model.bean.Group
import business.model.bean.TeamMember
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.color333
import library.extension.color999
import library.extension.ColorA
import library.extension.colorBg
import library.extension.colorFB9C21
import library.extension.background
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.polymer.Polymer
import library.widget.appButtonColors
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.navigate
import platform.widget.CircleNetImage

class TeamSquarePage : RouteScreen() {
    override val route: String
        get() = ROUTE

    companion object {
        const val ROUTE = "teamSquarePage"
    }

    @Composable
    override fun Content() {
        // tag is a local that is always null and is only printed in the log line below.
        val tag: String? = null
        // Delay in milliseconds before onLaunch; with 0 the delay call is skipped and onLaunch
        // runs as soon as the coroutine starts.
        val delayTime = 300L
        // viewModel only runs the initializer when no TeamSquarePageModel exists yet for this
        // owner, so the delayed launch happens once per model and not on every recomposition.
        val model = viewModel<TeamSquarePageModel>(factory = viewModelFactory {
            initializer {
                log("lazyPolymerModelOf lazyPolymerModelOf tag: $tag")
                val viewModel = TeamSquarePageModel()
                // The first load starts after a short delay once the model exists.
                viewModel.viewModelScope.launch {
                    if (delayTime > 0L) {
                        delay(delayTime)
                    }
                    viewModel.onLaunch()
                }
                viewModel
            }
        })
        TeamSquarePageContent(model)
    }
}

@Composable
fun TeamSquarePageContent(model: TeamSquarePageModel) {
    Scaffold(
        title = stringResource(Res.string.team_join_text),
        contentBackgroundColor = colorBg,
        titleBarBackgroundColor = colorBg,
    ) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Modifier order matters here: the first 12dp padding is the outer margin, the
                // white rounded card and the click come next, and the last padding spaces the icon
                // and hint inside the card.
                Row(
                    modifier = Modifier
                        .padding(12.dp)
                        .fillMaxWidth()
                        .roundCornerShape(Color.White, 4.dp)
                        .noIndicationClickable { navigate(TeamSearchPage()) }
                        .padding(horizontal = 10.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    ResImage(res = Res.drawable.ic_pre_search, modifier = Modifier.size(18.dp))
                    Text(
                        text = stringResource(Res.string.team_search_number),
                        fontSize = 16.sp,
                        color = color999,
                    )
                }
                // The 80dp bottom content padding equals the height of the fade overlay, so the
                // last item can scroll up clear of the overlay and the create button.
                Polymer(
                    items = model.polymerItems,
                    modifier = Modifier.fillMaxSize(),
                    polymerState = model.polymerState,
                    contentPadding = PaddingValues(start = 12.dp, end = 12.dp, bottom = 80.dp),
                    onRequest = model::onRequest,
                ) {
                    register<Group> {
                        val id = it.id
                        // joinedTeamMembersMap is Compose state, so rows recompose when a later
                        // page adds their entry; null here means the loaded pages listed no joined
                        // member for this id.
                        val member = model.joinedTeamMembersMap[id]
                        TeamSquareItem(
                            it,
                            member,
                            { showTeamDetailDialog(it, member) },
                            {
                                // Not joined: the action button hands only the team id to
                                // showTeamApplyCreateDialog.
                                if (member == null) {
                                    showTeamApplyCreateDialog(id)
                                } else {
                                    // Joined but with a null inner member: the click does nothing.
                                    member.member?.let { member ->
                                        WelbelioClient.work { _ ->
                                            val team = it.toTeamSync()
                                            val imMember = member.toMemberSync(false)
                                            // getOrCreateTeamConversationSync returns a pair, and
                                            // only its first element, the conversation, is used
                                            // for navigation.
                                            val conversation = getOrCreateTeamConversationSync(team, imMember).first
                                            // navigate is always called on Dispatchers.Main,
                                            // whatever thread the work block runs on.
                                            withContext(Dispatchers.Main) {
                                                navigate(TeamIMPage(conversation.id))
                                            }
                                        }
                                    }
                                }
                            }
                        )
                    }
                }
            }
            // Fade-out overlay at the bottom behind the create button
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(80.dp)
                    .background(listOf(ColorA(0xEC.toInt(), 0f), ColorA(0xEC.toInt(), 1f)))
                    .align(Alignment.BottomCenter)
            )
            // Declared after the overlay in the same Box, so the create button is drawn on top of
            // the fade; the 20dp padding before the width lifts it off the bottom edge.
            Box(
                modifier = Modifier
                    .padding(bottom = 20.dp)
                    .width(186.dp)
                    .roundCornerShape(appButtonColors, 23.dp)
                    .noIndicationClickable { navigate(TeamCreatePage()) }
                    .padding(vertical = 15.dp)
                    .align(Alignment.BottomCenter),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(Res.string.team_create_text),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color.White,
                )
            }
        }
    }
}

/**
 * Draws one team card: avatar, name with member count, team number, intro and an action pill. The
 * row click and the pill click are separate callbacks.
 */
@Composable
fun TeamSquareItem(group: Group, member: TeamMember?, onClick: () -> Unit, onActionClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .roundCornerShape(Color.White, 4.dp)
            .noIndicationClickable(onClick = onClick)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CircleNetImage(model = group.avatar, size = 56.dp)
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The member's remark is shown only if it is non-empty; a null member, a null
                // remark or an empty remark all fall back to group.name.
                Text(
                    text = member?.remark?.ifEmpty { group.name } ?: group.name,
                    modifier = Modifier.weight(1f, fill = false),
                    fontSize = 16.sp,
                    color = color333,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Text(
                    text = "(${group.memberCount})",
                    fontSize = 16.sp,
                    color = color999,
                    maxLines = 1,
                )
            }
            // The team number is turned into a string and fills the format argument of the
            // resource text.
            Text(
                text = stringResource(Res.string.find_content_recommend_team_number, group.number.toString()),
                fontSize = 11.sp,
                color = ColorA(0xB8),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Text(
                text = group.intro,
                fontSize = 14.sp,
                color = color999,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        // The pill shows the join label when member is null and the message label otherwise; its
        // own clickable sits inside the row, so the pill and the rest of the row fire different
        // callbacks.
        Text(
            text = stringResource(if (member == null) Res.string.common_join else Res.string.home_tab_message),
            modifier = Modifier
                .border(1.dp, colorFB9C21, RoundedCornerShape(14.dp))
                .noIndicationClickable(onClick = onActionClick)
                .padding(horizontal = 12.dp, vertical = 6.dp),
            fontSize = 14.sp,
            color = colorFB9C21,
            textAlign = TextAlign.Center,
        )
    }
}

@Preview
@Composable
private fun Preview() {
    // The model is created directly, without the factory, so onLaunch is never called and the
    // preview shows no loaded data.
    TeamSquarePageContent(TeamSquarePageModel())
}

@Preview
@Composable
private fun PreviewItem() {
    val group = Group()
    group.id = "123"
    // A long name to check the ellipsis next to the member count; the null member makes the pill
    // show the join label.
    group.name = "随便聊聊随便聊聊随便聊聊随便聊聊随便聊聊"
    group.intro = "hello"
    group.memberCount = 123
    TeamSquareItem(group, null, {}, {})
}
