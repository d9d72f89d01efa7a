package business.message.conversation.member

import kotlinx.serialization.Serializable

/**
 * Serializable, so a payload's status field decodes into this Int.
 */
@Serializable
private data class FollowStatusData(val status: Int)
