/*
 * Runs all reads and writes on the musicImport table through a SQLDelight driver. The only read
 * lists every row and watches the "musicImport" key. Insert, delete and rename each notify that
 * key once they finish, so the list query runs again.
 */
package com.welbelio.and.database.business

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class MusicImportQueries(
  driver: SqlDriver,
  private val musicImportAdapter: MusicImport.Adapter,
) : TransacterImpl(driver) {
  /**
   * Built with the Query factory, which listens on "musicImport". No ORDER BY is given, so row
   * order is not fixed. Columns are read by position, and duration is decoded from a Long.
   */
  public fun <T : Any> queryAllMusic(mapper: (
    id: Long,
    music_id: String,
    name: String,
    author: String,
    url: String,
    duration: Int,
  ) -> T): Query<T> = Query(164040745, arrayOf("musicImport"), driver, "MusicImport.sq",
      "queryAllMusic", "SELECT * FROM musicImport") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      musicImportAdapter.durationAdapter.decode(cursor.getLong(5)!!)
    )
  }

  public fun queryAllMusic(): Query<MusicImport> = queryAllMusic { id, music_id, name, author, url,
      duration ->
    MusicImport(
      id,
      music_id,
      name,
      author,
      url,
      duration
    )
  }

  /**
   * OR IGNORE drops, without an error, any row that would break a table constraint; id is left to
   * the table.
   */
  public fun insert(musicImport: MusicImport) {
    driver.execute(-1778605284, """
        |INSERT OR IGNORE INTO musicImport (
        |music_id,
        |name,
        |author,
        |url,
        |duration
        |)
        |VALUES (?, ?, ?, ?, ?)
        """.trimMargin(), 5) {
          bindString(0, musicImport.music_id)
          bindString(1, musicImport.name)
          bindString(2, musicImport.author)
          bindString(3, musicImport.url)
          bindLong(4, musicImportAdapter.durationAdapter.encode(musicImport.duration))
        }
    notifyQueries(-1778605284) { emit ->
      emit("musicImport")
    }
  }

  public fun deleteByMusicId(musicId: String) {
    driver.execute(-1931217061, """DELETE FROM musicImport WHERE music_id = ?""", 1) {
          bindString(0, musicId)
        }
    notifyQueries(-1931217061) { emit ->
      emit("musicImport")
    }
  }

  /**
   * Arguments bind in SQL order, name first and then musicId. Every row with that music_id is
   * renamed, and zero matches is not an error.
   */
  public fun updateNameByMusicId(name: String, musicId: String) {
    driver.execute(-1160249934, """UPDATE musicImport SET name = ? WHERE music_id = ?""", 2) {
          bindString(0, name)
          bindString(1, musicId)
        }
    notifyQueries(-1160249934) { emit ->
      emit("musicImport")
    }
  }
}
