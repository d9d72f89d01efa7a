/*
 * Holds nullable payment-related values in one record that kotlinx.serialization maps to and from
 * JSON.
 */
package business.vip.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The url property uses the JSON key "token". With default settings, decoding fails when any key
 * from url or appid through sign is missing, because those properties have no default values.
 */
@Serializable
data class Extras(
    @SerialName("token")
    val url: String?,
    var prepayid: String? = null,

    var appId: String? = null,
    var serialNumber: String? = null,
    var tokenId: String? = null,
    var pubAcc: String? = null,
    var nonce: String? = null,
    var timeStamp: Long? = null,
    var bargainorId: String? = null,
    var sig: String? = null,
    var sigType: String? = null,

    var appid: String?,
    var timestamp:String?,
    var partnerid:String?,
    var noncestr:String?,
    var `package`:String?,
    var sign:String?
)
