/*
 * Loads a team's admin members once, when the view model is created. After a short delay it
 * requests the admin list for teamId on the IO dispatcher and decodes the response into a member
 * page. It then appends the page's items to an observable list on the main thread. Failures other
 * than cancellation are logged and shown as a toast, and the list stays empty.
 */
package business.message.conversation.team

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.message.model.bean.TeamMemberListPage
import business.model.api.BaseAPI
import business.model.bean.TeamMember
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil
import library.extension.mutableStateListOf
import library.extension.requestAsString
import library.http.HttpManager
import platform.util.log
import platform.util.toast
import java.util.concurrent.CancellationException

class TeamManageAdminPageModel(
    val teamId: String,
) : ViewModel() {

    val teamMembers: SnapshotStateList<TeamMember> = mutableStateListOf()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            delay(300)
            val result = try {
                val builder = BaseAPI.path("v1/team_member/all_admins")
                    .addQuery("team_id", teamId)
                HttpManager.parseResult(builder.requestAsString(false), false, null) { data: JsonElement ->
                    jsonUtil.decodeFromJsonElement(TeamMemberListPage.serializer(), data)
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so a cleared view model stops the request instead of
                // reporting it as an error.
                throw e
            } catch (e: Exception) {
                log(e)
                toast(e)
                null
            }
            // A failed request and a null transform() both skip the update.
            val page = result?.data?.transform()
            if (page != null) {
                withContext(Dispatchers.Main) {
                    teamMembers.addAll(page.items)
                }
            }
        }
    }

}
