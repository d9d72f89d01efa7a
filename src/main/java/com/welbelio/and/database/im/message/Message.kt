/*
 * Models a stored message row and its column adapters. ULong ids and Int codes are stored as Long
 * columns, while extras and directIds are stored as String. The Adapter is supplied when a
 * DatabaseIMMessage is built.
 */
package com.welbelio.and.database.im.message

import app.cash.sqldelight.ColumnAdapter

data class Message(
    val rowId: Long,
    val id: ULong,
    val targetType: Int,
    val targetId: String,
    val senderId: String,
    val conversationUid: Long,
    val contentType: Int,
    val content: String,
    val senderAdmin: Int,
    val senderTitle: String?,
    val senderNickname: String?,
    val time: Long,
    val extras: Map<String, String>?,
    val status: Int,
    val direction: Int,
    val directIds: List<String>?,
    val read: Boolean,
    val replyMessage: String?,
    val replyMessageId: ULong,
) {
    /**
     * SQLDelight runs these adapters only on non-null values, so the extras and directIds adapters
     * never receive a null.
     */
    class Adapter(
        val idAdapter: ColumnAdapter<ULong, Long>,
        val targetTypeAdapter: ColumnAdapter<Int, Long>,
        val contentTypeAdapter: ColumnAdapter<Int, Long>,
        val senderAdminAdapter: ColumnAdapter<Int, Long>,
        val extrasAdapter: ColumnAdapter<Map<String, String>, String>,
        val statusAdapter: ColumnAdapter<Int, Long>,
        val directionAdapter: ColumnAdapter<Int, Long>,
        val directIdsAdapter: ColumnAdapter<List<String>, String>,
        val replyMessageIdAdapter: ColumnAdapter<ULong, Long>,
    )
}
