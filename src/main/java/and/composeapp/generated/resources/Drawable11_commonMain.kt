/*
 * Declares 100 image resources for Compose Multiplatform. Each image gets two parts: a private
 * lazy holder that builds a DrawableResource from an id and one file path under the MD prefix, and
 * a public extension property on Res.drawable that reads that holder. No resource object exists
 * until its property is first read, and later reads return that same instance. The internal
 * collector at the end reads every property in turn and stores each result in a caller-supplied
 * map under its bare name. Adding an image means keeping its holder, property and map entry in
 * step.
 */
@file:OptIn(InternalResourceApi::class)

package and.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Common prefix of every resource path below. It ends in a slash, so appending drawable/ plus a
 * file name yields a full path, for example MD followed by drawable/ic_refresh.webp. Without the
 * trailing slash every path would run straight into the folder name and point at a file that does
 * not exist. As a private const it is readable only from this file and cannot change at run time.
 */
private const val MD: String = "composeResources/and.composeapp.generated.resources/"
/**
 * Holder for the first drawable. Kotlin's lazy without a mode argument uses synchronized
 * initialization, so if two threads read the matching property at once the block still runs only
 * once, and both threads get the same DrawableResource. Code outside this file cannot reach the
 * holder directly, only through the Res.drawable extension property declared further down.
 */
private val ic_rectangle_3_4_checked_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	// The id keeps the drawable: prefix, while the collector's key below drops it, so the two
	// strings differ by exactly that prefix. The empty setOf() gives the single ResourceItem no
	// qualifiers, so it is the only candidate whatever the locale, theme or density. The two -1
	// arguments fill ResourceItem's offset and size, and with this library they mean the whole
	// file is read rather than a slice of it.
	DrawableResource("drawable:ic_rectangle_3_4_checked", setOf(ResourceItem(setOf(), "${MD}drawable/ic_rectangle_3_4_checked.webp", -1, -1)))
}
/**
 * Each checked holder here has an uncheck partner with the same ratio in its name. The two are
 * independent objects with their own files, so reading one property never builds the other.
 */
private val ic_rectangle_3_4_uncheck_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_rectangle_3_4_uncheck", setOf(ResourceItem(setOf(), "${MD}drawable/ic_rectangle_3_4_uncheck.webp", -1, -1)))
}
/**
 * The path is a plain string, so the type checker cannot catch a typo or a spelling drift such as
 * uncheck versus unchecked. It must match the file name in the drawable folder exactly.
 */
private val ic_rectangle_4_3_checked_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_rectangle_4_3_checked", setOf(ResourceItem(setOf(), "${MD}drawable/ic_rectangle_4_3_checked.webp", -1, -1)))
}
/**
 * Holders are private top-level vals, each visible only in this file. Callers see only the
 * matching property, which keeps the Lazy wrapper itself out of their hands.
 */
private val ic_rectangle_4_3_uncheck_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_rectangle_4_3_uncheck", setOf(ResourceItem(setOf(), "${MD}drawable/ic_rectangle_4_3_uncheck.webp", -1, -1)))
}
/**
 * Worked path: MD plus drawable/ic_rectangle_9_16_checked.webp. The 9_16 is only text in the name;
 * no ratio is computed from it here.
 */
private val ic_rectangle_9_16_checked_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_rectangle_9_16_checked", setOf(ResourceItem(setOf(), "${MD}drawable/ic_rectangle_9_16_checked.webp", -1, -1)))
}
private val ic_rectangle_9_16_uncheck_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_rectangle_9_16_uncheck", setOf(ResourceItem(setOf(), "${MD}drawable/ic_rectangle_9_16_uncheck.webp", -1, -1)))
}
/**
 * Like most entries this one points at a .webp file. The extension is fixed in this string, so
 * converting the image to another format means changing the path as well.
 */
private val ic_redpack_card_open_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_redpack_card_open", setOf(ResourceItem(setOf(), "${MD}drawable/ic_redpack_card_open.webp", -1, -1)))
}
/**
 * Trace for ic_refresh: the id becomes drawable:ic_refresh, the path becomes MD followed by
 * drawable/ic_refresh.webp, and the collector stores the result under the key ic_refresh.
 */
private val ic_refresh_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_refresh", setOf(ResourceItem(setOf(), "${MD}drawable/ic_refresh.webp", -1, -1)))
}
private val ic_relation_bro_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_relation_bro", setOf(ResourceItem(setOf(), "${MD}drawable/ic_relation_bro.webp", -1, -1)))
}
private val ic_relation_company_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_relation_company", setOf(ResourceItem(setOf(), "${MD}drawable/ic_relation_company.webp", -1, -1)))
}
private val ic_relation_cp_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_relation_cp", setOf(ResourceItem(setOf(), "${MD}drawable/ic_relation_cp.webp", -1, -1)))
}
/**
 * Each holder builds its own one-element set inline, so no two DrawableResource objects here are
 * handed the same set instance.
 */
private val ic_relation_diary_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_relation_diary", setOf(ResourceItem(setOf(), "${MD}drawable/ic_relation_diary.webp", -1, -1)))
}
private val ic_relation_heart_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_relation_heart", setOf(ResourceItem(setOf(), "${MD}drawable/ic_relation_heart.webp", -1, -1)))
}
/**
 * ic_relation_heart, ic_relation_heart_7 and ic_relation_heart_7_hot share a prefix but are three
 * separate ids and files. Ids and map keys are compared as whole strings, so none of them is ever
 * found by prefix.
 */
private val ic_relation_heart_7_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_relation_heart_7", setOf(ResourceItem(setOf(), "${MD}drawable/ic_relation_heart_7.webp", -1, -1)))
}
private val ic_relation_heart_7_hot_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_relation_heart_7_hot", setOf(ResourceItem(setOf(), "${MD}drawable/ic_relation_heart_7_hot.webp", -1, -1)))
}
/**
 * The six privilege holders from here on differ only in their last word. Each still needs its own
 * holder, property and map line, because nothing in this file loops over names.
 */
private val ic_relation_privilege_badge_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_relation_privilege_badge", setOf(ResourceItem(setOf(), "${MD}drawable/ic_relation_privilege_badge.webp", -1, -1)))
}
private val ic_relation_privilege_chat_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_relation_privilege_chat", setOf(ResourceItem(setOf(), "${MD}drawable/ic_relation_privilege_chat.webp", -1, -1)))
}
private val ic_relation_privilege_connect_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_relation_privilege_connect", setOf(ResourceItem(setOf(), "${MD}drawable/ic_relation_privilege_connect.webp", -1, -1)))
}
private val ic_relation_privilege_enter_room_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_relation_privilege_enter_room", setOf(ResourceItem(setOf(), "${MD}drawable/ic_relation_privilege_enter_room.webp", -1, -1)))
}
private val ic_relation_privilege_mic_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_relation_privilege_mic", setOf(ResourceItem(setOf(), "${MD}drawable/ic_relation_privilege_mic.webp", -1, -1)))
}
private val ic_relation_privilege_rank_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_relation_privilege_rank", setOf(ResourceItem(setOf(), "${MD}drawable/ic_relation_privilege_rank.webp", -1, -1)))
}
private val ic_relation_privilege_token_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_relation_privilege_token", setOf(ResourceItem(setOf(), "${MD}drawable/ic_relation_privilege_token.webp", -1, -1)))
}
private val ic_relation_pulse_line_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_relation_pulse_line", setOf(ResourceItem(setOf(), "${MD}drawable/ic_relation_pulse_line.webp", -1, -1)))
}
private val ic_relation_rank_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_relation_rank", setOf(ResourceItem(setOf(), "${MD}drawable/ic_relation_rank.webp", -1, -1)))
}
/**
 * The month and week reward images are two distinct holders with separate files. Nothing here
 * chooses between them; the choice is made wherever the properties are read.
 */
private val ic_relation_rank_reward_month_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_relation_rank_reward_month", setOf(ResourceItem(setOf(), "${MD}drawable/ic_relation_rank_reward_month.webp", -1, -1)))
}
private val ic_relation_rank_reward_week_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_relation_rank_reward_week", setOf(ResourceItem(setOf(), "${MD}drawable/ic_relation_rank_reward_week.webp", -1, -1)))
}
private val ic_relation_right_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_relation_right", setOf(ResourceItem(setOf(), "${MD}drawable/ic_relation_right.webp", -1, -1)))
}
private val ic_relation_sis_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_relation_sis", setOf(ResourceItem(setOf(), "${MD}drawable/ic_relation_sis.webp", -1, -1)))
}
private val ic_relation_task_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_relation_task", setOf(ResourceItem(setOf(), "${MD}drawable/ic_relation_task.webp", -1, -1)))
}
/**
 * ic_relation_to_lovers_nest sorts ahead of ic_reload_img because, after the shared ic_rel, the
 * next letters are 'a' and 'o'.
 */
private val ic_relation_to_lovers_nest_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_relation_to_lovers_nest", setOf(ResourceItem(setOf(), "${MD}drawable/ic_relation_to_lovers_nest.webp", -1, -1)))
}
/**
 * This is one of the few .png paths. The holder is built and read exactly like the .webp ones;
 * only the suffix in the path differs, and it has to match the real file.
 */
private val ic_reload_img_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_reload_img", setOf(ResourceItem(setOf(), "${MD}drawable/ic_reload_img.png", -1, -1)))
}
private val ic_report_checked_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_report_checked", setOf(ResourceItem(setOf(), "${MD}drawable/ic_report_checked.webp", -1, -1)))
}
private val ic_report_music_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_report_music", setOf(ResourceItem(setOf(), "${MD}drawable/ic_report_music.webp", -1, -1)))
}
private val ic_report_music_arrow_down_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_report_music_arrow_down", setOf(ResourceItem(setOf(), "${MD}drawable/ic_report_music_arrow_down.webp", -1, -1)))
}
/**
 * Entries are in code-point order of their names, which is why n10 and n11 come before n1.
 * Comparing ic_report_n10 with ic_report_n1_, the first difference is '0' (48) against '_' (95),
 * so n10 sorts first.
 */
private val ic_report_n10_uncomfortable_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_report_n10_uncomfortable", setOf(ResourceItem(setOf(), "${MD}drawable/ic_report_n10_uncomfortable.webp", -1, -1)))
}
private val ic_report_n11_picture_problem_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_report_n11_picture_problem", setOf(ResourceItem(setOf(), "${MD}drawable/ic_report_n11_picture_problem.webp", -1, -1)))
}
private val ic_report_n1_unhealthy_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_report_n1_unhealthy", setOf(ResourceItem(setOf(), "${MD}drawable/ic_report_n1_unhealthy.webp", -1, -1)))
}
private val ic_report_n2_other_platform_link_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_report_n2_other_platform_link", setOf(ResourceItem(setOf(), "${MD}drawable/ic_report_n2_other_platform_link.webp", -1, -1)))
}
private val ic_report_n3_business_ad_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_report_n3_business_ad", setOf(ResourceItem(setOf(), "${MD}drawable/ic_report_n3_business_ad.webp", -1, -1)))
}
private val ic_report_n4_politics_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_report_n4_politics", setOf(ResourceItem(setOf(), "${MD}drawable/ic_report_n4_politics.webp", -1, -1)))
}
private val ic_report_n5_insults_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_report_n5_insults", setOf(ResourceItem(setOf(), "${MD}drawable/ic_report_n5_insults.webp", -1, -1)))
}
private val ic_report_n6_suicide_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_report_n6_suicide", setOf(ResourceItem(setOf(), "${MD}drawable/ic_report_n6_suicide.webp", -1, -1)))
}
private val ic_report_n7_chea_fraud_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_report_n7_chea_fraud", setOf(ResourceItem(setOf(), "${MD}drawable/ic_report_n7_chea_fraud.webp", -1, -1)))
}
private val ic_report_n8_gambling_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_report_n8_gambling", setOf(ResourceItem(setOf(), "${MD}drawable/ic_report_n8_gambling.webp", -1, -1)))
}
private val ic_report_n9_slander_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_report_n9_slander", setOf(ResourceItem(setOf(), "${MD}drawable/ic_report_n9_slander.webp", -1, -1)))
}
private val ic_revert_nickname_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_revert_nickname", setOf(ResourceItem(setOf(), "${MD}drawable/ic_revert_nickname.webp", -1, -1)))
}
private val ic_ring_dialog_close_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_ring_dialog_close", setOf(ResourceItem(setOf(), "${MD}drawable/ic_ring_dialog_close.webp", -1, -1)))
}
/**
 * Another .png path. ic_roam_card precedes ic_room_chat because after the shared ic_ro the next
 * letters are 'a' and 'o'.
 */
private val ic_roam_card_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_roam_card", setOf(ResourceItem(setOf(), "${MD}drawable/ic_roam_card.png", -1, -1)))
}
private val ic_room_chat_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_room_chat", setOf(ResourceItem(setOf(), "${MD}drawable/ic_room_chat.webp", -1, -1)))
}
private val ic_room_cpdd_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_room_cpdd", setOf(ResourceItem(setOf(), "${MD}drawable/ic_room_cpdd.webp", -1, -1)))
}
private val ic_room_emotion_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_room_emotion", setOf(ResourceItem(setOf(), "${MD}drawable/ic_room_emotion.webp", -1, -1)))
}
/**
 * The path MD followed by drawable/ic_room_game.webp shows the folder layout every entry uses:
 * drawable/ sits between the prefix and the file name.
 */
private val ic_room_game_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_room_game", setOf(ResourceItem(setOf(), "${MD}drawable/ic_room_game.webp", -1, -1)))
}
private val ic_room_growth_build_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_room_growth_build", setOf(ResourceItem(setOf(), "${MD}drawable/ic_room_growth_build.webp", -1, -1)))
}
private val ic_room_growth_pre_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_room_growth_pre", setOf(ResourceItem(setOf(), "${MD}drawable/ic_room_growth_pre.webp", -1, -1)))
}
private val ic_room_growth_rule_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_room_growth_rule", setOf(ResourceItem(setOf(), "${MD}drawable/ic_room_growth_rule.webp", -1, -1)))
}
private val ic_room_growth_stone_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_room_growth_stone", setOf(ResourceItem(setOf(), "${MD}drawable/ic_room_growth_stone.webp", -1, -1)))
}
private val ic_room_growth_unknown_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_room_growth_unknown", setOf(ResourceItem(setOf(), "${MD}drawable/ic_room_growth_unknown.webp", -1, -1)))
}
private val ic_room_growth_upgrade_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_room_growth_upgrade", setOf(ResourceItem(setOf(), "${MD}drawable/ic_room_growth_upgrade.webp", -1, -1)))
}
/**
 * ic_room_house_0 to ic_room_house_5 form a numbered run of six holders. A key built from a
 * number, such as ic_room_house_ followed by 3, finds a match in the collected map only for 0
 * through 5; for 6 the map's get returns null.
 */
private val ic_room_house_0_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_room_house_0", setOf(ResourceItem(setOf(), "${MD}drawable/ic_room_house_0.webp", -1, -1)))
}
private val ic_room_house_1_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_room_house_1", setOf(ResourceItem(setOf(), "${MD}drawable/ic_room_house_1.webp", -1, -1)))
}
private val ic_room_house_2_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_room_house_2", setOf(ResourceItem(setOf(), "${MD}drawable/ic_room_house_2.webp", -1, -1)))
}
private val ic_room_house_3_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_room_house_3", setOf(ResourceItem(setOf(), "${MD}drawable/ic_room_house_3.webp", -1, -1)))
}
private val ic_room_house_4_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_room_house_4", setOf(ResourceItem(setOf(), "${MD}drawable/ic_room_house_4.webp", -1, -1)))
}
private val ic_room_house_5_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_room_house_5", setOf(ResourceItem(setOf(), "${MD}drawable/ic_room_house_5.webp", -1, -1)))
}
private val ic_room_im_emoji_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_room_im_emoji", setOf(ResourceItem(setOf(), "${MD}drawable/ic_room_im_emoji.webp", -1, -1)))
}
private val ic_room_im_message_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_room_im_message", setOf(ResourceItem(setOf(), "${MD}drawable/ic_room_im_message.webp", -1, -1)))
}
private val ic_room_interest_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_room_interest", setOf(ResourceItem(setOf(), "${MD}drawable/ic_room_interest.webp", -1, -1)))
}
private val ic_room_level_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_room_level", setOf(ResourceItem(setOf(), "${MD}drawable/ic_room_level.webp", -1, -1)))
}
/**
 * The seven reward holders starting here sort by their last word: admin, avatar_frame, background,
 * badge, blind_box, bubble, top_card. Apart from the name they are built the same way.
 */
private val ic_room_reward_admin_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_room_reward_admin", setOf(ResourceItem(setOf(), "${MD}drawable/ic_room_reward_admin.webp", -1, -1)))
}
private val ic_room_reward_avatar_frame_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_room_reward_avatar_frame", setOf(ResourceItem(setOf(), "${MD}drawable/ic_room_reward_avatar_frame.webp", -1, -1)))
}
private val ic_room_reward_background_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_room_reward_background", setOf(ResourceItem(setOf(), "${MD}drawable/ic_room_reward_background.webp", -1, -1)))
}
private val ic_room_reward_badge_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_room_reward_badge", setOf(ResourceItem(setOf(), "${MD}drawable/ic_room_reward_badge.webp", -1, -1)))
}
private val ic_room_reward_blind_box_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_room_reward_blind_box", setOf(ResourceItem(setOf(), "${MD}drawable/ic_room_reward_blind_box.webp", -1, -1)))
}
private val ic_room_reward_bubble_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_room_reward_bubble", setOf(ResourceItem(setOf(), "${MD}drawable/ic_room_reward_bubble.webp", -1, -1)))
}
private val ic_room_reward_top_card_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_room_reward_top_card", setOf(ResourceItem(setOf(), "${MD}drawable/ic_room_reward_top_card.webp", -1, -1)))
}
private val ic_room_search_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_room_search", setOf(ResourceItem(setOf(), "${MD}drawable/ic_room_search.webp", -1, -1)))
}
/**
 * ic_room_search and ic_room_search_black are separate files. The shorter name sorts first because
 * it is a prefix of the longer one.
 */
private val ic_room_search_black_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_room_search_black", setOf(ResourceItem(setOf(), "${MD}drawable/ic_room_search_black.webp", -1, -1)))
}
private val ic_say_hi_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_say_hi", setOf(ResourceItem(setOf(), "${MD}drawable/ic_say_hi.webp", -1, -1)))
}
private val ic_say_hi_float_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_say_hi_float", setOf(ResourceItem(setOf(), "${MD}drawable/ic_say_hi_float.webp", -1, -1)))
}
private val ic_search_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_search", setOf(ResourceItem(setOf(), "${MD}drawable/ic_search.webp", -1, -1)))
}
private val ic_search_field_close_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_search_field_close", setOf(ResourceItem(setOf(), "${MD}drawable/ic_search_field_close.webp", -1, -1)))
}
/**
 * ic_search_field_close, ic_search_text_remove and ic_searched_person sort as they do because
 * after ic_search the next characters are '_' (95) and 'e' (101), and within the underscore names
 * 'f' comes before 't'.
 */
private val ic_search_text_remove_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_search_text_remove", setOf(ResourceItem(setOf(), "${MD}drawable/ic_search_text_remove.webp", -1, -1)))
}
private val ic_searched_person_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_searched_person", setOf(ResourceItem(setOf(), "${MD}drawable/ic_searched_person.webp", -1, -1)))
}
private val ic_share_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_share", setOf(ResourceItem(setOf(), "${MD}drawable/ic_share.webp", -1, -1)))
}
private val ic_share_copylink_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_share_copylink", setOf(ResourceItem(setOf(), "${MD}drawable/ic_share_copylink.webp", -1, -1)))
}
private val ic_share_feed_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_share_feed", setOf(ResourceItem(setOf(), "${MD}drawable/ic_share_feed.webp", -1, -1)))
}
/**
 * ic_share_group is a .png, while its neighbours ic_share_feed and ic_share_image_empty are .webp.
 * The format can change from one line to the next and must be read off each path.
 */
private val ic_share_group_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_share_group", setOf(ResourceItem(setOf(), "${MD}drawable/ic_share_group.png", -1, -1)))
}
private val ic_share_image_empty_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_share_image_empty", setOf(ResourceItem(setOf(), "${MD}drawable/ic_share_image_empty.webp", -1, -1)))
}
private val ic_share_invite_streamer_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_share_invite_streamer", setOf(ResourceItem(setOf(), "${MD}drawable/ic_share_invite_streamer.webp", -1, -1)))
}
/**
 * The holders for ic_share_qq, ic_share_qq_zone, ic_share_sina_webo, ic_share_wechat and
 * ic_share_wechat_group all point at .png files. Their names are used unchanged in the id, the
 * path, the property and the map key.
 */
private val ic_share_qq_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_share_qq", setOf(ResourceItem(setOf(), "${MD}drawable/ic_share_qq.png", -1, -1)))
}
private val ic_share_qq_zone_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_share_qq_zone", setOf(ResourceItem(setOf(), "${MD}drawable/ic_share_qq_zone.png", -1, -1)))
}
private val ic_share_sina_webo_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_share_sina_webo", setOf(ResourceItem(setOf(), "${MD}drawable/ic_share_sina_webo.png", -1, -1)))
}
private val ic_share_wechat_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_share_wechat", setOf(ResourceItem(setOf(), "${MD}drawable/ic_share_wechat.png", -1, -1)))
}
private val ic_share_wechat_group_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_share_wechat_group", setOf(ResourceItem(setOf(), "${MD}drawable/ic_share_wechat_group.png", -1, -1)))
}
private val ic_shopping_cart_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_shopping_cart", setOf(ResourceItem(setOf(), "${MD}drawable/ic_shopping_cart.webp", -1, -1)))
}
private val ic_shy_ship_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_shy_ship", setOf(ResourceItem(setOf(), "${MD}drawable/ic_shy_ship.webp", -1, -1)))
}
/**
 * ic_side is the ninth and last .png path in the list; the other 91 holders use .webp.
 */
private val ic_side_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_side", setOf(ResourceItem(setOf(), "${MD}drawable/ic_side.png", -1, -1)))
}
private val ic_single_fire_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_single_fire", setOf(ResourceItem(setOf(), "${MD}drawable/ic_single_fire.webp", -1, -1)))
}
private val ic_single_reward_preview_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_single_reward_preview", setOf(ResourceItem(setOf(), "${MD}drawable/ic_single_reward_preview.webp", -1, -1)))
}
/**
 * Last holder in the list. ic_small_coin is also the last property and the last map key, so all
 * three sections end on the same name.
 */
private val ic_small_coin_delegate: Lazy<org.jetbrains.compose.resources.DrawableResource> = lazy {
	DrawableResource("drawable:ic_small_coin", setOf(ResourceItem(setOf(), "${MD}drawable/ic_small_coin.webp", -1, -1)))
}
/**
 * Each getter reads its holder's value on every call. The first read runs the lazy block, and
 * later reads return the stored DrawableResource, so two reads of this property give the identical
 * object and compare equal with ===.
 */
val Res.drawable.ic_rectangle_3_4_checked: org.jetbrains.compose.resources.DrawableResource
	get() = ic_rectangle_3_4_checked_delegate.value
/**
 * An extension property cannot have a backing field, so it cannot store the built object itself.
 * That is why each one relies on a private holder declared above.
 */
val Res.drawable.ic_rectangle_3_4_uncheck: org.jetbrains.compose.resources.DrawableResource
	get() = ic_rectangle_3_4_uncheck_delegate.value
/**
 * Property names mirror the holder names minus the _delegate suffix. Renaming a holder without
 * updating its getter leaves the getter referring to a name that no longer exists, and the code
 * fails to compile.
 */
val Res.drawable.ic_rectangle_4_3_checked: org.jetbrains.compose.resources.DrawableResource
	get() = ic_rectangle_4_3_checked_delegate.value
val Res.drawable.ic_rectangle_4_3_uncheck: org.jetbrains.compose.resources.DrawableResource
	get() = ic_rectangle_4_3_uncheck_delegate.value
val Res.drawable.ic_rectangle_9_16_checked: org.jetbrains.compose.resources.DrawableResource
	get() = ic_rectangle_9_16_checked_delegate.value
val Res.drawable.ic_rectangle_9_16_uncheck: org.jetbrains.compose.resources.DrawableResource
	get() = ic_rectangle_9_16_uncheck_delegate.value
val Res.drawable.ic_redpack_card_open: org.jetbrains.compose.resources.DrawableResource
	get() = ic_redpack_card_open_delegate.value
val Res.drawable.ic_refresh: org.jetbrains.compose.resources.DrawableResource
	get() = ic_refresh_delegate.value
val Res.drawable.ic_relation_bro: org.jetbrains.compose.resources.DrawableResource
	get() = ic_relation_bro_delegate.value
/**
 * The type is written fully qualified even though DrawableResource is imported at the top; both
 * forms name the same class.
 */
val Res.drawable.ic_relation_company: org.jetbrains.compose.resources.DrawableResource
	get() = ic_relation_company_delegate.value
val Res.drawable.ic_relation_cp: org.jetbrains.compose.resources.DrawableResource
	get() = ic_relation_cp_delegate.value
val Res.drawable.ic_relation_diary: org.jetbrains.compose.resources.DrawableResource
	get() = ic_relation_diary_delegate.value
val Res.drawable.ic_relation_heart: org.jetbrains.compose.resources.DrawableResource
	get() = ic_relation_heart_delegate.value
val Res.drawable.ic_relation_heart_7: org.jetbrains.compose.resources.DrawableResource
	get() = ic_relation_heart_7_delegate.value
val Res.drawable.ic_relation_heart_7_hot: org.jetbrains.compose.resources.DrawableResource
	get() = ic_relation_heart_7_hot_delegate.value
/**
 * These are top-level extension properties declared in this package. Code in another package has
 * to import each property name before it can write Res.drawable.ic_relation_privilege_badge.
 */
val Res.drawable.ic_relation_privilege_badge: org.jetbrains.compose.resources.DrawableResource
	get() = ic_relation_privilege_badge_delegate.value
val Res.drawable.ic_relation_privilege_chat: org.jetbrains.compose.resources.DrawableResource
	get() = ic_relation_privilege_chat_delegate.value
val Res.drawable.ic_relation_privilege_connect: org.jetbrains.compose.resources.DrawableResource
	get() = ic_relation_privilege_connect_delegate.value
val Res.drawable.ic_relation_privilege_enter_room: org.jetbrains.compose.resources.DrawableResource
	get() = ic_relation_privilege_enter_room_delegate.value
val Res.drawable.ic_relation_privilege_mic: org.jetbrains.compose.resources.DrawableResource
	get() = ic_relation_privilege_mic_delegate.value
val Res.drawable.ic_relation_privilege_rank: org.jetbrains.compose.resources.DrawableResource
	get() = ic_relation_privilege_rank_delegate.value
val Res.drawable.ic_relation_privilege_token: org.jetbrains.compose.resources.DrawableResource
	get() = ic_relation_privilege_token_delegate.value
val Res.drawable.ic_relation_pulse_line: org.jetbrains.compose.resources.DrawableResource
	get() = ic_relation_pulse_line_delegate.value
val Res.drawable.ic_relation_rank: org.jetbrains.compose.resources.DrawableResource
	get() = ic_relation_rank_delegate.value
val Res.drawable.ic_relation_rank_reward_month: org.jetbrains.compose.resources.DrawableResource
	get() = ic_relation_rank_reward_month_delegate.value
val Res.drawable.ic_relation_rank_reward_week: org.jetbrains.compose.resources.DrawableResource
	get() = ic_relation_rank_reward_week_delegate.value
val Res.drawable.ic_relation_right: org.jetbrains.compose.resources.DrawableResource
	get() = ic_relation_right_delegate.value
val Res.drawable.ic_relation_sis: org.jetbrains.compose.resources.DrawableResource
	get() = ic_relation_sis_delegate.value
val Res.drawable.ic_relation_task: org.jetbrains.compose.resources.DrawableResource
	get() = ic_relation_task_delegate.value
val Res.drawable.ic_relation_to_lovers_nest: org.jetbrains.compose.resources.DrawableResource
	get() = ic_relation_to_lovers_nest_delegate.value
/**
 * This getter looks like every other one. Whether the file is .png or .webp is recorded only in
 * the holder's path, so callers need not know the format.
 */
val Res.drawable.ic_reload_img: org.jetbrains.compose.resources.DrawableResource
	get() = ic_reload_img_delegate.value
val Res.drawable.ic_report_checked: org.jetbrains.compose.resources.DrawableResource
	get() = ic_report_checked_delegate.value
val Res.drawable.ic_report_music: org.jetbrains.compose.resources.DrawableResource
	get() = ic_report_music_delegate.value
val Res.drawable.ic_report_music_arrow_down: org.jetbrains.compose.resources.DrawableResource
	get() = ic_report_music_arrow_down_delegate.value
val Res.drawable.ic_report_n10_uncomfortable: org.jetbrains.compose.resources.DrawableResource
	get() = ic_report_n10_uncomfortable_delegate.value
val Res.drawable.ic_report_n11_picture_problem: org.jetbrains.compose.resources.DrawableResource
	get() = ic_report_n11_picture_problem_delegate.value
val Res.drawable.ic_report_n1_unhealthy: org.jetbrains.compose.resources.DrawableResource
	get() = ic_report_n1_unhealthy_delegate.value
val Res.drawable.ic_report_n2_other_platform_link: org.jetbrains.compose.resources.DrawableResource
	get() = ic_report_n2_other_platform_link_delegate.value
val Res.drawable.ic_report_n3_business_ad: org.jetbrains.compose.resources.DrawableResource
	get() = ic_report_n3_business_ad_delegate.value
val Res.drawable.ic_report_n4_politics: org.jetbrains.compose.resources.DrawableResource
	get() = ic_report_n4_politics_delegate.value
val Res.drawable.ic_report_n5_insults: org.jetbrains.compose.resources.DrawableResource
	get() = ic_report_n5_insults_delegate.value
val Res.drawable.ic_report_n6_suicide: org.jetbrains.compose.resources.DrawableResource
	get() = ic_report_n6_suicide_delegate.value
val Res.drawable.ic_report_n7_chea_fraud: org.jetbrains.compose.resources.DrawableResource
	get() = ic_report_n7_chea_fraud_delegate.value
val Res.drawable.ic_report_n8_gambling: org.jetbrains.compose.resources.DrawableResource
	get() = ic_report_n8_gambling_delegate.value
val Res.drawable.ic_report_n9_slander: org.jetbrains.compose.resources.DrawableResource
	get() = ic_report_n9_slander_delegate.value
val Res.drawable.ic_revert_nickname: org.jetbrains.compose.resources.DrawableResource
	get() = ic_revert_nickname_delegate.value
val Res.drawable.ic_ring_dialog_close: org.jetbrains.compose.resources.DrawableResource
	get() = ic_ring_dialog_close_delegate.value
val Res.drawable.ic_roam_card: org.jetbrains.compose.resources.DrawableResource
	get() = ic_roam_card_delegate.value
val Res.drawable.ic_room_chat: org.jetbrains.compose.resources.DrawableResource
	get() = ic_room_chat_delegate.value
val Res.drawable.ic_room_cpdd: org.jetbrains.compose.resources.DrawableResource
	get() = ic_room_cpdd_delegate.value
val Res.drawable.ic_room_emotion: org.jetbrains.compose.resources.DrawableResource
	get() = ic_room_emotion_delegate.value
val Res.drawable.ic_room_game: org.jetbrains.compose.resources.DrawableResource
	get() = ic_room_game_delegate.value
val Res.drawable.ic_room_growth_build: org.jetbrains.compose.resources.DrawableResource
	get() = ic_room_growth_build_delegate.value
val Res.drawable.ic_room_growth_pre: org.jetbrains.compose.resources.DrawableResource
	get() = ic_room_growth_pre_delegate.value
val Res.drawable.ic_room_growth_rule: org.jetbrains.compose.resources.DrawableResource
	get() = ic_room_growth_rule_delegate.value
val Res.drawable.ic_room_growth_stone: org.jetbrains.compose.resources.DrawableResource
	get() = ic_room_growth_stone_delegate.value
val Res.drawable.ic_room_growth_unknown: org.jetbrains.compose.resources.DrawableResource
	get() = ic_room_growth_unknown_delegate.value
val Res.drawable.ic_room_growth_upgrade: org.jetbrains.compose.resources.DrawableResource
	get() = ic_room_growth_upgrade_delegate.value
/**
 * The house properties 0 to 5 are six separate declarations with no indexed accessor. Choosing one
 * by number therefore takes either a when over these six or a lookup in the collected map.
 */
val Res.drawable.ic_room_house_0: org.jetbrains.compose.resources.DrawableResource
	get() = ic_room_house_0_delegate.value
val Res.drawable.ic_room_house_1: org.jetbrains.compose.resources.DrawableResource
	get() = ic_room_house_1_delegate.value
val Res.drawable.ic_room_house_2: org.jetbrains.compose.resources.DrawableResource
	get() = ic_room_house_2_delegate.value
val Res.drawable.ic_room_house_3: org.jetbrains.compose.resources.DrawableResource
	get() = ic_room_house_3_delegate.value
val Res.drawable.ic_room_house_4: org.jetbrains.compose.resources.DrawableResource
	get() = ic_room_house_4_delegate.value
val Res.drawable.ic_room_house_5: org.jetbrains.compose.resources.DrawableResource
	get() = ic_room_house_5_delegate.value
val Res.drawable.ic_room_im_emoji: org.jetbrains.compose.resources.DrawableResource
	get() = ic_room_im_emoji_delegate.value
val Res.drawable.ic_room_im_message: org.jetbrains.compose.resources.DrawableResource
	get() = ic_room_im_message_delegate.value
val Res.drawable.ic_room_interest: org.jetbrains.compose.resources.DrawableResource
	get() = ic_room_interest_delegate.value
val Res.drawable.ic_room_level: org.jetbrains.compose.resources.DrawableResource
	get() = ic_room_level_delegate.value
val Res.drawable.ic_room_reward_admin: org.jetbrains.compose.resources.DrawableResource
	get() = ic_room_reward_admin_delegate.value
val Res.drawable.ic_room_reward_avatar_frame: org.jetbrains.compose.resources.DrawableResource
	get() = ic_room_reward_avatar_frame_delegate.value
val Res.drawable.ic_room_reward_background: org.jetbrains.compose.resources.DrawableResource
	get() = ic_room_reward_background_delegate.value
val Res.drawable.ic_room_reward_badge: org.jetbrains.compose.resources.DrawableResource
	get() = ic_room_reward_badge_delegate.value
val Res.drawable.ic_room_reward_blind_box: org.jetbrains.compose.resources.DrawableResource
	get() = ic_room_reward_blind_box_delegate.value
val Res.drawable.ic_room_reward_bubble: org.jetbrains.compose.resources.DrawableResource
	get() = ic_room_reward_bubble_delegate.value
val Res.drawable.ic_room_reward_top_card: org.jetbrains.compose.resources.DrawableResource
	get() = ic_room_reward_top_card_delegate.value
val Res.drawable.ic_room_search: org.jetbrains.compose.resources.DrawableResource
	get() = ic_room_search_delegate.value
val Res.drawable.ic_room_search_black: org.jetbrains.compose.resources.DrawableResource
	get() = ic_room_search_black_delegate.value
val Res.drawable.ic_say_hi: org.jetbrains.compose.resources.DrawableResource
	get() = ic_say_hi_delegate.value
val Res.drawable.ic_say_hi_float: org.jetbrains.compose.resources.DrawableResource
	get() = ic_say_hi_float_delegate.value
val Res.drawable.ic_search: org.jetbrains.compose.resources.DrawableResource
	get() = ic_search_delegate.value
val Res.drawable.ic_search_field_close: org.jetbrains.compose.resources.DrawableResource
	get() = ic_search_field_close_delegate.value
val Res.drawable.ic_search_text_remove: org.jetbrains.compose.resources.DrawableResource
	get() = ic_search_text_remove_delegate.value
val Res.drawable.ic_searched_person: org.jetbrains.compose.resources.DrawableResource
	get() = ic_searched_person_delegate.value
val Res.drawable.ic_share: org.jetbrains.compose.resources.DrawableResource
	get() = ic_share_delegate.value
val Res.drawable.ic_share_copylink: org.jetbrains.compose.resources.DrawableResource
	get() = ic_share_copylink_delegate.value
val Res.drawable.ic_share_feed: org.jetbrains.compose.resources.DrawableResource
	get() = ic_share_feed_delegate.value
val Res.drawable.ic_share_group: org.jetbrains.compose.resources.DrawableResource
	get() = ic_share_group_delegate.value
val Res.drawable.ic_share_image_empty: org.jetbrains.compose.resources.DrawableResource
	get() = ic_share_image_empty_delegate.value
val Res.drawable.ic_share_invite_streamer: org.jetbrains.compose.resources.DrawableResource
	get() = ic_share_invite_streamer_delegate.value
val Res.drawable.ic_share_qq: org.jetbrains.compose.resources.DrawableResource
	get() = ic_share_qq_delegate.value
val Res.drawable.ic_share_qq_zone: org.jetbrains.compose.resources.DrawableResource
	get() = ic_share_qq_zone_delegate.value
val Res.drawable.ic_share_sina_webo: org.jetbrains.compose.resources.DrawableResource
	get() = ic_share_sina_webo_delegate.value
val Res.drawable.ic_share_wechat: org.jetbrains.compose.resources.DrawableResource
	get() = ic_share_wechat_delegate.value
val Res.drawable.ic_share_wechat_group: org.jetbrains.compose.resources.DrawableResource
	get() = ic_share_wechat_group_delegate.value
val Res.drawable.ic_shopping_cart: org.jetbrains.compose.resources.DrawableResource
	get() = ic_shopping_cart_delegate.value
val Res.drawable.ic_shy_ship: org.jetbrains.compose.resources.DrawableResource
	get() = ic_shy_ship_delegate.value
val Res.drawable.ic_side: org.jetbrains.compose.resources.DrawableResource
	get() = ic_side_delegate.value
val Res.drawable.ic_single_fire: org.jetbrains.compose.resources.DrawableResource
	get() = ic_single_fire_delegate.value
val Res.drawable.ic_single_reward_preview: org.jetbrains.compose.resources.DrawableResource
	get() = ic_single_reward_preview_delegate.value
/**
 * Last getter; everything after it belongs to the collector.
 */
val Res.drawable.ic_small_coin: org.jetbrains.compose.resources.DrawableResource
	get() = ic_small_coin_delegate.value
/**
 * Marks the collector as part of the internal resource API, so code that calls it must opt in as
 * well. The file-level OptIn at the top covers only the internal-API uses inside this file.
 */
@org.jetbrains.compose.resources.InternalResourceApi
internal fun _collectCommonMainDrawable11Resources(map: MutableMap<kotlin.String, org.jetbrains.compose.resources.DrawableResource>) {
	// Worked example: after this line, map["ic_rectangle_3_4_checked"] is the same object as
	// Res.drawable.ic_rectangle_3_4_checked, whose id is drawable:ic_rectangle_3_4_checked.
	map.put("ic_rectangle_3_4_checked", Res.drawable.ic_rectangle_3_4_checked)
	map.put("ic_rectangle_3_4_uncheck", Res.drawable.ic_rectangle_3_4_uncheck)
	map.put("ic_rectangle_4_3_checked", Res.drawable.ic_rectangle_4_3_checked)
	map.put("ic_rectangle_4_3_uncheck", Res.drawable.ic_rectangle_4_3_uncheck)
	map.put("ic_rectangle_9_16_checked", Res.drawable.ic_rectangle_9_16_checked)
	map.put("ic_rectangle_9_16_uncheck", Res.drawable.ic_rectangle_9_16_uncheck)
	map.put("ic_redpack_card_open", Res.drawable.ic_redpack_card_open)
	map.put("ic_refresh", Res.drawable.ic_refresh)
	map.put("ic_relation_bro", Res.drawable.ic_relation_bro)
	map.put("ic_relation_company", Res.drawable.ic_relation_company)
	map.put("ic_relation_cp", Res.drawable.ic_relation_cp)
	map.put("ic_relation_diary", Res.drawable.ic_relation_diary)
	map.put("ic_relation_heart", Res.drawable.ic_relation_heart)
	map.put("ic_relation_heart_7", Res.drawable.ic_relation_heart_7)
	map.put("ic_relation_heart_7_hot", Res.drawable.ic_relation_heart_7_hot)
	map.put("ic_relation_privilege_badge", Res.drawable.ic_relation_privilege_badge)
	map.put("ic_relation_privilege_chat", Res.drawable.ic_relation_privilege_chat)
	map.put("ic_relation_privilege_connect", Res.drawable.ic_relation_privilege_connect)
	map.put("ic_relation_privilege_enter_room", Res.drawable.ic_relation_privilege_enter_room)
	map.put("ic_relation_privilege_mic", Res.drawable.ic_relation_privilege_mic)
	map.put("ic_relation_privilege_rank", Res.drawable.ic_relation_privilege_rank)
	map.put("ic_relation_privilege_token", Res.drawable.ic_relation_privilege_token)
	map.put("ic_relation_pulse_line", Res.drawable.ic_relation_pulse_line)
	map.put("ic_relation_rank", Res.drawable.ic_relation_rank)
	map.put("ic_relation_rank_reward_month", Res.drawable.ic_relation_rank_reward_month)
	map.put("ic_relation_rank_reward_week", Res.drawable.ic_relation_rank_reward_week)
	map.put("ic_relation_right", Res.drawable.ic_relation_right)
	map.put("ic_relation_sis", Res.drawable.ic_relation_sis)
	map.put("ic_relation_task", Res.drawable.ic_relation_task)
	map.put("ic_relation_to_lovers_nest", Res.drawable.ic_relation_to_lovers_nest)
	// put returns the value previously stored under the key, and that result is ignored here, so a
	// name already in the map is replaced without notice.
	map.put("ic_reload_img", Res.drawable.ic_reload_img)
	map.put("ic_report_checked", Res.drawable.ic_report_checked)
	map.put("ic_report_music", Res.drawable.ic_report_music)
	map.put("ic_report_music_arrow_down", Res.drawable.ic_report_music_arrow_down)
	// The map lines follow the same code-point order as the holders, so n10 and n11 come before n1
	// here too. A LinkedHashMap, which is what mutableMapOf returns, iterates in this insertion
	// order; a HashMap promises no order.
	map.put("ic_report_n10_uncomfortable", Res.drawable.ic_report_n10_uncomfortable)
	map.put("ic_report_n11_picture_problem", Res.drawable.ic_report_n11_picture_problem)
	map.put("ic_report_n1_unhealthy", Res.drawable.ic_report_n1_unhealthy)
	map.put("ic_report_n2_other_platform_link", Res.drawable.ic_report_n2_other_platform_link)
	map.put("ic_report_n3_business_ad", Res.drawable.ic_report_n3_business_ad)
	map.put("ic_report_n4_politics", Res.drawable.ic_report_n4_politics)
	map.put("ic_report_n5_insults", Res.drawable.ic_report_n5_insults)
	map.put("ic_report_n6_suicide", Res.drawable.ic_report_n6_suicide)
	map.put("ic_report_n7_chea_fraud", Res.drawable.ic_report_n7_chea_fraud)
	map.put("ic_report_n8_gambling", Res.drawable.ic_report_n8_gambling)
	map.put("ic_report_n9_slander", Res.drawable.ic_report_n9_slander)
	map.put("ic_revert_nickname", Res.drawable.ic_revert_nickname)
	map.put("ic_ring_dialog_close", Res.drawable.ic_ring_dialog_close)
	map.put("ic_roam_card", Res.drawable.ic_roam_card)
	map.put("ic_room_chat", Res.drawable.ic_room_chat)
	map.put("ic_room_cpdd", Res.drawable.ic_room_cpdd)
	map.put("ic_room_emotion", Res.drawable.ic_room_emotion)
	map.put("ic_room_game", Res.drawable.ic_room_game)
	map.put("ic_room_growth_build", Res.drawable.ic_room_growth_build)
	map.put("ic_room_growth_pre", Res.drawable.ic_room_growth_pre)
	map.put("ic_room_growth_rule", Res.drawable.ic_room_growth_rule)
	map.put("ic_room_growth_stone", Res.drawable.ic_room_growth_stone)
	map.put("ic_room_growth_unknown", Res.drawable.ic_room_growth_unknown)
	map.put("ic_room_growth_upgrade", Res.drawable.ic_room_growth_upgrade)
	// These are the six keys for the numbered house images. Looking up a key outside this run, or
	// one with a typo, gives null from get and an exception from getValue.
	map.put("ic_room_house_0", Res.drawable.ic_room_house_0)
	map.put("ic_room_house_1", Res.drawable.ic_room_house_1)
	map.put("ic_room_house_2", Res.drawable.ic_room_house_2)
	map.put("ic_room_house_3", Res.drawable.ic_room_house_3)
	map.put("ic_room_house_4", Res.drawable.ic_room_house_4)
	map.put("ic_room_house_5", Res.drawable.ic_room_house_5)
	map.put("ic_room_im_emoji", Res.drawable.ic_room_im_emoji)
	map.put("ic_room_im_message", Res.drawable.ic_room_im_message)
	map.put("ic_room_interest", Res.drawable.ic_room_interest)
	// Key strings are literals, so they do not follow a property rename. The key and the property
	// name agree only because each line spells both the same way.
	map.put("ic_room_level", Res.drawable.ic_room_level)
	map.put("ic_room_reward_admin", Res.drawable.ic_room_reward_admin)
	map.put("ic_room_reward_avatar_frame", Res.drawable.ic_room_reward_avatar_frame)
	map.put("ic_room_reward_background", Res.drawable.ic_room_reward_background)
	map.put("ic_room_reward_badge", Res.drawable.ic_room_reward_badge)
	map.put("ic_room_reward_blind_box", Res.drawable.ic_room_reward_blind_box)
	map.put("ic_room_reward_bubble", Res.drawable.ic_room_reward_bubble)
	map.put("ic_room_reward_top_card", Res.drawable.ic_room_reward_top_card)
	map.put("ic_room_search", Res.drawable.ic_room_search)
	map.put("ic_room_search_black", Res.drawable.ic_room_search_black)
	map.put("ic_say_hi", Res.drawable.ic_say_hi)
	map.put("ic_say_hi_float", Res.drawable.ic_say_hi_float)
	map.put("ic_search", Res.drawable.ic_search)
	map.put("ic_search_field_close", Res.drawable.ic_search_field_close)
	map.put("ic_search_text_remove", Res.drawable.ic_search_text_remove)
	map.put("ic_searched_person", Res.drawable.ic_searched_person)
	map.put("ic_share", Res.drawable.ic_share)
	map.put("ic_share_copylink", Res.drawable.ic_share_copylink)
	map.put("ic_share_feed", Res.drawable.ic_share_feed)
	map.put("ic_share_group", Res.drawable.ic_share_group)
	map.put("ic_share_image_empty", Res.drawable.ic_share_image_empty)
	map.put("ic_share_invite_streamer", Res.drawable.ic_share_invite_streamer)
	map.put("ic_share_qq", Res.drawable.ic_share_qq)
	map.put("ic_share_qq_zone", Res.drawable.ic_share_qq_zone)
	map.put("ic_share_sina_webo", Res.drawable.ic_share_sina_webo)
	map.put("ic_share_wechat", Res.drawable.ic_share_wechat)
	map.put("ic_share_wechat_group", Res.drawable.ic_share_wechat_group)
	map.put("ic_shopping_cart", Res.drawable.ic_shopping_cart)
	map.put("ic_shy_ship", Res.drawable.ic_shy_ship)
	map.put("ic_side", Res.drawable.ic_side)
	map.put("ic_single_fire", Res.drawable.ic_single_fire)
	map.put("ic_single_reward_preview", Res.drawable.ic_single_reward_preview)
	// Last entry. After the call the map holds these 100 keys, along with any other keys it
	// already had.
	map.put("ic_small_coin", Res.drawable.ic_small_coin)
}
