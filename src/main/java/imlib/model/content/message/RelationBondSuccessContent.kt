package imlib.model.content.message

import business.model.bean.Account
import imlib.model.content.MessageContent
import imlib.model.enumerate.MessageDirection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 关系绑定成功消息内容
 *
 * 恭喜结成XX关系
 *
 * 消息结构：
 * - bondId: 绑定记录 ID
 * - bondType: 关系类型
 * - bondTypeName: 关系类型名称
 * - inviteId: 邀请 ID
 * - self: 自己的账号信息
 * - partner: 对方的账号信息
 */
@Serializable
class RelationBondSuccessContent : MessageContent() {

    /** 绑定记录 ID */
    @SerialName("bond_id")
    var bondId: String = ""

    /** 关系类型 */
    @SerialName("bond_type")
    var bondType: Int = 0

    /** 关系类型名称 */
    @SerialName("bond_type_name")
    var bondTypeName: String = ""

    /** 邀请 ID */
    @SerialName("invite_id")
    var inviteId: String = ""

    /** 自己的账号信息 */
    var self: Account? = null

    /** 对方的账号信息 */
    var partner: Account? = null

    /**
     * Direction is ignored, so both sides get the same congratulation text.
     */
    override fun summary(direction: MessageDirection): String {
        // An empty bondTypeName leaves only the generic word the template already appends, so the
        // summary never has a blank type slot.
        val typeName = bondTypeName
        return "[关系]恭喜结成${typeName}关系"
    }
}
