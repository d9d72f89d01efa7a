/*
 * Opens the badge detail page for a message's sender, passing "party_screen" as the source.
 */
package business.message.room.voice

import business.community.navigateToBadgeDetail
import business.me.model.ProfileWearBadge
import imlib.model.bean.Message

suspend fun Message.openSenderBadge(
    badgeId: String,
    badge: ProfileWearBadge,
) {
    navigateToBadgeDetail(
        senderId,
        badgeId,
        badge,
        "party_screen",
    )
}
