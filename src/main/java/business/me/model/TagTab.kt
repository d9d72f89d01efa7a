/*
 * Serializable tab holding an id, a name and an optional Time.
 */
package business.me.model

import business.model.bean.Time
import kotlinx.serialization.Serializable

@Serializable
class TagTab {
    var id: String = ""
    var time: Time? = null
    var name: String = ""
}
