/*
 * Declares one hundred string resources as lazily built extension properties on Res.string and
 * registers them by key in a map the caller supplies. Each StringResource pairs an id and a key
 * with two ResourceItem entries. One item is qualified for language zh and region CN. The other
 * has an empty qualifier set and serves as the fallback when no more specific item matches the
 * current environment. An item names a .cvr file under the MD prefix plus a byte offset and a
 * length within that file, so the text is that byte slice. _collectCommonMainString23Resources
 * reads every property, which forces each lazy block to run once.
 */
package and.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Path prefix joined into all two hundred ResourceItem paths below, ahead of the qualifier
 * directory (values-zh-rCN or values) and the file name. Changing it moves every lookup at once.
 * As a private const it is inlined where it is used and is visible only in this file.
 */
private const val MD = "composeResources/and.composeapp.generated.resources/"
/**
 * Built on first read under lazy's default synchronized mode, so concurrent first readers still
 * get a single instance and later reads return it. The zh-CN item covers bytes 136461 through
 * 136512 (offset 136461 plus length 52, minus one). In every locale_business entry here, the
 * default item has the same length at an offset exactly 327 higher, for example 136461 + 327 =
 * 136788.
 */
internal val Res.string.redPack_send_failure: StringResource by lazy {
      StringResource("string:redPack_send_failure", "redPack_send_failure", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 136461, 52),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 136788, 52),
      ))
    }

/**
 * Starts at 136514, two past the end of the previous range (136461 + 52 = 136513), so one byte
 * separates consecutive entries. Its default offset is 136514 + 327 = 136841.
 */
internal val Res.string.redPack_send_hint: StringResource by lazy {
      StringResource("string:redPack_send_hint", "redPack_send_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 136514, 45),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 136841, 45),
      ))
    }

/**
 * Offsets and lengths must match the .cvr bytes exactly. If the file's text changes without these
 * numbers being updated, offset 136560 with length 83 (ending at 136642) would read a truncated
 * string or part of a neighbour.
 */
internal val Res.string.redPack_send_limit_hint: StringResource by lazy {
      StringResource("string:redPack_send_limit_hint", "redPack_send_limit_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 136560, 83),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 136887, 83),
      ))
    }

/**
 * 136644 is 136560 + 83 + 1, continuing the one-byte spacing. The 55 bytes end at 136698.
 */
internal val Res.string.redPack_send_single_amount_text: StringResource by lazy {
      StringResource("string:redPack_send_single_amount_text", "redPack_send_single_amount_text", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 136644, 55),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 136971, 55),
      ))
    }

/**
 * Occupies 136700 through 136736 in the zh-CN file and 137027 through 137063 in the default file.
 */
internal val Res.string.redPack_send_text: StringResource by lazy {
      StringResource("string:redPack_send_text", "redPack_send_text", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 136700, 37),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 137027, 37),
      ))
    }

/**
 * 136738 = 136700 + 37 + 1. The 50 bytes end at 136787, just before the next entry at 136789.
 */
internal val Res.string.redPack_send_wrap_coin: StringResource by lazy {
      StringResource("string:redPack_send_wrap_coin", "redPack_send_wrap_coin", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 136738, 50),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 137065, 50),
      ))
    }

/**
 * Offsets are per file. This zh-CN offset of 136789 sits next to the 136788 used by
 * redPack_send_failure's default item, but the two ranges live in different files and do not
 * overlap.
 */
internal val Res.string.redPack_type_normal: StringResource by lazy {
      StringResource("string:redPack_type_normal", "redPack_type_normal", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 136789, 43),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 137116, 43),
      ))
    }

/**
 * 136833 = 136789 + 43 + 1, and the default copy sits at 137160.
 */
internal val Res.string.redPack_type_special: StringResource by lazy {
      StringResource("string:redPack_type_special", "redPack_type_special", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 136833, 48),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 137160, 48),
      ))
    }

/**
 * The 24 bytes at 136882 follow redPack_type_special (136833 + 48 + 1). The default item reads
 * 137209 through 137232.
 */
internal val Res.string.red_team: StringResource by lazy {
      StringResource("string:red_team", "red_team", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 136882, 24),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 137209, 24),
      ))
    }

/**
 * Reads from locale_common rather than locale_business. Both of its items use the same offset 3854
 * and length 22, so for this range the zh-CN and default files share one layout, and the 327-byte
 * shift does not apply. Its bytes end at 3875.
 */
internal val Res.string.refuse: StringResource by lazy {
      StringResource("string:refuse", "refuse", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 3854, 22),
        ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 3854, 22),
      ))
    }

/**
 * 136907 = 136882 + 24 + 1. The next byte range in this file belongs to refuse_reason_hint, not to
 * refuse_reason.
 */
internal val Res.string.refuse_apply: StringResource by lazy {
      StringResource("string:refuse_apply", "refuse_apply", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 136907, 36),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 137234, 36),
      ))
    }

/**
 * Declared before its hint variant but stored after it: 137027 is one past the end of
 * refuse_reason_hint (136944 + 82 = 137026). Growing or shrinking that hint's text shifts this
 * offset as well.
 */
internal val Res.string.refuse_reason: StringResource by lazy {
      StringResource("string:refuse_reason", "refuse_reason", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 137027, 37),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 137354, 37),
      ))
    }

/**
 * Occupies 136944 through 137025 in the zh-CN file and 137271 through 137352 in the default file.
 * It is placed directly after refuse_apply (136907 + 36 + 1).
 */
internal val Res.string.refuse_reason_hint: StringResource by lazy {
      StringResource("string:refuse_reason_hint", "refuse_reason_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 136944, 82),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 137271, 82),
      ))
    }

/**
 * 137065 = 137027 + 37 + 1, so it follows refuse_reason in file order. The default item reads
 * 137392 through 137422.
 */
internal val Res.string.refused: StringResource by lazy {
      StringResource("string:refused", "refused", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 137065, 31),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 137392, 31),
      ))
    }

/**
 * A second locale_common entry. It is identical in both files and starts at 3877 = 3854 + 22 + 1,
 * right after refuse.
 */
internal val Res.string.relation: StringResource by lazy {
      StringResource("string:relation", "relation", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 3877, 24),
        ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 3877, 24),
      ))
    }

/**
 * Lies after its longer sibling: relation_detail_implement ends at 137097 + 101 - 1 = 137197, so
 * this entry starts at 137199.
 */
internal val Res.string.relation_detail: StringResource by lazy {
      StringResource("string:relation_detail", "relation_detail", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 137199, 39),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 137526, 39),
      ))
    }

/**
 * At 101 bytes, starting at 137097 = 137065 + 31 + 1, this is stored ahead of relation_detail even
 * though it is declared after it.
 */
internal val Res.string.relation_detail_implement: StringResource by lazy {
      StringResource("string:relation_detail_implement", "relation_detail_implement", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 137097, 101),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 137424, 101),
      ))
    }

/**
 * 137239 = 137199 + 39 + 1, and the default item is at 137566.
 */
internal val Res.string.relation_heal: StringResource by lazy {
      StringResource("string:relation_heal", "relation_heal", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 137239, 37),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 137566, 37),
      ))
    }

/**
 * A locale_common entry at 3902 = 3877 + 24 + 1 in both files. The 22 bytes end at 3923.
 */
internal val Res.string.remark: StringResource by lazy {
      StringResource("string:remark", "remark", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 3902, 22),
        ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 3902, 22),
      ))
    }

/**
 * 137277 = 137239 + 37 + 1. The 46 bytes end at 137322 in the zh-CN file and at 137649 in the
 * default file.
 */
internal val Res.string.remove_from_agency: StringResource by lazy {
      StringResource("string:remove_from_agency", "remove_from_agency", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 137277, 46),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 137604, 46),
      ))
    }

/**
 * Starts at 137324, one past remove_from_agency's last byte, 137322.
 */
internal val Res.string.renew_immediately: StringResource by lazy {
      StringResource("string:renew_immediately", "renew_immediately", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 137324, 41),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 137651, 41),
      ))
    }

/**
 * A locale_common entry at 3925 = 3902 + 22 + 1 in both files. At 21 bytes it is the shortest
 * length in this set.
 */
internal val Res.string.reply: StringResource by lazy {
      StringResource("string:reply", "reply", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 3925, 21),
        ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 3925, 21),
      ))
    }

/**
 * 137366 = 137324 + 41 + 1. The default copy reads 137693 through 137742.
 */
internal val Res.string.reply_feed_success: StringResource by lazy {
      StringResource("string:reply_feed_success", "reply_feed_success", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 137366, 50),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 137693, 50),
      ))
    }

/**
 * 137417 = 137366 + 50 + 1, and the 30 bytes end at 137446.
 */
internal val Res.string.reply_text: StringResource by lazy {
      StringResource("string:reply_text", "reply_text", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 137417, 30),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 137744, 30),
      ))
    }

/**
 * The last locale_common entry here, at 3947 = 3925 + 21 + 1 in both files, ending at 3968.
 */
internal val Res.string.report: StringResource by lazy {
      StringResource("string:report", "report", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 3947, 22),
        ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 3947, 22),
      ))
    }

/**
 * Stored after its hint: report_appeal_account_hint ends at 137448 + 62 - 1 = 137509, so this
 * entry starts at 137511. The default item is at 137838.
 */
internal val Res.string.report_appeal_account: StringResource by lazy {
      StringResource("string:report_appeal_account", "report_appeal_account", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 137511, 61),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 137838, 61),
      ))
    }

/**
 * 137448 = 137417 + 30 + 1, so in the file this hint follows reply_text directly.
 */
internal val Res.string.report_appeal_account_hint: StringResource by lazy {
      StringResource("string:report_appeal_account_hint", "report_appeal_account_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 137448, 62),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 137775, 62),
      ))
    }

/**
 * 137573 = 137511 + 61 + 1. The 46 bytes end at 137618.
 */
internal val Res.string.report_appeal_evidence: StringResource by lazy {
      StringResource("string:report_appeal_evidence", "report_appeal_evidence", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 137573, 46),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 137900, 46),
      ))
    }

/**
 * 137620 = 137573 + 46 + 1, and the default copy sits at 137947.
 */
internal val Res.string.report_appeal_prohibit_account: StringResource by lazy {
      StringResource("string:report_appeal_prohibit_account", "report_appeal_prohibit_account", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 137620, 54),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 137947, 54),
      ))
    }

/**
 * 137675 = 137620 + 54 + 1, spanning 137675 through 137727.
 */
internal val Res.string.report_appeal_prohibit_global: StringResource by lazy {
      StringResource("string:report_appeal_prohibit_global", "report_appeal_prohibit_global", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 137675, 53),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 138002, 53),
      ))
    }

/**
 * Stored after its hint: report_appeal_reason_hint ends at 137729 + 69 - 1 = 137797, so this entry
 * starts at 137799.
 */
internal val Res.string.report_appeal_reason: StringResource by lazy {
      StringResource("string:report_appeal_reason", "report_appeal_reason", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 137799, 60),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 138126, 60),
      ))
    }

/**
 * 137729 = 137675 + 53 + 1, placing this hint ahead of report_appeal_reason in the file.
 */
internal val Res.string.report_appeal_reason_hint: StringResource by lazy {
      StringResource("string:report_appeal_reason_hint", "report_appeal_reason_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 137729, 69),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 138056, 69),
      ))
    }

/**
 * Stored after all three of its suffixed variants. report_appeal_submit_success ends at 138009 +
 * 60 - 1 = 138068, so this entry starts at 138070, while the default item starts at 138397.
 */
internal val Res.string.report_appeal_submit: StringResource by lazy {
      StringResource("string:report_appeal_submit", "report_appeal_submit", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 138070, 44),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 138397, 44),
      ))
    }

/**
 * 137860 = 137799 + 60 + 1, directly after report_appeal_reason. The 79 bytes end at 137938.
 */
internal val Res.string.report_appeal_submit_disabled_phone: StringResource by lazy {
      StringResource("string:report_appeal_submit_disabled_phone", "report_appeal_submit_disabled_phone", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 137860, 79),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 138187, 79),
      ))
    }

/**
 * 137940 = 137860 + 79 + 1. The default item spans 138267 through 138334.
 */
internal val Res.string.report_appeal_submit_failure: StringResource by lazy {
      StringResource("string:report_appeal_submit_failure", "report_appeal_submit_failure", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 137940, 68),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 138267, 68),
      ))
    }

/**
 * 138009 = 137940 + 68 + 1, and this is the last of the three submit variants before
 * report_appeal_submit itself.
 */
internal val Res.string.report_appeal_submit_success: StringResource by lazy {
      StringResource("string:report_appeal_submit_success", "report_appeal_submit_success", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 138009, 60),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 138336, 60),
      ))
    }

/**
 * Stored after its hint, which ends at 138115 + 59 - 1 = 138173, so this entry starts at 138175.
 */
internal val Res.string.report_appeal_type: StringResource by lazy {
      StringResource("string:report_appeal_type", "report_appeal_type", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 138175, 58),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 138502, 58),
      ))
    }

/**
 * 138115 = 138070 + 44 + 1, so this hint follows report_appeal_submit in the file.
 */
internal val Res.string.report_appeal_type_hint: StringResource by lazy {
      StringResource("string:report_appeal_type_hint", "report_appeal_type_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 138115, 59),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 138442, 59),
      ))
    }

/**
 * Follows its text variant: report_appeal_user_text ends at 138234 + 87 - 1 = 138320, so this
 * entry starts at 138322.
 */
internal val Res.string.report_appeal_user: StringResource by lazy {
      StringResource("string:report_appeal_user", "report_appeal_user", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 138322, 42),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 138649, 42),
      ))
    }

/**
 * 138234 = 138175 + 58 + 1. The 87 bytes place it among the longer entries here.
 */
internal val Res.string.report_appeal_user_text: StringResource by lazy {
      StringResource("string:report_appeal_user_text", "report_appeal_user_text", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 138234, 87),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 138561, 87),
      ))
    }

/**
 * 138365 = 138322 + 42 + 1. The default copy is at 138692.
 */
internal val Res.string.report_ban_duration_one_day: StringResource by lazy {
      StringResource("string:report_ban_duration_one_day", "report_ban_duration_one_day", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 138365, 43),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 138692, 43),
      ))
    }

/**
 * 138409 = 138365 + 43 + 1, ending at 138456.
 */
internal val Res.string.report_ban_duration_one_hour: StringResource by lazy {
      StringResource("string:report_ban_duration_one_hour", "report_ban_duration_one_hour", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 138409, 48),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 138736, 48),
      ))
    }

/**
 * 138458 = 138409 + 48 + 1. The 49 bytes end at 138506.
 */
internal val Res.string.report_ban_duration_one_month: StringResource by lazy {
      StringResource("string:report_ban_duration_one_month", "report_ban_duration_one_month", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 138458, 49),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 138785, 49),
      ))
    }

/**
 * 138508 = 138458 + 49 + 1, and the default item reads 138835 through 138878.
 */
internal val Res.string.report_ban_duration_one_week: StringResource by lazy {
      StringResource("string:report_ban_duration_one_week", "report_ban_duration_one_week", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 138508, 44),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 138835, 44),
      ))
    }

/**
 * 138553 = 138508 + 44 + 1, so the file stores this entry after one_week even though both sit in
 * the same alphabetical run.
 */
internal val Res.string.report_ban_duration_three_day: StringResource by lazy {
      StringResource("string:report_ban_duration_three_day", "report_ban_duration_three_day", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 138553, 45),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 138880, 45),
      ))
    }

/**
 * 138599 = 138553 + 45 + 1. The 61 bytes end at 138659.
 */
internal val Res.string.report_ban_input_hint: StringResource by lazy {
      StringResource("string:report_ban_input_hint", "report_ban_input_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 138599, 61),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 138926, 61),
      ))
    }

/**
 * 138661 = 138599 + 61 + 1, and the default item is at 138988.
 */
internal val Res.string.report_chat_evidence_text: StringResource by lazy {
      StringResource("string:report_chat_evidence_text", "report_chat_evidence_text", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 138661, 61),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 138988, 61),
      ))
    }

/**
 * 138723 = 138661 + 61 + 1. The 60 bytes end at 138782.
 */
internal val Res.string.report_chat_record_count: StringResource by lazy {
      StringResource("string:report_chat_record_count", "report_chat_record_count", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 138723, 60),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 139050, 60),
      ))
    }

/**
 * 138784 = 138723 + 60 + 1. The default copy spans 139111 through 139153.
 */
internal val Res.string.report_chat_upload_text: StringResource by lazy {
      StringResource("string:report_chat_upload_text", "report_chat_upload_text", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 138784, 43),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 139111, 43),
      ))
    }

/**
 * 138828 = 138784 + 43 + 1, ending at 138896.
 */
internal val Res.string.report_choose_chat_record: StringResource by lazy {
      StringResource("string:report_choose_chat_record", "report_choose_chat_record", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 138828, 69),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 139155, 69),
      ))
    }

/**
 * 138898 = 138828 + 69 + 1. It has the same length as report_choose_chat_record but its own range.
 */
internal val Res.string.report_choose_reason_hint: StringResource by lazy {
      StringResource("string:report_choose_reason_hint", "report_choose_reason_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 138898, 69),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 139225, 69),
      ))
    }

/**
 * 138968 = 138898 + 69 + 1. The default item is at 139295.
 */
internal val Res.string.report_description_input_hint: StringResource by lazy {
      StringResource("string:report_description_input_hint", "report_description_input_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 138968, 65),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 139295, 65),
      ))
    }

/**
 * 139034 = 138968 + 65 + 1. The 47 bytes end at 139080.
 */
internal val Res.string.report_description_text: StringResource by lazy {
      StringResource("string:report_description_text", "report_description_text", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 139034, 47),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 139361, 47),
      ))
    }

/**
 * 139082 = 139034 + 47 + 1, and the default copy sits at 139409.
 */
internal val Res.string.report_feed: StringResource by lazy {
      StringResource("string:report_feed", "report_feed", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 139082, 35),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 139409, 35),
      ))
    }

/**
 * 139118 = 139082 + 35 + 1. The 27 bytes end at 139144.
 */
internal val Res.string.report_name: StringResource by lazy {
      StringResource("string:report_name", "report_name", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 139118, 27),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 139445, 27),
      ))
    }

/**
 * 139146 = 139118 + 27 + 1. The default item reads 139473 through 139537.
 */
internal val Res.string.report_overflow_toast: StringResource by lazy {
      StringResource("string:report_overflow_toast", "report_overflow_toast", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 139146, 65),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 139473, 65),
      ))
    }

/**
 * 139212 = 139146 + 65 + 1. It has the same 65-byte length as the previous entry.
 */
internal val Res.string.report_prohibit_chat_duration: StringResource by lazy {
      StringResource("string:report_prohibit_chat_duration", "report_prohibit_chat_duration", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 139212, 65),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 139539, 65),
      ))
    }

/**
 * 139278 = 139212 + 65 + 1, ending at 139345.
 */
internal val Res.string.report_prohibit_chat_reason_hint: StringResource by lazy {
      StringResource("string:report_prohibit_chat_reason_hint", "report_prohibit_chat_reason_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 139278, 68),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 139605, 68),
      ))
    }

/**
 * 139347 = 139278 + 68 + 1. The default copy is at 139674.
 */
internal val Res.string.report_prohibit_chat_success: StringResource by lazy {
      StringResource("string:report_prohibit_chat_success", "report_prohibit_chat_success", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 139347, 52),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 139674, 52),
      ))
    }

/**
 * 139400 = 139347 + 52 + 1. Its range is followed by the nickname duration entry rather than by
 * report_prohibit_custom_nickname.
 */
internal val Res.string.report_prohibit_chat_user: StringResource by lazy {
      StringResource("string:report_prohibit_chat_user", "report_prohibit_chat_user", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 139400, 49),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 139727, 49),
      ))
    }

/**
 * Stored after its three suffixed variants: report_prohibit_custom_nickname_success ends at 139640
 * + 83 - 1 = 139722, so this entry starts at 139724. The default item is at 140051.
 */
internal val Res.string.report_prohibit_custom_nickname: StringResource by lazy {
      StringResource("string:report_prohibit_custom_nickname", "report_prohibit_custom_nickname", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 139724, 67),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 140051, 67),
      ))
    }

/**
 * 139450 = 139400 + 49 + 1. The 96 bytes end at 139545.
 */
internal val Res.string.report_prohibit_custom_nickname_duration: StringResource by lazy {
      StringResource("string:report_prohibit_custom_nickname_duration", "report_prohibit_custom_nickname_duration", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 139450, 96),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 139777, 96),
      ))
    }

/**
 * 139547 = 139450 + 96 + 1. The default copy spans 139874 through 139965.
 */
internal val Res.string.report_prohibit_custom_nickname_hint: StringResource by lazy {
      StringResource("string:report_prohibit_custom_nickname_hint", "report_prohibit_custom_nickname_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 139547, 92),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 139874, 92),
      ))
    }

/**
 * 139640 = 139547 + 92 + 1, the last variant placed before the base nickname entry.
 */
internal val Res.string.report_prohibit_custom_nickname_success: StringResource by lazy {
      StringResource("string:report_prohibit_custom_nickname_success", "report_prohibit_custom_nickname_success", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 139640, 83),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 139967, 83),
      ))
    }

/**
 * 139792 = 139724 + 67 + 1, so the reason-type run begins right after the base nickname entry.
 */
internal val Res.string.report_reason_type_ai_picture: StringResource by lazy {
      StringResource("string:report_reason_type_ai_picture", "report_reason_type_ai_picture", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 139792, 57),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 140119, 57),
      ))
    }

/**
 * 139850 = 139792 + 57 + 1. The 54 bytes end at 139903.
 */
internal val Res.string.report_reason_type_business_ad: StringResource by lazy {
      StringResource("string:report_reason_type_business_ad", "report_reason_type_business_ad", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 139850, 54),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 140177, 54),
      ))
    }

/**
 * 139905 = 139850 + 54 + 1, and the default item sits at 140232.
 */
internal val Res.string.report_reason_type_fake: StringResource by lazy {
      StringResource("string:report_reason_type_fake", "report_reason_type_fake", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 139905, 59),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 140232, 59),
      ))
    }

/**
 * 139965 = 139905 + 59 + 1, ending at 140020.
 */
internal val Res.string.report_reason_type_fraud: StringResource by lazy {
      StringResource("string:report_reason_type_fraud", "report_reason_type_fraud", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 139965, 56),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 140292, 56),
      ))
    }

/**
 * 140022 = 139965 + 56 + 1. The default copy spans 140349 through 140399.
 */
internal val Res.string.report_reason_type_gambling: StringResource by lazy {
      StringResource("string:report_reason_type_gambling", "report_reason_type_gambling", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 140022, 51),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 140349, 51),
      ))
    }

/**
 * 140074 = 140022 + 51 + 1. The 49 bytes end at 140122.
 */
internal val Res.string.report_reason_type_insult: StringResource by lazy {
      StringResource("string:report_reason_type_insult", "report_reason_type_insult", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 140074, 49),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 140401, 49),
      ))
    }

/**
 * 140124 = 140074 + 49 + 1, and the default item is at 140451.
 */
internal val Res.string.report_reason_type_low_quality: StringResource by lazy {
      StringResource("string:report_reason_type_low_quality", "report_reason_type_low_quality", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 140124, 62),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 140451, 62),
      ))
    }

/**
 * 140187 = 140124 + 62 + 1. The 54 bytes end at 140240.
 */
internal val Res.string.report_reason_type_net_picture: StringResource by lazy {
      StringResource("string:report_reason_type_net_picture", "report_reason_type_net_picture", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 140187, 54),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 140514, 54),
      ))
    }

/**
 * 140242 = 140187 + 54 + 1. The entry placed right after it in the file is the picture_problem
 * detail, not the base entry.
 */
internal val Res.string.report_reason_type_no_author: StringResource by lazy {
      StringResource("string:report_reason_type_no_author", "report_reason_type_no_author", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 140242, 52),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 140569, 52),
      ))
    }

/**
 * Stored after its detail variant, which ends at 140295 + 109 - 1 = 140403, so this entry starts
 * at 140405. The default item is at 140732.
 */
internal val Res.string.report_reason_type_picture_problem: StringResource by lazy {
      StringResource("string:report_reason_type_picture_problem", "report_reason_type_picture_problem", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 140405, 58),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 140732, 58),
      ))
    }

/**
 * At 109 bytes this is the longest length among these entries. It spans 140295 through 140403,
 * starting at 140242 + 52 + 1.
 */
internal val Res.string.report_reason_type_picture_problem_detail: StringResource by lazy {
      StringResource("string:report_reason_type_picture_problem_detail", "report_reason_type_picture_problem_detail", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 140295, 109),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 140622, 109),
      ))
    }

/**
 * 140464 = 140405 + 58 + 1. The default copy is at 140791.
 */
internal val Res.string.report_reason_type_politics: StringResource by lazy {
      StringResource("string:report_reason_type_politics", "report_reason_type_politics", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 140464, 51),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 140791, 51),
      ))
    }

/**
 * 140516 = 140464 + 51 + 1, ending at 140565.
 */
internal val Res.string.report_reason_type_slander: StringResource by lazy {
      StringResource("string:report_reason_type_slander", "report_reason_type_slander", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 140516, 50),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 140843, 50),
      ))
    }

/**
 * 140567 = 140516 + 50 + 1. It has the same length as report_reason_type_slander.
 */
internal val Res.string.report_reason_type_suicide: StringResource by lazy {
      StringResource("string:report_reason_type_suicide", "report_reason_type_suicide", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 140567, 50),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 140894, 50),
      ))
    }

/**
 * 140618 = 140567 + 50 + 1. The 76 bytes end at 140693.
 */
internal val Res.string.report_reason_type_third_contact: StringResource by lazy {
      StringResource("string:report_reason_type_third_contact", "report_reason_type_third_contact", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 140618, 76),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 140945, 76),
      ))
    }

/**
 * 140695 = 140618 + 76 + 1, and the default item spans 141022 through 141085.
 */
internal val Res.string.report_reason_type_uncomfortable: StringResource by lazy {
      StringResource("string:report_reason_type_uncomfortable", "report_reason_type_uncomfortable", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 140695, 64),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 141022, 64),
      ))
    }

/**
 * 140760 = 140695 + 64 + 1. The 56 bytes end at 140815.
 */
internal val Res.string.report_reason_type_unhealthy: StringResource by lazy {
      StringResource("string:report_reason_type_unhealthy", "report_reason_type_unhealthy", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 140760, 56),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 141087, 56),
      ))
    }

/**
 * 140817 = 140760 + 56 + 1, and the default copy is at 141144.
 */
internal val Res.string.report_submit_success: StringResource by lazy {
      StringResource("string:report_submit_success", "report_submit_success", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 140817, 45),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 141144, 45),
      ))
    }

/**
 * 140863 = 140817 + 45 + 1, ending at 140904.
 */
internal val Res.string.report_type_answer: StringResource by lazy {
      StringResource("string:report_type_answer", "report_type_answer", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 140863, 42),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 141190, 42),
      ))
    }

/**
 * 140906 = 140863 + 42 + 1. The entry placed after it in the file is the family hint.
 */
internal val Res.string.report_type_chat: StringResource by lazy {
      StringResource("string:report_type_chat", "report_type_chat", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 140906, 40),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 141233, 40),
      ))
    }

/**
 * Stored after its hint, which ends at 140947 + 99 - 1 = 141045, so this entry starts at 141047.
 * The default item is at 141374.
 */
internal val Res.string.report_type_family: StringResource by lazy {
      StringResource("string:report_type_family", "report_type_family", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 141047, 50),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 141374, 50),
      ))
    }

/**
 * 140947 = 140906 + 40 + 1. The 99 bytes are the second-longest length in this set.
 */
internal val Res.string.report_type_family_hint: StringResource by lazy {
      StringResource("string:report_type_family_hint", "report_type_family_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 140947, 99),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 141274, 99),
      ))
    }

/**
 * Stored after report_type_feed_comment, which ends at 141098 + 48 - 1 = 141145, so this entry
 * starts at 141147.
 */
internal val Res.string.report_type_feed: StringResource by lazy {
      StringResource("string:report_type_feed", "report_type_feed", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 141147, 40),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 141474, 40),
      ))
    }

/**
 * 141098 = 141047 + 50 + 1, directly after report_type_family.
 */
internal val Res.string.report_type_feed_comment: StringResource by lazy {
      StringResource("string:report_type_feed_comment", "report_type_feed_comment", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 141098, 48),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 141425, 48),
      ))
    }

/**
 * Stored after its hint, which ends at 141188 + 94 - 1 = 141281, so this entry starts at 141283.
 */
internal val Res.string.report_type_group: StringResource by lazy {
      StringResource("string:report_type_group", "report_type_group", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 141283, 45),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 141610, 45),
      ))
    }

/**
 * 141188 = 141147 + 40 + 1, following report_type_feed. The default copy is at 141515.
 */
internal val Res.string.report_type_group_hint: StringResource by lazy {
      StringResource("string:report_type_group_hint", "report_type_group_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 141188, 94),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 141515, 94),
      ))
    }

/**
 * 141329 = 141283 + 45 + 1. The 50 bytes end at 141378.
 */
internal val Res.string.report_type_letter: StringResource by lazy {
      StringResource("string:report_type_letter", "report_type_letter", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 141329, 50),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 141656, 50),
      ))
    }

/**
 * 141380 = 141329 + 50 + 1, and the default item spans 141707 through 141762.
 */
internal val Res.string.report_type_meet_comment: StringResource by lazy {
      StringResource("string:report_type_meet_comment", "report_type_meet_comment", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 141380, 56),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 141707, 56),
      ))
    }

/**
 * 141437 = 141380 + 56 + 1. It is followed in the file by the music hint.
 */
internal val Res.string.report_type_meet_person: StringResource by lazy {
      StringResource("string:report_type_meet_person", "report_type_meet_person", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 141437, 67),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 141764, 67),
      ))
    }

/**
 * Stored after its hint, which ends at 141505 + 90 - 1 = 141594, so this entry starts at 141596.
 */
internal val Res.string.report_type_music: StringResource by lazy {
      StringResource("string:report_type_music", "report_type_music", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 141596, 41),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 141923, 41),
      ))
    }

/**
 * 141505 = 141437 + 67 + 1. The default copy spans 141832 through 141921.
 */
internal val Res.string.report_type_music_hint: StringResource by lazy {
      StringResource("string:report_type_music_hint", "report_type_music_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 141505, 90),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 141832, 90),
      ))
    }

/**
 * 141638 = 141596 + 41 + 1. The 55 bytes end at 141692.
 */
internal val Res.string.report_type_person_page: StringResource by lazy {
      StringResource("string:report_type_person_page", "report_type_person_page", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 141638, 55),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 141965, 55),
      ))
    }

/**
 * 141694 = 141638 + 55 + 1. The entry placed after it is report_type_story_comment, not
 * report_type_story.
 */
internal val Res.string.report_type_question: StringResource by lazy {
      StringResource("string:report_type_question", "report_type_question", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 141694, 44),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 142021, 44),
      ))
    }

/**
 * Stored after its comment variant, which ends at 141739 + 57 - 1 = 141795, so this entry starts
 * at 141797. The default item is at 142124.
 */
internal val Res.string.report_type_story: StringResource by lazy {
      StringResource("string:report_type_story", "report_type_story", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 141797, 41),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 142124, 41),
      ))
    }

/**
 * 141739 = 141694 + 44 + 1, so it sits before report_type_story in the file.
 */
internal val Res.string.report_type_story_comment: StringResource by lazy {
      StringResource("string:report_type_story_comment", "report_type_story_comment", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 141739, 57),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 142066, 57),
      ))
    }

/**
 * The last range in this set: 141839 = 141797 + 41 + 1. It runs through 141927 in the zh-CN file
 * and through 142254 in the default file.
 */
internal val Res.string.report_type_user_hint: StringResource by lazy {
      StringResource("string:report_type_user_hint", "report_type_user_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 141839, 89),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 142166, 89),
      ))
    }

/**
 * Puts all hundred keys into the caller's map and clears nothing, so earlier entries stay. map.put
 * replaces any value already stored under the same key, so a key registered twice keeps the value
 * from the later call. Each Res.string read runs that property's lazy block if nothing has read it
 * yet, so afterwards all hundred instances exist. Callers must opt in to InternalResourceApi.
 */
@InternalResourceApi
internal fun _collectCommonMainString23Resources(map: MutableMap<String, StringResource>) {
  // The map key is a string literal independent of the StringResource's own key argument. Both
  // read redPack_send_failure and must change together, or a lookup by key returns a resource
  // whose key differs.
  map.put("redPack_send_failure", Res.string.redPack_send_failure)
  map.put("redPack_send_hint", Res.string.redPack_send_hint)
  map.put("redPack_send_limit_hint", Res.string.redPack_send_limit_hint)
  map.put("redPack_send_single_amount_text", Res.string.redPack_send_single_amount_text)
  map.put("redPack_send_text", Res.string.redPack_send_text)
  map.put("redPack_send_wrap_coin", Res.string.redPack_send_wrap_coin)
  map.put("redPack_type_normal", Res.string.redPack_type_normal)
  map.put("redPack_type_special", Res.string.redPack_type_special)
  map.put("red_team", Res.string.red_team)
  // locale_common entries such as refuse go into the same map as locale_business ones; the file a
  // resource reads from does not affect its key here.
  map.put("refuse", Res.string.refuse)
  map.put("refuse_apply", Res.string.refuse_apply)
  map.put("refuse_reason", Res.string.refuse_reason)
  map.put("refuse_reason_hint", Res.string.refuse_reason_hint)
  map.put("refused", Res.string.refused)
  map.put("relation", Res.string.relation)
  map.put("relation_detail", Res.string.relation_detail)
  map.put("relation_detail_implement", Res.string.relation_detail_implement)
  map.put("relation_heal", Res.string.relation_heal)
  map.put("remark", Res.string.remark)
  map.put("remove_from_agency", Res.string.remove_from_agency)
  map.put("renew_immediately", Res.string.renew_immediately)
  map.put("reply", Res.string.reply)
  map.put("reply_feed_success", Res.string.reply_feed_success)
  map.put("reply_text", Res.string.reply_text)
  // The base report key is registered like any other; the many report_ keys that follow are
  // separate entries and do not depend on it.
  map.put("report", Res.string.report)
  map.put("report_appeal_account", Res.string.report_appeal_account)
  map.put("report_appeal_account_hint", Res.string.report_appeal_account_hint)
  map.put("report_appeal_evidence", Res.string.report_appeal_evidence)
  map.put("report_appeal_prohibit_account", Res.string.report_appeal_prohibit_account)
  map.put("report_appeal_prohibit_global", Res.string.report_appeal_prohibit_global)
  map.put("report_appeal_reason", Res.string.report_appeal_reason)
  map.put("report_appeal_reason_hint", Res.string.report_appeal_reason_hint)
  map.put("report_appeal_submit", Res.string.report_appeal_submit)
  map.put("report_appeal_submit_disabled_phone", Res.string.report_appeal_submit_disabled_phone)
  map.put("report_appeal_submit_failure", Res.string.report_appeal_submit_failure)
  map.put("report_appeal_submit_success", Res.string.report_appeal_submit_success)
  map.put("report_appeal_type", Res.string.report_appeal_type)
  map.put("report_appeal_type_hint", Res.string.report_appeal_type_hint)
  map.put("report_appeal_user", Res.string.report_appeal_user)
  map.put("report_appeal_user_text", Res.string.report_appeal_user_text)
  map.put("report_ban_duration_one_day", Res.string.report_ban_duration_one_day)
  map.put("report_ban_duration_one_hour", Res.string.report_ban_duration_one_hour)
  map.put("report_ban_duration_one_month", Res.string.report_ban_duration_one_month)
  map.put("report_ban_duration_one_week", Res.string.report_ban_duration_one_week)
  map.put("report_ban_duration_three_day", Res.string.report_ban_duration_three_day)
  map.put("report_ban_input_hint", Res.string.report_ban_input_hint)
  map.put("report_chat_evidence_text", Res.string.report_chat_evidence_text)
  map.put("report_chat_record_count", Res.string.report_chat_record_count)
  map.put("report_chat_upload_text", Res.string.report_chat_upload_text)
  map.put("report_choose_chat_record", Res.string.report_choose_chat_record)
  map.put("report_choose_reason_hint", Res.string.report_choose_reason_hint)
  map.put("report_description_input_hint", Res.string.report_description_input_hint)
  map.put("report_description_text", Res.string.report_description_text)
  map.put("report_feed", Res.string.report_feed)
  map.put("report_name", Res.string.report_name)
  map.put("report_overflow_toast", Res.string.report_overflow_toast)
  map.put("report_prohibit_chat_duration", Res.string.report_prohibit_chat_duration)
  map.put("report_prohibit_chat_reason_hint", Res.string.report_prohibit_chat_reason_hint)
  map.put("report_prohibit_chat_success", Res.string.report_prohibit_chat_success)
  map.put("report_prohibit_chat_user", Res.string.report_prohibit_chat_user)
  map.put("report_prohibit_custom_nickname", Res.string.report_prohibit_custom_nickname)
  map.put("report_prohibit_custom_nickname_duration", Res.string.report_prohibit_custom_nickname_duration)
  map.put("report_prohibit_custom_nickname_hint", Res.string.report_prohibit_custom_nickname_hint)
  map.put("report_prohibit_custom_nickname_success", Res.string.report_prohibit_custom_nickname_success)
  map.put("report_reason_type_ai_picture", Res.string.report_reason_type_ai_picture)
  map.put("report_reason_type_business_ad", Res.string.report_reason_type_business_ad)
  map.put("report_reason_type_fake", Res.string.report_reason_type_fake)
  map.put("report_reason_type_fraud", Res.string.report_reason_type_fraud)
  map.put("report_reason_type_gambling", Res.string.report_reason_type_gambling)
  map.put("report_reason_type_insult", Res.string.report_reason_type_insult)
  map.put("report_reason_type_low_quality", Res.string.report_reason_type_low_quality)
  map.put("report_reason_type_net_picture", Res.string.report_reason_type_net_picture)
  map.put("report_reason_type_no_author", Res.string.report_reason_type_no_author)
  map.put("report_reason_type_picture_problem", Res.string.report_reason_type_picture_problem)
  // The order of puts does not follow byte order in the .cvr files: this detail entry precedes
  // report_reason_type_picture_problem in the file but is put after it.
  map.put("report_reason_type_picture_problem_detail", Res.string.report_reason_type_picture_problem_detail)
  map.put("report_reason_type_politics", Res.string.report_reason_type_politics)
  map.put("report_reason_type_slander", Res.string.report_reason_type_slander)
  map.put("report_reason_type_suicide", Res.string.report_reason_type_suicide)
  map.put("report_reason_type_third_contact", Res.string.report_reason_type_third_contact)
  map.put("report_reason_type_uncomfortable", Res.string.report_reason_type_uncomfortable)
  map.put("report_reason_type_unhealthy", Res.string.report_reason_type_unhealthy)
  map.put("report_submit_success", Res.string.report_submit_success)
  map.put("report_type_answer", Res.string.report_type_answer)
  map.put("report_type_chat", Res.string.report_type_chat)
  map.put("report_type_family", Res.string.report_type_family)
  map.put("report_type_family_hint", Res.string.report_type_family_hint)
  map.put("report_type_feed", Res.string.report_type_feed)
  map.put("report_type_feed_comment", Res.string.report_type_feed_comment)
  map.put("report_type_group", Res.string.report_type_group)
  map.put("report_type_group_hint", Res.string.report_type_group_hint)
  map.put("report_type_letter", Res.string.report_type_letter)
  map.put("report_type_meet_comment", Res.string.report_type_meet_comment)
  map.put("report_type_meet_person", Res.string.report_type_meet_person)
  map.put("report_type_music", Res.string.report_type_music)
  map.put("report_type_music_hint", Res.string.report_type_music_hint)
  map.put("report_type_person_page", Res.string.report_type_person_page)
  map.put("report_type_question", Res.string.report_type_question)
  map.put("report_type_story", Res.string.report_type_story)
  map.put("report_type_story_comment", Res.string.report_type_story_comment)
  // Last put. Afterwards the map holds these 100 keys alongside whatever it held before the call.
  map.put("report_type_user_hint", Res.string.report_type_user_hint)
}
