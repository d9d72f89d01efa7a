/*
 * Shows one team join request in full and lets the team side agree to it or refuse it while it is
 * still pending. TeamApplyDetailPage is the route entry and hands its TeamApply to
 * TeamApplyDetailPageContent, which keeps the status in local state seeded from teamApply.status.
 * The page shows a sender row linking to the profile, then the reason, then one of three bottom
 * layouts chosen by the status. When IdleLayout reports a decision, the local state switches the
 * layout at once. The pair (apply id, new status) is also posted as the navigation result under
 * "teamApplyDetailPage", which TeamApplyPage listens for to update its row.
 */
package business.message.conversation.team

import androidx.compose.runtime.Composable
import business.message.model.bean.TeamApply
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.apply_reason
import and.composeapp.generated.resources.arrow_right
import and.composeapp.generated.resources.common_agree
import and.composeapp.generated.resources.enter_apply_title
import and.composeapp.generated.resources.handle_time
import and.composeapp.generated.resources.ic_team_apply_agree
import and.composeapp.generated.resources.ic_team_apply_refuse
import and.composeapp.generated.resources.refuse
import and.composeapp.generated.resources.refuse_reason
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.PersonMainPage
import business.me.GenderAgeIcon
import business.model.bean.Account
import business.model.bean.Time
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.WeightSpace
import library.extension.color333
import library.extension.color999
import library.extension.colorBg
import library.extension.noIndicationClickable
import library.extension.orZero
import library.extension.rememberSaveableMutableStateOf
import library.extension.roundCornerShape
import library.widget.appButtonColors
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.navigate
import platform.setResult
import platform.util.currentTimeMillis
import platform.util.time2Date
import platform.widget.CircleNetImage

/**
 * The list page copies its latest known status into this object before navigating, so the page
 * opens on that status rather than the one first loaded.
 */
class TeamApplyDetailPage(val teamApply: TeamApply) : RouteScreen() {

    override val route: String
        get() = ROUTE

    companion object {
        /**
         * Equals the literal key used by setResult below and by OnNavigationResult in
         * TeamApplyPage. Renaming one without the others stops the status from flowing back to the
         * list.
         */
        const val ROUTE = "teamApplyDetailPage"
    }

    @Composable
    override fun Content() {
        TeamApplyDetailPageContent(teamApply = teamApply)
    }

}

@Composable
fun TeamApplyDetailPageContent(teamApply: TeamApply) {
    // A local copy of the status. Assigning it swaps the bottom layout without waiting for the
    // list to reload.
    var state by rememberSaveableMutableStateOf(teamApply.status)
    Scaffold(title = stringResource(Res.string.enter_apply_title), contentBackgroundColor = colorBg) {
        HeightSpace(12.dp)
        // The whole sender row opens the profile. A missing sender yields an empty id string for
        // navigation.
        Row(modifier = Modifier.fillMaxWidth().background(Color.White)
            .noIndicationClickable { navigate(PersonMainPage(teamApply.sender?.id.orEmpty())) }
            .padding(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically) {
            CircleNetImage(teamApply.sender?.avatar, 48.dp)
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(teamApply.sender?.name.orEmpty(), color = color333, fontSize = 16.sp,
                    overflow = TextOverflow.Ellipsis, maxLines = 1)
                // The first argument is true only when gender equals 2. A missing age is passed as
                // 0.
                GenderAgeIcon(teamApply.sender?.gender == 2, teamApply.sender?.age ?: 0)
            }
            ResImage(Res.drawable.arrow_right, Modifier.size(24.dp))
        }
        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top) {
            Column(modifier = Modifier.fillMaxWidth().background(Color.White)
                .padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Text(stringResource(Res.string.apply_reason), color = color333, fontSize = 16.sp)
                // verticalScroll lets a long reason scroll inside its column instead of pushing
                // the layouts below it off screen.
                Text(teamApply.content.orEmpty(), color = color999, fontSize = 14.sp,
                    modifier = Modifier.verticalScroll(rememberScrollState()))
            }

            // 0: pending, 1: agreed, 2: refused
            when (state) {
                // A status matching none of the three constants renders nothing below the reason.
                TeamApply.STATUS_IDLE -> IdleLayout(teamApply) { state = it
                    // The state is updated first and the new value is then posted as the result.
                    // The list page writes it into its statusMap, keyed by the apply id.
                    setResult("teamApplyDetailPage", teamApply.id to state)
                }
                TeamApply.STATUS_AGREED -> AgreedLayout(teamApply)
                TeamApply.STATUS_REFUSED -> RefusedLayout(teamApply)
            }
        }
    }
}

@Composable
private fun IdleLayout(teamApply: TeamApply, callback: (status: Int) -> Unit) {
    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top) {
        // The weighted spacer takes all leftover height, which pins the button row to the bottom
        // of the page.
        WeightSpace(1f)
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(Res.string.refuse), modifier = Modifier.weight(1f)
                .roundCornerShape(colorBg, 4.dp)
                .noIndicationClickable {
                    // Refusing goes through a dialog. STATUS_REFUSED is reported only when that
                    // dialog calls back, so cancelling it leaves the request pending.
                    showTeamApplyRefuseDialog(teamApply.id) { callback(TeamApply.STATUS_REFUSED) }
                }.padding(vertical = 11.dp),
                color = ColorA(0xEBA01E), fontSize = 16.sp, textAlign = TextAlign.Center)
            Text(stringResource(Res.string.common_agree), modifier = Modifier.weight(1f)
                .roundCornerShape(appButtonColors, 4.dp)
                .noIndicationClickable { TeamApplyPageModel.agreeApply(teamApply.id) { callback(TeamApply.STATUS_AGREED) } }
                .padding(vertical = 11.dp),
                color = Color.White, fontSize = 16.sp, textAlign = TextAlign.Center)
        }
    }
}

@Composable
private fun AgreedLayout(teamApply: TeamApply) {
    Row(modifier = Modifier.fillMaxWidth().background(Color.White)
        .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically) {
        // The handle time comes from time.updatedAt and falls back to 0 when time or updatedAt is
        // null.
        Text(stringResource(Res.string.handle_time, time2Date(teamApply.time?.updatedAt.orZero())),
            color = color333, fontSize = 16.sp)
        ResImage(Res.drawable.ic_team_apply_agree, Modifier.size(60.dp))
    }
}

@Composable
private fun RefusedLayout(teamApply: TeamApply) {
    Column(modifier = Modifier.fillMaxWidth().background(Color.White)
        .padding(horizontal = 16.dp, vertical = 18.dp),
        verticalArrangement = Arrangement.spacedBy(18.dp)) {
        Text(stringResource(Res.string.refuse_reason), color = color333, fontSize = 16.sp)
        // operatorMsg is displayed as the refusal reason, or as an empty line when it is null.
        Text(teamApply.operatorMsg.orEmpty(), color = color999, fontSize = 14.sp)
    }
    Row(modifier = Modifier.fillMaxWidth().background(Color.White)
        .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(Res.string.handle_time, time2Date(teamApply.time?.updatedAt.orZero())),
            color = color333, fontSize = 16.sp)
        ResImage(Res.drawable.ic_team_apply_refuse, Modifier.size(60.dp))
    }
}

@Preview
@Composable
private fun PreviewIdle() {
    // PreviewIdle sets no status, so it shows whichever layout TeamApply's default status selects.
    val apply = TeamApply().apply {
        sender = Account().apply {
            name = "路人甲"
        }
        time = Time(currentTimeMillis(), currentTimeMillis())
    }
    TeamApplyDetailPageContent(apply)
}

@Preview
@Composable
private fun PreviewAgreed() {
    val apply = TeamApply().apply {
        sender = Account().apply {
            name = "路人甲"
        }
        status = TeamApply.STATUS_AGREED
        time = Time(currentTimeMillis(), currentTimeMillis())
    }
    TeamApplyDetailPageContent(apply)
}

@Preview
@Composable
private fun PreviewRefused() {
    val apply = TeamApply().apply {
        sender = Account().apply {
            name = "路人甲"
        }
        status = TeamApply.STATUS_REFUSED
        time = Time(currentTimeMillis(), currentTimeMillis())
    }
    TeamApplyDetailPageContent(apply)
}
