/*
 * Adapts SQLiteDatabase to SqlExecutor: execute runs statements without a result, and query wraps
 * a rawQuery cursor that callers step through with moveToNext, read by column index as strings,
 * then close.
 */
package library.util

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import platform.util.SqlExecutor

/**
 * Runs SQL on an Android SQLite database.
 */
class AndroidSqlExecutor(private val db: SQLiteDatabase) : SqlExecutor {
    override fun execute(sql: String) {
        db.execSQL(sql)
    }

    override fun query(sql: String): SqlCursor = AndroidSqlCursor(db.rawQuery(sql, null))

    private class AndroidSqlCursor(private val cursor: Cursor) : SqlCursor {
        override fun moveToNext(): Boolean = cursor.moveToNext()

        override fun getString(index: Int): String? = cursor.getString(index)

        override fun close() = cursor.close()
    }
}
