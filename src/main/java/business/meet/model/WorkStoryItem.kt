/*
 * Holds one serialized work story entry with its like flag and optional account, profile and music
 * details.
 */
package business.meet.model

import business.me.model.ProfileModel
import business.model.bean.AccountDetail
import business.model.bean.Music
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx decoding accepts JSON that omits any of these keys.
 */
@Serializable
data class WorkStoryItem(

    @SerialName("work_story")
    var workStory: WorkStory? = null,

    @SerialName("is_like")
    var isLike: Boolean = false,

    var account: AccountDetail? = null,
    var profile: ProfileModel? = null,
    var music: Music? = null
)
