package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.pin_success
import business.community.model.Feed
import business.model.api.CommunityApi
import platform.util.toast

suspend fun pinFeedAction(feed: Feed): Boolean {
    // Shown only when topFeedByAdmin succeeds; the caller pins the card on the same result.
    if (!CommunityApi.topFeedByAdmin(feed.id)) return false
    toast(Res.string.pin_success)
    return true
}
