/*
 * Maps 100 string keys to byte ranges inside packed locale files and exposes each one as an
 * extension property on Res.string. Each private Lazy delegate builds its StringResource only on
 * the first read of the matching property, and later reads return that cached instance. Every
 * resource has exactly two ResourceItems: one qualified by Chinese language plus CN region, and
 * one with an empty qualifier set that the resource library falls back to when the qualified item
 * does not match the current environment. The collector at the end reads every property, so
 * calling it initializes all 100 delegates and fills the caller's map under the same names. The
 * file-level opt-in lets this code use the APIs marked InternalResourceApi.
 */
@file:OptIn(InternalResourceApi::class)

package and.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Shared prefix for every item path. For example, MD followed by
 * "values/locale_common.commonMain.cvr" resolves to
 * composeResources/and.composeapp.generated.resources/values/locale_common.commonMain.cvr, so
 * changing this constant moves the lookup for every item at once.
 */
private const val MD = "composeResources/and.composeapp.generated.resources/"

/**
 * Kotlin lazy runs in its default synchronized mode, so concurrent first reads still build a
 * single StringResource. The zh-CN bytes run from 142097 through 142146 (142097 + 50 = 142147
 * exclusive), and the default bytes run from 142424 through 142473.
 */
private val report_type_voice_room_delegate: Lazy<StringResource> = lazy {
  // The id is the key with a string: prefix. The key has to match the name passed to map.put in
  // the collector, or a lookup by name will not find this resource.
  StringResource(
    id = "string:report_type_voice_room",
    key = "report_type_voice_room",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 142097, size = 50),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 142424, size = 50)
    )
  )
}
/**
 * Every read of this getter goes through the delegate, so only the first read pays for
 * construction.
 */
public val Res.string.report_type_voice_room: StringResource
  get() = report_type_voice_room_delegate.value

/**
 * The zh-CN range ends at 141929 + 99 = 142028 exclusive, and report_type_voice_room_user starts
 * one byte later at 142029. In the business file, therefore, this hint comes before both of its
 * sibling keys.
 */
private val report_type_voice_room_hint_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:report_type_voice_room_hint",
    key = "report_type_voice_room_hint",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 141929, size = 99),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 142256, size = 99)
    )
  )
}
public val Res.string.report_type_voice_room_hint: StringResource
  get() = report_type_voice_room_hint_delegate.value

/**
 * Covers zh-CN bytes 142029 through 142095. The default offset is 327 higher at 142356, the same
 * gap as for the other two report_type entries, because all three have the same size in both
 * locales.
 */
private val report_type_voice_room_user_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:report_type_voice_room_user",
    key = "report_type_voice_room_user",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 142029, size = 67),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 142356, size = 67)
    )
  )
}
public val Res.string.report_type_voice_room_user: StringResource
  get() = report_type_voice_room_user_delegate.value

/**
 * The zh-CN offset is 142097 + 50 + 1 = 142148, which places it right after
 * report_type_voice_room. The item spans 75 bytes in both files.
 */
private val report_upload_image_failure_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:report_upload_image_failure",
    key = "report_upload_image_failure",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 142148, size = 75),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 142475, size = 75)
    )
  )
}
public val Res.string.report_upload_image_failure: StringResource
  get() = report_upload_image_failure_delegate.value

/**
 * Comes from locale_common, which uses the identical offset 3970 and size 21 in both locale files.
 * Both items therefore read bytes 3970 through 3990, just from different folders.
 */
private val reset_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:reset",
    key = "reset",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_common.commonMain.cvr", offset = 3970, size = 21),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_common.commonMain.cvr", offset = 3970, size = 21)
    )
  )
}
public val Res.string.reset: StringResource
  get() = reset_delegate.value

/**
 * Spans 34 bytes from 142350 (zh-CN). Although its key sorts first, it is stored after
 * reset_name_confirm and reset_name_success, at 142299 + 50 + 1.
 */
private val reset_name_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:reset_name",
    key = "reset_name",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 142350, size = 34),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 142677, size = 34)
    )
  )
}
public val Res.string.reset_name: StringResource
  get() = reset_name_delegate.value

/**
 * Starts at 142224 = 142148 + 75 + 1, directly after report_upload_image_failure, and runs for 74
 * bytes in each locale.
 */
private val reset_name_confirm_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:reset_name_confirm",
    key = "reset_name_confirm",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 142224, size = 74),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 142551, size = 74)
    )
  )
}
public val Res.string.reset_name_confirm: StringResource
  get() = reset_name_confirm_delegate.value

/**
 * The zh-CN range is 142299 through 142348. The default item starts at 142626 = 142551 + 74 + 1,
 * right after the default copy of reset_name_confirm.
 */
private val reset_name_success_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:reset_name_success",
    key = "reset_name_success",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 142299, size = 50),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 142626, size = 50)
    )
  )
}
public val Res.string.reset_name_success: StringResource
  get() = reset_name_success_delegate.value

/**
 * The zh-CN offset 142385 follows reset_name (142350 + 34 + 1). The default offset 142712 stays
 * 327 higher because every size so far matches between locales.
 */
private val room_music_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:room_music",
    key = "room_music",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 142385, size = 34),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 142712, size = 34)
    )
  )
}
public val Res.string.room_music: StringResource
  get() = room_music_delegate.value

/**
 * Reads from locale_common at 3992 = 3970 + 21 + 1, right after reset, with 33 bytes and the same
 * position in both files.
 */
private val room_top_list_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:room_top_list",
    key = "room_top_list",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_common.commonMain.cvr", offset = 3992, size = 33),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_common.commonMain.cvr", offset = 3992, size = 33)
    )
  )
}
public val Res.string.room_top_list: StringResource
  get() = room_top_list_delegate.value

/**
 * The locale_common offset 4026 = 3992 + 33 + 1, and the item reads 22 bytes in either locale.
 */
private val rotate_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:rotate",
    key = "rotate",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_common.commonMain.cvr", offset = 4026, size = 22),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_common.commonMain.cvr", offset = 4026, size = 22)
    )
  )
}
public val Res.string.rotate: StringResource
  get() = rotate_delegate.value

/**
 * The sizes differ: 25 bytes for zh-CN and 29 for the default. The default-minus-zh offset gap is
 * therefore 145088 - 144821 = 267 here, but 145118 - 144847 = 271 for saving, which is stored
 * next. Its zh-CN bytes sit after same_city_roaming_guide_title (144735 + 85 + 1).
 */
private val same_city_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:same_city",
    key = "same_city",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 144821, size = 25),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 145088, size = 29)
    )
  )
}
public val Res.string.same_city: StringResource
  get() = same_city_delegate.value

/**
 * This is the first entry in file order whose locale sizes differ, 50 for zh-CN and 42 for the
 * default. The offset gap drops from 327 to 319 for the next entry (142790 - 142471).
 */
private val same_city_empty_go_roaming_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:same_city_empty_go_roaming",
    key = "same_city_empty_go_roaming",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 142420, size = 50),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 142747, size = 42)
    )
  )
}
public val Res.string.same_city_empty_go_roaming: StringResource
  get() = same_city_empty_go_roaming_delegate.value

/**
 * The zh-CN item is 80 bytes and the default is 88. That 8-byte difference restores the offset gap
 * to 327 for same_city_empty_title (142879 - 142552).
 */
private val same_city_empty_subtitle_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:same_city_empty_subtitle",
    key = "same_city_empty_subtitle",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 142471, size = 80),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 142790, size = 88)
    )
  )
}
public val Res.string.same_city_empty_subtitle: StringResource
  get() = same_city_empty_subtitle_delegate.value

/**
 * Spans 57 bytes from 142552 for zh-CN and 49 from 142879 for the default, so the gap falls back
 * to 319 for same_city_new_friend.
 */
private val same_city_empty_title_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:same_city_empty_title",
    key = "same_city_empty_title",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 142552, size = 57),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 142879, size = 49)
    )
  )
}
public val Res.string.same_city_empty_title: StringResource
  get() = same_city_empty_title_delegate.value

/**
 * Both items are 44 bytes long. The zh-CN copy starts at 142610 = 142552 + 57 + 1, and the default
 * starts at 142929.
 */
private val same_city_new_friend_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:same_city_new_friend",
    key = "same_city_new_friend",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 142610, size = 44),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 142929, size = 44)
    )
  )
}
public val Res.string.same_city_new_friend: StringResource
  get() = same_city_new_friend_delegate.value

/**
 * The zh-CN copy occupies 142655 through 142708 (54 bytes), and the default occupies 58 bytes from
 * 142974 = 142929 + 44 + 1.
 */
private val same_city_roam_activate_action_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:same_city_roam_activate_action",
    key = "same_city_roam_activate_action",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 142655, size = 54),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 142974, size = 58)
    )
  )
}
public val Res.string.same_city_roam_activate_action: StringResource
  get() = same_city_roam_activate_action_delegate.value

/**
 * Stored after the _days variant, at 142710 + 80 + 1 = 142791 for zh-CN and 143033 + 84 + 1 =
 * 143118 for the default, with 67 and 71 bytes.
 */
private val same_city_roam_activate_confirm_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:same_city_roam_activate_confirm",
    key = "same_city_roam_activate_confirm",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 142791, size = 67),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 143118, size = 71)
    )
  )
}
public val Res.string.same_city_roam_activate_confirm: StringResource
  get() = same_city_roam_activate_confirm_delegate.value

/**
 * Its bytes come before same_city_roam_activate_confirm even though the key sorts after it. The
 * zh-CN range is 142710 through 142789, and the default range is 143033 through 143116.
 */
private val same_city_roam_activate_confirm_days_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:same_city_roam_activate_confirm_days",
    key = "same_city_roam_activate_confirm_days",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 142710, size = 80),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 143033, size = 84)
    )
  )
}
public val Res.string.same_city_roam_activate_confirm_days: StringResource
  get() = same_city_roam_activate_confirm_days_delegate.value

/**
 * Here the default copy is shorter, 59 bytes against 63 for zh-CN. The zh-CN copy begins at 142791
 * + 67 + 1 = 142859.
 */
private val same_city_roam_activate_success_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:same_city_roam_activate_success",
    key = "same_city_roam_activate_success",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 142859, size = 63),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 143190, size = 59)
    )
  )
}
public val Res.string.same_city_roam_activate_success: StringResource
  get() = same_city_roam_activate_success_delegate.value

/**
 * Reads 89 bytes from 142923 for zh-CN and 93 from 143250 for the default, each starting right
 * after the success entry in its own file.
 */
private val same_city_roam_activate_title_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:same_city_roam_activate_title",
    key = "same_city_roam_activate_title",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 142923, size = 89),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 143250, size = 93)
    )
  )
}
public val Res.string.same_city_roam_activate_title: StringResource
  get() = same_city_roam_activate_title_delegate.value

/**
 * At 126 bytes, the zh-CN copy is the longest same_city entry in this set, covering 143013 through
 * 143138. The default copy is 118 bytes from 143344.
 */
private val same_city_roam_nearby_hint_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:same_city_roam_nearby_hint",
    key = "same_city_roam_nearby_hint",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 143013, size = 126),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 143344, size = 118)
    )
  )
}
public val Res.string.same_city_roam_nearby_hint: StringResource
  get() = same_city_roam_nearby_hint_delegate.value

/**
 * Its bytes follow same_city_roam_ongoing_vip: 143140 + 78 + 1 = 143219 for zh-CN and 143463 + 74
 * + 1 = 143538 for the default.
 */
private val same_city_roam_ongoing_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:same_city_roam_ongoing",
    key = "same_city_roam_ongoing",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 143219, size = 66),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 143538, size = 62)
    )
  )
}
public val Res.string.same_city_roam_ongoing: StringResource
  get() = same_city_roam_ongoing_delegate.value

/**
 * The zh-CN offset 143140 equals 143013 + 126 + 1, so this variant comes before the plain ongoing
 * entry in the file. The sizes are 78 and 74.
 */
private val same_city_roam_ongoing_vip_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:same_city_roam_ongoing_vip",
    key = "same_city_roam_ongoing_vip",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 143140, size = 78),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 143463, size = 74)
    )
  )
}
public val Res.string.same_city_roam_ongoing_vip: StringResource
  get() = same_city_roam_ongoing_vip_delegate.value

/**
 * Covers 53 bytes at 143286 for zh-CN, directly after the ongoing entry ends at 143285 exclusive,
 * and 57 bytes at 143601 for the default.
 */
private val same_city_roam_page_title_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:same_city_roam_page_title",
    key = "same_city_roam_page_title",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 143286, size = 53),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 143601, size = 57)
    )
  )
}
public val Res.string.same_city_roam_page_title: StringResource
  get() = same_city_roam_page_title_delegate.value

/**
 * The zh-CN copy starts at 143286 + 53 + 1 = 143340 with 49 bytes. The default copy is 53 bytes
 * from 143659.
 */
private val same_city_roam_price_days_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:same_city_roam_price_days",
    key = "same_city_roam_price_days",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 143340, size = 49),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 143659, size = 53)
    )
  )
}
public val Res.string.same_city_roam_price_days: StringResource
  get() = same_city_roam_price_days_delegate.value

/**
 * Both copies are 48 bytes: zh-CN 143390 through 143437, and default 143713 through 143760.
 */
private val same_city_roam_price_per_day_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:same_city_roam_price_per_day",
    key = "same_city_roam_price_per_day",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 143390, size = 48),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 143713, size = 48)
    )
  )
}
public val Res.string.same_city_roam_price_per_day: StringResource
  get() = same_city_roam_price_per_day_delegate.value

/**
 * Reads 75 bytes from 143439 for zh-CN and 79 from 143762 for the default, each immediately after
 * the per-day price entry.
 */
private val same_city_roam_recharge_vip_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:same_city_roam_recharge_vip",
    key = "same_city_roam_recharge_vip",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 143439, size = 75),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 143762, size = 79)
    )
  )
}
public val Res.string.same_city_roam_recharge_vip: StringResource
  get() = same_city_roam_recharge_vip_delegate.value

/**
 * The zh-CN copy is 59 bytes at 143515 = 143439 + 75 + 1. The default copy is 51 bytes at 143842,
 * which shrinks the locale offset gap by 8.
 */
private val same_city_roam_search_clear_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:same_city_roam_search_clear",
    key = "same_city_roam_search_clear",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 143515, size = 59),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 143842, size = 51)
    )
  )
}
public val Res.string.same_city_roam_search_clear: StringResource
  get() = same_city_roam_search_clear_delegate.value

/**
 * The zh-CN range is 143575 through 143664 (90 bytes), and the default range is 82 bytes starting
 * at 143894.
 */
private val same_city_roam_search_empty_prefix_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:same_city_roam_search_empty_prefix",
    key = "same_city_roam_search_empty_prefix",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 143575, size = 90),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 143894, size = 82)
    )
  )
}
public val Res.string.same_city_roam_search_empty_prefix: StringResource
  get() = same_city_roam_search_empty_prefix_delegate.value

/**
 * Starts at 143575 + 90 + 1 = 143666 for zh-CN and at 143894 + 82 + 1 = 143977 for the default,
 * with sizes 110 and 102.
 */
private val same_city_roam_search_empty_suffix_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:same_city_roam_search_empty_suffix",
    key = "same_city_roam_search_empty_suffix",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 143666, size = 110),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 143977, size = 102)
    )
  )
}
public val Res.string.same_city_roam_search_empty_suffix: StringResource
  get() = same_city_roam_search_empty_suffix_delegate.value

/**
 * The zh-CN copy is 81 bytes from 143777, and the default copy is 73 bytes from 144080, each after
 * the matching suffix entry.
 */
private val same_city_roam_search_empty_title_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:same_city_roam_search_empty_title",
    key = "same_city_roam_search_empty_title",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 143777, size = 81),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 144080, size = 73)
    )
  )
}
public val Res.string.same_city_roam_search_empty_title: StringResource
  get() = same_city_roam_search_empty_title_delegate.value

/**
 * The default copy is 12 bytes longer than zh-CN, 72 against 60. The zh-CN copy starts at 143859.
 */
private val same_city_roam_search_guess_like_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:same_city_roam_search_guess_like",
    key = "same_city_roam_search_guess_like",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 143859, size = 60),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 144154, size = 72)
    )
  )
}
public val Res.string.same_city_roam_search_guess_like: StringResource
  get() = same_city_roam_search_guess_like_delegate.value

/**
 * Both copies are 51 bytes. The offsets 143920 = 143859 + 60 + 1 and 144227 = 144154 + 72 + 1
 * place each one after guess_like in its own file.
 */
private val same_city_roam_select_title_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:same_city_roam_select_title",
    key = "same_city_roam_select_title",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 143920, size = 51),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 144227, size = 51)
    )
  )
}
public val Res.string.same_city_roam_select_title: StringResource
  get() = same_city_roam_select_title_delegate.value

/**
 * The sizes differ by 16 bytes, 64 for zh-CN at 143972 and 48 for the default at 144279.
 */
private val same_city_roam_start_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:same_city_roam_start",
    key = "same_city_roam_start",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 143972, size = 64),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 144279, size = 48)
    )
  )
}
public val Res.string.same_city_roam_start: StringResource
  get() = same_city_roam_start_delegate.value

/**
 * Covers zh-CN bytes 144037 through 144159 (123 bytes) and 103 default bytes from 144328.
 */
private val same_city_roam_subtitle_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:same_city_roam_subtitle",
    key = "same_city_roam_subtitle",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 144037, size = 123),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 144328, size = 103)
    )
  )
}
public val Res.string.same_city_roam_subtitle: StringResource
  get() = same_city_roam_subtitle_delegate.value

/**
 * The zh-CN copy is 43 bytes at 144161 and the default copy is 39 bytes at 144432, which starts
 * the day, hour and minute run.
 */
private val same_city_roam_time_day_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:same_city_roam_time_day",
    key = "same_city_roam_time_day",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 144161, size = 43),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 144432, size = 39)
    )
  )
}
public val Res.string.same_city_roam_time_day: StringResource
  get() = same_city_roam_time_day_delegate.value

/**
 * Begins at 144161 + 43 + 1 = 144205 for zh-CN with 48 bytes. The default copy is 40 bytes at
 * 144472.
 */
private val same_city_roam_time_hour_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:same_city_roam_time_hour",
    key = "same_city_roam_time_hour",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 144205, size = 48),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 144472, size = 40)
    )
  )
}
public val Res.string.same_city_roam_time_hour: StringResource
  get() = same_city_roam_time_hour_delegate.value

/**
 * The zh-CN range is 144254 through 144303, and the default range is 42 bytes from 144513.
 */
private val same_city_roam_time_minute_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:same_city_roam_time_minute",
    key = "same_city_roam_time_minute",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 144254, size = 50),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 144513, size = 42)
    )
  )
}
public val Res.string.same_city_roam_time_minute: StringResource
  get() = same_city_roam_time_minute_delegate.value

/**
 * The zh-CN copy is 56 bytes from 144305, right after the minute label, and the default copy is 48
 * bytes from 144556.
 */
private val same_city_roam_title_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:same_city_roam_title",
    key = "same_city_roam_title",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 144305, size = 56),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 144556, size = 48)
    )
  )
}
public val Res.string.same_city_roam_title: StringResource
  get() = same_city_roam_title_delegate.value

/**
 * The default copy is 20 bytes longer here, 91 against 71. The zh-CN copy starts at 144362.
 */
private val same_city_roam_vip_desc_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:same_city_roam_vip_desc",
    key = "same_city_roam_vip_desc",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 144362, size = 71),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 144605, size = 91)
    )
  )
}
public val Res.string.same_city_roam_vip_desc: StringResource
  get() = same_city_roam_vip_desc_delegate.value

/**
 * Its zh-CN offset is 144362 + 71 + 1 = 144434. The sizes are 63 for zh-CN and 67 for the default.
 */
private val same_city_roam_vip_not_open_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:same_city_roam_vip_not_open",
    key = "same_city_roam_vip_not_open",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 144434, size = 63),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 144697, size = 67)
    )
  )
}
public val Res.string.same_city_roam_vip_not_open: StringResource
  get() = same_city_roam_vip_not_open_delegate.value

/**
 * Both copies are 48 bytes: zh-CN 144498 through 144545, and default 144765 through 144812.
 */
private val same_city_roaming_bar_action_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:same_city_roaming_bar_action",
    key = "same_city_roaming_bar_action",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 144498, size = 48),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 144765, size = 48)
    )
  )
}
public val Res.string.same_city_roaming_bar_action: StringResource
  get() = same_city_roaming_bar_action_delegate.value

/**
 * Reads 98 bytes from 144547 for zh-CN and 94 from 144814 for the default.
 */
private val same_city_roaming_bar_text_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:same_city_roaming_bar_text",
    key = "same_city_roaming_bar_text",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 144547, size = 98),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 144814, size = 94)
    )
  )
}
public val Res.string.same_city_roaming_bar_text: StringResource
  get() = same_city_roaming_bar_text_delegate.value

/**
 * Starts at 144547 + 98 + 1 = 144646 for zh-CN with 88 bytes, and at 144909 for the default with
 * 92.
 */
private val same_city_roaming_guide_subtitle_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:same_city_roaming_guide_subtitle",
    key = "same_city_roaming_guide_subtitle",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 144646, size = 88),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 144909, size = 92)
    )
  )
}
public val Res.string.same_city_roaming_guide_subtitle: StringResource
  get() = same_city_roaming_guide_subtitle_delegate.value

/**
 * Both copies are 85 bytes: zh-CN 144735 through 144819. The plain same_city entry follows at
 * 144821.
 */
private val same_city_roaming_guide_title_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:same_city_roaming_guide_title",
    key = "same_city_roaming_guide_title",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 144735, size = 85),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 145002, size = 85)
    )
  )
}
public val Res.string.same_city_roaming_guide_title: StringResource
  get() = same_city_roaming_guide_title_delegate.value

/**
 * The zh-CN offset 144847 equals 144821 + 25 + 1, right after same_city. The item is 30 bytes in
 * each locale, distinct from setting_saving.
 */
private val saving_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:saving",
    key = "saving",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 144847, size = 30),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 145118, size = 30)
    )
  )
}
public val Res.string.saving: StringResource
  get() = saving_delegate.value

/**
 * Both copies are 22 bytes: zh-CN 144878 through 144899, and default 145149 through 145170.
 */
private val say_hi_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:say_hi",
    key = "say_hi",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 144878, size = 22),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 145149, size = 22)
    )
  )
}
public val Res.string.say_hi: StringResource
  get() = say_hi_delegate.value

/**
 * The zh-CN copy starts at 144901 and the default at 145172. The locale offset gap is now a steady
 * 271, because the sizes match from here on.
 */
private val search_name_or_remark_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:search_name_or_remark",
    key = "search_name_or_remark",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 144901, size = 57),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 145172, size = 57)
    )
  )
}
public val Res.string.search_name_or_remark: StringResource
  get() = search_name_or_remark_delegate.value

/**
 * At 18 bytes, this is the smallest item in the set. Its locale_common offset 4049 equals 4026 +
 * 22 + 1, right after rotate.
 */
private val second_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:second",
    key = "second",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_common.commonMain.cvr", offset = 4049, size = 18),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_common.commonMain.cvr", offset = 4049, size = 18)
    )
  )
}
public val Res.string.second: StringResource
  get() = second_delegate.value

/**
 * Spans 60 bytes from 144959 = 144901 + 57 + 1 for zh-CN and from 145230 for the default.
 */
private val select_delete_reason_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:select_delete_reason",
    key = "select_delete_reason",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 144959, size = 60),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 145230, size = 60)
    )
  )
}
public val Res.string.select_delete_reason: StringResource
  get() = select_delete_reason_delegate.value

/**
 * The zh-CN copy is 35 bytes from 145020 through 145054, and the default copy is 35 bytes from
 * 145291.
 */
private val select_time_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:select_time",
    key = "select_time",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 145020, size = 35),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 145291, size = 35)
    )
  )
}
public val Res.string.select_time: StringResource
  get() = select_time_delegate.value

/**
 * Starts at 145020 + 35 + 1 = 145056 for zh-CN and at 145327 for the default, with 33 bytes each.
 */
private val self_harm_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:self_harm",
    key = "self_harm",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 145056, size = 33),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 145327, size = 33)
    )
  )
}
public val Res.string.self_harm: StringResource
  get() = self_harm_delegate.value

/**
 * This is the last locale_common entry here: 20 bytes at 4068 = 4049 + 18 + 1, ending at 4088
 * exclusive in both files.
 */
private val send_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:send",
    key = "send",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_common.commonMain.cvr", offset = 4068, size = 20),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_common.commonMain.cvr", offset = 4068, size = 20)
    )
  )
}
public val Res.string.send: StringResource
  get() = send_delegate.value

/**
 * The zh-CN offset 145090 equals 145056 + 33 + 1. The item spans 54 bytes in each locale.
 */
private val send_enter_apply_title_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:send_enter_apply_title",
    key = "send_enter_apply_title",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 145090, size = 54),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 145361, size = 54)
    )
  )
}
public val Res.string.send_enter_apply_title: StringResource
  get() = send_enter_apply_title_delegate.value

/**
 * Covers zh-CN bytes 145145 through 145193 and default bytes 145416 through 145464.
 */
private val send_friend_apply_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:send_friend_apply",
    key = "send_friend_apply",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 145145, size = 49),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 145416, size = 49)
    )
  )
}
public val Res.string.send_friend_apply: StringResource
  get() = send_friend_apply_delegate.value

/**
 * Stored after send_gift_help_10, whose zh-CN copy ends at 145195 + 29 = 145224 exclusive. This
 * item then takes 64 bytes from 145225.
 */
private val send_gift_help_1_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:send_gift_help_1",
    key = "send_gift_help_1",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 145225, size = 64),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 145496, size = 64)
    )
  )
}
public val Res.string.send_gift_help_1: StringResource
  get() = send_gift_help_1_delegate.value

/**
 * The zh-CN offset 145195 equals 145145 + 49 + 1, so in both files this entry comes before
 * send_gift_help_1 rather than after send_gift_help_9.
 */
private val send_gift_help_10_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:send_gift_help_10",
    key = "send_gift_help_10",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 145195, size = 29),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 145466, size = 29)
    )
  )
}
public val Res.string.send_gift_help_10: StringResource
  get() = send_gift_help_10_delegate.value

/**
 * Begins at 145225 + 64 + 1 = 145290 for zh-CN and at 145561 for the default, with 52 bytes each.
 */
private val send_gift_help_2_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:send_gift_help_2",
    key = "send_gift_help_2",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 145290, size = 52),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 145561, size = 52)
    )
  )
}
public val Res.string.send_gift_help_2: StringResource
  get() = send_gift_help_2_delegate.value

/**
 * The zh-CN range is 145343 through 145430 (88 bytes), and the default range is 145614 through
 * 145701.
 */
private val send_gift_help_3_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:send_gift_help_3",
    key = "send_gift_help_3",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 145343, size = 88),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 145614, size = 88)
    )
  )
}
public val Res.string.send_gift_help_3: StringResource
  get() = send_gift_help_3_delegate.value

/**
 * The zh-CN copy is 56 bytes from 145432, and the default copy is 56 bytes from 145703.
 */
private val send_gift_help_4_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:send_gift_help_4",
    key = "send_gift_help_4",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 145432, size = 56),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 145703, size = 56)
    )
  )
}
public val Res.string.send_gift_help_4: StringResource
  get() = send_gift_help_4_delegate.value

/**
 * Starts at 145432 + 56 + 1 = 145489 for zh-CN and spans 48 bytes in both files.
 */
private val send_gift_help_5_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:send_gift_help_5",
    key = "send_gift_help_5",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 145489, size = 48),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 145760, size = 48)
    )
  )
}
public val Res.string.send_gift_help_5: StringResource
  get() = send_gift_help_5_delegate.value

/**
 * The zh-CN copy is 44 bytes from 145538, and the default copy is 44 bytes from 145809.
 */
private val send_gift_help_6_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:send_gift_help_6",
    key = "send_gift_help_6",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 145538, size = 44),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 145809, size = 44)
    )
  )
}
public val Res.string.send_gift_help_6: StringResource
  get() = send_gift_help_6_delegate.value

/**
 * At 96 bytes, this is the longest of the gift help lines. The zh-CN copy runs from 145583 through
 * 145678.
 */
private val send_gift_help_7_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:send_gift_help_7",
    key = "send_gift_help_7",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 145583, size = 96),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 145854, size = 96)
    )
  )
}
public val Res.string.send_gift_help_7: StringResource
  get() = send_gift_help_7_delegate.value

/**
 * The zh-CN offset 145680 equals 145583 + 96 + 1. The item spans 72 bytes in each locale.
 */
private val send_gift_help_8_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:send_gift_help_8",
    key = "send_gift_help_8",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 145680, size = 72),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 145951, size = 72)
    )
  )
}
public val Res.string.send_gift_help_8: StringResource
  get() = send_gift_help_8_delegate.value

/**
 * The zh-CN copy is 36 bytes from 145753 through 145788, and the default copy is 36 bytes from
 * 146024.
 */
private val send_gift_help_9_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:send_gift_help_9",
    key = "send_gift_help_9",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 145753, size = 36),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 146024, size = 36)
    )
  )
}
public val Res.string.send_gift_help_9: StringResource
  get() = send_gift_help_9_delegate.value

/**
 * Both copies are 23 bytes: zh-CN from 145790, right after send_gift_help_9, and default from
 * 146061.
 */
private val send_to_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:send_to",
    key = "send_to",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 145790, size = 23),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 146061, size = 23)
    )
  )
}
public val Res.string.send_to: StringResource
  get() = send_to_delegate.value

/**
 * Starts at 145790 + 23 + 1 = 145814 for zh-CN, with 37 bytes in each file.
 */
private val set_my_status_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:set_my_status",
    key = "set_my_status",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 145814, size = 37),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 146085, size = 37)
    )
  )
}
public val Res.string.set_my_status: StringResource
  get() = set_my_status_delegate.value

/**
 * The zh-CN copy is 35 bytes from 145852, and the default copy is 35 bytes from 146123.
 */
private val set_private_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:set_private",
    key = "set_private",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 145852, size = 35),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 146123, size = 35)
    )
  )
}
public val Res.string.set_private: StringResource
  get() = set_private_delegate.value

/**
 * Covers zh-CN bytes 145888 through 145921 and default bytes 146159 through 146192.
 */
private val set_public_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:set_public",
    key = "set_public",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 145888, size = 34),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 146159, size = 34)
    )
  )
}
public val Res.string.set_public: StringResource
  get() = set_public_delegate.value

/**
 * Stored after set_remark_detail, at 145923 + 61 + 1 = 145985 for zh-CN and 146194 + 61 + 1 =
 * 146256 for the default, with 34 bytes each.
 */
private val set_remark_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:set_remark",
    key = "set_remark",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 145985, size = 34),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 146256, size = 34)
    )
  )
}
public val Res.string.set_remark: StringResource
  get() = set_remark_delegate.value

/**
 * Its zh-CN offset 145923 equals 145888 + 34 + 1, which places it ahead of the shorter set_remark
 * key in the file.
 */
private val set_remark_detail_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:set_remark_detail",
    key = "set_remark_detail",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 145923, size = 61),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 146194, size = 61)
    )
  )
}
public val Res.string.set_remark_detail: StringResource
  get() = set_remark_detail_delegate.value

/**
 * The zh-CN offset 146020 equals 145985 + 34 + 1. The item spans 45 bytes in each locale.
 */
private val set_search_add_friend_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:set_search_add_friend",
    key = "set_search_add_friend",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 146020, size = 45),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 146291, size = 45)
    )
  )
}
public val Res.string.set_search_add_friend: StringResource
  get() = set_search_add_friend_delegate.value

/**
 * The zh-CN copy is 52 bytes from 146066, and the default copy is 52 bytes from 146337.
 */
private val set_search_my_number_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:set_search_my_number",
    key = "set_search_my_number",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 146066, size = 52),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 146337, size = 52)
    )
  )
}
public val Res.string.set_search_my_number: StringResource
  get() = set_search_my_number_delegate.value

/**
 * Starts at 146066 + 52 + 1 = 146119 for zh-CN, the same 52-byte size as the my-number entry
 * before it.
 */
private val set_search_not_exist_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:set_search_not_exist",
    key = "set_search_not_exist",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 146119, size = 52),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 146390, size = 52)
    )
  )
}
public val Res.string.set_search_not_exist: StringResource
  get() = set_search_not_exist_delegate.value

/**
 * The zh-CN copy is 35 bytes from 146172 through 146206, and the default copy is 35 bytes from
 * 146443.
 */
private val set_search_text_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:set_search_text",
    key = "set_search_text",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 146172, size = 35),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 146443, size = 35)
    )
  )
}
public val Res.string.set_search_text: StringResource
  get() = set_search_text_delegate.value

/**
 * Begins at 146172 + 35 + 1 = 146208 for zh-CN and at 146479 for the default, with 35 bytes each.
 */
private val set_search_uid_text_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:set_search_uid_text",
    key = "set_search_uid_text",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 146208, size = 35),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 146479, size = 35)
    )
  )
}
public val Res.string.set_search_uid_text: StringResource
  get() = set_search_uid_text_delegate.value

/**
 * Stored after its _content variant, at 146244 + 92 + 1 = 146337 for zh-CN, with 36 bytes in each
 * file.
 */
private val set_status_invisible_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:set_status_invisible",
    key = "set_status_invisible",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 146337, size = 36),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 146608, size = 36)
    )
  )
}
public val Res.string.set_status_invisible: StringResource
  get() = set_status_invisible_delegate.value

/**
 * The zh-CN offset 146244 equals 146208 + 35 + 1, so this 92-byte item comes before
 * set_status_invisible in the file.
 */
private val set_status_invisible_content_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:set_status_invisible_content",
    key = "set_status_invisible_content",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 146244, size = 92),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 146515, size = 92)
    )
  )
}
public val Res.string.set_status_invisible_content: StringResource
  get() = set_status_invisible_content_delegate.value

/**
 * Follows set_status_online_content: 146374 + 89 + 1 = 146464 for zh-CN and 146645 + 89 + 1 =
 * 146735 for the default.
 */
private val set_status_online_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:set_status_online",
    key = "set_status_online",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 146464, size = 33),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 146735, size = 33)
    )
  )
}
public val Res.string.set_status_online: StringResource
  get() = set_status_online_delegate.value

/**
 * Starts at 146337 + 36 + 1 = 146374 for zh-CN, directly after set_status_invisible, and spans 89
 * bytes.
 */
private val set_status_online_content_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:set_status_online_content",
    key = "set_status_online_content",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 146374, size = 89),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 146645, size = 89)
    )
  )
}
public val Res.string.set_status_online_content: StringResource
  get() = set_status_online_content_delegate.value

/**
 * The zh-CN offset 146498 equals 146464 + 33 + 1. The item spans 58 bytes in each locale.
 */
private val set_team_title_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:set_team_title",
    key = "set_team_title",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 146498, size = 58),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 146769, size = 58)
    )
  )
}
public val Res.string.set_team_title: StringResource
  get() = set_team_title_delegate.value

/**
 * The zh-CN copy is 60 bytes from 146557 = 146498 + 58 + 1, and the default copy starts at 146828.
 */
private val setting_net_diagnostic_begin_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:setting_net_diagnostic_begin",
    key = "setting_net_diagnostic_begin",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 146557, size = 60),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 146828, size = 60)
    )
  )
}
public val Res.string.setting_net_diagnostic_begin: StringResource
  get() = setting_net_diagnostic_begin_delegate.value

/**
 * The zh-CN copy is 55 bytes from 146618 through 146672, and the default copy is 55 bytes from
 * 146889.
 */
private val setting_net_diagnostic_complete_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:setting_net_diagnostic_complete",
    key = "setting_net_diagnostic_complete",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 146618, size = 55),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 146889, size = 55)
    )
  )
}
public val Res.string.setting_net_diagnostic_complete: StringResource
  get() = setting_net_diagnostic_complete_delegate.value

/**
 * Begins at 146618 + 55 + 1 = 146674 for zh-CN, with 58 bytes in each locale.
 */
private val setting_net_diagnostic_copy_result_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:setting_net_diagnostic_copy_result",
    key = "setting_net_diagnostic_copy_result",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 146674, size = 58),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 146945, size = 58)
    )
  )
}
public val Res.string.setting_net_diagnostic_copy_result: StringResource
  get() = setting_net_diagnostic_copy_result_delegate.value

/**
 * The zh-CN copy is 63 bytes from 146733, and the default copy is 63 bytes from 147004.
 */
private val setting_net_diagnostic_copy_success_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:setting_net_diagnostic_copy_success",
    key = "setting_net_diagnostic_copy_success",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 146733, size = 63),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 147004, size = 63)
    )
  )
}
public val Res.string.setting_net_diagnostic_copy_success: StringResource
  get() = setting_net_diagnostic_copy_success_delegate.value

/**
 * At 215 bytes, this is the largest item in the set. It covers zh-CN bytes 146797 through 147011
 * and default bytes 147068 through 147282.
 */
private val setting_net_diagnostic_hint_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:setting_net_diagnostic_hint",
    key = "setting_net_diagnostic_hint",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 146797, size = 215),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 147068, size = 215)
    )
  )
}
public val Res.string.setting_net_diagnostic_hint: StringResource
  get() = setting_net_diagnostic_hint_delegate.value

/**
 * The zh-CN offset 147013 equals 146797 + 215 + 1. The item spans 50 bytes in each locale.
 */
private val setting_net_diagnostic_ok_text_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:setting_net_diagnostic_ok_text",
    key = "setting_net_diagnostic_ok_text",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 147013, size = 50),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 147284, size = 50)
    )
  )
}
public val Res.string.setting_net_diagnostic_ok_text: StringResource
  get() = setting_net_diagnostic_ok_text_delegate.value

/**
 * The zh-CN copy is 57 bytes from 147064, and the default copy is 57 bytes from 147335.
 */
private val setting_net_diagnostic_processing_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:setting_net_diagnostic_processing",
    key = "setting_net_diagnostic_processing",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 147064, size = 57),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 147335, size = 57)
    )
  )
}
public val Res.string.setting_net_diagnostic_processing: StringResource
  get() = setting_net_diagnostic_processing_delegate.value

/**
 * Starts at 147064 + 57 + 1 = 147122 for zh-CN, with 51 bytes in each file.
 */
private val setting_net_diagnostic_text_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:setting_net_diagnostic_text",
    key = "setting_net_diagnostic_text",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 147122, size = 51),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 147393, size = 51)
    )
  )
}
public val Res.string.setting_net_diagnostic_text: StringResource
  get() = setting_net_diagnostic_text_delegate.value

/**
 * The zh-CN copy is 68 bytes from 147174 through 147241, and the default copy is 68 bytes from
 * 147445.
 */
private val setting_not_save_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:setting_not_save",
    key = "setting_not_save",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 147174, size = 68),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 147445, size = 68)
    )
  )
}
public val Res.string.setting_not_save: StringResource
  get() = setting_not_save_delegate.value

/**
 * The zh-CN offset 147243 equals 147174 + 68 + 1. The item spans 44 bytes in each locale.
 */
private val setting_save_success_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:setting_save_success",
    key = "setting_save_success",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 147243, size = 44),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 147514, size = 44)
    )
  )
}
public val Res.string.setting_save_success: StringResource
  get() = setting_save_success_delegate.value

/**
 * A 38-byte item at 147288 for zh-CN. It is a separate key from saving, which is 30 bytes long and
 * stored earlier.
 */
private val setting_saving_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:setting_saving",
    key = "setting_saving",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 147288, size = 38),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 147559, size = 38)
    )
  )
}
public val Res.string.setting_saving: StringResource
  get() = setting_saving_delegate.value

/**
 * The zh-CN offset 147327 equals 147288 + 38 + 1. The item spans 47 bytes in each locale.
 */
private val share_channel_copy_link_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:share_channel_copy_link",
    key = "share_channel_copy_link",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 147327, size = 47),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 147598, size = 47)
    )
  )
}
public val Res.string.share_channel_copy_link: StringResource
  get() = share_channel_copy_link_delegate.value

/**
 * Stored after share_channel_qq_zone, at 147375 + 41 + 1 = 147417 for zh-CN, with 28 bytes in each
 * file.
 */
private val share_channel_qq_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:share_channel_qq",
    key = "share_channel_qq",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 147417, size = 28),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 147688, size = 28)
    )
  )
}
public val Res.string.share_channel_qq: StringResource
  get() = share_channel_qq_delegate.value

/**
 * The zh-CN offset 147375 equals 147327 + 47 + 1, so this entry comes before the shorter qq key in
 * both files.
 */
private val share_channel_qq_zone_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:share_channel_qq_zone",
    key = "share_channel_qq_zone",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 147375, size = 41),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 147646, size = 41)
    )
  )
}
public val Res.string.share_channel_qq_zone: StringResource
  get() = share_channel_qq_zone_delegate.value

/**
 * Starts at 147417 + 28 + 1 = 147446 for zh-CN and at 147717 for the default, with 34 bytes each.
 */
private val share_channel_sina_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:share_channel_sina",
    key = "share_channel_sina",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 147446, size = 34),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 147717, size = 34)
    )
  )
}
public val Res.string.share_channel_sina: StringResource
  get() = share_channel_sina_delegate.value

/**
 * The zh-CN copy is 42 bytes from 147481, and the default copy is 42 bytes from 147752.
 */
private val share_channel_timeline_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:share_channel_timeline",
    key = "share_channel_timeline",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 147481, size = 42),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 147752, size = 42)
    )
  )
}
public val Res.string.share_channel_timeline: StringResource
  get() = share_channel_timeline_delegate.value

/**
 * The zh-CN offset 147524 equals 147481 + 42 + 1. The item spans 36 bytes in each locale.
 */
private val share_channel_wechat_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:share_channel_wechat",
    key = "share_channel_wechat",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 147524, size = 36),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 147795, size = 36)
    )
  )
}
public val Res.string.share_channel_wechat: StringResource
  get() = share_channel_wechat_delegate.value

/**
 * These are the last bytes this set reads: zh-CN 147561 through 147586 and default 147832 through
 * 147857.
 */
private val share_more_delegate: Lazy<StringResource> = lazy {
  StringResource(
    id = "string:share_more",
    key = "share_more",
    items = setOf(
      ResourceItem(qualifiers = setOf(LanguageQualifier("zh"), RegionQualifier("CN")), path = "${MD}values-zh-rCN/locale_business.commonMain.cvr", offset = 147561, size = 26),
      ResourceItem(qualifiers = setOf(), path = "${MD}values/locale_business.commonMain.cvr", offset = 147832, size = 26)
    )
  )
}
public val Res.string.share_more: StringResource
  get() = share_more_delegate.value

// Registers every string resource of this chunk under its key.
@InternalResourceApi
public fun _collectCommonMainString24Resources(map: MutableMap<String, StringResource>) {
  // Each map.put reads the property getter, which forces that entry's lazy delegate to build its
  // StringResource. Calling this collector therefore initializes all 100 entries. A key already in
  // the map is overwritten, so if another collector registers the same name, the last call wins.
  map.put("report_type_voice_room", Res.string.report_type_voice_room)
  map.put("report_type_voice_room_hint", Res.string.report_type_voice_room_hint)
  map.put("report_type_voice_room_user", Res.string.report_type_voice_room_user)
  map.put("report_upload_image_failure", Res.string.report_upload_image_failure)
  // Keys from locale_common and locale_business share one map, so the file a resource comes from
  // has no effect on how it is registered.
  map.put("reset", Res.string.reset)
  map.put("reset_name", Res.string.reset_name)
  map.put("reset_name_confirm", Res.string.reset_name_confirm)
  map.put("reset_name_success", Res.string.reset_name_success)
  map.put("room_music", Res.string.room_music)
  map.put("room_top_list", Res.string.room_top_list)
  map.put("rotate", Res.string.rotate)
  // Registration follows key order, not byte order: same_city is placed here, although its bytes
  // sit after same_city_roaming_guide_title.
  map.put("same_city", Res.string.same_city)
  map.put("same_city_empty_go_roaming", Res.string.same_city_empty_go_roaming)
  map.put("same_city_empty_subtitle", Res.string.same_city_empty_subtitle)
  map.put("same_city_empty_title", Res.string.same_city_empty_title)
  map.put("same_city_new_friend", Res.string.same_city_new_friend)
  map.put("same_city_roam_activate_action", Res.string.same_city_roam_activate_action)
  map.put("same_city_roam_activate_confirm", Res.string.same_city_roam_activate_confirm)
  map.put("same_city_roam_activate_confirm_days", Res.string.same_city_roam_activate_confirm_days)
  map.put("same_city_roam_activate_success", Res.string.same_city_roam_activate_success)
  map.put("same_city_roam_activate_title", Res.string.same_city_roam_activate_title)
  map.put("same_city_roam_nearby_hint", Res.string.same_city_roam_nearby_hint)
  map.put("same_city_roam_ongoing", Res.string.same_city_roam_ongoing)
  map.put("same_city_roam_ongoing_vip", Res.string.same_city_roam_ongoing_vip)
  map.put("same_city_roam_page_title", Res.string.same_city_roam_page_title)
  map.put("same_city_roam_price_days", Res.string.same_city_roam_price_days)
  map.put("same_city_roam_price_per_day", Res.string.same_city_roam_price_per_day)
  map.put("same_city_roam_recharge_vip", Res.string.same_city_roam_recharge_vip)
  map.put("same_city_roam_search_clear", Res.string.same_city_roam_search_clear)
  map.put("same_city_roam_search_empty_prefix", Res.string.same_city_roam_search_empty_prefix)
  map.put("same_city_roam_search_empty_suffix", Res.string.same_city_roam_search_empty_suffix)
  map.put("same_city_roam_search_empty_title", Res.string.same_city_roam_search_empty_title)
  map.put("same_city_roam_search_guess_like", Res.string.same_city_roam_search_guess_like)
  map.put("same_city_roam_select_title", Res.string.same_city_roam_select_title)
  map.put("same_city_roam_start", Res.string.same_city_roam_start)
  map.put("same_city_roam_subtitle", Res.string.same_city_roam_subtitle)
  map.put("same_city_roam_time_day", Res.string.same_city_roam_time_day)
  map.put("same_city_roam_time_hour", Res.string.same_city_roam_time_hour)
  map.put("same_city_roam_time_minute", Res.string.same_city_roam_time_minute)
  map.put("same_city_roam_title", Res.string.same_city_roam_title)
  map.put("same_city_roam_vip_desc", Res.string.same_city_roam_vip_desc)
  map.put("same_city_roam_vip_not_open", Res.string.same_city_roam_vip_not_open)
  map.put("same_city_roaming_bar_action", Res.string.same_city_roaming_bar_action)
  map.put("same_city_roaming_bar_text", Res.string.same_city_roaming_bar_text)
  map.put("same_city_roaming_guide_subtitle", Res.string.same_city_roaming_guide_subtitle)
  map.put("same_city_roaming_guide_title", Res.string.same_city_roaming_guide_title)
  map.put("saving", Res.string.saving)
  map.put("say_hi", Res.string.say_hi)
  map.put("search_name_or_remark", Res.string.search_name_or_remark)
  map.put("second", Res.string.second)
  map.put("select_delete_reason", Res.string.select_delete_reason)
  map.put("select_time", Res.string.select_time)
  map.put("self_harm", Res.string.self_harm)
  map.put("send", Res.string.send)
  map.put("send_enter_apply_title", Res.string.send_enter_apply_title)
  map.put("send_friend_apply", Res.string.send_friend_apply)
  map.put("send_gift_help_1", Res.string.send_gift_help_1)
  // Listed between _1 and _2 in plain string order, while its bytes sit before send_gift_help_1 in
  // both locale files.
  map.put("send_gift_help_10", Res.string.send_gift_help_10)
  map.put("send_gift_help_2", Res.string.send_gift_help_2)
  map.put("send_gift_help_3", Res.string.send_gift_help_3)
  map.put("send_gift_help_4", Res.string.send_gift_help_4)
  map.put("send_gift_help_5", Res.string.send_gift_help_5)
  map.put("send_gift_help_6", Res.string.send_gift_help_6)
  map.put("send_gift_help_7", Res.string.send_gift_help_7)
  map.put("send_gift_help_8", Res.string.send_gift_help_8)
  map.put("send_gift_help_9", Res.string.send_gift_help_9)
  map.put("send_to", Res.string.send_to)
  map.put("set_my_status", Res.string.set_my_status)
  map.put("set_private", Res.string.set_private)
  map.put("set_public", Res.string.set_public)
  map.put("set_remark", Res.string.set_remark)
  map.put("set_remark_detail", Res.string.set_remark_detail)
  map.put("set_search_add_friend", Res.string.set_search_add_friend)
  map.put("set_search_my_number", Res.string.set_search_my_number)
  map.put("set_search_not_exist", Res.string.set_search_not_exist)
  map.put("set_search_text", Res.string.set_search_text)
  map.put("set_search_uid_text", Res.string.set_search_uid_text)
  map.put("set_status_invisible", Res.string.set_status_invisible)
  map.put("set_status_invisible_content", Res.string.set_status_invisible_content)
  map.put("set_status_online", Res.string.set_status_online)
  map.put("set_status_online_content", Res.string.set_status_online_content)
  map.put("set_team_title", Res.string.set_team_title)
  map.put("setting_net_diagnostic_begin", Res.string.setting_net_diagnostic_begin)
  map.put("setting_net_diagnostic_complete", Res.string.setting_net_diagnostic_complete)
  map.put("setting_net_diagnostic_copy_result", Res.string.setting_net_diagnostic_copy_result)
  map.put("setting_net_diagnostic_copy_success", Res.string.setting_net_diagnostic_copy_success)
  map.put("setting_net_diagnostic_hint", Res.string.setting_net_diagnostic_hint)
  map.put("setting_net_diagnostic_ok_text", Res.string.setting_net_diagnostic_ok_text)
  map.put("setting_net_diagnostic_processing", Res.string.setting_net_diagnostic_processing)
  map.put("setting_net_diagnostic_text", Res.string.setting_net_diagnostic_text)
  map.put("setting_not_save", Res.string.setting_not_save)
  map.put("setting_save_success", Res.string.setting_save_success)
  map.put("setting_saving", Res.string.setting_saving)
  map.put("share_channel_copy_link", Res.string.share_channel_copy_link)
  map.put("share_channel_qq", Res.string.share_channel_qq)
  map.put("share_channel_qq_zone", Res.string.share_channel_qq_zone)
  map.put("share_channel_sina", Res.string.share_channel_sina)
  map.put("share_channel_timeline", Res.string.share_channel_timeline)
  map.put("share_channel_wechat", Res.string.share_channel_wechat)
  // Last of the 100 registrations. Each map key equals the key field of the resource stored under
  // it.
  map.put("share_more", Res.string.share_more)
}
