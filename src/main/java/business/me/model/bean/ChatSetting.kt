/*
 * Holds a chat price and duration_min, which default to 0 and 30.
 */
package business.me.model.bean

import kotlinx.serialization.Serializable

@Serializable
class ChatSetting {
    var price: Int = 0
    var duration_min: Int = 30
}
