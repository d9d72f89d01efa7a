/*
 * Holds the Compose-observable state of a meet-bell screen and keeps it in step with the server's
 * limit endpoint. On creation it subscribes to client notifications and schedules a first load 300
 * ms later. Confirmed meet-bell notifications, the new-user pack dialog callback and recharge
 * results each call loadData again. loadMeetingData fetches on IO, then writes every field on
 * Main, falling back to a locally stored open flag when the fetch fails. useMatchCard and
 * setMeetBellOpen call other endpoints and, on success, reload or update the same state.
 */
package business.meet

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.common.MatchNewbieGuideScene
import business.common.writeMatchLastInitiatedAt
import business.community.findResultException
import business.home.NewUserGiftPackPromo
import business.home.dialogs.showNewUserPackDialog
import business.im.WelbelioClient
import business.meet.model.MeetBellInfo
import business.meet.model.MeetRecommendTickerData
import business.model.api.BaseAPI
import business.vip.showRechargeCoinBottomDialog
import imlib.core.event.observer.NotificationObserver
import imlib.model.bean.Notification
import imlib.model.content.NotificationType
import imlib.model.content.notification.MeetBellContent
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil
import library.extension.requestAsString
import library.extension.requestAsSuccessResultSafe
import library.http.HttpManager
import platform.util.log
import platform.util.toast

class MeetBellViewModel : ViewModel() {

    var matchIsClosed by mutableStateOf(false)
    var meetBellSwitchReady by mutableStateOf(false)
    var genderState by mutableStateOf(0)
    var matchPrice by mutableStateOf(15)
    var coinsLeft by mutableStateOf(0)
    var isSpeedUp by mutableStateOf(false)
    var sameCityEnabled by mutableStateOf(false)
    var locationCardEnabled by mutableStateOf(false)
    var selectedLocations by mutableStateOf<List<Pair<Int, String>>>(emptyList())
    var sameCityCardPrice by mutableStateOf(25)
    var locationCardPrice by mutableStateOf(25)
    var matchCardLoading by mutableStateOf(false)
    var matchCardPrice by mutableStateOf(35)
    var matchCardFreeCount by mutableStateOf(0)
    var hasPurchasedNewUserPack by mutableStateOf(false)
    var showGetMoreTimesHint by mutableStateOf(false)
    var lastMatchDate by mutableStateOf<String?>(null)
    /**
     * Stays -1 until the get-more-times hint first fires, then takes the free count at that
     * moment, which is at most 0. While it is still below zero, any qualifying load counts as a
     * first load.
     */
    private var previousMatchCardFreeCount = -1

    init {
        observeNotifications()
        // The observer coroutine is launched before the delayed load, so a confirmation that
        // arrives during the 300 ms still triggers its own refresh.
        loadData(300)
    }

    private fun observeNotifications() {
        viewModelScope.launch {
            // If no client is returned, the safe call skips the subscription and only explicit
            // loads refresh the state.
            WelbelioClient.getOrCreateClient("run")?.observeNotifications(
                object : NotificationObserver() {
                    override suspend fun onReceived(items: List<Notification>) {
                        items.forEach {
                            // 82: meet bell notification
                            if (it.contentType != NotificationType.MEET_BELL_CONFIRM) return@forEach
                            val content = it.content as? MeetBellContent
                            if (content == null || !content.isConfirm) return@forEach
                            // Each matching item launches its own load, so a batch with two
                            // confirmations refreshes twice.
                            loadData()
                        }
                    }

                    override suspend fun onRemoved(tokens: List<ULong>) {}
                }
            )
        }
    }

    fun loadData(delay: Long = 0L) {
        viewModelScope.launch(Dispatchers.IO) {
            // The Long parameter shadows the name, but it is not callable, so this resolves to the
            // coroutine delay.
            delay(delay)
            loadMeetingData()
        }
    }

    private suspend fun loadMeetingData() {
        // Captured before the request so maybeTriggerGetMoreTimesHint can tell whether this load
        // moved the free count from positive to zero.
        val previousFreeCount = matchCardFreeCount
        val request = BaseAPI.path("v1/relation/chat_meeting/limit")
        val result = try {
            HttpManager.parseResult(request.requestAsString(false), false, null) { data: JsonElement ->
                jsonUtil.decodeFromJsonElement(MeetBellInfo.serializer(), data)
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancellation of viewModelScope ends the coroutine instead of being
            // logged and toasted as a request error.
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
            null
        }
        val meetBellInfo = result?.data
        // Read while still on IO, so the Main block below only assigns values.
        val hasPurchasedNewUserPack = NewUserGiftPackPromo.hasPurchased()
        withContext(Dispatchers.Main) {
            if (meetBellInfo != null) {
                updateGenderState(meetBellInfo)
                updateCoinState(meetBellInfo)
                updatePriceState(meetBellInfo)
                updateSpeedUpState(meetBellInfo)
                // Must run before maybeTriggerGetMoreTimesHint, because it sets
                // matchCardFreeCount, which the hint logic compares.
                updatePropCardState(meetBellInfo)
                updateMeetBellOpenState(meetBellInfo)
                lastMatchDate = meetBellInfo.meetInfo?.lastMatchDate
            } else {
                // On a failed fetch, every other field keeps its previous value. Only the open
                // flag is restored from what updateMeetBellOpenState or setMeetBellOpen last
                // stored.
                matchIsClosed = !readMeetBellOpenStatus()
            }
            this@MeetBellViewModel.hasPurchasedNewUserPack = hasPurchasedNewUserPack
            // Set even when the fetch failed, since the fallback above still gives the switch a
            // value.
            meetBellSwitchReady = true
            maybeTriggerGetMoreTimesHint(previousFreeCount)
        }
    }

    fun canShowGetMoreTimes(): Boolean {
        // All three conditions must hold. A count of zero or below counts as exhausted.
        return matchCardFreeCount <= 0 &&
            !hasPurchasedNewUserPack &&
            NewUserGiftPackPromo.isWithin24Hours()
    }

    private fun maybeTriggerGetMoreTimesHint(previousFreeCount: Int) {
        if (!canShowGetMoreTimes()) return
        // Example: previous 1 and now 0 gives true. Previous 0 and now 0 gives false, and the hint
        // then fires only through the first-load branch.
        val justExhaustedFreeTimes = previousFreeCount > 0 && matchCardFreeCount <= 0
        val firstLoadExhaustedFreeTimes = previousMatchCardFreeCount < 0
        if (justExhaustedFreeTimes || firstLoadExhaustedFreeTimes) {
            previousMatchCardFreeCount = matchCardFreeCount
            triggerGetMoreTimesHint()
        }
    }

    private fun triggerGetMoreTimesHint() {
        showGetMoreTimesHint = true
    }

    fun dismissGetMoreTimesHint() {
        showGetMoreTimesHint = false
    }

    fun openNewUserPackDialog() {
        showNewUserPackDialog {
            loadData()
        }
    }

    private fun updateGenderState(meetBellInfo: MeetBellInfo) {
        // Only 1 maps to 1. Any other value, and a missing meetInfo, maps to 2.
        genderState = if (meetBellInfo.meetInfo?.genderRequire == 1) {
            1
        } else {
            2
        }
    }

    private fun updateCoinState(meetBellInfo: MeetBellInfo) {
        // Missing parts count as 0. For example, 10 charged plus 5 free gives 15.
        coinsLeft = (meetBellInfo.accountCoin?.chargeCoin ?: 0) +
            (meetBellInfo.accountCoin?.freeCoin ?: 0)
    }

    private fun updatePriceState(meetBellInfo: MeetBellInfo) {
        // Missing, zero or negative prices fall back to the defaults 15, 25 and 35.
        matchPrice = meetBellInfo.payingPrice?.priceMatch
            ?.takeIf { it > 0 }
            ?: 15
        sameCityCardPrice = meetBellInfo.payingPrice?.priceSameCity
            ?.takeIf { it > 0 }
            ?: 25
        // Falls back first to the same-city price. For example, a target-city price of 0 and a
        // same-city price of 30 give 30.
        locationCardPrice = meetBellInfo.payingPrice?.priceTargetCity
            ?.takeIf { it > 0 }
            ?: meetBellInfo.payingPrice?.priceSameCity
                ?.takeIf { it > 0 }
            ?: 25
        matchCardPrice = meetBellInfo.payingPrice?.priceMatchCard
            ?.takeIf { it > 0 }
            ?: 35
        // Not clamped: a null count becomes 0, and any server value is kept as is.
        matchCardFreeCount = meetBellInfo.payingPrice?.matchCardFreeCount ?: 0
    }

    private fun updateSpeedUpState(meetBellInfo: MeetBellInfo) {
        // With no meetInfo, the status check passes but the method defaults to 0, so the result is
        // false.
        isSpeedUp = meetBellInfo.meetInfo?.status != 5 &&
            (meetBellInfo.meetInfo?.meetingMethod ?: 0) > 1
    }

    private fun updateMeetBellOpenState(meetBellInfo: MeetBellInfo) {
        // A missing flag is treated as open. The value written here is what the failure branch of
        // loadMeetingData reads back.
        val isMeetBellClosed = meetBellInfo.meetInfo?.isClose ?: false
        matchIsClosed = isMeetBellClosed
        writeMeetBellOpenStatus(!isMeetBellClosed)
    }

    private fun updatePropCardState(meetBellInfo: MeetBellInfo) {
        // Without meetInfo, the card toggles and selections keep their current values.
        val meetInfo = meetBellInfo.meetInfo ?: return
        sameCityEnabled = meetInfo.sameCity
        val locations = (meetInfo.targetCities ?: emptyList()).resolveTargetCitiesFromApi()
        // The location card counts as enabled exactly when at least one target city resolves.
        locationCardEnabled = locations.isNotEmpty()
        selectedLocations = locations
    }

    fun speedCardPrice(): Int = matchPrice

    /**
     * These setters change local state only. No request is sent until the values are used
     * elsewhere.
     */
    fun updateSameCity(enabled: Boolean) {
        sameCityEnabled = enabled
    }

    fun updateLocationCard(enabled: Boolean) {
        locationCardEnabled = enabled
    }

    fun updateSelectedLocations(locations: List<Pair<Int, String>>) {
        selectedLocations = locations
    }

    fun currentTargetCityIds(): List<String> {
        // Returns an empty list when the card is off, whatever locations are still selected.
        return if (locationCardEnabled) buildMeetBellTargetCityIds(selectedLocations) else emptyList()
    }

    fun useMatchCard() {
        // The flag is checked and set on the calling thread before launching, so a second tap in
        // the meantime returns at once.
        if (matchCardLoading) return
        matchCardLoading = true
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                matchCardLoading = true
            }
            try {
                // Falls back from the loaded gender to the stored one, then to 2. Before the first
                // successful load, genderState is still 0, so the stored value is used.
                val gender = genderState
                    .takeIf { it == 1 || it == 2 }
                    ?: readMeetBellGender()
                    .takeIf { it == 1 || it == 2 }
                    ?: 2
                val response = BaseAPI.path("v1/meet/recommend_ticker")
                    .addQuery("from_match_card", true)
                    .addQuery("target_gender", gender)
                    .requestAsString(false)
                // The decoded ticker data is not kept. Reaching the next lines is what leads to
                // recording the initiation time and reloading.
                HttpManager.parseResult(response, false, null) { data: JsonElement ->
                    jsonUtil.decodeFromJsonElement(MeetRecommendTickerData.serializer(), data)
                }
                writeMatchLastInitiatedAt(MatchNewbieGuideScene.MeetBell)
                // Called directly rather than through loadData, so the refreshed state is in place
                // before the loading flag is cleared.
                loadMeetingData()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                e.log()
                val error = e.findResultException()
                // Error 30001 asks the user to recharge coins
                if (error?.errorCode == 30001) {
                    withContext(Dispatchers.Main) {
                        // The price shown is the current match card price. Any pay result triggers
                        // a reload to pick up the new coin balance.
                        showRechargeCoinBottomDialog(matchCardPrice, "遇见铃", onPayResult = { _, _, _ ->
                            loadData()
                        })
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        e.toast()
                    }
                }
            }
            withContext(Dispatchers.Main) {
                // Runs after success and after failure alike, keeping the button in its loading
                // state one extra second.
                delay(1000)
                matchCardLoading = false
            }
        }
    }

    suspend fun setMeetBellOpen(open: Boolean): Boolean {
        // The body sends the inverse of open. Local state and the stored flag change only when the
        // request reports success.
        val result = BaseAPI.path("v1/relation/chat_meeting/update")
            .addBody("is_close", !open)
            .requestAsSuccessResultSafe()
        if (result) {
            withContext(Dispatchers.Main) {
                matchIsClosed = !open
                writeMeetBellOpenStatus(open)
            }
        }
        return result
    }

    suspend fun stopMeetBellCard(type: Int = 0): Boolean {
        // Returns only the request's success and changes no state here, so the shown values stay
        // as they are until the next load.
        return BaseAPI.path("v1/relation/chat_meeting/stop_high_speed")
            .addBody("type", type)
            .requestAsSuccessResultSafe(true)
    }
}
