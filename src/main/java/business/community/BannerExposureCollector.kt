/*
 * Reports a banner exposure for each emitted pager index. The index is mapped onto the banner
 * list, and the item's url and a name built from title, remark and desc are sent.
 */
package business.community

import business.common.ActivityDataTrack
import business.me.model.BannerItem

import kotlinx.coroutines.flow.FlowCollector

private class BannerExposureCollector<T>(
    private val bannerCount: Int,
    private val banners: List<BannerItem>,
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        // With more than one banner the index wraps, so page 7 of 3 gives 1. Otherwise the raw
        // index is used.
        val currentPage = bannerCount.let { total ->
            if (total > 1) value % total else value
        }
        // An index outside the list skips tracking.
        val item = banners.getOrNull(currentPage) ?: return
        ActivityDataTrack.trackBannerResourceExposure(
            item.url,
            ActivityDataTrack.activityNameFromBannerFields(
                item.title,
                item.remark,
                item.desc,
            ),
            "发现页Banner",
            "discover",
        )
    }
}
