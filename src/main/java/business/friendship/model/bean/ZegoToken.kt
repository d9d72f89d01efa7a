/*
 * Serializable wrapper for one token string, left empty when the payload omits it.
 */
package business.friendship.model.bean

import kotlinx.serialization.Serializable

@Serializable
class ZegoToken {
    var token: String = ""
}
