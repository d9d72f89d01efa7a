/*
 * Holds feed metadata that kotlinx.serialization maps from snake_case keys; when a key is absent,
 * the index stays 0 and the lists stay empty.
 */
package business.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import platform.JavaSerializable

@Serializable
class NewcomerFeedMeta : JavaSerializable {
    @SerialName("theme_index")
    var themeIndex: Int = 0

    @SerialName("tag_ids")
    var tagIds: List<String> = emptyList()

    @SerialName("tag_contents")
    var tagContents: List<String> = emptyList()
}
