/*
 * Bundles sender, receiver and relation objects; without @SerialName, JSON keys equal property
 * names, and absent keys leave fields null.
 */
package business.message.model.bean

import business.model.bean.Account
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class ApplyRelationDetail(
    var friend_intimacy_detail: IntimacyDetail? = null,
    var relation_bind: RelationBind? = null,
    var sender: Account? = null,
    var receiver: Account? = null,
    var relation_prop: RingProduct? = null,
) : JavaSerializable
