/*
 * Declares a lifecycle-bound draft store whose checks, lookups and deletions all take the same
 * type and id pair; getById may return null.
 */
package imlib.core.database.model

import imlib.core.event.ILifeCycle
import imlib.model.bean.SendMessageDraft

/**
 * Drafts of unsent messages, one per (type, uniqueId).
 */
interface ISendMessageDraftDB : ILifeCycle {

    fun hasSendMessageDraft(type: Int, uniqueId: String): Boolean

    fun insert(sendMessageDraft: SendMessageDraft)

    fun deleteById(type: Int, uniqueId: String)

    fun deleteAll()

    fun getById(type: Int, uniqueId: String): SendMessageDraft?
}
