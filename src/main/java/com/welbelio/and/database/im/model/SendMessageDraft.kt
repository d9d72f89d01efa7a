/*
 * Models a saved outgoing message draft and groups the SQLDelight column adapters for its typed
 * fields.
 */
package com.welbelio.and.database.im.model

import app.cash.sqldelight.ColumnAdapter

data class SendMessageDraft(
    val rowId: Long,
    val type: Int,
    val uniqueId: String,
    val content: String?,
    val directIds: List<String>?,
    val replyMessageId: ULong,
) {
    /**
     * directIdsAdapter stores the id list as one String column, while the other two map to Long.
     */
    class Adapter(
        val typeAdapter: ColumnAdapter<Int, Long>,
        val directIdsAdapter: ColumnAdapter<List<String>, String>,
        val replyMessageIdAdapter: ColumnAdapter<ULong, Long>,
    )
}
