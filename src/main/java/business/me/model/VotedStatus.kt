/*
 * Wraps one flag read from is_voted, which stays false when the field is absent.
 */
package business.me.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class VotedStatus {
    @SerialName("is_voted")
    var isVoted: Boolean = false
}
