/*
 * On first launch, jumps the pager to the cached work story and clears the cached id once the jump
 * is made.
 */
package business.meet

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshots.SnapshotStateList

import business.home.MeetPageModel
import business.meet.model.WorkStoryItem

import platform.util.log

suspend fun firstLaunchScroll(
    cachedMeetList: SnapshotStateList<WorkStoryItem>,
    cachedWorkStoryId: String,
    pagerState: PagerState,
    meetPageModel: MeetPageModel
) {
    val targetIndex = cachedMeetList.indexOfFirst { it.workStory?.id == cachedWorkStoryId }
    log("MeetContentPage::OnFirstLaunch::workStoryId=${cachedWorkStoryId},targetIndex=$targetIndex, meetList.size=${cachedMeetList.size}," +
            "canScrollForward=${pagerState.canScrollForward},pageCount=${pagerState.pageCount}")
    // An index of -1 means not found and 0 is already the first page, so neither needs a scroll.
    if (targetIndex <= 0) {
        return
    }
    // When the target is not yet a page, for example index 5 with 4 pages, the cached id stays
    // set.
    if (pagerState.pageCount > targetIndex) {
        pagerState.scrollToPage(targetIndex)
        meetPageModel.initCachedWorkStoryId = ""
    }
}
