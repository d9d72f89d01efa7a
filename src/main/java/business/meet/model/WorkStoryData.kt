/*
 * Holds one decoded page of work stories with paging tokens and id-keyed maps of profiles and
 * musics. transform resolves each item's author and music ids against those maps, filling the
 * item's profile, account and music fields.
 */
package business.meet.model

import business.me.model.ProfileModel
import business.model.bean.AccountDetail
import business.model.bean.Music
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WorkStoryData(
    var items: List<WorkStoryItem>? = null,
    @SerialName("next_page_token")
    var nextPageToken: String? = null,
    @SerialName("prev_page_token")
    var prePageToken: String? = null,
    @SerialName("page_more")
    var pageMore: Boolean = false,
    @SerialName("profiles_map")
    var profiles: Map<String, ProfileModel>? = null,
    @SerialName("musics_map")
    var musicsMap: Map<String, Music>? = null,
    @SerialName("out_view_limit")
    var outViewLimit: Boolean = false,
    @SerialName("pk_accounts")
    var pkAccounts: List<AccountDetail>? = null,
    @SerialName("view_more_price")
    var viewMorePrice: Int = 0
) {
    fun transform() {
        val temps = items
        // Missing maps become empty, so lookups give null instead of failing.
        val datas = profiles ?: emptyMap()
        val musics = musicsMap ?: emptyMap()
        temps?.takeIf { it.isNotEmpty() }?.forEach {
            it.workStory?.authorId?.let { id ->
                it.profile = datas[id]
                // The account comes from the profile just resolved, so it is null when the author
                // id has no map entry.
                it.account = it.profile?.account
            }
            // Items without a musicId keep their current music value.
            it.workStory?.musicId?.let { musicId ->
                it.music = musics[musicId]
            }
        }
    }
}
