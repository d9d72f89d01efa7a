/*
 * Holds the badge-wall screen state for one account as Compose snapshot state that the UI
 * observes. Construction calls reload, which waits briefly, fetches the profile and then the badge
 * wall on the IO dispatcher, and applies each result on the main thread. The wall result is split
 * into common and limited lists and into per-scene worn previews. haveCount is recomputed after
 * either result is applied, so it reflects whatever has arrived so far.
 */
package business.community

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.community.model.BagBadgeModel
import business.community.model.api.MallApi
import business.me.model.ProfileModel
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 勋章墙状态机。
 */
class BadgeWallViewModel(val accountId: String) : ViewModel() {

    var profile by mutableStateOf<ProfileModel?>(null)
    var commonBadges: SnapshotStateList<BadgeWallDisplay> = mutableStateListOf<BadgeWallDisplay>()
    var limitBadges: SnapshotStateList<BadgeWallDisplay> = mutableStateListOf<BadgeWallDisplay>()
    var haveCount by mutableStateOf(0)
    var ownedBadgeCount by mutableStateOf(0)   // 透传自 getBadgeWall
    var bagBadges: SnapshotStateList<BagBadgeModel> = mutableStateListOf<BagBadgeModel>()   // 背包勋章
    var partyWorn: SnapshotStateList<WornBadgePreview> = mutableStateListOf<WornBadgePreview>()   // 派对 scene=1 佩戴
    var feedWorn: SnapshotStateList<WornBadgePreview> = mutableStateListOf<WornBadgePreview>()    // feed scene=2 佩戴
    val isSelf = accountId == AccountManager.accountId
    /**
     * When viewing another account, badges the user does not own are hidden from both lists.
     */
    private val onlyLitBadges = !isSelf
    private var reportedWallView = false

    init {
        reload()
    }

    fun reload() {
        // 仅首次加载时上报勋章墙浏览
        val shouldReportView = !reportedWallView
        // The flag is set before the coroutine starts, so a second reload sends false even if the
        // first has not finished.
        reportedWallView = true
        viewModelScope.launch(Dispatchers.IO) {
            delay(300L)
            // The profile request finishes before the wall request starts, but its state update
            // runs in its own main-thread coroutine.
            UserApi.getProfile(accountId)
                ?.data
                ?.let { loaded ->
                    viewModelScope.launch(Dispatchers.Main) {
                        profile = loaded
                        recomputeHaveCount()
                    }
                }

            val container = MallApi.getBadgeWall(accountId, shouldReportView)?.data
            viewModelScope.launch(Dispatchers.Main) {
                // A null container leaves all previous lists and counts untouched.
                container?.let { loaded ->
                    val pets = loaded.bagBadges ?: emptyList()
                    bagBadges.clear(); bagBadges.addAll(pets)
                    val wearList = loaded.wearBadges ?: emptyList()
                    val badgeList = loaded.badges ?: emptyList()
                    val all = buildWallDisplays(badgeList, pets, wearList)
                    val displayed = all.filter { !onlyLitBadges || it.owned }
                    commonBadges.clear()
                    limitBadges.clear()
                    // Badge types other than 1 or 2 land in neither list and so are excluded from
                    // haveCount.
                    displayed.forEach { item ->
                        when (item.badge.type) {
                            1 -> commonBadges.add(item)
                            2 -> limitBadges.add(item)
                        }
                    }
                    // ownedBadgeCount is the server's count, while haveCount is derived locally.
                    ownedBadgeCount = loaded.haveCount
                    // 佩戴预览（派对 scene=1 / feed scene=2）
                    partyWorn.clear()
                    partyWorn.addAll(buildSceneWears(badgeList, pets, wearList, 1))
                    feedWorn.clear()
                    feedWorn.addAll(buildSceneWears(badgeList, pets, wearList, 2))
                    recomputeHaveCount()
                }
            }
        }
    }

    /**
     * Adds lit level medals from the profile account to the owned entries of both lists. For
     * example, 2 level medals, 3 owned common and 1 owned limited give 6. A null profile passes
     * null for the account.
     */
    fun recomputeHaveCount() {
        haveCount = countLitLevelMedals(profile?.account) +
            commonBadges.count { it.owned } +
            limitBadges.count { it.owned }
    }
}
