package com.welbelio.and.database.im.main.composeApp

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.welbelio.and.database.im.main.DatabaseIMMain
import com.welbelio.and.database.im.main.LocalId
import kotlin.reflect.KClass

/**
 * These are extensions on the interface's KClass, so the companion can reach the internal
 * implementation while it stays hidden outside the module.
 */
internal fun KClass<DatabaseIMMain>.getSchema(): SqlSchema<QueryResult.Value<Unit>> = DatabaseIMMainImpl.Schema

internal fun KClass<DatabaseIMMain>.newInstance(
    driver: SqlDriver,
    localIdAdapter: LocalId.Adapter
): DatabaseIMMain =
    DatabaseIMMainImpl(driver, localIdAdapter)
