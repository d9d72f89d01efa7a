/*
 * Stores a string map in one text column as JSON. An empty map becomes "", and failed decoding or
 * encoding falls back to an empty map or "".
 */
package library.extension

import app.cash.sqldelight.ColumnAdapter

object StringMapColumnAdapter : ColumnAdapter<Map<String, String>, String> {
    override fun decode(databaseValue: String): Map<String, String> {
        if (databaseValue.isEmpty()) return emptyMap()
        return databaseValue.jsonToStringMap() ?: emptyMap()
    }

    override fun encode(value: Map<String, String>): String {
        if (value.isEmpty()) return ""
        return value.stringMapToJson() ?: ""
    }
}
