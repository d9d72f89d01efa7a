/*
 * Keeps only the feed notifications whose sender account is known to be Available. All distinct,
 * non-blank sender ids go to the availability repository in one batch call, and the result map is
 * then checked for each notification.
 */
package business.notification

import business.account.availability.AccountAvailabilityRepository
import business.account.availability.AccountAvailabilityState
import business.account.availability.AccountAvailabilityStore

import imlib.model.bean.Notification
import imlib.model.content.notification.FeedNotifyContent

/**
 * Yields an empty string for non-feed content or a missing sender, so callers can treat it as no
 * sender.
 */
fun Notification.feedNotificationSenderId(): String =
    (content as? FeedNotifyContent)?.sender?.id ?: ""

suspend fun filterAvailableFeedNotifications(
    items: List<Notification>,
    repository: AccountAvailabilityRepository = AccountAvailabilityStore.repository,
    forceRefresh: Boolean = false
): List<Notification> {
    val feedItems = items.filter { it.content is FeedNotifyContent }
    val states = repository.batchGet(
        feedItems.map { it.feedNotificationSenderId().trim() }
            .filter { it.isNotEmpty() }
            .toSet(),
        forceRefresh
    )
    return feedItems.filter {
        val uid = it.feedNotificationSenderId().trim()
        // Blank ids, ids absent from the returned map and any state other than Available are all
        // dropped.
        uid.isNotEmpty() && states[uid] == AccountAvailabilityState.Available
    }
}
