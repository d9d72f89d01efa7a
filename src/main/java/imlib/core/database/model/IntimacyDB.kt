/*
 * Keeps one intimacy row per conversation id in the model database and mirrors whether that row
 * exists in the conversation flags. Writes look up the row id first and then insert or update.
 * Every successful insert or delete also changes value 4 in that conversation's flags through
 * conversationDB. Each method copies config and dao into locals and checks both, reporting the
 * lost instance when either is null, so init must run before any of them.
 */
package imlib.core.database.model

import com.welbelio.and.database.im.model.IntimacyQueries
import com.welbelio.and.database.im.model.Intimacy as IntimacyEntity

import imlib.IMClient
import imlib.core.database.BaseDB
import imlib.model.bean.Intimacy

import library.extension.orFalse

import platform.util.report

class IntimacyDB : BaseDB<ModelDatabase, IntimacyQueries>(), IIntimacyDB {

    /**
     * super.init runs first. The dao then comes from the client's model database and stays null if
     * that database is null.
     */
    override fun init(client: IMClient) {
        super.init(client)
        database = client.config.modelDatabase
        dao = database?.intimacyDao
    }

    fun hasIntimacy(conversationId: String): Boolean {
        // The local copies let the null check smart-cast, which the properties themselves could
        // not. The else branch yields null, and that null is passed to orFalse for the Boolean
        // result.
        val config = config
        val dao = dao
        return if (config != null && dao != null) {
            dao.getCountById(conversationId).executeAsOne() > 0
        } else {
            report("${this::class.simpleName} lost instance!", null)
            null
        }.orFalse()
    }

    override fun insertByConversationId(conversationId: String, intimacy: Intimacy) {
        val config = config
        val dao = dao
        if (config != null && dao != null) {
            // A found row id means the conversation already has a row, so it is updated in place
            // instead of gaining a duplicate.
            val rowId = dao.getRowIdById(conversationId).executeAsOneOrNull()
            if (rowId == null) {
                dao.insert(
                    IntimacyEntity(
                        rowId = 0,
                        conversationId = conversationId,
                        level = intimacy.level,
                        days = intimacy.days, dt = intimacy.dt
                    )
                )
            } else {
                dao.updateByRowId(
                    level = intimacy.level, days = intimacy.days,
                    dt = intimacy.dt, rowId = rowId
                )
            }
            // Flag bit 4 marks a conversation that has intimacy data
            config.conversationDB.updateFlagsById(
                conversationId = conversationId,
                action = { flags -> flags or 4 }
            )
        } else {
            report("${this::class.simpleName} lost instance!", null)
        }
    }

    override fun deleteByConversationId(conversationId: String) {
        val config = config
        val dao = dao
        if (config != null && dao != null) {
            dao.deleteById(conversationId)
            // Value 4 is cleared whether or not a row existed. For example, flags 7 and 4.inv()
            // give 3.
            config.conversationDB.updateFlagsById(
                conversationId = conversationId,
                action = { flags -> flags and 4.inv() }
            )
        } else {
            report("${this::class.simpleName} lost instance!", null)
        }
    }

    override fun deleteByConversationId(conversationIds: List<String>) {
        val config = config
        val dao = dao
        if (config != null && dao != null) {
            // Like the single-id overload, this clears only flag bit 4 of each conversation.
            dao.deleteByIds(conversationIds)
            conversationIds.forEach { conversationId ->
                config.conversationDB.updateFlagsById(
                    conversationId = conversationId,
                    action = { flags -> flags and 4.inv() }
                )
            }
        } else {
            report("${this::class.simpleName} lost instance!", null)
        }
    }

    override fun deleteAll() {
        // Only the table is emptied, so conversation flags keep value 4. A null dao makes this a
        // silent no-op with no report.
        val dao = dao
        dao?.deleteAll()
    }

    override fun getByConversationId(conversationId: String): Intimacy? {
        val config = config
        val dao = dao
        return if (config != null && dao != null) {
            // No row gives null. Otherwise the stored fields are passed to Intimacy.create.
            dao.getById(conversationId).executeAsOneOrNull()?.run {
                Intimacy.create(conversationId = this.conversationId, level = level, days = days, dt = dt)
            }
        } else {
            report("${this::class.simpleName} lost instance!", null)
            null
        }
    }
}
