/*
 * Declares lazily built string resource handles for Compose Multiplatform, each mapping a key to a
 * byte range inside compiled .cvr string files, and registers them all by key for lookup by name.
 * Every Res.string extension property here pairs a zh-CN item with a default item that has no
 * qualifiers. At lookup the library picks the item whose language and region qualifiers match the
 * current environment, and falls back to the default when none match. No property builds its
 * StringResource until first read, and _collectCommonMainString5Resources reads every property, so
 * calling it initializes all 100 of them. Paths, offsets and sizes must agree with the .cvr files
 * that ship with the app, because the text is read from exactly those ranges.
 */
package and.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.Qualifier
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Shared path prefix for every ResourceItem in this file. For example,
 * "${MD}values/locale_business.commonMain.cvr" expands to
 * composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr.
 * Because this is a private const, its value is inlined at compile time and cannot be seen from
 * other files. Changing it therefore moves every path below at once, and the new prefix must match
 * where the resource files are actually packaged.
 */
private const val MD: String = "composeResources/and.composeapp.generated.resources/"

/**
 * The lazy delegate builds this StringResource on first read and returns the same instance on
 * every later read. Both items have size 43 but different start offsets: the zh-CN item covers
 * 32379 through 32421 of its file, and the default item covers 32383 through 32425 of its own
 * file. In every locale_business entry below, the default offset is exactly 4 above the zh-CN
 * offset and the sizes are equal. Keep that in mind when checking a hand edit against the files.
 */
internal val Res.string.family_member_sort_week: StringResource by lazy {
      // The arguments are the id ("string:" plus the key), then the key, then the candidate items.
      // The key repeats the property name and is also used in the registration map at the bottom,
      // so renaming only one of these breaks lookup by key. The items sit in a Set, so their
      // listing order gives no priority; qualifier matching alone decides which one is read.
      StringResource("string:family_member_sort_week", "family_member_sort_week", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 32379, 43),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 32383, 43),
      ))
}

/**
 * Each locale has 164 bytes, so the zh-CN range runs from 32423 to 32586. The next declared entry,
 * family_quit_confirm_question, starts at 32588 in that same file, so growing this size without
 * moving later offsets would overlap it.
 */
internal val Res.string.family_quit_confirm_desc: StringResource by lazy {
      StringResource("string:family_quit_confirm_desc", "family_quit_confirm_desc", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 32423, 164),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 32427, 164),
      ))
}

/**
 * The zh-CN range is 32588 to 32655 (68 bytes), and the default range is 32592 to 32659, again
 * shifted by 4.
 */
internal val Res.string.family_quit_confirm_question: StringResource by lazy {
      StringResource("string:family_quit_confirm_question", "family_quit_confirm_question", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 32588, 68),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 32592, 68),
      ))
}

/**
 * 49 bytes at 32657 for zh-CN and at 32661 for the default. The two items point at different files
 * (values-zh-rCN and values), so each offset only has meaning within its own path.
 */
internal val Res.string.family_quit_confirm_title: StringResource by lazy {
      StringResource("string:family_quit_confirm_title", "family_quit_confirm_title", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 32657, 49),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 32661, 49),
      ))
}

/**
 * 111 bytes in both files, starting at 32707 for zh-CN and at 32711 for the default. A stale
 * offset or size here makes the library read bytes belonging to a neighbouring entry.
 */
internal val Res.string.family_quit_owner_toast: StringResource by lazy {
      StringResource("string:family_quit_owner_toast", "family_quit_owner_toast", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 32707, 111),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 32711, 111),
      ))
}

/**
 * 35-byte range: zh-CN covers 32819 to 32853, and the default covers 32823 to 32857.
 */
internal val Res.string.family_rank_current: StringResource by lazy {
      StringResource("string:family_rank_current", "family_rank_current", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 32819, 35),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 32823, 35),
      ))
}

/**
 * 39 bytes each, starting at 32855 (zh-CN) and 32859 (default). The zh-CN start is two past the
 * last byte of family_rank_current's zh-CN range.
 */
internal val Res.string.family_rank_go_join: StringResource by lazy {
      StringResource("string:family_rank_go_join", "family_rank_go_join", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 32855, 39),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 32859, 39),
      ))
}

/**
 * 58 bytes each, at 32895 and 32899.
 */
internal val Res.string.family_rank_not_joined: StringResource by lazy {
      StringResource("string:family_rank_not_joined", "family_rank_not_joined", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 32895, 58),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 32899, 58),
      ))
}

/**
 * 36 bytes each, at 32954 and 32958.
 */
internal val Res.string.family_rank_previous: StringResource by lazy {
      StringResource("string:family_rank_previous", "family_rank_previous", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 32954, 36),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 32958, 36),
      ))
}

/**
 * 66 bytes each, at 32991 and 32995. The zh-CN range ends at 33056, just before
 * family_setting_title at 33058 rather than family_setting.
 */
internal val Res.string.family_search_hint: StringResource by lazy {
      StringResource("string:family_search_hint", "family_search_hint", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 32991, 66),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 32995, 66),
      ))
}

/**
 * Declared before family_setting_title but stored after it: this entry has 38 bytes at 33103
 * (zh-CN), while the title starts at 33058. Offsets therefore do not follow declaration order, and
 * one property's offset cannot be inferred from the property above it.
 */
internal val Res.string.family_setting: StringResource by lazy {
      StringResource("string:family_setting", "family_setting", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 33103, 38),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 33107, 38),
      ))
}

/**
 * 44 bytes each, at 33058 and 33062. The zh-CN range ends at 33101, two below family_setting's
 * start.
 */
internal val Res.string.family_setting_title: StringResource by lazy {
      StringResource("string:family_setting_title", "family_setting_title", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 33058, 44),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 33062, 44),
      ))
}

/**
 * 43 bytes each, at 33142 and 33146.
 */
internal val Res.string.family_square_apply: StringResource by lazy {
      StringResource("string:family_square_apply", "family_square_apply", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 33142, 43),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 33146, 43),
      ))
}

/**
 * 44 bytes each, at 33186 and 33190.
 */
internal val Res.string.family_square_create: StringResource by lazy {
      StringResource("string:family_square_create", "family_square_create", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 33186, 44),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 33190, 44),
      ))
}

/**
 * 42 bytes each, at 33231 and 33235.
 */
internal val Res.string.family_square_find: StringResource by lazy {
      StringResource("string:family_square_find", "family_square_find", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 33231, 42),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 33235, 42),
      ))
}

/**
 * 39 bytes each, at 33274 and 33278.
 */
internal val Res.string.family_square_level: StringResource by lazy {
      StringResource("string:family_square_level", "family_square_level", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 33274, 39),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 33278, 39),
      ))
}

/**
 * 46 bytes each, at 33314 and 33318.
 */
internal val Res.string.family_square_rank: StringResource by lazy {
      StringResource("string:family_square_rank", "family_square_rank", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 33314, 46),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 33318, 46),
      ))
}

/**
 * 43 bytes each, at 33361 and 33365.
 */
internal val Res.string.family_square_title: StringResource by lazy {
      StringResource("string:family_square_title", "family_square_title", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 33361, 43),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 33365, 43),
      ))
}

/**
 * One of the larger ranges here at 353 bytes: zh-CN spans 33405 to 33757, and the default spans
 * 33409 to 33761. Building the StringResource only records path, offset and size; the bytes
 * themselves are read later, when the string is requested.
 */
internal val Res.string.family_square_welcome_message: StringResource by lazy {
      StringResource("string:family_square_welcome_message", "family_square_welcome_message", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 33405, 353),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 33409, 353),
      ))
}

/**
 * 75 bytes each, at 33759 and 33763. The zh-CN range starts just after the welcome message's zh-CN
 * range ends.
 */
internal val Res.string.family_square_welcome_title: StringResource by lazy {
      StringResource("string:family_square_welcome_title", "family_square_welcome_title", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 33759, 75),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 33763, 75),
      ))
}

/**
 * 43 bytes each, at 33835 and 33839.
 */
internal val Res.string.family_tags_confirm: StringResource by lazy {
      StringResource("string:family_tags_confirm", "family_tags_confirm", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 33835, 43),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 33839, 43),
      ))
}

/**
 * 65 bytes each, at 33879 and 33883.
 */
internal val Res.string.family_tags_max_toast: StringResource by lazy {
      StringResource("string:family_tags_max_toast", "family_tags_max_toast", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 33879, 65),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 33883, 65),
      ))
}

/**
 * 55 bytes each, at 33945 and 33949.
 */
internal val Res.string.family_tags_select_hint: StringResource by lazy {
      StringResource("string:family_tags_select_hint", "family_tags_select_hint", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 33945, 55),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 33949, 55),
      ))
}

/**
 * 84 bytes each, at 34001 and 34005.
 */
internal val Res.string.family_tags_subtitle: StringResource by lazy {
      StringResource("string:family_tags_subtitle", "family_tags_subtitle", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 34001, 84),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 34005, 84),
      ))
}

/**
 * 27 bytes each, at 34086 and 34090. The next locale_business entry, fan_certify, resumes at
 * 34114, after the locale_common entry declared in between.
 */
internal val Res.string.family_talk: StringResource by lazy {
      StringResource("string:family_talk", "family_talk", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 34086, 27),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 34090, 27),
      ))
}

/**
 * Reads from the locale_common files instead of locale_business: 35 bytes at 3055 in both the
 * zh-CN and the default file. Here both offsets are equal, as they are in every locale_common
 * entry in this file, so the shift of 4 seen in the business entries does not apply to this group.
 */
internal val Res.string.family_top_list: StringResource by lazy {
      StringResource("string:family_top_list", "family_top_list", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 3055, 35),
    ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 3055, 35),
      ))
}

/**
 * Back in locale_business, with 39 bytes each at 34114 and 34118.
 */
internal val Res.string.fan_certify: StringResource by lazy {
      StringResource("string:fan_certify", "fan_certify", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 34114, 39),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 34118, 39),
      ))
}

/**
 * 101 bytes each, at 34154 and 34158.
 */
internal val Res.string.fan_gift_level_not_enough: StringResource by lazy {
      StringResource("string:fan_gift_level_not_enough", "fan_gift_level_not_enough", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 34154, 101),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 34158, 101),
      ))
}

/**
 * A locale_common entry with 24 bytes at offset 3091 in both files. Its zh-CN range, 3091 to 3114,
 * sits after family_top_list's range of 3055 to 3089.
 */
internal val Res.string.fans: StringResource by lazy {
      StringResource("string:fans", "fans", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 3091, 24),
    ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 3091, 24),
      ))
}

/**
 * 47 bytes each, at 34256 and 34260.
 */
internal val Res.string.fans_club_all_fans_text: StringResource by lazy {
      StringResource("string:fans_club_all_fans_text", "fans_club_all_fans_text", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 34256, 47),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 34260, 47),
      ))
}

/**
 * 47 bytes each, at 34304 and 34308.
 */
internal val Res.string.fans_club_base_camp: StringResource by lazy {
      StringResource("string:fans_club_base_camp", "fans_club_base_camp", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 34304, 47),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 34308, 47),
      ))
}

/**
 * 83 bytes each, at 34352 and 34356.
 */
internal val Res.string.fans_club_buy_change_name_times: StringResource by lazy {
      StringResource("string:fans_club_buy_change_name_times", "fans_club_buy_change_name_times", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 34352, 83),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 34356, 83),
      ))
}

/**
 * 49 bytes each, at 34436 and 34440.
 */
internal val Res.string.fans_club_buy_immediately: StringResource by lazy {
      StringResource("string:fans_club_buy_immediately", "fans_club_buy_immediately", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 34436, 49),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 34440, 49),
      ))
}

/**
 * 43 bytes each, at 34486 and 34490.
 */
internal val Res.string.fans_club_buy_times: StringResource by lazy {
      StringResource("string:fans_club_buy_times", "fans_club_buy_times", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 34486, 43),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 34490, 43),
      ))
}

/**
 * 50 bytes each, at 34530 and 34534.
 */
internal val Res.string.fans_club_card_preview: StringResource by lazy {
      StringResource("string:fans_club_card_preview", "fans_club_card_preview", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 34530, 50),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 34534, 50),
      ))
}

/**
 * 70 bytes each, at 34581 and 34585.
 */
internal val Res.string.fans_club_change_name_product_card: StringResource by lazy {
      StringResource("string:fans_club_change_name_product_card", "fans_club_change_name_product_card", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 34581, 70),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 34585, 70),
      ))
}

/**
 * 52 bytes each, at 34652 and 34656.
 */
internal val Res.string.fans_club_left_times: StringResource by lazy {
      StringResource("string:fans_club_left_times", "fans_club_left_times", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 34652, 52),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 34656, 52),
      ))
}

/**
 * 71 bytes each, at 34705 and 34709.
 */
internal val Res.string.fans_club_level_up_need_exp: StringResource by lazy {
      StringResource("string:fans_club_level_up_need_exp", "fans_club_level_up_need_exp", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 34705, 71),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 34709, 71),
      ))
}

/**
 * 43 bytes each, at 34777 and 34781.
 */
internal val Res.string.fans_club_main_text: StringResource by lazy {
      StringResource("string:fans_club_main_text", "fans_club_main_text", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 34777, 43),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 34781, 43),
      ))
}

/**
 * The largest range declared here, at 835 bytes: zh-CN covers 34821 to 35655, and the default
 * covers 34825 to 35659. The library reads the full range for each lookup, so this entry moves the
 * most data among these properties.
 */
internal val Res.string.fans_club_manager_desc_text: StringResource by lazy {
      StringResource("string:fans_club_manager_desc_text", "fans_club_manager_desc_text", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 34821, 835),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 34825, 835),
      ))
}

/**
 * 50 bytes each, at 35657 and 35661. The zh-CN start is two past the description's zh-CN end.
 */
internal val Res.string.fans_club_manager_text: StringResource by lazy {
      StringResource("string:fans_club_manager_text", "fans_club_manager_text", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 35657, 50),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 35661, 50),
      ))
}

/**
 * 49 bytes each, at 35708 and 35712.
 */
internal val Res.string.fans_club_my_card: StringResource by lazy {
      StringResource("string:fans_club_my_card", "fans_club_my_card", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 35708, 49),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 35712, 49),
      ))
}

/**
 * 58 bytes each, at 35758 and 35762.
 */
internal val Res.string.fans_club_name_card_valid_time: StringResource by lazy {
      StringResource("string:fans_club_name_card_valid_time", "fans_club_name_card_valid_time", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 35758, 58),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 35762, 58),
      ))
}

/**
 * 87 bytes each, at 35817 and 35821.
 */
internal val Res.string.fans_club_name_product_card_msg: StringResource by lazy {
      StringResource("string:fans_club_name_product_card_msg", "fans_club_name_product_card_msg", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 35817, 87),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 35821, 87),
      ))
}

/**
 * 47 bytes each, at 35905 and 35909.
 */
internal val Res.string.fans_club_name_text: StringResource by lazy {
      StringResource("string:fans_club_name_text", "fans_club_name_text", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 35905, 47),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 35909, 47),
      ))
}

/**
 * 69 bytes each, at 35953 and 35957.
 */
internal val Res.string.fans_club_no_card_yet: StringResource by lazy {
      StringResource("string:fans_club_no_card_yet", "fans_club_no_card_yet", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 35953, 69),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 35957, 69),
      ))
}

/**
 * 72 bytes each, at 36023 and 36027.
 */
internal val Res.string.fans_club_quit_alert_message: StringResource by lazy {
      StringResource("string:fans_club_quit_alert_message", "fans_club_quit_alert_message", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 36023, 72),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 36027, 72),
      ))
}

/**
 * 37 bytes each, at 36096 and 36100. In the file, fans_club_rank_fans_text at 36134 comes next,
 * not fans_club_rank_fans.
 */
internal val Res.string.fans_club_rank_anchor: StringResource by lazy {
      StringResource("string:fans_club_rank_anchor", "fans_club_rank_anchor", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 36096, 37),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 36100, 37),
      ))
}

/**
 * 35 bytes each, at 36179 and 36183. This entry is stored after fans_club_rank_fans_text (36134)
 * even though it is declared before it.
 */
internal val Res.string.fans_club_rank_fans: StringResource by lazy {
      StringResource("string:fans_club_rank_fans", "fans_club_rank_fans", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 36179, 35),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 36183, 35),
      ))
}

/**
 * 44 bytes each, at 36134 and 36138.
 */
internal val Res.string.fans_club_rank_fans_text: StringResource by lazy {
      StringResource("string:fans_club_rank_fans_text", "fans_club_rank_fans_text", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 36134, 44),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 36138, 44),
      ))
}

/**
 * 43 bytes each, at 36215 and 36219.
 */
internal val Res.string.fans_club_rank_intimate: StringResource by lazy {
      StringResource("string:fans_club_rank_intimate", "fans_club_rank_intimate", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 36215, 43),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 36219, 43),
      ))
}

/**
 * 51 bytes each, at 36259 and 36263.
 */
internal val Res.string.fans_club_rank_new_fans: StringResource by lazy {
      StringResource("string:fans_club_rank_new_fans", "fans_club_rank_new_fans", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 36259, 51),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 36263, 51),
      ))
}

/**
 * 35 bytes each, at 36311 and 36315.
 */
internal val Res.string.fans_club_rank_text: StringResource by lazy {
      StringResource("string:fans_club_rank_text", "fans_club_rank_text", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 36311, 35),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 36315, 35),
      ))
}

/**
 * 37 bytes each, at 36347 and 36351.
 */
internal val Res.string.fans_club_revise_text: StringResource by lazy {
      StringResource("string:fans_club_revise_text", "fans_club_revise_text", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 36347, 37),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 36351, 37),
      ))
}

/**
 * 54 bytes each, at 36385 and 36389.
 */
internal val Res.string.fans_club_right_bullet_barrage: StringResource by lazy {
      StringResource("string:fans_club_right_bullet_barrage", "fans_club_right_bullet_barrage", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 36385, 54),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 36389, 54),
      ))
}

/**
 * 53 bytes each, at 36440 and 36444.
 */
internal val Res.string.fans_club_right_dairy_package: StringResource by lazy {
      StringResource("string:fans_club_right_dairy_package", "fans_club_right_dairy_package", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 36440, 53),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 36444, 53),
      ))
}

/**
 * 55 bytes each, at 36494 and 36498.
 */
internal val Res.string.fans_club_right_enter_effective: StringResource by lazy {
      StringResource("string:fans_club_right_enter_effective", "fans_club_right_enter_effective", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 36494, 55),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 36498, 55),
      ))
}

/**
 * 58 bytes each, at 36550 and 36554.
 */
internal val Res.string.fans_club_right_exclusive_card: StringResource by lazy {
      StringResource("string:fans_club_right_exclusive_card", "fans_club_right_exclusive_card", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 36550, 58),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 36554, 58),
      ))
}

/**
 * 51 bytes each, at 36609 and 36613.
 */
internal val Res.string.fans_club_right_fan_diamond: StringResource by lazy {
      StringResource("string:fans_club_right_fan_diamond", "fans_club_right_fan_diamond", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 36609, 51),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 36613, 51),
      ))
}

/**
 * 52 bytes each, at 36661 and 36665.
 */
internal val Res.string.fans_club_rights_show_detail: StringResource by lazy {
      StringResource("string:fans_club_rights_show_detail", "fans_club_rights_show_detail", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 36661, 52),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 36665, 52),
      ))
}

/**
 * 57 bytes each, at 36714 and 36718.
 */
internal val Res.string.fans_club_rights_text: StringResource by lazy {
      StringResource("string:fans_club_rights_text", "fans_club_rights_text", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 36714, 57),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 36718, 57),
      ))
}

/**
 * 111 bytes each, at 36772 and 36776. This matches the size of family_quit_owner_toast, but the
 * two ranges are unrelated.
 */
internal val Res.string.fans_club_to_be_fan: StringResource by lazy {
      StringResource("string:fans_club_to_be_fan", "fans_club_to_be_fan", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 36772, 111),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 36776, 111),
      ))
}

/**
 * 46 bytes each, at 36884 and 36888.
 */
internal val Res.string.fans_club_wear_current: StringResource by lazy {
      StringResource("string:fans_club_wear_current", "fans_club_wear_current", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 36884, 46),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 36888, 46),
      ))
}

/**
 * 46 bytes each, at 36931 and 36935.
 */
internal val Res.string.fans_club_week_new_add: StringResource by lazy {
      StringResource("string:fans_club_week_new_add", "fans_club_week_new_add", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 36931, 46),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 36935, 46),
      ))
}

/**
 * 77 bytes each, at 36978 and 36982.
 */
internal val Res.string.fans_gift_only_room_owner: StringResource by lazy {
      StringResource("string:fans_gift_only_room_owner", "fans_gift_only_room_owner", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 36978, 77),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 36982, 77),
      ))
}

/**
 * 96 bytes each, at 37056 and 37060.
 */
internal val Res.string.feed_bottom_hint: StringResource by lazy {
      StringResource("string:feed_bottom_hint", "feed_bottom_hint", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 37056, 96),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 37060, 96),
      ))
}

/**
 * 46 bytes each, at 37153 and 37157. The next business offset in the file, 37200, belongs to the
 * friendApply_destination entry, not to find_content_recommend_account.
 */
internal val Res.string.feed_not_exist: StringResource by lazy {
      StringResource("string:feed_not_exist", "feed_not_exist", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 37153, 46),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 37157, 46),
      ))
}

/**
 * A locale_common entry with 18 bytes at 3116 in both files, placed after fans at 3091.
 */
internal val Res.string.female: StringResource by lazy {
      StringResource("string:female", "female", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 3116, 18),
    ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 3116, 18),
      ))
}

/**
 * 54 bytes each, at 37291 and 37295. This entry is stored after the friendApply_destination entry
 * at 37200.
 */
internal val Res.string.find_content_recommend_account: StringResource by lazy {
      StringResource("string:find_content_recommend_account", "find_content_recommend_account", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 37291, 54),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 37295, 54),
      ))
}

/**
 * 90 bytes each, at 37200 and 37204. The id, the key and the map entry repeat the full name
 * exactly; a map lookup with any other spelling finds nothing.
 */
internal val Res.string.find_content_recommend_account_friendApply_destination: StringResource by lazy {
      StringResource("string:find_content_recommend_account_friendApply_destination", "find_content_recommend_account_friendApply_destination", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 37200, 90),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 37204, 90),
      ))
}

/**
 * 51 bytes each, at 37468 and 37472. In the file it comes after room_number (37346) and
 * room_online (37413).
 */
internal val Res.string.find_content_recommend_room: StringResource by lazy {
      StringResource("string:find_content_recommend_room", "find_content_recommend_room", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 37468, 51),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 37472, 51),
      ))
}

/**
 * 66 bytes each, at 37346 and 37350.
 */
internal val Res.string.find_content_recommend_room_number: StringResource by lazy {
      StringResource("string:find_content_recommend_room_number", "find_content_recommend_room_number", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 37346, 66),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 37350, 66),
      ))
}

/**
 * 54 bytes each, at 37413 and 37417.
 */
internal val Res.string.find_content_recommend_room_online: StringResource by lazy {
      StringResource("string:find_content_recommend_room_online", "find_content_recommend_room_online", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 37413, 54),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 37417, 54),
      ))
}

/**
 * 51 bytes each, at 37583 and 37587, placed after team_number at 37520.
 */
internal val Res.string.find_content_recommend_team: StringResource by lazy {
      StringResource("string:find_content_recommend_team", "find_content_recommend_team", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 37583, 51),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 37587, 51),
      ))
}

/**
 * 62 bytes each, at 37520 and 37524.
 */
internal val Res.string.find_content_recommend_team_number: StringResource by lazy {
      StringResource("string:find_content_recommend_team_number", "find_content_recommend_team_number", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 37520, 62),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 37524, 62),
      ))
}

/**
 * 46 bytes each, at 37635 and 37639.
 */
internal val Res.string.find_header_chat_match: StringResource by lazy {
      StringResource("string:find_header_chat_match", "find_header_chat_match", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 37635, 46),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 37639, 46),
      ))
}

/**
 * 43 bytes each, at 37682 and 37686.
 */
internal val Res.string.find_header_dollMachine: StringResource by lazy {
      StringResource("string:find_header_dollMachine", "find_header_dollMachine", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 37682, 43),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 37686, 43),
      ))
}

/**
 * 36 bytes each, at 37726 and 37730.
 */
internal val Res.string.find_header_mate: StringResource by lazy {
      StringResource("string:find_header_mate", "find_header_mate", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 37726, 36),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 37730, 36),
      ))
}

/**
 * 33 bytes each, at 37763 and 37767.
 */
internal val Res.string.find_header_story: StringResource by lazy {
      StringResource("string:find_header_story", "find_header_story", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 37763, 33),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 37767, 33),
      ))
}

/**
 * 42 bytes each, at 37797 and 37801.
 */
internal val Res.string.find_header_tavern: StringResource by lazy {
      StringResource("string:find_header_tavern", "find_header_tavern", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 37797, 42),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 37801, 42),
      ))
}

/**
 * 45 bytes each, at 37888 and 37892, placed after voice_match at 37840.
 */
internal val Res.string.find_header_voice: StringResource by lazy {
      StringResource("string:find_header_voice", "find_header_voice", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 37888, 45),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 37892, 45),
      ))
}

/**
 * 47 bytes each, at 37840 and 37844.
 */
internal val Res.string.find_header_voice_match: StringResource by lazy {
      StringResource("string:find_header_voice_match", "find_header_voice_match", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 37840, 47),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 37844, 47),
      ))
}

/**
 * 33 bytes each, at 37934 and 37938.
 */
internal val Res.string.find_team: StringResource by lazy {
      StringResource("string:find_team", "find_team", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 37934, 33),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 37938, 33),
      ))
}

/**
 * 35 bytes each, at 38073 and 38077. Both activity_expired (37968) and activity_list (38024) come
 * before it in the file.
 */
internal val Res.string.find_title_activity: StringResource by lazy {
      StringResource("string:find_title_activity", "find_title_activity", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 38073, 35),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 38077, 35),
      ))
}

/**
 * 55 bytes each, at 37968 and 37972.
 */
internal val Res.string.find_title_activity_expired: StringResource by lazy {
      StringResource("string:find_title_activity_expired", "find_title_activity_expired", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 37968, 55),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 37972, 55),
      ))
}

/**
 * 48 bytes each, at 38024 and 38028.
 */
internal val Res.string.find_title_activity_list: StringResource by lazy {
      StringResource("string:find_title_activity_list", "find_title_activity_list", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 38024, 48),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 38028, 48),
      ))
}

/**
 * 33 bytes each, at 38109 and 38113.
 */
internal val Res.string.find_user: StringResource by lazy {
      StringResource("string:find_user", "find_user", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 38109, 33),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 38113, 33),
      ))
}

/**
 * A locale_common entry with 22 bytes at 3135 in both files. It is the last of the four common
 * entries declared here.
 */
internal val Res.string.finish: StringResource by lazy {
      StringResource("string:finish", "finish", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 3135, 22),
    ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 3135, 22),
      ))
}

/**
 * 24 bytes each, at 38143 and 38147.
 */
internal val Res.string.fold: StringResource by lazy {
      StringResource("string:fold", "fold", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 38143, 24),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 38147, 24),
      ))
}

/**
 * 44 bytes each, at 38243 and 38247, placed after followed_circles_empty at 38168.
 */
internal val Res.string.followed_circles: StringResource by lazy {
      StringResource("string:followed_circles", "followed_circles", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 38243, 44),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 38247, 44),
      ))
}

/**
 * 74 bytes each, at 38168 and 38172.
 */
internal val Res.string.followed_circles_empty: StringResource by lazy {
      StringResource("string:followed_circles_empty", "followed_circles_empty", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 38168, 74),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 38172, 74),
      ))
}

/**
 * 46 bytes each, at 38288 and 38292.
 */
internal val Res.string.followed_empty_go_discover: StringResource by lazy {
      StringResource("string:followed_empty_go_discover", "followed_empty_go_discover", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 38288, 46),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 38292, 46),
      ))
}

/**
 * 95 bytes each, at 38335 and 38339.
 */
internal val Res.string.followed_empty_subtitle: StringResource by lazy {
      StringResource("string:followed_empty_subtitle", "followed_empty_subtitle", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 38335, 95),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 38339, 95),
      ))
}

/**
 * 43 bytes each, at 38505 and 38509, placed after followed_topics_empty at 38431.
 */
internal val Res.string.followed_topics: StringResource by lazy {
      StringResource("string:followed_topics", "followed_topics", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 38505, 43),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 38509, 43),
      ))
}

/**
 * 73 bytes each, at 38431 and 38435.
 */
internal val Res.string.followed_topics_empty: StringResource by lazy {
      StringResource("string:followed_topics_empty", "followed_topics_empty", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 38431, 73),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 38435, 73),
      ))
}

/**
 * 39 bytes each, at 38549 and 38553.
 */
internal val Res.string.forbid_download: StringResource by lazy {
      StringResource("string:forbid_download", "forbid_download", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 38549, 39),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 38553, 39),
      ))
}

/**
 * 50 bytes each, at 38589 and 38593.
 */
internal val Res.string.forbid_modify_name: StringResource by lazy {
      StringResource("string:forbid_modify_name", "forbid_modify_name", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 38589, 50),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 38593, 50),
      ))
}

/**
 * 29 bytes each, at 38640 and 38644.
 */
internal val Res.string.fraud: StringResource by lazy {
      StringResource("string:fraud", "fraud", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 38640, 29),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 38644, 29),
      ))
}

/**
 * 20 bytes each, at 38755 and 38759. These are the highest offsets in this file, stored after
 * free_diamond_integral (38670) even though it is declared later.
 */
internal val Res.string.free: StringResource by lazy {
      StringResource("string:free", "free", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 38755, 20),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 38759, 20),
      ))
}

/**
 * 53 bytes each, at 38670 and 38674. The zh-CN range ends at 38722.
 */
internal val Res.string.free_diamond_integral: StringResource by lazy {
      StringResource("string:free_diamond_integral", "free_diamond_integral", setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 38670, 53),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 38674, 53),
      ))
}

/**
 * Fills the caller's map with every StringResource declared above, keyed by the same string as
 * each resource's key argument. Reading each Res.string property runs its lazy initializer, so
 * once this returns, all 100 handles have been built. put replaces any value already stored under
 * the same key, so if another collector adds one of these keys to the same map, whichever runs
 * later wins. The InternalResourceApi annotation requires callers to opt in.
 */
@InternalResourceApi
internal fun _collectCommonMainString5Resources(map: MutableMap<String, StringResource>) {
  // Entries follow the declaration order above. Lookup by key does not depend on that order,
  // because every key here is distinct.
  map.put("family_member_sort_week", Res.string.family_member_sort_week)
  map.put("family_quit_confirm_desc", Res.string.family_quit_confirm_desc)
  map.put("family_quit_confirm_question", Res.string.family_quit_confirm_question)
  map.put("family_quit_confirm_title", Res.string.family_quit_confirm_title)
  map.put("family_quit_owner_toast", Res.string.family_quit_owner_toast)
  map.put("family_rank_current", Res.string.family_rank_current)
  map.put("family_rank_go_join", Res.string.family_rank_go_join)
  map.put("family_rank_not_joined", Res.string.family_rank_not_joined)
  map.put("family_rank_previous", Res.string.family_rank_previous)
  map.put("family_search_hint", Res.string.family_search_hint)
  map.put("family_setting", Res.string.family_setting)
  map.put("family_setting_title", Res.string.family_setting_title)
  map.put("family_square_apply", Res.string.family_square_apply)
  map.put("family_square_create", Res.string.family_square_create)
  map.put("family_square_find", Res.string.family_square_find)
  map.put("family_square_level", Res.string.family_square_level)
  map.put("family_square_rank", Res.string.family_square_rank)
  map.put("family_square_title", Res.string.family_square_title)
  map.put("family_square_welcome_message", Res.string.family_square_welcome_message)
  map.put("family_square_welcome_title", Res.string.family_square_welcome_title)
  map.put("family_tags_confirm", Res.string.family_tags_confirm)
  map.put("family_tags_max_toast", Res.string.family_tags_max_toast)
  map.put("family_tags_select_hint", Res.string.family_tags_select_hint)
  map.put("family_tags_subtitle", Res.string.family_tags_subtitle)
  map.put("family_talk", Res.string.family_talk)
  // Registered like the others even though its items read from locale_common; the map stores only
  // the handle, and the handle carries its own file paths.
  map.put("family_top_list", Res.string.family_top_list)
  map.put("fan_certify", Res.string.fan_certify)
  map.put("fan_gift_level_not_enough", Res.string.fan_gift_level_not_enough)
  map.put("fans", Res.string.fans)
  map.put("fans_club_all_fans_text", Res.string.fans_club_all_fans_text)
  map.put("fans_club_base_camp", Res.string.fans_club_base_camp)
  map.put("fans_club_buy_change_name_times", Res.string.fans_club_buy_change_name_times)
  map.put("fans_club_buy_immediately", Res.string.fans_club_buy_immediately)
  map.put("fans_club_buy_times", Res.string.fans_club_buy_times)
  map.put("fans_club_card_preview", Res.string.fans_club_card_preview)
  map.put("fans_club_change_name_product_card", Res.string.fans_club_change_name_product_card)
  map.put("fans_club_left_times", Res.string.fans_club_left_times)
  map.put("fans_club_level_up_need_exp", Res.string.fans_club_level_up_need_exp)
  map.put("fans_club_main_text", Res.string.fans_club_main_text)
  map.put("fans_club_manager_desc_text", Res.string.fans_club_manager_desc_text)
  map.put("fans_club_manager_text", Res.string.fans_club_manager_text)
  map.put("fans_club_my_card", Res.string.fans_club_my_card)
  map.put("fans_club_name_card_valid_time", Res.string.fans_club_name_card_valid_time)
  map.put("fans_club_name_product_card_msg", Res.string.fans_club_name_product_card_msg)
  map.put("fans_club_name_text", Res.string.fans_club_name_text)
  map.put("fans_club_no_card_yet", Res.string.fans_club_no_card_yet)
  map.put("fans_club_quit_alert_message", Res.string.fans_club_quit_alert_message)
  map.put("fans_club_rank_anchor", Res.string.fans_club_rank_anchor)
  map.put("fans_club_rank_fans", Res.string.fans_club_rank_fans)
  map.put("fans_club_rank_fans_text", Res.string.fans_club_rank_fans_text)
  map.put("fans_club_rank_intimate", Res.string.fans_club_rank_intimate)
  map.put("fans_club_rank_new_fans", Res.string.fans_club_rank_new_fans)
  map.put("fans_club_rank_text", Res.string.fans_club_rank_text)
  map.put("fans_club_revise_text", Res.string.fans_club_revise_text)
  map.put("fans_club_right_bullet_barrage", Res.string.fans_club_right_bullet_barrage)
  map.put("fans_club_right_dairy_package", Res.string.fans_club_right_dairy_package)
  map.put("fans_club_right_enter_effective", Res.string.fans_club_right_enter_effective)
  map.put("fans_club_right_exclusive_card", Res.string.fans_club_right_exclusive_card)
  map.put("fans_club_right_fan_diamond", Res.string.fans_club_right_fan_diamond)
  map.put("fans_club_rights_show_detail", Res.string.fans_club_rights_show_detail)
  map.put("fans_club_rights_text", Res.string.fans_club_rights_text)
  map.put("fans_club_to_be_fan", Res.string.fans_club_to_be_fan)
  map.put("fans_club_wear_current", Res.string.fans_club_wear_current)
  map.put("fans_club_week_new_add", Res.string.fans_club_week_new_add)
  map.put("fans_gift_only_room_owner", Res.string.fans_gift_only_room_owner)
  map.put("feed_bottom_hint", Res.string.feed_bottom_hint)
  map.put("feed_not_exist", Res.string.feed_not_exist)
  map.put("female", Res.string.female)
  map.put("find_content_recommend_account", Res.string.find_content_recommend_account)
  // This literal must equal the key passed to the matching StringResource, so that a lookup by
  // name reaches the same handle as Res.string does.
  map.put("find_content_recommend_account_friendApply_destination", Res.string.find_content_recommend_account_friendApply_destination)
  map.put("find_content_recommend_room", Res.string.find_content_recommend_room)
  map.put("find_content_recommend_room_number", Res.string.find_content_recommend_room_number)
  map.put("find_content_recommend_room_online", Res.string.find_content_recommend_room_online)
  map.put("find_content_recommend_team", Res.string.find_content_recommend_team)
  map.put("find_content_recommend_team_number", Res.string.find_content_recommend_team_number)
  map.put("find_header_chat_match", Res.string.find_header_chat_match)
  map.put("find_header_dollMachine", Res.string.find_header_dollMachine)
  map.put("find_header_mate", Res.string.find_header_mate)
  map.put("find_header_story", Res.string.find_header_story)
  map.put("find_header_tavern", Res.string.find_header_tavern)
  map.put("find_header_voice", Res.string.find_header_voice)
  map.put("find_header_voice_match", Res.string.find_header_voice_match)
  map.put("find_team", Res.string.find_team)
  map.put("find_title_activity", Res.string.find_title_activity)
  map.put("find_title_activity_expired", Res.string.find_title_activity_expired)
  map.put("find_title_activity_list", Res.string.find_title_activity_list)
  map.put("find_user", Res.string.find_user)
  map.put("finish", Res.string.finish)
  map.put("fold", Res.string.fold)
  map.put("followed_circles", Res.string.followed_circles)
  map.put("followed_circles_empty", Res.string.followed_circles_empty)
  map.put("followed_empty_go_discover", Res.string.followed_empty_go_discover)
  map.put("followed_empty_subtitle", Res.string.followed_empty_subtitle)
  map.put("followed_topics", Res.string.followed_topics)
  map.put("followed_topics_empty", Res.string.followed_topics_empty)
  map.put("forbid_download", Res.string.forbid_download)
  map.put("forbid_modify_name", Res.string.forbid_modify_name)
  map.put("fraud", Res.string.fraud)
  map.put("free", Res.string.free)
  // The last of the 100 entries. A new property added above needs its own put here as well;
  // otherwise it stays reachable through Res.string but is missing from the key map.
  map.put("free_diamond_integral", Res.string.free_diamond_integral)
}
