/*
 * Loads hot and followed feed topics off the main thread and publishes them into Compose snapshot
 * lists for the UI. Creating the model starts a refresh. Each refresh fetches both lists on the IO
 * dispatcher, then switches to Main to replace all three lists and set followLoaded. A failed
 * request becomes an empty list rather than an error.
 */
package business.community.feedtopic

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.community.model.FeedTopic
import business.model.api.CommunityApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.replaceAll

class DiscoverTopicCardModel: ViewModel() {
    val hot = mutableStateListOf<FeedTopic>()
    val followed = mutableStateListOf<FeedTopic>()
    val recommends = mutableStateListOf<FeedTopic>()
    var followLoaded by mutableStateOf(false)

    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch(Dispatchers.IO){
            val hotItems = getHotFeedTopicList()
            // The two requests run one after the other, so a refresh waits for both to finish.
            val followedItems = getFollowesTopicList()
            // Hot topics are recommended only when nothing is followed yet
            val recommendItems = if (followedItems.isEmpty()) hotItems else listOf()
            // State writes happen on Main only after both requests have returned.
            viewModelScope.launch(Dispatchers.Main) {
                replaceAll(hot, hotItems)
                replaceAll(followed, followedItems)
                replaceAll(recommends, recommendItems)
                // followLoaded is never set back to false, so it stays true across later
                // refreshes.
                followLoaded = true
            }
        }

    }

    private suspend fun getHotFeedTopicList(): List<FeedTopic> {
        return try {
            val response = CommunityApi.feedSubjectList()
            // A thrown exception, a null response or null data all give an empty list, so a
            // failure looks like having no topics; for example, if the followed request fails, the
            // hot topics are also shown as recommends.
            response?.data?.items ?: listOf()
        } catch (e: Exception) {
            listOf()
        }
    }

    private suspend fun getFollowesTopicList(): List<FeedTopic> {
        return try {
            val response = CommunityApi.followedTopicList()
            response?.data?.items ?: listOf()
        } catch (e: Exception) {
            listOf()
        }
    }
}
