/*
 * Holds the decoded published and eligible flags; when absent, published stays false and eligible
 * stays true.
 */
package business.model.api

import kotlinx.serialization.Serializable

@Serializable
class NewcomerFeedStatusReply {
    var published: Boolean = false
    var eligible: Boolean = true
}
