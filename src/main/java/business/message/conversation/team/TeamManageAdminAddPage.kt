/*
 * Provides a routed screen for picking team members to promote to admin. The route builds a
 * TeamManageAdminAddPageModel from the team id and maximum count through lazyPolymerModelOf and
 * hands it to the content. The content shows a multi-select member list whose taps toggle ids on
 * the model. The confirm label shows how many are selected against maxCount and calls giveAdmin
 * only while canSubmit is true.
 */
package business.message.conversation.team

import androidx.compose.runtime.Composable
import library.polymer.lazyPolymerModelOf
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.notification_friendship_ok_text
import and.composeapp.generated.resources.team_choose_manager
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.widget.TeamContactList
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.appButtonColors
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * maxCount reaches the model and appears as the bound in the confirm label. For example, two picks
 * with maxCount 5 read "(2/5)".
 */
class TeamManageAdminAddPage(
    val teamId: String,
    val maxCount: Int
) : RouteScreen() {

    companion object {
        const val ROUTE = "teamManageAdminAddPage"
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // The factory runs inside lazyPolymerModelOf with a null tag and a 300 ms delayTime, and
        // it captures this screen's teamId and maxCount.
        val model = lazyPolymerModelOf(tag = null, delayTime = 300L) {
            TeamManageAdminAddPageModel(
                teamId,
                maxCount
            )
        }
        TeamManageAdminAddPageContent(model)
    }
}

/**
 * 设置管理员页面
 */
@Composable
fun TeamManageAdminAddPageContent(model: TeamManageAdminAddPageModel) = Scaffold(
    "${stringResource(Res.string.team_choose_manager)}",
    actions = {
        Text(
            "${stringResource(Res.string.notification_friendship_ok_text)}(${model.selectedIds.size}/${model.maxCount})",
            Modifier.roundCornerShape(appButtonColors, 4.dp)
                .alpha(if (model.canSubmit) 1f else 0.5f)
                .noIndicationClickable(model.canSubmit) { model.giveAdmin() }
                .padding(horizontal = 10.dp, vertical = 5.dp),
            color = Color.White,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
    },
) {
    // Several members can be picked, each row toggling on tap. A row whose member is null passes
    // an empty id to toggleSelect.
    TeamContactList(model, singleSelect = false, onMemberClick = {
        model.toggleSelect(it.member?.id ?: "")
    })
}

/**
 * Builds the model directly with an empty team id and a cap of 5, without going through
 * lazyPolymerModelOf.
 */
@Preview
@Composable
private fun Preview() {
    return TeamManageAdminAddPageContent(
        TeamManageAdminAddPageModel("", 5)
    )
}
