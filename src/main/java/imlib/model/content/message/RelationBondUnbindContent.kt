package imlib.model.content.message

import imlib.model.content.MessageContent
import imlib.model.enumerate.MessageDirection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 关系解绑消息内容
 *
 * 如"已解除与TA的XX关系"
 *
 * 消息结构：
 * - bondId: 绑定记录 ID
 * - bondType: 关系类型
 * - bondTypeName: 关系类型名称
 * - unboundBy: 发起解绑者的用户 ID
 * - icon: 解绑图标 URL
 */
@Serializable
class RelationBondUnbindContent : MessageContent() {

    /** 绑定记录 ID */
    @SerialName("bond_id")
    var bondId: String = ""

    /** 关系类型 */
    @SerialName("bond_type")
    var bondType: Int = 0

    /** 关系类型名称 */
    @SerialName("bond_type_name")
    var bondTypeName: String = ""

    /** 发起解绑者的用户 ID */
    @SerialName("unbound_by")
    var unboundBy: String = ""

    /** 解绑图标 URL */
    var icon: String = ""

    override fun summary(direction: MessageDirection): String {
        // An empty bondTypeName leaves only the generic word that the template appends.
        val typeName = bondTypeName
        // Send gets the wording where the local user unbound; every other direction gets the
        // partner's wording. unboundBy is not consulted.
        return if (direction == MessageDirection.Send) {
            "[关系]已解除与TA的${typeName}关系"
        } else {
            "[关系]TA已解除与你的${typeName}关系"
        }
    }
}
