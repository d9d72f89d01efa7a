package business.message.conversation

import platform.util.toast

/**
 * The reply to a partner application sent from a chat's link card (v1/play/partner_apply/submit).
 * A failed submit has already shown its error, so only success shows a toast.
 */
fun showPartnerApplyResult(result: Boolean) {
    if (result) {
        toast("发送成功，等待对方同意")
    }
}
