/*
 * Holds temporary access credentials read from JSON under the capitalized key names; each field is
 * nullable and has a default, so absent keys still decode.
 */
package library.thirdparty.uploader.tos

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fields are var, so a decoded instance can be changed in place.
 */
@Serializable
data class Credentials(
    @SerialName("CurrentTime")
    var currentTime: String? = "",
    @SerialName("ExpiredTime")
    var expiredTime: String? = "",
    @SerialName("AccessKeyId")
    var accessKeyId: String? = "",
    @SerialName("SecretAccessKey")
    var secretAccessKey: String? = "",
    @SerialName("SessionToken")
    var sessionToken: String? = ""
) {
}
