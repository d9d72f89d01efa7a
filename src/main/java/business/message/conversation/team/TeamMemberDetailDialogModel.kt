/*
 * Loads one team member's detail when the view model is created and exposes it as Compose state
 * for a dialog. The init coroutine waits briefly, requests the detail on the IO dispatcher and
 * parses it through HttpManager.parseResult into a TeamMemberDetail. It then switches to the main
 * thread to write teamMember, profile, rankList and isFriend together. A failed request is logged
 * and toasted, and the state keeps its initial values.
 */
package business.message.conversation.team

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.me.model.GiftSenderRank
import business.me.model.ProfileModel
import business.message.conversation.team.model.bean.TeamMemberDetail
import business.message.conversation.team.model.bean.TeamMemberDetailWrapper
import business.model.api.BaseAPI
import business.model.bean.TeamMember
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil
import library.extension.mutableStateListOf
import library.extension.replaceAll
import library.extension.requestAsString
import library.http.HttpManager
import platform.util.log
import platform.util.toast

class TeamMemberDetailDialogModel(teamMember: TeamMember, val myTeamMember: TeamMember?) :
    ViewModel() {
    /**
     * Starts as the member passed to the constructor and is replaced by the fetched member, which
     * recomposes any UI reading it.
     */
    var teamMember by mutableStateOf(teamMember)

    var profile: ProfileModel? by mutableStateOf(null)

    var rankList = mutableStateListOf<GiftSenderRank>()

    /**
     * Null means not known yet, and it stays null when the request fails or returns no data.
     */
    var isFriend by mutableStateOf<Boolean?>(null)

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // Because viewModelScope is cancelled when the model is cleared, a dialog closed
            // within these 300 ms sends no request.
            delay(300)
            val builder = BaseAPI.path("v1/team_member/detail")
                .addQuery("team_id", teamMember.teamId)
                .addQuery("member_id", teamMember.member?.id)
            val result = try {
                val response = builder.requestAsString(false)
                HttpManager.parseResult(response, false, null) { data: JsonElement ->
                    jsonUtil.decodeFromJsonElement(TeamMemberDetailWrapper.serializer(), data).transform()
                }
            } catch (e: CancellationException) {
                // Rethrown so cancellation of the scope ends the coroutine instead of being logged
                // and toasted as an error below.
                throw e
            } catch (e: Exception) {
                log(e)
                e.toast()
                null
            }
            // Leaves every state field untouched when parsing gave no result or the result carries
            // no data.
            val detail: TeamMemberDetail = result?.data ?: return@launch
            withContext(Dispatchers.Main) {
                val newTeamMember = detail.teamMember
                if (newTeamMember != null) {
                    // Keep the already known member info when the detail lacks it
                    val oldMember = this@TeamMemberDetailDialogModel.teamMember.member
                    val newMember = newTeamMember.member
                    if (newMember == null) {
                        newTeamMember.member = oldMember
                    } else if (newMember.avatar.isNullOrEmpty()) {
                        if (!oldMember?.avatar.isNullOrEmpty()) {
                            newMember.avatar = oldMember?.avatar
                        }
                    }
                    this@TeamMemberDetailDialogModel.teamMember = newTeamMember
                }
                this@TeamMemberDetailDialogModel.profile = detail.profile
                rankList.replaceAll(detail.receivingGiftRanks)
                this@TeamMemberDetailDialogModel.isFriend = detail.isFriend
            }
        }
    }
}
