/*
 * Holds the list-page state for the fan club screen: edit and chooseClubs are Compose state the
 * page reads and writes, while onRequest appends one FansClubInfo to data.
 */
package business.fanClubs

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import business.message.room.voice.model.bean.FansClubInfo
import library.databox.ListDataBoxModel
import library.databox.TokenDataBoxResult
import library.extension.mutableStateListOf

class MyFanClubsListPageModel: ListDataBoxModel<FansClubInfo>() {

    /**
     * Snapshot state, so toggling it recomposes the page.
     */
    var edit by  mutableStateOf(false)

    /**
     * Holds club ids.
     */
    var chooseClubs: SnapshotStateList<String> = mutableStateListOf<String>()

    override suspend fun onRequest(token: String?): TokenDataBoxResult {
        val item = FansClubInfo()
        item.id = "111"
        item.name = "2222"
        data.add(item)
        return TokenDataBoxResult(false, null)
    }

    fun quitClubs() {

    }

    fun wearClubBadge() {

    }
}
