/*
 * Runs the localId statements through the shared driver. Reads return a Query that re-runs its
 * SELECT when asked, and each write notifies listeners registered on the localId table so that
 * live queries refresh.
 */
package com.welbelio.and.database.im.main

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

class LocalIdQueries(
    driver: SqlDriver,
    private val localIdAdapter: LocalId.Adapter
): TransacterImpl(driver) {
    /**
     * The mapper reads column 0 and decodes it with the id adapter; the !! relies on the id column
     * being NOT NULL.
     */
    fun getIdByType(type: Int): Query<ULong> = GetIdByTypeQuery(type) { cursor ->
        localIdAdapter.idAdapter.decode(cursor.getLong(0)!!)
    }

    fun insertIdByType(
        type: Int?,
        id: ULong
    ) {
        // INSERT OR IGNORE leaves an existing row for the same type untouched, so a second insert
        // for type 3 keeps the first id.
        driver.execute(1352305661, """INSERT OR IGNORE INTO localId (type, id) VALUES (?, ?)""", 2) {
            bindLong(0, type?.let { localIdAdapter.typeAdapter.encode(it) })
            bindLong(1, localIdAdapter.idAdapter.encode(id))
        }
        notifyQueries(1352305661) { emit ->
            emit("localId")
        }
    }

    fun setIdByType(
        id: ULong,
        type: Int
    ) {
        // Updates only an existing row; if no row has this type, nothing changes and no row is
        // added.
        driver.execute(-2139234890, """UPDATE localId SET id = ? WHERE type = ?""", 2) {
            bindLong(0, localIdAdapter.idAdapter.encode(id))
            bindLong(1, localIdAdapter.typeAdapter.encode(type))
        }
        notifyQueries(-2139234890) { emit ->
            emit("localId")
        }
    }

    private inner class GetIdByTypeQuery<out T : Any>(
        val type: Int,
        mapper: (SqlCursor) -> T
    ) : Query<T>(mapper) {
        /**
         * Registering on the localId table ties this query to the notifyQueries calls in both
         * write methods.
         */
        override fun addListener(listener: Query.Listener) {
            driver.addListener("localId", listener = listener)
        }

        override fun removeListener(listener: Query.Listener) {
            driver.removeListener("localId", listener = listener)
        }

        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(-2050655062, """SELECT id FROM localId WHERE type = ?""", mapper, 1) {
            bindLong(0, localIdAdapter.typeAdapter.encode(type))
        }

        override fun toString(): String = "LocalId.sq:getIdByType"
    }
}
