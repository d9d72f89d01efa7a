/*
 * Fetches one voice room page, sets each user's account from the response's account map and adds
 * the users to a snapshot list.
 */
package business.me.party

import androidx.compose.runtime.snapshots.SnapshotStateList

import business.me.model.GiftSenderRank
import business.model.api.getVoiceRoomList

import library.databox.TokenDataBoxResult
import library.extension.orFalse

internal suspend fun loadVoiceRoomUsers(page: Int, users: SnapshotStateList<GiftSenderRank>, keyword: String?): TokenDataBoxResult {
    // Page 0 requests server page 1, with 20 users per page.
    return getVoiceRoomList(page + 1, 20, keyword).let { result ->
        if (keyword.isNullOrBlank()) {
            // The list is cleared on every call without a keyword, whatever the page.
            users.clear()
        }
        val items = result?.data?.items ?: emptyList()
        items.forEach { rank ->
            rank.account = result?.data?.accountMap?.get(rank.id)
        }
        users.addAll(items)
        // A null response gives no users, a false pageMore and a null token.
        TokenDataBoxResult(result?.data?.pageMore.orFalse(), result?.data?.nextPageToken)
    }
}
