/*
 * Registers one group of image resources with the Compose Multiplatform resources library and
 * gives each image a typed accessor. Each accessor is a lazily built extension property on
 * Res.drawable. It wraps one image file in a DrawableResource whose id is "drawable:<name>", with
 * a single ResourceItem whose path is MD followed by "drawable/<name>.<ext>". The collector
 * function reads every accessor and stores it in a map the caller passes in, under the bare name,
 * so lookup by string and access through the property return the same instance. Reading the
 * properties inside the collector is what builds them, and the file holds no other state.
 */
package and.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Path prefix shared by every ResourceItem below. Changing it moves all of these assets at once.
 * With it, logo resolves to
 * "composeResources/and.composeapp.generated.resources/drawable/logo.png". The trailing slash is
 * needed because each path appends "drawable/..." directly, with no separator of its own.
 */
private const val MD: String = "composeResources/and.composeapp.generated.resources/"

/**
 * Opt-in marker from the Compose resources library. Code that calls this collector has to opt in
 * to InternalResourceApi, and the function is also internal, so only this module can reach it.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable13Resources(map: MutableMap<String, DrawableResource>) {
  // Each put reads an extension property, which forces that lazy to build its DrawableResource at
  // this moment. After one call, every resource listed here exists and is cached. The key string
  // is typed separately from the property reference, so renaming one without the other leaves a
  // key that no longer matches the id of the resource stored under it.
  map.put("ic_voice_room_profit", Res.drawable.ic_voice_room_profit)
  map.put("ic_voice_room_rate", Res.drawable.ic_voice_room_rate)
  map.put("ic_voice_room_refresh", Res.drawable.ic_voice_room_refresh)
  map.put("ic_voice_room_reply", Res.drawable.ic_voice_room_reply)
  map.put("ic_voice_room_say_hi", Res.drawable.ic_voice_room_say_hi)
  map.put("ic_voice_room_seat", Res.drawable.ic_voice_room_seat)
  map.put("ic_voice_room_seated_mic_off", Res.drawable.ic_voice_room_seated_mic_off)
  map.put("ic_voice_room_seated_mic_on", Res.drawable.ic_voice_room_seated_mic_on)
  map.put("ic_voice_room_settings", Res.drawable.ic_voice_room_settings)
  map.put("ic_voice_room_share", Res.drawable.ic_voice_room_share)
  map.put("ic_voice_room_star_scout", Res.drawable.ic_voice_room_star_scout)
  map.put("ic_voice_room_violation", Res.drawable.ic_voice_room_violation)
  // Entries run in plain character order, which is why "ic_voice_rounded_play" follows the
  // "ic_voice_room_" entries: after "ic_voice_ro", 'o' sorts before 'u'. Every key in this
  // function is distinct, so the order of the puts does not change which pairs end up in the map.
  map.put("ic_voice_rounded_play", Res.drawable.ic_voice_rounded_play)
  map.put("ic_voice_setting", Res.drawable.ic_voice_setting)
  map.put("ic_white_checked", Res.drawable.ic_white_checked)
  map.put("ic_white_uncheck", Res.drawable.ic_white_uncheck)
  // "icon_" names follow all the "ic_" names because '_' sorts before 'o' at the third character.
  // The prefix is part of the key, so "icon_bullet_barrage" and a hypothetical "ic_bullet_barrage"
  // would be unrelated entries.
  map.put("icon_bullet_barrage", Res.drawable.icon_bullet_barrage)
  map.put("icon_dairy_package", Res.drawable.icon_dairy_package)
  map.put("icon_enter_effective", Res.drawable.icon_enter_effective)
  map.put("icon_exclusive_card", Res.drawable.icon_exclusive_card)
  map.put("icon_exclusive_gift", Res.drawable.icon_exclusive_gift)
  map.put("icon_fan_diamond", Res.drawable.icon_fan_diamond)
  map.put("icon_verify_book", Res.drawable.icon_verify_book)
  map.put("icon_verify_history", Res.drawable.icon_verify_history)
  // The three "illegal_" entries are separate keys. Each one points to its own file and shares
  // nothing with the others beyond the MD prefix.
  map.put("illegal_avatar", Res.drawable.illegal_avatar)
  map.put("illegal_content", Res.drawable.illegal_content)
  map.put("illegal_picture", Res.drawable.illegal_picture)
  map.put("im_msg_fate_xinxin", Res.drawable.im_msg_fate_xinxin)
  map.put("im_msg_fate_ziti", Res.drawable.im_msg_fate_ziti)
  map.put("im_toast_ear", Res.drawable.im_toast_ear)
  map.put("im_toast_loudspeaker", Res.drawable.im_toast_loudspeaker)
  map.put("img_account_set_offline", Res.drawable.img_account_set_offline)
  map.put("img_account_set_online", Res.drawable.img_account_set_online)
  map.put("img_chat_play_week_sheep_rocket", Res.drawable.img_chat_play_week_sheep_rocket)
  map.put("img_preview_decoration_feed_content", Res.drawable.img_preview_decoration_feed_content)
  map.put("img_rongrong_rank_bg", Res.drawable.img_rongrong_rank_bg)
  map.put("img_soul_match_bg", Res.drawable.img_soul_match_bg)
  map.put("info_circle", Res.drawable.info_circle)
  map.put("intimacy_base", Res.drawable.intimacy_base)
  map.put("intimacy_hot", Res.drawable.intimacy_hot)
  map.put("intro_doll_1", Res.drawable.intro_doll_1)
  map.put("intro_doll_2", Res.drawable.intro_doll_2)
  map.put("intro_relation_rule_1", Res.drawable.intro_relation_rule_1)
  map.put("intro_relation_rule_2", Res.drawable.intro_relation_rule_2)
  map.put("intro_relation_rule_3", Res.drawable.intro_relation_rule_3)
  // The number in the name is just text. A key built as "intro_room_level_" + 3 finds
  // "intro_room_level_3", while a string with no entry in the map gives null from Map.get instead
  // of a fallback image.
  map.put("intro_room_level_0", Res.drawable.intro_room_level_0)
  map.put("intro_room_level_1", Res.drawable.intro_room_level_1)
  // "intro_room_level_10" and "_11" sit between "_1" and "_2" because the names compare as
  // strings, not as numbers: "10" sorts before "2" since '1' < '2'.
  map.put("intro_room_level_10", Res.drawable.intro_room_level_10)
  map.put("intro_room_level_11", Res.drawable.intro_room_level_11)
  map.put("intro_room_level_2", Res.drawable.intro_room_level_2)
  map.put("intro_room_level_3", Res.drawable.intro_room_level_3)
  map.put("intro_room_level_4", Res.drawable.intro_room_level_4)
  map.put("intro_room_level_5", Res.drawable.intro_room_level_5)
  map.put("intro_room_level_6", Res.drawable.intro_room_level_6)
  map.put("intro_room_level_7", Res.drawable.intro_room_level_7)
  map.put("intro_room_level_8", Res.drawable.intro_room_level_8)
  map.put("invite_be_anchor_dialog", Res.drawable.invite_be_anchor_dialog)
  map.put("invite_be_anchor_noti", Res.drawable.invite_be_anchor_noti)
  map.put("item_pause", Res.drawable.item_pause)
  map.put("item_play", Res.drawable.item_play)
  map.put("king_game", Res.drawable.king_game)
  map.put("like_me_placeholder", Res.drawable.like_me_placeholder)
  map.put("line_404_left_bottom", Res.drawable.line_404_left_bottom)
  map.put("line_404_left_top", Res.drawable.line_404_left_top)
  map.put("line_404_right_bottom", Res.drawable.line_404_right_bottom)
  map.put("line_404_right_top", Res.drawable.line_404_right_top)
  map.put("line_404_top", Res.drawable.line_404_top)
  map.put("locate", Res.drawable.locate)
  map.put("login_qq", Res.drawable.login_qq)
  map.put("login_wechat", Res.drawable.login_wechat)
  map.put("logo", Res.drawable.logo)
  map.put("long_press_combo", Res.drawable.long_press_combo)
  // The plain scene images and the "_check_" images are independent entries. Nothing here ties
  // scene_0 to scene_check_0, so a caller that pairs them must build both keys itself.
  map.put("magic_castle_scene_0", Res.drawable.magic_castle_scene_0)
  map.put("magic_castle_scene_1", Res.drawable.magic_castle_scene_1)
  map.put("magic_castle_scene_2", Res.drawable.magic_castle_scene_2)
  map.put("magic_castle_scene_3", Res.drawable.magic_castle_scene_3)
  map.put("magic_castle_scene_check_0", Res.drawable.magic_castle_scene_check_0)
  map.put("magic_castle_scene_check_1", Res.drawable.magic_castle_scene_check_1)
  map.put("magic_castle_scene_check_2", Res.drawable.magic_castle_scene_check_2)
  map.put("magic_castle_scene_check_3", Res.drawable.magic_castle_scene_check_3)
  map.put("mall_decoration", Res.drawable.mall_decoration)
  map.put("mate_bg", Res.drawable.mate_bg)
  map.put("mate_button_alert", Res.drawable.mate_button_alert)
  map.put("mate_button_finish", Res.drawable.mate_button_finish)
  map.put("mate_center_bg", Res.drawable.mate_center_bg)
  // The "me_" entries come before "meet_bell_icon" because '_' (95) sorts before 'e' (101) at the
  // third character.
  map.put("me_background", Res.drawable.me_background)
  map.put("me_bg_mask", Res.drawable.me_bg_mask)
  map.put("me_like_chat", Res.drawable.me_like_chat)
  map.put("me_like_icon_gray", Res.drawable.me_like_icon_gray)
  map.put("me_party_center", Res.drawable.me_party_center)
  map.put("me_tab_codex", Res.drawable.me_tab_codex)
  map.put("me_tab_coin", Res.drawable.me_tab_coin)
  map.put("me_tab_family", Res.drawable.me_tab_family)
  map.put("me_tab_share", Res.drawable.me_tab_share)
  map.put("me_tab_task", Res.drawable.me_tab_task)
  map.put("me_tab_test", Res.drawable.me_tab_test)
  map.put("me_tab_vip_icon", Res.drawable.me_tab_vip_icon)
  // "meet_bell_icon" and "meetbell_bg" spell the prefix differently. Keys match only exactly, so
  // the two do not share a prefix for string-based grouping.
  map.put("meet_bell_icon", Res.drawable.meet_bell_icon)
  map.put("meetbell_bg", Res.drawable.meetbell_bg)
  // Last put in the collector. Adding a new image here also requires a matching extension property
  // below, because this line reads Res.drawable.meetbell_bottom_bg directly and would not compile
  // without it.
  map.put("meetbell_bottom_bg", Res.drawable.meetbell_bottom_bg)
}

/**
 * The delegate is Kotlin's default lazy, which is synchronized: the block runs once, on first read
 * from any thread, and later reads return the cached DrawableResource. The ResourceItem takes an
 * empty qualifier set, making it the default variant with no locale, theme or density condition,
 * and it is the only item, so there is nothing to choose between. Passing -1 for both offset and
 * size means the item covers the whole file rather than a byte range inside it.
 */
internal val Res.drawable.ic_voice_room_profit: DrawableResource by lazy {
      DrawableResource("drawable:ic_voice_room_profit", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_voice_room_profit.webp", -1, -1),
      ))
    }

/**
 * The name appears in four places that must agree: the property name, the id after "drawable:",
 * the file name in the path, and the key in the collector. A rename has to change all four
 * together.
 */
internal val Res.drawable.ic_voice_room_rate: DrawableResource by lazy {
      DrawableResource("drawable:ic_voice_room_rate", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_voice_room_rate.webp", -1, -1),
      ))
    }

/**
 * Reading this property twice returns the same object, because lazy caches the first result. The
 * map entry put by the collector is therefore identical to what later direct reads return.
 */
internal val Res.drawable.ic_voice_room_refresh: DrawableResource by lazy {
      DrawableResource("drawable:ic_voice_room_refresh", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_voice_room_refresh.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_voice_room_reply: DrawableResource by lazy {
      DrawableResource("drawable:ic_voice_room_reply", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_voice_room_reply.webp", -1, -1),
      ))
    }

/**
 * Worked example: this property yields the id "drawable:ic_voice_room_say_hi" and the path
 * "composeResources/and.composeapp.generated.resources/drawable/ic_voice_room_say_hi.webp", which
 * is MD followed by "drawable/", the name, and ".webp".
 */
internal val Res.drawable.ic_voice_room_say_hi: DrawableResource by lazy {
      DrawableResource("drawable:ic_voice_room_say_hi", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_voice_room_say_hi.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_voice_room_seat: DrawableResource by lazy {
      DrawableResource("drawable:ic_voice_room_seat", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_voice_room_seat.webp", -1, -1),
      ))
    }

/**
 * The mic_off image and the mic_on image below are two unrelated resources. This file keeps no
 * flag linking them, so which one appears is decided entirely by the code that reads them.
 */
internal val Res.drawable.ic_voice_room_seated_mic_off: DrawableResource by lazy {
      DrawableResource("drawable:ic_voice_room_seated_mic_off", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_voice_room_seated_mic_off.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_voice_room_seated_mic_on: DrawableResource by lazy {
      DrawableResource("drawable:ic_voice_room_seated_mic_on", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_voice_room_seated_mic_on.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_voice_room_settings: DrawableResource by lazy {
      DrawableResource("drawable:ic_voice_room_settings", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_voice_room_settings.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_voice_room_share: DrawableResource by lazy {
      DrawableResource("drawable:ic_voice_room_share", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_voice_room_share.webp", -1, -1),
      ))
    }

/**
 * The set holds one element, with a trailing comma. Adding a second ResourceItem with qualifiers
 * in its first argument would give a variant the library picks by the current environment. As
 * written, only this default item exists.
 */
internal val Res.drawable.ic_voice_room_star_scout: DrawableResource by lazy {
      DrawableResource("drawable:ic_voice_room_star_scout", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_voice_room_star_scout.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_voice_room_violation: DrawableResource by lazy {
      DrawableResource("drawable:ic_voice_room_violation", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_voice_room_violation.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_voice_rounded_play: DrawableResource by lazy {
      DrawableResource("drawable:ic_voice_rounded_play", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_voice_rounded_play.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_voice_setting: DrawableResource by lazy {
      DrawableResource("drawable:ic_voice_setting", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_voice_setting.webp", -1, -1),
      ))
    }

/**
 * The path ends in ".png", unlike the ".webp" entries around it. The extension is part of a plain
 * string, so a mismatch with the file actually packaged is not caught when compiling.
 */
internal val Res.drawable.ic_white_checked: DrawableResource by lazy {
      DrawableResource("drawable:ic_white_checked", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_white_checked.png", -1, -1),
      ))
    }

/**
 * Also a ".png" path. Its name differs from the previous one by more than a prefix ("uncheck"
 * versus "checked"), so the two keys cannot be derived from each other by adding or removing "un".
 */
internal val Res.drawable.ic_white_uncheck: DrawableResource by lazy {
      DrawableResource("drawable:ic_white_uncheck", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_white_uncheck.png", -1, -1),
      ))
    }

internal val Res.drawable.icon_bullet_barrage: DrawableResource by lazy {
      DrawableResource("drawable:icon_bullet_barrage", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_bullet_barrage.webp", -1, -1),
      ))
    }

internal val Res.drawable.icon_dairy_package: DrawableResource by lazy {
      DrawableResource("drawable:icon_dairy_package", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_dairy_package.webp", -1, -1),
      ))
    }

internal val Res.drawable.icon_enter_effective: DrawableResource by lazy {
      DrawableResource("drawable:icon_enter_effective", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_enter_effective.webp", -1, -1),
      ))
    }

internal val Res.drawable.icon_exclusive_card: DrawableResource by lazy {
      DrawableResource("drawable:icon_exclusive_card", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_exclusive_card.webp", -1, -1),
      ))
    }

internal val Res.drawable.icon_exclusive_gift: DrawableResource by lazy {
      DrawableResource("drawable:icon_exclusive_gift", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_exclusive_gift.webp", -1, -1),
      ))
    }

internal val Res.drawable.icon_fan_diamond: DrawableResource by lazy {
      DrawableResource("drawable:icon_fan_diamond", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_fan_diamond.webp", -1, -1),
      ))
    }

internal val Res.drawable.icon_verify_book: DrawableResource by lazy {
      DrawableResource("drawable:icon_verify_book", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_verify_book.webp", -1, -1),
      ))
    }

internal val Res.drawable.icon_verify_history: DrawableResource by lazy {
      DrawableResource("drawable:icon_verify_history", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_verify_history.webp", -1, -1),
      ))
    }

/**
 * This entry and the next two use ".png". The name is copied literally into the id, the path and
 * the key, with no transformation.
 */
internal val Res.drawable.illegal_avatar: DrawableResource by lazy {
      DrawableResource("drawable:illegal_avatar", setOf(
        ResourceItem(setOf(), "${MD}drawable/illegal_avatar.png", -1, -1),
      ))
    }

internal val Res.drawable.illegal_content: DrawableResource by lazy {
      DrawableResource("drawable:illegal_content", setOf(
        ResourceItem(setOf(), "${MD}drawable/illegal_content.png", -1, -1),
      ))
    }

internal val Res.drawable.illegal_picture: DrawableResource by lazy {
      DrawableResource("drawable:illegal_picture", setOf(
        ResourceItem(setOf(), "${MD}drawable/illegal_picture.png", -1, -1),
      ))
    }

/**
 * The name is used exactly as written in the id, the path and the collector key. Nothing here maps
 * it to any other form.
 */
internal val Res.drawable.im_msg_fate_xinxin: DrawableResource by lazy {
      DrawableResource("drawable:im_msg_fate_xinxin", setOf(
        ResourceItem(setOf(), "${MD}drawable/im_msg_fate_xinxin.webp", -1, -1),
      ))
    }

internal val Res.drawable.im_msg_fate_ziti: DrawableResource by lazy {
      DrawableResource("drawable:im_msg_fate_ziti", setOf(
        ResourceItem(setOf(), "${MD}drawable/im_msg_fate_ziti.webp", -1, -1),
      ))
    }

internal val Res.drawable.im_toast_ear: DrawableResource by lazy {
      DrawableResource("drawable:im_toast_ear", setOf(
        ResourceItem(setOf(), "${MD}drawable/im_toast_ear.webp", -1, -1),
      ))
    }

internal val Res.drawable.im_toast_loudspeaker: DrawableResource by lazy {
      DrawableResource("drawable:im_toast_loudspeaker", setOf(
        ResourceItem(setOf(), "${MD}drawable/im_toast_loudspeaker.webp", -1, -1),
      ))
    }

/**
 * "offline" and "online" are separate resources with separate files. Choosing between them is left
 * entirely to the caller.
 */
internal val Res.drawable.img_account_set_offline: DrawableResource by lazy {
      DrawableResource("drawable:img_account_set_offline", setOf(
        ResourceItem(setOf(), "${MD}drawable/img_account_set_offline.webp", -1, -1),
      ))
    }

internal val Res.drawable.img_account_set_online: DrawableResource by lazy {
      DrawableResource("drawable:img_account_set_online", setOf(
        ResourceItem(setOf(), "${MD}drawable/img_account_set_online.webp", -1, -1),
      ))
    }

internal val Res.drawable.img_chat_play_week_sheep_rocket: DrawableResource by lazy {
      DrawableResource("drawable:img_chat_play_week_sheep_rocket", setOf(
        ResourceItem(setOf(), "${MD}drawable/img_chat_play_week_sheep_rocket.webp", -1, -1),
      ))
    }

internal val Res.drawable.img_preview_decoration_feed_content: DrawableResource by lazy {
      DrawableResource("drawable:img_preview_decoration_feed_content", setOf(
        ResourceItem(setOf(), "${MD}drawable/img_preview_decoration_feed_content.webp", -1, -1),
      ))
    }

internal val Res.drawable.img_rongrong_rank_bg: DrawableResource by lazy {
      DrawableResource("drawable:img_rongrong_rank_bg", setOf(
        ResourceItem(setOf(), "${MD}drawable/img_rongrong_rank_bg.webp", -1, -1),
      ))
    }

internal val Res.drawable.img_soul_match_bg: DrawableResource by lazy {
      DrawableResource("drawable:img_soul_match_bg", setOf(
        ResourceItem(setOf(), "${MD}drawable/img_soul_match_bg.webp", -1, -1),
      ))
    }

/**
 * Another ".png" asset. Format is fixed per resource, since each DrawableResource here lists
 * exactly one file.
 */
internal val Res.drawable.info_circle: DrawableResource by lazy {
      DrawableResource("drawable:info_circle", setOf(
        ResourceItem(setOf(), "${MD}drawable/info_circle.png", -1, -1),
      ))
    }

internal val Res.drawable.intimacy_base: DrawableResource by lazy {
      DrawableResource("drawable:intimacy_base", setOf(
        ResourceItem(setOf(), "${MD}drawable/intimacy_base.webp", -1, -1),
      ))
    }

internal val Res.drawable.intimacy_hot: DrawableResource by lazy {
      DrawableResource("drawable:intimacy_hot", setOf(
        ResourceItem(setOf(), "${MD}drawable/intimacy_hot.webp", -1, -1),
      ))
    }

/**
 * The "intro_doll_" numbering starts at 1, while "intro_room_level_" starts at 0. Neither series
 * is produced by arithmetic; each number is typed into its own name.
 */
internal val Res.drawable.intro_doll_1: DrawableResource by lazy {
      DrawableResource("drawable:intro_doll_1", setOf(
        ResourceItem(setOf(), "${MD}drawable/intro_doll_1.webp", -1, -1),
      ))
    }

internal val Res.drawable.intro_doll_2: DrawableResource by lazy {
      DrawableResource("drawable:intro_doll_2", setOf(
        ResourceItem(setOf(), "${MD}drawable/intro_doll_2.webp", -1, -1),
      ))
    }

internal val Res.drawable.intro_relation_rule_1: DrawableResource by lazy {
      DrawableResource("drawable:intro_relation_rule_1", setOf(
        ResourceItem(setOf(), "${MD}drawable/intro_relation_rule_1.webp", -1, -1),
      ))
    }

internal val Res.drawable.intro_relation_rule_2: DrawableResource by lazy {
      DrawableResource("drawable:intro_relation_rule_2", setOf(
        ResourceItem(setOf(), "${MD}drawable/intro_relation_rule_2.webp", -1, -1),
      ))
    }

internal val Res.drawable.intro_relation_rule_3: DrawableResource by lazy {
      DrawableResource("drawable:intro_relation_rule_3", setOf(
        ResourceItem(setOf(), "${MD}drawable/intro_relation_rule_3.webp", -1, -1),
      ))
    }

/**
 * First of the room-level series. It is declared in the same character order as the collector,
 * with "_10" and "_11" placed after "_1".
 */
internal val Res.drawable.intro_room_level_0: DrawableResource by lazy {
      DrawableResource("drawable:intro_room_level_0", setOf(
        ResourceItem(setOf(), "${MD}drawable/intro_room_level_0.webp", -1, -1),
      ))
    }

internal val Res.drawable.intro_room_level_1: DrawableResource by lazy {
      DrawableResource("drawable:intro_room_level_1", setOf(
        ResourceItem(setOf(), "${MD}drawable/intro_room_level_1.webp", -1, -1),
      ))
    }

/**
 * Comes right after level_1 and before level_2 because "10" sorts ahead of "2" as text.
 */
internal val Res.drawable.intro_room_level_10: DrawableResource by lazy {
      DrawableResource("drawable:intro_room_level_10", setOf(
        ResourceItem(setOf(), "${MD}drawable/intro_room_level_10.webp", -1, -1),
      ))
    }

/**
 * Same shape as every other property. Only the name-derived id and file path differ.
 */
internal val Res.drawable.intro_room_level_11: DrawableResource by lazy {
      DrawableResource("drawable:intro_room_level_11", setOf(
        ResourceItem(setOf(), "${MD}drawable/intro_room_level_11.webp", -1, -1),
      ))
    }

internal val Res.drawable.intro_room_level_2: DrawableResource by lazy {
      DrawableResource("drawable:intro_room_level_2", setOf(
        ResourceItem(setOf(), "${MD}drawable/intro_room_level_2.webp", -1, -1),
      ))
    }

internal val Res.drawable.intro_room_level_3: DrawableResource by lazy {
      DrawableResource("drawable:intro_room_level_3", setOf(
        ResourceItem(setOf(), "${MD}drawable/intro_room_level_3.webp", -1, -1),
      ))
    }

internal val Res.drawable.intro_room_level_4: DrawableResource by lazy {
      DrawableResource("drawable:intro_room_level_4", setOf(
        ResourceItem(setOf(), "${MD}drawable/intro_room_level_4.webp", -1, -1),
      ))
    }

internal val Res.drawable.intro_room_level_5: DrawableResource by lazy {
      DrawableResource("drawable:intro_room_level_5", setOf(
        ResourceItem(setOf(), "${MD}drawable/intro_room_level_5.webp", -1, -1),
      ))
    }

internal val Res.drawable.intro_room_level_6: DrawableResource by lazy {
      DrawableResource("drawable:intro_room_level_6", setOf(
        ResourceItem(setOf(), "${MD}drawable/intro_room_level_6.webp", -1, -1),
      ))
    }

internal val Res.drawable.intro_room_level_7: DrawableResource by lazy {
      DrawableResource("drawable:intro_room_level_7", setOf(
        ResourceItem(setOf(), "${MD}drawable/intro_room_level_7.webp", -1, -1),
      ))
    }

internal val Res.drawable.intro_room_level_8: DrawableResource by lazy {
      DrawableResource("drawable:intro_room_level_8", setOf(
        ResourceItem(setOf(), "${MD}drawable/intro_room_level_8.webp", -1, -1),
      ))
    }

/**
 * The id and path repeat "invite_be_anchor_dialog". The "noti" entry below is a distinct resource
 * with its own file.
 */
internal val Res.drawable.invite_be_anchor_dialog: DrawableResource by lazy {
      DrawableResource("drawable:invite_be_anchor_dialog", setOf(
        ResourceItem(setOf(), "${MD}drawable/invite_be_anchor_dialog.webp", -1, -1),
      ))
    }

internal val Res.drawable.invite_be_anchor_noti: DrawableResource by lazy {
      DrawableResource("drawable:invite_be_anchor_noti", setOf(
        ResourceItem(setOf(), "${MD}drawable/invite_be_anchor_noti.webp", -1, -1),
      ))
    }

/**
 * ".png" paths for both "item_pause" and "item_play". Each is a standalone resource with no shared
 * instance.
 */
internal val Res.drawable.item_pause: DrawableResource by lazy {
      DrawableResource("drawable:item_pause", setOf(
        ResourceItem(setOf(), "${MD}drawable/item_pause.png", -1, -1),
      ))
    }

internal val Res.drawable.item_play: DrawableResource by lazy {
      DrawableResource("drawable:item_play", setOf(
        ResourceItem(setOf(), "${MD}drawable/item_play.png", -1, -1),
      ))
    }

internal val Res.drawable.king_game: DrawableResource by lazy {
      DrawableResource("drawable:king_game", setOf(
        ResourceItem(setOf(), "${MD}drawable/king_game.webp", -1, -1),
      ))
    }

internal val Res.drawable.like_me_placeholder: DrawableResource by lazy {
      DrawableResource("drawable:like_me_placeholder", setOf(
        ResourceItem(setOf(), "${MD}drawable/like_me_placeholder.webp", -1, -1),
      ))
    }

/**
 * The five "line_404_" images are independent entries. None refers to another, and any layout
 * combining them lives outside this file.
 */
internal val Res.drawable.line_404_left_bottom: DrawableResource by lazy {
      DrawableResource("drawable:line_404_left_bottom", setOf(
        ResourceItem(setOf(), "${MD}drawable/line_404_left_bottom.webp", -1, -1),
      ))
    }

internal val Res.drawable.line_404_left_top: DrawableResource by lazy {
      DrawableResource("drawable:line_404_left_top", setOf(
        ResourceItem(setOf(), "${MD}drawable/line_404_left_top.webp", -1, -1),
      ))
    }

internal val Res.drawable.line_404_right_bottom: DrawableResource by lazy {
      DrawableResource("drawable:line_404_right_bottom", setOf(
        ResourceItem(setOf(), "${MD}drawable/line_404_right_bottom.webp", -1, -1),
      ))
    }

internal val Res.drawable.line_404_right_top: DrawableResource by lazy {
      DrawableResource("drawable:line_404_right_top", setOf(
        ResourceItem(setOf(), "${MD}drawable/line_404_right_top.webp", -1, -1),
      ))
    }

internal val Res.drawable.line_404_top: DrawableResource by lazy {
      DrawableResource("drawable:line_404_top", setOf(
        ResourceItem(setOf(), "${MD}drawable/line_404_top.webp", -1, -1),
      ))
    }

/**
 * A ".png" path. Like every entry here, it has no qualifier variants, so the same file is served
 * in every environment.
 */
internal val Res.drawable.locate: DrawableResource by lazy {
      DrawableResource("drawable:locate", setOf(
        ResourceItem(setOf(), "${MD}drawable/locate.png", -1, -1),
      ))
    }

/**
 * ".png", as is "login_wechat" below. The platform-style names are used only as literal keys and
 * file names.
 */
internal val Res.drawable.login_qq: DrawableResource by lazy {
      DrawableResource("drawable:login_qq", setOf(
        ResourceItem(setOf(), "${MD}drawable/login_qq.png", -1, -1),
      ))
    }

internal val Res.drawable.login_wechat: DrawableResource by lazy {
      DrawableResource("drawable:login_wechat", setOf(
        ResourceItem(setOf(), "${MD}drawable/login_wechat.png", -1, -1),
      ))
    }

/**
 * Shortest name in the file. The full path traces to
 * "composeResources/and.composeapp.generated.resources/drawable/logo.png" and the id to
 * "drawable:logo".
 */
internal val Res.drawable.logo: DrawableResource by lazy {
      DrawableResource("drawable:logo", setOf(
        ResourceItem(setOf(), "${MD}drawable/logo.png", -1, -1),
      ))
    }

internal val Res.drawable.long_press_combo: DrawableResource by lazy {
      DrawableResource("drawable:long_press_combo", setOf(
        ResourceItem(setOf(), "${MD}drawable/long_press_combo.webp", -1, -1),
      ))
    }

/**
 * Scenes 0 to 3 each point to their own ".webp" file. The index lives only in the name, so code
 * that selects a scene by number has to build the key string itself.
 */
internal val Res.drawable.magic_castle_scene_0: DrawableResource by lazy {
      DrawableResource("drawable:magic_castle_scene_0", setOf(
        ResourceItem(setOf(), "${MD}drawable/magic_castle_scene_0.webp", -1, -1),
      ))
    }

internal val Res.drawable.magic_castle_scene_1: DrawableResource by lazy {
      DrawableResource("drawable:magic_castle_scene_1", setOf(
        ResourceItem(setOf(), "${MD}drawable/magic_castle_scene_1.webp", -1, -1),
      ))
    }

internal val Res.drawable.magic_castle_scene_2: DrawableResource by lazy {
      DrawableResource("drawable:magic_castle_scene_2", setOf(
        ResourceItem(setOf(), "${MD}drawable/magic_castle_scene_2.webp", -1, -1),
      ))
    }

internal val Res.drawable.magic_castle_scene_3: DrawableResource by lazy {
      DrawableResource("drawable:magic_castle_scene_3", setOf(
        ResourceItem(setOf(), "${MD}drawable/magic_castle_scene_3.webp", -1, -1),
      ))
    }

/**
 * The "_check_" variant of scene 0. It sorts after every plain scene entry because "check_0"
 * compares greater than "0" at its first character.
 */
internal val Res.drawable.magic_castle_scene_check_0: DrawableResource by lazy {
      DrawableResource("drawable:magic_castle_scene_check_0", setOf(
        ResourceItem(setOf(), "${MD}drawable/magic_castle_scene_check_0.webp", -1, -1),
      ))
    }

internal val Res.drawable.magic_castle_scene_check_1: DrawableResource by lazy {
      DrawableResource("drawable:magic_castle_scene_check_1", setOf(
        ResourceItem(setOf(), "${MD}drawable/magic_castle_scene_check_1.webp", -1, -1),
      ))
    }

internal val Res.drawable.magic_castle_scene_check_2: DrawableResource by lazy {
      DrawableResource("drawable:magic_castle_scene_check_2", setOf(
        ResourceItem(setOf(), "${MD}drawable/magic_castle_scene_check_2.webp", -1, -1),
      ))
    }

internal val Res.drawable.magic_castle_scene_check_3: DrawableResource by lazy {
      DrawableResource("drawable:magic_castle_scene_check_3", setOf(
        ResourceItem(setOf(), "${MD}drawable/magic_castle_scene_check_3.webp", -1, -1),
      ))
    }

internal val Res.drawable.mall_decoration: DrawableResource by lazy {
      DrawableResource("drawable:mall_decoration", setOf(
        ResourceItem(setOf(), "${MD}drawable/mall_decoration.webp", -1, -1),
      ))
    }

/**
 * Built on first read, like all the others. Until this property or the collector runs, no
 * DrawableResource object exists for "mate_bg".
 */
internal val Res.drawable.mate_bg: DrawableResource by lazy {
      DrawableResource("drawable:mate_bg", setOf(
        ResourceItem(setOf(), "${MD}drawable/mate_bg.webp", -1, -1),
      ))
    }

internal val Res.drawable.mate_button_alert: DrawableResource by lazy {
      DrawableResource("drawable:mate_button_alert", setOf(
        ResourceItem(setOf(), "${MD}drawable/mate_button_alert.webp", -1, -1),
      ))
    }

internal val Res.drawable.mate_button_finish: DrawableResource by lazy {
      DrawableResource("drawable:mate_button_finish", setOf(
        ResourceItem(setOf(), "${MD}drawable/mate_button_finish.webp", -1, -1),
      ))
    }

internal val Res.drawable.mate_center_bg: DrawableResource by lazy {
      DrawableResource("drawable:mate_center_bg", setOf(
        ResourceItem(setOf(), "${MD}drawable/mate_center_bg.webp", -1, -1),
      ))
    }

/**
 * The id "drawable:me_background" and the collector key "me_background" differ only by the
 * "drawable:" prefix, which is true of every entry here.
 */
internal val Res.drawable.me_background: DrawableResource by lazy {
      DrawableResource("drawable:me_background", setOf(
        ResourceItem(setOf(), "${MD}drawable/me_background.webp", -1, -1),
      ))
    }

internal val Res.drawable.me_bg_mask: DrawableResource by lazy {
      DrawableResource("drawable:me_bg_mask", setOf(
        ResourceItem(setOf(), "${MD}drawable/me_bg_mask.webp", -1, -1),
      ))
    }

internal val Res.drawable.me_like_chat: DrawableResource by lazy {
      DrawableResource("drawable:me_like_chat", setOf(
        ResourceItem(setOf(), "${MD}drawable/me_like_chat.webp", -1, -1),
      ))
    }

internal val Res.drawable.me_like_icon_gray: DrawableResource by lazy {
      DrawableResource("drawable:me_like_icon_gray", setOf(
        ResourceItem(setOf(), "${MD}drawable/me_like_icon_gray.webp", -1, -1),
      ))
    }

internal val Res.drawable.me_party_center: DrawableResource by lazy {
      DrawableResource("drawable:me_party_center", setOf(
        ResourceItem(setOf(), "${MD}drawable/me_party_center.webp", -1, -1),
      ))
    }

/**
 * First of the seven "me_tab_" entries. They are listed in character order: codex, coin, family,
 * share, task, test, vip_icon.
 */
internal val Res.drawable.me_tab_codex: DrawableResource by lazy {
      DrawableResource("drawable:me_tab_codex", setOf(
        ResourceItem(setOf(), "${MD}drawable/me_tab_codex.webp", -1, -1),
      ))
    }

internal val Res.drawable.me_tab_coin: DrawableResource by lazy {
      DrawableResource("drawable:me_tab_coin", setOf(
        ResourceItem(setOf(), "${MD}drawable/me_tab_coin.webp", -1, -1),
      ))
    }

internal val Res.drawable.me_tab_family: DrawableResource by lazy {
      DrawableResource("drawable:me_tab_family", setOf(
        ResourceItem(setOf(), "${MD}drawable/me_tab_family.webp", -1, -1),
      ))
    }

internal val Res.drawable.me_tab_share: DrawableResource by lazy {
      DrawableResource("drawable:me_tab_share", setOf(
        ResourceItem(setOf(), "${MD}drawable/me_tab_share.webp", -1, -1),
      ))
    }

internal val Res.drawable.me_tab_task: DrawableResource by lazy {
      DrawableResource("drawable:me_tab_task", setOf(
        ResourceItem(setOf(), "${MD}drawable/me_tab_task.webp", -1, -1),
      ))
    }

internal val Res.drawable.me_tab_test: DrawableResource by lazy {
      DrawableResource("drawable:me_tab_test", setOf(
        ResourceItem(setOf(), "${MD}drawable/me_tab_test.webp", -1, -1),
      ))
    }

/**
 * The path ends "me_tab_vip_icon.webp". An extension change on disk requires editing this string,
 * since nothing probes for other formats.
 */
internal val Res.drawable.me_tab_vip_icon: DrawableResource by lazy {
      DrawableResource("drawable:me_tab_vip_icon", setOf(
        ResourceItem(setOf(), "${MD}drawable/me_tab_vip_icon.webp", -1, -1),
      ))
    }

/**
 * This key includes an underscore in "meet_bell", while the two following keys use "meetbell".
 * Lookups must match each spelling exactly.
 */
internal val Res.drawable.meet_bell_icon: DrawableResource by lazy {
      DrawableResource("drawable:meet_bell_icon", setOf(
        ResourceItem(setOf(), "${MD}drawable/meet_bell_icon.webp", -1, -1),
      ))
    }

internal val Res.drawable.meetbell_bg: DrawableResource by lazy {
      DrawableResource("drawable:meetbell_bg", setOf(
        ResourceItem(setOf(), "${MD}drawable/meetbell_bg.webp", -1, -1),
      ))
    }

/**
 * Last accessor, and the last key the collector puts. Its path traces to
 * "composeResources/and.composeapp.generated.resources/drawable/meetbell_bottom_bg.webp".
 */
internal val Res.drawable.meetbell_bottom_bg: DrawableResource by lazy {
      DrawableResource("drawable:meetbell_bottom_bg", setOf(
        ResourceItem(setOf(), "${MD}drawable/meetbell_bottom_bg.webp", -1, -1),
      ))
    }
