/*
 * Shows a paged list of scout candidates, each with a greeting button whose label and style follow
 * a per-row state of 0, 1 or 2. The page loads the current member once and uses its scout_content
 * as the greeting text, which ScoutReplyPage edits. Each list request derives row states from the
 * response maps and drops flagged accounts. Tapping a state-0 button calls helloFromScoutRequest,
 * which sends the greeting off the main thread and then writes it into a local conversation, or
 * moves the row to state 2 on the limit error.
 */
package business.me.party

import androidx.compose.runtime.Composable
import platform.RouteScreen
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.account.model.singleton.widget.AccountAvatar
import business.community.GenderAndAgeZodiacSign
import business.im.WelbelioClient
import business.message.room.voice.RichTag
import business.model.api.getMember
import business.model.api.getScoutTargetList
import business.model.api.helloFromScout
import business.model.bean.AccountDetail
import imlib.core.database.DispatchOption
import imlib.model.bean.Message
import imlib.model.bean.setExtra
import imlib.model.content.message.TextContent
import imlib.model.enumerate.MessageDirection
import imlib.model.enumerate.MessageStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.databox.ListDataBox
import library.databox.TokenDataBoxResult
import library.extension.OnFirstLaunch
import library.extension.background
import library.extension.noIndicationClickable
import library.extension.orFalse
import library.extension.rememberSaveableMutableStateListOf
import library.extension.rememberSaveableMutableStateOf
import library.request.ResultException
import library.widget.backgroundColor
import library.widget.appButtonColors
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.scaffold.Scaffold
import platform.OnNavigationResult
import platform.navigate
import platform.util.toast

/**
 * Routed screen whose route is the ROUTE constant and whose content is StreamerScoutPageContent.
 */
class StreamerScoutPage : RouteScreen() {

    companion object {
        const val ROUTE = "streamerScoutPage"
    }

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        StreamerScoutPageContent()
    }
}

@Composable
fun StreamerScoutPageContent() {
    // Null until the first-launch request fills it; while it is null, the greeting text reads as
    // empty.
    val account = rememberSaveableMutableStateOf<AccountDetail?>(null)
    OnFirstLaunch {
        getMember()?.data.let { account.value = it }
    }
    val users = rememberSaveableMutableStateListOf<AccountWithState>(emptyList())
    val scope = rememberCoroutineScope()
    // Stores the returned text by mutating the loaded member in place; the click handlers read
    // scout_content only when tapped, so the next greeting uses the new text.
    OnNavigationResult("scoutReplyPage") { content: String ->
        account.value?.scout_content = content
    }
    Scaffold(
        title = "星探发现",
        actions = arrayOf("编辑" to { navigate(ScoutReplyPage(account.value?.scout_content.orEmpty())) })
    ) {
        // onRequest receives the previous page token and asks for 20 accounts; a null or empty
        // token means a first-page load, which clears users before the new page is appended.
        ListDataBox(
            users,
            Modifier.fillMaxSize(),
            onRequest = { pageToken ->
                getScoutTargetList(20, pageToken.orEmpty()).let { result ->
                    if (pageToken.isNullOrEmpty()) users.clear()
                    users.addAll((result?.data?.accounts ?: emptyList()).onEach {
                        // Precedence: already greeted gives 1, otherwise a true full_times_map
                        // entry gives 2, otherwise 0, so an id present in both gives 1. States are
                        // set before filtering, so accounts flagged in anchor_auth_map or
                        // guild_auth_map are tagged but never added.
                        it.state =
                            if (result?.data?.already_scout_account_ids?.contains(it.id) == true) 1 else if (result?.data?.full_times_map?.get(
                                    it.id
                                ).orFalse()
                            ) 2 else 0
                    }.filter {
                        //已认证或已签约公会的主播不显示
                        !(result?.data?.anchor_auth_map?.get(it.id).orFalse() || result?.data?.guild_auth_map?.get(it.id).orFalse())
                    })
                    // Missing data yields pageMore false and a null next token.
                    TokenDataBoxResult(
                        result?.data?.pageMore.orFalse(),
                        result?.data?.nextPageToken,
                    )
                }
            }
        ) {
            // Row-local copy of the item's state drives the button; helloFromScoutRequest updates
            // both this and user.state, so a row that re-reads the item starts from the new value.
            val localState = rememberSaveableMutableStateOf(it.state)
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 12.dp),
                Arrangement.Start,
                Alignment.CenterVertically,
            ) {
                AccountAvatar(it, 44.dp)
                Column(
                    Modifier.weight(1f),
                    Arrangement.Top,
                    Alignment.Start
                ) {
                    Row(
                        Modifier.padding(bottom = 10.dp),
                        Arrangement.Start,
                        Alignment.CenterVertically
                    ) {
                        Text(
                            text = it.name,
                            color = darkTextColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium
                        )
                        RichTag(
                            it.richInfo?.richLevel ?: 0,
                            it.richInfo?.richSmallLevel ?: 0
                        )
                    }
                    GenderAndAgeZodiacSign(
                        it.gender == 1,
                        it.age,
                        it.birthday
                    )
                }
                // Any state outside 0 to 2 shows an empty label.
                Text(
                    text = when (localState.value) {
                        0 -> "打招呼"
                        1 -> "已发送"
                        2 -> "接收已达上限"
                        else -> ""
                    },
                    modifier = Modifier
                        .noIndicationClickable {
                            // Only state 0 reacts to taps; with no greeting text yet, the user is
                            // sent to ScoutReplyPage to write one instead of sending.
                            if (localState.value == 0) {
                                if (account.value?.scout_content.isNullOrEmpty()) {
                                    navigate(ScoutReplyPage(account.value?.scout_content.orEmpty()))
                                } else helloFromScoutRequest(scope, it, localState, account)
                            }
                        }
                        .background(
                            when (localState.value) {
                                // State 0 uses the app button gradient, state 1 a flat background
                                // pill, and state 2 or any other value no fill.
                                0 -> appButtonColors
                                1 -> listOf(backgroundColor, backgroundColor)
                                else -> listOf(Color.Transparent, Color.Transparent)
                            },
                            RoundedCornerShape(30.dp)
                        )
                        .padding(horizontal = 15.dp, vertical = 5.dp),
                    color = when (localState.value) {
                        0 -> Color.White
                        2 -> lightTextColor
                        else -> darkTextColor
                    },
                    fontSize = 11.sp,
                    fontWeight = if (localState.value == 2) FontWeight.Normal else FontWeight.Medium
                )
            }
        }
    }
}

/**
 * Sends the greeting for one row and updates its state from the outcome; account supplies the
 * greeting text, which the only caller has checked is non-empty.
 */
private fun helloFromScoutRequest(
    scope: CoroutineScope,
    user: AccountWithState,
    localState: MutableState<Int>,
    account: MutableState<AccountDetail?>
) {
    scope.launch(Dispatchers.IO) {
        try {
            // A false or missing result leaves the row at state 0 and writes no message.
            if (helloFromScout(user.id)?.data.orFalse()) {
                localState.value = 1
                user.state = 1
                // The local conversation and message writes run on the main dispatcher inside
                // WelbelioClient.work.
                withContext(Dispatchers.Main) {
                    WelbelioClient.work { val client = this
                        //在本地会话中写入招呼消息
                        val peer = user.toMemberSync()
                        // peer is the greeted account and self the signed-in account; the
                        // conversation between them is fetched or created, and the createAction
                        // tags it with extra starScout set to 1.
                        val self = AccountManager.account.toMemberSync(false)
                        client.getOrCreateMemberConversationSync(peer, self, createAction = {
                            it.setExtra("starScout", 1)
                        })
                        // The greeting is stored with the same scout_content text, marked as sent
                        // successfully in the outgoing direction, and dispatched at once through
                        // mockMessageSync.
                        val message = Message.create(
                            0, peer, self,
                            1, TextContent.create(account.value?.scout_content!!),
                            MessageStatus.SendSuccess, MessageDirection.Send,
                        )
                        client.mockMessageSync(message, dispatchOption = DispatchOption.Now)
                    }
                }
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                (e as? ResultException)?.let {
                    // Error code 60004 moves the row to state 2, the same state a true
                    // full_times_map entry gives; any other ResultException, and through the elvis
                    // branch any other exception type, is shown as a toast.
                    if (it.errorCode == 60004) {//接收已达上限
                        localState.value = 2
                        user.state = 2
                    } else {
                        toast(e)
                    }
                } ?: toast(e)
            }
        }
    }
}

/**
 * Preview renders the same page content, including its first-launch and list requests.
 */
@Composable
private fun Preview() = StreamerScoutPageContent()
