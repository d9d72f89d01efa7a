/*
 * Holds an unsent message draft for one conversation, with optional direct recipients and a
 * replied-to message id. The draft is keyed by its type and unique id together.
 */
package imlib.model.bean

import library.base.IToken
import kotlinx.serialization.Serializable

@Serializable
class SendMessageDraft : IToken<SendMessageDraft.Token> {

    var type: Int = TYPE_CONVERSATION
    var uniqueId: EntityId = ""
    var content: String? = null

    var directIds: List<UserId>? = null
    var replyMessageId: MsgId = 0uL


    class Token(val type: Int, val uniqueId: EntityId)

    companion object {

        const val TYPE_CONVERSATION = 0


        /**
         * Parameters left out keep the class defaults: no direct ids, and a reply message id of
         * zero.
         */
        fun create(type: Int, uniqueId: EntityId, content: String?, directIds: List<UserId>? = null
                   , replyMessageId: MsgId = 0uL): SendMessageDraft {
            return SendMessageDraft().also {
                it.type = type
                it.uniqueId = uniqueId
                it.content = content
                it.directIds = directIds
                it.replyMessageId = replyMessageId
            }

        }
    }

    /**
     * Each read builds a new Token from the current type and uniqueId.
     */
    override val token: Token
        get() = Token(type, uniqueId)


}
