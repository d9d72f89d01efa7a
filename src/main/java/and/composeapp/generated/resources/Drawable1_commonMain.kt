/*
 * Registers a set of WebP background images with Compose Multiplatform resources. Each image is an
 * extension property on Res.drawable. Its lazy initializer builds a DrawableResource with a
 * "drawable:" id and one ResourceItem whose path sits under the MD prefix. The collector function
 * fills a map supplied by the caller with name strings and those same resource objects, so code
 * holding only a name can reach the typed object. Calling the collector reads every property,
 * which forces all 100 lazy initializers to run, while reading a single property builds only that
 * one. No state is shared apart from MD and the map the caller owns.
 */
package and.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Root folder prefix for every path below. Each ResourceItem appends "drawable/<name>.webp" to it,
 * so bg_dna resolves to composeResources/and.composeapp.generated.resources/drawable/bg_dna.webp.
 * Changing it moves the lookup location of every drawable in this file at once. It is private, so
 * nothing outside this file reads it.
 */
private const val MD: String = "composeResources/and.composeapp.generated.resources/"

/**
 * Callers must opt in to InternalResourceApi to call this. The function writes into the map it is
 * given and returns nothing. map.put replaces any value already stored under the same key, so if
 * this runs twice, or after other code has stored a matching name, the last write stays. Keys are
 * the property names without the "drawable:" prefix used in the ids.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable1Resources(map: MutableMap<String, DrawableResource>) {
  // Each right-hand side reads a lazy property. If nothing touched bg_about_me_tag_2 earlier, this
  // line is where its DrawableResource is first built, and later reads return that same instance.
  // The numbered tag series here runs from 2 to 8, so a name built as "bg_about_me_tag_" + n finds
  // an entry only for n in 2..8, and map.get gives null for any other n.
  map.put("bg_about_me_tag_2", Res.drawable.bg_about_me_tag_2)
  map.put("bg_about_me_tag_3", Res.drawable.bg_about_me_tag_3)
  map.put("bg_about_me_tag_4", Res.drawable.bg_about_me_tag_4)
  map.put("bg_about_me_tag_5", Res.drawable.bg_about_me_tag_5)
  map.put("bg_about_me_tag_6", Res.drawable.bg_about_me_tag_6)
  map.put("bg_about_me_tag_7", Res.drawable.bg_about_me_tag_7)
  map.put("bg_about_me_tag_8", Res.drawable.bg_about_me_tag_8)
  map.put("bg_active_friend_rank", Res.drawable.bg_active_friend_rank)
  map.put("bg_active_rule_frame", Res.drawable.bg_active_rule_frame)
  map.put("bg_active_task_dialog", Res.drawable.bg_active_task_dialog)
  // Six upgrade backgrounds follow, indices 0 to 5. "bg_active_upgrade_" + 3 finds an entry in
  // this map, while 6 makes get return null rather than throw.
  map.put("bg_active_upgrade_0", Res.drawable.bg_active_upgrade_0)
  map.put("bg_active_upgrade_1", Res.drawable.bg_active_upgrade_1)
  map.put("bg_active_upgrade_2", Res.drawable.bg_active_upgrade_2)
  map.put("bg_active_upgrade_3", Res.drawable.bg_active_upgrade_3)
  map.put("bg_active_upgrade_4", Res.drawable.bg_active_upgrade_4)
  map.put("bg_active_upgrade_5", Res.drawable.bg_active_upgrade_5)
  map.put("bg_be_anchor_apply", Res.drawable.bg_be_anchor_apply)
  map.put("bg_bro_dialog", Res.drawable.bg_bro_dialog)
  map.put("bg_bro_relation", Res.drawable.bg_bro_relation)
  map.put("bg_btn_dress", Res.drawable.bg_btn_dress)
  map.put("bg_btn_puzzle_light_up", Res.drawable.bg_btn_puzzle_light_up)
  map.put("bg_capsule_dialog", Res.drawable.bg_capsule_dialog)
  map.put("bg_capsule_draw_record", Res.drawable.bg_capsule_draw_record)
  map.put("bg_capsule_mall", Res.drawable.bg_capsule_mall)
  map.put("bg_capsule_new_prize", Res.drawable.bg_capsule_new_prize)
  map.put("bg_capsule_old_prize", Res.drawable.bg_capsule_old_prize)
  map.put("bg_capsule_preview_dialog", Res.drawable.bg_capsule_preview_dialog)
  map.put("bg_capsule_rank_btn", Res.drawable.bg_capsule_rank_btn)
  map.put("bg_capsule_rank_btn_cur", Res.drawable.bg_capsule_rank_btn_cur)
  // Cards and seats each come as four entries, 0 to 3, listed as two separate runs. Nothing here
  // links card n to seat n apart from the shared numeric suffix.
  map.put("bg_castle_card_0", Res.drawable.bg_castle_card_0)
  map.put("bg_castle_card_1", Res.drawable.bg_castle_card_1)
  map.put("bg_castle_card_2", Res.drawable.bg_castle_card_2)
  map.put("bg_castle_card_3", Res.drawable.bg_castle_card_3)
  map.put("bg_castle_records", Res.drawable.bg_castle_records)
  map.put("bg_castle_seat_0", Res.drawable.bg_castle_seat_0)
  map.put("bg_castle_seat_1", Res.drawable.bg_castle_seat_1)
  map.put("bg_castle_seat_2", Res.drawable.bg_castle_seat_2)
  map.put("bg_castle_seat_3", Res.drawable.bg_castle_seat_3)
  map.put("bg_chat_play_week_deco", Res.drawable.bg_chat_play_week_deco)
  map.put("bg_china_map", Res.drawable.bg_china_map)
  map.put("bg_cloud_1", Res.drawable.bg_cloud_1)
  map.put("bg_cloud_2", Res.drawable.bg_cloud_2)
  map.put("bg_community_topic", Res.drawable.bg_community_topic)
  map.put("bg_company_dialog", Res.drawable.bg_company_dialog)
  map.put("bg_company_relation", Res.drawable.bg_company_relation)
  map.put("bg_contribute_1", Res.drawable.bg_contribute_1)
  map.put("bg_contribute_2", Res.drawable.bg_contribute_2)
  map.put("bg_contribute_3", Res.drawable.bg_contribute_3)
  map.put("bg_cp_dialog", Res.drawable.bg_cp_dialog)
  map.put("bg_cp_relation", Res.drawable.bg_cp_relation)
  // Each key is a separate string literal. Renaming a property forces an edit to the right-hand
  // side before the code compiles, but the key string stays as it was unless it is changed as
  // well, leaving the old name pointing at the renamed object.
  map.put("bg_dialog_benqiyugao", Res.drawable.bg_dialog_benqiyugao)
  map.put("bg_dialog_coin_less", Res.drawable.bg_dialog_coin_less)
  map.put("bg_dialog_common", Res.drawable.bg_dialog_common)
  map.put("bg_dialog_coupon_list", Res.drawable.bg_dialog_coupon_list)
  map.put("bg_dialog_draw", Res.drawable.bg_dialog_draw)
  map.put("bg_dialog_dress", Res.drawable.bg_dialog_dress)
  map.put("bg_dialog_exchange", Res.drawable.bg_dialog_exchange)
  map.put("bg_dialog_exchange_record", Res.drawable.bg_dialog_exchange_record)
  map.put("bg_dialog_fragment_change", Res.drawable.bg_dialog_fragment_change)
  map.put("bg_dialog_lucky_welcome", Res.drawable.bg_dialog_lucky_welcome)
  map.put("bg_dialog_old", Res.drawable.bg_dialog_old)
  map.put("bg_dialog_prize", Res.drawable.bg_dialog_prize)
  map.put("bg_dialog_purchase", Res.drawable.bg_dialog_purchase)
  map.put("bg_dialog_puzzle_prize", Res.drawable.bg_dialog_puzzle_prize)
  map.put("bg_dialog_rule", Res.drawable.bg_dialog_rule)
  map.put("bg_dialog_zhongjiangjieguo", Res.drawable.bg_dialog_zhongjiangjieguo)
  map.put("bg_dna", Res.drawable.bg_dna)
  map.put("bg_dreamy_frame", Res.drawable.bg_dreamy_frame)
  map.put("bg_family_background", Res.drawable.bg_family_background)
  map.put("bg_family_nty_contribute", Res.drawable.bg_family_nty_contribute)
  map.put("bg_family_nty_up", Res.drawable.bg_family_nty_up)
  map.put("bg_family_rank", Res.drawable.bg_family_rank)
  map.put("bg_family_sheep", Res.drawable.bg_family_sheep)
  map.put("bg_game", Res.drawable.bg_game)
  map.put("bg_gift_frame_blue", Res.drawable.bg_gift_frame_blue)
  map.put("bg_gift_frame_gold", Res.drawable.bg_gift_frame_gold)
  map.put("bg_gift_frame_pink", Res.drawable.bg_gift_frame_pink)
  map.put("bg_gift_frame_purple", Res.drawable.bg_gift_frame_purple)
  map.put("bg_gift_star_month", Res.drawable.bg_gift_star_month)
  map.put("bg_giftwall", Res.drawable.bg_giftwall)
  map.put("bg_giftwall_btn", Res.drawable.bg_giftwall_btn)
  map.put("bg_giftwall_love", Res.drawable.bg_giftwall_love)
  map.put("bg_growth_task_bottom", Res.drawable.bg_growth_task_bottom)
  // Key, id and file name all carry this exact spelling, so a string lookup must use it as
  // written.
  map.put("bg_highlight_backgroound", Res.drawable.bg_highlight_backgroound)
  map.put("bg_hongbao_broadcast", Res.drawable.bg_hongbao_broadcast)
  // Three countdown entries follow, numbered 1 to 3, while the upgrade, card and seat series above
  // start at 0. A name built from a 0-based index needs 1 added before it finds an entry here:
  // index 0 must become "bg_hongbaoyu_cutdown_1".
  map.put("bg_hongbaoyu_cutdown_1", Res.drawable.bg_hongbaoyu_cutdown_1)
  map.put("bg_hongbaoyu_cutdown_2", Res.drawable.bg_hongbaoyu_cutdown_2)
  map.put("bg_hongbaoyu_cutdown_3", Res.drawable.bg_hongbaoyu_cutdown_3)
  map.put("bg_hongbaoyu_open_title", Res.drawable.bg_hongbaoyu_open_title)
  map.put("bg_hongbaoyu_reward_dialog_bg", Res.drawable.bg_hongbaoyu_reward_dialog_bg)
  map.put("bg_hongbaoyu_title", Res.drawable.bg_hongbaoyu_title)
  map.put("bg_hongbaoyu_will_open", Res.drawable.bg_hongbaoyu_will_open)
  map.put("bg_item_bro", Res.drawable.bg_item_bro)
  map.put("bg_item_company", Res.drawable.bg_item_company)
  map.put("bg_item_cp", Res.drawable.bg_item_cp)
  map.put("bg_item_sis", Res.drawable.bg_item_sis)
  map.put("bg_level_gold", Res.drawable.bg_level_gold)
  map.put("bg_level_king", Res.drawable.bg_level_king)
  map.put("bg_level_privilege", Res.drawable.bg_level_privilege)
  // This is the last of the 100 entries. The list is in alphabetical key order, which affects only
  // iteration, and only if the supplied map keeps insertion order; lookups by key ignore it.
  map.put("bg_level_silver", Res.drawable.bg_level_silver)
}

/**
 * Every property below follows one shape. by lazy defers building until the first read, and in
 * Kotlin's default synchronized mode concurrent first reads all get one shared instance. The
 * DrawableResource holds the id "drawable:bg_about_me_tag_2" and a set with one ResourceItem.
 * Building it opens no file; it only records where the bytes live.
 */
internal val Res.drawable.bg_about_me_tag_2: DrawableResource by lazy { DrawableResource("drawable:bg_about_me_tag_2", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_about_me_tag_2.webp", -1, -1),
    )) }

/**
 * The ResourceItem arguments are the qualifier set, the path, then offset and size. An empty
 * qualifier set means the item matches every locale, theme and density, and as the only item it is
 * always the one chosen.
 */
internal val Res.drawable.bg_about_me_tag_3: DrawableResource by lazy { DrawableResource("drawable:bg_about_me_tag_3", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_about_me_tag_3.webp", -1, -1),
    )) }

/**
 * Passing -1 for both offset and size means the whole file at the path is read, not a byte range
 * inside a larger file. Every item in this file uses -1, -1.
 */
internal val Res.drawable.bg_about_me_tag_4: DrawableResource by lazy { DrawableResource("drawable:bg_about_me_tag_4", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_about_me_tag_4.webp", -1, -1),
    )) }

internal val Res.drawable.bg_about_me_tag_5: DrawableResource by lazy { DrawableResource("drawable:bg_about_me_tag_5", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_about_me_tag_5.webp", -1, -1),
    )) }

internal val Res.drawable.bg_about_me_tag_6: DrawableResource by lazy { DrawableResource("drawable:bg_about_me_tag_6", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_about_me_tag_6.webp", -1, -1),
    )) }

internal val Res.drawable.bg_about_me_tag_7: DrawableResource by lazy { DrawableResource("drawable:bg_about_me_tag_7", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_about_me_tag_7.webp", -1, -1),
    )) }

internal val Res.drawable.bg_about_me_tag_8: DrawableResource by lazy { DrawableResource("drawable:bg_about_me_tag_8", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_about_me_tag_8.webp", -1, -1),
    )) }

internal val Res.drawable.bg_active_friend_rank: DrawableResource by lazy { DrawableResource("drawable:bg_active_friend_rank", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_active_friend_rank.webp", -1, -1),
    )) }

internal val Res.drawable.bg_active_rule_frame: DrawableResource by lazy { DrawableResource("drawable:bg_active_rule_frame", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_active_rule_frame.webp", -1, -1),
    )) }

internal val Res.drawable.bg_active_task_dialog: DrawableResource by lazy { DrawableResource("drawable:bg_active_task_dialog", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_active_task_dialog.webp", -1, -1),
    )) }

/**
 * The path's file name is the property name plus .webp. If the asset were stored under another
 * extension or letter case, the path would not match. The failure would show when the image is
 * first loaded for drawing, not when this property is read, since reading it touches no file.
 */
internal val Res.drawable.bg_active_upgrade_0: DrawableResource by lazy { DrawableResource("drawable:bg_active_upgrade_0", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_active_upgrade_0.webp", -1, -1),
    )) }

internal val Res.drawable.bg_active_upgrade_1: DrawableResource by lazy { DrawableResource("drawable:bg_active_upgrade_1", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_active_upgrade_1.webp", -1, -1),
    )) }

internal val Res.drawable.bg_active_upgrade_2: DrawableResource by lazy { DrawableResource("drawable:bg_active_upgrade_2", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_active_upgrade_2.webp", -1, -1),
    )) }

internal val Res.drawable.bg_active_upgrade_3: DrawableResource by lazy { DrawableResource("drawable:bg_active_upgrade_3", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_active_upgrade_3.webp", -1, -1),
    )) }

internal val Res.drawable.bg_active_upgrade_4: DrawableResource by lazy { DrawableResource("drawable:bg_active_upgrade_4", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_active_upgrade_4.webp", -1, -1),
    )) }

internal val Res.drawable.bg_active_upgrade_5: DrawableResource by lazy { DrawableResource("drawable:bg_active_upgrade_5", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_active_upgrade_5.webp", -1, -1),
    )) }

internal val Res.drawable.bg_be_anchor_apply: DrawableResource by lazy { DrawableResource("drawable:bg_be_anchor_apply", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_be_anchor_apply.webp", -1, -1),
    )) }

internal val Res.drawable.bg_bro_dialog: DrawableResource by lazy { DrawableResource("drawable:bg_bro_dialog", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_bro_dialog.webp", -1, -1),
    )) }

internal val Res.drawable.bg_bro_relation: DrawableResource by lazy { DrawableResource("drawable:bg_bro_relation", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_bro_relation.webp", -1, -1),
    )) }

internal val Res.drawable.bg_btn_dress: DrawableResource by lazy { DrawableResource("drawable:bg_btn_dress", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_btn_dress.webp", -1, -1),
    )) }

/**
 * Names join their words with underscores only. The map key, the id suffix and the file base name
 * are the same string in every entry, so each can be derived from another by adding or stripping
 * the "drawable:" prefix or the .webp extension.
 */
internal val Res.drawable.bg_btn_puzzle_light_up: DrawableResource by lazy { DrawableResource("drawable:bg_btn_puzzle_light_up", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_btn_puzzle_light_up.webp", -1, -1),
    )) }

internal val Res.drawable.bg_capsule_dialog: DrawableResource by lazy { DrawableResource("drawable:bg_capsule_dialog", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_capsule_dialog.webp", -1, -1),
    )) }

internal val Res.drawable.bg_capsule_draw_record: DrawableResource by lazy { DrawableResource("drawable:bg_capsule_draw_record", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_capsule_draw_record.webp", -1, -1),
    )) }

internal val Res.drawable.bg_capsule_mall: DrawableResource by lazy { DrawableResource("drawable:bg_capsule_mall", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_capsule_mall.webp", -1, -1),
    )) }

internal val Res.drawable.bg_capsule_new_prize: DrawableResource by lazy { DrawableResource("drawable:bg_capsule_new_prize", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_capsule_new_prize.webp", -1, -1),
    )) }

internal val Res.drawable.bg_capsule_old_prize: DrawableResource by lazy { DrawableResource("drawable:bg_capsule_old_prize", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_capsule_old_prize.webp", -1, -1),
    )) }

internal val Res.drawable.bg_capsule_preview_dialog: DrawableResource by lazy { DrawableResource("drawable:bg_capsule_preview_dialog", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_capsule_preview_dialog.webp", -1, -1),
    )) }

internal val Res.drawable.bg_capsule_rank_btn: DrawableResource by lazy { DrawableResource("drawable:bg_capsule_rank_btn", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_capsule_rank_btn.webp", -1, -1),
    )) }

internal val Res.drawable.bg_capsule_rank_btn_cur: DrawableResource by lazy { DrawableResource("drawable:bg_capsule_rank_btn_cur", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_capsule_rank_btn_cur.webp", -1, -1),
    )) }

/**
 * Ids take the form "drawable:" plus the name, here drawable:bg_castle_card_0. The id and the path
 * are separate literals, so both must be edited together to keep describing the same image.
 */
internal val Res.drawable.bg_castle_card_0: DrawableResource by lazy { DrawableResource("drawable:bg_castle_card_0", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_castle_card_0.webp", -1, -1),
    )) }

internal val Res.drawable.bg_castle_card_1: DrawableResource by lazy { DrawableResource("drawable:bg_castle_card_1", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_castle_card_1.webp", -1, -1),
    )) }

internal val Res.drawable.bg_castle_card_2: DrawableResource by lazy { DrawableResource("drawable:bg_castle_card_2", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_castle_card_2.webp", -1, -1),
    )) }

internal val Res.drawable.bg_castle_card_3: DrawableResource by lazy { DrawableResource("drawable:bg_castle_card_3", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_castle_card_3.webp", -1, -1),
    )) }

internal val Res.drawable.bg_castle_records: DrawableResource by lazy { DrawableResource("drawable:bg_castle_records", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_castle_records.webp", -1, -1),
    )) }

internal val Res.drawable.bg_castle_seat_0: DrawableResource by lazy { DrawableResource("drawable:bg_castle_seat_0", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_castle_seat_0.webp", -1, -1),
    )) }

internal val Res.drawable.bg_castle_seat_1: DrawableResource by lazy { DrawableResource("drawable:bg_castle_seat_1", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_castle_seat_1.webp", -1, -1),
    )) }

internal val Res.drawable.bg_castle_seat_2: DrawableResource by lazy { DrawableResource("drawable:bg_castle_seat_2", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_castle_seat_2.webp", -1, -1),
    )) }

internal val Res.drawable.bg_castle_seat_3: DrawableResource by lazy { DrawableResource("drawable:bg_castle_seat_3", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_castle_seat_3.webp", -1, -1),
    )) }

internal val Res.drawable.bg_chat_play_week_deco: DrawableResource by lazy { DrawableResource("drawable:bg_chat_play_week_deco", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_chat_play_week_deco.webp", -1, -1),
    )) }

/**
 * Traced for this entry: MD ends with a slash and "drawable/bg_china_map.webp" has none in front.
 * The joined path therefore has exactly one separator:
 * composeResources/and.composeapp.generated.resources/drawable/bg_china_map.webp.
 */
internal val Res.drawable.bg_china_map: DrawableResource by lazy { DrawableResource("drawable:bg_china_map", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_china_map.webp", -1, -1),
    )) }

internal val Res.drawable.bg_cloud_1: DrawableResource by lazy { DrawableResource("drawable:bg_cloud_1", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_cloud_1.webp", -1, -1),
    )) }

internal val Res.drawable.bg_cloud_2: DrawableResource by lazy { DrawableResource("drawable:bg_cloud_2", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_cloud_2.webp", -1, -1),
    )) }

internal val Res.drawable.bg_community_topic: DrawableResource by lazy { DrawableResource("drawable:bg_community_topic", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_community_topic.webp", -1, -1),
    )) }

internal val Res.drawable.bg_company_dialog: DrawableResource by lazy { DrawableResource("drawable:bg_company_dialog", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_company_dialog.webp", -1, -1),
    )) }

internal val Res.drawable.bg_company_relation: DrawableResource by lazy { DrawableResource("drawable:bg_company_relation", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_company_relation.webp", -1, -1),
    )) }

internal val Res.drawable.bg_contribute_1: DrawableResource by lazy { DrawableResource("drawable:bg_contribute_1", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_contribute_1.webp", -1, -1),
    )) }

internal val Res.drawable.bg_contribute_2: DrawableResource by lazy { DrawableResource("drawable:bg_contribute_2", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_contribute_2.webp", -1, -1),
    )) }

internal val Res.drawable.bg_contribute_3: DrawableResource by lazy { DrawableResource("drawable:bg_contribute_3", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_contribute_3.webp", -1, -1),
    )) }

internal val Res.drawable.bg_cp_dialog: DrawableResource by lazy { DrawableResource("drawable:bg_cp_dialog", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_cp_dialog.webp", -1, -1),
    )) }

internal val Res.drawable.bg_cp_relation: DrawableResource by lazy { DrawableResource("drawable:bg_cp_relation", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_cp_relation.webp", -1, -1),
    )) }

internal val Res.drawable.bg_dialog_benqiyugao: DrawableResource by lazy { DrawableResource("drawable:bg_dialog_benqiyugao", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_dialog_benqiyugao.webp", -1, -1),
    )) }

internal val Res.drawable.bg_dialog_coin_less: DrawableResource by lazy { DrawableResource("drawable:bg_dialog_coin_less", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_dialog_coin_less.webp", -1, -1),
    )) }

/**
 * Reading Res.drawable.bg_dialog_common directly gives the same instance the collector stored in
 * the map under "bg_dialog_common". Both routes go through this one lazy delegate, so identity
 * comparisons between them hold.
 */
internal val Res.drawable.bg_dialog_common: DrawableResource by lazy { DrawableResource("drawable:bg_dialog_common", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_dialog_common.webp", -1, -1),
    )) }

internal val Res.drawable.bg_dialog_coupon_list: DrawableResource by lazy { DrawableResource("drawable:bg_dialog_coupon_list", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_dialog_coupon_list.webp", -1, -1),
    )) }

internal val Res.drawable.bg_dialog_draw: DrawableResource by lazy { DrawableResource("drawable:bg_dialog_draw", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_dialog_draw.webp", -1, -1),
    )) }

internal val Res.drawable.bg_dialog_dress: DrawableResource by lazy { DrawableResource("drawable:bg_dialog_dress", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_dialog_dress.webp", -1, -1),
    )) }

internal val Res.drawable.bg_dialog_exchange: DrawableResource by lazy { DrawableResource("drawable:bg_dialog_exchange", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_dialog_exchange.webp", -1, -1),
    )) }

internal val Res.drawable.bg_dialog_exchange_record: DrawableResource by lazy { DrawableResource("drawable:bg_dialog_exchange_record", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_dialog_exchange_record.webp", -1, -1),
    )) }

internal val Res.drawable.bg_dialog_fragment_change: DrawableResource by lazy { DrawableResource("drawable:bg_dialog_fragment_change", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_dialog_fragment_change.webp", -1, -1),
    )) }

internal val Res.drawable.bg_dialog_lucky_welcome: DrawableResource by lazy { DrawableResource("drawable:bg_dialog_lucky_welcome", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_dialog_lucky_welcome.webp", -1, -1),
    )) }

internal val Res.drawable.bg_dialog_old: DrawableResource by lazy { DrawableResource("drawable:bg_dialog_old", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_dialog_old.webp", -1, -1),
    )) }

internal val Res.drawable.bg_dialog_prize: DrawableResource by lazy { DrawableResource("drawable:bg_dialog_prize", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_dialog_prize.webp", -1, -1),
    )) }

internal val Res.drawable.bg_dialog_purchase: DrawableResource by lazy { DrawableResource("drawable:bg_dialog_purchase", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_dialog_purchase.webp", -1, -1),
    )) }

internal val Res.drawable.bg_dialog_puzzle_prize: DrawableResource by lazy { DrawableResource("drawable:bg_dialog_puzzle_prize", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_dialog_puzzle_prize.webp", -1, -1),
    )) }

internal val Res.drawable.bg_dialog_rule: DrawableResource by lazy { DrawableResource("drawable:bg_dialog_rule", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_dialog_rule.webp", -1, -1),
    )) }

internal val Res.drawable.bg_dialog_zhongjiangjieguo: DrawableResource by lazy { DrawableResource("drawable:bg_dialog_zhongjiangjieguo", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_dialog_zhongjiangjieguo.webp", -1, -1),
    )) }

internal val Res.drawable.bg_dna: DrawableResource by lazy { DrawableResource("drawable:bg_dna", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_dna.webp", -1, -1),
    )) }

internal val Res.drawable.bg_dreamy_frame: DrawableResource by lazy { DrawableResource("drawable:bg_dreamy_frame", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_dreamy_frame.webp", -1, -1),
    )) }

internal val Res.drawable.bg_family_background: DrawableResource by lazy { DrawableResource("drawable:bg_family_background", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_family_background.webp", -1, -1),
    )) }

internal val Res.drawable.bg_family_nty_contribute: DrawableResource by lazy { DrawableResource("drawable:bg_family_nty_contribute", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_family_nty_contribute.webp", -1, -1),
    )) }

internal val Res.drawable.bg_family_nty_up: DrawableResource by lazy { DrawableResource("drawable:bg_family_nty_up", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_family_nty_up.webp", -1, -1),
    )) }

internal val Res.drawable.bg_family_rank: DrawableResource by lazy { DrawableResource("drawable:bg_family_rank", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_family_rank.webp", -1, -1),
    )) }

internal val Res.drawable.bg_family_sheep: DrawableResource by lazy { DrawableResource("drawable:bg_family_sheep", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_family_sheep.webp", -1, -1),
    )) }

internal val Res.drawable.bg_game: DrawableResource by lazy { DrawableResource("drawable:bg_game", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_game.webp", -1, -1),
    )) }

/**
 * The four frame colours (blue, gold, pink and purple) are separate properties. Picking one from a
 * colour string goes through the map with "bg_gift_frame_" plus the colour, and any other colour
 * gets null.
 */
internal val Res.drawable.bg_gift_frame_blue: DrawableResource by lazy { DrawableResource("drawable:bg_gift_frame_blue", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_gift_frame_blue.webp", -1, -1),
    )) }

internal val Res.drawable.bg_gift_frame_gold: DrawableResource by lazy { DrawableResource("drawable:bg_gift_frame_gold", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_gift_frame_gold.webp", -1, -1),
    )) }

internal val Res.drawable.bg_gift_frame_pink: DrawableResource by lazy { DrawableResource("drawable:bg_gift_frame_pink", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_gift_frame_pink.webp", -1, -1),
    )) }

internal val Res.drawable.bg_gift_frame_purple: DrawableResource by lazy { DrawableResource("drawable:bg_gift_frame_purple", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_gift_frame_purple.webp", -1, -1),
    )) }

internal val Res.drawable.bg_gift_star_month: DrawableResource by lazy { DrawableResource("drawable:bg_gift_star_month", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_gift_star_month.webp", -1, -1),
    )) }

internal val Res.drawable.bg_giftwall: DrawableResource by lazy { DrawableResource("drawable:bg_giftwall", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_giftwall.webp", -1, -1),
    )) }

internal val Res.drawable.bg_giftwall_btn: DrawableResource by lazy { DrawableResource("drawable:bg_giftwall_btn", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_giftwall_btn.webp", -1, -1),
    )) }

internal val Res.drawable.bg_giftwall_love: DrawableResource by lazy { DrawableResource("drawable:bg_giftwall_love", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_giftwall_love.webp", -1, -1),
    )) }

internal val Res.drawable.bg_growth_task_bottom: DrawableResource by lazy { DrawableResource("drawable:bg_growth_task_bottom", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_growth_task_bottom.webp", -1, -1),
    )) }

internal val Res.drawable.bg_highlight_backgroound: DrawableResource by lazy { DrawableResource("drawable:bg_highlight_backgroound", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_highlight_backgroound.webp", -1, -1),
    )) }

internal val Res.drawable.bg_hongbao_broadcast: DrawableResource by lazy { DrawableResource("drawable:bg_hongbao_broadcast", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_hongbao_broadcast.webp", -1, -1),
    )) }

/**
 * Adding a fourth countdown image takes three things: a new property of this shape, a matching
 * map.put in the collector, and the webp file itself. A property without a map entry can be
 * reached only by name in code, not through the string map.
 */
internal val Res.drawable.bg_hongbaoyu_cutdown_1: DrawableResource by lazy { DrawableResource("drawable:bg_hongbaoyu_cutdown_1", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_hongbaoyu_cutdown_1.webp", -1, -1),
    )) }

internal val Res.drawable.bg_hongbaoyu_cutdown_2: DrawableResource by lazy { DrawableResource("drawable:bg_hongbaoyu_cutdown_2", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_hongbaoyu_cutdown_2.webp", -1, -1),
    )) }

internal val Res.drawable.bg_hongbaoyu_cutdown_3: DrawableResource by lazy { DrawableResource("drawable:bg_hongbaoyu_cutdown_3", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_hongbaoyu_cutdown_3.webp", -1, -1),
    )) }

internal val Res.drawable.bg_hongbaoyu_open_title: DrawableResource by lazy { DrawableResource("drawable:bg_hongbaoyu_open_title", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_hongbaoyu_open_title.webp", -1, -1),
    )) }

/**
 * This entry has the same structure as the others, only split across lines. The closing of setOf
 * and of the constructor sit on their own lines, with no change in what is built.
 */
internal val Res.drawable.bg_hongbaoyu_reward_dialog_bg: DrawableResource by lazy {
      DrawableResource("drawable:bg_hongbaoyu_reward_dialog_bg", setOf(
        ResourceItem(setOf(), MD + "drawable/bg_hongbaoyu_reward_dialog_bg.webp", -1, -1),
      ))
    }

internal val Res.drawable.bg_hongbaoyu_title: DrawableResource by lazy { DrawableResource("drawable:bg_hongbaoyu_title", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_hongbaoyu_title.webp", -1, -1),
    )) }

internal val Res.drawable.bg_hongbaoyu_will_open: DrawableResource by lazy { DrawableResource("drawable:bg_hongbaoyu_will_open", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_hongbaoyu_will_open.webp", -1, -1),
    )) }

internal val Res.drawable.bg_item_bro: DrawableResource by lazy { DrawableResource("drawable:bg_item_bro", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_item_bro.webp", -1, -1),
    )) }

internal val Res.drawable.bg_item_company: DrawableResource by lazy { DrawableResource("drawable:bg_item_company", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_item_company.webp", -1, -1),
    )) }

internal val Res.drawable.bg_item_cp: DrawableResource by lazy { DrawableResource("drawable:bg_item_cp", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_item_cp.webp", -1, -1),
    )) }

internal val Res.drawable.bg_item_sis: DrawableResource by lazy { DrawableResource("drawable:bg_item_sis", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_item_sis.webp", -1, -1),
    )) }

/**
 * Level backgrounds are keyed by words, not numbers. Their order here (gold, king, privilege,
 * silver) is alphabetical and says nothing about rank.
 */
internal val Res.drawable.bg_level_gold: DrawableResource by lazy { DrawableResource("drawable:bg_level_gold", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_level_gold.webp", -1, -1),
    )) }

internal val Res.drawable.bg_level_king: DrawableResource by lazy { DrawableResource("drawable:bg_level_king", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_level_king.webp", -1, -1),
    )) }

internal val Res.drawable.bg_level_privilege: DrawableResource by lazy { DrawableResource("drawable:bg_level_privilege", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_level_privilege.webp", -1, -1),
    )) }

/**
 * This is the last property. Like every one above it, it is internal, so it is visible only within
 * this module.
 */
internal val Res.drawable.bg_level_silver: DrawableResource by lazy { DrawableResource("drawable:bg_level_silver", setOf(
      ResourceItem(setOf(), MD + "drawable/bg_level_silver.webp", -1, -1),
    )) }
