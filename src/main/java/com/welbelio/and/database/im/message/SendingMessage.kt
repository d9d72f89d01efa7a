/*
 * Row model for the sendingMessage table, holding an unsigned signature and its column adapter.
 */
package com.welbelio.and.database.im.message

import app.cash.sqldelight.ColumnAdapter

import kotlin.ULong

data class SendingMessage(
    val rowId: Long,
    val signature: ULong
) {
    class Adapter(
        val signatureAdapter: ColumnAdapter<ULong, Long>
    )
}
