/*
 * Registers a batch of image resources with the Compose Multiplatform resources library and
 * exposes each one as a lazily built DrawableResource handle. Each image has three parts: a
 * private init_ function that builds the handle from an id and one file path under the MD prefix,
 * an extension property on Res.drawable that runs that function on first read and caches the
 * result, and a line in _collectCommonMainDrawable6Resources that copies the handle into a
 * caller's map under its bare name. Handles are built only when a property is read, either
 * directly or through the collector. One name ties the map key, the property, the id suffix and
 * the file's base name together, and all four must change together.
 */
package and.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Prefix placed in front of every file path in the init_ functions below. For example, ic_btn_rule
 * resolves to composeResources/and.composeapp.generated.resources/drawable/ic_btn_rule.webp.
 * Changing this text moves the lookup root for every image here at once. It has to match the
 * folder the images are packaged under. A mismatch does not fail when the handles are built; it
 * fails only when something later tries to read the bytes.
 */
private const val MD: String = "composeResources/and.composeapp.generated.resources/"

/**
 * Fills the caller's map with name-to-handle pairs for the 100 images declared here, one line per
 * key. Each right-hand side reads an extension property, so one call forces every lazy handle
 * below to be built if it was not built yet. Later calls store the same cached instances again.
 * Entries use plain assignment, so a key already in the map is replaced rather than kept. The
 * library's opt-in marker sits on the declaration, so callers must opt in to that internal API
 * themselves.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable6Resources(map: MutableMap<String, DrawableResource>) {
  // Keys are bare names without the "drawable:" tag. The handle stored under a key carries the
  // tagged form, so key "ic_btn_rule" holds a handle whose id is "drawable:ic_btn_rule".
  map["ic_btn_rule"] = Res.drawable.ic_btn_rule
  map["ic_btn_yes"] = Res.drawable.ic_btn_yes
  map["ic_btn_yuyue"] = Res.drawable.ic_btn_yuyue
  map["ic_call_abnormal"] = Res.drawable.ic_call_abnormal
  map["ic_call_normal"] = Res.drawable.ic_call_normal
  map["ic_capsule_button"] = Res.drawable.ic_capsule_button
  map["ic_capsule_machine_float"] = Res.drawable.ic_capsule_machine_float
  map["ic_capsule_rank_tail_1"] = Res.drawable.ic_capsule_rank_tail_1
  // Keys follow plain string order, not numeric order. ic_capsule_rank_tail_10 comes before
  // ic_capsule_rank_tail_2 because the character '1' sorts below '2'. The order does not change
  // what a key lookup returns, but keeping the sequence makes a missing or doubled line easy to
  // spot.
  map["ic_capsule_rank_tail_10"] = Res.drawable.ic_capsule_rank_tail_10
  map["ic_capsule_rank_tail_2"] = Res.drawable.ic_capsule_rank_tail_2
  map["ic_capsule_rank_tail_3"] = Res.drawable.ic_capsule_rank_tail_3
  map["ic_capsule_score"] = Res.drawable.ic_capsule_score
  map["ic_card_tavern"] = Res.drawable.ic_card_tavern
  map["ic_castle_love"] = Res.drawable.ic_castle_love
  map["ic_change_name_dialog_close"] = Res.drawable.ic_change_name_dialog_close
  map["ic_charm"] = Res.drawable.ic_charm
  // Companion indices 0 through 4 each come in three forms, plain, _freeze and _long, which gives
  // fifteen keys. Adding another index takes three map lines, three properties and three init_
  // functions, all spelled the same way.
  map["ic_chat_companion_0"] = Res.drawable.ic_chat_companion_0
  map["ic_chat_companion_0_freeze"] = Res.drawable.ic_chat_companion_0_freeze
  map["ic_chat_companion_0_long"] = Res.drawable.ic_chat_companion_0_long
  map["ic_chat_companion_1"] = Res.drawable.ic_chat_companion_1
  map["ic_chat_companion_1_freeze"] = Res.drawable.ic_chat_companion_1_freeze
  map["ic_chat_companion_1_long"] = Res.drawable.ic_chat_companion_1_long
  map["ic_chat_companion_2"] = Res.drawable.ic_chat_companion_2
  map["ic_chat_companion_2_freeze"] = Res.drawable.ic_chat_companion_2_freeze
  map["ic_chat_companion_2_long"] = Res.drawable.ic_chat_companion_2_long
  map["ic_chat_companion_3"] = Res.drawable.ic_chat_companion_3
  map["ic_chat_companion_3_freeze"] = Res.drawable.ic_chat_companion_3_freeze
  map["ic_chat_companion_3_long"] = Res.drawable.ic_chat_companion_3_long
  map["ic_chat_companion_4"] = Res.drawable.ic_chat_companion_4
  map["ic_chat_companion_4_freeze"] = Res.drawable.ic_chat_companion_4_freeze
  map["ic_chat_companion_4_long"] = Res.drawable.ic_chat_companion_4_long
  map["ic_chat_game"] = Res.drawable.ic_chat_game
  map["ic_chat_new_fans"] = Res.drawable.ic_chat_new_fans
  map["ic_chat_play"] = Res.drawable.ic_chat_play
  // The bond names carry their own suffixes (bind, lv3, lv5, rank, year). Nothing here turns a
  // level or a number into a key, so each variant a caller needs must be listed by name.
  map["ic_chat_play_bond_bind"] = Res.drawable.ic_chat_play_bond_bind
  map["ic_chat_play_bond_lv3"] = Res.drawable.ic_chat_play_bond_lv3
  map["ic_chat_play_bond_lv5"] = Res.drawable.ic_chat_play_bond_lv5
  map["ic_chat_play_bond_rank"] = Res.drawable.ic_chat_play_bond_rank
  map["ic_chat_play_bond_year"] = Res.drawable.ic_chat_play_bond_year
  map["ic_chat_play_close"] = Res.drawable.ic_chat_play_close
  map["ic_chat_play_collapse"] = Res.drawable.ic_chat_play_collapse
  map["ic_chat_play_time_afternoon"] = Res.drawable.ic_chat_play_time_afternoon
  map["ic_chat_play_time_goodnight"] = Res.drawable.ic_chat_play_time_goodnight
  map["ic_chat_play_time_night_watch"] = Res.drawable.ic_chat_play_time_night_watch
  map["ic_chat_play_time_sunrise"] = Res.drawable.ic_chat_play_time_sunrise
  // The four type keys differ only in their trailing digit. A caller that builds the name from a
  // number gets a hit only for 1 through 4; any other digit finds no entry from this batch.
  map["ic_chat_play_type_1"] = Res.drawable.ic_chat_play_type_1
  map["ic_chat_play_type_2"] = Res.drawable.ic_chat_play_type_2
  map["ic_chat_play_type_3"] = Res.drawable.ic_chat_play_type_3
  map["ic_chat_play_type_4"] = Res.drawable.ic_chat_play_type_4
  map["ic_chat_play_week_chat_days"] = Res.drawable.ic_chat_play_week_chat_days
  map["ic_chat_play_week_fate"] = Res.drawable.ic_chat_play_week_fate
  map["ic_chat_play_week_medal"] = Res.drawable.ic_chat_play_week_medal
  map["ic_chat_play_week_play_types"] = Res.drawable.ic_chat_play_week_play_types
  map["ic_chat_play_week_settled"] = Res.drawable.ic_chat_play_week_settled
  map["ic_chat_play_week_sparkle"] = Res.drawable.ic_chat_play_week_sparkle
  map["ic_chat_relation_space"] = Res.drawable.ic_chat_relation_space
  map["ic_chat_temp_conversation"] = Res.drawable.ic_chat_temp_conversation
  // The checked key maps to a .webp image and the unchecked key to a .png image, as their init_
  // functions show. The map lines look the same whatever the file format is.
  map["ic_check_pay_type_checked"] = Res.drawable.ic_check_pay_type_checked
  map["ic_check_pay_type_uncheck"] = Res.drawable.ic_check_pay_type_uncheck
  map["ic_circle_chat"] = Res.drawable.ic_circle_chat
  map["ic_circle_city"] = Res.drawable.ic_circle_city
  map["ic_circle_cp"] = Res.drawable.ic_circle_cp
  map["ic_circle_game"] = Res.drawable.ic_circle_game
  map["ic_circle_interest"] = Res.drawable.ic_circle_interest
  map["ic_city_card"] = Res.drawable.ic_city_card
  map["ic_close_white"] = Res.drawable.ic_close_white
  map["ic_cloud"] = Res.drawable.ic_cloud
  map["ic_codex_all"] = Res.drawable.ic_codex_all
  map["ic_codex_exclusive"] = Res.drawable.ic_codex_exclusive
  map["ic_codex_moon"] = Res.drawable.ic_codex_moon
  map["ic_codex_normal"] = Res.drawable.ic_codex_normal
  map["ic_codex_rare"] = Res.drawable.ic_codex_rare
  map["ic_codex_reward"] = Res.drawable.ic_codex_reward
  map["ic_codex_star"] = Res.drawable.ic_codex_star
  map["ic_codex_sun"] = Res.drawable.ic_codex_sun
  map["ic_codex_super_rare"] = Res.drawable.ic_codex_super_rare
  map["ic_coin_big"] = Res.drawable.ic_coin_big
  // The coins keys spell their counts as words and sort alphabetically. Five, four, one, three,
  // two is therefore the expected order here, not a numeric sequence.
  map["ic_coins_five"] = Res.drawable.ic_coins_five
  map["ic_coins_four"] = Res.drawable.ic_coins_four
  map["ic_coins_one"] = Res.drawable.ic_coins_one
  map["ic_coins_three"] = Res.drawable.ic_coins_three
  map["ic_coins_two"] = Res.drawable.ic_coins_two
  map["ic_colored_middle_pk"] = Res.drawable.ic_colored_middle_pk
  map["ic_comment_count"] = Res.drawable.ic_comment_count
  // ic_comment_count2 is a separate image with its own key, property and file. It is not a second
  // variant of ic_comment_count, and reading one never builds the other.
  map["ic_comment_count2"] = Res.drawable.ic_comment_count2
  map["ic_comment_mention"] = Res.drawable.ic_comment_mention
  map["ic_common_help"] = Res.drawable.ic_common_help
  map["ic_common_scroll_top"] = Res.drawable.ic_common_scroll_top
  map["ic_community_search"] = Res.drawable.ic_community_search
  map["ic_contact_team_collapsed"] = Res.drawable.ic_contact_team_collapsed
  map["ic_contact_team_expanded"] = Res.drawable.ic_contact_team_expanded
  map["ic_contribution_title_contributor"] = Res.drawable.ic_contribution_title_contributor
  map["ic_contribution_title_guardian"] = Res.drawable.ic_contribution_title_guardian
  map["ic_contribution_title_officer"] = Res.drawable.ic_contribution_title_officer
  map["ic_conversation_friendship_notice"] = Res.drawable.ic_conversation_friendship_notice
  map["ic_conversation_im_action"] = Res.drawable.ic_conversation_im_action
  map["ic_conversation_im_audio"] = Res.drawable.ic_conversation_im_audio
  map["ic_conversation_im_audio_disable"] = Res.drawable.ic_conversation_im_audio_disable
  map["ic_conversation_im_close"] = Res.drawable.ic_conversation_im_close
  // Last entry of this batch. An image that has an init_ function and a property but no line here
  // can still be read through its property, yet it is missing from any map this function fills.
  map["ic_conversation_im_emoji"] = Res.drawable.ic_conversation_im_emoji
}

/**
 * Every property below is a delegated extension on Res.drawable. An extension cannot store state
 * in its receiver, so Kotlin keeps the lazy delegate in a single file-level field. The cached
 * handle is therefore shared by every read. The default lazy mode is synchronized, so if two
 * threads read the property at once, the initializer still runs only once.
 */
internal val Res.drawable.ic_btn_rule: DrawableResource by 
    lazy { init_ic_btn_rule() }

/**
 * If an initializer threw, lazy would not cache the failure, and the next read would run the init_
 * function again. These initializers only build a small data object, so a first read costs one
 * allocation and does no input or output.
 */
internal val Res.drawable.ic_btn_yes: DrawableResource by 
    lazy { init_ic_btn_yes() }

internal val Res.drawable.ic_btn_yuyue: DrawableResource by 
    lazy { init_ic_btn_yuyue() }

internal val Res.drawable.ic_call_abnormal: DrawableResource by 
    lazy { init_ic_call_abnormal() }

internal val Res.drawable.ic_call_normal: DrawableResource by 
    lazy { init_ic_call_normal() }

internal val Res.drawable.ic_capsule_button: DrawableResource by 
    lazy { init_ic_capsule_button() }

internal val Res.drawable.ic_capsule_machine_float: DrawableResource by 
    lazy { init_ic_capsule_machine_float() }

internal val Res.drawable.ic_capsule_rank_tail_1: DrawableResource by 
    lazy { init_ic_capsule_rank_tail_1() }

internal val Res.drawable.ic_capsule_rank_tail_10: DrawableResource by 
    lazy { init_ic_capsule_rank_tail_10() }

internal val Res.drawable.ic_capsule_rank_tail_2: DrawableResource by 
    lazy { init_ic_capsule_rank_tail_2() }

internal val Res.drawable.ic_capsule_rank_tail_3: DrawableResource by 
    lazy { init_ic_capsule_rank_tail_3() }

internal val Res.drawable.ic_capsule_score: DrawableResource by 
    lazy { init_ic_capsule_score() }

internal val Res.drawable.ic_card_tavern: DrawableResource by 
    lazy { init_ic_card_tavern() }

internal val Res.drawable.ic_castle_love: DrawableResource by 
    lazy { init_ic_castle_love() }

internal val Res.drawable.ic_change_name_dialog_close: DrawableResource by 
    lazy { init_ic_change_name_dialog_close() }

internal val Res.drawable.ic_charm: DrawableResource by 
    lazy { init_ic_charm() }

/**
 * Each companion property has its own delegate. Reading the plain index-0 handle therefore leaves
 * the _freeze and _long handles for that index unbuilt until they are read themselves.
 */
internal val Res.drawable.ic_chat_companion_0: DrawableResource by 
    lazy { init_ic_chat_companion_0() }

internal val Res.drawable.ic_chat_companion_0_freeze: DrawableResource by 
    lazy { init_ic_chat_companion_0_freeze() }

internal val Res.drawable.ic_chat_companion_0_long: DrawableResource by 
    lazy { init_ic_chat_companion_0_long() }

internal val Res.drawable.ic_chat_companion_1: DrawableResource by 
    lazy { init_ic_chat_companion_1() }

internal val Res.drawable.ic_chat_companion_1_freeze: DrawableResource by 
    lazy { init_ic_chat_companion_1_freeze() }

internal val Res.drawable.ic_chat_companion_1_long: DrawableResource by 
    lazy { init_ic_chat_companion_1_long() }

internal val Res.drawable.ic_chat_companion_2: DrawableResource by 
    lazy { init_ic_chat_companion_2() }

internal val Res.drawable.ic_chat_companion_2_freeze: DrawableResource by 
    lazy { init_ic_chat_companion_2_freeze() }

internal val Res.drawable.ic_chat_companion_2_long: DrawableResource by 
    lazy { init_ic_chat_companion_2_long() }

internal val Res.drawable.ic_chat_companion_3: DrawableResource by 
    lazy { init_ic_chat_companion_3() }

internal val Res.drawable.ic_chat_companion_3_freeze: DrawableResource by 
    lazy { init_ic_chat_companion_3_freeze() }

internal val Res.drawable.ic_chat_companion_3_long: DrawableResource by 
    lazy { init_ic_chat_companion_3_long() }

internal val Res.drawable.ic_chat_companion_4: DrawableResource by 
    lazy { init_ic_chat_companion_4() }

internal val Res.drawable.ic_chat_companion_4_freeze: DrawableResource by 
    lazy { init_ic_chat_companion_4_freeze() }

internal val Res.drawable.ic_chat_companion_4_long: DrawableResource by 
    lazy { init_ic_chat_companion_4_long() }

internal val Res.drawable.ic_chat_game: DrawableResource by 
    lazy { init_ic_chat_game() }

internal val Res.drawable.ic_chat_new_fans: DrawableResource by 
    lazy { init_ic_chat_new_fans() }

/**
 * Lookups match the exact name. ic_chat_play and the many names that begin with it are separate
 * properties with separate caches, and no prefix search happens anywhere here.
 */
internal val Res.drawable.ic_chat_play: DrawableResource by 
    lazy { init_ic_chat_play() }

internal val Res.drawable.ic_chat_play_bond_bind: DrawableResource by 
    lazy { init_ic_chat_play_bond_bind() }

internal val Res.drawable.ic_chat_play_bond_lv3: DrawableResource by 
    lazy { init_ic_chat_play_bond_lv3() }

internal val Res.drawable.ic_chat_play_bond_lv5: DrawableResource by 
    lazy { init_ic_chat_play_bond_lv5() }

internal val Res.drawable.ic_chat_play_bond_rank: DrawableResource by 
    lazy { init_ic_chat_play_bond_rank() }

internal val Res.drawable.ic_chat_play_bond_year: DrawableResource by 
    lazy { init_ic_chat_play_bond_year() }

internal val Res.drawable.ic_chat_play_close: DrawableResource by 
    lazy { init_ic_chat_play_close() }

internal val Res.drawable.ic_chat_play_collapse: DrawableResource by 
    lazy { init_ic_chat_play_collapse() }

internal val Res.drawable.ic_chat_play_time_afternoon: DrawableResource by 
    lazy { init_ic_chat_play_time_afternoon() }

internal val Res.drawable.ic_chat_play_time_goodnight: DrawableResource by 
    lazy { init_ic_chat_play_time_goodnight() }

internal val Res.drawable.ic_chat_play_time_night_watch: DrawableResource by 
    lazy { init_ic_chat_play_time_night_watch() }

internal val Res.drawable.ic_chat_play_time_sunrise: DrawableResource by 
    lazy { init_ic_chat_play_time_sunrise() }

internal val Res.drawable.ic_chat_play_type_1: DrawableResource by 
    lazy { init_ic_chat_play_type_1() }

internal val Res.drawable.ic_chat_play_type_2: DrawableResource by 
    lazy { init_ic_chat_play_type_2() }

internal val Res.drawable.ic_chat_play_type_3: DrawableResource by 
    lazy { init_ic_chat_play_type_3() }

internal val Res.drawable.ic_chat_play_type_4: DrawableResource by 
    lazy { init_ic_chat_play_type_4() }

internal val Res.drawable.ic_chat_play_week_chat_days: DrawableResource by 
    lazy { init_ic_chat_play_week_chat_days() }

internal val Res.drawable.ic_chat_play_week_fate: DrawableResource by 
    lazy { init_ic_chat_play_week_fate() }

internal val Res.drawable.ic_chat_play_week_medal: DrawableResource by 
    lazy { init_ic_chat_play_week_medal() }

internal val Res.drawable.ic_chat_play_week_play_types: DrawableResource by 
    lazy { init_ic_chat_play_week_play_types() }

internal val Res.drawable.ic_chat_play_week_settled: DrawableResource by 
    lazy { init_ic_chat_play_week_settled() }

internal val Res.drawable.ic_chat_play_week_sparkle: DrawableResource by 
    lazy { init_ic_chat_play_week_sparkle() }

internal val Res.drawable.ic_chat_relation_space: DrawableResource by 
    lazy { init_ic_chat_relation_space() }

internal val Res.drawable.ic_chat_temp_conversation: DrawableResource by 
    lazy { init_ic_chat_temp_conversation() }

/**
 * Reading this property does not build the unchecked counterpart. Code that swaps between the two
 * pays for each one's construction on its first use only.
 */
internal val Res.drawable.ic_check_pay_type_checked: DrawableResource by 
    lazy { init_ic_check_pay_type_checked() }

internal val Res.drawable.ic_check_pay_type_uncheck: DrawableResource by 
    lazy { init_ic_check_pay_type_uncheck() }

internal val Res.drawable.ic_circle_chat: DrawableResource by 
    lazy { init_ic_circle_chat() }

internal val Res.drawable.ic_circle_city: DrawableResource by 
    lazy { init_ic_circle_city() }

internal val Res.drawable.ic_circle_cp: DrawableResource by 
    lazy { init_ic_circle_cp() }

internal val Res.drawable.ic_circle_game: DrawableResource by 
    lazy { init_ic_circle_game() }

internal val Res.drawable.ic_circle_interest: DrawableResource by 
    lazy { init_ic_circle_interest() }

internal val Res.drawable.ic_city_card: DrawableResource by 
    lazy { init_ic_city_card() }

internal val Res.drawable.ic_close_white: DrawableResource by 
    lazy { init_ic_close_white() }

internal val Res.drawable.ic_cloud: DrawableResource by 
    lazy { init_ic_cloud() }

internal val Res.drawable.ic_codex_all: DrawableResource by 
    lazy { init_ic_codex_all() }

internal val Res.drawable.ic_codex_exclusive: DrawableResource by 
    lazy { init_ic_codex_exclusive() }

internal val Res.drawable.ic_codex_moon: DrawableResource by 
    lazy { init_ic_codex_moon() }

internal val Res.drawable.ic_codex_normal: DrawableResource by 
    lazy { init_ic_codex_normal() }

internal val Res.drawable.ic_codex_rare: DrawableResource by 
    lazy { init_ic_codex_rare() }

internal val Res.drawable.ic_codex_reward: DrawableResource by 
    lazy { init_ic_codex_reward() }

internal val Res.drawable.ic_codex_star: DrawableResource by 
    lazy { init_ic_codex_star() }

internal val Res.drawable.ic_codex_sun: DrawableResource by 
    lazy { init_ic_codex_sun() }

internal val Res.drawable.ic_codex_super_rare: DrawableResource by 
    lazy { init_ic_codex_super_rare() }

internal val Res.drawable.ic_coin_big: DrawableResource by 
    lazy { init_ic_coin_big() }

/**
 * The five coins handles are independent. Reading ic_coins_five does not build the one-to-four
 * handles, and each stays unbuilt until its own first read or until the collector runs.
 */
internal val Res.drawable.ic_coins_five: DrawableResource by 
    lazy { init_ic_coins_five() }

internal val Res.drawable.ic_coins_four: DrawableResource by 
    lazy { init_ic_coins_four() }

internal val Res.drawable.ic_coins_one: DrawableResource by 
    lazy { init_ic_coins_one() }

internal val Res.drawable.ic_coins_three: DrawableResource by 
    lazy { init_ic_coins_three() }

internal val Res.drawable.ic_coins_two: DrawableResource by 
    lazy { init_ic_coins_two() }

internal val Res.drawable.ic_colored_middle_pk: DrawableResource by 
    lazy { init_ic_colored_middle_pk() }

internal val Res.drawable.ic_comment_count: DrawableResource by 
    lazy { init_ic_comment_count() }

internal val Res.drawable.ic_comment_count2: DrawableResource by 
    lazy { init_ic_comment_count2() }

internal val Res.drawable.ic_comment_mention: DrawableResource by 
    lazy { init_ic_comment_mention() }

internal val Res.drawable.ic_common_help: DrawableResource by 
    lazy { init_ic_common_help() }

internal val Res.drawable.ic_common_scroll_top: DrawableResource by 
    lazy { init_ic_common_scroll_top() }

internal val Res.drawable.ic_community_search: DrawableResource by 
    lazy { init_ic_community_search() }

internal val Res.drawable.ic_contact_team_collapsed: DrawableResource by 
    lazy { init_ic_contact_team_collapsed() }

internal val Res.drawable.ic_contact_team_expanded: DrawableResource by 
    lazy { init_ic_contact_team_expanded() }

internal val Res.drawable.ic_contribution_title_contributor: DrawableResource by 
    lazy { init_ic_contribution_title_contributor() }

internal val Res.drawable.ic_contribution_title_guardian: DrawableResource by 
    lazy { init_ic_contribution_title_guardian() }

internal val Res.drawable.ic_contribution_title_officer: DrawableResource by 
    lazy { init_ic_contribution_title_officer() }

internal val Res.drawable.ic_conversation_friendship_notice: DrawableResource by 
    lazy { init_ic_conversation_friendship_notice() }

internal val Res.drawable.ic_conversation_im_action: DrawableResource by 
    lazy { init_ic_conversation_im_action() }

internal val Res.drawable.ic_conversation_im_audio: DrawableResource by 
    lazy { init_ic_conversation_im_audio() }

internal val Res.drawable.ic_conversation_im_audio_disable: DrawableResource by 
    lazy { init_ic_conversation_im_audio_disable() }

internal val Res.drawable.ic_conversation_im_close: DrawableResource by 
    lazy { init_ic_conversation_im_close() }

/**
 * Last property of the batch. Like the others it has internal visibility, so direct reads are
 * limited to this module. The handle it returns is the one the collector stores under
 * "ic_conversation_im_emoji".
 */
internal val Res.drawable.ic_conversation_im_emoji: DrawableResource by 
    lazy { init_ic_conversation_im_emoji() }

/**
 * Builds the handle from an id and a set holding one ResourceItem. The id is "drawable:" followed
 * by the bare name. The item's qualifier set is empty, so nothing ties it to a locale, theme or
 * density, and with only one item there is no other variant to choose. Its path is MD plus
 * "drawable/" plus the file name. Offset and size are both -1, which the library treats as the
 * whole file rather than a slice of a packed file. Only these values are recorded here; no bytes
 * are read.
 */
private fun init_ic_btn_rule(): DrawableResource = DrawableResource(
  "drawable:ic_btn_rule",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_btn_rule.webp", -1, -1),
    )
)

/**
 * Nothing checks that the id and the path refer to the same image; they are kept in step by hand.
 * Here "drawable:ic_btn_yes" pairs with drawable/ic_btn_yes.webp. A typo in either one would not
 * be caught when the handle is built.
 */
private fun init_ic_btn_yes(): DrawableResource = DrawableResource(
  "drawable:ic_btn_yes",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_btn_yes.webp", -1, -1),
    )
)

private fun init_ic_btn_yuyue(): DrawableResource = DrawableResource(
  "drawable:ic_btn_yuyue",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_btn_yuyue.webp", -1, -1),
    )
)

private fun init_ic_call_abnormal(): DrawableResource = DrawableResource(
  "drawable:ic_call_abnormal",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_call_abnormal.webp", -1, -1),
    )
)

private fun init_ic_call_normal(): DrawableResource = DrawableResource(
  "drawable:ic_call_normal",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_call_normal.webp", -1, -1),
    )
)

private fun init_ic_capsule_button(): DrawableResource = DrawableResource(
  "drawable:ic_capsule_button",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_capsule_button.webp", -1, -1),
    )
)

/**
 * This image is a .png, while most of its neighbours are .webp. The path is the only one in the
 * set, so no other file name is tried. Replacing the asset with another format means editing the
 * extension here as well.
 */
private fun init_ic_capsule_machine_float(): DrawableResource = DrawableResource(
  "drawable:ic_capsule_machine_float",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_capsule_machine_float.png", -1, -1),
    )
)

private fun init_ic_capsule_rank_tail_1(): DrawableResource = DrawableResource(
  "drawable:ic_capsule_rank_tail_1",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_capsule_rank_tail_1.webp", -1, -1),
    )
)

/**
 * The numeral is part of the name and nothing more. Rank tails 1, 2, 3 and 10 have handles here,
 * and no code maps an arbitrary rank number onto one of them.
 */
private fun init_ic_capsule_rank_tail_10(): DrawableResource = DrawableResource(
  "drawable:ic_capsule_rank_tail_10",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_capsule_rank_tail_10.webp", -1, -1),
    )
)

private fun init_ic_capsule_rank_tail_2(): DrawableResource = DrawableResource(
  "drawable:ic_capsule_rank_tail_2",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_capsule_rank_tail_2.webp", -1, -1),
    )
)

private fun init_ic_capsule_rank_tail_3(): DrawableResource = DrawableResource(
  "drawable:ic_capsule_rank_tail_3",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_capsule_rank_tail_3.webp", -1, -1),
    )
)

private fun init_ic_capsule_score(): DrawableResource = DrawableResource(
  "drawable:ic_capsule_score",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_capsule_score.webp", -1, -1),
    )
)

private fun init_ic_card_tavern(): DrawableResource = DrawableResource(
  "drawable:ic_card_tavern",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_card_tavern.webp", -1, -1),
    )
)

private fun init_ic_castle_love(): DrawableResource = DrawableResource(
  "drawable:ic_castle_love",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_castle_love.webp", -1, -1),
    )
)

/**
 * Another .png entry. The close image for the rename dialog keeps its own file and cache, separate
 * from the other close images below.
 */
private fun init_ic_change_name_dialog_close(): DrawableResource = DrawableResource(
  "drawable:ic_change_name_dialog_close",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_change_name_dialog_close.png", -1, -1),
    )
)

private fun init_ic_charm(): DrawableResource = DrawableResource(
  "drawable:ic_charm",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_charm.webp", -1, -1),
    )
)

private fun init_ic_chat_companion_0(): DrawableResource = DrawableResource(
  "drawable:ic_chat_companion_0",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_chat_companion_0.webp", -1, -1),
    )
)

/**
 * The signature wraps onto a second line only because the name is long. The body has the same
 * shape as the single-line initializers: one id and one item with an empty qualifier set.
 */
private fun init_ic_chat_companion_0_freeze(): DrawableResource =
    DrawableResource(
  "drawable:ic_chat_companion_0_freeze",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_chat_companion_0_freeze.webp", -1, -1),
    )
)

/**
 * The _long variant gets its own id and its own file. Swapping between the plain, _freeze and
 * _long forms at runtime means reading three different properties, each built once on first use.
 */
private fun init_ic_chat_companion_0_long(): DrawableResource = DrawableResource(
  "drawable:ic_chat_companion_0_long",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_chat_companion_0_long.webp", -1, -1),
    )
)

private fun init_ic_chat_companion_1(): DrawableResource = DrawableResource(
  "drawable:ic_chat_companion_1",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_chat_companion_1.webp", -1, -1),
    )
)

private fun init_ic_chat_companion_1_freeze(): DrawableResource =
    DrawableResource(
  "drawable:ic_chat_companion_1_freeze",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_chat_companion_1_freeze.webp", -1, -1),
    )
)

private fun init_ic_chat_companion_1_long(): DrawableResource = DrawableResource(
  "drawable:ic_chat_companion_1_long",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_chat_companion_1_long.webp", -1, -1),
    )
)

private fun init_ic_chat_companion_2(): DrawableResource = DrawableResource(
  "drawable:ic_chat_companion_2",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_chat_companion_2.webp", -1, -1),
    )
)

private fun init_ic_chat_companion_2_freeze(): DrawableResource =
    DrawableResource(
  "drawable:ic_chat_companion_2_freeze",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_chat_companion_2_freeze.webp", -1, -1),
    )
)

private fun init_ic_chat_companion_2_long(): DrawableResource = DrawableResource(
  "drawable:ic_chat_companion_2_long",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_chat_companion_2_long.webp", -1, -1),
    )
)

private fun init_ic_chat_companion_3(): DrawableResource = DrawableResource(
  "drawable:ic_chat_companion_3",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_chat_companion_3.webp", -1, -1),
    )
)

private fun init_ic_chat_companion_3_freeze(): DrawableResource =
    DrawableResource(
  "drawable:ic_chat_companion_3_freeze",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_chat_companion_3_freeze.webp", -1, -1),
    )
)

private fun init_ic_chat_companion_3_long(): DrawableResource = DrawableResource(
  "drawable:ic_chat_companion_3_long",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_chat_companion_3_long.webp", -1, -1),
    )
)

private fun init_ic_chat_companion_4(): DrawableResource = DrawableResource(
  "drawable:ic_chat_companion_4",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_chat_companion_4.webp", -1, -1),
    )
)

private fun init_ic_chat_companion_4_freeze(): DrawableResource =
    DrawableResource(
  "drawable:ic_chat_companion_4_freeze",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_chat_companion_4_freeze.webp", -1, -1),
    )
)

private fun init_ic_chat_companion_4_long(): DrawableResource = DrawableResource(
  "drawable:ic_chat_companion_4_long",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_chat_companion_4_long.webp", -1, -1),
    )
)

private fun init_ic_chat_game(): DrawableResource = DrawableResource(
  "drawable:ic_chat_game",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_chat_game.webp", -1, -1),
    )
)

/**
 * This image points at a .png file. Whatever loads it uses this exact path, so renaming the file
 * on disk without updating the string breaks the load later, not here.
 */
private fun init_ic_chat_new_fans(): DrawableResource = DrawableResource(
  "drawable:ic_chat_new_fans",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_chat_new_fans.png", -1, -1),
    )
)

/**
 * The shortest of the chat_play names. Its id, "drawable:ic_chat_play", is a prefix of many
 * others' ids, but each id is a complete, separate string.
 */
private fun init_ic_chat_play(): DrawableResource = DrawableResource(
  "drawable:ic_chat_play",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_chat_play.webp", -1, -1),
    )
)

private fun init_ic_chat_play_bond_bind(): DrawableResource = DrawableResource(
  "drawable:ic_chat_play_bond_bind",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_chat_play_bond_bind.webp", -1, -1),
    )
)

private fun init_ic_chat_play_bond_lv3(): DrawableResource = DrawableResource(
  "drawable:ic_chat_play_bond_lv3",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_chat_play_bond_lv3.webp", -1, -1),
    )
)

private fun init_ic_chat_play_bond_lv5(): DrawableResource = DrawableResource(
  "drawable:ic_chat_play_bond_lv5",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_chat_play_bond_lv5.webp", -1, -1),
    )
)

private fun init_ic_chat_play_bond_rank(): DrawableResource = DrawableResource(
  "drawable:ic_chat_play_bond_rank",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_chat_play_bond_rank.webp", -1, -1),
    )
)

private fun init_ic_chat_play_bond_year(): DrawableResource = DrawableResource(
  "drawable:ic_chat_play_bond_year",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_chat_play_bond_year.webp", -1, -1),
    )
)

private fun init_ic_chat_play_close(): DrawableResource = DrawableResource(
  "drawable:ic_chat_play_close",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_chat_play_close.webp", -1, -1),
    )
)

private fun init_ic_chat_play_collapse(): DrawableResource = DrawableResource(
  "drawable:ic_chat_play_collapse",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_chat_play_collapse.webp", -1, -1),
    )
)

private fun init_ic_chat_play_time_afternoon(): DrawableResource = DrawableResource(
  "drawable:ic_chat_play_time_afternoon",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_chat_play_time_afternoon.webp", -1, -1),
    )
)

private fun init_ic_chat_play_time_goodnight(): DrawableResource = DrawableResource(
  "drawable:ic_chat_play_time_goodnight",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_chat_play_time_goodnight.webp", -1, -1),
    )
)

/**
 * The name is long enough to wrap the declaration, but the id and path still follow the usual
 * pattern: "drawable:ic_chat_play_time_night_watch" and MD +
 * "drawable/ic_chat_play_time_night_watch.webp".
 */
private fun init_ic_chat_play_time_night_watch(): DrawableResource =
    DrawableResource(
  "drawable:ic_chat_play_time_night_watch",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_chat_play_time_night_watch.webp", -1, -1),
    )
)

private fun init_ic_chat_play_time_sunrise(): DrawableResource = DrawableResource(
  "drawable:ic_chat_play_time_sunrise",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_chat_play_time_sunrise.webp", -1, -1),
    )
)

private fun init_ic_chat_play_type_1(): DrawableResource = DrawableResource(
  "drawable:ic_chat_play_type_1",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_chat_play_type_1.webp", -1, -1),
    )
)

private fun init_ic_chat_play_type_2(): DrawableResource = DrawableResource(
  "drawable:ic_chat_play_type_2",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_chat_play_type_2.webp", -1, -1),
    )
)

private fun init_ic_chat_play_type_3(): DrawableResource = DrawableResource(
  "drawable:ic_chat_play_type_3",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_chat_play_type_3.webp", -1, -1),
    )
)

private fun init_ic_chat_play_type_4(): DrawableResource = DrawableResource(
  "drawable:ic_chat_play_type_4",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_chat_play_type_4.webp", -1, -1),
    )
)

/**
 * Wrapped only for length. The four week_* initializers that follow differ from each other only in
 * the name inside the id and the path.
 */
private fun init_ic_chat_play_week_chat_days(): DrawableResource =
    DrawableResource(
  "drawable:ic_chat_play_week_chat_days",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_chat_play_week_chat_days.webp", -1, -1),
    )
)

private fun init_ic_chat_play_week_fate(): DrawableResource = DrawableResource(
  "drawable:ic_chat_play_week_fate",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_chat_play_week_fate.webp", -1, -1),
    )
)

private fun init_ic_chat_play_week_medal(): DrawableResource = DrawableResource(
  "drawable:ic_chat_play_week_medal",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_chat_play_week_medal.webp", -1, -1),
    )
)

private fun init_ic_chat_play_week_play_types(): DrawableResource =
    DrawableResource(
  "drawable:ic_chat_play_week_play_types",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_chat_play_week_play_types.webp", -1, -1),
    )
)

private fun init_ic_chat_play_week_settled(): DrawableResource =
    DrawableResource(
  "drawable:ic_chat_play_week_settled",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_chat_play_week_settled.webp", -1, -1),
    )
)

private fun init_ic_chat_play_week_sparkle(): DrawableResource =
    DrawableResource(
  "drawable:ic_chat_play_week_sparkle",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_chat_play_week_sparkle.webp", -1, -1),
    )
)

private fun init_ic_chat_relation_space(): DrawableResource = DrawableResource(
  "drawable:ic_chat_relation_space",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_chat_relation_space.webp", -1, -1),
    )
)

/**
 * Another .png among .webp files. Each initializer states its own extension, so no shared rule
 * picks the format for a name.
 */
private fun init_ic_chat_temp_conversation(): DrawableResource = DrawableResource(
  "drawable:ic_chat_temp_conversation",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_chat_temp_conversation.png", -1, -1),
    )
)

private fun init_ic_check_pay_type_checked(): DrawableResource = DrawableResource(
  "drawable:ic_check_pay_type_checked",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_check_pay_type_checked.webp", -1, -1),
    )
)

/**
 * The checked counterpart points at a .webp file, while this one points at a .png file. Replacing
 * either asset has to keep its own extension or update the path here.
 */
private fun init_ic_check_pay_type_uncheck(): DrawableResource = DrawableResource(
  "drawable:ic_check_pay_type_uncheck",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_check_pay_type_uncheck.png", -1, -1),
    )
)

private fun init_ic_circle_chat(): DrawableResource = DrawableResource(
  "drawable:ic_circle_chat",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_circle_chat.webp", -1, -1),
    )
)

private fun init_ic_circle_city(): DrawableResource = DrawableResource(
  "drawable:ic_circle_city",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_circle_city.webp", -1, -1),
    )
)

private fun init_ic_circle_cp(): DrawableResource = DrawableResource(
  "drawable:ic_circle_cp",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_circle_cp.webp", -1, -1),
    )
)

private fun init_ic_circle_game(): DrawableResource = DrawableResource(
  "drawable:ic_circle_game",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_circle_game.webp", -1, -1),
    )
)

private fun init_ic_circle_interest(): DrawableResource = DrawableResource(
  "drawable:ic_circle_interest",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_circle_interest.webp", -1, -1),
    )
)

private fun init_ic_city_card(): DrawableResource = DrawableResource(
  "drawable:ic_city_card",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_city_card.webp", -1, -1),
    )
)

/**
 * This image is a .png file. It is unrelated to ic_change_name_dialog_close and
 * ic_chat_play_close; each close image has its own handle.
 */
private fun init_ic_close_white(): DrawableResource = DrawableResource(
  "drawable:ic_close_white",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_close_white.png", -1, -1),
    )
)

private fun init_ic_cloud(): DrawableResource = DrawableResource(
  "drawable:ic_cloud",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_cloud.webp", -1, -1),
    )
)

/**
 * First of nine codex initializers. Each builds its own single-item handle, so showing all nine
 * builds nine handles, one per first read.
 */
private fun init_ic_codex_all(): DrawableResource = DrawableResource(
  "drawable:ic_codex_all",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_codex_all.webp", -1, -1),
    )
)

private fun init_ic_codex_exclusive(): DrawableResource = DrawableResource(
  "drawable:ic_codex_exclusive",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_codex_exclusive.webp", -1, -1),
    )
)

private fun init_ic_codex_moon(): DrawableResource = DrawableResource(
  "drawable:ic_codex_moon",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_codex_moon.webp", -1, -1),
    )
)

private fun init_ic_codex_normal(): DrawableResource = DrawableResource(
  "drawable:ic_codex_normal",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_codex_normal.webp", -1, -1),
    )
)

private fun init_ic_codex_rare(): DrawableResource = DrawableResource(
  "drawable:ic_codex_rare",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_codex_rare.webp", -1, -1),
    )
)

private fun init_ic_codex_reward(): DrawableResource = DrawableResource(
  "drawable:ic_codex_reward",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_codex_reward.webp", -1, -1),
    )
)

private fun init_ic_codex_star(): DrawableResource = DrawableResource(
  "drawable:ic_codex_star",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_codex_star.webp", -1, -1),
    )
)

private fun init_ic_codex_sun(): DrawableResource = DrawableResource(
  "drawable:ic_codex_sun",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_codex_sun.webp", -1, -1),
    )
)

private fun init_ic_codex_super_rare(): DrawableResource = DrawableResource(
  "drawable:ic_codex_super_rare",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_codex_super_rare.webp", -1, -1),
    )
)

/**
 * ic_coin_big is a .png like the five coins images below, and it is a separate entry from them.
 * Its id "drawable:ic_coin_big" differs from theirs by more than a suffix, so no pattern links
 * them.
 */
private fun init_ic_coin_big(): DrawableResource = DrawableResource(
  "drawable:ic_coin_big",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_coin_big.png", -1, -1),
    )
)

/**
 * The five coins images are all .png files, named by count in words. The path for this one
 * resolves to MD + "drawable/ic_coins_five.png".
 */
private fun init_ic_coins_five(): DrawableResource = DrawableResource(
  "drawable:ic_coins_five",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_coins_five.png", -1, -1),
    )
)

private fun init_ic_coins_four(): DrawableResource = DrawableResource(
  "drawable:ic_coins_four",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_coins_four.png", -1, -1),
    )
)

private fun init_ic_coins_one(): DrawableResource = DrawableResource(
  "drawable:ic_coins_one",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_coins_one.png", -1, -1),
    )
)

private fun init_ic_coins_three(): DrawableResource = DrawableResource(
  "drawable:ic_coins_three",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_coins_three.png", -1, -1),
    )
)

private fun init_ic_coins_two(): DrawableResource = DrawableResource(
  "drawable:ic_coins_two",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_coins_two.png", -1, -1),
    )
)

private fun init_ic_colored_middle_pk(): DrawableResource = DrawableResource(
  "drawable:ic_colored_middle_pk",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_colored_middle_pk.webp", -1, -1),
    )
)

private fun init_ic_comment_count(): DrawableResource = DrawableResource(
  "drawable:ic_comment_count",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_comment_count.webp", -1, -1),
    )
)

/**
 * Trailing digit in both the id and the path. "drawable:ic_comment_count2" must stay different
 * from "drawable:ic_comment_count", since the id is the handle's own name for the image.
 */
private fun init_ic_comment_count2(): DrawableResource = DrawableResource(
  "drawable:ic_comment_count2",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_comment_count2.webp", -1, -1),
    )
)

private fun init_ic_comment_mention(): DrawableResource = DrawableResource(
  "drawable:ic_comment_mention",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_comment_mention.webp", -1, -1),
    )
)

private fun init_ic_common_help(): DrawableResource = DrawableResource(
  "drawable:ic_common_help",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_common_help.webp", -1, -1),
    )
)

private fun init_ic_common_scroll_top(): DrawableResource = DrawableResource(
  "drawable:ic_common_scroll_top",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_common_scroll_top.webp", -1, -1),
    )
)

private fun init_ic_community_search(): DrawableResource = DrawableResource(
  "drawable:ic_community_search",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_community_search.webp", -1, -1),
    )
)

/**
 * Collapsed and expanded are two separate images, each with its own handle. A toggle between them
 * reads both properties over time and builds each once.
 */
private fun init_ic_contact_team_collapsed(): DrawableResource = DrawableResource(
  "drawable:ic_contact_team_collapsed",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_contact_team_collapsed.webp", -1, -1),
    )
)

private fun init_ic_contact_team_expanded(): DrawableResource = DrawableResource(
  "drawable:ic_contact_team_expanded",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_contact_team_expanded.webp", -1, -1),
    )
)

/**
 * Wrapped for length. The three contribution title initializers share the
 * "drawable:ic_contribution_title_" stem but differ in their last word, and each points at its own
 * .webp file.
 */
private fun init_ic_contribution_title_contributor(): DrawableResource =
    DrawableResource(
  "drawable:ic_contribution_title_contributor",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_contribution_title_contributor.webp", -1, -1),
    )
)

private fun init_ic_contribution_title_guardian(): DrawableResource =
    DrawableResource(
  "drawable:ic_contribution_title_guardian",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_contribution_title_guardian.webp", -1, -1),
    )
)

private fun init_ic_contribution_title_officer(): DrawableResource =
    DrawableResource(
  "drawable:ic_contribution_title_officer",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_contribution_title_officer.webp", -1, -1),
    )
)

/**
 * A single .webp file with no variants. The path resolves to MD +
 * "drawable/ic_conversation_friendship_notice.webp".
 */
private fun init_ic_conversation_friendship_notice(): DrawableResource =
    DrawableResource(
  "drawable:ic_conversation_friendship_notice",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_conversation_friendship_notice.webp", -1, -1),
    )
)

private fun init_ic_conversation_im_action(): DrawableResource = DrawableResource(
  "drawable:ic_conversation_im_action",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_conversation_im_action.webp", -1, -1),
    )
)

private fun init_ic_conversation_im_audio(): DrawableResource = DrawableResource(
  "drawable:ic_conversation_im_audio",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_conversation_im_audio.webp", -1, -1),
    )
)

/**
 * The disabled audio image is a separate file from ic_conversation_im_audio. Showing the disabled
 * state reads this property; it does not alter or reuse the enabled handle.
 */
private fun init_ic_conversation_im_audio_disable(): DrawableResource =
    DrawableResource(
  "drawable:ic_conversation_im_audio_disable",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_conversation_im_audio_disable.webp", -1, -1),
    )
)

private fun init_ic_conversation_im_close(): DrawableResource = DrawableResource(
  "drawable:ic_conversation_im_close",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_conversation_im_close.webp", -1, -1),
    )
)

/**
 * Last initializer of the batch. Its id, path, property name and map key all use
 * "ic_conversation_im_emoji". Renaming the image means changing all four places in step, plus the
 * file on disk.
 */
private fun init_ic_conversation_im_emoji(): DrawableResource = DrawableResource(
  "drawable:ic_conversation_im_emoji",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_conversation_im_emoji.webp", -1, -1),
    )
)
