/*
 * Lists the join requests received for a team, with a one-tap agree button on pending ones.
 * TeamApplyPage builds a TeamApplyPageModel for its teamId through lazyPolymerModelOf.
 * TeamAppliersPageContent feeds the model's items and state into a Polymer list that draws each
 * TeamApply with TeamApplyItem. Status changes are kept in model.statusMap, keyed by apply id,
 * rather than written into the items. Both the quick agree button and the result posted by
 * TeamApplyDetailPage under "teamApplyDetailPage" write to that map. Each row shows the map's
 * status when one is present and otherwise the item's own.
 */
package business.message.conversation.team

import androidx.compose.runtime.Composable
import library.polymer.lazyPolymerModelOf
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.notification_friendship_agree
import and.composeapp.generated.resources.notification_friendship_status_agree
import and.composeapp.generated.resources.notification_friendship_status_refuse
import and.composeapp.generated.resources.team_received_enter_apply
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.model.bean.TeamApply
import business.model.bean.Account
import business.model.bean.Time
import library.extension.color333
import library.extension.color666
import library.extension.color999
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.polymer.Polymer
import library.widget.appButtonColors
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.OnNavigationResult
import platform.navigate
import platform.util.currentTimeMillis
import platform.util.timeFormatForMessage
import platform.widget.CircleNetImage

class TeamApplyPage(val teamId: String) : RouteScreen() {

    override val route: String
        get() = ROUTE

    companion object {
        const val ROUTE = "teamApplyPage"
    }

    @Composable
    override fun Content() {
        // The factory lambda creates the model for this teamId; the null tag and the 300 ms delay
        // are passed through unchanged.
        val model = lazyPolymerModelOf<TeamApplyPageModel>(tag = null, delayTime = 300L) { TeamApplyPageModel(teamId) }
        TeamAppliersPageContent(model = model)
    }

}

@Composable
fun TeamAppliersPageContent(model: TeamApplyPageModel) {
    // Status overrides by apply id. The map lives on the model, so it outlives individual rows as
    // they scroll in and out.
    val statusMap = model.statusMap
    // Receives (apply id, new status) from the detail page and records it, so the row shows the
    // decision on return without reloading the list.
    OnNavigationResult<Pair<String, Int>>("teamApplyDetailPage") {
        statusMap[it.first] = it.second
    }
    Scaffold(
        title = stringResource(Res.string.team_received_enter_apply)
    ) {
        Polymer(
            modifier = Modifier.fillMaxSize(),
            items = model.polymerItems,
            polymerState = model.polymerState,
            onRequest = remember(model) { model::onRequest },
        ) {
            register<TeamApply> {
                TeamApplyItem(
                    it,
                    statusMap[it.id] ?: it.status,
                    onClick = {
                        statusMap[it.id]?.let { s -> it.status = s }
                        navigate(TeamApplyDetailPage(it))
                    },
                    onAgreeClick = {
                        TeamApplyPageModel.agreeApply(it.id) { statusMap[it.id] = TeamApply.STATUS_AGREED }
                    },
                )
            }
        }
    }
}

@Composable
private fun TeamApplyItem(apply: TeamApply, status: Int, onClick: () -> Unit, onAgreeClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .noIndicationClickable(onClick = onClick)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        val sender = apply.sender
        CircleNetImage(sender?.avatar, 54.dp)
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    sender?.name ?: "",
                    color = color333,
                    fontSize = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // updatedAt is passed as is, including when time is null.
                Text(timeFormatForMessage(apply.time?.updatedAt), color = color999, fontSize = 12.sp)
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(15.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    modifier = Modifier.weight(1f),
                    text = apply.content ?: "",
                    color = color666,
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // Pending rows get the agree button. Any other status shows a label: the agreed
                // text for STATUS_AGREED and the refused text for every other value, so an unknown
                // status reads as refused.
                if (status == TeamApply.STATUS_IDLE) Text(
                    modifier = Modifier
                        .roundCornerShape(appButtonColors, 4.dp)
                        .noIndicationClickable(onClick = onAgreeClick)
                        .padding(horizontal = 15.dp, vertical = 6.dp),
                    text = stringResource(Res.string.notification_friendship_agree),
                    color = Color.White,
                    fontSize = 15.sp,
                    textAlign = TextAlign.Center,
                )
                else Text(
                    modifier = Modifier.padding(start = 15.dp),
                    text = if (status == TeamApply.STATUS_AGREED) stringResource(Res.string.notification_friendship_status_agree)
                    else stringResource(Res.string.notification_friendship_status_refuse),
                    color = color999,
                    fontSize = 15.sp
                )
            }
        }
    }
}

//
// Preview ==========================================================================================
//
@Preview
@Composable
private fun Preview() {
    // The preview uses an empty teamId and fills polymerItems directly with three items, two of
    // them set to agreed and refused. The first keeps TeamApply's default status.
    val model = TeamApplyPageModel("")
    model.polymerItems.apply {
        TeamApply().apply {
            sender = Account().apply {
                name = "路人甲"
            }
            content = "入群申请"
            time = Time(currentTimeMillis(), currentTimeMillis())
        }
            .let(::add)
        TeamApply().apply {
            sender = Account().apply {
                name = "路人甲"
            }
            content = "入群申请"
            time = Time(currentTimeMillis(), currentTimeMillis())
            status = TeamApply.STATUS_AGREED
        }
            .let(::add)
        TeamApply().apply {
            sender = Account().apply {
                name = "路人甲"
            }
            content = "入群申请"
            time = Time(currentTimeMillis(), currentTimeMillis())
            status = TeamApply.STATUS_REFUSED
        }
            .let(::add)
    }
    TeamAppliersPageContent(model)
}
