package imlib.core.database

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import imlib.core.event.ILifeCycle

interface IDatabase : ILifeCycle {

    fun execute(sql: String)

    /**
     * The driver closes the cursor once mapper returns, so mapper reads the rows it needs.
     */
    fun <R> query(sql: String, mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R>?

    fun transaction(block: () -> Unit)

    /**
     * In Database, null means there is no database or the block failed.
     */
    fun <T> transactionWithResult(block: () -> T?): T?
}
