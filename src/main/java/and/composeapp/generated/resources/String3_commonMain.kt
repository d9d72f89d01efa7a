/*
 * Declares lazily built string resource handles as extension properties on Res.string and
 * registers them in a map keyed by resource name. Each handle pairs a "string:"-prefixed id and a
 * key with two ResourceItem entries. One entry is qualified for Chinese language with CN region
 * and the other has no qualifiers. Both point at a byte offset and length inside a .cvr file under
 * the MD prefix. Nothing here reads a file: the Compose resources library later picks the entry
 * that matches the current environment and reads that byte slice. Calling
 * _collectCommonMainString3Resources reads every property, which forces each lazy block to run
 * once; the file-level opt-in is needed because these constructors and the collector are marked
 * InternalResourceApi.
 */
@file:OptIn(InternalResourceApi::class)

package and.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Every ResourceItem path below starts with this prefix, so changing it moves all of them at once,
 * and the result must match where the packaged .cvr files really sit. For example,
 * "${MD}values/locale_game.commonMain.cvr" expands to
 * composeResources/and.composeapp.generated.resources/values/locale_game.commonMain.cvr.
 */
private const val MD: String = "composeResources/and.composeapp.generated.resources/"

/**
 * The lazy delegate uses Kotlin's default synchronized mode, so the StringResource is built once
 * on first access and the same instance is returned afterwards. This is the largest slice here:
 * the zh-CN copy spans bytes 11489 through 23662 (11489 + 12174 - 1).
 */
internal val Res.string.diamond_user_agreement_detail_text: StringResource by lazy {
      // The first argument is the id, "string:" plus the key, and the second is the key that the
      // collector uses for its map, so a rename must change both strings and the map.put call
      // together. Offset and size must match the packed .cvr exactly, or the library reads the
      // wrong bytes.
      StringResource("string:diamond_user_agreement_detail_text", "diamond_user_agreement_detail_text", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 11489, 12174),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 11493, 12174),
    ))
}

/**
 * This offset follows the previous entry: 11489 + 12174 + 1 = 23664 for zh-CN and 11493 + 12174 +
 * 1 = 23668 for the default, so consecutive values sit one byte apart. The zh-CN slice here ends
 * at byte 23730.
 */
internal val Res.string.diamond_user_agreement_text: StringResource by lazy {
      StringResource("string:diamond_user_agreement_text", "diamond_user_agreement_text", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 23664, 67),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 23668, 67),
    ))
}

/**
 * In every locale_business entry shown, the unqualified offset is the zh-CN offset plus 4 and the
 * size is the same, here 23795 and 23799 with 44 bytes. The zh-CN slice ends at 23838, and
 * divorce_alert_detail starts at 23840.
 */
internal val Res.string.discuss_together: StringResource by lazy {
      StringResource("string:discuss_together", "discuss_together", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 23795, 44),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 23799, 44),
    ))
}

/**
 * Declaration order differs from file order. This slice, 24131 through 24153, comes after
 * divorce_time_pattern in the file, since 24066 + 64 + 1 = 24131. Code must not assume that
 * offsets rise in declaration order.
 */
internal val Res.string.divorce: StringResource by lazy {
      StringResource("string:divorce", "divorce", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 24131, 23),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 24135, 23),
    ))
}

/**
 * This slice starts right after discuss_together (23795 + 44 + 1 = 23840) and covers 148 bytes,
 * ending at 23987 in the zh-CN file and at 23991 in the default file.
 */
internal val Res.string.divorce_alert_detail: StringResource by lazy {
      StringResource("string:divorce_alert_detail", "divorce_alert_detail", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 23840, 148),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 23844, 148),
    ))
}

/**
 * 23840 + 148 + 1 = 23989, so this 37-byte value directly follows divorce_alert_detail and ends at
 * byte 24025 in the zh-CN file.
 */
internal val Res.string.divorce_apply: StringResource by lazy {
      StringResource("string:divorce_apply", "divorce_apply", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 23989, 37),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 23993, 37),
    ))
}

/**
 * 23989 + 37 + 1 = 24027. The 38-byte slice ends at 24064, and divorce_time_pattern begins at
 * 24066.
 */
internal val Res.string.divorce_reason: StringResource by lazy {
      StringResource("string:divorce_reason", "divorce_reason", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 24027, 38),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 24031, 38),
    ))
}

/**
 * This slice spans 24066 through 24129 in zh-CN and 24070 through 24133 in the default file. The
 * next value in the file is divorce at 24131 and 24135.
 */
internal val Res.string.divorce_time_pattern: StringResource by lazy {
      StringResource("string:divorce_time_pattern", "divorce_time_pattern", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 24066, 64),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 24070, 64),
    ))
}

/**
 * The slice starts one byte after divorce (24131 + 23 + 1 = 24155) and runs for 59 bytes, ending
 * at 24213.
 */
internal val Res.string.do_not_repeat_the_operation: StringResource by lazy {
      StringResource("string:do_not_repeat_the_operation", "do_not_repeat_the_operation", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 24155, 59),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 24159, 59),
    ))
}

/**
 * 24155 + 59 + 1 = 24215. This 31-byte value ends at 24245, and download_fail follows at 24247.
 */
internal val Res.string.do_not_save: StringResource by lazy {
      StringResource("string:do_not_save", "do_not_save", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 24215, 31),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 24219, 31),
    ))
}

/**
 * The dollMachine entries read from locale_game rather than locale_business. In that file both
 * qualifier entries give identical offsets and sizes, here bytes 10 through 89 in each.
 */
internal val Res.string.dollMachine_accumulate_pick_can_take: StringResource by lazy {
      StringResource("string:dollMachine_accumulate_pick_can_take", "dollMachine_accumulate_pick_can_take", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 10, 80),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 10, 80),
    ))
}

/**
 * 10 + 80 + 1 = 91, so this 75-byte slice follows accumulate_pick_can_take directly and ends at
 * byte 165 in both locale_game files.
 */
internal val Res.string.dollMachine_accumulate_pick_empty_toast: StringResource by lazy {
      StringResource("string:dollMachine_accumulate_pick_empty_toast", "dollMachine_accumulate_pick_empty_toast", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 91, 75),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 91, 75),
    ))
}

/**
 * This value starts at 167 (91 + 75 + 1) and ends at 282 (167 + 116 - 1). Its 116 bytes are larger
 * than its neighbours.
 */
internal val Res.string.dollMachine_accumulate_pick_hint: StringResource by lazy {
      StringResource("string:dollMachine_accumulate_pick_hint", "dollMachine_accumulate_pick_hint", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 167, 116),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 167, 116),
    ))
}

/**
 * 167 + 116 + 1 = 284. This slice covers bytes 284 through 333 in both the zh-CN and the default
 * locale_game file.
 */
internal val Res.string.dollMachine_accumulate_pick_individual: StringResource by lazy {
      StringResource("string:dollMachine_accumulate_pick_individual", "dollMachine_accumulate_pick_individual", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 284, 50),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 284, 50),
    ))
}

/**
 * The 62-byte value starts at 335 (284 + 50 + 1) and ends at 396.
 */
internal val Res.string.dollMachine_accumulate_pick_processing: StringResource by lazy {
      StringResource("string:dollMachine_accumulate_pick_processing", "dollMachine_accumulate_pick_processing", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 335, 62),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 335, 62),
    ))
}

/**
 * 335 + 62 + 1 = 398. This slice covers 398 through 478, and accumulate_reward_can_take begins at
 * 480.
 */
internal val Res.string.dollMachine_accumulate_pick_taken: StringResource by lazy {
      StringResource("string:dollMachine_accumulate_pick_taken", "dollMachine_accumulate_pick_taken", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 398, 81),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 398, 81),
    ))
}

/**
 * Bytes 480 through 537 in both locale_game files, and the next value starts at 539.
 */
internal val Res.string.dollMachine_accumulate_reward_can_take: StringResource by lazy {
      StringResource("string:dollMachine_accumulate_reward_can_take", "dollMachine_accumulate_reward_can_take", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 480, 58),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 480, 58),
    ))
}

/**
 * 480 + 58 + 1 = 539. This slice ends at 597, and chest_explain_content follows at 599.
 */
internal val Res.string.dollMachine_accumulate_reward_title: StringResource by lazy {
      StringResource("string:dollMachine_accumulate_reward_title", "dollMachine_accumulate_reward_title", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 539, 59),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 539, 59),
    ))
}

/**
 * One of the two largest slices from locale_game: 585 bytes from 599 through 1183. Any change to
 * it in the source shifts every later offset in that file, so these numbers must be regenerated
 * together.
 */
internal val Res.string.dollMachine_chest_explain_content: StringResource by lazy {
      StringResource("string:dollMachine_chest_explain_content", "dollMachine_chest_explain_content", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 599, 585),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 599, 585),
    ))
}

/**
 * 599 + 585 + 1 = 1185. This 55-byte value ends at 1239.
 */
internal val Res.string.dollMachine_chest_explain_title: StringResource by lazy {
      StringResource("string:dollMachine_chest_explain_title", "dollMachine_chest_explain_title", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 1185, 55),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 1185, 55),
    ))
}

/**
 * The slice runs from 1241 (1185 + 55 + 1) through 1290, the same in both qualifier entries.
 */
internal val Res.string.dollMachine_chest_status_count: StringResource by lazy {
      StringResource("string:dollMachine_chest_status_count", "dollMachine_chest_status_count", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 1241, 50),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 1241, 50),
    ))
}

/**
 * 1241 + 50 + 1 = 1292. This 53-byte value ends at 1344, just before draw_failure_content at 1346.
 */
internal val Res.string.dollMachine_chest_status_received: StringResource by lazy {
      StringResource("string:dollMachine_chest_status_received", "dollMachine_chest_status_received", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 1292, 53),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 1292, 53),
    ))
}

/**
 * Bytes 1346 through 1449 (1346 + 104 - 1) in both locale_game files.
 */
internal val Res.string.dollMachine_draw_failure_content: StringResource by lazy {
      StringResource("string:dollMachine_draw_failure_content", "dollMachine_draw_failure_content", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 1346, 104),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 1346, 104),
    ))
}

/**
 * 1346 + 104 + 1 = 1451. This slice ends at 1504, and draw_name starts at 1506.
 */
internal val Res.string.dollMachine_draw_failure_title: StringResource by lazy {
      StringResource("string:dollMachine_draw_failure_title", "dollMachine_draw_failure_title", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 1451, 54),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 1451, 54),
    ))
}

/**
 * This 45-byte value spans 1506 through 1550.
 */
internal val Res.string.dollMachine_draw_name: StringResource by lazy {
      StringResource("string:dollMachine_draw_name", "dollMachine_draw_name", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 1506, 45),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 1506, 45),
    ))
}

/**
 * 1506 + 45 + 1 = 1552. The slice ends at 1633, and the next value in the file is
 * draw_self_pick_title at 1635, not draw_self_pick.
 */
internal val Res.string.dollMachine_draw_result_change_to_coin: StringResource by lazy {
      StringResource("string:dollMachine_draw_result_change_to_coin", "dollMachine_draw_result_change_to_coin", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 1552, 82),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 1552, 82),
    ))
}

/**
 * This value is stored after its title: draw_self_pick_title ends at 1690 and this slice starts at
 * 1692, running through 1733.
 */
internal val Res.string.dollMachine_draw_self_pick: StringResource by lazy {
      StringResource("string:dollMachine_draw_self_pick", "dollMachine_draw_self_pick", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 1692, 42),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 1692, 42),
    ))
}

/**
 * Although it is declared after draw_self_pick, this slice comes first in the file: 1552 + 82 + 1
 * = 1635, ending at 1690.
 */
internal val Res.string.dollMachine_draw_self_pick_title: StringResource by lazy {
      StringResource("string:dollMachine_draw_self_pick_title", "dollMachine_draw_self_pick_title", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 1635, 56),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 1635, 56),
    ))
}

/**
 * 1692 + 42 + 1 = 1735. This slice spans 1735 through 1775 in both locale_game files.
 */
internal val Res.string.dollMachine_game_name: StringResource by lazy {
      StringResource("string:dollMachine_game_name", "dollMachine_game_name", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 1735, 41),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 1735, 41),
    ))
}

/**
 * The largest slice read from locale_game here is 845 bytes, from 1777 (1735 + 41 + 1) through
 * 2621.
 */
internal val Res.string.dollMachine_game_rule_content: StringResource by lazy {
      StringResource("string:dollMachine_game_rule_content", "dollMachine_game_rule_content", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 1777, 845),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 1777, 845),
    ))
}

/**
 * 1777 + 845 + 1 = 2623. This 51-byte value ends at 2673.
 */
internal val Res.string.dollMachine_game_rule_title: StringResource by lazy {
      StringResource("string:dollMachine_game_rule_title", "dollMachine_game_rule_title", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 2623, 51),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 2623, 51),
    ))
}

/**
 * This slice covers 2675 through 2724, the same for the zh-CN and the unqualified entry.
 */
internal val Res.string.dollMachine_guard_game: StringResource by lazy {
      StringResource("string:dollMachine_guard_game", "dollMachine_guard_game", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 2675, 50),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 2675, 50),
    ))
}

/**
 * 2675 + 50 + 1 = 2726. This 67-byte slice ends at 2792.
 */
internal val Res.string.dollMachine_left_free_count: StringResource by lazy {
      StringResource("string:dollMachine_left_free_count", "dollMachine_left_free_count", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 2726, 67),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 2726, 67),
    ))
}

/**
 * This value starts at 2794 (2726 + 67 + 1) and runs 72 bytes to 2865.
 */
internal val Res.string.dollMachine_load_failure: StringResource by lazy {
      StringResource("string:dollMachine_load_failure", "dollMachine_load_failure", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 2794, 72),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 2794, 72),
    ))
}

/**
 * 2794 + 72 + 1 = 2867. This slice ends at 2921.
 */
internal val Res.string.dollMachine_loading: StringResource by lazy {
      StringResource("string:dollMachine_loading", "dollMachine_loading", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 2867, 55),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 2867, 55),
    ))
}

/**
 * This 158-byte slice spans 2923 through 3080. It is larger than the other lottery entries, which
 * stay under 60 bytes.
 */
internal val Res.string.dollMachine_lottery_break_hint: StringResource by lazy {
      StringResource("string:dollMachine_lottery_break_hint", "dollMachine_lottery_break_hint", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 2923, 158),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 2923, 158),
    ))
}

/**
 * 2923 + 158 + 1 = 3082. This value ends at 3138.
 */
internal val Res.string.dollMachine_lottery_count: StringResource by lazy {
      StringResource("string:dollMachine_lottery_count", "dollMachine_lottery_count", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 3082, 57),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 3082, 57),
    ))
}

/**
 * This slice spans 3140 through 3194 (3140 + 55 - 1) in both locale_game files.
 */
internal val Res.string.dollMachine_lottery_force_break: StringResource by lazy {
      StringResource("string:dollMachine_lottery_force_break", "dollMachine_lottery_force_break", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 3140, 55),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 3140, 55),
    ))
}

/**
 * 3140 + 55 + 1 = 3196. This 56-byte value ends at 3251.
 */
internal val Res.string.dollMachine_lottery_force_cancel: StringResource by lazy {
      StringResource("string:dollMachine_lottery_force_cancel", "dollMachine_lottery_force_cancel", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 3196, 56),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 3196, 56),
    ))
}

/**
 * This slice starts at 3253 and ends at 3303, and model_reward_text_1 follows at 3305.
 */
internal val Res.string.dollMachine_model_reward_best_lucky: StringResource by lazy {
      StringResource("string:dollMachine_model_reward_best_lucky", "dollMachine_model_reward_best_lucky", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 3253, 51),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 3253, 51),
    ))
}

/**
 * 3253 + 51 + 1 = 3305. This 63-byte value spans 3305 through 3367.
 */
internal val Res.string.dollMachine_model_reward_text_1: StringResource by lazy {
      StringResource("string:dollMachine_model_reward_text_1", "dollMachine_model_reward_text_1", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 3305, 63),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 3305, 63),
    ))
}

/**
 * 3305 + 63 + 1 = 3369. This slice ends at 3415.
 */
internal val Res.string.dollMachine_model_reward_text_2: StringResource by lazy {
      StringResource("string:dollMachine_model_reward_text_2", "dollMachine_model_reward_text_2", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 3369, 47),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 3369, 47),
    ))
}

/**
 * This value covers 3417 through 3474, directly after model_reward_text_2.
 */
internal val Res.string.dollMachine_model_reward_text_normal_prize: StringResource by lazy {
      StringResource("string:dollMachine_model_reward_text_normal_prize", "dollMachine_model_reward_text_normal_prize", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 3417, 58),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 3417, 58),
    ))
}

/**
 * 3417 + 58 + 1 = 3476. This 64-byte slice ends at 3539.
 */
internal val Res.string.dollMachine_model_reward_text_rate_prize: StringResource by lazy {
      StringResource("string:dollMachine_model_reward_text_rate_prize", "dollMachine_model_reward_text_rate_prize", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 3476, 64),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 3476, 64),
    ))
}

/**
 * This slice starts at 3541 (3476 + 64 + 1) and runs 74 bytes to 3614.
 */
internal val Res.string.dollMachine_model_reward_text_super_rate_prize: StringResource by lazy {
      StringResource("string:dollMachine_model_reward_text_super_rate_prize", "dollMachine_model_reward_text_super_rate_prize", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 3541, 74),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 3541, 74),
    ))
}

/**
 * 3541 + 74 + 1 = 3616. This 78-byte value ends at 3693.
 */
internal val Res.string.dollMachine_modify_count_failure_toast: StringResource by lazy {
      StringResource("string:dollMachine_modify_count_failure_toast", "dollMachine_modify_count_failure_toast", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 3616, 78),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 3616, 78),
    ))
}

/**
 * This slice spans 3695 through 3771 in both qualifier entries.
 */
internal val Res.string.dollMachine_modify_count_hint: StringResource by lazy {
      StringResource("string:dollMachine_modify_count_hint", "dollMachine_modify_count_hint", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 3695, 77),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 3695, 77),
    ))
}

/**
 * 3695 + 77 + 1 = 3773. This 74-byte slice ends at 3846.
 */
internal val Res.string.dollMachine_month_accumulate_times: StringResource by lazy {
      StringResource("string:dollMachine_month_accumulate_times", "dollMachine_month_accumulate_times", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 3773, 74),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 3773, 74),
    ))
}

/**
 * This value covers 3848 through 3898, and pick_record_title follows at 3900.
 */
internal val Res.string.dollMachine_pay_failure: StringResource by lazy {
      StringResource("string:dollMachine_pay_failure", "dollMachine_pay_failure", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 3848, 51),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 3848, 51),
    ))
}

/**
 * 3848 + 51 + 1 = 3900. This 65-byte slice ends at 3964, so in the file it comes before
 * dollMachine_pick_record.
 */
internal val Res.string.dollMachine_pick_record_title: StringResource by lazy {
      StringResource("string:dollMachine_pick_record_title", "dollMachine_pick_record_title", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 3900, 65),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 3900, 65),
    ))
}

/**
 * This slice starts at 3966 (3900 + 65 + 1) and ends at 4012. The collector puts this key before
 * pick_record_title.
 */
internal val Res.string.dollMachine_pick_record: StringResource by lazy {
      StringResource("string:dollMachine_pick_record", "dollMachine_pick_record", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 3966, 47),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 3966, 47),
    ))
}

/**
 * 3966 + 47 + 1 = 4014. This 62-byte value spans 4014 through 4075.
 */
internal val Res.string.dollMachine_rank_title: StringResource by lazy {
      StringResource("string:dollMachine_rank_title", "dollMachine_rank_title", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 4014, 62),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 4014, 62),
    ))
}

/**
 * This slice covers 4077 through 4147 in both locale_game files.
 */
internal val Res.string.dollMachine_rank_top30_only: StringResource by lazy {
      StringResource("string:dollMachine_rank_top30_only", "dollMachine_rank_top30_only", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 4077, 71),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 4077, 71),
    ))
}

/**
 * 4077 + 71 + 1 = 4149. At 41 bytes, this slice ends at 4189.
 */
internal val Res.string.dollMachine_rank_type_day: StringResource by lazy {
      StringResource("string:dollMachine_rank_type_day", "dollMachine_rank_type_day", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 4149, 41),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 4149, 41),
    ))
}

/**
 * This value spans 4191 through 4233, directly after rank_type_day.
 */
internal val Res.string.dollMachine_rank_type_month: StringResource by lazy {
      StringResource("string:dollMachine_rank_type_month", "dollMachine_rank_type_month", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 4191, 43),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 4191, 43),
    ))
}

/**
 * 4191 + 43 + 1 = 4235. This 77-byte slice ends at 4311.
 */
internal val Res.string.dollMachine_receive_alert_message: StringResource by lazy {
      StringResource("string:dollMachine_receive_alert_message", "dollMachine_receive_alert_message", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 4235, 77),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 4235, 77),
    ))
}

/**
 * This slice covers 4313 through 4360.
 */
internal val Res.string.dollMachine_reward_type_card: StringResource by lazy {
      StringResource("string:dollMachine_reward_type_card", "dollMachine_reward_type_card", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 4313, 48),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 4313, 48),
    ))
}

/**
 * 4313 + 48 + 1 = 4362. This value is also 48 bytes long and ends at 4409.
 */
internal val Res.string.dollMachine_reward_type_decorate: StringResource by lazy {
      StringResource("string:dollMachine_reward_type_decorate", "dollMachine_reward_type_decorate", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 4362, 48),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 4362, 48),
    ))
}

/**
 * This slice spans 4411 through 4454, and reward_type_prop begins at 4456.
 */
internal val Res.string.dollMachine_reward_type_gift: StringResource by lazy {
      StringResource("string:dollMachine_reward_type_gift", "dollMachine_reward_type_gift", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 4411, 44),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 4411, 44),
    ))
}

/**
 * 4411 + 44 + 1 = 4456. This 44-byte value ends at 4499.
 */
internal val Res.string.dollMachine_reward_type_prop: StringResource by lazy {
      StringResource("string:dollMachine_reward_type_prop", "dollMachine_reward_type_prop", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 4456, 44),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 4456, 44),
    ))
}

/**
 * This 104-byte slice runs from 4501 through 4604 in both locale_game files.
 */
internal val Res.string.dollMachine_share_result_content: StringResource by lazy {
      StringResource("string:dollMachine_share_result_content", "dollMachine_share_result_content", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 4501, 104),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 4501, 104),
    ))
}

/**
 * 4501 + 104 + 1 = 4606. This slice ends at 4677.
 */
internal val Res.string.dollMachine_share_scene_text: StringResource by lazy {
      StringResource("string:dollMachine_share_scene_text", "dollMachine_share_scene_text", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 4606, 72),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 4606, 72),
    ))
}

/**
 * This value covers 4679 through 4727.
 */
internal val Res.string.dollMachine_share_success: StringResource by lazy {
      StringResource("string:dollMachine_share_success", "dollMachine_share_success", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 4679, 49),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 4679, 49),
    ))
}

/**
 * 4679 + 49 + 1 = 4729. This 58-byte slice ends at 4786.
 */
internal val Res.string.dollMachine_share_to_community: StringResource by lazy {
      StringResource("string:dollMachine_share_to_community", "dollMachine_share_to_community", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 4729, 58),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 4729, 58),
    ))
}

/**
 * This slice spans 4788 through 4861 (4788 + 74 - 1).
 */
internal val Res.string.dollMachine_single_draw_reward_preview: StringResource by lazy {
      StringResource("string:dollMachine_single_draw_reward_preview", "dollMachine_single_draw_reward_preview", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 4788, 74),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 4788, 74),
    ))
}

/**
 * 4788 + 74 + 1 = 4863. At 28 bytes, this is the shortest slice read from locale_game and ends at
 * 4890.
 */
internal val Res.string.dollMachine_time: StringResource by lazy {
      StringResource("string:dollMachine_time", "dollMachine_time", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 4863, 28),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 4863, 28),
    ))
}

/**
 * This slice covers 4892 through 4934, right after dollMachine_time.
 */
internal val Res.string.dollMachine_type_accumulate: StringResource by lazy {
      StringResource("string:dollMachine_type_accumulate", "dollMachine_type_accumulate", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 4892, 43),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 4892, 43),
    ))
}

/**
 * 4892 + 43 + 1 = 4936. This 38-byte value ends at 4973.
 */
internal val Res.string.dollMachine_type_chest: StringResource by lazy {
      StringResource("string:dollMachine_type_chest", "dollMachine_type_chest", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 4936, 38),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 4936, 38),
    ))
}

/**
 * This slice spans 4975 through 5013, the highest range read from locale_game here.
 */
internal val Res.string.dollMachine_type_single: StringResource by lazy {
      StringResource("string:dollMachine_type_single", "dollMachine_type_single", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_game.commonMain.cvr", 4975, 39),
      ResourceItem(setOf(), "${MD}values/locale_game.commonMain.cvr", 4975, 39),
    ))
}

/**
 * The entries return to locale_business and to its plus-4 default offsets. The zh-CN slice spans
 * 24247 through 24303 and the default slice spans 24251 through 24307.
 */
internal val Res.string.download_fail: StringResource by lazy {
      StringResource("string:download_fail", "download_fail", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 24247, 57),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 24251, 57),
    ))
}

/**
 * 24247 + 57 + 1 = 24305. This 30-byte value ends at 24334 in zh-CN.
 */
internal val Res.string.downloaded: StringResource by lazy {
      StringResource("string:downloaded", "downloaded", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 24305, 30),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 24309, 30),
    ))
}

/**
 * This slice starts at 24336 (24305 + 30 + 1) and ends at 24370, or at 24340 and 24374 in the
 * default file.
 */
internal val Res.string.downloading: StringResource by lazy {
      StringResource("string:downloading", "downloading", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 24336, 35),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 24340, 35),
    ))
}

/**
 * 24336 + 35 + 1 = 24372. This 33-byte slice ends at 24404.
 */
internal val Res.string.draft_summary: StringResource by lazy {
      StringResource("string:draft_summary", "draft_summary", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 24372, 33),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 24376, 33),
    ))
}

/**
 * This value spans 24406 through 24452 in zh-CN, and emoji_delete_warn starts at 24454.
 */
internal val Res.string.edit_team_title: StringResource by lazy {
      StringResource("string:edit_team_title", "edit_team_title", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 24406, 47),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 24410, 47),
    ))
}

/**
 * 24406 + 47 + 1 = 24454. This 85-byte slice ends at 24538.
 */
internal val Res.string.emoji_delete_warn: StringResource by lazy {
      StringResource("string:emoji_delete_warn", "emoji_delete_warn", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 24454, 85),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 24458, 85),
    ))
}

/**
 * This slice covers 24540 through 24576, and 24580 in the default file.
 */
internal val Res.string.emoji_lib: StringResource by lazy {
      StringResource("string:emoji_lib", "emoji_lib", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 24540, 37),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 24544, 37),
    ))
}

/**
 * 24540 + 37 + 1 = 24578. This 92-byte value ends at 24669.
 */
internal val Res.string.emoji_move_guide: StringResource by lazy {
      StringResource("string:emoji_move_guide", "emoji_move_guide", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 24578, 92),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 24582, 92),
    ))
}

/**
 * This slice spans 24671 through 24712 in zh-CN.
 */
internal val Res.string.emoji_recharge_vip: StringResource by lazy {
      StringResource("string:emoji_recharge_vip", "emoji_recharge_vip", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 24671, 42),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 24675, 42),
    ))
}

/**
 * 24671 + 42 + 1 = 24714. This 54-byte slice ends at 24767.
 */
internal val Res.string.emoji_selected: StringResource by lazy {
      StringResource("string:emoji_selected", "emoji_selected", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 24714, 54),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 24718, 54),
    ))
}

/**
 * This value covers 24769 through 24810, and emoji_vip_download_required follows at 24812.
 */
internal val Res.string.emoji_uploaded: StringResource by lazy {
      StringResource("string:emoji_uploaded", "emoji_uploaded", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 24769, 42),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 24773, 42),
    ))
}

/**
 * 24769 + 42 + 1 = 24812. This 71-byte slice ends at 24882.
 */
internal val Res.string.emoji_vip_download_required: StringResource by lazy {
      StringResource("string:emoji_vip_download_required", "emoji_vip_download_required", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 24812, 71),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 24816, 71),
    ))
}

/**
 * This slice spans 24884 through 24924, and 24888 through 24928 in the default file.
 */
internal val Res.string.enter_apply_title: StringResource by lazy {
      StringResource("string:enter_apply_title", "enter_apply_title", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 24884, 41),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 24888, 41),
    ))
}

/**
 * 24884 + 41 + 1 = 24926. This 55-byte value ends at 24980.
 */
internal val Res.string.enter_refuse_reason: StringResource by lazy {
      StringResource("string:enter_refuse_reason", "enter_refuse_reason", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 24926, 55),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 24930, 55),
    ))
}

/**
 * This slice covers 24982 through 25016.
 */
internal val Res.string.enter_topic: StringResource by lazy {
      StringResource("string:enter_topic", "enter_topic", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 24982, 35),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 24986, 35),
    ))
}

/**
 * 24982 + 35 + 1 = 25018. This 28-byte slice ends at 25045.
 */
internal val Res.string.everyone: StringResource by lazy {
      StringResource("string:everyone", "everyone", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 25018, 28),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 25022, 28),
    ))
}

/**
 * This value spans 25047 through 25105 in zh-CN.
 */
internal val Res.string.exchange_input_hint: StringResource by lazy {
      StringResource("string:exchange_input_hint", "exchange_input_hint", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 25047, 59),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 25051, 59),
    ))
}

/**
 * 25047 + 59 + 1 = 25107. This 88-byte slice ends at 25194.
 */
internal val Res.string.exchange_proportion_text: StringResource by lazy {
      StringResource("string:exchange_proportion_text", "exchange_proportion_text", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 25107, 88),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 25111, 88),
    ))
}

/**
 * This slice covers 25196 through 25237, and 25200 through 25241 by default.
 */
internal val Res.string.exchange_right_now: StringResource by lazy {
      StringResource("string:exchange_right_now", "exchange_right_now", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 25196, 42),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 25200, 42),
    ))
}

/**
 * 25196 + 42 + 1 = 25239. This 34-byte value ends at 25272.
 */
internal val Res.string.expand: StringResource by lazy {
      StringResource("string:expand", "expand", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 25239, 34),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 25243, 34),
    ))
}

/**
 * This slice spans 25274 through 25304.
 */
internal val Res.string.expired: StringResource by lazy {
      StringResource("string:expired", "expired", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 25274, 31),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 25278, 31),
    ))
}

/**
 * 25274 + 31 + 1 = 25306. This 34-byte slice ends at 25339.
 */
internal val Res.string.fake_means: StringResource by lazy {
      StringResource("string:fake_means", "fake_means", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 25306, 34),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 25310, 34),
    ))
}

/**
 * This value covers 25341 through 25412, and family_avatar_change_tip follows at 25414.
 */
internal val Res.string.family_apply_confirm: StringResource by lazy {
      StringResource("string:family_apply_confirm", "family_apply_confirm", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 25341, 72),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 25345, 72),
    ))
}

/**
 * 25341 + 72 + 1 = 25414. This 76-byte slice ends at 25489, and the next value in the file is
 * family_avatar_change at 25491.
 */
internal val Res.string.family_avatar_change_tip: StringResource by lazy {
      StringResource("string:family_avatar_change_tip", "family_avatar_change_tip", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 25414, 76),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 25418, 76),
    ))
}

/**
 * This slice starts at 25536, right after family_avatar_change (25491 + 44 + 1), even though that
 * property is declared below this one. It ends at 25587.
 */
internal val Res.string.family_avatar_from_album: StringResource by lazy {
      StringResource("string:family_avatar_from_album", "family_avatar_from_album", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 25536, 52),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 25540, 52),
    ))
}

/**
 * Declared after family_avatar_from_album, yet this slice sits before it in the file: 25414 + 76 +
 * 1 = 25491, ending at 25534.
 */
internal val Res.string.family_avatar_change: StringResource by lazy {
      StringResource("string:family_avatar_change", "family_avatar_change", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 25491, 44),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 25495, 44),
    ))
}

/**
 * 25536 + 52 + 1 = 25589. This 59-byte slice ends at 25647, and family_avatar_history, which is
 * declared below, follows at 25649.
 */
internal val Res.string.family_avatar_history_empty: StringResource by lazy {
      StringResource("string:family_avatar_history_empty", "family_avatar_history_empty", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 25589, 59),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 25593, 59),
    ))
}

/**
 * This value spans 25649 through 25693 in zh-CN and 25653 through 25697 in the default file.
 */
internal val Res.string.family_avatar_history: StringResource by lazy {
      StringResource("string:family_avatar_history", "family_avatar_history", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 25649, 45),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 25653, 45),
    ))
}

/**
 * 25649 + 45 + 1 = 25695. This 48-byte slice ends at 25742.
 */
internal val Res.string.family_avatar_view_large: StringResource by lazy {
      StringResource("string:family_avatar_view_large", "family_avatar_view_large", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 25695, 48),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 25699, 48),
    ))
}

/**
 * This slice covers 25744 through 25811, and family_contribute_activity_plus follows at 25813.
 */
internal val Res.string.family_contribute_activity_badge: StringResource by lazy {
      StringResource("string:family_contribute_activity_badge", "family_contribute_activity_badge", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 25744, 68),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 25748, 68),
    ))
}

/**
 * 25744 + 68 + 1 = 25813. This final 59-byte slice ends at 25871 in zh-CN and at 25875 in the
 * default file.
 */
internal val Res.string.family_contribute_activity_plus: StringResource by lazy {
      StringResource("string:family_contribute_activity_plus", "family_contribute_activity_plus", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 25813, 59),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 25817, 59),
    ))
}

/**
 * Fills the caller's map with one entry per property declared above, 100 in all, each keyed by the
 * same name as the property's key argument. Reading each Res.string property runs its lazy
 * initializer if it has not run yet, so one call builds all 100 StringResource objects. The map is
 * mutated in place and nothing is returned; calling it twice just re-puts the same instances.
 */
@InternalResourceApi
internal fun _collectCommonMainString3Resources(map: MutableMap<String, StringResource>) {
  // The value returned by map.put is ignored, so a key that is already present is silently
  // replaced. The keys here are all distinct, so within one call nothing overwrites another.
  map.put("diamond_user_agreement_detail_text", Res.string.diamond_user_agreement_detail_text)
  map.put("diamond_user_agreement_text", Res.string.diamond_user_agreement_text)
  map.put("discuss_together", Res.string.discuss_together)
  map.put("divorce", Res.string.divorce)
  map.put("divorce_alert_detail", Res.string.divorce_alert_detail)
  map.put("divorce_apply", Res.string.divorce_apply)
  map.put("divorce_reason", Res.string.divorce_reason)
  map.put("divorce_time_pattern", Res.string.divorce_time_pattern)
  map.put("do_not_repeat_the_operation", Res.string.do_not_repeat_the_operation)
  map.put("do_not_save", Res.string.do_not_save)
  map.put("dollMachine_accumulate_pick_can_take", Res.string.dollMachine_accumulate_pick_can_take)
  map.put("dollMachine_accumulate_pick_empty_toast", Res.string.dollMachine_accumulate_pick_empty_toast)
  map.put("dollMachine_accumulate_pick_hint", Res.string.dollMachine_accumulate_pick_hint)
  map.put("dollMachine_accumulate_pick_individual", Res.string.dollMachine_accumulate_pick_individual)
  map.put("dollMachine_accumulate_pick_processing", Res.string.dollMachine_accumulate_pick_processing)
  map.put("dollMachine_accumulate_pick_taken", Res.string.dollMachine_accumulate_pick_taken)
  map.put("dollMachine_accumulate_reward_can_take", Res.string.dollMachine_accumulate_reward_can_take)
  map.put("dollMachine_accumulate_reward_title", Res.string.dollMachine_accumulate_reward_title)
  map.put("dollMachine_chest_explain_content", Res.string.dollMachine_chest_explain_content)
  map.put("dollMachine_chest_explain_title", Res.string.dollMachine_chest_explain_title)
  map.put("dollMachine_chest_status_count", Res.string.dollMachine_chest_status_count)
  map.put("dollMachine_chest_status_received", Res.string.dollMachine_chest_status_received)
  map.put("dollMachine_draw_failure_content", Res.string.dollMachine_draw_failure_content)
  map.put("dollMachine_draw_failure_title", Res.string.dollMachine_draw_failure_title)
  map.put("dollMachine_draw_name", Res.string.dollMachine_draw_name)
  map.put("dollMachine_draw_result_change_to_coin", Res.string.dollMachine_draw_result_change_to_coin)
  map.put("dollMachine_draw_self_pick", Res.string.dollMachine_draw_self_pick)
  map.put("dollMachine_draw_self_pick_title", Res.string.dollMachine_draw_self_pick_title)
  map.put("dollMachine_game_name", Res.string.dollMachine_game_name)
  map.put("dollMachine_game_rule_content", Res.string.dollMachine_game_rule_content)
  map.put("dollMachine_game_rule_title", Res.string.dollMachine_game_rule_title)
  map.put("dollMachine_guard_game", Res.string.dollMachine_guard_game)
  map.put("dollMachine_left_free_count", Res.string.dollMachine_left_free_count)
  map.put("dollMachine_load_failure", Res.string.dollMachine_load_failure)
  map.put("dollMachine_loading", Res.string.dollMachine_loading)
  map.put("dollMachine_lottery_break_hint", Res.string.dollMachine_lottery_break_hint)
  map.put("dollMachine_lottery_count", Res.string.dollMachine_lottery_count)
  map.put("dollMachine_lottery_force_break", Res.string.dollMachine_lottery_force_break)
  map.put("dollMachine_lottery_force_cancel", Res.string.dollMachine_lottery_force_cancel)
  map.put("dollMachine_model_reward_best_lucky", Res.string.dollMachine_model_reward_best_lucky)
  map.put("dollMachine_model_reward_text_1", Res.string.dollMachine_model_reward_text_1)
  map.put("dollMachine_model_reward_text_2", Res.string.dollMachine_model_reward_text_2)
  map.put("dollMachine_model_reward_text_normal_prize", Res.string.dollMachine_model_reward_text_normal_prize)
  map.put("dollMachine_model_reward_text_rate_prize", Res.string.dollMachine_model_reward_text_rate_prize)
  map.put("dollMachine_model_reward_text_super_rate_prize", Res.string.dollMachine_model_reward_text_super_rate_prize)
  map.put("dollMachine_modify_count_failure_toast", Res.string.dollMachine_modify_count_failure_toast)
  map.put("dollMachine_modify_count_hint", Res.string.dollMachine_modify_count_hint)
  map.put("dollMachine_month_accumulate_times", Res.string.dollMachine_month_accumulate_times)
  map.put("dollMachine_pay_failure", Res.string.dollMachine_pay_failure)
  // Puts pick_record before pick_record_title, the reverse of their declaration order. With an
  // insertion-ordered map such as LinkedHashMap, this call order decides iteration order. With a
  // hash map it has no effect.
  map.put("dollMachine_pick_record", Res.string.dollMachine_pick_record)
  map.put("dollMachine_pick_record_title", Res.string.dollMachine_pick_record_title)
  map.put("dollMachine_rank_title", Res.string.dollMachine_rank_title)
  map.put("dollMachine_rank_top30_only", Res.string.dollMachine_rank_top30_only)
  map.put("dollMachine_rank_type_day", Res.string.dollMachine_rank_type_day)
  map.put("dollMachine_rank_type_month", Res.string.dollMachine_rank_type_month)
  map.put("dollMachine_receive_alert_message", Res.string.dollMachine_receive_alert_message)
  map.put("dollMachine_reward_type_card", Res.string.dollMachine_reward_type_card)
  map.put("dollMachine_reward_type_decorate", Res.string.dollMachine_reward_type_decorate)
  map.put("dollMachine_reward_type_gift", Res.string.dollMachine_reward_type_gift)
  map.put("dollMachine_reward_type_prop", Res.string.dollMachine_reward_type_prop)
  map.put("dollMachine_share_result_content", Res.string.dollMachine_share_result_content)
  map.put("dollMachine_share_scene_text", Res.string.dollMachine_share_scene_text)
  map.put("dollMachine_share_success", Res.string.dollMachine_share_success)
  map.put("dollMachine_share_to_community", Res.string.dollMachine_share_to_community)
  map.put("dollMachine_single_draw_reward_preview", Res.string.dollMachine_single_draw_reward_preview)
  map.put("dollMachine_time", Res.string.dollMachine_time)
  map.put("dollMachine_type_accumulate", Res.string.dollMachine_type_accumulate)
  map.put("dollMachine_type_chest", Res.string.dollMachine_type_chest)
  map.put("dollMachine_type_single", Res.string.dollMachine_type_single)
  map.put("download_fail", Res.string.download_fail)
  map.put("downloaded", Res.string.downloaded)
  map.put("downloading", Res.string.downloading)
  map.put("draft_summary", Res.string.draft_summary)
  map.put("edit_team_title", Res.string.edit_team_title)
  map.put("emoji_delete_warn", Res.string.emoji_delete_warn)
  map.put("emoji_lib", Res.string.emoji_lib)
  map.put("emoji_move_guide", Res.string.emoji_move_guide)
  map.put("emoji_recharge_vip", Res.string.emoji_recharge_vip)
  map.put("emoji_selected", Res.string.emoji_selected)
  map.put("emoji_uploaded", Res.string.emoji_uploaded)
  map.put("emoji_vip_download_required", Res.string.emoji_vip_download_required)
  map.put("enter_apply_title", Res.string.enter_apply_title)
  map.put("enter_refuse_reason", Res.string.enter_refuse_reason)
  map.put("enter_topic", Res.string.enter_topic)
  map.put("everyone", Res.string.everyone)
  map.put("exchange_input_hint", Res.string.exchange_input_hint)
  map.put("exchange_proportion_text", Res.string.exchange_proportion_text)
  map.put("exchange_right_now", Res.string.exchange_right_now)
  map.put("expand", Res.string.expand)
  map.put("expired", Res.string.expired)
  map.put("fake_means", Res.string.fake_means)
  map.put("family_apply_confirm", Res.string.family_apply_confirm)
  // family_avatar_change is put before family_avatar_change_tip and family_avatar_from_album here,
  // which differs from both the declaration order and the byte order in the .cvr file.
  map.put("family_avatar_change", Res.string.family_avatar_change)
  map.put("family_avatar_change_tip", Res.string.family_avatar_change_tip)
  map.put("family_avatar_from_album", Res.string.family_avatar_from_album)
  map.put("family_avatar_history", Res.string.family_avatar_history)
  map.put("family_avatar_history_empty", Res.string.family_avatar_history_empty)
  map.put("family_avatar_view_large", Res.string.family_avatar_view_large)
  map.put("family_contribute_activity_badge", Res.string.family_contribute_activity_badge)
  // This is the last put. After it, the map holds every key from this collector alongside whatever
  // it held before, and any earlier value under one of these names has been replaced.
  map.put("family_contribute_activity_plus", Res.string.family_contribute_activity_plus)
}
