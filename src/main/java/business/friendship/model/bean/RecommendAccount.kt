/*
 * Serializable pairing of a recommended profile with its latest feeds.
 */
package business.friendship.model.bean

import business.community.model.Feed
import business.me.model.ProfileModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RecommendAccount {
    var profile: ProfileModel? = null

    /**
     * Defaults to an empty list when the key is absent from the payload.
     */
    @SerialName("latest_feeds")
    var latestFeeds: List<Feed> = emptyList()
}
