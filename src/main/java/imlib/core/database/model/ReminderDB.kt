/*
 * Stores reminders keyed by type, unique id and message id in the model database, with
 * insert-or-update writes, a per-key cap and read helpers that map rows back to Reminder beans.
 * Both insert overloads look up the row id first, then add or update. After a new row they trim
 * rows past the cap, and for type 0 they set value 1 in the conversation flags. The delete methods
 * clear that value when no reminder of the key remains, except deleteAll, which leaves flags
 * alone. Public methods check config and dao and report a lost instance when either is null.
 */
package imlib.core.database.model

import com.welbelio.and.database.im.model.ReminderQueries
import com.welbelio.and.database.im.model.Reminder as ReminderEntity

import imlib.IMClient
import imlib.IMConfig
import imlib.core.database.BaseDB
import imlib.model.bean.Reminder
import imlib.model.enumerate.MessageStatus

import library.extension.orFalse

import platform.util.report

class ReminderDB : BaseDB<ModelDatabase, ReminderQueries>(),
    IReminderDB {

    /**
     * As in the other model tables, super.init runs first and the dao then comes from the client's
     * model database, where it may stay null.
     */
    override fun init(client: IMClient) {
        super.init(client)
        database = client.config.modelDatabase
        dao = database?.reminderDao
    }

    // Removes the reminders beyond the configured maximum and notifies listeners
    private fun checkMaxReminders(config: IMConfig, dao: ReminderQueries, type: Int, uniqueId: String) {
        // A cap of zero or less turns trimming off. The count is per type and unique id, not per
        // table.
        val reminderMaxCount = config.reminderMaxCount
        if (reminderMaxCount > 0) {
            val size = dao.getCountByUniqueId(type = type, uniqueId = uniqueId).executeAsOne()
            if (size > reminderMaxCount) {
                // Skips the first limit rows in query order and fetches the rest. With a limit of 3
                // and 5 rows stored, 2 rows are removed. getLastByUniqueId reads the first row of
                // this same query.
                val entities = dao.getByUniqueId(
                    type = type, uniqueId = uniqueId,
                    limit = size - reminderMaxCount, offset = reminderMaxCount.toLong()
                ).executeAsList()
                // Removed rows are announced as tokens of unique id and message id, and only after
                // they are deleted.
                if (entities.isNotEmpty()) {
                    val rowIds = entities.map { it.rowId }
                    dao.deleteByRowIds(rowIds)
                    config.reminderDispatcher
                        .dispatchRemoved(entities.map { Reminder.Token(it.uniqueId, it.messageId) })
                }
            }
        }
    }

    // Flag bit 1 marks a conversation that has reminders
    private fun addFlags(config: IMConfig, type: Int, uniqueId: String) {
        // Only type 0 uses uniqueId as a conversation id, and other types never touch conversation
        // flags. For example, flags 4 become 5.
        if (type == 0) {
            config.conversationDB.updateFlagsById(uniqueId) {
                it or 1
            }
        }
    }

    fun insert(reminder: Reminder) {
        val config = config
        val dao = dao
        if (config != null && dao != null) {
            // The triple of type, unique id and message id identifies a reminder, so a repeat of
            // the same message updates its row instead of adding one.
            val rowId = dao.getRowIdById(
                type = reminder.type,
                uniqueId = reminder.uniqueId,
                messageId = reminder.messageId
            ).executeAsOneOrNull()
            if (rowId == null) {
                dao.insert(
                    reminder = ReminderEntity(
                        rowId = 0,
                        type = reminder.type,
                        uniqueId = reminder.uniqueId,
                        messageId = reminder.messageId,
                        content = reminder.content,
                        messageStatus = reminder.messageStatus.code
                    )
                )
                // This runs only after an insert, since an update does not change the count.
                checkMaxReminders(
                    config = config, dao = dao,
                    type = reminder.type, uniqueId = reminder.uniqueId
                )
            } else {
                dao.updateByRowId(
                    type = reminder.type, uniqueId = reminder.uniqueId,
                    messageId = reminder.messageId, content = reminder.content,
                    messageStatus = reminder.messageStatus.code, rowId = rowId
                )
            }
            // The flag is set on both paths, so a conversation gains value 1 even when an existing
            // reminder was only updated.
            addFlags(config = config, type = reminder.type, uniqueId = reminder.uniqueId)
        } else {
            report("${this::class.simpleName} lost instance!", null)
        }
    }

    fun insert(reminders: List<Reminder>) {
        val config = config
        val dao = dao
        if (config != null && dao != null) {
            // Each reminder is handled like the single insert, in list order. The cap is therefore
            // enforced after every new row, and flags are set once per item, even for repeated
            // unique ids.
            for (reminder in reminders) {
                val rowId = dao.getRowIdById(
                    type = reminder.type,
                    uniqueId = reminder.uniqueId,
                    messageId = reminder.messageId
                ).executeAsOneOrNull()
                if (rowId == null) {
                    dao.insert(
                        reminder = ReminderEntity(
                            rowId = 0,
                            type = reminder.type,
                            uniqueId = reminder.uniqueId,
                            messageId = reminder.messageId,
                            content = reminder.content,
                            messageStatus = reminder.messageStatus.code
                        )
                    )
                    checkMaxReminders(
                        config = config, dao = dao,
                        type = reminder.type, uniqueId = reminder.uniqueId
                    )
                } else {
                    dao.updateByRowId(
                        type = reminder.type, uniqueId = reminder.uniqueId,
                        messageId = reminder.messageId, content = reminder.content,
                        messageStatus = reminder.messageStatus.code, rowId = rowId
                    )
                }
                addFlags(config = config, type = reminder.type, uniqueId = reminder.uniqueId)
            }
        } else {
            report("${this::class.simpleName} lost instance!", null)
        }
    }

    private fun clearFlags(config: IMConfig, type: Int, uniqueId: String) {
        if (type == 0) {
            config.conversationDB.updateFlagsById(uniqueId) {
                // Only value 1 is cleared. For example, flags 5 and 1.inv() give 4, which leaves
                // value 4 for intimacy data intact.
                it and 1.inv()
            }
        }
    }

    fun deleteByUniqueId(type: Int, uniqueId: String, messageId: ULong) {
        val config = config
        val dao = dao
        if (config != null && dao != null) {
            // Deleting a reminder that is not stored deletes nothing, and the count below still
            // decides whether the flag is cleared.
            dao.deleteById(type = type, uniqueId = uniqueId, messageId = messageId)
            // The flag is cleared only when no reminder of this type and unique id is left, so
            // remaining reminders keep it set.
            if (dao.getCountByUniqueId(type = type, uniqueId = uniqueId).executeAsOne() == 0L) {
                clearFlags(config = config, type = type, uniqueId = uniqueId)
            }
        } else {
            report("${this::class.simpleName} lost instance!", null)
        }
    }

    fun deleteAllByUniqueId(type: Int, uniqueId: String) {
        val config = config
        val dao = dao
        if (config != null && dao != null) {
            val messageIds = dao.getAllMessageIdsByUniqueId(type = type, uniqueId = uniqueId)
                .executeAsList()
            // With no stored message ids, nothing is deleted and flags stay unchanged. Otherwise
            // every found id is removed, so the flag is cleared without a recount.
            if (messageIds.isNotEmpty()) {
                dao.deleteByIds(type = type, uniqueId = uniqueId, messageIds = messageIds)
                clearFlags(config = config, type = type, uniqueId = uniqueId)
            }
        } else {
            report("${this::class.simpleName} lost instance!", null)
        }
    }

    fun deleteAllByUniqueId(type: Int, uniqueIds: List<String>) {
        val config = config
        val dao = dao
        if (config != null && dao != null) {
            val messageIds = mutableListOf<ULong>()
            // Each unique id is handled on its own: its message ids are fetched and deleted, and
            // the key is recounted before its flag is cleared.
            for (uniqueId in uniqueIds) {
                val tempUuidList = dao.getAllMessageIdsByUniqueId(type = type, uniqueId = uniqueId)
                    .executeAsList()
                if (tempUuidList.isNotEmpty()) {
                    messageIds.addAll(tempUuidList)
                    dao.deleteByIds(type = type, uniqueId = uniqueId, messageIds = tempUuidList)
                    if (dao.getCountByUniqueId(type = type, uniqueId = uniqueId).executeAsOne() == 0L) {
                        clearFlags(config = config, type = type, uniqueId = uniqueId)
                    }
                }
            }
        } else {
            report("${this::class.simpleName} lost instance!", null)
        }
    }

    fun deleteAll(type: Int) {
        val config = config
        val dao = dao
        if (config != null && dao != null) {
            // This removes every reminder of the type but leaves conversation flags as they are.
            dao.deleteAll(type = type)
        } else {
            report("${this::class.simpleName} lost instance!", null)
        }
    }

    fun hasReminder(type: Int, uniqueId: String): Boolean {
        val config = config
        val dao = dao
        return if (config != null && dao != null) {
            // The else branch yields null, and that null is passed to orFalse for the Boolean
            // result.
            dao.getCountByUniqueId(type = type, uniqueId = uniqueId)
                .executeAsOne() > 0
        } else {
            report("${this::class.simpleName} lost instance!", null)
            null
        }.orFalse()
    }

    fun getLastByUniqueId(type: Int, uniqueId: String): Reminder? {
        val config = config
        val dao = dao
        return if (config != null && dao != null) {
            // A limit of 1 at offset 0 yields at most one row, so executeAsOneOrNull returns null
            // only when the key has no reminders.
            dao.getByUniqueId(
                type = type, uniqueId = uniqueId,
                limit = 1, offset = 0
            ).executeAsOneOrNull()?.let { fromEntity(it) }
        } else {
            report("${this::class.simpleName} lost instance!", null)
            null
        }
    }

    fun getById(type: Int, uniqueId: String, messageId: ULong): Reminder? {
        val config = config
        val dao = dao
        return if (config != null && dao != null) {
            // fromEntity accepts the null from executeAsOneOrNull, so a missing reminder gives
            // null without a separate check.
            fromEntity(
                dao.getById(
                    type = type, uniqueId = uniqueId,
                    messageId = messageId
                ).executeAsOneOrNull()
            )
        } else {
            report("${this::class.simpleName} lost instance!", null)
            null
        }
    }

    fun getAllByUniqueId(type: Int, uniqueId: String): List<Reminder?>? {
        val config = config
        val dao = dao
        return if (config != null && dao != null) {
            val entities = dao.getAllByUniqueId(type = type, uniqueId = uniqueId).executeAsList()
            // An empty result is returned as null, not as an empty list. Each element comes from a
            // non-null entity, so none is null despite the nullable element type.
            if (entities.isEmpty()) null else entities.map { fromEntity(it) }
        } else {
            report("${this::class.simpleName} lost instance!", null)
            null
        }
    }

    /**
     * Each column is copied into a new Reminder. The stored status code is turned back into a
     * MessageStatus through forCode, the reverse of the code written on insert.
     */
    private fun fromEntity(entity: ReminderEntity?): Reminder? {
        if (entity == null) {
            return null
        }
        val reminder = Reminder()
        reminder.type = entity.type
        reminder.uniqueId = entity.uniqueId
        reminder.messageId = entity.messageId
        reminder.content = entity.content
        reminder.messageStatus = MessageStatus.forCode(entity.messageStatus)
        return reminder
    }
}
