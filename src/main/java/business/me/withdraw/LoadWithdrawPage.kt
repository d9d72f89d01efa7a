/*
 * Fetches one page of withdraw or diamond point records, twenty per request, and writes it into
 * the list for the selected tab. The time range is the chosen month from
 * getMonthStartEndTimestamps with an 8-hour offset. The returned flag and token tell the paging
 * box whether there is another page and how to ask for it.
 */
package business.me.withdraw

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import business.me.model.bean.VoiceRoomPointsDetail
import business.me.model.bean.WithdrawDetailBean
import business.model.api.getVoiceRoomPoints
import business.model.api.getWithdrawList
import library.databox.TokenDataBoxResult
import library.extension.orFalse
import library.request.TokenPage

/**
 * Filter values are read from the state objects when the call runs, so a caller holding the same
 * states always gets the current filters.
 */
internal suspend fun loadWithdrawPage(
    pageToken: String?,
    withdrawList: SnapshotStateList<WithdrawDetailBean>,
    pointsList: SnapshotStateList<VoiceRoomPointsDetail>,
    yearState: MutableState<Int>,
    monthState: MutableState<Int>,
    typeIndexState: MutableState<Int>,
    statusIndexState: MutableState<Int>,
): TokenDataBoxResult {
    val year = yearState.value
    val month = monthState.value
    val range = getMonthStartEndTimestamps(year, month, 8)
    val startTime = range.first
    val endTime = range.second

    // Any tab index other than 0 loads diamond points, and the status filter plays no part in that
    // request.
    val listData = if (typeIndexState.value != 0) {
        val listData = getVoiceRoomPoints(startTime, endTime, 20, pageToken)
        // A null or empty token marks the first page, so the list is cleared before adding and
        // later pages append. A null response adds an empty list.
        if (pageToken.isNullOrEmpty()) {
            pointsList.clear()
        }
        pointsList.addAll(
            listData?.data?.items ?: emptyList()
        )
        listData
    } else {
        // Map the selected status tab to the status code expected by the API
        val status = when (statusIndexState.value) {
            0 -> 0
            1 -> 3
            2 -> 1
            else -> -1
        }
        val listData = getWithdrawList(status, startTime, endTime, 20, pageToken)
        if (pageToken.isNullOrEmpty()) {
            withdrawList.clear()
        }
        withdrawList.addAll(
            listData?.data?.items ?: emptyList()
        )
        listData
    }
    // With no response, pageMore falls back to false and the token to null, so paging stops.
    return TokenDataBoxResult(
        (listData?.data as TokenPage?)?.pageMore.orFalse(),
        (listData?.data as TokenPage?)?.nextPageToken
    )
}
