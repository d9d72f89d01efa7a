/*
 * Turns growth-config reward entries into level reward items and derives their display text, icons
 * and visibility. toLevelRewardItem assigns a numeric kind from the entry's name and fills
 * validDays from the config or its desc. The display helpers then branch on that kind. Blind-box
 * tier and bubble level both come from an "Lv<number>" match in the name when they are not set.
 */
package business.message.room.voice.model.bean

import org.jetbrains.compose.resources.DrawableResource

/** 从名称中的 Lv 数字解析盲盒档位 */
internal fun PartyHostLevelRewardItem.resolveBlindBoxTier(): Int {
    // An explicit positive tier wins. Otherwise a name containing "Lv3" yields 3, and a name
    // without Lv digits yields 0.
    if (blindBoxTier > 0) return blindBoxTier
    return Regex("Lv(\\d+)").find(name)?.groupValues?.getOrNull(1)?.toIntOrNull() ?: 0
}

internal fun PartyHostLevelRewardItem.resolvedDisplayName(): String {
    return when (kind) {
        3 -> "房间背景"
        else -> name
    }
}

/** 升级奖励格：多条房间背景合并为单格展示 */
internal fun List<PartyHostLevelRewardItem>.mergedForGrowthRewardDisplay(): List<PartyHostLevelRewardItem> {
    if (isEmpty()) return this
    if (none { it.kind == 3 }) return this

    val backgrounds = filter { it.kind == 3 }
    val mergedBg = PartyHostLevelRewardItem().apply {
        kind = 3
        name = "房间背景"
        // Counts below 1 are treated as 1, so counts 0 and 2 merge into 3. validDays is the
        // largest value, floored at 0.
        count = backgrounds.sumOf { it.count.coerceAtLeast(1) }
        validDays = backgrounds.maxOfOrNull { it.validDays.coerceAtLeast(0) } ?: 0
    }

    val result = mutableListOf<PartyHostLevelRewardItem>()
    var bgInserted = false
    // The merged cell takes the position of the first kind 3 entry, and all other items keep their
    // order.
    for (item in this) {
        if (item.kind == 3) {
            if (!bgInserted) {
                result.add(mergedBg)
                bgInserted = true
            }
        } else {
            result.add(item)
        }
    }
    return result
}

/** 奖励说明（天数+数量），不含名称 */
internal fun PartyHostLevelRewardItem.resolvedDisplayDesc(): String {
    val built = buildPartyHostLevelRewardDesc()
    // Falls back to the stored desc only when the builder produced an empty string.
    if (built.isNotEmpty()) return built
    return desc
}

private fun PartyHostLevelRewardItem.buildPartyHostLevelRewardDesc(): String {
    return when (kind) {
        4 -> {
            if (count > 0) "+$count" else ""
        }
        5 -> resolvedRewardValidDays().takeIf { it > 0 }?.let { "${it}天" } ?: ""
        else -> {
            val days = resolvedRewardValidDays()
            val parts = mutableListOf<String>()
            when {
                // Days take precedence over the bubble text. For example, validDays 7 with count 2
                // gives "7天 x2".
                days > 0 -> parts.add("${days}天")
                kind == 2 && name.contains("气泡") -> {
                    // 气泡名称中解析不出等级时整条说明留空
                    val level = Regex("Lv(\\d+)").find(name)
                        ?.groupValues?.getOrNull(1)?.toIntOrNull() ?: return ""
                    val desc = PartyHostGrowthConf.bubbleRewardDescByLevel(level)
                        .takeIf { it.isNotEmpty() }
                    if (desc != null) parts.add(desc)
                }
            }
            if (count > 1) parts.add("x$count")
            parts.joinToString(" ")
        }
    }
}

private fun PartyHostLevelRewardItem.resolvedRewardValidDays(): Int {
    if (validDays > 0) return validDays
    // Only kind 5 gets default days, looked up by tier.
    return if (kind == 5) {
        PartyHostGrowthConf.blindBoxValidDaysByTier(resolveBlindBoxTier())
    } else {
        0
    }
}

/** 勋章/等级表配置 → 升级奖励格 */
internal fun PartyHostGrowthConf.RewardItem.toLevelRewardItem(): PartyHostLevelRewardItem =
    PartyHostLevelRewardItem().apply {
        name = this@toLevelRewardItem.name
        count = this@toLevelRewardItem.count
        blindBoxTier = when {
            this@toLevelRewardItem.blindBoxTier > 0 -> this@toLevelRewardItem.blindBoxTier
            else -> Regex("Lv(\\d+)").find(name)?.groupValues?.getOrNull(1)?.toIntOrNull() ?: 0
        }
        // Inside apply, these calls resolve to the config entry receiver, so kind is based on the
        // config's blindBoxTier and not the parsed tier.
        validDays = resolvedValidDays()
        kind = resolvedKind()
        desc = ""
    }

private fun PartyHostGrowthConf.RewardItem.resolvedKind(): Int = when {
    // Check order matters: a blind-box name is kind 5 even if it also matches a background name.
    // Kind 4 needs an exact name match.
    blindBoxTier > 0 || name.contains("盲盒") -> 5
    PartyHostGrowthConf.isPartyHostBackgroundName(name) -> 3
    name.contains("勋章") || name.contains("认证") || name.contains("传奇") -> 1
    name == "管理员席位" -> 4
    else -> 2
}

private fun PartyHostGrowthConf.RewardItem.resolvedValidDays(): Int {
    if (validDays > 0) return validDays
    val d = desc.trim()
    if (d.endsWith("天")) {
        // Desc "30天" gives 30. In "x1 30天" the text before the first space is "x1", which fails to
        // parse and gives 0.
        val n = d.substringBefore(' ').removeSuffix("天").toIntOrNull()
        if (n != null) return n
    }
    return 0
}
/** 升级奖励图标（固定本地） */
internal fun PartyHostLevelRewardItem.localRewardIcon(): DrawableResource? =
    PartyHostGrowthConf.rewardCategoryIcon(kind, name)

/** 等级页奖励图标：盲盒优先本地盒图标 */
internal fun PartyHostLevelRewardItem.levelPageLocalRewardIcon(): DrawableResource? =
    when (kind) {
        // Uses the category icon when giftBlindBoxDrawable returns null for the tier.
        5 ->
            PartyHostGrowthConf.giftBlindBoxDrawable(resolveBlindBoxTier())
                ?: PartyHostGrowthConf.rewardCategoryIcon(kind, name)
        else -> PartyHostGrowthConf.rewardCategoryIcon(kind, name)
    }

/** 升级奖励：不展示管理员席位 */
internal fun PartyHostLevelRewardItem.isVisibleOnClient(): Boolean =
    kind != 4

/**
 * Drops kind 4 items.
 */
internal fun List<PartyHostLevelRewardItem>.visibleOnClient(): List<PartyHostLevelRewardItem> =
    filter { it.isVisibleOnClient() }
