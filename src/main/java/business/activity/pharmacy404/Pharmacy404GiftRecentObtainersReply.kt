/*
 * Serializable reply wrapper; a missing items key decodes to an empty list.
 */
package business.activity.pharmacy404

import kotlinx.serialization.Serializable

@Serializable
data class Pharmacy404GiftRecentObtainersReply(
    val items: List<Pharmacy404GiftRecentObtainerDto> = emptyList(),
)
