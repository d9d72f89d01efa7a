/*
 * Shows party tasks split into accepted and not-yet-accepted groups. Both lists are saveable
 * state. ListDataBox pages through notAcceptedTasks, and its request callback fills both lists
 * from each page of getPartyTasks. Accepted tasks render in the header above a section label, and
 * every remaining task renders as a card row below it.
 */
package business.me.party

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.accepted
import and.composeapp.generated.resources.can_accept
import and.composeapp.generated.resources.task_center
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import business.model.api.getPartyTasks
import business.model.bean.Task
import library.databox.ListDataBox
import library.databox.TokenDataBoxResult
import library.extension.orFalse
import library.extension.rememberSaveableMutableStateListOf
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.scaffold.Scaffold
import library.widget.themeColor
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * Route entry for the task center; route holds the same text as ROUTE.
 */
class PartyTaskCenterPage : RouteScreen() {
    companion object {
        const val ROUTE = "partyTaskCenterPage"
    }

    override val route: String = "partyTaskCenterPage"

    @Composable
    override fun Content() {
        PartyTaskCenterPageContent()
    }
}

@Composable
fun PartyTaskCenterPageContent() {
    // Only onRequest below writes these lists; acceptedTasks never feeds ListDataBox directly and
    // appears only through headerContent.
    val acceptedTasks = rememberSaveableMutableStateListOf<Task>()
    val notAcceptedTasks = rememberSaveableMutableStateListOf<Task>()
    Scaffold(stringResource(Res.string.task_center)) {
        // Requests 20 tasks per page, passing the token from the previous page. Status 0 goes to
        // notAcceptedTasks and any other status to acceptedTasks, so accepted tasks collect from
        // every page loaded. Clearing runs after the request returns, so a first page with a null
        // result still empties both lists, and pageMore then falls back to false, which ends
        // paging.
        ListDataBox(
            notAcceptedTasks,
            modifier = Modifier.fillMaxSize(),
            onRequest = {
                val result = getPartyTasks(20, it.orEmpty())
                // A first-page query starts the lists over
                if (it.isNullOrEmpty()) {
                    notAcceptedTasks.clear()
                    acceptedTasks.clear()
                }
                result?.data?.items?.forEach { task ->
                    if (task.status == 0) notAcceptedTasks.add(task)
                    else acceptedTasks.add(task)
                }
                TokenDataBoxResult(
                    result?.data?.pageMore.orFalse(),
                    result?.data?.nextPageToken
                )
            },
            headerContent = {
                Text(
                    stringResource(Res.string.accepted) + "（${acceptedTasks.size}/3）",
                    modifier = Modifier.padding(start = 12.dp, top = 12.dp),
                    color = darkTextColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
                acceptedTasks.forEach {
                    // Each accepted card uses the same padding, fill and themeColor as the rows
                    // below. The Text above appends a fixed /3 to the count, so two accepted tasks
                    // read （2/3）.
                    Column(
                        modifier = Modifier
                            .padding(start = 15.dp, top = 12.dp, end = 15.dp)
                            .fillMaxWidth()
                            .background(backgroundColor, RoundedCornerShape(8.dp))
                            .padding(15.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        PartyTaskItem(
                            it,
                            themeColor,
                        )
                    }
                }
                Text(
                    stringResource(Res.string.can_accept),
                    modifier = Modifier.padding(start = 12.dp, top = 12.dp),
                    color = darkTextColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        ) {
            // Rows here come only from notAcceptedTasks. The outer padding gives a 15dp side margin
            // and a 12dp gap above each card, with no bottom margin.
            Column(
                modifier = Modifier
                    .padding(start = 15.dp, top = 12.dp, end = 15.dp)
                    .fillMaxWidth()
                    .background(backgroundColor, RoundedCornerShape(8.dp))
                    .padding(15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                PartyTaskItem(it, themeColor)
            }
        }
    }
}

/**
 * Preview of the page content, starting from empty lists.
 */
@Preview
@Composable
private fun Preview() {
    PartyTaskCenterPageContent()
}
