/*
 * Holds one list entry whose snake_case property names serve as its kotlinx serial names, and
 * copies those values into a new WorkStoryItem on each toWorkStoryItem call.
 */
package business.me.model

import business.meet.model.WorkStory
import business.meet.model.WorkStoryItem
import business.model.bean.Music
import kotlinx.serialization.Serializable

@Serializable
class MeetListItem {
    var work_story: WorkStory? = null
    var is_like: Boolean = false
    var account_profile: ProfileModel? = null
    var music: Music? = null
    var isPreDelete: Boolean = false

    fun toWorkStoryItem(): WorkStoryItem {
        val item  = WorkStoryItem()
        item.workStory = this.work_story
        item.isLike = this.is_like
        // The account comes from the nested profile, so it stays null whenever account_profile is
        // null.
        item.account = this.account_profile?.account
        item.profile = this.account_profile
        item.music = this.music
        return item
    }
}
