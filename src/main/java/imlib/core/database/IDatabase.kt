package imlib.core.database

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import imlib.core.event.ILifeCycle

interface IDatabase : ILifeCycle {

    fun execute(sql: String)

    fun query(sql: String): QueryResult<SqlCursor>?

    fun transaction(block: () -> Unit)

    /**
     * In Database, null means there is no database or the block failed.
     */
    fun <T> transactionWithResult(block: () -> T?): T?
}
