/*
 * Navigates to a badge's detail page for whichever member the state holds at call time, passing
 * the fixed string "party_profile" along with the badge.
 */
package business.message.room.voice

import androidx.compose.runtime.MutableState

import business.community.navigateToBadgeDetail
import business.me.model.ProfileWearBadge
import business.model.bean.Account

/**
 * 显示徽章详情（跳转到徽章详情页）
 */
suspend fun showBadgeDetail(
    badgeId: String,
    badge: ProfileWearBadge,
    member: MutableState<Account>,
) {
    navigateToBadgeDetail(
        member.value.id,
        badgeId,
        badge,
        "party_profile",
    )
}
