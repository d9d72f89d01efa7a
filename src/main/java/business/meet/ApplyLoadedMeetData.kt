/*
 * Copies a cached work-story id, story list and paging state into a MeetPageModel, so the page can
 * resume from the cache instead of starting empty.
 */
package business.meet

import business.common.LoadPageState
import business.home.MeetPageModel
import business.meet.model.WorkStoryItem

fun applyLoadedMeetData(
    meetPageModel: MeetPageModel,
    cachedWorkStoryId: String,
    cachedMeetList: List<WorkStoryItem>,
    cachedLoadState: LoadPageState
) {
    meetPageModel.initCachedWorkStoryId = cachedWorkStoryId
    // Clearing first makes the list an exact copy of the cache rather than the cached items added
    // after old ones.
    meetPageModel.meetList.clear()
    meetPageModel.meetList.addAll(cachedMeetList)
    meetPageModel.loadState.loadState = cachedLoadState.loadState
    meetPageModel.loadState.nextPageToken = cachedLoadState.nextPageToken
    meetPageModel.loadState.prePageToken = cachedLoadState.prePageToken
    meetPageModel.loadState.hasMore = cachedLoadState.hasMore
    meetPageModel.loadState.outViewLimit = cachedLoadState.outViewLimit
    meetPageModel.loadState.hasMorePreview = cachedLoadState.hasMorePreview
}
