/*
 * Reads and writes the intimacy table through a SqlDriver, converting level and days with the
 * adapters in Intimacy.Adapter. Each read method returns a lazy Query built by one of the inner
 * query classes. These run their SQL only when executed and subscribe listeners under the table
 * key "intimacy". Every write method runs its statement and then calls notifyQueries with that
 * same key, so any listening query on this table hears of every insert, update or delete. Methods
 * that take a mapper let callers build their own type from the five columns, while the plain
 * overloads build Intimacy.
 */
package com.welbelio.and.database.im.model

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

class IntimacyQueries(
  driver: SqlDriver,
  private val intimacyAdapter: Intimacy.Adapter
) : TransacterImpl(driver) {
  /**
   * Yields one Long per matching row, and the caller chooses whether to take one, many or none
   * from the Query.
   */
  public fun getRowIdById(conversationId: String): Query<Long> = GetRowIdByIdQuery(conversationId)
   { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * The cursor indexes assume SELECT * returns columns in the order rowId, conversationId, level,
   * days, dt; level and days are decoded from Long, and a NULL in any column throws on the
   * non-null assertion.
   */
  public fun <T : Any> getByRowId(rowId: Long, mapper: (
    rowId: Long,
    conversationId: String,
    level: Int,
    days: Int,
    dt: Long
  ) -> T): Query<T> = GetByRowIdQuery(rowId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      intimacyAdapter.levelAdapter.decode(cursor.getLong(2)!!),
      intimacyAdapter.daysAdapter.decode(cursor.getLong(3)!!),
      cursor.getLong(4)!!
    )
  }

  /**
   * Passes the Intimacy constructor as the mapper; rowId_ keeps the lambda argument distinct from
   * the method's rowId parameter.
   */
  public fun getByRowId(rowId: Long): Query<Intimacy> = getByRowId(rowId) { rowId_, conversationId,
      level, days, dt ->
    Intimacy(
      rowId_,
      conversationId,
      level,
      days,
      dt
    )
  }

  /**
   * Uses the same column mapping as getByRowId, but filters on conversationId instead of rowId.
   */
  public fun <T : Any> getById(conversationId: String, mapper: (
    rowId: Long,
    conversationId: String,
    level: Int,
    days: Int,
    dt: Long
  ) -> T): Query<T> = GetByIdQuery(conversationId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      intimacyAdapter.levelAdapter.decode(cursor.getLong(2)!!),
      intimacyAdapter.daysAdapter.decode(cursor.getLong(3)!!),
      cursor.getLong(4)!!
    )
  }

  public fun getById(conversationId: String): Query<Intimacy> = getById(conversationId) { rowId,
      conversationId_, level, days, dt ->
    Intimacy(
      rowId,
      conversationId_,
      level,
      days,
      dt
    )
  }

  /**
   * Runs count(1) with no grouping, so the Query always yields exactly one row, which is 0 when
   * nothing matches.
   */
  public fun getCountById(conversation: String): Query<Long> = GetCountByIdQuery(conversation) {
      cursor ->
    cursor.getLong(0)!!
  }

  /**
   * The rowId of the given Intimacy is not bound, so the database assigns it; OR IGNORE skips,
   * without error, a row that would break a table constraint, and listeners are notified either
   * way.
   */
  public fun insert(intimacy: Intimacy) {
    driver.execute(1_558_175_009, """
        |INSERT OR IGNORE INTO intimacy (
        |conversationId,
        |level,
        |days,
        |dt
        |)
        |VALUES (?, ?, ?, ?)
        """.trimMargin(), 4) {
          bindString(0, intimacy.conversationId)
          bindLong(1, intimacyAdapter.levelAdapter.encode(intimacy.level))
          bindLong(2, intimacyAdapter.daysAdapter.encode(intimacy.days))
          bindLong(3, intimacy.dt)
        }
    notifyQueries(1_558_175_009) { emit ->
      emit("intimacy")
    }
  }

  public fun deleteById(conversationId: String) {
    // Removes every row with this conversationId; matching nothing is not an error.
    driver.execute(825_306_757, """DELETE FROM intimacy WHERE conversationId = ?""", 1) {
          bindString(0, conversationId)
        }
    notifyQueries(825_306_757) { emit ->
      emit("intimacy")
    }
  }

  public fun deleteByIds(conversationIds: Collection<String>) {
    // Builds one placeholder per id, so three ids give three ? marks bound at indexes 0, 1 and 2;
    // because the SQL text changes with the count, execute gets a null identifier instead of a
    // fixed one.
    val conversationIdsIndexes = createArguments(count = conversationIds.size)
    driver.execute(null, """DELETE FROM intimacy WHERE conversationId IN $conversationIdsIndexes""",
        conversationIds.size) {
          conversationIds.forEachIndexed { index, conversationId ->
            bindString(index, conversationId)
          }
        }
    notifyQueries(-185_294_194) { emit ->
      emit("intimacy")
    }
  }

  public fun deleteAll() {
    // Binds no arguments, hence the parameter count of 0.
    driver.execute(-389_020_530, """DELETE FROM intimacy""", 0)
    notifyQueries(-389_020_530) { emit ->
      emit("intimacy")
    }
  }

  public fun updateByRowId(
    level: Int,
    days: Int,
    dt: Long,
    rowId: Long
  ) {
    // Bind indexes follow the placeholder order, which matches the parameter order level, days,
    // dt, rowId; a rowId with no row updates nothing.
    driver.execute(1_038_373_389, """UPDATE intimacy SET level = ?, days = ?, dt = ? WHERE rowId = ?""",
        4) {
          bindLong(0, intimacyAdapter.levelAdapter.encode(level))
          bindLong(1, intimacyAdapter.daysAdapter.encode(days))
          bindLong(2, dt)
          bindLong(3, rowId)
        }
    notifyQueries(1_038_373_389) { emit ->
      emit("intimacy")
    }
  }

  public fun updateById(
    level: Int,
    days: Int,
    dt: Long,
    conversationId: String
  ) {
    // Works like updateByRowId but is keyed by conversationId, so every row with that id gets the
    // new values.
    driver.execute(-1_235_213_661, """UPDATE intimacy SET level = ?, days = ?, dt = ? WHERE conversationId = ?""",
        4) {
          bindLong(0, intimacyAdapter.levelAdapter.encode(level))
          bindLong(1, intimacyAdapter.daysAdapter.encode(days))
          bindLong(2, dt)
          bindString(3, conversationId)
        }
    notifyQueries(-1_235_213_661) { emit ->
      emit("intimacy")
    }
  }

  /**
   * Binds conversationId each time execute runs, so the same Query can be run again after a change
   * notification.
   */
  private inner class GetByIdQuery<out T : Any>(
    public val conversationId: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    /**
     * Registers under the same "intimacy" key that the write methods emit, which is what links
     * writes to reloads.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("intimacy", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("intimacy", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-973_998_368, """SELECT * FROM intimacy WHERE conversationId = ?""", mapper, 1) {
      bindString(0, conversationId)
    }

    override fun toString(): String = "Intimacy.sq:getById"
  }

  /**
   * Mirrors GetByIdQuery but matches on rowId.
   */
  private inner class GetByRowIdQuery<out T : Any>(
    public val rowId: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("intimacy", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("intimacy", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(422_426_800, """SELECT * FROM intimacy WHERE rowId = ?""", mapper, 1) {
      bindLong(0, rowId)
    }

    override fun toString(): String = "Intimacy.sq:getByRowId"
  }

  /**
   * Uses the same listener key as the other queries, so counts refresh after any write to the
   * table.
   */
  private inner class GetCountByIdQuery<out T : Any>(
    public val conversation: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("intimacy", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("intimacy", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1_135_812_403, """SELECT count(1) FROM intimacy WHERE conversationId = ?""",
        mapper, 1) {
      bindString(0, conversation)
    }

    override fun toString(): String = "Intimacy.sq:getCountById"
  }

  /**
   * Selects only rowId, matching the single getLong(0) in getRowIdById.
   */
  private inner class GetRowIdByIdQuery<out T : Any>(
    public val conversationId: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("intimacy", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("intimacy", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(494_751_673, """SELECT rowId FROM intimacy WHERE conversationId = ?""",
        mapper, 1) {
      bindString(0, conversationId)
    }

    override fun toString(): String = "Intimacy.sq:getRowIdById"
  }
}
