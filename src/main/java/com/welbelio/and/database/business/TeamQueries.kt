/*
 * Reads and writes rows of the team table through an SQLDelight driver, converting type and extras
 * with the adapters in Team.Adapter. Reads return Query objects that run their SQL only when
 * executed and register listeners on the "team" table. Each write runs its statement and then
 * notifies "team", so those listening queries can re-run. Rows are mapped by column position, so
 * the table's columns must stay in the order rowId, id, name, avatar, type, extras.
 */
package com.welbelio.and.database.business

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class TeamQueries(
    driver: SqlDriver,
    private val teamAdapter: Team.Adapter
) : TransacterImpl(driver) {
    /**
     * The !! makes a NULL rowId throw instead of returning.
     */
    public fun getRowIdById(id: String): Query<Long> = GetRowIdByIdQuery(id) { cursor ->
        cursor.getLong(0)!!
    }

    /**
     * Decodes each row by position and passes the fields to mapper; a NULL extras column stays
     * null without calling the adapter.
     */
    public fun <T : Any> getById(id: String, mapper: (
        rowId: Long,
        id: String,
        name: String,
        avatar: String?,
        type: Int,
        extras: Map<String, String>?,
    ) -> T): Query<T> = GetByIdQuery(id) { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2)!!,
            cursor.getString(3),
            teamAdapter.typeAdapter.decode(cursor.getLong(4)!!),
            cursor.getString(5)?.let { teamAdapter.extrasAdapter.decode(it) }
        )
    }

    public fun getById(id: String): Query<Team> = getById(id) { rowId, id_, name,
            avatar, type, extras ->
      Team(rowId, id_, name, avatar, type, extras)
    }

    /**
     * Same decoding as getById but unfiltered, so it yields every row, or nothing for an empty
     * table.
     */
    public fun <T : Any> getAll(mapper: (
        rowId: Long,
        id: String,
        name: String,
        avatar: String?,
        type: Int,
        extras: Map<String, String>?,
    ) -> T): Query<T> = Query(-308937589, arrayOf("team"), driver, "Team.sq", "getAll", """
        |SELECT * FROM team
        """.trimMargin()) { cursor ->
      mapper(
        cursor.getLong(0)!!,
        cursor.getString(1)!!,
        cursor.getString(2)!!,
        cursor.getString(3),
        teamAdapter.typeAdapter.decode(cursor.getLong(4)!!),
        cursor.getString(5)?.let { teamAdapter.extrasAdapter.decode(it) }
      )
    }

    public fun getAll(): Query<Team> = getAll { rowId, id, name, avatar, type, extras ->
      Team(rowId, id, name, avatar, type, extras)
    }

    /**
     * rowId is not in the column list, so the table supplies it and team.rowId is ignored; OR
     * IGNORE skips a row that would break a uniqueness constraint, with no error.
     */
    public fun insert(team: Team) {
      driver.execute(-243362599, """
          |INSERT OR IGNORE INTO team (
          |id,
          |name,
          |avatar,
          |type,
          |extras
          |)
          |VALUES (?, ?, ?, ?, ?)
          """.trimMargin(), 5) {
            bindString(0, team.id)
            bindString(1, team.name)
            bindString(2, team.avatar)
            // type is stored as a long and extras as a string; a null map binds SQL NULL.
            bindLong(3, teamAdapter.typeAdapter.encode(team.type))
            bindString(4, team.extras?.let { teamAdapter.extrasAdapter.encode(it) })
          }
      notifyQueries(-243362599) { emit ->
        emit("team")
      }
    }

    /**
     * An id with no matching row deletes nothing and raises no error, yet listeners are still
     * notified.
     */
    public fun deleteById(id: String) {
      driver.execute(1673349693, """DELETE FROM team WHERE id = ?""", 1) {
            bindString(0, id)
          }
      notifyQueries(1673349693) { emit ->
        emit("team")
      }
    }

    public fun deleteAll() {
      driver.execute(-84569642, """DELETE FROM team""", 0)
      notifyQueries(-84569642) { emit ->
        emit("team")
      }
    }

    /**
     * All four data columns are overwritten, so passing null for avatar or extras clears the
     * stored value; id is last to match the final placeholder.
     */
    public fun updateById(
        name: String,
        avatar: String?,
        type: Int,
        extras: Map<String, String>?,
        id: String,
    ) {
      driver.execute(-387170725, """
          |UPDATE team SET name = ?, avatar = ?, type = ?, extras = ? WHERE id = ?
          """.trimMargin(), 5) {
            bindString(0, name)
            bindString(1, avatar)
            bindLong(2, teamAdapter.typeAdapter.encode(type))
            bindString(3, extras?.let { teamAdapter.extrasAdapter.encode(it) })
            bindString(4, id)
          }
      notifyQueries(-387170725) { emit ->
        emit("team")
      }
    }

    /**
     * Same update as updateById, keyed on the value getRowIdById returns.
     */
    public fun updateByRowId(
        name: String,
        avatar: String?,
        type: Int,
        extras: Map<String, String>?,
        rowId: Long,
    ) {
      driver.execute(2087844693, """
          |UPDATE team SET name = ?, avatar = ?, type = ?, extras = ? WHERE rowId = ?
          """.trimMargin(), 5) {
            bindString(0, name)
            bindString(1, avatar)
            bindLong(2, teamAdapter.typeAdapter.encode(type))
            bindString(3, extras?.let { teamAdapter.extrasAdapter.encode(it) })
            bindLong(4, rowId)
          }
      notifyQueries(2087844693) { emit ->
        emit("team")
      }
    }

    /**
     * Listens on the whole "team" table, so a change to any row notifies a query for one id.
     */
    private inner class GetRowIdByIdQuery<out T : Any>(
        public val id: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        override fun addListener(listener: Listener) {
            driver.addListener("team", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("team", listener = listener)
        }

        /**
         * id is bound on each execution, so a re-run after a notification reads current data.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
                driver.executeQuery(-579773071, """SELECT rowId FROM team WHERE id = ?""", mapper, 1) {
            bindString(0, id)
        }

        override fun toString(): String = "Team.sq:getRowIdById"
    }

    private inner class GetByIdQuery<out T : Any>(
        public val id: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        override fun addListener(listener: Listener) {
            driver.addListener("team", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("team", listener = listener)
        }

        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
                driver.executeQuery(-987089368, """SELECT * FROM team WHERE id = ?""", mapper, 1) {
            bindString(0, id)
        }

        override fun toString(): String = "Team.sq:getById"
    }
}
