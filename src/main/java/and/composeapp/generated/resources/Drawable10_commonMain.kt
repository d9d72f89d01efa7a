/*
 * Declares one hundred drawable resources as lazily built extension properties on Res.drawable,
 * plus one function that registers them by name. Each property builds a DrawableResource on its
 * first read. It uses an id of the form "drawable:<name>" and a single ResourceItem whose path
 * joins the MD prefix, the drawable/ folder, the name and a .png or .webp extension. The
 * registration function reads every property in turn and puts it into a map the caller supplies,
 * keyed by the bare name, so the map ends up holding the very instances the properties return. The
 * only state is MD and the cached lazy values, so properties can be read in any order, before or
 * after registration.
 */
package and.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi

/**
 * Path prefix shared by every ResourceItem below. Because it is private, MD is visible only inside
 * this file, and a constant of the same name elsewhere in the package does not clash. It ends with
 * a slash, so appending "drawable/..." gives exactly one slash between the folders. Being const,
 * its value is fixed at compile time and inlined into each string template.
 */
private const val MD: String = "composeResources/and.composeapp.generated.resources/"
/**
 * Extension properties cannot hold a backing field, so the cached value lives in the lazy
 * delegate. The block runs on the first read, and every later read returns that same
 * DrawableResource. The default lazy mode is synchronized, so two threads reading at once still
 * build it only once. The set holds one ResourceItem with an empty qualifier set, so there is no
 * other variant to choose between. The two -1 arguments fill ResourceItem's offset and size
 * parameters.
 */
internal val Res.drawable.ic_meet_music_bg: DrawableResource by 
    lazy { DrawableResource("drawable:ic_meet_music_bg", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_meet_music_bg.png", -1, -1),)) }

/**
 * Opt-in marker: any code that calls the function below must itself opt in to InternalResourceApi
 * before the call compiles.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable10Resources(map: MutableMap<String, DrawableResource>) {
  // Keys drop the "drawable:" prefix that the resource id carries. The key ic_meet_music_bg maps
  // to the resource whose id is drawable:ic_meet_music_bg. Lookups by name therefore succeed only
  // with the bare form, and passing the full id string finds nothing.
  map.put("ic_meet_music_bg", Res.drawable.ic_meet_music_bg)
  // The value put here is the cached instance, so a later read of Res.drawable.ic_meet_music_play
  // returns the object stored in the map, and identity checks between the two hold. This line
  // refers to a property declared further down. Kotlin resolves top-level names regardless of
  // order, and the lazy body runs only when first read.
  map.put("ic_meet_music_play", Res.drawable.ic_meet_music_play)
  map.put("ic_meet_music_play_pin", Res.drawable.ic_meet_music_play_pin)
  map.put("ic_meet_no_more_gray_star", Res.drawable.ic_meet_no_more_gray_star)
  map.put("ic_meet_no_more_recharge", Res.drawable.ic_meet_no_more_recharge)
  map.put("ic_meet_no_more_yellow_star", Res.drawable.ic_meet_no_more_yellow_star)
  map.put("ic_meet_notice", Res.drawable.ic_meet_notice)
  map.put("ic_meet_pic_player_pause", Res.drawable.ic_meet_pic_player_pause)
  map.put("ic_menu_delete_feed", Res.drawable.ic_menu_delete_feed)
  map.put("ic_menu_download_pic", Res.drawable.ic_menu_download_pic)
  map.put("ic_message", Res.drawable.ic_message)
  map.put("ic_message_friend_add", Res.drawable.ic_message_friend_add)
  map.put("ic_message_official", Res.drawable.ic_message_official)
  map.put("ic_message_room", Res.drawable.ic_message_room)
  map.put("ic_message_team_create", Res.drawable.ic_message_team_create)
  map.put("ic_message_team_square", Res.drawable.ic_message_team_square)
  // Entries appear in name order. That order matters only if the caller's map keeps insertion
  // order; a hash-based lookup finds ic_min wherever it sits in the list.
  map.put("ic_min", Res.drawable.ic_min)
  map.put("ic_mosaic1", Res.drawable.ic_mosaic1)
  map.put("ic_mosaic2", Res.drawable.ic_mosaic2)
  map.put("ic_music_collected", Res.drawable.ic_music_collected)
  map.put("ic_music_pause", Res.drawable.ic_music_pause)
  map.put("ic_music_un_collect", Res.drawable.ic_music_un_collect)
  map.put("ic_music_white", Res.drawable.ic_music_white)
  map.put("ic_my_decoration", Res.drawable.ic_my_decoration)
  // The crown keys run 0, 1 and 2. Code that builds a key from "ic_my_rank_crown_" plus a number
  // finds an entry only for those three numbers, and any other number gets no value from the map.
  map.put("ic_my_rank_crown_0", Res.drawable.ic_my_rank_crown_0)
  map.put("ic_my_rank_crown_1", Res.drawable.ic_my_rank_crown_1)
  map.put("ic_my_rank_crown_2", Res.drawable.ic_my_rank_crown_2)
  map.put("ic_my_relation", Res.drawable.ic_my_relation)
  map.put("ic_my_vip", Res.drawable.ic_my_vip)
  map.put("ic_navi_more_horizon", Res.drawable.ic_navi_more_horizon)
  map.put("ic_navi_more_vertical", Res.drawable.ic_navi_more_vertical)
  map.put("ic_new_act_banner", Res.drawable.ic_new_act_banner)
  map.put("ic_new_bar", Res.drawable.ic_new_bar)
  map.put("ic_new_bell", Res.drawable.ic_new_bell)
  map.put("ic_new_common", Res.drawable.ic_new_common)
  map.put("ic_new_star", Res.drawable.ic_new_star)
  map.put("ic_new_user_ai_chat", Res.drawable.ic_new_user_ai_chat)
  map.put("ic_new_user_avatar", Res.drawable.ic_new_user_avatar)
  map.put("ic_new_user_meet_bell", Res.drawable.ic_new_user_meet_bell)
  map.put("ic_new_user_tavern", Res.drawable.ic_new_user_tavern)
  map.put("ic_none_fire", Res.drawable.ic_none_fire)
  map.put("ic_official_tag", Res.drawable.ic_official_tag)
  // The check-box pair pairs "checked" with "uncheck", not "unchecked". A lookup spelled
  // ic_open_music_dialog_unchecked has no entry.
  map.put("ic_open_music_dialog_checked", Res.drawable.ic_open_music_dialog_checked)
  map.put("ic_open_music_dialog_uncheck", Res.drawable.ic_open_music_dialog_uncheck)
  map.put("ic_output_bluetooth", Res.drawable.ic_output_bluetooth)
  map.put("ic_output_earpiece", Res.drawable.ic_output_earpiece)
  map.put("ic_output_headphone", Res.drawable.ic_output_headphone)
  map.put("ic_output_speaker", Res.drawable.ic_output_speaker)
  map.put("ic_overlay_step4", Res.drawable.ic_overlay_step4)
  map.put("ic_overlay_tip_bg", Res.drawable.ic_overlay_tip_bg)
  map.put("ic_paint_edit_copy", Res.drawable.ic_paint_edit_copy)
  map.put("ic_paint_edit_open_keyboard", Res.drawable.ic_paint_edit_open_keyboard)
  map.put("ic_paint_edit_remove", Res.drawable.ic_paint_edit_remove)
  map.put("ic_paint_edit_rotate", Res.drawable.ic_paint_edit_rotate)
  map.put("ic_panel_gray_close", Res.drawable.ic_panel_gray_close)
  map.put("ic_party_rank", Res.drawable.ic_party_rank)
  map.put("ic_pause_white", Res.drawable.ic_pause_white)
  map.put("ic_pay_type_alipay", Res.drawable.ic_pay_type_alipay)
  map.put("ic_pay_type_wechat", Res.drawable.ic_pay_type_wechat)
  map.put("ic_person_feed_mark_delete", Res.drawable.ic_person_feed_mark_delete)
  map.put("ic_person_feed_mark_top", Res.drawable.ic_person_feed_mark_top)
  map.put("ic_person_feed_mark_untop", Res.drawable.ic_person_feed_mark_untop)
  map.put("ic_person_relation_bg", Res.drawable.ic_person_relation_bg)
  map.put("ic_person_relation_title_bg", Res.drawable.ic_person_relation_title_bg)
  map.put("ic_pk", Res.drawable.ic_pk)
  map.put("ic_placehold_feed_img", Res.drawable.ic_placehold_feed_img)
  map.put("ic_placehold_mate_img", Res.drawable.ic_placehold_mate_img)
  map.put("ic_play_white", Res.drawable.ic_play_white)
  map.put("ic_power_button", Res.drawable.ic_power_button)
  map.put("ic_pre_search", Res.drawable.ic_pre_search)
  map.put("ic_product_level_n", Res.drawable.ic_product_level_n)
  map.put("ic_product_level_r", Res.drawable.ic_product_level_r)
  map.put("ic_product_level_sr", Res.drawable.ic_product_level_sr)
  map.put("ic_product_level_ssr", Res.drawable.ic_product_level_ssr)
  map.put("ic_property_bag", Res.drawable.ic_property_bag)
  map.put("ic_publish_feed_add", Res.drawable.ic_publish_feed_add)
  map.put("ic_publish_feed_del_img", Res.drawable.ic_publish_feed_del_img)
  map.put("ic_publish_feed_mention", Res.drawable.ic_publish_feed_mention)
  map.put("ic_publish_feed_room", Res.drawable.ic_publish_feed_room)
  map.put("ic_publish_feed_status_fail_close", Res.drawable.ic_publish_feed_status_fail_close)
  map.put("ic_publish_feed_status_success", Res.drawable.ic_publish_feed_status_success)
  map.put("ic_publish_feed_status_text", Res.drawable.ic_publish_feed_status_text)
  map.put("ic_publish_feed_timing", Res.drawable.ic_publish_feed_timing)
  map.put("ic_publish_feed_video_delete", Res.drawable.ic_publish_feed_video_delete)
  map.put("ic_pure_black", Res.drawable.ic_pure_black)
  map.put("ic_quiet", Res.drawable.ic_quiet)
  map.put("ic_random_room", Res.drawable.ic_random_room)
  map.put("ic_rank_area", Res.drawable.ic_rank_area)
  map.put("ic_rank_city", Res.drawable.ic_rank_city)
  map.put("ic_rank_country", Res.drawable.ic_rank_country)
  map.put("ic_rank_province", Res.drawable.ic_rank_province)
  // The top keys start at 1 and end at 3, while the crown keys above start at 0. A caller turning
  // a zero-based position into one of these keys must add one, so position 0 becomes ic_rank_top1
  // and position 3 has no key.
  map.put("ic_rank_top1", Res.drawable.ic_rank_top1)
  map.put("ic_rank_top2", Res.drawable.ic_rank_top2)
  map.put("ic_rank_top3", Res.drawable.ic_rank_top3)
  map.put("ic_rate_star", Res.drawable.ic_rate_star)
  map.put("ic_real_verify", Res.drawable.ic_real_verify)
  map.put("ic_recharge_coin_help", Res.drawable.ic_recharge_coin_help)
  map.put("ic_record", Res.drawable.ic_record)
  map.put("ic_rectangle_16_9_checked", Res.drawable.ic_rectangle_16_9_checked)
  // Last of 100 entries, one for each property in this file. A property added below without a
  // matching put here can still be read directly, but it is absent from the map, so a lookup of it
  // by name returns nothing.
  map.put("ic_rectangle_16_9_uncheck", Res.drawable.ic_rectangle_16_9_uncheck)
}

/**
 * Same shape as every property here: the name, the id suffix after "drawable:" and the file stem
 * all spell ic_meet_music_play. Renaming one of the three without the others leaves the map key,
 * the id or the path out of step, for example a path that names a file which no longer exists.
 */
internal val Res.drawable.ic_meet_music_play: DrawableResource by 
    lazy { DrawableResource("drawable:ic_meet_music_play", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_meet_music_play.png", -1, -1),)) }

internal val Res.drawable.ic_meet_music_play_pin: DrawableResource by 
    lazy { DrawableResource("drawable:ic_meet_music_play_pin", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_meet_music_play_pin.png", -1, -1),)) }

internal val Res.drawable.ic_meet_no_more_gray_star: DrawableResource by 
    lazy { DrawableResource("drawable:ic_meet_no_more_gray_star", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_meet_no_more_gray_star.png", -1, -1),)) }

internal val Res.drawable.ic_meet_no_more_recharge: DrawableResource by 
    lazy { DrawableResource("drawable:ic_meet_no_more_recharge", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_meet_no_more_recharge.png", -1, -1),)) }

internal val Res.drawable.ic_meet_no_more_yellow_star: DrawableResource by 
    lazy { DrawableResource("drawable:ic_meet_no_more_yellow_star", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_meet_no_more_yellow_star.png", -1, -1),)) }

/**
 * First .webp path in the file. The id carries no extension, so switching an asset between png and
 * webp changes only this path string; the id, the property and the map key stay as they are.
 */
internal val Res.drawable.ic_meet_notice: DrawableResource by 
    lazy { DrawableResource("drawable:ic_meet_notice", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_meet_notice.webp", -1, -1),)) }

internal val Res.drawable.ic_meet_pic_player_pause: DrawableResource by 
    lazy { DrawableResource("drawable:ic_meet_pic_player_pause", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_meet_pic_player_pause.png", -1, -1),)) }

internal val Res.drawable.ic_menu_delete_feed: DrawableResource by 
    lazy { DrawableResource("drawable:ic_menu_delete_feed", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_menu_delete_feed.webp", -1, -1),)) }

internal val Res.drawable.ic_menu_download_pic: DrawableResource by 
    lazy { DrawableResource("drawable:ic_menu_download_pic", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_menu_download_pic.webp", -1, -1),)) }

internal val Res.drawable.ic_message: DrawableResource by 
    lazy { DrawableResource("drawable:ic_message", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_message.webp", -1, -1),)) }

internal val Res.drawable.ic_message_friend_add: DrawableResource by 
    lazy { DrawableResource("drawable:ic_message_friend_add", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_message_friend_add.webp", -1, -1),)) }

internal val Res.drawable.ic_message_official: DrawableResource by 
    lazy { DrawableResource("drawable:ic_message_official", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_message_official.webp", -1, -1),)) }

internal val Res.drawable.ic_message_room: DrawableResource by 
    lazy { DrawableResource("drawable:ic_message_room", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_message_room.webp", -1, -1),)) }

internal val Res.drawable.ic_message_team_create: DrawableResource by 
    lazy { DrawableResource("drawable:ic_message_team_create", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_message_team_create.webp", -1, -1),)) }

internal val Res.drawable.ic_message_team_square: DrawableResource by 
    lazy { DrawableResource("drawable:ic_message_team_square", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_message_team_square.webp", -1, -1),)) }

/**
 * Worked expansion: the template gives
 * composeResources/and.composeapp.generated.resources/drawable/ic_min.webp, the id is
 * drawable:ic_min, and the key registered above is ic_min.
 */
internal val Res.drawable.ic_min: DrawableResource by 
    lazy { DrawableResource("drawable:ic_min", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_min.webp", -1, -1),)) }

/**
 * The digit is part of the name, so ic_mosaic1 and ic_mosaic2 are two separate resources with
 * their own ids and files. There is no base entry named ic_mosaic.
 */
internal val Res.drawable.ic_mosaic1: DrawableResource by 
    lazy { DrawableResource("drawable:ic_mosaic1", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_mosaic1.webp", -1, -1),)) }

internal val Res.drawable.ic_mosaic2: DrawableResource by 
    lazy { DrawableResource("drawable:ic_mosaic2", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_mosaic2.webp", -1, -1),)) }

internal val Res.drawable.ic_music_collected: DrawableResource by 
    lazy { DrawableResource("drawable:ic_music_collected", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_music_collected.png", -1, -1),)) }

internal val Res.drawable.ic_music_pause: DrawableResource by 
    lazy { DrawableResource("drawable:ic_music_pause", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_music_pause.png", -1, -1),)) }

/**
 * This pair uses "un_collect" and "collected", which are not one word with and without a prefix.
 * Neither ic_music_uncollected nor ic_music_un_collected exists as a property or map entry.
 */
internal val Res.drawable.ic_music_un_collect: DrawableResource by 
    lazy { DrawableResource("drawable:ic_music_un_collect", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_music_un_collect.png", -1, -1),)) }

internal val Res.drawable.ic_music_white: DrawableResource by 
    lazy { DrawableResource("drawable:ic_music_white", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_music_white.webp", -1, -1),)) }

internal val Res.drawable.ic_my_decoration: DrawableResource by 
    lazy { DrawableResource("drawable:ic_my_decoration", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_my_decoration.webp", -1, -1),)) }

internal val Res.drawable.ic_my_rank_crown_0: DrawableResource by 
    lazy { DrawableResource("drawable:ic_my_rank_crown_0", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_my_rank_crown_0.webp", -1, -1),)) }

internal val Res.drawable.ic_my_rank_crown_1: DrawableResource by 
    lazy { DrawableResource("drawable:ic_my_rank_crown_1", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_my_rank_crown_1.webp", -1, -1),)) }

internal val Res.drawable.ic_my_rank_crown_2: DrawableResource by 
    lazy { DrawableResource("drawable:ic_my_rank_crown_2", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_my_rank_crown_2.webp", -1, -1),)) }

internal val Res.drawable.ic_my_relation: DrawableResource by 
    lazy { DrawableResource("drawable:ic_my_relation", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_my_relation.webp", -1, -1),)) }

internal val Res.drawable.ic_my_vip: DrawableResource by 
    lazy { DrawableResource("drawable:ic_my_vip", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_my_vip.webp", -1, -1),)) }

internal val Res.drawable.ic_navi_more_horizon: DrawableResource by 
    lazy { DrawableResource("drawable:ic_navi_more_horizon", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_navi_more_horizon.webp", -1, -1),)) }

internal val Res.drawable.ic_navi_more_vertical: DrawableResource by 
    lazy { DrawableResource("drawable:ic_navi_more_vertical", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_navi_more_vertical.webp", -1, -1),)) }

internal val Res.drawable.ic_new_act_banner: DrawableResource by 
    lazy { DrawableResource("drawable:ic_new_act_banner", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_new_act_banner.webp", -1, -1),)) }

internal val Res.drawable.ic_new_bar: DrawableResource by 
    lazy { DrawableResource("drawable:ic_new_bar", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_new_bar.webp", -1, -1),)) }

internal val Res.drawable.ic_new_bell: DrawableResource by 
    lazy { DrawableResource("drawable:ic_new_bell", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_new_bell.webp", -1, -1),)) }

internal val Res.drawable.ic_new_common: DrawableResource by 
    lazy { DrawableResource("drawable:ic_new_common", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_new_common.webp", -1, -1),)) }

internal val Res.drawable.ic_new_star: DrawableResource by 
    lazy { DrawableResource("drawable:ic_new_star", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_new_star.webp", -1, -1),)) }

internal val Res.drawable.ic_new_user_ai_chat: DrawableResource by 
    lazy { DrawableResource("drawable:ic_new_user_ai_chat", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_new_user_ai_chat.webp", -1, -1),)) }

internal val Res.drawable.ic_new_user_avatar: DrawableResource by 
    lazy { DrawableResource("drawable:ic_new_user_avatar", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_new_user_avatar.webp", -1, -1),)) }

internal val Res.drawable.ic_new_user_meet_bell: DrawableResource by 
    lazy { DrawableResource("drawable:ic_new_user_meet_bell", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_new_user_meet_bell.webp", -1, -1),)) }

internal val Res.drawable.ic_new_user_tavern: DrawableResource by 
    lazy { DrawableResource("drawable:ic_new_user_tavern", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_new_user_tavern.webp", -1, -1),)) }

internal val Res.drawable.ic_none_fire: DrawableResource by 
    lazy { DrawableResource("drawable:ic_none_fire", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_none_fire.webp", -1, -1),)) }

internal val Res.drawable.ic_official_tag: DrawableResource by 
    lazy { DrawableResource("drawable:ic_official_tag", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_official_tag.webp", -1, -1),)) }

internal val Res.drawable.ic_open_music_dialog_checked: DrawableResource by 
    lazy { DrawableResource("drawable:ic_open_music_dialog_checked", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_open_music_dialog_checked.webp", -1, -1),)) }

internal val Res.drawable.ic_open_music_dialog_uncheck: DrawableResource by 
    lazy { DrawableResource("drawable:ic_open_music_dialog_uncheck", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_open_music_dialog_uncheck.webp", -1, -1),)) }

/**
 * The four output icons are separate lazy values. Reading one builds only that resource, and its
 * three neighbours stay unbuilt until they are read or until the registration function runs.
 */
internal val Res.drawable.ic_output_bluetooth: DrawableResource by 
    lazy { DrawableResource("drawable:ic_output_bluetooth", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_output_bluetooth.webp", -1, -1),)) }

internal val Res.drawable.ic_output_earpiece: DrawableResource by 
    lazy { DrawableResource("drawable:ic_output_earpiece", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_output_earpiece.webp", -1, -1),)) }

internal val Res.drawable.ic_output_headphone: DrawableResource by 
    lazy { DrawableResource("drawable:ic_output_headphone", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_output_headphone.webp", -1, -1),)) }

internal val Res.drawable.ic_output_speaker: DrawableResource by 
    lazy { DrawableResource("drawable:ic_output_speaker", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_output_speaker.webp", -1, -1),)) }

internal val Res.drawable.ic_overlay_step4: DrawableResource by 
    lazy { DrawableResource("drawable:ic_overlay_step4", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_overlay_step4.webp", -1, -1),)) }

internal val Res.drawable.ic_overlay_tip_bg: DrawableResource by 
    lazy { DrawableResource("drawable:ic_overlay_tip_bg", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_overlay_tip_bg.webp", -1, -1),)) }

internal val Res.drawable.ic_paint_edit_copy: DrawableResource by 
    lazy { DrawableResource("drawable:ic_paint_edit_copy", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_paint_edit_copy.webp", -1, -1),)) }

internal val Res.drawable.ic_paint_edit_open_keyboard: DrawableResource by 
    lazy { DrawableResource("drawable:ic_paint_edit_open_keyboard", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_paint_edit_open_keyboard.webp", -1, -1),)) }

internal val Res.drawable.ic_paint_edit_remove: DrawableResource by 
    lazy { DrawableResource("drawable:ic_paint_edit_remove", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_paint_edit_remove.webp", -1, -1),)) }

internal val Res.drawable.ic_paint_edit_rotate: DrawableResource by 
    lazy { DrawableResource("drawable:ic_paint_edit_rotate", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_paint_edit_rotate.webp", -1, -1),)) }

/**
 * Building the DrawableResource only stores the path string; it does not open the file. A wrong
 * extension here therefore does not fail when the property is read, only later, when something
 * tries to load the image from that path.
 */
internal val Res.drawable.ic_panel_gray_close: DrawableResource by 
    lazy { DrawableResource("drawable:ic_panel_gray_close", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_panel_gray_close.png", -1, -1),)) }

internal val Res.drawable.ic_party_rank: DrawableResource by 
    lazy { DrawableResource("drawable:ic_party_rank", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_party_rank.webp", -1, -1),)) }

internal val Res.drawable.ic_pause_white: DrawableResource by 
    lazy { DrawableResource("drawable:ic_pause_white", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_pause_white.webp", -1, -1),)) }

/**
 * Both pay-type icons are .png files. The two differ only by the name suffix, and each resolves to
 * its own file under drawable/.
 */
internal val Res.drawable.ic_pay_type_alipay: DrawableResource by 
    lazy { DrawableResource("drawable:ic_pay_type_alipay", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_pay_type_alipay.png", -1, -1),)) }

internal val Res.drawable.ic_pay_type_wechat: DrawableResource by 
    lazy { DrawableResource("drawable:ic_pay_type_wechat", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_pay_type_wechat.png", -1, -1),)) }

internal val Res.drawable.ic_person_feed_mark_delete: DrawableResource by 
    lazy { DrawableResource("drawable:ic_person_feed_mark_delete", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_person_feed_mark_delete.webp", -1, -1),)) }

internal val Res.drawable.ic_person_feed_mark_top: DrawableResource by 
    lazy { DrawableResource("drawable:ic_person_feed_mark_top", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_person_feed_mark_top.webp", -1, -1),)) }

/**
 * The top and untop marks are separate keys, and nothing here derives one from the other. A caller
 * showing either state must pick the matching name itself.
 */
internal val Res.drawable.ic_person_feed_mark_untop: DrawableResource by 
    lazy { DrawableResource("drawable:ic_person_feed_mark_untop", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_person_feed_mark_untop.webp", -1, -1),)) }

internal val Res.drawable.ic_person_relation_bg: DrawableResource by 
    lazy { DrawableResource("drawable:ic_person_relation_bg", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_person_relation_bg.webp", -1, -1),)) }

internal val Res.drawable.ic_person_relation_title_bg: DrawableResource by 
    lazy { DrawableResource("drawable:ic_person_relation_title_bg", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_person_relation_title_bg.webp", -1, -1),)) }

internal val Res.drawable.ic_pk: DrawableResource by 
    lazy { DrawableResource("drawable:ic_pk", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_pk.webp", -1, -1),)) }

internal val Res.drawable.ic_placehold_feed_img: DrawableResource by 
    lazy { DrawableResource("drawable:ic_placehold_feed_img", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_placehold_feed_img.png", -1, -1),)) }

/**
 * The name is spelled "placehold", not "placeholder", in the property, the key and the file stem.
 * Lookups must use that exact spelling.
 */
internal val Res.drawable.ic_placehold_mate_img: DrawableResource by 
    lazy { DrawableResource("drawable:ic_placehold_mate_img", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_placehold_mate_img.png", -1, -1),)) }

internal val Res.drawable.ic_play_white: DrawableResource by 
    lazy { DrawableResource("drawable:ic_play_white", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_play_white.webp", -1, -1),)) }

internal val Res.drawable.ic_power_button: DrawableResource by 
    lazy { DrawableResource("drawable:ic_power_button", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_power_button.webp", -1, -1),)) }

internal val Res.drawable.ic_pre_search: DrawableResource by 
    lazy { DrawableResource("drawable:ic_pre_search", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_pre_search.webp", -1, -1),)) }

/**
 * The four level keys share the prefix ic_product_level_ and end in n, r, sr and ssr. String map
 * keys are case-sensitive, so a key built with an upper-case suffix such as ic_product_level_SR
 * finds nothing.
 */
internal val Res.drawable.ic_product_level_n: DrawableResource by 
    lazy { DrawableResource("drawable:ic_product_level_n", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_product_level_n.webp", -1, -1),)) }

internal val Res.drawable.ic_product_level_r: DrawableResource by 
    lazy { DrawableResource("drawable:ic_product_level_r", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_product_level_r.webp", -1, -1),)) }

internal val Res.drawable.ic_product_level_sr: DrawableResource by 
    lazy { DrawableResource("drawable:ic_product_level_sr", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_product_level_sr.webp", -1, -1),)) }

internal val Res.drawable.ic_product_level_ssr: DrawableResource by 
    lazy { DrawableResource("drawable:ic_product_level_ssr", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_product_level_ssr.webp", -1, -1),)) }

internal val Res.drawable.ic_property_bag: DrawableResource by 
    lazy { DrawableResource("drawable:ic_property_bag", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_property_bag.webp", -1, -1),)) }

internal val Res.drawable.ic_publish_feed_add: DrawableResource by 
    lazy { DrawableResource("drawable:ic_publish_feed_add", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_publish_feed_add.webp", -1, -1),)) }

/**
 * The trailing commas after the ResourceItem are allowed in Kotlin and change nothing. The set
 * still holds exactly one item, and its path ends in .png, unlike most neighbours.
 */
internal val Res.drawable.ic_publish_feed_del_img: DrawableResource by 
    lazy { DrawableResource("drawable:ic_publish_feed_del_img", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_publish_feed_del_img.png", -1, -1),)) }

internal val Res.drawable.ic_publish_feed_mention: DrawableResource by 
    lazy { DrawableResource("drawable:ic_publish_feed_mention", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_publish_feed_mention.webp", -1, -1),)) }

internal val Res.drawable.ic_publish_feed_room: DrawableResource by 
    lazy { DrawableResource("drawable:ic_publish_feed_room", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_publish_feed_room.webp", -1, -1),)) }

/**
 * The only property whose expression wraps onto a second line. The break falls between the offset
 * and size arguments, so the call and its values match the other properties.
 */
internal val Res.drawable.ic_publish_feed_status_fail_close: DrawableResource by 
    lazy { DrawableResource("drawable:ic_publish_feed_status_fail_close", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_publish_feed_status_fail_close.webp", -1,
            -1),)) }

internal val Res.drawable.ic_publish_feed_status_success: DrawableResource by 
    lazy { DrawableResource("drawable:ic_publish_feed_status_success", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_publish_feed_status_success.webp", -1, -1),)) }

internal val Res.drawable.ic_publish_feed_status_text: DrawableResource by 
    lazy { DrawableResource("drawable:ic_publish_feed_status_text", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_publish_feed_status_text.webp", -1, -1),)) }

internal val Res.drawable.ic_publish_feed_timing: DrawableResource by 
    lazy { DrawableResource("drawable:ic_publish_feed_timing", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_publish_feed_timing.webp", -1, -1),)) }

internal val Res.drawable.ic_publish_feed_video_delete: DrawableResource by 
    lazy { DrawableResource("drawable:ic_publish_feed_video_delete", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_publish_feed_video_delete.webp", -1, -1),)) }

internal val Res.drawable.ic_pure_black: DrawableResource by 
    lazy { DrawableResource("drawable:ic_pure_black", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_pure_black.png", -1, -1),)) }

internal val Res.drawable.ic_quiet: DrawableResource by 
    lazy { DrawableResource("drawable:ic_quiet", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_quiet.png", -1, -1),)) }

internal val Res.drawable.ic_random_room: DrawableResource by 
    lazy { DrawableResource("drawable:ic_random_room", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_random_room.webp", -1, -1),)) }

internal val Res.drawable.ic_rank_area: DrawableResource by 
    lazy { DrawableResource("drawable:ic_rank_area", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_rank_area.webp", -1, -1),)) }

internal val Res.drawable.ic_rank_city: DrawableResource by 
    lazy { DrawableResource("drawable:ic_rank_city", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_rank_city.webp", -1, -1),)) }

internal val Res.drawable.ic_rank_country: DrawableResource by 
    lazy { DrawableResource("drawable:ic_rank_country", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_rank_country.webp", -1, -1),)) }

internal val Res.drawable.ic_rank_province: DrawableResource by 
    lazy { DrawableResource("drawable:ic_rank_province", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_rank_province.webp", -1, -1),)) }

/**
 * Internal visibility limits direct reads of ic_rank_top1 to this module. Code elsewhere reaches
 * the resource only through a map this function has filled.
 */
internal val Res.drawable.ic_rank_top1: DrawableResource by 
    lazy { DrawableResource("drawable:ic_rank_top1", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_rank_top1.webp", -1, -1),)) }

internal val Res.drawable.ic_rank_top2: DrawableResource by 
    lazy { DrawableResource("drawable:ic_rank_top2", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_rank_top2.webp", -1, -1),)) }

internal val Res.drawable.ic_rank_top3: DrawableResource by 
    lazy { DrawableResource("drawable:ic_rank_top3", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_rank_top3.webp", -1, -1),)) }

internal val Res.drawable.ic_rate_star: DrawableResource by 
    lazy { DrawableResource("drawable:ic_rate_star", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_rate_star.webp", -1, -1),)) }

internal val Res.drawable.ic_real_verify: DrawableResource by 
    lazy { DrawableResource("drawable:ic_real_verify", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_real_verify.webp", -1, -1),)) }

internal val Res.drawable.ic_recharge_coin_help: DrawableResource by 
    lazy { DrawableResource("drawable:ic_recharge_coin_help", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_recharge_coin_help.png", -1, -1),)) }

internal val Res.drawable.ic_record: DrawableResource by 
    lazy { DrawableResource("drawable:ic_record", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_record.png", -1, -1),)) }

/**
 * The digits and underscores in ic_rectangle_16_9_checked are plain characters of the identifier.
 * The file stem keeps them unchanged, so the asset must be named ic_rectangle_16_9_checked.webp.
 */
internal val Res.drawable.ic_rectangle_16_9_checked: DrawableResource by 
    lazy { DrawableResource("drawable:ic_rectangle_16_9_checked", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_rectangle_16_9_checked.webp", -1, -1),)) }

/**
 * Last property. Its qualifier set is empty, so the single item carries no locale, theme or
 * density condition and is the one used in every environment.
 */
internal val Res.drawable.ic_rectangle_16_9_uncheck: DrawableResource by 
    lazy { DrawableResource("drawable:ic_rectangle_16_9_uncheck", setOf(org.jetbrains.compose.resources.ResourceItem(setOf(),"${MD}drawable/ic_rectangle_16_9_uncheck.webp", -1, -1),)) }
