/*
 * Serializable pairing of a profile and its latest_feed entry; both stay null when absent from
 * input.
 */
package business.model.bean

import business.community.model.Feed
import business.me.model.ProfileModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class MemberInfo {
    var profile: ProfileModel? = null

    @SerialName("latest_feed")
    var latestFeed: Feed? = null
}
