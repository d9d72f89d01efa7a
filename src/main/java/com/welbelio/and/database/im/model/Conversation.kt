/*
 * Models one conversation row as an immutable value, with a nested Adapter that bundles the
 * ColumnAdapter instances mapping its Int, ULong and Map fields to the Long or String columns the
 * database stores. DatabaseIMModel's factory takes this Adapter to read and write the table.
 */
package com.welbelio.and.database.im.model

import app.cash.sqldelight.ColumnAdapter

/**
 * Five fields are nullable (targetAvatar, senderId, summary, parentId, extras). The generated
 * equals compares all twenty fields, including rowId and the contents of the extras map, so copies
 * that differ only in rowId are not equal.
 */
data class Conversation(
    val rowId: Long,
    val id: String,
    val uid: Long,
    val targetType: Int,
    val targetId: String,
    val targetName: String,
    val targetAvatar: String?,
    val targetSubType: Int,
    val senderId: String?,
    val receiveMode: Int,
    val unreadCount: Int,
    val lastMessageId: ULong,
    val summary: String?,
    val time: Long,
    val lastReadMessageId: ULong,
    val top: Int,
    val mute: Int,
    val parentId: String?,
    /**
     * 扩展
     */
    val extras: Map<String, String>?,
    val flags: Int
) {
    /**
     * Each adapter converts between a Kotlin field type and its Long or String column. A null
     * extras is stored as NULL without going through extrasAdapter.
     */
    class Adapter(
        public val targetTypeAdapter: ColumnAdapter<Int, Long>,
        public val targetSubTypeAdapter: ColumnAdapter<Int, Long>,
        public val receiveModeAdapter: ColumnAdapter<Int, Long>,
        public val unreadCountAdapter: ColumnAdapter<Int, Long>,
        public val lastMessageIdAdapter: ColumnAdapter<ULong, Long>,
        public val lastReadMessageIdAdapter: ColumnAdapter<ULong, Long>,
        public val topAdapter: ColumnAdapter<Int, Long>,
        public val muteAdapter: ColumnAdapter<Int, Long>,
        public val extrasAdapter: ColumnAdapter<Map<String, String>, String>,
        public val flagsAdapter: ColumnAdapter<Int, Long>,
    )
}
