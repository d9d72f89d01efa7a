/*
 * Serializable CP relation record linking sender and receiver accounts, whose ring map is looked
 * up by the bound product id.
 */
package business.message.model.bean

import business.model.bean.Account
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class CPRelationDetail : JavaSerializable {
    @SerialName("friend_intimacy")
    var friendIntimacy: FriendIntimacy? = null

    @SerialName("relation_bind")
    var relationBind: RelationBind? = null

    var sender: Account? = null
    var receiver: Account? = null

    @SerialName("bind_props")
    var bindProps: List<BindProp>? = listOf()

    @SerialName("relation_prop_map")
    var relationProps: Map<String, RingProduct>? = null

    /**
     * Yields null if the bind, the map or a matching entry is missing.
     */
    fun getCurrentRing(): RingProduct? {
        return relationProps?.get(relationBind?.productId)
    }
}
