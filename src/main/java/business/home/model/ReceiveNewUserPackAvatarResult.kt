/*
 * Serializable result carrying granted and pending flags, each false unless set or decoded
 * otherwise.
 */
package business.home.model

import kotlinx.serialization.Serializable

@Serializable
class ReceiveNewUserPackAvatarResult {
    var granted: Boolean = false
    var pending: Boolean = false
}
