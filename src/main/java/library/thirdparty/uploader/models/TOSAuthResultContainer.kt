/*
 * Wraps a TOS authorization reply as a status code, a message and an optional data payload, read
 * from JSON keys named exactly as the properties.
 */
package library.thirdparty.uploader.models

import kotlinx.serialization.Serializable

@Serializable
class TOSAuthResultContainer {

    var code: Int = 0
    var msg: String? = null

    var data: TOSAuthResult? = null
}
