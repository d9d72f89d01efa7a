/*
 * Stores a string list in one text column as JSON. An empty list becomes "", and failed decoding
 * or encoding falls back to an empty list or "".
 */
package library.extension

import app.cash.sqldelight.ColumnAdapter

object StringListColumnAdapter : ColumnAdapter<List<String>, String> {
    override fun decode(databaseValue: String): List<String> {
        if (databaseValue.isEmpty()) return emptyList()
        return databaseValue.jsonToStringList() ?: emptyList()
    }

    override fun encode(value: List<String>): String {
        if (value.isEmpty()) return ""
        return value.stringListToJson() ?: ""
    }
}
