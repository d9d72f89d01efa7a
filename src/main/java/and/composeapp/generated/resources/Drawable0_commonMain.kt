/*
 * Declares one lazily built DrawableResource per image, plus a function that copies all of them
 * into a map the caller supplies, keyed by short name. Each property pairs an id of the form
 * "drawable:<name>" with a single ResourceItem. That item's path is the MD prefix plus
 * "drawable/<name>.<ext>", so the id suffix, the map key, the property name and the file stem are
 * all the same string. The collector at the bottom reads every property, which runs each lazy
 * block, so the map holds the same instances that direct property access returns. Adding an image
 * needs both a new property and a matching put line, or the map will lack that key.
 */
package and.composeapp.generated.resources

import kotlin.collections.MutableMap
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Path prefix shared by every ResourceItem below. As a compile-time constant it is inlined into
 * each string template, so changing it moves all 100 paths at once. For example,
 * "${MD}drawable/answer.png" becomes
 * "composeResources/and.composeapp.generated.resources/drawable/answer.png". Being private at top
 * level, it is visible only inside this file.
 */
private const val MD: String = "composeResources/and.composeapp.generated.resources/"

/**
 * Every property in this file follows this pattern. The lazy block runs once on first read, and
 * later reads return that same DrawableResource. The set holds exactly one ResourceItem with an
 * empty qualifier set, so there is no locale, theme or density variant to choose from and this one
 * file is always used. The two -1 values fill the offset and size slots, which the resource
 * library treats as reading the whole file rather than a byte range.
 */
val Res.drawable.active_upgrade_ic_0: DrawableResource by
    lazy { DrawableResource("drawable:active_upgrade_ic_0", setOf(
      ResourceItem(setOf(), "${MD}drawable/active_upgrade_ic_0.webp", -1, -1),
    )) }

/**
 * The active_upgrade_ic run covers suffixes 0 through 5, each a separate file and a separate id,
 * so a lookup for active_upgrade_ic_6 or any higher suffix finds nothing among these declarations.
 */
val Res.drawable.active_upgrade_ic_1: DrawableResource by
    lazy { DrawableResource("drawable:active_upgrade_ic_1", setOf(
      ResourceItem(setOf(), "${MD}drawable/active_upgrade_ic_1.webp", -1, -1),
    )) }

val Res.drawable.active_upgrade_ic_2: DrawableResource by
    lazy { DrawableResource("drawable:active_upgrade_ic_2", setOf(
      ResourceItem(setOf(), "${MD}drawable/active_upgrade_ic_2.webp", -1, -1),
    )) }

val Res.drawable.active_upgrade_ic_3: DrawableResource by
    lazy { DrawableResource("drawable:active_upgrade_ic_3", setOf(
      ResourceItem(setOf(), "${MD}drawable/active_upgrade_ic_3.webp", -1, -1),
    )) }

val Res.drawable.active_upgrade_ic_4: DrawableResource by
    lazy { DrawableResource("drawable:active_upgrade_ic_4", setOf(
      ResourceItem(setOf(), "${MD}drawable/active_upgrade_ic_4.webp", -1, -1),
    )) }

val Res.drawable.active_upgrade_ic_5: DrawableResource by
    lazy { DrawableResource("drawable:active_upgrade_ic_5", setOf(
      ResourceItem(setOf(), "${MD}drawable/active_upgrade_ic_5.webp", -1, -1),
    )) }

/**
 * Like every entry, the id after "drawable:" must match the file stem exactly. A mismatch between
 * add_friend_free in the id and in the path would still compile, because both are plain strings.
 */
val Res.drawable.add_friend_free: DrawableResource by
    lazy { DrawableResource("drawable:add_friend_free", setOf(
      ResourceItem(setOf(), "${MD}drawable/add_friend_free.webp", -1, -1),
    )) }

/**
 * The anchor_grade family runs from here to anchor_grade_rule_2. It holds a background, a card,
 * ten level images and two rule images, all as independent resources with no shared state.
 */
val Res.drawable.anchor_grade_bg: DrawableResource by
    lazy { DrawableResource("drawable:anchor_grade_bg", setOf(
      ResourceItem(setOf(), "${MD}drawable/anchor_grade_bg.webp", -1, -1),
    )) }

val Res.drawable.anchor_grade_card: DrawableResource by
    lazy { DrawableResource("drawable:anchor_grade_card", setOf(
      ResourceItem(setOf(), "${MD}drawable/anchor_grade_card.webp", -1, -1),
    )) }

/**
 * Grades a, b, c, s and ss each come as a pair of a full-size entry and a _small entry, giving ten
 * level entries. The ids differ only by the _small suffix, so dropping that suffix in a lookup
 * silently selects the other file.
 */
val Res.drawable.anchor_grade_level_a: DrawableResource by
    lazy { DrawableResource("drawable:anchor_grade_level_a", setOf(
      ResourceItem(setOf(), "${MD}drawable/anchor_grade_level_a.webp", -1, -1),
    )) }

val Res.drawable.anchor_grade_level_a_small: DrawableResource by
    lazy { DrawableResource("drawable:anchor_grade_level_a_small", setOf(
      ResourceItem(setOf(), "${MD}drawable/anchor_grade_level_a_small.webp", -1, -1),
    )) }

val Res.drawable.anchor_grade_level_b: DrawableResource by
    lazy { DrawableResource("drawable:anchor_grade_level_b", setOf(
      ResourceItem(setOf(), "${MD}drawable/anchor_grade_level_b.webp", -1, -1),
    )) }

val Res.drawable.anchor_grade_level_b_small: DrawableResource by
    lazy { DrawableResource("drawable:anchor_grade_level_b_small", setOf(
      ResourceItem(setOf(), "${MD}drawable/anchor_grade_level_b_small.webp", -1, -1),
    )) }

val Res.drawable.anchor_grade_level_c: DrawableResource by
    lazy { DrawableResource("drawable:anchor_grade_level_c", setOf(
      ResourceItem(setOf(), "${MD}drawable/anchor_grade_level_c.webp", -1, -1),
    )) }

val Res.drawable.anchor_grade_level_c_small: DrawableResource by
    lazy { DrawableResource("drawable:anchor_grade_level_c_small", setOf(
      ResourceItem(setOf(), "${MD}drawable/anchor_grade_level_c_small.webp", -1, -1),
    )) }

val Res.drawable.anchor_grade_level_s: DrawableResource by
    lazy { DrawableResource("drawable:anchor_grade_level_s", setOf(
      ResourceItem(setOf(), "${MD}drawable/anchor_grade_level_s.webp", -1, -1),
    )) }

val Res.drawable.anchor_grade_level_s_small: DrawableResource by
    lazy { DrawableResource("drawable:anchor_grade_level_s_small", setOf(
      ResourceItem(setOf(), "${MD}drawable/anchor_grade_level_s_small.webp", -1, -1),
    )) }

/**
 * ss is its own stem, not a doubled s. drawable:anchor_grade_level_ss and
 * drawable:anchor_grade_level_s are unrelated ids backed by different files.
 */
val Res.drawable.anchor_grade_level_ss: DrawableResource by
    lazy { DrawableResource("drawable:anchor_grade_level_ss", setOf(
      ResourceItem(setOf(), "${MD}drawable/anchor_grade_level_ss.webp", -1, -1),
    )) }

val Res.drawable.anchor_grade_level_ss_small: DrawableResource by
    lazy { DrawableResource("drawable:anchor_grade_level_ss_small", setOf(
      ResourceItem(setOf(), "${MD}drawable/anchor_grade_level_ss_small.webp", -1, -1),
    )) }

/**
 * The rule images are numbered 1 and 2. Nothing ties the digit to an index, so any code that forms
 * the name from a number must stay within those two.
 */
val Res.drawable.anchor_grade_rule_1: DrawableResource by
    lazy { DrawableResource("drawable:anchor_grade_rule_1", setOf(
      ResourceItem(setOf(), "${MD}drawable/anchor_grade_rule_1.webp", -1, -1),
    )) }

val Res.drawable.anchor_grade_rule_2: DrawableResource by
    lazy { DrawableResource("drawable:anchor_grade_rule_2", setOf(
      ResourceItem(setOf(), "${MD}drawable/anchor_grade_rule_2.webp", -1, -1),
    )) }

val Res.drawable.anonymous_page_background: DrawableResource by
    lazy { DrawableResource("drawable:anonymous_page_background", setOf(
      ResourceItem(setOf(), "${MD}drawable/anonymous_page_background.webp", -1, -1),
    )) }

/**
 * This is the first of five PNG entries: answer, ask, avatar_placeholder, banned_content and
 * banner_background. The other 95 are WebP. The extension is written into the path, so changing a
 * file's format on disk means editing this string too, because nothing here derives the extension.
 */
val Res.drawable.answer: DrawableResource by
    lazy { DrawableResource("drawable:answer", setOf(
      ResourceItem(setOf(), "${MD}drawable/answer.png", -1, -1),
    )) }

val Res.drawable.apply_anchor_disable: DrawableResource by
    lazy { DrawableResource("drawable:apply_anchor_disable", setOf(
      ResourceItem(setOf(), "${MD}drawable/apply_anchor_disable.webp", -1, -1),
    )) }

val Res.drawable.apply_anchor_highlight: DrawableResource by
    lazy { DrawableResource("drawable:apply_anchor_highlight", setOf(
      ResourceItem(setOf(), "${MD}drawable/apply_anchor_highlight.webp", -1, -1),
    )) }

val Res.drawable.arrow_right: DrawableResource by
    lazy { DrawableResource("drawable:arrow_right", setOf(
      ResourceItem(setOf(), "${MD}drawable/arrow_right.webp", -1, -1),
    )) }

/**
 * This is PNG like answer. The id and the map key carry no extension, so callers refer to it as
 * ask whatever the file format is.
 */
val Res.drawable.ask: DrawableResource by
    lazy { DrawableResource("drawable:ask", setOf(
      ResourceItem(setOf(), "${MD}drawable/ask.png", -1, -1),
    )) }

/**
 * The female, male and placeholder avatars are three separate resources. Only avatar_placeholder
 * points at a .png, so these neighbouring entries load files of different formats.
 */
val Res.drawable.avatar_anonymous_female: DrawableResource by
    lazy { DrawableResource("drawable:avatar_anonymous_female", setOf(
      ResourceItem(setOf(), "${MD}drawable/avatar_anonymous_female.webp", -1, -1),
    )) }

val Res.drawable.avatar_anonymous_male: DrawableResource by
    lazy { DrawableResource("drawable:avatar_anonymous_male", setOf(
      ResourceItem(setOf(), "${MD}drawable/avatar_anonymous_male.webp", -1, -1),
    )) }

val Res.drawable.avatar_placeholder: DrawableResource by
    lazy { DrawableResource("drawable:avatar_placeholder", setOf(
      ResourceItem(setOf(), "${MD}drawable/avatar_placeholder.png", -1, -1),
    )) }

/**
 * The background_* entries are plain single-file resources. Because qualifiers are empty, there is
 * no dark or high-density alternative that the library could pick instead.
 */
val Res.drawable.background_gold_large: DrawableResource by
    lazy { DrawableResource("drawable:background_gold_large", setOf(
      ResourceItem(setOf(), "${MD}drawable/background_gold_large.webp", -1, -1),
    )) }

val Res.drawable.background_top_new: DrawableResource by
    lazy { DrawableResource("drawable:background_top_new", setOf(
      ResourceItem(setOf(), "${MD}drawable/background_top_new.webp", -1, -1),
    )) }

val Res.drawable.background_top_party: DrawableResource by
    lazy { DrawableResource("drawable:background_top_party", setOf(
      ResourceItem(setOf(), "${MD}drawable/background_top_party.webp", -1, -1),
    )) }

/**
 * The badge entries include badge_next and badge_next_gray as two distinct files. Switching
 * between them means reading a different property, since one DrawableResource here wraps exactly
 * one file.
 */
val Res.drawable.badge_area: DrawableResource by
    lazy { DrawableResource("drawable:badge_area", setOf(
      ResourceItem(setOf(), "${MD}drawable/badge_area.webp", -1, -1),
    )) }

val Res.drawable.badge_choose_sign: DrawableResource by
    lazy { DrawableResource("drawable:badge_choose_sign", setOf(
      ResourceItem(setOf(), "${MD}drawable/badge_choose_sign.webp", -1, -1),
    )) }

val Res.drawable.badge_next: DrawableResource by
    lazy { DrawableResource("drawable:badge_next", setOf(
      ResourceItem(setOf(), "${MD}drawable/badge_next.webp", -1, -1),
    )) }

val Res.drawable.badge_next_gray: DrawableResource by
    lazy { DrawableResource("drawable:badge_next_gray", setOf(
      ResourceItem(setOf(), "${MD}drawable/badge_next_gray.webp", -1, -1),
    )) }

/**
 * badgewall_background has no underscore between badge and wall. A lookup written as
 * badge_wall_background matches no key in the collected map.
 */
val Res.drawable.badgewall_background: DrawableResource by
    lazy { DrawableResource("drawable:badgewall_background", setOf(
      ResourceItem(setOf(), "${MD}drawable/badgewall_background.webp", -1, -1),
    )) }

/**
 * This is the fourth PNG entry. Its path ends in .png while its id stays extension-free.
 */
val Res.drawable.banned_content: DrawableResource by
    lazy { DrawableResource("drawable:banned_content", setOf(
      ResourceItem(setOf(), "${MD}drawable/banned_content.png", -1, -1),
    )) }

/**
 * This is the last PNG entry. Every entry after it uses a .webp path.
 */
val Res.drawable.banner_background: DrawableResource by
    lazy { DrawableResource("drawable:banner_background", setOf(
      ResourceItem(setOf(), "${MD}drawable/banner_background.png", -1, -1),
    )) }

val Res.drawable.banner_new_user_pack: DrawableResource by
    lazy { DrawableResource("drawable:banner_new_user_pack", setOf(
      ResourceItem(setOf(), "${MD}drawable/banner_new_user_pack.webp", -1, -1),
    )) }

/**
 * be_anchor_rule_check and be_anchor_rule_uncheck form a two-state pair. Each state is its own
 * resource, so a toggle must choose between the two properties rather than alter one.
 */
val Res.drawable.be_anchor_rule_check: DrawableResource by
    lazy { DrawableResource("drawable:be_anchor_rule_check", setOf(
      ResourceItem(setOf(), "${MD}drawable/be_anchor_rule_check.webp", -1, -1),
    )) }

val Res.drawable.be_anchor_rule_uncheck: DrawableResource by
    lazy { DrawableResource("drawable:be_anchor_rule_uncheck", setOf(
      ResourceItem(setOf(), "${MD}drawable/be_anchor_rule_uncheck.webp", -1, -1),
    )) }

val Res.drawable.bell_icon: DrawableResource by
    lazy { DrawableResource("drawable:bell_icon", setOf(
      ResourceItem(setOf(), "${MD}drawable/bell_icon.webp", -1, -1),
    )) }

/**
 * The bg_404 prefix groups 55 entries, from here through bg_404_update_order. The digits are
 * ordinary characters of each key, and lookups match the whole string.
 */
val Res.drawable.bg_404_abnormal_potion: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_abnormal_potion", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_abnormal_potion.webp", -1, -1),
    )) }

val Res.drawable.bg_404_ask_record: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_ask_record", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_ask_record.webp", -1, -1),
    )) }

/**
 * The bg_404_btn entries run from _again to _secret. Each is a separate single-file resource, in
 * the same alphabetical order as their puts in the collector.
 */
val Res.drawable.bg_404_btn_again: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_btn_again", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_btn_again.webp", -1, -1),
    )) }

val Res.drawable.bg_404_btn_cancel: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_btn_cancel", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_btn_cancel.webp", -1, -1),
    )) }

val Res.drawable.bg_404_btn_ensure_publish: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_btn_ensure_publish", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_btn_ensure_publish.webp", -1, -1),
    )) }

val Res.drawable.bg_404_btn_ok: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_btn_ok", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_btn_ok.webp", -1, -1),
    )) }

val Res.drawable.bg_404_btn_open: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_btn_open", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_btn_open.webp", -1, -1),
    )) }

val Res.drawable.bg_404_btn_package: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_btn_package", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_btn_package.webp", -1, -1),
    )) }

val Res.drawable.bg_404_btn_publish_order: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_btn_publish_order", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_btn_publish_order.webp", -1, -1),
    )) }

val Res.drawable.bg_404_btn_secret: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_btn_secret", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_btn_secret.webp", -1, -1),
    )) }

/**
 * bubble_status is numbered 1 to 3. There is no status 0 or 4, so a map lookup for those names
 * returns no value.
 */
val Res.drawable.bg_404_bubble_status_1: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_bubble_status_1", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_bubble_status_1.webp", -1, -1),
    )) }

val Res.drawable.bg_404_bubble_status_2: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_bubble_status_2", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_bubble_status_2.webp", -1, -1),
    )) }

val Res.drawable.bg_404_bubble_status_3: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_bubble_status_3", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_bubble_status_3.webp", -1, -1),
    )) }

val Res.drawable.bg_404_daily_task: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_daily_task", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_daily_task.webp", -1, -1),
    )) }

/**
 * The bg_404_dialog entries run through bg_404_dialog_refine. Each is built only when first read,
 * so opening one screen that uses a single dialog image constructs that one resource and leaves
 * the rest untouched.
 */
val Res.drawable.bg_404_dialog_ask_record: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_dialog_ask_record", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_dialog_ask_record.webp", -1, -1),
    )) }

val Res.drawable.bg_404_dialog_big: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_dialog_big", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_dialog_big.webp", -1, -1),
    )) }

val Res.drawable.bg_404_dialog_ensure_purchase: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_dialog_ensure_purchase", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_dialog_ensure_purchase.webp", -1, -1),
    )) }

val Res.drawable.bg_404_dialog_exchange_helper: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_dialog_exchange_helper", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_dialog_exchange_helper.webp", -1, -1),
    )) }

val Res.drawable.bg_404_dialog_gain: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_dialog_gain", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_dialog_gain.webp", -1, -1),
    )) }

val Res.drawable.bg_404_dialog_get_stoste: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_dialog_get_stoste", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_dialog_get_stoste.webp", -1, -1),
    )) }

/**
 * bg_404_dialog_get_stoste_10 is a separate id, not a variant of bg_404_dialog_get_stoste. With
 * empty qualifier sets, the library never chooses between them, so the caller must name the one it
 * wants.
 */
val Res.drawable.bg_404_dialog_get_stoste_10: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_dialog_get_stoste_10", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_dialog_get_stoste_10.webp", -1, -1),
    )) }

val Res.drawable.bg_404_dialog_gift_preview: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_dialog_gift_preview", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_dialog_gift_preview.webp", -1, -1),
    )) }

val Res.drawable.bg_404_dialog_package: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_dialog_package", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_dialog_package.webp", -1, -1),
    )) }

val Res.drawable.bg_404_dialog_potion_des: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_dialog_potion_des", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_dialog_potion_des.webp", -1, -1),
    )) }

val Res.drawable.bg_404_dialog_recipe_table: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_dialog_recipe_table", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_dialog_recipe_table.webp", -1, -1),
    )) }

val Res.drawable.bg_404_dialog_refine: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_dialog_refine", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_dialog_refine.webp", -1, -1),
    )) }

val Res.drawable.bg_404_exchange_board: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_exchange_board", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_exchange_board.webp", -1, -1),
    )) }

val Res.drawable.bg_404_exchange_helper: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_exchange_helper", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_exchange_helper.webp", -1, -1),
    )) }

val Res.drawable.bg_404_gift_item: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_gift_item", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_gift_item.webp", -1, -1),
    )) }

val Res.drawable.bg_404_my_potion: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_my_potion", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_my_potion.webp", -1, -1),
    )) }

val Res.drawable.bg_404_normal_potion: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_normal_potion", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_normal_potion.webp", -1, -1),
    )) }

val Res.drawable.bg_404_open_record: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_open_record", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_open_record.webp", -1, -1),
    )) }

/**
 * pharmacy entries are numbered 1 through 6, each with its own file. An index outside 1..6 has no
 * matching key.
 */
val Res.drawable.bg_404_pharmacy_1: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_pharmacy_1", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_pharmacy_1.webp", -1, -1),
    )) }

val Res.drawable.bg_404_pharmacy_2: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_pharmacy_2", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_pharmacy_2.webp", -1, -1),
    )) }

val Res.drawable.bg_404_pharmacy_3: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_pharmacy_3", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_pharmacy_3.webp", -1, -1),
    )) }

val Res.drawable.bg_404_pharmacy_4: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_pharmacy_4", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_pharmacy_4.webp", -1, -1),
    )) }

val Res.drawable.bg_404_pharmacy_5: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_pharmacy_5", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_pharmacy_5.webp", -1, -1),
    )) }

val Res.drawable.bg_404_pharmacy_6: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_pharmacy_6", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_pharmacy_6.webp", -1, -1),
    )) }

val Res.drawable.bg_404_potion_box: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_potion_box", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_potion_box.webp", -1, -1),
    )) }

val Res.drawable.bg_404_potion_selected: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_potion_selected", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_potion_selected.webp", -1, -1),
    )) }

/**
 * Ranks 1 to 3 each have their own image, and bg_404_rank_item is a fourth, independent entry.
 */
val Res.drawable.bg_404_rank_1: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_rank_1", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_rank_1.webp", -1, -1),
    )) }

val Res.drawable.bg_404_rank_2: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_rank_2", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_rank_2.webp", -1, -1),
    )) }

val Res.drawable.bg_404_rank_3: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_rank_3", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_rank_3.webp", -1, -1),
    )) }

val Res.drawable.bg_404_rank_item: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_rank_item", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_rank_item.webp", -1, -1),
    )) }

val Res.drawable.bg_404_reward_mask: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_reward_mask", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_reward_mask.webp", -1, -1),
    )) }

val Res.drawable.bg_404_rule_need_know: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_rule_need_know", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_rule_need_know.webp", -1, -1),
    )) }

val Res.drawable.bg_404_rule_percent: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_rule_percent", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_rule_percent.webp", -1, -1),
    )) }

val Res.drawable.bg_404_rule_title_bg: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_rule_title_bg", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_rule_title_bg.webp", -1, -1),
    )) }

/**
 * The _off/_on pairs here and at bg_404_total_claim_off/_on each consist of two files. Showing a
 * different state means reading the other property, since nothing here switches files inside one
 * resource.
 */
val Res.drawable.bg_404_stoste_off: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_stoste_off", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_stoste_off.webp", -1, -1),
    )) }

val Res.drawable.bg_404_stoste_on: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_stoste_on", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_stoste_on.webp", -1, -1),
    )) }

val Res.drawable.bg_404_title_stall: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_title_stall", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_title_stall.webp", -1, -1),
    )) }

val Res.drawable.bg_404_total_ask: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_total_ask", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_total_ask.webp", -1, -1),
    )) }

val Res.drawable.bg_404_total_claim_off: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_total_claim_off", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_total_claim_off.webp", -1, -1),
    )) }

val Res.drawable.bg_404_total_claim_on: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_total_claim_on", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_total_claim_on.webp", -1, -1),
    )) }

val Res.drawable.bg_404_update_order: DrawableResource by
    lazy { DrawableResource("drawable:bg_404_update_order", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_404_update_order.webp", -1, -1),
    )) }

/**
 * This is the last property in alphabetical order. Every property above must also appear in the
 * collector below, and this one is matched by its final put.
 */
val Res.drawable.bg_about_me_tag_1: DrawableResource by
    lazy { DrawableResource("drawable:bg_about_me_tag_1", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_about_me_tag_1.webp", -1, -1),
    )) }

/**
 * Copies all 100 properties into map under their bare names, which are the same stems that follow
 * "drawable:" in the ids. Reading each property here runs its lazy block if it has not yet run, so
 * after one call every resource in this file exists. map.put replaces any value already stored
 * under the same key, so a second call leaves the map unchanged in content. Callers must opt in to
 * InternalResourceApi, and internal limits use to this module.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  // Keys are inserted in the same alphabetical order as the properties above. Whether the map
  // keeps that order depends on the map type passed in: a LinkedHashMap keeps insertion order, and
  // a HashMap does not guarantee it.
  map.put("active_upgrade_ic_0", Res.drawable.active_upgrade_ic_0)
  map.put("active_upgrade_ic_1", Res.drawable.active_upgrade_ic_1)
  map.put("active_upgrade_ic_2", Res.drawable.active_upgrade_ic_2)
  map.put("active_upgrade_ic_3", Res.drawable.active_upgrade_ic_3)
  map.put("active_upgrade_ic_4", Res.drawable.active_upgrade_ic_4)
  map.put("active_upgrade_ic_5", Res.drawable.active_upgrade_ic_5)
  map.put("add_friend_free", Res.drawable.add_friend_free)
  map.put("anchor_grade_bg", Res.drawable.anchor_grade_bg)
  map.put("anchor_grade_card", Res.drawable.anchor_grade_card)
  map.put("anchor_grade_level_a", Res.drawable.anchor_grade_level_a)
  // The _small keys sit directly after their full-size partners. Both keys of each pair must be
  // present for either size to be found by name.
  map.put("anchor_grade_level_a_small", Res.drawable.anchor_grade_level_a_small)
  map.put("anchor_grade_level_b", Res.drawable.anchor_grade_level_b)
  map.put("anchor_grade_level_b_small", Res.drawable.anchor_grade_level_b_small)
  map.put("anchor_grade_level_c", Res.drawable.anchor_grade_level_c)
  map.put("anchor_grade_level_c_small", Res.drawable.anchor_grade_level_c_small)
  map.put("anchor_grade_level_s", Res.drawable.anchor_grade_level_s)
  map.put("anchor_grade_level_s_small", Res.drawable.anchor_grade_level_s_small)
  map.put("anchor_grade_level_ss", Res.drawable.anchor_grade_level_ss)
  map.put("anchor_grade_level_ss_small", Res.drawable.anchor_grade_level_ss_small)
  map.put("anchor_grade_rule_1", Res.drawable.anchor_grade_rule_1)
  map.put("anchor_grade_rule_2", Res.drawable.anchor_grade_rule_2)
  map.put("anonymous_page_background", Res.drawable.anonymous_page_background)
  // answer maps to a PNG-backed resource. The key has no extension, so the map does not reveal
  // which format an entry uses.
  map.put("answer", Res.drawable.answer)
  map.put("apply_anchor_disable", Res.drawable.apply_anchor_disable)
  map.put("apply_anchor_highlight", Res.drawable.apply_anchor_highlight)
  map.put("arrow_right", Res.drawable.arrow_right)
  // ask is the second PNG-backed key, and it follows the same extension-free naming as the WebP
  // keys.
  map.put("ask", Res.drawable.ask)
  map.put("avatar_anonymous_female", Res.drawable.avatar_anonymous_female)
  map.put("avatar_anonymous_male", Res.drawable.avatar_anonymous_male)
  map.put("avatar_placeholder", Res.drawable.avatar_placeholder)
  map.put("background_gold_large", Res.drawable.background_gold_large)
  map.put("background_top_new", Res.drawable.background_top_new)
  map.put("background_top_party", Res.drawable.background_top_party)
  map.put("badge_area", Res.drawable.badge_area)
  map.put("badge_choose_sign", Res.drawable.badge_choose_sign)
  map.put("badge_next", Res.drawable.badge_next)
  map.put("badge_next_gray", Res.drawable.badge_next_gray)
  // The key spelling must match the property exactly: badgewall_background here, not
  // badge_wall_background.
  map.put("badgewall_background", Res.drawable.badgewall_background)
  map.put("banned_content", Res.drawable.banned_content)
  map.put("banner_background", Res.drawable.banner_background)
  map.put("banner_new_user_pack", Res.drawable.banner_new_user_pack)
  map.put("be_anchor_rule_check", Res.drawable.be_anchor_rule_check)
  map.put("be_anchor_rule_uncheck", Res.drawable.be_anchor_rule_uncheck)
  map.put("bell_icon", Res.drawable.bell_icon)
  // This is the first of the 55 bg_404 keys, which run to bg_404_update_order. Each key string
  // must equal its property name exactly, because nothing here derives one from the other.
  map.put("bg_404_abnormal_potion", Res.drawable.bg_404_abnormal_potion)
  map.put("bg_404_ask_record", Res.drawable.bg_404_ask_record)
  map.put("bg_404_btn_again", Res.drawable.bg_404_btn_again)
  map.put("bg_404_btn_cancel", Res.drawable.bg_404_btn_cancel)
  map.put("bg_404_btn_ensure_publish", Res.drawable.bg_404_btn_ensure_publish)
  map.put("bg_404_btn_ok", Res.drawable.bg_404_btn_ok)
  map.put("bg_404_btn_open", Res.drawable.bg_404_btn_open)
  map.put("bg_404_btn_package", Res.drawable.bg_404_btn_package)
  map.put("bg_404_btn_publish_order", Res.drawable.bg_404_btn_publish_order)
  map.put("bg_404_btn_secret", Res.drawable.bg_404_btn_secret)
  map.put("bg_404_bubble_status_1", Res.drawable.bg_404_bubble_status_1)
  map.put("bg_404_bubble_status_2", Res.drawable.bg_404_bubble_status_2)
  map.put("bg_404_bubble_status_3", Res.drawable.bg_404_bubble_status_3)
  map.put("bg_404_daily_task", Res.drawable.bg_404_daily_task)
  map.put("bg_404_dialog_ask_record", Res.drawable.bg_404_dialog_ask_record)
  map.put("bg_404_dialog_big", Res.drawable.bg_404_dialog_big)
  map.put("bg_404_dialog_ensure_purchase", Res.drawable.bg_404_dialog_ensure_purchase)
  map.put("bg_404_dialog_exchange_helper", Res.drawable.bg_404_dialog_exchange_helper)
  map.put("bg_404_dialog_gain", Res.drawable.bg_404_dialog_gain)
  map.put("bg_404_dialog_get_stoste", Res.drawable.bg_404_dialog_get_stoste)
  // The _10 key sits next to its shorter neighbour. A typo that drops the suffix would overwrite
  // the bg_404_dialog_get_stoste entry, because put replaces values under a duplicate key.
  map.put("bg_404_dialog_get_stoste_10", Res.drawable.bg_404_dialog_get_stoste_10)
  map.put("bg_404_dialog_gift_preview", Res.drawable.bg_404_dialog_gift_preview)
  map.put("bg_404_dialog_package", Res.drawable.bg_404_dialog_package)
  map.put("bg_404_dialog_potion_des", Res.drawable.bg_404_dialog_potion_des)
  map.put("bg_404_dialog_recipe_table", Res.drawable.bg_404_dialog_recipe_table)
  map.put("bg_404_dialog_refine", Res.drawable.bg_404_dialog_refine)
  map.put("bg_404_exchange_board", Res.drawable.bg_404_exchange_board)
  map.put("bg_404_exchange_helper", Res.drawable.bg_404_exchange_helper)
  map.put("bg_404_gift_item", Res.drawable.bg_404_gift_item)
  map.put("bg_404_my_potion", Res.drawable.bg_404_my_potion)
  map.put("bg_404_normal_potion", Res.drawable.bg_404_normal_potion)
  map.put("bg_404_open_record", Res.drawable.bg_404_open_record)
  // pharmacy keys 1 through 6 follow in order. Removing one property without removing its put here
  // would stop this file from compiling.
  map.put("bg_404_pharmacy_1", Res.drawable.bg_404_pharmacy_1)
  map.put("bg_404_pharmacy_2", Res.drawable.bg_404_pharmacy_2)
  map.put("bg_404_pharmacy_3", Res.drawable.bg_404_pharmacy_3)
  map.put("bg_404_pharmacy_4", Res.drawable.bg_404_pharmacy_4)
  map.put("bg_404_pharmacy_5", Res.drawable.bg_404_pharmacy_5)
  map.put("bg_404_pharmacy_6", Res.drawable.bg_404_pharmacy_6)
  map.put("bg_404_potion_box", Res.drawable.bg_404_potion_box)
  map.put("bg_404_potion_selected", Res.drawable.bg_404_potion_selected)
  // The rank keys 1 to 3 and bg_404_rank_item are four distinct entries. None of them aliases
  // another.
  map.put("bg_404_rank_1", Res.drawable.bg_404_rank_1)
  map.put("bg_404_rank_2", Res.drawable.bg_404_rank_2)
  map.put("bg_404_rank_3", Res.drawable.bg_404_rank_3)
  map.put("bg_404_rank_item", Res.drawable.bg_404_rank_item)
  map.put("bg_404_reward_mask", Res.drawable.bg_404_reward_mask)
  map.put("bg_404_rule_need_know", Res.drawable.bg_404_rule_need_know)
  map.put("bg_404_rule_percent", Res.drawable.bg_404_rule_percent)
  map.put("bg_404_rule_title_bg", Res.drawable.bg_404_rule_title_bg)
  // The off and on keys are separate entries. A map holding only one of them would leave the other
  // state with no image to find by name.
  map.put("bg_404_stoste_off", Res.drawable.bg_404_stoste_off)
  map.put("bg_404_stoste_on", Res.drawable.bg_404_stoste_on)
  map.put("bg_404_title_stall", Res.drawable.bg_404_title_stall)
  map.put("bg_404_total_ask", Res.drawable.bg_404_total_ask)
  map.put("bg_404_total_claim_off", Res.drawable.bg_404_total_claim_off)
  map.put("bg_404_total_claim_on", Res.drawable.bg_404_total_claim_on)
  map.put("bg_404_update_order", Res.drawable.bg_404_update_order)
  // This is the final put. With no prior keys present, this function adds exactly 100 entries. If
  // some of these keys were already present, it adds fewer new keys and replaces the values of
  // those it shares.
  map.put("bg_about_me_tag_1", Res.drawable.bg_about_me_tag_1)
}
