/*
 * Suspending extension that stores the given rank info on the view model's selfRankInfo.
 */
package business.community.thumbup

import business.community.model.ThumbupRankInfo

internal suspend fun PersonThumbupViewModel.setSelfRankInfo(selfRankInfo: ThumbupRankInfo) {
    this.selfRankInfo = selfRankInfo
}
