/*
 * Opens the Qixi help map in a web view and runs a share flow. The flow waits for a friend picker
 * page on a main-thread coroutine, then pauses briefly. It then shows a progress dialog around a
 * share call to that one friend, toasts the result and passes it to the caller's callback. The
 * callback gets false when the picker is not confirmed or returns no usable friend; otherwise it
 * gets the share call's success flag.
 */
package business.activity.qixi

import business.account.model.singleton.AccountManager
import business.gift.SelectGiftFriendPage
import business.gift.SelectGiftFriendResult
import business.h5.WebViewPage
import business.model.bean.Account
import business.share.ShareDialogModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import library.widget.dialog.showProgressDialog
import platform.navigate
import platform.util.toast

/** 奇遇闯关地图 H5 */
const val QIXI_HELP_MAP_URL: String =
    "https://h5.app.example/mp_activities/2026_08_qixi_homepage.html?version=1787036869438#/qixi_map_202608"

const val QIXI_HELP_TITLE = "奇遇闯关助力"
const val QIXI_HELP_SUMMARY = "邀请你来拜访我的奇遇闯关地图，助力合成"
const val QIXI_HELP_BIZ_ID = "qixi_help_202608"

const val QIXI_HELP_BTN = "去助力合成"
const val QIXI_HELP_HINT = "(首次助力可以获得免费骰子)"

fun openQixiHelpMap() {
    navigate(WebViewPage(QIXI_HELP_MAP_URL))
}

/**
 * 选好友 → 发分享卡片，结束时以是否发送成功回调 [onDone]。
 */
fun launchQixiHelpShareBridge(onDone: (Boolean) -> Unit = {}) {
    // MainScope runs on the main dispatcher, so the navigation, toasts and dialog in this flow all
    // start from the UI thread.
    MainScope().launch {
        val result: SelectGiftFriendResult = navigate<SelectGiftFriendResult>(SelectGiftFriendPage()).await()
        if (!result.confirmed) {
            onDone(false)
            return@launch
        }
        val friend = result.account
        // A confirmed pick can still carry no account or an account with an empty id; both are
        // treated as no selection and report false.
        if (friend == null || friend.id.isEmpty()) {
            toast("请选择好友")
            onDone(false)
            return@launch
        }
        delay(320)
        sendQixiHelpShare(friend, onDone)
    }
}

private fun sendQixiHelpShare(friend: Account, onDone: (Boolean) -> Unit) {
    // The converted friend is keyed by its own id, so the share map always holds exactly one
    // recipient.
    val friendMember = friend.toMemberSync()
    showProgressDialog(
        title = "发送中…",
        handleDismiss = true,
    ) { dismiss ->
        // Sent as a share card of type 8 with this summary as its text and no image.
        ShareDialogModel.shareToFriends(
            friends = mapOf(friend.id to friendMember),
            accountId = AccountManager.accountId,
            avatar = AccountManager.account.avatar.orEmpty(),
            nickname = AccountManager.account.name,
            title = QIXI_HELP_TITLE,
            content = QIXI_HELP_SUMMARY,
            image = null,
            text = "",
            shareType = 8,
            bizId = QIXI_HELP_BIZ_ID
        ) { success ->
            dismiss()
            // The dialog is already dismissed in both outcomes; the toast and onDone then follow
            // the same success flag.
            if (success) toast("发送成功") else toast("发送失败")
            onDone(success)
        }
    }
}
