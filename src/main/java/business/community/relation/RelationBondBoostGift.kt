/*
 * Opens the member gift panel for a relation bond after validating the partner account and bond
 * id, with one entry for boosting and one for blessings. Both use the relation panel theme, filter
 * gifts by bond type and route recharge requests to the coin recharge sheet.
 */
package business.community.relation

import business.account.model.singleton.AccountManager
import business.gift.relationGiftPanelTheme
import business.gift.showMemberSendGiftDialog
import business.model.bean.Account
import business.vip.showRechargeCoinBottomDialog
import platform.util.toast

fun showRelationBondBoostGiftDialog(
    partner: Account?,
    bondId: String,
    bondType: Int = 0,
    onSuccess: (() -> Unit)? = null,
) {
    // A missing partner or id shows a toast and returns before any dialog opens.
    if (partner == null || partner.id.isEmpty()) {
        toast("对方信息不存在")
        return
    }
    if (bondId.isEmpty()) {
        toast("关系不存在")
        return
    }
    // The sender is the current account; onSuccess is invoked only when given.
    showMemberSendGiftDialog(
        1,
        partner,
        AccountManager.account,
        null,
        3,
        partner.id,
        listOf("关系空间"),
        false,
        true,
        bondId,
        filterBondType = bondType,
        panelTheme = relationGiftPanelTheme,
        onSuccess = { if (onSuccess != null) onSuccess() },
        onRecharge = { coin -> showRechargeCoinBottomDialog(coin = coin, from = "送礼弹窗") },
    )
}

/** 关系空间·送祝福 */
fun showRelationBondBlessGiftDialog(
    receiver: Account?,
    bondId: String,
    bondType: Int = 0,
    onSuccess: (() -> Unit)? = null,
) {
    if (receiver == null || receiver.id.isEmpty()) {
        toast("对方信息不存在")
        return
    }
    if (bondId.isEmpty()) {
        toast("关系不存在")
        return
    }
    // Differs from the boost call by its source tag list and an extra positional true after
    // bondId.
    showMemberSendGiftDialog(
        1,
        receiver,
        AccountManager.account,
        null,
        3,
        receiver.id,
        listOf("关系空间送祝福"),
        false,
        true,
        bondId,
        true,
        filterBondType = bondType,
        panelTheme = relationGiftPanelTheme,
        onSuccess = { if (onSuccess != null) onSuccess() },
        onRecharge = { coin -> showRechargeCoinBottomDialog(coin = coin, from = "送礼弹窗") },
    )
}
