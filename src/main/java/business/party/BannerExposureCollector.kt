/*
 * Reports a banner exposure for each page index a flow emits. It maps the index onto the banner
 * list and does nothing when no banner sits at the resulting index.
 */
package business.party

import androidx.compose.runtime.snapshots.SnapshotStateList
import business.common.ActivityDataTrack
import business.me.model.BannerItem
import kotlinx.coroutines.flow.FlowCollector

internal class BannerExposureCollector(
    private val bannerCount: Int,
    private val banners: SnapshotStateList<BannerItem>,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // With more than one banner the value wraps by modulo, so value 7 with 3 banners gives
        // index 1. A negative value stays negative, getOrNull returns null and nothing is
        // reported.
        val index = if (bannerCount > 1) value % bannerCount else value
        val item = banners.getOrNull(index) ?: return
        ActivityDataTrack.trackBannerResourceExposure(
            linkUrl = item.url,
            activityName = ActivityDataTrack.activityNameFromBannerFields(
                item.title,
                item.remark,
                item.desc,
            ),
            resourcePositionName = "派对结算页Banner",
            pageSource = "party_room",
        )
    }
}
