/*
 * Represents one localId row; its Adapter converts both fields to and from SQLite longs.
 */
package com.welbelio.and.database.im.main

import app.cash.sqldelight.ColumnAdapter

data class LocalId(
    val type: Int,
    val id: ULong
) {
    class Adapter(
        val typeAdapter: ColumnAdapter<Int, Long>,
        val idAdapter: ColumnAdapter<ULong, Long>
    )
}
