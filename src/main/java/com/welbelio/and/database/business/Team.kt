/*
 * Holds one team row as read from the database, with adapters that convert its type and extras
 * columns.
 */
package com.welbelio.and.database.business

import app.cash.sqldelight.ColumnAdapter

data class Team(
    val rowId: Long,
    val id: String,
    val name: String,
    val avatar: String?,
    val type: Int,
    val extras: Map<String, String>?
) {
    class Adapter(
        val typeAdapter: ColumnAdapter<Int, Long>,
        val extrasAdapter: ColumnAdapter<Map<String, String>, String>
    )
}
