/*
 * Carries a login result decoded with kotlinx.serialization, mapping snake_case JSON keys onto
 * properties; the class can also go through Java serialization.
 */
package business.login.model

import business.account.model.bean.MasterAccount
import business.model.bean.AccountDetail

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import platform.JavaSerializable

@Serializable
class LoginResponse : JavaSerializable {

    /**
     * Keys missing from the JSON keep these defaults: the nested objects stay null, the token
     * strings stay empty and the flags stay false.
     */
    var master: MasterAccount? = null

    var account: AccountDetail? = null

    var token = ""

    @SerialName("im_token")
    var imToken = ""

    @SerialName("is_new_register")
    var isNewRegister = false

    @SerialName("admin_privileges")
    var adminPrivileges: AdminPrivileges? = null

    @SerialName("in_cancel_process")
    var inCancelProcess = false

    @SerialName("need_bind_phone")
    var needBindPhone = false
}
