/*
 * Declares one lazily built DrawableResource per image as an extension property on Res.drawable,
 * and registers every one of them by bare name in a map supplied by the caller. Each property
 * holds an id of the form drawable:<name> and exactly one ResourceItem whose path is the private
 * MD prefix plus drawable/<name>.<ext>. _collectCommonMainDrawable9Resources reads each property
 * in turn, which forces its lazy initializer to run, and stores the resulting object under the
 * name without the drawable: prefix. The only state the declarations share is the MD string; each
 * resource object is cached by its own lazy delegate.
 */
package and.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Holds the directory prefix shared by every path below. For ic_loc the full path becomes
 * composeResources/and.composeapp.generated.resources/drawable/ic_loc.webp. Because it is private,
 * only this file sees it. Changing it moves every path here at once but leaves the ids, the
 * property names and the map keys untouched, so the packaged files must move with it or each read
 * stops finding its file.
 */
private val MD: String = "composeResources/and.composeapp.generated.resources/"

/**
 * Built on first access by Kotlin's lazy delegate, which synchronizes initialization by default.
 * Two threads reading this property for the first time at the same moment still get one shared
 * instance, and every later read returns that same object. The constructor only records the id and
 * the item set; the image file itself is read later, when something asks the resource library to
 * load this resource.
 */
public val Res.drawable.ic_host_rank_tail_day_top3: DrawableResource by lazy {
      // The id is the literal drawable: followed by the property name. The collector below keys
      // the same object by the bare name, so this resource is known as
      // drawable:ic_host_rank_tail_day_top3 by id and as ic_host_rank_tail_day_top3 in the map. A
      // rename has to change the property, the id, the path and the map key together to keep the
      // four spellings matching.
      DrawableResource("drawable:ic_host_rank_tail_day_top3", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_host_rank_tail_day_top3.webp", -1, -1),
        )
      )
    }

/**
 * Declarations are in ascending character order, so month_top10 and week_top10 come before
 * week_top3. At the character after top, '1' sorts before '3'. The collector's put calls follow
 * the same sequence, which makes a missing or extra entry easy to spot by comparing the two lists
 * side by side.
 */
public val Res.drawable.ic_host_rank_tail_month_top10: DrawableResource by lazy {
      DrawableResource("drawable:ic_host_rank_tail_month_top10", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_host_rank_tail_month_top10.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_host_rank_tail_week_top10: DrawableResource by lazy {
      DrawableResource("drawable:ic_host_rank_tail_week_top10", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_host_rank_tail_week_top10.webp", -1, -1),
        )
      )
    }

/**
 * week_top3 and week_top10 differ only in their trailing digits. The digits are part of the name
 * and carry no numeric meaning in this code. Each one is a separate property with its own file,
 * and reading one does not initialize the other.
 */
public val Res.drawable.ic_host_rank_tail_week_top3: DrawableResource by lazy {
      DrawableResource("drawable:ic_host_rank_tail_week_top3", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_host_rank_tail_week_top3.webp", -1, -1),
        )
      )
    }

/**
 * The ic_im_msg_ entries share a prefix only by naming. Each is an independent lazy property
 * backed by its own .webp file. Nothing here groups them, so adding or removing one means editing
 * both its declaration and its put call.
 */
public val Res.drawable.ic_im_msg_copy: DrawableResource by lazy {
      DrawableResource("drawable:ic_im_msg_copy", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_im_msg_copy.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_im_msg_delete: DrawableResource by lazy {
      DrawableResource("drawable:ic_im_msg_delete", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_im_msg_delete.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_im_msg_ear: DrawableResource by lazy {
      DrawableResource("drawable:ic_im_msg_ear", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_im_msg_ear.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_im_msg_emotion_collect: DrawableResource by lazy {
      DrawableResource("drawable:ic_im_msg_emotion_collect", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_im_msg_emotion_collect.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_im_msg_loudspeaker: DrawableResource by lazy {
      DrawableResource("drawable:ic_im_msg_loudspeaker", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_im_msg_loudspeaker.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_im_msg_reply: DrawableResource by lazy {
      DrawableResource("drawable:ic_im_msg_reply", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_im_msg_reply.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_im_msg_undo: DrawableResource by lazy {
      DrawableResource("drawable:ic_im_msg_undo", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_im_msg_undo.webp", -1, -1),
        )
      )
    }

/**
 * This name is spelled identically in the property, the id, the path and the map key. The packaged
 * asset must carry the same spelling for the path to resolve, because lookup compares the path
 * string exactly.
 */
public val Res.drawable.ic_inmacity_rank: DrawableResource by lazy {
      DrawableResource("drawable:ic_inmacity_rank", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_inmacity_rank.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_internal_share: DrawableResource by lazy {
      DrawableResource("drawable:ic_internal_share", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_internal_share.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_intimacy_no_account_avatar: DrawableResource by lazy {
      DrawableResource("drawable:ic_intimacy_no_account_avatar", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_intimacy_no_account_avatar.webp", -1, -1),
        )
      )
    }

/**
 * ic_king_game is a resource in its own right and also the prefix of the ic_king_game_ group that
 * follows. Names are matched whole, never by prefix, so adding more suffixed entries never changes
 * which file this property loads.
 */
public val Res.drawable.ic_king_game: DrawableResource by lazy {
      DrawableResource("drawable:ic_king_game", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_king_game.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_king_game_arrow_top: DrawableResource by lazy {
      DrawableResource("drawable:ic_king_game_arrow_top", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_king_game_arrow_top.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_king_game_bg: DrawableResource by lazy {
      DrawableResource("drawable:ic_king_game_bg", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_king_game_bg.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_king_game_checked: DrawableResource by lazy {
      DrawableResource("drawable:ic_king_game_checked", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_king_game_checked.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_king_game_close: DrawableResource by lazy {
      DrawableResource("drawable:ic_king_game_close", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_king_game_close.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_king_game_gender_female: DrawableResource by lazy {
      DrawableResource("drawable:ic_king_game_gender_female", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_king_game_gender_female.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_king_game_gender_male: DrawableResource by lazy {
      DrawableResource("drawable:ic_king_game_gender_male", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_king_game_gender_male.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_king_game_im_dialog_close: DrawableResource by lazy {
      DrawableResource("drawable:ic_king_game_im_dialog_close", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_king_game_im_dialog_close.webp", -1, -1),
        )
      )
    }

/**
 * The four level entries differ by the digit and word after level. Each maps to its own file, and
 * nothing here links the digit to a number. Code that picks a level by index must go through the
 * collector's map with a built name, since a Kotlin property cannot be chosen by a string at run
 * time.
 */
public val Res.drawable.ic_king_game_level1_gentle: DrawableResource by lazy {
      DrawableResource("drawable:ic_king_game_level1_gentle", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_king_game_level1_gentle.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_king_game_level2_hot: DrawableResource by lazy {
      DrawableResource("drawable:ic_king_game_level2_hot", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_king_game_level2_hot.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_king_game_level3_violent: DrawableResource by lazy {
      DrawableResource("drawable:ic_king_game_level3_violent", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_king_game_level3_violent.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_king_game_level4_hell: DrawableResource by lazy {
      DrawableResource("drawable:ic_king_game_level4_hell", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_king_game_level4_hell.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_king_game_menu: DrawableResource by lazy {
      DrawableResource("drawable:ic_king_game_menu", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_king_game_menu.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_king_game_set_nickname: DrawableResource by lazy {
      DrawableResource("drawable:ic_king_game_set_nickname", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_king_game_set_nickname.webp", -1, -1),
        )
      )
    }

/**
 * The ic_kinggame_ entries come after every ic_king_game_ entry because '_' sorts before 'g'. They
 * are distinct strings, so both groups live in the same map without their keys colliding.
 */
public val Res.drawable.ic_kinggame_invite_center_btn: DrawableResource by lazy {
      DrawableResource("drawable:ic_kinggame_invite_center_btn", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_kinggame_invite_center_btn.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_kinggame_play_center_btn: DrawableResource by lazy {
      DrawableResource("drawable:ic_kinggame_play_center_btn", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_kinggame_play_center_btn.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_kinggame_vip: DrawableResource by lazy {
      DrawableResource("drawable:ic_kinggame_vip", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_kinggame_vip.webp", -1, -1),
        )
      )
    }

/**
 * The four level_ entries appear in character order (bronze, gold, king, silver), not in any
 * ranking. Order here has no effect on lookup, which goes by property or by exact key.
 */
public val Res.drawable.ic_level_bronze: DrawableResource by lazy {
      DrawableResource("drawable:ic_level_bronze", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_level_bronze.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_level_gold: DrawableResource by lazy {
      DrawableResource("drawable:ic_level_gold", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_level_gold.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_level_king: DrawableResource by lazy {
      DrawableResource("drawable:ic_level_king", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_level_king.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_level_silver: DrawableResource by lazy {
      DrawableResource("drawable:ic_level_silver", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_level_silver.webp", -1, -1),
        )
      )
    }

/**
 * ic_loc, ic_locate_card and ic_location are three unrelated entries despite the shared prefix.
 * ic_loc sorts first because a string sorts before any longer string that begins with it. Each has
 * its own lazy delegate and file.
 */
public val Res.drawable.ic_loc: DrawableResource by lazy {
      DrawableResource("drawable:ic_loc", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_loc.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_locate_card: DrawableResource by lazy {
      DrawableResource("drawable:ic_locate_card", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_locate_card.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_location: DrawableResource by lazy {
      DrawableResource("drawable:ic_location", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_location.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_locked_token: DrawableResource by lazy {
      DrawableResource("drawable:ic_locked_token", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_locked_token.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_lovers_ring_weard: DrawableResource by lazy {
      DrawableResource("drawable:ic_lovers_ring_weard", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_lovers_ring_weard.webp", -1, -1),
        )
      )
    }

/**
 * The _1, _2 and _3 suffixes are literal parts of three separate names. Looking one up from a
 * number, for example ic_lucky_bag_ plus 2, works only through the collector's map. The map holds
 * a key only for the suffixes declared here, so ic_lucky_bag_4 finds nothing.
 */
public val Res.drawable.ic_lucky_bag_1: DrawableResource by lazy {
      DrawableResource("drawable:ic_lucky_bag_1", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_lucky_bag_1.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_lucky_bag_2: DrawableResource by lazy {
      DrawableResource("drawable:ic_lucky_bag_2", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_lucky_bag_2.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_lucky_bag_3: DrawableResource by lazy {
      DrawableResource("drawable:ic_lucky_bag_3", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_lucky_bag_3.webp", -1, -1),
        )
      )
    }

/**
 * Unlike its .webp neighbours, this entry points at a .png file. The extension appears only in the
 * path, so the property, the id and the map key stay the same if the format changes. The path must
 * still name the file that is actually packaged, or reading this resource fails to find it.
 */
public val Res.drawable.ic_lucky_chat: DrawableResource by lazy {
      DrawableResource("drawable:ic_lucky_chat", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_lucky_chat.png", -1, -1),
        )
      )
    }

public val Res.drawable.ic_lucky_coupon: DrawableResource by lazy {
      DrawableResource("drawable:ic_lucky_coupon", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_lucky_coupon.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_lucky_fragment: DrawableResource by lazy {
      DrawableResource("drawable:ic_lucky_fragment", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_lucky_fragment.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_lucky_frame_1: DrawableResource by lazy {
      DrawableResource("drawable:ic_lucky_frame_1", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_lucky_frame_1.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_lucky_frame_2: DrawableResource by lazy {
      DrawableResource("drawable:ic_lucky_frame_2", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_lucky_frame_2.webp", -1, -1),
        )
      )
    }

/**
 * Another .png entry. The loader takes the file named here, and nothing in this declaration
 * records or checks the format, so a mismatch between this extension and the packaged file shows
 * up only when the resource is read.
 */
public val Res.drawable.ic_lucky_gift: DrawableResource by lazy {
      DrawableResource("drawable:ic_lucky_gift", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_lucky_gift.png", -1, -1),
        )
      )
    }

public val Res.drawable.ic_lucky_limit_tag: DrawableResource by lazy {
      DrawableResource("drawable:ic_lucky_limit_tag", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_lucky_limit_tag.webp", -1, -1),
        )
      )
    }

/**
 * Also a .png path. ic_lucky_chat, ic_lucky_gift, ic_lucky_mic and ic_lucky_stay are the .png
 * members of the lucky group; the others in that group use .webp.
 */
public val Res.drawable.ic_lucky_mic: DrawableResource by lazy {
      DrawableResource("drawable:ic_lucky_mic", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_lucky_mic.png", -1, -1),
        )
      )
    }

public val Res.drawable.ic_lucky_red_tag: DrawableResource by lazy {
      DrawableResource("drawable:ic_lucky_red_tag", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_lucky_red_tag.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_lucky_stay: DrawableResource by lazy {
      DrawableResource("drawable:ic_lucky_stay", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_lucky_stay.png", -1, -1),
        )
      )
    }

/**
 * ic_magic_castle starts a group of suffixed entries. As with ic_king_game, the bare name and each
 * suffixed name are separate resources with separate files and separate lazy caches.
 */
public val Res.drawable.ic_magic_castle: DrawableResource by lazy {
      DrawableResource("drawable:ic_magic_castle", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_magic_castle.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_magic_castle_back: DrawableResource by lazy {
      DrawableResource("drawable:ic_magic_castle_back", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_magic_castle_back.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_magic_castle_menu: DrawableResource by lazy {
      DrawableResource("drawable:ic_magic_castle_menu", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_magic_castle_menu.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_magic_castle_odds: DrawableResource by lazy {
      DrawableResource("drawable:ic_magic_castle_odds", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_magic_castle_odds.webp", -1, -1),
        )
      )
    }

/**
 * The trailing 0 and 1 are part of the names. Code that selects an option by index has to build
 * the key string and use the collector's map, because it cannot pick a property at run time. Any
 * index other than 0 or 1 has no key in that map.
 */
public val Res.drawable.ic_magic_castle_option_0: DrawableResource by lazy {
      DrawableResource("drawable:ic_magic_castle_option_0", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_magic_castle_option_0.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_magic_castle_option_1: DrawableResource by lazy {
      DrawableResource("drawable:ic_magic_castle_option_1", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_magic_castle_option_1.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_magic_castle_records: DrawableResource by lazy {
      DrawableResource("drawable:ic_magic_castle_records", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_magic_castle_records.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_magic_castle_rules: DrawableResource by lazy {
      DrawableResource("drawable:ic_magic_castle_rules", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_magic_castle_rules.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_magic_castle_selected: DrawableResource by lazy {
      DrawableResource("drawable:ic_magic_castle_selected", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_magic_castle_selected.webp", -1, -1),
        )
      )
    }

/**
 * ic_make_friend_bg sorts after the ic_magic_castle_ group because, after the shared ic_ma, 'k'
 * follows 'g'. It is a single image with no variants for qualifiers.
 */
public val Res.drawable.ic_make_friend_bg: DrawableResource by lazy {
      DrawableResource("drawable:ic_make_friend_bg", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_make_friend_bg.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_match_card: DrawableResource by lazy {
      DrawableResource("drawable:ic_match_card", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_match_card.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_match_tip_powerup: DrawableResource by lazy {
      DrawableResource("drawable:ic_match_tip_powerup", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_match_tip_powerup.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_mate: DrawableResource by lazy {
      DrawableResource("drawable:ic_mate", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_mate.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_mate_bg_tip: DrawableResource by lazy {
      DrawableResource("drawable:ic_mate_bg_tip", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_mate_bg_tip.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_mate_chat_item: DrawableResource by lazy {
      DrawableResource("drawable:ic_mate_chat_item", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_mate_chat_item.webp", -1, -1),
        )
      )
    }

/**
 * ic_mate_da and ic_mate_da_gray are two files, not one image with a tint applied in code. Showing
 * the gray look means selecting the second property, since this declaration carries no colour or
 * state information.
 */
public val Res.drawable.ic_mate_da: DrawableResource by lazy {
      DrawableResource("drawable:ic_mate_da", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_mate_da.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_mate_da_gray: DrawableResource by lazy {
      DrawableResource("drawable:ic_mate_da_gray", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_mate_da_gray.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_mate_item_type_game: DrawableResource by lazy {
      DrawableResource("drawable:ic_mate_item_type_game", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_mate_item_type_game.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_mate_item_type_monitor_cp: DrawableResource by lazy {
      DrawableResource("drawable:ic_mate_item_type_monitor_cp", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_mate_item_type_monitor_cp.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_mate_item_type_study: DrawableResource by lazy {
      DrawableResource("drawable:ic_mate_item_type_study", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_mate_item_type_study.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_mate_msg: DrawableResource by lazy {
      DrawableResource("drawable:ic_mate_msg", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_mate_msg.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_mate_permission: DrawableResource by lazy {
      DrawableResource("drawable:ic_mate_permission", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_mate_permission.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_mate_task_finish: DrawableResource by lazy {
      DrawableResource("drawable:ic_mate_task_finish", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_mate_task_finish.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_mate_type_msg_game: DrawableResource by lazy {
      DrawableResource("drawable:ic_mate_type_msg_game", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_mate_type_msg_game.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_mate_type_msg_study: DrawableResource by lazy {
      DrawableResource("drawable:ic_mate_type_msg_study", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_mate_type_msg_study.webp", -1, -1),
        )
      )
    }

/**
 * The only .png entry in the mate group. Its path keeps the .png extension while the id and key
 * stay extension-free, the same as every other entry here.
 */
public val Res.drawable.ic_mate_vip_tag: DrawableResource by lazy {
      DrawableResource("drawable:ic_mate_vip_tag", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_mate_vip_tag.png", -1, -1),
        )
      )
    }

public val Res.drawable.ic_max: DrawableResource by lazy {
      DrawableResource("drawable:ic_max", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_max.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_me_about_app: DrawableResource by lazy {
      DrawableResource("drawable:ic_me_about_app", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_me_about_app.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_me_badge: DrawableResource by lazy {
      DrawableResource("drawable:ic_me_badge", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_me_badge.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_me_client_service: DrawableResource by lazy {
      DrawableResource("drawable:ic_me_client_service", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_me_client_service.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_me_create_agency: DrawableResource by lazy {
      DrawableResource("drawable:ic_me_create_agency", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_me_create_agency.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_me_home_page: DrawableResource by lazy {
      DrawableResource("drawable:ic_me_home_page", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_me_home_page.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_me_privilege: DrawableResource by lazy {
      DrawableResource("drawable:ic_me_privilege", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_me_privilege.webp", -1, -1),
        )
      )
    }

/**
 * ic_me_set and ic_me_setting are different keys pointing at different files. ic_me_set sorts
 * first because a string sorts before a longer one it begins.
 */
public val Res.drawable.ic_me_set: DrawableResource by lazy {
      DrawableResource("drawable:ic_me_set", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_me_set.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_me_setting: DrawableResource by lazy {
      DrawableResource("drawable:ic_me_setting", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_me_setting.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_me_share_app: DrawableResource by lazy {
      DrawableResource("drawable:ic_me_share_app", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_me_share_app.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_me_verify: DrawableResource by lazy {
      DrawableResource("drawable:ic_me_verify", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_me_verify.webp", -1, -1),
        )
      )
    }

/**
 * The ic_meet_ entries follow the ic_me_ entries because '_' sorts before 'e'. The prefixes look
 * alike but form separate names with no shared state.
 */
public val Res.drawable.ic_meet_add_friend: DrawableResource by lazy {
      DrawableResource("drawable:ic_meet_add_friend", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_meet_add_friend.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_meet_bell: DrawableResource by lazy {
      DrawableResource("drawable:ic_meet_bell", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_meet_bell.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_meet_bg_like_together: DrawableResource by lazy {
      DrawableResource("drawable:ic_meet_bg_like_together", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_meet_bg_like_together.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_meet_bg_most_visited: DrawableResource by lazy {
      DrawableResource("drawable:ic_meet_bg_most_visited", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_meet_bg_most_visited.webp", -1, -1),
        )
      )
    }

public val Res.drawable.ic_meet_comments: DrawableResource by lazy {
      DrawableResource("drawable:ic_meet_comments", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_meet_comments.webp", -1, -1),
        )
      )
    }

/**
 * A .png path within a mostly .webp group. The format is fixed by the packaged file, and only this
 * path string has to agree with it.
 */
public val Res.drawable.ic_meet_filter: DrawableResource by lazy {
      DrawableResource("drawable:ic_meet_filter", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_meet_filter.png", -1, -1),
        )
      )
    }

public val Res.drawable.ic_meet_gift: DrawableResource by lazy {
      DrawableResource("drawable:ic_meet_gift", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_meet_gift.webp", -1, -1),
        )
      )
    }

/**
 * The pressed image is .png while the matching unpress image below is .webp. The two are separate
 * resources. Any pressed and unpressed switching happens in whatever code chooses between the two
 * properties, not here.
 */
public val Res.drawable.ic_meet_like_pressed: DrawableResource by lazy {
      DrawableResource("drawable:ic_meet_like_pressed", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_meet_like_pressed.png", -1, -1),
        )
      )
    }

public val Res.drawable.ic_meet_like_unpress: DrawableResource by lazy {
      DrawableResource("drawable:ic_meet_like_unpress", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_meet_like_unpress.webp", -1, -1),
        )
      )
    }

/**
 * The last declaration, again a .png. It is the final put target in the collector as well, so both
 * lists end on the same name.
 */
public val Res.drawable.ic_meet_match_heart: DrawableResource by lazy {
      DrawableResource("drawable:ic_meet_match_heart", setOf(
          ResourceItem(setOf(), "${MD}drawable/ic_meet_match_heart.png", -1, -1),
        )
      )
    }

/**
 * Callers must opt in to InternalResourceApi to call this function. It adds one entry for each
 * declaration above, keyed by the bare name. Reading each Res.drawable property forces its lazy
 * initializer, so after one call every resource in this file has been constructed, though no image
 * bytes have been read.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable9Resources(map: MutableMap<String, DrawableResource>) {
  // The key is the id minus its drawable: prefix. For example, drawable:ic_host_rank_tail_day_top3
  // is stored under ic_host_rank_tail_day_top3. Every later put follows the same rule.
  map.put("ic_host_rank_tail_day_top3", Res.drawable.ic_host_rank_tail_day_top3)
  map.put("ic_host_rank_tail_month_top10", Res.drawable.ic_host_rank_tail_month_top10)
  map.put("ic_host_rank_tail_week_top10", Res.drawable.ic_host_rank_tail_week_top10)
  map.put("ic_host_rank_tail_week_top3", Res.drawable.ic_host_rank_tail_week_top3)
  map.put("ic_im_msg_copy", Res.drawable.ic_im_msg_copy)
  map.put("ic_im_msg_delete", Res.drawable.ic_im_msg_delete)
  map.put("ic_im_msg_ear", Res.drawable.ic_im_msg_ear)
  map.put("ic_im_msg_emotion_collect", Res.drawable.ic_im_msg_emotion_collect)
  map.put("ic_im_msg_loudspeaker", Res.drawable.ic_im_msg_loudspeaker)
  map.put("ic_im_msg_reply", Res.drawable.ic_im_msg_reply)
  map.put("ic_im_msg_undo", Res.drawable.ic_im_msg_undo)
  map.put("ic_inmacity_rank", Res.drawable.ic_inmacity_rank)
  map.put("ic_internal_share", Res.drawable.ic_internal_share)
  map.put("ic_intimacy_no_account_avatar", Res.drawable.ic_intimacy_no_account_avatar)
  map.put("ic_king_game", Res.drawable.ic_king_game)
  map.put("ic_king_game_arrow_top", Res.drawable.ic_king_game_arrow_top)
  map.put("ic_king_game_bg", Res.drawable.ic_king_game_bg)
  map.put("ic_king_game_checked", Res.drawable.ic_king_game_checked)
  map.put("ic_king_game_close", Res.drawable.ic_king_game_close)
  map.put("ic_king_game_gender_female", Res.drawable.ic_king_game_gender_female)
  map.put("ic_king_game_gender_male", Res.drawable.ic_king_game_gender_male)
  map.put("ic_king_game_im_dialog_close", Res.drawable.ic_king_game_im_dialog_close)
  map.put("ic_king_game_level1_gentle", Res.drawable.ic_king_game_level1_gentle)
  map.put("ic_king_game_level2_hot", Res.drawable.ic_king_game_level2_hot)
  map.put("ic_king_game_level3_violent", Res.drawable.ic_king_game_level3_violent)
  map.put("ic_king_game_level4_hell", Res.drawable.ic_king_game_level4_hell)
  map.put("ic_king_game_menu", Res.drawable.ic_king_game_menu)
  map.put("ic_king_game_set_nickname", Res.drawable.ic_king_game_set_nickname)
  map.put("ic_kinggame_invite_center_btn", Res.drawable.ic_kinggame_invite_center_btn)
  map.put("ic_kinggame_play_center_btn", Res.drawable.ic_kinggame_play_center_btn)
  map.put("ic_kinggame_vip", Res.drawable.ic_kinggame_vip)
  map.put("ic_level_bronze", Res.drawable.ic_level_bronze)
  map.put("ic_level_gold", Res.drawable.ic_level_gold)
  map.put("ic_level_king", Res.drawable.ic_level_king)
  map.put("ic_level_silver", Res.drawable.ic_level_silver)
  // The three loc entries get three distinct keys. Because keys are exact strings, a lookup of
  // ic_loc never returns ic_location or ic_locate_card.
  map.put("ic_loc", Res.drawable.ic_loc)
  map.put("ic_locate_card", Res.drawable.ic_locate_card)
  map.put("ic_location", Res.drawable.ic_location)
  map.put("ic_locked_token", Res.drawable.ic_locked_token)
  map.put("ic_lovers_ring_weard", Res.drawable.ic_lovers_ring_weard)
  map.put("ic_lucky_bag_1", Res.drawable.ic_lucky_bag_1)
  map.put("ic_lucky_bag_2", Res.drawable.ic_lucky_bag_2)
  map.put("ic_lucky_bag_3", Res.drawable.ic_lucky_bag_3)
  map.put("ic_lucky_chat", Res.drawable.ic_lucky_chat)
  map.put("ic_lucky_coupon", Res.drawable.ic_lucky_coupon)
  map.put("ic_lucky_fragment", Res.drawable.ic_lucky_fragment)
  map.put("ic_lucky_frame_1", Res.drawable.ic_lucky_frame_1)
  map.put("ic_lucky_frame_2", Res.drawable.ic_lucky_frame_2)
  map.put("ic_lucky_gift", Res.drawable.ic_lucky_gift)
  map.put("ic_lucky_limit_tag", Res.drawable.ic_lucky_limit_tag)
  map.put("ic_lucky_mic", Res.drawable.ic_lucky_mic)
  map.put("ic_lucky_red_tag", Res.drawable.ic_lucky_red_tag)
  map.put("ic_lucky_stay", Res.drawable.ic_lucky_stay)
  map.put("ic_magic_castle", Res.drawable.ic_magic_castle)
  map.put("ic_magic_castle_back", Res.drawable.ic_magic_castle_back)
  map.put("ic_magic_castle_menu", Res.drawable.ic_magic_castle_menu)
  map.put("ic_magic_castle_odds", Res.drawable.ic_magic_castle_odds)
  map.put("ic_magic_castle_option_0", Res.drawable.ic_magic_castle_option_0)
  map.put("ic_magic_castle_option_1", Res.drawable.ic_magic_castle_option_1)
  map.put("ic_magic_castle_records", Res.drawable.ic_magic_castle_records)
  map.put("ic_magic_castle_rules", Res.drawable.ic_magic_castle_rules)
  map.put("ic_magic_castle_selected", Res.drawable.ic_magic_castle_selected)
  map.put("ic_make_friend_bg", Res.drawable.ic_make_friend_bg)
  map.put("ic_match_card", Res.drawable.ic_match_card)
  map.put("ic_match_tip_powerup", Res.drawable.ic_match_tip_powerup)
  map.put("ic_mate", Res.drawable.ic_mate)
  map.put("ic_mate_bg_tip", Res.drawable.ic_mate_bg_tip)
  map.put("ic_mate_chat_item", Res.drawable.ic_mate_chat_item)
  map.put("ic_mate_da", Res.drawable.ic_mate_da)
  map.put("ic_mate_da_gray", Res.drawable.ic_mate_da_gray)
  map.put("ic_mate_item_type_game", Res.drawable.ic_mate_item_type_game)
  map.put("ic_mate_item_type_monitor_cp", Res.drawable.ic_mate_item_type_monitor_cp)
  map.put("ic_mate_item_type_study", Res.drawable.ic_mate_item_type_study)
  map.put("ic_mate_msg", Res.drawable.ic_mate_msg)
  map.put("ic_mate_permission", Res.drawable.ic_mate_permission)
  map.put("ic_mate_task_finish", Res.drawable.ic_mate_task_finish)
  map.put("ic_mate_type_msg_game", Res.drawable.ic_mate_type_msg_game)
  map.put("ic_mate_type_msg_study", Res.drawable.ic_mate_type_msg_study)
  // Keys never carry an extension. A .png entry such as this one is looked up exactly like the
  // .webp ones, and the extension matters only when the file is read.
  map.put("ic_mate_vip_tag", Res.drawable.ic_mate_vip_tag)
  map.put("ic_max", Res.drawable.ic_max)
  map.put("ic_me_about_app", Res.drawable.ic_me_about_app)
  map.put("ic_me_badge", Res.drawable.ic_me_badge)
  map.put("ic_me_client_service", Res.drawable.ic_me_client_service)
  map.put("ic_me_create_agency", Res.drawable.ic_me_create_agency)
  map.put("ic_me_home_page", Res.drawable.ic_me_home_page)
  map.put("ic_me_privilege", Res.drawable.ic_me_privilege)
  map.put("ic_me_set", Res.drawable.ic_me_set)
  map.put("ic_me_setting", Res.drawable.ic_me_setting)
  map.put("ic_me_share_app", Res.drawable.ic_me_share_app)
  map.put("ic_me_verify", Res.drawable.ic_me_verify)
  map.put("ic_meet_add_friend", Res.drawable.ic_meet_add_friend)
  map.put("ic_meet_bell", Res.drawable.ic_meet_bell)
  map.put("ic_meet_bg_like_together", Res.drawable.ic_meet_bg_like_together)
  map.put("ic_meet_bg_most_visited", Res.drawable.ic_meet_bg_most_visited)
  map.put("ic_meet_comments", Res.drawable.ic_meet_comments)
  map.put("ic_meet_filter", Res.drawable.ic_meet_filter)
  map.put("ic_meet_gift", Res.drawable.ic_meet_gift)
  map.put("ic_meet_like_pressed", Res.drawable.ic_meet_like_pressed)
  map.put("ic_meet_like_unpress", Res.drawable.ic_meet_like_unpress)
  // The final put. After it, the map holds a key for every declaration in this file, one each,
  // with no name repeated. Adding a declaration without a matching line here leaves it reachable
  // by property but missing from the map.
  map.put("ic_meet_match_heart", Res.drawable.ic_meet_match_heart)
}
