/*
 * Shows the team title settings screen: two buttons in a white rounded card, with a hint text
 * below it. TeamTitleSetPage holds the team id and the current user's membership and passes both
 * straight to TeamTitleSetPageContent. The first button opens LevelTitleSetPage for the team. The
 * second opens TeamMemberPage with setTitle = true and the same membership. A
 * CompositionLocalProvider gives both buttons a transparent background and the same padding, so
 * they blend into the card.
 */
package business.message.conversation.team

import androidx.compose.runtime.Composable
import business.model.bean.TeamMember
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.team_priority_title_text
import and.composeapp.generated.resources.team_set_exclusive_title
import and.composeapp.generated.resources.team_set_level_title
import and.composeapp.generated.resources.team_set_title_text
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.roundCornerShape
import library.widget.backgroundColor
import library.widget.button.LocalPlaneButtonStyle
import library.widget.button.PlaneButton
import library.widget.button.PlaneButtonStyle
import library.widget.lightTextColor
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.navigate

/**
 * myTeamMember may be null and is passed on unchanged to TeamMemberPage.
 */
class TeamTitleSetPage(val teamId: String, val myTeamMember: TeamMember?) : RouteScreen() {

    override val route: String
        get() = ROUTE

    companion object {
        const val ROUTE = "teamTitleSetPage"
    }

    @Composable
    override fun Content() {
        TeamTitleSetPageContent(teamId, myTeamMember)
    }
}

@Composable
fun TeamTitleSetPageContent(teamId: String, myTeamMember: TeamMember?) {
    Scaffold(title = stringResource(Res.string.team_set_title_text), contentBackgroundColor = backgroundColor) {
        // The style reaches every PlaneButton inside this block; the hint Text below is not a
        // PlaneButton, so it is not affected.
        CompositionLocalProvider(
            LocalPlaneButtonStyle provides PlaneButtonStyle(
                backgroundColor = Color.Transparent,
                contentPadding = PaddingValues(horizontal = 15.dp, vertical = 18.dp)
            )
        ) {
            Column(
                modifier = Modifier.padding(15.dp).fillMaxWidth().roundCornerShape(color = Color.White, size = 4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // remember keyed on teamId keeps the same click lambda across recompositions and
                // builds a new one only when the id changes.
                PlaneButton(text = stringResource(Res.string.team_set_level_title), onClick = remember(teamId) { {
                    navigate(LevelTitleSetPage(teamId))
                } })
                // Also keyed on myTeamMember, so a new member value gives a lambda that captures
                // it rather than the old one.
                PlaneButton(text = stringResource(Res.string.team_set_exclusive_title), onClick = remember(teamId,myTeamMember) { {
                    navigate(TeamMemberPage(teamId, myTeamMember, setTitle = true))
                } })

            }
            Text(
                text = stringResource(Res.string.team_priority_title_text),
                fontSize = 12.sp,
                modifier = Modifier.padding(start = 20.dp),
                color = lightTextColor
            )
        }
    }
}

@Preview
@Composable
private fun Preview(){
    // The preview uses an empty team id and no member, so both buttons still show but point at no
    // real team.
    TeamTitleSetPageContent("", null)
}
