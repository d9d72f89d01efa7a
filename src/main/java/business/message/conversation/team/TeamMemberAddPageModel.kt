/*
 * Loads contacts page by page from an endpoint filtered by the team id, and tracks which contact
 * ids the user has selected so that the submit state follows the selection.
 */
package business.message.conversation.team

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import business.contact.model.bean.ContactItem
import business.contact.model.bean.ContactListPageV2
import business.model.api.BaseAPI
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import library.polymer.LazyPolymerModel
import library.request.ListPage

class TeamMemberAddPageModel(val teamId: String) : LazyPolymerModel() {
    val selectedIds = mutableStateListOf<String>()
    /**
     * Derived from the snapshot list, so it becomes true as soon as one id is added and false
     * again when the list is emptied.
     */
    val canSubmit by derivedStateOf { selectedIds.isNotEmpty() }

    override suspend fun onRequest(page: Int, pageToken: String): ListPage<ContactItem> {
        // The team id is sent as a query parameter, and the pager's pageToken goes to getPage to
        // fetch the next page.
        val builder = BaseAPI.getPage(
            BaseAPI.path("v2/relation/friend/list_by_exclude_team")
                .addQuery("team_id", teamId), pageToken
        )
        // The response string is parsed, and its data element is decoded as a ContactListPageV2.
        val data = HttpManager.parseResult(builder.requestAsString(false), false, null) { json: JsonElement ->
            jsonUtil.decodeFromJsonElement(ContactListPageV2.serializer(), json)
        }.data
        return data!!.transform()
    }
}
