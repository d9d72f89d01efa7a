/*
 * Shows the honor screen for one team and the current member. On first launch it loads the
 * member's honor record from myTeamHonor and derives the task list, the wearable titles and the
 * worn title type from it. It then loads the leading members from getTeamMemberLevelList.
 * Switching the worn title and punching in a task each run on the IO dispatcher: wearType changes
 * only when updateTitle returns true, and punch-in hands the row's own status state to signTeam.
 * The member header opens TeamMemberLevelPage for the full list.
 */
package business.message.conversation.team

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.arrow_right
import and.composeapp.generated.resources.home_checkin_signed
import and.composeapp.generated.resources.ic_team_sign
import and.composeapp.generated.resources.team_honor_text
import and.composeapp.generated.resources.to_punch_card
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.conversation.team.model.bean.MyTeamHonor
import business.message.conversation.team.model.bean.TeamTask
import business.model.api.getTeamMemberLevelList
import business.model.api.myTeamHonor
import business.model.api.updateTitle
import business.model.bean.TeamMember
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.OnFirstLaunch
import library.extension.color333
import library.extension.color999
import library.extension.colorBg
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.RouteScreen
import platform.navigate
import platform.widget.CircleNetImage

/**
 * Route screen for the honor page; both ids are forwarded unchanged to TeamHonorPageContent.
 */
class TeamHonorPage(val teamId: String, val conversationId: String) : RouteScreen() {

    companion object {
        const val ROUTE = "teamHonorPage"
    }

    override val route: String get() = ROUTE

    @Composable
    override fun Content() {
        TeamHonorPageContent(
            teamId = teamId,
            conversationId = conversationId
        )
    }
}

/**
 * 群荣誉：我的等级与头衔（可切换佩戴的头衔）、群任务、按积分排的成员等级（前几名，点开看全部）。
 * 三个列表用同目录的 Saver / Restorer 存进可恢复状态。
 */
@Composable
fun TeamHonorPageContent(teamId: String, conversationId: String) {
    // Scope for the click-launched calls; it is cancelled when the page leaves composition, and
    // any unfinished updateTitle or signTeam coroutine with it.
    val scope = rememberCoroutineScope()
    // honor uses plain remember, unlike the three lists, so it is not restored from saved state;
    // the my-honor card stays hidden while it is null.
    var honor by remember { mutableStateOf<MyTeamHonor?>(null) }
    // Each Saver is built from a saver/restorer pair of the same package, so the list can be
    // written into saved state and read back.
    var tasks by rememberSaveable(stateSaver = Saver<List<TeamTask>, Any>(MyHonorTaskListSaver, MyHonorTaskListRestorer)) {
        mutableStateOf(emptyList())
    }
    // (头衔, wear_title_type)：默认头衔为 0，专属头衔为 1
    var titles by rememberSaveable(stateSaver = Saver<List<Pair<String, Int>>, Any>(MyHonorTitleListSaver, MyHonorTitleListRestorer)) {
        mutableStateOf(emptyList())
    }
    var members by rememberSaveable(stateSaver = Saver<List<TeamMember>, Any>(WholeMemberHonorListSaver, WholeMemberHonorListRestorer)) {
        mutableStateOf(emptyList())
    }
    // wearType starts at 0 until the loaded value replaces it, so meanwhile the row of type 0 is
    // the one marked as worn.
    var wearType by remember { mutableIntStateOf(0) }

    OnFirstLaunch {
        // When the honor request yields no data, honor, tasks, titles and wearType keep their
        // current values, but the member list below is still requested.
        val data = myTeamHonor(teamId)?.data
        if (data != null) {
            honor = data
            tasks = data.team_member_missions.orEmpty()
            // Empty titles are skipped, so the list has zero to two entries. For example, a
            // default title "A" with an empty exclusive title gives [("A", 0)], one row in the
            // wear card, and two empty titles hide the card.
            titles = buildList {
                if (data.default_title.isNotEmpty()) add(data.default_title to 0)
                if (data.exclusive_title.isNotEmpty()) add(data.exclusive_title to 1)
            }
            // A missing team_member leaves the type at 0.
            wearType = data.team_member?.wear_title_type ?: 0
        }
        // Requested after the honor data in the same block; a null at any level leaves an empty
        // list, and the card then shows only its header row.
        members = getTeamMemberLevelList(teamId, 3, "")?.data?.items.orEmpty()
    }

    Scaffold(
        stringResource(Res.string.team_honor_text),
        contentBackgroundColor = colorBg,
    ) {
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // 我的荣誉
            honor?.team_member?.let { me ->
                HonorCard {
                    Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                        CircleNetImage(me.member?.avatar, 44.dp)
                        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                            Text(me.showName, color = color333, fontSize = 15.sp)
                            TeamLevelAndTitle(me.level, me.title.orEmpty())
                            // A null yesterday_score shows as +0.
                            Text("昨日积分 +${honor?.yesterday_score ?: 0}", color = color999, fontSize = 12.sp)
                        }
                    }
                }
            }
            // 佩戴头衔
            if (titles.isNotEmpty()) {
                HonorCard {
                    Text("佩戴头衔", color = color333, fontSize = 15.sp)
                    // One row per wearable title; the row whose type equals wearType gets the worn
                    // label.
                    titles.forEach { (title, type) ->
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(top = 10.dp).noIndicationClickable {
                                // Tapping the title already worn does nothing, so no request is
                                // sent for it.
                                if (type == wearType) return@noIndicationClickable
                                // wearType changes only when updateTitle returns true, so a failed
                                // switch leaves the worn label on the previous row.
                                scope.launch(Dispatchers.IO) {
                                    if (updateTitle(teamId, type)) wearType = type
                                }
                            },
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(title, modifier = Modifier.weight(1f), color = color333, fontSize = 14.sp)
                            if (type == wearType) Text("佩戴中", color = color999, fontSize = 12.sp)
                        }
                    }
                }
            }
            // 群任务
            if (tasks.isNotEmpty()) {
                HonorCard {
                    Text("群任务", color = color333, fontSize = 15.sp)
                    // Each task row keeps its status in state remembered for that task object, so
                    // signTeam can set it to 2 and the row switches to the signed label without
                    // reloading the list; a new task object starts again from its loaded status.
                    tasks.forEach { task ->
                        // 2：已完成；其余可打卡（signTeam 成功后置为 2）
                        val status = remember(task) { mutableStateOf(task.status) }
                        Row(modifier = Modifier.fillMaxWidth().padding(top = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                            Text(task.title, modifier = Modifier.weight(1f), color = color333, fontSize = 14.sp)
                            Text(task.reward_text, color = color999, fontSize = 12.sp)
                            if (status.value == 2) {
                                Text(stringResource(Res.string.home_checkin_signed), Modifier.padding(start = 8.dp), color = color999, fontSize = 12.sp)
                            } else {
                                // The punch-in control appears only while the status isn't 2;
                                // signTeam runs on IO and receives this row's status state.
                                Row(
                                    Modifier.padding(start = 8.dp).noIndicationClickable { scope.launch(Dispatchers.IO) { signTeam(teamId, status) } },
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    ResImage(Res.drawable.ic_team_sign, Modifier.size(20.dp))
                                    Text(stringResource(Res.string.to_punch_card), color = color333, fontSize = 12.sp)
                                }
                            }
                        }
                    }
                }
            }
            // 成员等级（按积分），点开看全部
            HonorCard {
                // The whole header row is clickable and opens TeamMemberLevelPage for this team.
                Row(
                    modifier = Modifier.fillMaxWidth().noIndicationClickable { navigate(TeamMemberLevelPage(teamId)) },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text("成员等级", modifier = Modifier.weight(1f), color = color333, fontSize = 15.sp)
                    ResImage(Res.drawable.arrow_right, Modifier.size(16.dp))
                }
                // One row per loaded member: avatar, display name, and level with title, where a
                // null title becomes an empty string.
                members.forEach { member ->
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        CircleNetImage(member.member?.avatar, 32.dp)
                        Text(member.showName, modifier = Modifier.weight(1f), color = color333, fontSize = 14.sp)
                        TeamLevelAndTitle(member.level, member.title.orEmpty())
                    }
                }
            }
        }
    }
}

/**
 * Shared card for every section: full width, white with 4dp corners and 15dp padding, children
 * stacked as a column.
 */
@Composable
private fun HonorCard(content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().roundCornerShape(Color.White, 4.dp).padding(15.dp),
        content = content,
    )
}
