/*
 * Serializable follow response; is_friend stays false when the field is absent.
 */
package business.contact.model.bean

import kotlinx.serialization.Serializable

@Serializable
class AddFollowResult {
    var is_friend: Boolean = false
}
