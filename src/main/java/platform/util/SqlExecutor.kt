/*
 * Runs SQL statements through execute and reads results through query as a SqlCursor.
 */
package platform.util

import library.util.SqlCursor

interface SqlExecutor {
    fun execute(sql: String)
    fun query(sql: String): SqlCursor
}
