/*
 * Loads the paged list of join applications for one team and offers a way to approve an
 * application. The LazyPolymerModel base calls onRequest with a page token. It builds a list
 * request for teamId, decodes the response data as TeamApplyListPage and converts it to a ListPage
 * with transform. agreeApply needs no instance. Under a progress dialog on the IO dispatcher it
 * sends status 1 for the application.
 */
package business.message.conversation.team

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.team_send_processing
import and.composeapp.generated.resources.team_send_success

import androidx.compose.runtime.mutableStateMapOf

import business.message.model.bean.TeamApply
import business.message.model.bean.TeamApplyListPage
import business.model.api.BaseAPI

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.decodeFromJsonElement

import library.extension.jsonUtil
import library.extension.requestAsString
import library.extension.requestAsSuccessResultSafe
import library.http.HttpManager
import library.polymer.LazyPolymerModel
import library.request.ListPage
import library.widget.dialog.showProgressDialog

import org.jetbrains.compose.resources.getString

import platform.util.toast

class TeamApplyPageModel(val teamId: String) : LazyPolymerModel() {

  // 申请的处理状态
  val statusMap = mutableStateMapOf<String, Int>()

  override suspend fun onRequest(page: Int, pageToken: String): ListPage<TeamApply> {
    val builder = with(BaseAPI) { path("v1/team_apply/list").addQuery("team_id", teamId).getPage(pageToken) }
    // If the parsed result carries no data, the !! throws a NullPointerException out of onRequest
    // instead of returning an empty page.
    return HttpManager.parseResult(builder.requestAsString(false), false, null) {
      jsonUtil.decodeFromJsonElement<TeamApplyListPage>(it)
    }.data!!
      .transform()
  }

  companion object {

    // 同意申请
    fun agreeApply(applyId: String, callback: () -> Unit) = showProgressDialog(
      title = Res.string.team_send_processing,
      Dispatchers.IO,
      block = {
        if (BaseAPI.path("v1/team_apply/update_status").addBody("apply_id", applyId).addBody("status", 1).requestAsSuccessResultSafe()) {
          // The toast and callback run only after a successful request, and they are moved to Main
          // because the request ran on IO.
          withContext(Dispatchers.Main) {
            toast(getString(Res.string.team_send_success))
            callback()
          }
        }
      },
    )
  }
}
