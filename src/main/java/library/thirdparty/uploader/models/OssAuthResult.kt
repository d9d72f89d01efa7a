/*
 * Decodes a credentials response into a status code, a temporary access key pair, a security
 * token, an expiration string and error fields. The JSON keys are named in PascalCase through
 * SerialName.
 */
package library.thirdparty.uploader.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent fields decode to 0 or "". The string fields are nullable, so an explicit JSON null
 * decodes to null.
 */
@Serializable
class OssAuthResult(
    @SerialName("StatusCode") val statusCode: Int = 0,
    @SerialName("AccessKeyId") val accessKeyId: String? = "",
    @SerialName("AccessKeySecret") val accessKeySecret: String? = "",
    @SerialName("SecurityToken") val securityToken: String? = "",
    @SerialName("Expiration") val expiration: String? = "",
    @SerialName("ErrorCode") val errorCode: String? = "",
    @SerialName("ErrorMessage") val errorMessage: String? = "",
)
