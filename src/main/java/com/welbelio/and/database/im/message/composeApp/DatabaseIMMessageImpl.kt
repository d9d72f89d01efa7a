/*
 * Builds the message database: a transacter that exposes query objects for the message and
 * sendingMessage tables over one shared driver, plus the schema that creates both tables at
 * version 2 and upgrades older files. Schema.migrate splits an upgrade at each AfterVersion
 * callback and hands each span to migrateInternal, which holds the per-version SQL. The extension
 * members on KClass<DatabaseIMMessage> return that schema and construct the implementation.
 */
@file:JvmName("DatabaseIMMessageImplKt")

package com.welbelio.and.database.im.message.composeApp

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

import com.welbelio.and.database.im.message.DatabaseIMMessage
import com.welbelio.and.database.im.message.Message
import com.welbelio.and.database.im.message.MessageQueries
import com.welbelio.and.database.im.message.SendingMessage
import com.welbelio.and.database.im.message.SendingMessageQueries
import kotlin.Unit
import kotlin.reflect.KClass

internal class DatabaseIMMessageImpl(
  driver: SqlDriver,
  messageAdapter: Message.Adapter,
  sendingMessageAdapter: SendingMessage.Adapter,
) : TransacterImpl(driver), DatabaseIMMessage {
  public override val messageQueries: MessageQueries = MessageQueries(driver, messageAdapter)

  public override val sendingMessageQueries: SendingMessageQueries =
      SendingMessageQueries(driver, sendingMessageAdapter)

  public object Schema : SqlSchema<QueryResult.Value<Unit>> {
    public override val version: Long
      get() = 2

    // Writes the version 2 layout directly, including replyMessageId and its index, so a new
    // database matches one upgraded from version 1.
    public override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      driver.execute(null, """
          |CREATE TABLE message (
          |rowId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
          |id INTEGER NOT NULL,
          |targetType INTEGER NOT NULL,
          |targetId TEXT NOT NULL,
          |senderId TEXT NOT NULL,
          |conversationUid INTEGER NOT NULL,
          |contentType INTEGER NOT NULL,
          |content TEXT NOT NULL,
          |senderAdmin INTEGER NOT NULL,
          |senderTitle TEXT,
          |senderNickname TEXT,
          |time INTEGER NOT NULL,
          |extras TEXT,
          |status INTEGER NOT NULL,
          |direction INTEGER NOT NULL,
          |directIds TEXT,
          |read INTEGER NOT NULL,
          |replyMessage TEXT,
          |replyMessageId INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE sendingMessage (
          |rowId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
          |signature INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """CREATE INDEX index_message_id_direction ON message (id, direction)""", 0)
      driver.execute(null,
          """CREATE INDEX index_message_conversationUid_time ON message (conversationUid, time)""", 0)
      driver.execute(null, """CREATE INDEX index_sendingMessage_signature ON sendingMessage (signature)""", 0)
      driver.execute(null, """CREATE INDEX index_message_reply_message_id ON message (replyMessageId)""", 0)
      return QueryResult.Unit
    }

    // Applies each step whose source version falls in [oldVersion, newVersion); the step from 1 to
    // 2 is the only one defined.
    private fun migrateInternal(driver: SqlDriver, oldVersion: Long, newVersion: Long):
        QueryResult.Value<Unit> {
      if (oldVersion <= 1 && newVersion > 1) {
        // DEFAULT 0 fills existing rows so the NOT NULL constraint holds, and those rows then read
        // replyMessageId as 0.
        driver.execute(null, """ALTER TABLE message ADD COLUMN replyMessageId INTEGER NOT NULL DEFAULT 0""",
            0)
        driver.execute(null, """CREATE INDEX index_message_reply_message_id ON message (replyMessageId)""", 0)
      }
      return QueryResult.Unit
    }

    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> {
      // Migrate up to each callback's version in order, run the callback, then finish the rest.
      var lastVersion = oldVersion
      // Example: old 1, new 2, callback after 1 passes the filter, migrateInternal(1, 2) adds the
      // column, the callback runs, lastVersion becomes 2, and the final step is skipped.
      callbacks.filter {
        oldVersion <= it.afterVersion && it.afterVersion < newVersion
      }.sortedBy { it.afterVersion }.forEach { callback ->
        migrateInternal(driver, lastVersion, callback.afterVersion + 1)
        callback.block(driver)
        // Callbacks are sorted first, so lastVersion only grows and each span begins where the
        // previous one stopped.
        lastVersion = callback.afterVersion + 1L
      }
      // With no callbacks this is the only step, covering oldVersion to newVersion in one call.
      if (lastVersion < newVersion) {
        migrateInternal(driver, lastVersion, newVersion)
      }
      return QueryResult.Unit
    }
  }
}

/**
 * Always resolves to the one Schema object.
 */
internal val KClass<DatabaseIMMessage>.schema: SqlSchema<QueryResult.Value<Unit>>
  get() = DatabaseIMMessageImpl.Schema

/**
 * Each call builds a new implementation with its own query objects on the given driver.
 */
internal fun KClass<DatabaseIMMessage>.newInstance(
  driver: SqlDriver,
  messageAdapter: Message.Adapter,
  sendingMessageAdapter: SendingMessage.Adapter,
): DatabaseIMMessage = DatabaseIMMessageImpl(driver, messageAdapter, sendingMessageAdapter)
