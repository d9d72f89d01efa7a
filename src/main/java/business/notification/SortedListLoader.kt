/*
 * Loads one page of scene 9 notifications from the client's notification database and filters them
 * by the label currently held in sortState. That label is compared against entries of sorts, so
 * sorts needs at least three entries for both filters to be reachable.
 */
package business.notification

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import business.im.WelbelioClient
import imlib.model.bean.Notification
import imlib.model.content.notification.StoryMessageContent
import library.request.Result
import library.request.ListPage

internal class SortedListLoader(
    private val sorts: SnapshotStateList<String>,
    private val sortState: MutableState<String>
) :
    suspend (Int, String) -> Result<ListPage<Notification>> {
    /**
     * The sort argument is not read here; the filter follows sortState.value.
     */
    override suspend fun invoke(page: Int, sort: String): Result<ListPage<Notification>> {
        // Pages are 1-based with 20 rows each, so page 3 reads offset 40. With no client, the page
        // is empty.
        val dbList = WelbelioClient.getOrCreateClient("runOrNull")?.let {
            it.config.notificationDB.getAllByScene(
                scene = 9,
                limit = 20,
                offset = (page - 1) * 20
            )
        } ?: emptyList()

        // 执行筛选
        val filteredList = when (sortState.value) {
            // The second label keeps story notifications without a workStoryComment, and the third
            // keeps those with one. Any other label keeps every row, including non-story
            // notifications.
            sorts[1] -> dbList.filter { notification ->
                notification.content is StoryMessageContent && (notification.content as StoryMessageContent).workStoryComment == null
            }

            sorts[2] -> dbList.filter { notification ->
                notification.content is StoryMessageContent && (notification.content as StoryMessageContent).workStoryComment != null
            }

            else -> dbList
        }

        // More pages are reported while the database returns a full page of 20 rows, even if a
        // filter drops some of them.
        return Result.createListPage(filteredList, null, dbList.size >= 20)
    }
}
