/*
 * Shows a team's members ranked by level in a token-paged list on a routed screen. Content builds
 * a Model bound to the team id. Model.onRequest fetches one page, joins each member to its account
 * and appends it to the shared data list, which ListDataBox renders. TeamMemberLevelPageContent
 * draws each row with the member's position, avatar, level tile, name and a badge for the current
 * account. TeamLevelAndTitle is the reusable level tile.
 */
package business.message.conversation.team

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import business.model.api.getTeamMemberLevelList
import business.model.bean.TeamMember
import library.databox.ListDataBoxModel
import library.databox.TokenDataBoxResult
import library.extension.orFalse
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.home_tab_me
import and.composeapp.generated.resources.team_members_level
import androidx.compose.foundation.border
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.account.model.singleton.widget.AccountAvatar
import library.databox.ListDataBox
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource

class TeamMemberLevelPage(val teamId: String) : RouteScreen() {
    companion object {
        const val ROUTE = "teamMemberLevelPage"
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // The factory is the only way to pass teamId into the Model, and viewModel returns the
        // existing instance for the same owner, so the initializer runs only on first creation.
        val model: Model = viewModel(factory = viewModelFactory {
            initializer { Model(teamId) }
        })
        TeamMemberLevelPageContent(model)
    }

    class Model(val teamId: String) : ListDataBoxModel<TeamMember>() {
        /**
         * A null or empty token marks the first page or a refresh, so data is cleared first and a
         * reload does not append onto old rows.
         */
        override suspend fun onRequest(token: String?): TokenDataBoxResult {
            if (token.isNullOrEmpty()) {
                data.clear()
            }
            val result = getTeamMemberLevelList(
                teamId,
                20,
                token.orEmpty()
            )?.data
            // Each item's account is looked up by memberId in accountMap; a missing map or key
            // leaves member null, and the row still shows with that null account.
            result?.items?.forEach {
                it.member = result.accountMap?.get(it.memberId)
                data.add(it)
            }
            // A null result reports no further pages and a null token, so paging stops after a
            // failed request.
            return TokenDataBoxResult(
                result?.pageMore.orFalse(),
                result?.nextPageToken
            )
        }
    }
}

@Composable
private fun Preview() {
    val model = viewModel<TeamMemberLevelPage.Model> { TeamMemberLevelPage.Model("") }
    TeamMemberLevelPageContent(model)
}

@Composable
fun TeamMemberLevelPageContent(
    viewModel: TeamMemberLevelPage.Model,
) {
    Scaffold(
        title = stringResource(Res.string.team_members_level),
    ) {
        ListDataBox(
            model = viewModel,
            modifier = Modifier.fillMaxSize(),
        ) { it: TeamMember ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The shown number is the item's position in data plus one, found by indexOf on
                // each draw: the third loaded member shows 3, and numbering carries on across
                // appended pages.
                Text(
                    text = (viewModel.data.indexOf(it) + 1).toString(),
                    modifier = Modifier.padding(end = 5.dp),
                    color = darkTextColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                )
                AccountAvatar(
                    account = it.member,
                    size = 40.dp,
                )
                TeamLevelAndTitle(
                    level = it.level,
                    titleName = it.levelName,
                    modifier = Modifier.padding(start = 5.dp),
                )
                // Weight 1 gives the name all remaining width, which pushes the optional badge to
                // the end of the row.
                Text(
                    text = it.showName,
                    modifier = Modifier.weight(1f),
                    color = darkTextColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                )
                // Badge marking the current user's own entry
                if (it.member?.id == AccountManager.accountId) {
                    Text(
                        text = stringResource(Res.string.home_tab_me),
                        modifier = Modifier
                            .border(0.5.dp, lightTextColor, RoundedCornerShape(4.dp))
                            .padding(horizontal = 10.dp, vertical = 2.dp),
                        color = lightTextColor,
                        fontSize = 13.sp,
                    )
                }
            }
        }
    }
}

/**
 * A member's group level and its title as one tile ("Lv.12 活跃"), coloured by the level's
 * 20-level tier like the level titles in TeamTitleLayout.
 */
@Composable
fun TeamLevelAndTitle(level: Int, titleName: String, modifier: Modifier = Modifier) {
    // An empty titleName gives just "Lv.12", otherwise "Lv.12 " plus the title. The background and
    // border colours both come from the same level. Padding comes after background and border, so
    // it sits inside the rounded tile.
    Text(
        text = if (titleName.isEmpty()) "Lv.$level" else "Lv.$level $titleName",
        modifier = modifier
            .background(getBackgroundByLevel(level), RoundedCornerShape(4.dp))
            .border(0.5.dp, getBorderByLevel(level), RoundedCornerShape(4.dp))
            .padding(horizontal = 5.dp, vertical = 2.dp),
        color = Color.White,
        fontSize = 10.sp,
    )
}
