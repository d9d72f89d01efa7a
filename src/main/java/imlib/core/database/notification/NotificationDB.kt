/*
 * Stores and reads IM notifications through SQLDelight queries, turning each domain Notification
 * into a row whose content is a string encoded by the config's notification parser, and back
 * again. init must run first, because it takes the database and query object from the client's
 * config. Until both config and dao are set, most methods report and return null, false, an empty
 * list or nothing. Every insert goes through insertInner: known ids are skipped, a row with the
 * same (contentType, hash) is overwritten, and anything else becomes a new row. Reads decode rows
 * through the two fromEntity overloads, and asking for the first feed page also dedupes the stored
 * feed rows.
 */
package imlib.core.database.notification

import com.welbelio.and.database.im.notification.NotificationQueries
import imlib.IMClient
import imlib.IMConfig
import imlib.core.database.BaseDB
import imlib.core.database.DispatchOption
import imlib.model.bean.Notification
import imlib.model.content.INotificationContent
import imlib.model.content.NotificationType
import library.extension.orZero
import platform.util.log
import platform.util.report

class NotificationDB : BaseDB<NotificationDatabase, NotificationQueries>() {

    companion object {
        /**
         * Default content types for getFeedNotification, and the fixed set that
         * dedupeFeedNotifications scans whatever types a caller passes to the feed query.
         */
        private val FEED_NOTIFICATION_CONTENT_TYPES = listOf(50, 51, 52, 54, 56, 57)
    }

    /**
     * Must be called before any other method; dao stays null while the config's database has no
     * query object, and every guarded method then reports and bails out.
     */
    override fun init(client: IMClient) {
        super.init(client)
        database = client.config.notificationDatabase
        dao = database?.getNotificationDao()
    }

    /**
     * Matching uses only content type and hash, not id. When config or dao is missing the run
     * block yields null and the elvis turns it into false, so false means either absent or
     * unavailable.
     */
    fun hasNotification(contentType: Int, hash: String): Boolean {
        return run {
            if (config == null || dao == null) {
                report("${this::class.simpleName} lost instance!", null)
                return@run null
            }
            val notification =
                dao!!.getRowIdByContentTypeAndHash(contentType, hash).executeAsOneOrNull()
            return@run notification != null
        } ?: false
    }

    /**
     * notification表，按照(contentType, hash)插入值。
     */
    private fun insertInner(
        config: IMConfig, dao: NotificationQueries,
        notification: Notification
    ): Boolean {
        val id = notification.id
        val contentType = notification.contentType
        val content = notification.content
        // Serializes content into the stored string; the same parser's create() reverses it in
        // fromEntity and in dedupeFeedNotifications.
        val encodedContent = config.notificationContentParser.extract(contentType, content)
        log("notification content=$encodedContent")
        // A notifyTime of 0 counts as unset, so the row time falls back to createTime; for
        // example, notifyTime 0 and createTime 42 store 42.
        val time = content.notifyTime.takeIf { it != 0L }
            ?: notification.createTime
        val scene = content.scene
        val hash = content.hash

        // Skip if already exist.
        if (dao.getRowIdById(id).executeAsOneOrNull() != null)
            return false

        // 找不到rowId，意味着没有contentType和hash同时匹配的条目（没有合适的可以更新的条目），
        // 新建该消息，insert即可
        val rowId =
            if (hash.isEmpty()) {
                // An empty hash never matches an existing row, so a notification without a hash
                // always gets a new row.
                null
            } else {
                dao.getRowIdByContentTypeAndHash(contentType, hash).executeAsOneOrNull()
            }
        if (contentType == NotificationType.FRIEND_APPLY) {
            log("find rowId=$rowId where contentType=$contentType and hash=$hash")
        }
        if (rowId == null) {
            if (contentType == NotificationType.FRIEND_APPLY) {
                log("insert new")
            }
            dao.insert(
                                com.welbelio.and.database.im.notification.Notification(
                    rowId = 0,
                    id = id,
                    contentType = contentType,
                    content = encodedContent,
                    time = time,
                    hash = hash,
                    scene = scene
                )
            )
            // True is returned only on this branch, so callers get false for an existing id and
            // for an in-place update alike.
            return true
        }
        else {
            if (contentType == NotificationType.FRIEND_APPLY) {
                log("update exists")
            }
            // Overwrites every column of the matched row, id included, so the newest notification
            // with that (contentType, hash) replaces the older one in the same row.
            dao.updateByRowId(
                notification.id,
                contentType,
                encodedContent,
                time,
                hash,
                scene,
                rowId
            )
        }
        return false
    }

    /**
     * Returns true only when a new row was written; false covers an existing id, an update of a
     * (contentType, hash) match and a missing config or dao.
     */
    fun insert(
        notification: Notification,
        dispatchOption: DispatchOption = DispatchOption.Buffered
    ): Boolean {
        val value = run {
            if (config == null || dao == null) {
                report("${this::class.simpleName} lost instance!", null)
                return@run null
            }
            return@run insertInner(config!!, dao!!, notification)
        } ?: false
        return value
    }

    /**
     * Items are handled in order, so a later item with the same contentType and nonempty hash as
     * an earlier one overwrites the row the earlier one just inserted. The result lines up index
     * for index with the input, or is empty when config or dao is missing.
     */
    fun insert(
        notifications: List<Notification>,
        dispatchOption: DispatchOption = DispatchOption.Buffered
    ): List<Boolean> {
        return run {
            if (config == null || dao == null) {
                report("${this::class.simpleName} lost instance!", null)
                return@run null
            }
            return@run notifications.map { insertInner(config!!, dao!!, it) }
        } ?: listOf()
    }

    fun delete(notification: Notification) {
        deleteById(notification.id)
    }

    fun deleteById(notificationId: ULong) {
        if (config == null || dao == null) {
            report("${this::class.simpleName} lost instance!", null)
            return
        }
        dao!!.deleteById(notificationId)
    }

    /**
     * Unlike the guarded methods, this one does nothing and reports nothing when dao is null.
     */
    fun deleteAll() {
        dao?.deleteAll()
    }

    fun getById(notificationId: ULong): Notification? {
        if (config == null || dao == null) {
            report("${this::class.simpleName} lost instance!", null)
            return null
        }
        val item = dao!!.getById(notificationId).executeAsOneOrNull()
            ?: return null
        return fromEntity(config!!, item)
    }

    /**
     * Takes two lookups: the (contentType, hash) query yields a rowId, then the full row is loaded
     * by that rowId; a missing row becomes null through fromEntity.
     */
    fun getByContentTypeAndHash(contentType: Int, hash: String): Notification? {
        if (config == null || dao == null) {
            report("${this::class.simpleName} lost instance!", null)
            return null
        }
        val dao = dao!!
        val rowId = dao.getRowIdByContentTypeAndHash(contentType, hash).executeAsOneOrNull()
            ?: return null
        return fromEntity(config!!, dao.getByRowId(rowId).executeAsOneOrNull())
    }

    /**
     * Returns null both when unavailable and when the table is empty, because the list overload of
     * fromEntity maps an empty list to null.
     */
    fun getAll(): List<Notification>? {
        if (config == null || dao == null) {
            report("${this::class.simpleName} lost instance!", null)
            return null
        }
        return fromEntity(config!!, dao!!.getAll().executeAsList())
    }

    /**
     * limit and offset are widened to Long for the query, so negative values pass through
     * unchanged.
     */
    fun getByContentType(
        contentTypes: List<Int>,
        limit: Int, offset: Int
    ): List<Notification>? {
        if (config == null || dao == null) {
            report("${this::class.simpleName} lost instance!", null)
            return null
        }
        return fromEntity(
            config!!,
            dao!!.getByContentTypes(contentTypes, limit.toLong(), offset.toLong()).executeAsList()
        )
    }

    fun getAllByScene(scene: Int, limit: Int, offset: Int): List<Notification>? {
        if (config == null || dao == null) {
            report("${this::class.simpleName} lost instance!", null)
            return null
        }
        return fromEntity(
            config!!,
            dao!!.getAllByScene(scene, limit.toLong(), offset.toLong()).executeAsList()
        )
    }

    /**
     * Asking for the first page (offset 0) dedupes first, so later pages read a table that was
     * cleaned when the list was opened. Pages always come from scene 5.
     */
    fun getFeedNotification(
        pageCount: Int,
        offset: Int,
        contentTypes: List<Int> = FEED_NOTIFICATION_CONTENT_TYPES
    ): List<Notification>? {
        if (config == null || dao == null) {
            report("${this::class.simpleName} lost instance!", null)
            return null
        }
        val dao = dao!!
        if (offset == 0) {
            dedupeFeedNotifications(config!!, dao)
        }
        return fromEntity(
            config!!,
            dao.getNotificationsBySceneAndContentTypesDesc(
                scene = 5,
                contentTypes = contentTypes,
                limit = pageCount.toLong(),
                offset = offset.toLong()
            ).executeAsList()
        )
    }

    /**
     * Keeps one row per contentType and nonempty recomputed hash. It scans at most 2000 rows, so older
     * duplicates can survive.
     */
    private fun dedupeFeedNotifications(config: IMConfig, dao: NotificationQueries) {
        val parser = config.notificationContentParser
        val rows = dao.getNotificationsBySceneAndContentTypesDesc(
            scene = 5,
            contentTypes = FEED_NOTIFICATION_CONTENT_TYPES,
            limit = 2000,
            offset = 0
        ).executeAsList()
        if (rows.isEmpty()) return
        val seen = HashSet<String>(rows.size)
        // Reversing the descending list walks the rows the other way, so the first row kept for
        // each identity is the one the query returns last and the others are deleted.
        rows.asReversed().forEach { row ->
            val content = parser.create(row.contentType, row.content)
            // The hash is recomputed from the parsed content rather than read from the stored
            // column. A blank hash gets an identity tied to its rowId, so such rows never count as
            // duplicates. For example, two rows of type 51 with hash "abc" both map to "51_abc",
            // and the second one reached is deleted.
            val identity = if (content.hash.isEmpty()) {
                "row_${row.rowId}"
            } else {
                "${row.contentType}_${content.hash}"
            }
            if (!seen.add(identity)) {
                // Deletes by the row's notification id, then skips the rewrite below for that row.
                dao.deleteById(row.id)
                return@forEach
            }
            // A stored hash that differs from the recomputed one is rewritten, so later
            // (contentType, hash) lookups in insertInner and hasNotification find this row; every
            // other column is written back unchanged.
            if (row.hash != content.hash) {
                dao.updateByRowId(
                    id = row.id,
                    contentType = row.contentType,
                    content = row.content,
                    time = row.time,
                    hash = content.hash,
                    scene = row.scene,
                    rowId = row.rowId
                )
            }
        }
    }

    /**
     * Reads only scene 0 with the single QUEST_PLANET type, paged by pageCount and offset.
     */
    fun getQuestPlanetNotification(pageCount: Int, offset: Int): List<Notification>? {
        if (config == null || dao == null) {
            report("${this::class.simpleName} lost instance!", null)
            return null
        }
        return fromEntity(
            config!!,
            dao!!.getNotificationsBySceneAndContentTypeDesc(
                scene = 0,
                contentType = NotificationType.QUEST_PLANET,
                limit = pageCount.toLong(),
                offset = offset.toLong()
            ).executeAsList()
        )
    }

    /**
     * Match notifications are read from scene 99 with type SILENT_MATCH, the same pair that
     * deleteMatchNotification clears.
     */
    fun getMatchNotification(pageCount: Int, offset: Int): List<Notification>? {
        if (config == null || dao == null) {
            report("${this::class.simpleName} lost instance!", null)
            return null
        }
        return fromEntity(
            config!!,
            dao!!.getNotificationsBySceneAndContentTypeDesc(
                scene = 99,
                contentType = NotificationType.SILENT_MATCH,
                limit = pageCount.toLong(),
                offset = offset.toLong()
            ).executeAsList()
        )
    }

    /**
     * Returns Unit after deleting and null when unavailable, so callers can tell a skipped delete
     * apart.
     */
    fun deleteMatchNotification(): Unit? {
        if (config == null || dao == null) {
            report("${this::class.simpleName} lost instance!", null)
            return null
        }
        dao!!.deleteNotificationsBySceneAndContentType(
            scene = 99,
            contentType = NotificationType.SILENT_MATCH
        )
        return Unit
    }

    fun getVoiceReplyNotification(scene: Int, pageCount: Int, offset: Int): List<Notification>? {
        if (config == null || dao == null) {
            report("${this::class.simpleName} lost instance!", null)
            return null
        }
        return fromEntity(
            config!!,
            dao!!.getNotificationsBySceneAndContentTypeDesc(
                scene = scene,
                contentType = NotificationType.VOICE_REPLY,
                limit = pageCount.toLong(),
                offset = offset.toLong()
            ).executeAsList()
        )
    }

    /**
     * Likes and gifts share one paged list from the same scene.
     */
    fun getVoiceLikeNotification(scene: Int, pageCount: Int, offset: Int): List<Notification>? {
        if (config == null || dao == null) {
            report("${this::class.simpleName} lost instance!", null)
            return null
        }
        return fromEntity(
            config!!,
            dao!!.getNotificationsBySceneAndContentTypesDesc(
                scene = scene,
                contentTypes = listOf(NotificationType.VOICE_LIKE, NotificationType.VOICE_GIFT),
                limit = pageCount.toLong(),
                offset = offset.toLong()
            ).executeAsList()
        )
    }

    /**
     * Removes only VOICE_REPLY rows in the scene; likes and gifts read by getVoiceLikeNotification
     * stay.
     */
    fun deleteVoiceReplyNotification(scene:Int): Unit? {
        if (config == null || dao == null) {
            report("${this::class.simpleName} lost instance!", null)
            return null
        }
        dao!!.deleteNotificationsBySceneAndContentType(
            scene = scene,
            contentType = NotificationType.VOICE_REPLY
        )
        return Unit
    }

    /**
     * A missing config or dao gives null from the run block, and orZero turns it into the Long
     * result.
     */
    fun getCountByScene(scene: Int): Long {
        return run {
            if (config == null || dao == null) {
                report("${this::class.simpleName} lost instance!", null)
                return@run null
            }
            return@run dao!!.getCountByScene(scene).executeAsOneOrNull()
        }.orZero()
    }

    fun getCountByScenes(scenes: List<Int>): Long {
        return run {
            if (config == null || dao == null) {
                report("${this::class.simpleName} lost instance!", null)
                return@run null
            }
            return@run dao!!.getCountByScenes(scenes).executeAsOneOrNull()
        }.orZero()
    }

    /**
     * A nonzero notifyTime in the content wins over the argument; content 0 with argument 42
     * stores 42. Hash and scene come from the new content, so the row can move to another scene or
     * match a different (contentType, hash). Unknown ids return before any write.
     */
    fun updateContentAndTimeById(
        notificationId: ULong,
        contentType: Int, content: INotificationContent, notifyTime: Long
    ) {
        if (config == null || dao == null) {
            report("${this::class.simpleName} lost instance!", null)
            return
        }
        val dao = dao!!
        val data = config!!.notificationContentParser.extract(contentType, content)
        val newTime =
            if (content.notifyTime != 0L) content.notifyTime else notifyTime
        val scene = content.scene
        val rowId = dao.getRowIdById(notificationId).executeAsOneOrNull() ?: return
        dao.updateByRowId(
            notificationId,
            contentType,
            data,
            newTime,
            content.hash,
            scene,
            rowId
        )
    }

    /**
     * Builds a single UPDATE from the pairs. Keys are used verbatim as column names, null becomes
     * NULL, strings are quoted and other values use toString. For example, ("scene", 3) and
     * ("hash", "a'b") give SET scene = 3, hash = 'a''b'. The statement is aimed at the rowId found
     * for the id.
     */
    fun updateColumnValuesById(
        notificationId: ULong,
        vararg columnValues: Pair<String, Any?>
    ) {
        if (config == null || database == null || dao == null) {
            report("${this::class.simpleName} lost instance!", null)
            return
        }
        val database = database!!
        val dao = dao!!
        val rowId = dao.getRowIdById(notificationId).executeAsOneOrNull() ?: return
        // SET needs at least one assignment, so no SQL runs when no pairs are given.
        if (columnValues.isEmpty()) return
        database.execute(
            "UPDATE notification SET ${columnValues.joinToString(", ") {
                it.first + " = " + when (val second = it.second) {
                    null -> "NULL"
                    // Single quotes are doubled so the value stays one SQL string literal.
                    is String -> "'${second.replace("'", "''")}'"
                    else -> second.toString()
                }
            }} WHERE rowId = $rowId"
        )
    }

    fun deleteByScene(scene: Int) {
        if (config == null || dao == null) {
            report("${this::class.simpleName} lost instance!", null)
            return
        }
        dao!!.deleteAllByScene(scene)
    }

    /**
     * Decodes the stored content with the parser and keeps the stored time as the notification's
     * time; a null row gives null.
     */
    private fun fromEntity(
        config: IMConfig,
        entity: com.welbelio.and.database.im.notification.Notification?
    ): Notification? {
        if (entity == null)
            return null
        return Notification.create(
            entity.id,
            entity.contentType,
            config.notificationContentParser.create(entity.contentType, entity.content),
            entity.time
        )
    }

    /**
     * Returns null for a null or an empty list, never an empty list, so callers see null both for
     * "no rows" and for "unavailable".
     */
    private fun fromEntity(
        config: IMConfig,
        entities: List<com.welbelio.and.database.im.notification.Notification>?
    ) = entities?.takeIf { it.isNotEmpty() }?.run {
        val parser = config.notificationContentParser
        map {
            Notification.create(
                it.id,
                it.contentType,
                parser.create(it.contentType, it.content),
                it.time
            )
        }
    }
}
