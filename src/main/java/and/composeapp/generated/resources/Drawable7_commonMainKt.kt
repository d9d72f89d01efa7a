/*
 * Declares a set of image resources, each backed by one file under a common resource folder, and
 * offers them in two ways: as read-only extension properties on Res.drawable and as
 * name-to-resource entries copied into a map the caller passes in. A read of an extension property
 * goes to the matching property of the private object. That property's lazy delegate calls a
 * file-private init function once, which builds a DrawableResource from an id and a single
 * ResourceItem path. No resource is built until something reads it, and the collect function at
 * the end reads every one, so calling it builds them all.
 */
package and.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Prefix shared by every ResourceItem path in this file; each init function appends "drawable/"
 * plus a file name to it. Worked example: for ic_diamond the path becomes
 * "composeResources/and.composeapp.generated.resources/drawable/ic_diamond.webp". It is private
 * and const, so it is inlined at each use and cannot be read or changed from outside the file.
 * Moving the folder means editing only this string. The trailing slash is required, because the
 * init functions put no separator of their own before "drawable/".
 */
private const val MD: String = "composeResources/and.composeapp.generated.resources/"

/**
 * Holds one lazily built DrawableResource per image. Kotlin initializes the object on its first
 * member access, which creates all the lazy holders but none of the resources; each property's
 * initializer runs only when that property is read. The object is private, so code outside this
 * file reaches these values only through the Res.drawable extension properties further down.
 * Adding an image means adding a property here, an init function, an extension property and a map
 * entry, all with the same spelling.
 */
private object CommonMainDrawable7 {
  /**
   * Built on first read by init_ic_conversation_im_text and cached, so later reads return the same
   * instance. Plain lazy uses the synchronized mode, so two threads reading it at once still run
   * the init function only once. If the initializer threw, lazy would store nothing and the next
   * read would run it again.
   */
  public val ic_conversation_im_text: DrawableResource by 
      lazy { init_ic_conversation_im_text() }

  public val ic_conversation_more: DrawableResource by 
      lazy { init_ic_conversation_more() }

  public val ic_conversation_question_notice: DrawableResource by 
      lazy { init_ic_conversation_question_notice() }

  public val ic_conversation_system_notice: DrawableResource by 
      lazy { init_ic_conversation_system_notice() }

  public val ic_conversation_team_group_notice: DrawableResource by 
      lazy { init_ic_conversation_team_group_notice() }

  public val ic_conversation_team_ignore: DrawableResource by 
      lazy { init_ic_conversation_team_ignore() }

  public val ic_conversation_temp_flag: DrawableResource by 
      lazy { init_ic_conversation_temp_flag() }

  public val ic_copy_music_name: DrawableResource by 
      lazy { init_ic_copy_music_name() }

  /**
   * Its file is a .png rather than a .webp, as its init function shows. The property does not
   * depend on the format, which is set only by the path string, so changing formats touches only
   * that string.
   */
  public val ic_cp_gift_score: DrawableResource by 
      lazy { init_ic_cp_gift_score() }

  public val ic_cp_space: DrawableResource by 
      lazy { init_ic_cp_space() }

  public val ic_diamond: DrawableResource by 
      lazy { init_ic_diamond() }

  /**
   * ic_dice1 through ic_dice6 are six separate properties with no array or index behind them. To
   * pick a face by number, a caller must either branch on the number or use the map filled by
   * _collectCommonMainDrawable7Resources with the key "ic_dice" + n. For n = 4 that gives
   * "ic_dice4"; n = 0 or 7 finds no key.
   */
  public val ic_dice1: DrawableResource by 
      lazy { init_ic_dice1() }

  public val ic_dice2: DrawableResource by 
      lazy { init_ic_dice2() }

  public val ic_dice3: DrawableResource by 
      lazy { init_ic_dice3() }

  public val ic_dice4: DrawableResource by 
      lazy { init_ic_dice4() }

  public val ic_dice5: DrawableResource by 
      lazy { init_ic_dice5() }

  public val ic_dice6: DrawableResource by 
      lazy { init_ic_dice6() }

  /**
   * Nothing in this file links this entry to the numbered dice properties above it; any choice
   * between it and a numbered face is made by the caller.
   */
  public val ic_dice_game_default: DrawableResource by 
      lazy { init_ic_dice_game_default() }

  public val ic_dna_edit: DrawableResource by 
      lazy { init_ic_dna_edit() }

  /**
   * Spelled doll_machine, unlike the dollmachine entries that follow. The two spellings give
   * different keys, so a prefix filter on "ic_dollmachine" will return neither this entry nor
   * ic_doll_machine_rank_bg.
   */
  public val ic_doll_machine_rank: DrawableResource by 
      lazy { init_ic_doll_machine_rank() }

  public val ic_doll_machine_rank_bg: DrawableResource by 
      lazy { init_ic_doll_machine_rank_bg() }

  public val ic_dollmachine_accumulate_pick: DrawableResource by 
      lazy { init_ic_dollmachine_accumulate_pick() }

  public val ic_dollmachine_accumulate_pick_icon: DrawableResource by 
      lazy { init_ic_dollmachine_accumulate_pick_icon() }

  /**
   * The dollmachine group mixes formats: this background is a .webp, while bg_controller,
   * bg_toolbar and all the btn_ images are .png. The extension lives only in each init function's
   * path, so copying a neighbour's function for a new image means checking the extension too.
   */
  public val ic_dollmachine_bg: DrawableResource by 
      lazy { init_ic_dollmachine_bg() }

  public val ic_dollmachine_bg_controller: DrawableResource by 
      lazy { init_ic_dollmachine_bg_controller() }

  public val ic_dollmachine_bg_toolbar: DrawableResource by 
      lazy { init_ic_dollmachine_bg_toolbar() }

  public val ic_dollmachine_btn_back: DrawableResource by 
      lazy { init_ic_dollmachine_btn_back() }

  /**
   * ic_dollmachine_btn_chest and ic_dollmachine_rewards_chest further down are separate resources
   * with separate files; reading one does not build the other.
   */
  public val ic_dollmachine_btn_chest: DrawableResource by 
      lazy { init_ic_dollmachine_btn_chest() }

  public val ic_dollmachine_btn_close: DrawableResource by 
      lazy { init_ic_dollmachine_btn_close() }

  public val ic_dollmachine_btn_confirm: DrawableResource by 
      lazy { init_ic_dollmachine_btn_confirm() }

  public val ic_dollmachine_btn_continue: DrawableResource by 
      lazy { init_ic_dollmachine_btn_continue() }

  public val ic_dollmachine_btn_help: DrawableResource by 
      lazy { init_ic_dollmachine_btn_help() }

  public val ic_dollmachine_btn_left: DrawableResource by 
      lazy { init_ic_dollmachine_btn_left() }

  public val ic_dollmachine_btn_ok: DrawableResource by 
      lazy { init_ic_dollmachine_btn_ok() }

  /**
   * ic_dollmachine_btn_play and ic_dollmachine_btn_play_pressed are independent resources. This
   * file keeps no pressed state, so swapping between them is up to the caller. Each is built the
   * first time it is read, so the pressed image is not built until a caller first asks for it.
   */
  public val ic_dollmachine_btn_play: DrawableResource by 
      lazy { init_ic_dollmachine_btn_play() }

  public val ic_dollmachine_btn_play_pressed: DrawableResource by 
      lazy { init_ic_dollmachine_btn_play_pressed() }

  public val ic_dollmachine_btn_right: DrawableResource by 
      lazy { init_ic_dollmachine_btn_right() }

  public val ic_dollmachine_btn_take: DrawableResource by 
      lazy { init_ic_dollmachine_btn_take() }

  public val ic_dollmachine_draw_failure_icon: DrawableResource by 
      lazy { init_ic_dollmachine_draw_failure_icon() }

  public val ic_dollmachine_draw_failure_title: DrawableResource by 
      lazy { init_ic_dollmachine_draw_failure_title() }

  public val ic_dollmachine_draw_result_mask: DrawableResource by 
      lazy { init_ic_dollmachine_draw_result_mask() }

  public val ic_dollmachine_draw_result_title: DrawableResource by 
      lazy { init_ic_dollmachine_draw_result_title() }

  /**
   * The five ic_dollmachine_pay entries (plain, discount, free, vip, vip_discount) are distinct
   * images. Nothing here selects among them; the caller decides which property to read.
   */
  public val ic_dollmachine_pay: DrawableResource by 
      lazy { init_ic_dollmachine_pay() }

  public val ic_dollmachine_pay_discount: DrawableResource by 
      lazy { init_ic_dollmachine_pay_discount() }

  public val ic_dollmachine_pay_free: DrawableResource by 
      lazy { init_ic_dollmachine_pay_free() }

  public val ic_dollmachine_pay_vip: DrawableResource by 
      lazy { init_ic_dollmachine_pay_vip() }

  public val ic_dollmachine_pay_vip_discount: DrawableResource by 
      lazy { init_ic_dollmachine_pay_vip_discount() }

  public val ic_dollmachine_rewards_chest: DrawableResource by 
      lazy { init_ic_dollmachine_rewards_chest() }

  public val ic_dollmachine_rewards_progress_icon: DrawableResource by 
      lazy { init_ic_dollmachine_rewards_progress_icon() }

  public val ic_dollmachine_rewards_title: DrawableResource by 
      lazy { init_ic_dollmachine_rewards_title() }

  /**
   * Formats are mixed within the share entries too: share_feed and share_title point to .webp
   * files, while share_publish, share_publish_next and share_publish_success point to .png files.
   */
  public val ic_dollmachine_share_feed: DrawableResource by 
      lazy { init_ic_dollmachine_share_feed() }

  public val ic_dollmachine_share_publish: DrawableResource by 
      lazy { init_ic_dollmachine_share_publish() }

  public val ic_dollmachine_share_publish_next: DrawableResource by 
      lazy { init_ic_dollmachine_share_publish_next() }

  public val ic_dollmachine_share_publish_success: DrawableResource by 
      lazy { init_ic_dollmachine_share_publish_success() }

  public val ic_dollmachine_share_title: DrawableResource by 
      lazy { init_ic_dollmachine_share_title() }

  public val ic_dollmachine_stick: DrawableResource by 
      lazy { init_ic_dollmachine_stick() }

  /**
   * The spelling doubel is used as it stands in the property, the id "drawable:ic_doubel_fire",
   * the file name and the map key. Renaming the property breaks the references to it at compile
   * time. Changing the path breaks the file lookup. Changing the key changes string lookups. Keep
   * all four in step.
   */
  public val ic_doubel_fire: DrawableResource by 
      lazy { init_ic_doubel_fire() }

  public val ic_down_roll: DrawableResource by 
      lazy { init_ic_down_roll() }

  /**
   * Three prefixes are close in spelling: ic_edit_pic_, ic_editable_ and ic_editpic_. They are
   * separate groups of keys, so a filter on "ic_edit_pic" misses the editable and editpic entries,
   * while a filter on "ic_edit" catches all three.
   */
  public val ic_edit_pic_add_pic: DrawableResource by 
      lazy { init_ic_edit_pic_add_pic() }

  public val ic_edit_pic_with_crop: DrawableResource by 
      lazy { init_ic_edit_pic_with_crop() }

  public val ic_edit_pic_with_draw: DrawableResource by 
      lazy { init_ic_edit_pic_with_draw() }

  public val ic_edit_pic_with_text: DrawableResource by 
      lazy { init_ic_edit_pic_with_text() }

  public val ic_editable_exit: DrawableResource by 
      lazy { init_ic_editable_exit() }

  /**
   * The eraser and non-eraser images are two resources rather than one with two states. The caller
   * chooses which to read, and because each is lazy, an image that is never read is never built.
   */
  public val ic_editable_pic_eraser: DrawableResource by 
      lazy { init_ic_editable_pic_eraser() }

  public val ic_editable_pic_non_eraser: DrawableResource by 
      lazy { init_ic_editable_pic_non_eraser() }

  public val ic_editable_save: DrawableResource by 
      lazy { init_ic_editable_save() }

  public val ic_editable_undo: DrawableResource by 
      lazy { init_ic_editable_undo() }

  public val ic_editpic_crop_reset: DrawableResource by 
      lazy { init_ic_editpic_crop_reset() }

  public val ic_editpic_crop_rotate: DrawableResource by 
      lazy { init_ic_editpic_crop_rotate() }

  /**
   * The unchecked and checked crop-scale images differ in more than the last word: this one is
   * spelled sacle and uncheked, the other scale and checked. Replacing "checked" with "uncheked"
   * in "ic_editpic_crop_scale_auto_checked" gives "ic_editpic_crop_scale_auto_uncheked", which
   * matches no property or key. A caller toggling between the two must name both as written.
   */
  public val ic_editpic_crop_sacle_auto_uncheked: DrawableResource by 
      lazy { init_ic_editpic_crop_sacle_auto_uncheked() }

  public val ic_editpic_crop_scale_auto_checked: DrawableResource by 
      lazy { init_ic_editpic_crop_scale_auto_checked() }

  /**
   * From here to the end of the object, every entry starts with ic_emoji_. A caller can gather
   * them by filtering the collected map's keys on "ic_emoji_", and that filter also catches
   * ic_emoji_add_half_transparent and ic_emoji_delete, which share the prefix.
   */
  public val ic_emoji_666: DrawableResource by 
      lazy { init_ic_emoji_666() }

  public val ic_emoji_add_half_transparent: DrawableResource by 
      lazy { init_ic_emoji_add_half_transparent() }

  public val ic_emoji_aimei: DrawableResource by 
      lazy { init_ic_emoji_aimei() }

  public val ic_emoji_baiyan: DrawableResource by 
      lazy { init_ic_emoji_baiyan() }

  public val ic_emoji_bang: DrawableResource by 
      lazy { init_ic_emoji_bang() }

  public val ic_emoji_bar: DrawableResource by 
      lazy { init_ic_emoji_bar() }

  public val ic_emoji_bixinxin: DrawableResource by 
      lazy { init_ic_emoji_bixinxin() }

  public val ic_emoji_byebye: DrawableResource by 
      lazy { init_ic_emoji_byebye() }

  public val ic_emoji_cai: DrawableResource by 
      lazy { init_ic_emoji_cai() }

  public val ic_emoji_capsule: DrawableResource by 
      lazy { init_ic_emoji_capsule() }

  public val ic_emoji_chaojihai: DrawableResource by 
      lazy { init_ic_emoji_chaojihai() }

  public val ic_emoji_chat: DrawableResource by 
      lazy { init_ic_emoji_chat() }

  public val ic_emoji_cpdd: DrawableResource by 
      lazy { init_ic_emoji_cpdd() }

  public val ic_emoji_daiwoyige: DrawableResource by 
      lazy { init_ic_emoji_daiwoyige() }

  public val ic_emoji_delete: DrawableResource by 
      lazy { init_ic_emoji_delete() }

  public val ic_emoji_dengyan: DrawableResource by 
      lazy { init_ic_emoji_dengyan() }

  public val ic_emoji_dianzan: DrawableResource by 
      lazy { init_ic_emoji_dianzan() }

  public val ic_emoji_doge: DrawableResource by 
      lazy { init_ic_emoji_doge() }

  public val ic_emoji_doll: DrawableResource by 
      lazy { init_ic_emoji_doll() }

  public val ic_emoji_doudou: DrawableResource by 
      lazy { init_ic_emoji_doudou() }

  public val ic_emoji_game: DrawableResource by 
      lazy { init_ic_emoji_game() }

  public val ic_emoji_guancha: DrawableResource by 
      lazy { init_ic_emoji_guancha() }

  public val ic_emoji_heiha: DrawableResource by 
      lazy { init_ic_emoji_heiha() }

  public val ic_emoji_huaixiao: DrawableResource by 
      lazy { init_ic_emoji_huaixiao() }

  public val ic_emoji_huzi: DrawableResource by 
      lazy { init_ic_emoji_huzi() }

  public val ic_emoji_jiahaoyou: DrawableResource by 
      lazy { init_ic_emoji_jiahaoyou() }

  public val ic_emoji_jiayouo: DrawableResource by 
      lazy { init_ic_emoji_jiayouo() }

  public val ic_emoji_kongbu: DrawableResource by 
      lazy { init_ic_emoji_kongbu() }

  /**
   * Last property of the object. Entries run in alphabetical order of name, and the init
   * functions, extension properties and map entries below follow the same order, so a missing
   * counterpart shows up as a gap when the lists are compared side by side.
   */
  public val ic_emoji_koubi: DrawableResource by 
      lazy { init_ic_emoji_koubi() }
}

@OptIn(InternalResourceApi::class)
private fun init_ic_conversation_im_text(): DrawableResource = 
    DrawableResource(
  "drawable:ic_conversation_im_text", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_conversation_im_text.webp", -1, -1),
  )
)

/**
 * Same shape as the function above. The id and the file name differ only by the "drawable:" prefix
 * and the extension, for example id "drawable:ic_conversation_more" and file
 * "ic_conversation_more.webp".
 */
@OptIn(InternalResourceApi::class)
private fun init_ic_conversation_more(): DrawableResource = 
    DrawableResource(
  "drawable:ic_conversation_more", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_conversation_more.webp", -1, -1),
  )
)

/**
 * The ResourceItem call wraps across two lines only because of its length; it takes the same four
 * arguments as the shorter functions.
 */
@OptIn(InternalResourceApi::class)
private fun init_ic_conversation_question_notice(): DrawableResource =
    DrawableResource(
  "drawable:ic_conversation_question_notice", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_conversation_question_notice.webp",
        -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_conversation_system_notice(): DrawableResource =
    DrawableResource(
  "drawable:ic_conversation_system_notice", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_conversation_system_notice.webp", -1,
        -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_conversation_team_group_notice(): DrawableResource =
    DrawableResource(
  "drawable:ic_conversation_team_group_notice", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_conversation_team_group_notice.webp",
        -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_conversation_team_ignore(): DrawableResource =
    DrawableResource(
  "drawable:ic_conversation_team_ignore", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_conversation_team_ignore.webp", -1,
        -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_conversation_temp_flag(): DrawableResource =
    DrawableResource(
  "drawable:ic_conversation_temp_flag", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_conversation_temp_flag.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_copy_music_name(): DrawableResource = 
    DrawableResource(
  "drawable:ic_copy_music_name", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_copy_music_name.webp", -1, -1),
  )
)

/**
 * This file ends in .png while its neighbours use .webp. The extension is part of the path string,
 * so it must match the file on disk exactly. The resource id and the map key carry no extension
 * and stay the same whichever format is used.
 */
@OptIn(InternalResourceApi::class)
private fun init_ic_cp_gift_score(): DrawableResource = 
    DrawableResource(
  "drawable:ic_cp_gift_score", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_cp_gift_score.png", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_cp_space(): DrawableResource = 
    DrawableResource(
  "drawable:ic_cp_space", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_cp_space.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_diamond(): DrawableResource = 
    DrawableResource(
  "drawable:ic_diamond", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_diamond.webp", -1, -1),
  )
)

/**
 * Path trace: MD followed by "drawable/ic_dice1.webp" gives
 * "composeResources/and.composeapp.generated.resources/drawable/ic_dice1.webp". The dice2 to dice6
 * functions differ only in the digit, in both the id and the file name.
 */
@OptIn(InternalResourceApi::class)
private fun init_ic_dice1(): DrawableResource = 
    DrawableResource(
  "drawable:ic_dice1", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_dice1.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_dice2(): DrawableResource = 
    DrawableResource(
  "drawable:ic_dice2", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_dice2.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_dice3(): DrawableResource = 
    DrawableResource(
  "drawable:ic_dice3", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_dice3.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_dice4(): DrawableResource = 
    DrawableResource(
  "drawable:ic_dice4", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_dice4.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_dice5(): DrawableResource = 
    DrawableResource(
  "drawable:ic_dice5", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_dice5.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_dice6(): DrawableResource = 
    DrawableResource(
  "drawable:ic_dice6", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_dice6.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_dice_game_default(): DrawableResource =
    DrawableResource(
  "drawable:ic_dice_game_default", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_dice_game_default.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_dna_edit(): DrawableResource = 
    DrawableResource(
  "drawable:ic_dna_edit", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_dna_edit.png", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_doll_machine_rank(): DrawableResource =
    DrawableResource(
  "drawable:ic_doll_machine_rank", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_doll_machine_rank.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_doll_machine_rank_bg(): DrawableResource =
    DrawableResource(
  "drawable:ic_doll_machine_rank_bg", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_doll_machine_rank_bg.webp", -1, -1),
  )
)

/**
 * Each function passes a single item to setOf, so every set here has exactly one element. A second
 * item would be the way to add a variant of the same image under the same id.
 */
@OptIn(InternalResourceApi::class)
private fun init_ic_dollmachine_accumulate_pick(): DrawableResource =
    DrawableResource(
  "drawable:ic_dollmachine_accumulate_pick", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_dollmachine_accumulate_pick.png", -1,
        -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_dollmachine_accumulate_pick_icon(): DrawableResource =
    DrawableResource(
  "drawable:ic_dollmachine_accumulate_pick_icon", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_dollmachine_accumulate_pick_icon.png",
        -1, -1),
  )
)

/**
 * Built from a .webp file. The next function, for bg_controller, points to a .png, so the two
 * cannot be assumed to share a format.
 */
@OptIn(InternalResourceApi::class)
private fun init_ic_dollmachine_bg(): DrawableResource = 
    DrawableResource(
  "drawable:ic_dollmachine_bg", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_dollmachine_bg.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_dollmachine_bg_controller(): DrawableResource =
    DrawableResource(
  "drawable:ic_dollmachine_bg_controller", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_dollmachine_bg_controller.png", -1,
        -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_dollmachine_bg_toolbar(): DrawableResource =
    DrawableResource(
  "drawable:ic_dollmachine_bg_toolbar", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_dollmachine_bg_toolbar.png", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_dollmachine_btn_back(): DrawableResource =
    DrawableResource(
  "drawable:ic_dollmachine_btn_back", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_dollmachine_btn_back.png", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_dollmachine_btn_chest(): DrawableResource =
    DrawableResource(
  "drawable:ic_dollmachine_btn_chest", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_dollmachine_btn_chest.png", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_dollmachine_btn_close(): DrawableResource =
    DrawableResource(
  "drawable:ic_dollmachine_btn_close", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_dollmachine_btn_close.png", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_dollmachine_btn_confirm(): DrawableResource =
    DrawableResource(
  "drawable:ic_dollmachine_btn_confirm", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_dollmachine_btn_confirm.png", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_dollmachine_btn_continue(): DrawableResource =
    DrawableResource(
  "drawable:ic_dollmachine_btn_continue", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_dollmachine_btn_continue.png", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_dollmachine_btn_help(): DrawableResource =
    DrawableResource(
  "drawable:ic_dollmachine_btn_help", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_dollmachine_btn_help.png", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_dollmachine_btn_left(): DrawableResource =
    DrawableResource(
  "drawable:ic_dollmachine_btn_left", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_dollmachine_btn_left.png", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_dollmachine_btn_ok(): DrawableResource =
    DrawableResource(
  "drawable:ic_dollmachine_btn_ok", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_dollmachine_btn_ok.png", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_dollmachine_btn_play(): DrawableResource =
    DrawableResource(
  "drawable:ic_dollmachine_btn_play", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_dollmachine_btn_play.png", -1, -1),
  )
)

/**
 * The pressed image has its own id, "drawable:ic_dollmachine_btn_play_pressed", and is not derived
 * from the play image; the two files are loaded independently.
 */
@OptIn(InternalResourceApi::class)
private fun init_ic_dollmachine_btn_play_pressed(): DrawableResource =
    DrawableResource(
  "drawable:ic_dollmachine_btn_play_pressed", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_dollmachine_btn_play_pressed.png", -1,
        -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_dollmachine_btn_right(): DrawableResource =
    DrawableResource(
  "drawable:ic_dollmachine_btn_right", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_dollmachine_btn_right.png", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_dollmachine_btn_take(): DrawableResource =
    DrawableResource(
  "drawable:ic_dollmachine_btn_take", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_dollmachine_btn_take.png", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_dollmachine_draw_failure_icon(): DrawableResource =
    DrawableResource(
  "drawable:ic_dollmachine_draw_failure_icon", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_dollmachine_draw_failure_icon.png", -1,
        -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_dollmachine_draw_failure_title(): DrawableResource =
    DrawableResource(
  "drawable:ic_dollmachine_draw_failure_title", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_dollmachine_draw_failure_title.png",
        -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_dollmachine_draw_result_mask(): DrawableResource =
    DrawableResource(
  "drawable:ic_dollmachine_draw_result_mask", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_dollmachine_draw_result_mask.png", -1,
        -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_dollmachine_draw_result_title(): DrawableResource =
    DrawableResource(
  "drawable:ic_dollmachine_draw_result_title", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_dollmachine_draw_result_title.png", -1,
        -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_dollmachine_pay(): DrawableResource =
    DrawableResource(
  "drawable:ic_dollmachine_pay", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_dollmachine_pay.png", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_dollmachine_pay_discount(): DrawableResource =
    DrawableResource(
  "drawable:ic_dollmachine_pay_discount", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_dollmachine_pay_discount.png", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_dollmachine_pay_free(): DrawableResource =
    DrawableResource(
  "drawable:ic_dollmachine_pay_free", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_dollmachine_pay_free.png", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_dollmachine_pay_vip(): DrawableResource =
    DrawableResource(
  "drawable:ic_dollmachine_pay_vip", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_dollmachine_pay_vip.png", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_dollmachine_pay_vip_discount(): DrawableResource =
    DrawableResource(
  "drawable:ic_dollmachine_pay_vip_discount", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_dollmachine_pay_vip_discount.png", -1,
        -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_dollmachine_rewards_chest(): DrawableResource =
    DrawableResource(
  "drawable:ic_dollmachine_rewards_chest", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_dollmachine_rewards_chest.png", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_dollmachine_rewards_progress_icon(): DrawableResource =
    DrawableResource(
  "drawable:ic_dollmachine_rewards_progress_icon", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_dollmachine_rewards_progress_icon.png",
        -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_dollmachine_rewards_title(): DrawableResource =
    DrawableResource(
  "drawable:ic_dollmachine_rewards_title", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_dollmachine_rewards_title.png", -1, -1),
  )
)

/**
 * The .webp here sits among .png siblings. Copying this function for a new share image would need
 * the extension checked against the actual file.
 */
@OptIn(InternalResourceApi::class)
private fun init_ic_dollmachine_share_feed(): DrawableResource =
    DrawableResource(
  "drawable:ic_dollmachine_share_feed", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_dollmachine_share_feed.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_dollmachine_share_publish(): DrawableResource =
    DrawableResource(
  "drawable:ic_dollmachine_share_publish", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_dollmachine_share_publish.png", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_dollmachine_share_publish_next(): DrawableResource =
    DrawableResource(
  "drawable:ic_dollmachine_share_publish_next", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_dollmachine_share_publish_next.png", -1,
        -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_dollmachine_share_publish_success(): DrawableResource =
    DrawableResource(
  "drawable:ic_dollmachine_share_publish_success", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_dollmachine_share_publish_success.png",
        -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_dollmachine_share_title(): DrawableResource =
    DrawableResource(
  "drawable:ic_dollmachine_share_title", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_dollmachine_share_title.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_dollmachine_stick(): DrawableResource =
    DrawableResource(
  "drawable:ic_dollmachine_stick", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_dollmachine_stick.png", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_doubel_fire(): DrawableResource = 
    DrawableResource(
  "drawable:ic_doubel_fire", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_doubel_fire.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_down_roll(): DrawableResource = 
    DrawableResource(
  "drawable:ic_down_roll", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_down_roll.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_edit_pic_add_pic(): DrawableResource =
    DrawableResource(
  "drawable:ic_edit_pic_add_pic", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_edit_pic_add_pic.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_edit_pic_with_crop(): DrawableResource =
    DrawableResource(
  "drawable:ic_edit_pic_with_crop", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_edit_pic_with_crop.png", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_edit_pic_with_draw(): DrawableResource =
    DrawableResource(
  "drawable:ic_edit_pic_with_draw", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_edit_pic_with_draw.png", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_edit_pic_with_text(): DrawableResource =
    DrawableResource(
  "drawable:ic_edit_pic_with_text", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_edit_pic_with_text.png", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_editable_exit(): DrawableResource = 
    DrawableResource(
  "drawable:ic_editable_exit", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_editable_exit.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_editable_pic_eraser(): DrawableResource =
    DrawableResource(
  "drawable:ic_editable_pic_eraser", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_editable_pic_eraser.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_editable_pic_non_eraser(): DrawableResource =
    DrawableResource(
  "drawable:ic_editable_pic_non_eraser", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_editable_pic_non_eraser.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_editable_save(): DrawableResource = 
    DrawableResource(
  "drawable:ic_editable_save", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_editable_save.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_editable_undo(): DrawableResource = 
    DrawableResource(
  "drawable:ic_editable_undo", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_editable_undo.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_editpic_crop_reset(): DrawableResource =
    DrawableResource(
  "drawable:ic_editpic_crop_reset", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_editpic_crop_reset.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_editpic_crop_rotate(): DrawableResource =
    DrawableResource(
  "drawable:ic_editpic_crop_rotate", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_editpic_crop_rotate.webp", -1, -1),
  )
)

/**
 * The function name, the id and the path all carry the sacle/uncheked spelling, matching the
 * property at the top. A file on disk named with the other spelling would not be found through
 * this path.
 */
@OptIn(InternalResourceApi::class)
private fun init_ic_editpic_crop_sacle_auto_uncheked(): DrawableResource =
    DrawableResource(
  "drawable:ic_editpic_crop_sacle_auto_uncheked", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_editpic_crop_sacle_auto_uncheked.webp",
        -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_editpic_crop_scale_auto_checked(): DrawableResource =
    DrawableResource(
  "drawable:ic_editpic_crop_scale_auto_checked", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_editpic_crop_scale_auto_checked.webp",
        -1, -1),
  )
)

/**
 * Names may contain digits. Nothing here parses them, so "666" is just part of the id
 * "drawable:ic_emoji_666" and of the file name "ic_emoji_666.webp".
 */
@OptIn(InternalResourceApi::class)
private fun init_ic_emoji_666(): DrawableResource = 
    DrawableResource(
  "drawable:ic_emoji_666", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_emoji_666.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_emoji_add_half_transparent(): DrawableResource =
    DrawableResource(
  "drawable:ic_emoji_add_half_transparent", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_emoji_add_half_transparent.webp", -1,
        -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_emoji_aimei(): DrawableResource = 
    DrawableResource(
  "drawable:ic_emoji_aimei", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_emoji_aimei.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_emoji_baiyan(): DrawableResource = 
    DrawableResource(
  "drawable:ic_emoji_baiyan", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_emoji_baiyan.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_emoji_bang(): DrawableResource = 
    DrawableResource(
  "drawable:ic_emoji_bang", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_emoji_bang.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_emoji_bar(): DrawableResource = 
    DrawableResource(
  "drawable:ic_emoji_bar", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_emoji_bar.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_emoji_bixinxin(): DrawableResource = 
    DrawableResource(
  "drawable:ic_emoji_bixinxin", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_emoji_bixinxin.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_emoji_byebye(): DrawableResource = 
    DrawableResource(
  "drawable:ic_emoji_byebye", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_emoji_byebye.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_emoji_cai(): DrawableResource = 
    DrawableResource(
  "drawable:ic_emoji_cai", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_emoji_cai.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_emoji_capsule(): DrawableResource = 
    DrawableResource(
  "drawable:ic_emoji_capsule", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_emoji_capsule.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_emoji_chaojihai(): DrawableResource =
    DrawableResource(
  "drawable:ic_emoji_chaojihai", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_emoji_chaojihai.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_emoji_chat(): DrawableResource = 
    DrawableResource(
  "drawable:ic_emoji_chat", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_emoji_chat.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_emoji_cpdd(): DrawableResource = 
    DrawableResource(
  "drawable:ic_emoji_cpdd", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_emoji_cpdd.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_emoji_daiwoyige(): DrawableResource =
    DrawableResource(
  "drawable:ic_emoji_daiwoyige", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_emoji_daiwoyige.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_emoji_delete(): DrawableResource = 
    DrawableResource(
  "drawable:ic_emoji_delete", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_emoji_delete.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_emoji_dengyan(): DrawableResource = 
    DrawableResource(
  "drawable:ic_emoji_dengyan", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_emoji_dengyan.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_emoji_dianzan(): DrawableResource = 
    DrawableResource(
  "drawable:ic_emoji_dianzan", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_emoji_dianzan.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_emoji_doge(): DrawableResource = 
    DrawableResource(
  "drawable:ic_emoji_doge", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_emoji_doge.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_emoji_doll(): DrawableResource = 
    DrawableResource(
  "drawable:ic_emoji_doll", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_emoji_doll.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_emoji_doudou(): DrawableResource = 
    DrawableResource(
  "drawable:ic_emoji_doudou", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_emoji_doudou.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_emoji_game(): DrawableResource = 
    DrawableResource(
  "drawable:ic_emoji_game", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_emoji_game.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_emoji_guancha(): DrawableResource = 
    DrawableResource(
  "drawable:ic_emoji_guancha", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_emoji_guancha.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_emoji_heiha(): DrawableResource = 
    DrawableResource(
  "drawable:ic_emoji_heiha", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_emoji_heiha.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_emoji_huaixiao(): DrawableResource = 
    DrawableResource(
  "drawable:ic_emoji_huaixiao", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_emoji_huaixiao.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_emoji_huzi(): DrawableResource = 
    DrawableResource(
  "drawable:ic_emoji_huzi", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_emoji_huzi.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_emoji_jiahaoyou(): DrawableResource =
    DrawableResource(
  "drawable:ic_emoji_jiahaoyou", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_emoji_jiahaoyou.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_emoji_jiayouo(): DrawableResource =
    DrawableResource(
  "drawable:ic_emoji_jiayouo", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_emoji_jiayouo.webp", -1, -1),
  )
)

@OptIn(InternalResourceApi::class)
private fun init_ic_emoji_kongbu(): DrawableResource = 
    DrawableResource(
  "drawable:ic_emoji_kongbu", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_emoji_kongbu.webp", -1, -1),
  )
)

/**
 * Last init function. Being private, it can only be called inside this file, and here only the
 * lazy delegate of ic_emoji_koubi calls it. It therefore runs once per successful first read of
 * that property.
 */
@OptIn(InternalResourceApi::class)
private fun init_ic_emoji_koubi(): DrawableResource = 
    DrawableResource(
  "drawable:ic_emoji_koubi", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_emoji_koubi.webp", -1, -1),
  )
)

/**
 * Public entry point for callers. The getter has no backing field and reads the object's lazy
 * property each time, so every read returns the cached instance, and the first read anywhere
 * triggers construction. As an extension on Res.drawable, it lets callers write
 * Res.drawable.ic_conversation_im_text even though the value lives in a private object.
 */
public val Res.drawable.ic_conversation_im_text: DrawableResource
  get() = CommonMainDrawable7.ic_conversation_im_text

public val Res.drawable.ic_conversation_more: DrawableResource
  get() = CommonMainDrawable7.ic_conversation_more

public val Res.drawable.ic_conversation_question_notice: DrawableResource
  get() = CommonMainDrawable7.ic_conversation_question_notice

public val Res.drawable.ic_conversation_system_notice: DrawableResource
  get() = CommonMainDrawable7.ic_conversation_system_notice

public val Res.drawable.ic_conversation_team_group_notice: DrawableResource
  get() = CommonMainDrawable7.ic_conversation_team_group_notice

public val Res.drawable.ic_conversation_team_ignore: DrawableResource
  get() = CommonMainDrawable7.ic_conversation_team_ignore

public val Res.drawable.ic_conversation_temp_flag: DrawableResource
  get() = CommonMainDrawable7.ic_conversation_temp_flag

public val Res.drawable.ic_copy_music_name: DrawableResource
  get() = CommonMainDrawable7.ic_copy_music_name

public val Res.drawable.ic_cp_gift_score: DrawableResource
  get() = CommonMainDrawable7.ic_cp_gift_score

public val Res.drawable.ic_cp_space: DrawableResource
  get() = CommonMainDrawable7.ic_cp_space

public val Res.drawable.ic_diamond: DrawableResource
  get() = CommonMainDrawable7.ic_diamond

/**
 * Callers write Res.drawable.ic_dice1. The six dice getters are plain properties, so a face number
 * can only be turned into one through code such as a when over 1..6 or a lookup in the collected
 * map.
 */
public val Res.drawable.ic_dice1: DrawableResource
  get() = CommonMainDrawable7.ic_dice1

public val Res.drawable.ic_dice2: DrawableResource
  get() = CommonMainDrawable7.ic_dice2

public val Res.drawable.ic_dice3: DrawableResource
  get() = CommonMainDrawable7.ic_dice3

public val Res.drawable.ic_dice4: DrawableResource
  get() = CommonMainDrawable7.ic_dice4

public val Res.drawable.ic_dice5: DrawableResource
  get() = CommonMainDrawable7.ic_dice5

public val Res.drawable.ic_dice6: DrawableResource
  get() = CommonMainDrawable7.ic_dice6

public val Res.drawable.ic_dice_game_default: DrawableResource
  get() = CommonMainDrawable7.ic_dice_game_default

public val Res.drawable.ic_dna_edit: DrawableResource
  get() = CommonMainDrawable7.ic_dna_edit

public val Res.drawable.ic_doll_machine_rank: DrawableResource
  get() = CommonMainDrawable7.ic_doll_machine_rank

public val Res.drawable.ic_doll_machine_rank_bg: DrawableResource
  get() = CommonMainDrawable7.ic_doll_machine_rank_bg

public val Res.drawable.ic_dollmachine_accumulate_pick: DrawableResource
  get() = CommonMainDrawable7.ic_dollmachine_accumulate_pick

public val Res.drawable.ic_dollmachine_accumulate_pick_icon: DrawableResource
  get() = CommonMainDrawable7.ic_dollmachine_accumulate_pick_icon

/**
 * After the first read this getter only hands back the stored value. Calling it repeatedly
 * allocates nothing new, and no second cache is needed at the call site.
 */
public val Res.drawable.ic_dollmachine_bg: DrawableResource
  get() = CommonMainDrawable7.ic_dollmachine_bg

public val Res.drawable.ic_dollmachine_bg_controller: DrawableResource
  get() = CommonMainDrawable7.ic_dollmachine_bg_controller

public val Res.drawable.ic_dollmachine_bg_toolbar: DrawableResource
  get() = CommonMainDrawable7.ic_dollmachine_bg_toolbar

public val Res.drawable.ic_dollmachine_btn_back: DrawableResource
  get() = CommonMainDrawable7.ic_dollmachine_btn_back

public val Res.drawable.ic_dollmachine_btn_chest: DrawableResource
  get() = CommonMainDrawable7.ic_dollmachine_btn_chest

public val Res.drawable.ic_dollmachine_btn_close: DrawableResource
  get() = CommonMainDrawable7.ic_dollmachine_btn_close

public val Res.drawable.ic_dollmachine_btn_confirm: DrawableResource
  get() = CommonMainDrawable7.ic_dollmachine_btn_confirm

public val Res.drawable.ic_dollmachine_btn_continue: DrawableResource
  get() = CommonMainDrawable7.ic_dollmachine_btn_continue

public val Res.drawable.ic_dollmachine_btn_help: DrawableResource
  get() = CommonMainDrawable7.ic_dollmachine_btn_help

public val Res.drawable.ic_dollmachine_btn_left: DrawableResource
  get() = CommonMainDrawable7.ic_dollmachine_btn_left

public val Res.drawable.ic_dollmachine_btn_ok: DrawableResource
  get() = CommonMainDrawable7.ic_dollmachine_btn_ok

public val Res.drawable.ic_dollmachine_btn_play: DrawableResource
  get() = CommonMainDrawable7.ic_dollmachine_btn_play

/**
 * Reading this getter builds only the pressed image. The play image above stays unbuilt until it
 * is read itself.
 */
public val Res.drawable.ic_dollmachine_btn_play_pressed: DrawableResource
  get() = CommonMainDrawable7.ic_dollmachine_btn_play_pressed

public val Res.drawable.ic_dollmachine_btn_right: DrawableResource
  get() = CommonMainDrawable7.ic_dollmachine_btn_right

public val Res.drawable.ic_dollmachine_btn_take: DrawableResource
  get() = CommonMainDrawable7.ic_dollmachine_btn_take

public val Res.drawable.ic_dollmachine_draw_failure_icon: DrawableResource
  get() = CommonMainDrawable7.ic_dollmachine_draw_failure_icon

public val Res.drawable.ic_dollmachine_draw_failure_title: DrawableResource
  get() = CommonMainDrawable7.ic_dollmachine_draw_failure_title

public val Res.drawable.ic_dollmachine_draw_result_mask: DrawableResource
  get() = CommonMainDrawable7.ic_dollmachine_draw_result_mask

public val Res.drawable.ic_dollmachine_draw_result_title: DrawableResource
  get() = CommonMainDrawable7.ic_dollmachine_draw_result_title

public val Res.drawable.ic_dollmachine_pay: DrawableResource
  get() = CommonMainDrawable7.ic_dollmachine_pay

public val Res.drawable.ic_dollmachine_pay_discount: DrawableResource
  get() = CommonMainDrawable7.ic_dollmachine_pay_discount

public val Res.drawable.ic_dollmachine_pay_free: DrawableResource
  get() = CommonMainDrawable7.ic_dollmachine_pay_free

public val Res.drawable.ic_dollmachine_pay_vip: DrawableResource
  get() = CommonMainDrawable7.ic_dollmachine_pay_vip

public val Res.drawable.ic_dollmachine_pay_vip_discount: DrawableResource
  get() = CommonMainDrawable7.ic_dollmachine_pay_vip_discount

public val Res.drawable.ic_dollmachine_rewards_chest: DrawableResource
  get() = CommonMainDrawable7.ic_dollmachine_rewards_chest

public val Res.drawable.ic_dollmachine_rewards_progress_icon: DrawableResource
  get() = CommonMainDrawable7.ic_dollmachine_rewards_progress_icon

public val Res.drawable.ic_dollmachine_rewards_title: DrawableResource
  get() = CommonMainDrawable7.ic_dollmachine_rewards_title

public val Res.drawable.ic_dollmachine_share_feed: DrawableResource
  get() = CommonMainDrawable7.ic_dollmachine_share_feed

public val Res.drawable.ic_dollmachine_share_publish: DrawableResource
  get() = CommonMainDrawable7.ic_dollmachine_share_publish

public val Res.drawable.ic_dollmachine_share_publish_next: DrawableResource
  get() = CommonMainDrawable7.ic_dollmachine_share_publish_next

public val Res.drawable.ic_dollmachine_share_publish_success: DrawableResource
  get() = CommonMainDrawable7.ic_dollmachine_share_publish_success

public val Res.drawable.ic_dollmachine_share_title: DrawableResource
  get() = CommonMainDrawable7.ic_dollmachine_share_title

public val Res.drawable.ic_dollmachine_stick: DrawableResource
  get() = CommonMainDrawable7.ic_dollmachine_stick

public val Res.drawable.ic_doubel_fire: DrawableResource
  get() = CommonMainDrawable7.ic_doubel_fire

public val Res.drawable.ic_down_roll: DrawableResource
  get() = CommonMainDrawable7.ic_down_roll

public val Res.drawable.ic_edit_pic_add_pic: DrawableResource
  get() = CommonMainDrawable7.ic_edit_pic_add_pic

public val Res.drawable.ic_edit_pic_with_crop: DrawableResource
  get() = CommonMainDrawable7.ic_edit_pic_with_crop

public val Res.drawable.ic_edit_pic_with_draw: DrawableResource
  get() = CommonMainDrawable7.ic_edit_pic_with_draw

public val Res.drawable.ic_edit_pic_with_text: DrawableResource
  get() = CommonMainDrawable7.ic_edit_pic_with_text

public val Res.drawable.ic_editable_exit: DrawableResource
  get() = CommonMainDrawable7.ic_editable_exit

public val Res.drawable.ic_editable_pic_eraser: DrawableResource
  get() = CommonMainDrawable7.ic_editable_pic_eraser

public val Res.drawable.ic_editable_pic_non_eraser: DrawableResource
  get() = CommonMainDrawable7.ic_editable_pic_non_eraser

public val Res.drawable.ic_editable_save: DrawableResource
  get() = CommonMainDrawable7.ic_editable_save

public val Res.drawable.ic_editable_undo: DrawableResource
  get() = CommonMainDrawable7.ic_editable_undo

public val Res.drawable.ic_editpic_crop_reset: DrawableResource
  get() = CommonMainDrawable7.ic_editpic_crop_reset

public val Res.drawable.ic_editpic_crop_rotate: DrawableResource
  get() = CommonMainDrawable7.ic_editpic_crop_rotate

/**
 * Callers must write this name with the spelling declared above; a text search for "crop_scale"
 * will not find this getter.
 */
public val Res.drawable.ic_editpic_crop_sacle_auto_uncheked: DrawableResource
  get() = CommonMainDrawable7.ic_editpic_crop_sacle_auto_uncheked

public val Res.drawable.ic_editpic_crop_scale_auto_checked: DrawableResource
  get() = CommonMainDrawable7.ic_editpic_crop_scale_auto_checked

public val Res.drawable.ic_emoji_666: DrawableResource
  get() = CommonMainDrawable7.ic_emoji_666

public val Res.drawable.ic_emoji_add_half_transparent: DrawableResource
  get() = CommonMainDrawable7.ic_emoji_add_half_transparent

public val Res.drawable.ic_emoji_aimei: DrawableResource
  get() = CommonMainDrawable7.ic_emoji_aimei

public val Res.drawable.ic_emoji_baiyan: DrawableResource
  get() = CommonMainDrawable7.ic_emoji_baiyan

public val Res.drawable.ic_emoji_bang: DrawableResource
  get() = CommonMainDrawable7.ic_emoji_bang

public val Res.drawable.ic_emoji_bar: DrawableResource
  get() = CommonMainDrawable7.ic_emoji_bar

public val Res.drawable.ic_emoji_bixinxin: DrawableResource
  get() = CommonMainDrawable7.ic_emoji_bixinxin

public val Res.drawable.ic_emoji_byebye: DrawableResource
  get() = CommonMainDrawable7.ic_emoji_byebye

public val Res.drawable.ic_emoji_cai: DrawableResource
  get() = CommonMainDrawable7.ic_emoji_cai

public val Res.drawable.ic_emoji_capsule: DrawableResource
  get() = CommonMainDrawable7.ic_emoji_capsule

public val Res.drawable.ic_emoji_chaojihai: DrawableResource
  get() = CommonMainDrawable7.ic_emoji_chaojihai

public val Res.drawable.ic_emoji_chat: DrawableResource
  get() = CommonMainDrawable7.ic_emoji_chat

public val Res.drawable.ic_emoji_cpdd: DrawableResource
  get() = CommonMainDrawable7.ic_emoji_cpdd

public val Res.drawable.ic_emoji_daiwoyige: DrawableResource
  get() = CommonMainDrawable7.ic_emoji_daiwoyige

public val Res.drawable.ic_emoji_delete: DrawableResource
  get() = CommonMainDrawable7.ic_emoji_delete

public val Res.drawable.ic_emoji_dengyan: DrawableResource
  get() = CommonMainDrawable7.ic_emoji_dengyan

public val Res.drawable.ic_emoji_dianzan: DrawableResource
  get() = CommonMainDrawable7.ic_emoji_dianzan

public val Res.drawable.ic_emoji_doge: DrawableResource
  get() = CommonMainDrawable7.ic_emoji_doge

public val Res.drawable.ic_emoji_doll: DrawableResource
  get() = CommonMainDrawable7.ic_emoji_doll

public val Res.drawable.ic_emoji_doudou: DrawableResource
  get() = CommonMainDrawable7.ic_emoji_doudou

public val Res.drawable.ic_emoji_game: DrawableResource
  get() = CommonMainDrawable7.ic_emoji_game

public val Res.drawable.ic_emoji_guancha: DrawableResource
  get() = CommonMainDrawable7.ic_emoji_guancha

public val Res.drawable.ic_emoji_heiha: DrawableResource
  get() = CommonMainDrawable7.ic_emoji_heiha

public val Res.drawable.ic_emoji_huaixiao: DrawableResource
  get() = CommonMainDrawable7.ic_emoji_huaixiao

public val Res.drawable.ic_emoji_huzi: DrawableResource
  get() = CommonMainDrawable7.ic_emoji_huzi

public val Res.drawable.ic_emoji_jiahaoyou: DrawableResource
  get() = CommonMainDrawable7.ic_emoji_jiahaoyou

public val Res.drawable.ic_emoji_jiayouo: DrawableResource
  get() = CommonMainDrawable7.ic_emoji_jiayouo

public val Res.drawable.ic_emoji_kongbu: DrawableResource
  get() = CommonMainDrawable7.ic_emoji_kongbu

/**
 * Last extension property. Like the others, it is a one-line pass-through, so any change to how a
 * resource is built belongs in its init function, not here.
 */
public val Res.drawable.ic_emoji_koubi: DrawableResource
  get() = CommonMainDrawable7.ic_emoji_koubi

@InternalResourceApi
internal fun _collectCommonMainDrawable7Resources(map: MutableMap<String,
    DrawableResource>) {
  // The map is changed in place and nothing is returned. The caller owns the map, and this
  // function adds no locking of its own around the puts.
  map.put("ic_conversation_im_text", Res.drawable.ic_conversation_im_text)
  map.put("ic_conversation_more", Res.drawable.ic_conversation_more)
  map.put("ic_conversation_question_notice", Res.drawable.ic_conversation_question_notice)
  map.put("ic_conversation_system_notice", Res.drawable.ic_conversation_system_notice)
  // Wrapped only for length. The key is a separate string literal, so renaming the property
  // compiles once the reference on the next line is updated, but the key keeps its old text unless
  // it is edited as well.
  map.put("ic_conversation_team_group_notice",
      Res.drawable.ic_conversation_team_group_notice)
  map.put("ic_conversation_team_ignore", Res.drawable.ic_conversation_team_ignore)
  map.put("ic_conversation_temp_flag", Res.drawable.ic_conversation_temp_flag)
  map.put("ic_copy_music_name", Res.drawable.ic_copy_music_name)
  map.put("ic_cp_gift_score", Res.drawable.ic_cp_gift_score)
  map.put("ic_cp_space", Res.drawable.ic_cp_space)
  map.put("ic_diamond", Res.drawable.ic_diamond)
  // These keys, ic_dice1 to ic_dice6, are the ones a numeric lookup would build.
  // map.get("ic_dice7") returns null, since no such put exists here.
  map.put("ic_dice1", Res.drawable.ic_dice1)
  map.put("ic_dice2", Res.drawable.ic_dice2)
  map.put("ic_dice3", Res.drawable.ic_dice3)
  map.put("ic_dice4", Res.drawable.ic_dice4)
  map.put("ic_dice5", Res.drawable.ic_dice5)
  map.put("ic_dice6", Res.drawable.ic_dice6)
  map.put("ic_dice_game_default", Res.drawable.ic_dice_game_default)
  map.put("ic_dna_edit", Res.drawable.ic_dna_edit)
  map.put("ic_doll_machine_rank", Res.drawable.ic_doll_machine_rank)
  map.put("ic_doll_machine_rank_bg", Res.drawable.ic_doll_machine_rank_bg)
  map.put("ic_dollmachine_accumulate_pick", Res.drawable.ic_dollmachine_accumulate_pick)
  map.put("ic_dollmachine_accumulate_pick_icon",
      Res.drawable.ic_dollmachine_accumulate_pick_icon)
  map.put("ic_dollmachine_bg", Res.drawable.ic_dollmachine_bg)
  map.put("ic_dollmachine_bg_controller", Res.drawable.ic_dollmachine_bg_controller)
  map.put("ic_dollmachine_bg_toolbar", Res.drawable.ic_dollmachine_bg_toolbar)
  map.put("ic_dollmachine_btn_back", Res.drawable.ic_dollmachine_btn_back)
  map.put("ic_dollmachine_btn_chest", Res.drawable.ic_dollmachine_btn_chest)
  map.put("ic_dollmachine_btn_close", Res.drawable.ic_dollmachine_btn_close)
  map.put("ic_dollmachine_btn_confirm", Res.drawable.ic_dollmachine_btn_confirm)
  map.put("ic_dollmachine_btn_continue", Res.drawable.ic_dollmachine_btn_continue)
  map.put("ic_dollmachine_btn_help", Res.drawable.ic_dollmachine_btn_help)
  map.put("ic_dollmachine_btn_left", Res.drawable.ic_dollmachine_btn_left)
  map.put("ic_dollmachine_btn_ok", Res.drawable.ic_dollmachine_btn_ok)
  map.put("ic_dollmachine_btn_play", Res.drawable.ic_dollmachine_btn_play)
  map.put("ic_dollmachine_btn_play_pressed", Res.drawable.ic_dollmachine_btn_play_pressed)
  map.put("ic_dollmachine_btn_right", Res.drawable.ic_dollmachine_btn_right)
  map.put("ic_dollmachine_btn_take", Res.drawable.ic_dollmachine_btn_take)
  map.put("ic_dollmachine_draw_failure_icon", Res.drawable.ic_dollmachine_draw_failure_icon)
  map.put("ic_dollmachine_draw_failure_title",
      Res.drawable.ic_dollmachine_draw_failure_title)
  map.put("ic_dollmachine_draw_result_mask", Res.drawable.ic_dollmachine_draw_result_mask)
  map.put("ic_dollmachine_draw_result_title", Res.drawable.ic_dollmachine_draw_result_title)
  // The five pay keys share the prefix "ic_dollmachine_pay". A filter on it returns all five,
  // including both vip variants, so a caller wanting only the plain image must match the whole
  // key.
  map.put("ic_dollmachine_pay", Res.drawable.ic_dollmachine_pay)
  map.put("ic_dollmachine_pay_discount", Res.drawable.ic_dollmachine_pay_discount)
  map.put("ic_dollmachine_pay_free", Res.drawable.ic_dollmachine_pay_free)
  map.put("ic_dollmachine_pay_vip", Res.drawable.ic_dollmachine_pay_vip)
  map.put("ic_dollmachine_pay_vip_discount", Res.drawable.ic_dollmachine_pay_vip_discount)
  map.put("ic_dollmachine_rewards_chest", Res.drawable.ic_dollmachine_rewards_chest)
  map.put("ic_dollmachine_rewards_progress_icon",
      Res.drawable.ic_dollmachine_rewards_progress_icon)
  map.put("ic_dollmachine_rewards_title", Res.drawable.ic_dollmachine_rewards_title)
  map.put("ic_dollmachine_share_feed", Res.drawable.ic_dollmachine_share_feed)
  map.put("ic_dollmachine_share_publish", Res.drawable.ic_dollmachine_share_publish)
  map.put("ic_dollmachine_share_publish_next", Res.drawable.ic_dollmachine_share_publish_next)
  map.put("ic_dollmachine_share_publish_success",
      Res.drawable.ic_dollmachine_share_publish_success)
  map.put("ic_dollmachine_share_title", Res.drawable.ic_dollmachine_share_title)
  map.put("ic_dollmachine_stick", Res.drawable.ic_dollmachine_stick)
  map.put("ic_doubel_fire", Res.drawable.ic_doubel_fire)
  map.put("ic_down_roll", Res.drawable.ic_down_roll)
  map.put("ic_edit_pic_add_pic", Res.drawable.ic_edit_pic_add_pic)
  map.put("ic_edit_pic_with_crop", Res.drawable.ic_edit_pic_with_crop)
  map.put("ic_edit_pic_with_draw", Res.drawable.ic_edit_pic_with_draw)
  map.put("ic_edit_pic_with_text", Res.drawable.ic_edit_pic_with_text)
  map.put("ic_editable_exit", Res.drawable.ic_editable_exit)
  map.put("ic_editable_pic_eraser", Res.drawable.ic_editable_pic_eraser)
  map.put("ic_editable_pic_non_eraser", Res.drawable.ic_editable_pic_non_eraser)
  map.put("ic_editable_save", Res.drawable.ic_editable_save)
  map.put("ic_editable_undo", Res.drawable.ic_editable_undo)
  map.put("ic_editpic_crop_reset", Res.drawable.ic_editpic_crop_reset)
  map.put("ic_editpic_crop_rotate", Res.drawable.ic_editpic_crop_rotate)
  // Worked example of the spelling mismatch: filtering keys on "ic_editpic_crop_scale" returns
  // only the next line's entry. "ic_editpic_crop_sacle_auto_uncheked" must be looked up with its
  // own text.
  map.put("ic_editpic_crop_sacle_auto_uncheked", Res.drawable.ic_editpic_crop_sacle_auto_uncheked)
  map.put("ic_editpic_crop_scale_auto_checked", Res.drawable.ic_editpic_crop_scale_auto_checked)
  // Every key from here to the end begins with "ic_emoji_". Filtering on that prefix yields all of
  // them, including ic_emoji_delete and ic_emoji_add_half_transparent.
  map.put("ic_emoji_666", Res.drawable.ic_emoji_666)
  map.put("ic_emoji_add_half_transparent", Res.drawable.ic_emoji_add_half_transparent)
  map.put("ic_emoji_aimei", Res.drawable.ic_emoji_aimei)
  map.put("ic_emoji_baiyan", Res.drawable.ic_emoji_baiyan)
  map.put("ic_emoji_bang", Res.drawable.ic_emoji_bang)
  map.put("ic_emoji_bar", Res.drawable.ic_emoji_bar)
  map.put("ic_emoji_bixinxin", Res.drawable.ic_emoji_bixinxin)
  map.put("ic_emoji_byebye", Res.drawable.ic_emoji_byebye)
  map.put("ic_emoji_cai", Res.drawable.ic_emoji_cai)
  map.put("ic_emoji_capsule", Res.drawable.ic_emoji_capsule)
  map.put("ic_emoji_chaojihai", Res.drawable.ic_emoji_chaojihai)
  map.put("ic_emoji_chat", Res.drawable.ic_emoji_chat)
  map.put("ic_emoji_cpdd", Res.drawable.ic_emoji_cpdd)
  map.put("ic_emoji_daiwoyige", Res.drawable.ic_emoji_daiwoyige)
  map.put("ic_emoji_delete", Res.drawable.ic_emoji_delete)
  map.put("ic_emoji_dengyan", Res.drawable.ic_emoji_dengyan)
  map.put("ic_emoji_dianzan", Res.drawable.ic_emoji_dianzan)
  map.put("ic_emoji_doge", Res.drawable.ic_emoji_doge)
  map.put("ic_emoji_doll", Res.drawable.ic_emoji_doll)
  map.put("ic_emoji_doudou", Res.drawable.ic_emoji_doudou)
  map.put("ic_emoji_game", Res.drawable.ic_emoji_game)
  map.put("ic_emoji_guancha", Res.drawable.ic_emoji_guancha)
  map.put("ic_emoji_heiha", Res.drawable.ic_emoji_heiha)
  map.put("ic_emoji_huaixiao", Res.drawable.ic_emoji_huaixiao)
  map.put("ic_emoji_huzi", Res.drawable.ic_emoji_huzi)
  map.put("ic_emoji_jiahaoyou", Res.drawable.ic_emoji_jiahaoyou)
  map.put("ic_emoji_jiayouo", Res.drawable.ic_emoji_jiayouo)
  map.put("ic_emoji_kongbu", Res.drawable.ic_emoji_kongbu)
  // Last put. The puts run top to bottom and each getter is evaluated as it is reached, so if
  // building one resource threw, the map would keep only the entries added above it.
  map.put("ic_emoji_koubi", Res.drawable.ic_emoji_koubi)
}
