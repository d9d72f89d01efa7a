/*
 * Loads the user's followed topics and, only when there are none, recommended topics, then exposes
 * both as Compose state. Loading starts once in init on the IO dispatcher, and failures or null
 * responses become empty lists. Results are written on the Main dispatcher with the lists first
 * and loaded last, so UI that checks loaded sees the lists already filled.
 */
package business.community.feedtopic

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import business.community.model.FeedTopic
import business.model.api.CommunityApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import library.extension.replaceAll

/**
 * 已关注 / 推荐话题数据
 */
class TopicFollowBoardModel : ViewModel() {

	/** 已关注的话题列表 */
	val followed: SnapshotStateList<FeedTopic> = mutableStateListOf()

	/** 推荐话题 */
	val recommends: SnapshotStateList<FeedTopic> = mutableStateListOf()

	/**
	 * Starts false and is set to true after a load attempt, whether or not it found any items.
	 */
	var loaded: Boolean by mutableStateOf(false)

	init {
		viewModelScope.launch(Dispatchers.IO) {
			// 已关注话题
			val followedItems: List<FeedTopic> = try {
				CommunityApi.followedTopicList()?.data?.items ?: emptyList()
			} catch (_: Exception) {
				emptyList()
			}
			// 推荐话题：仅在未关注任何话题时请求
			val recommendItems: List<FeedTopic> = if (followedItems.isNotEmpty()) emptyList() else try {
				CommunityApi.feedSubjectList()?.data?.items ?: emptyList()
			} catch (_: Exception) {
				emptyList()
			}
			// Switches to Main so snapshot state is written on the UI thread, after both requests
			// have finished.
			viewModelScope.launch(Dispatchers.Main) {
				followed.replaceAll(followedItems)
				recommends.replaceAll(recommendItems)
				loaded = true
			}
		}
	}
}
