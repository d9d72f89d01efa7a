package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.reset_name_success

import business.community.model.Feed
import business.model.api.CommunityApi

import platform.util.toast

suspend fun revertNicknameAction(feed: Feed) {
    // Does nothing without an account id. Toasts only when the call succeeds.
    feed.accountId?.let { accountId ->
        if (CommunityApi.revertNicknameByAdmin(accountId)) Res.string.reset_name_success.toast()
    }
}
