/*
 * Fetches an account's gift handbook and replaces the observable list's contents with the
 * transformed entries.
 */
package business.community

import androidx.compose.runtime.snapshots.SnapshotStateList
import business.community.model.GiftHandbookItem
import business.model.api.UserApi

// load gift handbooks
suspend fun loadGiftHandbooks(accountId: String, giftHandbooks: SnapshotStateList<GiftHandbookItem>) {
    val giftHandbookResp = UserApi.getGiftHandbook(accountId)
    val list = giftHandbookResp?.data?.transform()
    // Cleared even on a failed request, which leaves the list empty.
    giftHandbooks.removeAll { true }
    giftHandbooks.addAll(list ?: emptyList())
}
