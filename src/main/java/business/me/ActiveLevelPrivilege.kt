package business.me

import business.me.model.ActiveFriendRankResult
import business.model.api.UserApi

private suspend fun fetchGrowthFriendRank(): ActiveFriendRankResult? {
    return try {
        UserApi.getActiveFriendRankV2(limit = 30)?.data
    } catch (_: Throwable) {
        null
    }
}

private suspend fun fetchLevelFriendRank(): ActiveFriendRankResult? {
    return try {
        // Sends the same request as fetchGrowthFriendRank, capped at 30 entries.
        UserApi.getActiveFriendRankV2(limit = 30)?.data
    } catch (_: Throwable) {
        null
    }
}

private suspend fun fetchPrivilegeLevels(): Map<Int, List<GrowthLevelBenefitItem>> {
    return try {
        val levels = UserApi.getActiveGrowthPrivilegesV2()?.data?.levels.orEmpty()
        // When two DTOs share a level, associate keeps the last one's benefits.
        levels.associate { dto ->
            dto.level to dto.benefits.orEmpty().map {
                GrowthLevelBenefitItem(it.title, it.icon)
            }
        }
    } catch (_: Throwable) {
        // A missing body or any error gives an empty map, never null.
        emptyMap()
    }
}
