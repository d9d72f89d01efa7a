/*
 * Pairs the Credentials and AssumedRoleUser JSON objects, each nullable and left null when its key
 * is missing.
 */
package library.thirdparty.uploader.tos

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CredentialToken(
    @SerialName("Credentials")
    var credentials: Credentials? = null,
    @SerialName("AssumedRoleUser")
    var assumedRoleUser: AssumedRoleUser? = null,
)
