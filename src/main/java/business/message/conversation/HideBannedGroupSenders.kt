/*
 * Marks the first availability check as done and hides senders banned from the app.
 */
package business.message.conversation

import business.account.availability.AccountAvailabilityState

internal suspend fun ConversationIMPageModel.hideBannedGroupSenders(
    ids: Set<String>,
    states: Map<String, AccountAvailabilityState>
) {
    firstGroupAvailabilityCheck = false
    // Ids missing from states stay visible, and hidden ids are only ever added here.
    hiddenGroupSenderIDs += ids.filter { states[it] is AccountAvailabilityState.AppBanned }
}
