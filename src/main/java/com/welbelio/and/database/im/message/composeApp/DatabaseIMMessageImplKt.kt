@file:JvmName("DatabaseIMMessageImplKt")

package com.welbelio.and.database.im.message.composeApp

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

import com.welbelio.and.database.im.message.DatabaseIMMessage
import com.welbelio.and.database.im.message.Message
import com.welbelio.and.database.im.message.SendingMessage

import kotlin.Unit
import kotlin.reflect.KClass

/**
 * Lets callers get the schema as DatabaseIMMessage::class.schema without naming the
 * implementation.
 */
internal val KClass<DatabaseIMMessage>.schema: SqlSchema<QueryResult.Value<Unit>>
  get() = DatabaseIMMessageImpl.Schema

/**
 * Both query objects share this one driver.
 */
internal fun KClass<DatabaseIMMessage>.newInstance(
  driver: SqlDriver,
  messageAdapter: Message.Adapter,
  sendingMessageAdapter: SendingMessage.Adapter,
): DatabaseIMMessage = DatabaseIMMessageImpl(driver, messageAdapter, sendingMessageAdapter)
