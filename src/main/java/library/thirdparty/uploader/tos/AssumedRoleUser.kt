/*
 * Maps the JSON keys Trn and AssumedRoleId to nullable strings that default to empty when a key is
 * absent.
 */
package library.thirdparty.uploader.tos

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AssumedRoleUser(
    @SerialName("Trn")
    var trn: String? = "",
    @SerialName("AssumedRoleId")
    var assumedRoleId: String? = "",
)
