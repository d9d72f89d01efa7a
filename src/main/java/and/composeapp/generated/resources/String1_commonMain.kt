/*
 * Declares lazily built string resource handles and registers them by key in a map supplied by the
 * caller. Each extension property on Res.string builds one StringResource on first access. That
 * StringResource carries two ResourceItem entries: one qualified by language zh plus region CN,
 * and one with no qualifiers that serves as the default. Each item path is the MD prefix plus a
 * values folder and a .cvr file name, and the two trailing numbers give the byte offset and byte
 * length of the entry inside that file. _collectCommonMainString1Resources reads every property,
 * so calling it builds all of them and stores each under its key.
 */
package and.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Root prefix joined to every item path below. For example,
 * "${MD}values/locale_business.commonMain.cvr" expands to
 * composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr.
 * Because every path here is built from this one value, changing it moves the read location of all
 * items in this file together.
 */
private const val MD: String = "composeResources/and.composeapp.generated.resources/"

/**
 * The value is built only on first access through lazy. Kotlin's default lazy mode synchronizes
 * initialization, so concurrent first reads still share one instance, and later reads return that
 * same object. The id is the key with a "string:" prefix. The key must stay equal to the map key
 * used in _collectCommonMainString1Resources. Both items use offset 5172 and length 47, so the
 * entry spans bytes 5172 through 5218 of each locale_business file.
 */
internal val Res.string.call_for_30_minutes: StringResource by lazy {
      // The arguments are the id, the key, and a set of ResourceItem values. Each item holds its
      // qualifiers, file path, byte offset and byte length. The item whose qualifiers fit the
      // current locale is the one read. The item with an empty qualifier set is the fallback when
      // the zh-CN item does not apply.
      StringResource("string:call_for_30_minutes", "call_for_30_minutes", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 5172, 47),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 5172, 47)
    ))
  }

/**
 * Entries in one .cvr file follow each other with exactly one byte between them.
 * call_for_30_minutes ends at 5172 + 47 - 1 = 5218, and can_accept starts at 5218 + 2 = 5220. A
 * change in any entry's length therefore shifts the offset of every later entry in that same file.
 */
internal val Res.string.can_accept: StringResource by lazy {
      StringResource("string:can_accept", "can_accept", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 5220, 30),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 5220, 30)
    ))
  }

/**
 * Offset 5251 is 5220 + 30 + 1, the slot right after can_accept. Both items still share offset and
 * size, so up to here the zh-CN and default locale_business files place their entries at identical
 * positions.
 */
internal val Res.string.cancel_fail: StringResource by lazy {
      StringResource("string:cancel_fail", "cancel_fail", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 5251, 35),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 5251, 35)
    ))
  }

/**
 * The data file does not follow key order. cancel_recommend_success comes first, at 5251 + 35 + 1
 * = 5287, and this entry follows it at 5287 + 56 + 1 = 5344. Offsets therefore cannot be inferred
 * from the alphabetical order of keys here; each one is read only from its own item.
 */
internal val Res.string.cancel_recommend: StringResource by lazy {
      StringResource("string:cancel_recommend", "cancel_recommend", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 5344, 40),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 5344, 40)
    ))
  }

/**
 * This entry spans 5287 through 5342 in both locales. That leaves the one-byte gap before
 * cancel_recommend at 5344, even though that key sorts earlier.
 */
internal val Res.string.cancel_recommend_success: StringResource by lazy {
      StringResource("string:cancel_recommend_success", "cancel_recommend_success", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 5287, 56),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 5287, 56)
    ))
  }

/**
 * Starts at 5385, which is 5344 + 40 + 1, directly after cancel_recommend's 40 bytes. Its 38-byte
 * length puts change_prompt at 5424.
 */
internal val Res.string.cancel_success: StringResource by lazy {
      StringResource("string:cancel_success", "cancel_success", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 5385, 38),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 5385, 38)
    ))
  }

/**
 * Offset 5424 is 5385 + 38 + 1. The 33-byte range ends at 5456, so the next locale_business entry,
 * charge_immediately, starts at 5458.
 */
internal val Res.string.change_prompt: StringResource by lazy {
      StringResource("string:change_prompt", "change_prompt", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 5424, 33),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 5424, 33)
    ))
  }

/**
 * This key reads from locale_common rather than locale_business. Its offset 120 counts from the
 * start of a different file and has no relation to the 5000-range values around it. Keys from
 * several files are interleaved in key order here, while offsets only ever continue within their
 * own file.
 */
internal val Res.string.change_text: StringResource by lazy {
      StringResource("string:change_text", "change_text", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 120, 27),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 120, 27)
    ))
  }

/**
 * Back in locale_business, 5458 is 5424 + 33 + 1: the slot after change_prompt. The locale_common
 * entry declared just above does not take up space in this file.
 */
internal val Res.string.charge_immediately: StringResource by lazy {
      StringResource("string:charge_immediately", "charge_immediately", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 5458, 46),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 5458, 46)
    ))
  }

/**
 * A locale_common entry at 148, which is 120 + 27 + 1, right after change_text. Its 34 bytes end
 * at 181, so classic further down starts at 183.
 */
internal val Res.string.charm_top_list: StringResource by lazy {
      StringResource("string:charm_top_list", "charm_top_list", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 148, 34),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 148, 34)
    ))
  }

/**
 * 5505 is 5458 + 46 + 1. The chat_ block that starts here runs in one unbroken chain of
 * locale_business offsets through chat_over_three_min.
 */
internal val Res.string.chat_background: StringResource by lazy {
      StringResource("string:chat_background", "chat_background", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 5505, 39),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 5505, 39)
    ))
  }

/**
 * 5545 is 5505 + 39 + 1. A 54-byte length puts chat_choose_background at 5545 + 54 + 1 = 5600.
 */
internal val Res.string.chat_change_background: StringResource by lazy {
      StringResource("string:chat_change_background", "chat_change_background", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 5545, 54),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 5545, 54)
    ))
  }

internal val Res.string.chat_choose_background: StringResource by lazy {
      StringResource("string:chat_choose_background", "chat_choose_background", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 5600, 46),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 5600, 46)
    ))
  }

/**
 * 5647 is 5600 + 46 + 1. The 49-byte range ends at 5695, and chat_menu_gift follows at 5697.
 */
internal val Res.string.chat_current_role: StringResource by lazy {
      StringResource("string:chat_current_role", "chat_current_role", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 5647, 49),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 5647, 49)
    ))
  }

internal val Res.string.chat_menu_gift: StringResource by lazy {
      StringResource("string:chat_menu_gift", "chat_menu_gift", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 5697, 30),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 5697, 30)
    ))
  }

internal val Res.string.chat_menu_library: StringResource by lazy {
      StringResource("string:chat_menu_library", "chat_menu_library", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 5728, 33),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 5728, 33)
    ))
  }

internal val Res.string.chat_menu_mate: StringResource by lazy {
      StringResource("string:chat_menu_mate", "chat_menu_mate", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 5762, 38),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 5762, 38)
    ))
  }

/**
 * 5801 is 5762 + 38 + 1, directly after chat_menu_mate. The next entry, chat_menu_question, starts
 * at 5801 + 36 + 1 = 5838.
 */
internal val Res.string.chat_menu_punch_card: StringResource by lazy {
      StringResource("string:chat_menu_punch_card", "chat_menu_punch_card", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 5801, 36),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 5801, 36)
    ))
  }

internal val Res.string.chat_menu_question: StringResource by lazy {
      StringResource("string:chat_menu_question", "chat_menu_question", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 5838, 42),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 5838, 42)
    ))
  }

internal val Res.string.chat_menu_redPack: StringResource by lazy {
      StringResource("string:chat_menu_redPack", "chat_menu_redPack", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 5881, 33),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 5881, 33)
    ))
  }

/**
 * 5915 is 5881 + 33 + 1. The 48-byte length gives chat_menu_take_photo its start at 5964.
 */
internal val Res.string.chat_menu_relation_space: StringResource by lazy {
      StringResource("string:chat_menu_relation_space", "chat_menu_relation_space", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 5915, 48),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 5915, 48)
    ))
  }

internal val Res.string.chat_menu_take_photo: StringResource by lazy {
      StringResource("string:chat_menu_take_photo", "chat_menu_take_photo", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 5964, 36),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 5964, 36)
    ))
  }

internal val Res.string.chat_menu_voice: StringResource by lazy {
      StringResource("string:chat_menu_voice", "chat_menu_voice", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 6001, 39),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 6001, 39)
    ))
  }

internal val Res.string.chat_new_friend: StringResource by lazy {
      StringResource("string:chat_new_friend", "chat_new_friend", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 6041, 39),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 6041, 39)
    ))
  }

/**
 * At 99 bytes this is one of the longer entries so far. It starts at 6041 + 39 + 1 = 6081 and ends
 * at 6179, so the next entry begins at 6181.
 */
internal val Res.string.chat_over_three_min: StringResource by lazy {
      StringResource("string:chat_over_three_min", "chat_over_three_min", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 6081, 99),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 6081, 99)
    ))
  }

/**
 * From here the two locales diverge. The zh-CN item is 86 bytes and the default item is 90 bytes,
 * both starting at 6181. The zh-CN file's next entry therefore begins at 6181 + 86 + 1 = 6268, and
 * the default file's at 6181 + 90 + 1 = 6272. Every later locale_business pair below carries a
 * default offset exactly 4 higher than its zh-CN offset.
 */
internal val Res.string.chat_play_entry_guide_text: StringResource by lazy {
      StringResource("string:chat_play_entry_guide_text", "chat_play_entry_guide_text", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 6181, 86),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 6181, 90)
    ))
  }

/**
 * zh-CN 6268 is 6181 + 86 + 1, and default 6272 is 6181 + 90 + 1. Both lengths are 53 again, so
 * the 4-byte difference carries forward unchanged instead of growing.
 */
internal val Res.string.chat_reset_background: StringResource by lazy {
      StringResource("string:chat_reset_background", "chat_reset_background", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 6268, 53),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 6272, 53)
    ))
  }

/**
 * zh-CN 6268 + 53 + 1 = 6322, and default 6272 + 53 + 1 = 6326. A length change in only one
 * translation would move only that locale's column of offsets.
 */
internal val Res.string.chat_reset_default_background: StringResource by lazy {
      StringResource("string:chat_reset_default_background", "chat_reset_default_background", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 6322, 61),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 6326, 61)
    ))
  }

/**
 * zh-CN 6384 is 6322 + 61 + 1, and default 6388 is 6326 + 61 + 1. Each locale chains its own
 * offsets from its own previous entry.
 */
internal val Res.string.chat_task_finish: StringResource by lazy {
      StringResource("string:chat_task_finish", "chat_task_finish", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 6384, 48),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 6388, 48)
    ))
  }

internal val Res.string.chat_voice_loudspeaker_play: StringResource by lazy {
      StringResource("string:chat_voice_loudspeaker_play", "chat_voice_loudspeaker_play", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 6433, 55),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 6437, 55)
    ))
  }

/**
 * zh-CN 6489 is 6433 + 55 + 1. The 58-byte range ends at 6546 in that file, which places
 * choose_gift_target_with_arrow at 6548.
 */
internal val Res.string.chat_voice_telephone_receiver_play: StringResource by lazy {
      StringResource("string:chat_voice_telephone_receiver_play", "chat_voice_telephone_receiver_play", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 6489, 58),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 6493, 58)
    ))
  }

/**
 * This entry sits after its _with_arrow sibling in the data file. zh-CN 6618 is 6548 + 69 + 1, and
 * default 6622 is 6552 + 69 + 1.
 */
internal val Res.string.choose_gift_target: StringResource by lazy {
      StringResource("string:choose_gift_target", "choose_gift_target", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 6618, 54),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 6622, 54)
    ))
  }

/**
 * This key sorts after choose_gift_target but is stored before it. It takes zh-CN bytes 6548
 * through 6616 and default bytes 6552 through 6620.
 */
internal val Res.string.choose_gift_target_with_arrow: StringResource by lazy {
      StringResource("string:choose_gift_target_with_arrow", "choose_gift_target_with_arrow", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 6548, 69),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 6552, 69)
    ))
  }

/**
 * zh-CN 6673 is 6618 + 54 + 1, and default 6677 is 6622 + 54 + 1. The circle_ entries from here on
 * keep the 4-byte difference.
 */
internal val Res.string.circle_already_in_group: StringResource by lazy {
      StringResource("string:circle_already_in_group", "circle_already_in_group", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 6673, 43),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 6677, 43)
    ))
  }

internal val Res.string.circle_dialog_confirm: StringResource by lazy {
      StringResource("string:circle_dialog_confirm", "circle_dialog_confirm", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 6717, 37),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 6721, 37)
    ))
  }

/**
 * zh-CN 6755 is 6717 + 37 + 1. Its 47 bytes end at 6801, and the next stored entry is
 * circle_group_chat_quota at 6803.
 */
internal val Res.string.circle_enter_group_chat: StringResource by lazy {
      StringResource("string:circle_enter_group_chat", "circle_enter_group_chat", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 6755, 47),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 6759, 47)
    ))
  }

/**
 * This entry is stored after circle_group_chat_quota. zh-CN 6851 is 6803 + 47 + 1, and default
 * 6855 is 6807 + 47 + 1. Its 41 bytes place circle_group_coming_soon at 6893.
 */
internal val Res.string.circle_group_chat: StringResource by lazy {
      StringResource("string:circle_group_chat", "circle_group_chat", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 6851, 41),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 6855, 41)
    ))
  }

/**
 * Although it sorts after circle_group_chat, this entry comes first in the data. It starts at 6755
 * + 47 + 1 = 6803 in zh-CN and 6807 in default.
 */
internal val Res.string.circle_group_chat_quota: StringResource by lazy {
      StringResource("string:circle_group_chat_quota", "circle_group_chat_quota", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 6803, 47),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 6807, 47)
    ))
  }

internal val Res.string.circle_group_coming_soon: StringResource by lazy {
      StringResource("string:circle_group_coming_soon", "circle_group_coming_soon", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 6893, 48),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 6897, 48)
    ))
  }

/**
 * zh-CN 6942 is 6893 + 48 + 1. The 60-byte range ends at 7001, so circle_group_join_and_enter
 * starts at 7003.
 */
internal val Res.string.circle_group_intro_label: StringResource by lazy {
      StringResource("string:circle_group_intro_label", "circle_group_intro_label", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 6942, 60),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 6946, 60)
    ))
  }

internal val Res.string.circle_group_join_and_enter: StringResource by lazy {
      StringResource("string:circle_group_join_and_enter", "circle_group_join_and_enter", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 7003, 55),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 7007, 55)
    ))
  }

internal val Res.string.circle_group_member_quota: StringResource by lazy {
      StringResource("string:circle_group_member_quota", "circle_group_member_quota", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 7059, 49),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 7063, 49)
    ))
  }

internal val Res.string.circle_group_name: StringResource by lazy {
      StringResource("string:circle_group_name", "circle_group_name", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 7109, 37),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 7113, 37)
    ))
  }

internal val Res.string.circle_group_opening: StringResource by lazy {
      StringResource("string:circle_group_opening", "circle_group_opening", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 7147, 44),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 7151, 44)
    ))
  }

/**
 * This entry is stored after circle_group_owner_official. zh-CN 7244 is 7192 + 51 + 1, and the 38
 * bytes end at 7281.
 */
internal val Res.string.circle_group_owner: StringResource by lazy {
      StringResource("string:circle_group_owner", "circle_group_owner", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 7244, 38),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 7248, 38)
    ))
  }

/**
 * This entry precedes circle_group_owner in the data. It starts at 7147 + 44 + 1 = 7192 in zh-CN
 * and 7196 in default.
 */
internal val Res.string.circle_group_owner_official: StringResource by lazy {
      StringResource("string:circle_group_owner_official", "circle_group_owner_official", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 7192, 51),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 7196, 51)
    ))
  }

internal val Res.string.circle_join_success: StringResource by lazy {
      StringResource("string:circle_join_success", "circle_join_success", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 7467, 51),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 7471, 51)
    ))
  }

/**
 * At 121 bytes this is the longest range in this file. zh-CN 7283 is 7244 + 38 + 1, and the range
 * ends at 7403, so circle_join_success_title begins at 7405. The default side spans 7287 through
 * 7407.
 */
internal val Res.string.circle_join_success_ask_group: StringResource by lazy {
      StringResource("string:circle_join_success_ask_group", "circle_join_success_ask_group", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 7283, 121),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 7287, 121)
    ))
  }

/**
 * zh-CN 7405 is 7283 + 121 + 1. circle_join_success comes next in the data at 7405 + 61 + 1 =
 * 7467, even though it sorts before this key.
 */
internal val Res.string.circle_join_success_title: StringResource by lazy {
      StringResource("string:circle_join_success_title", "circle_join_success_title", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 7405, 61),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 7409, 61)
    ))
  }

internal val Res.string.circle_joined: StringResource by lazy {
      StringResource("string:circle_joined", "circle_joined", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 7519, 33),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 7523, 33)
    ))
  }

/**
 * zh-CN 7553 is 7519 + 33 + 1. After this entry the data continues with circle_members_empty at
 * 7553 + 57 + 1 = 7611, not circle_members.
 */
internal val Res.string.circle_member_joined_days: StringResource by lazy {
      StringResource("string:circle_member_joined_days", "circle_member_joined_days", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 7553, 57),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 7557, 57)
    ))
  }

/**
 * This key is stored last of the three circle_members keys. Its zh-CN offset 7706 is 7656 + 49 +
 * 1, directly after circle_members_joined.
 */
internal val Res.string.circle_members: StringResource by lazy {
      StringResource("string:circle_members", "circle_members", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 7706, 38),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 7710, 38)
    ))
  }

/**
 * Stored before circle_members even though it sorts after it. zh-CN 7611 is 7553 + 57 + 1, and
 * default 7615 is 7557 + 57 + 1.
 */
internal val Res.string.circle_members_empty: StringResource by lazy {
      StringResource("string:circle_members_empty", "circle_members_empty", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 7611, 44),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 7615, 44)
    ))
  }

internal val Res.string.circle_members_joined: StringResource by lazy {
      StringResource("string:circle_members_joined", "circle_members_joined", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 7656, 49),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 7660, 49)
    ))
  }

internal val Res.string.circle_participants: StringResource by lazy {
      StringResource("string:circle_participants", "circle_participants", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 7745, 47),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 7749, 47)
    ))
  }

/**
 * A 115-byte entry at zh-CN 7793, which is 7745 + 47 + 1. It ends at 7907, so circle_quit_title
 * starts at 7909 and default at 7913.
 */
internal val Res.string.circle_quit_message: StringResource by lazy {
      StringResource("string:circle_quit_message", "circle_quit_message", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 7793, 115),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 7797, 115)
    ))
  }

internal val Res.string.circle_quit_title: StringResource by lazy {
      StringResource("string:circle_quit_title", "circle_quit_title", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 7909, 57),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 7913, 57)
    ))
  }

internal val Res.string.circle_topic_count: StringResource by lazy {
      StringResource("string:circle_topic_count", "circle_topic_count", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 7967, 42),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 7971, 42)
    ))
  }

/**
 * zh-CN 8010 is 7967 + 42 + 1. The 103-byte length sends circle_unfollow_think_again to 8114.
 */
internal val Res.string.circle_unfollow_message: StringResource by lazy {
      StringResource("string:circle_unfollow_message", "circle_unfollow_message", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 8010, 103),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 8014, 103)
    ))
  }

internal val Res.string.circle_unfollow_think_again: StringResource by lazy {
      StringResource("string:circle_unfollow_think_again", "circle_unfollow_think_again", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 8114, 51),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 8118, 51)
    ))
  }

internal val Res.string.circle_unfollow_title: StringResource by lazy {
      StringResource("string:circle_unfollow_title", "circle_unfollow_title", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 8166, 73),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 8170, 73)
    ))
  }

/**
 * This entry is in locale_common again, at 183, which is 148 + 34 + 1, right after charm_top_list.
 * Offsets in locale_common match across both locales, so no 4-byte difference applies here.
 */
internal val Res.string.classic: StringResource by lazy {
      StringResource("string:classic", "classic", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 183, 23),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 183, 23)
    ))
  }

/**
 * zh-CN 8240 is 8166 + 73 + 1, directly after circle_unfollow_title. The click_ entries continue
 * the chain of shifted default offsets, starting at 8244.
 */
internal val Res.string.click_finish: StringResource by lazy {
      StringResource("string:click_finish", "click_finish", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 8240, 36),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 8244, 36)
    ))
  }

internal val Res.string.click_pause: StringResource by lazy {
      StringResource("string:click_pause", "click_pause", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 8277, 35),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 8281, 35)
    ))
  }

internal val Res.string.click_play: StringResource by lazy {
      StringResource("string:click_play", "click_play", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 8313, 34),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 8317, 34)
    ))
  }

internal val Res.string.click_record: StringResource by lazy {
      StringResource("string:click_record", "click_record", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 8348, 36),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 8352, 36)
    ))
  }

/**
 * zh-CN 8385 is 8348 + 36 + 1. Its 49-byte range ends at 8433, so coin_market_text starts at 8435.
 */
internal val Res.string.click_to_activity: StringResource by lazy {
      StringResource("string:click_to_activity", "click_to_activity", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 8385, 49),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 8389, 49)
    ))
  }

internal val Res.string.coin_market_text: StringResource by lazy {
      StringResource("string:coin_market_text", "coin_market_text", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 8435, 40),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 8439, 40)
    ))
  }

/**
 * This is the only key in this batch that reads from locale_message, a third file. Offset 46 and
 * length 49 are therefore measured within that file alone, and both locales use the same position.
 */
internal val Res.string.come_on_look_text: StringResource by lazy {
      StringResource("string:come_on_look_text", "come_on_look_text", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 46, 49),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 46, 49)
    ))
  }

/**
 * zh-CN 8476 is 8435 + 40 + 1, and default 8480 is 8439 + 40 + 1.
 */
internal val Res.string.coming_soon: StringResource by lazy {
      StringResource("string:coming_soon", "coming_soon", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 8476, 43),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 8480, 43)
    ))
  }

/**
 * This is the last locale_business entry in this batch. zh-CN covers bytes 8520 through 8555, and
 * default covers 8524 through 8559.
 */
internal val Res.string.comments: StringResource by lazy {
      StringResource("string:comments", "comments", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 8520, 36),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 8524, 36)
    ))
  }

/**
 * locale_common 207 is 183 + 23 + 1, directly after classic. The common_ entries below chain from
 * this point within locale_common.
 */
internal val Res.string.commit: StringResource by lazy {
      StringResource("string:commit", "commit", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 207, 22),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 207, 22)
    ))
  }

internal val Res.string.common_agree: StringResource by lazy {
      StringResource("string:common_agree", "common_agree", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 230, 28),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 230, 28)
    ))
  }

/**
 * This entry is stored after common_all_disabled and common_all_enabled. It starts at 303 + 42 + 1
 * = 346 and ends at 371.
 */
internal val Res.string.common_all: StringResource by lazy {
      StringResource("string:common_all", "common_all", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 346, 26),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 346, 26)
    ))
  }

/**
 * This entry comes first of the three common_all keys in the data. It starts at 230 + 28 + 1 =
 * 259, right after common_agree.
 */
internal val Res.string.common_all_disabled: StringResource by lazy {
      StringResource("string:common_all_disabled", "common_all_disabled", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 259, 43),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 259, 43)
    ))
  }

internal val Res.string.common_all_enabled: StringResource by lazy {
      StringResource("string:common_all_enabled", "common_all_enabled", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 303, 42),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 303, 42)
    ))
  }

internal val Res.string.common_altogether: StringResource by lazy {
      StringResource("string:common_altogether", "common_altogether", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 373, 29),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 373, 29)
    ))
  }

internal val Res.string.common_app_name: StringResource by lazy {
      StringResource("string:common_app_name", "common_app_name", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 403, 31),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 403, 31)
    ))
  }

internal val Res.string.common_apply: StringResource by lazy {
      StringResource("string:common_apply", "common_apply", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 435, 28),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 435, 28)
    ))
  }

internal val Res.string.common_back: StringResource by lazy {
      StringResource("string:common_back", "common_back", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 464, 27),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 464, 27)
    ))
  }

internal val Res.string.common_buy: StringResource by lazy {
      StringResource("string:common_buy", "common_buy", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 492, 26),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 492, 26)
    ))
  }

internal val Res.string.common_cancel: StringResource by lazy {
      StringResource("string:common_cancel", "common_cancel", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 519, 29),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 519, 29)
    ))
  }

internal val Res.string.common_chat: StringResource by lazy {
      StringResource("string:common_chat", "common_chat", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 549, 27),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 549, 27)
    ))
  }

internal val Res.string.common_city: StringResource by lazy {
      StringResource("string:common_city", "common_city", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 577, 23),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 577, 23)
    ))
  }

internal val Res.string.common_close: StringResource by lazy {
      StringResource("string:common_close", "common_close", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 601, 28),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 601, 28)
    ))
  }

/**
 * This entry follows common_coin_insufficient_toast in the data: 701 is 630 + 70 + 1.
 */
internal val Res.string.common_coin: StringResource by lazy {
      StringResource("string:common_coin", "common_coin", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 701, 27),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 701, 27)
    ))
  }

/**
 * Stored before common_coin. It starts at 601 + 28 + 1 = 630, and its 70 bytes end at 699.
 */
internal val Res.string.common_coin_insufficient_toast: StringResource by lazy {
      StringResource("string:common_coin_insufficient_toast", "common_coin_insufficient_toast", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 630, 70),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 630, 70)
    ))
  }

internal val Res.string.common_comment: StringResource by lazy {
      StringResource("string:common_comment", "common_comment", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 729, 30),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 729, 30)
    ))
  }

internal val Res.string.common_continue: StringResource by lazy {
      StringResource("string:common_continue", "common_continue", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 760, 31),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 760, 31)
    ))
  }

internal val Res.string.common_copy_success: StringResource by lazy {
      StringResource("string:common_copy_success", "common_copy_success", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 792, 43),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 792, 43)
    ))
  }

internal val Res.string.common_currency_symbol: StringResource by lazy {
      StringResource("string:common_currency_symbol", "common_currency_symbol", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 836, 34),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 836, 34)
    ))
  }

internal val Res.string.common_current_account: StringResource by lazy {
      StringResource("string:common_current_account", "common_current_account", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 871, 58),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 871, 58)
    ))
  }

internal val Res.string.common_date_format_text_to_day: StringResource by lazy {
      StringResource("string:common_date_format_text_to_day", "common_date_format_text_to_day", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 930, 58),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 930, 58)
    ))
  }

/**
 * 989 is 930 + 58 + 1, directly after the _to_day variant. At 77 bytes this is the longest
 * locale_common entry in this batch.
 */
internal val Res.string.common_date_format_text_to_minute: StringResource by lazy {
      StringResource("string:common_date_format_text_to_minute", "common_date_format_text_to_minute", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 989, 77),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 989, 77)
    ))
  }

internal val Res.string.common_day: StringResource by lazy {
      StringResource("string:common_day", "common_day", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 1067, 22),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 1067, 22)
    ))
  }

internal val Res.string.common_default: StringResource by lazy {
      StringResource("string:common_default", "common_default", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 1090, 30),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 1090, 30)
    ))
  }

/**
 * This entry follows common_delete_comment in the data. Its offset 1167 is 1121 + 45 + 1.
 */
internal val Res.string.common_delete: StringResource by lazy {
      StringResource("string:common_delete", "common_delete", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 1167, 29),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 1167, 29)
    ))
  }

/**
 * Stored before common_delete. It starts at 1090 + 30 + 1 = 1121, right after common_default.
 */
internal val Res.string.common_delete_comment: StringResource by lazy {
      StringResource("string:common_delete_comment", "common_delete_comment", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 1121, 45),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 1121, 45)
    ))
  }

internal val Res.string.common_diamond: StringResource by lazy {
      StringResource("string:common_diamond", "common_diamond", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 1197, 30),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 1197, 30)
    ))
  }

/**
 * This is the last entry declared in this batch. It starts at 1197 + 30 + 1 = 1228 in
 * locale_common and ends at 1254 for both locales.
 */
internal val Res.string.common_district: StringResource by lazy {
      StringResource("string:common_district", "common_district", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 1228, 27),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 1228, 27)
    ))
  }

/**
 * Adds one map entry per property declared above, each keyed by the same string used as that
 * StringResource's key. Reading a Res.string property inside put runs its lazy initializer, so
 * after this call returns every resource in this file has been built once. MutableMap.put replaces
 * any value already stored under the same key, so a later registration of a duplicate key would
 * win. The function returns nothing and only adds or replaces entries.
 */
@InternalResourceApi
internal fun _collectCommonMainString1Resources(map: MutableMap<String, StringResource>) {
  // Keys are added in the same order as the declarations. That order only shows when the map keeps
  // insertion order; lookups by key do not depend on it.
  map.put("call_for_30_minutes", Res.string.call_for_30_minutes)
  map.put("can_accept", Res.string.can_accept)
  map.put("cancel_fail", Res.string.cancel_fail)
  map.put("cancel_recommend", Res.string.cancel_recommend)
  map.put("cancel_recommend_success", Res.string.cancel_recommend_success)
  map.put("cancel_success", Res.string.cancel_success)
  map.put("change_prompt", Res.string.change_prompt)
  map.put("change_text", Res.string.change_text)
  map.put("charge_immediately", Res.string.charge_immediately)
  map.put("charm_top_list", Res.string.charm_top_list)
  map.put("chat_background", Res.string.chat_background)
  map.put("chat_change_background", Res.string.chat_change_background)
  map.put("chat_choose_background", Res.string.chat_choose_background)
  map.put("chat_current_role", Res.string.chat_current_role)
  map.put("chat_menu_gift", Res.string.chat_menu_gift)
  map.put("chat_menu_library", Res.string.chat_menu_library)
  map.put("chat_menu_mate", Res.string.chat_menu_mate)
  map.put("chat_menu_punch_card", Res.string.chat_menu_punch_card)
  map.put("chat_menu_question", Res.string.chat_menu_question)
  map.put("chat_menu_redPack", Res.string.chat_menu_redPack)
  map.put("chat_menu_relation_space", Res.string.chat_menu_relation_space)
  map.put("chat_menu_take_photo", Res.string.chat_menu_take_photo)
  map.put("chat_menu_voice", Res.string.chat_menu_voice)
  map.put("chat_new_friend", Res.string.chat_new_friend)
  map.put("chat_over_three_min", Res.string.chat_over_three_min)
  // The stored value is the property's own lazy instance. This entry therefore carries both the
  // 86-byte zh-CN range and the 90-byte default range from its declaration.
  map.put("chat_play_entry_guide_text", Res.string.chat_play_entry_guide_text)
  map.put("chat_reset_background", Res.string.chat_reset_background)
  map.put("chat_reset_default_background", Res.string.chat_reset_default_background)
  map.put("chat_task_finish", Res.string.chat_task_finish)
  map.put("chat_voice_loudspeaker_play", Res.string.chat_voice_loudspeaker_play)
  map.put("chat_voice_telephone_receiver_play", Res.string.chat_voice_telephone_receiver_play)
  map.put("choose_gift_target", Res.string.choose_gift_target)
  map.put("choose_gift_target_with_arrow", Res.string.choose_gift_target_with_arrow)
  map.put("circle_already_in_group", Res.string.circle_already_in_group)
  map.put("circle_dialog_confirm", Res.string.circle_dialog_confirm)
  map.put("circle_enter_group_chat", Res.string.circle_enter_group_chat)
  map.put("circle_group_chat", Res.string.circle_group_chat)
  map.put("circle_group_chat_quota", Res.string.circle_group_chat_quota)
  map.put("circle_group_coming_soon", Res.string.circle_group_coming_soon)
  map.put("circle_group_intro_label", Res.string.circle_group_intro_label)
  map.put("circle_group_join_and_enter", Res.string.circle_group_join_and_enter)
  map.put("circle_group_member_quota", Res.string.circle_group_member_quota)
  map.put("circle_group_name", Res.string.circle_group_name)
  map.put("circle_group_opening", Res.string.circle_group_opening)
  map.put("circle_group_owner", Res.string.circle_group_owner)
  map.put("circle_group_owner_official", Res.string.circle_group_owner_official)
  map.put("circle_join_success", Res.string.circle_join_success)
  // Each map value keeps its full set of ResourceItem entries. Lookups through the map use the
  // same qualifiers and byte ranges as direct reads of the property.
  map.put("circle_join_success_ask_group", Res.string.circle_join_success_ask_group)
  map.put("circle_join_success_title", Res.string.circle_join_success_title)
  map.put("circle_joined", Res.string.circle_joined)
  map.put("circle_member_joined_days", Res.string.circle_member_joined_days)
  map.put("circle_members", Res.string.circle_members)
  map.put("circle_members_empty", Res.string.circle_members_empty)
  map.put("circle_members_joined", Res.string.circle_members_joined)
  map.put("circle_participants", Res.string.circle_participants)
  map.put("circle_quit_message", Res.string.circle_quit_message)
  map.put("circle_quit_title", Res.string.circle_quit_title)
  map.put("circle_topic_count", Res.string.circle_topic_count)
  map.put("circle_unfollow_message", Res.string.circle_unfollow_message)
  map.put("circle_unfollow_think_again", Res.string.circle_unfollow_think_again)
  map.put("circle_unfollow_title", Res.string.circle_unfollow_title)
  map.put("classic", Res.string.classic)
  map.put("click_finish", Res.string.click_finish)
  map.put("click_pause", Res.string.click_pause)
  map.put("click_play", Res.string.click_play)
  map.put("click_record", Res.string.click_record)
  map.put("click_to_activity", Res.string.click_to_activity)
  map.put("coin_market_text", Res.string.coin_market_text)
  // This entry's items point into locale_message, unlike its neighbours. Callers going through the
  // map still receive the correct file path, because the path lives in the item, not in the key.
  map.put("come_on_look_text", Res.string.come_on_look_text)
  map.put("coming_soon", Res.string.coming_soon)
  map.put("comments", Res.string.comments)
  map.put("commit", Res.string.commit)
  map.put("common_agree", Res.string.common_agree)
  map.put("common_all", Res.string.common_all)
  map.put("common_all_disabled", Res.string.common_all_disabled)
  map.put("common_all_enabled", Res.string.common_all_enabled)
  map.put("common_altogether", Res.string.common_altogether)
  map.put("common_app_name", Res.string.common_app_name)
  map.put("common_apply", Res.string.common_apply)
  map.put("common_back", Res.string.common_back)
  map.put("common_buy", Res.string.common_buy)
  map.put("common_cancel", Res.string.common_cancel)
  map.put("common_chat", Res.string.common_chat)
  map.put("common_city", Res.string.common_city)
  map.put("common_close", Res.string.common_close)
  map.put("common_coin", Res.string.common_coin)
  map.put("common_coin_insufficient_toast", Res.string.common_coin_insufficient_toast)
  map.put("common_comment", Res.string.common_comment)
  map.put("common_continue", Res.string.common_continue)
  map.put("common_copy_success", Res.string.common_copy_success)
  map.put("common_currency_symbol", Res.string.common_currency_symbol)
  map.put("common_current_account", Res.string.common_current_account)
  // The value registered here holds one item per locale in locale_common, both at offset 930 with
  // length 58.
  map.put("common_date_format_text_to_day", Res.string.common_date_format_text_to_day)
  map.put("common_date_format_text_to_minute", Res.string.common_date_format_text_to_minute)
  map.put("common_day", Res.string.common_day)
  map.put("common_default", Res.string.common_default)
  map.put("common_delete", Res.string.common_delete)
  map.put("common_delete_comment", Res.string.common_delete_comment)
  map.put("common_diamond", Res.string.common_diamond)
  // This is the final put. After it, the map holds exactly as many new keys from this batch as
  // there are properties declared above, assuming none were present before.
  map.put("common_district", Res.string.common_district)
}
