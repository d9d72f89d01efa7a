/*
 * A Compose-backed ViewModel for a host's level rewards page. On creation it fetches the host's
 * growth profile and the rewards for the selected level from two HTTP endpoints on the IO
 * dispatcher, then writes the results into snapshot state on the main dispatcher. Rewards are
 * cached per level in rewardsByLevel, and loadingLevels keeps a level from being requested twice
 * while a request is pending. refresh and selectLevel both fetch through loadLevelRewards, and
 * failures are logged and toasted while cancellation is rethrown.
 */
package business.message.room.voice

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.message.room.voice.model.bean.PartyHostGrowthConf
import business.message.room.voice.model.bean.PartyHostGrowthProfile
import business.message.room.voice.model.bean.PartyHostLevelRewardItem
import business.message.room.voice.model.bean.PartyHostLevelRewardsReply
import business.message.room.voice.model.bean.visibleOnClient
import business.model.api.BaseAPI
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import platform.util.log
import platform.util.toast

class PartyHostLevelRewardsPageModel(
    val ownerId: String,
    val roomId: String,
    val hostName: String,
    val hostNumber: Int,
    val hostAvatar: String,
    private val initialSelectedLevel: Int
) : ViewModel() {

    var profile: PartyHostGrowthProfile? by mutableStateOf(null)

    var rewardsByLevel: Map<Int, List<PartyHostLevelRewardItem>> by mutableStateOf(emptyMap())

    var loadingLevels by mutableStateOf<Set<Int>>(emptySet())

    /**
     * A requested level of zero or below becomes 1 here, and refresh may later replace it with the
     * server's level.
     */
    var selectedLevel by mutableIntStateOf(initialSelectedLevel.coerceIn(1, 6))

    var isLoading by mutableStateOf(true)

    val currentLevel: Int
        get() = profile?.level ?: 0

    val upgradeHintText: String
        get() = if (currentLevel >= 6) {
            "已满级"
        } else {
            val next = currentLevel + 1
            // The target is the profile's own upgradeDelta when positive, otherwise the config
            // value for the current level; the remainder is floored at zero, e.g. target 500 and
            // growth 320 give 180. Without a profile, the full config delta is shown.
            val delta = profile?.let { profile ->
                val target = profile.upgradeDelta.takeIf { it > 0 }
                    ?: PartyHostGrowthConf.upgradeDelta(currentLevel)
                if (target > 0) (target - profile.growthValue).coerceAtLeast(0L) else 0L
            } ?: PartyHostGrowthConf.upgradeDelta(currentLevel)
            "距离lv${next}还差${delta}成长值"
        }

    init {
        // Both requests start concurrently, and refresh may start one more load if the server
        // level differs from the initial selection.
        refresh()
        loadLevelRewards(selectedLevel)
    }

    fun refresh() {
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                isLoading = true
            }
            val r = try {
                BaseAPI.path("v1/party_host_growth/profile")
                    .addQuery("owner_id", ownerId)
                    .addQuery("room_id", roomId)
                    .requestAsString(false)
                    .let {
                        HttpManager.parseResult(it, false, null) { dataElement ->
                            jsonUtil.decodeFromJsonElement(PartyHostGrowthProfile.serializer(), dataElement)
                        }
                    }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling viewModelScope stops the coroutine instead of being
                // reported as a failed request.
                throw e
            } catch (e: Exception) {
                log(e)
                toast(e)
                // A failed fetch yields null, which clears any previously loaded profile below.
                null
            }
            val data = r?.data
            withContext(Dispatchers.Main) {
                profile = data
                // Without a requested level, follow the host's current level.
                if (initialSelectedLevel <= 0 && data != null) {
                    // For example, with an initial level of 0 the selection starts at 1, and a
                    // server level of 4 switches the selection to 4 and loads its rewards; a
                    // server level of 0 clamps to 1 and triggers nothing.
                    val serverLevel = data.level.coerceIn(1, 6)
                    if (serverLevel != selectedLevel) {
                        selectedLevel = serverLevel
                        loadLevelRewards(serverLevel)
                    }
                }
                isLoading = false
            }
        }
    }

    fun rewardsFor(level: Int): List<PartyHostLevelRewardItem> {
        // Coming-soon levels always show an empty list, regardless of what is cached.
        if (PartyHostGrowthConf.isComingSoonLevel(level)) return emptyList()
        return rewardsByLevel[level].orEmpty().visibleOnClient()
    }

    fun isRewardsLoading(level: Int): Boolean = level in loadingLevels

    fun loadLevelRewards(level: Int) {
        val targetLevel = level.coerceIn(1, 6)
        if (PartyHostGrowthConf.isComingSoonLevel(targetLevel)) {
            // An empty entry is stored with no request, so the level reads as loaded.
            if (!rewardsByLevel.containsKey(targetLevel)) {
                rewardsByLevel = rewardsByLevel + (targetLevel to emptyList())
            }
            return
        }
        // A failed request also stores an empty list, so after that this check skips the level
        // too.
        if (rewardsByLevel.containsKey(targetLevel) || targetLevel in loadingLevels) return
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                loadingLevels = loadingLevels + targetLevel
            }
            val r = try {
                BaseAPI.path("v1/party_host_growth/level_rewards")
                    .addQuery("level", targetLevel)
                    .requestAsString(false)
                    .let {
                        HttpManager.parseResult(it, false, null) { dataElement ->
                            jsonUtil.decodeFromJsonElement(PartyHostLevelRewardsReply.serializer(), dataElement)
                        }
                    }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                log(e)
                toast(e)
                null
            }
            withContext(Dispatchers.Main) {
                // Items are filtered by visibleOnClient before caching, and rewardsFor filters
                // them again when read.
                rewardsByLevel = rewardsByLevel + (targetLevel to r?.data?.items.orEmpty().visibleOnClient())
                loadingLevels = loadingLevels - targetLevel
            }
        }
    }

    /** 「去升级」：打开主播成长弹窗（投喂灵石升级）。 */
    fun openUpgradeTasks() {
        showPartyHostGrowthDialog(
            ownerId = ownerId,
            roomId = roomId,
            roomNumber = hostNumber,
            nickName = hostName,
            avatar = hostAvatar,
        )
    }

    fun selectLevel(level: Int) {
        val target = level.coerceIn(1, 6)
        // Reselecting the current level returns early and starts no load.
        if (selectedLevel == target) return
        selectedLevel = target
        loadLevelRewards(target)
    }
}
