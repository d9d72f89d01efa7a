/*
 * Declares twenty-one localized strings as lazily built internal StringResource extension
 * properties on Res.string, and a collector that registers them by bare key in a caller-supplied
 * map. Each resource has two items: one qualified for language zh with region CN, and one with no
 * qualifiers. They point at locale_common.commonMain.cvr under values-zh-rCN and under values,
 * with the same offset and size in both. The library picks the item whose qualifiers match the
 * current environment, otherwise falls back to the unqualified one, and reads that byte range from
 * the chosen file. Offsets rise in declaration order from 4286 to 5475.
 */
package and.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Strings that the screens name and the first commit's generated files lacked. Their records follow
 * the last record of locale_common.commonMain.cvr, one byte apart, as everywhere else.
 */
private const val MD = "composeResources/and.composeapp.generated.resources/"

/**
 * Offset 4286 with size 42 covers bytes 4286 through 4327, and 4328 is the gap byte, so the next
 * record starts at 4329. Both items reuse these numbers, so the zh-CN file and the default file
 * must each hold this record at exactly this place with exactly this length.
 */
internal val Res.string.account_failed: StringResource by lazy {
      // The first argument is the id with its string: prefix; the second is the bare key, which
      // the collector below also uses.
      StringResource("string:account_failed", "account_failed", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 4286, 42),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 4286, 42)
      ))
    }

/**
 * 4329 + 43 = 4372, plus the gap byte, gives 4373, where auth_failed_default begins.
 */
internal val Res.string.account_success: StringResource by lazy {
      StringResource("string:account_success", "account_success", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 4329, 43),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 4329, 43)
      ))
    }

internal val Res.string.auth_failed_default: StringResource by lazy {
      StringResource("string:auth_failed_default", "auth_failed_default", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 4373, 55),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 4373, 55)
      ))
    }

/**
 * Changing one record's length shifts every later offset by the same amount. If cancel grew from
 * 22 to 25 bytes, choose would move from 4452 to 4455, and so would every record after it by
 * three.
 */
internal val Res.string.cancel: StringResource by lazy {
      StringResource("string:cancel", "cancel", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 4429, 22),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 4429, 22)
      ))
    }

internal val Res.string.choose: StringResource by lazy {
      StringResource("string:choose", "choose", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 4452, 22),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 4452, 22)
      ))
    }

internal val Res.string.confirm: StringResource by lazy {
      StringResource("string:confirm", "confirm", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 4475, 27),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 4475, 27)
      ))
    }

internal val Res.string.customize: StringResource by lazy {
      StringResource("string:customize", "customize", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 4503, 29),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 4503, 29)
      ))
    }

/**
 * 4533 + 49 = 4582, plus one, gives 4583 for home_main_identity_deleted_tip.
 */
internal val Res.string.hint_input_number: StringResource by lazy {
      StringResource("string:hint_input_number", "hint_input_number", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 4533, 49),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 4533, 49)
      ))
    }

/**
 * This 78-byte record ends at 4660; 4583 + 78 + 1 = 4662 is the offset of mall_send_say.
 */
internal val Res.string.home_main_identity_deleted_tip: StringResource by lazy {
      StringResource("string:home_main_identity_deleted_tip", "home_main_identity_deleted_tip", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 4583, 78),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 4583, 78)
      ))
    }

internal val Res.string.mall_send_say: StringResource by lazy {
      StringResource("string:mall_send_say", "mall_send_say", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 4662, 41),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 4662, 41)
      ))
    }

/**
 * me_edit_profile_show_to_other spans bytes 4704 to 4780, so me_edit_profile_signature starts at
 * 4782.
 */
internal val Res.string.me_edit_profile_show_to_other: StringResource by lazy {
      StringResource("string:me_edit_profile_show_to_other", "me_edit_profile_show_to_other", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 4704, 77),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 4704, 77)
      ))
    }

internal val Res.string.me_edit_profile_signature: StringResource by lazy {
      StringResource("string:me_edit_profile_signature", "me_edit_profile_signature", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 4782, 69),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 4782, 69)
      ))
    }

internal val Res.string.me_exit_edit_and_lose_new_content: StringResource by lazy {
      StringResource("string:me_exit_edit_and_lose_new_content", "me_exit_edit_and_lose_new_content", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 4852, 85),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 4852, 85)
      ))
    }

internal val Res.string.me_verifyposthistory_allow: StringResource by lazy {
      StringResource("string:me_verifyposthistory_allow", "me_verifyposthistory_allow", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 4938, 70),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 4938, 70)
      ))
    }

internal val Res.string.my_voice: StringResource by lazy {
      StringResource("string:my_voice", "my_voice", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 5009, 28),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 5009, 28)
      ))
    }

internal val Res.string.no_0_will_join_the_draw: StringResource by lazy {
      StringResource("string:no_0_will_join_the_draw", "no_0_will_join_the_draw", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 5038, 63),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 5038, 63)
      ))
    }

/**
 * The four publish_feed_record_audio_exist records run from 5102 to 5473, at 90, 91, 97 and 91
 * bytes, each followed by its gap byte.
 */
internal val Res.string.publish_feed_record_audio_exist_no: StringResource by lazy {
      StringResource("string:publish_feed_record_audio_exist_no", "publish_feed_record_audio_exist_no", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 5102, 90),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 5102, 90)
      ))
    }

internal val Res.string.publish_feed_record_audio_exist_tip: StringResource by lazy {
      StringResource("string:publish_feed_record_audio_exist_tip", "publish_feed_record_audio_exist_tip", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 5193, 91),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 5193, 91)
      ))
    }

internal val Res.string.publish_feed_record_audio_exist_title: StringResource by lazy {
      StringResource("string:publish_feed_record_audio_exist_title", "publish_feed_record_audio_exist_title", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 5285, 97),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 5285, 97)
      ))
    }

internal val Res.string.publish_feed_record_audio_exist_yes: StringResource by lazy {
      StringResource("string:publish_feed_record_audio_exist_yes", "publish_feed_record_audio_exist_yes", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 5383, 91),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 5383, 91)
      ))
    }

/**
 * select_quantity is the last record here, bytes 5475 to 5517; under the same spacing, a record
 * added after it would start at 5519.
 */
internal val Res.string.select_quantity: StringResource by lazy {
      StringResource("string:select_quantity", "select_quantity", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 5475, 43),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 5475, 43)
      ))
    }

/**
 * This follows the drawable collector's pattern. It needs the InternalResourceApi opt-in, reads
 * each property (which builds its StringResource) and stores it under the bare key, e.g. "cancel"
 * for the resource with id "string:cancel". MutableMap resolves without an import because
 * kotlin.collections is imported by default.
 */
@InternalResourceApi
internal fun _collectCommonMainString33Resources(map: MutableMap<String, StringResource>) {
  map.put("account_failed", Res.string.account_failed)
  map.put("account_success", Res.string.account_success)
  map.put("auth_failed_default", Res.string.auth_failed_default)
  map.put("cancel", Res.string.cancel)
  map.put("choose", Res.string.choose)
  map.put("confirm", Res.string.confirm)
  map.put("customize", Res.string.customize)
  map.put("hint_input_number", Res.string.hint_input_number)
  map.put("home_main_identity_deleted_tip", Res.string.home_main_identity_deleted_tip)
  map.put("mall_send_say", Res.string.mall_send_say)
  map.put("me_edit_profile_show_to_other", Res.string.me_edit_profile_show_to_other)
  map.put("me_edit_profile_signature", Res.string.me_edit_profile_signature)
  map.put("me_exit_edit_and_lose_new_content", Res.string.me_exit_edit_and_lose_new_content)
  map.put("me_verifyposthistory_allow", Res.string.me_verifyposthistory_allow)
  map.put("my_voice", Res.string.my_voice)
  map.put("no_0_will_join_the_draw", Res.string.no_0_will_join_the_draw)
  map.put("publish_feed_record_audio_exist_no", Res.string.publish_feed_record_audio_exist_no)
  map.put("publish_feed_record_audio_exist_tip", Res.string.publish_feed_record_audio_exist_tip)
  map.put("publish_feed_record_audio_exist_title", Res.string.publish_feed_record_audio_exist_title)
  map.put("publish_feed_record_audio_exist_yes", Res.string.publish_feed_record_audio_exist_yes)
  // Twenty-one puts match the twenty-one properties; a key already present in the map is replaced.
  map.put("select_quantity", Res.string.select_quantity)
}
