/*
 * Builds Compose Multiplatform string resources on demand, each pairing a key with a zh-CN entry
 * and a default entry, both located by byte offset and size inside compiled .cvr files under the
 * MD prefix. Private Lazy holders construct each StringResource the first time it is read.
 * Internal extension properties on Res.string hand out those cached instances under the key name.
 * _collectCommonMainString12Resources copies the accessors into a caller-supplied map under the
 * same key strings, and reading them that way builds every holder it touches. The file-level
 * opt-in permits the InternalResourceApi constructors and the collect function.
 */
@file:OptIn(InternalResourceApi::class)

package and.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Path prefix joined to every ResourceItem path in this file, so a default entry resolves to
 * composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr. As a
 * const val it is inlined at each use, so changing it moves every path here at once. The directory
 * must match where the .cvr files are packaged, because offset and size are only meaningful inside
 * the exact file they point at.
 */
private const val MD: String = "composeResources/and.composeapp.generated.resources/"

/**
 * lazy without a mode argument uses Kotlin's synchronized initialization. The StringResource is
 * therefore built at most once, on the first read of value, and the same instance comes back on
 * every later read. Every holder in this file has this shape: id is "string:" plus the key, key
 * equals the accessor name, and items holds one zh plus CN entry and one entry with an empty
 * qualifier set.
 */
private val mall_product_type_feed_decorateLazy: Lazy<StringResource> = lazy {
      // The last two ResourceItem arguments are the offset and size of the entry within its .cvr
      // file. Here the zh-CN range is 76495 to 76549 (76495 + 55 − 1) and the default range is
      // 76499 to 76553. The empty qualifier set makes the second item the candidate for locales
      // that are not zh with region CN. A zh locale with another region does not match both
      // qualifiers of the first item.
      StringResource(
  id = "string:mall_product_type_feed_decorate", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 76495, 55), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 76499, 55)
  ), 
  key = "mall_product_type_feed_decorate"
)
    }

/**
 * Within the zh-CN file, the entry above ends at 76549 and this one starts at 76551, and the
 * default file shows the same one-byte gap between 76553 and 76555. Ranges in one file therefore
 * do not overlap. Here the sizes are 43 in both locales, giving 76551 to 76593 and 76555 to 76597.
 */
private val mall_product_type_frameLazy: Lazy<StringResource> = lazy {
      // In every locale_business pair in this file, the default offset is the zh-CN offset plus 4
      // and the two sizes are equal. Here that gives 76551 + 4 = 76555, with size 43 on both
      // sides. Keep both relations intact when adjusting an entry by hand.
      StringResource(
  id = "string:mall_product_type_frame", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 76551, 43), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 76555, 43)
  ), 
  key = "mall_product_type_frame"
)
    }

/**
 * zh-CN bytes 76595 to 76640 (46 bytes) follow the frame entry, which ends at 76593. The default
 * copy spans 76599 to 76644.
 */
private val mall_product_type_giftLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:mall_product_type_gift", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 76595, 46), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 76599, 46)
  ), 
  key = "mall_product_type_gift"
)
    }

/**
 * A 53-byte entry: zh-CN 76642 to 76694, default 76646 to 76698. The key, the id suffix and the
 * accessor name all use the same spelling, mall_product_type_homepage_bg, and the collect function
 * repeats it as a string literal.
 */
private val mall_product_type_homepage_bgLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:mall_product_type_homepage_bg", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 76642, 53), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 76646, 53)
  ), 
  key = "mall_product_type_homepage_bg"
)
    }

/**
 * zh-CN 76696 to 76745 and default 76700 to 76749, 50 bytes each. Nothing is read from the file
 * when this holder is built, because construction only records the path, offset and size.
 */
private val mall_product_type_intimateLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:mall_product_type_intimate", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 76696, 50), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 76700, 50)
  ), 
  key = "mall_product_type_intimate"
)
    }

/**
 * 53 bytes at zh-CN 76747 and default 76751, ending at 76799 and 76803. Until
 * Res.string.mall_product_type_mic_connect is read, this Lazy holds no StringResource at all.
 */
private val mall_product_type_mic_connectLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:mall_product_type_mic_connect", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 76747, 53), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 76751, 53)
  ), 
  key = "mall_product_type_mic_connect"
)
    }

/**
 * 56 bytes: zh-CN 76801 to 76856, default 76805 to 76860. This is the longest of the
 * mall_product_type entries shown before voice_room_bubble.
 */
private val mall_product_type_relation_tokenLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:mall_product_type_relation_token", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 76801, 56), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 76805, 56)
  ), 
  key = "mall_product_type_relation_token"
)
    }

/**
 * zh-CN 76858 to 76895 (38 bytes), default 76862 to 76899. The ring keys under marriage_ are
 * separate resources with their own offsets, so this entry does not share data with them.
 */
private val mall_product_type_ringLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:mall_product_type_ring", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 76858, 38), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 76862, 38)
  ), 
  key = "mall_product_type_ring"
)
    }

/**
 * 48 bytes: zh-CN 76897 to 76944, default 76901 to 76948.
 */
private val mall_product_type_tail_lightLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:mall_product_type_tail_light", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 76897, 48), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 76901, 48)
  ), 
  key = "mall_product_type_tail_light"
)
    }

/**
 * 39 bytes starting at zh-CN 76946 and default 76950, the last bytes being 76984 and 76988.
 */
private val mall_product_type_themeLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:mall_product_type_theme", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 76946, 39), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 76950, 39)
  ), 
  key = "mall_product_type_theme"
)
    }

/**
 * zh-CN 76986 to 77030 and default 76990 to 77034, 45 bytes each.
 */
private val mall_product_type_voice_printLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:mall_product_type_voice_print", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 76986, 45), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 76990, 45)
  ), 
  key = "mall_product_type_voice_print"
)
    }

/**
 * 63 bytes, the longest mall_ entry here: zh-CN 77032 to 77094, default 77036 to 77098. The
 * declaration still fits on one line, unlike the valley_girl_accent holder further down.
 */
private val mall_product_type_voice_room_bubbleLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:mall_product_type_voice_room_bubble", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 77032, 63), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 77036, 63)
  ), 
  key = "mall_product_type_voice_room_bubble"
)
    }

/**
 * 32 bytes: zh-CN 77096 to 77127, default 77100 to 77131.
 */
private val mall_shell_titleLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:mall_shell_title", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 77096, 32), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 77100, 32)
  ), 
  key = "mall_shell_title"
)
    }

/**
 * zh-CN 77129 to 77167 (39 bytes), default 77133 to 77171.
 */
private val mall_sort_comprehensiveLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:mall_sort_comprehensive", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 77129, 39), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 77133, 39)
  ), 
  key = "mall_sort_comprehensive"
)
    }

/**
 * 32 bytes at zh-CN 77169 and default 77173.
 */
private val mall_sort_latestLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:mall_sort_latest", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 77169, 32), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 77173, 32)
  ), 
  key = "mall_sort_latest"
)
    }

/**
 * 31 bytes: zh-CN 77202 to 77232, default 77206 to 77236.
 */
private val mall_sort_priceLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:mall_sort_price", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 77202, 31), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 77206, 31)
  ), 
  key = "mall_sort_price"
)
    }

/**
 * 28 bytes, zh-CN 77234 to 77261. This is among the smallest entries in the business file here;
 * only manage is shorter.
 */
private val mall_tab_hotLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:mall_tab_hot", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 77234, 28), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 77238, 28)
  ), 
  key = "mall_tab_hot"
)
    }

/**
 * 37 bytes: zh-CN 77263 to 77299, default 77267 to 77303.
 */
private val mall_view_allLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:mall_view_all", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 77263, 37), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 77267, 37)
  ), 
  key = "mall_view_all"
)
    }

/**
 * The shortest business key and entry in this file: 22 bytes, zh-CN 77301 to 77322, default 77305
 * to 77326. The id follows the same "string:" plus key rule, giving "string:manage".
 */
private val manageLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:manage", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 77301, 22), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 77305, 22)
  ), 
  key = "manage"
)
    }

/**
 * Offsets here do not follow key order. This key sorts before its suffixed siblings, yet its data
 * start at 78128, right after show_all_ring ends at 78126 (78038 + 89 − 1). An offset therefore
 * cannot be inferred from the alphabetical neighbor in this list; it has to come from the byte
 * ranges around it.
 */
private val marriage_break_relationshipLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:marriage_break_relationship", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 78128, 51), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 78132, 51)
  ), 
  key = "marriage_break_relationship"
)
    }

/**
 * A 169-byte entry, the first of the marriage_break_relationship group in byte order: zh-CN 77324
 * to 77492, default 77328 to 77496. It begins right after manage ends at 77322.
 */
private val marriage_break_relationship_alert_messageLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:marriage_break_relationship_alert_message", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 77324, 169), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 77328, 169)
  ), 
  key = "marriage_break_relationship_alert_message"
)
    }

/**
 * 63 bytes: zh-CN 77494 to 77556, default 77498 to 77560.
 */
private val marriage_break_relationship_alert_toastLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:marriage_break_relationship_alert_toast", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 77494, 63), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 77498, 63)
  ), 
  key = "marriage_break_relationship_alert_toast"
)
    }

/**
 * zh-CN 77558 to 77622 (65 bytes), default 77562 to 77626.
 */
private val marriage_break_relationship_applyLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:marriage_break_relationship_apply", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 77558, 65), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 77562, 65)
  ), 
  key = "marriage_break_relationship_apply"
)
    }

/**
 * 57 bytes at zh-CN 77624 and default 77628, ending at 77680 and 77684.
 */
private val marriage_break_relationship_forceLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:marriage_break_relationship_force", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 77624, 57), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 77628, 57)
  ), 
  key = "marriage_break_relationship_force"
)
    }

/**
 * 86 bytes: zh-CN 77682 to 77767, default 77686 to 77771.
 */
private val marriage_break_relationship_need_moneyLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:marriage_break_relationship_need_money", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 77682, 86), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 77686, 86)
  ), 
  key = "marriage_break_relationship_need_money"
)
    }

/**
 * Another out-of-order case. The notice entry starts at 77859, after notice_annotation, which
 * spans 77769 to 77857. It is 178 bytes long, so zh-CN runs to 78036 and default from 77863 to
 * 78040.
 */
private val marriage_break_relationship_noticeLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:marriage_break_relationship_notice", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 77859, 178), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 77863, 178)
  ), 
  key = "marriage_break_relationship_notice"
)
    }

/**
 * Declared after notice in this file but stored before it. It covers zh-CN 77769 to 77857 (89
 * bytes), immediately after need_money ends at 77767.
 */
private val marriage_break_relationship_notice_annotationLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:marriage_break_relationship_notice_annotation", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 77769, 89), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 77773, 89)
  ), 
  key = "marriage_break_relationship_notice_annotation"
)
    }

/**
 * 89 bytes: zh-CN 78038 to 78126, default 78042 to 78130. The bare marriage_break_relationship
 * entry follows it in the file.
 */
private val marriage_break_relationship_show_all_ringLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:marriage_break_relationship_show_all_ring", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 78038, 89), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 78042, 89)
  ), 
  key = "marriage_break_relationship_show_all_ring"
)
    }

/**
 * 137 bytes: zh-CN 78180 to 78316, default 78184 to 78320. It starts right after
 * marriage_break_relationship ends at 78178.
 */
private val marriage_divorce_answer_1Lazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:marriage_divorce_answer_1", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 78180, 137), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 78184, 137)
  ), 
  key = "marriage_divorce_answer_1"
)
    }

/**
 * 93 bytes: zh-CN 78318 to 78410, default 78322 to 78414.
 */
private val marriage_divorce_answer_2Lazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:marriage_divorce_answer_2", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 78318, 93), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 78322, 93)
  ), 
  key = "marriage_divorce_answer_2"
)
    }

/**
 * Stored after its suffixed siblings. apply_page_title ends at 78545 (78489 + 57 − 1), and this
 * 46-byte entry runs from 78547 to 78592 in zh-CN and from 78551 to 78596 in default.
 */
private val marriage_divorce_applyLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:marriage_divorce_apply", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 78547, 46), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 78551, 46)
  ), 
  key = "marriage_divorce_apply"
)
    }

/**
 * Declared after apply but stored before it. It covers zh-CN 78412 to 78487 (76 bytes), directly
 * after answer_2.
 */
private val marriage_divorce_apply_failure_toastLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:marriage_divorce_apply_failure_toast", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 78412, 76), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 78416, 76)
  ), 
  key = "marriage_divorce_apply_failure_toast"
)
    }

/**
 * 57 bytes: zh-CN 78489 to 78545, default 78493 to 78549.
 */
private val marriage_divorce_apply_page_titleLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:marriage_divorce_apply_page_title", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 78489, 57), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 78493, 57)
  ), 
  key = "marriage_divorce_apply_page_title"
)
    }

/**
 * The largest entry in this file at 207 bytes: zh-CN 78594 to 78800, default 78598 to 78804. Size
 * is per entry, so a long string needs no special handling here.
 */
private val marriage_divorce_force_answer_2Lazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:marriage_divorce_force_answer_2", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 78594, 207), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 78598, 207)
  ), 
  key = "marriage_divorce_force_answer_2"
)
    }

/**
 * 115 bytes: zh-CN 78802 to 78916, default 78806 to 78920.
 */
private val marriage_divorce_force_answer_3Lazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:marriage_divorce_force_answer_3", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 78802, 115), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 78806, 115)
  ), 
  key = "marriage_divorce_force_answer_3"
)
    }

/**
 * 121 bytes at zh-CN 78918 and default 78922, ending at 79038 and 79042.
 */
private val marriage_divorce_force_question_2Lazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:marriage_divorce_force_question_2", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 78918, 121), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 78922, 121)
  ), 
  key = "marriage_divorce_force_question_2"
)
    }

/**
 * 89 bytes: zh-CN 79040 to 79128, default 79044 to 79132.
 */
private val marriage_divorce_force_question_3Lazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:marriage_divorce_force_question_3", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 79040, 89), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 79044, 89)
  ), 
  key = "marriage_divorce_force_question_3"
)
    }

/**
 * zh-CN 79130 to 79172 (43 bytes), default 79134 to 79176.
 */
private val marriage_divorce_page_titleLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:marriage_divorce_page_title", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 79130, 43), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 79134, 43)
  ), 
  key = "marriage_divorce_page_title"
)
    }

/**
 * 87 bytes: zh-CN 79174 to 79260, default 79178 to 79264.
 */
private val marriage_divorce_question_1Lazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:marriage_divorce_question_1", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 79174, 87), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 79178, 87)
  ), 
  key = "marriage_divorce_question_1"
)
    }

/**
 * 83 bytes: zh-CN 79262 to 79344, default 79266 to 79348.
 */
private val marriage_divorce_question_2Lazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:marriage_divorce_question_2", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 79262, 83), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 79266, 83)
  ), 
  key = "marriage_divorce_question_2"
)
    }

/**
 * Stored after reason_input_hint, which ends at 79415. This 47-byte entry covers zh-CN 79417 to
 * 79463 and default 79421 to 79467.
 */
private val marriage_divorce_reasonLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:marriage_divorce_reason", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 79417, 47), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 79421, 47)
  ), 
  key = "marriage_divorce_reason"
)
    }

/**
 * Declared after reason but stored first: zh-CN 79346 to 79415, 70 bytes, starting right after
 * question_2.
 */
private val marriage_divorce_reason_input_hintLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:marriage_divorce_reason_input_hint", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 79346, 70), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 79350, 70)
  ), 
  key = "marriage_divorce_reason_input_hint"
)
    }

/**
 * 49 bytes: zh-CN 79465 to 79513, default 79469 to 79517.
 */
private val marriage_propose_add_ringLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:marriage_propose_add_ring", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 79465, 49), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 79469, 49)
  ), 
  key = "marriage_propose_add_ring"
)
    }

/**
 * 46 bytes: zh-CN 79515 to 79560, default 79519 to 79564.
 */
private val marriage_propose_applyLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:marriage_propose_apply", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 79515, 46), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 79519, 46)
  ), 
  key = "marriage_propose_apply"
)
    }

/**
 * 90 bytes: zh-CN 79562 to 79651, default 79566 to 79655.
 */
private val marriage_propose_buy_ring_hintLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:marriage_propose_buy_ring_hint", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 79562, 90), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 79566, 90)
  ), 
  key = "marriage_propose_buy_ring_hint"
)
    }

/**
 * 71 bytes at zh-CN 79653 and default 79657, ending at 79723 and 79727.
 */
private val marriage_propose_buy_ring_toastLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:marriage_propose_buy_ring_toast", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 79653, 71), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 79657, 71)
  ), 
  key = "marriage_propose_buy_ring_toast"
)
    }

/**
 * Stored after choose_ring_hint, whose 153 bytes end at 79877. This 52-byte entry covers 79879 to
 * 79930 in zh-CN and 79883 to 79934 in default.
 */
private val marriage_propose_choose_ringLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:marriage_propose_choose_ring", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 79879, 52), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 79883, 52)
  ), 
  key = "marriage_propose_choose_ring"
)
    }

/**
 * Declared after choose_ring but stored before it: zh-CN 79725 to 79877, 153 bytes.
 */
private val marriage_propose_choose_ring_hintLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:marriage_propose_choose_ring_hint", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 79725, 153), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 79729, 153)
  ), 
  key = "marriage_propose_choose_ring_hint"
)
    }

/**
 * 75 bytes: zh-CN 79932 to 80006, default 79936 to 80010.
 */
private val marriage_propose_empty_remark_toastLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:marriage_propose_empty_remark_toast", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 79932, 75), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 79936, 75)
  ), 
  key = "marriage_propose_empty_remark_toast"
)
    }

/**
 * 67 bytes: zh-CN 80008 to 80074, default 80012 to 80078.
 */
private val marriage_propose_input_hintLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:marriage_propose_input_hint", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 80008, 67), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 80012, 67)
  ), 
  key = "marriage_propose_input_hint"
)
    }

/**
 * 123 bytes: zh-CN 80076 to 80198, default 80080 to 80202.
 */
private val marriage_propose_noticeLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:marriage_propose_notice", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 80076, 123), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 80080, 123)
  ), 
  key = "marriage_propose_notice"
)
    }

/**
 * 56 bytes: zh-CN 80200 to 80255, default 80204 to 80259.
 */
private val marriage_propose_ring_page_titleLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:marriage_propose_ring_page_title", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 80200, 56), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 80204, 56)
  ), 
  key = "marriage_propose_ring_page_title"
)
    }

/**
 * 70 bytes: zh-CN 80257 to 80326, default 80261 to 80330.
 */
private val marriage_propose_success_toastLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:marriage_propose_success_toast", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 80257, 70), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 80261, 70)
  ), 
  key = "marriage_propose_success_toast"
)
    }

/**
 * 51 bytes at zh-CN 80328 and default 80332.
 */
private val marriage_propose_targetLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:marriage_propose_target", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 80328, 51), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 80332, 51)
  ), 
  key = "marriage_propose_target"
)
    }

/**
 * 46 bytes: zh-CN 80380 to 80425, default 80384 to 80429.
 */
private val marriage_propose_titleLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:marriage_propose_title", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 80380, 46), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 80384, 46)
  ), 
  key = "marriage_propose_title"
)
    }

/**
 * 43 bytes: zh-CN 80427 to 80469, default 80431 to 80473.
 */
private val marriage_propose_to_buyLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:marriage_propose_to_buy", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 80427, 43), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 80431, 43)
  ), 
  key = "marriage_propose_to_buy"
)
    }

/**
 * 59 bytes: zh-CN 80471 to 80529, default 80475 to 80533.
 */
private val marriage_ring_item_add_infoLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:marriage_ring_item_add_info", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 80471, 59), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 80475, 59)
  ), 
  key = "marriage_ring_item_add_info"
)
    }

/**
 * 52 bytes: zh-CN 80531 to 80582, default 80535 to 80586.
 */
private val marriage_ring_page_titleLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:marriage_ring_page_title", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 80531, 52), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 80535, 52)
  ), 
  key = "marriage_ring_page_title"
)
    }

/**
 * 32 bytes: zh-CN 80584 to 80615, default 80588 to 80619.
 */
private val match_guide_skipLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:match_guide_skip", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 80584, 32), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 80588, 32)
  ), 
  key = "match_guide_skip"
)
    }

/**
 * 33 bytes: zh-CN 80617 to 80649. The next business entry, me_about_app_name_version, starts at
 * 80651, so the mate entries declared in between do not take space in this file.
 */
private val match_guide_startLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:match_guide_start", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 80617, 33), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 80621, 33)
  ), 
  key = "match_guide_start"
)
    }

/**
 * Both items here point into locale_message.commonMain.cvr, not the business file, and they share
 * one offset and size: 535 and 70. The zh-CN and default data therefore sit at the same position,
 * 535 to 604, in their two files. The plus-4 relation of the business entries does not apply to
 * this file.
 */
private val mate_permission_request_remindLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:mate_permission_request_remind", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_message.commonMain.cvr", 535, 70), 
    ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 535, 70)
  ), 
  key = "mate_permission_request_remind"
)
    }

/**
 * 47 bytes at offset 606 in both message files, ending at 652. It follows the previous entry's end
 * at 604 with the same one-byte gap seen in the business file.
 */
private val mate_remindLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:mate_remind", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_message.commonMain.cvr", 606, 47), 
    ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 606, 47)
  ), 
  key = "mate_remind"
)
    }

/**
 * 58 bytes at 654 in both locales, ending at 711.
 */
private val mate_task_content_textLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:mate_task_content_text", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_message.commonMain.cvr", 654, 58), 
    ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 654, 58)
  ), 
  key = "mate_task_content_text"
)
    }

/**
 * 48 bytes at 713, ending at 760 in both message files.
 */
private val mate_task_finishLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:mate_task_finish", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_message.commonMain.cvr", 713, 48), 
    ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 713, 48)
  ), 
  key = "mate_task_finish"
)
    }

/**
 * 68 bytes at 762, ending at 829.
 */
private val mate_task_left_countLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:mate_task_left_count", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_message.commonMain.cvr", 762, 68), 
    ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 762, 68)
  ), 
  key = "mate_task_left_count"
)
    }

/**
 * 46 bytes at 831, ending at 876.
 */
private val mate_task_not_doneLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:mate_task_not_done", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_message.commonMain.cvr", 831, 46), 
    ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 831, 46)
  ), 
  key = "mate_task_not_done"
)
    }

/**
 * 53 bytes at 878, ending at 930.
 */
private val mate_task_remind_textLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:mate_task_remind_text", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_message.commonMain.cvr", 878, 53), 
    ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 878, 53)
  ), 
  key = "mate_task_remind_text"
)
    }

/**
 * 30 bytes at 932, ending at 961.
 */
private val mate_type_gameLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:mate_type_game", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_message.commonMain.cvr", 932, 30), 
    ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 932, 30)
  ), 
  key = "mate_type_game"
)
    }

/**
 * 31 bytes at 963, ending at 993. This is the last message-file entry here; the declarations below
 * return to locale_business offsets.
 */
private val mate_type_studyLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:mate_type_study", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_message.commonMain.cvr", 963, 31), 
    ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 963, 31)
  ), 
  key = "mate_type_study"
)
    }

/**
 * Back in the business file: 49 bytes, zh-CN 80651 to 80699 and default 80655 to 80703. It
 * continues directly after match_guide_start.
 */
private val me_about_app_name_versionLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:me_about_app_name_version", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 80651, 49), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 80655, 49)
  ), 
  key = "me_about_app_name_version"
)
    }

/**
 * 61 bytes: zh-CN 80701 to 80761, default 80705 to 80765.
 */
private val me_about_company_codeLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:me_about_company_code", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 80701, 61), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 80705, 61)
  ), 
  key = "me_about_company_code"
)
    }

/**
 * 105 bytes: zh-CN 80763 to 80867, default 80767 to 80871.
 */
private val me_about_company_nameLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:me_about_company_name", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 80763, 105), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 80767, 105)
  ), 
  key = "me_about_company_name"
)
    }

/**
 * 30 bytes: zh-CN 80869 to 80898.
 */
private val me_about_titleLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:me_about_title", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 80869, 30), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 80873, 30)
  ), 
  key = "me_about_title"
)
    }

/**
 * 47 bytes: zh-CN 80900 to 80946, default 80904 to 80950.
 */
private val me_about_user_agreementLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:me_about_user_agreement", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 80900, 47), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 80904, 47)
  ), 
  key = "me_about_user_agreement"
)
    }

/**
 * 52 bytes: zh-CN 80948 to 80999, default 80952 to 81003.
 */
private val me_about_user_privacy_policyLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:me_about_user_privacy_policy", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 80948, 52), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 80952, 52)
  ), 
  key = "me_about_user_privacy_policy"
)
    }

/**
 * 55 bytes: zh-CN 81001 to 81055.
 */
private val me_about_version_newestLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:me_about_version_newest", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 81001, 55), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 81005, 55)
  ), 
  key = "me_about_version_newest"
)
    }

/**
 * 47 bytes: zh-CN 81057 to 81103, default 81061 to 81107.
 */
private val me_about_version_upgradableLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:me_about_version_upgradable", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 81057, 47), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 81061, 47)
  ), 
  key = "me_about_version_upgradable"
)
    }

/**
 * 48 bytes: zh-CN 81105 to 81152.
 */
private val me_about_version_upgradeLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:me_about_version_upgrade", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 81105, 48), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 81109, 48)
  ), 
  key = "me_about_version_upgrade"
)
    }

/**
 * 31 bytes: zh-CN 81154 to 81184, default 81158 to 81188.
 */
private val me_add_pic_cropLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:me_add_pic_crop", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 81154, 31), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 81158, 31)
  ), 
  key = "me_add_pic_crop"
)
    }

/**
 * 43 bytes: zh-CN 81186 to 81228.
 */
private val me_add_pic_rechooseLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:me_add_pic_rechoose", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 81186, 43), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 81190, 43)
  ), 
  key = "me_add_pic_rechoose"
)
    }

/**
 * 78 bytes: zh-CN 81230 to 81307, default 81234 to 81311.
 */
private val me_add_pic_tipLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:me_add_pic_tip", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 81230, 78), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 81234, 78)
  ), 
  key = "me_add_pic_tip"
)
    }

/**
 * 40 bytes: zh-CN 81309 to 81348.
 */
private val me_add_pic_uploadingLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:me_add_pic_uploading", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 81309, 40), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 81313, 40)
  ), 
  key = "me_add_pic_uploading"
)
    }

/**
 * 56 bytes: zh-CN 81350 to 81405, default 81354 to 81409.
 */
private val me_anchor_set_anchor_declarationLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:me_anchor_set_anchor_declaration", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 81350, 56), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 81354, 56)
  ), 
  key = "me_anchor_set_anchor_declaration"
)
    }

/**
 * 48 bytes: zh-CN 81407 to 81454.
 */
private val me_anchor_set_anchor_setLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:me_anchor_set_anchor_set", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 81407, 48), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 81411, 48)
  ), 
  key = "me_anchor_set_anchor_set"
)
    }

/**
 * 71 bytes: zh-CN 81456 to 81526, default 81460 to 81530.
 */
private val me_anchor_set_chat_content_progressLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:me_anchor_set_chat_content_progress", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 81456, 71), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 81460, 71)
  ), 
  key = "me_anchor_set_chat_content_progress"
)
    }

/**
 * 57 bytes: zh-CN 81528 to 81584.
 */
private val me_anchor_set_chat_most_3Lazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:me_anchor_set_chat_most_3", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 81528, 57), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 81532, 57)
  ), 
  key = "me_anchor_set_chat_most_3"
)
    }

/**
 * 70 bytes: zh-CN 81586 to 81655.
 */
private val me_anchor_set_chat_with_me_tipLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:me_anchor_set_chat_with_me_tip", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 81586, 70), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 81590, 70)
  ), 
  key = "me_anchor_set_chat_with_me_tip"
)
    }

/**
 * 93 bytes: zh-CN 81657 to 81749, default 81661 to 81753.
 */
private val me_anchor_set_chating_tipLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:me_anchor_set_chating_tip", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 81657, 93), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 81661, 93)
  ), 
  key = "me_anchor_set_chating_tip"
)
    }

/**
 * 59 bytes: zh-CN 81751 to 81809. The key spelling minitues is used as it stands; the accessor,
 * the id and the map literal must all keep the same spelling.
 */
private val me_anchor_set_coins_30_minituesLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:me_anchor_set_coins_30_minitues", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 81751, 59), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 81755, 59)
  ), 
  key = "me_anchor_set_coins_30_minitues"
)
    }

/**
 * 56 bytes: zh-CN 81811 to 81866, default 81815 to 81870.
 */
private val me_anchor_set_female_voice_type_auntLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:me_anchor_set_female_voice_type_aunt", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 81811, 56), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 81815, 56)
  ), 
  key = "me_anchor_set_female_voice_type_aunt"
)
    }

/**
 * 56 bytes: zh-CN 81868 to 81923.
 */
private val me_anchor_set_female_voice_type_babyLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:me_anchor_set_female_voice_type_baby", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 81868, 56), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 81872, 56)
  ), 
  key = "me_anchor_set_female_voice_type_baby"
)
    }

/**
 * 63 bytes: zh-CN 81925 to 81987, default 81929 to 81991.
 */
private val me_anchor_set_female_voice_type_early_youthLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:me_anchor_set_female_voice_type_early_youth", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 81925, 63), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 81929, 63)
  ), 
  key = "me_anchor_set_female_voice_type_early_youth"
)
    }

/**
 * 60 bytes: zh-CN 81989 to 82048.
 */
private val me_anchor_set_female_voice_type_juvenileLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:me_anchor_set_female_voice_type_juvenile", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 81989, 60), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 81993, 60)
  ), 
  key = "me_anchor_set_female_voice_type_juvenile"
)
    }

/**
 * 63 bytes: zh-CN 82050 to 82112.
 */
private val me_anchor_set_female_voice_type_older_youthLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:me_anchor_set_female_voice_type_older_youth", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 82050, 63), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 82054, 63)
  ), 
  key = "me_anchor_set_female_voice_type_older_youth"
)
    }

/**
 * The type and the initializer are split over two lines only because the name is long; the holder
 * behaves exactly like the one-line declarations.
 */
private val me_anchor_set_female_voice_type_valley_girl_accentLazy: Lazy<StringResource>
        = lazy {
      // 70 bytes: zh-CN 82114 to 82183, default 82118 to 82187.
      StringResource(
  id = "string:me_anchor_set_female_voice_type_valley_girl_accent", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 82114, 70), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 82118, 70)
  ), 
  key = "me_anchor_set_female_voice_type_valley_girl_accent"
)
    }

/**
 * 57 bytes: zh-CN 82185 to 82241.
 */
private val me_anchor_set_female_voice_type_youthLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:me_anchor_set_female_voice_type_youth", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 82185, 57), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 82189, 57)
  ), 
  key = "me_anchor_set_female_voice_type_youth"
)
    }

/**
 * 41 bytes: zh-CN 82243 to 82283, default 82247 to 82287.
 */
private val me_anchor_set_in_restLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:me_anchor_set_in_rest", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 82243, 41), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 82247, 41)
  ), 
  key = "me_anchor_set_in_rest"
)
    }

/**
 * 41 bytes: zh-CN 82285 to 82325.
 */
private val me_anchor_set_in_saleLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:me_anchor_set_in_sale", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 82285, 41), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 82289, 41)
  ), 
  key = "me_anchor_set_in_sale"
)
    }

/**
 * 96 bytes: zh-CN 82327 to 82422, default 82331 to 82426.
 */
private val me_anchor_set_input_hintLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:me_anchor_set_input_hint", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 82327, 96), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 82331, 96)
  ), 
  key = "me_anchor_set_input_hint"
)
    }

/**
 * With the one-byte gap seen elsewhere, this entry would start at 82424, but it starts at 82528.
 * Offsets therefore cannot be derived from the previous entry's end and must be taken as given.
 * The entry is 44 bytes: zh-CN 82528 to 82571, default 82532 to 82575.
 */
private val me_anchor_set_listenLazy: Lazy<StringResource> = lazy {
      StringResource(
  id = "string:me_anchor_set_listen", 
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
        "${MD}values-zh-rCN/locale_business.commonMain.cvr", 82528, 44), 
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 82532, 44)
  ), 
  key = "me_anchor_set_listen"
)
    }

/**
 * Each accessor stores nothing of its own. Reading it returns the holder's value, so the first
 * read anywhere builds the StringResource and every later read returns that same instance.
 */
internal val Res.string.mall_product_type_feed_decorate: StringResource
  get() = mall_product_type_feed_decorateLazy.value

internal val Res.string.mall_product_type_frame: StringResource
  get() = mall_product_type_frameLazy.value

internal val Res.string.mall_product_type_gift: StringResource
  get() = mall_product_type_giftLazy.value

internal val Res.string.mall_product_type_homepage_bg: StringResource
  get() = mall_product_type_homepage_bgLazy.value

internal val Res.string.mall_product_type_intimate: StringResource
  get() = mall_product_type_intimateLazy.value

internal val Res.string.mall_product_type_mic_connect: StringResource
  get() = mall_product_type_mic_connectLazy.value

internal val Res.string.mall_product_type_relation_token: StringResource
  get() = mall_product_type_relation_tokenLazy.value

internal val Res.string.mall_product_type_ring: StringResource
  get() = mall_product_type_ringLazy.value

internal val Res.string.mall_product_type_tail_light: StringResource
  get() = mall_product_type_tail_lightLazy.value

internal val Res.string.mall_product_type_theme: StringResource
  get() = mall_product_type_themeLazy.value

internal val Res.string.mall_product_type_voice_print: StringResource
  get() = mall_product_type_voice_printLazy.value

internal val Res.string.mall_product_type_voice_room_bubble: StringResource
  get() = mall_product_type_voice_room_bubbleLazy.value

internal val Res.string.mall_shell_title: StringResource
  get() = mall_shell_titleLazy.value

internal val Res.string.mall_sort_comprehensive: StringResource
  get() = mall_sort_comprehensiveLazy.value

internal val Res.string.mall_sort_latest: StringResource
  get() = mall_sort_latestLazy.value

internal val Res.string.mall_sort_price: StringResource
  get() = mall_sort_priceLazy.value

internal val Res.string.mall_tab_hot: StringResource
  get() = mall_tab_hotLazy.value

internal val Res.string.mall_view_all: StringResource
  get() = mall_view_allLazy.value

/**
 * Returns the same object each time, so callers may compare two reads of Res.string.manage by
 * identity or use it as a stable key.
 */
internal val Res.string.manage: StringResource
  get() = manageLazy.value

/**
 * Only the byte position in the .cvr file differs from the neighboring accessors. The accessor
 * order here follows key order, not storage order.
 */
internal val Res.string.marriage_break_relationship: StringResource
  get() = marriage_break_relationshipLazy.value

internal val Res.string.marriage_break_relationship_alert_message: StringResource
  get() = marriage_break_relationship_alert_messageLazy.value

internal val Res.string.marriage_break_relationship_alert_toast: StringResource
  get() = marriage_break_relationship_alert_toastLazy.value

internal val Res.string.marriage_break_relationship_apply: StringResource
  get() = marriage_break_relationship_applyLazy.value

internal val Res.string.marriage_break_relationship_force: StringResource
  get() = marriage_break_relationship_forceLazy.value

internal val Res.string.marriage_break_relationship_need_money: StringResource
  get() = marriage_break_relationship_need_moneyLazy.value

internal val Res.string.marriage_break_relationship_notice: StringResource
  get() = marriage_break_relationship_noticeLazy.value

internal val Res.string.marriage_break_relationship_notice_annotation: StringResource
  get() = marriage_break_relationship_notice_annotationLazy.value

internal val Res.string.marriage_break_relationship_show_all_ring: StringResource
  get() = marriage_break_relationship_show_all_ringLazy.value

internal val Res.string.marriage_divorce_answer_1: StringResource
  get() = marriage_divorce_answer_1Lazy.value

internal val Res.string.marriage_divorce_answer_2: StringResource
  get() = marriage_divorce_answer_2Lazy.value

internal val Res.string.marriage_divorce_apply: StringResource
  get() = marriage_divorce_applyLazy.value

internal val Res.string.marriage_divorce_apply_failure_toast: StringResource
  get() = marriage_divorce_apply_failure_toastLazy.value

internal val Res.string.marriage_divorce_apply_page_title: StringResource
  get() = marriage_divorce_apply_page_titleLazy.value

internal val Res.string.marriage_divorce_force_answer_2: StringResource
  get() = marriage_divorce_force_answer_2Lazy.value

internal val Res.string.marriage_divorce_force_answer_3: StringResource
  get() = marriage_divorce_force_answer_3Lazy.value

internal val Res.string.marriage_divorce_force_question_2: StringResource
  get() = marriage_divorce_force_question_2Lazy.value

internal val Res.string.marriage_divorce_force_question_3: StringResource
  get() = marriage_divorce_force_question_3Lazy.value

internal val Res.string.marriage_divorce_page_title: StringResource
  get() = marriage_divorce_page_titleLazy.value

internal val Res.string.marriage_divorce_question_1: StringResource
  get() = marriage_divorce_question_1Lazy.value

internal val Res.string.marriage_divorce_question_2: StringResource
  get() = marriage_divorce_question_2Lazy.value

internal val Res.string.marriage_divorce_reason: StringResource
  get() = marriage_divorce_reasonLazy.value

internal val Res.string.marriage_divorce_reason_input_hint: StringResource
  get() = marriage_divorce_reason_input_hintLazy.value

internal val Res.string.marriage_propose_add_ring: StringResource
  get() = marriage_propose_add_ringLazy.value

internal val Res.string.marriage_propose_apply: StringResource
  get() = marriage_propose_applyLazy.value

internal val Res.string.marriage_propose_buy_ring_hint: StringResource
  get() = marriage_propose_buy_ring_hintLazy.value

internal val Res.string.marriage_propose_buy_ring_toast: StringResource
  get() = marriage_propose_buy_ring_toastLazy.value

internal val Res.string.marriage_propose_choose_ring: StringResource
  get() = marriage_propose_choose_ringLazy.value

internal val Res.string.marriage_propose_choose_ring_hint: StringResource
  get() = marriage_propose_choose_ring_hintLazy.value

internal val Res.string.marriage_propose_empty_remark_toast: StringResource
  get() = marriage_propose_empty_remark_toastLazy.value

internal val Res.string.marriage_propose_input_hint: StringResource
  get() = marriage_propose_input_hintLazy.value

internal val Res.string.marriage_propose_notice: StringResource
  get() = marriage_propose_noticeLazy.value

internal val Res.string.marriage_propose_ring_page_title: StringResource
  get() = marriage_propose_ring_page_titleLazy.value

internal val Res.string.marriage_propose_success_toast: StringResource
  get() = marriage_propose_success_toastLazy.value

internal val Res.string.marriage_propose_target: StringResource
  get() = marriage_propose_targetLazy.value

internal val Res.string.marriage_propose_title: StringResource
  get() = marriage_propose_titleLazy.value

internal val Res.string.marriage_propose_to_buy: StringResource
  get() = marriage_propose_to_buyLazy.value

internal val Res.string.marriage_ring_item_add_info: StringResource
  get() = marriage_ring_item_add_infoLazy.value

internal val Res.string.marriage_ring_page_title: StringResource
  get() = marriage_ring_page_titleLazy.value

internal val Res.string.match_guide_skip: StringResource
  get() = match_guide_skipLazy.value

internal val Res.string.match_guide_start: StringResource
  get() = match_guide_startLazy.value

/**
 * This is the first accessor backed by the message file. From the caller's side it is used exactly
 * like the business-file accessors.
 */
internal val Res.string.mate_permission_request_remind: StringResource
  get() = mate_permission_request_remindLazy.value

internal val Res.string.mate_remind: StringResource
  get() = mate_remindLazy.value

internal val Res.string.mate_task_content_text: StringResource
  get() = mate_task_content_textLazy.value

internal val Res.string.mate_task_finish: StringResource
  get() = mate_task_finishLazy.value

internal val Res.string.mate_task_left_count: StringResource
  get() = mate_task_left_countLazy.value

internal val Res.string.mate_task_not_done: StringResource
  get() = mate_task_not_doneLazy.value

internal val Res.string.mate_task_remind_text: StringResource
  get() = mate_task_remind_textLazy.value

internal val Res.string.mate_type_game: StringResource
  get() = mate_type_gameLazy.value

internal val Res.string.mate_type_study: StringResource
  get() = mate_type_studyLazy.value

/**
 * Reading this builds a StringResource that points back at the business file, at zh-CN offset
 * 80651.
 */
internal val Res.string.me_about_app_name_version: StringResource
  get() = me_about_app_name_versionLazy.value

internal val Res.string.me_about_company_code: StringResource
  get() = me_about_company_codeLazy.value

internal val Res.string.me_about_company_name: StringResource
  get() = me_about_company_nameLazy.value

internal val Res.string.me_about_title: StringResource
  get() = me_about_titleLazy.value

internal val Res.string.me_about_user_agreement: StringResource
  get() = me_about_user_agreementLazy.value

internal val Res.string.me_about_user_privacy_policy: StringResource
  get() = me_about_user_privacy_policyLazy.value

internal val Res.string.me_about_version_newest: StringResource
  get() = me_about_version_newestLazy.value

internal val Res.string.me_about_version_upgradable: StringResource
  get() = me_about_version_upgradableLazy.value

internal val Res.string.me_about_version_upgrade: StringResource
  get() = me_about_version_upgradeLazy.value

internal val Res.string.me_add_pic_crop: StringResource
  get() = me_add_pic_cropLazy.value

internal val Res.string.me_add_pic_rechoose: StringResource
  get() = me_add_pic_rechooseLazy.value

internal val Res.string.me_add_pic_tip: StringResource
  get() = me_add_pic_tipLazy.value

internal val Res.string.me_add_pic_uploading: StringResource
  get() = me_add_pic_uploadingLazy.value

internal val Res.string.me_anchor_set_anchor_declaration: StringResource
  get() = me_anchor_set_anchor_declarationLazy.value

internal val Res.string.me_anchor_set_anchor_set: StringResource
  get() = me_anchor_set_anchor_setLazy.value

internal val Res.string.me_anchor_set_chat_content_progress: StringResource
  get() = me_anchor_set_chat_content_progressLazy.value

internal val Res.string.me_anchor_set_chat_most_3: StringResource
  get() = me_anchor_set_chat_most_3Lazy.value

internal val Res.string.me_anchor_set_chat_with_me_tip: StringResource
  get() = me_anchor_set_chat_with_me_tipLazy.value

internal val Res.string.me_anchor_set_chating_tip: StringResource
  get() = me_anchor_set_chating_tipLazy.value

internal val Res.string.me_anchor_set_coins_30_minitues: StringResource
  get() = me_anchor_set_coins_30_minituesLazy.value

internal val Res.string.me_anchor_set_female_voice_type_aunt: StringResource
  get() = me_anchor_set_female_voice_type_auntLazy.value

internal val Res.string.me_anchor_set_female_voice_type_baby: StringResource
  get() = me_anchor_set_female_voice_type_babyLazy.value

internal val Res.string.me_anchor_set_female_voice_type_early_youth: StringResource
  get() = me_anchor_set_female_voice_type_early_youthLazy.value

internal val Res.string.me_anchor_set_female_voice_type_juvenile: StringResource
  get() = me_anchor_set_female_voice_type_juvenileLazy.value

internal val Res.string.me_anchor_set_female_voice_type_older_youth: StringResource
  get() = me_anchor_set_female_voice_type_older_youthLazy.value

/**
 * The longest accessor name in this file. It resolves through the holder declared over two lines,
 * with no difference in behavior.
 */
internal val Res.string.me_anchor_set_female_voice_type_valley_girl_accent: StringResource
  get() = me_anchor_set_female_voice_type_valley_girl_accentLazy.value

internal val Res.string.me_anchor_set_female_voice_type_youth: StringResource
  get() = me_anchor_set_female_voice_type_youthLazy.value

internal val Res.string.me_anchor_set_in_rest: StringResource
  get() = me_anchor_set_in_restLazy.value

internal val Res.string.me_anchor_set_in_sale: StringResource
  get() = me_anchor_set_in_saleLazy.value

internal val Res.string.me_anchor_set_input_hint: StringResource
  get() = me_anchor_set_input_hintLazy.value

/**
 * The last accessor. Its holder carries the offset that breaks the usual gap pattern.
 */
internal val Res.string.me_anchor_set_listen: StringResource
  get() = me_anchor_set_listenLazy.value

/**
 * The InternalResourceApi marker means callers must opt in, just as this file does at its top.
 */
@InternalResourceApi
internal fun _collectCommonMainString12Resources(map: MutableMap<String, StringResource>) {
  // Each put stores the accessor's current value under a string literal that matches the
  // resource's key field. Reading the accessor here forces its Lazy, so after this function
  // returns, every resource it registers has been constructed. MutableMap.put replaces an existing
  // value under the same key, so repeated calls leave one entry per key, pointing at the same
  // cached instances.
  map.put("mall_product_type_feed_decorate", Res.string.mall_product_type_feed_decorate)
  map.put("mall_product_type_frame", Res.string.mall_product_type_frame)
  map.put("mall_product_type_gift", Res.string.mall_product_type_gift)
  map.put("mall_product_type_homepage_bg", Res.string.mall_product_type_homepage_bg)
  map.put("mall_product_type_intimate", Res.string.mall_product_type_intimate)
  map.put("mall_product_type_mic_connect", Res.string.mall_product_type_mic_connect)
  map.put("mall_product_type_relation_token", Res.string.mall_product_type_relation_token)
  map.put("mall_product_type_ring", Res.string.mall_product_type_ring)
  map.put("mall_product_type_tail_light", Res.string.mall_product_type_tail_light)
  map.put("mall_product_type_theme", Res.string.mall_product_type_theme)
  map.put("mall_product_type_voice_print", Res.string.mall_product_type_voice_print)
  map.put("mall_product_type_voice_room_bubble", Res.string.mall_product_type_voice_room_bubble)
  map.put("mall_shell_title", Res.string.mall_shell_title)
  map.put("mall_sort_comprehensive", Res.string.mall_sort_comprehensive)
  map.put("mall_sort_latest", Res.string.mall_sort_latest)
  map.put("mall_sort_price", Res.string.mall_sort_price)
  map.put("mall_tab_hot", Res.string.mall_tab_hot)
  map.put("mall_view_all", Res.string.mall_view_all)
  // The literal "manage" must stay identical to key = "manage" in its holder. If they differ, a
  // lookup by string returns a resource whose own key does not match the string used to find it.
  map.put("manage", Res.string.manage)
  map.put("marriage_break_relationship", Res.string.marriage_break_relationship)
  // The call is split over two lines only for length; the key literal and the accessor name still
  // match character for character.
  map.put("marriage_break_relationship_alert_message",
      Res.string.marriage_break_relationship_alert_message)
  map.put("marriage_break_relationship_alert_toast",
      Res.string.marriage_break_relationship_alert_toast)
  map.put("marriage_break_relationship_apply", Res.string.marriage_break_relationship_apply)
  map.put("marriage_break_relationship_force", Res.string.marriage_break_relationship_force)
  map.put("marriage_break_relationship_need_money",
      Res.string.marriage_break_relationship_need_money)
  map.put("marriage_break_relationship_notice", Res.string.marriage_break_relationship_notice)
  map.put("marriage_break_relationship_notice_annotation",
      Res.string.marriage_break_relationship_notice_annotation)
  map.put("marriage_break_relationship_show_all_ring",
      Res.string.marriage_break_relationship_show_all_ring)
  // The numbered keys are distinct map entries; answer_1 and answer_2 never overwrite each other.
  map.put("marriage_divorce_answer_1", Res.string.marriage_divorce_answer_1)
  map.put("marriage_divorce_answer_2", Res.string.marriage_divorce_answer_2)
  map.put("marriage_divorce_apply", Res.string.marriage_divorce_apply)
  map.put("marriage_divorce_apply_failure_toast", Res.string.marriage_divorce_apply_failure_toast)
  map.put("marriage_divorce_apply_page_title", Res.string.marriage_divorce_apply_page_title)
  map.put("marriage_divorce_force_answer_2", Res.string.marriage_divorce_force_answer_2)
  map.put("marriage_divorce_force_answer_3", Res.string.marriage_divorce_force_answer_3)
  map.put("marriage_divorce_force_question_2", Res.string.marriage_divorce_force_question_2)
  map.put("marriage_divorce_force_question_3", Res.string.marriage_divorce_force_question_3)
  map.put("marriage_divorce_page_title", Res.string.marriage_divorce_page_title)
  map.put("marriage_divorce_question_1", Res.string.marriage_divorce_question_1)
  map.put("marriage_divorce_question_2", Res.string.marriage_divorce_question_2)
  map.put("marriage_divorce_reason", Res.string.marriage_divorce_reason)
  map.put("marriage_divorce_reason_input_hint", Res.string.marriage_divorce_reason_input_hint)
  map.put("marriage_propose_add_ring", Res.string.marriage_propose_add_ring)
  map.put("marriage_propose_apply", Res.string.marriage_propose_apply)
  map.put("marriage_propose_buy_ring_hint", Res.string.marriage_propose_buy_ring_hint)
  map.put("marriage_propose_buy_ring_toast", Res.string.marriage_propose_buy_ring_toast)
  map.put("marriage_propose_choose_ring", Res.string.marriage_propose_choose_ring)
  map.put("marriage_propose_choose_ring_hint", Res.string.marriage_propose_choose_ring_hint)
  map.put("marriage_propose_empty_remark_toast", Res.string.marriage_propose_empty_remark_toast)
  map.put("marriage_propose_input_hint", Res.string.marriage_propose_input_hint)
  map.put("marriage_propose_notice", Res.string.marriage_propose_notice)
  map.put("marriage_propose_ring_page_title", Res.string.marriage_propose_ring_page_title)
  map.put("marriage_propose_success_toast", Res.string.marriage_propose_success_toast)
  map.put("marriage_propose_target", Res.string.marriage_propose_target)
  map.put("marriage_propose_title", Res.string.marriage_propose_title)
  map.put("marriage_propose_to_buy", Res.string.marriage_propose_to_buy)
  map.put("marriage_ring_item_add_info", Res.string.marriage_ring_item_add_info)
  map.put("marriage_ring_page_title", Res.string.marriage_ring_page_title)
  map.put("match_guide_skip", Res.string.match_guide_skip)
  map.put("match_guide_start", Res.string.match_guide_start)
  // This begins the message-file entries. The map makes no distinction between files; only each
  // resource's items record which .cvr file it reads.
  map.put("mate_permission_request_remind", Res.string.mate_permission_request_remind)
  map.put("mate_remind", Res.string.mate_remind)
  map.put("mate_task_content_text", Res.string.mate_task_content_text)
  map.put("mate_task_finish", Res.string.mate_task_finish)
  map.put("mate_task_left_count", Res.string.mate_task_left_count)
  map.put("mate_task_not_done", Res.string.mate_task_not_done)
  map.put("mate_task_remind_text", Res.string.mate_task_remind_text)
  map.put("mate_type_game", Res.string.mate_type_game)
  map.put("mate_type_study", Res.string.mate_type_study)
  map.put("me_about_app_name_version", Res.string.me_about_app_name_version)
  map.put("me_about_company_code", Res.string.me_about_company_code)
  map.put("me_about_company_name", Res.string.me_about_company_name)
  map.put("me_about_title", Res.string.me_about_title)
  map.put("me_about_user_agreement", Res.string.me_about_user_agreement)
  map.put("me_about_user_privacy_policy", Res.string.me_about_user_privacy_policy)
  map.put("me_about_version_newest", Res.string.me_about_version_newest)
  map.put("me_about_version_upgradable", Res.string.me_about_version_upgradable)
  map.put("me_about_version_upgrade", Res.string.me_about_version_upgrade)
  map.put("me_add_pic_crop", Res.string.me_add_pic_crop)
  map.put("me_add_pic_rechoose", Res.string.me_add_pic_rechoose)
  map.put("me_add_pic_tip", Res.string.me_add_pic_tip)
  map.put("me_add_pic_uploading", Res.string.me_add_pic_uploading)
  map.put("me_anchor_set_anchor_declaration", Res.string.me_anchor_set_anchor_declaration)
  map.put("me_anchor_set_anchor_set", Res.string.me_anchor_set_anchor_set)
  map.put("me_anchor_set_chat_content_progress", Res.string.me_anchor_set_chat_content_progress)
  map.put("me_anchor_set_chat_most_3", Res.string.me_anchor_set_chat_most_3)
  map.put("me_anchor_set_chat_with_me_tip", Res.string.me_anchor_set_chat_with_me_tip)
  map.put("me_anchor_set_chating_tip", Res.string.me_anchor_set_chating_tip)
  // The literal keeps the minitues spelling of the accessor, which keeps the map key equal to the
  // resource key.
  map.put("me_anchor_set_coins_30_minitues", Res.string.me_anchor_set_coins_30_minitues)
  map.put("me_anchor_set_female_voice_type_aunt", Res.string.me_anchor_set_female_voice_type_aunt)
  map.put("me_anchor_set_female_voice_type_baby", Res.string.me_anchor_set_female_voice_type_baby)
  map.put("me_anchor_set_female_voice_type_early_youth",
      Res.string.me_anchor_set_female_voice_type_early_youth)
  map.put("me_anchor_set_female_voice_type_juvenile",
      Res.string.me_anchor_set_female_voice_type_juvenile)
  map.put("me_anchor_set_female_voice_type_older_youth",
      Res.string.me_anchor_set_female_voice_type_older_youth)
  map.put("me_anchor_set_female_voice_type_valley_girl_accent",
      Res.string.me_anchor_set_female_voice_type_valley_girl_accent)
  map.put("me_anchor_set_female_voice_type_youth", Res.string.me_anchor_set_female_voice_type_youth)
  map.put("me_anchor_set_in_rest", Res.string.me_anchor_set_in_rest)
  map.put("me_anchor_set_in_sale", Res.string.me_anchor_set_in_sale)
  map.put("me_anchor_set_input_hint", Res.string.me_anchor_set_input_hint)
  // This is the final put, so the map receives this accessor last. Reading it also forces the
  // holder whose offset does not follow its neighbor.
  map.put("me_anchor_set_listen", Res.string.me_anchor_set_listen)
}
