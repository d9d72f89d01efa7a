/*
 * Detail screen for one agency invite code, reached with an InviteCodeBean. The header is built
 * straight from the bean passed in. The list below is paged by a MyModel created from the bean's
 * id and drawn by ListDataBox, one row per use record.
 */
package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.invite_code
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import business.account.model.singleton.widget.AccountAvatar
import library.databox.ListDataBox
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.middleTextColor
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.util.time2Date
import androidx.compose.runtime.Composable
import business.me.model.bean.InviteCodeBean
import platform.RouteScreen

/**
 * Carries the bean through navigation and hands it unchanged to the composable; route and ROUTE
 * hold the same literal.
 */
class AgencyInviteCodeDetailPage(val inviteCodeBean: InviteCodeBean) : RouteScreen() {

    override val route: String = "agencyInviteCodeDetailPage"

    @Composable
    override fun Content() {
        AgencyInviteCodeDetailPageContent(inviteCodeBean)
    }

    companion object {
        const val ROUTE = "agencyInviteCodeDetailPage"
    }
}

/**
 * One agency invite code: the code with its uses and remark on top, then the accounts that used it,
 * paged from the code's use records.
 */
@Composable
fun AgencyInviteCodeDetailPageContent(inviteCodeBean: InviteCodeBean) {
    // viewModel runs this factory only when no model exists yet for the current ViewModel owner,
    // so the id is fixed when the model is first created.
    val model = viewModel { MyModel(inviteCodeBean.id) }
    Scaffold(title = stringResource(Res.string.invite_code)) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 12.dp)) {
            Text(inviteCodeBean.code, color = darkTextColor, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            // Used count over allowed count: for example, useTimes 3 and times 10 show 3/10.
            Text(
                "${inviteCodeBean.useTimes}/${inviteCodeBean.times}",
                Modifier.padding(top = 6.dp),
                color = middleTextColor,
                fontSize = 14.sp
            )
            // An empty remark adds no line, which leaves the header two lines tall.
            if (inviteCodeBean.remark.isNotEmpty()) {
                Text(inviteCodeBean.remark, Modifier.padding(top = 6.dp), color = lightTextColor, fontSize = 13.sp)
            }
        }
        // Each record supplies a possibly null account and a time, laid out as avatar, name and
        // time in one row.
        ListDataBox(model, Modifier.fillMaxSize(), itemContent = { record ->
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                AccountAvatar(record.account, 40.dp)
                /**
                 * A null account gives an empty name but the row keeps its layout; weight(1f)
                 * gives the name the space left between avatar and time, cut to one line.
                 */
                Text(
                    record.account?.name.orEmpty(),
                    Modifier.weight(1f),
                    color = darkTextColor,
                    fontSize = 15.sp,
                    maxLines = 1
                )
                /**
                 * time2Date turns the record's time into the text shown at the row's end.
                 */
                Text(time2Date(record.time), color = lightTextColor, fontSize = 12.sp)
            }
        })
    }
}
