/*
 * Declares fifty image resources as lazily built DrawableResource extension properties on
 * Res.drawable, and a collector that registers all of them in a caller-supplied map by bare name.
 * Each property names one .webp file under the MD folder, builds its DrawableResource on first
 * read and returns that same object afterwards. The collector reads every property, so one call to
 * it builds all fifty. Every resource has a single item with an empty qualifier set, so one file
 * serves every environment, and -1 where the string records give a byte offset and size. For each
 * entry, the property name, the id after "drawable:", the file name and the map key have to agree.
 */
package and.composeapp.generated.resources

import kotlin.collections.MutableMap
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Drawables that the screens name and the first commit's generated files lacked.
 */
private const val MD: String = "composeResources/and.composeapp.generated.resources/"

/**
 * Kotlin's default lazy is synchronized, so the block runs once even if two threads read the
 * property first at the same moment, and every later read returns the cached DrawableResource.
 * With MD expanded, the path is
 * composeResources/and.composeapp.generated.resources/drawable/back_num_right_arrows_ic.webp.
 * Renaming the asset without changing this string leaves a valid id that points at a file that is
 * not there.
 */
val Res.drawable.back_num_right_arrows_ic: DrawableResource by
    lazy { DrawableResource("drawable:back_num_right_arrows_ic", setOf(
      ResourceItem(setOf(), "${MD}drawable/back_num_right_arrows_ic.webp", -1, -1),
    )) }

/**
 * These properties carry no visibility modifier, so unlike the internal string resources they are
 * public and readable from any module that depends on this one. bg_new_user_pack_12 and
 * bg_new_user_pack_8 are two separate resources with two separate files; the number is only part
 * of the name.
 */
val Res.drawable.bg_new_user_pack_12: DrawableResource by
    lazy { DrawableResource("drawable:bg_new_user_pack_12", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_new_user_pack_12.webp", -1, -1),
    )) }

val Res.drawable.bg_new_user_pack_8: DrawableResource by
    lazy { DrawableResource("drawable:bg_new_user_pack_8", setOf(
      ResourceItem(setOf(), "${MD}drawable/bg_new_user_pack_8.webp", -1, -1),
    )) }

/**
 * btn_direct_buy and btn_direct_buy_06 are likewise independent. The suffix picks a different
 * file, not a variant of one resource, because no qualifier tells them apart.
 */
val Res.drawable.btn_direct_buy: DrawableResource by
    lazy { DrawableResource("drawable:btn_direct_buy", setOf(
      ResourceItem(setOf(), "${MD}drawable/btn_direct_buy.webp", -1, -1),
    )) }

val Res.drawable.btn_direct_buy_06: DrawableResource by
    lazy { DrawableResource("drawable:btn_direct_buy_06", setOf(
      ResourceItem(setOf(), "${MD}drawable/btn_direct_buy_06.webp", -1, -1),
    )) }

/**
 * The purchase cancel and ok buttons are two entries with no link between them here; which one is
 * drawn is decided wherever they are read.
 */
val Res.drawable.btn_new_user_dialog_purchase_cancel: DrawableResource by
    lazy { DrawableResource("drawable:btn_new_user_dialog_purchase_cancel", setOf(
      ResourceItem(setOf(), "${MD}drawable/btn_new_user_dialog_purchase_cancel.webp", -1, -1),
    )) }

val Res.drawable.btn_new_user_dialog_purchase_ok: DrawableResource by
    lazy { DrawableResource("drawable:btn_new_user_dialog_purchase_ok", setOf(
      ResourceItem(setOf(), "${MD}drawable/btn_new_user_dialog_purchase_ok.webp", -1, -1),
    )) }

val Res.drawable.btn_new_user_pack_btn: DrawableResource by
    lazy { DrawableResource("drawable:btn_new_user_pack_btn", setOf(
      ResourceItem(setOf(), "${MD}drawable/btn_new_user_pack_btn.webp", -1, -1),
    )) }

val Res.drawable.btn_offline_pack_btn: DrawableResource by
    lazy { DrawableResource("drawable:btn_offline_pack_btn", setOf(
      ResourceItem(setOf(), "${MD}drawable/btn_offline_pack_btn.webp", -1, -1),
    )) }

val Res.drawable.compose_multiplatform: DrawableResource by
    lazy { DrawableResource("drawable:compose_multiplatform", setOf(
      ResourceItem(setOf(), "${MD}drawable/compose_multiplatform.webp", -1, -1),
    )) }

val Res.drawable.edit_icon: DrawableResource by
    lazy { DrawableResource("drawable:edit_icon", setOf(
      ResourceItem(setOf(), "${MD}drawable/edit_icon.webp", -1, -1),
    )) }

val Res.drawable.emoji_outline: DrawableResource by
    lazy { DrawableResource("drawable:emoji_outline", setOf(
      ResourceItem(setOf(), "${MD}drawable/emoji_outline.webp", -1, -1),
    )) }

val Res.drawable.ic_add: DrawableResource by
    lazy { DrawableResource("drawable:ic_add", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_add.webp", -1, -1),
    )) }

val Res.drawable.ic_common_nothing: DrawableResource by
    lazy { DrawableResource("drawable:ic_common_nothing", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_common_nothing.webp", -1, -1),
    )) }

/**
 * The selected and unselected friend icons follow the same pattern: two files, two keys, and the
 * choice between them left to the reader.
 */
val Res.drawable.ic_friend_selected: DrawableResource by
    lazy { DrawableResource("drawable:ic_friend_selected", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_friend_selected.webp", -1, -1),
    )) }

val Res.drawable.ic_friend_unselected: DrawableResource by
    lazy { DrawableResource("drawable:ic_friend_unselected", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_friend_unselected.webp", -1, -1),
    )) }

val Res.drawable.ic_gift_broadcast_wing: DrawableResource by
    lazy { DrawableResource("drawable:ic_gift_broadcast_wing", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_gift_broadcast_wing.webp", -1, -1),
    )) }

val Res.drawable.ic_im_contact_team: DrawableResource by
    lazy { DrawableResource("drawable:ic_im_contact_team", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_im_contact_team.webp", -1, -1),
    )) }

val Res.drawable.ic_im_contacts_fil: DrawableResource by
    lazy { DrawableResource("drawable:ic_im_contacts_fil", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_im_contacts_fil.webp", -1, -1),
    )) }

val Res.drawable.ic_im_default_group: DrawableResource by
    lazy { DrawableResource("drawable:ic_im_default_group", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_im_default_group.webp", -1, -1),
    )) }

/**
 * ic_im_contacts_fil and ic_im_team_sollct must be looked up with exactly these spellings, since
 * the id, the file name and the map key all repeat them as written.
 */
val Res.drawable.ic_im_team_sollct: DrawableResource by
    lazy { DrawableResource("drawable:ic_im_team_sollct", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_im_team_sollct.webp", -1, -1),
    )) }

val Res.drawable.ic_move_to: DrawableResource by
    lazy { DrawableResource("drawable:ic_move_to", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_move_to.webp", -1, -1),
    )) }

val Res.drawable.ic_ok: DrawableResource by
    lazy { DrawableResource("drawable:ic_ok", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_ok.webp", -1, -1),
    )) }

val Res.drawable.ic_pk_left_top: DrawableResource by
    lazy { DrawableResource("drawable:ic_pk_left_top", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_pk_left_top.webp", -1, -1),
    )) }

val Res.drawable.ic_pk_right_bottom: DrawableResource by
    lazy { DrawableResource("drawable:ic_pk_right_bottom", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_pk_right_bottom.webp", -1, -1),
    )) }

val Res.drawable.ic_slot_token: DrawableResource by
    lazy { DrawableResource("drawable:ic_slot_token", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_slot_token.webp", -1, -1),
    )) }

val Res.drawable.ic_thumbup_item_is_like: DrawableResource by
    lazy { DrawableResource("drawable:ic_thumbup_item_is_like", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_thumbup_item_is_like.webp", -1, -1),
    )) }

val Res.drawable.ic_thumbup_item_is_unlike: DrawableResource by
    lazy { DrawableResource("drawable:ic_thumbup_item_is_unlike", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_thumbup_item_is_unlike.webp", -1, -1),
    )) }

/**
 * Three voice filter icons, angel, devil and off, each have their own file and key; none serves as
 * a fallback for the others.
 */
val Res.drawable.ic_voice_filter_angel: DrawableResource by
    lazy { DrawableResource("drawable:ic_voice_filter_angel", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_voice_filter_angel.webp", -1, -1),
    )) }

val Res.drawable.ic_voice_filter_devil: DrawableResource by
    lazy { DrawableResource("drawable:ic_voice_filter_devil", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_voice_filter_devil.webp", -1, -1),
    )) }

val Res.drawable.ic_voice_filter_off: DrawableResource by
    lazy { DrawableResource("drawable:ic_voice_filter_off", setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_voice_filter_off.webp", -1, -1),
    )) }

val Res.drawable.icon_play_48: DrawableResource by
    lazy { DrawableResource("drawable:icon_play_48", setOf(
      ResourceItem(setOf(), "${MD}drawable/icon_play_48.webp", -1, -1),
    )) }

/**
 * Although the name contains png, the path ends in .webp, as every path in this file does; the
 * name and the file format are independent.
 */
val Res.drawable.image_png_direct_pack_bg: DrawableResource by
    lazy { DrawableResource("drawable:image_png_direct_pack_bg", setOf(
      ResourceItem(setOf(), "${MD}drawable/image_png_direct_pack_bg.webp", -1, -1),
    )) }

val Res.drawable.image_png_direct_pack_bg_01: DrawableResource by
    lazy { DrawableResource("drawable:image_png_direct_pack_bg_01", setOf(
      ResourceItem(setOf(), "${MD}drawable/image_png_direct_pack_bg_01.webp", -1, -1),
    )) }

val Res.drawable.party_host_growth_rank_daily: DrawableResource by
    lazy { DrawableResource("drawable:party_host_growth_rank_daily", setOf(
      ResourceItem(setOf(), "${MD}drawable/party_host_growth_rank_daily.webp", -1, -1),
    )) }

val Res.drawable.party_host_growth_rank_update_frequency: DrawableResource by
    lazy { DrawableResource("drawable:party_host_growth_rank_update_frequency", setOf(
      ResourceItem(setOf(), "${MD}drawable/party_host_growth_rank_update_frequency.webp", -1, -1),
    )) }

val Res.drawable.party_host_growth_rank_weekly_monthly: DrawableResource by
    lazy { DrawableResource("drawable:party_host_growth_rank_weekly_monthly", setOf(
      ResourceItem(setOf(), "${MD}drawable/party_host_growth_rank_weekly_monthly.webp", -1, -1),
    )) }

val Res.drawable.party_host_growth_reward_rules_v2: DrawableResource by
    lazy { DrawableResource("drawable:party_host_growth_reward_rules_v2", setOf(
      ResourceItem(setOf(), "${MD}drawable/party_host_growth_reward_rules_v2.webp", -1, -1),
    )) }

/**
 * The four rules tables, table1 to table4, are four files, and the collector keeps the full name,
 * suffix included, as each key.
 */
val Res.drawable.piratey_club_files_voiceroom_hostranking_rules_table1: DrawableResource by
    lazy { DrawableResource("drawable:piratey_club_files_voiceroom_hostranking_rules_table1", setOf(
      ResourceItem(setOf(), "${MD}drawable/piratey_club_files_voiceroom_hostranking_rules_table1.webp", -1, -1),
    )) }

val Res.drawable.piratey_club_files_voiceroom_hostranking_rules_table2: DrawableResource by
    lazy { DrawableResource("drawable:piratey_club_files_voiceroom_hostranking_rules_table2", setOf(
      ResourceItem(setOf(), "${MD}drawable/piratey_club_files_voiceroom_hostranking_rules_table2.webp", -1, -1),
    )) }

val Res.drawable.piratey_club_files_voiceroom_hostranking_rules_table3: DrawableResource by
    lazy { DrawableResource("drawable:piratey_club_files_voiceroom_hostranking_rules_table3", setOf(
      ResourceItem(setOf(), "${MD}drawable/piratey_club_files_voiceroom_hostranking_rules_table3.webp", -1, -1),
    )) }

val Res.drawable.piratey_club_files_voiceroom_hostranking_rules_table4: DrawableResource by
    lazy { DrawableResource("drawable:piratey_club_files_voiceroom_hostranking_rules_table4", setOf(
      ResourceItem(setOf(), "${MD}drawable/piratey_club_files_voiceroom_hostranking_rules_table4.webp", -1, -1),
    )) }

val Res.drawable.profile_img: DrawableResource by
    lazy { DrawableResource("drawable:profile_img", setOf(
      ResourceItem(setOf(), "${MD}drawable/profile_img.webp", -1, -1),
    )) }

val Res.drawable.publish_feed: DrawableResource by
    lazy { DrawableResource("drawable:publish_feed", setOf(
      ResourceItem(setOf(), "${MD}drawable/publish_feed.webp", -1, -1),
    )) }

val Res.drawable.publish_feed_polish: DrawableResource by
    lazy { DrawableResource("drawable:publish_feed_polish", setOf(
      ResourceItem(setOf(), "${MD}drawable/publish_feed_polish.webp", -1, -1),
    )) }

val Res.drawable.publish_setting: DrawableResource by
    lazy { DrawableResource("drawable:publish_setting", setOf(
      ResourceItem(setOf(), "${MD}drawable/publish_setting.webp", -1, -1),
    )) }

val Res.drawable.resources_me_verify_icon_dont: DrawableResource by
    lazy { DrawableResource("drawable:resources_me_verify_icon_dont", setOf(
      ResourceItem(setOf(), "${MD}drawable/resources_me_verify_icon_dont.webp", -1, -1),
    )) }

val Res.drawable.resources_me_verify_icon_fabulous: DrawableResource by
    lazy { DrawableResource("drawable:resources_me_verify_icon_fabulous", setOf(
      ResourceItem(setOf(), "${MD}drawable/resources_me_verify_icon_fabulous.webp", -1, -1),
    )) }

val Res.drawable.resources_me_verify_reject: DrawableResource by
    lazy { DrawableResource("drawable:resources_me_verify_reject", setOf(
      ResourceItem(setOf(), "${MD}drawable/resources_me_verify_reject.webp", -1, -1),
    )) }

/**
 * A property named run does not clash with Kotlin's run scope function. Res.drawable.run without
 * parentheses resolves to this property, while run followed by a lambda still calls the function.
 */
val Res.drawable.run: DrawableResource by
    lazy { DrawableResource("drawable:run", setOf(
      ResourceItem(setOf(), "${MD}drawable/run.webp", -1, -1),
    )) }

/**
 * Callers must opt in to InternalResourceApi to use this collector. It writes one entry per
 * property above into the given map. Reading the property on each line triggers its lazy block, so
 * after one call all fifty DrawableResource objects exist. MutableMap.put overwrites any value
 * already stored under the same key, so if another collector writes one of these names into the
 * same map, whichever runs later wins.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable18Resources(map: MutableMap<String, DrawableResource>) {
  // Keys omit the "drawable:" prefix that the resource id carries: key "back_num_right_arrows_ic"
  // maps to the resource whose id is "drawable:back_num_right_arrows_ic".
  map.put("back_num_right_arrows_ic", Res.drawable.back_num_right_arrows_ic)
  map.put("bg_new_user_pack_12", Res.drawable.bg_new_user_pack_12)
  map.put("bg_new_user_pack_8", Res.drawable.bg_new_user_pack_8)
  map.put("btn_direct_buy", Res.drawable.btn_direct_buy)
  map.put("btn_direct_buy_06", Res.drawable.btn_direct_buy_06)
  map.put("btn_new_user_dialog_purchase_cancel", Res.drawable.btn_new_user_dialog_purchase_cancel)
  map.put("btn_new_user_dialog_purchase_ok", Res.drawable.btn_new_user_dialog_purchase_ok)
  map.put("btn_new_user_pack_btn", Res.drawable.btn_new_user_pack_btn)
  map.put("btn_offline_pack_btn", Res.drawable.btn_offline_pack_btn)
  map.put("compose_multiplatform", Res.drawable.compose_multiplatform)
  map.put("edit_icon", Res.drawable.edit_icon)
  map.put("emoji_outline", Res.drawable.emoji_outline)
  map.put("ic_add", Res.drawable.ic_add)
  map.put("ic_common_nothing", Res.drawable.ic_common_nothing)
  map.put("ic_friend_selected", Res.drawable.ic_friend_selected)
  map.put("ic_friend_unselected", Res.drawable.ic_friend_unselected)
  map.put("ic_gift_broadcast_wing", Res.drawable.ic_gift_broadcast_wing)
  map.put("ic_im_contact_team", Res.drawable.ic_im_contact_team)
  map.put("ic_im_contacts_fil", Res.drawable.ic_im_contacts_fil)
  map.put("ic_im_default_group", Res.drawable.ic_im_default_group)
  map.put("ic_im_team_sollct", Res.drawable.ic_im_team_sollct)
  map.put("ic_move_to", Res.drawable.ic_move_to)
  map.put("ic_ok", Res.drawable.ic_ok)
  map.put("ic_pk_left_top", Res.drawable.ic_pk_left_top)
  // The value put returns, the previous entry for the key or null, is dropped on every line.
  map.put("ic_pk_right_bottom", Res.drawable.ic_pk_right_bottom)
  map.put("ic_slot_token", Res.drawable.ic_slot_token)
  map.put("ic_thumbup_item_is_like", Res.drawable.ic_thumbup_item_is_like)
  map.put("ic_thumbup_item_is_unlike", Res.drawable.ic_thumbup_item_is_unlike)
  map.put("ic_voice_filter_angel", Res.drawable.ic_voice_filter_angel)
  map.put("ic_voice_filter_devil", Res.drawable.ic_voice_filter_devil)
  map.put("ic_voice_filter_off", Res.drawable.ic_voice_filter_off)
  map.put("icon_play_48", Res.drawable.icon_play_48)
  map.put("image_png_direct_pack_bg", Res.drawable.image_png_direct_pack_bg)
  map.put("image_png_direct_pack_bg_01", Res.drawable.image_png_direct_pack_bg_01)
  map.put("party_host_growth_rank_daily", Res.drawable.party_host_growth_rank_daily)
  map.put("party_host_growth_rank_update_frequency", Res.drawable.party_host_growth_rank_update_frequency)
  map.put("party_host_growth_rank_weekly_monthly", Res.drawable.party_host_growth_rank_weekly_monthly)
  map.put("party_host_growth_reward_rules_v2", Res.drawable.party_host_growth_reward_rules_v2)
  // Long names are stored whole; the map holds no shortened alias for them.
  map.put("piratey_club_files_voiceroom_hostranking_rules_table1", Res.drawable.piratey_club_files_voiceroom_hostranking_rules_table1)
  map.put("piratey_club_files_voiceroom_hostranking_rules_table2", Res.drawable.piratey_club_files_voiceroom_hostranking_rules_table2)
  map.put("piratey_club_files_voiceroom_hostranking_rules_table3", Res.drawable.piratey_club_files_voiceroom_hostranking_rules_table3)
  map.put("piratey_club_files_voiceroom_hostranking_rules_table4", Res.drawable.piratey_club_files_voiceroom_hostranking_rules_table4)
  map.put("profile_img", Res.drawable.profile_img)
  map.put("publish_feed", Res.drawable.publish_feed)
  map.put("publish_feed_polish", Res.drawable.publish_feed_polish)
  map.put("publish_setting", Res.drawable.publish_setting)
  map.put("resources_me_verify_icon_dont", Res.drawable.resources_me_verify_icon_dont)
  map.put("resources_me_verify_icon_fabulous", Res.drawable.resources_me_verify_icon_fabulous)
  map.put("resources_me_verify_reject", Res.drawable.resources_me_verify_reject)
  // This is the last of fifty puts, in the same alphabetical order as the properties. A property
  // added above but left out here can still be read directly, yet is absent from the map.
  map.put("run", Res.drawable.run)
}
