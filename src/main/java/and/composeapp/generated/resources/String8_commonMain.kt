/*
 * Registers one hundred string keys with Compose Multiplatform resources and declares a
 * StringResource for each key. Each StringResource locates its text as a byte range inside a .cvr
 * file. Each Res.string extension property builds its StringResource once, on first access, and
 * returns that same object afterwards. The collector function reads every property in turn, so one
 * call creates them all and fills the caller's map from key name to resource. Each resource has
 * two candidates: one qualified for language zh with region CN, and one with no qualifiers that
 * acts as the default.
 */
package and.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Holds the directory prefix that every path in the ResourceItem entries below begins with. Those
 * paths are written out in full, so editing this value alone leaves them as they are.
 */
private const val MD: String = "composeResources/and.composeapp.generated.resources/"

/**
 * Adds each key in this group to the map the caller passes in, under the same name as the property
 * and the StringResource key. The map is changed in place and is never cleared, so existing
 * entries stay, and put replaces a key that is already present. Reading each Res.string property
 * here runs its lazy initializer, so after one call all hundred objects exist. InternalResourceApi
 * is an opt-in marker, so a caller must opt in before it can call this function.
 */
@InternalResourceApi
internal fun _collectCommonMainString8Resources(map: MutableMap<String, StringResource>) {
  // The key string must match the property name exactly. A later lookup in the filled map with a
  // misspelt or renamed key gets null from get rather than failing here.
  map.put("home_permission_dialog_location_deny_tip", Res.string.home_permission_dialog_location_deny_tip)
  map.put("home_permission_dialog_storage_content", Res.string.home_permission_dialog_storage_content)
  map.put("home_permission_dialog_storage_deny_tip", Res.string.home_permission_dialog_storage_deny_tip)
  map.put("home_permission_dialog_storage_title", Res.string.home_permission_dialog_storage_title)
  map.put("home_profile_privacy_apple", Res.string.home_profile_privacy_apple)
  map.put("home_profile_privacy_bind_success", Res.string.home_profile_privacy_bind_success)
  map.put("home_profile_privacy_bound", Res.string.home_profile_privacy_bound)
  map.put("home_profile_privacy_confirm", Res.string.home_profile_privacy_confirm)
  map.put("home_profile_privacy_not_bound", Res.string.home_profile_privacy_not_bound)
  map.put("home_profile_privacy_phone", Res.string.home_profile_privacy_phone)
  map.put("home_profile_privacy_qq", Res.string.home_profile_privacy_qq)
  map.put("home_profile_privacy_unbind_apple_message", Res.string.home_profile_privacy_unbind_apple_message)
  map.put("home_profile_privacy_unbind_qq_message", Res.string.home_profile_privacy_unbind_qq_message)
  map.put("home_profile_privacy_unbind_success", Res.string.home_profile_privacy_unbind_success)
  map.put("home_profile_privacy_unbind_title", Res.string.home_profile_privacy_unbind_title)
  map.put("home_profile_privacy_unbind_wechat_message", Res.string.home_profile_privacy_unbind_wechat_message)
  map.put("home_profile_privacy_wechat", Res.string.home_profile_privacy_wechat)
  // These keys are separate entries from the privacy ones above, and a lookup must use each
  // spelling exactly as written.
  map.put("home_profile_privicy_set_black_list", Res.string.home_profile_privicy_set_black_list)
  map.put("home_profile_privicy_set_black_list_manage", Res.string.home_profile_privicy_set_black_list_manage)
  map.put("home_profile_privicy_set_title", Res.string.home_profile_privicy_set_title)
  map.put("home_profile_privicy_set_unregist_account", Res.string.home_profile_privicy_set_unregist_account)
  map.put("home_real_name_verify_id_input", Res.string.home_real_name_verify_id_input)
  map.put("home_real_name_verify_id_label", Res.string.home_real_name_verify_id_label)
  map.put("home_real_name_verify_name_input", Res.string.home_real_name_verify_name_input)
  map.put("home_real_name_verify_name_label", Res.string.home_real_name_verify_name_label)
  map.put("home_real_name_verify_tip_content1", Res.string.home_real_name_verify_tip_content1)
  map.put("home_real_name_verify_tip_content2", Res.string.home_real_name_verify_tip_content2)
  map.put("home_real_name_verify_tip_content3", Res.string.home_real_name_verify_tip_content3)
  map.put("home_real_name_verify_tip_content4", Res.string.home_real_name_verify_tip_content4)
  map.put("home_real_name_verify_tip_content5", Res.string.home_real_name_verify_tip_content5)
  map.put("home_real_name_verify_tip_content6", Res.string.home_real_name_verify_tip_content6)
  map.put("home_real_name_verify_title", Res.string.home_real_name_verify_title)
  map.put("home_recommend_visitor_panel_content", Res.string.home_recommend_visitor_panel_content)
  map.put("home_recommend_visitor_panel_title", Res.string.home_recommend_visitor_panel_title)
  map.put("home_self_select_avatar_gift_dialog_reward_cell", Res.string.home_self_select_avatar_gift_dialog_reward_cell)
  map.put("home_self_select_avatar_gift_dialog_select_reward", Res.string.home_self_select_avatar_gift_dialog_select_reward)
  map.put("home_self_select_avatar_gift_dialog_select_tip", Res.string.home_self_select_avatar_gift_dialog_select_tip)
  map.put("home_self_select_avatar_gift_dialog_title", Res.string.home_self_select_avatar_gift_dialog_title)
  // This put is written across two lines only because the name is long. It is still a single put,
  // with the same name as the string and as the property.
  map.put("home_self_select_avatar_result_dialog_sunshine_coin_num",
      Res.string.home_self_select_avatar_result_dialog_sunshine_coin_num)
  map.put("home_self_select_avatar_result_dialog_take_it", Res.string.home_self_select_avatar_result_dialog_take_it)
  map.put("home_self_select_dialog_confirm", Res.string.home_self_select_dialog_confirm)
  map.put("home_self_select_dialog_message", Res.string.home_self_select_dialog_message)
  // home_set is put ahead of home_set_about here, but its stored bytes come after
  // home_set_user_appeal, at offset 57065. The put order follows the key names and has no effect
  // on where the text is stored.
  map.put("home_set", Res.string.home_set)
  map.put("home_set_about", Res.string.home_set_about)
  map.put("home_set_account", Res.string.home_set_account)
  map.put("home_set_account_and_privicy", Res.string.home_set_account_and_privicy)
  map.put("home_set_account_manager", Res.string.home_set_account_manager)
  map.put("home_set_anti_fraud_notice", Res.string.home_set_anti_fraud_notice)
  map.put("home_set_authed", Res.string.home_set_authed)
  map.put("home_set_beginner_guide", Res.string.home_set_beginner_guide)
  map.put("home_set_clear_cache", Res.string.home_set_clear_cache)
  map.put("home_set_clear_cache_dialog_comform", Res.string.home_set_clear_cache_dialog_comform)
  map.put("home_set_clear_cache_dialog_message", Res.string.home_set_clear_cache_dialog_message)
  map.put("home_set_clear_cache_success", Res.string.home_set_clear_cache_success)
  map.put("home_set_common", Res.string.home_set_common)
  map.put("home_set_community", Res.string.home_set_community)
  map.put("home_set_juniors", Res.string.home_set_juniors)
  map.put("home_set_logout", Res.string.home_set_logout)
  map.put("home_set_logout_message", Res.string.home_set_logout_message)
  map.put("home_set_message", Res.string.home_set_message)
  map.put("home_set_network_diagnosis", Res.string.home_set_network_diagnosis)
  map.put("home_set_real_name_auth", Res.string.home_set_real_name_auth)
  map.put("home_set_user_appeal", Res.string.home_set_user_appeal)
  map.put("home_share_vote_other", Res.string.home_share_vote_other)
  map.put("home_sign_success", Res.string.home_sign_success)
  map.put("home_soul_match_corner_name_cp", Res.string.home_soul_match_corner_name_cp)
  map.put("home_soul_match_corner_name_friend", Res.string.home_soul_match_corner_name_friend)
  map.put("home_soul_match_corner_name_friend_and_cp", Res.string.home_soul_match_corner_name_friend_and_cp)
  map.put("home_soul_match_corner_target", Res.string.home_soul_match_corner_target)
  map.put("home_soul_match_count_down", Res.string.home_soul_match_count_down)
  map.put("home_soul_match_limit_count", Res.string.home_soul_match_limit_count)
  map.put("home_soul_match_price", Res.string.home_soul_match_price)
  map.put("home_soul_match_success", Res.string.home_soul_match_success)
  map.put("home_switching_account", Res.string.home_switching_account)
  // The five tab keys are put in name order. By offset, though, they are stored as community,
  // find, message, me, party.
  map.put("home_tab_community", Res.string.home_tab_community)
  map.put("home_tab_find", Res.string.home_tab_find)
  map.put("home_tab_me", Res.string.home_tab_me)
  map.put("home_tab_message", Res.string.home_tab_message)
  map.put("home_tab_party", Res.string.home_tab_party)
  map.put("home_task_30_minute", Res.string.home_task_30_minute)
  map.put("home_task_coins_remain", Res.string.home_task_coins_remain)
  map.put("home_task_direct_buy", Res.string.home_task_direct_buy)
  map.put("home_task_minute", Res.string.home_task_minute)
  map.put("home_task_num_total_coins", Res.string.home_task_num_total_coins)
  map.put("home_task_reward_coins", Res.string.home_task_reward_coins)
  map.put("home_task_reward_num_coins", Res.string.home_task_reward_num_coins)
  // The teenager pager keys are put in name order. Their stored order differs for close_model and
  // for the three title keys.
  map.put("home_teenager_pager_close_model", Res.string.home_teenager_pager_close_model)
  map.put("home_teenager_pager_close_model_with_pwd", Res.string.home_teenager_pager_close_model_with_pwd)
  map.put("home_teenager_pager_comfirm_pwd", Res.string.home_teenager_pager_comfirm_pwd)
  map.put("home_teenager_pager_content1", Res.string.home_teenager_pager_content1)
  map.put("home_teenager_pager_content2", Res.string.home_teenager_pager_content2)
  map.put("home_teenager_pager_invalid_pwd", Res.string.home_teenager_pager_invalid_pwd)
  map.put("home_teenager_pager_open_model", Res.string.home_teenager_pager_open_model)
  map.put("home_teenager_pager_set_teenager_pwd", Res.string.home_teenager_pager_set_teenager_pwd)
  map.put("home_teenager_pager_started_model", Res.string.home_teenager_pager_started_model)
  map.put("home_teenager_pager_stoped_model", Res.string.home_teenager_pager_stoped_model)
  map.put("home_teenager_pager_title", Res.string.home_teenager_pager_title)
  map.put("home_teenager_pager_title1", Res.string.home_teenager_pager_title1)
  map.put("home_teenager_pager_title2", Res.string.home_teenager_pager_title2)
  // Last put of the group. A new key needs both a put here and a matching property below,
  // otherwise the map and the properties no longer agree.
  map.put("home_upgrade_dialog_go_market", Res.string.home_upgrade_dialog_go_market)
}

/**
 * Built once, on the first read, by lazy. Its default mode synchronizes the initializer, so
 * threads that read at the same moment still share one instance. If the initializer throws, lazy
 * runs it again on the next read.
 */
public val Res.string.home_permission_dialog_location_deny_tip: StringResource by
    lazy {
      // The arguments are the id (the key with a string: prefix), the key itself, and the
      // candidate items. Each ResourceItem gives its qualifiers, a file path, a byte offset and a
      // byte size. Here zh-CN reads 136 bytes from 52420, covering bytes 52420 to 52555, and the
      // default reads 136 bytes from 52424 in its own file.
      StringResource(
      "string:home_permission_dialog_location_deny_tip", 
      "home_permission_dialog_location_deny_tip",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 52420, 136),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            52424, 136)))
    }

/**
 * zh-CN reads 246 bytes from 52557, so the range ends at 52802, and the next stored record, the
 * storage deny tip, starts at 52804. In every entry of this file the default offset is the zh-CN
 * offset plus 4, as 52561 shows here, and the two sizes are equal.
 */
public val Res.string.home_permission_dialog_storage_content: StringResource by
    lazy {
      // No text is read while this object is built. The object only records where the text will be
      // read from once the string is requested through the resources library.
      StringResource(
      "string:home_permission_dialog_storage_content", 
      "home_permission_dialog_storage_content",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 52557, 246),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            52561, 246)))
    }

/**
 * zh-CN covers 52804 plus 127 bytes, ending at 52930, and the default uses 52808 with the same
 * length. If one number is changed without the other, the read is cut short or runs into the next
 * record.
 */
public val Res.string.home_permission_dialog_storage_deny_tip: StringResource by
    lazy {
      StringResource(
      "string:home_permission_dialog_storage_deny_tip", 
      "home_permission_dialog_storage_deny_tip",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 52804, 127),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            52808, 127)))
    }

/**
 * zh-CN has 88 bytes at 52932, with the last byte at 53019.
 */
public val Res.string.home_permission_dialog_storage_title: StringResource by
    lazy {
      // The id must keep the string: prefix that every id in this file uses, followed by the exact
      // key.
      StringResource(
      "string:home_permission_dialog_storage_title", 
      "home_permission_dialog_storage_title",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 52932, 88),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            52936, 88)))
    }

/**
 * zh-CN covers bytes 53021 to 53066, which is 46 bytes. The same length is read from 53025 in the
 * unqualified file.
 */
public val Res.string.home_profile_privacy_apple: StringResource by
    lazy {
      // The two paths differ only in their directory, values-zh-rCN or values. That directory is
      // what links each offset to its own file, so an offset is meaningful only together with its
      // path.
      StringResource(
      "string:home_profile_privacy_apple", 
      "home_profile_privacy_apple",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 53021, 46),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            53025, 46)))
    }

/**
 * 57 bytes from 53068, so the zh-CN record ends at 53124, and the next record by offset,
 * home_profile_privacy_bound, starts at 53126.
 */
public val Res.string.home_profile_privacy_bind_success: StringResource by
    lazy {
      StringResource(
      "string:home_profile_privacy_bind_success", 
      "home_profile_privacy_bind_success",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 53068, 57),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            53072, 57)))
    }

/**
 * The same 46-byte length as the phone entry at 53269. The length alone does not identify a
 * record; the path, offset and size together do.
 */
public val Res.string.home_profile_privacy_bound: StringResource by
    lazy {
      StringResource(
      "string:home_profile_privacy_bound", 
      "home_profile_privacy_bound",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 53126, 46),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            53130, 46)))
    }

/**
 * 44 bytes at 53173 in the zh-CN file and at 53177 in the default file. These ResourceItem objects
 * are created only when this property is first read.
 */
public val Res.string.home_profile_privacy_confirm: StringResource by
    lazy {
      StringResource(
      "string:home_profile_privacy_confirm", 
      "home_profile_privacy_confirm",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 53173, 44),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            53177, 44)))
    }

/**
 * zh-CN covers 53218 to 53267. The key given here is the same string the collector uses as the map
 * key, and that is the only link between the two.
 */
public val Res.string.home_profile_privacy_not_bound: StringResource by
    lazy {
      StringResource(
      "string:home_profile_privacy_not_bound", 
      "home_profile_privacy_not_bound",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 53218, 50),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            53222, 50)))
    }

/**
 * 46 bytes from 53269, with the default at 53273. The two candidates differ in qualifiers, path
 * and offset.
 */
public val Res.string.home_profile_privacy_phone: StringResource by
    lazy {
      StringResource(
      "string:home_profile_privacy_phone", 
      "home_profile_privacy_phone",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 53269, 46),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            53273, 46)))
    }

/**
 * 35 bytes, one of the shortest records here, covering 53316 to 53350 in the zh-CN file.
 */
public val Res.string.home_profile_privacy_qq: StringResource by
    lazy {
      StringResource(
      "string:home_profile_privacy_qq", 
      "home_profile_privacy_qq",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 53316, 35),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            53320, 35)))
    }

/**
 * 89 bytes at 53352 for zh-CN and at 53356 for the default. The unbind records are stored one
 * after another, from 53352 through 53740.
 */
public val Res.string.home_profile_privacy_unbind_apple_message: StringResource by
    lazy {
      // This call is wrapped over more lines than its neighbours, but it carries the same two
      // items in the same order as the other entries.
      StringResource(
      "string:home_profile_privacy_unbind_apple_message", 
      "home_profile_privacy_unbind_apple_message",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 53352, 89),
        ResourceItem(setOf(),
            "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 53356,
            89)))
    }

/**
 * 86 bytes at 53442, ending at 53527. The next record by offset, the unbind success text, starts
 * at 53529.
 */
public val Res.string.home_profile_privacy_unbind_qq_message: StringResource by
    lazy {
      StringResource(
      "string:home_profile_privacy_unbind_qq_message", 
      "home_profile_privacy_unbind_qq_message",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 53442, 86),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            53446, 86)))
    }

/**
 * 59 bytes from 53529 for zh-CN and from 53533 for the default.
 */
public val Res.string.home_profile_privacy_unbind_success: StringResource by
    lazy {
      StringResource(
      "string:home_profile_privacy_unbind_success", 
      "home_profile_privacy_unbind_success",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 53529, 59),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            53533, 59)))
    }

/**
 * 57 bytes at 53589, with the last byte at 53645, inside the run of unbind records.
 */
public val Res.string.home_profile_privacy_unbind_title: StringResource by
    lazy {
      StringResource(
      "string:home_profile_privacy_unbind_title", 
      "home_profile_privacy_unbind_title",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 53589, 57),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            53593, 57)))
    }

/**
 * 94 bytes from 53647, the longest of the unbind messages, ending at 53740.
 */
public val Res.string.home_profile_privacy_unbind_wechat_message: StringResource by
    lazy {
      StringResource(
      "string:home_profile_privacy_unbind_wechat_message", 
      "home_profile_privacy_unbind_wechat_message",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 53647, 94),
        ResourceItem(setOf(),
            "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 53651,
            94)))
    }

/**
 * 43 bytes, ending at 53784. Next in storage, at 53786, is the black list manage record, which
 * comes before the shorter black list key.
 */
public val Res.string.home_profile_privacy_wechat: StringResource by
    lazy {
      // The empty qualifier set marks the default candidate. The library uses it when the zh-CN
      // item does not fit the current environment.
      StringResource(
      "string:home_profile_privacy_wechat", 
      "home_profile_privacy_wechat",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 53742, 43),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            53746, 43)))
    }

/**
 * The zh-CN record starts at 53865, after the manage record's range of 53786 to 53863. So stored
 * order does not follow the order of the declarations.
 */
public val Res.string.home_profile_privicy_set_black_list: StringResource by
    lazy {
      StringResource(
      "string:home_profile_privicy_set_black_list", 
      "home_profile_privicy_set_black_list",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 53865, 55),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            53869, 55)))
    }

/**
 * 78 bytes at 53786. It is declared after the black list key but stored before it, which matters
 * only when reading offsets, not when looking up by key.
 */
public val Res.string.home_profile_privicy_set_black_list_manage: StringResource by
    lazy {
      StringResource(
      "string:home_profile_privicy_set_black_list_manage", 
      "home_profile_privicy_set_black_list_manage",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 53786, 78),
        ResourceItem(setOf(),
            "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 53790,
            78)))
    }

/**
 * 66 bytes from 53921. The zh-CN range ends at 53986, one byte before
 * home_profile_privicy_set_unregist_account at 53988.
 */
public val Res.string.home_profile_privicy_set_title: StringResource by
    lazy {
      // Renaming this string means changing the property name, the id, the key and the collector's
      // string together, because nothing here derives one from another.
      StringResource(
      "string:home_profile_privicy_set_title", 
      "home_profile_privicy_set_title",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 53921, 66),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            53925, 66)))
    }

/**
 * 65 bytes at 53988 for zh-CN and 53992 for the default. As a public extension on Res.string, it
 * is reached as Res.string followed by its name.
 */
public val Res.string.home_profile_privicy_set_unregist_account: StringResource by
    lazy {
      StringResource(
      "string:home_profile_privicy_set_unregist_account", 
      "home_profile_privicy_set_unregist_account",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 53988, 65),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            53992, 65)))
    }

/**
 * 70 bytes from 54054. The four input and label records for this form are stored one after
 * another, from 54054 to 54300.
 */
public val Res.string.home_real_name_verify_id_input: StringResource by
    lazy {
      StringResource(
      "string:home_real_name_verify_id_input", 
      "home_real_name_verify_id_input",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 54054, 70),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            54058, 70)))
    }

/**
 * 54 bytes at 54125, so the range runs from 54125 to 54178.
 */
public val Res.string.home_real_name_verify_id_label: StringResource by
    lazy {
      StringResource(
      "string:home_real_name_verify_id_label", 
      "home_real_name_verify_id_label",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 54125, 54),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            54129, 54)))
    }

/**
 * 68 bytes from 54180 in the zh-CN file, ending at 54247. The default record sits at 54184 in the
 * unqualified file.
 */
public val Res.string.home_real_name_verify_name_input: StringResource by
    lazy {
      StringResource(
      "string:home_real_name_verify_name_input", 
      "home_real_name_verify_name_input",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 54180, 68),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            54184, 68)))
    }

/**
 * 52 bytes at 54249, ending at 54300.
 */
public val Res.string.home_real_name_verify_name_label: StringResource by
    lazy {
      StringResource(
      "string:home_real_name_verify_name_label", 
      "home_real_name_verify_name_label",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 54249, 52),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            54253, 52)))
    }

/**
 * At 250 bytes, this is among the longest records. 54302 plus 250 ends at 54551, and the six tip
 * records follow one another up to 55210.
 */
public val Res.string.home_real_name_verify_tip_content1: StringResource by
    lazy {
      // Each tip is its own property. Nothing here iterates over the numbered tips, so any code
      // that shows them in order must name each one.
      StringResource(
      "string:home_real_name_verify_tip_content1", 
      "home_real_name_verify_tip_content1",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 54302, 250),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            54306, 250)))
    }

/**
 * 122 bytes from 54553, ending at 54674.
 */
public val Res.string.home_real_name_verify_tip_content2: StringResource by
    lazy {
      StringResource(
      "string:home_real_name_verify_tip_content2", 
      "home_real_name_verify_tip_content2",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 54553, 122),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            54557, 122)))
    }

/**
 * 118 bytes at 54676, ending at 54793.
 */
public val Res.string.home_real_name_verify_tip_content3: StringResource by
    lazy {
      StringResource(
      "string:home_real_name_verify_tip_content3", 
      "home_real_name_verify_tip_content3",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 54676, 118),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            54680, 118)))
    }

/**
 * 174 bytes, covering 54795 to 54968 in the zh-CN file.
 */
public val Res.string.home_real_name_verify_tip_content4: StringResource by
    lazy {
      StringResource(
      "string:home_real_name_verify_tip_content4", 
      "home_real_name_verify_tip_content4",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 54795, 174),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            54799, 174)))
    }

/**
 * 90 bytes at 54970, with the default at 54974.
 */
public val Res.string.home_real_name_verify_tip_content5: StringResource by
    lazy {
      StringResource(
      "string:home_real_name_verify_tip_content5", 
      "home_real_name_verify_tip_content5",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 54970, 90),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            54974, 90)))
    }

/**
 * 150 bytes from 55061, the last tip record. It ends at 55210, just before the verify title at
 * 55212.
 */
public val Res.string.home_real_name_verify_tip_content6: StringResource by
    lazy {
      StringResource(
      "string:home_real_name_verify_tip_content6", 
      "home_real_name_verify_tip_content6",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 55061, 150),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            55065, 150)))
    }

/**
 * 51 bytes at 55212. The title comes after the tips both by name and in storage.
 */
public val Res.string.home_real_name_verify_title: StringResource by
    lazy {
      StringResource(
      "string:home_real_name_verify_title", 
      "home_real_name_verify_title",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 55212, 51),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            55216, 51)))
    }

/**
 * 80 bytes from 55264. Content comes before title both by name and in storage, and the title
 * starts at 55345.
 */
public val Res.string.home_recommend_visitor_panel_content: StringResource by
    lazy {
      StringResource(
      "string:home_recommend_visitor_panel_content", 
      "home_recommend_visitor_panel_content",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 55264, 80),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            55268, 80)))
    }

/**
 * 86 bytes at 55345, ending at 55430.
 */
public val Res.string.home_recommend_visitor_panel_title: StringResource by
    lazy {
      StringResource(
      "string:home_recommend_visitor_panel_title", 
      "home_recommend_visitor_panel_title",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 55345, 86),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            55349, 86)))
    }

/**
 * 59 bytes from 55432. The four gift dialog records take up 55432 to 55733 one after another.
 */
public val Res.string.home_self_select_avatar_gift_dialog_reward_cell: StringResource by
    lazy {
      StringResource(
      "string:home_self_select_avatar_gift_dialog_reward_cell", 
      "home_self_select_avatar_gift_dialog_reward_cell",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 55432, 59),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            55436, 59)))
    }

/**
 * 93 bytes at 55492, ending at 55584.
 */
public val Res.string.home_self_select_avatar_gift_dialog_select_reward: StringResource by
    lazy {
      StringResource(
      "string:home_self_select_avatar_gift_dialog_select_reward", 
      "home_self_select_avatar_gift_dialog_select_reward",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 55492, 93),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            55496, 93)))
    }

/**
 * 82 bytes at 55586 for zh-CN and at 55590 for the default.
 */
public val Res.string.home_self_select_avatar_gift_dialog_select_tip: StringResource by
    lazy {
      StringResource(
      "string:home_self_select_avatar_gift_dialog_select_tip", 
      "home_self_select_avatar_gift_dialog_select_tip",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 55586, 82),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            55590, 82)))
    }

/**
 * 65 bytes from 55669. The title is stored last in its group, which matches where it falls by
 * name.
 */
public val Res.string.home_self_select_avatar_gift_dialog_title: StringResource by
    lazy {
      StringResource(
      "string:home_self_select_avatar_gift_dialog_title", 
      "home_self_select_avatar_gift_dialog_title",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 55669, 65),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            55673, 65)))
    }

/**
 * 99 bytes at 55735. The collector splits the put for this key over two lines, but the property
 * itself is declared like the rest.
 */
public val Res.string.home_self_select_avatar_result_dialog_sunshine_coin_num: StringResource by
    lazy {
      StringResource(
      "string:home_self_select_avatar_result_dialog_sunshine_coin_num", 
      "home_self_select_avatar_result_dialog_sunshine_coin_num",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 55735, 99),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            55739, 99)))
    }

/**
 * 61 bytes from 55835, ending at 55895.
 */
public val Res.string.home_self_select_avatar_result_dialog_take_it: StringResource by
    lazy {
      StringResource(
      "string:home_self_select_avatar_result_dialog_take_it", 
      "home_self_select_avatar_result_dialog_take_it",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 55835, 61),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            55839, 61)))
    }

/**
 * 51 bytes at 55897. The message record follows at 55949.
 */
public val Res.string.home_self_select_dialog_confirm: StringResource by
    lazy {
      StringResource(
      "string:home_self_select_dialog_confirm", 
      "home_self_select_dialog_confirm",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 55897, 51),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            55901, 51)))
    }

/**
 * 123 bytes, covering 55949 to 56071. The next stored record is home_set_about at 56073, not
 * home_set.
 */
public val Res.string.home_self_select_dialog_message: StringResource by
    lazy {
      StringResource(
      "string:home_self_select_dialog_message", 
      "home_self_select_dialog_message",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 55949, 123),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            55953, 123)))
    }

/**
 * Only 24 bytes, but stored at 57065, after home_set_user_appeal ends at 57063. Declaring it first
 * does not move its record, so its offsets cannot be inferred from the declarations next to it.
 */
public val Res.string.home_set: StringResource by
    lazy {
      // The id and key here are the shortest in the file. Both still follow the same pattern:
      // string: plus the name for the id, and the bare name for the key.
      StringResource(
      "string:home_set", 
      "home_set",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 57065, 24),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            57069, 24)))
    }

/**
 * 30 bytes at 56073, the first of the home_set records in storage.
 */
public val Res.string.home_set_about: StringResource by
    lazy {
      StringResource(
      "string:home_set_about", 
      "home_set_about",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 56073, 30),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            56077, 30)))
    }

/**
 * 32 bytes at 56218. It is stored after account_and_privicy (56104) and account_manager (56169),
 * the reverse of the order in which they are declared.
 */
public val Res.string.home_set_account: StringResource by
    lazy {
      StringResource(
      "string:home_set_account", 
      "home_set_account",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 56218, 32),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            56222, 32)))
    }

/**
 * 64 bytes from 56104, ending at 56167, just before the account manager record at 56169.
 */
public val Res.string.home_set_account_and_privicy: StringResource by
    lazy {
      StringResource(
      "string:home_set_account_and_privicy", 
      "home_set_account_and_privicy",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 56104, 64),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            56108, 64)))
    }

/**
 * 48 bytes at 56169, with the last byte at 56216.
 */
public val Res.string.home_set_account_manager: StringResource by
    lazy {
      StringResource(
      "string:home_set_account_manager", 
      "home_set_account_manager",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 56169, 48),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            56173, 48)))
    }

/**
 * 54 bytes at 56251, directly after the plain account record ends at 56249.
 */
public val Res.string.home_set_anti_fraud_notice: StringResource by
    lazy {
      StringResource(
      "string:home_set_anti_fraud_notice", 
      "home_set_anti_fraud_notice",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 56251, 54),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            56255, 54)))
    }

/**
 * 35 bytes, covering 56306 to 56340.
 */
public val Res.string.home_set_authed: StringResource by
    lazy {
      StringResource(
      "string:home_set_authed", 
      "home_set_authed",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 56306, 35),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            56310, 35)))
    }

/**
 * 47 bytes at 56342. The clear cache dialog records come next in storage, at 56390.
 */
public val Res.string.home_set_beginner_guide: StringResource by
    lazy {
      StringResource(
      "string:home_set_beginner_guide", 
      "home_set_beginner_guide",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 56342, 47),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            56346, 47)))
    }

/**
 * 44 bytes at 56603. It is stored after its own dialog and success records, which cover 56390 to
 * 56601.
 */
public val Res.string.home_set_clear_cache: StringResource by
    lazy {
      StringResource(
      "string:home_set_clear_cache", 
      "home_set_clear_cache",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 56603, 44),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            56607, 44)))
    }

/**
 * 59 bytes at 56390. It is the first clear cache record by offset, although it is the second by
 * name.
 */
public val Res.string.home_set_clear_cache_dialog_comform: StringResource by
    lazy {
      // The sizes of the two candidates match here, 59 each, as they do in every entry of this
      // file. Each read still uses its own item's numbers.
      StringResource(
      "string:home_set_clear_cache_dialog_comform", 
      "home_set_clear_cache_dialog_comform",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 56390, 59),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            56394, 59)))
    }

/**
 * 91 bytes, covering 56450 to 56540.
 */
public val Res.string.home_set_clear_cache_dialog_message: StringResource by
    lazy {
      StringResource(
      "string:home_set_clear_cache_dialog_message", 
      "home_set_clear_cache_dialog_message",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 56450, 91),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            56454, 91)))
    }

/**
 * 60 bytes at 56542, ending at 56601, just before home_set_clear_cache at 56603.
 */
public val Res.string.home_set_clear_cache_success: StringResource by
    lazy {
      StringResource(
      "string:home_set_clear_cache_success", 
      "home_set_clear_cache_success",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 56542, 60),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            56546, 60)))
    }

/**
 * 39 bytes at 56648, ending at 56686.
 */
public val Res.string.home_set_common: StringResource by
    lazy {
      StringResource(
      "string:home_set_common", 
      "home_set_common",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 56648, 39),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            56652, 39)))
    }

/**
 * 42 bytes, covering 56688 to 56729. home_tab_community is a separate key with its own record at
 * 57704.
 */
public val Res.string.home_set_community: StringResource by
    lazy {
      StringResource(
      "string:home_set_community", 
      "home_set_community",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 56688, 42),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            56692, 42)))
    }

/**
 * 44 bytes at 56731. The logout message record follows at 56776, ahead of the logout label.
 */
public val Res.string.home_set_juniors: StringResource by
    lazy {
      StringResource(
      "string:home_set_juniors", 
      "home_set_juniors",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 56731, 44),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            56735, 44)))
    }

/**
 * 39 bytes at 56840, stored after home_set_logout_message, which covers 56776 to 56838.
 */
public val Res.string.home_set_logout: StringResource by
    lazy {
      StringResource(
      "string:home_set_logout", 
      "home_set_logout",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 56840, 39),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            56844, 39)))
    }

/**
 * 63 bytes from 56776. It comes before the shorter logout key in storage.
 */
public val Res.string.home_set_logout_message: StringResource by
    lazy {
      StringResource(
      "string:home_set_logout_message", 
      "home_set_logout_message",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 56776, 63),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            56780, 63)))
    }

/**
 * 40 bytes at 56880. home_tab_message is a separate key, stored at 57769.
 */
public val Res.string.home_set_message: StringResource by
    lazy {
      StringResource(
      "string:home_set_message", 
      "home_set_message",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 56880, 40),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            56884, 40)))
    }

/**
 * 50 bytes, covering 56921 to 56970.
 */
public val Res.string.home_set_network_diagnosis: StringResource by
    lazy {
      StringResource(
      "string:home_set_network_diagnosis", 
      "home_set_network_diagnosis",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 56921, 50),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            56925, 50)))
    }

/**
 * 47 bytes at 56972. It is separate from the home_real_name_verify records that start at 54054.
 */
public val Res.string.home_set_real_name_auth: StringResource by
    lazy {
      StringResource(
      "string:home_set_real_name_auth", 
      "home_set_real_name_auth",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 56972, 47),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            56976, 47)))
    }

/**
 * 44 bytes, covering 57020 to 57063. The home_set record follows directly at 57065.
 */
public val Res.string.home_set_user_appeal: StringResource by
    lazy {
      StringResource(
      "string:home_set_user_appeal", 
      "home_set_user_appeal",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 57020, 44),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            57024, 44)))
    }

/**
 * 61 bytes at 57090, after home_set's range of 57065 to 57088.
 */
public val Res.string.home_share_vote_other: StringResource by
    lazy {
      StringResource(
      "string:home_share_vote_other", 
      "home_share_vote_other",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 57090, 61),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            57094, 61)))
    }

/**
 * 41 bytes from 57152. home_soul_match_success is a different key, stored at 57601.
 */
public val Res.string.home_sign_success: StringResource by
    lazy {
      StringResource(
      "string:home_sign_success", 
      "home_sign_success",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 57152, 41),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            57156, 41)))
    }

/**
 * 50 bytes at 57194. The combined friend_and_cp record follows at 57245, and the plain friend
 * record comes only after that, at 57323.
 */
public val Res.string.home_soul_match_corner_name_cp: StringResource by
    lazy {
      StringResource(
      "string:home_soul_match_corner_name_cp", 
      "home_soul_match_corner_name_cp",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 57194, 50),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            57198, 50)))
    }

/**
 * 58 bytes at 57323. It is stored after home_soul_match_corner_name_friend_and_cp, although it is
 * declared before it.
 */
public val Res.string.home_soul_match_corner_name_friend: StringResource by
    lazy {
      StringResource(
      "string:home_soul_match_corner_name_friend", 
      "home_soul_match_corner_name_friend",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 57323, 58),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            57327, 58)))
    }

/**
 * 77 bytes, covering 57245 to 57321.
 */
public val Res.string.home_soul_match_corner_name_friend_and_cp: StringResource by
    lazy {
      // Both items are placed in one setOf call. The library chooses between them by qualifiers
      // when the string is loaded, not when this object is built.
      StringResource(
      "string:home_soul_match_corner_name_friend_and_cp", 
      "home_soul_match_corner_name_friend_and_cp",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 57245, 77),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            57249, 77)))
    }

/**
 * 65 bytes at 57382, ending at 57446.
 */
public val Res.string.home_soul_match_corner_target: StringResource by
    lazy {
      StringResource(
      "string:home_soul_match_corner_target", 
      "home_soul_match_corner_target",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 57382, 65),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            57386, 65)))
    }

/**
 * 58 bytes, covering 57448 to 57505.
 */
public val Res.string.home_soul_match_count_down: StringResource by
    lazy {
      StringResource(
      "string:home_soul_match_count_down", 
      "home_soul_match_count_down",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 57448, 58),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            57452, 58)))
    }

/**
 * 55 bytes at 57507, ending at 57561.
 */
public val Res.string.home_soul_match_limit_count: StringResource by
    lazy {
      StringResource(
      "string:home_soul_match_limit_count", 
      "home_soul_match_limit_count",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 57507, 55),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            57511, 55)))
    }

/**
 * 37 bytes, covering 57563 to 57599.
 */
public val Res.string.home_soul_match_price: StringResource by
    lazy {
      StringResource(
      "string:home_soul_match_price", 
      "home_soul_match_price",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 57563, 37),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            57567, 37)))
    }

/**
 * 47 bytes at 57601, ending at 57647.
 */
public val Res.string.home_soul_match_success: StringResource by
    lazy {
      StringResource(
      "string:home_soul_match_success", 
      "home_soul_match_success",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 57601, 47),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            57605, 47)))
    }

/**
 * 54 bytes at 57649. The tab records start right after, at 57704.
 */
public val Res.string.home_switching_account: StringResource by
    lazy {
      StringResource(
      "string:home_switching_account", 
      "home_switching_account",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 57649, 54),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            57653, 54)))
    }

/**
 * 34 bytes, covering 57704 to 57737.
 */
public val Res.string.home_tab_community: StringResource by
    lazy {
      StringResource(
      "string:home_tab_community", 
      "home_tab_community",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 57704, 34),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            57708, 34)))
    }

/**
 * 29 bytes at 57739. In storage, home_tab_message follows at 57769, not home_tab_me.
 */
public val Res.string.home_tab_find: StringResource by
    lazy {
      StringResource(
      "string:home_tab_find", 
      "home_tab_find",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 57739, 29),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            57743, 29)))
    }

/**
 * 23 bytes, the shortest record here, at 57802, after the message tab's range ends at 57800.
 */
public val Res.string.home_tab_me: StringResource by
    lazy {
      // Even a record this small is read through the same offset and size pair. A size of 23 here
      // means exactly 23 bytes are taken from 57802 for zh-CN.
      StringResource(
      "string:home_tab_me", 
      "home_tab_me",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 57802, 23),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            57806, 23)))
    }

/**
 * 32 bytes from 57769. It is stored before home_tab_me, even though it is declared after it.
 */
public val Res.string.home_tab_message: StringResource by
    lazy {
      StringResource(
      "string:home_tab_message", 
      "home_tab_message",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 57769, 32),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            57773, 32)))
    }

/**
 * 30 bytes at 57826, ending at 57855.
 */
public val Res.string.home_tab_party: StringResource by
    lazy {
      StringResource(
      "string:home_tab_party", 
      "home_tab_party",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 57826, 30),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            57830, 30)))
    }

/**
 * 35 bytes from 57857. The task records are stored one after another up to 58216.
 */
public val Res.string.home_task_30_minute: StringResource by
    lazy {
      StringResource(
      "string:home_task_30_minute", 
      "home_task_30_minute",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 57857, 35),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            57861, 35)))
    }

/**
 * 50 bytes at 57893, ending at 57942.
 */
public val Res.string.home_task_coins_remain: StringResource by
    lazy {
      StringResource(
      "string:home_task_coins_remain", 
      "home_task_coins_remain",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 57893, 50),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            57897, 50)))
    }

/**
 * 44 bytes, covering 57944 to 57987.
 */
public val Res.string.home_task_direct_buy: StringResource by
    lazy {
      StringResource(
      "string:home_task_direct_buy", 
      "home_task_direct_buy",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 57944, 44),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            57948, 44)))
    }

/**
 * 28 bytes at 57989. It is a separate record from home_task_30_minute.
 */
public val Res.string.home_task_minute: StringResource by
    lazy {
      StringResource(
      "string:home_task_minute", 
      "home_task_minute",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 57989, 28),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            57993, 28)))
    }

/**
 * 49 bytes from 58018, ending at 58066.
 */
public val Res.string.home_task_num_total_coins: StringResource by
    lazy {
      StringResource(
      "string:home_task_num_total_coins", 
      "home_task_num_total_coins",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 58018, 49),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            58022, 49)))
    }

/**
 * 66 bytes at 58068, ending at 58133.
 */
public val Res.string.home_task_reward_coins: StringResource by
    lazy {
      StringResource(
      "string:home_task_reward_coins", 
      "home_task_reward_coins",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 58068, 66),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            58072, 66)))
    }

/**
 * 82 bytes, covering 58135 to 58216, the last of the task records.
 */
public val Res.string.home_task_reward_num_coins: StringResource by
    lazy {
      // The default item's offset here is 58139, which is 58135 plus 4, following the same rule as
      // every other entry in this file.
      StringResource(
      "string:home_task_reward_num_coins", 
      "home_task_reward_num_coins",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 58135, 82),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            58139, 82)))
    }

/**
 * 67 bytes at 58323. It is stored after the with_pwd variant, which covers 58218 to 58321.
 */
public val Res.string.home_teenager_pager_close_model: StringResource by
    lazy {
      StringResource(
      "string:home_teenager_pager_close_model", 
      "home_teenager_pager_close_model",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 58323, 67),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            58327, 67)))
    }

/**
 * 104 bytes from 58218. The longer key comes first in storage.
 */
public val Res.string.home_teenager_pager_close_model_with_pwd: StringResource by
    lazy {
      StringResource(
      "string:home_teenager_pager_close_model_with_pwd", 
      "home_teenager_pager_close_model_with_pwd",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 58218, 104),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            58222, 104)))
    }

/**
 * 55 bytes at 58391, ending at 58445.
 */
public val Res.string.home_teenager_pager_comfirm_pwd: StringResource by
    lazy {
      StringResource(
      "string:home_teenager_pager_comfirm_pwd", 
      "home_teenager_pager_comfirm_pwd",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 58391, 55),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            58395, 55)))
    }

/**
 * 80 bytes, covering 58447 to 58526.
 */
public val Res.string.home_teenager_pager_content1: StringResource by
    lazy {
      StringResource(
      "string:home_teenager_pager_content1", 
      "home_teenager_pager_content1",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 58447, 80),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            58451, 80)))
    }

/**
 * 272 bytes, the largest record here, covering 58528 to 58799.
 */
public val Res.string.home_teenager_pager_content2: StringResource by
    lazy {
      // Both candidates state 272. If the stored text changes length, both size values and every
      // later offset in its file would have to change too.
      StringResource(
      "string:home_teenager_pager_content2", 
      "home_teenager_pager_content2",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 58528, 272),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            58532, 272)))
    }

/**
 * 71 bytes at 58801, ending at 58871.
 */
public val Res.string.home_teenager_pager_invalid_pwd: StringResource by
    lazy {
      StringResource(
      "string:home_teenager_pager_invalid_pwd", 
      "home_teenager_pager_invalid_pwd",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 58801, 71),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            58805, 71)))
    }

/**
 * 66 bytes from 58873, ending at 58938.
 */
public val Res.string.home_teenager_pager_open_model: StringResource by
    lazy {
      StringResource(
      "string:home_teenager_pager_open_model", 
      "home_teenager_pager_open_model",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 58873, 66),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            58877, 66)))
    }

/**
 * 96 bytes at 58940, ending at 59035.
 */
public val Res.string.home_teenager_pager_set_teenager_pwd: StringResource by
    lazy {
      StringResource(
      "string:home_teenager_pager_set_teenager_pwd", 
      "home_teenager_pager_set_teenager_pwd",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 58940, 96),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            58944, 96)))
    }

/**
 * 73 bytes from 59037, ending at 59109.
 */
public val Res.string.home_teenager_pager_started_model: StringResource by
    lazy {
      StringResource(
      "string:home_teenager_pager_started_model", 
      "home_teenager_pager_started_model",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 59037, 73),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            59041, 73)))
    }

/**
 * 72 bytes at 59111. title1 follows at 59184.
 */
public val Res.string.home_teenager_pager_stoped_model: StringResource by
    lazy {
      StringResource(
      "string:home_teenager_pager_stoped_model", 
      "home_teenager_pager_stoped_model",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 59111, 72),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            59115, 72)))
    }

/**
 * 53 bytes at 59290. It is stored after title1 and title2, which cover 59184 to 59288.
 */
public val Res.string.home_teenager_pager_title: StringResource by
    lazy {
      // The id and key carry no number, unlike title1 and title2. Each of the three titles is a
      // separate resource with its own byte range.
      StringResource(
      "string:home_teenager_pager_title", 
      "home_teenager_pager_title",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 59290, 53),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            59294, 53)))
    }

/**
 * 50 bytes from 59184, ending at 59233.
 */
public val Res.string.home_teenager_pager_title1: StringResource by
    lazy {
      StringResource(
      "string:home_teenager_pager_title1", 
      "home_teenager_pager_title1",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 59184, 50),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            59188, 50)))
    }

/**
 * 54 bytes at 59235, ending at 59288.
 */
public val Res.string.home_teenager_pager_title2: StringResource by
    lazy {
      StringResource(
      "string:home_teenager_pager_title2", 
      "home_teenager_pager_title2",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 59235, 54),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            59239, 54)))
    }

/**
 * 65 bytes, covering 59344 to 59408, the highest offset in this group. The default record ends at
 * 59412.
 */
public val Res.string.home_upgrade_dialog_go_market: StringResource by
    lazy {
      // As with every entry, this object is created only when the property is first read, either
      // directly or through the collector function.
      StringResource(
      "string:home_upgrade_dialog_go_market", 
      "home_upgrade_dialog_go_market",
      setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")),"composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 59344, 65),
        ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr",
            59348, 65)))
    }
