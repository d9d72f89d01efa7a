/*
 * Reads and writes rows of the emoji table through a SqlDriver, converting the sort and status
 * columns between Int and the stored Long with the adapters in emojiAdapter. Each read method
 * returns a Query whose execute runs a SELECT, and whose listeners are registered under the
 * "emoji" table name. Each write runs one statement and then calls notifyQueries with "emoji", so
 * observed queries re-run after any insert, update or delete. The generic getters take a mapper
 * over the eight columns, and the Emoji-returning overloads pass the Emoji constructor as that
 * mapper.
 */
package com.welbelio.and.database.business

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * The driver is handed to TransacterImpl, which exposes it as driver and supplies notifyQueries.
 * emojiAdapter must provide both sortAdapter and statusAdapter, since every read and write of sort
 * and status goes through them.
 */
public class EmojiQueries(
  driver: SqlDriver,
  private val emojiAdapter: Emoji.Adapter,
) : TransacterImpl(driver) {
  /**
   * Columns are read by position from SELECT *, so indices 0 to 7 must match the table's column
   * order. Columns 0 to 4 and 7 are asserted non-null with !!, so a NULL there throws, while
   * columns 5 and 6 pass through as null.
   */
  public fun <T : Any> getByUrl(url: String, mapper: (
    id: Long,
    packId: String,
    name: String,
    url: String,
    sort: Int,
    id_: String?,
    seat: Double?,
    status: Int,
  ) -> T): Query<T> = GetByUrlQuery(url) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      emojiAdapter.sortAdapter.decode(cursor.getLong(4)!!),
      cursor.getString(5),
      cursor.getDouble(6),
      emojiAdapter.statusAdapter.decode(cursor.getLong(7)!!)
    )
  }

  /**
   * The lambda names its fourth parameter url_ so it does not clash with the url argument. The
   * match on url is exact, and if several rows share a url, each one is returned.
   */
  public fun getByUrl(url: String): Query<Emoji> = getByUrl(url) { id, packId, name, url_, sort,
      id_, seat, status ->
    Emoji(
      id,
      packId,
      name,
      url_,
      sort,
      id_,
      seat,
      status
    )
  }

  /**
   * Uses the same column mapping as getByUrl. The query skips rows whose status is 2 and orders
   * the rest by sort, then seat.
   */
  public fun <T : Any> getByPackId(packId: String, mapper: (
    id: Long,
    packId: String,
    name: String,
    url: String,
    sort: Int,
    id_: String?,
    seat: Double?,
    status: Int,
  ) -> T): Query<T> = GetByPackIdQuery(packId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      emojiAdapter.sortAdapter.decode(cursor.getLong(4)!!),
      cursor.getString(5),
      cursor.getDouble(6),
      emojiAdapter.statusAdapter.decode(cursor.getLong(7)!!)
    )
  }

  public fun getByPackId(packId: String): Query<Emoji> = getByPackId(packId) { id, packId_, name,
      url, sort, id_, seat, status ->
    Emoji(
      id,
      packId_,
      name,
      url,
      sort,
      id_,
      seat,
      status
    )
  }

  /**
   * Unlike getByPackId, this returns rows of every status, in the same sort-then-seat order.
   */
  public fun <T : Any> getAllByPackId(packId: String, mapper: (
    id: Long,
    packId: String,
    name: String,
    url: String,
    sort: Int,
    id_: String?,
    seat: Double?,
    status: Int,
  ) -> T): Query<T> = GetAllByPackIdQuery(packId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      emojiAdapter.sortAdapter.decode(cursor.getLong(4)!!),
      cursor.getString(5),
      cursor.getDouble(6),
      emojiAdapter.statusAdapter.decode(cursor.getLong(7)!!)
    )
  }

  public fun getAllByPackId(packId: String): Query<Emoji> = getAllByPackId(packId) { id, packId_,
      name, url, sort, id_, seat, status ->
    Emoji(
      id,
      packId_,
      name,
      url,
      sort,
      id_,
      seat,
      status
    )
  }

  /**
   * INSERT OR IGNORE means a row that breaks a table constraint is dropped without an error, and
   * listeners are still notified. The first result column is not bound here, so its value comes
   * from the table.
   */
  public fun insert(emoji: Emoji) {
    driver.execute(826431096, """INSERT OR IGNORE INTO emoji (
        |packId,
        |name,
        |url,
        |sort,
        |id,
        |seat,
        |status
        |)
        |VALUES (?, ?, ?, ?, ?, ?, ?)""".trimMargin(), 7) {
          bindString(0, emoji.packId)
          bindString(1, emoji.name)
          bindString(2, emoji.url)
          bindLong(3, emojiAdapter.sortAdapter.encode(emoji.sort))
          bindString(4, emoji.id)
          // A null id or seat is stored as NULL.
          bindDouble(5, emoji.seat)
          bindLong(6, emojiAdapter.statusAdapter.encode(emoji.status))
        }
    notifyQueries(826431096) { emit ->
      emit("emoji")
    }
  }

  public fun deleteByUrl(url: String) {
    driver.execute(-1666476466, """DELETE FROM emoji WHERE url = ?""", 1) {
          bindString(0, url)
        }
    notifyQueries(-1666476466) { emit ->
      emit("emoji")
    }
  }

  public fun deleteByPackId(packId: String) {
    driver.execute(-632432683, """DELETE FROM emoji WHERE packId = ?""", 1) {
          bindString(0, packId)
        }
    notifyQueries(-632432683) { emit ->
      emit("emoji")
    }
  }

  public fun deleteById(id: String?) {
    // The operator depends on id because in SQL "id = NULL" never matches. With null, the
    // statement becomes "id IS ?" and deletes the rows whose id is NULL. Because the SQL text
    // varies, no statement identifier is passed.
    driver.execute(null, """DELETE FROM emoji WHERE id ${ if (id == null) "IS" else "=" } ?""", 1)
        {
          bindString(0, id)
        }
    // Listeners are notified under the same table name whichever form of the statement ran.
    notifyQueries(-1300683684) { emit ->
      emit("emoji")
    }
  }

  public fun deleteAll() {
    // Removes every row; no parameters are bound, hence the count 0.
    driver.execute(1482061783, """DELETE FROM emoji""", 0)
    notifyQueries(1482061783) { emit ->
      emit("emoji")
    }
  }

  /**
   * Every row whose url matches gets all five values overwritten, while the first column and
   * packId stay as they are. If no row matches, nothing changes, but listeners are still notified.
   */
  public fun updateByUrl(
    name: String,
    sort: Int,
    id: String?,
    seat: Double?,
    status: Int,
    url: String,
  ) {
    driver.execute(-1118099984,
        """UPDATE emoji SET name = ?, sort = ?, id = ?, seat = ?, status = ? WHERE url = ?""", 6) {
          bindString(0, name)
          bindLong(1, emojiAdapter.sortAdapter.encode(sort))
          bindString(2, id)
          bindDouble(3, seat)
          bindLong(4, emojiAdapter.statusAdapter.encode(status))
          bindString(5, url)
        }
    notifyQueries(-1118099984) { emit ->
      emit("emoji")
    }
  }

  /**
   * Keeps url so that execute can bind it again on each re-run. Listeners attach under "emoji",
   * the name every write method emits.
   */
  private inner class GetByUrlQuery<out T : Any>(
    public val url: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("emoji", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("emoji", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1039569889, """SELECT * FROM emoji WHERE url = ?""", mapper, 1) {
      bindString(0, url)
    }

    override fun toString(): String = "Emoji.sq:getByUrl"
  }

  private inner class GetByPackIdQuery<out T : Any>(
    public val packId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("emoji", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("emoji", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1341616798,
        """SELECT * FROM emoji WHERE packId = ? AND status != 2 ORDER BY sort, seat""", mapper, 1) {
      bindString(0, packId)
    }

    override fun toString(): String = "Emoji.sq:getByPackId"
  }

  private inner class GetAllByPackIdQuery<out T : Any>(
    public val packId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("emoji", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("emoji", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(954121365, """SELECT * FROM emoji WHERE packId = ? ORDER BY sort, seat""",
        mapper, 1) {
      bindString(0, packId)
    }

    override fun toString(): String = "Emoji.sq:getAllByPackId"
  }
}
