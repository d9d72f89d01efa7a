/*
 * Immutable holder for one GetAllWithNote result row, note included.
 */
package com.welbelio.and.database.im.model

data class GetAllWithNote(
    val rowId: Long,
    val friendId: String,
    val selfId: String,
    val groupId: String,
    val status: Int,
    val note: String
)
