/*
 * Registers one hundred localized strings with the Compose Multiplatform resource system and
 * defines one lazily built StringResource per key. Each property pairs a zh-CN item with an
 * unqualified default item, and each item names a byte range inside a locale_business .cvr file
 * under the MD prefix. The collector function copies every property into a map that the caller
 * passes in, keyed by the same names, and reading a property there forces its lazy block to run.
 * The only state shared by all entries is the MD path prefix. For each entry, the map key, the
 * property name, the key argument and the id suffix must stay identical.
 */
package and.composeapp.generated.resources

import kotlin.collections.setOf
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Path prefix that every ResourceItem below interpolates into its file path. For example, the
 * zh-CN path becomes
 * composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr,
 * and the default path is the same with values in place of values-zh-rCN. Changing this constant
 * redirects all two hundred item paths at once, so the packaged files must sit under the matching
 * folder.
 */
private const val MD = "composeResources/and.composeapp.generated.resources/"

/**
 * Fills the caller's map with the one hundred resources of this group, keyed by their plain names,
 * and needs an InternalResourceApi opt-in at the call site. It only writes and never clears or
 * reads the map. An existing entry under the same key is replaced, because MutableMap.put
 * overwrites, and the old value it returns is dropped here. A second call puts the same cached
 * instances again and leaves the map unchanged.
 */
@InternalResourceApi
internal fun _collectCommonMainString14Resources(map: MutableMap<String, StringResource>) {
  // Reading Res.string.me_edit_height_comfirm2 runs that property's lazy block the first time, so
  // a single call of this function constructs all one hundred StringResource objects in sequence.
  // Later reads, whether through the map or the property, get those same objects back. The quoted
  // key must equal the key argument inside the property, since a lookup by name relies on that
  // match.
  map.put("me_edit_height_comfirm2", Res.string.me_edit_height_comfirm2)
  map.put("me_edit_height_my_height", Res.string.me_edit_height_my_height)
  map.put("me_edit_height_next_step", Res.string.me_edit_height_next_step)
  map.put("me_edit_height_skip", Res.string.me_edit_height_skip)
  map.put("me_edit_height_tip", Res.string.me_edit_height_tip)
  // Keys are inserted in alphabetical order, which matches the order in which the properties are
  // declared. A get by key does not depend on insertion order, but if the caller passes a
  // LinkedHashMap, iterating it will follow this order.
  map.put("me_edit_location_dialog_content", Res.string.me_edit_location_dialog_content)
  // The fourteen music-editing keys start here. Their map order is alphabetical, but in the .cvr
  // files me_edit_music_back_dialog_content2 (zh-CN offset 89442) comes before
  // me_edit_music_back_dialog_content (89529). Insertion order therefore says nothing about where
  // an entry's bytes lie.
  map.put("me_edit_music_back_dialog_comfirm2", Res.string.me_edit_music_back_dialog_comfirm2)
  map.put("me_edit_music_back_dialog_content", Res.string.me_edit_music_back_dialog_content)
  map.put("me_edit_music_back_dialog_content2", Res.string.me_edit_music_back_dialog_content2)
  map.put("me_edit_music_back_dialog_title", Res.string.me_edit_music_back_dialog_title)
  map.put("me_edit_music_cant_play_with_mute_tip", Res.string.me_edit_music_cant_play_with_mute_tip)
  map.put("me_edit_music_collection", Res.string.me_edit_music_collection)
  map.put("me_edit_music_copied", Res.string.me_edit_music_copied)
  map.put("me_edit_music_copy_song", Res.string.me_edit_music_copy_song)
  map.put("me_edit_music_my_melody", Res.string.me_edit_music_my_melody)
  map.put("me_edit_music_search", Res.string.me_edit_music_search)
  map.put("me_edit_music_toggle_mute", Res.string.me_edit_music_toggle_mute)
  map.put("me_edit_music_total", Res.string.me_edit_music_total)
  map.put("me_edit_music_use", Res.string.me_edit_music_use)
  // This key is inserted after me_edit_music_use, yet its bytes come first in the file. It starts
  // at 90206 with length 34, ends at 90239, and me_edit_music_use starts at 90241.
  map.put("me_edit_music_used", Res.string.me_edit_music_used)
  // The sixteen nickname-editing keys begin here and run to
  // me_edit_name_vip_for_change_name_card_tip. Two of them wrap onto a second line purely for
  // width; the call is still the ordinary put of key then resource.
  map.put("me_edit_name_back_dialog_comfirm", Res.string.me_edit_name_back_dialog_comfirm)
  map.put("me_edit_name_back_dialog_content", Res.string.me_edit_name_back_dialog_content)
  map.put("me_edit_name_change_name_card", Res.string.me_edit_name_change_name_card)
  // The quoted key and the property after the dot wrap together, so when this line is edited both
  // halves must still spell the same name.
  map.put("me_edit_name_change_name_card_dialog_content",
      Res.string.me_edit_name_change_name_card_dialog_content)
  map.put("me_edit_name_change_name_cards_left", Res.string.me_edit_name_change_name_cards_left)
  map.put("me_edit_name_change_name_vip_tips", Res.string.me_edit_name_change_name_vip_tips)
  map.put("me_edit_name_comfirm_change", Res.string.me_edit_name_comfirm_change)
  map.put("me_edit_name_comfirm_change_with_coins", Res.string.me_edit_name_comfirm_change_with_coins)
  map.put("me_edit_name_commit", Res.string.me_edit_name_commit)
  map.put("me_edit_name_my_nickname", Res.string.me_edit_name_my_nickname)
  map.put("me_edit_name_nickname_enter_tip", Res.string.me_edit_name_nickname_enter_tip)
  map.put("me_edit_name_nickname_hint", Res.string.me_edit_name_nickname_hint)
  map.put("me_edit_name_nickname_requirement", Res.string.me_edit_name_nickname_requirement)
  map.put("me_edit_name_to_recharge", Res.string.me_edit_name_to_recharge)
  map.put("me_edit_name_under_review", Res.string.me_edit_name_under_review)
  map.put("me_edit_name_vip_for_change_name_card_tip",
      Res.string.me_edit_name_vip_for_change_name_card_tip)
  // The profile-editing group is the largest, with twenty-one consecutive entries from
  // me_edit_profile_about_me to me_edit_profile_to_share. Adding a key means adding both a put
  // line here and a matching property further down. Otherwise the map lacks a key that the
  // property defines, or refers to a property that does not exist and fails to compile.
  map.put("me_edit_profile_about_me", Res.string.me_edit_profile_about_me)
  map.put("me_edit_profile_about_me_tip", Res.string.me_edit_profile_about_me_tip)
  map.put("me_edit_profile_auditing", Res.string.me_edit_profile_auditing)
  map.put("me_edit_profile_auditing_to_wait", Res.string.me_edit_profile_auditing_to_wait)
  map.put("me_edit_profile_base_profile", Res.string.me_edit_profile_base_profile)
  map.put("me_edit_profile_birthday", Res.string.me_edit_profile_birthday)
  map.put("me_edit_profile_current_location", Res.string.me_edit_profile_current_location)
  map.put("me_edit_profile_default_height", Res.string.me_edit_profile_default_height)
  map.put("me_edit_profile_dna", Res.string.me_edit_profile_dna)
  map.put("me_edit_profile_edit_about_me", Res.string.me_edit_profile_edit_about_me)
  map.put("me_edit_profile_expose", Res.string.me_edit_profile_expose)
  map.put("me_edit_profile_gender", Res.string.me_edit_profile_gender)
  map.put("me_edit_profile_height", Res.string.me_edit_profile_height)
  map.put("me_edit_profile_my_tag", Res.string.me_edit_profile_my_tag)
  map.put("me_edit_profile_my_voice", Res.string.me_edit_profile_my_voice)
  map.put("me_edit_profile_nickname", Res.string.me_edit_profile_nickname)
  map.put("me_edit_profile_nothing", Res.string.me_edit_profile_nothing)
  map.put("me_edit_profile_target", Res.string.me_edit_profile_target)
  map.put("me_edit_profile_title", Res.string.me_edit_profile_title)
  map.put("me_edit_profile_to_record", Res.string.me_edit_profile_to_record)
  map.put("me_edit_profile_to_share", Res.string.me_edit_profile_to_share)
  // Three purpose keys follow. Their properties below are stored in the file in the order
  // limit_tip, save_confirm_title, save_confirm, so the title's bytes come before those of the
  // shorter key.
  map.put("me_edit_purpose_limit_tip", Res.string.me_edit_purpose_limit_tip)
  map.put("me_edit_purpose_save_confirm", Res.string.me_edit_purpose_save_confirm)
  map.put("me_edit_purpose_save_confirm_title", Res.string.me_edit_purpose_save_confirm_title)
  // Six tag-editing keys run from me_edit_tag_back_dialog_cancel to me_edit_tag_save. The last of
  // them holds the smallest entry in this group, 32 bytes.
  map.put("me_edit_tag_back_dialog_cancel", Res.string.me_edit_tag_back_dialog_cancel)
  map.put("me_edit_tag_back_dialog_content", Res.string.me_edit_tag_back_dialog_content)
  map.put("me_edit_tag_back_dialog_content2", Res.string.me_edit_tag_back_dialog_content2)
  map.put("me_edit_tag_back_dialog_title", Res.string.me_edit_tag_back_dialog_title)
  map.put("me_edit_tag_my_tag", Res.string.me_edit_tag_my_tag)
  map.put("me_edit_tag_save", Res.string.me_edit_tag_save)
  // Eleven gift-handbook keys begin here. They map to a contiguous run in the file that starts at
  // 93158, one byte after me_edit_tag_save's range ends.
  map.put("me_gifthandbook_all_gifts_count", Res.string.me_gifthandbook_all_gifts_count)
  map.put("me_gifthandbook_gift_gift_lighting", Res.string.me_gifthandbook_gift_gift_lighting)
  map.put("me_gifthandbook_gift_naming", Res.string.me_gifthandbook_gift_naming)
  map.put("me_gifthandbook_lighting_count", Res.string.me_gifthandbook_lighting_count)
  map.put("me_gifthandbook_lighting_tip", Res.string.me_gifthandbook_lighting_tip)
  map.put("me_gifthandbook_limited_gift", Res.string.me_gifthandbook_limited_gift)
  map.put("me_gifthandbook_limited_gift_tip", Res.string.me_gifthandbook_limited_gift_tip)
  map.put("me_gifthandbook_received_count", Res.string.me_gifthandbook_received_count)
  map.put("me_gifthandbook_ta_send_to", Res.string.me_gifthandbook_ta_send_to)
  // This key and its property share the spelling gfits. Map lookups match strings exactly, so the
  // two must be kept character-for-character equal if either is renamed.
  map.put("me_gifthandbook_total_send_gfits_count_name",
      Res.string.me_gifthandbook_total_send_gfits_count_name)
  map.put("me_gifthandbook_want_naming", Res.string.me_gifthandbook_want_naming)
  // Nine gift-wall keys follow. In the file, me_giftwall_received_gift_ranking (94019) precedes
  // me_giftwall_received (94073), so the file order again departs from the order in which keys are
  // inserted here.
  map.put("me_giftwall_gift_codex", Res.string.me_giftwall_gift_codex)
  map.put("me_giftwall_gift_price_num", Res.string.me_giftwall_gift_price_num)
  map.put("me_giftwall_guard_value", Res.string.me_giftwall_guard_value)
  map.put("me_giftwall_received", Res.string.me_giftwall_received)
  map.put("me_giftwall_received_gift_ranking", Res.string.me_giftwall_received_gift_ranking)
  map.put("me_giftwall_sended", Res.string.me_giftwall_sended)
  map.put("me_giftwall_title", Res.string.me_giftwall_title)
  map.put("me_giftwall_to_send", Res.string.me_giftwall_to_send)
  map.put("me_giftwall_total_lable", Res.string.me_giftwall_total_lable)
  // Thirteen join keys follow, including five numbered tips. Each tip is a separate key, so a
  // sixth tip would need its own put line and its own property; there is no indexed access.
  map.put("me_joinheartmeet_complete_profile_tip", Res.string.me_joinheartmeet_complete_profile_tip)
  map.put("me_joinheartmeet_guide", Res.string.me_joinheartmeet_guide)
  map.put("me_joinheartmeet_hello", Res.string.me_joinheartmeet_hello)
  map.put("me_joinheartmeet_join", Res.string.me_joinheartmeet_join)
  map.put("me_joinheartmeet_join_tip", Res.string.me_joinheartmeet_join_tip)
  map.put("me_joinheartmeet_newly", Res.string.me_joinheartmeet_newly)
  map.put("me_joinheartmeet_tip1", Res.string.me_joinheartmeet_tip1)
  map.put("me_joinheartmeet_tip2", Res.string.me_joinheartmeet_tip2)
  map.put("me_joinheartmeet_tip3", Res.string.me_joinheartmeet_tip3)
  map.put("me_joinheartmeet_tip4", Res.string.me_joinheartmeet_tip4)
  map.put("me_joinheartmeet_tip5", Res.string.me_joinheartmeet_tip5)
  map.put("me_joinheartmeet_title", Res.string.me_joinheartmeet_title)
  map.put("me_joinheartmeet_unique_medal", Res.string.me_joinheartmeet_unique_medal)
  // Final insertion. After the call returns, the map holds these one hundred keys alongside
  // whatever the caller had already put in under other names.
  map.put("me_leadvoice_del_dialog_content", Res.string.me_leadvoice_del_dialog_content)
}

/**
 * Every property below follows one pattern: an extension on Res.string whose value comes from
 * Kotlin's lazy delegate. The StringResource is built on the first read and cached from then on.
 * The default synchronized lazy mode makes concurrent first reads share a single instance. The
 * arguments are the id (the key prefixed with string:), then the key itself, then the set of
 * qualified items.
 */
public val Res.string.me_edit_height_comfirm2: StringResource by lazy {
      // The zh-CN item covers offset 89014 for 43 bytes, that is, bytes 89014 through 89056 of its
      // file. The unqualified item reads 43 bytes from 89018 in the default file. Every pair in
      // this document repeats the same length and an offset exactly 4 higher in the default file.
      StringResource("string:me_edit_height_comfirm2", "me_edit_height_comfirm2",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 89014, 43),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 89018, 43)
      )
    )
}

/**
 * This entry's zh-CN offset, 89058, equals 89014 + 43 + 1. Consecutive entries are therefore
 * packed with a one-byte gap. The default file keeps the same spacing: 89018 + 43 + 1 = 89062.
 */
public val Res.string.me_edit_height_my_height: StringResource by lazy {
      StringResource("string:me_edit_height_my_height", "me_edit_height_my_height",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 89058, 48),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 89062, 48)
      )
    )
}

/**
 * The resource reader chooses between the two items by qualifiers. An environment with language zh
 * and region CN matches the first item. The item with an empty qualifier set is the fallback used
 * when no qualified item matches.
 */
public val Res.string.me_edit_height_next_step: StringResource by lazy {
      StringResource("string:me_edit_height_next_step", "me_edit_height_next_step",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 89107, 44),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 89111, 44)
      )
    )
}

/**
 * Offset and length are the only location data the reader gets. Here it reads 35 bytes from 89152
 * in the zh-CN file and 35 bytes from 89156 in the default file. If an entry's text changes size
 * when the .cvr files are rebuilt, this pair and every later offset must move with it, or the
 * reads overlap neighbouring entries.
 */
public val Res.string.me_edit_height_skip: StringResource by lazy {
      StringResource("string:me_edit_height_skip", "me_edit_height_skip",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 89152, 35),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 89156, 35)
      )
    )
}

/**
 * This entry is 78 bytes, covering 89188 through 89265. The next key,
 * me_edit_location_dialog_content, starts at 89267, which keeps the one-byte gap.
 */
public val Res.string.me_edit_height_tip: StringResource by lazy {
      StringResource("string:me_edit_height_tip", "me_edit_height_tip",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 89188, 78),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 89192, 78)
      )
    )
}

/**
 * At 115 bytes this range ends at 89381, and the music group begins at 89383.
 */
public val Res.string.me_edit_location_dialog_content: StringResource by lazy {
      StringResource("string:me_edit_location_dialog_content", "me_edit_location_dialog_content",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 89267, 115),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 89271, 115)
      )
    )
}

/**
 * First music entry, covering 89383 to 89440 in the zh-CN file. The next entry in the file is
 * me_edit_music_back_dialog_content2 at 89442, not the content key that is declared next.
 */
public val Res.string.me_edit_music_back_dialog_comfirm2: StringResource by lazy {
      StringResource("string:me_edit_music_back_dialog_comfirm2", "me_edit_music_back_dialog_comfirm2",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 89383, 58),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 89387, 58)
      )
    )
}

/**
 * This entry's bytes lie after content2's. content2 runs 89442 + 86 = 89528, and this range begins
 * one past that, at 89529, and spans 153 bytes to 89681.
 */
public val Res.string.me_edit_music_back_dialog_content: StringResource by lazy {
      StringResource("string:me_edit_music_back_dialog_content", "me_edit_music_back_dialog_content",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 89529, 153),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 89533, 153)
      )
    )
}

public val Res.string.me_edit_music_back_dialog_content2: StringResource by lazy {
      StringResource("string:me_edit_music_back_dialog_content2", "me_edit_music_back_dialog_content2",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 89442, 86),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 89446, 86)
      )
    )
}

/**
 * The title comes last of the four back-dialog entries in the file, at 89683. That is 89529 + 153
 * + 1, immediately after the content entry.
 */
public val Res.string.me_edit_music_back_dialog_title: StringResource by lazy {
      StringResource("string:me_edit_music_back_dialog_title", "me_edit_music_back_dialog_title",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 89683, 55),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 89687, 55)
      )
    )
}

/**
 * At 161 bytes this is the longest entry among the hundred here. It spans 89739 through 89899, and
 * me_edit_music_collection follows at 89901.
 */
public val Res.string.me_edit_music_cant_play_with_mute_tip: StringResource by lazy {
      StringResource("string:me_edit_music_cant_play_with_mute_tip",
      "me_edit_music_cant_play_with_mute_tip",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 89739, 161),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 89743, 161)
      )
    )
}

public val Res.string.me_edit_music_collection: StringResource by lazy {
      StringResource("string:me_edit_music_collection", "me_edit_music_collection",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 89901, 40),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 89905, 40)
      )
    )
}

public val Res.string.me_edit_music_copied: StringResource by lazy {
      StringResource("string:me_edit_music_copied", "me_edit_music_copied",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 89942, 48),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 89946, 48)
      )
    )
}

public val Res.string.me_edit_music_copy_song: StringResource by lazy {
      StringResource("string:me_edit_music_copy_song", "me_edit_music_copy_song",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 89991, 47),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 89995, 47)
      )
    )
}

public val Res.string.me_edit_music_my_melody: StringResource by lazy {
      StringResource("string:me_edit_music_my_melody", "me_edit_music_my_melody",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 90039, 47),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 90043, 47)
      )
    )
}

/**
 * A 36-byte entry at 90087. Adding 36 plus the one-byte gap gives 90124, where
 * me_edit_music_toggle_mute starts.
 */
public val Res.string.me_edit_music_search: StringResource by lazy {
      StringResource("string:me_edit_music_search", "me_edit_music_search",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 90087, 36),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 90091, 36)
      )
    )
}

public val Res.string.me_edit_music_toggle_mute: StringResource by lazy {
      StringResource("string:me_edit_music_toggle_mute", "me_edit_music_toggle_mute",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 90124, 45),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 90128, 45)
      )
    )
}

public val Res.string.me_edit_music_total: StringResource by lazy {
      StringResource("string:me_edit_music_total", "me_edit_music_total",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 90170, 35),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 90174, 35)
      )
    )
}

/**
 * This key is declared before me_edit_music_used, but its bytes follow it. Its range starts at
 * 90241, which is me_edit_music_used's 90206 + 34 + 1.
 */
public val Res.string.me_edit_music_use: StringResource by lazy {
      StringResource("string:me_edit_music_use", "me_edit_music_use",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 90241, 33),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 90245, 33)
      )
    )
}

public val Res.string.me_edit_music_used: StringResource by lazy {
      StringResource("string:me_edit_music_used", "me_edit_music_used",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 90206, 34),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 90210, 34)
      )
    )
}

/**
 * The nickname group's range in the zh-CN file starts here at 90275 and runs up to
 * me_edit_name_vip_for_change_name_card_tip, which ends at 91474.
 */
public val Res.string.me_edit_name_back_dialog_comfirm: StringResource by lazy {
      StringResource("string:me_edit_name_back_dialog_comfirm",
      "me_edit_name_back_dialog_comfirm",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 90275, 52),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 90279, 52)
      )
    )
}

public val Res.string.me_edit_name_back_dialog_content: StringResource by lazy {
      StringResource("string:me_edit_name_back_dialog_content",
      "me_edit_name_back_dialog_content",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 90328, 84),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 90332, 84)
      )
    )
}

public val Res.string.me_edit_name_change_name_card: StringResource by lazy {
      StringResource("string:me_edit_name_change_name_card", "me_edit_name_change_name_card",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 90626, 49),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 90630, 49)
      )
    )
}

/**
 * In the file, this 140-byte entry at 90413 comes before me_edit_name_change_name_cards_left
 * (90554), which in turn comes before me_edit_name_change_name_card (90626). The offsets of these
 * three keys run opposite to their declaration order.
 */
public val Res.string.me_edit_name_change_name_card_dialog_content: StringResource by lazy {
      StringResource("string:me_edit_name_change_name_card_dialog_content",
      "me_edit_name_change_name_card_dialog_content",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 90413, 140),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 90417, 140)
      )
    )
}

public val Res.string.me_edit_name_change_name_cards_left: StringResource by lazy {
      StringResource("string:me_edit_name_change_name_cards_left",
      "me_edit_name_change_name_cards_left",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 90554, 71),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 90558, 71)
      )
    )
}

public val Res.string.me_edit_name_change_name_vip_tips: StringResource by lazy {
      StringResource("string:me_edit_name_change_name_vip_tips",
      "me_edit_name_change_name_vip_tips",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 90676, 81),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 90680, 81)
      )
    )
}

public val Res.string.me_edit_name_comfirm_change: StringResource by lazy {
      StringResource("string:me_edit_name_comfirm_change", "me_edit_name_comfirm_change", 
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 90837, 51),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 90841, 51)
      )
    )
}

/**
 * This entry sits at 90758 for 78 bytes and ends at 90835. me_edit_name_comfirm_change, declared
 * just above, begins at 90837, after it in the file.
 */
public val Res.string.me_edit_name_comfirm_change_with_coins: StringResource by lazy {
      StringResource("string:me_edit_name_comfirm_change_with_coins",
      "me_edit_name_comfirm_change_with_coins",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 90758, 78),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 90762, 78)
      )
    )
}

public val Res.string.me_edit_name_commit: StringResource by lazy {
      StringResource("string:me_edit_name_commit", "me_edit_name_commit",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 90889, 47),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 90893, 47)
      )
    )
}

public val Res.string.me_edit_name_my_nickname: StringResource by lazy {
      StringResource("string:me_edit_name_my_nickname", "me_edit_name_my_nickname",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 90937, 48),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 90941, 48)
      )
    )
}

/**
 * A 103-byte entry spanning 90986 through 91088. The hint entry follows at 91090.
 */
public val Res.string.me_edit_name_nickname_enter_tip: StringResource by lazy {
      StringResource("string:me_edit_name_nickname_enter_tip",
      "me_edit_name_nickname_enter_tip",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 90986, 103),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 90990, 103)
      )
    )
}

public val Res.string.me_edit_name_nickname_hint: StringResource by lazy {
      StringResource("string:me_edit_name_nickname_hint", "me_edit_name_nickname_hint",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 91090, 58),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 91094, 58)
      )
    )
}

public val Res.string.me_edit_name_nickname_requirement: StringResource by lazy {
      StringResource("string:me_edit_name_nickname_requirement",
      "me_edit_name_nickname_requirement",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 91149, 77),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 91153, 77)
      )
    )
}

public val Res.string.me_edit_name_to_recharge: StringResource by lazy {
      StringResource("string:me_edit_name_to_recharge", "me_edit_name_to_recharge", 
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 91227, 48),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 91231, 48)
      )
    )
}

public val Res.string.me_edit_name_under_review: StringResource by lazy {
      StringResource("string:me_edit_name_under_review", "me_edit_name_under_review",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 91276, 45),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 91280, 45)
      )
    )
}

/**
 * A 153-byte entry at 91322, ending at 91474. me_edit_profile_about_me_tip starts at 91476, so the
 * profile group continues the same run with no other data in between.
 */
public val Res.string.me_edit_name_vip_for_change_name_card_tip: StringResource by lazy {
      StringResource("string:me_edit_name_vip_for_change_name_card_tip",
      "me_edit_name_vip_for_change_name_card_tip",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 91322, 153),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 91326, 153)
      )
    )
}

public val Res.string.me_edit_profile_about_me: StringResource by lazy {
      StringResource("string:me_edit_profile_about_me", "me_edit_profile_about_me",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 91577, 44),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 91581, 44)
      )
    )
}

/**
 * This tip is stored before the shorter me_edit_profile_about_me key: 100 bytes from 91476, then
 * about_me begins at 91577.
 */
public val Res.string.me_edit_profile_about_me_tip: StringResource by lazy {
      StringResource("string:me_edit_profile_about_me_tip", "me_edit_profile_about_me_tip", 
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 91476, 100),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 91480, 100)
      )
    )
}

public val Res.string.me_edit_profile_auditing: StringResource by lazy {
      StringResource("string:me_edit_profile_auditing", "me_edit_profile_auditing",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 91695, 44),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 91699, 44)
      )
    )
}

/**
 * The same pattern holds here: the longer auditing_to_wait key occupies 91622 to 91693, and
 * me_edit_profile_auditing starts at 91695.
 */
public val Res.string.me_edit_profile_auditing_to_wait: StringResource by lazy {
      StringResource("string:me_edit_profile_auditing_to_wait",
      "me_edit_profile_auditing_to_wait",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 91622, 72),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 91626, 72)
      )
    )
}

public val Res.string.me_edit_profile_base_profile: StringResource by lazy {
      StringResource("string:me_edit_profile_base_profile", "me_edit_profile_base_profile",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 91740, 52),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 91744, 52)
      )
    )
}

public val Res.string.me_edit_profile_birthday: StringResource by lazy {
      StringResource("string:me_edit_profile_birthday", "me_edit_profile_birthday",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 91793, 40),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 91797, 40)
      )
    )
}

public val Res.string.me_edit_profile_current_location: StringResource by lazy {
      StringResource("string:me_edit_profile_current_location",
      "me_edit_profile_current_location",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 91834, 52),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 91838, 52)
      )
    )
}

public val Res.string.me_edit_profile_default_height: StringResource by lazy {
      StringResource("string:me_edit_profile_default_height", "me_edit_profile_default_height",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 91887, 58),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 91891, 58)
      )
    )
}

public val Res.string.me_edit_profile_dna: StringResource by lazy {
      StringResource("string:me_edit_profile_dna", "me_edit_profile_dna", 
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 91946, 51),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 91950, 51)
      )
    )
}

public val Res.string.me_edit_profile_edit_about_me: StringResource by lazy {
      StringResource("string:me_edit_profile_edit_about_me", "me_edit_profile_edit_about_me", 
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 91998, 49),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 92002, 49)
      )
    )
}

public val Res.string.me_edit_profile_expose: StringResource by lazy {
      StringResource("string:me_edit_profile_expose", "me_edit_profile_expose",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 92048, 38),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 92052, 38)
      )
    )
}

/**
 * The gender, expose and height entries are each 38 bytes long and sit 39 apart: 92048, 92087,
 * 92126.
 */
public val Res.string.me_edit_profile_gender: StringResource by lazy {
      StringResource("string:me_edit_profile_gender", "me_edit_profile_gender",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 92087, 38),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 92091, 38)
      )
    )
}

public val Res.string.me_edit_profile_height: StringResource by lazy {
      StringResource("string:me_edit_profile_height", "me_edit_profile_height",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 92126, 38),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 92130, 38)
      )
    )
}

public val Res.string.me_edit_profile_my_tag: StringResource by lazy {
      StringResource("string:me_edit_profile_my_tag", "me_edit_profile_my_tag",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 92165, 46),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 92169, 46)
      )
    )
}

public val Res.string.me_edit_profile_my_voice: StringResource by lazy {
      StringResource("string:me_edit_profile_my_voice", "me_edit_profile_my_voice",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 92212, 48),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 92216, 48)
      )
    )
}

public val Res.string.me_edit_profile_nickname: StringResource by lazy {
      StringResource("string:me_edit_profile_nickname", "me_edit_profile_nickname",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 92261, 40),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 92265, 40)
      )
    )
}

/**
 * A 55-byte range from 92302. The target key follows at 92358, which is 92302 + 55 + 1.
 */
public val Res.string.me_edit_profile_nothing: StringResource by lazy {
      StringResource("string:me_edit_profile_nothing", "me_edit_profile_nothing", 
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 92302, 55),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 92306, 55)
      )
    )
}

public val Res.string.me_edit_profile_target: StringResource by lazy {
      StringResource("string:me_edit_profile_target", "me_edit_profile_target",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 92358, 46),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 92362, 46)
      )
    )
}

public val Res.string.me_edit_profile_title: StringResource by lazy {
      StringResource("string:me_edit_profile_title", "me_edit_profile_title",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 92405, 45),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 92409, 45)
      )
    )
}

public val Res.string.me_edit_profile_to_record: StringResource by lazy {
      StringResource("string:me_edit_profile_to_record", "me_edit_profile_to_record",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 92451, 45),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 92455, 45)
      )
    )
}

public val Res.string.me_edit_profile_to_share: StringResource by lazy {
      StringResource("string:me_edit_profile_to_share", "me_edit_profile_to_share",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 92497, 44),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 92501, 44)
      )
    )
}

public val Res.string.me_edit_purpose_limit_tip: StringResource by lazy {
      StringResource("string:me_edit_purpose_limit_tip", "me_edit_purpose_limit_tip",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 92542, 73),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 92546, 73)
      )
    )
}

public val Res.string.me_edit_purpose_save_confirm: StringResource by lazy {
      StringResource("string:me_edit_purpose_save_confirm", "me_edit_purpose_save_confirm",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 92691, 44),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 92695, 44)
      )
    )
}

/**
 * The save-confirm title is stored before the plain save-confirm key: 74 bytes from 92616, then
 * me_edit_purpose_save_confirm at 92691.
 */
public val Res.string.me_edit_purpose_save_confirm_title: StringResource by lazy {
      StringResource("string:me_edit_purpose_save_confirm_title",
      "me_edit_purpose_save_confirm_title",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 92616, 74),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 92620, 74)
      )
    )
}

public val Res.string.me_edit_tag_back_dialog_cancel: StringResource by lazy {
      StringResource("string:me_edit_tag_back_dialog_cancel", "me_edit_tag_back_dialog_cancel",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 92736, 54),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 92740, 54)
      )
    )
}

public val Res.string.me_edit_tag_back_dialog_content: StringResource by lazy {
      StringResource("string:me_edit_tag_back_dialog_content", "me_edit_tag_back_dialog_content",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 92876, 151),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 92880, 151)
      )
    )
}

/**
 * content2 (92791, 84 bytes) again precedes content (92876, 151 bytes) in the file, the same
 * arrangement as in the music back dialog.
 */
public val Res.string.me_edit_tag_back_dialog_content2: StringResource by lazy {
      StringResource("string:me_edit_tag_back_dialog_content2",
      "me_edit_tag_back_dialog_content2",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 92791, 84),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 92795, 84)
      )
    )
}

public val Res.string.me_edit_tag_back_dialog_title: StringResource by lazy {
      StringResource("string:me_edit_tag_back_dialog_title", "me_edit_tag_back_dialog_title",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 93028, 53),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 93032, 53)
      )
    )
}

public val Res.string.me_edit_tag_my_tag: StringResource by lazy {
      StringResource("string:me_edit_tag_my_tag", "me_edit_tag_my_tag",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 93082, 42),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 93086, 42)
      )
    )
}

/**
 * At 32 bytes, this is the shortest entry here. It spans 93125 through 93156.
 */
public val Res.string.me_edit_tag_save: StringResource by lazy {
      StringResource("string:me_edit_tag_save", "me_edit_tag_save", 
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 93125, 32),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 93129, 32)
      )
    )
}

/**
 * The gift-handbook run starts at 93158, two past the last byte of me_edit_tag_save, so the
 * one-byte gap holds across group boundaries.
 */
public val Res.string.me_gifthandbook_all_gifts_count: StringResource by lazy {
      StringResource("string:me_gifthandbook_all_gifts_count", "me_gifthandbook_all_gifts_count", 
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 93158, 63),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 93162, 63)
      )
    )
}

public val Res.string.me_gifthandbook_gift_gift_lighting: StringResource by lazy {
      StringResource("string:me_gifthandbook_gift_gift_lighting",
      "me_gifthandbook_gift_gift_lighting",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 93222, 58),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 93226, 58)
      )
    )
}

public val Res.string.me_gifthandbook_gift_naming: StringResource by lazy {
      StringResource("string:me_gifthandbook_gift_naming", "me_gifthandbook_gift_naming",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 93281, 51),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 93285, 51)
      )
    )
}

public val Res.string.me_gifthandbook_lighting_count: StringResource by lazy {
      StringResource("string:me_gifthandbook_lighting_count", "me_gifthandbook_lighting_count",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 93333, 66),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 93337, 66)
      )
    )
}

public val Res.string.me_gifthandbook_lighting_tip: StringResource by lazy {
      StringResource("string:me_gifthandbook_lighting_tip", "me_gifthandbook_lighting_tip",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 93400, 52),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 93404, 52)
      )
    )
}

public val Res.string.me_gifthandbook_limited_gift: StringResource by lazy {
      StringResource("string:me_gifthandbook_limited_gift", "me_gifthandbook_limited_gift",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 93538, 52),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 93542, 52)
      )
    )
}

/**
 * This tip is stored at 93453, before me_edit_gifthandbook_limited_gift at 93538, because 93453 +
 * 84 + 1 = 93538.
 */
public val Res.string.me_gifthandbook_limited_gift_tip: StringResource by lazy {
      StringResource("string:me_gifthandbook_limited_gift_tip",
      "me_gifthandbook_limited_gift_tip",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 93453, 84),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 93457, 84)
      )
    )
}

public val Res.string.me_gifthandbook_received_count: StringResource by lazy {
      StringResource("string:me_gifthandbook_received_count", "me_gifthandbook_received_count",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 93591, 66),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 93595, 66)
      )
    )
}

public val Res.string.me_gifthandbook_ta_send_to: StringResource by lazy {
      StringResource("string:me_gifthandbook_ta_send_to", "me_gifthandbook_ta_send_to", 
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 93658, 66),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 93662, 66)
      )
    )
}

/**
 * The property name, the key argument and the string: id all carry the same spelling. The map
 * entry above and any lookup by name depend on all three matching.
 */
public val Res.string.me_gifthandbook_total_send_gfits_count_name: StringResource by lazy {
      StringResource("string:me_gifthandbook_total_send_gfits_count_name",
      "me_gifthandbook_total_send_gfits_count_name",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 93725, 83),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 93729, 83)
      )
    )
}

public val Res.string.me_gifthandbook_want_naming: StringResource by lazy {
      StringResource("string:me_gifthandbook_want_naming", "me_gifthandbook_want_naming", 
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 93809, 51),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 93813, 51)
      )
    )
}

public val Res.string.me_giftwall_gift_codex: StringResource by lazy {
      StringResource("string:me_giftwall_gift_codex", "me_giftwall_gift_codex",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 93861, 46),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 93865, 46)
      )
    )
}

public val Res.string.me_giftwall_gift_price_num: StringResource by lazy {
      StringResource("string:me_giftwall_gift_price_num", "me_giftwall_gift_price_num", 
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 93908, 58),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 93912, 58)
      )
    )
}

public val Res.string.me_giftwall_guard_value: StringResource by lazy {
      StringResource("string:me_giftwall_guard_value", "me_giftwall_guard_value", 
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 93967, 51),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 93971, 51)
      )
    )
}

public val Res.string.me_giftwall_received: StringResource by lazy {
      StringResource("string:me_giftwall_received", "me_giftwall_received", 
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 94073, 40),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 94077, 40)
      )
    )
}

/**
 * The ranking entry precedes the plain received key in the file: 94019 + 53 + 1 = 94073, which is
 * me_giftwall_received's offset.
 */
public val Res.string.me_giftwall_received_gift_ranking: StringResource by lazy {
      StringResource("string:me_giftwall_received_gift_ranking", "me_giftwall_received_gift_ranking",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 94019, 53),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 94023, 53)
      )
    )
}

public val Res.string.me_giftwall_sended: StringResource by lazy {
      StringResource("string:me_giftwall_sended", "me_giftwall_sended", 
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 94114, 38),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 94118, 38)
      )
    )
}

public val Res.string.me_giftwall_title: StringResource by lazy {
      StringResource("string:me_giftwall_title", "me_giftwall_title", 
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 94153, 49),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 94157, 49)
      )
    )
}

public val Res.string.me_giftwall_to_send: StringResource by lazy {
      StringResource("string:me_giftwall_to_send", "me_giftwall_to_send", 
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 94203, 39),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 94207, 39)
      )
    )
}

public val Res.string.me_giftwall_total_lable: StringResource by lazy {
      StringResource("string:me_giftwall_total_lable", "me_giftwall_total_lable",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 94243, 43),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 94247, 43)
      )
    )
}

/**
 * The join group starts at 94287, immediately after me_giftwall_total_lable's 43 bytes from 94243.
 */
public val Res.string.me_joinheartmeet_complete_profile_tip: StringResource by lazy {
      StringResource("string:me_joinheartmeet_complete_profile_tip",
      "me_joinheartmeet_complete_profile_tip",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 94287, 81),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 94291, 81)
      )
    )
}

public val Res.string.me_joinheartmeet_guide: StringResource by lazy {
      StringResource("string:me_joinheartmeet_guide", "me_joinheartmeet_guide", 
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 94369, 54),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 94373, 54)
      )
    )
}

public val Res.string.me_joinheartmeet_hello: StringResource by lazy {
      StringResource("string:me_joinheartmeet_hello", "me_joinheartmeet_hello", 
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 94424, 46),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 94428, 46)
      )
    )
}

public val Res.string.me_joinheartmeet_join: StringResource by lazy {
      StringResource("string:me_joinheartmeet_join", "me_joinheartmeet_join", 
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 94601, 53),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 94605, 53)
      )
    )
}

/**
 * The join tip is stored before the join key: 129 bytes from 94471 end at 94599, and
 * me_joinheartmeet_join begins at 94601.
 */
public val Res.string.me_joinheartmeet_join_tip: StringResource by lazy {
      StringResource("string:me_joinheartmeet_join_tip", "me_joinheartmeet_join_tip",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 94471, 129),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 94475, 129)
      )
    )
}

public val Res.string.me_joinheartmeet_newly: StringResource by lazy {
      StringResource("string:me_joinheartmeet_newly", "me_joinheartmeet_newly", 
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 94655, 38),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 94659, 38)
      )
    )
}

/**
 * The five numbered tips are laid out in numeric order: 94694, 94816, 94878, 94932, 94994. Their
 * lengths are 121, 61, 53, 61 and 85.
 */
public val Res.string.me_joinheartmeet_tip1: StringResource by lazy {
      StringResource("string:me_joinheartmeet_tip1", "me_joinheartmeet_tip1", 
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 94694, 121),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 94698, 121)
      )
    )
}

public val Res.string.me_joinheartmeet_tip2: StringResource by lazy {
      StringResource("string:me_joinheartmeet_tip2", "me_joinheartmeet_tip2", 
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 94816, 61),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 94820, 61)
      )
    )
}

public val Res.string.me_joinheartmeet_tip3: StringResource by lazy {
      StringResource("string:me_joinheartmeet_tip3", "me_joinheartmeet_tip3", 
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 94878, 53),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 94882, 53)
      )
    )
}

public val Res.string.me_joinheartmeet_tip4: StringResource by lazy {
      StringResource("string:me_joinheartmeet_tip4", "me_joinheartmeet_tip4", 
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 94932, 61),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 94936, 61)
      )
    )
}

public val Res.string.me_joinheartmeet_tip5: StringResource by lazy {
      StringResource("string:me_joinheartmeet_tip5", "me_joinheartmeet_tip5", 
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 94994, 85),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 94998, 85)
      )
    )
}

public val Res.string.me_joinheartmeet_title: StringResource by lazy {
      StringResource("string:me_joinheartmeet_title", "me_joinheartmeet_title", 
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 95080, 46),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 95084, 46)
      )
    )
}

public val Res.string.me_joinheartmeet_unique_medal: StringResource by lazy {
      StringResource("string:me_joinheartmeet_unique_medal", "me_joinheartmeet_unique_medal",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 95127, 61),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 95131, 61)
      )
    )
}

/**
 * This is the last entry. It reads 135 bytes from 95189, ending at 95323. The hundred zh-CN ranges
 * therefore fill one unbroken stretch from 89014 to 95323, 6310 bytes made up of their lengths
 * plus ninety-nine one-byte gaps; the default file has the same stretch shifted up by 4.
 */
public val Res.string.me_leadvoice_del_dialog_content: StringResource by lazy {
      StringResource("string:me_leadvoice_del_dialog_content",
      "me_leadvoice_del_dialog_content",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 95189, 135),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 95193, 135)
      )
    )
}
