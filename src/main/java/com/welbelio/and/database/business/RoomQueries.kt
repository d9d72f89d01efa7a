/*
 * Wraps SQL on the room table: lookups by id, a full listing, an insert, deletes, and updates
 * keyed either by the String id or by the Long rowId. Reads return Query objects that run when
 * executed and map rows by column position. type is decoded through typeAdapter, and extras goes
 * through extrasAdapter only when it is not null. Every write then calls notifyQueries for "room",
 * so the id lookups and getAll, which listen on that table, are told to refresh.
 */
package com.welbelio.and.database.business

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class RoomQueries(
  driver: SqlDriver,
  private val roomAdapter: Room.Adapter,
) : TransacterImpl(driver) {
  /**
   * Yields a single Long column, and no row when no room has this id.
   */
  public fun getRowIdById(id: String): Query<Long> = GetRowIdByIdQuery(id) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * avatar and extras are read without !!, so SQL NULL passes through as null. extras skips the
   * adapter when null.
   */
  public fun <T : Any> getById(
    id: String,
    mapper: (
      rowId: Long,
      id: String,
      name: String,
      avatar: String?,
      type: Int,
      extras: Map<String, String>?,
    ) -> T,
  ): Query<T> = GetByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      roomAdapter.typeAdapter.decode(cursor.getLong(4)!!),
      cursor.getString(5)?.let { roomAdapter.extrasAdapter.decode(it) }
    )
  }

  public fun getById(id: String): Query<Room> = getById(id) { rowId, id_, name, avatar, type,
      extras ->
    Room(
      rowId,
      id_,
      name,
      avatar,
      type,
      extras
    )
  }

  /**
   * The table list arrayOf("room") ties this query to room notifications. With no ORDER BY, row
   * order is left to the database.
   */
  public fun <T : Any> getAll(mapper: (
    rowId: Long,
    id: String,
    name: String,
    avatar: String?,
    type: Int,
    extras: Map<String, String>?,
  ) -> T): Query<T> = Query(-424692343, arrayOf("room"), driver, "Room.sq", "getAll",
      """SELECT * FROM room""") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      roomAdapter.typeAdapter.decode(cursor.getLong(4)!!),
      cursor.getString(5)?.let { roomAdapter.extrasAdapter.decode(it) }
    )
  }

  public fun getAll(): Query<Room> = getAll { rowId, id, name, avatar, type, extras ->
    Room(
      rowId,
      id,
      name,
      avatar,
      type,
      extras
    )
  }

  /**
   * INSERT OR IGNORE skips a row that breaks a table constraint silently and leaves any stored row
   * unchanged, so changes to an existing room go through updateById or updateByRowId. rowId is not
   * bound here.
   */
  public fun insert(room: Room) {
    driver.execute(
      -359117353,
      """
      |INSERT OR IGNORE INTO room (
      |id,
      |name,
      |avatar,
      |type,
      |extras
      |)
      |VALUES (?, ?, ?, ?, ?)
      """.trimMargin(),
      5
    ) {
      bindString(0, room.id)
      bindString(1, room.name)
      bindString(2, room.avatar)
      bindLong(3, roomAdapter.typeAdapter.encode(room.type))
      // Null extras are bound as NULL without calling the adapter, matching the null check on
      // read.
      bindString(4, room.extras?.let { roomAdapter.extrasAdapter.encode(it) })
    }
    notifyQueries(-359117353) { emit ->
      emit("room")
    }
  }

  public fun deleteById(id: String) {
    driver.execute(1463178299, """DELETE FROM room WHERE id = ?""", 1) {
          bindString(0, id)
        }
    notifyQueries(1463178299) { emit ->
      emit("room")
    }
  }

  public fun deleteAll() {
    // No placeholders, so the count is 0 and no binder is passed.
    driver.execute(324292632, """DELETE FROM room""", 0)
    notifyQueries(324292632) { emit ->
      emit("room")
    }
  }

  /**
   * Parameters follow the SQL placeholder order, with id last at index 4. For example,
   * updateById("Team", null, 1, null, "r1") sets name to Team, avatar and extras to NULL and type
   * to typeAdapter.encode(1) on the room with id "r1". An unknown id changes nothing, but
   * listeners are still notified.
   */
  public fun updateById(
    name: String,
    avatar: String?,
    type: Int,
    extras: Map<String, String>?,
    id: String,
  ) {
    driver.execute(-597342119,
        """UPDATE room SET name = ?, avatar = ?, type = ?, extras = ? WHERE id = ?""", 5) {
          bindString(0, name)
          bindString(1, avatar)
          bindLong(2, roomAdapter.typeAdapter.encode(type))
          bindString(3, extras?.let { roomAdapter.extrasAdapter.encode(it) })
          bindString(4, id)
        }
    notifyQueries(-597342119) { emit ->
      emit("room")
    }
  }

  /**
   * Same as updateById, but the row is chosen by rowId, bound as Long. getRowIdById gives that
   * value from an id.
   */
  public fun updateByRowId(
    name: String,
    avatar: String?,
    type: Int,
    extras: Map<String, String>?,
    rowId: Long,
  ) {
    driver.execute(-1360803689,
        """UPDATE room SET name = ?, avatar = ?, type = ?, extras = ? WHERE rowId = ?""", 5) {
          bindString(0, name)
          bindString(1, avatar)
          bindLong(2, roomAdapter.typeAdapter.encode(type))
          bindString(3, extras?.let { roomAdapter.extrasAdapter.encode(it) })
          bindLong(4, rowId)
        }
    notifyQueries(-1360803689) { emit ->
      emit("room")
    }
  }

  /**
   * Keeps id, so each execute and each refresh re-runs the lookup for the same room.
   */
  private inner class GetRowIdByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("room", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("room", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-691019793, """SELECT rowId FROM room WHERE id = ?""", mapper, 1) {
          bindString(0, id)
        }

    override fun toString(): String = "Room.sq:getRowIdById"
  }

  /**
   * Uses SELECT *, so the mapper's column indexes in getById depend on the table's column order.
   */
  private inner class GetByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("room", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("room", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-280519446, """SELECT * FROM room WHERE id = ?""", mapper, 1) {
          bindString(0, id)
        }

    override fun toString(): String = "Room.sq:getById"
  }
}
