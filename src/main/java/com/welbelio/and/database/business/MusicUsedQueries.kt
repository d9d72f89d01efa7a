/*
 * Wraps SQL access to the musicUsed table over an SqlDriver: a paged search by name, an insert and
 * a delete by music_id. Reads return Query objects that run their SELECT only when executed and
 * map each cursor row by column position, turning the stored Long duration into an Int through
 * durationAdapter. Each write runs its statement and then calls notifyQueries for "musicUsed", so
 * listeners that the search query registered on that table are told to re-run.
 */
package com.welbelio.and.database.business

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class MusicUsedQueries(
  driver: SqlDriver,
  private val musicUsedAdapter: MusicUsed.Adapter,
) : TransacterImpl(driver) {
  /**
   * Columns are read by index 0 to 5, so they must follow the column order of SELECT * on
   * musicUsed. For example, keyword "rain" with limit 20 and offset 40 yields the third page of 20
   * rows whose name contains "rain".
   */
  public fun <T : Any> searchByKeword(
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
  ): Query<T> = SearchByKewordQuery(keyword, limit, offset) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      musicUsedAdapter.durationAdapter.decode(cursor.getLong(5)!!)
    )
  }

  /**
   * Same search, with each row turned into a MusicUsed.
   */
  public fun searchByKeword(
    keyword: String,
    limit: Long,
    offset: Long,
  ): Query<MusicUsed> = searchByKeword(keyword, limit, offset) { id, music_id, name, author, url,
      duration ->
    MusicUsed(
      id,
      music_id,
      name,
      author,
      url,
      duration
    )
  }

  /**
   * INSERT OR IGNORE skips a row that breaks a table constraint without throwing. id is not in the
   * column list, so the database supplies it.
   */
  public fun insert(musicUsed: MusicUsed) {
    driver.execute(
      -1424928460,
      """
      |INSERT OR IGNORE INTO musicUsed (
      |music_id,
      |name,
      |author,
      |url,
      |duration
      |)
      |VALUES (?, ?, ?, ?, ?)
      """.trimMargin(),
      5
    ) {
      bindString(0, musicUsed.music_id)
      bindString(1, musicUsed.name)
      bindString(2, musicUsed.author)
      bindString(3, musicUsed.url)
      // Encoding here mirrors the decode in searchByKeword, so a duration goes in and comes back
      // out as the same Int.
      bindLong(4, musicUsedAdapter.durationAdapter.encode(musicUsed.duration))
    }
    // Listeners are notified even when the row was ignored and nothing changed.
    notifyQueries(-1424928460) { emit ->
      emit("musicUsed")
    }
  }

  public fun deleteByMusicId(musicId: String) {
    // A music_id that matches nothing deletes zero rows without error.
    driver.execute(-1072323517, """DELETE FROM musicUsed WHERE music_id = ?""", 1) {
          bindString(0, musicId)
        }
    notifyQueries(-1072323517) { emit ->
      emit("musicUsed")
    }
  }

  /**
   * Keeps keyword, limit and offset, so each execute re-runs the same search with the same values.
   */
  private inner class SearchByKewordQuery<out T : Any>(
    public val keyword: String,
    public val limit: Long,
    public val offset: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("musicUsed", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("musicUsed", listener = listener)
    }

    /**
     * The '%' on both sides matches the keyword anywhere in name. A % or _ inside keyword acts as
     * a wildcard too. Binding indexes 0 to 2 follow the three placeholders in order.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1331967966,
        """
        |SELECT * FROM musicUsed WHERE name LIKE '%' || ? || '%' ORDER BY name LIMIT ? OFFSET ?
        """.trimMargin(), mapper, 3) {
          bindString(0, keyword)
          bindLong(1, limit)
          bindLong(2, offset)
        }

    override fun toString(): String = "MusicUsed.sq:searchByKeword"
  }
}
