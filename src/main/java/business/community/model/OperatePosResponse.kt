/*
 * Every field has a default, so absent keys decode to a null item, a zero total and false isLiked.
 */
package business.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OperatePosResponse(
    val item: OperatePosItem? = null,
    val total: Int = 0,
    @SerialName("is_liked") val isLiked: Boolean = false
)
