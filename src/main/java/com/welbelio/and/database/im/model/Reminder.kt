/*
 * Models a stored reminder row and groups the SQLDelight column adapters its typed fields need.
 */
package com.welbelio.and.database.im.model

import app.cash.sqldelight.ColumnAdapter

data class Reminder(
    val rowId: Long,
    val type: Int,
    val uniqueId: String,
    val messageId: ULong,
    val content: String,
    val messageStatus: Int,
) {
    /**
     * Each adapter converts its field to or from a Long column.
     */
    class Adapter(
        val  typeAdapter: ColumnAdapter<Int, Long>,
        val  messageIdAdapter: ColumnAdapter<ULong, Long>,
        val  messageStatusAdapter: ColumnAdapter<Int, Long>,
    )
}
