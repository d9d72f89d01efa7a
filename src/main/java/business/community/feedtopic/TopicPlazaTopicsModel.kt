/*
 * Holds the topic plaza's recommended topics and a flag for news in followed topics. Construction
 * starts both loads on the IO dispatcher, and each result is applied on the main dispatcher; a
 * failed call falls back to an empty list or false.
 */
package business.community.feedtopic

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import business.community.model.FeedTopic
import business.model.api.CommunityApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.ListViewModel
import library.extension.replaceAll

class TopicPlazaTopicsModel : ListViewModel<FeedTopic>() {

    var hasFollowedTopicNews by mutableStateOf(false)
        private set

    init {
        viewModelScope.launch(Dispatchers.IO) {
            val topics = try {
                // At most the first eight topics are kept, and a null at any level gives an empty
                // list.
                CommunityApi.feedSubjectList()?.data?.items?.take(8).orEmpty()
            } catch (e: Exception) {
                emptyList()
            }
            viewModelScope.launch(Dispatchers.Main) {
                data.replaceAll(topics)
            }
        }
        refreshFollowedTopicNews()
    }

    /** 已关注话题中存在新动态时将 hasFollowedTopicNews 置为 true */
    fun refreshFollowedTopicNews() {
        viewModelScope.launch(Dispatchers.IO) {
            val hasNews = try {
                // True when any followed topic has a positive newFeedCount; an empty or null list
                // gives false.
                CommunityApi.followedTopicList()?.data?.items.orEmpty().any { it.newFeedCount > 0 }
            } catch (e: Exception) {
                false
            }
            viewModelScope.launch(Dispatchers.Main) {
                hasFollowedTopicNews = hasNews
            }
        }
    }
}
