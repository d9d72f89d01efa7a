package business.home

import business.account.model.singleton.AccountManager
import business.me.calculateCompletion
import business.me.verify.model.VerifyPermissionBean
import platform.util.baseEventParams
import platform.util.onEvent

var permissions : List<VerifyPermissionBean>? = null

fun replyMeetSuccessEvent(){
    onEvent(
        "meet_reply_success", "回复遇见成功", baseEventParams{
            // Sent as "true" or "false". A completion of exactly 65 counts as true.
            this["completion_over_65"] = (calculateCompletion(AccountManager.profile) >= 65f).toString()
        }
    )
}
