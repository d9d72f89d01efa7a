/*
 * Holds the state for a person's thumb-up screen: ten reusable "+1" pop animation slots, layout
 * sizes, the pager tabs and the viewer's rank info. It also sends thumb-up requests.
 * animPopPlusOne claims a free slot, shows it, and clears it again 300 ms later on the main
 * thread. thumbup posts one like on the IO dispatcher and reports the outcome on the main thread
 * through its callbacks. The tabs are filled asynchronously in init, so the pager has zero pages
 * until both strings have loaded.
 */
package business.community.thumbup

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.who_i_like
import and.composeapp.generated.resources.who_like_me
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.community.PersonMainPage
import business.community.model.ThumbupRankInfo
import business.community.showThumbMaxAlertDialog
import business.model.api.BaseAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.requestAsSuccessResultSafe
import library.request.ResultException
import org.jetbrains.compose.resources.getString
import platform.util.log
import platform.util.syncCurrentTime
import platform.util.toast

class PersonThumbupViewModel : ViewModel() {
    /**
     * thumbUpStates, showThumbups and playTimestamps are parallel by index, and each index is one
     * animation slot, so all three must keep the same length.
     */
    var thumbUpStates = mutableStateListOf(
        PersonMainPage.Model.ThumbUpState.None,
        PersonMainPage.Model.ThumbUpState.None,
        PersonMainPage.Model.ThumbUpState.None,
        PersonMainPage.Model.ThumbUpState.None,
        PersonMainPage.Model.ThumbUpState.None,
        PersonMainPage.Model.ThumbUpState.None,
        PersonMainPage.Model.ThumbUpState.None,
        PersonMainPage.Model.ThumbUpState.None,
        PersonMainPage.Model.ThumbUpState.None,
        PersonMainPage.Model.ThumbUpState.None
    )
    val showThumbups = mutableStateListOf(false, false, false, false, false, false, false, false, false, false)
    /**
     * This list is not observable state because it only throttles slot reuse. Its zero start lets
     * every slot pass the first elapsed-time check.
     */
    val playTimestamps = arrayListOf(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L)
    var paddingTop: Dp by mutableStateOf(20.dp)
    var mAccountId: String = ""
    var topBgHeight: Dp by mutableStateOf(100.dp)

    val tabs = mutableStateListOf<String>()
    /**
     * The page count is read from tabs on demand, so it follows the tabs that init adds later.
     */
    val contentPageState = PagerState(0) { tabs.size }
    var selectedIndex by mutableStateOf(
        0
    )

    var selfRankInfo by mutableStateOf(
        ThumbupRankInfo()
    )

    init {
        viewModelScope.launch {
            tabs.add(getString(Res.string.who_like_me))
            tabs.add(getString(Res.string.who_i_like))
        }
    }

    fun animPopPlusOne() {
        // The loop works on a snapshot, so writes to showThumbups inside the loop do not change
        // what it iterates over.
        val currentShowThumbups = this.showThumbups.toList()
        for (index in currentShowThumbups.indices) {
            val shown = currentShowThumbups[index]
            if (!shown) {
                val elapsedTime = syncCurrentTime() - playTimestamps[index]
                // A slot is reused only after 600 ms have passed since it last started. For
                // example, a slot started at t=1000 is hidden near 1300 but cannot replay until
                // after 1600. If no slot qualifies, the call does nothing.
                if (elapsedTime > 600) {
                    this.showThumbups[index] = true
                    this.thumbUpStates[index] = PersonMainPage.Model.ThumbUpState.Thumbup
                    playTimestamps[index] = syncCurrentTime()
                    viewModelScope.launch(Dispatchers.IO) {
                        delay(300)
                        withContext(Dispatchers.Main) {
                            this@PersonThumbupViewModel.showThumbups[index] = false
                            thumbUpStates[index] = PersonMainPage.Model.ThumbUpState.None
                        }
                    }
                    log("PersonThumbupViewModel::animPopPlusOne::pop +1 at $index")
                    // Each call claims at most one slot.
                    break
                }
            }
        }
    }

    fun thumbup(accountId: String, onSuccess: () -> Unit, onReachMaxCount: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The request result is discarded, so failures only arrive as exceptions.
                BaseAPI.path("v1/relation/profile/like/incr")
                    .addBody("tar_id", accountId)
                    .addBody(
                        "number",
                        1
                    )
                    .requestAsSuccessResultSafe()
                withContext(Dispatchers.Main) {
                    onSuccess()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // Error 20040 shows the max dialog and 26002 shows a toast, and both then call
                    // onReachMaxCount. Any other ResultException only shows a toast, and other
                    // exceptions produce no feedback at all.
                    if ((e as? ResultException)?.errorCode == 20040) {
                        showThumbMaxAlertDialog()
                        onReachMaxCount()
                    } else if ((e as? ResultException)?.errorCode == 26002) {
                        e.toast()
                        onReachMaxCount()
                    } else if (e is ResultException) {
                        e.toast()
                    }
                }
            }
        }
    }
}
