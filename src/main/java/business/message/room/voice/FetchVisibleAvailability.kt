package business.message.room.voice

import business.account.availability.AccountAvailabilityState
import business.account.availability.AccountAvailabilityStore

private suspend fun fetchVisibleAvailability(
    owners: Set<String>,
): Map<String, AccountAvailabilityState> {
    // An empty owner set is still sent to batchGet; nothing short-circuits here.
    return AccountAvailabilityStore.repository.batchGet(accountIds = owners)
}
