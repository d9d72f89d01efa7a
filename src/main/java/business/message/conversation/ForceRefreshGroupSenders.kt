/*
 * Adds ids to the observed senders and returns firstGroupAvailabilityCheck, which
 * hideBannedGroupSenders clears.
 */
package business.message.conversation

internal suspend fun ConversationIMPageModel.forceRefreshGroupSenders(ids: Set<String>): Boolean {
    observedGroupSenderIDs += ids
    return firstGroupAvailabilityCheck
}
