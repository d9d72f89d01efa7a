package business.community.videofeeds

import business.community.model.FeedListPage

import library.request.Result

/**
 * Recognizes the feed response as a list page.
 */
@Suppress("UNCHECKED_CAST")
internal suspend inline fun FeedVideosPageContentRecognize(result: Any?) =
    recognizeFeedResult(result as Result<FeedListPage>)
