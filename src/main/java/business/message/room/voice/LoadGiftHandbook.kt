/*
 * Fetches a member's gift handbook on the IO dispatcher and mirrors it into a Compose snapshot
 * list.
 */
package business.message.room.voice

import androidx.compose.runtime.snapshots.SnapshotStateList

import business.community.model.GiftHandbookItem
import business.model.api.UserApi
import business.model.bean.Account

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 加载礼物手册
 */
suspend fun loadGiftHandbook(
    giftHandbooks: SnapshotStateList<GiftHandbookItem>,
    initialMember: Account,
) {
    val res = withContext(Dispatchers.IO) {
        UserApi.getGiftHandbook(initialMember.id)
    }
    // A null at any step of this chain clears the list, so items from an earlier member never
    // remain.
    res?.data?.transform()?.let { list ->
        giftHandbooks.clear()
        giftHandbooks.addAll(list)
    } ?: giftHandbooks.clear()
}
