/*
 * Pairs a friend member with a self member, holds a group id, status and note, and yields a Token
 * built from the two member ids and the group id.
 */
package imlib.model.bean

import kotlinx.serialization.Serializable
import library.base.IToken

@Serializable
open class Friendship(
    var friend: IMember,
    var self: IMember
) : IToken<Friendship.Token> {

    var groupId: String = ""
    var status: Int = 0
    var note: String? = null

    class Token(
        val friendId: String,
        val selfId: String,
        val groupId: String = "",
    )

    val friendId: String get() = friend.id
    val selfId: String get() = self.id
    /**
     * A new Token is built on every read, so it reflects later reassignment of friend, self or
     * groupId.
     */
    override val token: Token get() = Token(friendId, selfId, groupId)

    companion object {
        // The constructor takes only the two members, so the remaining fields are set after
        // construction.
        fun create(friend: IMember, self: IMember, groupId: String = "", status: Int = 0, note: String? = null): Friendship {
            val friendship = Friendship(friend, self)
            friendship.groupId = groupId
            friendship.status = status
            friendship.note = note
            return friendship
        }
    }
}
