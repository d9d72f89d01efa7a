/*
 * Holds Compose-observable state for the tavern screen and refreshes it from UserApi and
 * NewUserGiftPackPromo. loadTavernData runs on init and again from the new-user pack dialog's
 * callback; it fetches on the IO dispatcher and writes state on Main. Both the load and
 * decrementTimesLeft pass the previous count to maybeTriggerGetMoreTimesHint. That method can set
 * showGetMoreTimesHint, which stays set until dismissGetMoreTimesHint clears it.
 */
package business.message.conversation.tavern

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import business.home.NewUserGiftPackPromo
import business.home.dialogs.showNewUserPackDialog
import business.message.model.TavernInfo
import business.model.api.UserApi
import business.model.bean.Account

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import library.extension.orFalse

class TavernPageModel : ViewModel() {
    var genderState by mutableStateOf(0)
    var tavernInfo by mutableStateOf<TavernInfo?>(null)
    var matchState by mutableStateOf(0)
    var activeMatchType by mutableStateOf(0)
    var account by mutableStateOf(Account())

    var matchStartInFlight by mutableStateOf(false)
    var matchPollingJob: Job? = null

    var timesLeft by mutableStateOf(0)
    var coinsLeft by mutableStateOf(0)
    var isLimitTimeFree by mutableStateOf(false)
    var lastInteractMsgCount = 0

    var hasPurchasedNewUserPack by mutableStateOf(false)
    var showGetMoreTimesHint by mutableStateOf(false)
    var dataLoaded by mutableStateOf(false)
    /**
     * A value of -1 means no hint has fired yet, so the first qualifying check shows it.
     */
    private var previousTimesLeftCheck = -1

    init {
        loadTavernData()
    }

    fun loadTavernData(delay: Long = 300) {
        viewModelScope.launch(Dispatchers.IO) {
            delay(delay)
            // Captured before the fetch so the hint check can see a drop from positive to zero.
            val oldTimesLeft = timesLeft
            val tavernResult = UserApi.getTavernInfo()
            val purchased = NewUserGiftPackPromo.hasPurchased()
            withContext(Dispatchers.Main){
                // On a null result the old values stay, but dataLoaded and the hint check still
                // run.
                if (tavernResult != null) {
                    tavernInfo = tavernResult.data
                    timesLeft = tavernInfo?.remain_apply_count ?: 0
                    coinsLeft = tavernInfo?.account_coin?.totalCoin ?: 0
                    isLimitTimeFree = tavernInfo?.isLimitTimeFree.orFalse()
                }
                hasPurchasedNewUserPack = purchased

                dataLoaded = true

                maybeTriggerGetMoreTimesHint(oldTimesLeft)
            }
        }
    }

    fun decrementTimesLeft() {
        // The count never goes below zero, and at zero no hint check runs.
        if (timesLeft <= 0) return
        val oldTimesLeft = timesLeft
        timesLeft--
        maybeTriggerGetMoreTimesHint(oldTimesLeft)
    }

    private fun maybeTriggerGetMoreTimesHint(oldTimesLeft: Int) {
        if (canShowGetMoreTimes()) {
            // With old 1 and new 0 this is true, but with old 0 and new 0 it is false, so the hint
            // does not repeat.
            val counted = oldTimesLeft > 0 && timesLeft <= 0
            val initialCount = previousTimesLeftCheck < 0
            if (counted || initialCount) {
                previousTimesLeftCheck = timesLeft
                triggerGetMoreTimesHint()
            }
        }
    }

    /**
     * True only with no uses left, the pack not bought, and the promo still allowing its dialog.
     */
    fun canShowGetMoreTimes(): Boolean =
        timesLeft <= 0 &&
        !hasPurchasedNewUserPack &&
        NewUserGiftPackPromo.canStillShowNewUserPackDialog()

    private fun triggerGetMoreTimesHint() {
        showGetMoreTimesHint = true
    }

    fun dismissGetMoreTimesHint() {
        showGetMoreTimesHint = false
    }

    fun openNewUserPackDialog() {
        // The callback reloads so the counts and purchase state reflect the dialog's outcome.
        showNewUserPackDialog(NewUserGiftPackPromo.isInLastChanceWindow()) {
            loadTavernData()
        }
    }

}
