/*
 * Loads a team's member list page by page and tracks which members the user has picked. Each
 * request asks for up to 50 members with the page token supplied by the paging base class, decodes
 * the page, and converts it according to includingSelf. Picked IDs sit in a snapshot list, so UI
 * reading selectedIds or canSubmit updates whenever toggleSelect changes it.
 */
package business.message.widget

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import business.message.model.bean.TeamMemberListPage
import business.model.api.BaseAPI
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import library.polymer.LazyPolymerModel
import library.util.PinyinUtils

open class TeamContactListModel(
    val teamId: String,
    val includingSelf: Boolean = true
) : LazyPolymerModel() {

    val selectedIds: SnapshotStateList<String> = mutableStateListOf<String>()
    open val canSubmit by derivedStateOf { selectedIds.isNotEmpty() }

    /**
     * Removing by found index keeps each ID at most once: toggling "a" twice leaves the list
     * empty.
     */
    fun toggleSelect(memberId: String) {
        val index = selectedIds.indexOf(memberId)
        if (index < 0) {
            selectedIds.add(memberId)
        } else {
            selectedIds.removeAt(index)
        }
    }

    /**
     * The page number is not used here; paging follows pageToken alone.
     */
    override suspend fun onRequest(page: Int, pageToken: String): Any {
        // 提前触发一次拼音库初始化
        PinyinUtils.ensureLoaded()

        val request = BaseAPI
            .getPage(
                BaseAPI.path("v1/team_member/list").addQuery("team_id", teamId),
                pageToken,
                50
            )

        val response = request
            .requestAsString(false)
        // The `!!` on data throws when the parsed result carries no data, so that case reaches the
        // caller as an exception.
        val resp = HttpManager.parseResult(response, false, null) {
            jsonUtil.decodeFromJsonElement<TeamMemberListPage>(it)
        }.data!!

        return resp.transform(includingSelf)
    }
}
