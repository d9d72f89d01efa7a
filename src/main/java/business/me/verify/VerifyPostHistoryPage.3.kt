package business.me.verify

import business.model.api.UserApi
import library.extension.orFalse
import library.request.Result

private const val PAGE_SIZE = 20

/**
 * Loads one page of verify history and links each item with its audit record
 * and its related story or feed.
 *
 * type 1: story history, type 2: video feed history (items without a video are dropped),
 * any other type: post history.
 */
private suspend fun getHistoryData(type: Int, pageToken: String?) =
    when (type) {
        1 -> {
            val result = UserApi.getVerifyStoryHistory(pageToken, PAGE_SIZE)
            result?.data?.items?.forEach {
                // Audit is set first because the story lookup reads its biz_id; no audit means no
                // story.
                it.audit = result.data?.auditMap?.get(it.audit_id)
                it.story = result.data?.storyMap?.get(it.audit?.biz_id)
            }
            Result.createListPage(
                result?.data?.items.orEmpty(),
                result?.data?.nextPageToken,
                result?.data?.pageMore.orFalse()
            )
        }

        2 -> {
            val result = UserApi.getVerifyVideoFeedHistory(pageToken, PAGE_SIZE)
            Result.createListPage(
                result?.data?.items?.toMutableList()?.also {
                    // Removal goes through the iterator; removing from the list inside a for loop
                    // would throw ConcurrentModificationException.
                    val iterator = it.iterator()
                    while (iterator.hasNext()) {
                        val next = iterator.next()
                        next.audit = result?.data?.auditMap?.get(next.audit_id)
                        next.feed = result?.data?.feedMap?.get(next.audit?.biz_id)
                        // Dropped items can leave the page short or empty while pageMore is still
                        // true, so an empty page doesn't mean the end.
                        if (next.feed?.video == null) {
                            iterator.remove()
                        }
                    }
                }.orEmpty(),
                result?.data?.nextPageToken,
                result?.data?.pageMore.orFalse()
            )
        }

        else -> {
            val result = UserApi.getVerifyPostHistory(pageToken, PAGE_SIZE)
            result?.data?.items?.forEach {
                it.audit = result.data?.auditMap?.get(it.audit_id)
                // Post history keys feeds by the audit's feed_id, not biz_id.
                it.feed = result.data?.feedMap?.get(it.audit?.feed_id)
            }
            Result.createListPage(
                result?.data?.items.orEmpty(),
                result?.data?.nextPageToken,
                result?.data?.pageMore.orFalse()
            )
        }
    }
