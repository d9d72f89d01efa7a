/*
 * Describes where each localized string for keys free_of_charge through
 * home_bottom_task_dialog_type_voice_room_online_time is stored, and registers those descriptions
 * by key. Each handle holds a string id, its key, and two ResourceItem candidates: one for
 * language zh with region CN, and one with no qualifiers that Compose resources uses as the
 * fallback. Each candidate names a .cvr file under the MD prefix, with a byte offset and byte
 * length for the encoded value. Nothing here reads those files; the text is fetched only when the
 * app resolves a handle. The collector at the end touches every property, so calling it builds all
 * the handles at once.
 */
package and.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Path prefix inserted into every candidate through ${MD}. For example, the default free_of_charge
 * entry becomes
 * composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr. Being
 * a private const, it is inlined at compile time and visible only here. Changing it moves every
 * entry together, and it must match where the packaged resource files actually sit, or lookups
 * fail when text is read rather than when the handle is built.
 */
private const val MD = "composeResources/and.composeapp.generated.resources/"

/**
 * A top-level extension property with a lazy delegate stores that delegate in one file-level
 * field, so every Res.string receiver sees the same StringResource. It is built on the first read
 * and reused afterwards. The default synchronized lazy mode makes concurrent first reads build it
 * only once.
 */
internal val Res.string.free_of_charge: StringResource by lazy {
      // The constructor takes an id (the key with a "string:" prefix), the key itself, and the
      // candidate set. The zh-CN text spans bytes 38724 through 38753 (38724 + 30 - 1). In each
      // locale_business entry in this file, the default offset is 4 past the zh-CN offset and both
      // lengths are equal, so here the default covers 38728 through 38757.
      StringResource("string:free_of_charge", "free_of_charge", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 38724, 30),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 38728, 30)
      ))
}

/**
 * Both candidates are 53 bytes. The zh-CN range is 38776..38828 and the default range is
 * 38780..38832.
 */
internal val Res.string.friend_apply_sent: StringResource by lazy {
      // The order of the set does not decide which candidate wins. The resource library picks the
      // one whose qualifiers fit the current locale, and falls back to the empty-qualifier entry
      // otherwise.
      StringResource("string:friend_apply_sent", "friend_apply_sent", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 38776, 53),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 38780, 53)
      ))
}

/**
 * Both candidates are 45 bytes: zh-CN 38830..38874 and default 38834..38878. Editing one offset
 * without the other would make the two locales read different slices.
 */
internal val Res.string.friend_number: StringResource by lazy {
      StringResource("string:friend_number", "friend_number", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 38830, 45),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 38834, 45)
      ))
}

/**
 * Both candidates are 31 bytes: zh-CN 38876..38906 and default 38880..38910.
 */
internal val Res.string.friend_rank: StringResource by lazy {
      StringResource("string:friend_rank", "friend_rank", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 38876, 31),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 38880, 31)
      ))
}

/**
 * Both candidates are 51 bytes: zh-CN 38908..38958 and default 38912..38962. A length that is too
 * short would cut off the encoded value when it is decoded.
 */
internal val Res.string.friends_can_comment: StringResource by lazy {
      StringResource("string:friends_can_comment", "friends_can_comment", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 38908, 51),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 38912, 51)
      ))
}

/**
 * Both candidates are 46 bytes: zh-CN 38960..39005 and default 38964..39009.
 */
internal val Res.string.friends_in_parentheses: StringResource by lazy {
      StringResource("string:friends_in_parentheses", "friends_in_parentheses", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 38960, 46),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 38964, 46)
      ))
}

/**
 * Both candidates are 25 bytes: zh-CN 39007..39031 and default 39011..39035.
 */
internal val Res.string.full_text: StringResource by lazy {
      StringResource("string:full_text", "full_text", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 39007, 25),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 39011, 25)
      ))
}

/**
 * Both candidates are 42 bytes: zh-CN 39033..39074 and default 39037..39078.
 */
internal val Res.string.fun_chat_join_game: StringResource by lazy {
      StringResource("string:fun_chat_join_game", "fun_chat_join_game", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 39033, 42),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 39037, 42)
      ))
}

/**
 * Both candidates are 71 bytes: zh-CN 39076..39146 and default 39080..39150.
 */
internal val Res.string.fun_chat_prompt: StringResource by lazy {
      StringResource("string:fun_chat_prompt", "fun_chat_prompt", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 39076, 71),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 39080, 71)
      ))
}

/**
 * The three fun_chat_question_demo handles are separate keys, each with its own range. Demo1 is 71
 * bytes: zh-CN 39148..39218 and default 39152..39222.
 */
internal val Res.string.fun_chat_question_demo1: StringResource by lazy {
      StringResource("string:fun_chat_question_demo1", "fun_chat_question_demo1", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 39148, 71),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 39152, 71)
      ))
}

/**
 * Demo2 is 67 bytes: zh-CN 39220..39286 and default 39224..39290.
 */
internal val Res.string.fun_chat_question_demo2: StringResource by lazy {
      StringResource("string:fun_chat_question_demo2", "fun_chat_question_demo2", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 39220, 67),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 39224, 67)
      ))
}

/**
 * Demo3 is 79 bytes: zh-CN 39288..39366 and default 39292..39370.
 */
internal val Res.string.fun_chat_question_demo3: StringResource by lazy {
      StringResource("string:fun_chat_question_demo3", "fun_chat_question_demo3", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 39288, 79),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 39292, 79)
      ))
}

/**
 * Both candidates are 78 bytes: zh-CN 39368..39445 and default 39372..39449.
 */
internal val Res.string.fun_chat_reward_prompt: StringResource by lazy {
      StringResource("string:fun_chat_reward_prompt", "fun_chat_reward_prompt", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 39368, 78),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 39372, 78)
      ))
}

/**
 * Both candidates are 36 bytes: zh-CN 39447..39482 and default 39451..39486.
 */
internal val Res.string.fun_question: StringResource by lazy {
      StringResource("string:fun_question", "fun_question", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 39447, 36),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 39451, 36)
      ))
}

/**
 * Both candidates are 30 bytes: zh-CN 39484..39513 and default 39488..39517.
 */
internal val Res.string.gamble: StringResource by lazy {
      StringResource("string:gamble", "gamble", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 39484, 30),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 39488, 30)
      ))
}

/**
 * This entry reads from locale_common instead of locale_business. Both candidates use the same
 * offset 3283 and length 20 (bytes 3283..3302), each within its own locale's file.
 */
internal val Res.string.gift: StringResource by lazy {
      StringResource("string:gift", "gift", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 3283, 20),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 3283, 20)
      ))
}

/**
 * This entry reads from locale_message. Both candidates share offset 467 and length 39, covering
 * bytes 467..505 in each locale's file.
 */
internal val Res.string.gift_add_friend: StringResource by lazy {
      StringResource("string:gift_add_friend", "gift_add_friend", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 467, 39),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 467, 39)
      ))
}

/**
 * Both candidates are 55 bytes: zh-CN 39515..39569 and default 39519..39573.
 */
internal val Res.string.gift_and_guardian_point: StringResource by lazy {
      StringResource("string:gift_and_guardian_point", "gift_and_guardian_point", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 39515, 55),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 39519, 55)
      ))
}

/**
 * This entry is in locale_common, with the same range 3158..3204 (47 bytes) in both locale files.
 */
internal val Res.string.gift_bag_relation_token: StringResource by lazy {
      StringResource("string:gift_bag_relation_token", "gift_bag_relation_token", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 3158, 47),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 3158, 47)
      ))
}

/**
 * The offsets here do not follow key order: gift_broadcast starts at 40328, after every other
 * gift_broadcast_* entry. Code must not assume positions ascend with keys. Its range is 38 bytes:
 * zh-CN 40328..40365 and default 40332..40369.
 */
internal val Res.string.gift_broadcast: StringResource by lazy {
      StringResource("string:gift_broadcast", "gift_broadcast", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 40328, 38),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 40332, 38)
      ))
}

/**
 * Both candidates are 102 bytes: zh-CN 39758..39859 and default 39762..39863.
 */
internal val Res.string.gift_broadcast_520: StringResource by lazy {
      StringResource("string:gift_broadcast_520", "gift_broadcast_520", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 39758, 102),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 39762, 102)
      ))
}

/**
 * Both candidates are 78 bytes: zh-CN 39631..39708 and default 39635..39712. This starts earlier
 * than gift_broadcast_520, even though its key sorts after it.
 */
internal val Res.string.gift_broadcast_520_999: StringResource by lazy {
      StringResource("string:gift_broadcast_520_999", "gift_broadcast_520_999", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 39631, 78),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 39635, 78)
      ))
}

/**
 * Both candidates are 59 bytes: zh-CN 39571..39629 and default 39575..39633. This is the lowest
 * offset of the gift_broadcast_* group.
 */
internal val Res.string.gift_broadcast_520_999_name: StringResource by lazy {
      StringResource("string:gift_broadcast_520_999_name", "gift_broadcast_520_999_name", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 39571, 59),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 39575, 59)
      ))
}

/**
 * Both candidates are 47 bytes: zh-CN 39710..39756 and default 39714..39760.
 */
internal val Res.string.gift_broadcast_520_name: StringResource by lazy {
      StringResource("string:gift_broadcast_520_name", "gift_broadcast_520_name", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 39710, 47),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 39714, 47)
      ))
}

/**
 * Both candidates are 70 bytes: zh-CN 39917..39986 and default 39921..39990.
 */
internal val Res.string.gift_broadcast_999: StringResource by lazy {
      StringResource("string:gift_broadcast_999", "gift_broadcast_999", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 39917, 70),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 39921, 70)
      ))
}

/**
 * Both candidates are 55 bytes: zh-CN 39861..39915 and default 39865..39919.
 */
internal val Res.string.gift_broadcast_999_name: StringResource by lazy {
      StringResource("string:gift_broadcast_999_name", "gift_broadcast_999_name", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 39861, 55),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 39865, 55)
      ))
}

/**
 * Both candidates are 64 bytes: zh-CN 39988..40051 and default 39992..40055.
 */
internal val Res.string.gift_broadcast_guide: StringResource by lazy {
      StringResource("string:gift_broadcast_guide", "gift_broadcast_guide", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 39988, 64),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 39992, 64)
      ))
}

/**
 * Both candidates are 123 bytes: zh-CN 40204..40326 and default 40208..40330.
 */
internal val Res.string.gift_broadcast_introduction: StringResource by lazy {
      StringResource("string:gift_broadcast_introduction", "gift_broadcast_introduction", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 40204, 123),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 40208, 123)
      ))
}

/**
 * The constructor call wraps across lines but takes the same three arguments. Both candidates are
 * 150 bytes, the longest in this file: zh-CN 40053..40202 and default 40057..40206.
 */
internal val Res.string.gift_broadcast_introduction_detail: StringResource by lazy {
      StringResource("string:gift_broadcast_introduction_detail",
      "gift_broadcast_introduction_detail", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 40053, 150),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 40057, 150)
      ))
}

/**
 * This entry is in locale_common, with the same range 3206..3247 (42 bytes) in both locale files.
 */
internal val Res.string.gift_star_top_list: StringResource by lazy {
      StringResource("string:gift_star_top_list", "gift_star_top_list", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 3206, 42),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 3206, 42)
      ))
}

/**
 * This entry is in locale_message, with the same range 507..533 (27 bytes) in both locale files.
 */
internal val Res.string.gift_thanks: StringResource by lazy {
      StringResource("string:gift_thanks", "gift_thanks", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 507, 27),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 507, 27)
      ))
}

/**
 * This entry is in locale_common, with the same range 3249..3281 (33 bytes) in both locale files.
 */
internal val Res.string.gift_top_list: StringResource by lazy {
      StringResource("string:gift_top_list", "gift_top_list", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 3249, 33),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 3249, 33)
      ))
}

/**
 * The key is spelled gite_note_hint, and the collector's string literal uses the same spelling, so
 * renaming one requires renaming the other. Both candidates are 62 bytes: zh-CN 40367..40428 and
 * default 40371..40432.
 */
internal val Res.string.gite_note_hint: StringResource by lazy {
      StringResource("string:gite_note_hint", "gite_note_hint", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 40367, 62),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 40371, 62)
      ))
}

/**
 * Both candidates are 25 bytes: zh-CN 40430..40454 and default 40434..40458.
 */
internal val Res.string.give_away: StringResource by lazy {
      StringResource("string:give_away", "give_away", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 40430, 25),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 40434, 25)
      ))
}

/**
 * Both candidates are 35 bytes: zh-CN 40456..40490 and default 40460..40494.
 */
internal val Res.string.giving_away: StringResource by lazy {
      StringResource("string:giving_away", "giving_away", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 40456, 35),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 40460, 35)
      ))
}

/**
 * Both candidates are 29 bytes: zh-CN 40492..40520 and default 40496..40524.
 */
internal val Res.string.go_charge: StringResource by lazy {
      StringResource("string:go_charge", "go_charge", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 40492, 29),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 40496, 29)
      ))
}

/**
 * Both candidates are 35 bytes: zh-CN 40522..40556 and default 40526..40560.
 */
internal val Res.string.group_introduce: StringResource by lazy {
      StringResource("string:group_introduce", "group_introduce", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 40522, 35),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 40526, 35)
      ))
}

/**
 * This entry is in locale_common, with the same range 3304..3337 (34 bytes) in both locale files.
 */
internal val Res.string.guard_top_list: StringResource by lazy {
      StringResource("string:guard_top_list", "guard_top_list", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 3304, 34),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 3304, 34)
      ))
}

/**
 * Both candidates are 54 bytes: zh-CN 40558..40611 and default 40562..40615.
 */
internal val Res.string.guardian_point: StringResource by lazy {
      StringResource("string:guardian_point", "guardian_point", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 40558, 54),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 40562, 54)
      ))
}

/**
 * Both candidates are 47 bytes: zh-CN 40657..40703 and default 40661..40707. This sits after
 * handle_time_pattern in the file, although its key sorts first.
 */
internal val Res.string.handle_time: StringResource by lazy {
      StringResource("string:handle_time", "handle_time", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 40657, 47),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 40661, 47)
      ))
}

/**
 * Both candidates are 43 bytes: zh-CN 40613..40655 and default 40617..40659.
 */
internal val Res.string.handle_time_pattern: StringResource by lazy {
      StringResource("string:handle_time_pattern", "handle_time_pattern", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 40613, 43),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 40617, 43)
      ))
}

/**
 * Both candidates are 44 bytes: zh-CN 40705..40748 and default 40709..40752.
 */
internal val Res.string.harass_advertisement: StringResource by lazy {
      StringResource("string:harass_advertisement", "harass_advertisement", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 40705, 44),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 40709, 44)
      ))
}

/**
 * Both candidates are 28 bytes: zh-CN 40750..40777 and default 40754..40781.
 */
internal val Res.string.has_worn: StringResource by lazy {
      StringResource("string:has_worn", "has_worn", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 40750, 28),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 40754, 28)
      ))
}

/**
 * Both candidates are 47 bytes: zh-CN 40779..40825 and default 40783..40829.
 */
internal val Res.string.have_select: StringResource by lazy {
      StringResource("string:have_select", "have_select", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 40779, 47),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 40783, 47)
      ))
}

/**
 * Both candidates are 24 bytes: zh-CN 40827..40850 and default 40831..40854.
 */
internal val Res.string.headline: StringResource by lazy {
      StringResource("string:headline", "headline", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 40827, 24),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 40831, 24)
      ))
}

/**
 * The home_basic_gift_dialog_* handles have their own keys and ranges and share nothing at
 * runtime. This one is 48 bytes: zh-CN 40852..40899 and default 40856..40903.
 */
internal val Res.string.home_basic_gift_dialog_buyed: StringResource by lazy {
      StringResource("string:home_basic_gift_dialog_buyed", "home_basic_gift_dialog_buyed", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 40852, 48),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 40856, 48)
      ))
}

/**
 * Both candidates are 43 bytes: zh-CN 40901..40943 and default 40905..40947.
 */
internal val Res.string.home_basic_gift_dialog_coin: StringResource by lazy {
      StringResource("string:home_basic_gift_dialog_coin", "home_basic_gift_dialog_coin", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 40901, 43),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 40905, 43)
      ))
}

/**
 * Both candidates are 47 bytes: zh-CN 40945..40991 and default 40949..40995.
 */
internal val Res.string.home_basic_gift_dialog_decorate: StringResource by lazy {
      StringResource("string:home_basic_gift_dialog_decorate",
      "home_basic_gift_dialog_decorate", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 40945, 47),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 40949, 47)
      ))
}

/**
 * Both candidates are 43 bytes: zh-CN 40993..41035 and default 40997..41039.
 */
internal val Res.string.home_basic_gift_dialog_gift: StringResource by lazy {
      StringResource("string:home_basic_gift_dialog_gift", "home_basic_gift_dialog_gift", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 40993, 43),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 40997, 43)
      ))
}

/**
 * Both candidates are 58 bytes: zh-CN 41037..41094 and default 41041..41098.
 */
internal val Res.string.home_basic_gift_dialog_limit_count: StringResource by lazy {
      StringResource("string:home_basic_gift_dialog_limit_count",
      "home_basic_gift_dialog_limit_count", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 41037, 58),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 41041, 58)
      ))
}

/**
 * Both candidates are 58 bytes: zh-CN 41096..41153 and default 41100..41157.
 */
internal val Res.string.home_basic_gift_dialog_num_buy: StringResource by lazy {
      StringResource("string:home_basic_gift_dialog_num_buy", "home_basic_gift_dialog_num_buy", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 41096, 58),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 41100, 58)
      ))
}

/**
 * The key is spelled pay_comfirm, and the collector's literal matches it. Both candidates are 58
 * bytes: zh-CN 41155..41212 and default 41159..41216.
 */
internal val Res.string.home_basic_gift_dialog_pay_comfirm: StringResource by lazy {
      StringResource("string:home_basic_gift_dialog_pay_comfirm",
      "home_basic_gift_dialog_pay_comfirm", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 41155, 58),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 41159, 58)
      ))
}

/**
 * Both candidates are 55 bytes: zh-CN 41214..41268 and default 41218..41272.
 */
internal val Res.string.home_basic_gift_dialog_pay_type: StringResource by lazy {
      StringResource("string:home_basic_gift_dialog_pay_type", "home_basic_gift_dialog_pay_type",
      setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 41214, 55),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 41218, 55)
      ))
}

/**
 * Both candidates are 66 bytes: zh-CN 41270..41335 and default 41274..41339.
 */
internal val Res.string.home_basic_gift_dialog_value_coins: StringResource by lazy {
      StringResource("string:home_basic_gift_dialog_value_coins",
      "home_basic_gift_dialog_value_coins", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 41270, 66),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 41274, 66)
      ))
}

/**
 * Both candidates are 42 bytes: zh-CN 41337..41378 and default 41341..41382.
 */
internal val Res.string.home_basic_gift_dialog_vip: StringResource by lazy {
      StringResource("string:home_basic_gift_dialog_vip", "home_basic_gift_dialog_vip", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 41337, 42),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 41341, 42)
      ))
}

/**
 * Both candidates are 60 bytes: zh-CN 41380..41439 and default 41384..41443.
 */
internal val Res.string.home_block_list_block_dialog_confirm: StringResource by lazy {
      StringResource("string:home_block_list_block_dialog_confirm",
      "home_block_list_block_dialog_confirm", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 41380, 60),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 41384, 60)
      ))
}

/**
 * Both candidates are 88 bytes: zh-CN 41441..41528 and default 41445..41532.
 */
internal val Res.string.home_block_list_block_dialog_message: StringResource by lazy {
      StringResource("string:home_block_list_block_dialog_message",
      "home_block_list_block_dialog_message", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 41441, 88),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 41445, 88)
      ))
}

/**
 * Both candidates are 74 bytes: zh-CN 41530..41603 and default 41534..41607.
 */
internal val Res.string.home_block_list_block_dialog_title: StringResource by lazy {
      StringResource("string:home_block_list_block_dialog_title",
      "home_block_list_block_dialog_title", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 41530, 74),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 41534, 74)
      ))
}

/**
 * Both candidates are 52 bytes: zh-CN 41605..41656 and default 41609..41660.
 */
internal val Res.string.home_block_list_cancel_block: StringResource by lazy {
      StringResource("string:home_block_list_cancel_block",
      "home_block_list_cancel_block", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 41605, 52),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 41609, 52)
      ))
}

/**
 * Both candidates are 41 bytes: zh-CN 41658..41698 and default 41662..41702.
 */
internal val Res.string.home_block_list_title: StringResource by lazy {
      StringResource("string:home_block_list_title", "home_block_list_title", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 41658, 41),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 41662, 41)
      ))
}

/**
 * The home_bottom_task_dialog_desc_* keys come first, followed by the matching _type_* keys, each
 * with its own range. This one is 122 bytes: zh-CN 41700..41821 and default 41704..41825.
 */
internal val Res.string.home_bottom_task_dialog_desc_community_comment: StringResource by lazy {
      StringResource("string:home_bottom_task_dialog_desc_community_comment",
      "home_bottom_task_dialog_desc_community_comment", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 41700, 122),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 41704, 122)
      ))
}

/**
 * Both candidates are 83 bytes: zh-CN 41823..41905 and default 41827..41909.
 */
internal val Res.string.home_bottom_task_dialog_desc_community_like: StringResource by lazy {
      StringResource("string:home_bottom_task_dialog_desc_community_like",
      "home_bottom_task_dialog_desc_community_like", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 41823, 83),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 41827, 83)
      ))
}

/**
 * Both candidates are 99 bytes: zh-CN 41907..42005 and default 41911..42009.
 */
internal val Res.string.home_bottom_task_dialog_desc_community_post: StringResource by lazy {
      StringResource("string:home_bottom_task_dialog_desc_community_post",
      "home_bottom_task_dialog_desc_community_post", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 41907, 99),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 41911, 99)
      ))
}

/**
 * Both candidates are 79 bytes: zh-CN 42007..42085 and default 42011..42089.
 */
internal val Res.string.home_bottom_task_dialog_desc_daily_receive_gift: StringResource by lazy {
      StringResource("string:home_bottom_task_dialog_desc_daily_receive_gift",
      "home_bottom_task_dialog_desc_daily_receive_gift", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 42007, 79),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 42011, 79)
      ))
}

/**
 * Both candidates are 76 bytes: zh-CN 42087..42162 and default 42091..42166.
 */
internal val Res.string.home_bottom_task_dialog_desc_daily_send_gift: StringResource by lazy {
      StringResource("string:home_bottom_task_dialog_desc_daily_send_gift",
      "home_bottom_task_dialog_desc_daily_send_gift", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 42087, 76),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 42091, 76)
      ))
}

/**
 * Both candidates are 96 bytes: zh-CN 42164..42259 and default 42168..42263.
 */
internal val Res.string.home_bottom_task_dialog_desc_enter_party: StringResource by lazy {
      StringResource("string:home_bottom_task_dialog_desc_enter_party",
      "home_bottom_task_dialog_desc_enter_party", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 42164, 96),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 42168, 96)
      ))
}

/**
 * Both candidates are 101 bytes: zh-CN 42261..42361 and default 42265..42365.
 */
internal val Res.string.home_bottom_task_dialog_desc_evening_open_mic: StringResource by lazy {
      StringResource("string:home_bottom_task_dialog_desc_evening_open_mic",
      "home_bottom_task_dialog_desc_evening_open_mic", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 42261, 101),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 42265, 101)
      ))
}

/**
 * Both candidates are 90 bytes: zh-CN 42363..42452 and default 42367..42456.
 */
internal val Res.string.home_bottom_task_dialog_desc_game_play: StringResource by lazy {
      StringResource("string:home_bottom_task_dialog_desc_game_play",
      "home_bottom_task_dialog_desc_game_play", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 42363, 90),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 42367, 90)
      ))
}

/**
 * Both candidates are 85 bytes: zh-CN 42454..42538 and default 42458..42542.
 */
internal val Res.string.home_bottom_task_dialog_desc_game_win: StringResource by lazy {
      StringResource("string:home_bottom_task_dialog_desc_game_win",
      "home_bottom_task_dialog_desc_game_win", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 42454, 85),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 42458, 85)
      ))
}

/**
 * Both candidates are 91 bytes: zh-CN 42540..42630 and default 42544..42634.
 */
internal val Res.string.home_bottom_task_dialog_desc_party_open_mic: StringResource by lazy {
      StringResource("string:home_bottom_task_dialog_desc_party_open_mic",
      "home_bottom_task_dialog_desc_party_open_mic", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 42540, 91),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 42544, 91)
      ))
}

/**
 * Both candidates are 94 bytes: zh-CN 42632..42725 and default 42636..42729.
 */
internal val Res.string.home_bottom_task_dialog_desc_party_public_chat: StringResource by lazy {
      StringResource("string:home_bottom_task_dialog_desc_party_public_chat",
      "home_bottom_task_dialog_desc_party_public_chat", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 42632, 94),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 42636, 94)
      ))
}

/**
 * Both candidates are 101 bytes: zh-CN 42727..42827 and default 42731..42831.
 */
internal val Res.string.home_bottom_task_dialog_desc_recv_comment: StringResource by lazy {
      StringResource("string:home_bottom_task_dialog_desc_recv_comment",
      "home_bottom_task_dialog_desc_recv_comment", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 42727, 101),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 42731, 101)
      ))
}

/**
 * Both candidates are 90 bytes: zh-CN 42829..42918 and default 42833..42922.
 */
internal val Res.string.home_bottom_task_dialog_desc_recv_like: StringResource by lazy {
      StringResource("string:home_bottom_task_dialog_desc_recv_like",
      "home_bottom_task_dialog_desc_recv_like", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 42829, 90),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 42833, 90)
      ))
}

/**
 * Both candidates are 78 bytes: zh-CN 42920..42997 and default 42924..43001.
 */
internal val Res.string.home_bottom_task_dialog_desc_social_follow: StringResource by lazy {
      StringResource("string:home_bottom_task_dialog_desc_social_follow",
      "home_bottom_task_dialog_desc_social_follow", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 42920, 78),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 42924, 78)
      ))
}

/**
 * There is a _type_ key with no _desc_ counterpart here. Both candidates are 53 bytes: zh-CN
 * 42999..43051 and default 43003..43055.
 */
internal val Res.string.home_bottom_task_dialog_type_check_in: StringResource by lazy {
      StringResource("string:home_bottom_task_dialog_type_check_in",
      "home_bottom_task_dialog_type_check_in", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 42999, 53),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 43003, 53)
      ))
}

/**
 * Both candidates are 70 bytes: zh-CN 43053..43122 and default 43057..43126.
 */
internal val Res.string.home_bottom_task_dialog_type_community_comment: StringResource by lazy {
      StringResource("string:home_bottom_task_dialog_type_community_comment",
      "home_bottom_task_dialog_type_community_comment", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 43053, 70),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 43057, 70)
      ))
}

/**
 * Both candidates are 67 bytes: zh-CN 43124..43190 and default 43128..43194.
 */
internal val Res.string.home_bottom_task_dialog_type_community_like: StringResource by lazy {
      StringResource("string:home_bottom_task_dialog_type_community_like",
      "home_bottom_task_dialog_type_community_like", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 43124, 67),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 43128, 67)
      ))
}

/**
 * Both candidates are 67 bytes: zh-CN 43192..43258 and default 43196..43262.
 */
internal val Res.string.home_bottom_task_dialog_type_community_post: StringResource by lazy {
      StringResource("string:home_bottom_task_dialog_type_community_post",
      "home_bottom_task_dialog_type_community_post", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 43192, 67),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 43196, 67)
      ))
}

/**
 * Both candidates are 63 bytes: zh-CN 43260..43322 and default 43264..43326.
 */
internal val Res.string.home_bottom_task_dialog_type_daily_feed: StringResource by lazy {
      StringResource("string:home_bottom_task_dialog_type_daily_feed",
      "home_bottom_task_dialog_type_daily_feed", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 43260, 63),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 43264, 63)
      ))
}

/**
 * Both candidates are 71 bytes: zh-CN 43324..43394 and default 43328..43398.
 */
internal val Res.string.home_bottom_task_dialog_type_daily_receive_gift: StringResource by lazy {
      StringResource("string:home_bottom_task_dialog_type_daily_receive_gift",
      "home_bottom_task_dialog_type_daily_receive_gift", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 43324, 71),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 43328, 71)
      ))
}

/**
 * Both candidates are 68 bytes: zh-CN 43396..43463 and default 43400..43467.
 */
internal val Res.string.home_bottom_task_dialog_type_daily_send_gift: StringResource by lazy {
      StringResource("string:home_bottom_task_dialog_type_daily_send_gift",
      "home_bottom_task_dialog_type_daily_send_gift", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 43396, 68),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 43400, 68)
      ))
}

/**
 * Both candidates are 68 bytes: zh-CN 43465..43532 and default 43469..43536.
 */
internal val Res.string.home_bottom_task_dialog_type_enter_party: StringResource by lazy {
      StringResource("string:home_bottom_task_dialog_type_enter_party",
      "home_bottom_task_dialog_type_enter_party", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 43465, 68),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 43469, 68)
      ))
}

/**
 * Both candidates are 69 bytes: zh-CN 43534..43602 and default 43538..43606.
 */
internal val Res.string.home_bottom_task_dialog_type_evening_open_mic: StringResource by lazy {
      StringResource("string:home_bottom_task_dialog_type_evening_open_mic",
      "home_bottom_task_dialog_type_evening_open_mic", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 43534, 69),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 43538, 69)
      ))
}

/**
 * Both candidates are 89 bytes: zh-CN 43604..43692 and default 43608..43696.
 */
internal val Res.string.home_bottom_task_dialog_type_first_add_friend: StringResource by lazy {
      StringResource("string:home_bottom_task_dialog_type_first_add_friend",
      "home_bottom_task_dialog_type_first_add_friend", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 43604, 89),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 43608, 89)
      ))
}

/**
 * Both candidates are 70 bytes: zh-CN 43694..43763 and default 43698..43767.
 */
internal val Res.string.home_bottom_task_dialog_type_game_play: StringResource by lazy {
      StringResource("string:home_bottom_task_dialog_type_game_play",
      "home_bottom_task_dialog_type_game_play", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 43694, 70),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 43698, 70)
      ))
}

/**
 * Both candidates are 69 bytes: zh-CN 43765..43833 and default 43769..43837.
 */
internal val Res.string.home_bottom_task_dialog_type_game_win: StringResource by lazy {
      StringResource("string:home_bottom_task_dialog_type_game_win",
      "home_bottom_task_dialog_type_game_win", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 43765, 69),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 43769, 69)
      ))
}

/**
 * Both candidates are 67 bytes: zh-CN 43835..43901 and default 43839..43905.
 */
internal val Res.string.home_bottom_task_dialog_type_party_open_mic: StringResource by lazy {
      StringResource("string:home_bottom_task_dialog_type_party_open_mic",
      "home_bottom_task_dialog_type_party_open_mic", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 43835, 67),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 43839, 67)
      ))
}

/**
 * Both candidates are 74 bytes: zh-CN 43903..43976 and default 43907..43980.
 */
internal val Res.string.home_bottom_task_dialog_type_party_public_chat: StringResource by lazy {
      StringResource("string:home_bottom_task_dialog_type_party_public_chat",
      "home_bottom_task_dialog_type_party_public_chat", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 43903, 74),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 43907, 74)
      ))
}

/**
 * Both candidates are 72 bytes: zh-CN 43978..44049 and default 43982..44053.
 */
internal val Res.string.home_bottom_task_dialog_type_profile: StringResource by lazy {
      StringResource("string:home_bottom_task_dialog_type_profile",
      "home_bottom_task_dialog_type_profile", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 43978, 72),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 43982, 72)
      ))
}

/**
 * Both candidates are 65 bytes: zh-CN 44051..44115 and default 44055..44119.
 */
internal val Res.string.home_bottom_task_dialog_type_recv_comment: StringResource by lazy {
      StringResource("string:home_bottom_task_dialog_type_recv_comment",
      "home_bottom_task_dialog_type_recv_comment", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 44051, 65),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 44055, 65)
      ))
}

/**
 * Both candidates are 62 bytes: zh-CN 44117..44178 and default 44121..44182.
 */
internal val Res.string.home_bottom_task_dialog_type_recv_like: StringResource by lazy {
      StringResource("string:home_bottom_task_dialog_type_recv_like",
      "home_bottom_task_dialog_type_recv_like", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 44117, 62),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 44121, 62)
      ))
}

/**
 * Both candidates are 62 bytes: zh-CN 44180..44241 and default 44184..44245.
 */
internal val Res.string.home_bottom_task_dialog_type_share_app: StringResource by lazy {
      StringResource("string:home_bottom_task_dialog_type_share_app",
      "home_bottom_task_dialog_type_share_app", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 44180, 62),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 44184, 62)
      ))
}

/**
 * Both candidates are 66 bytes: zh-CN 44243..44308 and default 44247..44312.
 */
internal val Res.string.home_bottom_task_dialog_type_social_follow: StringResource by lazy {
      StringResource("string:home_bottom_task_dialog_type_social_follow",
      "home_bottom_task_dialog_type_social_follow", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 44243, 66),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 44247, 66)
      ))
}

/**
 * Both candidates are 57 bytes: zh-CN 44310..44366 and default 44314..44370.
 */
internal val Res.string.home_bottom_task_dialog_type_test: StringResource by lazy {
      StringResource("string:home_bottom_task_dialog_type_test",
      "home_bottom_task_dialog_type_test", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 44310, 57),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 44314, 57)
      ))
}

/**
 * Both candidates are 78 bytes: zh-CN 44368..44445 and default 44372..44449.
 */
internal val Res.string.home_bottom_task_dialog_type_thumb_daily_story: StringResource by lazy {
      StringResource("string:home_bottom_task_dialog_type_thumb_daily_story",
      "home_bottom_task_dialog_type_thumb_daily_story", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 44368, 78),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 44372, 78)
      ))
}

/**
 * Both candidates are 81 bytes: zh-CN 44447..44527 and default 44451..44531.
 */
internal val Res.string.home_bottom_task_dialog_type_thumb_feed_recommend: StringResource by lazy {
      StringResource("string:home_bottom_task_dialog_type_thumb_feed_recommend",
      "home_bottom_task_dialog_type_thumb_feed_recommend", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 44447, 81),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 44451, 81)
      ))
}

/**
 * Both candidates are 82 bytes: zh-CN 44529..44610 and default 44533..44614.
 */
internal val Res.string.home_bottom_task_dialog_type_thumb_keep_in_app: StringResource by lazy {
      StringResource("string:home_bottom_task_dialog_type_thumb_keep_in_app",
      "home_bottom_task_dialog_type_thumb_keep_in_app", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 44529, 82),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 44533, 82)
      ))
}

/**
 * Both candidates are 71 bytes: zh-CN 44612..44682 and default 44616..44686.
 */
internal val Res.string.home_bottom_task_dialog_type_thumb_share_friend: StringResource by lazy {
      StringResource("string:home_bottom_task_dialog_type_thumb_share_friend",
      "home_bottom_task_dialog_type_thumb_share_friend", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 44612, 71),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 44616, 71)
      ))
}

/**
 * Both candidates are 93 bytes: zh-CN 44684..44776 and default 44688..44780.
 */
internal val Res.string.home_bottom_task_dialog_type_thumb_up_comment: StringResource by lazy {
      StringResource("string:home_bottom_task_dialog_type_thumb_up_comment",
      "home_bottom_task_dialog_type_thumb_up_comment", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 44684, 93),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 44688, 93)
      ))
}

/**
 * The by keyword and lazy are split across lines, but the delegate still applies to this property.
 * Both candidates are 99 bytes: zh-CN 44778..44876 and default 44782..44880, the highest range in
 * locale_business here.
 */
internal val Res.string.home_bottom_task_dialog_type_voice_room_online_time: StringResource by
      lazy {
      StringResource("string:home_bottom_task_dialog_type_voice_room_online_time",
      "home_bottom_task_dialog_type_voice_room_online_time", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 44778, 99),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 44782, 99)
      ))
}

/**
 * Fills the caller's map with key-to-handle pairs. Each Res.string read runs that property's lazy
 * initializer, so after the call every handle above exists. put overwrites any value the map
 * already holds under the same key, and the last write wins. The InternalResourceApi marker
 * requires callers to opt in, or the compiler flags the call. Map order after the call depends on
 * the map type the caller passes.
 */
@InternalResourceApi
internal fun _collectCommonMainString6Resources(map: MutableMap<String, StringResource>) {
  // Keys are string literals that the compiler never checks against the property names. When a
  // resource is renamed, the literal and the property must change together, or a lookup by the old
  // key finds nothing.
  map.put("free_of_charge", Res.string.free_of_charge)
  map.put("friend_apply_sent", Res.string.friend_apply_sent)
  map.put("friend_number", Res.string.friend_number)
  map.put("friend_rank", Res.string.friend_rank)
  map.put("friends_can_comment", Res.string.friends_can_comment)
  map.put("friends_in_parentheses", Res.string.friends_in_parentheses)
  map.put("full_text", Res.string.full_text)
  map.put("fun_chat_join_game", Res.string.fun_chat_join_game)
  map.put("fun_chat_prompt", Res.string.fun_chat_prompt)
  map.put("fun_chat_question_demo1", Res.string.fun_chat_question_demo1)
  map.put("fun_chat_question_demo2", Res.string.fun_chat_question_demo2)
  map.put("fun_chat_question_demo3", Res.string.fun_chat_question_demo3)
  map.put("fun_chat_reward_prompt", Res.string.fun_chat_reward_prompt)
  map.put("fun_question", Res.string.fun_question)
  map.put("gamble", Res.string.gamble)
  // gift is the first handle registered here that reads from locale_common. It is still built at
  // this point, even if nothing displays it later.
  map.put("gift", Res.string.gift)
  // gift_add_friend reads from locale_message, but it registers exactly like the locale_business
  // entries; the target file plays no part in the map.
  map.put("gift_add_friend", Res.string.gift_add_friend)
  map.put("gift_and_guardian_point", Res.string.gift_and_guardian_point)
  map.put("gift_bag_relation_token", Res.string.gift_bag_relation_token)
  map.put("gift_broadcast", Res.string.gift_broadcast)
  map.put("gift_broadcast_520", Res.string.gift_broadcast_520)
  map.put("gift_broadcast_520_999", Res.string.gift_broadcast_520_999)
  map.put("gift_broadcast_520_999_name", Res.string.gift_broadcast_520_999_name)
  map.put("gift_broadcast_520_name", Res.string.gift_broadcast_520_name)
  map.put("gift_broadcast_999", Res.string.gift_broadcast_999)
  map.put("gift_broadcast_999_name", Res.string.gift_broadcast_999_name)
  map.put("gift_broadcast_guide", Res.string.gift_broadcast_guide)
  map.put("gift_broadcast_introduction", Res.string.gift_broadcast_introduction)
  map.put("gift_broadcast_introduction_detail", Res.string.gift_broadcast_introduction_detail)
  map.put("gift_star_top_list", Res.string.gift_star_top_list)
  map.put("gift_thanks", Res.string.gift_thanks)
  map.put("gift_top_list", Res.string.gift_top_list)
  // The literal matches the gite_note_hint property exactly. Correcting the spelling in only one
  // place would split the key from its handle.
  map.put("gite_note_hint", Res.string.gite_note_hint)
  map.put("give_away", Res.string.give_away)
  map.put("giving_away", Res.string.giving_away)
  map.put("go_charge", Res.string.go_charge)
  map.put("group_introduce", Res.string.group_introduce)
  map.put("guard_top_list", Res.string.guard_top_list)
  map.put("guardian_point", Res.string.guardian_point)
  map.put("handle_time", Res.string.handle_time)
  map.put("handle_time_pattern", Res.string.handle_time_pattern)
  map.put("harass_advertisement", Res.string.harass_advertisement)
  map.put("has_worn", Res.string.has_worn)
  map.put("have_select", Res.string.have_select)
  map.put("headline", Res.string.headline)
  map.put("home_basic_gift_dialog_buyed", Res.string.home_basic_gift_dialog_buyed)
  map.put("home_basic_gift_dialog_coin", Res.string.home_basic_gift_dialog_coin)
  map.put("home_basic_gift_dialog_decorate", Res.string.home_basic_gift_dialog_decorate)
  map.put("home_basic_gift_dialog_gift", Res.string.home_basic_gift_dialog_gift)
  map.put("home_basic_gift_dialog_limit_count", Res.string.home_basic_gift_dialog_limit_count)
  map.put("home_basic_gift_dialog_num_buy", Res.string.home_basic_gift_dialog_num_buy)
  map.put("home_basic_gift_dialog_pay_comfirm", Res.string.home_basic_gift_dialog_pay_comfirm)
  map.put("home_basic_gift_dialog_pay_type", Res.string.home_basic_gift_dialog_pay_type)
  map.put("home_basic_gift_dialog_value_coins",
      Res.string.home_basic_gift_dialog_value_coins)
  map.put("home_basic_gift_dialog_vip", Res.string.home_basic_gift_dialog_vip)
  map.put("home_block_list_block_dialog_confirm",
      Res.string.home_block_list_block_dialog_confirm)
  map.put("home_block_list_block_dialog_message",
      Res.string.home_block_list_block_dialog_message)
  map.put("home_block_list_block_dialog_title", Res.string.home_block_list_block_dialog_title)
  map.put("home_block_list_cancel_block", Res.string.home_block_list_cancel_block)
  map.put("home_block_list_title", Res.string.home_block_list_title)
  map.put("home_bottom_task_dialog_desc_community_comment",
      Res.string.home_bottom_task_dialog_desc_community_comment)
  map.put("home_bottom_task_dialog_desc_community_like",
      Res.string.home_bottom_task_dialog_desc_community_like)
  map.put("home_bottom_task_dialog_desc_community_post",
      Res.string.home_bottom_task_dialog_desc_community_post)
  map.put("home_bottom_task_dialog_desc_daily_receive_gift",
      Res.string.home_bottom_task_dialog_desc_daily_receive_gift)
  map.put("home_bottom_task_dialog_desc_daily_send_gift",
      Res.string.home_bottom_task_dialog_desc_daily_send_gift)
  map.put("home_bottom_task_dialog_desc_enter_party",
      Res.string.home_bottom_task_dialog_desc_enter_party)
  map.put("home_bottom_task_dialog_desc_evening_open_mic",
      Res.string.home_bottom_task_dialog_desc_evening_open_mic)
  map.put("home_bottom_task_dialog_desc_game_play",
      Res.string.home_bottom_task_dialog_desc_game_play)
  map.put("home_bottom_task_dialog_desc_game_win",
      Res.string.home_bottom_task_dialog_desc_game_win)
  map.put("home_bottom_task_dialog_desc_party_open_mic",
      Res.string.home_bottom_task_dialog_desc_party_open_mic)
  map.put("home_bottom_task_dialog_desc_party_public_chat",
      Res.string.home_bottom_task_dialog_desc_party_public_chat)
  map.put("home_bottom_task_dialog_desc_recv_comment",
      Res.string.home_bottom_task_dialog_desc_recv_comment)
  map.put("home_bottom_task_dialog_desc_recv_like",
      Res.string.home_bottom_task_dialog_desc_recv_like)
  map.put("home_bottom_task_dialog_desc_social_follow",
      Res.string.home_bottom_task_dialog_desc_social_follow)
  map.put("home_bottom_task_dialog_type_check_in",
      Res.string.home_bottom_task_dialog_type_check_in)
  map.put("home_bottom_task_dialog_type_community_comment",
      Res.string.home_bottom_task_dialog_type_community_comment)
  map.put("home_bottom_task_dialog_type_community_like",
      Res.string.home_bottom_task_dialog_type_community_like)
  map.put("home_bottom_task_dialog_type_community_post",
      Res.string.home_bottom_task_dialog_type_community_post)
  map.put("home_bottom_task_dialog_type_daily_feed",
      Res.string.home_bottom_task_dialog_type_daily_feed)
  map.put("home_bottom_task_dialog_type_daily_receive_gift",
      Res.string.home_bottom_task_dialog_type_daily_receive_gift)
  map.put("home_bottom_task_dialog_type_daily_send_gift",
      Res.string.home_bottom_task_dialog_type_daily_send_gift)
  map.put("home_bottom_task_dialog_type_enter_party",
      Res.string.home_bottom_task_dialog_type_enter_party)
  map.put("home_bottom_task_dialog_type_evening_open_mic",
      Res.string.home_bottom_task_dialog_type_evening_open_mic)
  map.put("home_bottom_task_dialog_type_first_add_friend",
      Res.string.home_bottom_task_dialog_type_first_add_friend)
  map.put("home_bottom_task_dialog_type_game_play",
      Res.string.home_bottom_task_dialog_type_game_play)
  map.put("home_bottom_task_dialog_type_game_win",
      Res.string.home_bottom_task_dialog_type_game_win)
  map.put("home_bottom_task_dialog_type_party_open_mic",
      Res.string.home_bottom_task_dialog_type_party_open_mic)
  map.put("home_bottom_task_dialog_type_party_public_chat",
      Res.string.home_bottom_task_dialog_type_party_public_chat)
  map.put("home_bottom_task_dialog_type_profile", Res.string.home_bottom_task_dialog_type_profile)
  map.put("home_bottom_task_dialog_type_recv_comment",
      Res.string.home_bottom_task_dialog_type_recv_comment)
  map.put("home_bottom_task_dialog_type_recv_like",
      Res.string.home_bottom_task_dialog_type_recv_like)
  map.put("home_bottom_task_dialog_type_share_app",
      Res.string.home_bottom_task_dialog_type_share_app)
  map.put("home_bottom_task_dialog_type_social_follow",
      Res.string.home_bottom_task_dialog_type_social_follow)
  map.put("home_bottom_task_dialog_type_test", Res.string.home_bottom_task_dialog_type_test)
  map.put("home_bottom_task_dialog_type_thumb_daily_story",
      Res.string.home_bottom_task_dialog_type_thumb_daily_story)
  map.put("home_bottom_task_dialog_type_thumb_feed_recommend",
      Res.string.home_bottom_task_dialog_type_thumb_feed_recommend)
  map.put("home_bottom_task_dialog_type_thumb_keep_in_app",
      Res.string.home_bottom_task_dialog_type_thumb_keep_in_app)
  map.put("home_bottom_task_dialog_type_thumb_share_friend",
      Res.string.home_bottom_task_dialog_type_thumb_share_friend)
  map.put("home_bottom_task_dialog_type_thumb_up_comment",
      Res.string.home_bottom_task_dialog_type_thumb_up_comment)
  // Last registration. A property added above without a matching put here is still reachable
  // through Res.string, but cannot be found through this map by key.
  map.put("home_bottom_task_dialog_type_voice_room_online_time",
      Res.string.home_bottom_task_dialog_type_voice_room_online_time)
}
