/*
 * Implements DatabaseIMMain by building one LocalIdQueries over the same driver, and supplies the
 * schema object that creates the localId table. The two internal KClass extensions at the bottom
 * are what the interface's companion calls to reach this class and its schema.
 */
package com.welbelio.and.database.im.main.composeApp

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.welbelio.and.database.im.main.DatabaseIMMain
import com.welbelio.and.database.im.main.LocalId
import com.welbelio.and.database.im.main.LocalIdQueries
import kotlin.reflect.KClass

internal class DatabaseIMMainImpl(
    driver: SqlDriver,
    localIdAdapter: LocalId.Adapter
) : TransacterImpl(driver), DatabaseIMMain {
    override val localIdQueries: LocalIdQueries = LocalIdQueries(
        driver = driver,
        localIdAdapter = localIdAdapter
    )

    /**
     * At version 1, create holds the full table definition, and migrate returns without running
     * any statement for any pair of versions.
     */
    object Schema : SqlSchema<QueryResult.Value<Unit>> {
        override val version: Long
            get() = 1

        override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
            // IF NOT EXISTS makes create harmless on a database that already has the table; with
            // type as the primary key, each type holds at most one id.
            driver.execute(
                null,
                """
          |CREATE TABLE IF NOT EXISTS localId (
          |type INTEGER PRIMARY KEY NOT NULL,
          |id INTEGER NOT NULL
          |)
          """.trimMargin(),
                0,
            )
            return QueryResult.Unit
        }

        override fun migrate(
            driver: SqlDriver,
            oldVersion: Long,
            newVersion: Long,
            vararg callbacks: AfterVersion,
        ): QueryResult.Value<Unit> {
            return QueryResult.Unit
        }
    }
}

internal fun KClass<DatabaseIMMain>.getSchema(): SqlSchema<QueryResult.Value<Unit>> = DatabaseIMMainImpl.Schema

internal fun KClass<DatabaseIMMain>.newInstance(
    driver: SqlDriver,
    localIdAdapter: LocalId.Adapter
): DatabaseIMMain =
    DatabaseIMMainImpl(driver, localIdAdapter)
