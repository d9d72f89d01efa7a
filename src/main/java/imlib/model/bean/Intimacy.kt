/*
 * Serializable intimacy record for one conversation, holding a level, a day count and a timestamp.
 * Its token is the conversation id, and create fills all four fields in one call.
 */
package imlib.model.bean

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

import library.base.IToken

@Serializable
class Intimacy : IToken<String> {
    var conversationId: String = ""
    var level: Int = 0
    var days: Int = 0

    /**
     * When decoding JSON, this field also accepts the key date as an alternative to dt.
     */
    @JsonNames("date")
    var dt: Long = 0

    override val token
        get() = conversationId

    companion object {
        fun create(conversationId: String, level: Int, days: Int, dt: Long): Intimacy {
            return Intimacy().apply {
                this.conversationId = conversationId
                this.level = level
                this.days = days
                this.dt = dt
            }
        }
    }
}
