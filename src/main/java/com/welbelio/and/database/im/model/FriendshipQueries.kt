/*
 * Wraps an SqlDriver with typed reads and writes on the single table friendship, where each row
 * links a friendId to a selfId and carries a groupId, an Int status and an optional note. Read
 * methods return lazy Query objects, built either inline or as a private inner Query subclass that
 * keeps its bound values and re-runs its SQL on each execute. Write methods run a statement and
 * then call notifyQueries with "friendship", the same table name the inner queries register
 * listeners on, so observed queries re-run after any change. Every status passes through
 * friendshipAdapter.statusAdapter, encoded to a Long on write and decoded to an Int on read.
 */
package com.welbelio.and.database.im.model

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * The driver is handed to TransacterImpl, which supplies notifyQueries and createArguments used
 * below; friendshipAdapter is the only extra state, read by every method that touches the status
 * column.
 */
public class FriendshipQueries(
  driver: SqlDriver,
  private val friendshipAdapter: Friendship.Adapter,
) : TransacterImpl(driver) {
  /**
   * Reads column 0 with !!, so a stored rowId is expected to be non-null; when no row matches the
   * pair, the query yields no rows at all rather than a value.
   */
  public fun getRowIdById(friendId: String, selfId: String): Query<Long> =
      GetRowIdByIdQuery(friendId, selfId) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Returns one groupId per row owned by selfId, with no DISTINCT, so a group shared by three
   * friends appears three times.
   */
  public fun getAllGroupIdBySelfId(selfId: String): Query<String> =
      GetAllGroupIdBySelfIdQuery(selfId) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Column indexes 0 to 5 follow the order rowId, friendId, selfId, groupId, status, note that
   * SELECT * returns, and each full-row mapper in this class reads them the same way. Only note is
   * read without !!, and status is decoded from its stored Long to an Int by the adapter.
   */
  public fun <T : Any> getById(
    friendId: String,
    selfId: String,
    mapper: (
      rowId: Long,
      friendId: String,
      selfId: String,
      groupId: String,
      status: Int,
      note: String?,
    ) -> T,
  ): Query<T> = GetByIdQuery(friendId, selfId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      friendshipAdapter.statusAdapter.decode(cursor.getLong(4)!!),
      cursor.getString(5)
    )
  }

  /**
   * Builds a Friendship from the six columns; the trailing underscores keep the lambda parameters
   * from shadowing this method's own friendId and selfId.
   */
  public fun getById(friendId: String, selfId: String): Query<Friendship> = getById(friendId, selfId)
      { rowId, friendId_, selfId_, groupId, status, note ->
    Friendship(
      rowId,
      friendId_,
      selfId_,
      groupId,
      status,
      note
    )
  }

  /**
   * The mapper receives null for a matching row whose note is NULL, and is not called at all when
   * no row matches.
   */
  public fun <T : Any> getNoteById(
    friendId: String,
    selfId: String,
    mapper: (note: String?) -> T,
  ): Query<T> = GetNoteByIdQuery(friendId, selfId) { cursor ->
    mapper(
      cursor.getString(0)
    )
  }

  /**
   * Query needs a non-null row type, so the nullable note is wrapped: no matching row gives no
   * result, while a matching row without a note gives GetNoteById(null).
   */
  public fun getNoteById(friendId: String, selfId: String): Query<GetNoteById> =
      getNoteById(friendId, selfId) { note ->
    GetNoteById(
      note
    )
  }

  /**
   * Unlike getNoteById, the column is read with !!, so every stored groupId is expected to be
   * non-null.
   */
  public fun getGroupIdById(friendId: String, selfId: String): Query<String> =
      GetGroupIdByIdQuery(friendId, selfId) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Returns every row in the group whatever its selfId; the mapper's groupId_ name keeps it apart
   * from the method's groupId argument.
   */
  public fun <T : Any> getAllByGroupId(
    groupId: String,
    mapper: (
      rowId: Long,
      friendId: String,
      selfId: String,
      groupId_: String,
      status: Int,
      note: String?,
    ) -> T,
  ): Query<T> = GetAllByGroupIdQuery(groupId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      friendshipAdapter.statusAdapter.decode(cursor.getLong(4)!!),
      cursor.getString(5)
    )
  }

  public fun getAllByGroupId(groupId: String): Query<Friendship> = getAllByGroupId(groupId)
      { rowId, friendId, selfId, groupId_, status, note ->
    Friendship(
      rowId,
      friendId,
      selfId,
      groupId_,
      status,
      note
    )
  }

  /**
   * Rows with this friendId under every selfId, so one friend linked to several selves gives
   * several rows.
   */
  public fun <T : Any> getAllByFriendId(
    friendId: String,
    mapper: (
      rowId: Long,
      friendId_: String,
      selfId: String,
      groupId: String,
      status: Int,
      note: String?,
    ) -> T,
  ): Query<T> = GetAllByFriendIdQuery(friendId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      friendshipAdapter.statusAdapter.decode(cursor.getLong(4)!!),
      cursor.getString(5)
    )
  }

  public fun getAllByFriendId(friendId: String): Query<Friendship> = getAllByFriendId(friendId)
      { rowId, friendId_, selfId, groupId, status, note ->
    Friendship(
      rowId,
      friendId_,
      selfId,
      groupId,
      status,
      note
    )
  }

  /**
   * GetAllByFriendIdsQuery holds the collection as given and reads its contents each time it
   * executes, so what the collection holds at execute time decides the IN list.
   */
  public fun <T : Any> getAllByFriendIds(
    friendIds: Collection<String>,
    mapper: (
      rowId: Long,
      friendId: String,
      selfId: String,
      groupId: String,
      status: Int,
      note: String?,
    ) -> T,
  ): Query<T> = GetAllByFriendIdsQuery(friendIds) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      friendshipAdapter.statusAdapter.decode(cursor.getLong(4)!!),
      cursor.getString(5)
    )
  }

  public fun getAllByFriendIds(friendIds: Collection<String>): Query<Friendship> =
      getAllByFriendIds(friendIds) { rowId, friendId, selfId, groupId, status, note ->
    Friendship(
      rowId,
      friendId,
      selfId,
      groupId,
      status,
      note
    )
  }

  /**
   * Every row owned by one selfId; without ORDER BY, the row order is whatever SQLite returns.
   */
  public fun <T : Any> getAllBySelfId(
    selfId: String,
    mapper: (
      rowId: Long,
      friendId: String,
      selfId_: String,
      groupId: String,
      status: Int,
      note: String?,
    ) -> T,
  ): Query<T> = GetAllBySelfIdQuery(selfId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      friendshipAdapter.statusAdapter.decode(cursor.getLong(4)!!),
      cursor.getString(5)
    )
  }

  public fun getAllBySelfId(selfId: String): Query<Friendship> = getAllBySelfId(selfId)
      { rowId, friendId, selfId_, groupId, status, note ->
    Friendship(
      rowId,
      friendId,
      selfId_,
      groupId,
      status,
      note
    )
  }

  /**
   * Same as getAllBySelfId but matching any of several selfIds through an IN list built at execute
   * time.
   */
  public fun <T : Any> getAllBySelfIds(
    selfIds: Collection<String>,
    mapper: (
      rowId: Long,
      friendId: String,
      selfId: String,
      groupId: String,
      status: Int,
      note: String?,
    ) -> T,
  ): Query<T> = GetAllBySelfIdsQuery(selfIds) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      friendshipAdapter.statusAdapter.decode(cursor.getLong(4)!!),
      cursor.getString(5)
    )
  }

  public fun getAllBySelfIds(selfIds: Collection<String>): Query<Friendship> =
      getAllBySelfIds(selfIds) { rowId, friendId, selfId, groupId, status, note ->
    Friendship(
      rowId,
      friendId,
      selfId,
      groupId,
      status,
      note
    )
  }

  /**
   * Built directly with the Query factory because the SQL has no parameters; the array names the
   * table whose notifications make this query re-run.
   */
  public fun <T : Any> getAll(mapper: (
    rowId: Long,
    friendId: String,
    selfId: String,
    groupId: String,
    status: Int,
    note: String?,
  ) -> T): Query<T> = Query(747946825, arrayOf("friendship"), driver, "Friendship.sq", "getAll",
      "SELECT * FROM friendship") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      friendshipAdapter.statusAdapter.decode(cursor.getLong(4)!!),
      cursor.getString(5)
    )
  }

  public fun getAll(): Query<Friendship> = getAll { rowId, friendId, selfId, groupId, status, note ->
    Friendship(
      rowId,
      friendId,
      selfId,
      groupId,
      status,
      note
    )
  }

  /**
   * count is bound into LIMIT; without ORDER BY, which rows come back is not fixed, and in SQLite
   * a negative count means no limit.
   */
  public fun <T : Any> getAllLimited(count: Long, mapper: (
    rowId: Long,
    friendId: String,
    selfId: String,
    groupId: String,
    status: Int,
    note: String?,
  ) -> T): Query<T> = GetAllLimitedQuery(count) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      friendshipAdapter.statusAdapter.decode(cursor.getLong(4)!!),
      cursor.getString(5)
    )
  }

  public fun getAllLimited(count: Long): Query<Friendship> = getAllLimited(count)
      { rowId, friendId, selfId, groupId, status, note ->
    Friendship(
      rowId,
      friendId,
      selfId,
      groupId,
      status,
      note
    )
  }

  /**
   * Lists each selfId once, most rows first: three rows for A and one for B give A then B. Ties
   * have no defined order.
   */
  public fun getAllSelfIds(): Query<String> = Query(1114618947, arrayOf("friendship"), driver,
      "Friendship.sq", "getAllSelfIds",
      "SELECT selfId FROM friendship GROUP BY selfId ORDER BY count(selfId) DESC") { cursor ->
    cursor.getString(0)!!
  }

  /**
   * note is typed String here because the WHERE clause drops NULL notes, which is what the !! on
   * column 5 relies on.
   */
  public fun <T : Any> getAllWithNote(mapper: (
    rowId: Long,
    friendId: String,
    selfId: String,
    groupId: String,
    status: Int,
    note: String,
  ) -> T): Query<T> = Query(-1939156927, arrayOf("friendship"), driver, "Friendship.sq",
      "getAllWithNote", "SELECT * FROM friendship WHERE note IS NOT NULL") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      friendshipAdapter.statusAdapter.decode(cursor.getLong(4)!!),
      cursor.getString(5)!!
    )
  }

  /**
   * Results are built as GetAllWithNote from that non-null note instead of Friendship.
   */
  public fun getAllWithNote(): Query<GetAllWithNote> = getAllWithNote { rowId, friendId, selfId,
      groupId, status, note ->
    GetAllWithNote(
      rowId,
      friendId,
      selfId,
      groupId,
      status,
      note
    )
  }

  public fun insert(friendship: Friendship) {
    // rowId is left out of the column list, so the database supplies it. OR IGNORE turns a row
    // that breaks a table constraint into a silent no-op, and the notification below fires either
    // way.
    driver.execute(813521815, """INSERT OR IGNORE INTO friendship (
    |friendId,
    |selfId,
    |groupId,
    |status,
    |note
    |)
    |VALUES (?, ?, ?, ?, ?)
    """.trimMargin(), 5) {
      // Indexes 0 to 4 follow the column list order above; reordering one without the other would
      // store values in the wrong columns.
      bindString(0, friendship.friendId)
      bindString(1, friendship.selfId)
      bindString(2, friendship.groupId)
      // Status is encoded to a Long by the same adapter the reads decode with, so a stored value
      // reads back as the Int that was written.
      bindLong(3, friendshipAdapter.statusAdapter.encode(friendship.status))
      bindString(4, friendship.note)
    }
    // Emitting "friendship" wakes the listeners the inner queries registered; without it, observed
    // reads would keep stale results.
    notifyQueries(813521815) { emit ->
      emit("friendship")
    }
  }

  public fun deleteByRowId(rowId: Long) {
    // rowId is taken from a row read earlier; an unknown rowId deletes nothing and no error is
    // raised.
    driver.execute(-1837263947, """DELETE FROM friendship WHERE rowId = ?""", 1) {
      bindLong(0, rowId)
    }
    notifyQueries(-1837263947) { emit ->
      emit("friendship")
    }
  }

  public fun deleteByRowIds(rowIds: Collection<Long>) {
    // One placeholder per element: three rowIds build "(?, ?, ?)", bound at 0, 1 and 2.
    val rowIdsIndexes = createArguments(count = rowIds.size)
    // The SQL text changes with the collection size, so the driver gets a null identifier instead
    // of a fixed key, while notifyQueries below still uses its own key.
    driver.execute(null, """DELETE FROM friendship WHERE rowId IN $rowIdsIndexes""", rowIds.size) {
	    rowIds.forEachIndexed { index, rowIds_ ->
	      bindLong(index, rowIds_)
	    }
    }
    notifyQueries(-1120607394) { emit ->
      emit("friendship")
    }
  }

  public fun deleteById(friendId: String, selfId: String) {
    // Deletes only the row for this pair; other rows for the same friendId or selfId stay.
    driver.execute(-463568389, """DELETE FROM friendship WHERE friendId = ? AND selfId = ?""", 2) {
      bindString(0, friendId)
      bindString(1, selfId)
    }
    notifyQueries(-463568389) { emit ->
      emit("friendship")
    }
  }

  public fun deleteAll() {
    // No WHERE clause and zero arguments: every row goes, then listeners are notified like any
    // other write.
    driver.execute(-846239144, """DELETE FROM friendship""", 0)
    notifyQueries(-846239144) { emit ->
      emit("friendship")
    }
  }

  /**
   * rowId comes last to match the WHERE placeholder that follows the five SET placeholders.
   */
  public fun updateByRowId(
    friendId: String,
    selfId: String,
    groupId: String,
    status: Int,
    note: String?,
    rowId: Long,
  ) {
    // Overwrites all five data columns at once, so a caller changing one field must pass the
    // current values of the others.
    driver.execute(1166525143, """UPDATE friendship SET
    |friendId = ?,
    |selfId = ?,
    |groupId = ?,
    |status = ?,
    |note = ?
    |WHERE rowId = ?
    """.trimMargin(), 6) {
      bindString(0, friendId)
      bindString(1, selfId)
      bindString(2, groupId)
      bindLong(3, friendshipAdapter.statusAdapter.encode(status))
      // A null note binds SQL NULL, clearing the stored note.
      bindString(4, note)
      bindLong(5, rowId)
    }
    notifyQueries(1166525143) { emit ->
      emit("friendship")
    }
  }

  public fun updateNoteById(
    note: String?,
    friendId: String,
    selfId: String,
  ) {
    // Changes only the note of one friendId and selfId pair; passing null clears it and leaves the
    // other columns as they are.
    driver.execute(1918948779, """UPDATE friendship SET note = ? WHERE friendId = ? AND selfId = ?""",
        3) {
      bindString(0, note)
      bindString(1, friendId)
      bindString(2, selfId)
    }
    notifyQueries(1918948779) { emit ->
      emit("friendship")
    }
  }

  public fun updateGroupId(toId: String, fromId: String) {
    // Moves every row whose group is fromId to toId, whatever its selfId or friendId.
    driver.execute(1135626323, """UPDATE friendship SET groupId = ? WHERE groupId = ?""", 2) {
      bindString(0, toId)
      bindString(1, fromId)
    }
    notifyQueries(1135626323) { emit ->
      emit("friendship")
    }
  }

  public fun updateGroupIds(toId: String, fromIds: Collection<String>) {
    val fromIdsIndexes = createArguments(count = fromIds.size)
    // The parameter count 1 + fromIds.size covers toId plus one placeholder per fromId; a null
    // identifier is used because the SQL varies with the size.
    driver.execute(null, """UPDATE friendship SET groupId = ? WHERE groupId IN $fromIdsIndexes""",
        1 + fromIds.size) {
	    // toId takes index 0, so the IN list is shifted by one: two fromIds build "(?, ?)" and
	    // bind at 1 and 2, three parameters in all.
	    bindString(0, toId)
	    fromIds.forEachIndexed { index, fromIds_ ->
	      bindString(index + 1, fromIds_)
	    }
    }
    notifyQueries(844677760) { emit ->
      emit("friendship")
    }
  }

  /**
   * Keeps friendId and selfId so each execute binds the same pair. The listener overrides
   * subscribe on the driver to the table name that notifyQueries emits, and the other inner query
   * classes below follow this same shape with their own SQL and bound values.
   */
  private inner class GetRowIdByIdQuery<out T : Any>(
    public val friendId: String,
    public val selfId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("friendship", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("friendship", listener = listener)
    }

    /**
     * The 2 is the number of placeholders in the SQL; the bind block fills them before the driver
     * hands the cursor to mapper.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1163682385, """SELECT rowId FROM friendship WHERE friendId = ? AND selfId = ?""",
        mapper, 2) {
      bindString(0, friendId)
      bindString(1, selfId)
    }

    /**
     * Gives a readable label of source file and query name when a Query is logged or printed.
     */
    override fun toString(): String = "Friendship.sq:getRowIdById"
  }

  /**
   * Holds only selfId, so re-runs after a notification always read the same owner.
   */
  private inner class GetAllGroupIdBySelfIdQuery<out T : Any>(
    public val selfId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("friendship", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("friendship", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1960685489, """SELECT groupId FROM friendship WHERE selfId = ?""",
        mapper, 1) {
      bindString(0, selfId)
    }

    override fun toString(): String = "Friendship.sq:getAllGroupIdBySelfId"
  }

  private inner class GetByIdQuery<out T : Any>(
    public val friendId: String,
    public val selfId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("friendship", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("friendship", listener = listener)
    }

    /**
     * SELECT * returns the columns in table order, which is what the cursor indexes in getById
     * depend on.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1711556394, """SELECT * FROM friendship WHERE friendId = ? AND selfId = ?""",
        mapper, 2) {
      bindString(0, friendId)
      bindString(1, selfId)
    }

    override fun toString(): String = "Friendship.sq:getById"
  }

  private inner class GetNoteByIdQuery<out T : Any>(
    public val friendId: String,
    public val selfId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("friendship", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("friendship", listener = listener)
    }

    /**
     * A single column is returned, which is why the getNoteById mapper reads index 0 only.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-973687236, """SELECT note FROM friendship WHERE friendId = ? AND selfId = ?""",
        mapper, 2) {
      bindString(0, friendId)
      bindString(1, selfId)
    }

    override fun toString(): String = "Friendship.sq:getNoteById"
  }

  private inner class GetGroupIdByIdQuery<out T : Any>(
    public val friendId: String,
    public val selfId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("friendship", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("friendship", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-715276140,
        """SELECT groupId FROM friendship WHERE friendId = ? AND  selfId = ?""", mapper, 2) {
      bindString(0, friendId)
      bindString(1, selfId)
    }

    override fun toString(): String = "Friendship.sq:getGroupIdById"
  }

  private inner class GetAllByGroupIdQuery<out T : Any>(
    public val groupId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("friendship", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("friendship", listener = listener)
    }

    /**
     * Binds groupId once at index 0 for the single placeholder.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(466658906, """SELECT * FROM friendship WHERE groupId = ?""",
        mapper, 1) {
      bindString(0, groupId)
    }

    override fun toString(): String = "Friendship.sq:getAllByGroupId"
  }

  private inner class GetAllByFriendIdQuery<out T : Any>(
    public val friendId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("friendship", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("friendship", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-347871751,
        """SELECT * FROM friendship WHERE friendId = ?""", mapper, 1) {
      bindString(0, friendId)
    }

    override fun toString(): String = "Friendship.sq:getAllByFriendId"
  }

  private inner class GetAllByFriendIdsQuery<out T : Any>(
    public val friendIds: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("friendship", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("friendship", listener = listener)
    }

    /**
     * createArguments runs inside execute, so each re-run rebuilds the placeholder list from the
     * collection's current size; elements bind at 0 to size minus 1.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      val friendIdsIndexes = createArguments(count = friendIds.size)
      return driver.executeQuery(null, """SELECT * FROM friendship WHERE friendId IN $friendIdsIndexes""",
          mapper, friendIds.size) {
        friendIds.forEachIndexed { index, friendIds_ ->
          bindString(index, friendIds_)
        }
      }
    }

    override fun toString(): String = "Friendship.sq:getAllByFriendIds"
  }

  private inner class GetAllBySelfIdQuery<out T : Any>(
    public val selfId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("friendship", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("friendship", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(485039911, """SELECT * FROM friendship WHERE selfId = ?""",
        mapper, 1) {
      bindString(0, selfId)
    }

    override fun toString(): String = "Friendship.sq:getAllBySelfId"
  }

  private inner class GetAllBySelfIdsQuery<out T : Any>(
    public val selfIds: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("friendship", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("friendship", listener = listener)
    }

    /**
     * Mirrors GetAllByFriendIdsQuery but matches selfId, with the same null identifier because the
     * SQL varies with the size.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      val selfIdsIndexes = createArguments(count = selfIds.size)
      return driver.executeQuery(null, """SELECT * FROM friendship WHERE selfId IN $selfIdsIndexes""",
          mapper, selfIds.size) {
        selfIds.forEachIndexed { index, selfIds_ ->
          bindString(index, selfIds_)
        }
      }
    }

    override fun toString(): String = "Friendship.sq:getAllBySelfIds"
  }

  private inner class GetAllLimitedQuery<out T : Any>(
    public val count: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("friendship", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("friendship", listener = listener)
    }

    /**
     * count binds with bindLong at index 0, the single LIMIT placeholder, and is fixed when the
     * Query is created.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-687368687, """SELECT * FROM friendship LIMIT ?""", mapper, 1) {
      bindLong(0, count)
    }

    override fun toString(): String = "Friendship.sq:getAllLimited"
  }
}
