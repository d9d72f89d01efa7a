/*
 * A route screen for picking team members to mention. It creates a TeamSelectAtPageModel for the
 * team and starts it after a short delay. The content shows a multi-select member list, with an
 * "everyone" entry only when the user is an admin. Tapping Done turns the selected ids into an
 * ordered map of display name to id and pops back with it under the route key. The two previews
 * fill a model with sample members, with and without a preselected id.
 */
package business.message.conversation.team

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import platform.RouteScreen
import platform.util.log
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_done
import and.composeapp.generated.resources.everyone
import and.composeapp.generated.resources.team_select_mention
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.widget.TeamContactList
import business.model.bean.Account
import business.model.bean.TeamMember
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.appButtonColors
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.popWithResult

/**
 * teamId and isAdmin are passed straight into the model, and isAdmin also decides whether the list
 * offers the all-members entry.
 */
class TeamSelectAtPage(
    val teamId: String,
    val isAdmin: Boolean,
): RouteScreen() {

    companion object {
        /**
         * The same literal is used as the result key in popWithResult, so the two must stay equal.
         */
        const val ROUTE = "teamSelectAtPage"
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // tag is always null here, so the log line below prints "tag: null".
        val tag: String? = null
        // Delay in milliseconds before onLaunch runs; the check below skips the delay entirely
        // when this is zero or less.
        val delayTime = 300L
        // Creates the model once per store owner and starts it after a short delay
        val model = viewModel<TeamSelectAtPageModel> {
            log("lazyPolymerModelOf lazyPolymerModelOf tag: $tag")
            val created = TeamSelectAtPageModel(teamId = teamId, isAdmin = isAdmin)
            // Launching in viewModelScope ties the delayed start to the model, so it is cancelled
            // if the model is cleared first.
            created.viewModelScope.launch {
                if (delayTime > 0L) {
                    delay(delayTime)
                }
                created.onLaunch()
            }
            // The factory lambda must return the instance so viewModel can store and reuse it.
            created
        }
        TeamSelectAtPageContent(model = model)
    }

}

@Composable
fun TeamSelectAtPageContent(model: TeamSelectAtPageModel) {
    val contentModel = model
    // Resolved here because stringResource is composable and cannot be called inside the click
    // lambda.
    val everyone = stringResource(Res.string.everyone)
    Scaffold(
        title = stringResource(Res.string.team_select_mention),
        actions = {
            Text(
                text = stringResource(Res.string.common_done),
                color = Color.White,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .roundCornerShape(appButtonColors, 4.dp)
                    .alpha(if (model.canSubmit) 1.0f else 0.5f)
                    .noIndicationClickable(enabled = model.canSubmit) {
                        // LinkedHashMap keeps the order of selection, and keys are display names,
                        // so two members sharing a showName collapse into one entry where the
                        // later id wins.
                        val keyValues = LinkedHashMap<String, String>()
                        for (id in contentModel.selectedIds) {
                            // An empty id stands for mentioning everyone
                            if (id.isEmpty()) {
                                keyValues[everyone] = ""
                                continue
                            }
                            // Only TeamMember items are matched, by member id, and a null member
                            // never matches.
                            val team = model.polymerItems.firstOrNull {
                                it is TeamMember && it.member?.id == id
                            } as TeamMember?
                            if (team?.showName.isNullOrEmpty()) {
                                continue
                            }
                            // For example, selectedIds ["", "abc"] with member "abc" shown as
                            // "Ann" yields {everyone text: "", "Ann": "abc"}.
                            keyValues[team?.showName ?: ""] = id
                        }

                        popWithResult("teamSelectAtPage", keyValues)
                    }
                    .padding(horizontal = 10.dp, vertical = 5.dp)
            )
        }
    ) {
        TeamContactList(model,
            singleSelect = false,
            includingAll = model.isAdmin,
            onAllMemberClick = remember(model) { { model.toggleSelect("") } },
            onMemberClick = remember(model) {
                {
                    // A member whose account is null falls back to the empty id, the same key the
                    // all-members entry toggles.
                    model.toggleSelect(it.member?.id ?: "")
                }
            })
    }
}

@Preview
@Composable
private fun Preview() {
    // Empty team id and admin true, so the preview includes the all-members entry.
    val model = TeamSelectAtPageModel("", true)
    kotlin.run {
        model.polymerItems += TeamMember().apply {
            member = Account().apply {
                name = "abc"
            }
        }
        model.polymerItems += TeamMember().apply {
            member = Account().apply {
                name = "def"
            }
        }
        model.polymerItems += TeamMember().apply {
            member = Account().apply {
                name = "ghi"
            }
        }
        model.polymerItems += TeamMember().apply {
            // Only this sample member has an id; the others keep whatever id Account defaults to.
            member = Account().apply {
                id = "abc"
                name = "群成员1"
            }
            roleType = 0
        }
    }
    TeamSelectAtPageContent(model)
}

@Preview
@Composable
private fun PreviewSubmit() {
    val model = TeamSelectAtPageModel("", true)
    kotlin.run {
        model.polymerItems += TeamMember().apply {
            member = Account().apply {
                name = "abc"
            }
            roleType = 2
        }
        model.polymerItems += TeamMember().apply {
            member = Account().apply {
                name = "def"
            }
            roleType = 1
        }
        model.polymerItems += TeamMember().apply {
            member = Account().apply {
                name = "ghi"
            }
        }
        model.polymerItems += TeamMember().apply {
            member = Account().apply {
                id = "abc"
                name = "群成员1"
            }
            roleType = 0
        }
        // Preselects "abc", which matches the fourth sample member, so the list renders with one
        // item selected.
        model.selectedIds.add("abc")
    }
    TeamSelectAtPageContent(model)
}
