/*
 * Backs the screen for changing a team's admins. It keeps the member list as Compose state and
 * offers two actions that post a role change for a single member to the same endpoint. Each action
 * shows a confirm alert first, and on OK runs the request inside a progress dialog. Only after the
 * request succeeds does it switch to the main thread to toast and then report back to the previous
 * page. The leader transfer closes the page with `true`, while admin removal edits `teamMembers`
 * and publishes the remaining list.
 */
package business.message.conversation.team

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.alert
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.team_admin_modify_message
import and.composeapp.generated.resources.team_delete_member_admin_message
import and.composeapp.generated.resources.team_operate_processing
import and.composeapp.generated.resources.team_operate_success
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import business.model.api.BaseAPI
import business.model.bean.TeamMember
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import library.extension.mutableStateListOf
import library.extension.requestAsSuccessResultSafe
import library.extension.toArrayList
import library.widget.dialog.showAlertDialog
import library.widget.dialog.showProgressDialog
import org.jetbrains.compose.resources.getString
import platform.popWithResult
import platform.setResult
import platform.util.toast

class TeamManageAdminModifyPageModel(val teamId: String, teamMembers: List<TeamMember>) : ViewModel() {
    /**
     * The list is held as a SnapshotStateList, so the `removeAt` in removeAdmin is seen by Compose
     * and redraws the page.
     */
    val teamMembers: SnapshotStateList<TeamMember> = mutableStateListOf(teamMembers)

    /**
     * Sends role_type 2 for the chosen member and, on success, leaves the page.
     */
    fun giveLeader(memberId: String) {
        // 移交群主
        showAlertDialog(
            Res.string.alert,
            message = Res.string.team_admin_modify_message,
            okText = Res.string.common_ok,
            onOkClick = {
                showProgressDialog(title = Res.string.team_operate_processing) {
                    val builder = BaseAPI.path("v1/team_member/update_role_type").setRawContent(
                        buildJsonObject {
                            put("team_id", teamId)
                            // This is the value sent for the leader transfer; removeAdmin sends 0
                            // to the same path.
                            put("role_type", 2)
                            putJsonArray("member_ids") {
                                add(memberId)
                            }
                        },
                    )
                    // When the request does not succeed nothing in this block runs, so the page
                    // stays open and the list is untouched.
                    if (builder.requestAsSuccessResultSafe()) {
                        // 切到主线程
                        withContext(Dispatchers.Main) {
                            toast(getString(Res.string.team_operate_success))
                            // Pops this page and hands `true` to the caller under the key
                            // "teamManageAdminModifyPage".
                            popWithResult("teamManageAdminModifyPage", true)
                        }
                    }
                }
            },
            cancelText = Res.string.common_cancel,
        )
    }

    /**
     * Sends role_type 0 for one member; on success it removes that member locally and stays on the
     * page.
     */
    fun removeAdmin(memberId: String) {
        // 删除管理员
        showAlertDialog(
            Res.string.alert,
            message = Res.string.team_delete_member_admin_message,
            okText = Res.string.common_ok,
            onOkClick = {
                showProgressDialog(title = Res.string.team_operate_processing) {
                    val builder = BaseAPI.path("v1/team_member/update_role_type").setRawContent(
                        buildJsonObject {
                            put("team_id", teamId)
                            put("role_type", 0)
                            putJsonArray("member_ids") {
                                add(memberId)
                            }
                        },
                    )
                    if (builder.requestAsSuccessResultSafe()) {
                        // 切到主线程
                        withContext(Dispatchers.Main) {
                            toast(getString(Res.string.team_operate_success))
                            // Matches on the nested member id. A row whose `member` is null never
                            // matches, and no match gives -1.
                            val temp = teamMembers.indexOfFirst { it.member?.id == memberId }
                            // The guard skips removal when the id is not in the list, for example
                            // after a second removal of the same member.
                            if(temp >= 0) {
                                teamMembers.removeAt(temp)
                            }
                            // Sets a result instead of popping, so the page stays open. The admin
                            // page then replaces its whole list with this one through its
                            // "teamManageAdminModifyPage" handler.
                            setResult("teamManageAdminModifyPage", teamMembers.toArrayList())
                        }
                    }
                }
            },
            cancelText = Res.string.common_cancel,
        )
    }
}
