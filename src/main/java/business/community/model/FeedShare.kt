/*
 * Holds the type and id of the source that a shared feed item points to. Both are read from
 * snake_case JSON keys.
 */
package business.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class FeedShare : JavaSerializable {
    @SerialName("source_type")
    var sourceType: Int = 0

    @SerialName("source_id")
    var sourceId: String = ""

}
