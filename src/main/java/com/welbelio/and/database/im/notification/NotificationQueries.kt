/*
 * Reads, inserts, updates and deletes rows of the SQLite table notification through a SqlDriver,
 * and converts columns with the adapters in Notification.Adapter. Each read has two forms: a
 * generic one that feeds the seven columns of every row to a caller-supplied mapper, and a
 * convenience one that passes a mapper building Notification. Reads return lazy Query objects, and
 * the SQL runs only when a Query is executed. Writes run at once through driver.execute and then
 * call notifyQueries with the table name notification. That call reaches every listener that a
 * query object here registered on the same table name, so observers of any read re-query after any
 * write. The collection-based reads build their placeholder list again on each execution, because
 * its length follows the collection size.
 */
package com.welbelio.and.database.im.notification

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Extends TransacterImpl, which supplies notifyQueries and createArguments and keeps the driver
 * used by every method here. The same notificationAdapter encodes id, contentType and scene when
 * binding and decodes them when reading, so values come back as stored only if each adapter's
 * encode and decode are inverses.
 */
public class NotificationQueries(
  driver: SqlDriver,
  private val notificationAdapter: Notification.Adapter,
) : TransacterImpl(driver) {
  /**
   * Reads column 0 as a non-null Long; the SQL has no LIMIT, so if several rows shared one id the
   * Query would yield one rowId per row.
   */
  public fun getRowIdById(id: ULong): Query<Long> = GetRowIdByIdQuery(id) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Matches on the same contentType and hash pair that deleteByContentTypeAndHash deletes by.
   * contentType goes through contentTypeAdapter, while hash is bound as plain text and compared
   * exactly.
   */
  public fun getRowIdByContentTypeAndHash(contentType: Int, hash: String): Query<Long> =
      GetRowIdByContentTypeAndHashQuery(contentType, hash) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Reads SELECT * by column position, so it relies on the table order rowId, id, contentType,
   * content, time, hash, scene. Every column is unwrapped with !!, so a NULL in any of them throws
   * NullPointerException while mapping. Columns 1, 2 and 6 are read as Long and decoded by the
   * adapter before the mapper sees them. The other getters repeat this same mapping.
   */
  public fun <T : Any> getByRowId(rowId: Long, mapper: (
    rowId: Long,
    id: ULong,
    contentType: Int,
    content: String,
    time: Long,
    hash: String,
    scene: Int,
  ) -> T): Query<T> = GetByRowIdQuery(rowId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      notificationAdapter.idAdapter.decode(cursor.getLong(1)!!),
      notificationAdapter.contentTypeAdapter.decode(cursor.getLong(2)!!),
      cursor.getString(3)!!,
      cursor.getLong(4)!!,
      cursor.getString(5)!!,
      notificationAdapter.sceneAdapter.decode(cursor.getLong(6)!!)
    )
  }

  /**
   * Passes the values to Notification in the order the mapper receives them; rowId_ avoids
   * clashing with the rowId parameter.
   */
  public fun getByRowId(rowId: Long): Query<Notification> = getByRowId(rowId) { rowId_, id,
      contentType, content, time, hash, scene ->
    Notification(
      rowId_,
      id,
      contentType,
      content,
      time,
      hash,
      scene
    )
  }

  /**
   * The ULong id is encoded with idAdapter before binding, so a row matches only if insert stored
   * it with the same encoding.
   */
  public fun <T : Any> getById(id: ULong, mapper: (
    rowId: Long,
    id: ULong,
    contentType: Int,
    content: String,
    time: Long,
    hash: String,
    scene: Int,
  ) -> T): Query<T> = GetByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      notificationAdapter.idAdapter.decode(cursor.getLong(1)!!),
      notificationAdapter.contentTypeAdapter.decode(cursor.getLong(2)!!),
      cursor.getString(3)!!,
      cursor.getLong(4)!!,
      cursor.getString(5)!!,
      notificationAdapter.sceneAdapter.decode(cursor.getLong(6)!!)
    )
  }

  public fun getById(id: ULong): Query<Notification> = getById(id) { rowId, id_, contentType,
      content, time, hash, scene ->
    Notification(
      rowId,
      id_,
      contentType,
      content,
      time,
      hash,
      scene
    )
  }

  /**
   * Pages through one content type newest first. Rows are ordered by time alone, so rows with
   * equal time may fall in a different order on each run and can repeat or be skipped across
   * pages. In SQLite a negative limit means no limit.
   */
  public fun <T : Any> getByContentType(
    contentType: Int,
    limit: Long,
    offset: Long,
    mapper: (
      rowId: Long,
      id: ULong,
      contentType: Int,
      content: String,
      time: Long,
      hash: String,
      scene: Int,
    ) -> T,
  ): Query<T> = GetByContentTypeQuery(contentType, limit, offset) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      notificationAdapter.idAdapter.decode(cursor.getLong(1)!!),
      notificationAdapter.contentTypeAdapter.decode(cursor.getLong(2)!!),
      cursor.getString(3)!!,
      cursor.getLong(4)!!,
      cursor.getString(5)!!,
      notificationAdapter.sceneAdapter.decode(cursor.getLong(6)!!)
    )
  }

  public fun getByContentType(
    contentType: Int,
    limit: Long,
    offset: Long,
  ): Query<Notification> = getByContentType(contentType, limit, offset) { rowId, id, contentType_,
      content, time, hash, scene ->
    Notification(
      rowId,
      id,
      contentType_,
      content,
      time,
      hash,
      scene
    )
  }

  /**
   * Accepts several content types in one IN list. For example, three types with limit 20 and
   * offset 40 bind five values: three types, then the limit and the offset.
   */
  public fun <T : Any> getByContentTypes(
    contentType: Collection<Int>,
    limit: Long,
    offset: Long,
    mapper: (
      rowId: Long,
      id: ULong,
      contentType: Int,
      content: String,
      time: Long,
      hash: String,
      scene: Int,
    ) -> T,
  ): Query<T> = GetByContentTypesQuery(contentType, limit, offset) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      notificationAdapter.idAdapter.decode(cursor.getLong(1)!!),
      notificationAdapter.contentTypeAdapter.decode(cursor.getLong(2)!!),
      cursor.getString(3)!!,
      cursor.getLong(4)!!,
      cursor.getString(5)!!,
      notificationAdapter.sceneAdapter.decode(cursor.getLong(6)!!)
    )
  }

  public fun getByContentTypes(
    contentType: Collection<Int>,
    limit: Long,
    offset: Long,
  ): Query<Notification> = getByContentTypes(contentType, limit, offset) { rowId, id, contentType_,
      content, time, hash, scene ->
    Notification(
      rowId,
      id,
      contentType_,
      content,
      time,
      hash,
      scene
    )
  }

  /**
   * Builds a plain Query on the table notification rather than an inner query class, and returns
   * every row newest first with no paging, so the result grows with the table.
   */
  public fun <T : Any> getAll(mapper: (
    rowId: Long,
    id: ULong,
    contentType: Int,
    content: String,
    time: Long,
    hash: String,
    scene: Int,
  ) -> T): Query<T> = Query(285748078, arrayOf("notification"), driver, "Notification.sq",
      "getAll", "SELECT * FROM notification ORDER BY time DESC") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      notificationAdapter.idAdapter.decode(cursor.getLong(1)!!),
      notificationAdapter.contentTypeAdapter.decode(cursor.getLong(2)!!),
      cursor.getString(3)!!,
      cursor.getLong(4)!!,
      cursor.getString(5)!!,
      notificationAdapter.sceneAdapter.decode(cursor.getLong(6)!!)
    )
  }

  public fun getAll(): Query<Notification> = getAll { rowId, id, contentType, content, time, hash,
      scene ->
    Notification(
      rowId,
      id,
      contentType,
      content,
      time,
      hash,
      scene
    )
  }

  /**
   * Orders by time DESC and then id DESC, so rows with the same time keep a fixed order and paging
   * by offset is stable. With limit 10 and offset 20, a call returns the 21st to 30th newest rows
   * of the scene.
   */
  public fun <T : Any> getAllByScene(
    scene: Int,
    limit: Long,
    offset: Long,
    mapper: (
      rowId: Long,
      id: ULong,
      contentType: Int,
      content: String,
      time: Long,
      hash: String,
      scene: Int,
    ) -> T,
  ): Query<T> = GetAllBySceneQuery(scene, limit, offset) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      notificationAdapter.idAdapter.decode(cursor.getLong(1)!!),
      notificationAdapter.contentTypeAdapter.decode(cursor.getLong(2)!!),
      cursor.getString(3)!!,
      cursor.getLong(4)!!,
      cursor.getString(5)!!,
      notificationAdapter.sceneAdapter.decode(cursor.getLong(6)!!)
    )
  }

  public fun getAllByScene(
    scene: Int,
    limit: Long,
    offset: Long,
  ): Query<Notification> = getAllByScene(scene, limit, offset) { rowId, id, contentType, content,
      time, hash, scene_ ->
    Notification(
      rowId,
      id,
      contentType,
      content,
      time,
      hash,
      scene_
    )
  }

  /**
   * count(1) always yields exactly one row, which holds 0 when no row has the scene, so
   * getLong(0)!! always has a value to read.
   */
  public fun getCountByScene(scene: Int): Query<Long> = GetCountBySceneQuery(scene) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Counts rows whose scene is in the collection. Duplicates in the collection do not count a row
   * twice, because IN tests membership.
   */
  public fun getCountByScenes(scene: Collection<Int>): Query<Long> = GetCountByScenesQuery(scene)
      { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Filters on one scene and one content type, newest first, with paging. Ties in time are not
   * broken by id here, unlike in getAllByScene.
   */
  public fun <T : Any> getNotificationsBySceneAndContentTypeDesc(
    scene: Int,
    contentType: Int,
    limit: Long,
    offset: Long,
    mapper: (
      rowId: Long,
      id: ULong,
      contentType: Int,
      content: String,
      time: Long,
      hash: String,
      scene: Int,
    ) -> T,
  ): Query<T> = GetNotificationsBySceneAndContentTypeDescQuery(scene, contentType, limit, offset) {
      cursor ->
    mapper(
      cursor.getLong(0)!!,
      notificationAdapter.idAdapter.decode(cursor.getLong(1)!!),
      notificationAdapter.contentTypeAdapter.decode(cursor.getLong(2)!!),
      cursor.getString(3)!!,
      cursor.getLong(4)!!,
      cursor.getString(5)!!,
      notificationAdapter.sceneAdapter.decode(cursor.getLong(6)!!)
    )
  }

  public fun getNotificationsBySceneAndContentTypeDesc(
    scene: Int,
    contentType: Int,
    limit: Long,
    offset: Long,
  ): Query<Notification> = getNotificationsBySceneAndContentTypeDesc(scene, contentType, limit,
      offset) { rowId, id, contentType_, content, time, hash, scene_ ->
    Notification(
      rowId,
      id,
      contentType_,
      content,
      time,
      hash,
      scene_
    )
  }

  /**
   * Like the single-type form, but the content types form an IN list. The bind order is scene
   * first, then each type, then limit and offset.
   */
  public fun <T : Any> getNotificationsBySceneAndContentTypesDesc(
    scene: Int,
    contentTypes: Collection<Int>,
    limit: Long,
    offset: Long,
    mapper: (
      rowId: Long,
      id: ULong,
      contentType: Int,
      content: String,
      time: Long,
      hash: String,
      scene: Int,
    ) -> T,
  ): Query<T> = GetNotificationsBySceneAndContentTypesDescQuery(scene, contentTypes, limit, offset)
      { cursor ->
    mapper(
      cursor.getLong(0)!!,
      notificationAdapter.idAdapter.decode(cursor.getLong(1)!!),
      notificationAdapter.contentTypeAdapter.decode(cursor.getLong(2)!!),
      cursor.getString(3)!!,
      cursor.getLong(4)!!,
      cursor.getString(5)!!,
      notificationAdapter.sceneAdapter.decode(cursor.getLong(6)!!)
    )
  }

  public fun getNotificationsBySceneAndContentTypesDesc(
    scene: Int,
    contentTypes: Collection<Int>,
    limit: Long,
    offset: Long,
  ): Query<Notification> = getNotificationsBySceneAndContentTypesDesc(scene, contentTypes, limit,
      offset) { rowId, id, contentType, content, time, hash, scene_ ->
    Notification(
      rowId,
      id,
      contentType,
      content,
      time,
      hash,
      scene_
    )
  }

  /**
   * notification.rowId is neither listed nor bound, so the stored rowId comes from the table. OR
   * IGNORE makes SQLite skip a row that breaks a table constraint without raising an error.
   */
  public fun insert(notification: Notification) {
    driver.execute(351323068, """
        |INSERT OR IGNORE INTO notification (
        |id,
        |contentType,
        |content,
        |time,
        |hash,
        |scene
        |) VALUES (?, ?, ?, ?, ?, ?)
        """.trimMargin(), 6) {
          // Zero-based bind indexes follow the order of the column list above: id 0, contentType
          // 1, content 2, time 3, hash 4, scene 5.
          bindLong(0, notificationAdapter.idAdapter.encode(notification.id))
          bindLong(1, notificationAdapter.contentTypeAdapter.encode(notification.contentType))
          bindString(2, notification.content)
          bindLong(3, notification.time)
          bindString(4, notification.hash)
          bindLong(5, notificationAdapter.sceneAdapter.encode(notification.scene))
        }
    // Runs even when OR IGNORE skipped the row, so listeners may re-query after a write that
    // changed nothing.
    notifyQueries(351323068) { emit ->
      emit("notification")
    }
  }

  /**
   * The id is encoded with idAdapter just as insert encodes it, so the WHERE compares like with
   * like. A missing id deletes nothing and still notifies.
   */
  public fun deleteById(id: ULong) {
    driver.execute(317149088, """DELETE FROM notification WHERE id = ?""", 1) {
          bindLong(0, notificationAdapter.idAdapter.encode(id))
        }
    notifyQueries(317149088) { emit ->
      emit("notification")
    }
  }

  /**
   * Deletes every row with the given contentType and hash, and may remove more than one.
   */
  public fun deleteByContentTypeAndHash(contentType: Int, hash: String) {
    driver.execute(724628791, """DELETE FROM notification WHERE contentType = ? AND hash = ?""", 2)
        {
          bindLong(0, notificationAdapter.contentTypeAdapter.encode(contentType))
          bindString(1, hash)
        }
    notifyQueries(724628791) { emit ->
      emit("notification")
    }
  }

  /**
   * Takes no parameters, so no binder lambda is given and the parameter count is 0.
   */
  public fun deleteAll() {
    driver.execute(-543960045, """DELETE FROM notification""", 0)
    notifyQueries(-543960045) { emit ->
      emit("notification")
    }
  }

  /**
   * Removes all rows of one scene, and its listeners see counts from getCountByScene drop to 0.
   */
  public fun deleteAllByScene(scene: Int) {
    driver.execute(-1434332446, """DELETE FROM notification WHERE scene = ?""", 1) {
          bindLong(0, notificationAdapter.sceneAdapter.encode(scene))
        }
    notifyQueries(-1434332446) { emit ->
      emit("notification")
    }
  }

  /**
   * Rewrites every column except rowId on the row that rowId names. The rowId parameter comes
   * last, matching its place as the final placeholder in the SQL.
   */
  public fun updateByRowId(
    id: ULong,
    contentType: Int,
    content: String,
    time: Long,
    hash: String,
    scene: Int,
    rowId: Long,
  ) {
    driver.execute(-2021992686, """
        |UPDATE notification SET
        |id = ?,
        |contentType = ?,
        |content = ?,
        |time = ?,
        |hash = ?,
        |scene = ?
        |WHERE rowId = ?
        """.trimMargin(), 7) {
          bindLong(0, notificationAdapter.idAdapter.encode(id))
          bindLong(1, notificationAdapter.contentTypeAdapter.encode(contentType))
          bindString(2, content)
          bindLong(3, time)
          bindString(4, hash)
          bindLong(5, notificationAdapter.sceneAdapter.encode(scene))
          // Index 6 binds the WHERE rowId placeholder. If no row has that rowId, SQLite updates
          // nothing, and listeners are still notified.
          bindLong(6, rowId)
        }
    notifyQueries(-2021992686) { emit ->
      emit("notification")
    }
  }

  /**
   * Deletes with the same scene and contentType filter that
   * getNotificationsBySceneAndContentTypeDesc reads with.
   */
  public fun deleteNotificationsBySceneAndContentType(scene: Int, contentType: Int) {
    driver.execute(-584053225,
        """DELETE FROM notification WHERE scene = ? AND contentType = ?""", 2) {
          bindLong(0, notificationAdapter.sceneAdapter.encode(scene))
          bindLong(1, notificationAdapter.contentTypeAdapter.encode(contentType))
        }
    notifyQueries(-584053225) { emit ->
      emit("notification")
    }
  }

  /**
   * As an inner class it reaches the outer driver and notificationAdapter. It keeps its argument
   * so that each execute, including a re-run after a notification, binds the same id. The listener
   * calls use the table name that every write emits.
   */
  private inner class GetRowIdByIdQuery<out T : Any>(
    public val id: ULong,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("notification", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("notification", listener = listener)
    }

    /**
     * Recreates the binding on each execution, so re-running the Query reads the current table.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1781503508, """SELECT rowId FROM notification WHERE id = ?""", mapper, 1) {
          bindLong(0, notificationAdapter.idAdapter.encode(id))
        }

    override fun toString(): String = "Notification.sq:getRowIdById"
  }

  private inner class GetRowIdByContentTypeAndHashQuery<out T : Any>(
    public val contentType: Int,
    public val hash: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("notification", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("notification", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-232402005,
        """SELECT rowId FROM notification WHERE contentType = ? AND hash = ?""", mapper, 2) {
          bindLong(0, notificationAdapter.contentTypeAdapter.encode(contentType))
          bindString(1, hash)
        }

    override fun toString(): String = "Notification.sq:getRowIdByContentTypeAndHash"
  }

  private inner class GetByRowIdQuery<out T : Any>(
    public val rowId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("notification", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("notification", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-85730869,
        """SELECT * FROM notification WHERE rowId = ?""", mapper, 1) {
          bindLong(0, rowId)
        }

    override fun toString(): String = "Notification.sq:getByRowId"
  }

  private inner class GetByIdQuery<out T : Any>(
    public val id: ULong,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("notification", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("notification", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(268297125, """SELECT * FROM notification WHERE id = ?""",
        mapper, 1) {
          bindLong(0, notificationAdapter.idAdapter.encode(id))
        }

    override fun toString(): String = "Notification.sq:getById"
  }

  private inner class GetByContentTypeQuery<out T : Any>(
    public val contentType: Int,
    public val limit: Long,
    public val offset: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("notification", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("notification", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1718077431,
        """SELECT * FROM notification WHERE contentType = ? ORDER BY time DESC LIMIT ? OFFSET ?""",
        mapper, 3) {
          bindLong(0, notificationAdapter.contentTypeAdapter.encode(contentType))
          bindLong(1, limit)
          bindLong(2, offset)
        }

    override fun toString(): String = "Notification.sq:getByContentType"
  }

  private inner class GetByContentTypesQuery<out T : Any>(
    public val contentType: Collection<Int>,
    public val limit: Long,
    public val offset: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("notification", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("notification", listener = listener)
    }

    /**
     * Builds the SQL on each call because the number of placeholders depends on contentType.size.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // createArguments supplies a parenthesised list of as many placeholders as there are content
      // types, and the result is put straight into the SQL text.
      val contentTypeIndexes = createArguments(count = contentType.size)
      // Passes null instead of a fixed number, since the SQL text differs from one collection size
      // to another. The parameter count is the type count plus 2 for limit and offset.
      return driver.executeQuery(null, """SELECT * FROM notification WHERE contentType IN $contentTypeIndexes ORDER BY time DESC LIMIT ? OFFSET ?""",
          mapper, 2 + contentType.size) {
            // Content types take indexes 0 to size minus 1, in the collection's iteration order.
            contentType.forEachIndexed { index, contentType_ ->
              bindLong(index + 0, notificationAdapter.contentTypeAdapter.encode(contentType_))
            }
            // limit and offset follow right after the last type. With three types, limit is bound
            // at index 3 and offset at index 4.
            bindLong(contentType.size + 0, limit)
            bindLong(contentType.size + 1, offset)
          }
    }

    override fun toString(): String = "Notification.sq:getByContentTypes"
  }

  private inner class GetAllBySceneQuery<out T : Any>(
    public val scene: Int,
    public val limit: Long,
    public val offset: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("notification", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("notification", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(567840551,
        """SELECT * FROM notification WHERE scene = ? ORDER BY time DESC, id DESC LIMIT ? OFFSET ?""",
        mapper, 3) {
          bindLong(0, notificationAdapter.sceneAdapter.encode(scene))
          bindLong(1, limit)
          bindLong(2, offset)
        }

    override fun toString(): String = "Notification.sq:getAllByScene"
  }

  private inner class GetCountBySceneQuery<out T : Any>(
    public val scene: Int,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("notification", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("notification", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-2009921735,
        """SELECT count(1) FROM notification WHERE scene = ?""", mapper, 1) {
          bindLong(0, notificationAdapter.sceneAdapter.encode(scene))
        }

    override fun toString(): String = "Notification.sq:getCountByScene"
  }

  private inner class GetCountByScenesQuery<out T : Any>(
    public val scene: Collection<Int>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("notification", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("notification", listener = listener)
    }

    /**
     * With a Collection input the placeholder list is built per execution, and the parameter count
     * equals scene.size because no other values are bound.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      val sceneIndexes = createArguments(count = scene.size)
      return driver.executeQuery(null, """SELECT count(1) FROM notification WHERE scene IN $sceneIndexes""",
          mapper, scene.size) {
            // Scenes take indexes 0 to size minus 1, and each is encoded with sceneAdapter just as
            // deleteAllByScene encodes it.
            scene.forEachIndexed { index, scene_ ->
              bindLong(index + 0, notificationAdapter.sceneAdapter.encode(scene_))
            }
          }
    }

    override fun toString(): String = "Notification.sq:getCountByScenes"
  }

  private inner class GetNotificationsBySceneAndContentTypeDescQuery<out T : Any>(
    public val scene: Int,
    public val contentType: Int,
    public val limit: Long,
    public val offset: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("notification", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("notification", listener = listener)
    }

    /**
     * The outer query selects rows whose rowid is in the subquery, so its filter is the same as
     * scene AND contentType, and ordering and paging apply afterwards. Four values are bound:
     * scene, contentType, limit and offset.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(344649741, """SELECT * FROM notification WHERE rowid IN (SELECT rowid FROM notification WHERE scene = ? AND contentType = ?) ORDER BY time DESC LIMIT ? OFFSET ?""",
        mapper, 4) {
          bindLong(0, notificationAdapter.sceneAdapter.encode(scene))
          bindLong(1, notificationAdapter.contentTypeAdapter.encode(contentType))
          bindLong(2, limit)
          bindLong(3, offset)
        }

    override fun toString(): String =
        "Notification.sq:getNotificationsBySceneAndContentTypeDesc"
  }

  private inner class GetNotificationsBySceneAndContentTypesDescQuery<out T : Any>(
    public val scene: Int,
    public val contentTypes: Collection<Int>,
    public val limit: Long,
    public val offset: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("notification", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("notification", listener = listener)
    }

    /**
     * Index 0 is taken by scene before the IN list, so every later index is shifted by one
     * compared with getByContentTypes.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      val contentTypesIndexes = createArguments(count = contentTypes.size)
      // The parameter count is 3 + contentTypes.size. With two types, that is five values: scene
      // 0, types 1 and 2, limit 3 and offset 4.
      return driver.executeQuery(null, """SELECT * FROM notification WHERE rowid IN (SELECT rowid FROM notification WHERE scene = ? AND contentType IN $contentTypesIndexes) ORDER BY time DESC LIMIT ? OFFSET ?""",
          mapper, 3 + contentTypes.size) {
            bindLong(0, notificationAdapter.sceneAdapter.encode(scene))
            // index + 1 skips the scene slot at 0. Without the offset, the first type would
            // overwrite the scene binding.
            contentTypes.forEachIndexed { index, contentTypes_ ->
              bindLong(index + 1, notificationAdapter.contentTypeAdapter.encode(contentTypes_))
            }
            // The limit goes at size + 1, right after the last type at index size, and the offset
            // goes at size + 2.
            bindLong(contentTypes.size + 1, limit)
            bindLong(contentTypes.size + 2, offset)
          }
    }

    override fun toString(): String =
        "Notification.sq:getNotificationsBySceneAndContentTypesDesc"
  }
}
