/*
 * Lets a user pick team members and promote them to admin, with a cap on how many can be picked.
 * The selection limit gates submission; giveAdmin runs a confirm alert, then a progress dialog
 * around one update_role_type request. On success, it returns the promoted members to the previous
 * page.
 */
package business.message.conversation.team

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.alert
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.notification_friendship_ok_text
import and.composeapp.generated.resources.team_operate_processing
import and.composeapp.generated.resources.team_operate_success
import and.composeapp.generated.resources.team_render_member_admin
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import business.message.widget.TeamContactListModel
import business.model.api.BaseAPI
import business.model.bean.TeamMember
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.*
import library.extension.requestAsSuccessResultSafe
import library.widget.dialog.showAlertDialog
import library.widget.dialog.showProgressDialog
import org.jetbrains.compose.resources.getString
import platform.popWithResult
import platform.util.toast

/**
 * 设置管理员模型
 */
class TeamManageAdminAddPageModel(teamId: String, val maxCount: Int) : TeamContactListModel(teamId) {
    /**
     * Recomputed whenever the selection changes; with maxCount 3, picking 0 or 4 members disables
     * submit, while picking 2 enables it.
     */
    override val canSubmit: Boolean by derivedStateOf { selectedIds.size in 1..maxCount }

    /** 确认后将所选成员设为管理员，成功后带着这些成员返回上一页 */
    fun giveAdmin() = showAlertDialog(Res.string.alert, Res.string.team_render_member_admin, Res.string.notification_friendship_ok_text, {
        showProgressDialog(Res.string.team_operate_processing) {
            // The same ids feed both the request body and the later filtering, so the returned
            // members match what was sent.
            val ids = selectedIds
            val response = BaseAPI.path("v1/team_member/update_role_type")
                .setRawContent(buildJsonObject {
                    put("team_id", teamId)
                    putJsonArray("member_ids") { addAll(ids) }
                    put("role_type", 1)
                }).requestAsSuccessResultSafe()
            // On a failed request, no toast is shown and the page stays open.
            if (response) withContext(Dispatchers.Main) {
                toast(getString(Res.string.team_operate_success))
                val items = polymerItems.filterIsInstance<TeamMember>()//所有成员
                // Selecting 2 of 5 loaded members returns just those 2.
                val selected = items.filter { ids.contains(it.member?.id) }
                popWithResult("teamManageAdminAddPage", selected)
            }
        }
    }, Res.string.common_cancel)
}
