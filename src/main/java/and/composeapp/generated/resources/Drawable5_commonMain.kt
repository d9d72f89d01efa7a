/*
 * Declares a set of image resources as read-only extension properties on Res.drawable, plus one
 * function that registers them by name. Each property reads through a private Lazy that builds its
 * DrawableResource on first access. That resource pairs an id of the form "drawable:<name>" with
 * exactly one ResourceItem, whose path is MD, then "drawable/", then the file name. The function
 * at the end reads every property once and puts each into a caller-supplied map keyed by the bare
 * name, so calling it initializes every delegate here. Apart from MD and the delegates themselves
 * nothing is shared, so the properties can be read in any order.
 */
package and.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Every file path below starts with this prefix, and its trailing slash lets "${MD}drawable/..."
 * join without an extra separator. Example: for grade_right_task the full path becomes
 * composeResources/and.composeapp.generated.resources/drawable/grade_right_task.webp. Changing
 * this value moves every lookup in the file at once. The prefix has to match the folder where the
 * image files are packaged, or loading their bytes will not find them.
 */
private const val MD: String = "composeResources/and.composeapp.generated.resources/"

/**
 * The lambda runs only on the first read of the property below, and Kotlin's default lazy mode
 * synchronizes that first run, so concurrent first reads still get one shared instance. The
 * ResourceItem gets an empty qualifier set, which makes it the only, unqualified variant; locale,
 * theme or density never select a different file. The offset and size of -1 tell the resource
 * reader to load the whole file rather than a byte range inside it.
 */
private val grade_right_edit_name_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:grade_right_edit_name",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/grade_right_edit_name.webp", -1, -1),
    )
)
}

/**
 * An extension property has no backing field, so it cannot store the resource itself. It delegates
 * to the top-level Lazy above, whose getValue returns the same cached DrawableResource on every
 * read after the first.
 */
public val Res.drawable.grade_right_edit_name: DrawableResource by grade_right_edit_name_delegate

/**
 * The id string, the file path, the delegate name, the property name and the map key in the
 * collector all spell the same name, but each is written separately. Renaming an image therefore
 * means editing all five places, and a mismatch between the path and the real file only shows up
 * when the image is loaded.
 */
private val grade_right_sayhi_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:grade_right_sayhi",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/grade_right_sayhi.webp", -1, -1),
    )
)
}

/**
 * Like every property here, it is public and read-only; callers hold the DrawableResource and pass
 * it to the resource loading functions rather than opening the path themselves.
 */
public val Res.drawable.grade_right_sayhi: DrawableResource by grade_right_sayhi_delegate

private val grade_right_task_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:grade_right_task",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/grade_right_task.webp", -1, -1),
    )
)
}

/**
 * The name alone tells this entry apart from its grade_right siblings; nothing in the code groups
 * them, so each can be used, renamed or removed on its own.
 */
public val Res.drawable.grade_right_task: DrawableResource by grade_right_task_delegate

private val grade_right_timeline_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:grade_right_timeline",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/grade_right_timeline.webp", -1, -1),
    )
)
}

public val Res.drawable.grade_right_timeline: DrawableResource by grade_right_timeline_delegate

private val grade_right_withdraw_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:grade_right_withdraw",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/grade_right_withdraw.webp", -1, -1),
    )
)
}

public val Res.drawable.grade_right_withdraw: DrawableResource by grade_right_withdraw_delegate

/**
 * This name uses "rights" where its neighbours use "right". The plural is consistent across the
 * id, path, property and map key, so lookups must use it exactly as written.
 */
private val grade_rights_title_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:grade_rights_title",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/grade_rights_title.webp", -1, -1),
    )
)
}

public val Res.drawable.grade_rights_title: DrawableResource by grade_rights_title_delegate

/**
 * The trailing digit is just part of the name. No list, array or index here ties guess_fist_1, _2
 * and _3 together, so code that picks one by number has to build or map the name itself.
 */
private val guess_fist_1_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:guess_fist_1",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/guess_fist_1.webp", -1, -1),
    )
)
}

public val Res.drawable.guess_fist_1: DrawableResource by guess_fist_1_delegate

private val guess_fist_2_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:guess_fist_2",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/guess_fist_2.webp", -1, -1),
    )
)
}

public val Res.drawable.guess_fist_2: DrawableResource by guess_fist_2_delegate

private val guess_fist_3_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:guess_fist_3",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/guess_fist_3.webp", -1, -1),
    )
)
}

public val Res.drawable.guess_fist_3: DrawableResource by guess_fist_3_delegate

/**
 * Each guide_ entry points to its own .webp file; the shared prefix has no effect on loading.
 */
private val guide_anchor_apply_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:guide_anchor_apply",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/guide_anchor_apply.webp", -1, -1),
    )
)
}

public val Res.drawable.guide_anchor_apply: DrawableResource by guide_anchor_apply_delegate

private val guide_arrow_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:guide_arrow",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/guide_arrow.webp", -1, -1),
    )
)
}

public val Res.drawable.guide_arrow: DrawableResource by guide_arrow_delegate

private val guide_button_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:guide_button",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/guide_button.webp", -1, -1),
    )
)
}

public val Res.drawable.guide_button: DrawableResource by guide_button_delegate

/**
 * guide_top_1 to guide_top_3 follow the same rule as the numbered guess_fist entries: three
 * independent resources that happen to share a stem.
 */
private val guide_top_1_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:guide_top_1",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/guide_top_1.webp", -1, -1),
    )
)
}

public val Res.drawable.guide_top_1: DrawableResource by guide_top_1_delegate

private val guide_top_2_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:guide_top_2",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/guide_top_2.webp", -1, -1),
    )
)
}

public val Res.drawable.guide_top_2: DrawableResource by guide_top_2_delegate

private val guide_top_3_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:guide_top_3",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/guide_top_3.webp", -1, -1),
    )
)
}

public val Res.drawable.guide_top_3: DrawableResource by guide_top_3_delegate

/**
 * Its id "drawable:head_dice_win" and its path end in the same name, which is what lets the
 * collector's key and this property refer to the same file.
 */
private val head_dice_win_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:head_dice_win",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/head_dice_win.webp", -1, -1),
    )
)
}

public val Res.drawable.head_dice_win: DrawableResource by head_dice_win_delegate

private val holder_empty_city_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:holder_empty_city",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/holder_empty_city.webp", -1, -1),
    )
)
}

public val Res.drawable.holder_empty_city: DrawableResource by holder_empty_city_delegate

/**
 * This path ends in .png rather than .webp. The extension appears only in the path; the id and the
 * map key carry no extension, so changing the file's format means editing only this path string.
 */
private val hot_test_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:hot_test",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/hot_test.png", -1, -1),
    )
)
}

/**
 * Callers use the same API for this PNG as for the WebP entries; decoding follows the bytes and
 * the path, not anything stored in the DrawableResource name.
 */
public val Res.drawable.hot_test: DrawableResource by hot_test_delegate

/**
 * The "ic_404_" prefix is part of every name in this series. Like the other prefixes, it is
 * matched character for character and has no meaning to the library.
 */
private val ic_404_ask_record_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_404_ask_record",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_404_ask_record.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_404_ask_record: DrawableResource by ic_404_ask_record_delegate

private val ic_404_btn_ask_1_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_404_btn_ask_1",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_404_btn_ask_1.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_404_btn_ask_1: DrawableResource by ic_404_btn_ask_1_delegate

private val ic_404_btn_ask_2_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_404_btn_ask_2",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_404_btn_ask_2.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_404_btn_ask_2: DrawableResource by ic_404_btn_ask_2_delegate

private val ic_404_btn_go_exchange_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_404_btn_go_exchange",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_404_btn_go_exchange.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_404_btn_go_exchange: DrawableResource by ic_404_btn_go_exchange_delegate

private val ic_404_btn_recipe_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_404_btn_recipe",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_404_btn_recipe.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_404_btn_recipe: DrawableResource by ic_404_btn_recipe_delegate

private val ic_404_btn_refine_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_404_btn_refine",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_404_btn_refine.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_404_btn_refine: DrawableResource by ic_404_btn_refine_delegate

private val ic_404_btn_to_exchange_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_404_btn_to_exchange",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_404_btn_to_exchange.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_404_btn_to_exchange: DrawableResource by ic_404_btn_to_exchange_delegate

/**
 * Unlike its neighbours, this entry points to an .xml file. The library's painter loader treats
 * paths ending in .xml as vector drawables, so this resource should be drawn as a vector painter
 * rather than decoded as a bitmap image.
 */
private val ic_404_bubble_done_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_404_bubble_done",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_404_bubble_done.xml", -1, -1),
    )
)
}

/**
 * Because its file is XML, using it with code that expects a raster image will fail to decode;
 * other entries here are bitmaps.
 */
public val Res.drawable.ic_404_bubble_done: DrawableResource by ic_404_bubble_done_delegate

private val ic_404_gift_rank_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_404_gift_rank",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_404_gift_rank.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_404_gift_rank: DrawableResource by ic_404_gift_rank_delegate

private val ic_404_master_rank_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_404_master_rank",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_404_master_rank.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_404_master_rank: DrawableResource by ic_404_master_rank_delegate

private val ic_404_melt_ball_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_404_melt_ball",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_404_melt_ball.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_404_melt_ball: DrawableResource by ic_404_melt_ball_delegate

private val ic_404_open_record_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_404_open_record",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_404_open_record.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_404_open_record: DrawableResource by ic_404_open_record_delegate

/**
 * The capital letter is kept in the id, the path and the map key. String comparison and map lookup
 * are case-sensitive, so "ic_404_potion_a" would not find this entry, and the file on disk has to
 * use the same case.
 */
private val ic_404_potion_A_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_404_potion_A",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_404_potion_A.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_404_potion_A: DrawableResource by ic_404_potion_A_delegate

private val ic_404_potion_B_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_404_potion_B",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_404_potion_B.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_404_potion_B: DrawableResource by ic_404_potion_B_delegate

private val ic_404_potion_C_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_404_potion_C",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_404_potion_C.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_404_potion_C: DrawableResource by ic_404_potion_C_delegate

private val ic_404_potion_D_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_404_potion_D",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_404_potion_D.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_404_potion_D: DrawableResource by ic_404_potion_D_delegate

/**
 * This entry sits alongside the lettered potion entries A through D but is a separate resource
 * with its own file; nothing here relates it to them.
 */
private val ic_404_potion_abnormal_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_404_potion_abnormal",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_404_potion_abnormal.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_404_potion_abnormal: DrawableResource by ic_404_potion_abnormal_delegate

private val ic_404_rule_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_404_rule",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_404_rule.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_404_rule: DrawableResource by ic_404_rule_delegate

private val ic_404_secret_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_404_secret",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_404_secret.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_404_secret: DrawableResource by ic_404_secret_delegate

/**
 * The stoste series uses upper-case letters A through D plus X, with the same case-sensitivity
 * rule as the potion series above.
 */
private val ic_404_stoste_A_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_404_stoste_A",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_404_stoste_A.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_404_stoste_A: DrawableResource by ic_404_stoste_A_delegate

private val ic_404_stoste_B_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_404_stoste_B",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_404_stoste_B.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_404_stoste_B: DrawableResource by ic_404_stoste_B_delegate

private val ic_404_stoste_C_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_404_stoste_C",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_404_stoste_C.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_404_stoste_C: DrawableResource by ic_404_stoste_C_delegate

private val ic_404_stoste_D_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_404_stoste_D",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_404_stoste_D.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_404_stoste_D: DrawableResource by ic_404_stoste_D_delegate

/**
 * X is just another suffix, and no ordering among the letters is implied by the code.
 */
private val ic_404_stoste_X_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_404_stoste_X",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_404_stoste_X.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_404_stoste_X: DrawableResource by ic_404_stoste_X_delegate

/**
 * The tab buttons come in off and on pairs, one file per state. Choosing which one to show is left
 * to the caller, since neither resource knows about the other.
 */
private val ic_404_tab_btn_1_off_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_404_tab_btn_1_off",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_404_tab_btn_1_off.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_404_tab_btn_1_off: DrawableResource by ic_404_tab_btn_1_off_delegate

/**
 * The "on" counterpart of ic_404_tab_btn_1_off; it uses its own file and its own Lazy, so loading
 * one state never loads the other.
 */
private val ic_404_tab_btn_1_on_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_404_tab_btn_1_on",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_404_tab_btn_1_on.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_404_tab_btn_1_on: DrawableResource by ic_404_tab_btn_1_on_delegate

private val ic_404_tab_btn_2_off_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_404_tab_btn_2_off",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_404_tab_btn_2_off.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_404_tab_btn_2_off: DrawableResource by ic_404_tab_btn_2_off_delegate

private val ic_404_tab_btn_2_on_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_404_tab_btn_2_on",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_404_tab_btn_2_on.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_404_tab_btn_2_on: DrawableResource by ic_404_tab_btn_2_on_delegate

private val ic_404_tab_btn_3_off_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_404_tab_btn_3_off",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_404_tab_btn_3_off.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_404_tab_btn_3_off: DrawableResource by ic_404_tab_btn_3_off_delegate

private val ic_404_tab_btn_3_on_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_404_tab_btn_3_on",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_404_tab_btn_3_on.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_404_tab_btn_3_on: DrawableResource by ic_404_tab_btn_3_on_delegate

/**
 * The name and file both spell "unnormal"; any lookup by string has to use that spelling.
 */
private val ic_account_unnormal_status_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_account_unnormal_status",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_account_unnormal_status.webp", -1, -1),
    )
)
}

/**
 * The declaration wraps before the delegate name only because of line length; it delegates to
 * ic_account_unnormal_status_delegate exactly as the one-line declarations do.
 */
public val Res.drawable.ic_account_unnormal_status: DrawableResource by
    ic_account_unnormal_status_delegate

private val ic_act_dialog_close_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_act_dialog_close",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_act_dialog_close.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_act_dialog_close: DrawableResource by ic_act_dialog_close_delegate

/**
 * The privilege and right entries below share the stem ic_active_level_ but are separate files.
 */
private val ic_active_level_privilege_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_active_level_privilege",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_active_level_privilege.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_active_level_privilege: DrawableResource by
    ic_active_level_privilege_delegate

private val ic_active_level_right_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_active_level_right",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_active_level_right.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_active_level_right: DrawableResource by ic_active_level_right_delegate

private val ic_active_speed_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_active_speed",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_active_speed.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_active_speed: DrawableResource by ic_active_speed_delegate

private val ic_active_task_chat_room_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_active_task_chat_room",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_active_task_chat_room.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_active_task_chat_room: DrawableResource by
    ic_active_task_chat_room_delegate

private val ic_active_task_tag_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_active_task_tag",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_active_task_tag.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_active_task_tag: DrawableResource by ic_active_task_tag_delegate

/**
 * Every entry from here on follows the same pattern: its own Lazy, an unqualified single item and
 * a whole-file read.
 */
private val ic_activity_center_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_activity_center",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_activity_center.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_activity_center: DrawableResource by ic_activity_center_delegate

private val ic_add_robot_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_add_robot",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_add_robot.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_add_robot: DrawableResource by ic_add_robot_delegate

private val ic_add_topic_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_add_topic",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_add_topic.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_add_topic: DrawableResource by ic_add_topic_delegate

/**
 * The three align icons are distinct resources; nothing here maps an alignment value to one of
 * them.
 */
private val ic_align_center_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_align_center",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_align_center.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_align_center: DrawableResource by ic_align_center_delegate

private val ic_align_left_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_align_left",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_align_left.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_align_left: DrawableResource by ic_align_left_delegate

private val ic_align_right_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_align_right",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_align_right.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_align_right: DrawableResource by ic_align_right_delegate

private val ic_arrow_drawdown_black_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_arrow_drawdown_black",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_arrow_drawdown_black.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_arrow_drawdown_black: DrawableResource by
    ic_arrow_drawdown_black_delegate

/**
 * The lazy call moves to its own line only because the delegate name is long; evaluation is still
 * deferred until the property below is first read.
 */
private val ic_arrow_popup_history_unread_count_delegate: Lazy<DrawableResource> =
    lazy { DrawableResource(
  "drawable:ic_arrow_popup_history_unread_count",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_arrow_popup_history_unread_count.webp", -1, -1),
    )
)
}

/**
 * This long name has to be matched in full by the collector key, which is why that put call also
 * wraps.
 */
public val Res.drawable.ic_arrow_popup_history_unread_count: DrawableResource by
    ic_arrow_popup_history_unread_count_delegate

private val ic_arrow_right_gray_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_arrow_right_gray",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_arrow_right_gray.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_arrow_right_gray: DrawableResource by ic_arrow_right_gray_delegate

private val ic_arrow_right_orange_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_arrow_right_orange",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_arrow_right_orange.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_arrow_right_orange: DrawableResource by ic_arrow_right_orange_delegate

private val ic_arrow_right_small_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_arrow_right_small",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_arrow_right_small.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_arrow_right_small: DrawableResource by ic_arrow_right_small_delegate

private val ic_arrow_up_black_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_arrow_up_black",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_arrow_up_black.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_arrow_up_black: DrawableResource by ic_arrow_up_black_delegate

/**
 * The id, path and key all end in "_checked"; no unchecked variant is declared alongside it.
 */
private val ic_ask_planet_option_checked_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_ask_planet_option_checked",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_ask_planet_option_checked.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_ask_planet_option_checked: DrawableResource by
    ic_ask_planet_option_checked_delegate

private val ic_auditor_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_auditor",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_auditor.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_auditor: DrawableResource by ic_auditor_delegate

private val ic_avatar_empty_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_avatar_empty",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_avatar_empty.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_avatar_empty: DrawableResource by ic_avatar_empty_delegate

private val ic_back_to_top_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_back_to_top",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_back_to_top.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_back_to_top: DrawableResource by ic_back_to_top_delegate

/**
 * The ban and band entries differ by one letter, and each maps to its own file, so a typo in a key
 * would select the other image.
 */
private val ic_ban_nickname_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_ban_nickname",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_ban_nickname.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_ban_nickname: DrawableResource by ic_ban_nickname_delegate

private val ic_band_by_admin_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_band_by_admin",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_band_by_admin.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_band_by_admin: DrawableResource by ic_band_by_admin_delegate

private val ic_bg_emoji_panel_delete_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_bg_emoji_panel_delete",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_bg_emoji_panel_delete.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_bg_emoji_panel_delete: DrawableResource by
    ic_bg_emoji_panel_delete_delegate

private val ic_bg_profile_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_bg_profile",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_bg_profile.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_bg_profile: DrawableResource by ic_bg_profile_delegate

private val ic_bg_upgrade_app_bg_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_bg_upgrade_app_bg",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_bg_upgrade_app_bg.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_bg_upgrade_app_bg: DrawableResource by ic_bg_upgrade_app_bg_delegate

/**
 * Another .png path in a mostly WebP list; as with hot_test, only this path string records the
 * format.
 */
private val ic_bigpic_download_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_bigpic_download",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_bigpic_download.png", -1, -1),
    )
)
}

public val Res.drawable.ic_bigpic_download: DrawableResource by ic_bigpic_download_delegate

private val ic_blank_below_about_me_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_blank_below_about_me",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_blank_below_about_me.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_blank_below_about_me: DrawableResource by
    ic_blank_below_about_me_delegate

/**
 * Numbered blind box images, each with an independent delegate; reading ic_blind_box_2 does not
 * initialize _1 or _3.
 */
private val ic_blind_box_1_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_blind_box_1",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_blind_box_1.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_blind_box_1: DrawableResource by ic_blind_box_1_delegate

private val ic_blind_box_2_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_blind_box_2",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_blind_box_2.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_blind_box_2: DrawableResource by ic_blind_box_2_delegate

private val ic_blind_box_3_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_blind_box_3",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_blind_box_3.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_blind_box_3: DrawableResource by ic_blind_box_3_delegate

private val ic_block_user_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_block_user",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_block_user.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_block_user: DrawableResource by ic_block_user_delegate

/**
 * These numbered files use no underscore before the digit, unlike ic_blind_box_1 or guess_fist_1,
 * so a name built from a number must follow each series' own spelling.
 */
private val ic_blur_head1_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_blur_head1",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_blur_head1.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_blur_head1: DrawableResource by ic_blur_head1_delegate

private val ic_blur_head2_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_blur_head2",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_blur_head2.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_blur_head2: DrawableResource by ic_blur_head2_delegate

private val ic_blur_head3_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_blur_head3",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_blur_head3.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_blur_head3: DrawableResource by ic_blur_head3_delegate

private val ic_blur_head4_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_blur_head4",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_blur_head4.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_blur_head4: DrawableResource by ic_blur_head4_delegate

private val ic_blur_head5_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_blur_head5",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_blur_head5.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_blur_head5: DrawableResource by ic_blur_head5_delegate

private val ic_blur_text_one_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_blur_text_one",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_blur_text_one.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_blur_text_one: DrawableResource by ic_blur_text_one_delegate

/**
 * The bottom_action entries share a prefix but no code here groups them; each is looked up by its
 * full name.
 */
private val ic_bottom_action_camera_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_bottom_action_camera",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_bottom_action_camera.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_bottom_action_camera: DrawableResource by
    ic_bottom_action_camera_delegate

private val ic_bottom_action_chat_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_bottom_action_chat",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_bottom_action_chat.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_bottom_action_chat: DrawableResource by ic_bottom_action_chat_delegate

private val ic_bottom_action_gallery_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_bottom_action_gallery",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_bottom_action_gallery.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_bottom_action_gallery: DrawableResource by
    ic_bottom_action_gallery_delegate

private val ic_bottom_action_gift_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_bottom_action_gift",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_bottom_action_gift.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_bottom_action_gift: DrawableResource by ic_bottom_action_gift_delegate

private val ic_bottom_action_mute_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_bottom_action_mute",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_bottom_action_mute.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_bottom_action_mute: DrawableResource by ic_bottom_action_mute_delegate

private val ic_bottom_action_question_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_bottom_action_question",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_bottom_action_question.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_bottom_action_question: DrawableResource by
    ic_bottom_action_question_delegate

private val ic_box_reward_preview_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_box_reward_preview",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_box_reward_preview.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_box_reward_preview: DrawableResource by ic_box_reward_preview_delegate

private val ic_btn_exchange_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_btn_exchange",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_btn_exchange.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_btn_exchange: DrawableResource by ic_btn_exchange_delegate

/**
 * The spelling "yuyue" is used as it stands in the id, path and key.
 */
private val ic_btn_has_yuyue_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_btn_has_yuyue",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_btn_has_yuyue.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_btn_has_yuyue: DrawableResource by ic_btn_has_yuyue_delegate

private val ic_btn_lucky_buy_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_btn_lucky_buy",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_btn_lucky_buy.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_btn_lucky_buy: DrawableResource by ic_btn_lucky_buy_delegate

private val ic_btn_lucky_try_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_btn_lucky_try",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_btn_lucky_try.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_btn_lucky_try: DrawableResource by ic_btn_lucky_try_delegate

/**
 * This is the last declared entry; the collector below registers it as its final put.
 */
private val ic_btn_puzzle_delegate: Lazy<DrawableResource> = lazy { DrawableResource(
  "drawable:ic_btn_puzzle",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_btn_puzzle.webp", -1, -1),
    )
)
}

public val Res.drawable.ic_btn_puzzle: DrawableResource by ic_btn_puzzle_delegate

/**
 * Opting in with InternalResourceApi keeps this function behind the library's internal-API marker,
 * so callers must opt in as well. The function writes into whatever map it is given and returns
 * nothing. It neither clears the map nor checks it, so entries already there stay unless a key
 * here replaces them.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable5Resources(map: MutableMap<String, DrawableResource>)
    {
  // The key is the bare name without the "drawable:" prefix that the resource's own id carries.
  // For example, key "grade_right_edit_name" maps to a resource whose id is
  // "drawable:grade_right_edit_name". Reading the property here runs its Lazy, so this call builds
  // every resource it touches.
  map.put("grade_right_edit_name", Res.drawable.grade_right_edit_name)
  map.put("grade_right_sayhi", Res.drawable.grade_right_sayhi)
  map.put("grade_right_task", Res.drawable.grade_right_task)
  map.put("grade_right_timeline", Res.drawable.grade_right_timeline)
  map.put("grade_right_withdraw", Res.drawable.grade_right_withdraw)
  map.put("grade_rights_title", Res.drawable.grade_rights_title)
  // The puts follow the same order as the declarations above. Order matters only if two keys
  // collide, in which case the later put wins.
  map.put("guess_fist_1", Res.drawable.guess_fist_1)
  map.put("guess_fist_2", Res.drawable.guess_fist_2)
  map.put("guess_fist_3", Res.drawable.guess_fist_3)
  map.put("guide_anchor_apply", Res.drawable.guide_anchor_apply)
  map.put("guide_arrow", Res.drawable.guide_arrow)
  map.put("guide_button", Res.drawable.guide_button)
  map.put("guide_top_1", Res.drawable.guide_top_1)
  map.put("guide_top_2", Res.drawable.guide_top_2)
  map.put("guide_top_3", Res.drawable.guide_top_3)
  map.put("head_dice_win", Res.drawable.head_dice_win)
  map.put("holder_empty_city", Res.drawable.holder_empty_city)
  // The key "hot_test" carries no extension even though the file is a PNG, so a by-name lookup
  // needs no knowledge of the file format.
  map.put("hot_test", Res.drawable.hot_test)
  map.put("ic_404_ask_record", Res.drawable.ic_404_ask_record)
  map.put("ic_404_btn_ask_1", Res.drawable.ic_404_btn_ask_1)
  map.put("ic_404_btn_ask_2", Res.drawable.ic_404_btn_ask_2)
  map.put("ic_404_btn_go_exchange", Res.drawable.ic_404_btn_go_exchange)
  map.put("ic_404_btn_recipe", Res.drawable.ic_404_btn_recipe)
  map.put("ic_404_btn_refine", Res.drawable.ic_404_btn_refine)
  map.put("ic_404_btn_to_exchange", Res.drawable.ic_404_btn_to_exchange)
  // The XML-backed vector drawable is registered the same way as the bitmaps; the map value gives
  // no sign that it needs vector loading.
  map.put("ic_404_bubble_done", Res.drawable.ic_404_bubble_done)
  map.put("ic_404_gift_rank", Res.drawable.ic_404_gift_rank)
  map.put("ic_404_master_rank", Res.drawable.ic_404_master_rank)
  map.put("ic_404_melt_ball", Res.drawable.ic_404_melt_ball)
  map.put("ic_404_open_record", Res.drawable.ic_404_open_record)
  // The keys keep the upper-case letters from the property names, so map lookups must match case
  // exactly.
  map.put("ic_404_potion_A", Res.drawable.ic_404_potion_A)
  map.put("ic_404_potion_B", Res.drawable.ic_404_potion_B)
  map.put("ic_404_potion_C", Res.drawable.ic_404_potion_C)
  map.put("ic_404_potion_D", Res.drawable.ic_404_potion_D)
  map.put("ic_404_potion_abnormal", Res.drawable.ic_404_potion_abnormal)
  map.put("ic_404_rule", Res.drawable.ic_404_rule)
  map.put("ic_404_secret", Res.drawable.ic_404_secret)
  map.put("ic_404_stoste_A", Res.drawable.ic_404_stoste_A)
  map.put("ic_404_stoste_B", Res.drawable.ic_404_stoste_B)
  map.put("ic_404_stoste_C", Res.drawable.ic_404_stoste_C)
  map.put("ic_404_stoste_D", Res.drawable.ic_404_stoste_D)
  map.put("ic_404_stoste_X", Res.drawable.ic_404_stoste_X)
  // Both states of each tab button are registered under separate keys, so a lookup by name can
  // fetch either state without touching the other resource.
  map.put("ic_404_tab_btn_1_off", Res.drawable.ic_404_tab_btn_1_off)
  map.put("ic_404_tab_btn_1_on", Res.drawable.ic_404_tab_btn_1_on)
  map.put("ic_404_tab_btn_2_off", Res.drawable.ic_404_tab_btn_2_off)
  map.put("ic_404_tab_btn_2_on", Res.drawable.ic_404_tab_btn_2_on)
  map.put("ic_404_tab_btn_3_off", Res.drawable.ic_404_tab_btn_3_off)
  map.put("ic_404_tab_btn_3_on", Res.drawable.ic_404_tab_btn_3_on)
  map.put("ic_account_unnormal_status", Res.drawable.ic_account_unnormal_status)
  map.put("ic_act_dialog_close", Res.drawable.ic_act_dialog_close)
  map.put("ic_active_level_privilege", Res.drawable.ic_active_level_privilege)
  map.put("ic_active_level_right", Res.drawable.ic_active_level_right)
  map.put("ic_active_speed", Res.drawable.ic_active_speed)
  map.put("ic_active_task_chat_room", Res.drawable.ic_active_task_chat_room)
  map.put("ic_active_task_tag", Res.drawable.ic_active_task_tag)
  map.put("ic_activity_center", Res.drawable.ic_activity_center)
  map.put("ic_add_robot", Res.drawable.ic_add_robot)
  map.put("ic_add_topic", Res.drawable.ic_add_topic)
  map.put("ic_align_center", Res.drawable.ic_align_center)
  map.put("ic_align_left", Res.drawable.ic_align_left)
  map.put("ic_align_right", Res.drawable.ic_align_right)
  map.put("ic_arrow_drawdown_black", Res.drawable.ic_arrow_drawdown_black)
  // The call wraps only for line length; the key and the property name are the same string, which
  // keeps this entry consistent with the rest.
  map.put("ic_arrow_popup_history_unread_count",
      Res.drawable.ic_arrow_popup_history_unread_count)
  map.put("ic_arrow_right_gray", Res.drawable.ic_arrow_right_gray)
  map.put("ic_arrow_right_orange", Res.drawable.ic_arrow_right_orange)
  map.put("ic_arrow_right_small", Res.drawable.ic_arrow_right_small)
  map.put("ic_arrow_up_black", Res.drawable.ic_arrow_up_black)
  map.put("ic_ask_planet_option_checked", Res.drawable.ic_ask_planet_option_checked)
  map.put("ic_auditor", Res.drawable.ic_auditor)
  map.put("ic_avatar_empty", Res.drawable.ic_avatar_empty)
  map.put("ic_back_to_top", Res.drawable.ic_back_to_top)
  map.put("ic_ban_nickname", Res.drawable.ic_ban_nickname)
  map.put("ic_band_by_admin", Res.drawable.ic_band_by_admin)
  map.put("ic_bg_emoji_panel_delete", Res.drawable.ic_bg_emoji_panel_delete)
  map.put("ic_bg_profile", Res.drawable.ic_bg_profile)
  map.put("ic_bg_upgrade_app_bg", Res.drawable.ic_bg_upgrade_app_bg)
  // The PNG entry is registered like the rest; its key, like every key here, names the resource
  // without an extension.
  map.put("ic_bigpic_download", Res.drawable.ic_bigpic_download)
  map.put("ic_blank_below_about_me", Res.drawable.ic_blank_below_about_me)
  map.put("ic_blind_box_1", Res.drawable.ic_blind_box_1)
  map.put("ic_blind_box_2", Res.drawable.ic_blind_box_2)
  map.put("ic_blind_box_3", Res.drawable.ic_blind_box_3)
  map.put("ic_block_user", Res.drawable.ic_block_user)
  // The blur_head keys have no underscore before the digit, matching their property names exactly.
  map.put("ic_blur_head1", Res.drawable.ic_blur_head1)
  map.put("ic_blur_head2", Res.drawable.ic_blur_head2)
  map.put("ic_blur_head3", Res.drawable.ic_blur_head3)
  map.put("ic_blur_head4", Res.drawable.ic_blur_head4)
  map.put("ic_blur_head5", Res.drawable.ic_blur_head5)
  map.put("ic_blur_text_one", Res.drawable.ic_blur_text_one)
  map.put("ic_bottom_action_camera", Res.drawable.ic_bottom_action_camera)
  map.put("ic_bottom_action_chat", Res.drawable.ic_bottom_action_chat)
  map.put("ic_bottom_action_gallery", Res.drawable.ic_bottom_action_gallery)
  map.put("ic_bottom_action_gift", Res.drawable.ic_bottom_action_gift)
  map.put("ic_bottom_action_mute", Res.drawable.ic_bottom_action_mute)
  map.put("ic_bottom_action_question", Res.drawable.ic_bottom_action_question)
  map.put("ic_box_reward_preview", Res.drawable.ic_box_reward_preview)
  map.put("ic_btn_exchange", Res.drawable.ic_btn_exchange)
  map.put("ic_btn_has_yuyue", Res.drawable.ic_btn_has_yuyue)
  map.put("ic_btn_lucky_buy", Res.drawable.ic_btn_lucky_buy)
  map.put("ic_btn_lucky_try", Res.drawable.ic_btn_lucky_try)
  // put returns the value it replaced, and that value is ignored here, so a duplicate key would
  // silently overwrite an earlier entry without any error.
  map.put("ic_btn_puzzle", Res.drawable.ic_btn_puzzle)
}
