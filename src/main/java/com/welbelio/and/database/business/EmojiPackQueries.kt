/*
 * Reads and writes rows of the emojiPack table through a SqlDriver, turning each row into an
 * EmojiPack or into any value a caller-supplied mapper builds. Columns are read by position, and
 * the sort, type and status columns pass through the EmojiPack.Adapter in both directions: Long in
 * the database, Int in Kotlin. Every write runs its statement and then notifies the "emojiPack"
 * table, so any live Query registered on that table re-runs and sees the change.
 */
package com.welbelio.and.database.business

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class EmojiPackQueries(
  driver: SqlDriver,
  private val emojiPackAdapter: EmojiPack.Adapter,
) : TransacterImpl(driver) {
  /**
   * Reads columns 0 to 12 of SELECT * in table order, so the mapper's parameter order must follow
   * the table's column order. Non-null columns are forced with !!, so a NULL there throws instead
   * of reaching the mapper. The query runs only when the returned Query is executed, not when this
   * is called.
   */
  public fun <T : Any> getById(id: String, mapper: (
    id: Long,
    id_: String,
    createTime: Long,
    updateTime: Long,
    name: String,
    sort: Int,
    cover: String?,
    smallCover: String?,
    coverName: String?,
    intro: String?,
    banner: String?,
    type: Int,
    status: Int,
  ) -> T): Query<T> = GetByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getString(4)!!,
      emojiPackAdapter.sortAdapter.decode(cursor.getLong(5)!!),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      emojiPackAdapter.typeAdapter.decode(cursor.getLong(11)!!),
      emojiPackAdapter.statusAdapter.decode(cursor.getLong(12)!!)
    )
  }

  /**
   * The mapper's first two parameters are renamed id_ and id__ because the method parameter id is
   * already in scope; they map straight onto EmojiPack's first two constructor arguments.
   */
  public fun getById(id: String): Query<EmojiPack> = getById(id) { id_, id__, createTime,
      updateTime, name, sort, cover, smallCover, coverName, intro, banner, type, status ->
    EmojiPack(
      id_,
      id__,
      createTime,
      updateTime,
      name,
      sort,
      cover,
      smallCover,
      coverName,
      intro,
      banner,
      type,
      status
    )
  }

  /**
   * Skips rows whose raw stored status is 2 and orders the rest by sort. The comparison uses the
   * encoded Long, not the adapter's decoded value. Listens on the "emojiPack" table, so any
   * notified write refreshes it.
   */
  public fun <T : Any> getAll(mapper: (
    id: Long,
    id_: String,
    createTime: Long,
    updateTime: Long,
    name: String,
    sort: Int,
    cover: String?,
    smallCover: String?,
    coverName: String?,
    intro: String?,
    banner: String?,
    type: Int,
    status: Int,
  ) -> T): Query<T> = Query(-1549291357, arrayOf("emojiPack"), driver, "EmojiPack.sq", "getAll",
      "SELECT * FROM emojiPack WHERE status != 2 ORDER BY sort") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getString(4)!!,
      emojiPackAdapter.sortAdapter.decode(cursor.getLong(5)!!),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      emojiPackAdapter.typeAdapter.decode(cursor.getLong(11)!!),
      emojiPackAdapter.statusAdapter.decode(cursor.getLong(12)!!)
    )
  }

  /**
   * Convenience form of getAll that builds EmojiPack values in column order.
   */
  public fun getAll(): Query<EmojiPack> = getAll { id, id_, createTime, updateTime, name, sort,
      cover, smallCover, coverName, intro, banner, type, status ->
    EmojiPack(
      id,
      id_,
      createTime,
      updateTime,
      name,
      sort,
      cover,
      smallCover,
      coverName,
      intro,
      banner,
      type,
      status
    )
  }

  /**
   * INSERT OR IGNORE drops a row that conflicts with an existing key without raising an error, yet
   * the emojiPack listeners are still notified afterwards.
   */
  public fun insert(emojiPack: EmojiPack) {
    driver.execute(-1483716367, """
        |INSERT OR IGNORE INTO emojiPack (
        |id,
        |createTime,
        |updateTime,
        |name,
        |sort,
        |cover,
        |smallCover,
        |coverName,
        |intro,
        |banner,
        |type,
        |status
        |)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 12) {
          bindString(0, emojiPack.id)
          bindLong(1, emojiPack.createTime)
          bindLong(2, emojiPack.updateTime)
          bindString(3, emojiPack.name)
          // Adapters encode the Int fields to Long, mirroring the decode used when reading.
          bindLong(4, emojiPackAdapter.sortAdapter.encode(emojiPack.sort))
          bindString(5, emojiPack.cover)
          bindString(6, emojiPack.smallCover)
          bindString(7, emojiPack.coverName)
          bindString(8, emojiPack.intro)
          bindString(9, emojiPack.banner)
          bindLong(10, emojiPackAdapter.typeAdapter.encode(emojiPack.type))
          bindLong(11, emojiPackAdapter.statusAdapter.encode(emojiPack.status))
        }
    // Notifying under the table name is what makes open getAll and getById queries re-run.
    notifyQueries(-1483716367) { emit ->
      emit("emojiPack")
    }
  }

  /**
   * Deleting an id that matches no row changes nothing, but listeners are still notified.
   */
  public fun deleteById(id: String) {
    driver.execute(-1826147755, """DELETE FROM emojiPack WHERE id = ?""", 1) {
          bindString(0, id)
        }
    notifyQueries(-1826147755) { emit ->
      emit("emojiPack")
    }
  }

  public fun deleteAll() {
    // Removes every row; zero parameters are bound.
    driver.execute(-1860024642, """DELETE FROM emojiPack""", 0)
    notifyQueries(-1860024642) { emit ->
      emit("emojiPack")
    }
  }

  /**
   * The id comes last because its placeholder, in the WHERE clause, is the twelfth binding after
   * the eleven SET values.
   */
  public fun updateById(
    createTime: Long,
    updateTime: Long,
    name: String,
    sort: Int,
    cover: String?,
    smallCover: String?,
    coverName: String?,
    intro: String?,
    banner: String?,
    type: Int,
    status: Int,
    id: String,
  ) {
    driver.execute(408299123,
        """UPDATE emojiPack SET createTime = ?, updateTime = ?, name = ?, sort = ?, cover = ?, smallCover = ?, coverName = ?, intro = ?, banner = ?, type = ?, status = ? WHERE id = ?""",
        12) {
          bindLong(0, createTime)
          bindLong(1, updateTime)
          bindString(2, name)
          bindLong(3, emojiPackAdapter.sortAdapter.encode(sort))
          bindString(4, cover)
          bindString(5, smallCover)
          bindString(6, coverName)
          bindString(7, intro)
          bindString(8, banner)
          bindLong(9, emojiPackAdapter.typeAdapter.encode(type))
          bindLong(10, emojiPackAdapter.statusAdapter.encode(status))
          // Index 11 binds the WHERE id, so a non-matching id updates no rows.
          bindString(11, id)
        }
    notifyQueries(408299123) { emit ->
      emit("emojiPack")
    }
  }

  /**
   * Keeps the id so execute can bind it each time the query re-runs after a table notification.
   */
  private inner class GetByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registers on the whole table, so any write to emojiPack refreshes this single-row query, not
     * only writes to this id.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("emojiPack", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("emojiPack", listener = listener)
    }

    /**
     * Returns whatever the mapper makes of the cursor; no matching row yields an empty cursor.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-783350512, """SELECT * FROM emojiPack WHERE id = ?""", mapper, 1) {
          bindString(0, id)
        }

    override fun toString(): String = "EmojiPack.sq:getById"
  }
}
