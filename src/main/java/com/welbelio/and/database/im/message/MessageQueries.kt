/*
 * Reads and writes rows of the SQLite table message through a SqlDriver, turning each row into a
 * Message, a small row type, or whatever a caller's mapper builds. Every read returns a lazy
 * Query, and its private inner class keeps the bound arguments and runs the SQL only when the
 * Query is executed. Each of those inner classes registers its listeners under the table name
 * message. Every write runs its statement and then calls notifyQueries with that same name, so
 * queries being observed run again after inserts, updates and deletes. The shared messageAdapter
 * converts typed fields, such as ULong ids and Int codes, to and from the stored Long and String
 * columns in both directions.
 */
package com.welbelio.and.database.im.message

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Extends TransacterImpl, which supplies the driver property, notifyQueries and createArguments
 * used throughout. Values written by insert and the update methods are read back through the same
 * messageAdapter, so each of its column adapters must encode and decode symmetrically.
 */
public class MessageQueries(
  driver: SqlDriver,
  private val messageAdapter: Message.Adapter,
) : TransacterImpl(driver) {
  /**
   * Reads only the extras column of the row with this rowId. A NULL column reaches the mapper as
   * null without calling extrasAdapter, so the adapter never decodes null. No matching row gives
   * an empty result rather than a mapper call.
   */
  public fun <T : Any> getExtrasByRowId(rowId: Long, mapper: (Map<String, String>?) -> T): Query<T> = GetExtrasByRowIdQuery(rowId) { cursor ->
    mapper(
      cursor.getString(0)?.let { messageAdapter.extrasAdapter.decode(it) }
    )
  }

  /**
   * Wraps the single extras value in GetExtrasByRowId for callers that don't supply their own
   * mapper.
   */
  public fun getExtrasByRowId(rowId: Long): Query<GetExtrasByRowId> = getExtrasByRowId(rowId) { extras ->
    GetExtrasByRowId(
      extras
    )
  }

  /**
   * Although the name mentions only id, the lookup also requires direction to match, so one id can
   * map to a different rowId in each direction. The !! expects the selected rowId value to be
   * non-NULL.
   */
  public fun getRowIdById(id: ULong, direction: Int): Query<Long> = GetRowIdByIdQuery(id, direction) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Positions 0 to 18 follow the column order that SELECT * returns for message. Adding, removing
   * or reordering table columns shifts these indexes and breaks every all-column read here.
   * Columns read with !! must never be NULL in storage, or the read throws NullPointerException.
   * senderTitle, senderNickname, extras, directIds and replyMessage may be NULL, and extras and
   * directIds skip their adapters when they are.
   */
  public fun <T : Any> getByRowId(rowId: Long, mapper: (
    rowId: Long,
    id: ULong,
    targetType: Int,
    targetId: String,
    senderId: String,
    conversationUid: Long,
    contentType: Int,
    content: String,
    senderAdmin: Int,
    senderTitle: String?,
    senderNickname: String?,
    time: Long,
    extras: Map<String, String>?,
    status: Int,
    direction: Int,
    directIds: List<String>?,
    read: Boolean,
    replyMessage: String?,
    replyMessageId: ULong,
  ) -> T): Query<T> = GetByRowIdQuery(rowId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      messageAdapter.idAdapter.decode(cursor.getLong(1)!!),
      messageAdapter.targetTypeAdapter.decode(cursor.getLong(2)!!),
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5)!!,
      messageAdapter.contentTypeAdapter.decode(cursor.getLong(6)!!),
      cursor.getString(7)!!,
      messageAdapter.senderAdminAdapter.decode(cursor.getLong(8)!!),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getLong(11)!!,
      cursor.getString(12)?.let { messageAdapter.extrasAdapter.decode(it) },
      messageAdapter.statusAdapter.decode(cursor.getLong(13)!!),
      messageAdapter.directionAdapter.decode(cursor.getLong(14)!!),
      cursor.getString(15)?.let { messageAdapter.directIdsAdapter.decode(it) },
      cursor.getBoolean(16)!!,
      cursor.getString(17),
      messageAdapter.replyMessageIdAdapter.decode(cursor.getLong(18)!!)
    )
  }

  /**
   * The lambda parameter is named rowId_ so that it doesn't shadow the method's rowId argument.
   * Every decoded value passes into Message in the same order as the cursor positions.
   */
  public fun getByRowId(rowId: Long): Query<Message> = getByRowId(rowId) { rowId_, id, targetType, targetId, senderId, conversationUid, contentType, content, senderAdmin, senderTitle, senderNickname, time, extras, status, direction, directIds, read, replyMessage, replyMessageId ->
    Message(
      rowId_,
      id,
      targetType,
      targetId,
      senderId,
      conversationUid,
      contentType,
      content,
      senderAdmin,
      senderTitle,
      senderNickname,
      time,
      extras,
      status,
      direction,
      directIds,
      read,
      replyMessage,
      replyMessageId
    )
  }

  /**
   * Filters on both id and direction, and decodes each row exactly as getByRowId does.
   */
  public fun <T : Any> getByIdAndDirection(
    id: ULong,
    direction: Int,
    mapper: (
      rowId: Long,
      id: ULong,
      targetType: Int,
      targetId: String,
      senderId: String,
      conversationUid: Long,
      contentType: Int,
      content: String,
      senderAdmin: Int,
      senderTitle: String?,
      senderNickname: String?,
      time: Long,
      extras: Map<String, String>?,
      status: Int,
      direction: Int,
      directIds: List<String>?,
      read: Boolean,
      replyMessage: String?,
      replyMessageId: ULong,
    ) -> T
  ): Query<T> = GetByIdAndDirectionQuery(id, direction) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      messageAdapter.idAdapter.decode(cursor.getLong(1)!!),
      messageAdapter.targetTypeAdapter.decode(cursor.getLong(2)!!),
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5)!!,
      messageAdapter.contentTypeAdapter.decode(cursor.getLong(6)!!),
      cursor.getString(7)!!,
      messageAdapter.senderAdminAdapter.decode(cursor.getLong(8)!!),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getLong(11)!!,
      cursor.getString(12)?.let { messageAdapter.extrasAdapter.decode(it) },
      messageAdapter.statusAdapter.decode(cursor.getLong(13)!!),
      messageAdapter.directionAdapter.decode(cursor.getLong(14)!!),
      cursor.getString(15)?.let { messageAdapter.directIdsAdapter.decode(it) },
      cursor.getBoolean(16)!!,
      cursor.getString(17),
      messageAdapter.replyMessageIdAdapter.decode(cursor.getLong(18)!!)
    )
  }

  /**
   * id_ and direction_ keep the lambda from shadowing the method's own id and direction arguments,
   * which would otherwise be in scope under the same names.
   */
  public fun getByIdAndDirection(id: ULong, direction: Int): Query<Message> = getByIdAndDirection(id, direction) { rowId, id_, targetType, targetId, senderId, conversationUid, contentType, content, senderAdmin, senderTitle, senderNickname, time, extras, status, direction_, directIds, read, replyMessage, replyMessageId ->
    Message(
      rowId,
      id_,
      targetType,
      targetId,
      senderId,
      conversationUid,
      contentType,
      content,
      senderAdmin,
      senderTitle,
      senderNickname,
      time,
      extras,
      status,
      direction_,
      directIds,
      read,
      replyMessage,
      replyMessageId
    )
  }

  /**
   * Filters on id alone, so rows with the same id but different directions all come back.
   * getByIdAndDirection narrows the result to one direction.
   */
  public fun <T : Any> getById(id: ULong, mapper: (
    rowId: Long,
    id: ULong,
    targetType: Int,
    targetId: String,
    senderId: String,
    conversationUid: Long,
    contentType: Int,
    content: String,
    senderAdmin: Int,
    senderTitle: String?,
    senderNickname: String?,
    time: Long,
    extras: Map<String, String>?,
    status: Int,
    direction: Int,
    directIds: List<String>?,
    read: Boolean,
    replyMessage: String?,
    replyMessageId: ULong,
  ) -> T): Query<T> = GetByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      messageAdapter.idAdapter.decode(cursor.getLong(1)!!),
      messageAdapter.targetTypeAdapter.decode(cursor.getLong(2)!!),
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5)!!,
      messageAdapter.contentTypeAdapter.decode(cursor.getLong(6)!!),
      cursor.getString(7)!!,
      messageAdapter.senderAdminAdapter.decode(cursor.getLong(8)!!),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getLong(11)!!,
      cursor.getString(12)?.let { messageAdapter.extrasAdapter.decode(it) },
      messageAdapter.statusAdapter.decode(cursor.getLong(13)!!),
      messageAdapter.directionAdapter.decode(cursor.getLong(14)!!),
      cursor.getString(15)?.let { messageAdapter.directIdsAdapter.decode(it) },
      cursor.getBoolean(16)!!,
      cursor.getString(17),
      messageAdapter.replyMessageIdAdapter.decode(cursor.getLong(18)!!)
    )
  }

  /**
   * Builds a Message from each row in column order, with id_ avoiding a clash with the id
   * argument.
   */
  public fun getById(id: ULong): Query<Message> = getById(id) { rowId, id_, targetType, targetId, senderId, conversationUid, contentType, content, senderAdmin, senderTitle, senderNickname, time, extras, status, direction, directIds, read, replyMessage, replyMessageId ->
    Message(
      rowId,
      id_,
      targetType,
      targetId,
      senderId,
      conversationUid,
      contentType,
      content,
      senderAdmin,
      senderTitle,
      senderNickname,
      time,
      extras,
      status,
      direction,
      directIds,
      read,
      replyMessage,
      replyMessageId
    )
  }

  /**
   * Accepts any number of ids and returns rows in whatever order SQLite yields, because the SQL
   * has no ORDER BY. The placeholder list is rebuilt on each execution, as GetByIdsQuery shows.
   */
  public fun <T : Any> getByIds(ids: Collection<ULong>, mapper: (
    rowId: Long,
    id: ULong,
    targetType: Int,
    targetId: String,
    senderId: String,
    conversationUid: Long,
    contentType: Int,
    content: String,
    senderAdmin: Int,
    senderTitle: String?,
    senderNickname: String?,
    time: Long,
    extras: Map<String, String>?,
    status: Int,
    direction: Int,
    directIds: List<String>?,
    read: Boolean,
    replyMessage: String?,
    replyMessageId: ULong,
  ) -> T): Query<T> = GetByIdsQuery(ids) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      messageAdapter.idAdapter.decode(cursor.getLong(1)!!),
      messageAdapter.targetTypeAdapter.decode(cursor.getLong(2)!!),
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5)!!,
      messageAdapter.contentTypeAdapter.decode(cursor.getLong(6)!!),
      cursor.getString(7)!!,
      messageAdapter.senderAdminAdapter.decode(cursor.getLong(8)!!),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getLong(11)!!,
      cursor.getString(12)?.let { messageAdapter.extrasAdapter.decode(it) },
      messageAdapter.statusAdapter.decode(cursor.getLong(13)!!),
      messageAdapter.directionAdapter.decode(cursor.getLong(14)!!),
      cursor.getString(15)?.let { messageAdapter.directIdsAdapter.decode(it) },
      cursor.getBoolean(16)!!,
      cursor.getString(17),
      messageAdapter.replyMessageIdAdapter.decode(cursor.getLong(18)!!)
    )
  }

  /**
   * Wraps each row of getByIds in a Message.
   */
  public fun getByIds(ids: Collection<ULong>): Query<Message> = getByIds(ids) { rowId, id, targetType, targetId, senderId, conversationUid, contentType, content, senderAdmin, senderTitle, senderNickname, time, extras, status, direction, directIds, read, replyMessage, replyMessageId ->
    Message(
      rowId,
      id,
      targetType,
      targetId,
      senderId,
      conversationUid,
      contentType,
      content,
      senderAdmin,
      senderTitle,
      senderNickname,
      time,
      extras,
      status,
      direction,
      directIds,
      read,
      replyMessage,
      replyMessageId
    )
  }

  /**
   * 查询某会话中消息
   */
  public fun <T : Any> getByConversationUidBefore(
    conversationUid: Long,
    time: Long,
    limit: Long,
    mapper: (
      rowId: Long,
      id: ULong,
      targetType: Int,
      targetId: String,
      senderId: String,
      conversationUid: Long,
      contentType: Int,
      content: String,
      senderAdmin: Int,
      senderTitle: String?,
      senderNickname: String?,
      time: Long,
      extras: Map<String, String>?,
      status: Int,
      direction: Int,
      directIds: List<String>?,
      read: Boolean,
      replyMessage: String?,
      replyMessageId: ULong,
    ) -> T,
  ): Query<T> = GetByConversationUidBeforeQuery(conversationUid, time, limit) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      messageAdapter.idAdapter.decode(cursor.getLong(1)!!),
      messageAdapter.targetTypeAdapter.decode(cursor.getLong(2)!!),
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5)!!,
      messageAdapter.contentTypeAdapter.decode(cursor.getLong(6)!!),
      cursor.getString(7)!!,
      messageAdapter.senderAdminAdapter.decode(cursor.getLong(8)!!),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getLong(11)!!,
      cursor.getString(12)?.let { messageAdapter.extrasAdapter.decode(it) },
      messageAdapter.statusAdapter.decode(cursor.getLong(13)!!),
      messageAdapter.directionAdapter.decode(cursor.getLong(14)!!),
      cursor.getString(15)?.let { messageAdapter.directIdsAdapter.decode(it) },
      cursor.getBoolean(16)!!,
      cursor.getString(17),
      messageAdapter.replyMessageIdAdapter.decode(cursor.getLong(18)!!)
    )
  }

  /**
   * 查询某会话中消息
   */
  public fun getByConversationUidBefore(
    conversationUid: Long,
    time: Long,
    limit: Long,
  ): Query<Message> = getByConversationUidBefore(conversationUid, time, limit) { rowId, id, targetType, targetId, senderId, conversationUid_, contentType, content, senderAdmin, senderTitle, senderNickname, time_, extras, status, direction, directIds, read, replyMessage, replyMessageId ->
    Message(
      rowId,
      id,
      targetType,
      targetId,
      senderId,
      conversationUid_,
      contentType,
      content,
      senderAdmin,
      senderTitle,
      senderNickname,
      time_,
      extras,
      status,
      direction,
      directIds,
      read,
      replyMessage,
      replyMessageId
    )
  }

  /**
   * Returns rows of one conversation with the given direction whose time lies strictly between
   * minTime and maxTime. Results come newest first; offset rows are skipped and at most limit rows
   * are taken. Example: with minTime 100 and maxTime 200, rows stamped exactly 100 or 200 are
   * excluded.
   */
  public fun <T : Any> getByConversationUidAndDirectionRanged(
    conversationUid: Long,
    minTime: Long,
    maxTime: Long,
    direction: Int,
    limit: Long,
    offset: Long,
    mapper: (
      rowId: Long,
      id: ULong,
      targetType: Int,
      targetId: String,
      senderId: String,
      conversationUid: Long,
      contentType: Int,
      content: String,
      senderAdmin: Int,
      senderTitle: String?,
      senderNickname: String?,
      time: Long,
      extras: Map<String, String>?,
      status: Int,
      direction: Int,
      directIds: List<String>?,
      read: Boolean,
      replyMessage: String?,
      replyMessageId: ULong,
    ) -> T,
  ): Query<T> = GetByConversationUidAndDirectionRangedQuery(conversationUid,
      minTime, maxTime, direction, limit, offset) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      messageAdapter.idAdapter.decode(cursor.getLong(1)!!),
      messageAdapter.targetTypeAdapter.decode(cursor.getLong(2)!!),
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5)!!,
      messageAdapter.contentTypeAdapter.decode(cursor.getLong(6)!!),
      cursor.getString(7)!!,
      messageAdapter.senderAdminAdapter.decode(cursor.getLong(8)!!),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getLong(11)!!,
      cursor.getString(12)?.let { messageAdapter.extrasAdapter.decode(it) },
      messageAdapter.statusAdapter.decode(cursor.getLong(13)!!),
      messageAdapter.directionAdapter.decode(cursor.getLong(14)!!),
      cursor.getString(15)?.let { messageAdapter.directIdsAdapter.decode(it) },
      cursor.getBoolean(16)!!,
      cursor.getString(17),
      messageAdapter.replyMessageIdAdapter.decode(cursor.getLong(18)!!)
    )
  }

  /**
   * Wraps each row in a Message. conversationUid_ and direction_ avoid shadowing the method's
   * arguments.
   */
  public fun getByConversationUidAndDirectionRanged(
    conversationUid: Long,
    minTime: Long,
    maxTime: Long,
    direction: Int,
    limit: Long,
    offset: Long,
  ): Query<Message> = getByConversationUidAndDirectionRanged(conversationUid, minTime, maxTime, direction, limit, offset) { rowId, id, targetType, targetId, senderId, conversationUid_, contentType, content, senderAdmin, senderTitle, senderNickname, time, extras, status, direction_, directIds, read, replyMessage, replyMessageId ->
    Message(
      rowId,
      id,
      targetType,
      targetId,
      senderId,
      conversationUid_,
      contentType,
      content,
      senderAdmin,
      senderTitle,
      senderNickname,
      time,
      extras,
      status,
      direction_,
      directIds,
      read,
      replyMessage,
      replyMessageId
    )
  }

  /**
   * Works like the direction-ranged read but filters by a set of content types. The size of
   * contentTypes changes the SQL text, so the statement is built on each execution without a cache
   * identifier.
   */
  public fun <T : Any> getByConversationUidAndContentTypesRanged(
    conversationUid: Long,
    minTime: Long,
    maxTime: Long,
    contentTypes: Collection<Int>,
    limit: Long,
    offset: Long,
    mapper: (
      rowId: Long,
      id: ULong,
      targetType: Int,
      targetId: String,
      senderId: String,
      conversationUid: Long,
      contentType: Int,
      content: String,
      senderAdmin: Int,
      senderTitle: String?,
      senderNickname: String?,
      time: Long,
      extras: Map<String, String>?,
      status: Int,
      direction: Int,
      directIds: List<String>?,
      read: Boolean,
      replyMessage: String?,
      replyMessageId: ULong,
    ) -> T,
  ): Query<T> = GetByConversationUidAndContentTypesRangedQuery(conversationUid,
      minTime, maxTime, contentTypes, limit, offset) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      messageAdapter.idAdapter.decode(cursor.getLong(1)!!),
      messageAdapter.targetTypeAdapter.decode(cursor.getLong(2)!!),
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5)!!,
      messageAdapter.contentTypeAdapter.decode(cursor.getLong(6)!!),
      cursor.getString(7)!!,
      messageAdapter.senderAdminAdapter.decode(cursor.getLong(8)!!),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getLong(11)!!,
      cursor.getString(12)?.let { messageAdapter.extrasAdapter.decode(it) },
      messageAdapter.statusAdapter.decode(cursor.getLong(13)!!),
      messageAdapter.directionAdapter.decode(cursor.getLong(14)!!),
      cursor.getString(15)?.let { messageAdapter.directIdsAdapter.decode(it) },
      cursor.getBoolean(16)!!,
      cursor.getString(17),
      messageAdapter.replyMessageIdAdapter.decode(cursor.getLong(18)!!)
    )
  }

  /**
   * Wraps each row in a Message. conversationUid_ avoids shadowing the argument of the same name.
   */
  public fun getByConversationUidAndContentTypesRanged(
    conversationUid: Long,
    minTime: Long,
    maxTime: Long,
    contentTypes: Collection<Int>,
    limit: Long,
    offset: Long,
  ): Query<Message> = getByConversationUidAndContentTypesRanged(conversationUid, minTime, maxTime,
      contentTypes, limit, offset) { rowId, id, targetType, targetId, senderId, conversationUid_,
      contentType, content, senderAdmin, senderTitle, senderNickname, time, extras, status,
      direction, directIds, read, replyMessage, replyMessageId ->
    Message(
      rowId,
      id,
      targetType,
      targetId,
      senderId,
      conversationUid_,
      contentType,
      content,
      senderAdmin,
      senderTitle,
      senderNickname,
      time,
      extras,
      status,
      direction,
      directIds,
      read,
      replyMessage,
      replyMessageId
    )
  }

  /**
   * 查询某个会话最近的消息
   */
  public fun <T : Any> getByConversationUidLatest(
    conversationUid: Long,
    limit: Long,
    offset: Long,
    mapper: (
      rowId: Long,
      id: ULong,
      targetType: Int,
      targetId: String,
      senderId: String,
      conversationUid: Long,
      contentType: Int,
      content: String,
      senderAdmin: Int,
      senderTitle: String?,
      senderNickname: String?,
      time: Long,
      extras: Map<String, String>?,
      status: Int,
      direction: Int,
      directIds: List<String>?,
      read: Boolean,
      replyMessage: String?,
      replyMessageId: ULong,
    ) -> T,
  ): Query<T> = GetByConversationUidLatestQuery(conversationUid, limit, offset) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      messageAdapter.idAdapter.decode(cursor.getLong(1)!!),
      messageAdapter.targetTypeAdapter.decode(cursor.getLong(2)!!),
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5)!!,
      messageAdapter.contentTypeAdapter.decode(cursor.getLong(6)!!),
      cursor.getString(7)!!,
      messageAdapter.senderAdminAdapter.decode(cursor.getLong(8)!!),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getLong(11)!!,
      cursor.getString(12)?.let { messageAdapter.extrasAdapter.decode(it) },
      messageAdapter.statusAdapter.decode(cursor.getLong(13)!!),
      messageAdapter.directionAdapter.decode(cursor.getLong(14)!!),
      cursor.getString(15)?.let { messageAdapter.directIdsAdapter.decode(it) },
      cursor.getBoolean(16)!!,
      cursor.getString(17),
      messageAdapter.replyMessageIdAdapter.decode(cursor.getLong(18)!!)
    )
  }

  /**
   * 查询某个会话最近的消息
   */
  public fun getByConversationUidLatest(
    conversationUid: Long,
    limit: Long,
    offset: Long,
  ): Query<Message> = getByConversationUidLatest(conversationUid, limit, offset) { rowId, id, targetType, targetId, senderId, conversationUid_, contentType, content, senderAdmin, senderTitle, senderNickname, time, extras, status, direction, directIds, read, replyMessage, replyMessageId ->
    Message(
      rowId,
      id,
      targetType,
      targetId,
      senderId,
      conversationUid_,
      contentType,
      content,
      senderAdmin,
      senderTitle,
      senderNickname,
      time,
      extras,
      status,
      direction,
      directIds,
      read,
      replyMessage,
      replyMessageId
    )
  }

  /**
   * Pages through one content type in a conversation, newest first. limit and offset apply after
   * the sort on time DESC, so with limit 20 the third page uses offset 40.
   */
  public fun <T : Any> getByConversationUidAndContentTypeLimited(
    conversationUid: Long,
    contentType: Int,
    limit: Long,
    offset: Long,
    mapper: (
      rowId: Long,
      id: ULong,
      targetType: Int,
      targetId: String,
      senderId: String,
      conversationUid: Long,
      contentType: Int,
      content: String,
      senderAdmin: Int,
      senderTitle: String?,
      senderNickname: String?,
      time: Long,
      extras: Map<String, String>?,
      status: Int,
      direction: Int,
      directIds: List<String>?,
      read: Boolean,
      replyMessage: String?,
      replyMessageId: ULong,
    ) -> T,
  ): Query<T> = GetByConversationUidAndContentTypeLimitedQuery(conversationUid, contentType, limit,
      offset) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      messageAdapter.idAdapter.decode(cursor.getLong(1)!!),
      messageAdapter.targetTypeAdapter.decode(cursor.getLong(2)!!),
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5)!!,
      messageAdapter.contentTypeAdapter.decode(cursor.getLong(6)!!),
      cursor.getString(7)!!,
      messageAdapter.senderAdminAdapter.decode(cursor.getLong(8)!!),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getLong(11)!!,
      cursor.getString(12)?.let { messageAdapter.extrasAdapter.decode(it) },
      messageAdapter.statusAdapter.decode(cursor.getLong(13)!!),
      messageAdapter.directionAdapter.decode(cursor.getLong(14)!!),
      cursor.getString(15)?.let { messageAdapter.directIdsAdapter.decode(it) },
      cursor.getBoolean(16)!!,
      cursor.getString(17),
      messageAdapter.replyMessageIdAdapter.decode(cursor.getLong(18)!!)
    )
  }

  /**
   * Wraps each row in a Message. contentType_ and conversationUid_ avoid clashing with the
   * method's arguments.
   */
  public fun getByConversationUidAndContentTypeLimited(
    conversationUid: Long,
    contentType: Int,
    limit: Long,
    offset: Long,
  ): Query<Message> = getByConversationUidAndContentTypeLimited(conversationUid, contentType,
      limit, offset) { rowId, id, targetType, targetId, senderId, conversationUid_, contentType_,
      content, senderAdmin, senderTitle, senderNickname, time, extras, status, direction,
      directIds, read, replyMessage, replyMessageId ->
    Message(
      rowId,
      id,
      targetType,
      targetId,
      senderId,
      conversationUid_,
      contentType_,
      content,
      senderAdmin,
      senderTitle,
      senderNickname,
      time,
      extras,
      status,
      direction,
      directIds,
      read,
      replyMessage,
      replyMessageId
    )
  }

  /**
   * Returns only id and content. Besides the conversation, contentType and an id floor of
   * messageId, the SQL itself requires direction 1 and read 0. The id comparison runs on the Long
   * values produced by idAdapter.
   */
  public fun <T : Any> getUnreadIdAndContentByConversationUidAndContentTypeAfter(
    conversationUid: Long,
    contentType: Int,
    messageId: ULong,
    mapper: (id: ULong, content: String) -> T,
  ): Query<T> = GetUnreadIdAndContentByConversationUidAndContentTypeAfterQuery(conversationUid,
      contentType, messageId) { cursor ->
    mapper(
      messageAdapter.idAdapter.decode(cursor.getLong(0)!!),
      cursor.getString(1)!!
    )
  }

  /**
   * Packs each id and content pair into GetUnreadIdAndContentByConversationUidAndContentTypeAfter.
   */
  public fun getUnreadIdAndContentByConversationUidAndContentTypeAfter(
    conversationUid: Long,
    contentType: Int,
    messageId: ULong,
  ): Query<GetUnreadIdAndContentByConversationUidAndContentTypeAfter> =
      getUnreadIdAndContentByConversationUidAndContentTypeAfter(conversationUid, contentType,
      messageId) { id, content ->
    GetUnreadIdAndContentByConversationUidAndContentTypeAfter(
      id,
      content
    )
  }

  /**
   * Yields the content of the row with this id only if its contentType also matches; a mismatch
   * gives an empty result. The content column is read with !!, which matches its non-null type.
   */
  public fun getContentById(id: ULong, contentType: Int): Query<String> =
      GetContentByIdQuery(id, contentType) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Uses the library's Query factory instead of a private inner class because it has no
   * parameters. It names table message for change listening and selects every row in storage
   * order, with no filter or limit.
   */
  public fun <T : Any> getAll(mapper: (
    rowId: Long,
    id: ULong,
    targetType: Int,
    targetId: String,
    senderId: String,
    conversationUid: Long,
    contentType: Int,
    content: String,
    senderAdmin: Int,
    senderTitle: String?,
    senderNickname: String?,
    time: Long,
    extras: Map<String, String>?,
    status: Int,
    direction: Int,
    directIds: List<String>?,
    read: Boolean,
    replyMessage: String?,
    replyMessageId: ULong,
  ) -> T): Query<T> = Query(2055235816, arrayOf("message"), driver, "Message.sq", "getAll",
      "SELECT * FROM message") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      messageAdapter.idAdapter.decode(cursor.getLong(1)!!),
      messageAdapter.targetTypeAdapter.decode(cursor.getLong(2)!!),
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5)!!,
      messageAdapter.contentTypeAdapter.decode(cursor.getLong(6)!!),
      cursor.getString(7)!!,
      messageAdapter.senderAdminAdapter.decode(cursor.getLong(8)!!),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getLong(11)!!,
      cursor.getString(12)?.let { messageAdapter.extrasAdapter.decode(it) },
      messageAdapter.statusAdapter.decode(cursor.getLong(13)!!),
      messageAdapter.directionAdapter.decode(cursor.getLong(14)!!),
      cursor.getString(15)?.let { messageAdapter.directIdsAdapter.decode(it) },
      cursor.getBoolean(16)!!,
      cursor.getString(17),
      messageAdapter.replyMessageIdAdapter.decode(cursor.getLong(18)!!)
    )
  }

  /**
   * Wraps every stored row in a Message.
   */
  public fun getAll(): Query<Message> = getAll { rowId, id, targetType, targetId, senderId,
      conversationUid, contentType, content, senderAdmin, senderTitle, senderNickname, time, extras,
      status, direction, directIds, read, replyMessage, replyMessageId ->
    Message(
      rowId,
      id,
      targetType,
      targetId,
      senderId,
      conversationUid,
      contentType,
      content,
      senderAdmin,
      senderTitle,
      senderNickname,
      time,
      extras,
      status,
      direction,
      directIds,
      read,
      replyMessage,
      replyMessageId
    )
  }

  /**
   * Reads replyMessage from one row carrying this replyMessageId. With no ORDER BY, SQLite picks
   * which of several matching rows supplies it. The column is nullable, so the mapper may receive
   * null even when a row exists.
   */
  public fun <T : Any> getReplyMessageByReplyMessageId(replyMessageId: ULong, mapper: (replyMessage: String?) -> T): Query<T> = GetReplyMessageByReplyMessageIdQuery(replyMessageId) { cursor ->
    mapper(
      cursor.getString(0)
    )
  }

  /**
   * Wraps the possibly null replyMessage in GetReplyMessageByReplyMessageId.
   */
  public fun getReplyMessageByReplyMessageId(replyMessageId: ULong): Query<GetReplyMessageByReplyMessageId> = getReplyMessageByReplyMessageId(replyMessageId) { replyMessage ->
    GetReplyMessageByReplyMessageId(
      replyMessage
    )
  }

  /**
   * Lists the ids of all rows that carry this replyMessageId, decoded back to ULong. It selects
   * the same set of rows whose replyMessage updateReplyMessageByReplyMessageId rewrites.
   */
  public fun getMessageIdsByReplyMessageId(replyMessageId: ULong): Query<ULong> =
      GetMessageIdsByReplyMessageIdQuery(replyMessageId) { cursor ->
    messageAdapter.idAdapter.decode(cursor.getLong(0)!!)
  }

  /**
   * Returns rows of a conversation whose time is strictly greater than the argument and whose
   * stored status equals 1, oldest first. There is no limit, so every matching row is loaded at
   * once.
   */
  public fun <T : Any> getConversationSyncedMessage(
    conversationUid: Long,
    time: Long,
    mapper: (
      rowId: Long,
      id: ULong,
      targetType: Int,
      targetId: String,
      senderId: String,
      conversationUid: Long,
      contentType: Int,
      content: String,
      senderAdmin: Int,
      senderTitle: String?,
      senderNickname: String?,
      time: Long,
      extras: Map<String, String>?,
      status: Int,
      direction: Int,
      directIds: List<String>?,
      read: Boolean,
      replyMessage: String?,
      replyMessageId: ULong,
    ) -> T,
  ): Query<T> = GetConversationSyncedMessageQuery(conversationUid, time) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      messageAdapter.idAdapter.decode(cursor.getLong(1)!!),
      messageAdapter.targetTypeAdapter.decode(cursor.getLong(2)!!),
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5)!!,
      messageAdapter.contentTypeAdapter.decode(cursor.getLong(6)!!),
      cursor.getString(7)!!,
      messageAdapter.senderAdminAdapter.decode(cursor.getLong(8)!!),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getLong(11)!!,
      cursor.getString(12)?.let { messageAdapter.extrasAdapter.decode(it) },
      messageAdapter.statusAdapter.decode(cursor.getLong(13)!!),
      messageAdapter.directionAdapter.decode(cursor.getLong(14)!!),
      cursor.getString(15)?.let { messageAdapter.directIdsAdapter.decode(it) },
      cursor.getBoolean(16)!!,
      cursor.getString(17),
      messageAdapter.replyMessageIdAdapter.decode(cursor.getLong(18)!!)
    )
  }

  /**
   * Wraps each row in a Message. conversationUid_ and time_ avoid shadowing the arguments.
   */
  public fun getConversationSyncedMessage(conversationUid: Long, time: Long): Query<Message> =
      getConversationSyncedMessage(conversationUid, time) { rowId, id, targetType, targetId,
      senderId, conversationUid_, contentType, content, senderAdmin, senderTitle, senderNickname,
      time_, extras, status, direction, directIds, read, replyMessage, replyMessageId ->
    Message(
      rowId,
      id,
      targetType,
      targetId,
      senderId,
      conversationUid_,
      contentType,
      content,
      senderAdmin,
      senderTitle,
      senderNickname,
      time_,
      extras,
      status,
      direction,
      directIds,
      read,
      replyMessage,
      replyMessageId
    )
  }

  /**
   * count(1) always yields exactly one row, so the !! never meets a missing row. Zero means the
   * conversation has no stored rows.
   */
  public fun getCountByConversationUid(conversationUid: Long): Query<Long> =
      GetCountByConversationUidQuery(conversationUid) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Same single-row count, restricted further to one direction, which is encoded through
   * directionAdapter.
   */
  public fun getCountByConversationUidAndDirection(conversationUid: Long, direction: Int): Query<Long> = GetCountByConversationUidAndDirectionQuery(conversationUid, direction) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Returns a count, not a 0 or 1 flag. The aggregate produces a single row, so LIMIT 1 leaves the
   * count unchanged, and callers test whether it is greater than zero.
   */
  public fun hasMessage(conversationUid: Long): Query<Long> = HasMessageQuery(conversationUid) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * 获取已发送但未读的消息 ID 列表
   */
  public fun getUnreadSentMessageIdsUpTo(
    conversationUid: Long,
    direction: Int,
    maxId: ULong,
  ): Query<ULong> = GetUnreadSentMessageIdsUpToQuery(conversationUid, direction, maxId) { cursor ->
    messageAdapter.idAdapter.decode(cursor.getLong(0)!!)
  }

  /**
   * Writes every column except rowId, which this statement does not supply. With INSERT OR IGNORE,
   * a row that breaks a table constraint is dropped without an exception, yet listeners are
   * notified either way. This method therefore gives no sign of whether the row was stored.
   */
  public fun insert(message: Message) {
    // The 18 placeholders match the parameter count passed to execute. Bind indexes are
    // zero-based, so index 0 is id and index 17 is replyMessageId.
    driver.execute(2120810806, """
        |INSERT OR IGNORE INTO message (
        |id,
        |targetType,
        |targetId,
        |senderId,
        |conversationUid,
        |contentType,
        |content,
        |senderAdmin,
        |senderTitle,
        |senderNickname,
        |time,
        |extras,
        |status,
        |direction,
        |directIds,
        |read,
        |replyMessage,
        |replyMessageId
        |) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 18) {
          // Typed fields go through their adapters to reach the stored Long, while plain Long and
          // String fields bind directly.
          bindLong(0, messageAdapter.idAdapter.encode(message.id))
          bindLong(1, messageAdapter.targetTypeAdapter.encode(message.targetType))
          bindString(2, message.targetId)
          bindString(3, message.senderId)
          bindLong(4, message.conversationUid)
          bindLong(5, messageAdapter.contentTypeAdapter.encode(message.contentType))
          bindString(6, message.content)
          bindLong(7, messageAdapter.senderAdminAdapter.encode(message.senderAdmin))
          // senderTitle and senderNickname may be null; bindString then stores SQL NULL.
          bindString(8, message.senderTitle)
          bindString(9, message.senderNickname)
          bindLong(10, message.time)
          // A null extras map is stored as NULL without calling the adapter. This mirrors the read
          // path, which skips decode on NULL.
          bindString(11, message.extras?.let { messageAdapter.extrasAdapter.encode(it) })
          bindLong(12, messageAdapter.statusAdapter.encode(message.status))
          bindLong(13, messageAdapter.directionAdapter.encode(message.direction))
          // directIds follows the same rule: null binds NULL, and otherwise the list is encoded to
          // a String.
          bindString(14,
              message.directIds?.let { messageAdapter.directIdsAdapter.encode(it) })
          // bindBoolean stores the flag as an integer, which is the form the unread queries
          // compare against 0.
          bindBoolean(15, message.read)
          bindString(16, message.replyMessage)
          bindLong(17, messageAdapter.replyMessageIdAdapter.encode(message.replyMessageId))
        }
    // Runs after the statement so that queries listening on message execute again and see the new
    // row.
    notifyQueries(2120810806) { emit ->
      emit("message")
    }
  }

  /**
   * Targets rows by rowId, the same value that getRowIdById returns, rather than by message id.
   */
  public fun deleteByRowId(rowId: Long) {
    driver.execute(2096704822, """DELETE FROM message WHERE rowId = ?""", 1) {
          bindLong(0, rowId)
        }
    notifyQueries(2096704822) { emit ->
      emit("message")
    }
  }

  public fun deleteByRowIds(rowIds: Collection<Long>) {
    // createArguments builds one placeholder per element, so three rowIds give (?,?,?) and the SQL
    // text varies with the count.
    val rowIdsIndexes = createArguments(count = rowIds.size)
    // The identifier is null because the text changes with the number of rowIds, so no single
    // prepared statement can be reused. The parameter count equals rowIds.size.
    driver.execute(null, """DELETE FROM message WHERE rowId IN $rowIdsIndexes""", rowIds.size) {
          // Bind indexes run from 0 to size-1 in iteration order, matching the placeholders from
          // left to right.
          rowIds.forEachIndexed { index, id ->
            bindLong(index, id)
          }
        }
    // Notifies listeners on message as the single-row delete does.
    notifyQueries(573340157) { emit ->
      emit("message")
    }
  }

  /**
   * Filters on id only, so rows with that id are removed in every direction.
   */
  public fun deleteById(id: ULong) {
    driver.execute(1655717914, """DELETE FROM message WHERE id = ?""", 1) {
          bindLong(0, messageAdapter.idAdapter.encode(id))
        }
    notifyQueries(1655717914) { emit ->
      emit("message")
    }
  }

  /**
   * Removes only rows whose id and encoded direction both match, leaving the other direction's
   * copy in place.
   */
  public fun deleteByIdAndDirection(id: ULong, direction: Int) {
    driver.execute(1858145442, """DELETE FROM message WHERE id = ? AND direction = ?""", 2) {
          bindLong(0, messageAdapter.idAdapter.encode(id))
          bindLong(1, messageAdapter.directionAdapter.encode(direction))
        }
    notifyQueries(1858145442) { emit ->
      emit("message")
    }
  }

  /**
   * Removes every row of one conversation in a single statement.
   */
  public fun deleteByConversationUid(conversationUid: Long) {
    driver.execute(-1348575186, """DELETE FROM message WHERE conversationUid = ?""", 1) {
          bindLong(0, conversationUid)
        }
    notifyQueries(-1348575186) { emit ->
      emit("message")
    }
  }

  /**
   * Clears every row with the given targetType, across all conversations.
   */
  public fun deleteAllByTargetType(targetType: Int) {
    driver.execute(-120492261, """DELETE FROM message WHERE targetType = ?""", 1) {
          bindLong(0, messageAdapter.targetTypeAdapter.encode(targetType))
        }
    notifyQueries(-120492261) { emit ->
      emit("message")
    }
  }

  /**
   * Both arguments are optional filters: a null argument matches every row on that column. Passing
   * two nulls deletes every row in the table.
   */
  public fun deleteByConversationUidAndTargetType(conversationUid: Long?,
      targetType: Int?) {
    // Encoded once before binding, so both placeholder slots for targetType receive the same
    // stored value, or null.
    val targetTypeEncoded = targetType?.let { messageAdapter.targetTypeAdapter.encode(it) }
    // Each filter has the form (? IS NULL OR column op ?): a null argument makes the first test
    // true, so the column is not checked. The operator switches to IS for a null argument because
    // = NULL never matches. Example: conversationUid 5 and targetType null give (? IS NULL OR
    // conversationUid = ?) AND (? IS NULL OR targetType IS ?), bound to 5, 5, null, null, which
    // deletes every row of conversation 5.
    driver.execute(null, """DELETE FROM message WHERE (? IS NULL OR conversationUid ${ if (conversationUid == null) "IS" else "=" } ?) AND (? IS NULL OR targetType ${ if (targetType != null ) "=" else "IS" } ?)""", 4) {
      // Each argument is bound twice, once for the IS NULL test and once for the comparison, in
      // the order the placeholders appear.
      bindLong(0, conversationUid)
      bindLong(1, conversationUid)
      bindLong(2, targetTypeEncoded)
      bindLong(3, targetTypeEncoded)
    }
    notifyQueries(2103084052) { emit ->
      emit("message")
    }
  }

  /**
   * Keeps only rows of the given contentType in this conversation and deletes all the others. Rows
   * of other conversations are untouched.
   */
  public fun deleteByConversationUidExceptContentType(conversationUid: Long,
      contentType: Int) {
    driver.execute(1068596716,
            """DELETE FROM message WHERE conversationUid = ? AND contentType != ?""", 2) {
          bindLong(0, conversationUid)
          bindLong(1, messageAdapter.contentTypeAdapter.encode(contentType))
        }
    notifyQueries(1068596716) { emit ->
      emit("message")
    }
  }

  /**
   * Takes no arguments, hence the parameter count of zero and no binder block.
   */
  public fun deleteAll() {
    driver.execute(2131618905, """DELETE FROM message""", 0)
    notifyQueries(2131618905) { emit ->
      emit("message")
    }
  }

  /**
   * Rewrites contentType, content, the sender fields, time, extras and status on every row with
   * this id. The WHERE clause ignores direction, so rows in both directions change. targetType,
   * targetId, senderId, conversationUid, direction, directIds, read and the reply fields keep
   * their stored values.
   */
  public fun updateById(
    contentType: Int,
    content: String,
    senderAdmin: Int,
    senderTitle: String?,
    senderNickname: String?,
    time: Long,
    extras: Map<String, String>?,
    status: Int,
    id: ULong,
  ) {
    // The nine placeholders are bound in SQL order, which is why id, used only in WHERE, comes
    // last at index 8.
    driver.execute(-404802504, """
        |UPDATE message SET
        |contentType = ?,
        |content = ?, 
        |senderAdmin = ?,
        |senderTitle = ?, 
        |senderNickname = ?, 
        |time = ?, 
        |extras = ?, 
        |status = ?
        |WHERE id = ?
        """.trimMargin(), 9) {
          bindLong(0, messageAdapter.contentTypeAdapter.encode(contentType))
          bindString(1, content)
          bindLong(2, messageAdapter.senderAdminAdapter.encode(senderAdmin))
          bindString(3, senderTitle)
          bindString(4, senderNickname)
          bindLong(5, time)
          // A null extras argument clears the column to NULL rather than leaving the old map in
          // place.
          bindString(6, extras?.let { messageAdapter.extrasAdapter.encode(it) })
          bindLong(7, messageAdapter.statusAdapter.encode(status))
          bindLong(8, messageAdapter.idAdapter.encode(id))
        }
    notifyQueries(-404802504) { emit ->
      emit("message")
    }
  }

  /**
   * Behaves like updateById but addresses a single rowId and also overwrites the id column, so it
   * can change a row's id in place.
   */
  public fun updateByRowId(
    id: ULong,
    contentType: Int,
    content: String,
    senderAdmin: Int,
    senderTitle: String?,
    senderNickname: String?,
    time: Long,
    extras: Map<String, String>?,
    status: Int,
    rowId: Long,
  ) {
    // Indexes 0 to 8 follow the SET list with id first, and index 9 is rowId for the WHERE clause,
    // ten parameters in all.
    driver.execute(805526616, """
    |UPDATE message SET
    |id = ?,
    |contentType = ?,
    |content = ?,
    |senderAdmin = ?,
    |senderTitle = ?,
    |senderNickname = ?,
    |time = ?,
    |extras = ?,
    |status = ?
    |WHERE rowId = ?
  """.trimMargin(), 10) {
          bindLong(0, messageAdapter.idAdapter.encode(id))
          bindLong(1, messageAdapter.contentTypeAdapter.encode(contentType))
          bindString(2, content)
          bindLong(3, messageAdapter.senderAdminAdapter.encode(senderAdmin))
          bindString(4, senderTitle)
          bindString(5, senderNickname)
          bindLong(6, time)
          bindString(7, extras?.let { messageAdapter.extrasAdapter.encode(it) })
          bindLong(8, messageAdapter.statusAdapter.encode(status))
          bindLong(9, rowId)
        }
    notifyQueries(805526616) { emit ->
      emit("message")
    }
  }

  /**
   * Behaves like updateByRowId but leaves contentType and content as stored. It changes only id,
   * the sender fields, time, extras and status.
   */
  public fun updateNonContentByRowId(
    id: ULong,
    senderAdmin: Int,
    senderTitle: String?,
    senderNickname: String?,
    time: Long,
    extras: Map<String, String>?,
    status: Int,
    rowId: Long,
  ) {
    // Uses eight placeholders, with rowId last at index 7 for the WHERE clause.
    driver.execute(924416332, """
    |UPDATE message SET
    |id = ?,
    |senderAdmin = ?,
    |senderTitle = ?,
    |senderNickname = ?,
    |time = ?,
    |extras = ?,
    |status = ?
    |WHERE rowId = ?
  """.trimMargin(), 8) {
          bindLong(0, messageAdapter.idAdapter.encode(id))
          bindLong(1, messageAdapter.senderAdminAdapter.encode(senderAdmin))
          bindString(2, senderTitle)
          bindString(3, senderNickname)
          bindLong(4, time)
          bindString(5, extras?.let { messageAdapter.extrasAdapter.encode(it) })
          bindLong(6, messageAdapter.statusAdapter.encode(status))
          bindLong(7, rowId)
        }
    notifyQueries(924416332) { emit ->
      emit("message")
    }
  }

  /**
   * Replaces only contentType and content on every row with this id, whatever its direction. All
   * other columns keep their values.
   */
  public fun updateContentTypeAndContent(
    contentType: Int,
    content: String,
    id: ULong,
  ) {
    driver.execute(-292190545, """UPDATE message SET contentType = ?, content = ? WHERE id = ?""",
        3) {
          bindLong(0, messageAdapter.contentTypeAdapter.encode(contentType))
          bindString(1, content)
          bindLong(2, messageAdapter.idAdapter.encode(id))
        }
    notifyQueries(-292190545) { emit ->
      emit("message")
    }
  }

  /**
   * Rewrites replyMessage on every row sharing this replyMessageId, so all of them hold the same
   * text afterwards. A null argument clears them to NULL.
   */
  public fun updateReplyMessageByReplyMessageId(replyMessage: String?,
      replyMessageId: ULong) {
    driver.execute(-1726298574,
            """UPDATE message SET replyMessage = ? WHERE replyMessageId = ?""", 2) {
          bindString(0, replyMessage)
          bindLong(1, messageAdapter.replyMessageIdAdapter.encode(replyMessageId))
        }
    notifyQueries(-1726298574) { emit ->
      emit("message")
    }
  }

  /**
   * Sets read only on rows whose id and direction both match. The same id in the other direction
   * keeps its flag.
   */
  public fun updateReadByIdAndDirection(
    read: Boolean,
    id: ULong,
    direction: Int,
  ) {
    driver.execute(326783606, """UPDATE message SET read = ? WHERE id = ? AND direction = ?""", 3) {
          bindBoolean(0, read)
          bindLong(1, messageAdapter.idAdapter.encode(id))
          bindLong(2, messageAdapter.directionAdapter.encode(direction))
        }
    notifyQueries(326783606) { emit ->
      emit("message")
    }
  }

  /**
   * Sets read on every listed id that also has the given direction, using one statement for the
   * whole collection.
   */
  public fun updateReadByIdsAndDirection(
    read: Boolean,
    ids: Collection<ULong>,
    direction: Int,
  ) {
    // Builds one placeholder per id for the IN list. Its size makes the SQL text vary, so the
    // statement carries no cache identifier.
    val idsIndexes = createArguments(count = ids.size)
    // The parameter count is ids.size + 2: one slot for read before the list and one for direction
    // after it. Example: three ids put read at 0, the ids at 1 to 3 and direction at 4, five in
    // total.
    driver.execute(null, """UPDATE message SET read = ? WHERE id IN $idsIndexes AND direction = ?""",
        ids.size + 2) {
          bindBoolean(0, read)
          // index + 1 skips slot 0, which read occupies.
          ids.forEachIndexed { index, id ->
            bindLong(index + 1, messageAdapter.idAdapter.encode(id))
          }
          // direction takes the slot immediately after the last id.
          bindLong(ids.size + 1, messageAdapter.directionAdapter.encode(direction))
        }
    notifyQueries(-1901347251) { emit ->
      emit("message")
    }
  }

  /**
   * Changes status on every row with this id, in any direction.
   */
  public fun updateStatusById(status: Int, id: ULong) {
    driver.execute(-936719670, """UPDATE message SET status = ? WHERE id = ?""", 2) {
          bindLong(0, messageAdapter.statusAdapter.encode(status))
          bindLong(1, messageAdapter.idAdapter.encode(id))
        }
    notifyQueries(-936719670) { emit ->
      emit("message")
    }
  }

  /**
   * status binds first at index 0, so the ids fill indexes 1 to ids.size and the parameter count
   * is ids.size + 1. For example, two ids use three parameters.
   */
  public fun updateStatusByIds(status: Int, ids: Collection<ULong>) {
    val idsIndexes = createArguments(count = ids.size)
    driver.execute(null, """UPDATE message SET status = ? WHERE id IN $idsIndexes""",
        ids.size + 1) {
          bindLong(0, messageAdapter.statusAdapter.encode(status))
          ids.forEachIndexed { index, id ->
            bindLong(index + 1, messageAdapter.idAdapter.encode(id))
          }
        }
    notifyQueries(1026461417) { emit ->
      emit("message")
    }
  }

  /**
   * Although the name mentions only id, direction must match too, so the same id in the other
   * direction keeps its extras. A null map stores NULL, which the extras reads return as null.
   */
  public fun updateExtrasById(
    extras: Map<String, String>?,
    id: ULong,
    direction: Int,
  ) {
    driver.execute(-419346245, """UPDATE message SET extras = ? WHERE id = ? AND direction = ?""",
        3) {
          bindString(0, extras?.let { messageAdapter.extrasAdapter.encode(it) })
          bindLong(1, messageAdapter.idAdapter.encode(id))
          bindLong(2, messageAdapter.directionAdapter.encode(direction))
        }
    notifyQueries(-419346245) { emit ->
      emit("message")
    }
  }

  /**
   * Replaces extras on the row with this rowId. It writes the same column, selected by the same
   * key, that getExtrasByRowId reads.
   */
  public fun updateExtrasByRowId(extras: Map<String, String>?, rowId: Long) {
    driver.execute(1324635381, """UPDATE message SET extras = ? WHERE rowId = ?""", 2) {
          bindString(0, extras?.let { messageAdapter.extrasAdapter.encode(it) })
          bindLong(1, rowId)
        }
    notifyQueries(1324635381) { emit ->
      emit("message")
    }
  }

  /**
   * Deletes the count oldest rows of a conversation by time. The subquery picks their rowIds first
   * because SQLite's DELETE accepts no ORDER BY or LIMIT in its default build. Example: 120 rows
   * with count 20 keep the newest 100, and rows with equal times at the cutoff are picked in no
   * set order. A negative count means no limit to SQLite, so the whole conversation is deleted.
   */
  public fun deleteOldByConversationUid(conversationUid: Long, count: Long) {
    driver.execute(1264265303, """DELETE FROM message WHERE rowId IN (SELECT rowId FROM message WHERE conversationUid = ? ORDER BY time LIMIT ?)""", 2) {
          bindLong(0, conversationUid)
          bindLong(1, count)
        }
    notifyQueries(1264265303) { emit ->
      emit("message")
    }
  }

  /**
   * Holds the rowId so the query can run again later with the same argument, for example after a
   * change notification.
   */
  private inner class GetExtrasByRowIdQuery<out T : Any>(
    public val rowId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registers under the table name that every write in this class emits through notifyQueries.
     * Any insert, update or delete therefore reaches this listener.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("message", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("message", listener = listener)
    }

    /**
     * Runs the SELECT each time the query executes, binding the rowId captured at construction.
     * The fixed identifier lets the driver reuse a prepared statement for this unchanging SQL.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = 121429282,
      sql = """SELECT extras FROM message WHERE rowId = ?""",
      mapper = mapper,
      parameters = 1,
      binders = {
        bindLong(0, rowId)
      }
    )

    override fun toString(): String = "Message.sq:getExtrasByRowId"
  }

  /**
   * Keeps id and direction; both are encoded through messageAdapter at bind time, which is the
   * same encoding insert uses, so the WHERE clause compares like with like.
   */
  private inner class GetRowIdByIdQuery<out T : Any>(
    public val id: ULong,
    public val direction: Int,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("message", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("message", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = -344043506,
      sql = """SELECT rowId FROM message WHERE id = ? AND direction = ?""",
      mapper = mapper,
      parameters = 2,
      binders = {
        bindLong(0, messageAdapter.idAdapter.encode(id))
        bindLong(1, messageAdapter.directionAdapter.encode(direction))
      }
    )

    override fun toString(): String = "Message.sq:getRowIdById"
  }

  /**
   * Feeds SELECT * to the positional reads in getByRowId's mapper, so the column order of message
   * matters here.
   */
  private inner class GetByRowIdQuery<out T : Any>(
    public val rowId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("message", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("message", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = 1252837957,
      sql = """SELECT * FROM message WHERE rowId = ?""",
      mapper = mapper,
      parameters = 1,
      binders = {
        bindLong(0, rowId)
      }
    )

    override fun toString(): String = "Message.sq:getByRowId"
  }

  /**
   * Keeps id and direction for repeated runs of the all-column select that filters on both.
   */
  private inner class GetByIdAndDirectionQuery<out T : Any>(
    public val id: ULong,
    public val direction: Int,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("message", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("message", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = -1256476557,
      sql = """SELECT * FROM message WHERE id = ? AND direction = ?""",
      mapper = mapper,
      parameters = 2,
      binders = {
        bindLong(0, messageAdapter.idAdapter.encode(id))
        bindLong(1, messageAdapter.directionAdapter.encode(direction))
      }
    )

    override fun toString(): String = "Message.sq:getByIdAndDirection"
  }

  /**
   * Keeps the id for the all-column select that ignores direction.
   */
  private inner class GetByIdQuery<out T : Any>(
    public val id: ULong,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("message", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("message", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = -712157845,
      sql = """SELECT * FROM message WHERE id = ?""",
      mapper = mapper,
      parameters = 1,
      binders = {
        bindLong(0, messageAdapter.idAdapter.encode(id))
      }
    )

    override fun toString(): String = "Message.sq:getById"
  }

  /**
   * Keeps a reference to the ids collection itself. The SQL and bindings are built from its
   * contents at every execution, so later runs see any changes made to that collection.
   */
  private inner class GetByIdsQuery<out T : Any>(
    public val ids: Collection<ULong>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("message", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("message", listener = listener)
    }

    /**
     * The identifier is null because the placeholder count, and with it the SQL text, depends on
     * ids.size. parameters equals ids.size, with bind indexes starting at 0.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = 
        driver.executeQuery(
      identifier = null,
      sql = """SELECT * FROM message WHERE id IN ${ createArguments(count = ids.size) }""",
      mapper = mapper,
      parameters = ids.size,
      binders = {
        ids.forEachIndexed { index,
            id ->
          bindLong(index, messageAdapter.idAdapter.encode(id))
        }
      }
    )

    override fun toString(): String = "Message.sq:getByIds"
  }

  /**
   * The strict time < ? excludes a row whose time equals the argument. Passing the oldest loaded
   * time therefore fetches the next older page without repeating that row, but other rows with
   * that exact time are skipped as well.
   */
  private inner class GetByConversationUidBeforeQuery<out T : Any>(
    public val conversationUid: Long,
    public val time: Long,
    public val limit: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("message", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("message", listener = listener)
    }

    /**
     * Binds conversationUid, time and limit in that order and sorts the results newest first.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = 1038209116,
      sql = """SELECT * FROM message WHERE conversationUid = ? AND time < ? ORDER BY time DESC LIMIT ?""",
      mapper = mapper,
      parameters = 3,
      binders = {
        bindLong(0, conversationUid)
        bindLong(1, time)
        bindLong(2, limit)
      }
    )

    override fun toString(): String = "Message.sq:getByConversationUidBefore"
  }

  private inner class GetByConversationUidAndDirectionRangedQuery<out T : Any>(
    public val conversationUid: Long,
    public val minTime: Long,
    public val maxTime: Long,
    public val direction: Int,
    public val limit: Long,
    public val offset: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("message", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("message", listener = listener)
    }

    /**
     * Both time bounds are exclusive, and LIMIT and OFFSET apply after ORDER BY time DESC.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = 2028710316,
      sql = """SELECT * FROM message WHERE conversationUid = ? AND time > ? AND time < ? AND direction = ? ORDER BY time DESC LIMIT ? OFFSET ?""",
      mapper = mapper,
      parameters = 6,
      binders = {
        bindLong(0, conversationUid)
        bindLong(1, minTime)
        bindLong(2, maxTime)
        bindLong(3, messageAdapter.directionAdapter.encode(direction))
        bindLong(4, limit)
        bindLong(5, offset)
      }
    )

    override fun toString(): String = "Message.sq:getByConversationUidAndDirectionRanged"
  }

  private inner class GetByConversationUidAndContentTypesRangedQuery<out T : Any>(
    public val conversationUid: Long,
    public val minTime: Long,
    public val maxTime: Long,
    public val contentTypes: Collection<Int>,
    public val limit: Long,
    public val offset: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("message", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("message", listener = listener)
    }

    /**
     * The placeholder list for contentTypes is rebuilt on every execution from the collection's
     * current size.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      val contentTypesIndexes = createArguments(count = contentTypes.size)
      // Bind layout for n content types: conversationUid at 0, minTime at 1, maxTime at 2, the
      // types at 3 to 2+n, limit at 3+n and offset at 4+n, for 5+n parameters. With n = 2, the
      // types sit at 3 and 4, limit at 5 and offset at 6, seven parameters.
      return driver.executeQuery(
        identifier = null,
        sql = """SELECT * FROM message WHERE conversationUid = ? AND time > ? AND time < ? AND contentType IN $contentTypesIndexes ORDER BY time DESC LIMIT ? OFFSET ?""",
        mapper = mapper,
        parameters = 5 + contentTypes.size,
        binders = {
          bindLong(0, conversationUid)
          bindLong(1, minTime)
          bindLong(2, maxTime)
          contentTypes.forEachIndexed { index,
              contentType ->
            bindLong(3 + index, messageAdapter.contentTypeAdapter.encode(contentType))
          }
          bindLong(3 + contentTypes.size, limit)
          bindLong(4 + contentTypes.size, offset)
        }
      )
    }

    override fun toString(): String = "Message.sq:getByConversationUidAndContentTypesRanged"
  }

  private inner class GetByConversationUidLatestQuery<out T : Any>(
    public val conversationUid: Long,
    public val limit: Long,
    public val offset: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("message", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("message", listener = listener)
    }

    /**
     * Binds conversationUid, limit and offset in that order. There is no time bound, so offset 0
     * returns the newest limit rows.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = 1321214052,
      sql = """SELECT * FROM message WHERE conversationUid = ? ORDER BY time DESC LIMIT ? OFFSET ?""",
      mapper = mapper,
      parameters = 3,
      binders = {
        bindLong(0, conversationUid)
        bindLong(1, limit)
        bindLong(2, offset)
      }
    )

    override fun toString(): String = "Message.sq:getByConversationUidLatest"
  }

  private inner class GetByConversationUidAndContentTypeLimitedQuery<out T : Any>(
    public val conversationUid: Long,
    public val contentType: Int,
    public val limit: Long,
    public val offset: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("message", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("message", listener = listener)
    }

    /**
     * The contentType is encoded through its adapter before binding, as insert stores it.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = -830747007,
      sql = """SELECT * FROM message WHERE conversationUid = ? AND contentType = ? ORDER BY time DESC LIMIT ? OFFSET ?""",
      mapper = mapper,
      parameters = 4,
      binders = {
        bindLong(0, conversationUid)
        bindLong(1, messageAdapter.contentTypeAdapter.encode(contentType))
        bindLong(2, limit)
        bindLong(3, offset)
      }
    )

    override fun toString(): String = "Message.sq:getByConversationUidAndContentTypeLimited"
  }

  private inner class GetUnreadIdAndContentByConversationUidAndContentTypeAfterQuery<out T : Any>(
    public val conversationUid: Long,
    public val contentType: Int,
    public val messageId: ULong,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("message", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("message", listener = listener)
    }

    /**
     * direction = 1 and read = 0 are literals in the SQL rather than bound values, so only
     * conversationUid, contentType and the id floor vary. id >= ? includes messageId itself.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = 1777239503,
      sql = """SELECT id, content FROM message WHERE conversationUid = ? AND contentType = ? AND direction = 1 AND read = 0 AND id >= ?""",
      mapper = mapper,
      parameters = 3,
      binders = {
        bindLong(0, conversationUid)
        bindLong(1, messageAdapter.contentTypeAdapter.encode(contentType))
        bindLong(2, messageAdapter.idAdapter.encode(messageId))
      }
    )

    override fun toString(): String =
        "Message.sq:getUnreadIdAndContentByConversationUidAndContentTypeAfter"
  }

  private inner class GetContentByIdQuery<out T : Any>(
    public val id: ULong,
    public val contentType: Int,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("message", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("message", listener = listener)
    }

    /**
     * Both placeholders go through their adapters, so the WHERE clause compares values in the same
     * form insert stored them.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = 132175922,
      sql = """SELECT content FROM message WHERE id = ? AND contentType = ?""",
      mapper = mapper,
      parameters = 2,
      binders = {
        bindLong(0, messageAdapter.idAdapter.encode(id))
        bindLong(1, messageAdapter.contentTypeAdapter.encode(contentType))
      }
    )

    override fun toString(): String = "Message.sq:getContentById"
  }

  private inner class GetReplyMessageByReplyMessageIdQuery<out T : Any>(
    public val replyMessageId: ULong,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("message", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("message", listener = listener)
    }

    /**
     * LIMIT 1 with no ORDER BY returns at most one row, and SQLite chooses which.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = 1817525861,
      sql = """SELECT replyMessage FROM message WHERE replyMessageId = ? LIMIT 1""",
      mapper = mapper,
      parameters = 1,
      binders = {
        bindLong(0, messageAdapter.replyMessageIdAdapter.encode(replyMessageId))
      }
    )

    override fun toString(): String = "Message.sq:getReplyMessageByReplyMessageId"
  }

  private inner class GetMessageIdsByReplyMessageIdQuery<out T : Any>(
    public val replyMessageId: ULong,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("message", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("message", listener = listener)
    }

    /**
     * Returns every matching id, with no limit or ordering.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = 1537846297,
      sql = """SELECT id FROM message WHERE replyMessageId = ?""",
      mapper = mapper,
      parameters = 1,
      binders = {
        bindLong(0, messageAdapter.replyMessageIdAdapter.encode(replyMessageId))
      }
    )

    override fun toString(): String = "Message.sq:getMessageIdsByReplyMessageId"
  }

  private inner class GetConversationSyncedMessageQuery<out T : Any>(
    public val conversationUid: Long,
    public val time: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("message", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("message", listener = listener)
    }

    /**
     * status == 1 is SQLite's equality test written as ==. The ascending time order here contrasts
     * with the DESC order of the paged reads.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = -1144013199,
      sql = """
      |SELECT * FROM message WHERE conversationUid = ? AND time > ? AND status == 1 ORDER BY time
      """.trimMargin(),
      mapper = mapper,
      parameters = 2,
      binders = {
        bindLong(0, conversationUid)
        bindLong(1, time)
      }
    )

    override fun toString(): String = "Message.sq:getConversationSyncedMessage"
  }

  private inner class GetCountByConversationUidQuery<out T : Any>(
    public val conversationUid: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("message", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("message", listener = listener)
    }

    /**
     * The count covers every direction and status in the conversation.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = -43416704,
      sql = """SELECT count(1) FROM message WHERE conversationUid = ?""",
      mapper = mapper,
      parameters = 1,
      binders = {
        bindLong(0, conversationUid)
      }
    )

    override fun toString(): String = "Message.sq:getCountByConversationUid"
  }

  private inner class GetCountByConversationUidAndDirectionQuery<out T : Any>(
    public val conversationUid: Long,
    public val direction: Int,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("message", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("message", listener = listener)
    }

    /**
     * Direction is encoded through directionAdapter so the comparison matches stored values.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = 249718536,
      sql = """SELECT count(1) FROM message WHERE conversationUid = ? AND direction = ?""",
      mapper = mapper,
      parameters = 2,
      binders = {
        bindLong(0, conversationUid)
        bindLong(1, messageAdapter.directionAdapter.encode(direction))
      }
    )

    override fun toString(): String = "Message.sq:getCountByConversationUidAndDirection"
  }

  private inner class HasMessageQuery<out T : Any>(
    public val conversationUid: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("message", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("message", listener = listener)
    }

    /**
     * The LIMIT 1 caps result rows, not the rows counted, so the full count is returned.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = -1416004598,
      sql = """SELECT count(1) FROM message WHERE conversationUid = ? LIMIT 1""",
      mapper = mapper,
      parameters = 1,
      binders = {
        bindLong(0, conversationUid)
      }
    )

    override fun toString(): String = "Message.sq:hasMessage"
  }

  private inner class GetUnreadSentMessageIdsUpToQuery<out T : Any>(
    public val conversationUid: Long,
    public val direction: Int,
    public val maxId: ULong,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("message", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("message", listener = listener)
    }

    /**
     * id <= ? makes maxId inclusive. Direction is bound here, unlike the literal direction in the
     * unread-content query, and the SQL has no ORDER BY.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = 1589020199,
      sql = """
      |SELECT id FROM message
      |WHERE conversationUid = ?
      |  AND direction = ?
      |  AND read = 0
      |  AND id <= ?
      """.trimMargin(),
      mapper = mapper,
      parameters = 3,
      binders = {
        bindLong(0, conversationUid)
        bindLong(1, messageAdapter.directionAdapter.encode(direction))
        bindLong(2, messageAdapter.idAdapter.encode(maxId))
      }
    )

    override fun toString(): String = "Message.sq:getUnreadSentMessageIdsUpTo"
  }
}
