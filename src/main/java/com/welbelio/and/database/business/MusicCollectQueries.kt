/*
 * Wraps a SQLDelight driver with the reads and writes for the musicCollect table. It can count
 * rows by music id, search names a page at a time, insert a row and delete rows by music id. The
 * two reads return Query objects built from private inner classes. Each one registers its
 * listeners on the "musicCollect" table key, and both writes call notifyQueries with that same
 * key, so live queries run again after any change. The duration is an Int in Kotlin but a Long
 * column, and musicCollectAdapter converts it in both directions.
 */
package com.welbelio.and.database.business

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class MusicCollectQueries(
  driver: SqlDriver,
  private val musicCollectAdapter: MusicCollect.Adapter,
) : TransacterImpl(driver) {
  /**
   * count(1) always yields exactly one non-null row, even when no row matches, so column 0 can be
   * read with !!.
   */
  public fun getCountByMusicId(musicId: String): Query<Long> = GetCountByMusicIdQuery(musicId) {
      cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Columns are read by position, so this relies on SELECT * returning id, music_id, name, author,
   * url and duration in that order, with none of them null.
   */
  public fun <T : Any> searchByKeyword(
    keyword: String,
    limit: Long,
    offset: Long,
    mapper: (
      id: Long,
      music_id: String,
      name: String,
      author: String,
      url: String,
      duration: Int,
    ) -> T,
  ): Query<T> = SearchByKeywordQuery(keyword, limit, offset) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      musicCollectAdapter.durationAdapter.decode(cursor.getLong(5)!!)
    )
  }

  /**
   * Builds MusicCollect directly from the mapped columns.
   */
  public fun searchByKeyword(
    keyword: String,
    limit: Long,
    offset: Long,
  ): Query<MusicCollect> = searchByKeyword(keyword, limit, offset) { id, music_id, name, author, url,
      duration ->
    MusicCollect(
      id,
      music_id,
      name,
      author,
      url,
      duration
    )
  }

  public fun insert(musicCollect: MusicCollect) {
    // INSERT OR IGNORE skips, without an error, any row that would break a table constraint. id is
    // not bound, so the table assigns it.
    driver.execute(-169905471, """
        |INSERT OR IGNORE INTO musicCollect (
        |music_id,
        |name,
        |author,
        |url,
        |duration
        |)
        |VALUES (?, ?, ?, ?, ?)
        """.trimMargin(), 5) {
          bindString(0, musicCollect.music_id)
          bindString(1, musicCollect.name)
          bindString(2, musicCollect.author)
          bindString(3, musicCollect.url)
          bindLong(4, musicCollectAdapter.durationAdapter.encode(musicCollect.duration))
        }
    // Runs after the write, so listeners on "musicCollect" re-query and see the new row.
    notifyQueries(-169905471) { emit ->
      emit("musicCollect")
    }
  }

  /**
   * Removes every row with this music_id; if none match, the call still succeeds and still
   * notifies.
   */
  public fun deleteByMusicId(musicId: String) {
    driver.execute(-1055919786, """DELETE FROM musicCollect WHERE music_id = ?""", 1) {
          bindString(0, musicId)
        }
    notifyQueries(-1055919786) { emit ->
      emit("musicCollect")
    }
  }

  private inner class GetCountByMusicIdQuery<out T : Any>(
    public val musicId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listeners are keyed by table name, so any write that emits "musicCollect" reaches them.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("musicCollect", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("musicCollect", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1636227736, """SELECT count(1) FROM musicCollect WHERE music_id = ?""",
        mapper, 1) {
      bindString(0, musicId)
    }

    override fun toString(): String = "MusicCollect.sq:getCountByMusicId"
  }

  /**
   * LIKE '%' || keyword || '%' matches the keyword anywhere in name. An empty keyword matches
   * every name, and % or _ in the keyword act as wildcards. Rows are sorted by name, so with limit
   * 20 and offset 40 the query returns rows 41 to 60.
   */
  private inner class SearchByKeywordQuery<out T : Any>(
    public val keyword: String,
    public val limit: Long,
    public val offset: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("musicCollect", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("musicCollect", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1640179262,
        """SELECT * FROM musicCollect WHERE name LIKE '%' || ? || '%' ORDER BY name LIMIT ? OFFSET ?""",
        mapper, 3) {
      bindString(0, keyword)
      bindLong(1, limit)
      bindLong(2, offset)
    }

    override fun toString(): String = "MusicCollect.sq:searchByKeyword"
  }
}
