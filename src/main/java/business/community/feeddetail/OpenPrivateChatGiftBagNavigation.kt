package business.community.feeddetail

import business.account.model.singleton.AccountManager
import business.gift.showMemberSendGiftDialog
import business.message.conversation.member.MemberIMPage
import business.model.bean.AccountDetail
import business.vip.showRechargeCoinBottomDialog
import imlib.model.bean.Conversation
import platform.navigate

/**
 * Opens the private chat conversation and shows the gift send dialog.
 */
internal fun openPrivateChatGiftBagNavigation(
    conversation: Conversation,
    targetAccount: AccountDetail,
    targetId: String,
) {
    // Only the conversation id reaches the chat page.
    navigate(MemberIMPage(conversation.id))

    // The dialog is requested only after navigate returns. The sender is whatever
    // AccountManager.account holds when this runs.
    showMemberSendGiftDialog(
        3,
        targetAccount,
        AccountManager.account,
        null,
        3,
        targetId,
        listOf("私聊"),
        true,
        true,
        onSuccess = null,
        // Opens the coin recharge dialog when the user runs short of coins
        onRecharge = {
            showRechargeCoinBottomDialog(
                it,
                "送礼弹窗"
            )
        },
    )
}
