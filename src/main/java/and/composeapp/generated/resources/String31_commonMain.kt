/*
 * Defines one hundred lazily created StringResource handles as extension properties on Res.string,
 * and a function that registers all of them by key in a caller's map. Each handle lists two
 * ResourceItem entries: one qualified with language zh and region CN, and one with an empty
 * qualifier set that the Compose resources library falls back to for other locales. An item names
 * a .cvr file under the MD prefix plus the byte offset and size of the entry inside it, so a read
 * loads only that slice. Registering through _collectCommonMainString31Resources reads, and so
 * builds, every handle.
 */
package and.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Shared path prefix for every item below. As a private const it is inlined into each template, so
 * "${MD}values/locale_business.commonMain.cvr" resolves to
 * composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr.
 * Changing it moves all lookups in this file together, and the resulting paths must still name
 * files present in the packaged resources for any of these strings to be read.
 */
private const val MD: String = "composeResources/and.composeapp.generated.resources/"

/**
 * by lazy runs the initializer on the first read and returns the same StringResource on every
 * later read; Kotlin's default synchronized mode keeps concurrent first reads from building two.
 * The first argument is the id with its "string:" prefix, and the second is the bare key that the
 * collector function uses as the map key. Both items read 87 bytes starting at 13149, that is,
 * bytes 13149 through 13235. The next entry begins at 13237, one byte past the end.
 */
internal val Res.string.voice_room_rule_level_rights_20: StringResource by lazy { StringResource("string:voice_room_rule_level_rights_20", "voice_room_rule_level_rights_20", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 13149, 87),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 13149, 87),
    )) }

/**
 * Both variants share offset 13237 and size 79, so in locale_message the zh-CN file and the
 * default file hold this entry at the same position. Every locale_message pair in this file
 * matches the same way. Locale still decides which file is read: under zh-CN the qualified item is
 * chosen, and any other locale uses the unqualified one.
 */
internal val Res.string.voice_room_rule_level_rights_25: StringResource by lazy { StringResource("string:voice_room_rule_level_rights_25", "voice_room_rule_level_rights_25", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 13237, 79),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 13237, 79),
    )) }

/**
 * 13317 is 13237 + 79 + 1, the end of rights_25 plus one separating byte. The entries form a
 * packed run, so an offset here stays correct only while every earlier entry in the packaged file
 * keeps its exact length.
 */
internal val Res.string.voice_room_rule_level_rights_28: StringResource by lazy { StringResource("string:voice_room_rule_level_rights_28", "voice_room_rule_level_rights_28", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 13317, 79),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 13317, 79),
    )) }

/**
 * At 115 bytes this entry covers 13397 through 13511. rights_34 then starts at 13513, with the
 * same one-byte spacing as the earlier level entries.
 */
internal val Res.string.voice_room_rule_level_rights_30: StringResource by lazy { StringResource("string:voice_room_rule_level_rights_30", "voice_room_rule_level_rights_30", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 13397, 115),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 13397, 115),
    )) }

/**
 * Offset 13513 and size 79 put the last byte at 13591, and rights_36 follows at 13593.
 */
internal val Res.string.voice_room_rule_level_rights_34: StringResource by lazy { StringResource("string:voice_room_rule_level_rights_34", "voice_room_rule_level_rights_34", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 13513, 79),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 13513, 79),
    )) }

/**
 * 95 bytes from 13593 end at 13687, and rights_40 at 13689 keeps the run contiguous.
 */
internal val Res.string.voice_room_rule_level_rights_36: StringResource by lazy { StringResource("string:voice_room_rule_level_rights_36", "voice_room_rule_level_rights_36", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 13593, 95),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 13593, 95),
    )) }

/**
 * rights_40 spans 13689 to 13803, so with one separating byte the next entry in the file starts at
 * 13805, which is the offset of rights_5 below.
 */
internal val Res.string.voice_room_rule_level_rights_40: StringResource by lazy { StringResource("string:voice_room_rule_level_rights_40", "voice_room_rule_level_rights_40", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 13689, 115),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 13689, 115),
    )) }

/**
 * This is declared after rights_40 because the declarations follow the text order of the keys,
 * where "5" sorts after "40". Here the file agrees: 13805 comes right after rights_40. Its 78
 * bytes end at 13882, and the entry after it in the file is voice_room_rule_text10 at 13884.
 */
internal val Res.string.voice_room_rule_level_rights_5: StringResource by lazy { StringResource("string:voice_room_rule_level_rights_5", "voice_room_rule_level_rights_5", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 13805, 78),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 13805, 78),
    )) }

/**
 * Declaration order and file order part here. text1 is declared before text10 and text11 but sits
 * after both, at 14846, because text10 occupies 13884 to 14153 and text11 occupies 14155 to 14844.
 * Lookup relies only on the offset and size inside each item, so moving a declaration changes
 * nothing about which bytes are read.
 */
internal val Res.string.voice_room_rule_text1: StringResource by lazy { StringResource("string:voice_room_rule_text1", "voice_room_rule_text1", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 14846, 233),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 14846, 233),
    )) }

/**
 * text10 is the first rule text in the file and comes directly after rights_5: 13805 + 78 + 1 =
 * 13884.
 */
internal val Res.string.voice_room_rule_text10: StringResource by lazy { StringResource("string:voice_room_rule_text10", "voice_room_rule_text10", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 13884, 270),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 13884, 270),
    )) }

/**
 * At 690 bytes this is one of the larger message entries, and the size alone bounds the read.
 * 14155 + 690 + 1 = 14846 lands exactly on text1, closing the gap that the key order opens.
 */
internal val Res.string.voice_room_rule_text11: StringResource by lazy { StringResource("string:voice_room_rule_text11", "voice_room_rule_text11", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 14155, 690),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 14155, 690),
    )) }

/**
 * text2 resumes the file run after text1: 14846 + 233 + 1 = 15080. Its own 353 bytes end at 15432,
 * and text3 starts at 15434.
 */
internal val Res.string.voice_room_rule_text2: StringResource by lazy { StringResource("string:voice_room_rule_text2", "voice_room_rule_text2", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 15080, 353),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 15080, 353),
    )) }

/**
 * 161 bytes from 15434, and 15434 + 161 + 1 = 15596 is text4's offset.
 */
internal val Res.string.voice_room_rule_text3: StringResource by lazy { StringResource("string:voice_room_rule_text3", "voice_room_rule_text3", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 15434, 161),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 15434, 161),
    )) }

/**
 * At 781 bytes this is the largest locale_message entry in this file. It ends at 16376, and text5
 * starts at 16378.
 */
internal val Res.string.voice_room_rule_text4: StringResource by lazy { StringResource("string:voice_room_rule_text4", "voice_room_rule_text4", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 15596, 781),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 15596, 781),
    )) }

/**
 * 197 bytes from 16378; adding the size and the separating byte gives 16576, text6's offset.
 */
internal val Res.string.voice_room_rule_text5: StringResource by lazy { StringResource("string:voice_room_rule_text5", "voice_room_rule_text5", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 16378, 197),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 16378, 197),
    )) }

/**
 * text6 covers 16576 through 16780, and text7 follows at 16782.
 */
internal val Res.string.voice_room_rule_text6: StringResource by lazy { StringResource("string:voice_room_rule_text6", "voice_room_rule_text6", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 16576, 205),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 16576, 205),
    )) }

/**
 * 349 bytes from 16782 end at 17130, and the following text8 starts at 17132.
 */
internal val Res.string.voice_room_rule_text7: StringResource by lazy { StringResource("string:voice_room_rule_text7", "voice_room_rule_text7", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 16782, 349),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 16782, 349),
    )) }

/**
 * 17132 + 181 + 1 = 17314, the offset of text9, so text8 and text9 are adjacent in the file just
 * as in the declarations.
 */
internal val Res.string.voice_room_rule_text8: StringResource by lazy { StringResource("string:voice_room_rule_text8", "voice_room_rule_text8", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 17132, 181),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 17132, 181),
    )) }

/**
 * text9 is the last rule text in the file. It is followed by title10 rather than title1: 17314 +
 * 193 + 1 = 17508, which is voice_room_rule_title10's offset.
 */
internal val Res.string.voice_room_rule_text9: StringResource by lazy { StringResource("string:voice_room_rule_text9", "voice_room_rule_text9", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 17314, 193),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 17314, 193),
    )) }

/**
 * Like text1, title1 is declared first but stored after title10 and title11. title11 spans 17560
 * to 17654, so title1 begins at 17656, and its 54 bytes end at 17709.
 */
internal val Res.string.voice_room_rule_title1: StringResource by lazy { StringResource("string:voice_room_rule_title1", "voice_room_rule_title1", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 17656, 54),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 17656, 54),
    )) }

/**
 * title10 is the first title in the file, at 17508, and 17508 + 51 + 1 = 17560 puts title11 next.
 */
internal val Res.string.voice_room_rule_title10: StringResource by lazy { StringResource("string:voice_room_rule_title10", "voice_room_rule_title10", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 17508, 51),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 17508, 51),
    )) }

internal val Res.string.voice_room_rule_title11: StringResource by lazy { StringResource("string:voice_room_rule_title11", "voice_room_rule_title11", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 17560, 95),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 17560, 95),
    )) }

/**
 * title2 at 17711 continues from title1 (17656 + 54 + 1). Titles 2 through 9 then run in key order
 * with the same spacing, up to title9 at 18160.
 */
internal val Res.string.voice_room_rule_title2: StringResource by lazy { StringResource("string:voice_room_rule_title2", "voice_room_rule_title2", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 17711, 58),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 17711, 58),
    )) }

internal val Res.string.voice_room_rule_title3: StringResource by lazy { StringResource("string:voice_room_rule_title3", "voice_room_rule_title3", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 17770, 82),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 17770, 82),
    )) }

internal val Res.string.voice_room_rule_title4: StringResource by lazy { StringResource("string:voice_room_rule_title4", "voice_room_rule_title4", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 17853, 74),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 17853, 74),
    )) }

internal val Res.string.voice_room_rule_title5: StringResource by lazy { StringResource("string:voice_room_rule_title5", "voice_room_rule_title5", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 17928, 50),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 17928, 50),
    )) }

internal val Res.string.voice_room_rule_title6: StringResource by lazy { StringResource("string:voice_room_rule_title6", "voice_room_rule_title6", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 17979, 58),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 17979, 58),
    )) }

internal val Res.string.voice_room_rule_title7: StringResource by lazy { StringResource("string:voice_room_rule_title7", "voice_room_rule_title7", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 18038, 74),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 18038, 74),
    )) }

internal val Res.string.voice_room_rule_title8: StringResource by lazy { StringResource("string:voice_room_rule_title8", "voice_room_rule_title8", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 18113, 46),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 18113, 46),
    )) }

/**
 * This is the last title entry, and 18160 + 50 + 1 = 18211 is where voice_room_save_and_back
 * begins.
 */
internal val Res.string.voice_room_rule_title9: StringResource by lazy { StringResource("string:voice_room_rule_title9", "voice_room_rule_title9", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 18160, 50),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 18160, 50),
    )) }

/**
 * 52 bytes from 18211 end at 18262. The next entry in the file is seat_closed at 18264, not
 * seat_close.
 */
internal val Res.string.voice_room_save_and_back: StringResource by lazy { StringResource("string:voice_room_save_and_back", "voice_room_save_and_back", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 18211, 52),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 18211, 52),
    )) }

/**
 * 45 bytes from 18319, and 18319 + 45 + 1 = 18365 leads to seat_invite, after which the run
 * returns to key order.
 */
internal val Res.string.voice_room_seat_close: StringResource by lazy { StringResource("string:voice_room_seat_close", "voice_room_seat_close", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 18319, 45),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 18319, 45),
    )) }

/**
 * seat_closed is stored before seat_close even though its key sorts after. It spans 18264 to
 * 18317, and seat_close starts at 18319.
 */
internal val Res.string.voice_room_seat_closed: StringResource by lazy { StringResource("string:voice_room_seat_closed", "voice_room_seat_closed", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 18264, 54),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 18264, 54),
    )) }

/**
 * 18365 + 46 + 1 = 18412, which is seat_off_first's offset.
 */
internal val Res.string.voice_room_seat_invite: StringResource by lazy { StringResource("string:voice_room_seat_invite", "voice_room_seat_invite", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 18365, 46),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 18365, 46),
    )) }

internal val Res.string.voice_room_seat_off_first: StringResource by lazy { StringResource("string:voice_room_seat_off_first", "voice_room_seat_off_first", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 18412, 53),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 18412, 53),
    )) }

/**
 * seat_open at 18466 follows seat_off_first (18412 + 53 + 1). Its 44 bytes end at 18509, and
 * send_gift starts at 18511.
 */
internal val Res.string.voice_room_seat_open: StringResource by lazy { StringResource("string:voice_room_seat_open", "voice_room_seat_open", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 18466, 44),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 18466, 44),
    )) }

internal val Res.string.voice_room_send_gift: StringResource by lazy { StringResource("string:voice_room_send_gift", "voice_room_send_gift", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 18511, 40),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 18511, 40),
    )) }

/**
 * mute_off comes before mute_on both by key and in the file: 18552 + 47 + 1 = 18600.
 */
internal val Res.string.voice_room_set_mute_off: StringResource by lazy { StringResource("string:voice_room_set_mute_off", "voice_room_set_mute_off", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 18552, 47),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 18552, 47),
    )) }

internal val Res.string.voice_room_set_mute_on: StringResource by lazy { StringResource("string:voice_room_set_mute_on", "voice_room_set_mute_on", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 18600, 46),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 18600, 46),
    )) }

internal val Res.string.voice_room_set_top: StringResource by lazy { StringResource("string:voice_room_set_top", "voice_room_set_top", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 18647, 42),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 18647, 42),
    )) }

internal val Res.string.voice_room_setting: StringResource by lazy { StringResource("string:voice_room_setting", "voice_room_setting", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 18690, 42),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 18690, 42),
    )) }

internal val Res.string.voice_room_start_party: StringResource by lazy { StringResource("string:voice_room_start_party", "voice_room_start_party", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 18733, 74),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 18733, 74),
    )) }

/**
 * supervise, take_seat and title each take 36 bytes, so their offsets step by 37: 18808, 18845 and
 * 18882.
 */
internal val Res.string.voice_room_supervise: StringResource by lazy { StringResource("string:voice_room_supervise", "voice_room_supervise", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 18808, 36),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 18808, 36),
    )) }

internal val Res.string.voice_room_take_seat: StringResource by lazy { StringResource("string:voice_room_take_seat", "voice_room_take_seat", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 18845, 36),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 18845, 36),
    )) }

internal val Res.string.voice_room_title: StringResource by lazy { StringResource("string:voice_room_title", "voice_room_title", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 18882, 36),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 18882, 36),
    )) }

internal val Res.string.voice_room_unlock_level_text: StringResource by lazy { StringResource("string:voice_room_unlock_level_text", "voice_room_unlock_level_text", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 18919, 56),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 18919, 56),
    )) }

internal val Res.string.voice_room_unlock_privilege_count: StringResource by lazy { StringResource("string:voice_room_unlock_privilege_count", "voice_room_unlock_privilege_count", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 18976, 73),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 18976, 73),
    )) }

/**
 * unlock_right at 19050 (18976 + 73 + 1) is followed in the file by unset_silence_hint at 19102,
 * not by unset_silence.
 */
internal val Res.string.voice_room_unlock_right: StringResource by lazy { StringResource("string:voice_room_unlock_right", "voice_room_unlock_right", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 19050, 51),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 19050, 51),
    )) }

/**
 * This is stored after its _hint sibling. The hint spans 19102 to 19182, and this entry starts at
 * 19184 and runs to 19231.
 */
internal val Res.string.voice_room_unset_silence: StringResource by lazy { StringResource("string:voice_room_unset_silence", "voice_room_unset_silence", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 19184, 48),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 19184, 48),
    )) }

internal val Res.string.voice_room_unset_silence_hint: StringResource by lazy { StringResource("string:voice_room_unset_silence_hint", "voice_room_unset_silence_hint", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 19102, 81),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 19102, 81),
    )) }

/**
 * 19184 + 48 + 1 = 19233, so after the silence pair the file returns to key order.
 */
internal val Res.string.voice_room_unset_top: StringResource by lazy { StringResource("string:voice_room_unset_top", "voice_room_unset_top", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 19233, 52),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 19233, 52),
    )) }

internal val Res.string.voice_room_upgrade_level_task: StringResource by lazy { StringResource("string:voice_room_upgrade_level_task", "voice_room_upgrade_level_task", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 19286, 53),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 19286, 53),
    )) }

internal val Res.string.voice_room_user_already_in_room: StringResource by lazy { StringResource("string:voice_room_user_already_in_room", "voice_room_user_already_in_room", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 19340, 71),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 19340, 71),
    )) }

internal val Res.string.voice_room_view_detail: StringResource by lazy { StringResource("string:voice_room_view_detail", "voice_room_view_detail", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 19412, 50),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 19412, 50),
    )) }

internal val Res.string.voice_room_welcome_enter: StringResource by lazy { StringResource("string:voice_room_welcome_enter", "voice_room_welcome_enter", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 19463, 48),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 19463, 48),
    )) }

/**
 * This is the last locale_message entry here, 61 bytes from 19512. Every entry after it reads from
 * locale_business or locale_common, so the offsets below are independent of the message file's
 * layout.
 */
internal val Res.string.voice_search_hint: StringResource by lazy { StringResource("string:voice_search_hint", "voice_search_hint", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 19512, 61),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 19512, 61),
    )) }

/**
 * Unlike the message entries, the two business variants sit at different offsets: 175517 for zh-CN
 * and 175908 for the default file. That 391-byte difference is the same for every locale_business
 * pair in this file, and in every pair the two sizes are equal. So the content before this run
 * differs in total length between the two files, while each entry here has the same length in
 * both.
 */
internal val Res.string.voice_share_to_feed: StringResource by lazy { StringResource("string:voice_share_to_feed", "voice_share_to_feed", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 175517, 55),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 175908, 55),
    )) }

/**
 * vote_success sits at 175573 in the zh-CN file and 175964 in the default file. These are 175517 +
 * 55 + 1 and 175908 + 55 + 1, so the business entries are packed with the same one-byte spacing in
 * both files.
 */
internal val Res.string.vote_success: StringResource by lazy { StringResource("string:vote_success", "vote_success", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 175573, 36),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 175964, 36),
    )) }

internal val Res.string.vote_title: StringResource by lazy { StringResource("string:vote_title", "vote_title", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 175610, 70),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 176001, 70),
    )) }

internal val Res.string.vulgar_sex: StringResource by lazy { StringResource("string:vulgar_sex", "vulgar_sex", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 175681, 34),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 176072, 34),
    )) }

internal val Res.string.wait_answer_call: StringResource by lazy { StringResource("string:wait_answer_call", "wait_answer_call", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 175716, 56),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 176107, 56),
    )) }

internal val Res.string.wait_to_accept: StringResource by lazy { StringResource("string:wait_to_accept", "wait_to_accept", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 175773, 34),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 176164, 34),
    )) }

/**
 * warn is stored after warn_detail. warn_detail covers 175808 to 175902 in the zh-CN file, and
 * warn starts at 175904 there; in the default file it is 391 bytes further on, at 176295.
 */
internal val Res.string.warn: StringResource by lazy { StringResource("string:warn", "warn", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 175904, 28),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 176295, 28),
    )) }

internal val Res.string.warn_detail: StringResource by lazy { StringResource("string:warn_detail", "warn_detail", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 175808, 95),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 176199, 95),
    )) }

/**
 * This is the only locale_common entry in this file, at offset 4232 in both the zh-CN and default
 * files. The business run skips it without a gap: warn ends at 175931 in the zh-CN file, and
 * wear_badge begins at 175933.
 */
internal val Res.string.wealth_top_list: StringResource by lazy { StringResource("string:wealth_top_list", "wealth_top_list", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 4232, 35),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 4232, 35),
    )) }

/**
 * wear_badge resumes the business run at 175933 for zh-CN and 176324 for the default file, 34
 * bytes each. It is followed by wear_success at 175968 and 176359.
 */
internal val Res.string.wear_badge: StringResource by lazy { StringResource("string:wear_badge", "wear_badge", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 175933, 34),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 176324, 34),
    )) }

internal val Res.string.wear_success: StringResource by lazy { StringResource("string:wear_success", "wear_success", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 175968, 36),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 176359, 36),
    )) }

internal val Res.string.week_rank: StringResource by lazy { StringResource("string:week_rank", "week_rank", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 176005, 25),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 176396, 25),
    )) }

internal val Res.string.welcome_anonymous: StringResource by lazy { StringResource("string:welcome_anonymous", "welcome_anonymous", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 176031, 77),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 176422, 77),
    )) }

internal val Res.string.welcome_fun_question: StringResource by lazy { StringResource("string:welcome_fun_question", "welcome_fun_question", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 176109, 60),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 176500, 60),
    )) }

internal val Res.string.welcome_meet_question: StringResource by lazy { StringResource("string:welcome_meet_question", "welcome_meet_question", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 176170, 61),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 176561, 61),
    )) }

internal val Res.string.who_can_comment: StringResource by lazy { StringResource("string:who_can_comment", "who_can_comment", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 176232, 55),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 176623, 55),
    )) }

internal val Res.string.who_can_leave_me_msg: StringResource by lazy { StringResource("string:who_can_leave_me_msg", "who_can_leave_me_msg", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 176288, 52),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 176679, 52),
    )) }

internal val Res.string.who_i_like: StringResource by lazy { StringResource("string:who_i_like", "who_i_like", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 176341, 34),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 176732, 34),
    )) }

internal val Res.string.who_like_me: StringResource by lazy { StringResource("string:who_like_me", "who_like_me", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 176376, 35),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 176767, 35),
    )) }

internal val Res.string.with_draw_account: StringResource by lazy { StringResource("string:with_draw_account", "with_draw_account", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 176412, 41),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 176803, 41),
    )) }

internal val Res.string.with_draw_amount: StringResource by lazy { StringResource("string:with_draw_amount", "with_draw_amount", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 176454, 40),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 176845, 40),
    )) }

internal val Res.string.with_draw_application: StringResource by lazy { StringResource("string:with_draw_application", "with_draw_application", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 176495, 45),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 176886, 45),
    )) }

internal val Res.string.with_draw_commited: StringResource by lazy { StringResource("string:with_draw_commited", "with_draw_commited", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 176541, 86),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 176932, 86),
    )) }

internal val Res.string.with_draw_fail: StringResource by lazy { StringResource("string:with_draw_fail", "with_draw_fail", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 176628, 58),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 177019, 58),
    )) }

internal val Res.string.with_draw_list: StringResource by lazy { StringResource("string:with_draw_list", "with_draw_list", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 176687, 38),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 177078, 38),
    )) }

internal val Res.string.with_draw_order: StringResource by lazy { StringResource("string:with_draw_order", "with_draw_order", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 176726, 35),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 177117, 35),
    )) }

internal val Res.string.with_draw_success: StringResource by lazy { StringResource("string:with_draw_success", "with_draw_success", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 176762, 41),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 177153, 41),
    )) }

internal val Res.string.with_draw_to_alipay: StringResource by lazy { StringResource("string:with_draw_to_alipay", "with_draw_to_alipay", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 176804, 55),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 177195, 55),
    )) }

internal val Res.string.with_picture: StringResource by lazy { StringResource("string:with_picture", "with_picture", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 176860, 32),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 177251, 32),
    )) }

internal val Res.string.with_topic: StringResource by lazy { StringResource("string:with_topic", "with_topic", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 176893, 30),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 177284, 30),
    )) }

/**
 * 146 bytes from 176924 in the zh-CN file end at 177069, and withdraw_amount_input_hint starts at
 * 177071. The default file repeats the pattern at 177315 and 177462.
 */
internal val Res.string.withdraw_alert_message: StringResource by lazy { StringResource("string:withdraw_alert_message", "withdraw_alert_message", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 176924, 146),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 177315, 146),
    )) }

internal val Res.string.withdraw_amount_input_hint: StringResource by lazy { StringResource("string:withdraw_amount_input_hint", "withdraw_amount_input_hint", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 177071, 62),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 177462, 62),
    )) }

internal val Res.string.withdraw_apply_submit: StringResource by lazy { StringResource("string:withdraw_apply_submit", "withdraw_apply_submit", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 177134, 73),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 177525, 73),
    )) }

internal val Res.string.withdraw_draw_to_alipay: StringResource by lazy { StringResource("string:withdraw_draw_to_alipay", "withdraw_draw_to_alipay", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 177208, 55),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 177599, 55),
    )) }

internal val Res.string.withdraw_economy_agreement: StringResource by lazy { StringResource("string:withdraw_economy_agreement", "withdraw_economy_agreement", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 177264, 82),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 177655, 82),
    )) }

internal val Res.string.withdraw_over_valid_amount_hint: StringResource by lazy { StringResource("string:withdraw_over_valid_amount_hint", "withdraw_over_valid_amount_hint", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 177347, 127),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 177738, 127),
    )) }

internal val Res.string.withdraw_rule_text1: StringResource by lazy { StringResource("string:withdraw_rule_text1", "withdraw_rule_text1", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 177475, 263),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 177866, 263),
    )) }

internal val Res.string.withdraw_rule_text2: StringResource by lazy { StringResource("string:withdraw_rule_text2", "withdraw_rule_text2", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 177739, 199),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 178130, 199),
    )) }

/**
 * At 2919 bytes this is the largest read in this file. 177939 + 2919 + 1 = 180859, and 178330 +
 * 2919 + 1 = 181250 in the default file, which is where withdraw_rule_title1 begins. So the three
 * rule titles follow all three rule texts in the business files.
 */
internal val Res.string.withdraw_rule_text3: StringResource by lazy { StringResource("string:withdraw_rule_text3", "withdraw_rule_text3", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 177939, 2919),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 178330, 2919),
    )) }

internal val Res.string.withdraw_rule_title1: StringResource by lazy { StringResource("string:withdraw_rule_title1", "withdraw_rule_title1", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 180859, 72),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 181250, 72),
    )) }

internal val Res.string.withdraw_rule_title2: StringResource by lazy { StringResource("string:withdraw_rule_title2", "withdraw_rule_title2", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 180932, 72),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 181323, 72),
    )) }

internal val Res.string.withdraw_rule_title3: StringResource by lazy { StringResource("string:withdraw_rule_title3", "withdraw_rule_title3", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 181005, 64),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 181396, 64),
    )) }

/**
 * 124 bytes from 181070 for zh-CN and 181461 for the default file, which are again 391 apart. The
 * last entry follows at 181195 and 181586.
 */
internal val Res.string.withdraw_tax_amount_hint: StringResource by lazy { StringResource("string:withdraw_tax_amount_hint", "withdraw_tax_amount_hint", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 181070, 124),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 181461, 124),
    )) }

/**
 * This is the last item: 57 bytes at 181195 in the zh-CN file and 181586 in the default file,
 * ending at 181251 and 181642 respectively.
 */
internal val Res.string.withdraw_valid_amount: StringResource by lazy { StringResource("string:withdraw_valid_amount", "withdraw_valid_amount", setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 181195, 57),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 181586, 57),
    )) }

@InternalResourceApi
internal fun _collectCommonMainString31Resources(map: MutableMap<String, StringResource>) {
  // Reading Res.string.voice_room_rule_level_rights_20 to pass it to put triggers its lazy
  // initializer, so after this function returns all one hundred handles have been built. The keys
  // are the bare names, equal to each resource's second constructor argument, not the
  // "string:"-prefixed ids.
  map.put("voice_room_rule_level_rights_20", Res.string.voice_room_rule_level_rights_20)
  map.put("voice_room_rule_level_rights_25", Res.string.voice_room_rule_level_rights_25)
  map.put("voice_room_rule_level_rights_28", Res.string.voice_room_rule_level_rights_28)
  map.put("voice_room_rule_level_rights_30", Res.string.voice_room_rule_level_rights_30)
  map.put("voice_room_rule_level_rights_34", Res.string.voice_room_rule_level_rights_34)
  map.put("voice_room_rule_level_rights_36", Res.string.voice_room_rule_level_rights_36)
  map.put("voice_room_rule_level_rights_40", Res.string.voice_room_rule_level_rights_40)
  map.put("voice_room_rule_level_rights_5", Res.string.voice_room_rule_level_rights_5)
  // Registration follows declaration order, so text1 goes in before text10 and text11 even though
  // its bytes lie after theirs. The order of insertion has no bearing on the offsets each handle
  // reads.
  map.put("voice_room_rule_text1", Res.string.voice_room_rule_text1)
  map.put("voice_room_rule_text10", Res.string.voice_room_rule_text10)
  map.put("voice_room_rule_text11", Res.string.voice_room_rule_text11)
  map.put("voice_room_rule_text2", Res.string.voice_room_rule_text2)
  map.put("voice_room_rule_text3", Res.string.voice_room_rule_text3)
  map.put("voice_room_rule_text4", Res.string.voice_room_rule_text4)
  map.put("voice_room_rule_text5", Res.string.voice_room_rule_text5)
  map.put("voice_room_rule_text6", Res.string.voice_room_rule_text6)
  map.put("voice_room_rule_text7", Res.string.voice_room_rule_text7)
  map.put("voice_room_rule_text8", Res.string.voice_room_rule_text8)
  map.put("voice_room_rule_text9", Res.string.voice_room_rule_text9)
  map.put("voice_room_rule_title1", Res.string.voice_room_rule_title1)
  map.put("voice_room_rule_title10", Res.string.voice_room_rule_title10)
  map.put("voice_room_rule_title11", Res.string.voice_room_rule_title11)
  map.put("voice_room_rule_title2", Res.string.voice_room_rule_title2)
  map.put("voice_room_rule_title3", Res.string.voice_room_rule_title3)
  map.put("voice_room_rule_title4", Res.string.voice_room_rule_title4)
  map.put("voice_room_rule_title5", Res.string.voice_room_rule_title5)
  map.put("voice_room_rule_title6", Res.string.voice_room_rule_title6)
  map.put("voice_room_rule_title7", Res.string.voice_room_rule_title7)
  map.put("voice_room_rule_title8", Res.string.voice_room_rule_title8)
  map.put("voice_room_rule_title9", Res.string.voice_room_rule_title9)
  map.put("voice_room_save_and_back", Res.string.voice_room_save_and_back)
  map.put("voice_room_seat_close", Res.string.voice_room_seat_close)
  map.put("voice_room_seat_closed", Res.string.voice_room_seat_closed)
  map.put("voice_room_seat_invite", Res.string.voice_room_seat_invite)
  map.put("voice_room_seat_off_first", Res.string.voice_room_seat_off_first)
  map.put("voice_room_seat_open", Res.string.voice_room_seat_open)
  map.put("voice_room_send_gift", Res.string.voice_room_send_gift)
  map.put("voice_room_set_mute_off", Res.string.voice_room_set_mute_off)
  map.put("voice_room_set_mute_on", Res.string.voice_room_set_mute_on)
  map.put("voice_room_set_top", Res.string.voice_room_set_top)
  map.put("voice_room_setting", Res.string.voice_room_setting)
  map.put("voice_room_start_party", Res.string.voice_room_start_party)
  map.put("voice_room_supervise", Res.string.voice_room_supervise)
  map.put("voice_room_take_seat", Res.string.voice_room_take_seat)
  map.put("voice_room_title", Res.string.voice_room_title)
  map.put("voice_room_unlock_level_text", Res.string.voice_room_unlock_level_text)
  map.put("voice_room_unlock_privilege_count", Res.string.voice_room_unlock_privilege_count)
  map.put("voice_room_unlock_right", Res.string.voice_room_unlock_right)
  map.put("voice_room_unset_silence", Res.string.voice_room_unset_silence)
  map.put("voice_room_unset_silence_hint", Res.string.voice_room_unset_silence_hint)
  map.put("voice_room_unset_top", Res.string.voice_room_unset_top)
  map.put("voice_room_upgrade_level_task", Res.string.voice_room_upgrade_level_task)
  map.put("voice_room_user_already_in_room", Res.string.voice_room_user_already_in_room)
  map.put("voice_room_view_detail", Res.string.voice_room_view_detail)
  map.put("voice_room_welcome_enter", Res.string.voice_room_welcome_enter)
  // If the map already holds this key, put replaces the stored handle and returns the old one,
  // which is discarded. Each key occurs only once in this function, so no entry replaces another
  // one from the same call.
  map.put("voice_search_hint", Res.string.voice_search_hint)
  // From this key on, the handles read locale_business, and wealth_top_list reads locale_common.
  // The map stores only the StringResource, so callers get the same type whichever file backs the
  // string.
  map.put("voice_share_to_feed", Res.string.voice_share_to_feed)
  map.put("vote_success", Res.string.vote_success)
  map.put("vote_title", Res.string.vote_title)
  map.put("vulgar_sex", Res.string.vulgar_sex)
  map.put("wait_answer_call", Res.string.wait_answer_call)
  map.put("wait_to_accept", Res.string.wait_to_accept)
  map.put("warn", Res.string.warn)
  map.put("warn_detail", Res.string.warn_detail)
  // wealth_top_list is registered in key order among the business entries. Which .cvr file it
  // reads is carried entirely by its own items.
  map.put("wealth_top_list", Res.string.wealth_top_list)
  map.put("wear_badge", Res.string.wear_badge)
  map.put("wear_success", Res.string.wear_success)
  map.put("week_rank", Res.string.week_rank)
  map.put("welcome_anonymous", Res.string.welcome_anonymous)
  map.put("welcome_fun_question", Res.string.welcome_fun_question)
  map.put("welcome_meet_question", Res.string.welcome_meet_question)
  map.put("who_can_comment", Res.string.who_can_comment)
  map.put("who_can_leave_me_msg", Res.string.who_can_leave_me_msg)
  map.put("who_i_like", Res.string.who_i_like)
  map.put("who_like_me", Res.string.who_like_me)
  map.put("with_draw_account", Res.string.with_draw_account)
  map.put("with_draw_amount", Res.string.with_draw_amount)
  map.put("with_draw_application", Res.string.with_draw_application)
  map.put("with_draw_commited", Res.string.with_draw_commited)
  map.put("with_draw_fail", Res.string.with_draw_fail)
  map.put("with_draw_list", Res.string.with_draw_list)
  map.put("with_draw_order", Res.string.with_draw_order)
  map.put("with_draw_success", Res.string.with_draw_success)
  map.put("with_draw_to_alipay", Res.string.with_draw_to_alipay)
  map.put("with_picture", Res.string.with_picture)
  map.put("with_topic", Res.string.with_topic)
  map.put("withdraw_alert_message", Res.string.withdraw_alert_message)
  map.put("withdraw_amount_input_hint", Res.string.withdraw_amount_input_hint)
  map.put("withdraw_apply_submit", Res.string.withdraw_apply_submit)
  map.put("withdraw_draw_to_alipay", Res.string.withdraw_draw_to_alipay)
  map.put("withdraw_economy_agreement", Res.string.withdraw_economy_agreement)
  map.put("withdraw_over_valid_amount_hint", Res.string.withdraw_over_valid_amount_hint)
  map.put("withdraw_rule_text1", Res.string.withdraw_rule_text1)
  map.put("withdraw_rule_text2", Res.string.withdraw_rule_text2)
  // withdraw_rule_text3 is the longest string registered here, at 2919 bytes. Building its handle
  // costs the same as building any other, because constructing a StringResource only records the
  // path, offset and size; the bytes are loaded when the string is read.
  map.put("withdraw_rule_text3", Res.string.withdraw_rule_text3)
  map.put("withdraw_rule_title1", Res.string.withdraw_rule_title1)
  map.put("withdraw_rule_title2", Res.string.withdraw_rule_title2)
  map.put("withdraw_rule_title3", Res.string.withdraw_rule_title3)
  map.put("withdraw_tax_amount_hint", Res.string.withdraw_tax_amount_hint)
  // This is the hundredth and last put, matching the hundredth declaration, so each declared
  // property is registered exactly once. The function keeps no reference to map, so the caller
  // owns the filled result.
  map.put("withdraw_valid_amount", Res.string.withdraw_valid_amount)
}
