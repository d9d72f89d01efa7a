/*
 * Holds the decoded TOS authorization payload; each field reads a capitalized JSON key and stays
 * null when that key is absent.
 */
package library.thirdparty.uploader.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class TOSAuthResult {

    @SerialName("Credentials")
    var credentials: TOSRequestCredentials? = null

    @SerialName("AssumedRoleUser")
    var assumedRoleUser: TOSRequestAssumedRoleUser? = null
}
