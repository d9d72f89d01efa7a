package business.community

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import business.community.model.OperatePosResponse
import business.community.widget.getIpLoc
import business.home.HomePageModel
import business.model.api.CommunityApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import library.databox.startRefreshing
import platform.util.checkPermission
import platform.util.writeBoolean

// State accessors used by the community page, plus helpers that refresh wander status,
// refresh the feed lists, fetch the operate-position ad, sync the same-city location by
// permission, and manage the hidden publish-feed state.
internal fun getSameCityIpLoc(state: MutableState<String>): String {
    return state.value
}

private fun isLocationDenied(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setLocationDenied(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isLifeActive(state: MutableState<Boolean>): Boolean {
    return state.value
}

internal fun setLifeActive(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isSameCityRoamingGuideVisible(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setSameCityRoamingGuideVisible(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isToggled(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setToggled(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getWanderActive(state: MutableState<Boolean?>): Boolean? {
    return state.value
}

private fun getOffset(state: MutableState<Offset>): Offset {
    return state.value
}

private fun getOperatePosResponse(state: MutableState<OperatePosResponse>): OperatePosResponse {
    return state.value
}

private fun getOperatePosNo(state: MutableState<Int>): Int {
    return state.value
}

private fun setOperatePosNo(state: MutableState<Int>, value: Int) {
    state.value = value
}

private fun dismissSameCityRoamingGuide(roamingGuideState: MutableState<Boolean>) {
    setSameCityRoamingGuideVisible(roamingGuideState, false)
    writeBoolean("KV_SAME_CITY_ROAMING_GUIDE_SHOWN", true)
}

private fun refreshWanderStatus(
    scope: CoroutineScope,
    wanderActiveState: MutableState<Boolean?>
) {
    // A missing response or data stores null, so the wander state reads as unknown rather than
    // inactive.
    scope.launch {
        val req = CommunityApi.wanderStatus()
        setWanderActive(wanderActiveState, req?.data?.isActive)
    }
}

fun forceRefresh(
    scope: CoroutineScope,
    modelFriend: FeedsViewModel,
    modelRecommend: FeedsViewModel,
    modelNew: FeedsViewModel,
    modelLatest: FeedsViewModel,
    currentPage: Int
) {
    scope.launch {
        // Page indices 0 to 3 map to the four feeds; any other index falls back to the friend
        // feed.
        val model = when (currentPage) {
            0 -> modelFriend
            1 -> modelRecommend
            2 -> modelNew
            3 -> modelLatest
            else -> modelFriend
        }
        val listState = model.listState
        // The list is scrolled to the top and given 200 ms before the refresh starts, so the
        // refresh always begins from the first item.
        listState.scrollToItem(0)
        delay(200)
        model.startRefreshing()
    }
}

private fun fetchOperatePosAd(
    scope: CoroutineScope,
    operatePosTotal: Int,
    operatePosNoState: MutableState<Int>,
    operatePosResponseState: MutableState<OperatePosResponse>,
) {
    scope.launch {
        // Positions run 1..operatePosTotal and wrap, so with a total of 3 the sequence is 1, 2, 3,
        // 1. operatePosTotal must be above zero, or the modulo throws.
        val req = CommunityApi.operatePosGet(getOperatePosNo(operatePosNoState))
        // A missing response or item leaves both the stored ad and the position unchanged, so the
        // next call asks for the same position again.
        val data = req?.data ?: return@launch
        if (data.item == null) return@launch
        setOperatePosResponse(operatePosResponseState, data)
        // Cycle through positions 1..operatePosTotal
        setOperatePosNo(operatePosNoState, getOperatePosNo(operatePosNoState) % operatePosTotal + 1)
    }
}

private fun syncSameCityLocationByPermission(
    state: PagerState,
    scope: CoroutineScope,
    locationDeniedState: MutableState<Boolean>,
    sameCityIpLocState: MutableState<String>,
    modelFriend: FeedsViewModel,
    modelRecommend: FeedsViewModel,
    modelNew: FeedsViewModel,
    modelLatest: FeedsViewModel,
) {
    checkPermission(3) { granted, _ ->
        val nextIpLoc = getIpLoc()
        if (!granted) {
            // Without location permission fall back to the IP location
            setLocationDenied(locationDeniedState, true)
            // The feed is reloaded only when the IP location actually changed, so repeated denials
            // cause no extra refreshes.
            if (getSameCityIpLoc(sameCityIpLocState) != nextIpLoc) {
                setSameCityIpLoc(sameCityIpLocState, nextIpLoc)
                forceRefresh(
                    scope = scope,
                    modelFriend = modelFriend,
                    modelRecommend = modelRecommend,
                    modelNew = modelNew,
                    modelLatest = modelLatest,
                    currentPage = state.currentPage
                )
            }
            // The denied path ends here, so the granted sync below never runs after a denial.
            return@checkPermission
        }
        // Granting clears any earlier denial before the location sync starts.
        setLocationDenied(locationDeniedState, false)
        scope.launch {
            syncSameCityLocation(
                pagerState = state,
                nextIpLoc = nextIpLoc,
                sameCityIpLocState = sameCityIpLocState,
                scope = scope,
                modelFriend = modelFriend,
                modelRecommend = modelRecommend,
                modelNew = modelNew,
                modelLatest = modelLatest
            )
        }
    }
}

private fun getOnPublishRefreshTmpValue(state: MutableState<List<Int>>): List<Int> {
    return state.value
}

private fun hiddenPublishFeedState(
    scope: CoroutineScope,
    vm: HomePageModel,
    lifeState: MutableState<Boolean>,
    onPublishRefreshTmpValueState: MutableState<List<Int>>
){
    scope.launch(Dispatchers.IO) {
        // These conditions are checked only once, before the wait. After 10 s the state is reset
        // without checking them again.
        if (isLifeActive(lifeState) && vm.publishFeedSuccess == 2 && vm.showPublishFeedState){
            delay(10000)
            vm.resetPublishState()
            setOnPublishRefreshTmpValue(onPublishRefreshTmpValueState, listOf(0, 0, 0, 0))
        }
    }
}
