package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.pin_success
import business.community.model.Feed
import business.model.api.CommunityApi
import platform.util.toast

suspend fun pinFeedAction(feed: Feed) {
    CommunityApi.topFeedByAdmin(feed.id)
    // Shown only after topFeedByAdmin returns; if it throws, no toast appears.
    toast(Res.string.pin_success)
}
