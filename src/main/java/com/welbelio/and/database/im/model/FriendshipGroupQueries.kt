/*
 * Reads and writes rows of the friendshipGroup table through SQLDelight, turning cursor columns
 * into FriendshipGroup values or caller-built types. Each read method returns a lazy Query, built
 * either by a private inner class that binds the arguments or by the Query factory when there are
 * none, and every such Query listens on the "friendshipGroup" table key. Every write runs through
 * the driver and then calls notifyQueries with that same table name, so any live Query on the
 * table is told to re-run. The order and status columns pass through the injected adapter: encoded
 * to Long on write and decoded to Int on read.
 */
package com.welbelio.and.database.im.model

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Reads decode columns 3 and 4 and writes encode order and status through this adapter, so stored
 * values only round-trip under the same adapter.
 */
public class FriendshipGroupQueries(
  driver: SqlDriver,
  private val friendshipGroupAdapter: FriendshipGroup.Adapter,
) : TransacterImpl(driver) {
  /**
   * Reads columns by position, so it relies on SELECT * returning rowID, id, name, order, status,
   * keep, memberId in that order; each !! throws if a column holds NULL. Nothing runs until the
   * returned Query is executed.
   */
  public fun <T : Any> getById(id: String, mapper: (
    rowID: Long,
    id: String,
    name: String,
    order: Int,
    status: Int,
    keep: Boolean,
    memberId: String,
  ) -> T): Query<T> = GetByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      friendshipGroupAdapter.orderAdapter.decode(cursor.getLong(3)!!),
      friendshipGroupAdapter.statusAdapter.decode(cursor.getLong(4)!!),
      cursor.getBoolean(5)!!,
      cursor.getString(6)!!
    )
  }

  /**
   * Same lookup as the generic overload, with the seven decoded values passed straight into the
   * FriendshipGroup constructor.
   */
  public fun getById(id: String): Query<FriendshipGroup> = getById(id) { rowID, id_, name, order,
      status, keep, memberId ->
    FriendshipGroup(
      rowID,
      id_,
      name,
      order,
      status,
      keep,
      memberId
    )
  }

  /**
   * An id that matches no row is simply absent from the result, and with no ORDER BY the result
   * order is not tied to the order of ids.
   */
  public fun <T : Any> getByIds(ids: Collection<String>, mapper: (
    rowID: Long,
    id: String,
    name: String,
    order: Int,
    status: Int,
    keep: Boolean,
    memberId: String,
  ) -> T): Query<T> = GetByIdsQuery(ids) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      friendshipGroupAdapter.orderAdapter.decode(cursor.getLong(3)!!),
      friendshipGroupAdapter.statusAdapter.decode(cursor.getLong(4)!!),
      cursor.getBoolean(5)!!,
      cursor.getString(6)!!
    )
  }

  public fun getByIds(ids: Collection<String>): Query<FriendshipGroup> = getByIds(ids) { rowID, id,
      name, order, status, keep, memberId ->
    FriendshipGroup(
      rowID,
      id,
      name,
      order,
      status,
      keep,
      memberId
    )
  }

  /**
   * Looks up by SQLite rowId; the first column read as rowID is the same value the WHERE clause
   * compares.
   */
  public fun <T : Any> getByRowId(rowId: Long, mapper: (
    rowID: Long,
    id: String,
    name: String,
    order: Int,
    status: Int,
    keep: Boolean,
    memberId: String,
  ) -> T): Query<T> = GetByRowIdQuery(rowId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      friendshipGroupAdapter.orderAdapter.decode(cursor.getLong(3)!!),
      friendshipGroupAdapter.statusAdapter.decode(cursor.getLong(4)!!),
      cursor.getBoolean(5)!!,
      cursor.getString(6)!!
    )
  }

  public fun getByRowId(rowId: Long): Query<FriendshipGroup> = getByRowId(rowId) { rowID_, id, name,
      order, status, keep, memberId ->
    FriendshipGroup(
      rowID_,
      id,
      name,
      order,
      status,
      keep,
      memberId
    )
  }

  public fun <T : Any> getByRowIds(rowIds: Collection<Long>, mapper: (
    rowID: Long,
    id: String,
    name: String,
    order: Int,
    status: Int,
    keep: Boolean,
    memberId: String,
  ) -> T): Query<T> = GetByRowIdsQuery(rowIds) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      friendshipGroupAdapter.orderAdapter.decode(cursor.getLong(3)!!),
      friendshipGroupAdapter.statusAdapter.decode(cursor.getLong(4)!!),
      cursor.getBoolean(5)!!,
      cursor.getString(6)!!
    )
  }

  public fun getByRowIds(rowIds: Collection<Long>): Query<FriendshipGroup> = getByRowIds(rowIds) {
      rowID, id, name, order, status, keep, memberId ->
    FriendshipGroup(
      rowID,
      id,
      name,
      order,
      status,
      keep,
      memberId
    )
  }

  /**
   * Pages a member's groups by descending order value; for example, limit 20 and offset 40 skip
   * the first 40 rows and return at most the next 20.
   */
  public fun <T : Any> getByMemberId(
    memberId: String,
    limit: Long,
    offset: Long,
    mapper: (
      rowID: Long,
      id: String,
      name: String,
      order: Int,
      status: Int,
      keep: Boolean,
      memberId: String,
    ) -> T,
  ): Query<T> = GetByMemberIdQuery(memberId, limit, offset) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      friendshipGroupAdapter.orderAdapter.decode(cursor.getLong(3)!!),
      friendshipGroupAdapter.statusAdapter.decode(cursor.getLong(4)!!),
      cursor.getBoolean(5)!!,
      cursor.getString(6)!!
    )
  }

  public fun getByMemberId(
    memberId: String,
    limit: Long,
    offset: Long,
  ): Query<FriendshipGroup> = getByMemberId(memberId, limit, offset) { rowID, id, name, order,
      status, keep, memberId_ ->
    FriendshipGroup(
      rowID,
      id,
      name,
      order,
      status,
      keep,
      memberId_
    )
  }

  /**
   * Returns only the rowId column at index 0, usable as the rowId argument of updateByRowId or
   * getByRowId.
   */
  public fun getRowIdById(id: String): Query<Long> = GetRowIdByIdQuery(id) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Selects only rows with keep = 1 for the member, so it can return zero, one or several rowIds.
   */
  public fun getROwIdByMemberId(memberId: String): Query<Long> = GetROwIdByMemberIdQuery(memberId) {
      cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Returns the id of one row with keep = 1; with no ORDER BY, which row is picked among several
   * is not fixed, and with none the Query yields no rows.
   */
  public fun getDefaultId(): Query<String> = Query(-1_478_736_925, arrayOf("friendshipGroup"),
      driver, "FriendshipGroup.sq", "getDefaultId",
      "SELECT id FROM friendshipGroup WHERE keep = 1 LIMIT 1") { cursor ->
    cursor.getString(0)!!
  }

  public fun <T : Any> getAll(mapper: (
    rowID: Long,
    id: String,
    name: String,
    order: Int,
    status: Int,
    keep: Boolean,
    memberId: String,
  ) -> T): Query<T> = Query(-378_162_296, arrayOf("friendshipGroup"), driver, "FriendshipGroup.sq",
      "getAll", "SELECT * FROM friendshipGroup") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      friendshipGroupAdapter.orderAdapter.decode(cursor.getLong(3)!!),
      friendshipGroupAdapter.statusAdapter.decode(cursor.getLong(4)!!),
      cursor.getBoolean(5)!!,
      cursor.getString(6)!!
    )
  }

  public fun getAll(): Query<FriendshipGroup> = getAll { rowID, id, name, order, status, keep,
      memberId ->
    FriendshipGroup(
      rowID,
      id,
      name,
      order,
      status,
      keep,
      memberId
    )
  }

  /**
   * Binds every column except rowID, so SQLite assigns it; OR IGNORE skips a row that would break
   * a table constraint without an error, and listeners are notified either way.
   */
  public fun insert(friendshipGroup: FriendshipGroup) {
    driver.execute(-312587306, """
        |INSERT OR IGNORE INTO friendshipGroup (
        |id,
        |name,
        |`order`,
        |status,
        |keep,
        |memberId
        |)
        |VALUES (?, ?, ?, ?, ?, ?)
        """.trimMargin(), 6) {
          // Bind indexes are zero-based and follow the column list in the SQL, so the six binds
          // must stay in this order.
          bindString(0, friendshipGroup.id)
          bindString(1, friendshipGroup.name)
          bindLong(2, friendshipGroupAdapter.orderAdapter.encode(friendshipGroup.order))
          bindLong(3, friendshipGroupAdapter.statusAdapter.encode(friendshipGroup.status))
          bindBoolean(4, friendshipGroup.keep)
          bindString(5, friendshipGroup.memberId)
        }
    // Emitting the table name wakes every Query registered on "friendshipGroup", including those
    // this row does not affect.
    notifyQueries(-312587306) { emit ->
      emit("friendshipGroup")
    }
  }

  /**
   * Rows with keep = 1 are left in place, so passing the id returned by getDefaultId deletes
   * nothing.
   */
  public fun deleteNonDefualtById(id: String) {
    driver.execute(-1_002_961_434, """DELETE FROM friendshipGroup WHERE id = ? AND keep = 0""", 1) {
          bindString(0, id)
        }
    notifyQueries(-1_002_961_434) { emit ->
      emit("friendshipGroup")
    }
  }

  public fun deleteNonDefualtByIds(ids: Collection<String>) {
    // createArguments yields one placeholder per element, e.g. three ids give (?, ?, ?), so the
    // SQL text changes with the collection size.
    val idsIndexes = createArguments(count = ids.size)
    // The identifier is null because the statement text differs per size, so the driver does not
    // reuse one cached statement for it.
    driver.execute(null, """DELETE FROM friendshipGroup WHERE id IN $idsIndexes AND keep = 0""",
        ids.size) {
      // Each id is bound at its position in the collection's iteration order, matching the
      // placeholders one for one.
      ids.forEachIndexed { index, id ->
          bindString(index, id)
        }
    }
    notifyQueries(-1_027_033_267) { emit ->
      emit("friendshipGroup")
    }
  }

  /**
   * Clears every group except those with keep = 1, so a row found by getDefaultId survives.
   */
  public fun deleteAllNonDefault() {
    driver.execute(323_246_413, """DELETE FROM friendshipGroup WHERE keep = 0""", 0)
    notifyQueries(323_246_413) { emit ->
      emit("friendshipGroup")
    }
  }

  /**
   * Unlike the NonDefualt deletes, this also removes keep = 1 rows, after which getDefaultId
   * returns no rows.
   */
  public fun deleteAll() {
    driver.execute(-773_513_799, """DELETE FROM friendshipGroup""", 0)
    notifyQueries(-773_513_799) { emit ->
      emit("friendshipGroup")
    }
  }

  /**
   * Overwrites every column, including id, of the row chosen by rowId; callers must pass current
   * values for fields they don't mean to change.
   */
  public fun updateByRowId(
    id: String,
    name: String,
    order: Int,
    status: Int,
    keep: Boolean,
    memberId: String,
    rowId: Long,
  ) {
    driver.execute(-148_709_960,
        """UPDATE friendshipGroup SET id = ?, name = ?, `order` = ?, status = ?, keep = ?, memberId = ? WHERE rowId = ?""",
        7) {
          bindString(0, id)
          bindString(1, name)
          bindLong(2, friendshipGroupAdapter.orderAdapter.encode(order))
          bindLong(3, friendshipGroupAdapter.statusAdapter.encode(status))
          bindBoolean(4, keep)
          bindString(5, memberId)
          // rowId is bound last because its placeholder is the seventh in the SQL, after the six
          // SET values.
          bindLong(6, rowId)
        }
    notifyQueries(-148_709_960) { emit ->
      emit("friendshipGroup")
    }
  }

  /**
   * Holds the bound id so the Query can re-run the same statement each time listeners report a
   * change.
   */
  private inner class GetByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listeners are keyed by table name, matching the name emitted by notifyQueries in every write
     * method.
     */
    public override fun addListener(listener: Listener) {
      driver.addListener("friendshipGroup", listener = listener)
    }

    public override fun removeListener(listener: Listener) {
      driver.removeListener("friendshipGroup", listener = listener)
    }

    /**
     * The driver applies mapper to the cursor; the trailing lambda binds the single id
     * placeholder.
     */
    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1_161_912_011,
        """SELECT * FROM friendshipGroup WHERE id = ?""",
        mapper, 1) {
      bindString(0, id)
    }

    public override fun toString(): String = "FriendshipGroup.sq:getById"
  }

  private inner class GetByIdsQuery<out T : Any>(
    public val ids: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Listener) {
      driver.addListener("friendshipGroup", listener = listener)
    }

    public override fun removeListener(listener: Listener) {
      driver.removeListener("friendshipGroup", listener = listener)
    }

    /**
     * Builds the placeholder list on each execution, so the statement always matches the current
     * size of ids.
     */
    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      val idsIndexes = createArguments(count = ids.size)
      return driver.executeQuery(null, """SELECT * FROM friendshipGroup WHERE id IN $idsIndexes""",
          mapper, ids.size) {
        ids.forEachIndexed { index, id ->
            bindString(index, id)
          }
      }
    }

    public override fun toString(): String = "FriendshipGroup.sq:getByIds"
  }

  private inner class GetByRowIdQuery<out T : Any>(
    public val rowId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Listener) {
      driver.addListener("friendshipGroup", listener = listener)
    }

    public override fun removeListener(listener: Listener) {
      driver.removeListener("friendshipGroup", listener = listener)
    }

    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1_388_037_349,
        """SELECT * FROM friendshipGroup WHERE rowId = ?""",
        mapper, 1) {
      bindLong(0, rowId)
    }

    public override fun toString(): String = "FriendshipGroup.sq:getByRowId"
  }

  private inner class GetByRowIdsQuery<out T : Any>(
    public val rowIds: Collection<Long>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Listener) {
      driver.addListener("friendshipGroup", listener = listener)
    }

    public override fun removeListener(listener: Listener) {
      driver.removeListener("friendshipGroup", listener = listener)
    }

    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // Same per-execution placeholder building as GetByIdsQuery, applied to Long rowIds with
      // bindLong.
      val rowIdsIndexes = createArguments(count = rowIds.size)
      return driver.executeQuery(null, """SELECT * FROM friendshipGroup WHERE rowId IN $rowIdsIndexes""",
          mapper, rowIds.size) {
        rowIds.forEachIndexed { index, rowId ->
            bindLong(index, rowId)
          }
      }
    }

    public override fun toString(): String = "FriendshipGroup.sq:getByRowIds"
  }

  private inner class GetByMemberIdQuery<out T : Any>(
    public val memberId: String,
    public val limit: Long,
    public val offset: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Listener) {
      driver.addListener("friendshipGroup", listener = listener)
    }

    public override fun removeListener(listener: Listener) {
      driver.removeListener("friendshipGroup", listener = listener)
    }

    /**
     * ORDER BY is applied before LIMIT and OFFSET, so paging walks the member's groups from the
     * highest order value down.
     */
    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1_596_742_907,
        """SELECT * FROM friendshipGroup WHERE memberId = ? ORDER BY `order` DESC LIMIT ? OFFSET ?""",
        mapper, 3) {
      // Binds follow the placeholder order: memberId, then limit, then offset.
      bindString(0, memberId)
      bindLong(1, limit)
      bindLong(2, offset)
    }

    public override fun toString(): String = "FriendshipGroup.sq:getByMemberId"
  }

  private inner class GetRowIdByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Listener) {
      driver.addListener("friendshipGroup", listener = listener)
    }

    public override fun removeListener(listener: Listener) {
      driver.removeListener("friendshipGroup", listener = listener)
    }

    /**
     * Selects only rowId, which is why getRowIdById reads index 0 as a Long.
     */
    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(733_553_326,
        """SELECT rowId FROM friendshipGroup WHERE id = ?""",
        mapper, 1) {
      bindString(0, id)
    }

    public override fun toString(): String = "FriendshipGroup.sq:getRowIdById"
  }

  private inner class GetROwIdByMemberIdQuery<out T : Any>(
    public val memberId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Listener) {
      driver.addListener("friendshipGroup", listener = listener)
    }

    public override fun removeListener(listener: Listener) {
      driver.removeListener("friendshipGroup", listener = listener)
    }

    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1_650_819_896,
        """SELECT rowId FROM friendshipGroup WHERE memberId = ? AND keep = 1""",
        mapper, 1) {
      bindString(0, memberId)
    }

    public override fun toString(): String = "FriendshipGroup.sq:getROwIdByMemberId"
  }
}
