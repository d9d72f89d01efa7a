/*
 * Turns conversation rows into Conversation objects and back, converting columns through the
 * Conversation.Adapter handed in at construction. Reads are built as SelectQuery objects, which
 * run their SQL only when executed and register listeners under the key "conversation". Writes go
 * through the private execute, which runs the statement and then emits that same key, so any query
 * being listened to is told to re-run. Each SQL string has its own fixed negative identifier,
 * which the driver can use to key cached prepared statements; the two forms of getAllByParentId
 * therefore use two identifiers.
 */
package com.welbelio.and.database.im.model

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement

/**
 * Queries on the conversation table. Every value is bound as a parameter; every write notifies the
 * listeners of "conversation".
 */
public class ConversationQueries(
  driver: SqlDriver,
  private val conversationAdapter: Conversation.Adapter,
) : TransacterImpl(driver) {

  /**
   * Reads by position, so it depends on the table's column order under SELECT *. Column 0 is a
   * Long that insert never sets, and positions 1 to 19 follow insert's column list in the same
   * order. A NULL in a column read with !! throws. Positions 6, 8, 12, 17 and 18 may be NULL, and
   * extras is decoded only when it is present.
   */
  private fun mapConversation(cursor: SqlCursor): Conversation = Conversation(
    cursor.getLong(0)!!,
    cursor.getString(1)!!,
    cursor.getLong(2)!!,
    conversationAdapter.targetTypeAdapter.decode(cursor.getLong(3)!!),
    cursor.getString(4)!!,
    cursor.getString(5)!!,
    cursor.getString(6),
    conversationAdapter.targetSubTypeAdapter.decode(cursor.getLong(7)!!),
    cursor.getString(8),
    conversationAdapter.receiveModeAdapter.decode(cursor.getLong(9)!!),
    conversationAdapter.unreadCountAdapter.decode(cursor.getLong(10)!!),
    conversationAdapter.lastMessageIdAdapter.decode(cursor.getLong(11)!!),
    cursor.getString(12),
    cursor.getLong(13)!!,
    conversationAdapter.lastReadMessageIdAdapter.decode(cursor.getLong(14)!!),
    conversationAdapter.topAdapter.decode(cursor.getLong(15)!!),
    conversationAdapter.muteAdapter.decode(cursor.getLong(16)!!),
    cursor.getString(17),
    cursor.getString(18)?.let { conversationAdapter.extrasAdapter.decode(it) },
    conversationAdapter.flagsAdapter.decode(cursor.getLong(19)!!)
  )

  /**
   * The Query runs nothing until it is executed, and an unknown id yields no rows.
   */
  public fun getById(id: String): Query<Conversation> =
      SelectQuery(-1_441_010_001, "SELECT * FROM conversation WHERE id = ?", "getById", 1, {
        bindString(0, id)
      }) { mapConversation(it) }

  /**
   * Conversations under one parent (null for the top level), newest first.
   */
  public fun getAllByParentId(parentId: String?): Query<Conversation> = if (parentId == null) {
    // A null parent needs its own statement using IS NULL, because parentId = NULL is never true
    // in SQL; it binds nothing, so its parameter count is 0.
    SelectQuery(-1_441_010_002, "SELECT * FROM conversation WHERE parentId IS NULL ORDER BY time DESC",
        "getAllByParentId", 0, {}) { mapConversation(it) }
  } else {
    SelectQuery(-1_441_010_003, "SELECT * FROM conversation WHERE parentId = ? ORDER BY time DESC",
        "getAllByParentId", 1, { bindString(0, parentId) }) { mapConversation(it) }
  }

  /**
   * Conversations of one target type, newest first.
   */
  public fun getAllByTargetType(targetType: Int): Query<Conversation> =
      SelectQuery(-1_441_010_004, "SELECT * FROM conversation WHERE targetType = ? ORDER BY time DESC",
          "getAllByTargetType", 1, {
        // The Int is encoded through the same adapter used when the column is written, so the
        // comparison matches the stored Long.
        bindLong(0, conversationAdapter.targetTypeAdapter.encode(targetType))
      }) { mapConversation(it) }

  /**
   * Returns the uid of every other row with this target type; the row with the given id is left
   * out, and an unknown id leaves all of them in.
   */
  public fun getUidsByTargetTypeExceptId(targetType: Int, id: String): Query<Long> =
      SelectQuery(-1_441_010_005, "SELECT uid FROM conversation WHERE targetType = ? AND id != ?",
          "getUidsByTargetTypeExceptId", 2, {
        bindLong(0, conversationAdapter.targetTypeAdapter.encode(targetType))
        bindString(1, id)
      }) { it.getLong(0)!! }

  /**
   * 0 when the table is empty.
   */
  public fun getMaxTop(): Query<Long> =
      SelectQuery(-1_441_010_006, "SELECT IFNULL(MAX(top), 0) FROM conversation", "getMaxTop", 0, {}) {
        // On an empty table, MAX(top) is NULL and IFNULL turns it into 0; the ?: 0L only covers
        // getLong's nullable return type.
        it.getLong(0) ?: 0L
      }

  /**
   * COUNT(*) always returns exactly one row, so this query is never empty; 0 means the id is
   * absent.
   */
  public fun countById(id: String): Query<Long> =
      SelectQuery(-1_441_010_007, "SELECT COUNT(*) FROM conversation WHERE id = ?", "countById", 1, {
        bindString(0, id)
      }) { it.getLong(0) ?: 0L }

  /**
   * No row means the id is absent, while a row holding null means the summary itself is NULL.
   */
  public fun getSummaryById(id: String): Query<GetSummaryById> =
      SelectQuery(-1_441_010_008, "SELECT summary FROM conversation WHERE id = ?", "getSummaryById", 1, {
        bindString(0, id)
      }) { GetSummaryById(it.getString(0)) }

  /**
   * Top-level, non-room conversations that notify.
   */
  public fun getUnreadNonRoomNotifyByNoParentId(): Query<GetUnreadNonRoomNotifyByNoParentId> =
      SelectQuery(-1_441_010_009,
          "SELECT unreadCount, extras FROM conversation WHERE parentId IS NULL AND targetType != 2 AND receiveMode = 0",
          "getUnreadNonRoomNotifyByNoParentId", 0, {}) {
        // Only the two selected columns exist here, at positions 0 and 1. unreadCount is decoded
        // as in mapConversation, and extras stays null when the column is NULL.
        GetUnreadNonRoomNotifyByNoParentId(
          conversationAdapter.unreadCountAdapter.decode(it.getLong(0)!!),
          it.getString(1)?.let { extras -> conversationAdapter.extrasAdapter.decode(extras) }
        )
      }

  /**
   * A row with the same id is replaced (the unique index on id).
   */
  public fun insert(conversation: Conversation) {
    // REPLACE deletes the clashing row and inserts a new one, so a column missing from this list,
    // such as column 0, is not carried over from the old row.
    execute(-1_441_020_001, """
        |INSERT OR REPLACE INTO conversation (
        |id, uid, targetType, targetId, targetName, targetAvatar, targetSubType, senderId,
        |receiveMode, unreadCount, lastMessageId, summary, time, lastReadMessageId, top, mute,
        |parentId, extras, flags
        |)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 19) {
      // Binder indexes are 0-based and must follow the column list above; the 19 passed to execute
      // matches the number of placeholders.
      bindString(0, conversation.id)
      bindLong(1, conversation.uid)
      bindLong(2, conversationAdapter.targetTypeAdapter.encode(conversation.targetType))
      bindString(3, conversation.targetId)
      bindString(4, conversation.targetName)
      bindString(5, conversation.targetAvatar)
      bindLong(6, conversationAdapter.targetSubTypeAdapter.encode(conversation.targetSubType))
      bindString(7, conversation.senderId)
      bindLong(8, conversationAdapter.receiveModeAdapter.encode(conversation.receiveMode))
      bindLong(9, conversationAdapter.unreadCountAdapter.encode(conversation.unreadCount))
      bindLong(10, conversationAdapter.lastMessageIdAdapter.encode(conversation.lastMessageId))
      bindString(11, conversation.summary)
      bindLong(12, conversation.time)
      bindLong(13, conversationAdapter.lastReadMessageIdAdapter.encode(conversation.lastReadMessageId))
      bindLong(14, conversationAdapter.topAdapter.encode(conversation.top))
      bindLong(15, conversationAdapter.muteAdapter.encode(conversation.mute))
      bindString(16, conversation.parentId)
      // A null map binds SQL NULL; it is not encoded through extrasAdapter.
      bindString(17, conversation.extras?.let { conversationAdapter.extrasAdapter.encode(it) })
      bindLong(18, conversationAdapter.flagsAdapter.encode(conversation.flags))
    }
  }

  /**
   * Each update by id changes no rows for an unknown id, yet execute still notifies the listeners.
   */
  public fun updateTargetNameById(targetName: String, id: String) {
    execute(-1_441_020_002, "UPDATE conversation SET targetName = ? WHERE id = ?", 2) {
      bindString(0, targetName)
      bindString(1, id)
    }
  }

  public fun updateTargetAvatarById(targetAvatar: String?, id: String) {
    execute(-1_441_020_003, "UPDATE conversation SET targetAvatar = ? WHERE id = ?", 2) {
      bindString(0, targetAvatar)
      bindString(1, id)
    }
  }

  public fun updateReceiveModeById(receiveMode: Int, id: String) {
    execute(-1_441_020_004, "UPDATE conversation SET receiveMode = ? WHERE id = ?", 2) {
      bindLong(0, conversationAdapter.receiveModeAdapter.encode(receiveMode))
      bindString(1, id)
    }
  }

  public fun updateExtrasById(extras: Map<String, String>?, id: String) {
    execute(-1_441_020_005, "UPDATE conversation SET extras = ? WHERE id = ?", 2) {
      bindString(0, extras?.let { conversationAdapter.extrasAdapter.encode(it) })
      bindString(1, id)
    }
  }

  public fun updateTopById(top: Int, id: String) {
    execute(-1_441_020_013, "UPDATE conversation SET top = ? WHERE id = ?", 2) {
      bindLong(0, conversationAdapter.topAdapter.encode(top))
      bindString(1, id)
    }
  }

  public fun updateFlagsById(flags: Int, id: String) {
    execute(-1_441_020_006, "UPDATE conversation SET flags = ? WHERE id = ?", 2) {
      bindLong(0, conversationAdapter.flagsAdapter.encode(flags))
      bindString(1, id)
    }
  }

  public fun updateSummaryById(summary: String?, id: String) {
    execute(-1_441_020_007, "UPDATE conversation SET summary = ? WHERE id = ?", 2) {
      bindString(0, summary)
      bindString(1, id)
    }
  }

  public fun updateUnreadCountById(unreadCount: Int, id: String) {
    execute(-1_441_020_008, "UPDATE conversation SET unreadCount = ? WHERE id = ?", 2) {
      bindLong(0, conversationAdapter.unreadCountAdapter.encode(unreadCount))
      bindString(1, id)
    }
  }

  /**
   * Sets the same count on every row under this parent, not on the parent row itself. Because the
   * parameter is non-null, top-level rows with a NULL parent cannot be reached this way.
   */
  public fun updateUnreadCountByParentId(unreadCount: Int, parentId: String) {
    execute(-1_441_020_009, "UPDATE conversation SET unreadCount = ? WHERE parentId = ?", 2) {
      bindLong(0, conversationAdapter.unreadCountAdapter.encode(unreadCount))
      bindString(1, parentId)
    }
  }

  public fun updateLastReadMessageIdById(lastReadMessageId: ULong, id: String) {
    execute(-1_441_020_010, "UPDATE conversation SET lastReadMessageId = ? WHERE id = ?", 2) {
      bindLong(0, conversationAdapter.lastReadMessageIdAdapter.encode(lastReadMessageId))
      bindString(1, id)
    }
  }

  /**
   * All four columns change in one UPDATE, so no reader sees the new lastMessageId alongside the
   * old summary or time. unreadCount is overwritten with the given value, not added to.
   */
  public fun updateLastMessageById(
    lastMessageId: ULong,
    summary: String?,
    time: Long,
    unreadCount: Int,
    id: String,
  ) {
    execute(-1_441_020_011,
        "UPDATE conversation SET lastMessageId = ?, summary = ?, time = ?, unreadCount = ? WHERE id = ?", 5) {
      bindLong(0, conversationAdapter.lastMessageIdAdapter.encode(lastMessageId))
      bindString(1, summary)
      bindLong(2, time)
      bindLong(3, conversationAdapter.unreadCountAdapter.encode(unreadCount))
      bindString(4, id)
    }
  }

  /**
   * Rows whose parentId equals this id are left as they are.
   */
  public fun deleteById(id: String) {
    execute(-1_441_020_012, "DELETE FROM conversation WHERE id = ?", 1) {
      bindString(0, id)
    }
  }

  /**
   * Notifies the listeners after every statement, whether or not any row changed.
   */
  private fun execute(identifier: Int, sql: String, parameters: Int, binders: SqlPreparedStatement.() -> Unit) {
    driver.execute(identifier, sql, parameters, binders)
    notifyQueries(identifier) { emit ->
      emit("conversation")
    }
  }

  /**
   * The binders run again on every execution, so re-running a query after a notification reads the
   * current table with the same arguments.
   */
  private inner class SelectQuery<out T : Any>(
    private val identifier: Int,
    private val sql: String,
    private val label: String,
    private val parameters: Int,
    private val binders: SqlPreparedStatement.() -> Unit,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens under the same key that execute emits, which is what ties writes to re-runs of the
     * query.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("conversation", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("conversation", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(identifier, sql, mapper, parameters, binders)

    override fun toString(): String = "Conversation.sq:$label"
  }
}
