/*
 * Holds the decoded text and vit, each keeping its default when the JSON omits it.
 */
package business.model.api

import kotlinx.serialization.Serializable

@Serializable
class FeedPolishTextReply {
    var text: String = ""
    var vit: Long = 0
}
