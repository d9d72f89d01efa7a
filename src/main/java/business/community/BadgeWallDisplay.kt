/*
 * Per-badge state for one grid cell: the catalog badge, its optional bag entry, and precomputed
 * ownership, wear, timing and display fields.
 */
package business.community

import business.community.model.BadgeModel
import business.community.model.BagBadgeModel

data class BadgeWallDisplay(
    val badge: BadgeModel,
    val bag: BagBadgeModel?,
    val owned: Boolean,
    val worn: Boolean,
    val acquireAt: Long,
    val expireAt: Long,
    val displayName: String,
    val displayIcon: String?,
    val introTitle: String,
)
