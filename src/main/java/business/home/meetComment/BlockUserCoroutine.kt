/*
 * Checks whether the current meet item's account is blocked; if so the page model removes it,
 * otherwise a block request is sent and removal follows only on success.
 */
package business.home.meetComment

import business.home.MeetPageModel
import business.model.api.UserApi
import business.model.bean.AccountDetail
import business.model.bean.BlockStatus

internal suspend fun blockUserIfBlocked(
    entity: MyMeetPageViewModel,
    meetPageModel: MeetPageModel
) {
//<editor-fold defaultstate="collapsed" desc="逻辑">
    val requestResult = UserApi.isUserBlock(entity.meetListItem?.account_profile?.account?.id ?: "")
    // No status response means neither blocking nor removal happens.
    if (requestResult == null) return
    val httpBaseResponse: BlockStatus? = requestResult.data
    if (httpBaseResponse?.isBlocked == true) {
        // A missing account falls back to a new AccountDetail.
        val account = entity.meetListItem?.account_profile?.account ?: AccountDetail()
        meetPageModel.blockAndRemove(account)
        return
    }

    if (UserApi.blockUser(entity.meetListItem?.account_profile?.account?.id ?: "")) {
        val account = entity.meetListItem?.account_profile?.account ?: AccountDetail()
        meetPageModel.blockAndRemove(account)
        return
    }
//</editor-fold>
}
