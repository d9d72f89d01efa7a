/*
 * Loads one page of notifications for the sort chosen in sortState, which is matched against sorts
 * by position, so sorts needs at least four entries. The fourth entry asks the server for sent
 * meet comments by pageToken. Any other entry reads scene 8 from the local notification database
 * by page number, and the second and third entries then keep only items without or with an account
 * comment.
 */
package business.notification

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import business.account.model.singleton.AccountManager
import business.im.WelbelioClient
import business.model.api.UserApi
import imlib.model.content.notification.MeetMessageContent
import library.extension.orFalse
import library.request.Result

class SortPageLoader(
    private val sorts: SnapshotStateList<String>,
    private val sortState: MutableState<String>
) : suspend (Int, String) -> Any {
    override suspend fun invoke(page: Int, pageToken: String): Any {
        return if (sortState.value == sorts[3]) {
            UserApi.getSendMeetComment(AccountManager.accountId, pageToken, 20).data
                ?.transform() ?: emptyList<Any>()
        } else {
            var list = WelbelioClient.getOrCreateClient("runOrNull")?.let {
                // Pages count from 1 with 20 rows each, so page 3 reads from offset 40.
                it.config.notificationDB.getAllByScene(8, 20, (page - 1) * 20)
            } ?: emptyList()
            val fetchedSize = list.size
            when (sortState.value) {
                sorts[1] -> {
                    list = list.filter {
                        (it.content as? MeetMessageContent)?.let { content -> content.accountComment == null }.orFalse()
                    }
                }

                sorts[2] -> {
                    list = list.filter {
                        (it.content as? MeetMessageContent)?.let { content -> content.accountComment != null }.orFalse()
                    }
                }
            }
            // The has-more flag uses the size before filtering, so a full database page keeps
            // paging.
            Result.createListPage(list, null, fetchedSize >= 20)
        }
    }
}
