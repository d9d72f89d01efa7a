/*
 * Adds one InviteRecordCard row per invite record to a LazyList, marks the row whose inviteId
 * equals acceptingInviteId as accepting, and binds each row's accept callback to its own record.
 */
package business.community.relation

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.remember
import business.community.relation.model.BondInviteRecordItem

internal fun LazyListScope.inviteRecordItems(
    records: List<BondInviteRecordItem>,
    received: Boolean,
    nowMs: Long,
    acceptingInviteId: String?,
    onAccept: (BondInviteRecordItem) -> Unit,
) {
    // Rows get no key, so row state follows position; the accept lambda is remembered per onAccept
    // and item, so a tick does not create a new one.
    items(records) { item ->
        InviteRecordCard(
            item = item,
            received = received,
            nowMs = nowMs,
            accepting = acceptingInviteId == item.inviteId,
            onAccept = remember(onAccept, item) {
                { onAccept(item) }
            },
        )
    }
}
