/*
 * Resolves a cover image URL for community topics from their posts and draws it as a rounded
 * thumbnail or a grey placeholder. fetchTopicPostCover requests up to ten posts of a topic and
 * keeps the first non-empty cover from coverFromPost. BindTopicPostCovers passes topic ids to
 * TopicPostCovers.ensure, while TopicPostCover only reads TopicPostCovers.urls.
 */
package business.community.feedtopic

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import business.community.model.Feed
import business.model.api.CommunityApi

import java.util.concurrent.CancellationException

import platform.widget.ThumbnailNetImage

/**
 * 取话题下帖子的封面：取前 [TOPIC_COVER_FEED_COUNT] 篇帖子，找第一篇带图/视频封面的。
 */
private const val TOPIC_COVER_FEED_COUNT = 10

/**
 * 帖子封面：首图 url，否则视频缩略图，都没有则为 ""。
 */
fun Feed?.coverFromPost(): String {
    // Returns early only for a non-empty first image URL; an empty one falls through to the video
    // thumbnail.
    this?.images?.firstOrNull()?.url?.let { if (it.isNotEmpty()) return it }
    val thumbnail = this?.video?.thumbnail.orEmpty()
    return thumbnail.ifEmpty { "" }
}

/**
 * 拉取话题帖子中第一篇带封面的帖子封面。请求异常 → null；拉到了但无封面（含无帖子）→ ""。
 */
suspend fun fetchTopicPostCover(topicId: String): String? {
    return try {
        val page =
            CommunityApi.topicFeedList(TOPIC_COVER_FEED_COUNT, "", topicId).data
        // The sequence is lazy, so covers are computed only until one is non-empty; posts with
        // covers "", "", "a" yield "a".
        val cover = page?.items.orEmpty().asSequence()
            .map { it.feedContent.coverFromPost() }
            .firstOrNull { it.isNotEmpty() }
            .orEmpty()
        cover
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine stops instead of reporting a failed request as
        // null.
        throw e
    } catch (e: Exception) {
        null
    }
}

/**
 * 确保 [topicIds] 的封面解析到 [TopicPostCovers]；topicIds 内容变化时重新触发。
 */
@Composable
fun BindTopicPostCovers(topicIds: List<String>) {
    val scope = rememberCoroutineScope()
    // Keying on the joined ids means a new list with the same ids in the same order does not
    // restart the effect.
    LaunchedEffect(topicIds.joinToString(",")) { TopicPostCovers.ensure(scope, topicIds) }
}

/**
 * 单话题封面：有封面 → 封面，尚无 → 色块。
 * [corner] 默认 8dp。
 */
@Composable
fun TopicPostCover(topicId: String, size: Dp, corner: Dp = 8.dp) {
    // A missing entry and "" both show the placeholder.
    val cover = TopicPostCovers.urls[topicId].orEmpty()
    val shape = RoundedCornerShape(corner)
    if (cover.isEmpty()) {
        Box(Modifier.size(size).background(Color(0xFFE4E4E4), shape))
    } else {
        ThumbnailNetImage(cover, Modifier.size(size).clip(shape), contentScale = ContentScale.Crop)
    }
}
