package business.party

import business.me.model.BannerItem

internal fun replacePartyBanners(model: PartyPageModel, bannerItems: List<BannerItem>) {
    // The whole set is rebuilt from bannerItems on every call.
    model.replaceBanners(buildPartyBanners(bannerItems))
}

/** The party banners to show: those with a cover image, in their `sort` order (unsorted ones last). */
internal fun buildPartyBanners(bannerItems: List<BannerItem>): List<BannerItem> =
    bannerItems.filter { !it.cover.isNullOrBlank() }.sortedBy { it.sort ?: Int.MAX_VALUE }
