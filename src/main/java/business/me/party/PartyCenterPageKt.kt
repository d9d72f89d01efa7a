package business.me.party

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import business.me.model.GiftSenderRank
import business.me.model.bean.AgencyInfoBean
import business.me.model.bean.PartyCenterInfo
import business.model.api.getAgencyData
import business.model.api.getAgencyInfo
import business.model.api.getPartyCenterInfo
import business.model.api.getVoiceRoomList
import business.model.api.getVoiceRoomStreamerList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private fun readFirstFlag(state: MutableState<Boolean>): Boolean = state.value

private fun writeFirstFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readSecondFlag(state: MutableState<Boolean>): Boolean = state.value

private fun writeSecondFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readPartyCenterInfo(state: MutableState<PartyCenterInfo?>): PartyCenterInfo? = state.value

private fun readPageNumber(state: MutableState<Int>): Int = state.value

private fun writePageNumber(state: MutableState<Int>, value: Int) {
    state.value = value
}

private fun readAgencyInfo(state: MutableState<AgencyInfoBean?>): AgencyInfoBean? = state.value

private suspend fun partyCenterPageContentLoadData(
    giftList: SnapshotStateList<GiftSenderRank>,
    agencyId: String,
    agencyInfo: MutableState<AgencyInfoBean?>,
    firstFlag: MutableState<Boolean>,
    secondFlag: MutableState<Boolean>,
    pageNumber: MutableState<Int>,
    partyCenterInfo: MutableState<PartyCenterInfo?>
) {
    val agencyInfoResult = getAgencyInfo()
    // Both list requests always use page 1 and topNum 3, whatever pageNumber holds.
    var pageNum = 1
    var topNum = 3
    setAgencyInfoBean(agencyInfo, agencyInfoResult?.data)
    // The agency branch runs only when both flags are true; any other combination reloads the
    // party-center info and voice-room list.
    if (!readFirstFlag(firstFlag) || !readSecondFlag(secondFlag)) {
        var page = readPageNumber(pageNumber)
        var result = getPartyCenterInfo(page, agencyId)
        setPartyCenterInfo(partyCenterInfo, result?.data)
        val listResult = getVoiceRoomList(pageNum, topNum, null)
        // Cleared before refilling, so a null or failed list result leaves the list empty.
        giftList.clear()
        var gifts = listResult?.data?.items ?: listOf()
        for (gift in gifts) {
            // An id missing from accountMap leaves account null.
            gift.account = listResult?.data?.accountMap?.get(gift.id)
        }
        giftList.addAll(gifts)
    } else {
        // Both flags set: load the agency's data for the next page and its streamers
        val agencyId1 =
            readAgencyInfo(agencyInfo)?.id ?: ""

        var userId = agencyId1
        // Requests the page after the stored one; pageNumber itself is not advanced here.
        var currPage = readPageNumber(pageNumber) + 1
        var res = getAgencyData(
            userId,
            currPage
        )

        setPartyCenterInfo(partyCenterInfo, res?.data)

        val streamerResult = getVoiceRoomStreamerList(pageNum, topNum, null)

        giftList.clear()
        val gifts = streamerResult?.data?.items ?: listOf()
        for (gift in gifts) {
            gift.account = streamerResult?.data?.accountMap?.get(gift.id)
            // An id missing from chat_user_num_map sets userNum to 0.
            gift.userNum = streamerResult?.data?.chat_user_num_map?.get(gift.id) ?: 0
        }
        giftList.addAll(gifts)
    }
}

private fun toggleAndLoadPartyCenter(
    scope: CoroutineScope,
    firstFlag: MutableState<Boolean>,
    giftList: SnapshotStateList<GiftSenderRank>,
    agencyId: String,
    agencyInfo: MutableState<AgencyInfoBean?>,
    secondFlag: MutableState<Boolean>,
    pageNumber: MutableState<Int>,
    partyCenterInfo: MutableState<PartyCenterInfo?>
) {
    // The flag is flipped before the load starts, so the launched load branches on the new value.
    writeFirstFlag(firstFlag, !readFirstFlag(firstFlag))
    scope.launch(Dispatchers.IO) {
        partyCenterPageContentLoadData(
            giftList,
            agencyId,
            agencyInfo,
            firstFlag,
            secondFlag,
            pageNumber,
            partyCenterInfo
        )
    }
}
