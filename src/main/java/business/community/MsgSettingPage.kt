/*
 * Shows the signed-in account's message settings and lets the user change them. The two saveable
 * states, close and whoCanLeaveMsg, are shared by three writers: the initial server fetch, the
 * result returned from WhoCanLeaveMeMsgPage, and the checkbox callback after a successful update.
 * The row opens the choice screen with the current values, and the checkbox shows messages as open
 * when close is false.
 */
package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.msg_setting
import and.composeapp.generated.resources.person_home_page_open_msg
import and.composeapp.generated.resources.person_home_page_open_msg_intro
import and.composeapp.generated.resources.who_can_leave_me_msg
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.home.CheckItem
import business.home.HorizontalItem
import business.model.api.getMsgSetting
import business.model.api.updateMsgSetting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.OnFirstLaunch
import library.extension.orFalse
import library.extension.rememberSaveableMutableStateOf
import library.widget.backgroundColor
import library.widget.dividerColor
import library.widget.lightTextColor
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.OnNavigationResult
import platform.RouteScreen
import platform.navigate

class MsgSettingPage : RouteScreen() {
    override val route: String = "MsgSettingPage"

    companion object {
        const val ROUTE = "MsgSettingPage"
    }

    @Composable
    override fun Content() {
        val scope = rememberCoroutineScope()
        var close by rememberSaveableMutableStateOf(false)
        var whoCanLeaveMsg by rememberSaveableMutableStateOf(0)
        // A result posted under this key replaces whoCanLeaveMsg, so the value sent by the next
        // checkbox update reflects the latest choice.
        OnNavigationResult<Int>("WhoCanLeaveMeMsgPage") {
            whoCanLeaveMsg = it
        }
        // A null response leaves both defaults in place; a response without data sets close to
        // false and whoCanLeaveMsg to 0.
        OnFirstLaunch {
            launch(Dispatchers.IO) {
                getMsgSetting(AccountManager.accountId)?.let {
                    close = it.data?.is_close.orFalse()
                    whoCanLeaveMsg = it.data?.msg_setting ?: 0
                }
            }
        }
        Scaffold(
            title = stringResource(Res.string.msg_setting), actions = {},
            contentBackgroundColor = backgroundColor
        ) {
            HorizontalDivider(Modifier.fillMaxWidth(), 1.dp, dividerColor)
            HorizontalItem(stringResource(Res.string.who_can_leave_me_msg)) {
                // Both current values go to the next screen, which reports the chosen value back
                // through the navigation result above.
                navigate(WhoCanLeaveMeMsgPage(close, whoCanLeaveMsg))
            }
            Box(Modifier.height(12.dp))
            CheckItem(stringResource(Res.string.person_home_page_open_msg), !close) {
                scope.launch(Dispatchers.IO) {
                    // The current whoCanLeaveMsg is sent together with the toggled flag.
                    val result = updateMsgSetting(!close, whoCanLeaveMsg)
                    // Local state changes only when the server reports success, so a false result
                    // leaves the checkbox unchanged.
                    if (result) {
                        withContext(Dispatchers.Main) {
                            // close becomes the negation of the value the item passed to this
                            // callback.
                            close = !it
                        }
                    }
                }
            }
            Text(
                stringResource(Res.string.person_home_page_open_msg_intro),
                modifier = Modifier.padding(horizontal = 15.dp, vertical = 10.dp),
                color = lightTextColor,
                fontSize = 12.sp
            )
        }
    }
}
