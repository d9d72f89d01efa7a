/*
 * Splits an account's stored tags into preset tags and custom text, merges the two back into one
 * list for submission, separates approved custom text from pending text, and enforces a three-day
 * cooldown between tag updates. The split at account load and the change check both go through
 * resolveInitialProfileTags, so both apply the same rules for dropping tags.
 */
package business.me

import business.model.bean.Tag
import platform.util.currentTimeMillis

// 自定义标签入口开关。false 时不展示自定义标签入口
internal const val SHOW_CUSTOM_TAG_ENTRY = false

// 用于识别「自定义标签」的 typeName
internal const val ACCOUNT_CUSTOM_TAG_TYPE_NAME = "自定义标签"

// 选中的优先展示标签（不含自定义标签）上限
internal const val PROFILE_PRESET_TAG_LIMIT = 7

// 自定义标签（文本）上限。当前入口隐藏
@Suppress("unused")
internal const val PROFILE_CUSTOM_TAG_LIMIT = 2

// 三天内只能更新一次标签
internal const val PROFILE_TAG_UPDATE_COOLDOWN_MS = 3L * 24 * 60 * 60 * 1000

private const val TAG_STATUS_LIVE = 1

// 单个自定义标签最大字符数。当前入口隐藏
@Suppress("unused")
internal const val PROFILE_CUSTOM_TAG_MAX_LENGTH = 14

// 从账户原有标签中拆分出「优先展示标签（预设集合 + 存活）」与「自定义文本」两部分。
// 未知 typeId 以及非存活状态的标签会被丢弃，避免展示脏数据。
internal fun resolveInitialProfileTags(
    originTags: List<Tag>,
    liveTypeIds: Set<String>,
): Pair<List<Tag>, List<String>> {
    val presetTags = mutableListOf<Tag>()
    val customTags = mutableListOf<String>()
    originTags.forEach { tag ->
        if (tag.typeName == ACCOUNT_CUSTOM_TAG_TYPE_NAME) {
            // Blank custom text is dropped, and custom tags never reach the preset list, whatever
            // their status or typeId.
            if (tag.content.isNotBlank()) customTags.add(tag.content)
            return@forEach
        }
        // An empty typeId counts as live without looking at liveTypeIds.
        val isLive = tag.typeId.isEmpty() || liveTypeIds.contains(tag.typeId)
        // Status 0 is accepted as well as TAG_STATUS_LIVE, and any other status drops the tag.
        if (isLive && (tag.status == 0 || tag.status == TAG_STATUS_LIVE)) {
            presetTags.add(tag)
        }
    }
    return presetTags to customTags
}

// 将「优先展示标签」与「自定义文本」拼装成提交用的完整标签列表
internal fun mergeProfileTags(
    presetTags: List<Tag>,
    customTags: List<String>,
): List<Tag> = presetTags + customTags.map { text ->
    Tag().apply {
        // Only content and typeName are set, so other fields keep the defaults from Tag().
        content = text
        typeName = ACCOUNT_CUSTOM_TAG_TYPE_NAME
    }
}

// 自定义标签是否已生效：从全量自定义标签中剔除待审核标签，剩余即已生效
internal fun approvedCustomTags(allCustomTags: List<String>, pendingCustomTags: List<String>): List<String> {
    // With nothing pending, the input list itself is returned.
    if (pendingCustomTags.isEmpty()) return allCustomTags
    val pendingSet = pendingCustomTags.toSet()
    // Order is kept, and every copy of a pending text is removed.
    return allCustomTags.filterNot { it in pendingSet }
}

// 两次标签/自定义修改需间隔 3 天；无上次更新时间视为可立即修改
internal fun canUpdateProfileTags(tagIdsUpdatedAt: Long, now: Long = currentTimeMillis()): Boolean {
    // Zero or negative means no earlier update, so changing is allowed.
    if (tagIdsUpdatedAt <= 0L) return true
    // The cooldown is 259200000 ms, so a gap of exactly three days already returns true.
    return now - tagIdsUpdatedAt >= PROFILE_TAG_UPDATE_COOLDOWN_MS
}

// 选中标签（不含自定义）或自定义文本是否相对初始资料发生变化
internal fun profileTagSelectionChanged(
    originTags: List<Tag>,
    liveTypeIds: Set<String>,
    selectedPreset: List<Tag>,
    selectedCustom: List<String>,
): Boolean {
    val (initialPreset, initialCustom) = resolveInitialProfileTags(originTags, liveTypeIds)
    // Custom text is compared as an ordered list, so reordering the same texts counts as a change.
    if (initialCustom != selectedCustom) return true
    val initialPresetIds = initialPreset.map { it.id }.toSet()
    val selectedPresetIds = selectedPreset.map { it.id }.toSet()
    // Preset tags are compared as id sets, so order and duplicates do not count.
    return initialPresetIds != selectedPresetIds
}
