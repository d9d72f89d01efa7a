/*
 * Holds temporary access credentials decoded from JSON with capitalized keys like AccessKeyId;
 * every field is nullable, so a missing key leaves null.
 */
package library.thirdparty.uploader.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class TOSRequestCredentials {

    @SerialName("CurrentTime")
    var currentTime: String? = null
    @SerialName("ExpiredTime")
    var expiredTime: String? = null
    @SerialName("AccessKeyId")
    var accessKeyId: String? = null
    @SerialName("SecretAccessKey")
    var secretAccessKey: String? = null
    @SerialName("SessionToken")
    var sessionToken: String? = null

}
