/*
 * Keeps one draft per type and unique id in the model database through SendMessageDraftQueries,
 * and for type 0 also sets or clears the matching conversation's FLAG_SEND_MESSAGE_DRAFT bit
 * through the conversation DB on the config. init must run first, because it sets database and dao
 * from the client's config. Until then the guarded methods call report instead of touching
 * storage. insert writes, deleteById removes, and getById and hasSendMessageDraft only read.
 */
package imlib.core.database.model

import com.welbelio.and.database.im.model.SendMessageDraftQueries
import imlib.IMClient
import imlib.core.database.BaseDB
import imlib.core.database.model.entity.ConversationColumns.FLAG_SEND_MESSAGE_DRAFT
import imlib.model.bean.SendMessageDraft
import library.extension.orFalse
import platform.util.report

class SendMessageDraftDB : BaseDB<ModelDatabase, SendMessageDraftQueries>(),
    ISendMessageDraftDB {

    override fun init(client: IMClient) {
        super.init(client)
        this.database = client.config.modelDatabase
        // dao stays null if the model database is null, and the guarded methods treat that like a
        // missing instance.
        this.dao = database?.sendMessageDraftDao
    }

    override fun hasSendMessageDraft(type: Int, uniqueId: String): Boolean {
        return (config?.let {
            dao?.run {
                // A draft exists when the count for the pair is above zero, so duplicate rows
                // still read as true.
                getCountById(
                    type,
                    uniqueId
                ).executeAsOne() > 0
            }
        } ?: run {
            report("${this::class.simpleName} lost instance!", null)
            null
        }).orFalse()
    }

    override fun insert(sendMessageDraft: SendMessageDraft) {
        config?.let { imConfig ->
            dao?.run {
                val type = sendMessageDraft.type
                val uniqueId = sendMessageDraft.uniqueId
                // When a row exists for the pair it is updated in place, which keeps one row per
                // type and unique id; only content, directIds and replyMessageId change.
                getRowIdById(type, uniqueId).executeAsOneOrNull()?.let {
                    updateByRowId(
                        sendMessageDraft.content,
                        sendMessageDraft.directIds,
                        sendMessageDraft.replyMessageId,
                        it
                    )
                }
                    ?: insert(
                        com.welbelio.and.database.im.model.SendMessageDraft(
                            0L,
                            type,
                            uniqueId,
                            sendMessageDraft.content,
                            sendMessageDraft.directIds,
                            sendMessageDraft.replyMessageId
                        )
                    )
                // Conversation drafts are also flagged on the conversation itself
                if (type == 0) {
                    // This sets bit 3 and leaves the other flags alone, so old flags 1 (reminder)
                    // become 9.
                    imConfig.conversationDB.updateFlagsById(
                        uniqueId,
                        action = { oldFlags ->
                            oldFlags or FLAG_SEND_MESSAGE_DRAFT
                        }
                    )
                }
            }
        } ?: report("${this::class.simpleName} lost instance!", null)
    }

    override fun deleteById(type: Int, uniqueId: String) {
        config?.let { imConfig ->
            dao?.run {
                deleteById(type, uniqueId)
                if (type == 0) {
                    // This clears only the draft bit, so flags 9 become 1, and flags without that
                    // bit stay as they are.
                    imConfig.conversationDB.updateFlagsById(
                        uniqueId,
                        action = { oldFlags ->
                            oldFlags and FLAG_SEND_MESSAGE_DRAFT.inv()
                        }
                    )
                }
            }
        } ?: report("${this::class.simpleName} lost instance!", null)
    }

    override fun deleteAll() {
        // Unlike deleteById, this skips the config check and leaves conversation flags as they
        // are.
        dao?.deleteAll()
    }

    override fun getById(type: Int, uniqueId: String): SendMessageDraft? {
        val imConfig = config
        val queries = dao
        if (imConfig == null || queries == null) {
            report("${this::class.simpleName} lost instance!", null)
            return null
        }
        // Inside run, the parameters named type and uniqueId would win over the row's properties,
        // so this is needed to read the row's columns into the bean.
        return queries.getById(type, uniqueId).executeAsOneOrNull()?.run {
            SendMessageDraft.create(
                this.type,
                this.uniqueId,
                content,
                directIds,
                replyMessageId
            )
        }
    }
}
