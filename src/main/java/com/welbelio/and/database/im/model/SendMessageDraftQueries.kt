/*
 * Gives typed read and write access to the sendMessageDraft table, keyed either by rowId or by the
 * pair of type and uniqueId. Each read method returns a lazy Query whose SQL runs only when the
 * query is executed, and each cursor row is turned into a value by a mapper. Each write method
 * runs its statement and then notifies every listener registered on "sendMessageDraft", so live
 * queries re-run. The shared adapter converts type, directIds and replyMessageId between Kotlin
 * values and stored columns on both the read and the write paths.
 */
package com.welbelio.and.database.im.model

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Values for type, directIds and replyMessageId pass through sendMessageDraftAdapter in every bind
 * and every decode, while uniqueId, content and rowId are bound as they are.
 */
public class SendMessageDraftQueries(
  driver: SqlDriver,
  private val sendMessageDraftAdapter: SendMessageDraft.Adapter,
) : TransacterImpl(driver) {
  /**
   * Reads columns by position in the SELECT * order id, type, uniqueId, content, directIds,
   * replyMessageId. The !! throws if a NULL reaches id, type, uniqueId or replyMessageId. A NULL
   * directIds stays null and is never passed to the decoder.
   */
  public fun <T : Any> getByRowId(rowId: Long, mapper: (
    id: Long,
    type: Int,
    uniqueId: String,
    content: String?,
    directIds: List<String>?,
    replyMessageId: ULong,
  ) -> T): Query<T> = GetByRowIdQuery(rowId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      sendMessageDraftAdapter.typeAdapter.decode(cursor.getLong(1)!!),
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4)?.let { sendMessageDraftAdapter.directIdsAdapter.decode(it) },
      sendMessageDraftAdapter.replyMessageIdAdapter.decode(cursor.getLong(5)!!)
    )
  }

  /**
   * Uses the generic overload with a mapper that builds a SendMessageDraft row object field for
   * field.
   */
  public fun getByRowId(rowId: Long): Query<SendMessageDraft> = getByRowId(rowId) { id, type,
      uniqueId, content, directIds, replyMessageId ->
    SendMessageDraft(
      id,
      type,
      uniqueId,
      content,
      directIds,
      replyMessageId
    )
  }

  /**
   * Same column mapping as getByRowId. Here the lookup is by type plus uniqueId, and type is
   * encoded before binding so it compares against the stored form.
   */
  public fun <T : Any> getById(
    type: Int,
    uniqueId: String,
    mapper: (
      id: Long,
      type: Int,
      uniqueId: String,
      content: String?,
      directIds: List<String>?,
      replyMessageId: ULong,
    ) -> T,
  ): Query<T> = GetByIdQuery(type, uniqueId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      sendMessageDraftAdapter.typeAdapter.decode(cursor.getLong(1)!!),
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4)?.let { sendMessageDraftAdapter.directIdsAdapter.decode(it) },
      sendMessageDraftAdapter.replyMessageIdAdapter.decode(cursor.getLong(5)!!)
    )
  }

  /**
   * The lambda parameters are named type_ and uniqueId_ so they do not shadow this method's own
   * arguments.
   */
  public fun getById(type: Int, uniqueId: String): Query<SendMessageDraft> = getById(type,
      uniqueId) { id, type_, uniqueId_, content, directIds, replyMessageId ->
    SendMessageDraft(
      id,
      type_,
      uniqueId_,
      content,
      directIds,
      replyMessageId
    )
  }

  /**
   * count(1) always yields exactly one row, so the result is 0 when no draft matches rather than
   * an empty query.
   */
  public fun getCountById(type: Int, uniqueId: String): Query<Long> = GetCountByIdQuery(type,
      uniqueId) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Yields one Long per matching row. The result is the rowId that updateByRowId takes.
   */
  public fun getRowIdById(type: Int, uniqueId: String): Query<Long> = GetRowIdByIdQuery(type,
      uniqueId) { cursor ->
    cursor.getLong(0)!!
  }

  public fun <T : Any> getContentById(
    type: Int,
    uniqueId: String,
    mapper: (content: String?) -> T,
  ): Query<T> = GetContentByIdQuery(type, uniqueId) { cursor ->
    mapper(
      cursor.getString(0)
    )
  }

  /**
   * Wraps the single nullable content column in GetContentById. A draft whose content is NULL
   * still produces a row.
   */
  public fun getContentById(type: Int, uniqueId: String): Query<GetContentById> =
      getContentById(type, uniqueId) { content ->
    GetContentById(
      content
    )
  }

  public fun insert(sendMessageDraft: SendMessageDraft) {
    // The integer identifies this statement to the driver, and the same value is passed to
    // notifyQueries below.
    driver.execute(-324159297,
        """
    |INSERT OR IGNORE INTO sendMessageDraft (
    |type,
    |uniqueId,
    |content,
    |directIds,
    |replyMessageId
    |)
    |VALUES (?, ?, ?, ?, ?)
    """.trimMargin(), 5) {
          // Bind indices start at 0 and follow the order of the column list in the SQL.
          bindLong(0, sendMessageDraftAdapter.typeAdapter.encode(sendMessageDraft.type))
          bindString(1, sendMessageDraft.uniqueId)
          bindString(2, sendMessageDraft.content)
          // A null list binds SQL NULL. A non-null list is stored as the adapter's string
          // encoding.
          bindString(3, sendMessageDraft.directIds?.let {
              sendMessageDraftAdapter.directIdsAdapter.encode(it)
              })
          bindLong(4, sendMessageDraftAdapter.replyMessageIdAdapter.encode(sendMessageDraft.replyMessageId))
        }
    // Notification happens after the statement has run. It also happens when OR IGNORE skipped the
    // row, so listeners may re-query with nothing changed.
    notifyQueries(-324159297) { emit -> emit("sendMessageDraft") }
  }

  /**
   * Removes drafts matching both keys. Encoding type here keeps the comparison consistent with how
   * insert stored it.
   */
  public fun deleteById(type: Int, uniqueId: String) {
    driver.execute(692849443, """DELETE FROM sendMessageDraft WHERE type = ? AND uniqueId = ?""", 2) {
          bindLong(0, sendMessageDraftAdapter.typeAdapter.encode(type))
          bindString(1, uniqueId)
        }
    notifyQueries(692849443) { emit -> emit("sendMessageDraft") }
  }

  /**
   * Clears every draft of one type regardless of uniqueId.
   */
  public fun deleteAllByType(type: Int) {
    driver.execute(-187748223, """DELETE FROM sendMessageDraft WHERE type = ?""", 1) {
          bindLong(0, sendMessageDraftAdapter.typeAdapter.encode(type))
        }
    notifyQueries(-187748223) { emit -> emit("sendMessageDraft") }
  }

  public fun deleteAll() {
    // This statement has no parameters, so no binder block is passed.
    driver.execute(-1917314000, """DELETE FROM sendMessageDraft""", 0)
    notifyQueries(-1917314000) { emit -> emit("sendMessageDraft") }
  }

  public fun updateByRowId(
    content: String?,
    directIds: List<String>?,
    replyMessageId: ULong,
    rowId: Long,
  ) {
    // Overwrites content, directIds and replyMessageId but leaves type and uniqueId unchanged. An
    // unknown rowId changes nothing, but listeners are still notified.
    driver.execute(2077477039,
        """UPDATE sendMessageDraft SET content = ?, directIds = ?, replyMessageId = ? WHERE rowId = ?""", 4) {
          bindString(0, content)
          bindString(1, directIds?.let {
              sendMessageDraftAdapter.directIdsAdapter.encode(it)
              })
          bindLong(2, sendMessageDraftAdapter.replyMessageIdAdapter.encode(replyMessageId))
          bindLong(3, rowId)
        }
    notifyQueries(2077477039) { emit -> emit("sendMessageDraft") }
  }

  /**
   * Declared inner so it can reach the enclosing driver. Listeners are keyed by table name, so any
   * write to sendMessageDraft invalidates this query, not just writes to its rowId.
   */
  private inner class GetByRowIdQuery<out T : Any>(
    public val rowId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("sendMessageDraft", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("sendMessageDraft", listener = listener)
    }

    /**
     * The binder runs on each execution, so rowId is bound again every time the query re-runs
     * after a notification.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(289969486,
        """SELECT * FROM sendMessageDraft WHERE rowId = ?""", mapper, 1) {
      bindLong(0, rowId)
    }

    /**
     * Label made from the query file and query name, used when the query is printed.
     */
    override fun toString(): String = "SendMessageDraft.sq:getByRowId"
  }

  private inner class GetByIdQuery<out T : Any>(
    public val type: Int,
    public val uniqueId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("sendMessageDraft", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("sendMessageDraft", listener = listener)
    }

    /**
     * Both arguments are bound in the same order as the placeholders, with type at 0 and uniqueId
     * at 1.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(803180290,
        """SELECT * FROM sendMessageDraft WHERE type = ? AND uniqueId = ?""", mapper, 2) {
      bindLong(0, sendMessageDraftAdapter.typeAdapter.encode(type))
      bindString(1, uniqueId)
    }

    override fun toString(): String = "SendMessageDraft.sq:getById"
  }

  private inner class GetCountByIdQuery<out T : Any>(
    public val type: Int,
    public val uniqueId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("sendMessageDraft", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("sendMessageDraft", listener = listener)
    }

    /**
     * The mapper in getCountById reads column 0 of the single aggregate row.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1601614767,
        """SELECT count(1) FROM sendMessageDraft WHERE type = ? AND uniqueId = ?""", mapper, 2) {
      bindLong(0, sendMessageDraftAdapter.typeAdapter.encode(type))
      bindString(1, uniqueId)
    }

    override fun toString(): String = "SendMessageDraft.sq:getCountById"
  }

  private inner class GetRowIdByIdQuery<out T : Any>(
    public val type: Int,
    public val uniqueId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("sendMessageDraft", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("sendMessageDraft", listener = listener)
    }

    /**
     * Selects only rowId, so the mapper reads column 0 as a Long.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(2052291799,
        """SELECT rowId FROM sendMessageDraft WHERE type = ? AND uniqueId = ?""", mapper, 2) {
      bindLong(0, sendMessageDraftAdapter.typeAdapter.encode(type))
      bindString(1, uniqueId)
    }

    override fun toString(): String = "SendMessageDraft.sq:getRowIdById"
  }

  private inner class GetContentByIdQuery<out T : Any>(
    public val type: Int,
    public val uniqueId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("sendMessageDraft", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("sendMessageDraft", listener = listener)
    }

    /**
     * Selects only content, so the mapper reads column 0, which may be null.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(907933371,
        """SELECT content FROM sendMessageDraft WHERE type = ? AND uniqueId = ?""", mapper, 2) {
      bindLong(0, sendMessageDraftAdapter.typeAdapter.encode(type))
      bindString(1, uniqueId)
    }

    override fun toString(): String = "SendMessageDraft.sq:getContentById"
  }
}
