/*
 * Runs SQL against the member table through a SqlDriver and maps each result row to a Member or to
 * a caller-supplied type. Reads return Query objects that listen on the "member" table. Every
 * write calls notifyQueries with that table name, so listening queries re-run after a change. The
 * extras map is stored as a string and passes through memberAdapter's encode on writes and decode
 * on reads.
 */
package com.welbelio.and.database.business

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class MemberQueries(
  driver: SqlDriver,
  private val memberAdapter: Member.Adapter,
) : TransacterImpl(driver) {
  public fun getRowIdById(id: String): Query<Long> = GetRowIdByIdQuery(id) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * The cursor's column positions 0 to 8 must match the table's column order under SELECT *. The
   * non-null asserts on rowId, id, number, name, uniqueId and mine rely on those columns never
   * holding NULL. Extras are decoded only when the stored string is non-null.
   */
  public fun <T : Any> getById(id: String, mapper: (
    rowId: Long,
    id: String,
    number: Long,
    name: String,
    avatar: String?,
    frame: String?,
    uniqueId: String,
    mine: Boolean,
    extras: Map<String, String>?,
  ) -> T): Query<T> = GetByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6)!!,
      cursor.getBoolean(7)!!,
      cursor.getString(8)?.let{ memberAdapter.extrasAdapter.decode(it) }
    )
  }

  public fun getById(id: String): Query<Member> = getById(id) { rowId, id_, number, name, avatar,
      frame, uniqueId, mine, extras ->
    Member(
      rowId,
      id_,
      number,
      name,
      avatar,
      frame,
      uniqueId,
      mine,
      extras
    )
  }

  public fun <T : Any> getByIds(ids: Collection<String>, mapper: (
    rowId: Long,
    id: String,
    number: Long,
    name: String,
    avatar: String?,
    frame: String?,
    uniqueId: String,
    mine: Boolean,
    extras: Map<String, String>?,
  ) -> T): Query<T> = GetByIdsQuery(ids) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6)!!,
      cursor.getBoolean(7)!!,
      cursor.getString(8)?.let { memberAdapter.extrasAdapter.decode(it) }
    )
  }

  public fun getByIds(ids: Collection<String>): Query<Member> = getByIds(ids) { rowId, id, number,
      name, avatar, frame, uniqueId, mine, extras ->
    Member(
      rowId,
      id,
      number,
      name,
      avatar,
      frame,
      uniqueId,
      mine,
      extras
    )
  }

  /**
   * The integer is the statement identifier the driver can use to cache this prepared statement.
   * "Member.sq" and "getAll" label the query, and "member" is the table whose notifications make
   * it re-run.
   */
  public fun <T : Any> getAll(mapper: (
    rowId: Long,
    id: String,
    number: Long,
    name: String,
    avatar: String?,
    frame: String?,
    uniqueId: String,
    mine: Boolean,
    extras: Map<String, String>?,
  ) -> T): Query<T> = Query(1_242_118_984, arrayOf("member"), driver, "Member.sq", "getAll",
      "SELECT * FROM member") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6)!!,
      cursor.getBoolean(7)!!,
      cursor.getString(8)?.let { memberAdapter.extrasAdapter.decode(it) }
    )
  }

  public fun getAll(): Query<Member> = getAll { rowId, id, number, name, avatar, frame, uniqueId,
      mine, extras ->
    Member(
      rowId,
      id,
      number,
      name,
      avatar,
      frame,
      uniqueId,
      mine,
      extras
    )
  }

  /**
   * INSERT OR IGNORE skips a row that breaks a uniqueness or other conflict constraint, leaving
   * the existing row unchanged and raising no error. member.rowId is not bound, so the database
   * decides the row id.
   */
  public fun insert(member: Member) {
    driver.execute(1_307_693_974,
        """
    |INSERT OR IGNORE INTO member (
    |id,
    |number,
    |name,
    |avatar,
    |frame,
    |uniqueId,
    |mine,
    |extras
    |) 
    |VALUES (?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 8) {
          // Bind indexes are zero-based and follow the column list order, 0 for id through 7 for
          // extras.
          bindString(0, member.id)
          bindLong(1, member.number)
          bindString(2, member.name)
          bindString(3, member.avatar)
          bindString(4, member.frame)
          bindString(5, member.uniqueId)
          bindBoolean(6, member.mine)
          bindString(7, member.extras?.let { memberAdapter.extrasAdapter.encode(it) })
        }
    // This wakes every Query registered on "member", including the getById, getByIds and
    // getRowIdById queries.
    notifyQueries(1_307_693_974) { emit ->
      emit("member")
    }
  }

  public fun deleteById(id: String) {
    driver.execute(-1_027_022_214, """DELETE FROM member WHERE id = ?""", 1) {
          bindString(0, id)
        }
    notifyQueries(-1_027_022_214) { emit ->
      emit("member")
    }
  }

  public fun deleteByIds(ids: Collection<String>) {
    // createArguments builds one "?" per element. For three ids it gives "(?, ?, ?)", and those
    // ids are bound at indexes 0, 1 and 2.
    val idsIndexes = createArguments(count = ids.size)
    // The identifier is null because the SQL text changes with the number of ids, so there is no
    // single statement to cache.
    driver.execute(null, """DELETE FROM member WHERE id IN $idsIndexes""", ids.size) {
          ids.forEachIndexed { index, id ->
            bindString(index, id)
          }
        }
    notifyQueries(-1_772_917_447) { emit ->
      emit("member")
    }
  }

  public fun deleteAll() {
    driver.execute(-2_111_341_063, """DELETE FROM member""", 0)
    notifyQueries(-2_111_341_063) { emit ->
      emit("member")
    }
  }

  /**
   * The parameters come in the same order as the placeholders: the four SET values first and the
   * WHERE id last.
   */
  public fun updateById(
    name: String,
    avatar: String?,
    frame: String?,
    extras: Map<String, String>?,
    id: String,
  ) {
    driver.execute(1_207_424_664, """UPDATE member SET name = ?, avatar = ?, frame = ? , extras = ? WHERE id = ?""",
        5) {
          bindString(0, name)
          bindString(1, avatar)
          bindString(2, frame)
          bindString(3, extras?.let { memberAdapter.extrasAdapter.encode(it) })
          bindString(4, id)
        }
    notifyQueries(1_207_424_664) { emit ->
      emit("member")
    }
  }

  /**
   * This works like updateById but matches on the integer rowId, which getRowIdById can look up
   * from an id.
   */
  public fun updateByRowId(
    name: String,
    avatar: String?,
    frame: String?,
    extras: Map<String, String>?,
    rowId: Long,
  ) {
    driver.execute(45_817_336, """UPDATE member SET name = ?, avatar = ?, frame = ?, extras = ? WHERE rowId = ?""",
        5) {
          bindString(0, name)
          bindString(1, avatar)
          bindString(2, frame)
          bindString(3, extras?.let { memberAdapter.extrasAdapter.encode(it) })
          bindLong(4, rowId)
        }
    notifyQueries(45_817_336) { emit ->
      emit("member")
    }
  }

  /**
   * Each query class registers its listeners on the "member" table with the driver, so
   * notifyQueries calls from the write methods reach it. Its parameters are bound again each time
   * execute runs.
   */
  private inner class GetRowIdByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("member", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("member", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1_476_928_914, """SELECT rowId FROM member WHERE id = ?""", mapper,
        1) {
      bindString(0, id)
    }

    override fun toString(): String = "Member.sq:getRowIdById"
  }

  private inner class GetByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("member", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("member", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-148_975_861, """SELECT * FROM member WHERE id = ?""", mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "Member.sq:getById"
  }

  private inner class GetByIdsQuery<out T : Any>(
    public val ids: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("member", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("member", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // The placeholder list is built again on each execute from the current ids. This keeps the
      // count of "?" equal to ids.size, which is also passed as the parameter count.
      val idsIndexes = createArguments(count = ids.size)
      return driver.executeQuery(null, """SELECT * FROM member WHERE id IN $idsIndexes""", mapper,
          ids.size) {
        ids.forEachIndexed { index, id_ ->
          bindString(index, id_)
              }
      }
    }

    override fun toString(): String = "Member.sq:getByIds"
  }
}
