/*
 * Backs the team settings screen as a Compose-observable view model. Shortly after construction it
 * fetches the team detail on the IO dispatcher and copies its fields into snapshot state on the
 * main thread. The add, remove, quit and dissolve actions each run a server request inside a
 * progress dialog, and all but add first ask the user to confirm in an alert. A successful add or
 * remove reloads just the member list. Quit also clears the team conversation and its messages
 * locally before popping one screen, while dissolve pops to the root.
 */
package business.message.conversation.team

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.alert
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.notification_friendship_ok_text
import and.composeapp.generated.resources.team_add_processing
import and.composeapp.generated.resources.team_add_success
import and.composeapp.generated.resources.team_dissolve_alert_message
import and.composeapp.generated.resources.team_dissolve_processing
import and.composeapp.generated.resources.team_dissolve_success
import and.composeapp.generated.resources.team_quit_alert_message
import and.composeapp.generated.resources.team_quit_processing
import and.composeapp.generated.resources.team_quit_success
import and.composeapp.generated.resources.team_remove_member_message
import and.composeapp.generated.resources.team_remove_processing
import and.composeapp.generated.resources.team_remove_success

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import business.im.WelbelioClient
import business.message.model.bean.GroupDetailWrapper
import business.message.model.bean.TeamMemberListPage
import business.model.api.BaseAPI
import business.model.bean.GroupDetail
import business.model.bean.TeamMember

import imlib.model.bean.Conversation

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.addAll
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

import library.extension.jsonUtil
import library.extension.mutableStateListOf
import library.extension.replaceAll
import library.extension.requestAsString
import library.extension.requestAsSuccessResultSafe
import library.http.HttpManager
import library.widget.dialog.showAlertDialog
import library.widget.dialog.showProgressDialog

import org.jetbrains.compose.resources.getString

import platform.pop
import platform.popUntilRoot
import platform.util.log
import platform.util.toast

class TeamSettingPageModel(
    val teamId: String,
    val conversationId: String,
) : ViewModel() {
    /**
     * neverEqualPolicy makes every assignment notify observers, even when the same or an equal
     * GroupDetail instance is assigned again.
     */
    var group: GroupDetail? by mutableStateOf(null, neverEqualPolicy())

    var name: String by mutableStateOf("")
    var intro: String by mutableStateOf("")
    var receiveMode: Int by mutableStateOf(0)
    /**
     * Uses the same policy as group, so reassigning the member object always triggers
     * recomposition.
     */
    var teamMember: TeamMember? by mutableStateOf(null, neverEqualPolicy())
    /**
     * Kept as one list instance that is updated in place through replaceAll rather than
     * reassigned, so readers holding this reference see later loads.
     */
    var teamMembers: SnapshotStateList<TeamMember> = mutableStateListOf()

    /**
     * These defaults of 0 and empty strings stand until the detail load succeeds, and a failed
     * load leaves them that way.
     */
    var applyCount: Int by mutableStateOf(0)
    var adminCount: Int by mutableStateOf(0)
    var notice: String by mutableStateOf("")
    var nickname: String by mutableStateOf("")
    var remark: String by mutableStateOf("")
    var roleType: Int by mutableStateOf(0)

    init {
        // Runs once per instance, off the main thread, with the request starting 300 ms after
        // construction.
        viewModelScope.launch(Dispatchers.IO) {
            delay(300)

            val builder = BaseAPI.path("v1/team/detail")
                .addQuery("team_id", teamId)
            // Failures are logged and shown as a toast, then treated as no data
            val result = try {
                val response = builder.requestAsString(false)
                HttpManager.parseResult(response, false, null) { data: JsonElement ->
                    jsonUtil.decodeFromJsonElement(GroupDetailWrapper.serializer(), data)
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling viewModelScope, for example when the model is
                // cleared, ends the coroutine instead of being logged and toasted as an error.
                throw e
            } catch (e: Exception) {
                log(e)
                e.toast()
                null
            }
            // A null anywhere in this chain (failed request, missing data, or transform returning
            // null) returns early and leaves all state untouched.
            val team = result
                ?.data
                ?.transform()
                ?: return@launch

            // State writes are moved to the main thread. The member-derived fields fall back to 0
            // or an empty string when the response has no teamMember, so receiveMode and roleType
            // become 0 and nickname and remark become empty.
            withContext(Dispatchers.Main) {
                this@TeamSettingPageModel.group = team
                this@TeamSettingPageModel.name = team.name
                this@TeamSettingPageModel.intro = team.intro

                teamMember = team.teamMember
                teamMembers.replaceAll(team.previewTeamMembers)

                receiveMode = teamMember?.receiveMode ?: 0
                applyCount = team.pendingApplyCount
                adminCount = team.teamAdminsCount
                notice = team.teamNotice?.content ?: ""
                nickname = team.teamMember?.nickname ?: ""
                remark = team.teamMember?.remark ?: ""
                roleType = team.teamMember?.roleType ?: 0
            }
        }
    }

    /**
     * Reloads only the member list, not the counts or group. It is called after a successful add
     * or remove, and on any failure the old list is kept.
     */
    private fun refreshTeamMembers() {
        viewModelScope.launch(Dispatchers.IO) {
            val builder = BaseAPI.getPage(
                BaseAPI.path("v1/team_member/list")
                    .addQuery("team_id", teamId),
            )
            // Failures are logged and shown as a toast, then treated as no data
            val result = try {
                val response = builder.requestAsString(false)
                HttpManager.parseResult(response, false, null) { data: JsonElement ->
                    jsonUtil.decodeFromJsonElement(TeamMemberListPage.serializer(), data)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                log(e)
                e.toast()
                null
            }
            val list = result
                ?.data
                ?.transform()
                ?: return@launch
            // The list changes only after a successful parse and transform.
            withContext(Dispatchers.Main) {
                teamMembers.replaceAll(list.items)
            }
        }
    }

    /**
     * Runs the add request inside a progress dialog. On success it toasts and refreshes the
     * members; on a false result nothing further happens here.
     */
    fun addMembers(memberIds: List<String>) {
        viewModelScope.launch(Dispatchers.Main) {
            showProgressDialog(
                title = Res.string.team_add_processing
            ) { _ ->
                val data = buildJsonObject {
                    // The id comes from the loaded group; until the detail has loaded the
                    // constructor's teamId is sent instead.
                    put("team_id", group?.id ?: this@TeamSettingPageModel.teamId)
                    putJsonArray("member_ids") {
                        addAll(memberIds)
                    }
                }
                // The result is used as a Boolean, and only true leads to the toast and the
                // refresh.
                val flag = BaseAPI.path("v1/team_member/add_members")
                    .setRawContent(data)
                    .requestAsSuccessResultSafe()
                if (flag) {
                    withContext(Dispatchers.Main) {
                        getString(Res.string.team_add_success).toast()
                        refreshTeamMembers()
                    }
                }
            }
        }
    }

    /**
     * Nothing is sent unless the user confirms the alert; cancelling just closes it.
     */
    fun removeMembers(memberIds: List<String>) {
        showAlertDialog(
            title = Res.string.alert,
            message = Res.string.team_remove_member_message,
            okText = Res.string.common_ok,
            onOkClick = {
                showProgressDialog(
                    title = Res.string.team_remove_processing
                ) { _ ->
                    val data = buildJsonObject {
                        // Unlike addMembers and quitTeam, this takes the id only from the loaded
                        // group.
                        put("team_id", group?.id ?: "")
                        putJsonArray("member_ids") {
                            addAll(memberIds)
                        }
                    }
                    val flag = BaseAPI.path("v1/team_member/remove_members")
                        .setRawContent(data)
                        .requestAsSuccessResultSafe()
                    if (flag) {
                        withContext(Dispatchers.Main) {
                            getString(Res.string.team_remove_success).toast()
                            refreshTeamMembers()
                        }
                    }
                }
            },
            cancelText = Res.string.common_cancel,
        )
    }

    /**
     * After confirmation, quits on the server and, only if that succeeds, removes the team
     * conversation locally and leaves the screen.
     */
    fun quitTeam() {
        showAlertDialog(
            title = Res.string.alert,
            message = Res.string.team_quit_alert_message,
            okText = Res.string.notification_friendship_ok_text,
            onOkClick = {
                showProgressDialog(
                    title = Res.string.team_quit_processing
                ) { _ ->
                    val teamId = group?.id ?: this@TeamSettingPageModel.teamId
                    // The teamId used here is a local that shadows the property and prefers the
                    // loaded group's id.
                    val flag = BaseAPI.path("v1/team_member/quit_team")
                        .addBody("team_id", teamId)
                        .requestAsSuccessResultSafe()
                    if (flag) {
                        WelbelioClient.work {
                            // 删除会话
                            val id = Conversation.makeTeamId(teamId)
                            // The conversation id is built from teamId via makeTeamId, not taken
                            // from conversationId. Removal is dispatched before the conversation
                            // row and its messages are deleted.
                            dispatchConversationRemoved(id)
                            config.conversationDB.deleteById(id)
                            operateMessageDB {
                                deleteAllByConversationId(id)
                            }
                        }
                        // The toast and pop run on the main thread after the WelbelioClient.work
                        // call returns.
                        withContext(Dispatchers.Main) {
                            getString(Res.string.team_quit_success).toast()
                            // 返回
                            pop()
                        }
                    }
                }
            },
            cancelText = Res.string.common_cancel,
        )
    }

    /**
     * On confirmation, sends group?.id as team_id. On success it returns all the way to the root
     * screen rather than popping one level.
     */
    fun dissolveTeam() {
        showAlertDialog(
            title = Res.string.alert,
            message = Res.string.team_dissolve_alert_message,
            okText = Res.string.notification_friendship_ok_text,
            onOkClick = {
                showProgressDialog(
                    title = Res.string.team_dissolve_processing
                ) { _ ->
                    val flag = BaseAPI.path("v1/team/dissolve")
                        .addBody("team_id", group?.id)
                        .requestAsSuccessResultSafe()
                    if (flag) {
                        withContext(Dispatchers.Main) {
                            getString(Res.string.team_dissolve_success).toast()
                            // 返回
                            popUntilRoot()
                        }
                    }
                }
            },
            cancelText = Res.string.common_cancel,
        )
    }
}
