/*
 * Loads one page of teams from v1/team/list and records which of them the user has joined.
 * onRequest builds the request from the page token and parses the body into TeamListPage. It turns
 * that into a ListPage of Group and merges the joined-member map into joinedTeamMembersMap. Any
 * failure other than cancellation is logged, toasted and returned as an empty page.
 */
package business.message.conversation.team

import androidx.compose.runtime.mutableStateMapOf
import business.message.model.bean.TeamListPage
import business.model.api.BaseAPI
import business.model.bean.Group
import business.model.bean.TeamMember
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import library.polymer.LazyPolymerModel
import library.request.ListPage
import platform.util.log
import platform.util.toast
import java.util.concurrent.CancellationException

class TeamSquarePageModel : LazyPolymerModel() {

    /**
     * Keyed by team id and only ever added to here; putAll replaces the entry for an id that
     * appears again on a later page.
     */
    val joinedTeamMembersMap = mutableStateMapOf<String, TeamMember>()

    override suspend fun onRequest(page: Int, pageToken: String): ListPage<Group> {
        val builder = BaseAPI.getPage(BaseAPI.path("v1/team/list"), pageToken)
        val result = try {
            HttpManager.parseResult(builder.requestAsString(false), false, null) {
                jsonUtil.decodeFromJsonElement<TeamListPage>(it)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
            null
        }

        // A failed request or a null data field returns an empty ListPage with the incoming token
        // and the flag set to true.
        val teamListPage = result?.data ?: return ListPage.create(emptyList(), pageToken, true)

        val listPage = teamListPage.transform()

        // The map is Compose state read by the list rows, so it is written on Dispatchers.Main.
        withContext(Dispatchers.Main) {
            joinedTeamMembersMap.putAll(teamListPage.transformedJoinedTeamMembersMap)
        }

        return listPage
    }
}
