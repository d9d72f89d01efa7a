package business.message.conversation.member

import business.account.model.singleton.AccountManager
import business.model.api.getMateList
import imlib.model.content.message.MateTaskPermissionContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 拉取伙伴列表并更新对应条目
 * (the entry of the chat partner, with its account and usage attached, opens in the permission page:
 * NavigateToMatePermission)
 */
internal suspend fun loadMateList(content: MateTaskPermissionContent) {
    val result = getMateList("", 100) ?: return
    val data = result.data ?: return
    // Attach the account and usage maps to every item first, so the item handed to
    // NavigateToMatePermission already carries them (the permission page shows the partner's account).
    data.items?.forEach { bean ->
        bean.partnerAccount = data.accountMap?.get(bean.partner_account_id)
        bean.usageData = data.partner_monitor_map?.get(bean.partner_account_id)
    }

    // 找到对方的账号ID
    val targetAccountId = if (AccountManager.accountId == content.accountId) {
        content.partnerAccountId
    } else {
        content.accountId
    }
    val index = data.items?.indexOfFirst { it.partner_account_id == targetAccountId } ?: return
    // indexOfFirst gives -1 when the partner is absent, and getOrNull(-1) is null, so nothing
    // opens.
    val item = data.items?.getOrNull(index) ?: return
    withContext(Dispatchers.Main) {
        NavigateToMatePermission(index, item)
    }
}
