/*
 * Reports a banner exposure for each page index the pager emits, looked up in the model's current
 * banner list.
 */
package business.party

import business.common.ActivityDataTrack
import kotlinx.coroutines.flow.FlowCollector

internal class PartyBannerExposureCollector(
    private val bannerCount: Int,
    private val model: PartyPageModel,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // With looping pages, index 7 over 3 banners gives banner 1; an index past the list finds
        // no banner and returns.
        val index = if (bannerCount > 1) value % bannerCount else value
        val banner = model.banners.getOrNull(index) ?: return
        ActivityDataTrack.trackBannerResourceExposure(
            linkUrl = banner.url,
            activityName = ActivityDataTrack.activityNameFromBannerFields(
                title = banner.title,
                remark = banner.remark,
                desc = banner.desc,
            ),
            resourcePositionName = "派对页Banner",
            pageSource = "party",
        )
    }
}
