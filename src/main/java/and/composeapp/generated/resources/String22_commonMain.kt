/*
 * Declares 100 string resources as lazily built extension properties on Res.string, plus one
 * function that registers all of them in a caller's map by key. Each resource holds two
 * ResourceItem entries. The first is qualified by language zh and region CN, and the second has no
 * qualifiers. Each entry names a .cvr file under the MD prefix, together with the byte offset and
 * byte length of the text inside that file. Of the 100, 95 read from locale_business files, three
 * read from locale_common and two read from locale_message. A StringResource is created the first
 * time its property is read, whether directly or through the collector, and the offsets and sizes
 * must stay in step with the real layout of the .cvr files.
 */
package and.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Path prefix shared by all 200 ResourceItem paths in this file. Each path adds a values or
 * values-zh-rCN folder and a .cvr file name, for example MD plus
 * "values/locale_business.commonMain.cvr". Because MD is private, it is visible only here, and
 * editing it moves every item's path at once.
 */
private const val MD: String = "composeResources/and.composeapp.generated.resources/"

/**
 * This has the lowest locale_business offset in the file. The zh-CN slice covers bytes 131202 to
 * 131245, which is 44 bytes. The default slice covers 131529 to 131572. Every locale_business
 * entry here sits exactly 327 bytes later in the default file than in the zh-CN file, and the
 * sizes are equal in both.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.profit_oneself_title: StringResource by lazy {
      // The id is the key with a "string:" prefix. For every entry in this file, the key, the id
      // suffix, the property name and the collector's map key are the same text.
      StringResource("string:profit_oneself_title", "profit_oneself_title", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 131202, 44),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 131529, 44)
      ))
}

/**
 * For a zh-CN environment the first item's qualifiers match. The empty qualifier set makes the
 * second item the default. The zh-CN slice starts at 131247, which is 131202 + 44 + 1. Each
 * locale_business offset in this file lies exactly one byte past the end of another entry's slice.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.profit_pay_safe_title: StringResource by lazy {
      // Calling the StringResource constructor needs the InternalResourceApi opt-in, which is why
      // every property carries @OptIn. The slices are zh-CN 131247 to 131291 and default 131574 to
      // 131618, both 45 bytes.
      StringResource("string:profit_pay_safe_title", "profit_pay_safe_title", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 131247, 45),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 131574, 45)
      ))
}

/**
 * Kotlin's default lazy is synchronized, so concurrent first reads still share one instance. The
 * slices are zh-CN 131293 to 131332 and default 131620 to 131659, 40 bytes each. The entry starts
 * at 131247 + 45 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.profit_with_draw: StringResource by lazy {
      StringResource("string:profit_with_draw", "profit_with_draw", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 131293, 40),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 131620, 40)
      ))
}

/**
 * At 97 bytes this is one of the longer texts. It covers zh-CN 131334 to 131430 and default 131661
 * to 131757, so the next zh-CN entry begins at 131432.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.profit_withdraw_amount_limit_hint: StringResource by lazy {
      StringResource("string:profit_withdraw_amount_limit_hint", "profit_withdraw_amount_limit_hint", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 131334, 97),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 131661, 97)
      ))
}

/**
 * The slices are zh-CN 131432 to 131467 and default 131759 to 131794, each 36 bytes. The offset is
 * the previous end, 131430, plus two.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.profit_withdraw_text: StringResource by lazy {
      StringResource("string:profit_withdraw_text", "profit_withdraw_text", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 131432, 36),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 131759, 36)
      ))
}

/**
 * The slices are zh-CN 131469 to 131563 and default 131796 to 131890, each 95 bytes. The next
 * slice in the file is propose_add_and_wear_toast at 131565, not propose, because declaration
 * order here is not byte order.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.profit_withdraw_time_limit_hint: StringResource by lazy {
      StringResource("string:profit_withdraw_time_limit_hint", "profit_withdraw_time_limit_hint", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 131469, 95),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 131796, 95)
      ))
}

/**
 * This entry sits after propose_ring in the file: 132050 + 36 + 1 = 132087. The zh-CN slice runs
 * from 132087 to 132109, which is 23 bytes, and the default slice from 132414 to 132436.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.propose: StringResource by lazy {
      StringResource("string:propose", "propose", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 132087, 23),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 132414, 23)
      ))
}

/**
 * The zh-CN slice starts at 131628, right after the toast slice, since 131565 + 62 + 1 = 131628.
 * It ends at 131675. The default slice runs from 131955 to 132002, and both are 48 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.propose_add_and_wear: StringResource by lazy {
      StringResource("string:propose_add_and_wear", "propose_add_and_wear", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 131628, 48),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 131955, 48)
      ))
}

/**
 * Although it is declared after propose_add_and_wear, this slice comes first in the file. It
 * covers zh-CN 131565 to 131626 and default 131892 to 131953, each 62 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.propose_add_and_wear_toast: StringResource by lazy {
      StringResource("string:propose_add_and_wear_toast", "propose_add_and_wear_toast", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 131565, 62),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 131892, 62)
      ))
}

/**
 * The slices are zh-CN 131677 to 131720 and default 132004 to 132047, each 44 bytes. The zh-CN
 * offset is 131628 + 48 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.propose_announcement: StringResource by lazy {
      StringResource("string:propose_announcement", "propose_announcement", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 131677, 44),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 132004, 44)
      ))
}

/**
 * The slices are zh-CN 131722 to 131758 and default 132049 to 132085, each 37 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.propose_apply: StringResource by lazy {
      StringResource("string:propose_apply", "propose_apply", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 131722, 37),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 132049, 37)
      ))
}

/**
 * The default offset, 132087, equals the zh-CN offset of propose. It points into a different file,
 * so the two slices are unrelated. The zh-CN slice covers 131760 to 131801, and both slices are 42
 * bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.propose_more_think: StringResource by lazy {
      StringResource("string:propose_more_think", "propose_more_think", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 131760, 42),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 132087, 42)
      ))
}

/**
 * The slices are zh-CN 131803 to 131841 and default 132130 to 132168, each 39 bytes. The zh-CN
 * offset is 131760 + 42 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.propose_no_ring: StringResource by lazy {
      StringResource("string:propose_no_ring", "propose_no_ring", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 131803, 39),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 132130, 39)
      ))
}

/**
 * The zh-CN slice covers 132050 to 132085. It is followed directly by propose at 132087. The
 * default slice covers 132377 to 132412, and both are 36 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.propose_ring: StringResource by lazy {
      StringResource("string:propose_ring", "propose_ring", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 132050, 36),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 132377, 36)
      ))
}

/**
 * The slices are zh-CN 131843 to 131881 and default 132170 to 132208, each 39 bytes. The zh-CN
 * slice starts one byte after propose_no_ring ends.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.propose_ring_type_limit: StringResource by lazy {
      StringResource("string:propose_ring_type_limit", "propose_ring_type_limit", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 131843, 39),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 132170, 39)
      ))
}

/**
 * The slices are zh-CN 131883 to 131922 and default 132210 to 132249, each 40 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.propose_ring_type_normal: StringResource by lazy {
      StringResource("string:propose_ring_type_normal", "propose_ring_type_normal", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 131883, 40),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 132210, 40)
      ))
}

/**
 * The slices are zh-CN 131924 to 131961 and default 132251 to 132288, each 38 bytes. The zh-CN
 * offset is 131883 + 40 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.propose_ring_type_rare: StringResource by lazy {
      StringResource("string:propose_ring_type_rare", "propose_ring_type_rare", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 131924, 38),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 132251, 38)
      ))
}

/**
 * The slices are zh-CN 131963 to 132010 and default 132290 to 132337, each 48 bytes. The next
 * zh-CN slice, propose_ring_wear, starts at 132012.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.propose_ring_type_super_rare: StringResource by lazy {
      StringResource("string:propose_ring_type_super_rare", "propose_ring_type_super_rare", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 131963, 48),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 132290, 48)
      ))
}

/**
 * The slices are zh-CN 132012 to 132048 and default 132339 to 132375, each 37 bytes. The zh-CN
 * slice is followed by propose_ring at 132050.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.propose_ring_wear: StringResource by lazy {
      StringResource("string:propose_ring_wear", "propose_ring_wear", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 132012, 37),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 132339, 37)
      ))
}

/**
 * The property is named with the Kotlin modifier keyword public, which the language accepts as an
 * identifier. At 22 bytes this is the shortest slice in the file. It covers zh-CN 132170 to
 * 132191, after public_contact, and default 132497 to 132518.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.public: StringResource by lazy {
      StringResource("string:public", "public", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 132170, 22),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 132497, 22)
      ))
}

/**
 * The slices are zh-CN 132111 to 132168 and default 132438 to 132495, each 58 bytes. The zh-CN
 * slice sits right after propose, since 132087 + 23 + 1 = 132111, and before public.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.public_contact: StringResource by lazy {
      StringResource("string:public_contact", "public_contact", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 132111, 58),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 132438, 58)
      ))
}

/**
 * This entry reads locale_common rather than locale_business. Both locale files use the same
 * slice, bytes 3775 to 3797, which is 23 bytes. Here the 327-byte shift does not apply.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.publish: StringResource by lazy {
      StringResource("string:publish", "publish", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 3775, 23),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 3775, 23)
      ))
}

/**
 * This entry sits after publish_feed_warn_2 in the file: 132638 + 51 + 1 = 132690. The slices are
 * zh-CN 132690 to 132725 and default 133017 to 133052, each 36 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.publish_feed: StringResource by lazy {
      StringResource("string:publish_feed", "publish_feed", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 132690, 36),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 133017, 36)
      ))
}

/**
 * The zh-CN slice covers 132193 to 132276 and starts one byte after public ends at 132191. The
 * default slice covers 132520 to 132603, and both are 84 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.publish_feed_content: StringResource by lazy {
      StringResource("string:publish_feed_content", "publish_feed_content", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 132193, 84),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 132520, 84)
      ))
}

/**
 * The slices are zh-CN 132278 to 132346 and default 132605 to 132673, each 69 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.publish_feed_hint: StringResource by lazy {
      StringResource("string:publish_feed_hint", "publish_feed_hint", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 132278, 69),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 132605, 69)
      ))
}

/**
 * At 122 bytes this is the second-largest slice in the file. It covers zh-CN 132348 to 132469 and
 * default 132675 to 132796.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.publish_feed_picture_recommend: StringResource by lazy {
      StringResource("string:publish_feed_picture_recommend", "publish_feed_picture_recommend", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 132348, 122),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 132675, 122)
      ))
}

/**
 * The slices are zh-CN 132471 to 132540 and default 132798 to 132867, each 70 bytes. The zh-CN
 * offset is 132348 + 122 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.publish_feed_title: StringResource by lazy {
      StringResource("string:publish_feed_title", "publish_feed_title", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 132471, 70),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 132798, 70)
      ))
}

/**
 * The slices are zh-CN 132542 to 132636 and default 132869 to 132963, each 95 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.publish_feed_warn_1: StringResource by lazy {
      StringResource("string:publish_feed_warn_1", "publish_feed_warn_1", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 132542, 95),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 132869, 95)
      ))
}

/**
 * The slices are zh-CN 132638 to 132688 and default 132965 to 133015, each 51 bytes. The zh-CN
 * slice is followed by publish_feed at 132690.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.publish_feed_warn_2: StringResource by lazy {
      StringResource("string:publish_feed_warn_2", "publish_feed_warn_2", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 132638, 51),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 132965, 51)
      ))
}

/**
 * The slices are zh-CN 132727 to 132765 and default 133054 to 133092, each 39 bytes. The zh-CN
 * slice starts one byte after publish_feed ends at 132725.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.publish_setting: StringResource by lazy {
      StringResource("string:publish_setting", "publish_setting", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 132727, 39),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 133054, 39)
      ))
}

/**
 * This is one of two entries that read locale_message. Both locale files hold it at bytes 1178 to
 * 1221, which is 44 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.publish_time: StringResource by lazy {
      StringResource("string:publish_time", "publish_time", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 1178, 44),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 1178, 44)
      ))
}

/**
 * The slices are zh-CN 132767 to 132800 and default 133094 to 133127, each 34 bytes. The zh-CN
 * offset is 132727 + 39 + 1, because publish_time lives in another file.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.publishing: StringResource by lazy {
      StringResource("string:publishing", "publishing", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 132767, 34),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 133094, 34)
      ))
}

/**
 * The slices are zh-CN 132802 to 132827 and default 133129 to 133154, each 26 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.pure_color: StringResource by lazy {
      StringResource("string:pure_color", "pure_color", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 132802, 26),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 133129, 26)
      ))
}

/**
 * The slices are zh-CN 132829 to 132903 and default 133156 to 133230, each 75 bytes. The zh-CN
 * offset is 132802 + 26 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.qrcode_violation_upload_failure: StringResource by lazy {
      StringResource("string:qrcode_violation_upload_failure", "qrcode_violation_upload_failure", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 132829, 75),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 133156, 75)
      ))
}

/**
 * The slices are zh-CN 132905 to 132935 and default 133232 to 133262, each 31 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.question_answer: StringResource by lazy {
      StringResource("string:question_answer", "question_answer", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 132905, 31),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 133232, 31)
      ))
}

/**
 * The slices are zh-CN 132937 to 132964 and default 133264 to 133291, each 28 bytes. The zh-CN
 * offset is 132905 + 31 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.question_ask: StringResource by lazy {
      StringResource("string:question_ask", "question_ask", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 132937, 28),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 133264, 28)
      ))
}

/**
 * The slices are zh-CN 132966 to 133036 and default 133293 to 133363, each 71 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.question_input_hint: StringResource by lazy {
      StringResource("string:question_input_hint", "question_input_hint", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 132966, 71),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 133293, 71)
      ))
}

/**
 * The slices are zh-CN 133038 to 133066 and default 133365 to 133393, each 29 bytes. The zh-CN
 * offset is 132966 + 71 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.question_send: StringResource by lazy {
      StringResource("string:question_send", "question_send", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 133038, 29),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 133365, 29)
      ))
}

/**
 * The slices are zh-CN 133068 to 133105 and default 133395 to 133432, each 38 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.question_title: StringResource by lazy {
      StringResource("string:question_title", "question_title", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 133068, 38),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 133395, 38)
      ))
}

/**
 * The slices are zh-CN 133107 to 133190 and default 133434 to 133517, each 84 bytes. The zh-CN
 * offset is 133068 + 38 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.question_waiting_tip: StringResource by lazy {
      StringResource("string:question_waiting_tip", "question_waiting_tip", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 133107, 84),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 133434, 84)
      ))
}

/**
 * The slices are zh-CN 133192 to 133225 and default 133519 to 133552, each 34 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.rank_today: StringResource by lazy {
      StringResource("string:rank_today", "rank_today", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 133192, 34),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 133519, 34)
      ))
}

/**
 * The slices are zh-CN 133227 to 133263 and default 133554 to 133590, each 37 bytes. The next
 * locale_business slice is recommend_join at 133265, because recommend is kept in locale_common.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.recently_used: StringResource by lazy {
      StringResource("string:recently_used", "recently_used", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 133227, 37),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 133554, 37)
      ))
}

/**
 * This entry reads locale_common at 3799 to 3823, which is 25 bytes, in both locale files. It
 * starts one byte after publish ends: 3775 + 23 + 1 = 3799.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.recommend: StringResource by lazy {
      StringResource("string:recommend", "recommend", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 3799, 25),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 3799, 25)
      ))
}

/**
 * The slices are zh-CN 133265 to 133302 and default 133592 to 133629, each 38 bytes. The zh-CN
 * slice follows recently_used directly.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.recommend_join: StringResource by lazy {
      StringResource("string:recommend_join", "recommend_join", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 133265, 38),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 133592, 38)
      ))
}

/**
 * The slices are zh-CN 133304 to 133344 and default 133631 to 133671, each 41 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.recommend_success: StringResource by lazy {
      StringResource("string:recommend_success", "recommend_success", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 133304, 41),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 133631, 41)
      ))
}

/**
 * The slices are zh-CN 133346 to 133398 and default 133673 to 133725, each 53 bytes. The zh-CN
 * offset is 133304 + 41 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.recommend_ticker_party_action: StringResource by lazy {
      StringResource("string:recommend_ticker_party_action", "recommend_ticker_party_action", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 133346, 53),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 133673, 53)
      ))
}

/**
 * The slices are zh-CN 133400 to 133455 and default 133727 to 133782, each 56 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.recommend_ticker_party_title: StringResource by lazy {
      StringResource("string:recommend_ticker_party_title", "recommend_ticker_party_title", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 133400, 56),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 133727, 56)
      ))
}

/**
 * The slices are zh-CN 133457 to 133510 and default 133784 to 133837, each 54 bytes. The zh-CN
 * offset is 133400 + 56 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.recommend_ticker_tavern_action: StringResource by lazy {
      StringResource("string:recommend_ticker_tavern_action", "recommend_ticker_tavern_action", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 133457, 54),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 133784, 54)
      ))
}

/**
 * The slices are zh-CN 133512 to 133572 and default 133839 to 133899, each 61 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.recommend_ticker_tavern_coin_cost: StringResource by lazy {
      StringResource("string:recommend_ticker_tavern_coin_cost", "recommend_ticker_tavern_coin_cost", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 133512, 61),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 133839, 61)
      ))
}

/**
 * The slices are zh-CN 133574 to 133651 and default 133901 to 133978, each 78 bytes. The zh-CN
 * offset is 133512 + 61 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.recommend_ticker_tavern_free_count: StringResource by lazy {
      StringResource("string:recommend_ticker_tavern_free_count", "recommend_ticker_tavern_free_count", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 133574, 78),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 133901, 78)
      ))
}

/**
 * The slices are zh-CN 133653 to 133743 and default 133980 to 134070, each 91 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.recommend_ticker_tavern_tip: StringResource by lazy {
      StringResource("string:recommend_ticker_tavern_tip", "recommend_ticker_tavern_tip", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 133653, 91),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 133980, 91)
      ))
}

/**
 * The slices are zh-CN 133745 to 133784 and default 134072 to 134111, each 40 bytes. The zh-CN
 * offset is 133653 + 91 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.recommend_topics: StringResource by lazy {
      StringResource("string:recommend_topics", "recommend_topics", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 133745, 40),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 134072, 40)
      ))
}

/**
 * This is the third locale_common entry, at bytes 3825 to 3852 (28 bytes) in both locale files. It
 * starts at 3799 + 25 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.record_audio: StringResource by lazy {
      StringResource("string:record_audio", "record_audio", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 3825, 28),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 3825, 28)
      ))
}

/**
 * The slices are zh-CN 133786 to 133824 and default 134113 to 134151, each 39 bytes. The zh-CN
 * slice follows recommend_topics, since record_audio lives in locale_common.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.record_fail: StringResource by lazy {
      StringResource("string:record_fail", "record_fail", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 133786, 39),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 134113, 39)
      ))
}

/**
 * This is the second locale_message entry, at 1223 to 1262 (40 bytes) in both files. It starts at
 * 1178 + 44 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_all_received: StringResource by lazy {
      StringResource("string:redPack_all_received", "redPack_all_received", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 1223, 40),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 1223, 40)
      ))
}

/**
 * This slice follows its own hint entry in the file: 133826 + 62 + 1 = 133889. It covers zh-CN
 * 133889 to 133941 and default 134216 to 134268, each 53 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_apply_account: StringResource by lazy {
      StringResource("string:redPack_apply_account", "redPack_apply_account", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 133889, 53),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 134216, 53)
      ))
}

/**
 * The zh-CN slice covers 133826 to 133887 and starts one byte after record_fail ends. The default
 * slice covers 134153 to 134214, and both are 62 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_apply_account_hint: StringResource by lazy {
      StringResource("string:redPack_apply_account_hint", "redPack_apply_account_hint", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 133826, 62),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 134153, 62)
      ))
}

/**
 * The slices are zh-CN 133943 to 134004 and default 134270 to 134331, each 62 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_apply_evidence: StringResource by lazy {
      StringResource("string:redPack_apply_evidence", "redPack_apply_evidence", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 133943, 62),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 134270, 62)
      ))
}

/**
 * This slice sits after redPack_apply_reason_hint: 134006 + 69 + 1 = 134076. It covers zh-CN
 * 134076 to 134119 and default 134403 to 134446, each 44 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_apply_reason: StringResource by lazy {
      StringResource("string:redPack_apply_reason", "redPack_apply_reason", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 134076, 44),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 134403, 44)
      ))
}

/**
 * The slices are zh-CN 134006 to 134074 and default 134333 to 134401, each 69 bytes. The zh-CN
 * offset is 133943 + 62 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_apply_reason_hint: StringResource by lazy {
      StringResource("string:redPack_apply_reason_hint", "redPack_apply_reason_hint", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 134006, 69),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 134333, 69)
      ))
}

/**
 * The slices are zh-CN 134121 to 134164 and default 134448 to 134491, each 44 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_apply_return: StringResource by lazy {
      StringResource("string:redPack_apply_return", "redPack_apply_return", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 134121, 44),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 134448, 44)
      ))
}

/**
 * This slice comes after redPack_apply_submitting: 134166 + 44 + 1 = 134211. It covers zh-CN
 * 134211 to 134254 and default 134538 to 134581, each 44 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_apply_submit: StringResource by lazy {
      StringResource("string:redPack_apply_submit", "redPack_apply_submit", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 134211, 44),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 134538, 44)
      ))
}

/**
 * The slices are zh-CN 134166 to 134209 and default 134493 to 134536, each 44 bytes. The zh-CN
 * offset is 134121 + 44 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_apply_submitting: StringResource by lazy {
      StringResource("string:redPack_apply_submitting", "redPack_apply_submitting", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 134166, 44),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 134493, 44)
      ))
}

/**
 * The slices are zh-CN 134256 to 134325 and default 134583 to 134652, each 70 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_apply_upload_image_failure: StringResource by lazy {
      StringResource("string:redPack_apply_upload_image_failure", "redPack_apply_upload_image_failure", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 134256, 70),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 134583, 70)
      ))
}

/**
 * The slices are zh-CN 134327 to 134386 and default 134654 to 134713, each 60 bytes. The zh-CN
 * offset is 134256 + 70 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_blessing: StringResource by lazy {
      StringResource("string:redPack_blessing", "redPack_blessing", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 134327, 60),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 134654, 60)
      ))
}

/**
 * The slices are zh-CN 134388 to 134456 and default 134715 to 134783, each 69 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_buy_failure_toast: StringResource by lazy {
      StringResource("string:redPack_buy_failure_toast", "redPack_buy_failure_toast", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 134388, 69),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 134715, 69)
      ))
}

/**
 * The slices are zh-CN 134458 to 134510 and default 134785 to 134837, each 53 bytes. The zh-CN
 * offset is 134388 + 69 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_buy_success_toast: StringResource by lazy {
      StringResource("string:redPack_buy_success_toast", "redPack_buy_success_toast", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 134458, 53),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 134785, 53)
      ))
}

/**
 * This slice sits after redPack_cover_using: 134645 + 43 + 1 = 134689. It covers zh-CN 134689 to
 * 134725 and default 135016 to 135052, each 37 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_cover: StringResource by lazy {
      StringResource("string:redPack_cover", "redPack_cover", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 134689, 37),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 135016, 37)
      ))
}

/**
 * The slices are zh-CN 134512 to 134549 and default 134839 to 134876, each 38 bytes. The zh-CN
 * offset is 134458 + 53 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_cover_have: StringResource by lazy {
      StringResource("string:redPack_cover_have", "redPack_cover_have", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 134512, 38),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 134839, 38)
      ))
}

/**
 * The slices are zh-CN 134551 to 134592 and default 134878 to 134919, each 42 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_cover_mall: StringResource by lazy {
      StringResource("string:redPack_cover_mall", "redPack_cover_mall", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 134551, 42),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 134878, 42)
      ))
}

/**
 * The slices are zh-CN 134594 to 134643 and default 134921 to 134970, each 50 bytes. The zh-CN
 * offset is 134551 + 42 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_cover_useCover: StringResource by lazy {
      StringResource("string:redPack_cover_useCover", "redPack_cover_useCover", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 134594, 50),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 134921, 50)
      ))
}

/**
 * The slices are zh-CN 134645 to 134687 and default 134972 to 135014, each 43 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_cover_using: StringResource by lazy {
      StringResource("string:redPack_cover_using", "redPack_cover_using", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 134645, 43),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 134972, 43)
      ))
}

/**
 * This slice sits after redPack_detail_store_coin: 135461 + 61 + 1 = 135523. It covers zh-CN
 * 135523 to 135560 and default 135850 to 135887, each 38 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_detail: StringResource by lazy {
      StringResource("string:redPack_detail", "redPack_detail", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 135523, 38),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 135850, 38)
      ))
}

/**
 * The slices are zh-CN 134727 to 134809 and default 135054 to 135136, each 83 bytes. The zh-CN
 * slice follows redPack_cover, which ends at 134725.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_detail_expired_text: StringResource by lazy {
      StringResource("string:redPack_detail_expired_text", "redPack_detail_expired_text", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 134727, 83),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 135054, 83)
      ))
}

/**
 * The slices are zh-CN 134811 to 134866 and default 135138 to 135193, each 56 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_detail_leave_message: StringResource by lazy {
      StringResource("string:redPack_detail_leave_message", "redPack_detail_leave_message", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 134811, 56),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 135138, 56)
      ))
}

/**
 * The slices are zh-CN 134868 to 134912 and default 135195 to 135239, each 45 bytes. The zh-CN
 * offset is 134811 + 56 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_detail_record: StringResource by lazy {
      StringResource("string:redPack_detail_record", "redPack_detail_record", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 134868, 45),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 135195, 45)
      ))
}

/**
 * The slices are zh-CN 134914 to 134969 and default 135241 to 135296, each 56 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_detail_reply: StringResource by lazy {
      StringResource("string:redPack_detail_reply", "redPack_detail_reply", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 134914, 56),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 135241, 56)
      ))
}

/**
 * The slices are zh-CN 134971 to 135021 and default 135298 to 135348, each 51 bytes. The zh-CN
 * offset is 134914 + 56 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_detail_send_failure: StringResource by lazy {
      StringResource("string:redPack_detail_send_failure", "redPack_detail_send_failure", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 134971, 51),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 135298, 51)
      ))
}

/**
 * The slices are zh-CN 135023 to 135069 and default 135350 to 135396, each 47 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_detail_send_success: StringResource by lazy {
      StringResource("string:redPack_detail_send_success", "redPack_detail_send_success", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 135023, 47),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 135350, 47)
      ))
}

/**
 * The slices are zh-CN 135071 to 135118 and default 135398 to 135445, each 48 bytes. The zh-CN
 * offset is 135023 + 47 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_detail_send_text: StringResource by lazy {
      StringResource("string:redPack_detail_send_text", "redPack_detail_send_text", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 135071, 48),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 135398, 48)
      ))
}

/**
 * The slices are zh-CN 135120 to 135174 and default 135447 to 135501, each 55 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_detail_send_to_chat: StringResource by lazy {
      StringResource("string:redPack_detail_send_to_chat", "redPack_detail_send_to_chat", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 135120, 55),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 135447, 55)
      ))
}

/**
 * The slices are zh-CN 135176 to 135249 and default 135503 to 135576, each 74 bytes. The zh-CN
 * offset is 135120 + 55 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_detail_status_mid_text: StringResource by lazy {
      StringResource("string:redPack_detail_status_mid_text", "redPack_detail_status_mid_text", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 135176, 74),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 135503, 74)
      ))
}

/**
 * The slices are zh-CN 135251 to 135349 and default 135578 to 135676, each 99 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_detail_status_paid_text: StringResource by lazy {
      StringResource("string:redPack_detail_status_paid_text", "redPack_detail_status_paid_text", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 135251, 99),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 135578, 99)
      ))
}

/**
 * At 109 bytes this is the third-largest slice in the file. It covers zh-CN 135351 to 135459 and
 * default 135678 to 135786, and it starts at 135251 + 99 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_detail_status_refund_text: StringResource by lazy {
      StringResource("string:redPack_detail_status_refund_text", "redPack_detail_status_refund_text", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 135351, 109),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 135678, 109)
      ))
}

/**
 * The slices are zh-CN 135461 to 135521 and default 135788 to 135848, each 61 bytes. The zh-CN
 * slice is followed by redPack_detail at 135523.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_detail_store_coin: StringResource by lazy {
      StringResource("string:redPack_detail_store_coin", "redPack_detail_store_coin", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 135461, 61),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 135788, 61)
      ))
}

/**
 * The slices are zh-CN 135562 to 135625 and default 135889 to 135952, each 64 bytes. The zh-CN
 * offset is 135523 + 38 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_expired_apply_return: StringResource by lazy {
      StringResource("string:redPack_expired_apply_return", "redPack_expired_apply_return", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 135562, 64),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 135889, 64)
      ))
}

/**
 * The slices are zh-CN 135627 to 135667 and default 135954 to 135994, each 41 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_receive_cover: StringResource by lazy {
      StringResource("string:redPack_receive_cover", "redPack_receive_cover", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 135627, 41),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 135954, 41)
      ))
}

/**
 * The slices are zh-CN 135669 to 135723 and default 135996 to 136050, each 55 bytes. The zh-CN
 * offset is 135627 + 41 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_receive_description: StringResource by lazy {
      StringResource("string:redPack_receive_description", "redPack_receive_description", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 135669, 55),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 135996, 55)
      ))
}

/**
 * The slices are zh-CN 135725 to 135795 and default 136052 to 136122, each 71 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_receive_failure: StringResource by lazy {
      StringResource("string:redPack_receive_failure", "redPack_receive_failure", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 135725, 71),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 136052, 71)
      ))
}

/**
 * The slices are zh-CN 135797 to 135851 and default 136124 to 136178, each 55 bytes. The zh-CN
 * offset is 135725 + 71 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_receive_success: StringResource by lazy {
      StringResource("string:redPack_receive_success", "redPack_receive_success", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 135797, 55),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 136124, 55)
      ))
}

/**
 * The slices are zh-CN 135853 to 135910 and default 136180 to 136237, each 58 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_record_header_text: StringResource by lazy {
      StringResource("string:redPack_record_header_text", "redPack_record_header_text", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 135853, 58),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 136180, 58)
      ))
}

/**
 * The slices are zh-CN 135912 to 135973 and default 136239 to 136300, each 62 bytes. The zh-CN
 * offset is 135853 + 58 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_record_latest_year: StringResource by lazy {
      StringResource("string:redPack_record_latest_year", "redPack_record_latest_year", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 135912, 62),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 136239, 62)
      ))
}

/**
 * The slices are zh-CN 135975 to 136017 and default 136302 to 136344, each 43 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_record_receive_text: StringResource by lazy {
      StringResource("string:redPack_record_receive_text", "redPack_record_receive_text", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 135975, 43),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 136302, 43)
      ))
}

/**
 * The slices are zh-CN 136019 to 136069 and default 136346 to 136396, each 51 bytes. The zh-CN
 * offset is 135975 + 43 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_record_received: StringResource by lazy {
      StringResource("string:redPack_record_received", "redPack_record_received", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 136019, 51),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 136346, 51)
      ))
}

/**
 * The slices are zh-CN 136071 to 136110 and default 136398 to 136437, each 40 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_record_send_text: StringResource by lazy {
      StringResource("string:redPack_record_send_text", "redPack_record_send_text", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 136071, 40),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 136398, 40)
      ))
}

/**
 * The slices are zh-CN 136112 to 136158 and default 136439 to 136485, each 47 bytes. The zh-CN
 * offset is 136071 + 40 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_record_sent: StringResource by lazy {
      StringResource("string:redPack_record_sent", "redPack_record_sent", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 136112, 47),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 136439, 47)
      ))
}

/**
 * The slices are zh-CN 136160 to 136212 and default 136487 to 136539, each 53 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_refund_appeal_success: StringResource by lazy {
      StringResource("string:redPack_refund_appeal_success", "redPack_refund_appeal_success", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 136160, 53),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 136487, 53)
      ))
}

/**
 * The slices are zh-CN 136214 to 136263 and default 136541 to 136590, each 50 bytes. The zh-CN
 * offset is 136160 + 53 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_return_expired: StringResource by lazy {
      StringResource("string:redPack_return_expired", "redPack_return_expired", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 136214, 50),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 136541, 50)
      ))
}

/**
 * The slices are zh-CN 136265 to 136330 and default 136592 to 136657, each 66 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_send_coin_recharge: StringResource by lazy {
      StringResource("string:redPack_send_coin_recharge", "redPack_send_coin_recharge", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 136265, 66),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 136592, 66)
      ))
}

/**
 * This is both the largest slice and the highest offset in the file. It covers zh-CN 136332 to
 * 136459 and default 136659 to 136786, each 128 bytes, and it starts at 136265 + 66 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.redPack_send_expired_return_hint: StringResource by lazy {
      StringResource("string:redPack_send_expired_return_hint", "redPack_send_expired_return_hint", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 136332, 128),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 136659, 128)
      ))
}

@InternalResourceApi
internal fun _collectCommonMainString22Resources(map: MutableMap<String, StringResource>) {
  // This first put forces the lowest-offset locale_business resource to be built. If the caller's
  // map keeps insertion order, its entries follow these lines rather than the byte order inside
  // the .cvr files.
  map.put("profit_oneself_title", Res.string.profit_oneself_title)
  map.put("profit_pay_safe_title", Res.string.profit_pay_safe_title)
  map.put("profit_with_draw", Res.string.profit_with_draw)
  map.put("profit_withdraw_amount_limit_hint", Res.string.profit_withdraw_amount_limit_hint)
  map.put("profit_withdraw_text", Res.string.profit_withdraw_text)
  map.put("profit_withdraw_time_limit_hint", Res.string.profit_withdraw_time_limit_hint)
  // This puts a resource whose zh-CN slice lies after propose_ring's, even though it is inserted
  // before all the other propose keys.
  map.put("propose", Res.string.propose)
  map.put("propose_add_and_wear", Res.string.propose_add_and_wear)
  // The toast key goes in after propose_add_and_wear, although its bytes come first in both
  // locale_business files.
  map.put("propose_add_and_wear_toast", Res.string.propose_add_and_wear_toast)
  map.put("propose_announcement", Res.string.propose_announcement)
  map.put("propose_apply", Res.string.propose_apply)
  map.put("propose_more_think", Res.string.propose_more_think)
  map.put("propose_no_ring", Res.string.propose_no_ring)
  map.put("propose_ring", Res.string.propose_ring)
  map.put("propose_ring_type_limit", Res.string.propose_ring_type_limit)
  map.put("propose_ring_type_normal", Res.string.propose_ring_type_normal)
  map.put("propose_ring_type_rare", Res.string.propose_ring_type_rare)
  map.put("propose_ring_type_super_rare", Res.string.propose_ring_type_super_rare)
  map.put("propose_ring_wear", Res.string.propose_ring_wear)
  // The key is the plain text "public". Only the property name depends on Kotlin accepting the
  // modifier keyword as an identifier.
  map.put("public", Res.string.public)
  map.put("public_contact", Res.string.public_contact)
  // The first of three keys backed by locale_common; its ResourceItem offsets are identical in
  // both locale files.
  map.put("publish", Res.string.publish)
  map.put("publish_feed", Res.string.publish_feed)
  map.put("publish_feed_content", Res.string.publish_feed_content)
  map.put("publish_feed_hint", Res.string.publish_feed_hint)
  map.put("publish_feed_picture_recommend", Res.string.publish_feed_picture_recommend)
  map.put("publish_feed_title", Res.string.publish_feed_title)
  map.put("publish_feed_warn_1", Res.string.publish_feed_warn_1)
  map.put("publish_feed_warn_2", Res.string.publish_feed_warn_2)
  map.put("publish_setting", Res.string.publish_setting)
  // The first of two keys backed by locale_message rather than locale_business.
  map.put("publish_time", Res.string.publish_time)
  // From here the locale_business chain resumes at 132767, skipping over the locale_message entry
  // added above.
  map.put("publishing", Res.string.publishing)
  map.put("pure_color", Res.string.pure_color)
  map.put("qrcode_violation_upload_failure", Res.string.qrcode_violation_upload_failure)
  map.put("question_answer", Res.string.question_answer)
  map.put("question_ask", Res.string.question_ask)
  map.put("question_input_hint", Res.string.question_input_hint)
  map.put("question_send", Res.string.question_send)
  map.put("question_title", Res.string.question_title)
  map.put("question_waiting_tip", Res.string.question_waiting_tip)
  map.put("rank_today", Res.string.rank_today)
  map.put("recently_used", Res.string.recently_used)
  // The second locale_common key, at offset 3799 in both locale files.
  map.put("recommend", Res.string.recommend)
  map.put("recommend_join", Res.string.recommend_join)
  map.put("recommend_success", Res.string.recommend_success)
  map.put("recommend_ticker_party_action", Res.string.recommend_ticker_party_action)
  map.put("recommend_ticker_party_title", Res.string.recommend_ticker_party_title)
  map.put("recommend_ticker_tavern_action", Res.string.recommend_ticker_tavern_action)
  map.put("recommend_ticker_tavern_coin_cost", Res.string.recommend_ticker_tavern_coin_cost)
  map.put("recommend_ticker_tavern_free_count", Res.string.recommend_ticker_tavern_free_count)
  map.put("recommend_ticker_tavern_tip", Res.string.recommend_ticker_tavern_tip)
  map.put("recommend_topics", Res.string.recommend_topics)
  // The third and last locale_common key, at 3825 to 3852.
  map.put("record_audio", Res.string.record_audio)
  map.put("record_fail", Res.string.record_fail)
  // The second locale_message key; every other redPack key below is backed by locale_business.
  map.put("redPack_all_received", Res.string.redPack_all_received)
  // This key is added before its hint key, although the hint's slice comes first in the file
  // (133826 versus 133889).
  map.put("redPack_apply_account", Res.string.redPack_apply_account)
  map.put("redPack_apply_account_hint", Res.string.redPack_apply_account_hint)
  map.put("redPack_apply_evidence", Res.string.redPack_apply_evidence)
  map.put("redPack_apply_reason", Res.string.redPack_apply_reason)
  map.put("redPack_apply_reason_hint", Res.string.redPack_apply_reason_hint)
  map.put("redPack_apply_return", Res.string.redPack_apply_return)
  // Submit is added before submitting, although submitting's bytes come first (134166 versus
  // 134211).
  map.put("redPack_apply_submit", Res.string.redPack_apply_submit)
  map.put("redPack_apply_submitting", Res.string.redPack_apply_submitting)
  map.put("redPack_apply_upload_image_failure", Res.string.redPack_apply_upload_image_failure)
  map.put("redPack_blessing", Res.string.redPack_blessing)
  map.put("redPack_buy_failure_toast", Res.string.redPack_buy_failure_toast)
  map.put("redPack_buy_success_toast", Res.string.redPack_buy_success_toast)
  // This key is added before the four other cover keys, although its slice at 134689 comes after
  // all of them.
  map.put("redPack_cover", Res.string.redPack_cover)
  map.put("redPack_cover_have", Res.string.redPack_cover_have)
  map.put("redPack_cover_mall", Res.string.redPack_cover_mall)
  map.put("redPack_cover_useCover", Res.string.redPack_cover_useCover)
  map.put("redPack_cover_using", Res.string.redPack_cover_using)
  // This key is added ahead of the other redPack_detail keys, although its slice at 135523 follows
  // all of them.
  map.put("redPack_detail", Res.string.redPack_detail)
  map.put("redPack_detail_expired_text", Res.string.redPack_detail_expired_text)
  map.put("redPack_detail_leave_message", Res.string.redPack_detail_leave_message)
  map.put("redPack_detail_record", Res.string.redPack_detail_record)
  map.put("redPack_detail_reply", Res.string.redPack_detail_reply)
  map.put("redPack_detail_send_failure", Res.string.redPack_detail_send_failure)
  map.put("redPack_detail_send_success", Res.string.redPack_detail_send_success)
  map.put("redPack_detail_send_text", Res.string.redPack_detail_send_text)
  map.put("redPack_detail_send_to_chat", Res.string.redPack_detail_send_to_chat)
  map.put("redPack_detail_status_mid_text", Res.string.redPack_detail_status_mid_text)
  map.put("redPack_detail_status_paid_text", Res.string.redPack_detail_status_paid_text)
  map.put("redPack_detail_status_refund_text", Res.string.redPack_detail_status_refund_text)
  map.put("redPack_detail_store_coin", Res.string.redPack_detail_store_coin)
  map.put("redPack_expired_apply_return", Res.string.redPack_expired_apply_return)
  // The receive keys map to four consecutive slices, from 135627 up to 135851.
  map.put("redPack_receive_cover", Res.string.redPack_receive_cover)
  map.put("redPack_receive_description", Res.string.redPack_receive_description)
  map.put("redPack_receive_failure", Res.string.redPack_receive_failure)
  map.put("redPack_receive_success", Res.string.redPack_receive_success)
  // The record keys map to six consecutive slices, from 135853 up to 136158.
  map.put("redPack_record_header_text", Res.string.redPack_record_header_text)
  map.put("redPack_record_latest_year", Res.string.redPack_record_latest_year)
  map.put("redPack_record_receive_text", Res.string.redPack_record_receive_text)
  map.put("redPack_record_received", Res.string.redPack_record_received)
  map.put("redPack_record_send_text", Res.string.redPack_record_send_text)
  map.put("redPack_record_sent", Res.string.redPack_record_sent)
  map.put("redPack_refund_appeal_success", Res.string.redPack_refund_appeal_success)
  map.put("redPack_return_expired", Res.string.redPack_return_expired)
  map.put("redPack_send_coin_recharge", Res.string.redPack_send_coin_recharge)
  // The last put forces the largest and highest-offset resource. After this line every key from
  // profit_oneself_title onward is present in the map.
  map.put("redPack_send_expired_return_hint", Res.string.redPack_send_expired_return_hint)
}
