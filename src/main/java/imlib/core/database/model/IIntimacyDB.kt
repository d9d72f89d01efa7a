/*
 * Declares lifecycle-bound storage of one Intimacy per conversation id, with single and batch
 * deletion and a lookup that may return null.
 */
package imlib.core.database.model

import imlib.core.event.ILifeCycle
import imlib.model.bean.Intimacy

interface IIntimacyDB : ILifeCycle {

    fun insertByConversationId(conversationId: String, intimacy: Intimacy)

    fun deleteByConversationId(conversationId: String)

    fun deleteByConversationId(conversationIds: List<String>)

    fun deleteAll()

    fun getByConversationId(conversationId: String): Intimacy?
}
