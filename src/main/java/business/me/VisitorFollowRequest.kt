/*
 * Follows a visitor's account for the signed-in profile by posting both account ids to the follow
 * endpoint. When the response has data, it hands the result on the main dispatcher to
 * markVisitorFollowed, together with the callback and both state holders.
 */
package business.me

import androidx.compose.runtime.MutableState
import business.account.model.singleton.AccountManager
import business.contact.model.bean.AddFollowResult
import business.me.model.VisitorInfo
import business.model.api.BaseAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.requestAsObjectResult

suspend fun followVisitor(
    info: VisitorInfo,
    onFollow: ((Boolean) -> Unit),
    followEachOther: MutableState<Boolean>,
    isFollow: MutableState<Boolean>
) {
    val result = BaseAPI.path("v1/relation/follow_account/follow")
        .addBody("target_account_id", info.account?.id ?: "")
        .addBody("account_id", AccountManager.profile.account?.id ?: "")
        .requestAsObjectResult<AddFollowResult>()
        .data

    // A null result leaves the states and the callback untouched.
    result?.let {
        withContext(Dispatchers.Main) {
            markVisitorFollowed(it, info, onFollow, followEachOther, isFollow)
        }
    }

}
