/*
 * Maps each of 100 string keys to a StringResource that locates its text in compiled string files,
 * with one zh-CN variant and one qualifier-free default per key. Each public extension getter on
 * Res.string reads a private Lazy delegate, so a resource object is built the first time its
 * getter runs and is reused afterwards. Every item path is the MD prefix plus a per-locale folder
 * and file name, and the two numbers after the path are the item's byte offset and size inside
 * that file. The internal collector at the end reads every getter and stores the results in a
 * caller-supplied map by key, which forces all delegates to initialize.
 */
package and.composeapp.generated.resources

import kotlin.collections.setOf
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Shared root for every item path below. Each path appends either values-zh-rCN/ or values/ and
 * the same locale_business.commonMain.cvr file name, so changing this constant moves all 200 item
 * lookups at once.
 */
private const val MD = "composeResources/and.composeapp.generated.resources/"

/**
 * Reading this property returns the delegate's value. Because lazy uses synchronized
 * initialization by default, concurrent first reads still produce a single StringResource, and
 * every later read returns that same instance.
 */
val Res.string.tavern_guide_welcome_body: StringResource
  get() = tavern_guide_welcome_body_delegate.value

/**
 * The block runs once, on first access. The resource carries its name in two forms: id adds the
 * string: prefix, and key is the bare name that the collector below also uses as its map key. The
 * property name, the id, the key and the map key must stay in step if a key is renamed.
 */
private val tavern_guide_welcome_body_delegate: Lazy<StringResource> = lazy {
      // Two items cover two cases: the zh-CN item is picked for a zh-CN environment, and the item
      // with an empty qualifier set is the fallback when no qualified item fits. Worked numbers:
      // the zh-CN text is 101 bytes from offset 153523, so the first byte past it is 153624, and
      // the next zh-CN entry begins at 153625, leaving one uncovered byte. The default text is 121
      // bytes at 153850, so here the default file's offset runs 327 ahead of zh-CN.
      StringResource(
  id = "string:tavern_guide_welcome_body", 
  key = "tavern_guide_welcome_body",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 153523, 101), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 153850, 121)
  )
)
}

val Res.string.tavern_guide_welcome_title: StringResource
  get() = tavern_guide_welcome_title_delegate.value

private val tavern_guide_welcome_title_delegate: Lazy<StringResource> = lazy {
      // Offsets chain: 153625 equals 153523 + 101 + 1 from the entry above. The
      // default-minus-zh-CN gap is 347 here, 20 more than above, because the previous default text
      // was 121 bytes against 101. This entry's sizes of 70 and 66 make the next gap shrink by 4.
      StringResource(
  id = "string:tavern_guide_welcome_title", 
  key = "tavern_guide_welcome_title",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 153625, 70), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 153972, 66)
  )
)
}

val Res.string.tavern_im_prop_match_location: StringResource
  get() = tavern_im_prop_match_location_delegate.value

private val tavern_im_prop_match_location_delegate: Lazy<StringResource> = lazy {
      // The gap is 154039 − 153696 = 343, four less than above because the previous key had a
      // 70-byte zh-CN text and a 66-byte default. Sizes 89 and 77 differ again, so the next
      // entry's gap drops by 12 to 331.
      StringResource(
  id = "string:tavern_im_prop_match_location", 
  key = "tavern_im_prop_match_location",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 153696, 89), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 154039, 77)
  )
)
}

val Res.string.tavern_im_prop_match_same_city: StringResource
  get() = tavern_im_prop_match_same_city_delegate.value

private val tavern_im_prop_match_same_city_delegate: Lazy<StringResource> = lazy {
      // zh-CN 153786 + 90 = 153876, and the next zh-CN offset is 153877; default 154117 + 82 =
      // 154199, and the next default offset is 154200. Entries in each file sit back to back with
      // one byte between them, so a size change in one text shifts every later offset in that
      // file.
      StringResource(
  id = "string:tavern_im_prop_match_same_city", 
  key = "tavern_im_prop_match_same_city",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 153786, 90), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 154117, 82)
  )
)
}

val Res.string.tavern_leave_dialog_exit: StringResource
  get() = tavern_leave_dialog_exit_delegate.value

private val tavern_leave_dialog_exit_delegate: Lazy<StringResource> = lazy {
      // From here through tavern_limit_free both locales have equal sizes, so the default offset
      // stays exactly 323 above the zh-CN offset: 154200 − 153877 = 323, and likewise 154867 −
      // 154544 for tavern_limit_free.
      StringResource(
  id = "string:tavern_leave_dialog_exit", 
  key = "tavern_leave_dialog_exit",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 153877, 48), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 154200, 48)
  )
)
}

val Res.string.tavern_leave_dialog_female_card: StringResource
  get() = tavern_leave_dialog_female_card_delegate.value

private val tavern_leave_dialog_female_card_delegate: Lazy<StringResource> = lazy {
      // 71-byte entries in both files: 153926 + 71 + 1 = 153998 and 154249 + 71 + 1 = 154321,
      // which are the two offsets of tavern_leave_dialog_highlight below.
      StringResource(
  id = "string:tavern_leave_dialog_female_card", 
  key = "tavern_leave_dialog_female_card",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 153926, 71), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 154249, 71)
  )
)
}

val Res.string.tavern_leave_dialog_highlight: StringResource
  get() = tavern_leave_dialog_highlight_delegate.value

private val tavern_leave_dialog_highlight_delegate: Lazy<StringResource> = lazy {
      // 125 bytes per locale. The byte after each range is left uncovered, and
      // tavern_leave_dialog_male_card starts right after it, at 154124 and 154447.
      StringResource(
  id = "string:tavern_leave_dialog_highlight", 
  key = "tavern_leave_dialog_highlight",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 153998, 125), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 154321, 125)
  )
)
}

val Res.string.tavern_leave_dialog_male_card: StringResource
  get() = tavern_leave_dialog_male_card_delegate.value

private val tavern_leave_dialog_male_card_delegate: Lazy<StringResource> = lazy {
      // zh-CN bytes 154124 through 154192 and default bytes 154447 through 154515. Each range runs
      // from the offset to offset + size − 1, with a size of 69.
      StringResource(
  id = "string:tavern_leave_dialog_male_card", 
  key = "tavern_leave_dialog_male_card",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 154124, 69), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 154447, 69)
  )
)
}

val Res.string.tavern_leave_dialog_package_title: StringResource
  get() = tavern_leave_dialog_package_title_delegate.value

private val tavern_leave_dialog_package_title_delegate: Lazy<StringResource> = lazy {
      // Sizes are 89 in both files; 154194 + 89 + 1 gives 154284, the zh-CN offset of
      // tavern_leave_dialog_report_link.
      StringResource(
  id = "string:tavern_leave_dialog_package_title", 
  key = "tavern_leave_dialog_package_title",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 154194, 89), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 154517, 89)
  )
)
}

val Res.string.tavern_leave_dialog_report_link: StringResource
  get() = tavern_leave_dialog_report_link_delegate.value

private val tavern_leave_dialog_report_link_delegate: Lazy<StringResource> = lazy {
      // The ranges are 154284–154338 and 154607–154661, 55 bytes each. The shared 323 gap still
      // holds because every entry since tavern_leave_dialog_exit has matching sizes.
      StringResource(
  id = "string:tavern_leave_dialog_report_link", 
  key = "tavern_leave_dialog_report_link",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 154284, 55), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 154607, 55)
  )
)
}

val Res.string.tavern_leave_dialog_report_prefix: StringResource
  get() = tavern_leave_dialog_report_prefix_delegate.value

private val tavern_leave_dialog_report_prefix_delegate: Lazy<StringResource> = lazy {
      // 81 bytes per locale. The zh-CN range ends at 154420, leaving 154421 uncovered before
      // tavern_leave_dialog_title at 154422.
      StringResource(
  id = "string:tavern_leave_dialog_report_prefix", 
  key = "tavern_leave_dialog_report_prefix",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 154340, 81), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 154663, 81)
  )
)
}

val Res.string.tavern_leave_dialog_title: StringResource
  get() = tavern_leave_dialog_title_delegate.value

private val tavern_leave_dialog_title_delegate: Lazy<StringResource> = lazy {
      // 121 bytes in each file, starting at 154422 and 154745. The next pair of offsets, 154544
      // and 154867, belongs to tavern_limit_free.
      StringResource(
  id = "string:tavern_leave_dialog_title", 
  key = "tavern_leave_dialog_title",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 154422, 121), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 154745, 121)
  )
)
}

val Res.string.tavern_limit_free: StringResource
  get() = tavern_limit_free_delegate.value

private val tavern_limit_free_delegate: Lazy<StringResource> = lazy {
      // This is the last equal-size entry of the run. 154544 + 41 + 1 = 154586 is where
      // tavern_location_card_desc starts, not tavern_location_card, because the files store that
      // pair in the opposite order from the declarations here.
      StringResource(
  id = "string:tavern_limit_free", 
  key = "tavern_limit_free",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 154544, 41), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 154867, 41)
  )
)
}

/**
 * This key is declared before its _desc sibling, yet its items sit after it in both files (154664
 * against 154586 for zh-CN). Each item carries its own offset, so declaration order has no bearing
 * on which bytes belong to which key.
 */
val Res.string.tavern_location_card: StringResource
  get() = tavern_location_card_delegate.value

private val tavern_location_card_delegate: Lazy<StringResource> = lazy {
      // zh-CN is 40 bytes and the default is 48, so the gap rises from 319 to 327 for
      // tavern_match_fail_toast: 155032 − 154705 = 327.
      StringResource(
  id = "string:tavern_location_card", 
  key = "tavern_location_card",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 154664, 40), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 154983, 48)
  )
)
}

val Res.string.tavern_location_card_desc: StringResource
  get() = tavern_location_card_desc_delegate.value

private val tavern_location_card_desc_delegate: Lazy<StringResource> = lazy {
      // zh-CN is 77 bytes and the default 73. That four-byte shortfall is why the gap for
      // tavern_location_card falls to 154983 − 154664 = 319. The zh-CN range 154586–154662 is
      // followed, after one byte, by tavern_location_card.
      StringResource(
  id = "string:tavern_location_card_desc", 
  key = "tavern_location_card_desc",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 154586, 77), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 154909, 73)
  )
)
}

val Res.string.tavern_match_fail_toast: StringResource
  get() = tavern_match_fail_toast_delegate.value

private val tavern_match_fail_toast_delegate: Lazy<StringResource> = lazy {
      // 59 bytes each, at 154705–154763 and 155032–155090. The gap of 327 carries over unchanged
      // to the next entry.
      StringResource(
  id = "string:tavern_match_fail_toast", 
  key = "tavern_match_fail_toast",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 154705, 59), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 155032, 59)
  )
)
}

val Res.string.tavern_match_status_using_card: StringResource
  get() = tavern_match_status_using_card_delegate.value

private val tavern_match_status_using_card_delegate: Lazy<StringResource> = lazy {
      // zh-CN is 70 bytes and the default 66, so the next entry's gap becomes 327 − 4 = 323, as
      // 155159 − 154836 confirms.
      StringResource(
  id = "string:tavern_match_status_using_card", 
  key = "tavern_match_status_using_card",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 154765, 70), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 155092, 66)
  )
)
}

val Res.string.tavern_match_text: StringResource
  get() = tavern_match_text_delegate.value

private val tavern_match_text_delegate: Lazy<StringResource> = lazy {
      // From this entry through tavern_rematch, fourteen entries in all, every pair has matching
      // sizes, so the gap stays at 323 across them.
      StringResource(
  id = "string:tavern_match_text", 
  key = "tavern_match_text",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 154836, 49), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 155159, 49)
  )
)
}

val Res.string.tavern_match_timeout_message: StringResource
  get() = tavern_match_timeout_message_delegate.value

private val tavern_match_timeout_message_delegate: Lazy<StringResource> = lazy {
      // 100 bytes per locale: 154886 + 100 + 1 = 154987, so tavern_min_ago begins at 154987 and
      // 155310 in the two files.
      StringResource(
  id = "string:tavern_match_timeout_message", 
  key = "tavern_match_timeout_message",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 154886, 100), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 155209, 100)
  )
)
}

val Res.string.tavern_min_ago: StringResource
  get() = tavern_min_ago_delegate.value

private val tavern_min_ago_delegate: Lazy<StringResource> = lazy {
      // 34 bytes each, covering 154987–155020 and 155310–155343.
      StringResource(
  id = "string:tavern_min_ago", 
  key = "tavern_min_ago",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 154987, 34), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 155310, 34)
  )
)
}

val Res.string.tavern_module_content: StringResource
  get() = tavern_module_content_delegate.value

private val tavern_module_content_delegate: Lazy<StringResource> = lazy {
      // 77 bytes: 155022 + 77 + 1 = 155100 and 155345 + 77 + 1 = 155423, the two offsets of
      // tavern_module_name.
      StringResource(
  id = "string:tavern_module_content", 
  key = "tavern_module_content",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 155022, 77), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 155345, 77)
  )
)
}

val Res.string.tavern_module_name: StringResource
  get() = tavern_module_name_delegate.value

private val tavern_module_name_delegate: Lazy<StringResource> = lazy {
      // 46 bytes each, ending at 155145 and 155468 inclusive.
      StringResource(
  id = "string:tavern_module_name", 
  key = "tavern_module_name",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 155100, 46), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 155423, 46)
  )
)
}

val Res.string.tavern_over_time: StringResource
  get() = tavern_over_time_delegate.value

private val tavern_over_time_delegate: Lazy<StringResource> = lazy {
      // 36 bytes per locale. The offsets 155147 and 155470 differ by the 323 shared across this
      // equal-size run.
      StringResource(
  id = "string:tavern_over_time", 
  key = "tavern_over_time",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 155147, 36), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 155470, 36)
  )
)
}

val Res.string.tavern_page_title: StringResource
  get() = tavern_page_title_delegate.value

private val tavern_page_title_delegate: Lazy<StringResource> = lazy {
      // 57 bytes in both files; tavern_prop_effect_gender follows at 155242 and 155565.
      StringResource(
  id = "string:tavern_page_title", 
  key = "tavern_page_title",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 155184, 57), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 155507, 57)
  )
)
}

val Res.string.tavern_prop_effect_gender: StringResource
  get() = tavern_prop_effect_gender_delegate.value

private val tavern_prop_effect_gender_delegate: Lazy<StringResource> = lazy {
      // 57 bytes again, so 155242 + 58 = 155300 and 155565 + 58 = 155623 give the next entry's
      // offsets.
      StringResource(
  id = "string:tavern_prop_effect_gender", 
  key = "tavern_prop_effect_gender",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 155242, 57), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 155565, 57)
  )
)
}

val Res.string.tavern_prop_effect_purpose: StringResource
  get() = tavern_prop_effect_purpose_delegate.value

private val tavern_prop_effect_purpose_delegate: Lazy<StringResource> = lazy {
      // 54 bytes each, covering 155300–155353 and 155623–155676.
      StringResource(
  id = "string:tavern_prop_effect_purpose", 
  key = "tavern_prop_effect_purpose",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 155300, 54), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 155623, 54)
  )
)
}

val Res.string.tavern_prop_effect_tags: StringResource
  get() = tavern_prop_effect_tags_delegate.value

private val tavern_prop_effect_tags_delegate: Lazy<StringResource> = lazy {
      // 55 bytes per locale. The zh-CN item ends at 155409 inclusive, and the default at 155732.
      StringResource(
  id = "string:tavern_prop_effect_tags", 
  key = "tavern_prop_effect_tags",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 155355, 55), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 155678, 55)
  )
)
}

val Res.string.tavern_prop_effect_zodiac: StringResource
  get() = tavern_prop_effect_zodiac_delegate.value

private val tavern_prop_effect_zodiac_delegate: Lazy<StringResource> = lazy {
      // 57-byte entries at 155411 and 155734, followed by tavern_prop_gender_female at 155469 and
      // 155792.
      StringResource(
  id = "string:tavern_prop_effect_zodiac", 
  key = "tavern_prop_effect_zodiac",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 155411, 57), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 155734, 57)
  )
)
}

val Res.string.tavern_prop_gender_female: StringResource
  get() = tavern_prop_gender_female_delegate.value

private val tavern_prop_gender_female_delegate: Lazy<StringResource> = lazy {
      // 41 bytes each: 155469 + 41 + 1 = 155511 for the next zh-CN item and 155792 + 41 + 1 =
      // 155834 for the next default item.
      StringResource(
  id = "string:tavern_prop_gender_female", 
  key = "tavern_prop_gender_female",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 155469, 41), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 155792, 41)
  )
)
}

val Res.string.tavern_prop_gender_male: StringResource
  get() = tavern_prop_gender_male_delegate.value

private val tavern_prop_gender_male_delegate: Lazy<StringResource> = lazy {
      // 39 bytes each, covering 155511–155549 and 155834–155872.
      StringResource(
  id = "string:tavern_prop_gender_male", 
  key = "tavern_prop_gender_male",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 155511, 39), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 155834, 39)
  )
)
}

val Res.string.tavern_rematch: StringResource
  get() = tavern_rematch_delegate.value

private val tavern_rematch_delegate: Lazy<StringResource> = lazy {
      // 94 bytes per locale. Its successors in both files are the tavern_same_city_card_desc items
      // at 155646 and 155969, so again the _desc entry is stored before its shorter-named sibling.
      StringResource(
  id = "string:tavern_rematch", 
  key = "tavern_rematch",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 155551, 94), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 155874, 94)
  )
)
}

val Res.string.tavern_same_city_card: StringResource
  get() = tavern_same_city_card_delegate.value

private val tavern_same_city_card_delegate: Lazy<StringResource> = lazy {
      // zh-CN is 41 bytes and the default 49. The gap here is 156040 − 155705 = 335, raised by the
      // _desc entry's 70 − 58 = 12, and it rises by 8 more for tavern_same_city_location_failed.
      StringResource(
  id = "string:tavern_same_city_card", 
  key = "tavern_same_city_card",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 155705, 41), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 156040, 49)
  )
)
}

val Res.string.tavern_same_city_card_desc: StringResource
  get() = tavern_same_city_card_desc_delegate.value

private val tavern_same_city_card_desc_delegate: Lazy<StringResource> = lazy {
      // zh-CN is 58 bytes and the default 70, covering 155646–155703 and 155969–156038. In both
      // files each range is followed by tavern_same_city_card rather than by the next key declared
      // here.
      StringResource(
  id = "string:tavern_same_city_card_desc", 
  key = "tavern_same_city_card_desc",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 155646, 58), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 155969, 70)
  )
)
}

val Res.string.tavern_same_city_location_failed: StringResource
  get() = tavern_same_city_location_failed_delegate.value

private val tavern_same_city_location_failed_delegate: Lazy<StringResource> = lazy {
      // 116 bytes for zh-CN and 128 for the default. The gap goes from 343 here (156090 − 155747)
      // to 355 at tavern_select_city.
      StringResource(
  id = "string:tavern_same_city_location_failed", 
  key = "tavern_same_city_location_failed",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 155747, 116), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 156090, 128)
  )
)
}

val Res.string.tavern_select_city: StringResource
  get() = tavern_select_city_delegate.value

private val tavern_select_city_delegate: Lazy<StringResource> = lazy {
      // zh-CN is 46 bytes and the default 54. After this entry the gap reaches 363 and stays there
      // through tavern_target_title, whose sizes differ again.
      StringResource(
  id = "string:tavern_select_city", 
  key = "tavern_select_city",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 155864, 46), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 156219, 54)
  )
)
}

val Res.string.tavern_sense: StringResource
  get() = tavern_sense_delegate.value

private val tavern_sense_delegate: Lazy<StringResource> = lazy {
      // 28 bytes in each locale, the smallest size among the tavern keys; 155911 + 28 + 1 =
      // 155940, the start of tavern_subtitle.
      StringResource(
  id = "string:tavern_sense", 
  key = "tavern_sense",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 155911, 28), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 156274, 28)
  )
)
}

val Res.string.tavern_subtitle: StringResource
  get() = tavern_subtitle_delegate.value

private val tavern_subtitle_delegate: Lazy<StringResource> = lazy {
      // 63 bytes each, covering 155940–156002 and 156303–156365.
      StringResource(
  id = "string:tavern_subtitle", 
  key = "tavern_subtitle",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 155940, 63), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 156303, 63)
  )
)
}

val Res.string.tavern_success_card_desc: StringResource
  get() = tavern_success_card_desc_delegate.value

private val tavern_success_card_desc_delegate: Lazy<StringResource> = lazy {
      // 188 bytes per locale, the largest tavern pair with equal sizes. It ends at 156191 and
      // 156554 inclusive.
      StringResource(
  id = "string:tavern_success_card_desc", 
  key = "tavern_success_card_desc",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 156004, 188), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 156367, 188)
  )
)
}

val Res.string.tavern_success_card_title: StringResource
  get() = tavern_success_card_title_delegate.value

private val tavern_success_card_title_delegate: Lazy<StringResource> = lazy {
      // 61 bytes each; 156193 + 62 = 156255 and 156556 + 62 = 156618 are where tavern_target_title
      // starts.
      StringResource(
  id = "string:tavern_success_card_title", 
  key = "tavern_success_card_title",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 156193, 61), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 156556, 61)
  )
)
}

val Res.string.tavern_target_title: StringResource
  get() = tavern_target_title_delegate.value

private val tavern_target_title_delegate: Lazy<StringResource> = lazy {
      // zh-CN is 43 bytes and the default 51, which lifts the gap from 363 to 371. The next entry
      // in both files is tavern_topic_assist_card_active, so the three topic_assist keys are
      // stored as active, then desc, then the bare key.
      StringResource(
  id = "string:tavern_target_title", 
  key = "tavern_target_title",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 156255, 43), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 156618, 51)
  )
)
}

val Res.string.tavern_topic_assist_card: StringResource
  get() = tavern_topic_assist_card_delegate.value

private val tavern_topic_assist_card_delegate: Lazy<StringResource> = lazy {
      // zh-CN is 52 bytes at 156493 and the default 56 bytes at 156872, a gap of 379. This key is
      // stored after both of its suffixed siblings, and its 4-byte difference gives
      // tavern_use_card_price a gap of 383.
      StringResource(
  id = "string:tavern_topic_assist_card", 
  key = "tavern_topic_assist_card",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 156493, 52), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 156872, 56)
  )
)
}

val Res.string.tavern_topic_assist_card_active: StringResource
  get() = tavern_topic_assist_card_active_delegate.value

private val tavern_topic_assist_card_active_delegate: Lazy<StringResource> = lazy {
      // zh-CN is 99 bytes and the default 103, a gap of 371. After one uncovered byte, both ranges
      // are followed by the _desc items at 156399 and 156774.
      StringResource(
  id = "string:tavern_topic_assist_card_active", 
  key = "tavern_topic_assist_card_active",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 156299, 99), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 156670, 103)
  )
)
}

val Res.string.tavern_topic_assist_card_desc: StringResource
  get() = tavern_topic_assist_card_desc_delegate.value

private val tavern_topic_assist_card_desc_delegate: Lazy<StringResource> = lazy {
      // zh-CN is 93 bytes and the default 97, a gap of 375, covering 156399–156491 and
      // 156774–156870.
      StringResource(
  id = "string:tavern_topic_assist_card_desc", 
  key = "tavern_topic_assist_card_desc",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 156399, 93), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 156774, 97)
  )
)
}

val Res.string.tavern_use_card_price: StringResource
  get() = tavern_use_card_price_delegate.value

private val tavern_use_card_price_delegate: Lazy<StringResource> = lazy {
      // 41 bytes each, with a gap of 383. Every remaining entry keeps that gap except
      // tavern_welcome_card_task2, whose gap is 375.
      StringResource(
  id = "string:tavern_use_card_price", 
  key = "tavern_use_card_price",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 156546, 41), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 156929, 41)
  )
)
}

val Res.string.tavern_welcome_card_highlight: StringResource
  get() = tavern_welcome_card_highlight_delegate.value

private val tavern_welcome_card_highlight_delegate: Lazy<StringResource> = lazy {
      // 53 bytes per locale; 156588 + 54 = 156642 and 156971 + 54 = 157025 are the task1 offsets.
      StringResource(
  id = "string:tavern_welcome_card_highlight", 
  key = "tavern_welcome_card_highlight",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 156588, 53), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 156971, 53)
  )
)
}

val Res.string.tavern_welcome_card_task1: StringResource
  get() = tavern_welcome_card_task1_delegate.value

private val tavern_welcome_card_task1_delegate: Lazy<StringResource> = lazy {
      // The largest pair among the tavern keys: 217 bytes for zh-CN and 209 for the default. The
      // 8-byte shortfall lowers the next gap to 157235 − 156860 = 375.
      StringResource(
  id = "string:tavern_welcome_card_task1", 
  key = "tavern_welcome_card_task1",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 156642, 217), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 157025, 209)
  )
)
}

val Res.string.tavern_welcome_card_task2: StringResource
  get() = tavern_welcome_card_task2_delegate.value

private val tavern_welcome_card_task2_delegate: Lazy<StringResource> = lazy {
      // zh-CN is 161 bytes and the default 169, which restores the gap to 383 for
      // tavern_welcome_card_title (157405 − 157022).
      StringResource(
  id = "string:tavern_welcome_card_task2", 
  key = "tavern_welcome_card_task2",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 156860, 161), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 157235, 169)
  )
)
}

val Res.string.tavern_welcome_card_title: StringResource
  get() = tavern_welcome_card_title_delegate.value

private val tavern_welcome_card_title_delegate: Lazy<StringResource> = lazy {
      // 53 bytes each, the last tavern entry. The zh-CN range ends at 157074, and team_add_member
      // starts at 157076.
      StringResource(
  id = "string:tavern_welcome_card_title", 
  key = "tavern_welcome_card_title",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 157022, 53), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 157405, 53)
  )
)
}

val Res.string.team_add_member: StringResource
  get() = team_add_member_delegate.value

private val team_add_member_delegate: Lazy<StringResource> = lazy {
      // This is the first team key. Every team entry in this file has equal sizes in both locales,
      // so each default offset is its zh-CN offset plus 383, as with 157459 − 157076.
      StringResource(
  id = "string:team_add_member", 
  key = "team_add_member",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 157076, 39), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 157459, 39)
  )
)
}

val Res.string.team_add_processing: StringResource
  get() = team_add_processing_delegate.value

private val team_add_processing_delegate: Lazy<StringResource> = lazy {
      // 43 bytes each, covering 157116–157158 and 157499–157541.
      StringResource(
  id = "string:team_add_processing", 
  key = "team_add_processing",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 157116, 43), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 157499, 43)
  )
)
}

val Res.string.team_add_success: StringResource
  get() = team_add_success_delegate.value

private val team_add_success_delegate: Lazy<StringResource> = lazy {
      // 44 bytes; 157160 + 45 = 157205, the zh-CN offset of team_admin_modify_message.
      StringResource(
  id = "string:team_add_success", 
  key = "team_add_success",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 157160, 44), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 157543, 44)
  )
)
}

val Res.string.team_admin_modify_message: StringResource
  get() = team_admin_modify_message_delegate.value

private val team_admin_modify_message_delegate: Lazy<StringResource> = lazy {
      // 81 bytes per locale, starting at 157205 and 157588.
      StringResource(
  id = "string:team_admin_modify_message", 
  key = "team_admin_modify_message",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 157205, 81), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 157588, 81)
  )
)
}

val Res.string.team_all_members: StringResource
  get() = team_all_members_delegate.value

private val team_all_members_delegate: Lazy<StringResource> = lazy {
      // 40 bytes each; the entry after it, team_all_text, starts at 157328 and 157711.
      StringResource(
  id = "string:team_all_members", 
  key = "team_all_members",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 157287, 40), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 157670, 40)
  )
)
}

val Res.string.team_all_text: StringResource
  get() = team_all_text_delegate.value

private val team_all_text_delegate: Lazy<StringResource> = lazy {
      // 29 bytes each, the shortest team text apart from team_my at 23.
      StringResource(
  id = "string:team_all_text", 
  key = "team_all_text",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 157328, 29), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 157711, 29)
  )
)
}

val Res.string.team_change_processing: StringResource
  get() = team_change_processing_delegate.value

private val team_change_processing_delegate: Lazy<StringResource> = lazy {
      // 46 bytes, covering 157358–157403 and 157741–157786.
      StringResource(
  id = "string:team_change_processing", 
  key = "team_change_processing",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 157358, 46), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 157741, 46)
  )
)
}

val Res.string.team_change_success: StringResource
  get() = team_change_success_delegate.value

private val team_change_success_delegate: Lazy<StringResource> = lazy {
      // 47 bytes each. In both files the next entry is team_chat_pact_text, not team_chat_pact,
      // because the three chat_pact keys are stored as _text, then _title, then the bare key.
      StringResource(
  id = "string:team_change_success", 
  key = "team_change_success",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 157405, 47), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 157788, 47)
  )
)
}

val Res.string.team_chat_pact: StringResource
  get() = team_chat_pact_delegate.value

private val team_chat_pact_delegate: Lazy<StringResource> = lazy {
      // 38 bytes at 157614 and 157997, placed after both suffixed siblings; 157614 + 39 = 157653
      // starts team_choose_manager.
      StringResource(
  id = "string:team_chat_pact", 
  key = "team_chat_pact",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 157614, 38), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 157997, 38)
  )
)
}

val Res.string.team_chat_pact_text: StringResource
  get() = team_chat_pact_text_delegate.value

private val team_chat_pact_text_delegate: Lazy<StringResource> = lazy {
      // 51 bytes each; 157453 + 52 = 157505, the offset of team_chat_pact_title.
      StringResource(
  id = "string:team_chat_pact_text", 
  key = "team_chat_pact_text",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 157453, 51), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 157836, 51)
  )
)
}

val Res.string.team_chat_pact_title: StringResource
  get() = team_chat_pact_title_delegate.value

private val team_chat_pact_title_delegate: Lazy<StringResource> = lazy {
      // 108 bytes per locale, covering 157505–157612 and 157888–157995.
      StringResource(
  id = "string:team_chat_pact_title", 
  key = "team_chat_pact_title",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 157505, 108), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 157888, 108)
  )
)
}

val Res.string.team_choose_manager: StringResource
  get() = team_choose_manager_delegate.value

private val team_choose_manager_delegate: Lazy<StringResource> = lazy {
      // 47 bytes; the next entry, team_create_dialog_message, starts at 157701 and 158084.
      StringResource(
  id = "string:team_choose_manager", 
  key = "team_choose_manager",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 157653, 47), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 158036, 47)
  )
)
}

val Res.string.team_create_dialog_message: StringResource
  get() = team_create_dialog_message_delegate.value

private val team_create_dialog_message_delegate: Lazy<StringResource> = lazy {
      // The largest item in this file, at 482 bytes per locale, so its ranges run 157701–158182
      // and 158084–158565.
      StringResource(
  id = "string:team_create_dialog_message", 
  key = "team_create_dialog_message",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 157701, 482), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 158084, 482)
  )
)
}

val Res.string.team_create_dialog_title: StringResource
  get() = team_create_dialog_title_delegate.value

private val team_create_dialog_title_delegate: Lazy<StringResource> = lazy {
      // 48 bytes each; 158184 + 49 = 158233 for team_create_jurisdiction.
      StringResource(
  id = "string:team_create_dialog_title", 
  key = "team_create_dialog_title",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 158184, 48), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 158567, 48)
  )
)
}

val Res.string.team_create_jurisdiction: StringResource
  get() = team_create_jurisdiction_delegate.value

private val team_create_jurisdiction_delegate: Lazy<StringResource> = lazy {
      // 64 bytes, covering 158233–158296 and 158616–158679.
      StringResource(
  id = "string:team_create_jurisdiction", 
  key = "team_create_jurisdiction",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 158233, 64), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 158616, 64)
  )
)
}

val Res.string.team_create_limit_text: StringResource
  get() = team_create_limit_text_delegate.value

private val team_create_limit_text_delegate: Lazy<StringResource> = lazy {
      // 70 bytes each, starting at 158298 and 158681.
      StringResource(
  id = "string:team_create_limit_text", 
  key = "team_create_limit_text",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 158298, 70), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 158681, 70)
  )
)
}

val Res.string.team_create_processing: StringResource
  get() = team_create_processing_delegate.value

private val team_create_processing_delegate: Lazy<StringResource> = lazy {
      // 46 bytes per locale; the next offsets are 158369 + 47 = 158416 and 158752 + 47 = 158799.
      StringResource(
  id = "string:team_create_processing", 
  key = "team_create_processing",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 158369, 46), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 158752, 46)
  )
)
}

val Res.string.team_create_success: StringResource
  get() = team_create_success_delegate.value

private val team_create_success_delegate: Lazy<StringResource> = lazy {
      // 47 bytes each, ending at 158462 and 158845 inclusive.
      StringResource(
  id = "string:team_create_success", 
  key = "team_create_success",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 158416, 47), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 158799, 47)
  )
)
}

val Res.string.team_create_text: StringResource
  get() = team_create_text_delegate.value

private val team_create_text_delegate: Lazy<StringResource> = lazy {
      // 44 bytes, followed by team_delete_member_admin_message at 158509 and 158892.
      StringResource(
  id = "string:team_create_text", 
  key = "team_create_text",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 158464, 44), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 158847, 44)
  )
)
}

val Res.string.team_delete_member_admin_message: StringResource
  get() = team_delete_member_admin_message_delegate.value

private val team_delete_member_admin_message_delegate: Lazy<StringResource> = lazy {
      // 96 bytes per locale, covering 158509–158604 and 158892–158987.
      StringResource(
  id = "string:team_delete_member_admin_message", 
  key = "team_delete_member_admin_message",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 158509, 96), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 158892, 96)
  )
)
}

val Res.string.team_delete_quit: StringResource
  get() = team_delete_quit_delegate.value

private val team_delete_quit_delegate: Lazy<StringResource> = lazy {
      // 44 bytes each. Its successor in both files is team_dissolve_alert_message at 158651 and
      // 159034; team_dissolve itself is stored after all three suffixed dissolve keys.
      StringResource(
  id = "string:team_delete_quit", 
  key = "team_delete_quit",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 158606, 44), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 158989, 44)
  )
)
}

val Res.string.team_dissolve: StringResource
  get() = team_dissolve_delegate.value

private val team_dissolve_delegate: Lazy<StringResource> = lazy {
      // 37 bytes at 158822 and 159205, after team_dissolve_success; 158822 + 38 = 158860 starts
      // team_edit_information.
      StringResource(
  id = "string:team_dissolve", 
  key = "team_dissolve",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 158822, 37), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 159205, 37)
  )
)
}

val Res.string.team_dissolve_alert_message: StringResource
  get() = team_dissolve_alert_message_delegate.value

private val team_dissolve_alert_message_delegate: Lazy<StringResource> = lazy {
      // 71 bytes each; 158651 + 72 = 158723, the start of team_dissolve_processing.
      StringResource(
  id = "string:team_dissolve_alert_message", 
  key = "team_dissolve_alert_message",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 158651, 71), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 159034, 71)
  )
)
}

val Res.string.team_dissolve_processing: StringResource
  get() = team_dissolve_processing_delegate.value

private val team_dissolve_processing_delegate: Lazy<StringResource> = lazy {
      // 48 bytes, covering 158723–158770 and 159106–159153.
      StringResource(
  id = "string:team_dissolve_processing", 
  key = "team_dissolve_processing",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 158723, 48), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 159106, 48)
  )
)
}

val Res.string.team_dissolve_success: StringResource
  get() = team_dissolve_success_delegate.value

private val team_dissolve_success_delegate: Lazy<StringResource> = lazy {
      // 49 bytes each; the next entry in both files is team_dissolve, at 158822 and 159205.
      StringResource(
  id = "string:team_dissolve_success", 
  key = "team_dissolve_success",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 158772, 49), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 159155, 49)
  )
)
}

val Res.string.team_edit_information: StringResource
  get() = team_edit_information_delegate.value

private val team_edit_information_delegate: Lazy<StringResource> = lazy {
      // 49 bytes, starting at 158860 and 159243. From this key on, the file order matches the
      // declaration order here until the team_my pair.
      StringResource(
  id = "string:team_edit_information", 
  key = "team_edit_information",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 158860, 49), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 159243, 49)
  )
)
}

val Res.string.team_edit_jurisdiction: StringResource
  get() = team_edit_jurisdiction_delegate.value

private val team_edit_jurisdiction_delegate: Lazy<StringResource> = lazy {
      // 46 bytes, covering 158910–158955 and 159293–159338.
      StringResource(
  id = "string:team_edit_jurisdiction", 
  key = "team_edit_jurisdiction",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 158910, 46), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 159293, 46)
  )
)
}

val Res.string.team_edit_save_processing: StringResource
  get() = team_edit_save_processing_delegate.value

private val team_edit_save_processing_delegate: Lazy<StringResource> = lazy {
      // 53 bytes each; 158957 + 54 = 159011 for team_edit_save_success.
      StringResource(
  id = "string:team_edit_save_processing", 
  key = "team_edit_save_processing",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 158957, 53), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 159340, 53)
  )
)
}

val Res.string.team_edit_save_success: StringResource
  get() = team_edit_save_success_delegate.value

private val team_edit_save_success_delegate: Lazy<StringResource> = lazy {
      // 50 bytes, starting at 159011 and 159394.
      StringResource(
  id = "string:team_edit_save_success", 
  key = "team_edit_save_success",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 159011, 50), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 159394, 50)
  )
)
}

val Res.string.team_gift_worth: StringResource
  get() = team_gift_worth_delegate.value

private val team_gift_worth_delegate: Lazy<StringResource> = lazy {
      // 39 bytes each, covering 159062–159100 and 159445–159483.
      StringResource(
  id = "string:team_gift_worth", 
  key = "team_gift_worth",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 159062, 39), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 159445, 39)
  )
)
}

val Res.string.team_handle_member: StringResource
  get() = team_handle_member_delegate.value

private val team_handle_member_delegate: Lazy<StringResource> = lazy {
      // 42 bytes; 159102 + 43 = 159145, the start of team_honor_text.
      StringResource(
  id = "string:team_handle_member", 
  key = "team_handle_member",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 159102, 42), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 159485, 42)
  )
)
}

val Res.string.team_honor_text: StringResource
  get() = team_honor_text_delegate.value

private val team_honor_text_delegate: Lazy<StringResource> = lazy {
      // 99 bytes per locale, ending at 159243 and 159626 inclusive.
      StringResource(
  id = "string:team_honor_text", 
  key = "team_honor_text",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 159145, 99), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 159528, 99)
  )
)
}

val Res.string.team_i_create: StringResource
  get() = team_i_create_delegate.value

private val team_i_create_delegate: Lazy<StringResource> = lazy {
      // 41 bytes each, at 159245 and 159628.
      StringResource(
  id = "string:team_i_create", 
  key = "team_i_create",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 159245, 41), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 159628, 41)
  )
)
}

val Res.string.team_i_enter: StringResource
  get() = team_i_enter_delegate.value

private val team_i_enter_delegate: Lazy<StringResource> = lazy {
      // 40 bytes; the next entry, team_introduce_input_hint, is at 159328 and 159711.
      StringResource(
  id = "string:team_i_enter", 
  key = "team_i_enter",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 159287, 40), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 159670, 40)
  )
)
}

val Res.string.team_introduce_input_hint: StringResource
  get() = team_introduce_input_hint_delegate.value

private val team_introduce_input_hint_delegate: Lazy<StringResource> = lazy {
      // 81 bytes, covering 159328–159408 and 159711–159791.
      StringResource(
  id = "string:team_introduce_input_hint", 
  key = "team_introduce_input_hint",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 159328, 81), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 159711, 81)
  )
)
}

val Res.string.team_join_now: StringResource
  get() = team_join_now_delegate.value

private val team_join_now_delegate: Lazy<StringResource> = lazy {
      // 37 bytes each; 159410 + 38 = 159448 for team_join_setting.
      StringResource(
  id = "string:team_join_now", 
  key = "team_join_now",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 159410, 37), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 159793, 37)
  )
)
}

val Res.string.team_join_setting: StringResource
  get() = team_join_setting_delegate.value

private val team_join_setting_delegate: Lazy<StringResource> = lazy {
      // 41 bytes, at 159448 and 159831.
      StringResource(
  id = "string:team_join_setting", 
  key = "team_join_setting",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 159448, 41), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 159831, 41)
  )
)
}

val Res.string.team_join_text: StringResource
  get() = team_join_text_delegate.value

private val team_join_text_delegate: Lazy<StringResource> = lazy {
      // 38 bytes, covering 159490–159527 and 159873–159910.
      StringResource(
  id = "string:team_join_text", 
  key = "team_join_text",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 159490, 38), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 159873, 38)
  )
)
}

val Res.string.team_jurisdiction_manager: StringResource
  get() = team_jurisdiction_manager_delegate.value

private val team_jurisdiction_manager_delegate: Lazy<StringResource> = lazy {
      // 49 bytes each, followed by team_manager_jurisdiction_text at 159579 and 159962.
      StringResource(
  id = "string:team_jurisdiction_manager", 
  key = "team_jurisdiction_manager",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 159529, 49), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 159912, 49)
  )
)
}

val Res.string.team_manager_jurisdiction_text: StringResource
  get() = team_manager_jurisdiction_text_delegate.value

private val team_manager_jurisdiction_text_delegate: Lazy<StringResource> = lazy {
      // 78 bytes; 159579 + 79 = 159658 starts the _titles entry.
      StringResource(
  id = "string:team_manager_jurisdiction_text", 
  key = "team_manager_jurisdiction_text",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 159579, 78), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 159962, 78)
  )
)
}

val Res.string.team_manager_jurisdiction_titles: StringResource
  get() = team_manager_jurisdiction_titles_delegate.value

private val team_manager_jurisdiction_titles_delegate: Lazy<StringResource> = lazy {
      // 152 bytes per locale, the second largest team item after the 482-byte dialog message,
      // covering 159658–159809 and 160041–160192.
      StringResource(
  id = "string:team_manager_jurisdiction_titles", 
  key = "team_manager_jurisdiction_titles",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 159658, 152), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 160041, 152)
  )
)
}

val Res.string.team_managers: StringResource
  get() = team_managers_delegate.value

private val team_managers_delegate: Lazy<StringResource> = lazy {
      // 37 bytes each, at 159811 and 160194.
      StringResource(
  id = "string:team_managers", 
  key = "team_managers",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 159811, 37), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 160194, 37)
  )
)
}

val Res.string.team_members_level: StringResource
  get() = team_members_level_delegate.value

private val team_members_level_delegate: Lazy<StringResource> = lazy {
      // 46 bytes, covering 159849–159894 and 160232–160277.
      StringResource(
  id = "string:team_members_level", 
  key = "team_members_level",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 159849, 46), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 160232, 46)
  )
)
}

val Res.string.team_message_notify: StringResource
  get() = team_message_notify_delegate.value

private val team_message_notify_delegate: Lazy<StringResource> = lazy {
      // 47 bytes. In both files the next entry is team_my_level, at 159944 and 160327, with
      // team_my stored after it.
      StringResource(
  id = "string:team_message_notify", 
  key = "team_message_notify",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 159896, 47), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 160279, 47)
  )
)
}

val Res.string.team_my: StringResource
  get() = team_my_delegate.value

private val team_my_delegate: Lazy<StringResource> = lazy {
      // The shortest item in this file, 23 bytes, at 159990 and 160373; 159990 + 24 = 160014
      // starts team_name_input_hint.
      StringResource(
  id = "string:team_my", 
  key = "team_my",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 159990, 23), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 160373, 23)
  )
)
}

val Res.string.team_my_level: StringResource
  get() = team_my_level_delegate.value

private val team_my_level_delegate: Lazy<StringResource> = lazy {
      // 45 bytes each; 159944 + 46 = 159990, which is team_my's offset.
      StringResource(
  id = "string:team_my_level", 
  key = "team_my_level",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 159944, 45), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 160327, 45)
  )
)
}

val Res.string.team_name_input_hint: StringResource
  get() = team_name_input_hint_delegate.value

private val team_name_input_hint_delegate: Lazy<StringResource> = lazy {
      // 52 bytes, at 160014 and 160397.
      StringResource(
  id = "string:team_name_input_hint", 
  key = "team_name_input_hint",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 160014, 52), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 160397, 52)
  )
)
}

val Res.string.team_name_title: StringResource
  get() = team_name_title_delegate.value

private val team_name_title_delegate: Lazy<StringResource> = lazy {
      // 35 bytes, covering 160067–160101 and 160450–160484.
      StringResource(
  id = "string:team_name_title", 
  key = "team_name_title",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 160067, 35), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 160450, 35)
  )
)
}

val Res.string.team_next_level_experience: StringResource
  get() = team_next_level_experience_delegate.value

private val team_next_level_experience_delegate: Lazy<StringResource> = lazy {
      // 74 bytes each, followed by team_nick_name_edit_hint at 160178 and 160561.
      StringResource(
  id = "string:team_next_level_experience", 
  key = "team_next_level_experience",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 160103, 74), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 160486, 74)
  )
)
}

val Res.string.team_nick_name_edit_hint: StringResource
  get() = team_nick_name_edit_hint_delegate.value

private val team_nick_name_edit_hint_delegate: Lazy<StringResource> = lazy {
      // 104 bytes per locale; 160178 + 105 = 160283 for team_notice_input_hint.
      StringResource(
  id = "string:team_nick_name_edit_hint", 
  key = "team_nick_name_edit_hint",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 160178, 104), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 160561, 104)
  )
)
}

val Res.string.team_notice_input_hint: StringResource
  get() = team_notice_input_hint_delegate.value

private val team_notice_input_hint_delegate: Lazy<StringResource> = lazy {
      // 58 bytes each, covering 160283–160340 and 160666–160723.
      StringResource(
  id = "string:team_notice_input_hint", 
  key = "team_notice_input_hint",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 160283, 58), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 160666, 58)
  )
)
}

val Res.string.team_notice_none: StringResource
  get() = team_notice_none_delegate.value

private val team_notice_none_delegate: Lazy<StringResource> = lazy {
      // The highest offsets in this file: 44 bytes at 160342 and 160725, so the zh-CN item ends at
      // 160385 and the default at 160768.
      StringResource(
  id = "string:team_notice_none", 
  key = "team_notice_none",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 160342, 44), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 160725, 44)
  )
)
}

/**
 * Fills the caller's map with this file's 100 entries, keyed by the same strings as each
 * resource's key field. Each value read runs that property's lazy block if it has not run yet, so
 * one call builds every resource here. If the map already holds one of these keys, put replaces
 * that value. Callers must opt in to InternalResourceApi.
 */
@InternalResourceApi
internal fun _collectCommonMainString26Resources(map: MutableMap<String, StringResource>) {
  // The literal key on the left must equal the key field of the resource on the right; a mismatch
  // would file the resource under a name that its own key does not carry.
  map.put("tavern_guide_welcome_body", Res.string.tavern_guide_welcome_body)
  map.put("tavern_guide_welcome_title", Res.string.tavern_guide_welcome_title)
  map.put("tavern_im_prop_match_location", Res.string.tavern_im_prop_match_location)
  map.put("tavern_im_prop_match_same_city", Res.string.tavern_im_prop_match_same_city)
  map.put("tavern_leave_dialog_exit", Res.string.tavern_leave_dialog_exit)
  map.put("tavern_leave_dialog_female_card", Res.string.tavern_leave_dialog_female_card)
  map.put("tavern_leave_dialog_highlight", Res.string.tavern_leave_dialog_highlight)
  map.put("tavern_leave_dialog_male_card", Res.string.tavern_leave_dialog_male_card)
  map.put("tavern_leave_dialog_package_title", Res.string.tavern_leave_dialog_package_title)
  map.put("tavern_leave_dialog_report_link", Res.string.tavern_leave_dialog_report_link)
  map.put("tavern_leave_dialog_report_prefix", Res.string.tavern_leave_dialog_report_prefix)
  map.put("tavern_leave_dialog_title", Res.string.tavern_leave_dialog_title)
  map.put("tavern_limit_free", Res.string.tavern_limit_free)
  map.put("tavern_location_card", Res.string.tavern_location_card)
  map.put("tavern_location_card_desc", Res.string.tavern_location_card_desc)
  map.put("tavern_match_fail_toast", Res.string.tavern_match_fail_toast)
  map.put("tavern_match_status_using_card", Res.string.tavern_match_status_using_card)
  map.put("tavern_match_text", Res.string.tavern_match_text)
  map.put("tavern_match_timeout_message", Res.string.tavern_match_timeout_message)
  map.put("tavern_min_ago", Res.string.tavern_min_ago)
  map.put("tavern_module_content", Res.string.tavern_module_content)
  map.put("tavern_module_name", Res.string.tavern_module_name)
  map.put("tavern_over_time", Res.string.tavern_over_time)
  map.put("tavern_page_title", Res.string.tavern_page_title)
  map.put("tavern_prop_effect_gender", Res.string.tavern_prop_effect_gender)
  map.put("tavern_prop_effect_purpose", Res.string.tavern_prop_effect_purpose)
  map.put("tavern_prop_effect_tags", Res.string.tavern_prop_effect_tags)
  map.put("tavern_prop_effect_zodiac", Res.string.tavern_prop_effect_zodiac)
  map.put("tavern_prop_gender_female", Res.string.tavern_prop_gender_female)
  map.put("tavern_prop_gender_male", Res.string.tavern_prop_gender_male)
  map.put("tavern_rematch", Res.string.tavern_rematch)
  map.put("tavern_same_city_card", Res.string.tavern_same_city_card)
  map.put("tavern_same_city_card_desc", Res.string.tavern_same_city_card_desc)
  map.put("tavern_same_city_location_failed", Res.string.tavern_same_city_location_failed)
  map.put("tavern_select_city", Res.string.tavern_select_city)
  map.put("tavern_sense", Res.string.tavern_sense)
  map.put("tavern_subtitle", Res.string.tavern_subtitle)
  map.put("tavern_success_card_desc", Res.string.tavern_success_card_desc)
  map.put("tavern_success_card_title", Res.string.tavern_success_card_title)
  map.put("tavern_target_title", Res.string.tavern_target_title)
  map.put("tavern_topic_assist_card", Res.string.tavern_topic_assist_card)
  map.put("tavern_topic_assist_card_active", Res.string.tavern_topic_assist_card_active)
  map.put("tavern_topic_assist_card_desc", Res.string.tavern_topic_assist_card_desc)
  map.put("tavern_use_card_price", Res.string.tavern_use_card_price)
  map.put("tavern_welcome_card_highlight", Res.string.tavern_welcome_card_highlight)
  map.put("tavern_welcome_card_task1", Res.string.tavern_welcome_card_task1)
  map.put("tavern_welcome_card_task2", Res.string.tavern_welcome_card_task2)
  map.put("tavern_welcome_card_title", Res.string.tavern_welcome_card_title)
  // Team keys start here. These 52 entries and the 48 tavern entries above account for all 100
  // properties declared in this file.
  map.put("team_add_member", Res.string.team_add_member)
  map.put("team_add_processing", Res.string.team_add_processing)
  map.put("team_add_success", Res.string.team_add_success)
  map.put("team_admin_modify_message", Res.string.team_admin_modify_message)
  map.put("team_all_members", Res.string.team_all_members)
  map.put("team_all_text", Res.string.team_all_text)
  map.put("team_change_processing", Res.string.team_change_processing)
  map.put("team_change_success", Res.string.team_change_success)
  map.put("team_chat_pact", Res.string.team_chat_pact)
  map.put("team_chat_pact_text", Res.string.team_chat_pact_text)
  map.put("team_chat_pact_title", Res.string.team_chat_pact_title)
  map.put("team_choose_manager", Res.string.team_choose_manager)
  map.put("team_create_dialog_message", Res.string.team_create_dialog_message)
  map.put("team_create_dialog_title", Res.string.team_create_dialog_title)
  map.put("team_create_jurisdiction", Res.string.team_create_jurisdiction)
  map.put("team_create_limit_text", Res.string.team_create_limit_text)
  map.put("team_create_processing", Res.string.team_create_processing)
  map.put("team_create_success", Res.string.team_create_success)
  map.put("team_create_text", Res.string.team_create_text)
  map.put("team_delete_member_admin_message", Res.string.team_delete_member_admin_message)
  map.put("team_delete_quit", Res.string.team_delete_quit)
  map.put("team_dissolve", Res.string.team_dissolve)
  map.put("team_dissolve_alert_message", Res.string.team_dissolve_alert_message)
  map.put("team_dissolve_processing", Res.string.team_dissolve_processing)
  map.put("team_dissolve_success", Res.string.team_dissolve_success)
  map.put("team_edit_information", Res.string.team_edit_information)
  map.put("team_edit_jurisdiction", Res.string.team_edit_jurisdiction)
  map.put("team_edit_save_processing", Res.string.team_edit_save_processing)
  map.put("team_edit_save_success", Res.string.team_edit_save_success)
  map.put("team_gift_worth", Res.string.team_gift_worth)
  map.put("team_handle_member", Res.string.team_handle_member)
  map.put("team_honor_text", Res.string.team_honor_text)
  map.put("team_i_create", Res.string.team_i_create)
  map.put("team_i_enter", Res.string.team_i_enter)
  map.put("team_introduce_input_hint", Res.string.team_introduce_input_hint)
  map.put("team_join_now", Res.string.team_join_now)
  map.put("team_join_setting", Res.string.team_join_setting)
  map.put("team_join_text", Res.string.team_join_text)
  map.put("team_jurisdiction_manager", Res.string.team_jurisdiction_manager)
  map.put("team_manager_jurisdiction_text", Res.string.team_manager_jurisdiction_text)
  map.put("team_manager_jurisdiction_titles", Res.string.team_manager_jurisdiction_titles)
  map.put("team_managers", Res.string.team_managers)
  map.put("team_members_level", Res.string.team_members_level)
  map.put("team_message_notify", Res.string.team_message_notify)
  map.put("team_my", Res.string.team_my)
  map.put("team_my_level", Res.string.team_my_level)
  map.put("team_name_input_hint", Res.string.team_name_input_hint)
  map.put("team_name_title", Res.string.team_name_title)
  map.put("team_next_level_experience", Res.string.team_next_level_experience)
  map.put("team_nick_name_edit_hint", Res.string.team_nick_name_edit_hint)
  map.put("team_notice_input_hint", Res.string.team_notice_input_hint)
  // This is the last entry. A key added to the declarations above is only reachable through this
  // map once a matching put is added to this list.
  map.put("team_notice_none", Res.string.team_notice_none)
}
