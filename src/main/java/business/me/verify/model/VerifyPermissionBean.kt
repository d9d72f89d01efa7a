/*
 * Serializable permission record; the defaults let it decode when keys such as time are missing.
 */
package business.me.verify.model

import business.model.bean.Time
import kotlinx.serialization.Serializable

@Serializable
class VerifyPermissionBean {
    var id: String = ""
    var time: Time? = null
    var account_id: String = ""
    var policy: Int = 0
}
