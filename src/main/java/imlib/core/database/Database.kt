/*
 * Wraps a SQLDelight driver and its generated database. init creates the driver with createDriver,
 * then builds the database on it with createDatabase. destroy drops the database and closes the
 * driver. execute and query go straight to the driver, and the transaction methods go through the
 * database. Before init or after destroy, each of them does nothing or returns null.
 */
package imlib.core.database

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import imlib.IMClient

abstract class Database<DATABASE : Transacter> : IDatabase {

    var driver: SqlDriver? = null

    var database: DATABASE? = null

    override fun init(client: IMClient) {
        val newDriver = createDriver(client)
        this.driver = newDriver
        this.database = this.createDatabase(newDriver)
    }

    override fun destroy(client: IMClient) {
        // The database is dropped before its driver is closed, so it is never left pointing at a
        // closed driver.
        this.database = null
        this.driver?.close()
        this.driver = null
    }

    override fun execute(sql: String) {
        // The null identifier means the statement is not cached, and 0 means it has no bound
        // parameters.
        this.driver?.execute(null, sql, 0)
    }

    override fun <R> query(sql: String, mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R>? {
        val driver = this.driver ?: return null
        return driver.executeQuery(null, sql, mapper, 0)
    }

    /**
     * Exceptions from block roll back the transaction, then are printed and not rethrown.
     */
    override fun transaction(block: () -> Unit) {
        val database = this.database ?: return
        try {
            database.transaction {
                block()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> transactionWithResult(block: () -> T?): T? {
        // Exceptions from block roll back the transaction, are printed, and give null, so null can
        // mean failure as well as a null result.
        val database = this.database ?: return null
        return try {
            database.transactionWithResult {
                block()
            } as? T
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    abstract fun createDriver(client: IMClient): SqlDriver

    abstract fun createDatabase(driver: SqlDriver): DATABASE
}
