/*
 * Stores daily plus weekly mission counts, floored at zero, as the new-ready count, then updates
 * mission tab badges.
 */
package business.home

import business.model.bean.MissionCountByStatusReply

fun HomePageModel.applyNewReadyTaskCount(counts: MissionCountByStatusReply) {
    newReadyTaskCount = (counts.daily + counts.weekly).coerceAtLeast(0)
    HomePageModel.applyMissionTabBadges(counts)
}
