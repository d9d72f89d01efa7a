/*
 * Holds two options mapped from snake_case serialized keys; when a key is absent, disableDownload
 * stays false and commentAccess stays 0.
 */
package business.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import platform.JavaSerializable

@Serializable
class PublishOptions : JavaSerializable {
    @SerialName("disable_download")
    var disableDownload: Boolean = false

    @SerialName("comment_access")
    var commentAccess: Int = 0
}
