/*
 * Fetches a profile, keeps badges with an id, scene 1 and a worn icon, then stores them per
 * account on Main and clears its loading mark.
 */
package business.message.room.voice

import business.me.model.wornIcon
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 拉取派对等徽章（纯拉取，不做缓存检查）。
 */
suspend fun VoiceRoomIMPageModel.ensurePartyBadgesLoaded(accountId: String) {
    val badges = try {
        val result = UserApi.getProfile(accountId)
        val profile = result?.data
        (profile?.profileBadges ?: emptyList()).filter { b ->
            !b.badgeId.isNullOrEmpty() &&
                (b.scenes ?: emptyList()).contains(1) &&
                b.wornIcon().isNotEmpty()
        }
    } catch (e: Exception) {
        // Any exception still stores an empty list and clears loading.
        emptyList()
    }
    withContext(Dispatchers.Main) {
        partyBadgeMap[accountId] = badges
        partyBadgeLoading.remove(accountId)
    }
}
