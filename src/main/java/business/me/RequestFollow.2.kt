/*
 * Posts a follow request, decodes the reply with FollowedPagerAddFollowDecoder, and hands a
 * non-null result to applyFollowResult on the main dispatcher.
 */
package business.me

import androidx.compose.runtime.MutableState
import business.contact.model.bean.AddFollowResult
import business.contact.model.bean.FollowItem
import business.model.api.BaseAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.requestAsString
import library.http.HttpManager

/**
 * Send a follow request for the selected user, then update local follow relation state.
 */
private suspend fun requestFollow(
    userInfo: FollowItem,
    onFollow: (Boolean) -> Unit,
    followEachOther: MutableState<Boolean>
) {
    // Missing account ids are sent as empty strings, and the request still goes out.
    val res = HttpManager.parseResult(
        BaseAPI.path("v1/relation/follow_account/follow")
            .addBody("target_account_id", userInfo.selfAccountInfo?.id ?: "")
            .addBody("account_id", userInfo.targetAccountInfo?.id ?: "")
            .requestAsString(false),
        false,
        null,
        FollowedPagerAddFollowDecoder
    )
    // A null result stops here, so no state or callback changes.
    val data = res.data as AddFollowResult? ?: return
    // The state updates and the callback run on the main thread.
    withContext(Dispatchers.Main) {
        applyFollowResult(userInfo, data, onFollow, followEachOther)
    }
}
