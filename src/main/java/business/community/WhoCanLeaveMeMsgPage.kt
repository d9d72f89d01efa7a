/*
 * Shows a settings page with three selectable options and a checkmark on the chosen one, starting
 * from the index passed in as i. Tapping a row sends updateMsgSetting with the page's close flag
 * and that row's index, and only a true result moves the checkmark. Requests share one Mutex so
 * they run one after another. Both the system back action and the navigation icon pop the page,
 * returning the currently held index under ROUTE.
 */
package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.all_user
import and.composeapp.generated.resources.everyone
import and.composeapp.generated.resources.home_community_friends
import and.composeapp.generated.resources.ic_ask_planet_option_checked
import and.composeapp.generated.resources.only_myself
import and.composeapp.generated.resources.private
import and.composeapp.generated.resources.public
import and.composeapp.generated.resources.who_can_leave_me_msg
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.RegisterBackPressed
import business.model.api.updateMsgSetting
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import library.extension.noIndicationClickable
import library.extension.rememberSaveableMutableStateOf
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.dividerColor
import library.widget.image.ResImage
import library.widget.lightTextColor
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.RouteScreen
import platform.popWithResult

/**
 * The initial selection i should be 0, 1 or 2 to match the option order in Content; any other
 * value leaves every checkmark hidden until a request succeeds.
 */
class WhoCanLeaveMeMsgPage(val close: Boolean, val i: Int) : RouteScreen() {
    companion object {
        /**
         * Serves both as this screen's route and as the key under which back() hands its result to
         * popWithResult.
         */
        const val ROUTE = "WhoCanLeaveMeMsgPage"
    }

    override val route: String get() = ROUTE

    @Composable
    override fun Content() {
        val scope = rememberCoroutineScope()
        // One Mutex is kept for the lifetime of this composition, so taps on different rows all
        // queue on the same lock.
        val updateMutex = remember { Mutex() }
        // Holds i until a request succeeds, then the last index that updateMsgSetting accepted;
        // back() reads it as the page result.
        val state = rememberSaveableMutableStateOf(i)
        // Pops with the current selection and then returns true to RegisterBackPressed; keyed on
        // state so the lambda is rebuilt only if the state object changes.
        val onBack = remember(state) {
            {
                back(state)
                true
            }
        }
        RegisterBackPressed(onBackPressed = onBack)
        Scaffold(title = stringResource(Res.string.who_can_leave_me_msg), actions = {},
            onNavigationClick = remember(state) { { back(state) } },
            contentBackgroundColor = backgroundColor) {
            HorizontalDivider(
                Modifier.fillMaxWidth(),
                thickness = 1.dp,
                color = dividerColor
            )
            // The list position is the value sent to updateMsgSetting and returned on back: 0 is
            // public/everyone, 1 friends/all users, 2 private/only myself.
            listOf(
                stringResource(Res.string.public) to stringResource(Res.string.everyone),
                stringResource(Res.string.home_community_friends) to stringResource(Res.string.all_user),
                stringResource(Res.string.private) to stringResource(Res.string.only_myself),
            ).forEachIndexed { index, (title, desc) ->
                val onClick = remember(scope, this@WhoCanLeaveMeMsgPage, index, state) { {onOptionClick(scope,updateMutex,index,state)} }
                Row(
                    Modifier
                        .fillMaxWidth()
                        .noIndicationClickable(onClick = onClick)
                        .background(Color.White)
                        .padding(horizontal = 13.dp, vertical = 9.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Alpha hides the icon without removing it, so all rows keep the same text
                    // indent; with state.value 1, only the second row's icon is visible.
                    ResImage(
                        Res.drawable.ic_ask_planet_option_checked,
                        Modifier.alpha(if (state.value == index) 1f else 0f)
                    )
                    Column(
                        modifier = Modifier.padding(start = 13.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(text = title, fontSize = 15.sp, color = darkTextColor)
                        Text(
                            text = desc,
                            Modifier.padding(top = 4.dp),
                            color = lightTextColor,
                            fontSize = 12.sp
                        )
                    }
                }
            }
        }
    }

    /**
     * On a false result, the previous checkmark stays and the tap is not retried.
     */
    private suspend fun updateState(state: MutableState<Int>, index: Int) {
        if (updateMsgSetting(close, index)) {
            state.value = index
        }
    }

    /**
     * Returns whatever selection is held now; if a request is still in flight, the result is the
     * value from before that request completes.
     */
    private fun back(state: MutableState<Int>) {
        popWithResult(ROUTE, state.value)
    }

    private fun onOptionClick(scope: CoroutineScope, updateMutex: Mutex, index: Int, state: MutableState<Int>) {
        // The request runs on Dispatchers.IO. Taps are serialised in tap order, so only one
        // request is in flight at once.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            updateMutex.withLock {
                withContext(Dispatchers.IO) {
                    updateState(state, index)
                }
            }
        }
    }
}
