/*
 * Drops every conversation whose target type is Member unless the lookup reports its trimmed
 * target id as Available, and keeps all other conversations in their original order. Ids are
 * gathered first so the lookup runs at most once, with a deduplicated set.
 */
package business.message

import business.account.availability.AccountAvailabilityState
import imlib.model.bean.Conversation
import imlib.model.enumerate.TargetType

// Conversations with target type 0 are kept only when their target account is reported as available.
suspend fun filterAvailableConversations(
    items: List<Conversation>,
    availability: suspend (Set<String>) -> Map<String, AccountAvailabilityState>,
): List<Conversation> {
    val directAccountIds = items.asSequence()
        .filter { it.targetType == TargetType.Member }
        .map { it.targetId.trim() }
        .filter(String::isNotEmpty)
        .toSet()
    // With no usable ids the lookup is skipped. A Member conversation with a blank id then finds
    // no entry in the map and is dropped.
    val availabilityMap = if (directAccountIds.isEmpty()) {
        emptyMap()
    } else {
        availability(directAccountIds)
    }
    return items.filter { conversation ->
        conversation.targetType != TargetType.Member ||
                availabilityMap[conversation.targetId.trim()] == AccountAvailabilityState.Available
    }
}
