/*
 * Exposes the database entry point; its Schema and invoke both delegate to KClass extension
 * functions that return the implementing class and its schema object.
 */
package com.welbelio.and.database.im.main

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.welbelio.and.database.im.main.composeApp.getSchema
import com.welbelio.and.database.im.main.composeApp.newInstance

interface DatabaseIMMain : Transacter {
    val localIdQueries: LocalIdQueries

    companion object {
        val Schema: SqlSchema<QueryResult.Value<Unit>>
            get() = DatabaseIMMain::class.getSchema()

        /**
         * Lets callers write DatabaseIMMain(driver, adapter) as if it were a constructor.
         */
        operator fun invoke(
            driver: SqlDriver,
            localIdAdapter: LocalId.Adapter
        ): DatabaseIMMain = DatabaseIMMain::class.newInstance(driver, localIdAdapter)
    }
}
