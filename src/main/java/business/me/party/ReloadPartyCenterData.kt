package business.me.party

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import business.me.model.GiftSenderRank
import business.me.model.bean.AgencyInfoBean
import business.me.model.bean.PartyCenterInfo

/**
 * Same body as refreshPartyCenterData: both hand every argument unchanged to partyCenterPageContentLoadData, so they
 * stay interchangeable.
 */
suspend fun reloadPartyCenterData(
    users: SnapshotStateList<GiftSenderRank>,
    id: String,
    agencyInfo: MutableState<AgencyInfoBean?>,
    showOwner: MutableState<Boolean>,
    isOwner: MutableState<Boolean>,
    dataIndex: MutableState<Int>,
    partyCenterInfo: MutableState<PartyCenterInfo?>
) {
    partyCenterPageContentLoadData(users, id, agencyInfo, showOwner, isOwner, dataIndex, partyCenterInfo)
}
