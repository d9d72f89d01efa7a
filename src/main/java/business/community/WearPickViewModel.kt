/*
 * Backs a picker that chooses the badge for one slot of one wear scene. bindAndLoad records the
 * slot layout and preselects the slot's current badge, then calls reload. reload fetches the badge
 * wall on the IO dispatcher and publishes the filtered items on Main. toggle allows one selection
 * at a time and refuses series that other slots already hold, using blockedMutexGroups as computed
 * by loadBadges. save sends the whole scene (the other slots plus the chosen badge) in one call,
 * so bindAndLoad must run first.
 */
package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.take_off_success
import and.composeapp.generated.resources.wear_success
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.community.model.BadgeContainer
import business.community.model.BadgeModel
import business.community.model.WearSceneItem
import business.community.model.api.MallApi
import business.community.model.badgeWearMutexGroup
import business.community.model.isSystemDefaultBadge
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import platform.util.currentTimeMillis
import platform.util.toast

/**
 * 勋章换装「选取页」ViewModel
 * - 加载背包中限时 + 永久的勋章列表，过滤掉其他坑位已穿戴的
 * - 单选：同系列勋章在本场景不能进两个不同坑位，否则阻拦
 * - 系统默认勋章不可在此穿戴
 */
class WearPickViewModel(val kind: Int, val scene: Int) : ViewModel() {
    val items = mutableStateListOf<WearPickItem>()
    /**
     * toggle clears this list before adding to it, so it holds at most one id; an empty list means
     * the slot should be emptied.
     */
    val selectedIds = mutableStateListOf<String>()
    var tab by mutableStateOf(0)
    var loading by mutableStateOf(true)
    var saving by mutableStateOf(false)

    // populated by bindAndLoad from the slot's current state
    private var slot = 0
    private var slots: List<WearSceneItem?> = emptyList()
    private var currentProductId: String = ""
    /**
     * Product ids worn in other slots. They are hidden from the list and used to work out which
     * series are blocked.
     */
    private var excludeIds: Set<String> = emptySet()
    /** 同系列命中组(从其他坑位已穿戴的 code 算出来) */
    private var blockedMutexGroups: Set<String> = emptySet()

    fun bindAndLoad(slot: Int, slots: List<WearSceneItem?>) {
        this.slot = slot
        this.slots = slots
        currentProductId = slots.getOrNull(slot)?.productId ?: ""
        // Example: slots [A, null, B] with slot 0 gives {B}. The slot's own badge and empty ids
        // are left out.
        excludeIds = slots.mapIndexedNotNull { idx, t ->
            if (idx == slot) null else t?.productId?.takeIf { it.isNotEmpty() }
        }.toSet()
        // Reset so that toggle does not check the previous binding's groups before loadBadges
        // recomputes them.
        blockedMutexGroups = emptySet()
        selectedIds.clear()
        if (currentProductId.isNotEmpty()) selectedIds.add(currentProductId)
        reload()
    }

    fun reload() {
        loading = true
        viewModelScope.launch(Dispatchers.IO) {
            // Any exception in loadBadges becomes an empty list, so the picker just shows no
            // items.
            val (list, skippedDefaults) = runCatching { loadBadges() }
                .getOrDefault(Pair(emptyList(), emptySet()))
            viewModelScope.launch(Dispatchers.Main) {
                // 剔除 selectedIds 中已被过滤掉的系统默认勋章
                if (skippedDefaults.isNotEmpty()) {
                    // A preselected default badge would otherwise stay selected even though it is
                    // not in items.
                    selectedIds.removeAll { it in skippedDefaults }
                }
                items.clear()
                items.addAll(list)
                loading = false
            }
        }
    }

    /** 单选切换；不可选或同系列已穿戴则阻拦 */
    fun toggle(item: WearPickItem) {
        if (!item.selectable) {
            toast("等级特权勋章会自动展示")
            return
        }
        val isSelected = selectedIds.contains(item.productId)
        // Tapping the selected item deselects it, and save then treats that as taking the badge
        // off.
        if (isSelected) {
            selectedIds.remove(item.productId)
            return
        }
        val mutex = badgeWearMutexGroup(item.code)
        // An empty group means the badge belongs to no series and is never blocked.
        if (mutex.isNotEmpty() && mutex in blockedMutexGroups) {
            toast("同系列勋章只能佩戴一个")
            return
        }
        selectedIds.clear()
        selectedIds.add(item.productId)
    }

    /**
     * 保存（替换当前 slot 配置），立即提交。成功后回调。
     * 空选 = 卸下：只上报其他坑位已穿戴的。
     */
    fun save(onSuccess: () -> Unit) {
        // Ignores repeated taps while a request is in flight.
        if (saving) return
        val selected = selectedIds.firstOrNull()
        // A selection only counts if it matches a selectable listed item; otherwise save behaves
        // as if nothing is chosen.
        val target = if (selected != null) items.firstOrNull { it.productId == selected && it.selectable } else null
        // With an empty selection on an already empty slot, this is false, so the other slots are
        // re-posted and the wear toast is shown.
        val isUnequip = target == null && currentProductId.isNotEmpty()
        saving = true
        viewModelScope.launch(Dispatchers.IO) {
            val productIds = mutableListOf<Triple<String, Int, Int>>()
            // 其他 slot 已有 → 重新上报
            slots.forEachIndexed { idx, t ->
                if (idx != slot && t != null && t.productId.isNotEmpty() && (target == null || t.productId != target.productId)) {
                    productIds.add(Triple(t.productId, t.propSubType, idx))
                }
            }
            // 当前目标
            if (target != null) {
                productIds.add(Triple(target.productId, target.subType, slot))
            }
            val ok = UserApi.saveSceneWears(scene, kind, productIds)
            viewModelScope.launch(Dispatchers.Main) {
                // Cleared on both outcomes; on failure there is no toast and onSuccess is not
                // called.
                saving = false
                if (ok) {
                    toast(if (isUnequip) Res.string.take_off_success else Res.string.wear_success)
                    onSuccess()
                }
            }
        }
    }

    /**
     * 加载背包中可穿戴的勋章清单，并排除：
     * - 其他坑位已穿戴的
     * - 已过期或没有已拥有等级的
     * - 系统默认勋章，不允许玩家穿戴
     *
     * @return Pair(可选清单, 被过滤掉的系统默认勋章 productId 集合)
     */
    private suspend fun loadBadges(): Pair<List<WearPickItem>, Set<String>> {
        val accountId = AccountManager.accountId
        val res = MallApi.getBadgeWall(accountId)
        // A null response or null data gives an empty list with nothing skipped.
        val container: BadgeContainer = res?.data ?: return Pair(emptyList(), emptySet())
        val bagBadges = container.bagBadges.orEmpty().associateBy { it.badgeId }
        val now = currentTimeMillis()
        val skippedDefaults = mutableSetOf<String>()
        // 同系列勋章若已穿戴，亦需阻拦 —— 以其他坑位 productId 推算所属系列
        val mutexBlocked = mutableSetOf<String>()
        // First pass: collect the series groups of badges worn in other slots.
        container.badges.orEmpty().forEach { m ->
            if (m.id in excludeIds) {
                val g = badgeWearMutexGroup(m.code)
                if (g.isNotEmpty()) mutexBlocked.add(g)
            }
        }
        blockedMutexGroups = mutexBlocked

        val list = container.badges.orEmpty().mapNotNull { m: BadgeModel ->
            // 跳过系统默认勋章，不允许玩家穿戴
            if (isSystemDefaultBadge(m.id, m.code)) {
                if (m.id.isNotEmpty()) skippedDefaults.add(m.id)
                null
            } else if (m.id in excludeIds) null
            else {
                val bag = bagBadges[m.id] ?: return@mapNotNull null
                // Only a positive expireAt is treated as a deadline; a zero value never expires
                // the badge.
                if (bag.expireAt > 0 && bag.expireAt < now) return@mapNotNull null
                // 取已拥有的最高 level 作为当前可佩戴档位
                val islandedLevels = bag.badgeLevel
                    ?.filter { it.have }
                    ?: emptyList()
                if (islandedLevels.isEmpty()) return@mapNotNull null
                // The highest owned level picks the icon, falling back to the badge's base icon.
                // acquireAt is the latest updateAt among the owned levels.
                val targetLevel = islandedLevels.maxBy { it.level }
                WearPickItem(
                    productId = m.id,
                    name = m.name,
                    icon = m.levels?.firstOrNull { it.level == targetLevel.level }?.icon ?: m.icon,
                    acquireAt = islandedLevels.maxOf { it.updateAt },
                    worn = m.id == currentProductId,
                    subType = m.type,
                    code = m.code.orEmpty(),
                )
            }
        }
        // The second value lets reload drop default badges from the preselection.
        return Pair(list, skippedDefaults)
    }
}
