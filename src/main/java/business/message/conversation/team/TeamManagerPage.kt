/*
 * Route screen for a team's management settings, with a join-apply entry and an admin entry that
 * each navigate to their own page. The apply entry shows a red badge for pending applies, and the
 * admin entry shows its count out of five. Both counts start from the route arguments and are held
 * in saveable state. When the apply page or the admin page returns a new count as a navigation
 * result, the matching value is updated. The pair (applyCount, adminCount) is then set as this
 * page's result under its route, so the caller gets the latest numbers.
 */
package business.message.conversation.team

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.team_join_setting
import and.composeapp.generated.resources.team_jurisdiction_manager
import and.composeapp.generated.resources.team_managers
import and.composeapp.generated.resources.team_received_join_apply
import and.composeapp.generated.resources.team_setting_manager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.color999
import library.extension.colorBg
import library.extension.rememberSaveableMutableStateOf
import library.extension.roundCornerShape
import library.widget.RowVertical
import library.widget.button.LocalPlaneButtonStyle
import library.widget.button.PlaneButton
import library.widget.button.PlaneButtonStyle
import library.widget.image.ResImage
import library.widget.redDotColor
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.OnNavigationResult
import platform.navigate
import platform.setResult

/**
 * Route entry that carries the team id and the initial counts into the content.
 */
class TeamManagerPage(
    val teamId: String,
    val applyCount: Int,
    val adminCount: Int,
) : RouteScreen() {

    companion object {
        /**
         * Same string as the key passed to setResult in the content, so results from this page are
         * published under its route.
         */
        const val ROUTE = "teamManagerPage"
    }

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        TeamManagerPageContent(teamId, applyCount, adminCount)
    }

}

@Composable
fun TeamManagerPageContent(
    teamId: String,
    initialApplyCount: Int,
    initialAdminCount: Int
) {
    // Seeded from the route argument; later changes come only from the navigation results below.
    val applyCount = rememberSaveableMutableStateOf(initialApplyCount)
    val adminCount = rememberSaveableMutableStateOf(initialAdminCount)
    // Each handler republishes both counts, not only the changed one, so the caller always gets a
    // full pair. For example, if the apply page returns 3 while adminCount is 2, the result is (3,
    // 2).
    OnNavigationResult("teamApplyPage") { it: Int ->
        applyCount.value = it
        setResult("teamManagerPage", applyCount.value to adminCount.value)
    }
    // The admin page returns its own new admin count, which replaces the one passed in by route.
    OnNavigationResult("teamManageAdminPage") { it: Int ->
        adminCount.value = it
        setResult("teamManagerPage", applyCount.value to adminCount.value)
    }
    Scaffold(title = stringResource(Res.string.team_setting_manager), contentBackgroundColor = colorBg) {
        // Every PlaneButton inside shares the same padding: 15dp horizontal and 18dp vertical.
        CompositionLocalProvider(
            LocalPlaneButtonStyle provides PlaneButtonStyle(
                contentPadding = PaddingValues(15.dp, 18.dp)
            )
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.fillMaxSize().padding(12.dp)
            ) {
                Text(text = stringResource(Res.string.team_join_setting), color = color999, fontSize = 14.sp)
                val receivedJoinApplyText = stringResource(Res.string.team_received_join_apply)
                PlaneButton(text = receivedJoinApplyText, iconLayout = { icon ->
                    if (applyCount.value > 0) {
                        RowVertical(
                            horizontalArrangement = Arrangement.spacedBy(4.dp)
                        ) {
                            // Counts up to 99 show as they are; above that the badge is capped
                            // at "99+", so 150 shows "99+".
                            Text(
                                text = if (applyCount.value <= 99) applyCount.value.toString() else "99+",
                                modifier = Modifier.roundCornerShape(redDotColor, 9.dp)
                                    .padding(horizontal = 4.dp, vertical = 2.dp),
                                color = Color.White,
                                fontSize = 10.sp
                            )
                            ResImage(
                                icon,
                                modifier = Modifier.size(16.dp)
                            )
                        }
                    } else {
                        ResImage(icon, modifier = Modifier.size(16.dp))
                    }
                }, onClick = {
                    navigate(TeamApplyPage(teamId = teamId))
                })
                Text(text = stringResource(Res.string.team_jurisdiction_manager), color = color999, fontSize = 14.sp)
                val managersText = stringResource(Res.string.team_managers)
                PlaneButton(text = managersText, iconLayout = { icon ->
                    RowVertical(
                        horizontalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        // Shows the current admin count against a fixed 5, so 2 admins renders
                        // (2/5).
                        Text(text = "(${adminCount.value}/5)", color = color999, fontSize = 14.sp)
                        ResImage(icon, modifier = Modifier.size(16.dp))
                    }
                }, onClick = {
                    navigate(TeamManageAdminPage(teamId = teamId))
                })
            }
        }
    }
}

/**
 * Preview with no pending applies, so no badge shows, and one admin.
 */
@Preview
@Composable
private fun Preview() = TeamManagerPageContent("", 0, 1)
