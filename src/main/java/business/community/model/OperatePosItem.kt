package business.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One operation-position ad (v1/config/operation_pos/get). id is the pos_id that the like and
 * feedback calls take; url is where a tap leads (http(s) or an app link for parseMediator).
 */
@Serializable
data class OperatePosItem(
    val id: String = "",
    val title: String = "",
    val cover: String = "",
    val url: String = "",
    val width: Int = 0,
    val height: Int = 0,
)
