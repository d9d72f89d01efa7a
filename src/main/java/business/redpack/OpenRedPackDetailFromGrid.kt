/*
 * Opens the red-pack detail page for a record's sender on the main thread, returning early when no
 * member is resolved.
 */
package business.redpack

import business.redpack.model.bean.RedPackRecord

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import platform.navigate

internal suspend fun openRedPackDetailFromGrid(record: RedPackRecord) {
    val sender = record.account?.toMemberSync(false) ?: return
    withContext(Dispatchers.Main) {
        navigate(RedPackDetailPage(0uL, record.packId, "", sender))
    }
}
