/*
 * Declares localized string resources for the Compose Multiplatform resources library and
 * registers them by name. Each Res.string extension property lazily builds a StringResource. Its
 * id is the key with "string:" in front, and its two ResourceItems locate the text by byte offset
 * and length in a .cvr file. One item carries the zh-CN language and region qualifiers and the
 * other has no qualifiers and serves as the default. The collector function reads every property
 * and stores it in a caller-supplied map under the bare key, which forces each lazy value to be
 * built, while the text itself is read later from the referenced byte range.
 */
package and.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Private path prefix joined onto every ResourceItem path in this file. For example, the default
 * item of accepted resolves to this prefix followed by "values/locale_business.commonMain.cvr".
 * The folder after the prefix, values or values-zh-rCN, has to agree with the qualifiers on the
 * same item, because the qualifiers decide which item is selected and the path alone decides which
 * file is then read.
 */
private const val MD = "composeResources/and.composeapp.generated.resources/"

/**
 * Requires opt-in to InternalResourceApi, so any code calling this function must opt in or carry
 * the same marker, or the compiler reports the use. Together with internal visibility, only
 * opted-in code in this module can reach it.
 */
@InternalResourceApi
internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
  // Each key string repeats the second StringResource argument of the property read on the same
  // line. Keeping them identical means a lookup by name in the filled map returns a resource whose
  // own key matches that name.
  map.put("accepted", Res.string.accepted)
  map.put("account_manager", Res.string.account_manager)
  // Keys here follow alphabetical order, but file positions do not. account_manager_cancel_abort
  // starts at byte 39, while account_manager, which sorts before it, starts at 1051, so neighbors
  // in this list need not be neighbors in the data file.
  map.put("account_manager_cancel", Res.string.account_manager_cancel)
  map.put("account_manager_cancel_abort", Res.string.account_manager_cancel_abort)
  map.put("account_manager_cancel_confirm", Res.string.account_manager_cancel_confirm)
  map.put("account_manager_cancel_confirm_title", Res.string.account_manager_cancel_confirm_title)
  map.put("account_manager_cancel_hint1", Res.string.account_manager_cancel_hint1)
  map.put("account_manager_cancel_hint2", Res.string.account_manager_cancel_hint2)
  map.put("account_manager_cancel_hint_abort", Res.string.account_manager_cancel_hint_abort)
  map.put("account_manager_cancel_hint_use", Res.string.account_manager_cancel_hint_use)
  map.put("account_manager_cancel_take_effect", Res.string.account_manager_cancel_take_effect)
  map.put("account_manager_cancel_wrong_account", Res.string.account_manager_cancel_wrong_account)
  map.put("account_online", Res.string.account_online)
  map.put("account_select_create_failure", Res.string.account_select_create_failure)
  map.put("account_select_select_account", Res.string.account_select_select_account)
  map.put("account_select_switch_failure", Res.string.account_select_switch_failure)
  map.put("active_level_preview_current", Res.string.active_level_preview_current)
  map.put("active_level_preview_not_reached", Res.string.active_level_preview_not_reached)
  map.put("active_level_preview_reached", Res.string.active_level_preview_reached)
  map.put("activity_end", Res.string.activity_end)
  map.put("activity_restricted", Res.string.activity_restricted)
  map.put("activity_share_invite", Res.string.activity_share_invite)
  // add reads from locale_common rather than locale_business, as do alert, anonymous, bag and
  // block. The map holds them side by side with the business keys, and only the paths inside each
  // StringResource record which file supplies the text.
  map.put("add", Res.string.add)
  map.put("add_friend_cost", Res.string.add_friend_cost)
  map.put("add_friend_free_chance", Res.string.add_friend_free_chance)
  map.put("add_friend_hint", Res.string.add_friend_hint)
  map.put("add_points", Res.string.add_points)
  map.put("add_single_emoji", Res.string.add_single_emoji)
  map.put("add_time", Res.string.add_time)
  map.put("add_to_block_list", Res.string.add_to_block_list)
  map.put("add_topic", Res.string.add_topic)
  map.put("add_topic_hint", Res.string.add_topic_hint)
  map.put("advertisement", Res.string.advertisement)
  map.put("ago", Res.string.ago)
  map.put("agree_apply", Res.string.agree_apply)
  map.put("agreed", Res.string.agreed)
  map.put("alert", Res.string.alert)
  map.put("all_circles", Res.string.all_circles)
  map.put("all_emoji", Res.string.all_emoji)
  map.put("all_reply", Res.string.all_reply)
  map.put("all_topics", Res.string.all_topics)
  map.put("all_user", Res.string.all_user)
  map.put("anchor_grade_chat_detail", Res.string.anchor_grade_chat_detail)
  map.put("anchor_grade_interaction", Res.string.anchor_grade_interaction)
  map.put("anchor_grade_level_text", Res.string.anchor_grade_level_text)
  map.put("anchor_grade_operation_ability", Res.string.anchor_grade_operation_ability)
  map.put("anchor_grade_refresh_text", Res.string.anchor_grade_refresh_text)
  map.put("anchor_grade_right_chat_text", Res.string.anchor_grade_right_chat_text)
  map.put("anchor_grade_right_come_soon", Res.string.anchor_grade_right_come_soon)
  map.put("anchor_grade_right_diary_withdraw", Res.string.anchor_grade_right_diary_withdraw)
  map.put("anchor_grade_right_edit_nick_count", Res.string.anchor_grade_right_edit_nick_count)
  map.put("anchor_grade_right_feed_weight", Res.string.anchor_grade_right_feed_weight)
  map.put("anchor_grade_right_level_task", Res.string.anchor_grade_right_level_task)
  map.put("anchor_grade_right_not_get", Res.string.anchor_grade_right_not_get)
  map.put("anchor_grade_right_sayhi_text", Res.string.anchor_grade_right_sayhi_text)
  map.put("anchor_grade_room_atmosphere", Res.string.anchor_grade_room_atmosphere)
  map.put("anchor_grade_rule_text", Res.string.anchor_grade_rule_text)
  map.put("anchor_grade_sayhi_detail", Res.string.anchor_grade_sayhi_detail)
  map.put("anchor_grade_show_badge", Res.string.anchor_grade_show_badge)
  map.put("anchor_grade_text", Res.string.anchor_grade_text)
  map.put("anchor_grade_this_week_mark", Res.string.anchor_grade_this_week_mark)
  map.put("anchor_grade_withdraw_detail", Res.string.anchor_grade_withdraw_detail)
  map.put("anonymous", Res.string.anonymous)
  map.put("anonymous_question", Res.string.anonymous_question)
  map.put("anonymous_user", Res.string.anonymous_user)
  map.put("anyone_can_comment", Res.string.anyone_can_comment)
  map.put("apply_agreed", Res.string.apply_agreed)
  map.put("apply_reason", Res.string.apply_reason)
  map.put("apply_refused", Res.string.apply_refused)
  map.put("attack_discriminate", Res.string.attack_discriminate)
  map.put("automatic_reply", Res.string.automatic_reply)
  map.put("badge_conditions", Res.string.badge_conditions)
  map.put("badge_congratulations", Res.string.badge_congratulations)
  map.put("badge_expire_in_days", Res.string.badge_expire_in_days)
  map.put("badge_get", Res.string.badge_get)
  map.put("badge_go_wear", Res.string.badge_go_wear)
  map.put("badge_lost", Res.string.badge_lost)
  map.put("badge_none_wearing", Res.string.badge_none_wearing)
  map.put("badge_not_owned", Res.string.badge_not_owned)
  map.put("badge_scene_community", Res.string.badge_scene_community)
  map.put("badge_scene_party", Res.string.badge_scene_party)
  map.put("badge_view_detail", Res.string.badge_view_detail)
  map.put("badge_wall", Res.string.badge_wall)
  map.put("badge_wear_manage", Res.string.badge_wear_manage)
  map.put("badge_wearing", Res.string.badge_wearing)
  map.put("badges", Res.string.badges)
  map.put("bag", Res.string.bag)
  map.put("become_heart_user", Res.string.become_heart_user)
  map.put("become_vip_to_get_more_chance", Res.string.become_vip_to_get_more_chance)
  map.put("begin_true_speak_game", Res.string.begin_true_speak_game)
  map.put("beyond_limit", Res.string.beyond_limit)
  map.put("bind_relationship_hint", Res.string.bind_relationship_hint)
  map.put("bind_to", Res.string.bind_to)
  map.put("bind_with", Res.string.bind_with)
  map.put("blank_likes_total", Res.string.blank_likes_total)
  map.put("block", Res.string.block)
  map.put("block_success", Res.string.block_success)
  map.put("bloody_violence", Res.string.bloody_violence)
  map.put("blue_team", Res.string.blue_team)
  // broadcast_watch is the one key in this list whose items point at locale_message, so its offset
  // of 10 counts from the start of that file and not from either of the other two.
  map.put("broadcast_watch", Res.string.broadcast_watch)
}

/**
 * The lazy delegate runs the initializer on the first read and caches the result. With Kotlin's
 * default synchronized mode, threads racing on that first read still share one instance. Every
 * property below follows this pattern, and building the object only records the id, the key and
 * the file ranges without reading any file.
 */
internal val Res.string.accepted: StringResource by lazy {
      // The arguments are the id ("string:" plus the key), the key, and the candidate items. The
      // zh-CN item is chosen when the environment's language is zh and its region is CN, and the
      // item with the empty qualifier set serves every other locale. Both items give offset 10 and
      // length 28, so whichever file is picked, bytes 10 through 37 hold this text.
      StringResource("string:accepted", "accepted", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 10, 28),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 10, 28)
      ))
    }

/**
 * Offset 1051 comes right after account_manager_cancel, which starts at 1012 and runs 38 bytes to
 * 1049. Byte 1050 lies between the two entries, and this one begins at 1051.
 */
internal val Res.string.account_manager: StringResource by lazy {
      StringResource("string:account_manager", "account_manager", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 1051, 39),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 1051, 39)
      ))
    }

/**
 * Both items carry the same offset and length, 1012 and 38, and this holds for every property
 * here. The zh-CN file and the default file therefore have to keep every entry at identical
 * positions with identical lengths, or one of the two items would read the wrong bytes.
 */
internal val Res.string.account_manager_cancel: StringResource by lazy {
      StringResource("string:account_manager_cancel", "account_manager_cancel", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 1012, 38),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 1012, 38)
      ))
    }

/**
 * Second slot in the business file. accepted covers bytes 10 to 37, one byte is left between
 * entries, and this entry begins at 39 and ends at 90 (39 + 52 − 1).
 */
internal val Res.string.account_manager_cancel_abort: StringResource by lazy {
      StringResource("string:account_manager_cancel_abort", "account_manager_cancel_abort", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 39, 52),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 39, 52)
      ))
    }

/**
 * Stored after account_manager_cancel_confirm_title in the file even though its key sorts first.
 * The title spans 92 to 151, and this entry begins at 153 and runs 66 bytes to 218.
 */
internal val Res.string.account_manager_cancel_confirm: StringResource by lazy {
      StringResource("string:account_manager_cancel_confirm", "account_manager_cancel_confirm", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 153, 66),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 153, 66)
      ))
    }

/**
 * Starts at 92 because account_manager_cancel_abort ends at 90 and one byte separates the two.
 */
internal val Res.string.account_manager_cancel_confirm_title: StringResource by lazy {
      StringResource("string:account_manager_cancel_confirm_title", "account_manager_cancel_confirm_title", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 92, 60),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 92, 60)
      ))
    }

/**
 * Covers 120 bytes, from 220 to 339, and hint2 begins at 341. Making this text longer in the data
 * file would therefore also require moving every later offset in locale_business, in both items of
 * each property.
 */
internal val Res.string.account_manager_cancel_hint1: StringResource by lazy {
      StringResource("string:account_manager_cancel_hint1", "account_manager_cancel_hint1", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 220, 120),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 220, 120)
      ))
    }

/**
 * The length of 236 bounds the read, so bytes 341 to 576 are taken. A length of 237 would also
 * take byte 577, the single byte that lies before account_manager_cancel_hint_abort at 578.
 */
internal val Res.string.account_manager_cancel_hint2: StringResource by lazy {
      StringResource("string:account_manager_cancel_hint2", "account_manager_cancel_hint2", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 341, 236),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 341, 236)
      ))
    }

/**
 * Covers 578 to 698 (578 + 121 − 1). account_manager_cancel_hint_use starts at 700, right after
 * the separating byte at 699.
 */
internal val Res.string.account_manager_cancel_hint_abort: StringResource by lazy {
      StringResource("string:account_manager_cancel_hint_abort", "account_manager_cancel_hint_abort", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 578, 121),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 578, 121)
      ))
    }

/**
 * Takes 135 bytes, from 700 to 834, and account_manager_cancel_take_effect begins at 836.
 */
internal val Res.string.account_manager_cancel_hint_use: StringResource by lazy {
      StringResource("string:account_manager_cancel_hint_use", "account_manager_cancel_hint_use", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 700, 135),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 700, 135)
      ))
    }

/**
 * The last byte is 836 + 78 − 1 = 913, and account_manager_cancel_wrong_account starts at 915.
 */
internal val Res.string.account_manager_cancel_take_effect: StringResource by lazy {
      StringResource("string:account_manager_cancel_take_effect", "account_manager_cancel_take_effect", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 836, 78),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 836, 78)
      ))
    }

/**
 * Ends at 1010 (915 + 96 − 1). account_manager_cancel follows at 1012, so that entry sits after
 * all of its longer-named siblings in the file.
 */
internal val Res.string.account_manager_cancel_wrong_account: StringResource by lazy {
      StringResource("string:account_manager_cancel_wrong_account", "account_manager_cancel_wrong_account", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 915, 96),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 915, 96)
      ))
    }

/**
 * Begins at 1091, after account_manager ends at 1089 (1051 + 39 − 1).
 */
internal val Res.string.account_online: StringResource by lazy {
      StringResource("string:account_online", "account_online", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 1091, 34),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 1091, 34)
      ))
    }

/**
 * Holds 65 bytes starting at 1126. account_select_select_account follows at 1192, since 1126 + 65
 * + 1 = 1192.
 */
internal val Res.string.account_select_create_failure: StringResource by lazy {
      StringResource("string:account_select_create_failure", "account_select_create_failure", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 1126, 65),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 1126, 65)
      ))
    }

internal val Res.string.account_select_select_account: StringResource by lazy {
      StringResource("string:account_select_select_account", "account_select_select_account", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 1192, 53),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 1192, 53)
      ))
    }

/**
 * Has the same 65-byte length as account_select_create_failure but a different range, 1246 to
 * 1310. Equal lengths imply nothing about equal text.
 */
internal val Res.string.account_select_switch_failure: StringResource by lazy {
      StringResource("string:account_select_switch_failure", "account_select_switch_failure", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 1246, 65),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 1246, 65)
      ))
    }

internal val Res.string.active_level_preview_current: StringResource by lazy {
      StringResource("string:active_level_preview_current", "active_level_preview_current", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 1312, 52),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 1312, 52)
      ))
    }

/**
 * Covers 100 bytes, from 1365 to 1464, and active_level_preview_reached starts at 1466.
 */
internal val Res.string.active_level_preview_not_reached: StringResource by lazy {
      StringResource("string:active_level_preview_not_reached", "active_level_preview_not_reached", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 1365, 100),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 1365, 100)
      ))
    }

internal val Res.string.active_level_preview_reached: StringResource by lazy {
      StringResource("string:active_level_preview_reached", "active_level_preview_reached", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 1466, 60),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 1466, 60)
      ))
    }

/**
 * Covers 44 bytes, from 1527 to 1570, directly after active_level_preview_reached ends at 1525.
 */
internal val Res.string.activity_end: StringResource by lazy {
      StringResource("string:activity_end", "activity_end", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 1527, 44),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 1527, 44)
      ))
    }

internal val Res.string.activity_restricted: StringResource by lazy {
      StringResource("string:activity_restricted", "activity_restricted", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 1572, 43),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 1572, 43)
      ))
    }

/**
 * Spans 1616 to 1712. Byte 1713 separates it from add_friend_cost, which starts at 1714.
 */
internal val Res.string.activity_share_invite: StringResource by lazy {
      StringResource("string:activity_share_invite", "activity_share_invite", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 1616, 97),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 1616, 97)
      ))
    }

/**
 * Offsets are counted per file. add uses 10 in locale_common, the same number accepted uses in
 * locale_business, so an offset means something only together with its path. The next common
 * entry, alert, starts at 30, because add ends at 28 and byte 29 is the separator.
 */
internal val Res.string.add: StringResource by lazy {
      StringResource("string:add", "add", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 10, 19),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 10, 19)
      ))
    }

internal val Res.string.add_friend_cost: StringResource by lazy {
      StringResource("string:add_friend_cost", "add_friend_cost", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 1714, 47),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 1714, 47)
      ))
    }

/**
 * Covers 1762 to 1835 (1762 + 74 − 1), and add_friend_hint starts at 1837.
 */
internal val Res.string.add_friend_free_chance: StringResource by lazy {
      StringResource("string:add_friend_free_chance", "add_friend_free_chance", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 1762, 74),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 1762, 74)
      ))
    }

internal val Res.string.add_friend_hint: StringResource by lazy {
      StringResource("string:add_friend_hint", "add_friend_hint", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 1837, 63),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 1837, 63)
      ))
    }

internal val Res.string.add_points: StringResource by lazy {
      StringResource("string:add_points", "add_points", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 1901, 34),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 1901, 34)
      ))
    }

/**
 * Covers 48 bytes, from 1936 to 1983, between add_points and add_time in both key order and file
 * order.
 */
internal val Res.string.add_single_emoji: StringResource by lazy {
      StringResource("string:add_single_emoji", "add_single_emoji", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 1936, 48),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 1936, 48)
      ))
    }

internal val Res.string.add_time: StringResource by lazy {
      StringResource("string:add_time", "add_time", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 1985, 32),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 1985, 32)
      ))
    }

internal val Res.string.add_to_block_list: StringResource by lazy {
      StringResource("string:add_to_block_list", "add_to_block_list", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 2018, 45),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 2018, 45)
      ))
    }

/**
 * add_topic sorts before add_topic_hint but is stored after it. add_topic_hint spans 2064 to 2153,
 * and this entry starts at 2155.
 */
internal val Res.string.add_topic: StringResource by lazy {
      StringResource("string:add_topic", "add_topic", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 2155, 33),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 2155, 33)
      ))
    }

/**
 * Begins at 2064, right after add_to_block_list ends at 2062 (2018 + 45 − 1).
 */
internal val Res.string.add_topic_hint: StringResource by lazy {
      StringResource("string:add_topic_hint", "add_topic_hint", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 2064, 90),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 2064, 90)
      ))
    }

internal val Res.string.advertisement: StringResource by lazy {
      StringResource("string:advertisement", "advertisement", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 2189, 37),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 2189, 37)
      ))
    }

/**
 * Only 15 bytes, from 2227 to 2241. The exact length still matters: a smaller value would cut the
 * text, and a larger one would run past the separator into agree_apply at 2243.
 */
internal val Res.string.ago: StringResource by lazy {
      StringResource("string:ago", "ago", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 2227, 15),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 2227, 15)
      ))
    }

internal val Res.string.agree_apply: StringResource by lazy {
      StringResource("string:agree_apply", "agree_apply", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 2243, 35),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 2243, 35)
      ))
    }

/**
 * Covers 2279 to 2308. It is a separate key from agree_apply (2243 to 2277) and from apply_agreed
 * further down, each with its own range.
 */
internal val Res.string.agreed: StringResource by lazy {
      StringResource("string:agreed", "agreed", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 2279, 30),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 2279, 30)
      ))
    }

/**
 * Second entry of locale_common. add fills bytes 10 to 28, and this one fills 30 to 50.
 */
internal val Res.string.alert: StringResource by lazy {
      StringResource("string:alert", "alert", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 30, 21),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 30, 21)
      ))
    }

internal val Res.string.all_circles: StringResource by lazy {
      StringResource("string:all_circles", "all_circles", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 2310, 35),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 2310, 35)
      ))
    }

internal val Res.string.all_emoji: StringResource by lazy {
      StringResource("string:all_emoji", "all_emoji", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 2346, 33),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 2346, 33)
      ))
    }

/**
 * Has the same 33-byte length as all_emoji, which ends at 2378. This entry starts two bytes later,
 * at 2380, and ends at 2412.
 */
internal val Res.string.all_reply: StringResource by lazy {
      StringResource("string:all_reply", "all_reply", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 2380, 33),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 2380, 33)
      ))
    }

internal val Res.string.all_topics: StringResource by lazy {
      StringResource("string:all_topics", "all_topics", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 2414, 34),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 2414, 34)
      ))
    }

/**
 * The last byte is 2449 + 40 − 1 = 2488, and anchor_grade_chat_detail starts at 2490.
 */
internal val Res.string.all_user: StringResource by lazy {
      StringResource("string:all_user", "all_user", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 2449, 40),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 2449, 40)
      ))
    }

/**
 * Opens a run of anchor_grade entries that sit back to back in the business file, from 2490 up to
 * 3681. Their file order is the same as their key order in the collector.
 */
internal val Res.string.anchor_grade_chat_detail: StringResource by lazy {
      StringResource("string:anchor_grade_chat_detail", "anchor_grade_chat_detail", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 2490, 76),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 2490, 76)
      ))
    }

internal val Res.string.anchor_grade_interaction: StringResource by lazy {
      StringResource("string:anchor_grade_interaction", "anchor_grade_interaction", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 2567, 56),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 2567, 56)
      ))
    }

internal val Res.string.anchor_grade_level_text: StringResource by lazy {
      StringResource("string:anchor_grade_level_text", "anchor_grade_level_text", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 2624, 51),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 2624, 51)
      ))
    }

internal val Res.string.anchor_grade_operation_ability: StringResource by lazy {
      StringResource("string:anchor_grade_operation_ability", "anchor_grade_operation_ability", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 2676, 54),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 2676, 54)
      ))
    }

internal val Res.string.anchor_grade_refresh_text: StringResource by lazy {
      StringResource("string:anchor_grade_refresh_text", "anchor_grade_refresh_text", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 2731, 65),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 2731, 65)
      ))
    }

internal val Res.string.anchor_grade_right_chat_text: StringResource by lazy {
      StringResource("string:anchor_grade_right_chat_text", "anchor_grade_right_chat_text", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 2797, 60),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 2797, 60)
      ))
    }

/**
 * Covers 2858 to 2909, between anchor_grade_right_chat_text and anchor_grade_right_diary_withdraw.
 */
internal val Res.string.anchor_grade_right_come_soon: StringResource by lazy {
      StringResource("string:anchor_grade_right_come_soon", "anchor_grade_right_come_soon", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 2858, 52),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 2858, 52)
      ))
    }

internal val Res.string.anchor_grade_right_diary_withdraw: StringResource by lazy {
      StringResource("string:anchor_grade_right_diary_withdraw", "anchor_grade_right_diary_withdraw", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 2911, 61),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 2911, 61)
      ))
    }

/**
 * Covers 66 bytes, from 2973 to 3038, and anchor_grade_right_feed_weight starts at 3040.
 */
internal val Res.string.anchor_grade_right_edit_nick_count: StringResource by lazy {
      StringResource("string:anchor_grade_right_edit_nick_count", "anchor_grade_right_edit_nick_count", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 2973, 66),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 2973, 66)
      ))
    }

internal val Res.string.anchor_grade_right_feed_weight: StringResource by lazy {
      StringResource("string:anchor_grade_right_feed_weight", "anchor_grade_right_feed_weight", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 3040, 54),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 3040, 54)
      ))
    }

internal val Res.string.anchor_grade_right_level_task: StringResource by lazy {
      StringResource("string:anchor_grade_right_level_task", "anchor_grade_right_level_task", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 3095, 53),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 3095, 53)
      ))
    }

internal val Res.string.anchor_grade_right_not_get: StringResource by lazy {
      StringResource("string:anchor_grade_right_not_get", "anchor_grade_right_not_get", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 3149, 50),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 3149, 50)
      ))
    }

internal val Res.string.anchor_grade_right_sayhi_text: StringResource by lazy {
      StringResource("string:anchor_grade_right_sayhi_text", "anchor_grade_right_sayhi_text", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 3200, 57),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 3200, 57)
      ))
    }

internal val Res.string.anchor_grade_room_atmosphere: StringResource by lazy {
      StringResource("string:anchor_grade_room_atmosphere", "anchor_grade_room_atmosphere", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 3258, 60),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 3258, 60)
      ))
    }

internal val Res.string.anchor_grade_rule_text: StringResource by lazy {
      StringResource("string:anchor_grade_rule_text", "anchor_grade_rule_text", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 3319, 62),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 3319, 62)
      ))
    }

internal val Res.string.anchor_grade_sayhi_detail: StringResource by lazy {
      StringResource("string:anchor_grade_sayhi_detail", "anchor_grade_sayhi_detail", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 3382, 77),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 3382, 77)
      ))
    }

internal val Res.string.anchor_grade_show_badge: StringResource by lazy {
      StringResource("string:anchor_grade_show_badge", "anchor_grade_show_badge", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 3460, 55),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 3460, 55)
      ))
    }

/**
 * Holds 41 bytes starting at 3516, right after anchor_grade_show_badge ends at 3514. This entry
 * ends at 3556.
 */
internal val Res.string.anchor_grade_text: StringResource by lazy {
      StringResource("string:anchor_grade_text", "anchor_grade_text", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 3516, 41),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 3516, 41)
      ))
    }

internal val Res.string.anchor_grade_this_week_mark: StringResource by lazy {
      StringResource("string:anchor_grade_this_week_mark", "anchor_grade_this_week_mark", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 3558, 55),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 3558, 55)
      ))
    }

/**
 * Last entry of the anchor_grade run, ending at 3681 (3614 + 68 − 1). anonymous_question picks up
 * at 3683.
 */
internal val Res.string.anchor_grade_withdraw_detail: StringResource by lazy {
      StringResource("string:anchor_grade_withdraw_detail", "anchor_grade_withdraw_detail", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 3614, 68),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 3614, 68)
      ))
    }

/**
 * Third locale_common entry, covering bytes 52 to 76 after alert ends at 50. anonymous_question
 * and anonymous_user share its prefix but read from locale_business.
 */
internal val Res.string.anonymous: StringResource by lazy {
      StringResource("string:anonymous", "anonymous", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 52, 25),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 52, 25)
      ))
    }

internal val Res.string.anonymous_question: StringResource by lazy {
      StringResource("string:anonymous_question", "anonymous_question", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 3683, 42),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 3683, 42)
      ))
    }

internal val Res.string.anonymous_user: StringResource by lazy {
      StringResource("string:anonymous_user", "anonymous_user", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 3726, 38),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 3726, 38)
      ))
    }

internal val Res.string.anyone_can_comment: StringResource by lazy {
      StringResource("string:anyone_can_comment", "anyone_can_comment", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 3765, 46),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 3765, 46)
      ))
    }

/**
 * Covers 3812 to 3859 in locale_business, a range separate from the agreed entry at 2279.
 */
internal val Res.string.apply_agreed: StringResource by lazy {
      StringResource("string:apply_agreed", "apply_agreed", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 3812, 48),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 3812, 48)
      ))
    }

internal val Res.string.apply_reason: StringResource by lazy {
      StringResource("string:apply_reason", "apply_reason", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 3861, 36),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 3861, 36)
      ))
    }

/**
 * Covers 3898 to 3946, and attack_discriminate starts at 3948.
 */
internal val Res.string.apply_refused: StringResource by lazy {
      StringResource("string:apply_refused", "apply_refused", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 3898, 49),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 3898, 49)
      ))
    }

internal val Res.string.attack_discriminate: StringResource by lazy {
      StringResource("string:attack_discriminate", "attack_discriminate", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 3948, 43),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 3948, 43)
      ))
    }

internal val Res.string.automatic_reply: StringResource by lazy {
      StringResource("string:automatic_reply", "automatic_reply", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 3992, 39),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 3992, 39)
      ))
    }

/**
 * Begins at 4032, right after automatic_reply ends at 4030 (3992 + 39 − 1).
 */
internal val Res.string.badge_conditions: StringResource by lazy {
      StringResource("string:badge_conditions", "badge_conditions", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 4032, 48),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 4032, 48)
      ))
    }

internal val Res.string.badge_congratulations: StringResource by lazy {
      StringResource("string:badge_congratulations", "badge_congratulations", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 4081, 65),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 4081, 65)
      ))
    }

/**
 * Covers 4147 to 4198 (4147 + 52 − 1), and badge_get starts at 4200.
 */
internal val Res.string.badge_expire_in_days: StringResource by lazy {
      StringResource("string:badge_expire_in_days", "badge_expire_in_days", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 4147, 52),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 4147, 52)
      ))
    }

/**
 * Covers 25 bytes, from 4200 to 4224, and badge_go_wear starts at 4226.
 */
internal val Res.string.badge_get: StringResource by lazy {
      StringResource("string:badge_get", "badge_get", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 4200, 25),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 4200, 25)
      ))
    }

internal val Res.string.badge_go_wear: StringResource by lazy {
      StringResource("string:badge_go_wear", "badge_go_wear", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 4226, 41),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 4226, 41)
      ))
    }

internal val Res.string.badge_lost: StringResource by lazy {
      StringResource("string:badge_lost", "badge_lost", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 4268, 26),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 4268, 26)
      ))
    }

/**
 * Covers 58 bytes, from 4295 to 4352, and badge_not_owned starts at 4354.
 */
internal val Res.string.badge_none_wearing: StringResource by lazy {
      StringResource("string:badge_none_wearing", "badge_none_wearing", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 4295, 58),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 4295, 58)
      ))
    }

internal val Res.string.badge_not_owned: StringResource by lazy {
      StringResource("string:badge_not_owned", "badge_not_owned", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 4354, 39),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 4354, 39)
      ))
    }

internal val Res.string.badge_scene_community: StringResource by lazy {
      StringResource("string:badge_scene_community", "badge_scene_community", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 4394, 37),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 4394, 37)
      ))
    }

internal val Res.string.badge_scene_party: StringResource by lazy {
      StringResource("string:badge_scene_party", "badge_scene_party", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 4432, 37),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 4432, 37)
      ))
    }

internal val Res.string.badge_view_detail: StringResource by lazy {
      StringResource("string:badge_view_detail", "badge_view_detail", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 4470, 41),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 4470, 41)
      ))
    }

/**
 * Covers 4512 to 4541, and badge_wear_manage starts at 4543.
 */
internal val Res.string.badge_wall: StringResource by lazy {
      StringResource("string:badge_wall", "badge_wall", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 4512, 30),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 4512, 30)
      ))
    }

internal val Res.string.badge_wear_manage: StringResource by lazy {
      StringResource("string:badge_wear_manage", "badge_wear_manage", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 4543, 41),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 4543, 41)
      ))
    }

internal val Res.string.badge_wearing: StringResource by lazy {
      StringResource("string:badge_wearing", "badge_wearing", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 4585, 33),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 4585, 33)
      ))
    }

/**
 * badges sorts after badge_wearing and is also stored after it. badge_wearing covers 4585 to 4617,
 * and this entry covers 4619 to 4644.
 */
internal val Res.string.badges: StringResource by lazy {
      StringResource("string:badges", "badges", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 4619, 26),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 4619, 26)
      ))
    }

/**
 * Fourth locale_common entry, covering bytes 78 to 96 after anonymous ends at 76.
 */
internal val Res.string.bag: StringResource by lazy {
      StringResource("string:bag", "bag", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 78, 19),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 78, 19)
      ))
    }

internal val Res.string.become_heart_user: StringResource by lazy {
      StringResource("string:become_heart_user", "become_heart_user", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 4646, 49),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 4646, 49)
      ))
    }

/**
 * Covers 81 bytes, from 4696 to 4776, and begin_true_speak_game starts at 4778.
 */
internal val Res.string.become_vip_to_get_more_chance: StringResource by lazy {
      StringResource("string:become_vip_to_get_more_chance", "become_vip_to_get_more_chance", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 4696, 81),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 4696, 81)
      ))
    }

internal val Res.string.begin_true_speak_game: StringResource by lazy {
      StringResource("string:begin_true_speak_game", "begin_true_speak_game", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 4778, 45),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 4778, 45)
      ))
    }

/**
 * Covers 4824 to 4867, and bind_relationship_hint starts at 4869.
 */
internal val Res.string.beyond_limit: StringResource by lazy {
      StringResource("string:beyond_limit", "beyond_limit", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 4824, 44),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 4824, 44)
      ))
    }

internal val Res.string.bind_relationship_hint: StringResource by lazy {
      StringResource("string:bind_relationship_hint", "bind_relationship_hint", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 4869, 62),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 4869, 62)
      ))
    }

/**
 * Covers 19 bytes, from 4932 to 4950, and bind_with starts at 4952.
 */
internal val Res.string.bind_to: StringResource by lazy {
      StringResource("string:bind_to", "bind_to", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 4932, 19),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 4932, 19)
      ))
    }

internal val Res.string.bind_with: StringResource by lazy {
      StringResource("string:bind_with", "bind_with", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 4952, 29),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 4952, 29)
      ))
    }

/**
 * Covers 4982 to 5026 (4982 + 45 − 1), and block_success starts at 5028.
 */
internal val Res.string.blank_likes_total: StringResource by lazy {
      StringResource("string:blank_likes_total", "blank_likes_total", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 4982, 45),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 4982, 45)
      ))
    }

/**
 * Last locale_common entry in this file, covering bytes 98 to 118, two past bag's final byte at
 * 96. block_success, despite the shared prefix, reads from locale_business.
 */
internal val Res.string.block: StringResource by lazy {
      StringResource("string:block", "block", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 98, 21),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 98, 21)
      ))
    }

/**
 * Covers 77 bytes of locale_business, from 5028 to 5104, and bloody_violence starts at 5106.
 */
internal val Res.string.block_success: StringResource by lazy {
      StringResource("string:block_success", "block_success", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 5028, 77),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 5028, 77)
      ))
    }

internal val Res.string.bloody_violence: StringResource by lazy {
      StringResource("string:bloody_violence", "bloody_violence", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 5106, 39),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 5106, 39)
      ))
    }

/**
 * The highest business range in this file, covering 5146 to 5170 (5146 + 25 − 1).
 */
internal val Res.string.blue_team: StringResource by lazy {
      StringResource("string:blue_team", "blue_team", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 5146, 25),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 5146, 25)
      ))
    }

/**
 * Reads locale_message at offset 10 with length 35, so bytes 10 through 44. Its numbers are
 * counted within that file alone, independent of the business and common files.
 */
internal val Res.string.broadcast_watch: StringResource by lazy {
      StringResource("string:broadcast_watch", "broadcast_watch", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 10, 35),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 10, 35)
      ))
    }
