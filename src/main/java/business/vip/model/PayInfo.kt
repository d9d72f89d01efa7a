/*
 * Serializable payment data whose five fields are all nullable and default to null.
 */
package business.vip.model

import kotlinx.serialization.Serializable

@Serializable
data class PayInfo(
    var extras: Extras? = null,
    var trade: Trade? = null,
    var id: String? = null,
    var channel: String? = null,
    var token: String? = null
)
