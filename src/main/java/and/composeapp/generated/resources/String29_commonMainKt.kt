/*
 * Declares a batch of lazily built string resource handles as extension properties on Res.string,
 * plus a function that registers them all in a caller-supplied map under their bare keys. Each
 * handle names one localized string and lists two ResourceItem entries: one qualified with
 * language zh and region CN, and one with an empty qualifier set that serves as the default. Each
 * item gives a file path built from MD, a byte offset and a byte length, which locate that string
 * inside a compiled .cvr file. Nothing is built until a property is first read or the collector
 * function runs, and that function reads every property.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package and.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Shared path prefix for every ResourceItem below. With a template it expands to, for example,
 * composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr. It
 * ends with a slash, so the segments appended after it start without one.
 */
private const val MD: String = "composeResources/and.composeapp.generated.resources/"

/**
 * Read through a Kotlin lazy delegate. The StringResource is created on the first read of this
 * property, and later reads return the same instance. The default lazy mode synchronizes that
 * first creation across threads.
 */
public val Res.string.vip_recharge_coin_page_attention_1_link_text: StringResource by lazy {
      // The first argument is the resource id, which is the key with a string: prefix. The second
      // is the bare key that _collectCommonMainString29Resources uses as its map key. The zh-CN
      // item covers bytes 173645 to 173736, that is 173645 plus 92 minus one. The default item
      // starts 383 bytes later, at 174028, with the same length.
      StringResource("string:vip_recharge_coin_page_attention_1_link_text", "vip_recharge_coin_page_attention_1_link_text", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 173645, 92),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 174028, 92),
      ))
}

/**
 * In both files this entry sits right after vip_recharge_coin_page_attention_2_link_text. That
 * entry's 173937 plus 68 gives 174005, and one more byte gives this entry's 174006.
 */
public val Res.string.vip_recharge_coin_page_attention_2: StringResource by lazy {
      // Both items are 78 bytes long. Their offsets differ by 174389 minus 174006, that is 383,
      // the same shift seen for the locale_business entries up to voice_room_add_robot.
      StringResource("string:vip_recharge_coin_page_attention_2", "vip_recharge_coin_page_attention_2", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 174006, 78),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 174389, 78),
      ))
}

/**
 * Declared after vip_recharge_coin_page_attention_2 but stored before it. Offsets follow the
 * layout of the .cvr files, not declaration order, so an entry's position cannot be derived from
 * its neighbours in this list.
 */
public val Res.string.vip_recharge_coin_page_attention_2_link_text: StringResource by lazy {
      // The zh-CN item covers bytes 173937 to 174004 and the default item covers 174320 to 174387.
      // Because both lengths are 68, the 383-byte shift carries over unchanged to the next entry.
      StringResource("string:vip_recharge_coin_page_attention_2_link_text", "vip_recharge_coin_page_attention_2_link_text", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 173937, 68),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 174320, 68),
      ))
}

/**
 * Follows attention_2 directly. In the zh-CN file, 174006 plus 78 is 174084, and this entry starts
 * one byte later at 174085. In the default file, 174389 plus 78 is 174467, and the item starts at
 * 174468.
 */
public val Res.string.vip_recharge_coin_page_attention_3: StringResource by lazy {
      // Both items are 70 bytes. The next entry, vip_recharge_immediately_pay, starts at 174085
      // plus 70 plus 1, that is 174156.
      StringResource("string:vip_recharge_coin_page_attention_3", "vip_recharge_coin_page_attention_3", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 174085, 70),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 174468, 70),
      ))
}

/**
 * Like every property here, this extends the Res.string receiver, so callers reach it as
 * Res.string.vip_recharge_immediately_pay rather than through a member declared inside Res.
 */
public val Res.string.vip_recharge_immediately_pay: StringResource by lazy {
      // The zh-CN range starts at 174156 and the default range at 174539, again 383 apart. The
      // next zh-CN entry in byte order is vip_recharge_left_coin_detail at 174221, which is 174156
      // plus 64 plus 1.
      StringResource("string:vip_recharge_immediately_pay", "vip_recharge_immediately_pay", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 174156, 64),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 174539, 64),
      ))
}

/**
 * Declared before its detail variant but stored after it. vip_recharge_left_coin_detail ends at
 * 174221 plus 97, that is 174318, and this entry starts at 174319.
 */
public val Res.string.vip_recharge_left_coin: StringResource by lazy {
      // Both items are 58 bytes long. The zh-CN bytes run 174319 to 174376 and the default bytes
      // run 174702 to 174759.
      StringResource("string:vip_recharge_left_coin", "vip_recharge_left_coin", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 174319, 58),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 174702, 58),
      ))
}

/**
 * The code here only builds the id, the key and the item list. It reads nothing from the files at
 * 174221 or 174604.
 */
public val Res.string.vip_recharge_left_coin_detail: StringResource by lazy {
      // This 97-byte item sits between vip_recharge_immediately_pay, which ends at 174220, and
      // vip_recharge_left_coin at 174319. Its zh-CN range is 174221 to 174317, with one separating
      // byte after it.
      StringResource("string:vip_recharge_left_coin_detail", "vip_recharge_left_coin_detail", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 174221, 97),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 174604, 97),
      ))
}

/**
 * Stored after its detail entry. vip_recharge_left_diamond_detail spans 174378 plus 100, giving
 * 174478, and this entry begins at 174479 in the zh-CN file.
 */
public val Res.string.vip_recharge_left_diamond: StringResource by lazy {
      // The item is 61 bytes, and the default offset 174862 is 174479 plus 383. The next entry,
      // vip_recharge_rule, begins at 174479 plus 61 plus 1, that is 174541.
      StringResource("string:vip_recharge_left_diamond", "vip_recharge_left_diamond", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 174479, 61),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 174862, 61),
      ))
}

/**
 * At 100 bytes this is the longest vip_recharge item. It starts at 174378, one byte past the end
 * of vip_recharge_left_coin at 174319 plus 58.
 */
public val Res.string.vip_recharge_left_diamond_detail: StringResource by lazy {
      // The two items are told apart by their qualifier sets and paths, not by the key, which
      // belongs to the StringResource as a whole.
      StringResource("string:vip_recharge_left_diamond_detail", "vip_recharge_left_diamond_detail", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 174378, 100),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 174761, 100),
      ))
}

/**
 * Follows vip_recharge_left_diamond, which ends at 174479 plus 61, that is 174540, so this entry
 * starts at 174541.
 */
public val Res.string.vip_recharge_rule: StringResource by lazy {
      // Each file holds 93 bytes: zh-CN 174541 to 174633 and default 174924 to 175016.
      StringResource("string:vip_recharge_rule", "vip_recharge_rule", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 174541, 93),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 174924, 93),
      ))
}

/**
 * Like the other short_of pairs, the plain entry follows its detail entry in byte order. 174635
 * plus 81 gives 174716, and this entry starts at 174717.
 */
public val Res.string.vip_recharge_short_of_coin: StringResource by lazy {
      // The item is 50 bytes. The next zh-CN entry, vip_recharge_short_of_diamond_detail, starts
      // at 174717 plus 50 plus 1, that is 174768.
      StringResource("string:vip_recharge_short_of_coin", "vip_recharge_short_of_coin", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 174717, 50),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 175100, 50),
      ))
}

/**
 * Starts right after vip_recharge_rule. In the zh-CN file that is 174541 plus 93 plus 1, which is
 * 174635. In the default file it is 174924 plus 93 plus 1, which is 175018.
 */
public val Res.string.vip_recharge_short_of_coin_detail: StringResource by lazy {
      // The default offset 175018 minus the zh-CN offset 174635 is 383. That matches the shift of
      // each locale_business entry from the top of this file up to voice_room_add_robot.
      StringResource("string:vip_recharge_short_of_coin_detail", "vip_recharge_short_of_coin_detail", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 174635, 81),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 175018, 81),
      ))
}

/**
 * Stored after its detail entry, which spans 174768 plus 84, giving 174852. This entry starts at
 * 174853.
 */
public val Res.string.vip_recharge_short_of_diamond: StringResource by lazy {
      // The item is 53 bytes. 174853 plus 53 plus 1 gives 174907, where vip_recharge_title_diamond
      // begins.
      StringResource("string:vip_recharge_short_of_diamond", "vip_recharge_short_of_diamond", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 174853, 53),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 175236, 53),
      ))
}

/**
 * Begins one byte after vip_recharge_short_of_coin, whose 174717 plus 50 gives 174767, so it
 * starts at 174768.
 */
public val Res.string.vip_recharge_short_of_diamond_detail: StringResource by lazy {
      // Each file holds 84 bytes. The zh-CN range is 174768 to 174851 and the default range is
      // 175151 to 175234.
      StringResource("string:vip_recharge_short_of_diamond_detail", "vip_recharge_short_of_diamond_detail", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 174768, 84),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 175151, 84),
      ))
}

/**
 * Stored after vip_recharge_title_diamond, the reverse of declaration order. 174907 plus 50 gives
 * 174957, and this entry starts at 174958.
 */
public val Res.string.vip_recharge_title: StringResource by lazy {
      // At 42 bytes this is the shortest vip_recharge item. The next zh-CN entry,
      // vip_search_friend, starts at 174958 plus 42 plus 1, that is 175001.
      StringResource("string:vip_recharge_title", "vip_recharge_title", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 174958, 42),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 175341, 42),
      ))
}

/**
 * Starts right after vip_recharge_short_of_diamond, at 174853 plus 53 plus 1, that is 174907.
 */
public val Res.string.vip_recharge_title_diamond: StringResource by lazy {
      // The default offset 175290 is 174907 plus 383, and both items are 50 bytes long.
      StringResource("string:vip_recharge_title_diamond", "vip_recharge_title_diamond", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 174907, 50),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 175290, 50),
      ))
}

/**
 * The last vip_ entry, at 175001 in the zh-CN file. voice_bar_press_release follows it at 175001
 * plus 45 plus 1, that is 175047.
 */
public val Res.string.vip_search_friend: StringResource by lazy {
      StringResource("string:vip_search_friend", "vip_search_friend", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 175001, 45),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 175384, 45),
      ))
}

/**
 * The first entry read from locale_message.commonMain.cvr rather than locale_business. As with
 * each locale_message entry here, the zh-CN and default items share one offset and length. This
 * entry occupies bytes 1814 to 1864 in both files.
 */
public val Res.string.voice_accumulated_heart: StringResource by lazy {
      // Unlike the locale_business entries, there is no shift between the two items. The next
      // entry, voice_accumulated_like, starts at 1814 plus 51 plus 1, that is 1866.
      StringResource("string:voice_accumulated_heart", "voice_accumulated_heart", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 1814, 51),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 1814, 51),
      ))
}

/**
 * Follows voice_accumulated_heart directly at 1866 and runs 46 bytes, through 1911, in both files.
 */
public val Res.string.voice_accumulated_like: StringResource by lazy {
      // voice_accumulated_publish starts at 1866 plus 46 plus 1, that is 1913, in both files.
      StringResource("string:voice_accumulated_like", "voice_accumulated_like", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 1866, 46),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 1866, 46),
      ))
}

/**
 * Covers 49 bytes, from 1913 to 1961. voice_match_agree_friend_apply, although declared much
 * later, is the next entry in byte order, at 1963.
 */
public val Res.string.voice_accumulated_publish: StringResource by lazy {
      StringResource("string:voice_accumulated_publish", "voice_accumulated_publish", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 1913, 49),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 1913, 49),
      ))
}

/**
 * Back in locale_business. 175047 is one byte past the end of vip_search_friend, at 175001 plus
 * 45. The default offset is 175430, again 383 higher.
 */
public val Res.string.voice_bar_press_release: StringResource by lazy {
      StringResource("string:voice_bar_press_release", "voice_bar_press_release", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 175047, 67),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 175430, 67),
      ))
}

/**
 * The zh-CN offset 175115 is 175047 plus 67 plus 1. Both items are 44 bytes long.
 */
public val Res.string.voice_bar_record_end: StringResource by lazy {
      StringResource("string:voice_bar_record_end", "voice_bar_record_end", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 175115, 44),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 175498, 44),
      ))
}

/**
 * Starts at 175115 plus 44 plus 1, that is 175160, in the zh-CN file, and at 175543 in the default
 * file.
 */
public val Res.string.voice_bar_record_start: StringResource by lazy {
      StringResource("string:voice_bar_record_start", "voice_bar_record_start", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 175160, 46),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 175543, 46),
      ))
}

/**
 * The last voice_bar entry, at 175207 with 62 bytes. voice_record_left_time follows at 175207 plus
 * 62 plus 1, that is 175270.
 */
public val Res.string.voice_bar_up_sweep: StringResource by lazy {
      StringResource("string:voice_bar_up_sweep", "voice_bar_up_sweep", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 175207, 62),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 175590, 62),
      ))
}

/**
 * The bare voice_match key is stored after the voice_match_ entries. voice_match_success ends at
 * 4303 plus 119, that is 4422, and this entry starts at 4423. The alphabetical declaration order
 * therefore does not follow file order.
 */
public val Res.string.voice_match: StringResource by lazy {
      StringResource("string:voice_match", "voice_match", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 4423, 35),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 4423, 35),
      ))
}

/**
 * The first voice_match entry in byte order. voice_accumulated_publish's 1913 plus 49 gives 1962,
 * one byte before this entry's 1963.
 */
public val Res.string.voice_match_agree_friend_apply: StringResource by lazy {
      StringResource("string:voice_match_agree_friend_apply", "voice_match_agree_friend_apply", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 1963, 62),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 1963, 62),
      ))
}

/**
 * Covers 57 bytes from 2026, which is 1963 plus 62 plus 1. voice_match_calling_hang_up follows at
 * 2084.
 */
public val Res.string.voice_match_call_duration: StringResource by lazy {
      StringResource("string:voice_match_call_duration", "voice_match_call_duration", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 2026, 57),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 2026, 57),
      ))
}

/**
 * Plain voice_match_calling comes after its suffixed variants in the file.
 * voice_match_calling_speaker ends at 2276 plus 43, giving 2319, and this entry starts at 2320.
 */
public val Res.string.voice_match_calling: StringResource by lazy {
      StringResource("string:voice_match_calling", "voice_match_calling", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 2320, 47),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 2320, 47),
      ))
}

/**
 * Starts at 2084, which is 2026 plus 57 plus 1, the byte after voice_match_call_duration.
 */
public val Res.string.voice_match_calling_hang_up: StringResource by lazy {
      StringResource("string:voice_match_calling_hang_up", "voice_match_calling_hang_up", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 2084, 43),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 2084, 43),
      ))
}

/**
 * Covers 40 bytes at 2128. The next entry, voice_match_calling_no_mute, starts at 2128 plus 40
 * plus 1, that is 2169.
 */
public val Res.string.voice_match_calling_mute: StringResource by lazy {
      StringResource("string:voice_match_calling_mute", "voice_match_calling_mute", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 2128, 40),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 2128, 40),
      ))
}

/**
 * Covers 51 bytes at 2169 and is followed by voice_match_calling_no_speaker at 2221.
 */
public val Res.string.voice_match_calling_no_mute: StringResource by lazy {
      StringResource("string:voice_match_calling_no_mute", "voice_match_calling_no_mute", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 2169, 51),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 2169, 51),
      ))
}

/**
 * Starts at 2221, which is 2169 plus 51 plus 1. In byte order the no_ variants come before
 * voice_match_calling_speaker at 2276.
 */
public val Res.string.voice_match_calling_no_speaker: StringResource by lazy {
      StringResource("string:voice_match_calling_no_speaker", "voice_match_calling_no_speaker", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 2221, 54),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 2221, 54),
      ))
}

/**
 * Runs from 2276 to 2318 in both files, since the length is 43.
 */
public val Res.string.voice_match_calling_speaker: StringResource by lazy {
      StringResource("string:voice_match_calling_speaker", "voice_match_calling_speaker", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 2276, 43),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 2276, 43),
      ))
}

/**
 * Sits at 2368, one byte past voice_match_calling, whose 2320 plus 47 gives 2367.
 */
public val Res.string.voice_match_chat: StringResource by lazy {
      StringResource("string:voice_match_chat", "voice_match_chat", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 2368, 36),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 2368, 36),
      ))
}

/**
 * At 175 bytes, covering 2405 to 2579, this is one of the longer items here.
 * voice_match_failure_no_public starts at 2581.
 */
public val Res.string.voice_match_confirm_quit_voice_room: StringResource by lazy {
      StringResource("string:voice_match_confirm_quit_voice_room", "voice_match_confirm_quit_voice_room", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 2405, 175),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 2405, 175),
      ))
}

/**
 * At 201 bytes this is the longest item in this file. It spans 2581 to 2781 in both locale_message
 * files.
 */
public val Res.string.voice_match_failure_no_public: StringResource by lazy {
      StringResource("string:voice_match_failure_no_public", "voice_match_failure_no_public", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 2581, 201),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 2581, 201),
      ))
}

/**
 * Covers 170 bytes at 2783, which is 2581 plus 201 plus 1.
 */
public val Res.string.voice_match_failure_public: StringResource by lazy {
      StringResource("string:voice_match_failure_public", "voice_match_failure_public", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 2783, 170),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 2783, 170),
      ))
}

/**
 * Covers 66 bytes at 2954, following voice_match_failure_public, whose 2783 plus 170 gives 2953.
 */
public val Res.string.voice_match_free_count: StringResource by lazy {
      StringResource("string:voice_match_free_count", "voice_match_free_count", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 2954, 66),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 2954, 66),
      ))
}

/**
 * Covers 92 bytes at 3021. voice_match_match_now follows at 3021 plus 92 plus 1, that is 3114.
 */
public val Res.string.voice_match_home_failure: StringResource by lazy {
      StringResource("string:voice_match_home_failure", "voice_match_home_failure", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 3021, 92),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 3021, 92),
      ))
}

/**
 * Covers 53 bytes, from 3114 through 3166.
 */
public val Res.string.voice_match_match_now: StringResource by lazy {
      StringResource("string:voice_match_match_now", "voice_match_match_now", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 3114, 53),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 3114, 53),
      ))
}

/**
 * Starts at 3168, one byte past 3114 plus 53, and runs 49 bytes.
 */
public val Res.string.voice_match_match_success: StringResource by lazy {
      StringResource("string:voice_match_match_success", "voice_match_match_success", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 3168, 49),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 3168, 49),
      ))
}

/**
 * Another plain key stored after its suffixed ones. voice_match_matching_hint4 ends at 3548 plus
 * 66, giving 3614, and this entry starts at 3615.
 */
public val Res.string.voice_match_matching: StringResource by lazy {
      StringResource("string:voice_match_matching", "voice_match_matching", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 3615, 44),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 3615, 44),
      ))
}

/**
 * Sits at 3218, right after voice_match_match_success, whose 3168 plus 49 gives 3217.
 */
public val Res.string.voice_match_matching_continue: StringResource by lazy {
      StringResource("string:voice_match_matching_continue", "voice_match_matching_continue", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 3218, 53),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 3218, 53),
      ))
}

/**
 * Covers 50 bytes at 3272, which is 3218 plus 53 plus 1.
 */
public val Res.string.voice_match_matching_float: StringResource by lazy {
      StringResource("string:voice_match_matching_float", "voice_match_matching_float", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 3272, 50),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 3272, 50),
      ))
}

/**
 * The four hint entries are consecutive in the file: hint1 at 3323, hint2 at 3394, hint3 at 3465
 * and hint4 at 3548. Each starts one byte past the previous end.
 */
public val Res.string.voice_match_matching_hint1: StringResource by lazy {
      StringResource("string:voice_match_matching_hint1", "voice_match_matching_hint1", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 3323, 70),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 3323, 70),
      ))
}

/**
 * Same 70-byte length as hint1, so hint3 starts at 3394 plus 70 plus 1, that is 3465.
 */
public val Res.string.voice_match_matching_hint2: StringResource by lazy {
      StringResource("string:voice_match_matching_hint2", "voice_match_matching_hint2", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 3394, 70),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 3394, 70),
      ))
}

/**
 * At 82 bytes from 3465, this is the longest of the four hints. hint4 starts at 3465 plus 82 plus
 * 1, that is 3548.
 */
public val Res.string.voice_match_matching_hint3: StringResource by lazy {
      StringResource("string:voice_match_matching_hint3", "voice_match_matching_hint3", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 3465, 82),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 3465, 82),
      ))
}

/**
 * Covers 66 bytes at 3548, ending on the byte before 3614. voice_match_matching follows at 3615.
 */
public val Res.string.voice_match_matching_hint4: StringResource by lazy {
      StringResource("string:voice_match_matching_hint4", "voice_match_matching_hint4", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 3548, 66),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 3548, 66),
      ))
}

/**
 * Sits at 3660, which is 3615 plus 44 plus 1, directly after voice_match_matching in both files.
 */
public val Res.string.voice_match_member_anonymous: StringResource by lazy {
      StringResource("string:voice_match_member_anonymous", "voice_match_member_anonymous", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 3660, 44),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 3660, 44),
      ))
}

/**
 * Covers only 33 bytes, at 3705, the shortest locale_message item among these entries.
 */
public val Res.string.voice_match_member_me: StringResource by lazy {
      StringResource("string:voice_match_member_me", "voice_match_member_me", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 3705, 33),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 3705, 33),
      ))
}

/**
 * Covers 45 bytes at 3739, one byte past 3705 plus 33.
 */
public val Res.string.voice_match_member_public: StringResource by lazy {
      StringResource("string:voice_match_member_public", "voice_match_member_public", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 3739, 45),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 3739, 45),
      ))
}

/**
 * Covers 49 bytes at 3785, which is 3739 plus 45 plus 1.
 */
public val Res.string.voice_match_member_secret: StringResource by lazy {
      StringResource("string:voice_match_member_secret", "voice_match_member_secret", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 3785, 49),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 3785, 49),
      ))
}

/**
 * Covers 55 bytes at 3835, directly after voice_match_member_secret, whose 3785 plus 49 gives
 * 3834.
 */
public val Res.string.voice_match_member_view_profile: StringResource by lazy {
      StringResource("string:voice_match_member_view_profile", "voice_match_member_view_profile", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 3835, 55),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 3835, 55),
      ))
}

/**
 * Covers 51 bytes at 3891. voice_match_retry follows at 3891 plus 51 plus 1, that is 3943.
 */
public val Res.string.voice_match_public_identity: StringResource by lazy {
      StringResource("string:voice_match_public_identity", "voice_match_public_identity", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 3891, 51),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 3891, 51),
      ))
}

/**
 * Covers 49 bytes, from 3943 through 3991, in both files.
 */
public val Res.string.voice_match_retry: StringResource by lazy {
      StringResource("string:voice_match_retry", "voice_match_retry", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 3943, 49),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 3943, 49),
      ))
}

/**
 * Covers 53 bytes at 3993. It is followed in byte order by voice_match_setting_filter_gender_all
 * at 4047.
 */
public val Res.string.voice_match_send_friend_apply: StringResource by lazy {
      StringResource("string:voice_match_send_friend_apply", "voice_match_send_friend_apply", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 3993, 53),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 3993, 53),
      ))
}

/**
 * The plain setting key comes after its filter entries. voice_match_setting_filter_gender ends at
 * 4209 plus 57, giving 4266, and this entry starts at 4267.
 */
public val Res.string.voice_match_setting: StringResource by lazy {
      StringResource("string:voice_match_setting", "voice_match_setting", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 4267, 35),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 4267, 35),
      ))
}

/**
 * Stored after its _all, _female and _male variants, at 4209. That is one byte past
 * voice_match_setting_filter_gender_male's 4158 plus 50.
 */
public val Res.string.voice_match_setting_filter_gender: StringResource by lazy {
      StringResource("string:voice_match_setting_filter_gender", "voice_match_setting_filter_gender", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 4209, 57),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 4209, 57),
      ))
}

/**
 * The first gender filter item in the file, at 4047, which is 3993 plus 53 plus 1.
 */
public val Res.string.voice_match_setting_filter_gender_all: StringResource by lazy {
      StringResource("string:voice_match_setting_filter_gender_all", "voice_match_setting_filter_gender_all", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 4047, 57),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 4047, 57),
      ))
}

/**
 * Covers 52 bytes at 4105, following the 57-byte _all item.
 */
public val Res.string.voice_match_setting_filter_gender_female: StringResource by lazy {
      StringResource("string:voice_match_setting_filter_gender_female", "voice_match_setting_filter_gender_female", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 4105, 52),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 4105, 52),
      ))
}

/**
 * Covers 50 bytes at 4158, which is 4105 plus 52 plus 1.
 */
public val Res.string.voice_match_setting_filter_gender_male: StringResource by lazy {
      StringResource("string:voice_match_setting_filter_gender_male", "voice_match_setting_filter_gender_male", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 4158, 50),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 4158, 50),
      ))
}

/**
 * Covers 119 bytes at 4303, following voice_match_setting's 4267 plus 35. The bare voice_match
 * entry comes after it at 4423.
 */
public val Res.string.voice_match_success: StringResource by lazy {
      StringResource("string:voice_match_success", "voice_match_success", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 4303, 119),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 4303, 119),
      ))
}

/**
 * Sits at 4459, one byte past voice_match's 4423 plus 35. voice_room_already_in_room follows at
 * 4505.
 */
public val Res.string.voice_recently_search: StringResource by lazy {
      StringResource("string:voice_recently_search", "voice_recently_search", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 4459, 45),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 4459, 45),
      ))
}

/**
 * Back to locale_business at 175270, one byte past voice_bar_up_sweep's 175207 plus 62. The
 * default offset 175653 is 383 higher.
 */
public val Res.string.voice_record_left_time: StringResource by lazy {
      StringResource("string:voice_record_left_time", "voice_record_left_time", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 175270, 58),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 175653, 58),
      ))
}

/**
 * Plain voice_room sits after voice_room_game_seat_banned in both files. Its two items are 175877
 * minus 175486, that is 391, apart rather than 383. This follows from the earlier length
 * differences: 383 minus 8 for voice_room_add_robot, plus 16 for voice_room_game_seat_banned.
 */
public val Res.string.voice_room: StringResource by lazy {
      // Both items are 30 bytes, the shortest in this file. The zh-CN offset 175486 is 175378 plus
      // 107 plus 1, and the default offset 175877 is 175753 plus 123 plus 1.
      StringResource("string:voice_room", "voice_room", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 175486, 30),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 175877, 30),
      ))
}

/**
 * The items differ in length, 48 bytes in zh-CN against 40 in the default file. As a result, the
 * next entry's offsets are 375 apart instead of 383.
 */
public val Res.string.voice_room_add_robot: StringResource by lazy {
      // The zh-CN offset 175329 is 175270 plus 58 plus 1, and the default offset 175712 is 175653
      // plus 58 plus 1. Both items therefore still follow voice_record_left_time directly.
      StringResource("string:voice_room_add_robot", "voice_room_add_robot", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 175329, 48),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 175712, 40),
      ))
}

/**
 * A locale_message entry at 4505, one byte past voice_recently_search's 4459 plus 45.
 */
public val Res.string.voice_room_already_in_room: StringResource by lazy {
      StringResource("string:voice_room_already_in_room", "voice_room_already_in_room", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 4505, 62),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 4505, 62),
      ))
}

/**
 * Covers 36 bytes at 4568, which is 4505 plus 62 plus 1.
 */
public val Res.string.voice_room_attention: StringResource by lazy {
      StringResource("string:voice_room_attention", "voice_room_attention", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 4568, 36),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 4568, 36),
      ))
}

/**
 * Covers 84 bytes at 4605, directly after voice_room_attention's 4568 plus 36.
 */
public val Res.string.voice_room_cancel_attention_hint: StringResource by lazy {
      StringResource("string:voice_room_cancel_attention_hint", "voice_room_cancel_attention_hint", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 4605, 84),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 4605, 84),
      ))
}

/**
 * Covers 120 bytes at 4690, which is 4605 plus 84 plus 1. voice_room_change_member starts at 4811.
 */
public val Res.string.voice_room_cannot_enter_tavern_minimized: StringResource by lazy {
      StringResource("string:voice_room_cannot_enter_tavern_minimized", "voice_room_cannot_enter_tavern_minimized", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 4690, 120),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 4690, 120),
      ))
}

/**
 * Covers 48 bytes at 4811, one past 4690 plus 120.
 */
public val Res.string.voice_room_change_member: StringResource by lazy {
      StringResource("string:voice_room_change_member", "voice_room_change_member", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 4811, 48),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 4811, 48),
      ))
}

/**
 * Covers 44 bytes at 4860, which is 4811 plus 48 plus 1.
 */
public val Res.string.voice_room_chat_hint: StringResource by lazy {
      StringResource("string:voice_room_chat_hint", "voice_room_chat_hint", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 4860, 44),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 4860, 44),
      ))
}

/**
 * Covers 45 bytes at 4905, following voice_room_chat_hint's 4860 plus 44.
 */
public val Res.string.voice_room_close_room: StringResource by lazy {
      StringResource("string:voice_room_close_room", "voice_room_close_room", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 4905, 45),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 4905, 45),
      ))
}

/**
 * Covers 127 bytes at 4951. voice_room_confirm_report starts at 4951 plus 127 plus 1, that is
 * 5079.
 */
public val Res.string.voice_room_confirm_quit_voice_match: StringResource by lazy {
      StringResource("string:voice_room_confirm_quit_voice_match", "voice_room_confirm_quit_voice_match", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 4951, 127),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 4951, 127),
      ))
}

/**
 * Covers 49 bytes at 5079. The next entry in file order is voice_room_cover_reset_alert_message at
 * 5129.
 */
public val Res.string.voice_room_confirm_report: StringResource by lazy {
      StringResource("string:voice_room_confirm_report", "voice_room_confirm_report", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 5079, 49),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 5079, 49),
      ))
}

/**
 * Stored after its alert message. voice_room_cover_reset_alert_message ends at 5129 plus 92,
 * giving 5221, and this entry starts at 5222.
 */
public val Res.string.voice_room_cover_reset: StringResource by lazy {
      StringResource("string:voice_room_cover_reset", "voice_room_cover_reset", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 5222, 54),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 5222, 54),
      ))
}

/**
 * Covers 92 bytes at 5129, which is 5079 plus 49 plus 1, ahead of the shorter key
 * voice_room_cover_reset.
 */
public val Res.string.voice_room_cover_reset_alert_message: StringResource by lazy {
      StringResource("string:voice_room_cover_reset_alert_message", "voice_room_cover_reset_alert_message", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 5129, 92),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 5129, 92),
      ))
}

/**
 * Covers 67 bytes at 5277, one past voice_room_cover_reset's 5222 plus 54.
 */
public val Res.string.voice_room_cover_upload_failure: StringResource by lazy {
      StringResource("string:voice_room_cover_upload_failure", "voice_room_cover_upload_failure", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 5277, 67),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 5277, 67),
      ))
}

/**
 * Again the alert message comes first. 5345 plus 95 gives 5440, and this entry starts at 5441.
 */
public val Res.string.voice_room_cover_warn: StringResource by lazy {
      StringResource("string:voice_room_cover_warn", "voice_room_cover_warn", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 5441, 53),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 5441, 53),
      ))
}

/**
 * Covers 95 bytes at 5345, which is 5277 plus 67 plus 1.
 */
public val Res.string.voice_room_cover_warn_alert_message: StringResource by lazy {
      StringResource("string:voice_room_cover_warn_alert_message", "voice_room_cover_warn_alert_message", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 5345, 95),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 5345, 95),
      ))
}

/**
 * Covers 54 bytes at 5495, one past voice_room_cover_warn's 5441 plus 53.
 */
public val Res.string.voice_room_create_and_open: StringResource by lazy {
      StringResource("string:voice_room_create_and_open", "voice_room_create_and_open", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 5495, 54),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 5495, 54),
      ))
}

/**
 * Covers 80 bytes at 5550, which is 5495 plus 54 plus 1.
 */
public val Res.string.voice_room_create_not_identified: StringResource by lazy {
      StringResource("string:voice_room_create_not_identified", "voice_room_create_not_identified", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 5550, 80),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 5550, 80),
      ))
}

/**
 * Covers 38 bytes at 5631, following 5550 plus 80.
 */
public val Res.string.voice_room_create_text: StringResource by lazy {
      StringResource("string:voice_room_create_text", "voice_room_create_text", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 5631, 38),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 5631, 38),
      ))
}

/**
 * Also 38 bytes, at 5670, which is 5631 plus 38 plus 1.
 */
public val Res.string.voice_room_effect_text: StringResource by lazy {
      StringResource("string:voice_room_effect_text", "voice_room_effect_text", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 5670, 38),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 5670, 38),
      ))
}

/**
 * Covers 44 bytes at 5709. voice_room_fans_club_rights follows at 5709 plus 44 plus 1, that is
 * 5754.
 */
public val Res.string.voice_room_exit_room: StringResource by lazy {
      StringResource("string:voice_room_exit_room", "voice_room_exit_room", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 5709, 44),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 5709, 44),
      ))
}

/**
 * Covers 63 bytes, from 5754 through 5816.
 */
public val Res.string.voice_room_fans_club_rights: StringResource by lazy {
      StringResource("string:voice_room_fans_club_rights", "voice_room_fans_club_rights", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 5754, 63),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 5754, 63),
      ))
}

/**
 * Covers 69 bytes at 5818, one past 5754 plus 63. Next in file order is voice_room_gift_broadcast
 * at 5888.
 */
public val Res.string.voice_room_fans_members_count: StringResource by lazy {
      StringResource("string:voice_room_fans_members_count", "voice_room_fans_members_count", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 5818, 69),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 5818, 69),
      ))
}

/**
 * The items differ in length, 107 bytes in zh-CN against 123 in the default file. The zh-CN start
 * 175378 is 175329 plus 48 plus 1. The default start 175753 is 175712 plus 40 plus 1, which gives
 * the 375-byte shift.
 */
public val Res.string.voice_room_game_seat_banned: StringResource by lazy {
      StringResource("string:voice_room_game_seat_banned", "voice_room_game_seat_banned", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 175378, 107),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 175753, 123),
      ))
}

/**
 * Covers 93 bytes at 5888, which is 5818 plus 69 plus 1.
 */
public val Res.string.voice_room_gift_broadcast: StringResource by lazy {
      StringResource("string:voice_room_gift_broadcast", "voice_room_gift_broadcast", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 5888, 93),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 5888, 93),
      ))
}

/**
 * Covers 44 bytes at 5982, following voice_room_gift_broadcast's 5888 plus 93.
 */
public val Res.string.voice_room_has_attention: StringResource by lazy {
      StringResource("string:voice_room_has_attention", "voice_room_has_attention", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 5982, 44),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 5982, 44),
      ))
}

/**
 * Covers 65 bytes at 6027, which is 5982 plus 44 plus 1.
 */
public val Res.string.voice_room_in_other_party: StringResource by lazy {
      StringResource("string:voice_room_in_other_party", "voice_room_in_other_party", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 6027, 65),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 6027, 65),
      ))
}

/**
 * Covers 70 bytes at 6093, one past 6027 plus 65.
 */
public val Res.string.voice_room_input_name_hint: StringResource by lazy {
      StringResource("string:voice_room_input_name_hint", "voice_room_input_name_hint", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 6093, 70),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 6093, 70),
      ))
}

/**
 * Covers 97 bytes at 6164, which is 6093 plus 70 plus 1.
 */
public val Res.string.voice_room_invite_join_party_hint: StringResource by lazy {
      StringResource("string:voice_room_invite_join_party_hint", "voice_room_invite_join_party_hint", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 6164, 97),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 6164, 97),
      ))
}

/**
 * Covers 49 bytes at 6262, following 6164 plus 97.
 */
public val Res.string.voice_room_invite_success: StringResource by lazy {
      StringResource("string:voice_room_invite_success", "voice_room_invite_success", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 6262, 49),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 6262, 49),
      ))
}

/**
 * Covers 59 bytes at 6312, which is 6262 plus 49 plus 1.
 */
public val Res.string.voice_room_invite_take_seat: StringResource by lazy {
      StringResource("string:voice_room_invite_take_seat", "voice_room_invite_take_seat", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 6312, 59),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 6312, 59),
      ))
}

/**
 * Covers 64 bytes at 6372, one past 6312 plus 59.
 */
public val Res.string.voice_room_join_club: StringResource by lazy {
      StringResource("string:voice_room_join_club", "voice_room_join_club", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 6372, 64),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 6372, 64),
      ))
}

/**
 * Covers 48 bytes at 6437, which is 6372 plus 64 plus 1.
 */
public val Res.string.voice_room_kick_off_seat: StringResource by lazy {
      StringResource("string:voice_room_kick_off_seat", "voice_room_kick_off_seat", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 6437, 48),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 6437, 48),
      ))
}

/**
 * Covers 48 bytes at 6486, following voice_room_kick_off_seat's 6437 plus 48.
 */
public val Res.string.voice_room_light_members: StringResource by lazy {
      StringResource("string:voice_room_light_members", "voice_room_light_members", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 6486, 48),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 6486, 48),
      ))
}

/**
 * Covers 87 bytes at 6535, which is 6486 plus 48 plus 1, running through 6621 in both files.
 */
public val Res.string.voice_room_member_invited_take_seat: StringResource by lazy {
      StringResource("string:voice_room_member_invited_take_seat", "voice_room_member_invited_take_seat", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 6535, 87),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 6535, 87),
      ))
}

/**
 * Covers 64 bytes at 6734 in both locale_message files, the highest locale_message offset among
 * these entries.
 */
public val Res.string.voice_room_message_content_reset: StringResource by lazy {
      StringResource("string:voice_room_message_content_reset", "voice_room_message_content_reset", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 6734, 64),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 6734, 64),
      ))
}

/**
 * Registers each handle above in the given map under its bare key. Each read of a Res.string
 * property here runs that property's lazy initializer if it has not yet run, so one call builds
 * all 100 StringResource objects. The map is changed in place and nothing is returned. put
 * replaces any value already held under the same key, so the last registration of a key wins. The
 * marker makes callers opt in to InternalResourceApi as well.
 */
@InternalResourceApi
internal fun _collectCommonMainString29Resources(map: MutableMap<String, StringResource>) {
  // Each key string matches the second StringResource argument of its property. A lookup by key
  // therefore returns the handle built for that same name.
  map.put("vip_recharge_coin_page_attention_1_link_text", Res.string.vip_recharge_coin_page_attention_1_link_text)
  map.put("vip_recharge_coin_page_attention_2", Res.string.vip_recharge_coin_page_attention_2)
  map.put("vip_recharge_coin_page_attention_2_link_text", Res.string.vip_recharge_coin_page_attention_2_link_text)
  map.put("vip_recharge_coin_page_attention_3", Res.string.vip_recharge_coin_page_attention_3)
  map.put("vip_recharge_immediately_pay", Res.string.vip_recharge_immediately_pay)
  map.put("vip_recharge_left_coin", Res.string.vip_recharge_left_coin)
  map.put("vip_recharge_left_coin_detail", Res.string.vip_recharge_left_coin_detail)
  map.put("vip_recharge_left_diamond", Res.string.vip_recharge_left_diamond)
  map.put("vip_recharge_left_diamond_detail", Res.string.vip_recharge_left_diamond_detail)
  map.put("vip_recharge_rule", Res.string.vip_recharge_rule)
  map.put("vip_recharge_short_of_coin", Res.string.vip_recharge_short_of_coin)
  map.put("vip_recharge_short_of_coin_detail", Res.string.vip_recharge_short_of_coin_detail)
  map.put("vip_recharge_short_of_diamond", Res.string.vip_recharge_short_of_diamond)
  map.put("vip_recharge_short_of_diamond_detail", Res.string.vip_recharge_short_of_diamond_detail)
  // vip_recharge_title and vip_recharge_title_diamond are registered as separate keys, even though
  // their bytes are stored in the reverse order in the .cvr files.
  map.put("vip_recharge_title", Res.string.vip_recharge_title)
  map.put("vip_recharge_title_diamond", Res.string.vip_recharge_title_diamond)
  map.put("vip_search_friend", Res.string.vip_search_friend)
  map.put("voice_accumulated_heart", Res.string.voice_accumulated_heart)
  map.put("voice_accumulated_like", Res.string.voice_accumulated_like)
  map.put("voice_accumulated_publish", Res.string.voice_accumulated_publish)
  map.put("voice_bar_press_release", Res.string.voice_bar_press_release)
  map.put("voice_bar_record_end", Res.string.voice_bar_record_end)
  map.put("voice_bar_record_start", Res.string.voice_bar_record_start)
  map.put("voice_bar_up_sweep", Res.string.voice_bar_up_sweep)
  // voice_match is its own exact key. Map keys are compared whole, so it does not collide with the
  // voice_match_ keys that follow.
  map.put("voice_match", Res.string.voice_match)
  map.put("voice_match_agree_friend_apply", Res.string.voice_match_agree_friend_apply)
  map.put("voice_match_call_duration", Res.string.voice_match_call_duration)
  map.put("voice_match_calling", Res.string.voice_match_calling)
  map.put("voice_match_calling_hang_up", Res.string.voice_match_calling_hang_up)
  map.put("voice_match_calling_mute", Res.string.voice_match_calling_mute)
  map.put("voice_match_calling_no_mute", Res.string.voice_match_calling_no_mute)
  map.put("voice_match_calling_no_speaker", Res.string.voice_match_calling_no_speaker)
  map.put("voice_match_calling_speaker", Res.string.voice_match_calling_speaker)
  map.put("voice_match_chat", Res.string.voice_match_chat)
  map.put("voice_match_confirm_quit_voice_room", Res.string.voice_match_confirm_quit_voice_room)
  map.put("voice_match_failure_no_public", Res.string.voice_match_failure_no_public)
  map.put("voice_match_failure_public", Res.string.voice_match_failure_public)
  map.put("voice_match_free_count", Res.string.voice_match_free_count)
  map.put("voice_match_home_failure", Res.string.voice_match_home_failure)
  map.put("voice_match_match_now", Res.string.voice_match_match_now)
  map.put("voice_match_match_success", Res.string.voice_match_match_success)
  // Put order follows declaration order, not byte order in the files. Order has no effect on
  // lookups here, since the keys in this function all differ.
  map.put("voice_match_matching", Res.string.voice_match_matching)
  map.put("voice_match_matching_continue", Res.string.voice_match_matching_continue)
  map.put("voice_match_matching_float", Res.string.voice_match_matching_float)
  map.put("voice_match_matching_hint1", Res.string.voice_match_matching_hint1)
  map.put("voice_match_matching_hint2", Res.string.voice_match_matching_hint2)
  map.put("voice_match_matching_hint3", Res.string.voice_match_matching_hint3)
  map.put("voice_match_matching_hint4", Res.string.voice_match_matching_hint4)
  map.put("voice_match_member_anonymous", Res.string.voice_match_member_anonymous)
  map.put("voice_match_member_me", Res.string.voice_match_member_me)
  map.put("voice_match_member_public", Res.string.voice_match_member_public)
  map.put("voice_match_member_secret", Res.string.voice_match_member_secret)
  map.put("voice_match_member_view_profile", Res.string.voice_match_member_view_profile)
  map.put("voice_match_public_identity", Res.string.voice_match_public_identity)
  map.put("voice_match_retry", Res.string.voice_match_retry)
  map.put("voice_match_send_friend_apply", Res.string.voice_match_send_friend_apply)
  map.put("voice_match_setting", Res.string.voice_match_setting)
  map.put("voice_match_setting_filter_gender", Res.string.voice_match_setting_filter_gender)
  map.put("voice_match_setting_filter_gender_all", Res.string.voice_match_setting_filter_gender_all)
  map.put("voice_match_setting_filter_gender_female", Res.string.voice_match_setting_filter_gender_female)
  map.put("voice_match_setting_filter_gender_male", Res.string.voice_match_setting_filter_gender_male)
  map.put("voice_match_success", Res.string.voice_match_success)
  map.put("voice_recently_search", Res.string.voice_recently_search)
  map.put("voice_record_left_time", Res.string.voice_record_left_time)
  // voice_room and the voice_room_ keys are separate map entries, so registering this one leaves
  // voice_room_add_robot and the rest untouched.
  map.put("voice_room", Res.string.voice_room)
  map.put("voice_room_add_robot", Res.string.voice_room_add_robot)
  map.put("voice_room_already_in_room", Res.string.voice_room_already_in_room)
  map.put("voice_room_attention", Res.string.voice_room_attention)
  map.put("voice_room_cancel_attention_hint", Res.string.voice_room_cancel_attention_hint)
  map.put("voice_room_cannot_enter_tavern_minimized", Res.string.voice_room_cannot_enter_tavern_minimized)
  map.put("voice_room_change_member", Res.string.voice_room_change_member)
  map.put("voice_room_chat_hint", Res.string.voice_room_chat_hint)
  map.put("voice_room_close_room", Res.string.voice_room_close_room)
  map.put("voice_room_confirm_quit_voice_match", Res.string.voice_room_confirm_quit_voice_match)
  map.put("voice_room_confirm_report", Res.string.voice_room_confirm_report)
  map.put("voice_room_cover_reset", Res.string.voice_room_cover_reset)
  map.put("voice_room_cover_reset_alert_message", Res.string.voice_room_cover_reset_alert_message)
  map.put("voice_room_cover_upload_failure", Res.string.voice_room_cover_upload_failure)
  map.put("voice_room_cover_warn", Res.string.voice_room_cover_warn)
  map.put("voice_room_cover_warn_alert_message", Res.string.voice_room_cover_warn_alert_message)
  map.put("voice_room_create_and_open", Res.string.voice_room_create_and_open)
  map.put("voice_room_create_not_identified", Res.string.voice_room_create_not_identified)
  map.put("voice_room_create_text", Res.string.voice_room_create_text)
  map.put("voice_room_effect_text", Res.string.voice_room_effect_text)
  map.put("voice_room_exit_room", Res.string.voice_room_exit_room)
  map.put("voice_room_fans_club_rights", Res.string.voice_room_fans_club_rights)
  map.put("voice_room_fans_members_count", Res.string.voice_room_fans_members_count)
  // The map stores the whole StringResource, so both items, with their different lengths of 107
  // and 123, stay together under this one key.
  map.put("voice_room_game_seat_banned", Res.string.voice_room_game_seat_banned)
  map.put("voice_room_gift_broadcast", Res.string.voice_room_gift_broadcast)
  map.put("voice_room_has_attention", Res.string.voice_room_has_attention)
  map.put("voice_room_in_other_party", Res.string.voice_room_in_other_party)
  map.put("voice_room_input_name_hint", Res.string.voice_room_input_name_hint)
  map.put("voice_room_invite_join_party_hint", Res.string.voice_room_invite_join_party_hint)
  map.put("voice_room_invite_success", Res.string.voice_room_invite_success)
  map.put("voice_room_invite_take_seat", Res.string.voice_room_invite_take_seat)
  map.put("voice_room_join_club", Res.string.voice_room_join_club)
  map.put("voice_room_kick_off_seat", Res.string.voice_room_kick_off_seat)
  map.put("voice_room_light_members", Res.string.voice_room_light_members)
  map.put("voice_room_member_invited_take_seat", Res.string.voice_room_member_invited_take_seat)
  // After this final put the map holds one entry for each property declared here, alongside any
  // entries it already had under other keys.
  map.put("voice_room_message_content_reset", Res.string.voice_room_message_content_reset)
}
