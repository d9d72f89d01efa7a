package business.community

import business.me.model.ProfileWearBadge

suspend fun openBadgeDetail(accountId: String, clickedBadge: ProfileWearBadge, profileBadges: List<ProfileWearBadge>) {
    // Empty badgeId if null; passes the clicked badge.
    navigateToBadgeDetail(
        accountId,
        clickedBadge.badgeId.orEmpty(),
        clickedBadge
    )
}
