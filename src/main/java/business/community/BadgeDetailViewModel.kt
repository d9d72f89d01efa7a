/*
 * Drives a badge detail screen: which level is shown, whether the viewer owns it, and in which
 * scenes the badge is worn. The constructor picks the first level to show and seeds the worn
 * scenes from the bag or the profile. refreshScenes then reloads the server's scene lists on IO
 * and writes the Compose state back on Main. toggleScene either calls commitWear directly or, when
 * the scene is full, goes through openReplaceDialog, which passes commitWear as the confirm
 * action. Every successful wear change calls refreshScenes again, which rebuilds wornScenes and
 * then profileWearBadge.
 */
package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.take_off_success
import and.composeapp.generated.resources.wear_success
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.community.model.BadgeModel
import business.community.model.BadgeModelLevel
import business.community.model.BagBadgeModel
import business.community.model.WearSceneItem
import business.community.model.api.MallApi
import business.community.model.isSystemDefaultBadge
import business.me.model.ProfileWearBadge
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import platform.util.currentTimeMillis
import platform.util.toast

/**
 * badge supplies the levels and the fallback id and name. A null bagBadgeModel makes isSelf true
 * and every level unowned.
 */
class BadgeDetailViewModel(
    val badge: BadgeModel,
    val bagBadgeModel: BagBadgeModel?,
    initialWearBadge: ProfileWearBadge? = null
) : ViewModel() {

    /**
     * Index into badge.levels, kept in step with showBadgeLevel and showBadgeIsHave by init and
     * selectLevel.
     */
    var showIdx by mutableStateOf(0)
    var showBadgeLevel by mutableStateOf<BadgeModelLevel?>(null)
    var showBadgeIsHave by mutableStateOf(false)
    /**
     * Starts as the caller's value and is rebuilt by syncProfileWear; it is null when the badge is
     * worn in no scene.
     */
    var profileWearBadge by mutableStateOf(initialWearBadge)

    // Scene 1 is the party room, scene 2 is the feed.
    val wornScenes = mutableStateListOf<Int>()
    /**
     * Server items with empty or system default ids removed; the counts mirror these sizes, and
     * the limits fall back to 3 and 1 when the server gives none or a non-positive value.
     */
    val partyWorn = mutableStateListOf<WearSceneItem>()
    val feedWorn = mutableStateListOf<WearSceneItem>()
    var partyCount by mutableStateOf(0)
    var partyLimit by mutableStateOf(3)
    var feedCount by mutableStateOf(0)
    var feedLimit by mutableStateOf(1)

    /**
     * Set by commitWear until its result lands on Main; while set, toggleScene and a second
     * commitWear return at once.
     */
    var toggling by mutableStateOf(false)

    init {
        // productId is a getter with no backing field that reads only constructor properties, so
        // calling it here, before its declaration, works. For example, with level values [1, 2, 3]
        // and the profile wearing level 2 of this badge, the index is 1. Otherwise the first owned
        // level is used, else 0.
        val levels = badge.levels.orEmpty()

        // Prefer the level currently worn on the profile, then the first owned level.
        val wornProfileIdx = initialWearBadge
            ?.takeIf { !it.badgeId.isNullOrEmpty() && it.badgeId == productId }
            ?.level
            .let { worn -> levels.indexOfFirst { it.level == worn }.takeIf { it >= 0 } }
            ?: levels.indexOfFirst { level -> bagBadgeModel?.badgeLevel.orEmpty().any { it.level == level.level && it.have } }.takeIf { it >= 0 }
            ?: 0

        // Null when levels is empty.
        val firstLevel = levels.getOrNull(wornProfileIdx)

        showIdx = wornProfileIdx
        showBadgeLevel = firstLevel
        showBadgeIsHave = badgeLevelOwned(bagBadgeModel, levels, firstLevel)
        // Only positive scene ids are kept, and the profile's scenes are used only if the bag
        // gives none. These seeds stand until refreshScenes replaces them.
        bagBadgeModel?.wearScenes.orEmpty().filter { it > 0 }.let { wornScenes.addAll(it) }
        if (wornScenes.isEmpty()) {
            initialWearBadge?.scenes.orEmpty().filter { it > 0 }.let { wornScenes.addAll(it) }
        }
        // For another user's badge this returns at once, so the seeded values stay.
        refreshScenes()
    }

    /**
     * The bag's id when non-empty, else badge.id; used to match scene items and in every wear
     * call.
     */
    val productId: String get() = bagBadgeModel?.badgeId?.takeIf { it.isNotEmpty() } ?: badge.id
    val isSystemBadge: Boolean get() = isSystemDefaultBadge(productId, badge.code)
    val isSelf: Boolean get() = bagBadgeModel?.accountId.isNullOrEmpty() || bagBadgeModel?.accountId == AccountManager.accountId
    /**
     * A missing or zero expireAt means no expiry; otherwise it is compared with
     * currentTimeMillis().
     */
    val isExpired: Boolean get() = (bagBadgeModel?.expireAt ?: 0) > 0 && (bagBadgeModel?.expireAt ?: 0) < currentTimeMillis()
    val ownedNow: Boolean get() = showBadgeIsHave && !isExpired
    val canManageWear: Boolean get() = ownedNow && isSelf && !isSystemBadge

    /**
     * An out-of-range index leaves all state unchanged. Scene state is not touched here.
     */
    fun selectLevel(index: Int) {
        val levels = badge.levels.orEmpty()
        val level = levels.getOrNull(index) ?: return
        showIdx = index
        showBadgeLevel = level
        showBadgeIsHave = badgeLevelOwned(bagBadgeModel, levels, level)
        DecorationTrack.seriesLevelView(level.name ?: badge.name, showBadgeIsHave)
    }

    fun refreshScenes() {
        if (!isSelf) return
        viewModelScope.launch(Dispatchers.IO) {
            // A null response or null scenes list returns early and leaves the current state as it
            // is.
            val wearScenes = UserApi.getWearScenes()?.data?.scenes ?: return@launch
            val partyScene = wearScenes.firstOrNull { it.scene == 1 }
            val feedScene = wearScenes.firstOrNull { it.scene == 2 }
            val partyItems = partyScene?.badges.orEmpty()
            val feedItems = feedScene?.badges.orEmpty()

            // Compose state is written on Main, after the network call on IO.
            viewModelScope.launch(Dispatchers.Main) {
                partyLimit = partyScene?.badgeLimit?.takeIf { it > 0 } ?: 3
                feedLimit = feedScene?.badgeLimit?.takeIf { it > 0 } ?: 1
                partyWorn.clear()
                partyWorn.addAll(partyItems.filter { it.productId.isNotEmpty() && !isSystemDefaultBadge(it.productId) })
                feedWorn.clear()
                feedWorn.addAll(feedItems.filter { it.productId.isNotEmpty() && !isSystemDefaultBadge(it.productId) })
                partyCount = partyWorn.size
                feedCount = feedWorn.size

                // Replaces any seeded scenes with the server's view, party before feed.
                wornScenes.clear()
                if (partyWorn.any { it.productId == productId }) wornScenes.add(1)
                if (feedWorn.any { it.productId == productId }) wornScenes.add(2)
                // Must run after wornScenes is rebuilt, since it reads that list.
                syncProfileWear()
            }
        }
    }

    /**
     * Taking off is never limited. For example, with partyLimit 3, wearing into a party scene that
     * already holds 3 opens the replace dialog, while 2 commits directly.
     */
    fun toggleScene(scene: Int) {
        if (!canManageWear || toggling) return
        val wearing = wornScenes.contains(scene)
        if (!wearing) {
            // Copied so that a later refresh does not change the list the dialog works on.
            val worn = if (scene == 1) partyWorn.toList() else feedWorn.toList()
            val limit = if (scene == 1) partyLimit else feedLimit
            if (worn.size >= limit) {
                openReplaceDialog(scene, worn, limit)
                return
            }
        }
        commitWear(scene, wearing)
    }

    private fun openReplaceDialog(scene: Int, worn: List<WearSceneItem>, limit: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // Loads the viewer's own badge wall to fill in names and icons that the scene items
            // lack.
            val badgeContainer = MallApi.getBadgeWall(AccountManager.accountId)?.data
            val bagById = badgeContainer?.bagBadges.orEmpty().associateBy { it.badgeId.orEmpty() }
            val propById = badgeContainer?.badges.orEmpty().associateBy { it.id }
            val wornWithAccessory = worn.map { item ->
                val bag = bagById[item.productId]
                val prop = propById[item.productId]
                // The highest owned level picks the icon; acquireAt is the newest change among
                // owned levels, 0 if none.
                val bestLevel = bag?.badgeLevel.orEmpty().filter { it.have }.maxByOrNull { it.level }
                BadgeReplaceCandidate(
                    productId = item.productId,
                    name = item.name.ifEmpty { prop?.name.orEmpty() },
                    icon = item.icon.ifEmpty { prop?.levels.orEmpty().firstOrNull { it.level == bestLevel?.level }?.icon ?: prop?.icon.orEmpty() },
                    acquireAt = bag?.badgeLevel.orEmpty().filter { it.have }.maxOfOrNull { it.updateAt } ?: 0
                )
            }
            // Drops this badge and system defaults. If nothing is left, only a toast naming the
            // limit is shown and no dialog opens.
            val candidates = wornWithAccessory
                .filter { it.productId.isNotEmpty() && it.productId != productId && !isSystemDefaultBadge(it.productId, propById[it.productId]?.code) }

            viewModelScope.launch(Dispatchers.Main) {
                if (candidates.isEmpty()) {
                    toast("当前版本最多可选中${limit}个勋章")
                    return@launch
                }
                DecorationTrack.replaceDialogView("勋章", if (scene == 2) "动态" else "派对房")
                // The chosen candidate's productId is sent as replaceProductId in a wear call, so
                // the new badge takes its place.
                showBadgeSceneFullDialog(
                    scene = scene,
                    limit = limit,
                    candidates = candidates,
                    onConfirm = { commitWear(scene, false, it) }
                )
            }
        }
    }

    /**
     * The level sent is the shown level, or 0 when none is shown. On failure, toggling is cleared
     * but there is no toast and no refresh.
     */
    private fun commitWear(scene: Int, wearing: Boolean, replaceProductId: String = "") {
        if (toggling) return
        toggling = true
        viewModelScope.launch(Dispatchers.IO) {
            val ok = if (wearing) {
                UserApi.unWearProduct(productId, showBadgeLevel?.level ?: 0, scene)
            } else {
                UserApi.wearProduct(productId, showBadgeLevel?.level ?: 0, scene, replaceProductId = replaceProductId)
            }
            viewModelScope.launch(Dispatchers.Main) {
                toggling = false
                if (ok) {
                    toast(if (wearing) Res.string.take_off_success else Res.string.wear_success)
                    refreshScenes()
                }
            }
        }
    }

    /**
     * The badge's data comes from the currently shown level, with badge.name as the name when the
     * level has none.
     */
    private fun syncProfileWear() {
        if (wornScenes.isEmpty()) {
            profileWearBadge = null
            return
        }
        profileWearBadge = ProfileWearBadge().apply {
            badgeId = productId
            name = showBadgeLevel?.name ?: badge.name
            productName = badge.name
            level = showBadgeLevel?.level
            icon = showBadgeLevel?.icon
            intro = showBadgeLevel?.intro
            scenes = wornScenes.toList()
        }
    }
}

/** Whether the bag holds [level] of the badge and owns it. A null level or bag counts as not owned. */
private fun badgeLevelOwned(bagBadgeModel: BagBadgeModel?, levels: List<BadgeModelLevel>, level: BadgeModelLevel?): Boolean {
    // The level must be an element of levels. Ownership matches by level number and the have flag.
    if (level == null || level !in levels) return false
    return bagBadgeModel?.badgeLevel.orEmpty().any { it.level == level.level && it.have }
}
