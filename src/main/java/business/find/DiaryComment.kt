/*
 * Holds one serializable comment record; because every property has a default,
 * kotlinx.serialization can decode input that omits any field.
 */
package business.find

import business.model.bean.Account
import business.model.bean.Time
import kotlinx.serialization.Serializable

@Serializable
class DiaryComment {
    var id: String = ""
    var time: Time? = null
    var content = ""
    var account_id = ""
    var calendar_id = ""
    var account: Account? = null
}
