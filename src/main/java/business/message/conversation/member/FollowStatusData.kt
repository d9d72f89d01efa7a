/*
 * Serializable holder for a single integer follow status.
 */
package business.message.conversation.member

import kotlinx.serialization.Serializable

@Serializable
internal data class FollowStatusData(val status: Int)
