/*
 * Declares lazily built StringResource handles for one alphabetical run of string keys, from
 * common_done to diamond_user_agreement, and registers them by name in a map the caller supplies.
 * Each handle holds two items, one qualified for zh/CN and one with no qualifiers that serves as
 * the default. Each item names a locale .cvr file under the MD prefix, plus the byte offset and
 * byte length of that string's record inside the file. The Compose resources runtime picks the
 * item that fits the current language and region and reads size bytes from offset in that file.
 * The handles share no mutable state, and _collectCommonMainString2Resources reads every property,
 * so calling it creates all of them.
 */
package and.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Path prefix for every item in this file. Because it is a compile-time constant, each "${MD}..."
 * template just prepends it, so editing it moves all 200 paths (100 resources times two items) at
 * once, and it has to match the folder the .cvr files are packaged under.
 */
private const val MD = "composeResources/and.composeapp.generated.resources/"

/**
 * An extension property cannot hold a backing field, so the value lives in a lazy delegate, which
 * builds it once on first access with Kotlin's default synchronized mode. Both items use offset
 * 1256 and size 27, so this record takes bytes 1256 through 1282 in the zh/CN locale_common file
 * and in the default one. The two files must keep this record at the same position.
 */
internal val Res.string.common_done: StringResource by lazy { StringResource(
  id = "string:common_done",
  key = "common_done",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 1256,
      size = 27,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 1256,
      size = 27,
    ),
  )
) }

/**
 * Starts at 1284, which is one byte past the end of common_done (1256 + 27 = 1283). Adjacent
 * records in the locale_common files are separated by exactly this one byte.
 */
internal val Res.string.common_downloading: StringResource by lazy { StringResource(
  id = "string:common_downloading",
  key = "common_downloading",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 1284,
      size = 38,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 1284,
      size = 38,
    ),
  )
) }

/**
 * Follows common_downloading: 1284 + 38 = 1322, and the separator byte gives offset 1323. The
 * 52-byte length is the same in both locale files.
 */
internal val Res.string.common_emptyBusyText: StringResource by lazy { StringResource(
  id = "string:common_emptyBusyText",
  key = "common_emptyBusyText",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 1323,
      size = 52,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 1323,
      size = 52,
    ),
  )
) }

/**
 * Same 52-byte length as common_emptyBusyText and placed right after it: 1323 + 52 + 1 = 1376.
 */
internal val Res.string.common_emptyIdleText: StringResource by lazy { StringResource(
  id = "string:common_emptyIdleText",
  key = "common_emptyIdleText",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 1376,
      size = 52,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 1376,
      size = 52,
    ),
  )
) }

/**
 * Offset 1429 = 1376 + 52 + 1. If the record length of common_emptyIdleText changed in either
 * file, this offset and every later locale_common offset for that file would shift with it.
 */
internal val Res.string.common_empty_text: StringResource by lazy { StringResource(
  id = "string:common_empty_text",
  key = "common_empty_text",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 1429,
      size = 29,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 1429,
      size = 29,
    ),
  )
) }

/**
 * Offset 1459 = 1429 + 29 + 1. Both items still share offset and size, so the zh/CN and default
 * locale_common files have identical layouts up to this point.
 */
internal val Res.string.common_exit: StringResource by lazy { StringResource(
  id = "string:common_exit",
  key = "common_exit",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 1459,
      size = 27,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 1459,
      size = 27,
    ),
  )
) }

/**
 * 27 bytes at 1487, directly after common_exit (1459 + 27 + 1). A size that is too small would cut
 * the record short, and one that is too large would read into common_female.
 */
internal val Res.string.common_fail: StringResource by lazy { StringResource(
  id = "string:common_fail",
  key = "common_fail",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 1487,
      size = 27,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 1487,
      size = 27,
    ),
  )
) }

/**
 * Offset 1515 = 1487 + 27 + 1. At 25 bytes it is shorter than all three common_gender_* records
 * that follow.
 */
internal val Res.string.common_female: StringResource by lazy { StringResource(
  id = "string:common_female",
  key = "common_female",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 1515,
      size = 25,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 1515,
      size = 25,
    ),
  )
) }

/**
 * Begins at 1541 = 1515 + 25 + 1. It is the first of three common_gender_* records stored back to
 * back.
 */
internal val Res.string.common_gender_both: StringResource by lazy { StringResource(
  id = "string:common_gender_both",
  key = "common_gender_both",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 1541,
      size = 34,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 1541,
      size = 34,
    ),
  )
) }

/**
 * Offset 1576 = 1541 + 34 + 1. The record is 36 bytes in both the zh/CN file and the default file.
 */
internal val Res.string.common_gender_female: StringResource by lazy { StringResource(
  id = "string:common_gender_female",
  key = "common_gender_female",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 1576,
      size = 36,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 1576,
      size = 36,
    ),
  )
) }

/**
 * Offset 1613 = 1576 + 36 + 1. The next record in the file is common_help_feedback at 1648 (1613 +
 * 34 + 1), not common_he, so file order stops matching declaration order here.
 */
internal val Res.string.common_gender_male: StringResource by lazy { StringResource(
  id = "string:common_gender_male",
  key = "common_gender_male",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 1613,
      size = 34,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 1613,
      size = 34,
    ),
  )
) }

/**
 * Declared first of the three common_he* keys but stored last: 1697 + 27 + 1 = 1725 puts it after
 * common_help. You cannot work out an offset from where a property sits in this source.
 */
internal val Res.string.common_he: StringResource by lazy { StringResource(
  id = "string:common_he",
  key = "common_he",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 1725,
      size = 21,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 1725,
      size = 21,
    ),
  )
) }

/**
 * Sits between the other two in the file: common_help_feedback ends at 1648 + 48 = 1696, giving
 * 1697 with the separator, and 1697 + 27 + 1 = 1725 is where common_he starts.
 */
internal val Res.string.common_help: StringResource by lazy { StringResource(
  id = "string:common_help",
  key = "common_help",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 1697,
      size = 27,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 1697,
      size = 27,
    ),
  )
) }

/**
 * The earliest of the common_he* records in the file. It starts right after common_gender_male and
 * runs 48 bytes, from 1648 to 1695. In each pair here where one key is a prefix of another, the
 * shorter key's record comes after the longer one.
 */
internal val Res.string.common_help_feedback: StringResource by lazy { StringResource(
  id = "string:common_help_feedback",
  key = "common_help_feedback",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 1648,
      size = 48,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 1648,
      size = 48,
    ),
  )
) }

/**
 * Offset 1747 = 1725 + 21 + 1. This record follows common_he, so the file's sequence picks up
 * again after the reordered group.
 */
internal val Res.string.common_join: StringResource by lazy { StringResource(
  id = "string:common_join",
  key = "common_join",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 1747,
      size = 27,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 1747,
      size = 27,
    ),
  )
) }

/**
 * Offset 1775 = 1747 + 27 + 1. The record is 34 bytes long in both files.
 */
internal val Res.string.common_loading: StringResource by lazy { StringResource(
  id = "string:common_loading",
  key = "common_loading",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 1775,
      size = 34,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 1775,
      size = 34,
    ),
  )
) }

/**
 * Offset 1810 = 1775 + 34 + 1. The 23-byte length matches in both locale files.
 */
internal val Res.string.common_male: StringResource by lazy { StringResource(
  id = "string:common_male",
  key = "common_male",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 1810,
      size = 23,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 1810,
      size = 23,
    ),
  )
) }

/**
 * Offset 1834 = 1810 + 23 + 1. This is the first common_menu_* record; the group mostly runs in
 * declaration order but is reordered around the copy and del pairs.
 */
internal val Res.string.common_menu_ban_to_post: StringResource by lazy { StringResource(
  id = "string:common_menu_ban_to_post",
  key = "common_menu_ban_to_post",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 1834,
      size = 39,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 1834,
      size = 39,
    ),
  )
) }

/**
 * Offset 1874 = 1834 + 39 + 1. The record is 33 bytes and ends at 1906.
 */
internal val Res.string.common_menu_block: StringResource by lazy { StringResource(
  id = "string:common_menu_block",
  key = "common_menu_block",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 1874,
      size = 33,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 1874,
      size = 33,
    ),
  )
) }

/**
 * Offset 1908 = 1874 + 33 + 1. The record after it in the file is common_menu_copy_success at 1963
 * (1908 + 54 + 1), not common_menu_copy.
 */
internal val Res.string.common_menu_cancel_top_comment: StringResource by lazy { StringResource(
  id = "string:common_menu_cancel_top_comment",
  key = "common_menu_cancel_top_comment",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 1908,
      size = 54,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 1908,
      size = 54,
    ),
  )
) }

/**
 * Stored after common_menu_copy_success even though it is declared before it: 1963 + 48 + 1 =
 * 2012. The same prefix-after-longer-key placement shows up again in the del pair.
 */
internal val Res.string.common_menu_copy: StringResource by lazy { StringResource(
  id = "string:common_menu_copy",
  key = "common_menu_copy",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 2012,
      size = 32,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 2012,
      size = 32,
    ),
  )
) }

/**
 * Offset 1963 = 1908 + 54 + 1. Its 48 bytes end at 2010, and the separator at 2011 comes before
 * common_menu_copy.
 */
internal val Res.string.common_menu_copy_success: StringResource by lazy { StringResource(
  id = "string:common_menu_copy_success",
  key = "common_menu_copy_success",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 1963,
      size = 48,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 1963,
      size = 48,
    ),
  )
) }

/**
 * Offset 2093 = 2045 + 47 + 1, so it follows common_menu_del_comment, in the same pattern as the
 * copy pair.
 */
internal val Res.string.common_menu_del: StringResource by lazy { StringResource(
  id = "string:common_menu_del",
  key = "common_menu_del",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 2093,
      size = 31,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 2093,
      size = 31,
    ),
  )
) }

/**
 * Starts right after common_menu_copy: 2012 + 32 + 1 = 2045. It precedes common_menu_del in the
 * file.
 */
internal val Res.string.common_menu_del_comment: StringResource by lazy { StringResource(
  id = "string:common_menu_del_comment",
  key = "common_menu_del_comment",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 2045,
      size = 47,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 2045,
      size = 47,
    ),
  )
) }

/**
 * Offset 2125 = 2093 + 31 + 1. From here the menu records are stored in declaration order again.
 */
internal val Res.string.common_menu_recall: StringResource by lazy { StringResource(
  id = "string:common_menu_recall",
  key = "common_menu_recall",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 2125,
      size = 34,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 2125,
      size = 34,
    ),
  )
) }

/**
 * Offset 2160 = 2125 + 34 + 1. The record is 33 bytes, the same in both locale files.
 */
internal val Res.string.common_menu_reply: StringResource by lazy { StringResource(
  id = "string:common_menu_reply",
  key = "common_menu_reply",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 2160,
      size = 33,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 2160,
      size = 33,
    ),
  )
) }

/**
 * Offset 2194 = 2160 + 33 + 1. The record is 34 bytes long.
 */
internal val Res.string.common_menu_report: StringResource by lazy { StringResource(
  id = "string:common_menu_report",
  key = "common_menu_report",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 2194,
      size = 34,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 2194,
      size = 34,
    ),
  )
) }

/**
 * Offset 2229 = 2194 + 34 + 1. This is the last common_menu_* record, and its 39 bytes end at
 * 2267.
 */
internal val Res.string.common_menu_top_comment: StringResource by lazy { StringResource(
  id = "string:common_menu_top_comment",
  key = "common_menu_top_comment",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 2229,
      size = 39,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 2229,
      size = 39,
    ),
  )
) }

/**
 * Offset 2269 = 2229 + 39 + 1. The record is 24 bytes.
 */
internal val Res.string.common_month: StringResource by lazy { StringResource(
  id = "string:common_month",
  key = "common_month",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 2269,
      size = 24,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 2269,
      size = 24,
    ),
  )
) }

/**
 * Stored after common_nothing and common_notice, the two keys it is a prefix of: 2321 + 29 + 1 =
 * 2351.
 */
internal val Res.string.common_no: StringResource by lazy { StringResource(
  id = "string:common_no",
  key = "common_no",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 2351,
      size = 21,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 2351,
      size = 21,
    ),
  )
) }

/**
 * Directly after common_month (2269 + 24 + 1 = 2294), so it comes ahead of common_no in the file.
 */
internal val Res.string.common_nothing: StringResource by lazy { StringResource(
  id = "string:common_nothing",
  key = "common_nothing",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 2294,
      size = 26,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 2294,
      size = 26,
    ),
  )
) }

/**
 * Offset 2321 = 2294 + 26 + 1. Its 29 bytes end at 2349, which leaves 2350 as the separator before
 * common_no.
 */
internal val Res.string.common_notice: StringResource by lazy { StringResource(
  id = "string:common_notice",
  key = "common_notice",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 2321,
      size = 29,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 2321,
      size = 29,
    ),
  )
) }

/**
 * Offset 2373 = 2351 + 21 + 1. The file's sequence resumes here after the common_no group.
 */
internal val Res.string.common_ok: StringResource by lazy { StringResource(
  id = "string:common_ok",
  key = "common_ok",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 2373,
      size = 25,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 2373,
      size = 25,
    ),
  )
) }

/**
 * Offset 2399 = 2373 + 25 + 1. The record is 27 bytes in both files.
 */
internal val Res.string.common_open: StringResource by lazy { StringResource(
  id = "string:common_open",
  key = "common_open",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 2399,
      size = 27,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 2399,
      size = 27,
    ),
  )
) }

/**
 * Offset 2427 = 2399 + 27 + 1. At 59 bytes it is one of the longer locale_common records here.
 */
internal val Res.string.common_over_text_limit_hint: StringResource by lazy { StringResource(
  id = "string:common_over_text_limit_hint",
  key = "common_over_text_limit_hint",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 2427,
      size = 59,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 2427,
      size = 59,
    ),
  )
) }

/**
 * Offset 2487 = 2427 + 59 + 1. The record is 29 bytes.
 */
internal val Res.string.common_prompt: StringResource by lazy { StringResource(
  id = "string:common_prompt",
  key = "common_prompt",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 2487,
      size = 29,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 2487,
      size = 29,
    ),
  )
) }

/**
 * Offset 2517 = 2487 + 29 + 1. The record is 28 bytes in both files.
 */
internal val Res.string.common_provinces: StringResource by lazy { StringResource(
  id = "string:common_provinces",
  key = "common_provinces",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 2517,
      size = 28,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 2517,
      size = 28,
    ),
  )
) }

/**
 * Offset 2546 = 2517 + 28 + 1. The record is 27 bytes.
 */
internal val Res.string.common_save: StringResource by lazy { StringResource(
  id = "string:common_save",
  key = "common_save",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 2546,
      size = 27,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 2546,
      size = 27,
    ),
  )
) }

/**
 * Offset 2574 = 2546 + 27 + 1. The record is 29 bytes.
 */
internal val Res.string.common_select: StringResource by lazy { StringResource(
  id = "string:common_select",
  key = "common_select",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 2574,
      size = 29,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 2574,
      size = 29,
    ),
  )
) }

/**
 * Offset 2604 = 2574 + 29 + 1. The 44-byte length is shared by both locale files.
 */
internal val Res.string.common_share_success: StringResource by lazy { StringResource(
  id = "string:common_share_success",
  key = "common_share_success",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 2604,
      size = 44,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 2604,
      size = 44,
    ),
  )
) }

/**
 * Offset 2649 = 2604 + 44 + 1. The record is 22 bytes.
 */
internal val Res.string.common_she: StringResource by lazy { StringResource(
  id = "string:common_she",
  key = "common_she",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 2649,
      size = 22,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 2649,
      size = 22,
    ),
  )
) }

/**
 * Offset 2672 = 2649 + 22 + 1. The record is 30 bytes.
 */
internal val Res.string.common_success: StringResource by lazy { StringResource(
  id = "string:common_success",
  key = "common_success",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 2672,
      size = 30,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 2672,
      size = 30,
    ),
  )
) }

/**
 * Offset 2703 = 2672 + 30 + 1. The record is 27 bytes.
 */
internal val Res.string.common_sure: StringResource by lazy { StringResource(
  id = "string:common_sure",
  key = "common_sure",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 2703,
      size = 27,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 2703,
      size = 27,
    ),
  )
) }

/**
 * Offset 2731 = 2703 + 27 + 1. At 126 bytes it is the longest locale_common record here, so a
 * wrong size would read well into common_use.
 */
internal val Res.string.common_unsupported_content: StringResource by lazy { StringResource(
  id = "string:common_unsupported_content",
  key = "common_unsupported_content",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 2731,
      size = 126,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 2731,
      size = 126,
    ),
  )
) }

/**
 * Offset 2858 = 2731 + 126 + 1. The record is 26 bytes.
 */
internal val Res.string.common_use: StringResource by lazy { StringResource(
  id = "string:common_use",
  key = "common_use",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 2858,
      size = 26,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 2858,
      size = 26,
    ),
  )
) }

/**
 * Offset 2885 = 2858 + 26 + 1. common_use is not a prefix of this key, so here the declaration
 * order and the file order agree.
 */
internal val Res.string.common_using: StringResource by lazy { StringResource(
  id = "string:common_using",
  key = "common_using",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 2885,
      size = 32,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 2885,
      size = 32,
    ),
  )
) }

/**
 * Offset 2918 = 2885 + 32 + 1. The record is 51 bytes in both files.
 */
internal val Res.string.common_validity: StringResource by lazy { StringResource(
  id = "string:common_validity",
  key = "common_validity",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 2918,
      size = 51,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 2918,
      size = 51,
    ),
  )
) }

/**
 * Offset 2970 = 2918 + 51 + 1. The record is 23 bytes.
 */
internal val Res.string.common_week: StringResource by lazy { StringResource(
  id = "string:common_week",
  key = "common_week",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 2970,
      size = 23,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 2970,
      size = 23,
    ),
  )
) }

/**
 * Offset 2994 = 2970 + 23 + 1. The 22 bytes end at 3015, and the file continues with the record
 * used by Res.string.copy.
 */
internal val Res.string.common_yes: StringResource by lazy { StringResource(
  id = "string:common_yes",
  key = "common_yes",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 2994,
      size = 22,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 2994,
      size = 22,
    ),
  )
) }

/**
 * This is the first item read from locale_business, and here the two items do not share an offset.
 * The default file puts the record 4 bytes later (8561 against 8557) with the same 42-byte size,
 * so each offset only holds for its own path.
 */
internal val Res.string.complain_copyright: StringResource by lazy { StringResource(
  id = "string:complain_copyright",
  key = "complain_copyright",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
      offset = 8557,
      size = 42,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_business.commonMain.cvr",
      offset = 8561,
      size = 42,
    ),
  )
) }

/**
 * Offset 8600 = 8557 + 42 + 1 in the zh/CN file and 8604 = 8561 + 42 + 1 in the default file. The
 * 4-byte shift carries over unchanged because the sizes match.
 */
internal val Res.string.congratulation_tip: StringResource by lazy { StringResource(
  id = "string:congratulation_tip",
  key = "congratulation_tip",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
      offset = 8600,
      size = 66,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_business.commonMain.cvr",
      offset = 8604,
      size = 66,
    ),
  )
) }

/**
 * Offset 8667 = 8600 + 66 + 1 for zh/CN and 8671 for the default file, which is still 4 bytes
 * further on.
 */
internal val Res.string.contacts: StringResource by lazy { StringResource(
  id = "string:contacts",
  key = "contacts",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
      offset = 8667,
      size = 28,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_business.commonMain.cvr",
      offset = 8671,
      size = 28,
    ),
  )
) }

/**
 * Read from locale_message, where the two locale files again share offsets and sizes. At 96 it has
 * the lowest offset of any item here.
 */
internal val Res.string.content_re_edit_text: StringResource by lazy { StringResource(
  id = "string:content_re_edit_text",
  key = "content_re_edit_text",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_message.commonMain.cvr",
      offset = 96,
      size = 48,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_message.commonMain.cvr",
      offset = 96,
      size = 48,
    ),
  )
) }

/**
 * Continues the locale_business run after contacts: 8667 + 28 + 1 = 8696, and 8700 in the default
 * file. Records from different files are declared side by side here, but each file's offsets only
 * chain within that file.
 */
internal val Res.string.conversation_cancel_top: StringResource by lazy { StringResource(
  id = "string:conversation_cancel_top",
  key = "conversation_cancel_top",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
      offset = 8696,
      size = 47,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_business.commonMain.cvr",
      offset = 8700,
      size = 47,
    ),
  )
) }

/**
 * Offset 8744 = 8696 + 47 + 1 for zh/CN, and 8748 for the default file.
 */
internal val Res.string.conversation_make_top: StringResource by lazy { StringResource(
  id = "string:conversation_make_top",
  key = "conversation_make_top",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
      offset = 8744,
      size = 45,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_business.commonMain.cvr",
      offset = 8748,
      size = 45,
    ),
  )
) }

/**
 * Offset 8790 = 8744 + 45 + 1 for zh/CN, and 8794 for the default file.
 */
internal val Res.string.conversation_mark_read: StringResource by lazy { StringResource(
  id = "string:conversation_mark_read",
  key = "conversation_mark_read",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
      offset = 8790,
      size = 46,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_business.commonMain.cvr",
      offset = 8794,
      size = 46,
    ),
  )
) }

/**
 * Offset 8837 = 8790 + 46 + 1. The default item at 8841 keeps the 4-byte lead.
 */
internal val Res.string.conversation_mark_unread: StringResource by lazy { StringResource(
  id = "string:conversation_mark_unread",
  key = "conversation_mark_unread",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
      offset = 8837,
      size = 48,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_business.commonMain.cvr",
      offset = 8841,
      size = 48,
    ),
  )
) }

/**
 * The next locale_message record after content_re_edit_text: 96 + 48 + 1 = 145, the same in both
 * files.
 */
internal val Res.string.conversation_send_gift_message: StringResource by lazy { StringResource(
  id = "string:conversation_send_gift_message",
  key = "conversation_send_gift_message",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_message.commonMain.cvr",
      offset = 145,
      size = 50,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_message.commonMain.cvr",
      offset = 145,
      size = 50,
    ),
  )
) }

/**
 * Offset 196 = 145 + 50 + 1. The record is 41 bytes in both locale_message files.
 */
internal val Res.string.conversation_send_gift_to: StringResource by lazy { StringResource(
  id = "string:conversation_send_gift_to",
  key = "conversation_send_gift_to",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_message.commonMain.cvr",
      offset = 196,
      size = 41,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_message.commonMain.cvr",
      offset = 196,
      size = 41,
    ),
  )
) }

/**
 * Offset 238 = 196 + 41 + 1. The record is 62 bytes.
 */
internal val Res.string.conversation_team_unread_count: StringResource by lazy { StringResource(
  id = "string:conversation_team_unread_count",
  key = "conversation_team_unread_count",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_message.commonMain.cvr",
      offset = 238,
      size = 62,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_message.commonMain.cvr",
      offset = 238,
      size = 62,
    ),
  )
) }

/**
 * Offset 301 = 238 + 62 + 1. The record is 59 bytes.
 */
internal val Res.string.conversation_volume_ear: StringResource by lazy { StringResource(
  id = "string:conversation_volume_ear",
  key = "conversation_volume_ear",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_message.commonMain.cvr",
      offset = 301,
      size = 59,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_message.commonMain.cvr",
      offset = 301,
      size = 59,
    ),
  )
) }

/**
 * Offset 361 = 301 + 59 + 1. Its 67 bytes end at 427.
 */
internal val Res.string.conversation_volume_speaker: StringResource by lazy { StringResource(
  id = "string:conversation_volume_speaker",
  key = "conversation_volume_speaker",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_message.commonMain.cvr",
      offset = 361,
      size = 67,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_message.commonMain.cvr",
      offset = 361,
      size = 67,
    ),
  )
) }

/**
 * Back in locale_business after conversation_mark_unread: 8837 + 48 + 1 = 8886 for zh/CN, and 8890
 * for the default file.
 */
internal val Res.string.copied_to_clipboard: StringResource by lazy { StringResource(
  id = "string:copied_to_clipboard",
  key = "copied_to_clipboard",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
      offset = 8886,
      size = 55,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_business.commonMain.cvr",
      offset = 8890,
      size = 55,
    ),
  )
) }

/**
 * Read from locale_common, right after common_yes (2994 + 22 + 1 = 3017). Both files again use the
 * same offset.
 */
internal val Res.string.copy: StringResource by lazy { StringResource(
  id = "string:copy",
  key = "copy",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 3017,
      size = 20,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 3017,
      size = 20,
    ),
  )
) }

/**
 * Despite the similar key, this reads from locale_business, not locale_common: 8886 + 55 + 1 =
 * 8942 for zh/CN, and 8946 for the default file.
 */
internal val Res.string.copy_success: StringResource by lazy { StringResource(
  id = "string:copy_success",
  key = "copy_success",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
      offset = 8942,
      size = 36,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_business.commonMain.cvr",
      offset = 8946,
      size = 36,
    ),
  )
) }

/**
 * Offset 8979 = 8942 + 36 + 1 for zh/CN, and 8983 for the default file.
 */
internal val Res.string.couple_nest: StringResource by lazy { StringResource(
  id = "string:couple_nest",
  key = "couple_nest",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
      offset = 8979,
      size = 35,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_business.commonMain.cvr",
      offset = 8983,
      size = 35,
    ),
  )
) }

/**
 * Offset 9015 = 8979 + 35 + 1. The record is also 35 bytes, and the default item is at 9019.
 */
internal val Res.string.couple_zone: StringResource by lazy { StringResource(
  id = "string:couple_zone",
  key = "couple_zone",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
      offset = 9015,
      size = 35,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_business.commonMain.cvr",
      offset = 9019,
      size = 35,
    ),
  )
) }

/**
 * Offset 9051 = 9015 + 35 + 1 for zh/CN, and 9055 for the default file. The record is 75 bytes.
 */
internal val Res.string.cp_gift_content: StringResource by lazy { StringResource(
  id = "string:cp_gift_content",
  key = "cp_gift_content",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
      offset = 9051,
      size = 75,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_business.commonMain.cvr",
      offset = 9055,
      size = 75,
    ),
  )
) }

/**
 * Offset 9127 = 9051 + 75 + 1 for zh/CN, and 9131 for the default file.
 */
internal val Res.string.cp_gift_top_list: StringResource by lazy { StringResource(
  id = "string:cp_gift_top_list",
  key = "cp_gift_top_list",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
      offset = 9127,
      size = 40,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_business.commonMain.cvr",
      offset = 9131,
      size = 40,
    ),
  )
) }

/**
 * Offset 9168 = 9127 + 40 + 1 for zh/CN, and 9172 for the default file.
 */
internal val Res.string.cp_love: StringResource by lazy { StringResource(
  id = "string:cp_love",
  key = "cp_love",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
      offset = 9168,
      size = 23,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_business.commonMain.cvr",
      offset = 9172,
      size = 23,
    ),
  )
) }

/**
 * Offset 9192 = 9168 + 23 + 1 for zh/CN, and 9196 for the default file.
 */
internal val Res.string.cp_ring_time_info: StringResource by lazy { StringResource(
  id = "string:cp_ring_time_info",
  key = "cp_ring_time_info",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
      offset = 9192,
      size = 49,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_business.commonMain.cvr",
      offset = 9196,
      size = 49,
    ),
  )
) }

/**
 * Offset 9242 = 9192 + 49 + 1 for zh/CN, and 9246 for the default file.
 */
internal val Res.string.cp_ring_wear: StringResource by lazy { StringResource(
  id = "string:cp_ring_wear",
  key = "cp_ring_wear",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
      offset = 9242,
      size = 28,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_business.commonMain.cvr",
      offset = 9246,
      size = 28,
    ),
  )
) }

/**
 * Offset 9271 = 9242 + 28 + 1 for zh/CN, and 9275 for the default file.
 */
internal val Res.string.current_possess: StringResource by lazy { StringResource(
  id = "string:current_possess",
  key = "current_possess",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
      offset = 9271,
      size = 43,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_business.commonMain.cvr",
      offset = 9275,
      size = 43,
    ),
  )
) }

/**
 * Offset 9315 = 9271 + 43 + 1. At 19 bytes it is the shortest locale_business record here.
 */
internal val Res.string.cut: StringResource by lazy { StringResource(
  id = "string:cut",
  key = "cut",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
      offset = 9315,
      size = 19,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_business.commonMain.cvr",
      offset = 9319,
      size = 19,
    ),
  )
) }

/**
 * Offset 9335 = 9315 + 19 + 1 for zh/CN, and 9339 for the default file.
 */
internal val Res.string.damie_feed: StringResource by lazy { StringResource(
  id = "string:damie_feed",
  key = "damie_feed",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
      offset = 9335,
      size = 34,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_business.commonMain.cvr",
      offset = 9339,
      size = 34,
    ),
  )
) }

/**
 * Offset 9370 = 9335 + 34 + 1 for zh/CN, and 9374 for the default file.
 */
internal val Res.string.damie_hot: StringResource by lazy { StringResource(
  id = "string:damie_hot",
  key = "damie_hot",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
      offset = 9370,
      size = 33,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_business.commonMain.cvr",
      offset = 9374,
      size = 33,
    ),
  )
) }

/**
 * Declared between locale_business records but read from locale_message, right after
 * conversation_volume_speaker: 361 + 67 + 1 = 429 in both files.
 */
internal val Res.string.damie_redPack: StringResource by lazy { StringResource(
  id = "string:damie_redPack",
  key = "damie_redPack",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_message.commonMain.cvr",
      offset = 429,
      size = 37,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_message.commonMain.cvr",
      offset = 429,
      size = 37,
    ),
  )
) }

/**
 * Read from locale_common, right after copy: 3017 + 20 + 1 = 3038. At 16 bytes it is the shortest
 * record in this set.
 */
internal val Res.string.days: StringResource by lazy { StringResource(
  id = "string:days",
  key = "days",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
      offset = 3038,
      size = 16,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_common.commonMain.cvr",
      offset = 3038,
      size = 16,
    ),
  )
) }

/**
 * Continues locale_business after damie_hot: 9370 + 33 + 1 = 9404, and 9408 in the default file.
 */
internal val Res.string.defamation: StringResource by lazy { StringResource(
  id = "string:defamation",
  key = "defamation",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
      offset = 9404,
      size = 34,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_business.commonMain.cvr",
      offset = 9408,
      size = 34,
    ),
  )
) }

/**
 * Offset 9439 = 9404 + 34 + 1 for zh/CN, and 9443 for the default file.
 */
internal val Res.string.delete_comment: StringResource by lazy { StringResource(
  id = "string:delete_comment",
  key = "delete_comment",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
      offset = 9439,
      size = 38,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_business.commonMain.cvr",
      offset = 9443,
      size = 38,
    ),
  )
) }

/**
 * Offset 9478 = 9439 + 38 + 1 for zh/CN, and 9482 for the default file.
 */
internal val Res.string.delete_feed: StringResource by lazy { StringResource(
  id = "string:delete_feed",
  key = "delete_feed",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
      offset = 9478,
      size = 35,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_business.commonMain.cvr",
      offset = 9482,
      size = 35,
    ),
  )
) }

/**
 * Stored after delete_friend_content, the longer key it is a prefix of: 9514 + 197 + 1 = 9712 for
 * zh/CN, and 9716 for the default file.
 */
internal val Res.string.delete_friend: StringResource by lazy { StringResource(
  id = "string:delete_friend",
  key = "delete_friend",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
      offset = 9712,
      size = 37,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_business.commonMain.cvr",
      offset = 9716,
      size = 37,
    ),
  )
) }

/**
 * Follows delete_feed (9478 + 35 + 1 = 9514). At 197 bytes it is the second-largest record here.
 */
internal val Res.string.delete_friend_content: StringResource by lazy { StringResource(
  id = "string:delete_friend_content",
  key = "delete_friend_content",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
      offset = 9514,
      size = 197,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_business.commonMain.cvr",
      offset = 9518,
      size = 197,
    ),
  )
) }

/**
 * Stored after delete_post_warn: 9750 + 96 + 1 = 9847 for zh/CN, and 9851 for the default file.
 */
internal val Res.string.delete_post: StringResource by lazy { StringResource(
  id = "string:delete_post",
  key = "delete_post",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
      offset = 9847,
      size = 35,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_business.commonMain.cvr",
      offset = 9851,
      size = 35,
    ),
  )
) }

/**
 * Offset 9750 = 9712 + 37 + 1, directly after delete_friend, and ahead of delete_post.
 */
internal val Res.string.delete_post_warn: StringResource by lazy { StringResource(
  id = "string:delete_post_warn",
  key = "delete_post_warn",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
      offset = 9750,
      size = 96,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_business.commonMain.cvr",
      offset = 9754,
      size = 96,
    ),
  )
) }

/**
 * Offset 9883 = 9847 + 35 + 1. The sequence resumes in declaration order after the delete_post
 * pair.
 */
internal val Res.string.delete_success: StringResource by lazy { StringResource(
  id = "string:delete_success",
  key = "delete_success",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
      offset = 9883,
      size = 38,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_business.commonMain.cvr",
      offset = 9887,
      size = 38,
    ),
  )
) }

/**
 * Offset 9922 = 9883 + 38 + 1 for zh/CN, and 9926 for the default file.
 */
internal val Res.string.deleting: StringResource by lazy { StringResource(
  id = "string:deleting",
  key = "deleting",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
      offset = 9922,
      size = 36,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_business.commonMain.cvr",
      offset = 9926,
      size = 36,
    ),
  )
) }

/**
 * Offset 9959 = 9922 + 36 + 1 for zh/CN, and 9963 for the default file.
 */
internal val Res.string.detail_text: StringResource by lazy { StringResource(
  id = "string:detail_text",
  key = "detail_text",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
      offset = 9959,
      size = 35,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_business.commonMain.cvr",
      offset = 9963,
      size = 35,
    ),
  )
) }

/**
 * Offset 9995 = 9959 + 35 + 1 for zh/CN, and 9999 for the default file.
 */
internal val Res.string.diamond_all_exchange: StringResource by lazy { StringResource(
  id = "string:diamond_all_exchange",
  key = "diamond_all_exchange",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
      offset = 9995,
      size = 44,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_business.commonMain.cvr",
      offset = 9999,
      size = 44,
    ),
  )
) }

/**
 * Offset 10040 = 9995 + 44 + 1 for zh/CN, and 10044 for the default file. The record is 88 bytes.
 */
internal val Res.string.diamond_buy_hint: StringResource by lazy { StringResource(
  id = "string:diamond_buy_hint",
  key = "diamond_buy_hint",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
      offset = 10040,
      size = 88,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_business.commonMain.cvr",
      offset = 10044,
      size = 88,
    ),
  )
) }

/**
 * Offset 10129 = 10040 + 88 + 1 for zh/CN, and 10133 for the default file.
 */
internal val Res.string.diamond_consume: StringResource by lazy { StringResource(
  id = "string:diamond_consume",
  key = "diamond_consume",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
      offset = 10129,
      size = 31,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_business.commonMain.cvr",
      offset = 10133,
      size = 31,
    ),
  )
) }

/**
 * Offset 10161 = 10129 + 31 + 1 for zh/CN, and 10165 for the default file.
 */
internal val Res.string.diamond_exchange_count_text: StringResource by lazy { StringResource(
  id = "string:diamond_exchange_count_text",
  key = "diamond_exchange_count_text",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
      offset = 10161,
      size = 59,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_business.commonMain.cvr",
      offset = 10165,
      size = 59,
    ),
  )
) }

/**
 * At 846 bytes this is by far the largest record here. It starts at 10221 = 10161 + 59 + 1 and, in
 * this file, comes before both shorter diamond_integral_exchange_rule* keys.
 */
internal val Res.string.diamond_integral_exchange_detail_rule_text: StringResource by lazy {
      // In the default file this record takes bytes 10225 through 11070. The next default record,
      // diamond_integral_exchange_rule_text, starts at 11072, which keeps the same one-byte gap
      // and 4-byte shift.
      StringResource(
  id = "string:diamond_integral_exchange_detail_rule_text",
  key = "diamond_integral_exchange_detail_rule_text",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
      offset = 10221,
      size = 846,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_business.commonMain.cvr",
      offset = 10225,
      size = 846,
    ),
  )
)
}

/**
 * Stored after diamond_integral_exchange_rule_text, which its key is a prefix of: 11068 + 83 + 1 =
 * 11152 for zh/CN, and 11156 for the default file.
 */
internal val Res.string.diamond_integral_exchange_rule: StringResource by lazy { StringResource(
  id = "string:diamond_integral_exchange_rule",
  key = "diamond_integral_exchange_rule",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
      offset = 11152,
      size = 86,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_business.commonMain.cvr",
      offset = 11156,
      size = 86,
    ),
  )
) }

/**
 * Offset 11068 = 10221 + 846 + 1 for zh/CN, so it sits between the detail rule text and the
 * shorter rule key.
 */
internal val Res.string.diamond_integral_exchange_rule_text: StringResource by lazy { StringResource(
  id = "string:diamond_integral_exchange_rule_text",
  key = "diamond_integral_exchange_rule_text",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
      offset = 11068,
      size = 83,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_business.commonMain.cvr",
      offset = 11072,
      size = 83,
    ),
  )
) }

/**
 * Offset 11239 = 11152 + 86 + 1 for zh/CN, and 11243 for the default file.
 */
internal val Res.string.diamond_integral_text: StringResource by lazy { StringResource(
  id = "string:diamond_integral_text",
  key = "diamond_integral_text",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
      offset = 11239,
      size = 45,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_business.commonMain.cvr",
      offset = 11243,
      size = 45,
    ),
  )
) }

/**
 * Offset 11285 = 11239 + 45 + 1 for zh/CN, and 11289 for the default file.
 */
internal val Res.string.diamond_point_list: StringResource by lazy { StringResource(
  id = "string:diamond_point_list",
  key = "diamond_point_list",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
      offset = 11285,
      size = 50,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_business.commonMain.cvr",
      offset = 11289,
      size = 50,
    ),
  )
) }

/**
 * Offset 11336 = 11285 + 50 + 1 for zh/CN, and 11340 for the default file.
 */
internal val Res.string.diamond_point_withdraw: StringResource by lazy { StringResource(
  id = "string:diamond_point_withdraw",
  key = "diamond_point_withdraw",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
      offset = 11336,
      size = 54,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_business.commonMain.cvr",
      offset = 11340,
      size = 54,
    ),
  )
) }

/**
 * Offset 11391 = 11336 + 54 + 1. The 97 bytes end at 11487 in the zh/CN file.
 */
internal val Res.string.diamond_recharge_rule: StringResource by lazy { StringResource(
  id = "string:diamond_recharge_rule",
  key = "diamond_recharge_rule",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
      offset = 11391,
      size = 97,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_business.commonMain.cvr",
      offset = 11395,
      size = 97,
    ),
  )
) }

/**
 * Does not follow diamond_recharge_rule: that record would be followed at 11391 + 97 + 1 = 11489,
 * but this one starts at 23732. The default item at 23736 still keeps the 4-byte shift, even this
 * far into the file.
 */
internal val Res.string.diamond_user_agreement: StringResource by lazy { StringResource(
  id = "string:diamond_user_agreement",
  key = "diamond_user_agreement",
  items = setOf(
    ResourceItem(
      qualifiers = setOf(
        LanguageQualifier("zh"),
        RegionQualifier("CN"),
      ),
      path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
      offset = 23732,
      size = 62,
    ),
    ResourceItem(
      qualifiers = setOf(),
      path = "${MD}values/locale_business.commonMain.cvr",
      offset = 23736,
      size = 62,
    ),
  )
) }

/**
 * Puts every handle declared above into map under the same string as that resource's key field, so
 * callers can look strings up by name. Reading each Res.string property runs its lazy initializer,
 * so after one call all 100 StringResource objects exist. Calling this function requires opting in
 * to InternalResourceApi.
 */
@InternalResourceApi
internal fun _collectCommonMainString2Resources(map: MutableMap<String, StringResource>) {
  // The map key must match the key field of the resource it holds. A mismatch would make a lookup
  // by name miss, or return a different string.
  map.put("common_done", Res.string.common_done)
  map.put("common_downloading", Res.string.common_downloading)
  map.put("common_emptyBusyText", Res.string.common_emptyBusyText)
  map.put("common_emptyIdleText", Res.string.common_emptyIdleText)
  map.put("common_empty_text", Res.string.common_empty_text)
  map.put("common_exit", Res.string.common_exit)
  map.put("common_fail", Res.string.common_fail)
  map.put("common_female", Res.string.common_female)
  map.put("common_gender_both", Res.string.common_gender_both)
  map.put("common_gender_female", Res.string.common_gender_female)
  map.put("common_gender_male", Res.string.common_gender_male)
  // The order of puts follows declaration order, not byte order in the .cvr files, so common_he
  // goes in before common_help even though its record sits later.
  map.put("common_he", Res.string.common_he)
  map.put("common_help", Res.string.common_help)
  map.put("common_help_feedback", Res.string.common_help_feedback)
  map.put("common_join", Res.string.common_join)
  map.put("common_loading", Res.string.common_loading)
  map.put("common_male", Res.string.common_male)
  map.put("common_menu_ban_to_post", Res.string.common_menu_ban_to_post)
  map.put("common_menu_block", Res.string.common_menu_block)
  map.put("common_menu_cancel_top_comment", Res.string.common_menu_cancel_top_comment)
  map.put("common_menu_copy", Res.string.common_menu_copy)
  map.put("common_menu_copy_success", Res.string.common_menu_copy_success)
  map.put("common_menu_del", Res.string.common_menu_del)
  map.put("common_menu_del_comment", Res.string.common_menu_del_comment)
  map.put("common_menu_recall", Res.string.common_menu_recall)
  map.put("common_menu_reply", Res.string.common_menu_reply)
  map.put("common_menu_report", Res.string.common_menu_report)
  map.put("common_menu_top_comment", Res.string.common_menu_top_comment)
  map.put("common_month", Res.string.common_month)
  map.put("common_no", Res.string.common_no)
  map.put("common_nothing", Res.string.common_nothing)
  map.put("common_notice", Res.string.common_notice)
  map.put("common_ok", Res.string.common_ok)
  map.put("common_open", Res.string.common_open)
  map.put("common_over_text_limit_hint", Res.string.common_over_text_limit_hint)
  map.put("common_prompt", Res.string.common_prompt)
  map.put("common_provinces", Res.string.common_provinces)
  map.put("common_save", Res.string.common_save)
  map.put("common_select", Res.string.common_select)
  map.put("common_share_success", Res.string.common_share_success)
  map.put("common_she", Res.string.common_she)
  map.put("common_success", Res.string.common_success)
  map.put("common_sure", Res.string.common_sure)
  map.put("common_unsupported_content", Res.string.common_unsupported_content)
  map.put("common_use", Res.string.common_use)
  map.put("common_using", Res.string.common_using)
  map.put("common_validity", Res.string.common_validity)
  map.put("common_week", Res.string.common_week)
  map.put("common_yes", Res.string.common_yes)
  // From here the map also gets handles that read from locale_business and locale_message. The map
  // only stores by name, so which file a handle reads from does not matter to it.
  map.put("complain_copyright", Res.string.complain_copyright)
  map.put("congratulation_tip", Res.string.congratulation_tip)
  map.put("contacts", Res.string.contacts)
  map.put("content_re_edit_text", Res.string.content_re_edit_text)
  map.put("conversation_cancel_top", Res.string.conversation_cancel_top)
  map.put("conversation_make_top", Res.string.conversation_make_top)
  map.put("conversation_mark_read", Res.string.conversation_mark_read)
  map.put("conversation_mark_unread", Res.string.conversation_mark_unread)
  map.put("conversation_send_gift_message", Res.string.conversation_send_gift_message)
  map.put("conversation_send_gift_to", Res.string.conversation_send_gift_to)
  map.put("conversation_team_unread_count", Res.string.conversation_team_unread_count)
  map.put("conversation_volume_ear", Res.string.conversation_volume_ear)
  map.put("conversation_volume_speaker", Res.string.conversation_volume_speaker)
  map.put("copied_to_clipboard", Res.string.copied_to_clipboard)
  // This handle reads from locale_common, while copy_success on the next put reads from
  // locale_business.
  map.put("copy", Res.string.copy)
  map.put("copy_success", Res.string.copy_success)
  map.put("couple_nest", Res.string.couple_nest)
  map.put("couple_zone", Res.string.couple_zone)
  map.put("cp_gift_content", Res.string.cp_gift_content)
  map.put("cp_gift_top_list", Res.string.cp_gift_top_list)
  map.put("cp_love", Res.string.cp_love)
  map.put("cp_ring_time_info", Res.string.cp_ring_time_info)
  map.put("cp_ring_wear", Res.string.cp_ring_wear)
  map.put("current_possess", Res.string.current_possess)
  map.put("cut", Res.string.cut)
  map.put("damie_feed", Res.string.damie_feed)
  map.put("damie_hot", Res.string.damie_hot)
  // This handle reads from locale_message although its neighbours in the map read from
  // locale_business. Each handle's own items decide which file it reads.
  map.put("damie_redPack", Res.string.damie_redPack)
  map.put("days", Res.string.days)
  map.put("defamation", Res.string.defamation)
  map.put("delete_comment", Res.string.delete_comment)
  map.put("delete_feed", Res.string.delete_feed)
  map.put("delete_friend", Res.string.delete_friend)
  map.put("delete_friend_content", Res.string.delete_friend_content)
  map.put("delete_post", Res.string.delete_post)
  map.put("delete_post_warn", Res.string.delete_post_warn)
  map.put("delete_success", Res.string.delete_success)
  map.put("deleting", Res.string.deleting)
  map.put("detail_text", Res.string.detail_text)
  map.put("diamond_all_exchange", Res.string.diamond_all_exchange)
  map.put("diamond_buy_hint", Res.string.diamond_buy_hint)
  map.put("diamond_consume", Res.string.diamond_consume)
  map.put("diamond_exchange_count_text", Res.string.diamond_exchange_count_text)
  // Registers the handle with the largest record, 846 bytes. put only stores the reference, and
  // the bytes are read later when the string is resolved.
  map.put("diamond_integral_exchange_detail_rule_text", Res.string.diamond_integral_exchange_detail_rule_text)
  map.put("diamond_integral_exchange_rule", Res.string.diamond_integral_exchange_rule)
  map.put("diamond_integral_exchange_rule_text", Res.string.diamond_integral_exchange_rule_text)
  map.put("diamond_integral_text", Res.string.diamond_integral_text)
  map.put("diamond_point_list", Res.string.diamond_point_list)
  map.put("diamond_point_withdraw", Res.string.diamond_point_withdraw)
  map.put("diamond_recharge_rule", Res.string.diamond_recharge_rule)
  // Last registration. A new property added above without a matching put here can still be used
  // through Res.string, but it cannot be found through this map.
  map.put("diamond_user_agreement", Res.string.diamond_user_agreement)
}
