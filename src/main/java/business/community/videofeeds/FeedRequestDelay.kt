/*
 * Suspends the caller for one fixed second without blocking its thread.
 */
package business.community.videofeeds

import kotlinx.coroutines.delay

internal suspend inline fun FeedRequestDelay() = delay(1000L)
