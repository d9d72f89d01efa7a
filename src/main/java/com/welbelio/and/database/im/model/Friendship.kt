/*
 * One friendship row linking two ids in a group, with an adapter storing status as Long.
 */
package com.welbelio.and.database.im.model

import app.cash.sqldelight.ColumnAdapter

data class Friendship(
    val rowId: Long,
    val friendId: String,
    val selfId: String,
    val groupId: String,
    val status: Int,
    val note: String?
) {
    class Adapter(
        public val statusAdapter: ColumnAdapter<Int, Long>,
    )
}
