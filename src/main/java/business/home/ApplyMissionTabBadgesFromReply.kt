package business.home

import business.model.bean.MissionCountByStatusReply

/**
 * Applies a fresh mission-count reply to the mission tab badges via
 * [HomePageModel.applyMissionTabBadges].
 */
fun applyMissionTabBadgesFromReply(reply: MissionCountByStatusReply) {
    // Forwards the reply unchanged; the badge logic lives in HomePageModel.
    HomePageModel.applyMissionTabBadges(reply)
}
