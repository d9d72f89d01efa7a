package com.welbelio.and.database.im.model

import app.cash.sqldelight.ColumnAdapter

data class FriendshipGroup(
    val rowID: Long,
    val id: String,
    val name: String,
    val order: Int,
    val status: Int,
    val keep: Boolean,
    val memberId: String
) {
    /**
     * orderAdapter and statusAdapter convert the Long columns to the Int fields.
     */
    class Adapter(
        public val orderAdapter: ColumnAdapter<Int, Long>,
        public val statusAdapter: ColumnAdapter<Int, Long>,
    )
}
