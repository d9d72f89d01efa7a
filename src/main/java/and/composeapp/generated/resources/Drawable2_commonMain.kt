/*
 * Builds 100 bundled drawable descriptors on demand and registers them by name in a map the caller
 * supplies. Each extension property on Res.drawable pairs an id of the form "drawable:" plus its
 * name with a single ResourceItem. That item's path joins the shared prefix MD, the folder
 * drawable/ and a .webp or .png file name. Nothing is built until a property is first read, and
 * the lazy delegate then keeps that one instance for later reads.
 * _collectCommonMainDrawable2Resources reads every property in turn, so one call builds all 100
 * descriptors and files each under its bare name, which lets code look an image up by string
 * instead of by property.
 */
package and.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Shared folder prefix for every path below. As a const val it is inlined into each string
 * template at compile time. It ends with a slash, so each template appends "drawable/..."
 * directly. Dropping that slash or changing the package segment would make all 100 paths miss
 * their files unless the packaged folder changed to match.
 */
private const val MD = "composeResources/and.composeapp.generated.resources/"

/**
 * Extension properties cannot hold a backing field, so the lazy delegate provides the storage. The
 * first read runs the block once under the default synchronized mode, and every later read returns
 * that same DrawableResource. Being internal, the property is reachable only within this module.
 * Every property below repeats this shape.
 */
internal val Res.drawable.bg_lucky_bag_big_bag: DrawableResource by lazy {
      // The id is "drawable:" plus the property name, while the map key filled below is the bare
      // name: id "drawable:bg_lucky_bag_big_bag", key "bg_lucky_bag_big_bag". The single
      // ResourceItem has an empty qualifier set, so there are no locale, theme or density variants
      // to choose between. Its offset and size arguments are -1, so it names no byte range inside
      // the file.
      DrawableResource("drawable:bg_lucky_bag_big_bag", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_lucky_bag_big_bag.webp", -1, -1),
        ))
    }

/**
 * Worked path: MD plus "drawable/bg_lucky_bag_full_title.webp" gives
 * "composeResources/and.composeapp.generated.resources/drawable/bg_lucky_bag_full_title.webp". The
 * packaged file must sit at exactly that relative path with that extension. Neither the id nor the
 * map key includes the extension.
 */
internal val Res.drawable.bg_lucky_bag_full_title: DrawableResource by lazy {
      DrawableResource("drawable:bg_lucky_bag_full_title", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_lucky_bag_full_title.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_lucky_count_down: DrawableResource by lazy {
      DrawableResource("drawable:bg_lucky_count_down", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_lucky_count_down.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_lucky_fadeout_mask: DrawableResource by lazy {
      DrawableResource("drawable:bg_lucky_fadeout_mask", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_lucky_fadeout_mask.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_lucky_fragment: DrawableResource by lazy {
      DrawableResource("drawable:bg_lucky_fragment", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_lucky_fragment.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_lucky_title: DrawableResource by lazy {
      DrawableResource("drawable:bg_lucky_title", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_lucky_title.webp", -1, -1),
        ))
    }

/**
 * bg_magic_castle_0 through bg_magic_castle_3 are four independent properties, and the trailing
 * digit is only part of each name. Nothing here maps a number to a property, so picking one by
 * index goes through the map filled below. For example, "bg_magic_castle_" + 2 gives key
 * "bg_magic_castle_2", while index 4 forms a key with no entry and the lookup returns null.
 */
internal val Res.drawable.bg_magic_castle_0: DrawableResource by lazy {
      DrawableResource("drawable:bg_magic_castle_0", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_magic_castle_0.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_magic_castle_1: DrawableResource by lazy {
      DrawableResource("drawable:bg_magic_castle_1", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_magic_castle_1.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_magic_castle_2: DrawableResource by lazy {
      DrawableResource("drawable:bg_magic_castle_2", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_magic_castle_2.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_magic_castle_3: DrawableResource by lazy {
      DrawableResource("drawable:bg_magic_castle_3", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_magic_castle_3.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_magic_castle_item: DrawableResource by lazy {
      DrawableResource("drawable:bg_magic_castle_item", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_magic_castle_item.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_magic_castle_option: DrawableResource by lazy {
      DrawableResource("drawable:bg_magic_castle_option", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_magic_castle_option.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_magic_castle_record: DrawableResource by lazy {
      DrawableResource("drawable:bg_magic_castle_record", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_magic_castle_record.webp", -1, -1),
        ))
    }

/**
 * bg_magic_castle_user_name and the _1, _2 and _3 forms below are four separate files. The
 * unsuffixed one is not a fallback for the others; each key resolves only to its own path.
 */
internal val Res.drawable.bg_magic_castle_user_name: DrawableResource by lazy {
      DrawableResource("drawable:bg_magic_castle_user_name", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_magic_castle_user_name.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_magic_castle_user_name_1: DrawableResource by lazy {
      DrawableResource("drawable:bg_magic_castle_user_name_1", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_magic_castle_user_name_1.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_magic_castle_user_name_2: DrawableResource by lazy {
      DrawableResource("drawable:bg_magic_castle_user_name_2", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_magic_castle_user_name_2.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_magic_castle_user_name_3: DrawableResource by lazy {
      DrawableResource("drawable:bg_magic_castle_user_name_3", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_magic_castle_user_name_3.webp", -1, -1),
        ))
    }

/**
 * Keys must match exactly. This one and the two below are "bg_miemie_lucky_basic",
 * "bg_miemie_lucky_basic2" and "bg_miemie_lucky_basic3", with no underscore before the digit, so a
 * lookup of "bg_miemie_lucky_basic_2" finds nothing.
 */
internal val Res.drawable.bg_miemie_lucky_basic: DrawableResource by lazy {
      DrawableResource("drawable:bg_miemie_lucky_basic", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_miemie_lucky_basic.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_miemie_lucky_basic2: DrawableResource by lazy {
      DrawableResource("drawable:bg_miemie_lucky_basic2", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_miemie_lucky_basic2.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_miemie_lucky_basic3: DrawableResource by lazy {
      DrawableResource("drawable:bg_miemie_lucky_basic3", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_miemie_lucky_basic3.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_my_rank: DrawableResource by lazy {
      DrawableResource("drawable:bg_my_rank", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_my_rank.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_my_relation_cp: DrawableResource by lazy {
      DrawableResource("drawable:bg_my_relation_cp", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_my_relation_cp.webp", -1, -1),
        ))
    }

/**
 * bg_new_1_yuan and bg_new_6_yuan carry the digit mid-name, unlike the trailing-digit series
 * elsewhere. Building such a key from a number therefore needs text after the digit, as in
 * "bg_new_" + 6 + "_yuan".
 */
internal val Res.drawable.bg_new_1_yuan: DrawableResource by lazy {
      DrawableResource("drawable:bg_new_1_yuan", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_new_1_yuan.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_new_6_yuan: DrawableResource by lazy {
      DrawableResource("drawable:bg_new_6_yuan", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_new_6_yuan.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_new_user_btn_cancel: DrawableResource by lazy {
      DrawableResource("drawable:bg_new_user_btn_cancel", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_new_user_btn_cancel.webp", -1, -1),
        ))
    }

/**
 * Three purchase-button entries share this stem: the bare name and the _1 and _6 forms below.
 * Renaming any of them means changing the property, its id string, its path and its map key
 * together. All four are written out separately and none is derived from another.
 */
internal val Res.drawable.bg_new_user_btn_purchase: DrawableResource by lazy {
      DrawableResource("drawable:bg_new_user_btn_purchase", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_new_user_btn_purchase.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_new_user_btn_purchase_1: DrawableResource by lazy {
      DrawableResource("drawable:bg_new_user_btn_purchase_1", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_new_user_btn_purchase_1.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_new_user_btn_purchase_6: DrawableResource by lazy {
      DrawableResource("drawable:bg_new_user_btn_purchase_6", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_new_user_btn_purchase_6.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_new_user_btn_wear: DrawableResource by lazy {
      DrawableResource("drawable:bg_new_user_btn_wear", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_new_user_btn_wear.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_new_user_card_1: DrawableResource by lazy {
      DrawableResource("drawable:bg_new_user_card_1", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_new_user_card_1.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_new_user_card_6: DrawableResource by lazy {
      DrawableResource("drawable:bg_new_user_card_6", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_new_user_card_6.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_new_user_dialog_finish: DrawableResource by lazy {
      DrawableResource("drawable:bg_new_user_dialog_finish", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_new_user_dialog_finish.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_new_user_dialog_preview: DrawableResource by lazy {
      DrawableResource("drawable:bg_new_user_dialog_preview", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_new_user_dialog_preview.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_new_user_dialog_purchase: DrawableResource by lazy {
      DrawableResource("drawable:bg_new_user_dialog_purchase", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_new_user_dialog_purchase.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_party_card: DrawableResource by lazy {
      DrawableResource("drawable:bg_party_card", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_party_card.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_pink_frame: DrawableResource by lazy {
      DrawableResource("drawable:bg_pink_frame", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_pink_frame.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_pop_up: DrawableResource by lazy {
      DrawableResource("drawable:bg_pop_up", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_pop_up.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_purple_mask: DrawableResource by lazy {
      DrawableResource("drawable:bg_purple_mask", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_purple_mask.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_puzzle_content: DrawableResource by lazy {
      DrawableResource("drawable:bg_puzzle_content", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_puzzle_content.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_puzzle_milestone: DrawableResource by lazy {
      DrawableResource("drawable:bg_puzzle_milestone", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_puzzle_milestone.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_puzzle_prize: DrawableResource by lazy {
      DrawableResource("drawable:bg_puzzle_prize", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_puzzle_prize.webp", -1, -1),
        ))
    }

/**
 * The rank images from here to bg_rank_wealth follow the ascending name order used across the
 * whole file. The put calls below keep the same order, so each property lines up with its
 * registration when entries are added or removed.
 */
internal val Res.drawable.bg_rank_all_gift: DrawableResource by lazy {
      DrawableResource("drawable:bg_rank_all_gift", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_rank_all_gift.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_rank_badge: DrawableResource by lazy {
      DrawableResource("drawable:bg_rank_badge", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_rank_badge.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_rank_charm: DrawableResource by lazy {
      DrawableResource("drawable:bg_rank_charm", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_rank_charm.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_rank_gift: DrawableResource by lazy {
      DrawableResource("drawable:bg_rank_gift", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_rank_gift.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_rank_gift_button: DrawableResource by lazy {
      DrawableResource("drawable:bg_rank_gift_button", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_rank_gift_button.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_rank_gift_star: DrawableResource by lazy {
      DrawableResource("drawable:bg_rank_gift_star", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_rank_gift_star.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_rank_guard: DrawableResource by lazy {
      DrawableResource("drawable:bg_rank_guard", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_rank_guard.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_rank_wealth: DrawableResource by lazy {
      DrawableResource("drawable:bg_rank_wealth", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_rank_wealth.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_relation_rank: DrawableResource by lazy {
      DrawableResource("drawable:bg_relation_rank", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_relation_rank.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_relation_space: DrawableResource by lazy {
      DrawableResource("drawable:bg_relation_space", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_relation_space.webp", -1, -1),
        ))
    }

/**
 * Building a descriptor needs only an id string and path data held in memory, so the lazy cost is
 * one small object per image. The bg_room_growth group below costs nothing until one of its
 * properties is read.
 */
internal val Res.drawable.bg_room_growth: DrawableResource by lazy {
      DrawableResource("drawable:bg_room_growth", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_room_growth.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_room_growth_dialog: DrawableResource by lazy {
      DrawableResource("drawable:bg_room_growth_dialog", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_room_growth_dialog.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_room_growth_item: DrawableResource by lazy {
      DrawableResource("drawable:bg_room_growth_item", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_room_growth_item.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_room_growth_rank: DrawableResource by lazy {
      DrawableResource("drawable:bg_room_growth_rank", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_room_growth_rank.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_room_growth_title: DrawableResource by lazy {
      DrawableResource("drawable:bg_room_growth_title", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_room_growth_title.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_room_growth_vec: DrawableResource by lazy {
      DrawableResource("drawable:bg_room_growth_vec", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_room_growth_vec.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_room_level_reward: DrawableResource by lazy {
      DrawableResource("drawable:bg_room_level_reward", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_room_level_reward.webp", -1, -1),
        ))
    }

/**
 * bg_send_castle_0 to _3 reuse the digits of the bg_magic_castle series but are separate files
 * with separate keys. A key built from the wrong stem, such as "bg_send_castle_1" where
 * "bg_magic_castle_1" was meant, still finds an image, so nothing here catches that mix-up.
 */
internal val Res.drawable.bg_send_castle_0: DrawableResource by lazy {
      DrawableResource("drawable:bg_send_castle_0", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_send_castle_0.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_send_castle_1: DrawableResource by lazy {
      DrawableResource("drawable:bg_send_castle_1", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_send_castle_1.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_send_castle_2: DrawableResource by lazy {
      DrawableResource("drawable:bg_send_castle_2", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_send_castle_2.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_send_castle_3: DrawableResource by lazy {
      DrawableResource("drawable:bg_send_castle_3", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_send_castle_3.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_sis_dialog: DrawableResource by lazy {
      DrawableResource("drawable:bg_sis_dialog", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_sis_dialog.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_sis_relation: DrawableResource by lazy {
      DrawableResource("drawable:bg_sis_relation", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_sis_relation.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_star_question_free: DrawableResource by lazy {
      DrawableResource("drawable:bg_star_question_free", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_star_question_free.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_task_sign: DrawableResource by lazy {
      DrawableResource("drawable:bg_task_sign", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_task_sign.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_thumbup_page: DrawableResource by lazy {
      DrawableResource("drawable:bg_thumbup_page", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_thumbup_page.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_title_common: DrawableResource by lazy {
      DrawableResource("drawable:bg_title_common", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_title_common.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_token: DrawableResource by lazy {
      DrawableResource("drawable:bg_token", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_token.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_token_empty: DrawableResource by lazy {
      DrawableResource("drawable:bg_token_empty", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_token_empty.webp", -1, -1),
        ))
    }

internal val Res.drawable.bg_voice_room_preview: DrawableResource by lazy {
      DrawableResource("drawable:bg_voice_room_preview", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_voice_room_preview.webp", -1, -1),
        ))
    }

/**
 * From here through bg_volumn_back the path ends in .png rather than .webp. Only the path string
 * carries the format, and the id and key have the same shape either way. Switching one file
 * between formats means editing just this path; an extension that does not match the packaged file
 * leaves the descriptor pointing at a file that is not there.
 */
internal val Res.drawable.bg_volumn_0: DrawableResource by lazy {
      DrawableResource("drawable:bg_volumn_0", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_volumn_0.png", -1, -1),
        ))
    }

internal val Res.drawable.bg_volumn_1: DrawableResource by lazy {
      DrawableResource("drawable:bg_volumn_1", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_volumn_1.png", -1, -1),
        ))
    }

internal val Res.drawable.bg_volumn_2: DrawableResource by lazy {
      DrawableResource("drawable:bg_volumn_2", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_volumn_2.png", -1, -1),
        ))
    }

internal val Res.drawable.bg_volumn_3: DrawableResource by lazy {
      DrawableResource("drawable:bg_volumn_3", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_volumn_3.png", -1, -1),
        ))
    }

internal val Res.drawable.bg_volumn_4: DrawableResource by lazy {
      DrawableResource("drawable:bg_volumn_4", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_volumn_4.png", -1, -1),
        ))
    }

/**
 * bg_volumn_0 to bg_volumn_9 give ten consecutive keys, so any digit d from 0 to 9 forms a present
 * key "bg_volumn_" + d. The number 10 would give "bg_volumn_10", which has no entry.
 */
internal val Res.drawable.bg_volumn_5: DrawableResource by lazy {
      DrawableResource("drawable:bg_volumn_5", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_volumn_5.png", -1, -1),
        ))
    }

internal val Res.drawable.bg_volumn_6: DrawableResource by lazy {
      DrawableResource("drawable:bg_volumn_6", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_volumn_6.png", -1, -1),
        ))
    }

internal val Res.drawable.bg_volumn_7: DrawableResource by lazy {
      DrawableResource("drawable:bg_volumn_7", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_volumn_7.png", -1, -1),
        ))
    }

internal val Res.drawable.bg_volumn_8: DrawableResource by lazy {
      DrawableResource("drawable:bg_volumn_8", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_volumn_8.png", -1, -1),
        ))
    }

internal val Res.drawable.bg_volumn_9: DrawableResource by lazy {
      DrawableResource("drawable:bg_volumn_9", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_volumn_9.png", -1, -1),
        ))
    }

/**
 * bg_volumn_back shares the stem of the numbered series but cannot be reached by a digit. It needs
 * its own literal key.
 */
internal val Res.drawable.bg_volumn_back: DrawableResource by lazy {
      DrawableResource("drawable:bg_volumn_back", setOf(
          ResourceItem(setOf(), "${MD}drawable/bg_volumn_back.png", -1, -1),
        ))
    }

/**
 * The .webp paths resume here. Of the 100 paths in this file, 86 end in .webp and 14 in .png.
 */
internal val Res.drawable.blue_speed_card: DrawableResource by lazy {
      DrawableResource("drawable:blue_speed_card", setOf(
          ResourceItem(setOf(), "${MD}drawable/blue_speed_card.webp", -1, -1),
        ))
    }

internal val Res.drawable.box_closed: DrawableResource by lazy {
      DrawableResource("drawable:box_closed", setOf(
          ResourceItem(setOf(), "${MD}drawable/box_closed.webp", -1, -1),
        ))
    }

internal val Res.drawable.box_opened: DrawableResource by lazy {
      DrawableResource("drawable:box_opened", setOf(
          ResourceItem(setOf(), "${MD}drawable/box_opened.webp", -1, -1),
        ))
    }

/**
 * This is one of three .png paths outside the bg_volumn group; bubble_background and
 * cancel_loading are the others. Its key is the single word "boy".
 */
internal val Res.drawable.boy: DrawableResource by lazy {
      DrawableResource("drawable:boy", setOf(
          ResourceItem(setOf(), "${MD}drawable/boy.png", -1, -1),
        ))
    }

/**
 * Names here use the prefixes bt_, btn_ and button_ as they stand. Every key is the exact property
 * name, so a lookup must use the same prefix; "btn_ask_planet_new" would not find this image.
 */
internal val Res.drawable.bt_ask_planet_new: DrawableResource by lazy {
      DrawableResource("drawable:bt_ask_planet_new", setOf(
          ResourceItem(setOf(), "${MD}drawable/bt_ask_planet_new.webp", -1, -1),
        ))
    }

internal val Res.drawable.bt_capsule_machine_new: DrawableResource by lazy {
      DrawableResource("drawable:bt_capsule_machine_new", setOf(
          ResourceItem(setOf(), "${MD}drawable/bt_capsule_machine_new.webp", -1, -1),
        ))
    }

internal val Res.drawable.bt_doll_machine_new: DrawableResource by lazy {
      DrawableResource("drawable:bt_doll_machine_new", setOf(
          ResourceItem(setOf(), "${MD}drawable/bt_doll_machine_new.webp", -1, -1),
        ))
    }

internal val Res.drawable.bt_gift_name: DrawableResource by lazy {
      DrawableResource("drawable:bt_gift_name", setOf(
          ResourceItem(setOf(), "${MD}drawable/bt_gift_name.webp", -1, -1),
        ))
    }

/**
 * bt_meet_bell and bt_meet_bell_new are distinct entries with different keys. The _new one does
 * not replace this one in the map.
 */
internal val Res.drawable.bt_meet_bell: DrawableResource by lazy {
      DrawableResource("drawable:bt_meet_bell", setOf(
          ResourceItem(setOf(), "${MD}drawable/bt_meet_bell.webp", -1, -1),
        ))
    }

internal val Res.drawable.bt_meet_bell_new: DrawableResource by lazy {
      DrawableResource("drawable:bt_meet_bell_new", setOf(
          ResourceItem(setOf(), "${MD}drawable/bt_meet_bell_new.webp", -1, -1),
        ))
    }

internal val Res.drawable.bt_planet: DrawableResource by lazy {
      DrawableResource("drawable:bt_planet", setOf(
          ResourceItem(setOf(), "${MD}drawable/bt_planet.webp", -1, -1),
        ))
    }

internal val Res.drawable.bt_tavern_new: DrawableResource by lazy {
      DrawableResource("drawable:bt_tavern_new", setOf(
          ResourceItem(setOf(), "${MD}drawable/bt_tavern_new.webp", -1, -1),
        ))
    }

internal val Res.drawable.btn_start_roam: DrawableResource by lazy {
      DrawableResource("drawable:btn_start_roam", setOf(
          ResourceItem(setOf(), "${MD}drawable/btn_start_roam.webp", -1, -1),
        ))
    }

internal val Res.drawable.bubble_background: DrawableResource by lazy {
      DrawableResource("drawable:bubble_background", setOf(
          ResourceItem(setOf(), "${MD}drawable/bubble_background.png", -1, -1),
        ))
    }

internal val Res.drawable.button_relation_invite: DrawableResource by lazy {
      DrawableResource("drawable:button_relation_invite", setOf(
          ResourceItem(setOf(), "${MD}drawable/button_relation_invite.webp", -1, -1),
        ))
    }

internal val Res.drawable.calendar_today: DrawableResource by lazy {
      DrawableResource("drawable:calendar_today", setOf(
          ResourceItem(setOf(), "${MD}drawable/calendar_today.webp", -1, -1),
        ))
    }

internal val Res.drawable.cancel_loading: DrawableResource by lazy {
      DrawableResource("drawable:cancel_loading", setOf(
          ResourceItem(setOf(), "${MD}drawable/cancel_loading.png", -1, -1),
        ))
    }

/**
 * This is the last property in the set. Adding another image means writing a property in this
 * shape and also a matching put call in the function below. Without that put line the property
 * still works when read directly, but string lookups through the filled map return null for it.
 */
internal val Res.drawable.capsule_back_button: DrawableResource by lazy {
      DrawableResource("drawable:capsule_back_button", setOf(
          ResourceItem(setOf(), "${MD}drawable/capsule_back_button.webp", -1, -1),
        ))
    }

/**
 * The opt-in marker InternalResourceApi requires callers to opt in before calling this function.
 * Each Res.drawable access in the body goes through its lazy getter, so the first call builds all
 * 100 descriptors. A second call builds none but puts the same cached instances into the map
 * again.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable2Resources(map: MutableMap<String, DrawableResource>) {
  // MutableMap.put replaces the value of an existing key. If the map already holds
  // "bg_lucky_bag_big_bag", this line overwrites it with the instance from this file rather than
  // failing.
  map.put("bg_lucky_bag_big_bag", Res.drawable.bg_lucky_bag_big_bag)
  map.put("bg_lucky_bag_full_title", Res.drawable.bg_lucky_bag_full_title)
  map.put("bg_lucky_count_down", Res.drawable.bg_lucky_count_down)
  map.put("bg_lucky_fadeout_mask", Res.drawable.bg_lucky_fadeout_mask)
  map.put("bg_lucky_fragment", Res.drawable.bg_lucky_fragment)
  map.put("bg_lucky_title", Res.drawable.bg_lucky_title)
  map.put("bg_magic_castle_0", Res.drawable.bg_magic_castle_0)
  map.put("bg_magic_castle_1", Res.drawable.bg_magic_castle_1)
  map.put("bg_magic_castle_2", Res.drawable.bg_magic_castle_2)
  map.put("bg_magic_castle_3", Res.drawable.bg_magic_castle_3)
  map.put("bg_magic_castle_item", Res.drawable.bg_magic_castle_item)
  map.put("bg_magic_castle_option", Res.drawable.bg_magic_castle_option)
  map.put("bg_magic_castle_record", Res.drawable.bg_magic_castle_record)
  map.put("bg_magic_castle_user_name", Res.drawable.bg_magic_castle_user_name)
  map.put("bg_magic_castle_user_name_1", Res.drawable.bg_magic_castle_user_name_1)
  map.put("bg_magic_castle_user_name_2", Res.drawable.bg_magic_castle_user_name_2)
  map.put("bg_magic_castle_user_name_3", Res.drawable.bg_magic_castle_user_name_3)
  map.put("bg_miemie_lucky_basic", Res.drawable.bg_miemie_lucky_basic)
  map.put("bg_miemie_lucky_basic2", Res.drawable.bg_miemie_lucky_basic2)
  map.put("bg_miemie_lucky_basic3", Res.drawable.bg_miemie_lucky_basic3)
  map.put("bg_my_rank", Res.drawable.bg_my_rank)
  map.put("bg_my_relation_cp", Res.drawable.bg_my_relation_cp)
  map.put("bg_new_1_yuan", Res.drawable.bg_new_1_yuan)
  map.put("bg_new_6_yuan", Res.drawable.bg_new_6_yuan)
  map.put("bg_new_user_btn_cancel", Res.drawable.bg_new_user_btn_cancel)
  map.put("bg_new_user_btn_purchase", Res.drawable.bg_new_user_btn_purchase)
  map.put("bg_new_user_btn_purchase_1", Res.drawable.bg_new_user_btn_purchase_1)
  map.put("bg_new_user_btn_purchase_6", Res.drawable.bg_new_user_btn_purchase_6)
  map.put("bg_new_user_btn_wear", Res.drawable.bg_new_user_btn_wear)
  map.put("bg_new_user_card_1", Res.drawable.bg_new_user_card_1)
  map.put("bg_new_user_card_6", Res.drawable.bg_new_user_card_6)
  map.put("bg_new_user_dialog_finish", Res.drawable.bg_new_user_dialog_finish)
  map.put("bg_new_user_dialog_preview", Res.drawable.bg_new_user_dialog_preview)
  map.put("bg_new_user_dialog_purchase", Res.drawable.bg_new_user_dialog_purchase)
  map.put("bg_party_card", Res.drawable.bg_party_card)
  map.put("bg_pink_frame", Res.drawable.bg_pink_frame)
  map.put("bg_pop_up", Res.drawable.bg_pop_up)
  map.put("bg_purple_mask", Res.drawable.bg_purple_mask)
  map.put("bg_puzzle_content", Res.drawable.bg_puzzle_content)
  map.put("bg_puzzle_milestone", Res.drawable.bg_puzzle_milestone)
  map.put("bg_puzzle_prize", Res.drawable.bg_puzzle_prize)
  map.put("bg_rank_all_gift", Res.drawable.bg_rank_all_gift)
  map.put("bg_rank_badge", Res.drawable.bg_rank_badge)
  map.put("bg_rank_charm", Res.drawable.bg_rank_charm)
  map.put("bg_rank_gift", Res.drawable.bg_rank_gift)
  map.put("bg_rank_gift_button", Res.drawable.bg_rank_gift_button)
  map.put("bg_rank_gift_star", Res.drawable.bg_rank_gift_star)
  map.put("bg_rank_guard", Res.drawable.bg_rank_guard)
  map.put("bg_rank_wealth", Res.drawable.bg_rank_wealth)
  map.put("bg_relation_rank", Res.drawable.bg_relation_rank)
  map.put("bg_relation_space", Res.drawable.bg_relation_space)
  map.put("bg_room_growth", Res.drawable.bg_room_growth)
  map.put("bg_room_growth_dialog", Res.drawable.bg_room_growth_dialog)
  map.put("bg_room_growth_item", Res.drawable.bg_room_growth_item)
  map.put("bg_room_growth_rank", Res.drawable.bg_room_growth_rank)
  map.put("bg_room_growth_title", Res.drawable.bg_room_growth_title)
  map.put("bg_room_growth_vec", Res.drawable.bg_room_growth_vec)
  map.put("bg_room_level_reward", Res.drawable.bg_room_level_reward)
  // Keys are string literals that repeat the property names, and the compiler does not check that
  // the two agree. A typo in a key here would file the correct image under a wrong name.
  map.put("bg_send_castle_0", Res.drawable.bg_send_castle_0)
  map.put("bg_send_castle_1", Res.drawable.bg_send_castle_1)
  map.put("bg_send_castle_2", Res.drawable.bg_send_castle_2)
  map.put("bg_send_castle_3", Res.drawable.bg_send_castle_3)
  map.put("bg_sis_dialog", Res.drawable.bg_sis_dialog)
  map.put("bg_sis_relation", Res.drawable.bg_sis_relation)
  map.put("bg_star_question_free", Res.drawable.bg_star_question_free)
  map.put("bg_task_sign", Res.drawable.bg_task_sign)
  map.put("bg_thumbup_page", Res.drawable.bg_thumbup_page)
  map.put("bg_title_common", Res.drawable.bg_title_common)
  map.put("bg_token", Res.drawable.bg_token)
  map.put("bg_token_empty", Res.drawable.bg_token_empty)
  map.put("bg_voice_room_preview", Res.drawable.bg_voice_room_preview)
  // Worked count: starting from an empty map, this line and the nine bg_volumn lines that follow,
  // plus bg_volumn_back, add 11 entries, all pointing at .png files.
  map.put("bg_volumn_0", Res.drawable.bg_volumn_0)
  map.put("bg_volumn_1", Res.drawable.bg_volumn_1)
  map.put("bg_volumn_2", Res.drawable.bg_volumn_2)
  map.put("bg_volumn_3", Res.drawable.bg_volumn_3)
  map.put("bg_volumn_4", Res.drawable.bg_volumn_4)
  map.put("bg_volumn_5", Res.drawable.bg_volumn_5)
  map.put("bg_volumn_6", Res.drawable.bg_volumn_6)
  map.put("bg_volumn_7", Res.drawable.bg_volumn_7)
  map.put("bg_volumn_8", Res.drawable.bg_volumn_8)
  map.put("bg_volumn_9", Res.drawable.bg_volumn_9)
  map.put("bg_volumn_back", Res.drawable.bg_volumn_back)
  map.put("blue_speed_card", Res.drawable.blue_speed_card)
  map.put("box_closed", Res.drawable.box_closed)
  map.put("box_opened", Res.drawable.box_opened)
  map.put("boy", Res.drawable.boy)
  map.put("bt_ask_planet_new", Res.drawable.bt_ask_planet_new)
  map.put("bt_capsule_machine_new", Res.drawable.bt_capsule_machine_new)
  map.put("bt_doll_machine_new", Res.drawable.bt_doll_machine_new)
  map.put("bt_gift_name", Res.drawable.bt_gift_name)
  map.put("bt_meet_bell", Res.drawable.bt_meet_bell)
  map.put("bt_meet_bell_new", Res.drawable.bt_meet_bell_new)
  map.put("bt_planet", Res.drawable.bt_planet)
  map.put("bt_tavern_new", Res.drawable.bt_tavern_new)
  map.put("btn_start_roam", Res.drawable.btn_start_roam)
  map.put("bubble_background", Res.drawable.bubble_background)
  map.put("button_relation_invite", Res.drawable.button_relation_invite)
  map.put("calendar_today", Res.drawable.calendar_today)
  map.put("cancel_loading", Res.drawable.cancel_loading)
  // This is the final registration. On an empty map the call leaves 100 entries, one per property.
  // If, say, 3 of these keys were already present, the size grows by only 97 and those 3 now hold
  // this file's instances. The call order decides iteration order only if the map keeps insertion
  // order.
  map.put("capsule_back_button", Res.drawable.capsule_back_button)
}
