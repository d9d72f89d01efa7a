/*
 * Serializable result carrying only an id string, empty by default.
 */
package business.me.model.bean

import kotlinx.serialization.Serializable

@Serializable
class InviteResultBean {
    var id: String = ""
}
