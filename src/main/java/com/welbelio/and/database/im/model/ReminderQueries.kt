/*
 * Reads and writes rows of the SQLite reminder table through a SQLDelight SqlDriver, matching rows
 * by type, uniqueId and messageId. Each read method returns a Query backed by one of the private
 * inner query classes, which keeps its arguments and binds them only when the query is executed,
 * then maps each cursor row through a caller-supplied mapper or into a Reminder. Each write runs
 * its SQL on the driver and then calls notifyQueries for the "reminder" table, which re-triggers
 * listeners that those query classes registered on that table. Reminder.Adapter converts type,
 * messageId and messageStatus to and from Long columns.
 */
package com.welbelio.and.database.im.model

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Writes encode through reminderAdapter and reads decode through it, so filters on type and
 * messageId match stored rows only when the same adapter is used both ways.
 */
public class ReminderQueries(
  driver: SqlDriver,
  private val reminderAdapter: Reminder.Adapter,
) : TransacterImpl(driver) {
  /**
   * Column 0 is the rowId, which SQLite never leaves null, so the !! holds; the query yields one
   * value per matching row, possibly none.
   */
  public fun getRowIdById(
    type: Int,
    uniqueId: String,
    messageId: ULong,
  ): Query<Long> = GetRowIdByIdQuery(type, uniqueId, messageId) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Columns are read by position from SELECT *, so the table's column order must be id, type,
   * uniqueId, messageId, content, messageStatus; a null in any column throws at the !!.
   */
  public fun <T : Any> getById(
    type: Int,
    uniqueId: String,
    messageId: ULong,
    mapper: (
      id: Long,
      type: Int,
      uniqueId: String,
      messageId: ULong,
      content: String,
      messageStatus: Int,
    ) -> T,
  ): Query<T> = GetByIdQuery(type, uniqueId, messageId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      reminderAdapter.typeAdapter.decode(cursor.getLong(1)!!),
      cursor.getString(2)!!,
      reminderAdapter.messageIdAdapter.decode(cursor.getLong(3)!!),
      cursor.getString(4)!!,
      reminderAdapter.messageStatusAdapter.decode(cursor.getLong(5)!!)
    )
  }

  /**
   * Same lookup as the generic overload, with the mapper building a Reminder from the six decoded
   * columns.
   */
  public fun getById(
    type: Int,
    uniqueId: String,
    messageId: ULong,
  ): Query<Reminder> = getById(type, uniqueId, messageId) { id, type_, uniqueId_, messageId_, content, messageStatus ->
    Reminder(
      id,
      type_,
      uniqueId_,
      messageId_,
      content,
      messageStatus
    )
  }

  /**
   * The SQL has no ORDER BY, so row order is whatever SQLite's plan produces; callers needing an
   * order should use getByUniqueId.
   */
  public fun <T : Any> getAllByUniqueId(
    type: Int,
    uniqueId: String,
    mapper: (
      id: Long,
      type: Int,
      uniqueId: String,
      messageId: ULong,
      content: String,
      messageStatus: Int,
    ) -> T,
  ): Query<T> = GetAllByUniqueIdQuery(type, uniqueId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      reminderAdapter.typeAdapter.decode(cursor.getLong(1)!!),
      cursor.getString(2)!!,
      reminderAdapter.messageIdAdapter.decode(cursor.getLong(3)!!),
      cursor.getString(4)!!,
      reminderAdapter.messageStatusAdapter.decode(cursor.getLong(5)!!)
    )
  }

  public fun getAllByUniqueId(type: Int, uniqueId: String): Query<Reminder> = getAllByUniqueId(type,
      uniqueId) { id, type_, uniqueId_, messageId_, content, messageStatus ->
    Reminder(
      id,
      type_,
      uniqueId_,
      messageId_,
      content,
      messageStatus
    )
  }

  /**
   * Each messageId is decoded through messageIdAdapter before being returned, so callers get the
   * same ULong values they stored.
   */
  public fun getAllMessageIdsByUniqueId(type: Int, uniqueId: String): Query<ULong> =
      GetAllMessageIdsByUniqueIdQuery(type, uniqueId) { cursor ->
    reminderAdapter.messageIdAdapter.decode(cursor.getLong(0)!!)
  }

  /**
   * count(1) always returns exactly one row, holding 0 when nothing matches.
   */
  public fun getCountByUniqueId(type: Int, uniqueId: String): Query<Long> =
      GetCountByUniqueIdQuery(type, uniqueId) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Pages run newest rowId first; for example limit 20 with offset 40 returns the third page of 20
   * rows.
   */
  public fun <T : Any> getByUniqueId(
    type: Int,
    uniqueId: String,
    limit: Long,
    offset: Long,
    mapper: (
      id: Long,
      type: Int,
      uniqueId: String,
      messageId: ULong,
      content: String,
      messageStatus: Int,
    ) -> T,
  ): Query<T> = GetByUniqueIdQuery(type, uniqueId, limit, offset) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      reminderAdapter.typeAdapter.decode(cursor.getLong(1)!!),
      cursor.getString(2)!!,
      reminderAdapter.messageIdAdapter.decode(cursor.getLong(3)!!),
      cursor.getString(4)!!,
      reminderAdapter.messageStatusAdapter.decode(cursor.getLong(5)!!)
    )
  }

  public fun getByUniqueId(
    type: Int,
    uniqueId: String,
    limit: Long,
    offset: Long,
  ): Query<Reminder> = getByUniqueId(type, uniqueId, limit, offset) { id, type_, uniqueId_, messageId_, content, messageStatus ->
    Reminder(
      id,
      type_,
      uniqueId_,
      messageId_,
      content,
      messageStatus
    )
  }

  /**
   * Reminder.id is not bound, so the stored id is whatever the schema assigns; OR IGNORE silently
   * skips a row that would break a table constraint, and listeners are still notified.
   */
  public fun insert(reminder: Reminder) {
    // The same number is passed to notifyQueries below, tying the statement to its change
    // notification.
    driver.execute(-275499601, """
        |INSERT OR IGNORE INTO reminder (
        |type,
        |uniqueId,
        |messageId,
        |content,
        |messageStatus
        |)
        |VALUES (?, ?, ?, ?, ?)
        """.trimMargin(), 5) {
          bindLong(0, reminderAdapter.typeAdapter.encode(reminder.type))
          bindString(1, reminder.uniqueId)
          bindLong(2, reminderAdapter.messageIdAdapter.encode(reminder.messageId))
          bindString(3, reminder.content)
          bindLong(4, reminderAdapter.messageStatusAdapter.encode(reminder.messageStatus))
        }
    // Runs after the write so that re-executed queries see the new row.
    notifyQueries(-275499601) { emit ->
      emit("reminder")
    }
  }

  public fun deleteByRowId(rowId: Long) {
    driver.execute(1274654365, """DELETE FROM reminder WHERE rowId = ?""", 1) {
      bindLong(0, rowId)
    }
    notifyQueries(1274654365) { emit ->
      emit("reminder")
    }
  }

  public fun deleteByRowIds(rowIds: Collection<Long>) {
    // createArguments builds a parenthesized list of rowIds.size placeholders, e.g. three ids give
    // three question marks.
    val rowIdsIndexes = createArguments(count = rowIds.size)
    // The identifier is null because the SQL text changes with the collection size, so no single
    // cached statement fits.
    driver.execute(null, """DELETE FROM reminder WHERE rowId IN $rowIdsIndexes""", rowIds.size) {
          rowIds.forEachIndexed { index, rowIds_ ->
            bindLong(index, rowIds_)
          }
        }
    notifyQueries(859579766) { emit ->
      emit("reminder")
    }
  }

  public fun deleteById(
    type: Int,
    uniqueId: String,
    messageId: ULong,
  ) {
    driver.execute(701141011,
        """DELETE FROM reminder WHERE type = ? AND uniqueId = ? AND messageId = ?""", 3) {
          bindLong(0, reminderAdapter.typeAdapter.encode(type))
          bindString(1, uniqueId)
          bindLong(2, reminderAdapter.messageIdAdapter.encode(messageId))
        }
    notifyQueries(701141011) { emit ->
      emit("reminder")
    }
  }

  public fun deleteByIds(
    type: Int,
    uniqueId: String,
    messageIds: Collection<ULong>,
  ) {
    // One placeholder per messageId, appended after the two fixed arguments.
    val messageIdsIndexes = createArguments(count = messageIds.size)
    driver.execute(null, """
    |DELETE FROM reminder WHERE type = ? AND uniqueId = ? AND messageId IN $messageIdsIndexes
    """.trimMargin(), 2 + messageIds.size) {
          bindLong(0, reminderAdapter.typeAdapter.encode(type))
          bindString(1, uniqueId)
          // Offset by 2 because positions 0 and 1 hold type and uniqueId; ids [7, 9] bind at
          // positions 2 and 3.
          messageIds.forEachIndexed { index, messageIds_ ->
            bindLong(index + 2, reminderAdapter.messageIdAdapter.encode(messageIds_))
          }
        }
    notifyQueries(260534976) { emit ->
      emit("reminder")
    }
  }

  public fun deleteAllByUniqueId(type: Int, uniqueId: String) {
    driver.execute(1210815395, """DELETE FROM reminder WHERE type = ? AND uniqueId = ?""", 2) {
          bindLong(0, reminderAdapter.typeAdapter.encode(type))
          bindString(1, uniqueId)
        }
    notifyQueries(1210815395) { emit ->
      emit("reminder")
    }
  }

  public fun deleteAllByUniqueIds(type: Int, uniqueIds: Collection<String>) {
    val uniqueIdsIndexes = createArguments(count = uniqueIds.size)
    // Argument count is the type filter plus one per uniqueId.
    driver.execute(null, """DELETE FROM reminder WHERE type = ? AND uniqueId IN $uniqueIdsIndexes""", 1 + uniqueIds.size) {
          bindLong(0, reminderAdapter.typeAdapter.encode(type))
          // Offset by 1 because position 0 holds the type.
          uniqueIds.forEachIndexed { index, uniqueIds_ ->
            bindString(index + 1, uniqueIds_)
          }
        }
    notifyQueries(-1119428304) { emit ->
      emit("reminder")
    }
  }

  /**
   * Removes every row of the given type only; rows of other types stay.
   */
  public fun deleteAll(type: Int) {
    driver.execute(299710784, """DELETE FROM reminder WHERE type = ?""", 1) {
      bindLong(0, reminderAdapter.typeAdapter.encode(type))
    }
    notifyQueries(299710784) { emit ->
      emit("reminder")
    }
  }

  /**
   * Overwrites all five columns of the row, so callers must pass current values for fields they do
   * not mean to change; if no row has that rowId nothing changes but listeners are still notified.
   */
  public fun updateByRowId(
    type: Int,
    uniqueId: String,
    messageId: ULong,
    content: String,
    messageStatus: Int,
    rowId: Long,
  ) {
    driver.execute(-16523841, """
    |UPDATE reminder SET type = ?, uniqueId = ?, messageId = ?, content = ?, messageStatus = ? WHERE rowId = ?
    """.trimMargin(), 6) {
          bindLong(0, reminderAdapter.typeAdapter.encode(type))
          bindString(1, uniqueId)
          bindLong(2, reminderAdapter.messageIdAdapter.encode(messageId))
          bindString(3, content)
          bindLong(4, reminderAdapter.messageStatusAdapter.encode(messageStatus))
          // rowId binds last, at position 5, because its placeholder follows the five SET values.
          bindLong(5, rowId)
        }
    notifyQueries(-16523841) { emit ->
      emit("reminder")
    }
  }

  /**
   * Inner so it can reach driver and reminderAdapter; the bound arguments are fixed at
   * construction, so a new lookup needs a new query object.
   */
  private inner class GetRowIdByIdQuery<out T : Any>(
    public val type: Int,
    public val uniqueId: String,
    public val messageId: ULong,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registering on the "reminder" table lets every notifyQueries call in the write methods
     * trigger this listener.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("reminder", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("reminder", listener = listener)
    }

    /**
     * The mapper passed here comes from the Query base class and runs over the cursor this call
     * opens.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1430554055,
        """SELECT rowId FROM reminder WHERE type = ? AND uniqueId = ? AND messageId = ?""", mapper,
        3) {
      bindLong(0, reminderAdapter.typeAdapter.encode(type))
      bindString(1, uniqueId)
      bindLong(2, reminderAdapter.messageIdAdapter.encode(messageId))
    }

    override fun toString(): String = "Reminder.sq:getRowIdById"
  }

  /**
   * The value passed as mapper is the row-building lambda from getById.
   */
  private inner class GetByIdQuery<out T : Any>(
    public val type: Int,
    public val uniqueId: String,
    public val messageId: ULong,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("reminder", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("reminder", listener = listener)
    }

    /**
     * Binds the same three filters as GetRowIdByIdQuery, but returns whole rows.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1983336430,
        """SELECT * FROM reminder WHERE type = ? AND uniqueId = ? AND messageId = ?""", mapper, 3) {
      bindLong(0, reminderAdapter.typeAdapter.encode(type))
      bindString(1, uniqueId)
      bindLong(2, reminderAdapter.messageIdAdapter.encode(messageId))
    }

    override fun toString(): String = "Reminder.sq:getById"
  }

  /**
   * Holds only type and uniqueId, since it selects every messageId for that pair.
   */
  private inner class GetAllByUniqueIdQuery<out T : Any>(
    public val type: Int,
    public val uniqueId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("reminder", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("reminder", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1070072452,
        """SELECT * FROM reminder WHERE type = ? AND uniqueId = ?""", mapper, 2) {
      bindLong(0, reminderAdapter.typeAdapter.encode(type))
      bindString(1, uniqueId)
    }

    override fun toString(): String = "Reminder.sq:getAllByUniqueId"
  }

  /**
   * Its mapper decodes column 0, the only selected column.
   */
  private inner class GetAllMessageIdsByUniqueIdQuery<out T : Any>(
    public val type: Int,
    public val uniqueId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("reminder", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("reminder", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-74611371,
        """SELECT messageId FROM reminder WHERE type = ? AND uniqueId = ?""", mapper, 2) {
      bindLong(0, reminderAdapter.typeAdapter.encode(type))
      bindString(1, uniqueId)
    }

    override fun toString(): String = "Reminder.sq:getAllMessageIdsByUniqueId"
  }

  /**
   * Listens on the same table, so a count held by a listener is re-run after any insert, update or
   * delete here.
   */
  private inner class GetCountByUniqueIdQuery<out T : Any>(
    public val type: Int,
    public val uniqueId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("reminder", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("reminder", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(21231730,
        """SELECT count(1) FROM reminder WHERE type = ? AND uniqueId = ?""", mapper, 2) {
      bindLong(0, reminderAdapter.typeAdapter.encode(type))
      bindString(1, uniqueId)
    }

    override fun toString(): String = "Reminder.sq:getCountByUniqueId"
  }

  /**
   * limit and offset are kept as raw Longs and bound without any adapter.
   */
  private inner class GetByUniqueIdQuery<out T : Any>(
    public val type: Int,
    public val uniqueId: String,
    public val limit: Long,
    public val offset: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("reminder", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("reminder", listener = listener)
    }

    /**
     * ORDER BY rowId DESC runs before LIMIT and OFFSET, so paging is stable only while no rows are
     * inserted or deleted between page requests.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1109577085,
        """
    |SELECT * FROM reminder WHERE type = ? AND uniqueId = ? ORDER BY rowId DESC LIMIT ? OFFSET ?
    """.trimMargin(), mapper, 4) {
      // Bind positions follow placeholder order: type, uniqueId, then limit and offset.
      bindLong(0, reminderAdapter.typeAdapter.encode(type))
      bindString(1, uniqueId)
      bindLong(2, limit)
      bindLong(3, offset)
    }

    /**
     * Returns a fixed label naming the statement, which includes no arguments.
     */
    override fun toString(): String = "Reminder.sq:getByUniqueId"
  }
}
