/*
 * Runs the SQL for the musicCollectForRoom table. It counts rows matching a room and track id,
 * searches names within a room one page at a time, inserts rows while ignoring conflicts, and
 * deletes by room and track id. Reads return Query objects that register listeners under the table
 * name. Each write calls notifyQueries with that same name, so live reads re-run after inserts and
 * deletes.
 */
package com.welbelio.and.database.business

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class MusicCollectForRoomQueries(
  driver: SqlDriver,
  private val musicCollectForRoomAdapter: MusicCollectForRoom.Adapter,
) : TransacterImpl(driver) {
  /**
   * Reads the single count(1) column, which SQL never returns as null, so the !! holds; a missing
   * pair gives 0.
   */
  public fun getCountByRoomIdAndMusicId(roomId: String, musicId: String): Query<Long> =
      GetCountByRoomIdAndMusicIdQuery(roomId, musicId) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Reads columns by position 0 to 6 of SELECT *, so the mapping depends on the table's column
   * order; the mapper receives the duration already decoded to Int.
   */
  public fun <T : Any> searchByKeywordAndRoom(
    roomId: String,
    keyword: String,
    limit: Long,
    offset: Long,
    mapper: (
      id: Long,
      room_id: String,
      music_id: String,
      name: String,
      author: String,
      url: String,
      duration: Int,
    ) -> T,
  ): Query<T> = SearchByKeywordAndRoomQuery(roomId, keyword, limit, offset) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      musicCollectForRoomAdapter.durationAdapter.decode(cursor.getLong(6)!!)
    )
  }

  /**
   * Builds MusicCollectForRoom values directly from the mapped columns.
   */
  public fun searchByKeywordAndRoom(
    roomId: String,
    keyword: String,
    limit: Long,
    offset: Long,
  ): Query<MusicCollectForRoom> = searchByKeywordAndRoom(roomId, keyword, limit, offset) {
      id, room_id, music_id, name, author, url, duration ->
    MusicCollectForRoom(
      id,
      room_id,
      music_id,
      name,
      author,
      url,
      duration
    )
  }

  /**
   * A row that would break a table constraint is skipped without an error, and id is never bound,
   * so the id in the passed object is not used.
   */
  public fun insert(musicCollectForRoom: MusicCollectForRoom) {
    driver.execute(1613115889, """
        |INSERT OR IGNORE INTO musicCollectForRoom (
        |room_id,
        |music_id,
        |name,
        |author,
        |url,
        |duration
        |)
        |VALUES (?, ?, ?, ?, ?, ?)
        """.trimMargin(), 6) {
          // Bind indexes are zero-based and follow the order of the six placeholders.
          bindString(0, musicCollectForRoom.room_id)
          bindString(1, musicCollectForRoom.music_id)
          bindString(2, musicCollectForRoom.name)
          bindString(3, musicCollectForRoom.author)
          bindString(4, musicCollectForRoom.url)
          // Encodes the Int duration to Long, the reverse of the decode done in
          // searchByKeywordAndRoom.
          bindLong(5, musicCollectForRoomAdapter.durationAdapter.encode(musicCollectForRoom.duration))
        }
    // Wakes every query listening on musicCollectForRoom, even when the insert was ignored.
    notifyQueries(1613115889) { emit ->
      emit("musicCollectForRoom")
    }
  }

  /**
   * Removes every row for that room and track pair; when none match, nothing changes, but
   * listeners are still notified.
   */
  public fun deleteByRoomIdAndMusicId(roomId: String, musicId: String) {
    driver.execute(-1916815111,
        """DELETE FROM musicCollectForRoom WHERE room_id = ? AND music_id = ?""", 2) {
          bindString(0, roomId)
          bindString(1, musicId)
        }
    notifyQueries(-1916815111) { emit ->
      emit("musicCollectForRoom")
    }
  }

  /**
   * Keeps the bound arguments so each re-execution repeats the count for the same room and track.
   */
  private inner class GetCountByRoomIdAndMusicIdQuery<out T : Any>(
    public val roomId: String,
    public val musicId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("musicCollectForRoom", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("musicCollectForRoom", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-2112688857,
        """SELECT count(1) FROM musicCollectForRoom WHERE room_id = ? AND music_id = ?""", mapper, 2)
         {
      bindString(0, roomId)
      bindString(1, musicId)
    }

    override fun toString(): String = "MusicCollectForRoom.sq:getCountByRoomIdAndMusicId"
  }

  private inner class SearchByKeywordAndRoomQuery<out T : Any>(
    public val roomId: String,
    public val keyword: String,
    public val limit: Long,
    public val offset: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("musicCollectForRoom", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("musicCollectForRoom", listener = listener)
    }

    /**
     * The keyword is wrapped in % on both ends, so it matches anywhere in the name, and any % or _
     * it contains also acts as a wildcard. With limit 20 and offset 40, the query returns the
     * third page of 20 rows in name order.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-393893280,
        """SELECT * FROM musicCollectForRoom WHERE room_id = ? AND name LIKE '%' || ? || '%' ORDER BY name LIMIT ? OFFSET ?""",
        mapper, 4) {
      bindString(0, roomId)
      bindString(1, keyword)
      bindLong(2, limit)
      bindLong(3, offset)
    }

    override fun toString(): String = "MusicCollectForRoom.sq:searchByKeywordAndRoom"
  }
}
