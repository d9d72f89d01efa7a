/*
 * Holds one serializable friendship group whose token is its id; create builds an instance with
 * the no-argument constructor and assigns every field, so unset fields otherwise stay at empty
 * strings, zero and false.
 */
package imlib.model.bean

import kotlinx.serialization.Serializable
import library.base.IToken

@Serializable
class FriendshipGroup : IToken<String> {
    companion object {
        fun create(
            id: String,
            name: String,
            order: Int,
            status: Int,
            keep: Boolean,
            memberId: String
        ): FriendshipGroup {
            val group = FriendshipGroup()
            group.id = id
            group.name = name
            group.order = order
            group.status = status
            group.keep = keep
            group.memberId = memberId
            return group
        }
    }

    var id: String = ""
    var name: String = ""
    var order: Int = 0
    var status: Int = 0
    var keep: Boolean = false
    var memberId: String = ""

    /**
     * Computed on each read, so it follows any later change to id.
     */
    override val token: String get() = id
}
