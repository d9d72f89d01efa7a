/*
 * Shows a paged list of past voice calls and draws each call as a row with the other party's
 * avatar, name, call length and start time. The Polymer list drives loading through its onRequest
 * callback. That callback fetches 20 items per page, attaches the account and anchor records from
 * the response's lookup maps to each item, and wraps the result in a ListPage. The registered
 * builder then draws every VoiceChatItem. The isAnchor flag picks both the endpoint and which side
 * of the call each row shows, and the first composition starts the initial refresh.
 */
package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_voicecallhistory_chating
import and.composeapp.generated.resources.me_voicecallhistory_date_format
import and.composeapp.generated.resources.me_voicecallhistory_in_operation
import and.composeapp.generated.resources.me_voicecallhistory_resting
import and.composeapp.generated.resources.me_voicecallhistory_title

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.widget.AccountAvatar
import business.community.PersonMainPage
import business.community.widget.getTimeCountdownCompose
import business.me.model.VoiceChatItem
import business.model.api.getAnchorCallHistory
import business.model.api.getCallHistory
import business.model.bean.Account

import library.extension.ColorA
import library.extension.OnFirstLaunch
import library.extension.orFalse
import library.polymer.Polymer
import library.polymer.rememberPolymerState
import library.request.ListPage
import library.widget.darkTextColor
import library.widget.dividerColor
import library.widget.lightTextColor
import library.widget.scaffold.Scaffold

import org.jetbrains.compose.resources.stringResource

import platform.RouteScreen
import platform.navigate
import platform.util.time2Date

class VoiceCallHistoryPage(private val isAnchor: Boolean) : RouteScreen() {

    companion object {
        const val ROUTE = "VoiceCallHistoryPage"
    }

    /**
     * Navigation identifies this page by the fixed ROUTE string, whichever isAnchor value it was
     * built with.
     */
    override val route: String get() = ROUTE

    @Composable
    override fun Content() {
        // The same remembered state is handed to Polymer and to the refresh call at the end of
        // Content, so starting a refresh on it reloads this list.
        val state = rememberPolymerState()
        Scaffold(
            stringResource(Res.string.me_voicecallhistory_title),
        ) {
            Polymer(
                modifier = Modifier.fillMaxSize(),
                polymerState = state,
                onRequest = { _, current ->
                    val response = if (isAnchor) {
                        // The second callback argument is passed through unchanged as the position
                        // for the next page, with a page size of 20.
                        getAnchorCallHistory(20, current)
                    } else {
                        getCallHistory(20, current)
                    }
                    response?.data?.let { data ->
                        data.items?.forEach {
                            // Items arrive carrying only ids. The matching objects come from maps
                            // sent in the same response, so an id that is absent from a map, or a
                            // null map, leaves that field null.
                            it.senderAccount = data.accountMap?.get(it.senderId)
                            it.anchorAccount = data.accountMap?.get(it.anchorId)
                            it.anchor = data.anchorsMap?.get(it.anchorId)
                        }
                    }
                    ListPage.create(
                        response?.data?.items ?: emptyList(),
                        response?.data?.nextPageToken,
                        response?.data?.pageMore.orFalse(),
                    )
                },
                polymeeBuilder = {
                    register<VoiceChatItem> { item ->
                        val personShown = if (isAnchor) {
                            item.senderAccount
                        } else {
                            item.anchorAccount
                        }
                        VoiceCallHistoryItem(item, personShown) {
                            // Clicking the avatar opens the profile of whoever this row shows. A
                            // null person passes an empty id.
                            navigate(PersonMainPage(personShown?.id.orEmpty()))
                        }
                    }
                }
            )
        }
        // This runs on first launch rather than on every recomposition, so the first page is
        // requested once when the page opens.
        OnFirstLaunch {
            state.startRefreshing()
        }
    }

    @Composable
    private fun VoiceCallHistoryItem(item: VoiceChatItem, personShown: Account?, onClick: () -> Unit) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp, vertical = 8.dp)
            ) {
                AccountAvatar(
                    account = personShown,
                    size = 48.dp,
                    modifier = Modifier.padding(end = 12.dp),
                    onClick = onClick,
                )
                // Box stacks its children, so the fixed top paddings set their vertical layout.
                // The name sits at the top left with the status 25dp down, and on the right the
                // duration sits 2dp down with the start time 29dp down.
                Box(modifier = Modifier.fillMaxWidth().padding(top = 12.dp), contentAlignment = Alignment.TopStart) {
                    Text(
                        text = personShown?.name.orEmpty(),
                        color = darkTextColor,
                        fontSize = 17.sp
                    )
                    // The status label appears only for non-anchor viewers, because only then is
                    // the shown person the anchor whose status was attached.
                    if (!isAnchor) {
                        // anchor status: 1 in operation, 2 resting, anything else chatting
                        Text(
                            text = when (item.anchor?.status) {
                                1 -> stringResource(Res.string.me_voicecallhistory_in_operation)
                                2 -> stringResource(Res.string.me_voicecallhistory_resting)
                                else -> stringResource(Res.string.me_voicecallhistory_chating)
                            },
                            color = when (item.anchor?.status) {
                                1 -> 0xFF6E96.ColorA()
                                2 -> lightTextColor
                                else -> 0x0ED5FC.ColorA()
                            },
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold,
                            modifier = Modifier.padding(top = 25.dp),
                        )
                    }
                    // The duration is end minus start, in the timestamps' own units. For example,
                    // a start of 1000 and an end of 4600 passes 3600 to the formatter together
                    // with the localized format string.
                    Text(
                        text = getTimeCountdownCompose(
                            item.chatEndAt - item.chatStartAt,
                            stringResource(Res.string.me_voicecallhistory_date_format),
                        ),
                        color = lightTextColor,
                        fontSize = 12.sp,
                        modifier = Modifier.padding(top = 2.dp).align(Alignment.TopEnd),
                    )
                    // The start timestamp is shown as month.day hours:minutes:seconds.
                    Text(
                        text = time2Date(item.chatStartAt,  "MM.dd HH:mm:ss"),
                        color = lightTextColor,
                        fontSize = 12.sp,
                        modifier = Modifier.padding(top = 29.dp).align(Alignment.TopEnd),
                    )
                }
            }
            // The divider is indented 73dp from the start, so it does not run the full width under
            // the avatar.
            HorizontalDivider(
                modifier = Modifier.padding(start = 73.dp).fillMaxWidth(),
                thickness = 0.5.dp,
                color = dividerColor
            )
        }
    }

}
