package business.party

import business.me.model.BannerItem

internal fun replacePartyBanners(model: PartyPageModel, bannerItems: List<BannerItem>) {
    // The whole set is rebuilt from bannerItems on every call.
    model.replaceBanners(buildPartyBanners(bannerItems))
}
