/*
 * Serializable record pairing an account ID with a checked flag and indexes, which default to
 * empty when absent.
 */
package business.meet.model

import kotlinx.serialization.Serializable

@Serializable
data class MeetCheckedCollectDataBeanItem(
    val accountId: String,
    val checked: Boolean,
    val checkedIndexs: List<Int> = emptyList(),
)
