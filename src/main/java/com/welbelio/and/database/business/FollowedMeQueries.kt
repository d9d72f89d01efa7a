/*
 * Keeps a set of ids in the likeme_list table. insert adds an id, skipping it when a table
 * constraint rejects it. getId returns a Query that yields the id when it is present and no row
 * otherwise. Both use the "likeme_list" name, so an observed getId query re-runs after each
 * insert.
 */
package com.welbelio.and.database.business

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class FollowedMeQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * The !! holds because the WHERE clause compares the column to a non-null argument, and a NULL
   * column never equals it.
   */
  public fun getId(id: String): Query<String> = GetIdQuery(id) { cursor ->
    cursor.getString(0)!!
  }

  public fun insert(id: String) {
    driver.execute(-1975403836, """INSERT OR IGNORE INTO likeme_list (id) VALUES (?)""", 1) {
          bindString(0, id)
        }
    // Listeners are notified even when the insert was ignored.
    notifyQueries(-1975403836) { emit ->
      emit("likeme_list")
    }
  }

  private inner class GetIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("likeme_list", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("likeme_list", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(72709542, """SELECT id FROM likeme_list WHERE id = ?""", mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "FollowedMe.sq:getId"
  }
}
