/*
 * Sends the chosen theme index and tag ids to the community API and tracks the result with the tag
 * count and a fixed failure reason. It then passes the result to handlePublishResult.
 */
package business.community

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import business.common.AuthDataTrack
import business.model.api.CommunityApi
import business.model.bean.Tag

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun publishNewcomerFeed(
    selectedTags: SnapshotStateList<Tag>,
    selectedThemeIndex: Int,
    onPublished: () -> Unit,
    onFinished: () -> Unit,
) {
    val index = selectedThemeIndex
    val ids = selectedTags.map { it.id }
    val success = CommunityApi.publishNewcomerFeed(index, ids)
    AuthDataTrack.trackNewcomerPostResult(
        tagCount = selectedTags.size,
        isSuccess = success,
        failReason = if (success) null else "发布失败",
    )
    // The callbacks and the toast run on the main dispatcher, whatever context the caller used.
    withContext(Dispatchers.Main) {
        handlePublishResult(success, onPublished, onFinished)
    }
}
