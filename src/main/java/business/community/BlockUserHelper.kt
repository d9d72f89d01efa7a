/*
 * Guards the block-user action behind a check for a CP relation with the target account.
 * hasCpRelationWithUser fetches the CP relation detail and reports whether the current account is
 * a party to it. runBlockUserWithCpGuard uses that answer to either run the caller's block action
 * straight away or show a confirmation dialog. If the user confirms, it closes every Compose
 * dialog, waits, sets a flag on LoversNestPage and navigates there.
 */
package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.me_person_block_cp_go_unbind
import and.composeapp.generated.resources.me_person_block_cp_message
import and.composeapp.generated.resources.me_person_block_cp_title
import business.account.model.singleton.AccountManager
import business.message.LoversNestPage
import business.message.model.bean.CPRelationDetail
import business.model.api.BaseAPI
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import library.widget.dialog.showAlertDialogAsync
import platform.navigate
import platform.util.dismissAllComposeDialogs
import platform.util.log
import platform.util.toast

// 检测是否与对方存在 CP 关系。
// 返回 true 表示需要走 CP 解绑拦截流程; false 则直接走原有拉黑流程。
// relationBind 存在且当前账号是 sender 或 receiver 时, 视为与对方存在 CP 关系。
suspend fun hasCpRelationWithUser(accountId: String): Boolean {
    // Any failure while requesting or parsing is logged, toasted and turned into null, so the
    // function answers false and blocking goes ahead.
    val result = try {
        val text = BaseAPI
            .path("v1/relation_bind/cp_relation_detail")
            .addQuery("account_id", accountId)
            .requestAsString(false)
        HttpManager.parseResult(text, false, null) { data: JsonElement ->
            jsonUtil.decodeFromJsonElement(CPRelationDetail.serializer(), data)
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown before the generic Exception branch so that coroutine
        // cancellation is not swallowed.
        throw e
    } catch (e: Exception) {
        log(e)
        e.toast()
        null
    }
    val detail = result?.data ?: return false

    // A detail without relationBind means there is no active bind, whatever the sender or receiver
    // fields hold.
    if (detail.relationBind == null) return false

    val myId = AccountManager.accountId
    // The bind counts only if the current account is sender or receiver; a bind between two other
    // accounts gives false.
    return detail.sender?.id == myId || detail.receiver?.id == myId
}

// 拉黑入口拦截: 若与对方存在 CP 关系, 弹二次确认提示用户先解除 CP; 否则直接走原有拉黑流程。
suspend fun runBlockUserWithCpGuard(
    targetAccountId: String,
    sourceString: String,
    onBlockAllowed: suspend () -> Unit,
) {
    // Without a relation, including when the lookup failed, the caller's block action runs and no
    // dialog is shown.
    if (!hasCpRelationWithUser(targetAccountId)) {
        onBlockAllowed()
        return
    }

    // Only the first component is read, as the confirm result; declining returns without calling
    // onBlockAllowed.
    val confirm = showAlertDialogAsync(
        title = Res.string.me_person_block_cp_title,
        message = Res.string.me_person_block_cp_message,
        okText = Res.string.me_person_block_cp_go_unbind,
        cancelText = Res.string.common_cancel,
    ).first
    if (!confirm) return

    // 先关掉二次确认弹窗及之下的所有弹窗, 再跳转。
    dismissAllComposeDialogs()
    delay(300)
    // The flag is set before navigate, so it is already in place when LoversNestPage is opened.
    LoversNestPage.pendingAutoShowMoreMenu = true
    navigate(LoversNestPage(targetAccountId, sourceString, true))
}
