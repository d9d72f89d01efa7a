/*
 * Shows a team's member list with multi-select and hands the chosen member ids back to the
 * previous screen. TeamMemberRemovePage builds a TeamMemberRemovePageModel for its teamId and
 * passes it to TeamMemberRemovePageContent. That content renders TeamContactList and toggles an id
 * in the model on each tap. The confirm action reads model.canSubmit for its look and its
 * clickability. On click it pops with model.selectedIds under the ROUTE key, so the caller must
 * read the result with that same key.
 */
package business.message.conversation.team

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.notification_friendship_ok_text
import and.composeapp.generated.resources.team_remove_member
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import library.extension.toArrayList
import library.polymer.lazyPolymerModelOf
import library.widget.redDotColor
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.RouteScreen
import platform.popWithResult

class TeamMemberRemovePage(val teamId: String) : RouteScreen() {
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        val model = lazyPolymerModelOf(tag = null, delayTime = 300L) { TeamMemberRemovePageModel(teamId) }
        TeamMemberRemovePageContent(model)
    }

    companion object {
        /**
         * Also serves as the result key in popWithResult, so renaming it changes the key that
         * callers must listen for.
         */
        const val ROUTE = "teamMemberRemovePage"
    }
}

@Composable
fun TeamMemberRemovePageContent(model: TeamMemberRemovePageModel) {
    Scaffold(
        title = stringResource(Res.string.team_remove_member),
        actions = {
            Text(
                text = stringResource(Res.string.notification_friendship_ok_text),
                modifier = Modifier
                    .roundCornerShape(redDotColor, 4.dp)
                    .alpha(if (model.canSubmit) 1F else 0.5F)
                    .noIndicationClickable(model.canSubmit) {
                        // Converts the selection with toArrayList before popping, and the result
                        // is keyed by ROUTE.
                        popWithResult(TeamMemberRemovePage.ROUTE, model.selectedIds.toArrayList())
                    }
                    .padding(vertical = 5.dp, horizontal = 10.dp),
                textAlign = TextAlign.Center,
                color = Color.White,
                fontSize = 14.sp,
            )
        }
    ) {
        // Several members can be picked for removal.
        TeamContactList(model = model, singleSelect = false) {
            // Rows whose member is null fall back to one shared placeholder id, so tapping any of
            // them toggles the same entry.
            model.toggleSelect(it.member?.id ?: "")
        }
    }
}

@Composable
@Preview
private fun Preview() {
    TeamMemberRemovePageContent(
        TeamMemberRemovePageModel("").apply {
            polymerItems.addAll(
                arrayListOf(
                    TeamMember().apply {
                        member = Account().apply { name = "abc" }
                        roleType = 2
                    },
                    TeamMember().apply {
                        member = Account().apply { name = "def" }
                        roleType = 1
                    },
                    TeamMember().apply { member = Account().apply { name = "ghi" } },
                    TeamMember().apply {
                        member = Account().apply { id = "abc";name = "群成员1" }
                        roleType = 0
                    }
                )
            )
            // Only the fourth member has id abc, so that row previews as selected; the first
            // member's name abc is not what is matched.
            selectedIds.add("abc")
        })
}
