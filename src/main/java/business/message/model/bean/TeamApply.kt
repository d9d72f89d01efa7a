/*
 * Models a group application that supports kotlinx serialization and also implements
 * JavaSerializable, with companion constants naming the status codes 0, 1 and 2.
 */
package business.message.model.bean

import business.model.bean.Account
import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

/**
 * 群组申请
 */
@Serializable
class TeamApply : JavaSerializable {
    var id: String = ""         //申请id
    var teamId: String = ""     //群组id
    var sender: Account? = null //申请人
    var operator: Account? = null       //处理人
    /**
     * Only operatorMsg and applyType are renamed to snake_case keys; every other property is read
     * and written under its Kotlin name.
     */
    @SerialName("operator_msg")
    var operatorMsg: String? = null     //处理附言
    @SerialName("apply_type")
    var applyType: Int = 0              //申请类型
    var content: String? = null //申请信息
    var time: Time? = null      //申请时间
    var status: Int = 0         //状态 0:未处理；1:受理；2:拒绝

    companion object {
        const val STATUS_IDLE = 0
        const val STATUS_AGREED = 1
        const val STATUS_REFUSED = 2
    }
}
