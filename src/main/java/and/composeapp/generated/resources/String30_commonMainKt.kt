/*
 * Builds lazily created string resource handles and registers them by key in a caller's map. Each
 * handle is a StringResource whose id is its key prefixed with "string:". It holds two
 * ResourceItem entries: one qualified for language zh and region CN, and one with no qualifiers
 * that covers every other environment. Both entries point at a file under the MD prefix plus an
 * offset and size, and within each handle the two carry identical numbers, so both files must keep
 * that entry at the same position. Nothing is built until a property is first read, and the
 * collector at the end reads every one.
 */
package and.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Path prefix placed before each values folder, so the unqualified entries resolve to
 * composeResources/and.composeapp.generated.resources/values/locale_message.commonMain.cvr. Every
 * ResourceItem builds its path from it by string template, so changing it moves the lookup for the
 * zh-CN and the default file of all handles here at once.
 */
private const val MD: String = "composeResources/and.composeapp.generated.resources/"

/**
 * Built only on first read. Kotlin's lazy defaults to synchronized mode, so threads racing on that
 * first read share one instance, and every later read returns the cached object without rebuilding
 * the item set.
 */
internal val Res.string.voice_room_message_content_reset_alert_message: StringResource by lazy {
      // The id is the key with a "string:" prefix, and the key matches the name used in the
      // collector map. Both items read 110 bytes starting at offset 6623, positions 6623 through
      // 6732, from whichever file the current locale selects.
      StringResource("string:voice_room_message_content_reset_alert_message", "voice_room_message_content_reset_alert_message", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 6623, 110),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 6623, 110),
      ))
}

/**
 * Reads 63 bytes at 6905, ending at 6967. In the file it sits after its own alert message, whose
 * range ends at 6903, so declaration order here does not follow file order.
 */
internal val Res.string.voice_room_message_content_warn: StringResource by lazy {
      StringResource("string:voice_room_message_content_warn", "voice_room_message_content_warn", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 6905, 63),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 6905, 63),
      ))
}

/**
 * Spans 6799 to 6903, that is 6799 plus 105 minus one. The next range,
 * voice_room_message_content_warn, starts at 6905, leaving exactly one byte between the two.
 */
internal val Res.string.voice_room_message_content_warn_alert_message: StringResource by lazy {
      StringResource("string:voice_room_message_content_warn_alert_message", "voice_room_message_content_warn_alert_message", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 6799, 105),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 6799, 105),
      ))
}

/**
 * Occupies 36 bytes from 6969, ending at 7004. Like its neighbours, the following entry starts at
 * offset plus size plus one: 6969 + 36 + 1 = 7006.
 */
internal val Res.string.voice_room_mic_close: StringResource by lazy {
      StringResource("string:voice_room_mic_close", "voice_room_mic_close", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 6969, 36),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 6969, 36),
      ))
}

/**
 * 43 bytes at 7006 end at 7048. The single offset serves both the zh-CN file and the unqualified
 * file, so the two files have to stay aligned at this position.
 */
internal val Res.string.voice_room_mic_open: StringResource by lazy {
      StringResource("string:voice_room_mic_open", "voice_room_mic_open", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 7006, 43),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 7006, 43),
      ))
}

/**
 * Range 7050 to 7098. Any change in the stored length of this entry shifts where later entries in
 * that file begin, including 7100 for the next handle, so the hard-coded numbers must change
 * together.
 */
internal val Res.string.voice_room_mic_volume: StringResource by lazy {
      StringResource("string:voice_room_mic_volume", "voice_room_mic_volume", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 7050, 49),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 7050, 49),
      ))
}

/**
 * 40 bytes from 7100 through 7139. Lookups by name must use voice_room_microphone_on exactly as
 * registered in the collector, since the map is keyed by the literal string.
 */
internal val Res.string.voice_room_microphone_on: StringResource by lazy {
      StringResource("string:voice_room_microphone_on", "voice_room_microphone_on", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 7100, 40),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 7100, 40),
      ))
}

/**
 * 59 bytes from 7141, last byte 7199. The key registered for it in the collector matches the key
 * argument here, so renaming one without the other breaks lookup by name.
 */
internal val Res.string.voice_room_mission_add_intimate: StringResource by lazy {
      StringResource("string:voice_room_mission_add_intimate", "voice_room_mission_add_intimate", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 7141, 59),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 7141, 59),
      ))
}

/**
 * Range 7201 to 7251, 51 bytes. It sits between voice_room_mission_add_intimate, ending at 7199,
 * and voice_room_mission_to_view, starting at 7253, with a one-byte gap on each side.
 */
internal val Res.string.voice_room_mission_to_send_gift: StringResource by lazy {
      StringResource("string:voice_room_mission_to_send_gift", "voice_room_mission_to_send_gift", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 7201, 51),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 7201, 51),
      ))
}

/**
 * 46 bytes at 7253, ending at 7298. 7253 + 46 + 1 gives 7300, the start of
 * voice_room_music_volume.
 */
internal val Res.string.voice_room_mission_to_view: StringResource by lazy {
      StringResource("string:voice_room_mission_to_view", "voice_room_mission_to_view", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 7253, 46),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 7253, 46),
      ))
}

/**
 * Reads positions 7300 through 7346, 47 bytes, for either locale. The zh-CN item and the fallback
 * item carry the same pair of numbers.
 */
internal val Res.string.voice_room_music_volume: StringResource by lazy {
      StringResource("string:voice_room_music_volume", "voice_room_music_volume", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 7300, 47),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 7300, 47),
      ))
}

/**
 * 66 bytes starting at 7348 and ending at 7413. A size larger than the stored entry would read
 * into the next one at 7415, and a smaller size would cut it short.
 */
internal val Res.string.voice_room_my_create_rooms: StringResource by lazy {
      StringResource("string:voice_room_my_create_rooms", "voice_room_my_create_rooms", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 7348, 66),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 7348, 66),
      ))
}

/**
 * 52 bytes at 7415 through 7466, followed by voice_room_my_privileges_text at 7468.
 */
internal val Res.string.voice_room_my_party_room: StringResource by lazy {
      StringResource("string:voice_room_my_party_room", "voice_room_my_party_room", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 7415, 52),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 7415, 52),
      ))
}

/**
 * 7468 + 53 = 7521, so this entry covers 7468 to 7520 and voice_room_name_card_grant begins at
 * 7522.
 */
internal val Res.string.voice_room_my_privileges_text: StringResource by lazy {
      StringResource("string:voice_room_my_privileges_text", "voice_room_my_privileges_text", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 7468, 53),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 7468, 53),
      ))
}

/**
 * 58 bytes from 7522 to 7579. The grant and reclaim pair stays adjacent in the file, with reclaim
 * at 7581.
 */
internal val Res.string.voice_room_name_card_grant: StringResource by lazy {
      StringResource("string:voice_room_name_card_grant", "voice_room_name_card_grant", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 7522, 58),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 7522, 58),
      ))
}

/**
 * 60 bytes from 7581, ending at 7640. The next stored range is not voice_room_name_reset but its
 * alert message at 7642, another place where file order and declaration order differ.
 */
internal val Res.string.voice_room_name_card_reclaim: StringResource by lazy {
      StringResource("string:voice_room_name_card_reclaim", "voice_room_name_card_reclaim", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 7581, 60),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 7581, 60),
      ))
}

/**
 * 53 bytes at 7734. It lies after the alert message handle declared below it, whose range 7642 to
 * 7732 comes first in the file.
 */
internal val Res.string.voice_room_name_reset: StringResource by lazy {
      StringResource("string:voice_room_name_reset", "voice_room_name_reset", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 7734, 53),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 7734, 53),
      ))
}

/**
 * Starts at 7642 and reads 91 bytes, up to 7732. Because it is stored before
 * voice_room_name_reset, offsets do not ascend in the order these properties are declared.
 */
internal val Res.string.voice_room_name_reset_alert_message: StringResource by lazy {
      StringResource("string:voice_room_name_reset_alert_message", "voice_room_name_reset_alert_message", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 7642, 91),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 7642, 91),
      ))
}

/**
 * 52 bytes from 7883 to 7934. It is placed after its alert message in the file, the same order
 * seen for the reset pair.
 */
internal val Res.string.voice_room_name_warn: StringResource by lazy {
      StringResource("string:voice_room_name_warn", "voice_room_name_warn", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 7883, 52),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 7883, 52),
      ))
}

/**
 * 94 bytes from 7788, last byte 7881. 7788 + 94 + 1 = 7883 is where voice_room_name_warn begins.
 */
internal val Res.string.voice_room_name_warn_alert_message: StringResource by lazy {
      StringResource("string:voice_room_name_warn_alert_message", "voice_room_name_warn_alert_message", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 7788, 94),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 7788, 94),
      ))
}

/**
 * 86 bytes at 7936 through 8021, directly followed by voice_room_not_unlock_right at 8023.
 */
internal val Res.string.voice_room_next_level_need_exp: StringResource by lazy {
      StringResource("string:voice_room_next_level_need_exp", "voice_room_next_level_need_exp", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 7936, 86),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 7936, 86),
      ))
}

/**
 * 55 bytes, 8023 to 8077. What follows in the file is the notice reset alert message at 8079, not
 * the notice reset entry.
 */
internal val Res.string.voice_room_not_unlock_right: StringResource by lazy {
      StringResource("string:voice_room_not_unlock_right", "voice_room_not_unlock_right", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 8023, 55),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 8023, 55),
      ))
}

/**
 * 63 bytes from 8181 to 8243. It comes after its alert message, which ends at 8179.
 */
internal val Res.string.voice_room_notice_content_reset: StringResource by lazy {
      StringResource("string:voice_room_notice_content_reset", "voice_room_notice_content_reset", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 8181, 63),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 8181, 63),
      ))
}

/**
 * 101 bytes starting at 8079. 8079 + 101 = 8180, so the last byte read is 8179 and
 * voice_room_notice_content_reset starts at 8181.
 */
internal val Res.string.voice_room_notice_content_reset_alert_message: StringResource by lazy {
      StringResource("string:voice_room_notice_content_reset_alert_message", "voice_room_notice_content_reset_alert_message", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 8079, 101),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 8079, 101),
      ))
}

/**
 * 62 bytes from 8350 through 8411. It is stored after the warn alert message, mirroring the reset
 * pair above it.
 */
internal val Res.string.voice_room_notice_content_warn: StringResource by lazy {
      StringResource("string:voice_room_notice_content_warn", "voice_room_notice_content_warn", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 8350, 62),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 8350, 62),
      ))
}

/**
 * 104 bytes at 8245, ending at 8348. voice_room_notice_content_warn follows at 8350.
 */
internal val Res.string.voice_room_notice_content_warn_alert_message: StringResource by lazy {
      StringResource("string:voice_room_notice_content_warn_alert_message", "voice_room_notice_content_warn_alert_message", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 8245, 104),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 8245, 104),
      ))
}

/**
 * 35 bytes, 8413 to 8447, the smallest size among these handles. voice_room_open_room follows at
 * 8449.
 */
internal val Res.string.voice_room_off_seat: StringResource by lazy {
      StringResource("string:voice_room_off_seat", "voice_room_off_seat", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 8413, 35),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 8413, 35),
      ))
}

/**
 * 44 bytes from 8449 to 8492. From voice_room_off_seat through voice_room_report_content_title,
 * file order matches declaration order again.
 */
internal val Res.string.voice_room_open_room: StringResource by lazy {
      StringResource("string:voice_room_open_room", "voice_room_open_room", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 8449, 44),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 8449, 44),
      ))
}

/**
 * 51 bytes, 8494 through 8544. The next range begins at 8546.
 */
internal val Res.string.voice_room_party_background: StringResource by lazy {
      StringResource("string:voice_room_party_background", "voice_room_party_background", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 8494, 51),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 8494, 51),
      ))
}

/**
 * 39 bytes starting at 8546 and ending at 8584, one byte before voice_room_privilege_demo_text at
 * 8586.
 */
internal val Res.string.voice_room_private_chat: StringResource by lazy {
      StringResource("string:voice_room_private_chat", "voice_room_private_chat", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 8546, 39),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 8546, 39),
      ))
}

/**
 * 74 bytes from 8586 to 8659, ending one byte before voice_room_privilege_type1 at 8661.
 */
internal val Res.string.voice_room_privilege_demo_text: StringResource by lazy {
      StringResource("string:voice_room_privilege_demo_text", "voice_room_privilege_demo_text", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 8586, 74),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 8586, 74),
      ))
}

/**
 * 58 bytes, 8661 to 8718. The three type handles are stored consecutively at 8661, 8720 and 8787.
 */
internal val Res.string.voice_room_privilege_type1: StringResource by lazy {
      StringResource("string:voice_room_privilege_type1", "voice_room_privilege_type1", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 8661, 58),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 8661, 58),
      ))
}

/**
 * 66 bytes from 8720 to 8785. It has the same size as type3, but each handle keeps its own offset.
 */
internal val Res.string.voice_room_privilege_type2: StringResource by lazy {
      StringResource("string:voice_room_privilege_type2", "voice_room_privilege_type2", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 8720, 66),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 8720, 66),
      ))
}

/**
 * 66 bytes from 8787, last byte 8852. 8787 + 66 + 1 = 8854 starts the chat duration entry.
 */
internal val Res.string.voice_room_privilege_type3: StringResource by lazy {
      StringResource("string:voice_room_privilege_type3", "voice_room_privilege_type3", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 8787, 66),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 8787, 66),
      ))
}

/**
 * 65 bytes at 8854 through 8918, followed by voice_room_prohibit_chat_reason at 8920.
 */
internal val Res.string.voice_room_prohibit_chat_duration: StringResource by lazy {
      StringResource("string:voice_room_prohibit_chat_duration", "voice_room_prohibit_chat_duration", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 8854, 65),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 8854, 65),
      ))
}

/**
 * 63 bytes from 8920 to 8982, with voice_room_quit_voice_match starting at 8984.
 */
internal val Res.string.voice_room_prohibit_chat_reason: StringResource by lazy {
      StringResource("string:voice_room_prohibit_chat_reason", "voice_room_prohibit_chat_reason", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 8920, 63),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 8920, 63),
      ))
}

/**
 * 51 bytes, 8984 to 9034. 8984 + 51 + 1 = 9036, where the report content hint begins.
 */
internal val Res.string.voice_room_quit_voice_match: StringResource by lazy {
      StringResource("string:voice_room_quit_voice_match", "voice_room_quit_voice_match", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 8984, 51),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 8984, 51),
      ))
}

/**
 * 150 bytes at 9036, reaching 9185. This is the second-largest size in this set, after
 * voice_room_report_tip_text.
 */
internal val Res.string.voice_room_report_content_hint: StringResource by lazy {
      StringResource("string:voice_room_report_content_hint", "voice_room_report_content_hint", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 9036, 150),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 9036, 150),
      ))
}

/**
 * 55 bytes from 9187 through 9241. After it the file holds voice_room_report_rule_text at 9243,
 * which comes before voice_room_report_rule.
 */
internal val Res.string.voice_room_report_content_title: StringResource by lazy {
      StringResource("string:voice_room_report_content_title", "voice_room_report_content_title", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 9187, 55),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 9187, 55),
      ))
}

/**
 * 54 bytes at 9295, ending at 9348. It is stored after voice_room_report_rule_text, although it is
 * declared before it.
 */
internal val Res.string.voice_room_report_rule: StringResource by lazy {
      StringResource("string:voice_room_report_rule", "voice_room_report_rule", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 9295, 54),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 9295, 54),
      ))
}

/**
 * 51 bytes starting at 9243, last byte 9293. 9243 + 51 + 1 = 9295, the offset of
 * voice_room_report_rule.
 */
internal val Res.string.voice_room_report_rule_text: StringResource by lazy {
      StringResource("string:voice_room_report_rule_text", "voice_room_report_rule_text", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 9243, 51),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 9243, 51),
      ))
}

/**
 * 174 bytes from 9350 to 9523, the largest size among the 100 handles in this file.
 */
internal val Res.string.voice_room_report_tip_text: StringResource by lazy {
      StringResource("string:voice_room_report_tip_text", "voice_room_report_tip_text", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 9350, 174),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 9350, 174),
      ))
}

/**
 * 56 bytes, 9525 to 9580. The next stored entry is the upload image hint at 9582.
 */
internal val Res.string.voice_room_report_title_text: StringResource by lazy {
      StringResource("string:voice_room_report_title_text", "voice_room_report_title_text", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 9525, 56),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 9525, 56),
      ))
}

/**
 * 54 bytes from 9686 to 9739, placed after its hint in the file.
 */
internal val Res.string.voice_room_report_upload_image: StringResource by lazy {
      StringResource("string:voice_room_report_upload_image", "voice_room_report_upload_image", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 9686, 54),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 9686, 54),
      ))
}

/**
 * 103 bytes at 9582, ending at 9684. voice_room_report_upload_image follows at 9686.
 */
internal val Res.string.voice_room_report_upload_image_hint: StringResource by lazy {
      StringResource("string:voice_room_report_upload_image_hint", "voice_room_report_upload_image_hint", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 9582, 103),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 9582, 103),
      ))
}

/**
 * 57 bytes, 9741 to 9797, immediately before the rights text entries that start at 9799.
 */
internal val Res.string.voice_room_right_unlock_level: StringResource by lazy {
      StringResource("string:voice_room_right_unlock_level", "voice_room_right_unlock_level", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 9741, 57),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 9741, 57),
      ))
}

/**
 * 68 bytes from 9799 to 9866. The three rights texts sit back to back at 9799, 9868 and 9929.
 */
internal val Res.string.voice_room_rights_text_1: StringResource by lazy {
      StringResource("string:voice_room_rights_text_1", "voice_room_rights_text_1", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 9799, 68),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 9799, 68),
      ))
}

/**
 * 60 bytes, 9868 to 9927. 9868 + 60 + 1 = 9929 for the third text.
 */
internal val Res.string.voice_room_rights_text_2: StringResource by lazy {
      StringResource("string:voice_room_rights_text_2", "voice_room_rights_text_2", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 9868, 60),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 9868, 60),
      ))
}

/**
 * 56 bytes from 9929, last byte 9984. The title entries begin at 9986.
 */
internal val Res.string.voice_room_rights_text_3: StringResource by lazy {
      StringResource("string:voice_room_rights_text_3", "voice_room_rights_text_3", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 9929, 56),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 9929, 56),
      ))
}

/**
 * 49 bytes from 9986 to 10034. All three titles share size 49, so their offsets step by 50: 9986,
 * 10036 and 10086.
 */
internal val Res.string.voice_room_rights_title_1: StringResource by lazy {
      StringResource("string:voice_room_rights_title_1", "voice_room_rights_title_1", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 9986, 49),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 9986, 49),
      ))
}

/**
 * 49 bytes at 10036 through 10084, the middle of the three equally sized titles.
 */
internal val Res.string.voice_room_rights_title_2: StringResource by lazy {
      StringResource("string:voice_room_rights_title_2", "voice_room_rights_title_2", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 10036, 49),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 10036, 49),
      ))
}

/**
 * 49 bytes at 10086 through 10134. 10086 + 49 + 1 = 10136, the room background entry.
 */
internal val Res.string.voice_room_rights_title_3: StringResource by lazy {
      StringResource("string:voice_room_rights_title_3", "voice_room_rights_title_3", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 10086, 49),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 10086, 49),
      ))
}

/**
 * 50 bytes from 10136 to 10185, followed by voice_room_room_close at 10187.
 */
internal val Res.string.voice_room_room_background: StringResource by lazy {
      StringResource("string:voice_room_room_background", "voice_room_room_background", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 10136, 50),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 10136, 50),
      ))
}

/**
 * 45 bytes, 10187 to 10231. Next in the file is voice_room_room_cover_upload at 10233, not
 * voice_room_room_cover.
 */
internal val Res.string.voice_room_room_close: StringResource by lazy {
      StringResource("string:voice_room_room_close", "voice_room_room_close", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 10187, 45),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 10187, 45),
      ))
}

/**
 * 45 bytes at 10290, ending at 10334. It comes after cover_upload in the file, and the disable
 * chat hint follows at 10336.
 */
internal val Res.string.voice_room_room_cover: StringResource by lazy {
      StringResource("string:voice_room_room_cover", "voice_room_room_cover", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 10290, 45),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 10290, 45),
      ))
}

/**
 * 56 bytes from 10233 to 10288. 10233 + 56 + 1 = 10290, where voice_room_room_cover starts.
 */
internal val Res.string.voice_room_room_cover_upload: StringResource by lazy {
      StringResource("string:voice_room_room_cover_upload", "voice_room_room_cover_upload", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 10233, 56),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 10233, 56),
      ))
}

/**
 * 52 bytes, 10422 to 10473, stored after its hint, which ends at 10420.
 */
internal val Res.string.voice_room_room_disable_chat: StringResource by lazy {
      StringResource("string:voice_room_room_disable_chat", "voice_room_room_disable_chat", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 10422, 52),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 10422, 52),
      ))
}

/**
 * 85 bytes at 10336 through 10420. 10336 + 85 + 1 = 10422 for voice_room_room_disable_chat.
 */
internal val Res.string.voice_room_room_disable_chat_hint: StringResource by lazy {
      StringResource("string:voice_room_room_disable_chat_hint", "voice_room_room_disable_chat_hint", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 10336, 85),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 10336, 85),
      ))
}

/**
 * 48 bytes from 10562 to 10609, placed after its alert message in the file.
 */
internal val Res.string.voice_room_room_dissolve: StringResource by lazy {
      StringResource("string:voice_room_room_dissolve", "voice_room_room_dissolve", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 10562, 48),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 10562, 48),
      ))
}

/**
 * 86 bytes at 10475, last byte 10560. 10475 + 86 + 1 = 10562 begins voice_room_room_dissolve.
 */
internal val Res.string.voice_room_room_dissolve_alert_message: StringResource by lazy {
      StringResource("string:voice_room_room_dissolve_alert_message", "voice_room_room_dissolve_alert_message", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 10475, 86),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 10475, 86),
      ))
}

/**
 * 53 bytes from 10748 to 10800. The normal and owner variants declared after it are stored before
 * it, at 10611 and 10680.
 */
internal val Res.string.voice_room_room_intimate_seat: StringResource by lazy {
      StringResource("string:voice_room_room_intimate_seat", "voice_room_room_intimate_seat", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 10748, 53),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 10748, 53),
      ))
}

/**
 * 68 bytes, 10611 to 10678, the first of the three intimate seat entries in file order.
 */
internal val Res.string.voice_room_room_intimate_seat_normal: StringResource by lazy {
      StringResource("string:voice_room_room_intimate_seat_normal", "voice_room_room_intimate_seat_normal", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 10611, 68),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 10611, 68),
      ))
}

/**
 * 67 bytes, 10680 to 10746. voice_room_room_intimate_seat follows at 10748.
 */
internal val Res.string.voice_room_room_intimate_seat_owner: StringResource by lazy {
      StringResource("string:voice_room_room_intimate_seat_owner", "voice_room_room_intimate_seat_owner", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 10680, 67),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 10680, 67),
      ))
}

/**
 * 45 bytes from 10802 to 10846. Next in the file is the name edit hint at 10848.
 */
internal val Res.string.voice_room_room_music: StringResource by lazy {
      StringResource("string:voice_room_room_music", "voice_room_room_music", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 10802, 45),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 10802, 45),
      ))
}

/**
 * 44 bytes, 10977 to 11020. It is stored last of the three name handles, after edit_hint and edit.
 */
internal val Res.string.voice_room_room_name: StringResource by lazy {
      StringResource("string:voice_room_room_name", "voice_room_room_name", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 10977, 44),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 10977, 44),
      ))
}

/**
 * 49 bytes at 10927 through 10975, directly before voice_room_room_name at 10977.
 */
internal val Res.string.voice_room_room_name_edit: StringResource by lazy {
      StringResource("string:voice_room_room_name_edit", "voice_room_room_name_edit", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 10927, 49),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 10927, 49),
      ))
}

/**
 * 78 bytes at 10848, ending at 10925. 10848 + 78 + 1 = 10927, the start of
 * voice_room_room_name_edit.
 */
internal val Res.string.voice_room_room_name_edit_hint: StringResource by lazy {
      StringResource("string:voice_room_room_name_edit_hint", "voice_room_room_name_edit_hint", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 10848, 78),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 10848, 78),
      ))
}

/**
 * 46 bytes, 11211 to 11256. It is the last of the four notice handles in the file, even though it
 * is declared first.
 */
internal val Res.string.voice_room_room_notice: StringResource by lazy {
      StringResource("string:voice_room_room_notice", "voice_room_room_notice", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 11211, 46),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 11211, 46),
      ))
}

/**
 * 51 bytes from 11107 to 11157, with voice_room_room_notice_none next at 11159.
 */
internal val Res.string.voice_room_room_notice_edit: StringResource by lazy {
      StringResource("string:voice_room_room_notice_edit", "voice_room_room_notice_edit", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 11107, 51),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 11107, 51),
      ))
}

/**
 * 84 bytes from 11022, last byte 11105. It leads the notice group in the file.
 */
internal val Res.string.voice_room_room_notice_edit_hint: StringResource by lazy {
      StringResource("string:voice_room_room_notice_edit_hint", "voice_room_room_notice_edit_hint", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 11022, 84),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 11022, 84),
      ))
}

/**
 * 51 bytes, 11159 to 11209, followed by voice_room_room_notice at 11211.
 */
internal val Res.string.voice_room_room_notice_none: StringResource by lazy {
      StringResource("string:voice_room_room_notice_none", "voice_room_room_notice_none", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 11159, 51),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 11159, 51),
      ))
}

/**
 * 37 bytes from 11258 to 11294. From here through voice_room_room_sound_setting, file order
 * matches declaration order.
 */
internal val Res.string.voice_room_room_owner: StringResource by lazy {
      StringResource("string:voice_room_room_owner", "voice_room_room_owner", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 11258, 37),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 11258, 37),
      ))
}

/**
 * 51 bytes at 11296 through 11346, one byte before voice_room_room_refresh.
 */
internal val Res.string.voice_room_room_permissions: StringResource by lazy {
      StringResource("string:voice_room_room_permissions", "voice_room_room_permissions", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 11296, 51),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 11296, 51),
      ))
}

/**
 * 47 bytes, 11348 to 11394. 11348 + 47 + 1 = 11396.
 */
internal val Res.string.voice_room_room_refresh: StringResource by lazy {
      StringResource("string:voice_room_room_refresh", "voice_room_room_refresh", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 11348, 47),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 11348, 47),
      ))
}

/**
 * 46 bytes from 11396 to 11441, followed by voice_room_room_rule at 11443.
 */
internal val Res.string.voice_room_room_report: StringResource by lazy {
      StringResource("string:voice_room_room_report", "voice_room_room_report", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 11396, 46),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 11396, 46),
      ))
}

/**
 * 44 bytes at 11443, ending at 11486.
 */
internal val Res.string.voice_room_room_rule: StringResource by lazy {
      StringResource("string:voice_room_room_rule", "voice_room_room_rule", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 11443, 44),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 11443, 44),
      ))
}

/**
 * 47 bytes from 11488 to 11534, with voice_room_room_share at 11536.
 */
internal val Res.string.voice_room_room_setting: StringResource by lazy {
      StringResource("string:voice_room_room_setting", "voice_room_room_setting", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 11488, 47),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 11488, 47),
      ))
}

/**
 * 45 bytes, 11536 to 11580. 11536 + 45 + 1 = 11582 for the sound setting entry.
 */
internal val Res.string.voice_room_room_share: StringResource by lazy {
      StringResource("string:voice_room_room_share", "voice_room_room_share", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 11536, 45),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 11536, 45),
      ))
}

/**
 * 53 bytes from 11582 to 11634. Next in the file is voice_room_room_take_seat_mode_free at 11636,
 * while voice_room_room_take_seat_mode itself sits much later, at 12306.
 */
internal val Res.string.voice_room_room_sound_setting: StringResource by lazy {
      StringResource("string:voice_room_room_sound_setting", "voice_room_room_sound_setting", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 11582, 53),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 11582, 53),
      ))
}

/**
 * 54 bytes at 12306 through 12359. It is stored after every take_seat_mode variant, the last of
 * which ends at 12304.
 */
internal val Res.string.voice_room_room_take_seat_mode: StringResource by lazy {
      StringResource("string:voice_room_room_take_seat_mode", "voice_room_room_take_seat_mode", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 12306, 54),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 12306, 54),
      ))
}

/**
 * 59 bytes from 11636 to 11694. The permit group follows, beginning with the request failure entry
 * at 11696.
 */
internal val Res.string.voice_room_room_take_seat_mode_free: StringResource by lazy {
      StringResource("string:voice_room_room_take_seat_mode_free", "voice_room_room_take_seat_mode_free", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 11636, 59),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 11636, 59),
      ))
}

/**
 * 61 bytes at 12244, ending at 12304. 12244 + 61 + 1 = 12306, the base take_seat_mode entry.
 */
internal val Res.string.voice_room_room_take_seat_mode_permit: StringResource by lazy {
      StringResource("string:voice_room_room_take_seat_mode_permit", "voice_room_room_take_seat_mode_permit", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 12244, 61),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 12244, 61),
      ))
}

/**
 * 69 bytes, 11900 to 11968, stored after the failure and success entries.
 */
internal val Res.string.voice_room_room_take_seat_mode_permit_request: StringResource by lazy {
      StringResource("string:voice_room_room_take_seat_mode_permit_request", "voice_room_room_take_seat_mode_permit_request", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 11900, 69),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 11900, 69),
      ))
}

/**
 * 93 bytes from 11696 to 11788. 11696 + 93 + 1 = 11790 for the success entry.
 */
internal val Res.string.voice_room_room_take_seat_mode_permit_request_failure: StringResource by lazy {
      StringResource("string:voice_room_room_take_seat_mode_permit_request_failure", "voice_room_room_take_seat_mode_permit_request_failure", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 11696, 93),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 11696, 93),
      ))
}

/**
 * 109 bytes at 11790, ending at 11898. 11790 + 109 + 1 = 11900 starts the request entry.
 */
internal val Res.string.voice_room_room_take_seat_mode_permit_request_success: StringResource by lazy {
      StringResource("string:voice_room_room_take_seat_mode_permit_request_success", "voice_room_room_take_seat_mode_permit_request_success", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 11790, 109),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 11790, 109),
      ))
}

/**
 * 82 bytes, 12161 to 12242, stored after both wait_empty entries.
 */
internal val Res.string.voice_room_room_take_seat_mode_permit_wait: StringResource by lazy {
      StringResource("string:voice_room_room_take_seat_mode_permit_wait", "voice_room_room_take_seat_mode_permit_wait", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 12161, 82),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 12161, 82),
      ))
}

/**
 * 72 bytes from 12088 to 12159. 12088 + 72 + 1 = 12161 for the wait entry.
 */
internal val Res.string.voice_room_room_take_seat_mode_permit_wait_empty: StringResource by lazy {
      StringResource("string:voice_room_room_take_seat_mode_permit_wait_empty", "voice_room_room_take_seat_mode_permit_wait_empty", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 12088, 72),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 12088, 72),
      ))
}

/**
 * 117 bytes at 11970 through 12086. In the file the wait group runs hint, empty, wait, at 11970,
 * 12088 and 12161.
 */
internal val Res.string.voice_room_room_take_seat_mode_permit_wait_empty_hint: StringResource by lazy {
      StringResource("string:voice_room_room_take_seat_mode_permit_wait_empty_hint", "voice_room_room_take_seat_mode_permit_wait_empty_hint", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 11970, 117),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 11970, 117),
      ))
}

/**
 * 45 bytes from 12361 to 12405. The topic edit hint follows at 12407.
 */
internal val Res.string.voice_room_room_theme: StringResource by lazy {
      StringResource("string:voice_room_room_theme", "voice_room_room_theme", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 12361, 45),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 12361, 45),
      ))
}

/**
 * 45 bytes at 12542 through 12586, after both topic edit entries.
 */
internal val Res.string.voice_room_room_topic: StringResource by lazy {
      StringResource("string:voice_room_room_topic", "voice_room_room_topic", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 12542, 45),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 12542, 45),
      ))
}

/**
 * 50 bytes, 12491 to 12540. 12491 + 50 + 1 = 12542 for voice_room_room_topic.
 */
internal val Res.string.voice_room_room_topic_edit: StringResource by lazy {
      StringResource("string:voice_room_room_topic_edit", "voice_room_room_topic_edit", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 12491, 50),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 12491, 50),
      ))
}

/**
 * 83 bytes from 12407, ending at 12489. 12407 + 83 + 1 = 12491 for the edit entry.
 */
internal val Res.string.voice_room_room_topic_edit_hint: StringResource by lazy {
      StringResource("string:voice_room_room_topic_edit_hint", "voice_room_room_topic_edit_hint", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 12407, 83),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 12407, 83),
      ))
}

/**
 * 44 bytes, 12634 to 12677, after voice_room_room_type_chat, which ends at 12632.
 */
internal val Res.string.voice_room_room_type: StringResource by lazy {
      StringResource("string:voice_room_room_type", "voice_room_room_type", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 12634, 44),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 12634, 44),
      ))
}

/**
 * 45 bytes from 12588 to 12632. 12588 + 45 + 1 = 12634.
 */
internal val Res.string.voice_room_room_type_chat: StringResource by lazy {
      StringResource("string:voice_room_room_type_chat", "voice_room_room_type_chat", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 12588, 45),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 12588, 45),
      ))
}

/**
 * 46 bytes at 12679 through 12724, followed by the room warn alert message at 12726.
 */
internal val Res.string.voice_room_room_volume: StringResource by lazy {
      StringResource("string:voice_room_room_volume", "voice_room_room_volume", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 12679, 46),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 12679, 46),
      ))
}

/**
 * 44 bytes, 12805 to 12848, stored after its alert message.
 */
internal val Res.string.voice_room_room_warn: StringResource by lazy {
      StringResource("string:voice_room_room_warn", "voice_room_room_warn", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 12805, 44),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 12805, 44),
      ))
}

/**
 * 78 bytes from 12726, ending at 12803. 12726 + 78 + 1 = 12805.
 */
internal val Res.string.voice_room_room_warn_alert_message: StringResource by lazy {
      StringResource("string:voice_room_room_warn_alert_message", "voice_room_room_warn_alert_message", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 12726, 78),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 12726, 78),
      ))
}

/**
 * 134 bytes from 13014 to 13147. It is declared first of the three level rights handles but comes
 * after _10 and _15 in the file, and its range ends beyond every other range declared here.
 */
internal val Res.string.voice_room_rule_level_rights_1: StringResource by lazy {
      StringResource("string:voice_room_rule_level_rights_1", "voice_room_rule_level_rights_1", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 13014, 134),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 13014, 134),
      ))
}

/**
 * 83 bytes at 12850 through 12932. 12850 + 83 + 1 = 12934 for the _15 entry.
 */
internal val Res.string.voice_room_rule_level_rights_10: StringResource by lazy {
      StringResource("string:voice_room_rule_level_rights_10", "voice_room_rule_level_rights_10", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 12850, 83),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 12850, 83),
      ))
}

/**
 * 79 bytes from 12934 to 13012. 12934 + 79 + 1 = 13014, the start of
 * voice_room_rule_level_rights_1.
 */
internal val Res.string.voice_room_rule_level_rights_15: StringResource by lazy {
      StringResource("string:voice_room_rule_level_rights_15", "voice_room_rule_level_rights_15", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 12934, 79),
          ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 12934, 79),
      ))
}

/**
 * Fills the caller's map with all 100 handles, each keyed by the same name passed as its key
 * argument. Reading each Res.string property here triggers its lazy block, so one call builds
 * every handle in this file. MutableMap.put replaces any existing value for a key, so a map that
 * already holds one of these keys has that entry overwritten. The annotation requires callers to
 * opt in to InternalResourceApi.
 */
@InternalResourceApi
internal fun _collectCommonMainString30Resources(map: MutableMap<String, StringResource>) {
  // Each line pairs a literal key with the matching property. The literal and the property's key
  // argument must stay identical, or a lookup by name finds the wrong handle or none.
  map.put("voice_room_message_content_reset_alert_message", Res.string.voice_room_message_content_reset_alert_message)
  map.put("voice_room_message_content_warn", Res.string.voice_room_message_content_warn)
  map.put("voice_room_message_content_warn_alert_message", Res.string.voice_room_message_content_warn_alert_message)
  map.put("voice_room_mic_close", Res.string.voice_room_mic_close)
  map.put("voice_room_mic_open", Res.string.voice_room_mic_open)
  map.put("voice_room_mic_volume", Res.string.voice_room_mic_volume)
  map.put("voice_room_microphone_on", Res.string.voice_room_microphone_on)
  map.put("voice_room_mission_add_intimate", Res.string.voice_room_mission_add_intimate)
  map.put("voice_room_mission_to_send_gift", Res.string.voice_room_mission_to_send_gift)
  map.put("voice_room_mission_to_view", Res.string.voice_room_mission_to_view)
  map.put("voice_room_music_volume", Res.string.voice_room_music_volume)
  map.put("voice_room_my_create_rooms", Res.string.voice_room_my_create_rooms)
  map.put("voice_room_my_party_room", Res.string.voice_room_my_party_room)
  map.put("voice_room_my_privileges_text", Res.string.voice_room_my_privileges_text)
  map.put("voice_room_name_card_grant", Res.string.voice_room_name_card_grant)
  map.put("voice_room_name_card_reclaim", Res.string.voice_room_name_card_reclaim)
  map.put("voice_room_name_reset", Res.string.voice_room_name_reset)
  map.put("voice_room_name_reset_alert_message", Res.string.voice_room_name_reset_alert_message)
  map.put("voice_room_name_warn", Res.string.voice_room_name_warn)
  map.put("voice_room_name_warn_alert_message", Res.string.voice_room_name_warn_alert_message)
  map.put("voice_room_next_level_need_exp", Res.string.voice_room_next_level_need_exp)
  map.put("voice_room_not_unlock_right", Res.string.voice_room_not_unlock_right)
  map.put("voice_room_notice_content_reset", Res.string.voice_room_notice_content_reset)
  map.put("voice_room_notice_content_reset_alert_message", Res.string.voice_room_notice_content_reset_alert_message)
  map.put("voice_room_notice_content_warn", Res.string.voice_room_notice_content_warn)
  map.put("voice_room_notice_content_warn_alert_message", Res.string.voice_room_notice_content_warn_alert_message)
  map.put("voice_room_off_seat", Res.string.voice_room_off_seat)
  map.put("voice_room_open_room", Res.string.voice_room_open_room)
  map.put("voice_room_party_background", Res.string.voice_room_party_background)
  map.put("voice_room_private_chat", Res.string.voice_room_private_chat)
  map.put("voice_room_privilege_demo_text", Res.string.voice_room_privilege_demo_text)
  map.put("voice_room_privilege_type1", Res.string.voice_room_privilege_type1)
  map.put("voice_room_privilege_type2", Res.string.voice_room_privilege_type2)
  map.put("voice_room_privilege_type3", Res.string.voice_room_privilege_type3)
  map.put("voice_room_prohibit_chat_duration", Res.string.voice_room_prohibit_chat_duration)
  map.put("voice_room_prohibit_chat_reason", Res.string.voice_room_prohibit_chat_reason)
  map.put("voice_room_quit_voice_match", Res.string.voice_room_quit_voice_match)
  map.put("voice_room_report_content_hint", Res.string.voice_room_report_content_hint)
  map.put("voice_room_report_content_title", Res.string.voice_room_report_content_title)
  map.put("voice_room_report_rule", Res.string.voice_room_report_rule)
  map.put("voice_room_report_rule_text", Res.string.voice_room_report_rule_text)
  map.put("voice_room_report_tip_text", Res.string.voice_room_report_tip_text)
  map.put("voice_room_report_title_text", Res.string.voice_room_report_title_text)
  map.put("voice_room_report_upload_image", Res.string.voice_room_report_upload_image)
  map.put("voice_room_report_upload_image_hint", Res.string.voice_room_report_upload_image_hint)
  map.put("voice_room_right_unlock_level", Res.string.voice_room_right_unlock_level)
  map.put("voice_room_rights_text_1", Res.string.voice_room_rights_text_1)
  map.put("voice_room_rights_text_2", Res.string.voice_room_rights_text_2)
  map.put("voice_room_rights_text_3", Res.string.voice_room_rights_text_3)
  map.put("voice_room_rights_title_1", Res.string.voice_room_rights_title_1)
  map.put("voice_room_rights_title_2", Res.string.voice_room_rights_title_2)
  map.put("voice_room_rights_title_3", Res.string.voice_room_rights_title_3)
  map.put("voice_room_room_background", Res.string.voice_room_room_background)
  map.put("voice_room_room_close", Res.string.voice_room_room_close)
  map.put("voice_room_room_cover", Res.string.voice_room_room_cover)
  map.put("voice_room_room_cover_upload", Res.string.voice_room_room_cover_upload)
  map.put("voice_room_room_disable_chat", Res.string.voice_room_room_disable_chat)
  map.put("voice_room_room_disable_chat_hint", Res.string.voice_room_room_disable_chat_hint)
  map.put("voice_room_room_dissolve", Res.string.voice_room_room_dissolve)
  map.put("voice_room_room_dissolve_alert_message", Res.string.voice_room_room_dissolve_alert_message)
  map.put("voice_room_room_intimate_seat", Res.string.voice_room_room_intimate_seat)
  map.put("voice_room_room_intimate_seat_normal", Res.string.voice_room_room_intimate_seat_normal)
  map.put("voice_room_room_intimate_seat_owner", Res.string.voice_room_room_intimate_seat_owner)
  map.put("voice_room_room_music", Res.string.voice_room_room_music)
  map.put("voice_room_room_name", Res.string.voice_room_room_name)
  map.put("voice_room_room_name_edit", Res.string.voice_room_room_name_edit)
  map.put("voice_room_room_name_edit_hint", Res.string.voice_room_room_name_edit_hint)
  map.put("voice_room_room_notice", Res.string.voice_room_room_notice)
  map.put("voice_room_room_notice_edit", Res.string.voice_room_room_notice_edit)
  map.put("voice_room_room_notice_edit_hint", Res.string.voice_room_room_notice_edit_hint)
  map.put("voice_room_room_notice_none", Res.string.voice_room_room_notice_none)
  map.put("voice_room_room_owner", Res.string.voice_room_room_owner)
  map.put("voice_room_room_permissions", Res.string.voice_room_room_permissions)
  map.put("voice_room_room_refresh", Res.string.voice_room_room_refresh)
  map.put("voice_room_room_report", Res.string.voice_room_room_report)
  map.put("voice_room_room_rule", Res.string.voice_room_room_rule)
  map.put("voice_room_room_setting", Res.string.voice_room_room_setting)
  map.put("voice_room_room_share", Res.string.voice_room_room_share)
  map.put("voice_room_room_sound_setting", Res.string.voice_room_room_sound_setting)
  map.put("voice_room_room_take_seat_mode", Res.string.voice_room_room_take_seat_mode)
  map.put("voice_room_room_take_seat_mode_free", Res.string.voice_room_room_take_seat_mode_free)
  map.put("voice_room_room_take_seat_mode_permit", Res.string.voice_room_room_take_seat_mode_permit)
  map.put("voice_room_room_take_seat_mode_permit_request", Res.string.voice_room_room_take_seat_mode_permit_request)
  map.put("voice_room_room_take_seat_mode_permit_request_failure", Res.string.voice_room_room_take_seat_mode_permit_request_failure)
  map.put("voice_room_room_take_seat_mode_permit_request_success", Res.string.voice_room_room_take_seat_mode_permit_request_success)
  map.put("voice_room_room_take_seat_mode_permit_wait", Res.string.voice_room_room_take_seat_mode_permit_wait)
  map.put("voice_room_room_take_seat_mode_permit_wait_empty", Res.string.voice_room_room_take_seat_mode_permit_wait_empty)
  map.put("voice_room_room_take_seat_mode_permit_wait_empty_hint", Res.string.voice_room_room_take_seat_mode_permit_wait_empty_hint)
  map.put("voice_room_room_theme", Res.string.voice_room_room_theme)
  map.put("voice_room_room_topic", Res.string.voice_room_room_topic)
  map.put("voice_room_room_topic_edit", Res.string.voice_room_room_topic_edit)
  map.put("voice_room_room_topic_edit_hint", Res.string.voice_room_room_topic_edit_hint)
  map.put("voice_room_room_type", Res.string.voice_room_room_type)
  map.put("voice_room_room_type_chat", Res.string.voice_room_room_type_chat)
  map.put("voice_room_room_volume", Res.string.voice_room_room_volume)
  map.put("voice_room_room_warn", Res.string.voice_room_room_warn)
  map.put("voice_room_room_warn_alert_message", Res.string.voice_room_room_warn_alert_message)
  map.put("voice_room_rule_level_rights_1", Res.string.voice_room_rule_level_rights_1)
  map.put("voice_room_rule_level_rights_10", Res.string.voice_room_rule_level_rights_10)
  // This is the last registration. One call adds at most 100 new entries, and fewer when the
  // passed map already held some of these keys.
  map.put("voice_room_rule_level_rights_15", Res.string.voice_room_rule_level_rights_15)
}
