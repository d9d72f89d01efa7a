/*
 * Serializable question record: text fields default to empty strings and time to null.
 */
package business.me.model

import business.model.bean.Time
import kotlinx.serialization.Serializable

@Serializable
class ClientServiceQuestion {
    var id = ""
    var time:Time?=null
    var type_id = ""
    var question = ""
    var answer = ""
}
