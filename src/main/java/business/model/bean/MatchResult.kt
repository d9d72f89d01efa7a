/*
 * Serializable holder for a match reply: account id, integer status, optional next token.
 */
package business.model.bean

import kotlinx.serialization.Serializable

@Serializable
class MatchResult {
    var account_id: String = ""
    var match_status: Int = 0
    var next_token: String? = null
}
