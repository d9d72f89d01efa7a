/*
 * Cancels the user's like on a feed through the API and, on success, removes that feed from the
 * liked list model.
 */
package business.me

import business.community.PersonMainPage
import business.community.model.Feed
import business.model.api.CommunityApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeedLikeCanceller(
    private val feed: Feed,
    private val likedModel: PersonMainPage.Model,
) {
    suspend operator fun invoke() {
        val result = CommunityApi.thumbUpFeedCancel(feed.id)
        // A null or false result leaves the list untouched.
        if (result == true) {
            // The list is changed on the main dispatcher, and only the first entry with a matching
            // id is removed.
            withContext(Dispatchers.Main) {
                val iterator = likedModel.data.iterator()
                while (iterator.hasNext()) {
                    val feed = iterator.next()
                    if (feed.id == this@FeedLikeCanceller.feed.id) {
                        iterator.remove()
                        break
                    }
                }
            }
        }
    }
}
