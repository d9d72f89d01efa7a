package business.meet

import business.home.MeetPageModel
import business.meet.model.WorkStoryItem
import business.model.api.UserApi
import business.model.bean.BlockStatus

/** Checks whether the account is already blocked; if so removes it locally, otherwise blocks it server-side. */
suspend fun blockAccountIfBlocked(item: WorkStoryItem, meetPageModel: MeetPageModel) {
    val account = item.account ?: return
    val checkResult = UserApi.isUserBlock(account.id) ?: return
    // Null data counts as not blocked, so the account is then blocked on the server.
    val isBlocked = (checkResult.data as BlockStatus?)?.isBlocked == true
    if (isBlocked) {
        meetPageModel.blockAndRemove(account)
        return
    }
    val result = UserApi.blockUser(account.id)
    // Removed locally only when the server block succeeds; a false result leaves the account
    // listed.
    if (result) {
        meetPageModel.blockAndRemove(account)
    }
}
