/*
 * Defines the SQLite schema for an instant-messaging store and binds one SqlDriver to six
 * per-table query objects. Callers reach the schema through DatabaseIMModel::class.schema, let the
 * driver run Schema.create on a new database, then call newInstance, which passes each table's
 * column adapter to its query class. Every query object shares that single driver, and the
 * TransacterImpl base runs transactions on the same driver. The schema is at version 1 and migrate
 * changes nothing.
 */
package com.welbelio.and.database.im.model.composeApp

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.welbelio.and.database.im.model.Conversation
import com.welbelio.and.database.im.model.ConversationQueries
import com.welbelio.and.database.im.model.DatabaseIMModel
import com.welbelio.and.database.im.model.Friendship
import com.welbelio.and.database.im.model.FriendshipGroup
import com.welbelio.and.database.im.model.FriendshipGroupQueries
import com.welbelio.and.database.im.model.FriendshipQueries
import com.welbelio.and.database.im.model.Intimacy
import com.welbelio.and.database.im.model.IntimacyQueries
import com.welbelio.and.database.im.model.Reminder
import com.welbelio.and.database.im.model.ReminderQueries
import com.welbelio.and.database.im.model.SendMessageDraft
import com.welbelio.and.database.im.model.SendMessageDraftQueries
import kotlin.Unit
import kotlin.reflect.KClass

/**
 * Each access returns the same Schema singleton, so callers need no reference to the internal
 * implementation class.
 */
val KClass<DatabaseIMModel>.schema: SqlSchema<QueryResult.Value<Unit>>
  get() = DatabaseIMModelImpl.Schema

/**
 * Returns the internal implementation typed as the public interface. Each call builds fresh query
 * objects around the given driver, and nothing here closes that driver.
 */
fun KClass<DatabaseIMModel>.newInstance(
  driver: SqlDriver,
  conversationAdapter: Conversation.Adapter,
  friendshipAdapter: Friendship.Adapter,
  friendshipGroupAdapter: FriendshipGroup.Adapter,
  intimacyAdapter: Intimacy.Adapter,
  reminderAdapter: Reminder.Adapter,
  sendMessageDraftAdapter: SendMessageDraft.Adapter,
): DatabaseIMModel = DatabaseIMModelImpl(driver, conversationAdapter, friendshipAdapter,
    friendshipGroupAdapter, intimacyAdapter, reminderAdapter, sendMessageDraftAdapter)

/**
 * Being internal, this class can be built outside the module only through newInstance. Its
 * transaction support comes from TransacterImpl over the same driver the query objects use.
 */
internal class DatabaseIMModelImpl(
  driver: SqlDriver,
  conversationAdapter: Conversation.Adapter,
  friendshipAdapter: Friendship.Adapter,
  friendshipGroupAdapter: FriendshipGroup.Adapter,
  intimacyAdapter: Intimacy.Adapter,
  reminderAdapter: Reminder.Adapter,
  sendMessageDraftAdapter: SendMessageDraft.Adapter,
) : TransacterImpl(driver), DatabaseIMModel {
  // Each query object pairs the shared driver with its own table's adapter, which maps column
  // values to and from that table's Kotlin types.
  override val conversationQueries: ConversationQueries = ConversationQueries(driver,
      conversationAdapter)

  override val friendshipQueries: FriendshipQueries = FriendshipQueries(driver,
      friendshipAdapter)

  override val friendshipGroupQueries: FriendshipGroupQueries = FriendshipGroupQueries(driver,
      friendshipGroupAdapter)

  override val intimacyQueries: IntimacyQueries = IntimacyQueries(driver, intimacyAdapter)

  override val reminderQueries: ReminderQueries = ReminderQueries(driver, reminderAdapter)

  override val sendMessageDraftQueries: SendMessageDraftQueries =
      SendMessageDraftQueries(driver, sendMessageDraftAdapter)

  public object Schema : SqlSchema<QueryResult.Value<Unit>> {
    // A driver that tracks a stored version compares it with this value to choose between create
    // and migrate. Because migrate does nothing, raising this number alone leaves existing tables
    // unchanged.
    override val version: Long
      get() = 1

    // Tables are created first and indexes last, because each index needs its table to exist. IF
    // NOT EXISTS means a repeated call leaves existing tables and rows untouched. Each statement
    // passes a null identifier and zero bound parameters.
    override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      // The AUTOINCREMENT rowId is the physical key. The text id column is kept unique only by
      // index_conversation_id, so inserting a duplicate id fails there and not on the primary key.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS conversation (
          |rowId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
          |id TEXT NOT NULL,
          |uid INTEGER NOT NULL,
          |targetType INTEGER NOT NULL,
          |targetId TEXT NOT NULL,
          |targetName TEXT NOT NULL,
          |targetAvatar TEXT,
          |targetSubType INTEGER NOT NULL,
          |senderId TEXT,
          |receiveMode INTEGER NOT NULL,
          |unreadCount INTEGER NOT NULL,
          |lastMessageId INTEGER NOT NULL,
          |summary TEXT,
          |time INTEGER NOT NULL,
          |lastReadMessageId INTEGER NOT NULL,
          |top INTEGER NOT NULL,
          |mute INTEGER NOT NULL,
          |parentId TEXT,
          |extras TEXT,
          |flags INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS friendship (
          |rowId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
          |friendId TEXT NOT NULL,
          |selfId TEXT NOT NULL,
          |groupId TEXT NOT NULL,
          |status INTEGER NOT NULL,
          |note TEXT
          |)
          """.trimMargin(), 0)
      // The order column is backquoted because ORDER is an SQL keyword, and any query naming it
      // must quote it the same way.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS friendshipGroup (
          |rowId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
          |id TEXT NOT NULL,
          |name TEXT NOT NULL,
          |`order` INTEGER NOT NULL,
          |status INTEGER NOT NULL,
          |keep INTEGER NOT NULL,
          |memberId TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // The unique index on conversationId allows at most one intimacy row per conversation id.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS intimacy (
          |rowId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
          |conversationId TEXT NOT NULL,
          |level INTEGER NOT NULL,
          |days INTEGER NOT NULL,
          |dt INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // Uniqueness here covers the whole (type, uniqueId, messageId) triple. The same messageId
      // can appear under a different type or uniqueId.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS reminder (
          |rowId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
          |type INTEGER NOT NULL,
          |uniqueId TEXT NOT NULL,
          |messageId INTEGER NOT NULL,
          |content TEXT NOT NULL,
          |messageStatus INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // The unique index on (type, uniqueId) allows at most one draft row per pair.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS sendMessageDraft (
          |rowId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
          |type INTEGER NOT NULL,
          |uniqueId TEXT NOT NULL,
          |content TEXT,
          |directIds TEXT,
          |replyMessageId INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, "CREATE UNIQUE INDEX IF NOT EXISTS index_conversation_id ON conversation (id)", 0)
      driver.execute(null, 
          "CREATE INDEX IF NOT EXISTS index_conversation_targetType_targetId ON conversation (targetType, targetId)",
          0)
      // Column order matters. This index can serve lookups that filter on parentId and sort by top
      // and then by time.
      driver.execute(null, 
          "CREATE INDEX IF NOT EXISTS index_conversation_parentId_top_time ON conversation (parentId, top, time)",
          0)
      // This index covers the same parentId filter when the sort uses time alone, without top.
      driver.execute(null, 
          "CREATE INDEX IF NOT EXISTS index_conversation_parentId_time ON conversation (parentId, time)",
          0)
      driver.execute(null, "CREATE INDEX IF NOT EXISTS index_friendship_friendId ON friendship (friendId)", 0)
      driver.execute(null, "CREATE INDEX IF NOT EXISTS index_friendship_selfId ON friendship (selfId)", 0)
      // This index allows one friendship row per (friendId, selfId) pair. The reverse pair, with
      // the two ids swapped, is a separate row.
      driver.execute(null, 
          "CREATE UNIQUE INDEX IF NOT EXISTS index_friendship_friendId_selfId ON friendship (friendId, selfId)",
          0)
      driver.execute(null, 
          "CREATE INDEX IF NOT EXISTS index_friendship_groupId ON friendship (groupId)", 0)
      driver.execute(null, 
          "CREATE UNIQUE INDEX IF NOT EXISTS index_friendshipGroup_id ON friendshipGroup (id)",
          0)
      driver.execute(null, 
          "CREATE UNIQUE INDEX IF NOT EXISTS index_intimacy_conversationId ON intimacy (conversationId)",
          0)
      driver.execute(null, 
          "CREATE UNIQUE INDEX IF NOT EXISTS index_reminder_type_uniqueId_messageId ON reminder (type, uniqueId, messageId)",
          0)
      // Because rowId is part of this index, rows for one type and uniqueId can be read in
      // insertion order without an extra sort.
      driver.execute(null, 
          "CREATE INDEX IF NOT EXISTS index_reminder_type_uniqueId_rowId ON reminder (type, uniqueId, rowId)",
          0)
      driver.execute(null, 
          "CREATE UNIQUE INDEX IF NOT EXISTS index_sendMessageDraft_type_uniqueId ON sendMessageDraft (type, uniqueId)",
          0)
      // QueryResult.Unit is the result returned once all statements have run.
      return QueryResult.Unit
    }

    // Only schema version 1 exists, so there is nothing to migrate.
    override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> = QueryResult.Unit
  }
}
