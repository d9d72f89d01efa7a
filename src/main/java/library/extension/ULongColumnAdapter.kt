/*
 * Reinterprets bits between ULong and signed Long, so ULong.MAX_VALUE is stored as -1 and read
 * back intact.
 */
package library.extension

import app.cash.sqldelight.ColumnAdapter

object ULongColumnAdapter : ColumnAdapter<ULong, Long> {
    override fun decode(databaseValue: Long): ULong {
        return databaseValue.toULong()
    }

    override fun encode(value: ULong): Long {
        return value.toLong()
    }
}
