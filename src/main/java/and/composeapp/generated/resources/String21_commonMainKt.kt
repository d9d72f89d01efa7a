/*
 * Declares one hundred localized string resources as lazily built StringResource objects and
 * collects them into a name-keyed map. Each Res.string extension property builds its object on
 * first read. The object's id is the key prefixed with "string:", and its items name the text
 * record to load: a byte offset and size inside a .cvr file under the MD prefix. Ninety-six
 * entries carry two items, one qualified for zh-CN and one unqualified default, while the four
 * party subtitle entries carry only the default. The collector function reads every property and
 * puts it under its key, so one call runs all hundred initializers. Nothing here opens a file; the
 * offsets only tell the resource reader where each text record sits.
 */
package and.composeapp.generated.resources

import kotlin.collections.setOf
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Common prefix spliced into every ResourceItem path through the ${MD} template, so a full path
 * reads, for example,
 * composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr.
 * Changing it moves the lookup location of all hundred entries at once. Being a private const, it
 * is inlined at compile time and cannot be seen outside this file.
 */
private const val MD: String = "composeResources/and.composeapp.generated.resources/"

/**
 * Fills the caller's map with one entry per string in this group, keyed by the same text as each
 * StringResource's key field, so a resource can be found from its name at run time. Reading
 * Res.string.x for each value triggers that property's lazy initializer, so a single call builds
 * all hundred objects. put replaces any value already stored under the same key and its return
 * value is dropped. Callers must opt in to the InternalResourceApi marker to call this.
 */
@InternalResourceApi
internal fun _collectCommonMainString21Resources(map: MutableMap<String, StringResource>) {
  // Insertion order only matters if the caller's map keeps it; every key here is distinct, so
  // lookups by key give the same result whatever the order.
  map.put("notification_recharge_content", Res.string.notification_recharge_content)
  map.put("notification_story_all", Res.string.notification_story_all)
  map.put("notification_story_text", Res.string.notification_story_text)
  map.put("notification_system_text", Res.string.notification_system_text)
  map.put("notification_team_text", Res.string.notification_team_text)
  map.put("notification_temporary", Res.string.notification_temporary)
  map.put("notification_unsupported_content", Res.string.notification_unsupported_content)
  map.put("notification_verifyResult_denied", Res.string.notification_verifyResult_denied)
  map.put("notification_verifyResult_denied_jump", Res.string.notification_verifyResult_denied_jump)
  map.put("notification_verifyResult_granted", Res.string.notification_verifyResult_granted)
  map.put("notification_verifyResult_verifying", Res.string.notification_verifyResult_verifying)
  map.put("notification_vip_expire_content1", Res.string.notification_vip_expire_content1)
  map.put("notification_vip_expire_content2", Res.string.notification_vip_expire_content2)
  map.put("notification_vip_expire_content3", Res.string.notification_vip_expire_content3)
  map.put("notification_vote_dna_content", Res.string.notification_vote_dna_content)
  map.put("notification_wear_property_text", Res.string.notification_wear_property_text)
  map.put("notification_yuanfen_suda_text", Res.string.notification_yuanfen_suda_text)
  map.put("number_coin", Res.string.number_coin)
  map.put("number_deleted", Res.string.number_deleted)
  map.put("number_diamond", Res.string.number_diamond)
  map.put("obtain_condition", Res.string.obtain_condition)
  map.put("obtain_vip", Res.string.obtain_vip)
  map.put("offline", Res.string.offline)
  map.put("on_call", Res.string.on_call)
  map.put("online", Res.string.online)
  // The values gathered here point into four different .cvr files (notification, business, common
  // and message), but the map records only the object; each StringResource alone knows its file.
  map.put("online_top_list", Res.string.online_top_list)
  map.put("only_myself", Res.string.only_myself)
  map.put("operate_success", Res.string.operate_success)
  map.put("option", Res.string.option)
  map.put("organise", Res.string.organise)
  map.put("other", Res.string.other)
  map.put("other_app_invite", Res.string.other_app_invite)
  map.put("other_relation", Res.string.other_relation)
  map.put("other_ring_title", Res.string.other_ring_title)
  map.put("others_like_you", Res.string.others_like_you)
  map.put("our_love_nest", Res.string.our_love_nest)
  map.put("party_center", Res.string.party_center)
  map.put("party_host_growth_need_room", Res.string.party_host_growth_need_room)
  // The next four values have a single unqualified item, so looking them up never yields a
  // zh-CN-specific record.
  map.put("party_meet_bell_subtitle_fallback", Res.string.party_meet_bell_subtitle_fallback)
  map.put("party_meet_bell_subtitle_pending", Res.string.party_meet_bell_subtitle_pending)
  map.put("party_tavern_subtitle_fallback", Res.string.party_tavern_subtitle_fallback)
  map.put("party_tavern_subtitle_remain", Res.string.party_tavern_subtitle_remain)
  map.put("past_7_days", Res.string.past_7_days)
  map.put("permission", Res.string.permission)
  map.put("person_home_id_copy_success", Res.string.person_home_id_copy_success)
  map.put("person_home_num", Res.string.person_home_num)
  map.put("person_home_page_open_msg", Res.string.person_home_page_open_msg)
  map.put("person_home_page_open_msg_intro", Res.string.person_home_page_open_msg_intro)
  map.put("pic_bigpic_download", Res.string.pic_bigpic_download)
  map.put("pic_bigpic_download_fail", Res.string.pic_bigpic_download_fail)
  map.put("pic_bigpic_download_permission_dialog_content", Res.string.pic_bigpic_download_permission_dialog_content)
  map.put("pic_bigpic_download_permission_dialog_deny", Res.string.pic_bigpic_download_permission_dialog_deny)
  map.put("pic_bigpic_download_success", Res.string.pic_bigpic_download_success)
  map.put("pic_bigpic_save_to_storage", Res.string.pic_bigpic_save_to_storage)
  map.put("pic_select_all_pics", Res.string.pic_select_all_pics)
  map.put("pic_select_cant_choose_both_video_pic", Res.string.pic_select_cant_choose_both_video_pic)
  map.put("pic_select_max_file_tip", Res.string.pic_select_max_file_tip)
  map.put("pic_select_max_select_tip", Res.string.pic_select_max_select_tip)
  map.put("pic_select_next_step", Res.string.pic_select_next_step)
  map.put("pic_select_retry_tip", Res.string.pic_select_retry_tip)
  map.put("pic_select_select_err", Res.string.pic_select_select_err)
  map.put("pic_select_skip", Res.string.pic_select_skip)
  map.put("pic_select_used_count", Res.string.pic_select_used_count)
  map.put("pic_select_video_more_than_one_tip", Res.string.pic_select_video_more_than_one_tip)
  map.put("pic_select_video_too_short_for_send", Res.string.pic_select_video_too_short_for_send)
  map.put("pin", Res.string.pin)
  map.put("pin_cancel", Res.string.pin_cancel)
  map.put("pin_confirm", Res.string.pin_confirm)
  map.put("pin_fail", Res.string.pin_fail)
  map.put("pin_success", Res.string.pin_success)
  map.put("please_commit_reason_for_refuse", Res.string.please_commit_reason_for_refuse)
  map.put("please_enter", Res.string.please_enter)
  map.put("please_enter_rating", Res.string.please_enter_rating)
  map.put("please_enter_reason", Res.string.please_enter_reason)
  map.put("please_rate_before_commit", Res.string.please_rate_before_commit)
  map.put("please_rate_call", Res.string.please_rate_call)
  map.put("plus_sign", Res.string.plus_sign)
  map.put("point1", Res.string.point1)
  map.put("point2", Res.string.point2)
  map.put("points_profit", Res.string.points_profit)
  map.put("politics", Res.string.politics)
  map.put("possess_number", Res.string.possess_number)
  map.put("pretend_official", Res.string.pretend_official)
  map.put("private", Res.string.private)
  map.put("process_progress", Res.string.process_progress)
  map.put("processing", Res.string.processing)
  map.put("professional_answer", Res.string.professional_answer)
  map.put("profit_alipay_account_bind", Res.string.profit_alipay_account_bind)
  map.put("profit_alipay_account_not_bind", Res.string.profit_alipay_account_not_bind)
  map.put("profit_alipay_account_title", Res.string.profit_alipay_account_title)
  map.put("profit_bind_alipay_account", Res.string.profit_bind_alipay_account)
  map.put("profit_bind_error_toast", Res.string.profit_bind_error_toast)
  map.put("profit_bind_success_toast", Res.string.profit_bind_success_toast)
  map.put("profit_bind_telephone_hint", Res.string.profit_bind_telephone_hint)
  map.put("profit_bind_telephone_safe_tip", Res.string.profit_bind_telephone_safe_tip)
  map.put("profit_detail_text", Res.string.profit_detail_text)
  map.put("profit_diamond_integral_account_text", Res.string.profit_diamond_integral_account_text)
  map.put("profit_diamond_integral_draw", Res.string.profit_diamond_integral_draw)
  map.put("profit_exchange_diamond", Res.string.profit_exchange_diamond)
  // Last put, bringing the total to one hundred entries, one for each property below. Calling the
  // collector twice stores the same cached instances again, because lazy hands back the object it
  // built the first time.
  map.put("profit_integral_exchange_diamond_text", Res.string.profit_integral_exchange_diamond_text)
}

/**
 * lazy uses its default synchronized mode, so the initializer runs at most once even under
 * concurrent first reads, and later reads return the same instance. The zh-CN item serves a
 * matching locale and the empty-qualifier item serves every other one. Both point at offset 4778
 * with size 73, so the record spans 4778 to 4850 and the next begins at 4852, one byte after the
 * span ends.
 */
internal val Res.string.notification_recharge_content: StringResource by lazy {
  StringResource(
    id = "string:notification_recharge_content",
    key = "notification_recharge_content",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_notification.commonMain.cvr", 4778, 73),
      ResourceItem(setOf(), "${MD}values/locale_notification.commonMain.cvr", 4778, 73),
    ),
  )
}

/**
 * Starts at 4852, which is 4778 + 73 + 1. This is the rule that chains the records in these files:
 * each offset equals the previous offset plus its size plus one. Size 54 ends this span at 4905,
 * so the next record begins at 4907.
 */
internal val Res.string.notification_story_all: StringResource by lazy {
  StringResource(
    id = "string:notification_story_all",
    key = "notification_story_all",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_notification.commonMain.cvr", 4852, 54),
      ResourceItem(setOf(), "${MD}values/locale_notification.commonMain.cvr", 4852, 54),
    ),
  )
}

/**
 * 4907 = 4852 + 54 + 1. Both locales still share offsets here, so the two notification files hold
 * records of equal size up to this point. If one translation changes length, every later offset in
 * that file changes with it.
 */
internal val Res.string.notification_story_text: StringResource by lazy {
  StringResource(
    id = "string:notification_story_text",
    key = "notification_story_text",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_notification.commonMain.cvr", 4907, 47),
      ResourceItem(setOf(), "${MD}values/locale_notification.commonMain.cvr", 4907, 47),
    ),
  )
}

/**
 * 4955 = 4907 + 47 + 1. The size is 48, so the record covers 4955 to 5002 and the next one starts
 * at 5004.
 */
internal val Res.string.notification_system_text: StringResource by lazy {
  StringResource(
    id = "string:notification_system_text",
    key = "notification_system_text",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_notification.commonMain.cvr", 4955, 48),
      ResourceItem(setOf(), "${MD}values/locale_notification.commonMain.cvr", 4955, 48),
    ),
  )
}

/**
 * This is the first entry whose sizes differ between locales: 42 bytes in zh-CN and 46 in the
 * default file. The next zh-CN record starts at 5004 + 42 + 1 = 5047, while the default one starts
 * at 5004 + 46 + 1 = 5051. That 4-byte lead of the default file carries through every later
 * notification entry, so an offset and its size must always be read as a pair from the same item.
 */
internal val Res.string.notification_team_text: StringResource by lazy {
  StringResource(
    id = "string:notification_team_text",
    key = "notification_team_text",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_notification.commonMain.cvr", 5004, 42),
      ResourceItem(setOf(), "${MD}values/locale_notification.commonMain.cvr", 5004, 46),
    ),
  )
}

/**
 * Both files give a size of 46, but the offsets 5047 and 5051 differ by the 4 bytes gained in the
 * previous default record. Using one locale's offset with the other file would read the wrong
 * span.
 */
internal val Res.string.notification_temporary: StringResource by lazy {
  StringResource(
    id = "string:notification_temporary",
    key = "notification_temporary",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_notification.commonMain.cvr", 5047, 46),
      ResourceItem(setOf(), "${MD}values/locale_notification.commonMain.cvr", 5051, 46),
    ),
  )
}

/**
 * 132 bytes at 5094 (zh-CN) and 5098 (default), each equal to the previous start plus 46 plus 1.
 * The spans end at 5225 and 5229. The next bytes in each file belong to verifyResult_denied_jump,
 * not to the property that follows in this source.
 */
internal val Res.string.notification_unsupported_content: StringResource by lazy {
  StringResource(
    id = "string:notification_unsupported_content",
    key = "notification_unsupported_content",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_notification.commonMain.cvr", 5094, 132),
      ResourceItem(setOf(), "${MD}values/locale_notification.commonMain.cvr", 5098, 132),
    ),
  )
}

/**
 * Stored after denied_jump rather than before it: 5293 = 5227 + 65 + 1. The same pattern holds for
 * other, page_open_msg, pic_bigpic_download, pin and please_enter, each placed after the longer
 * keys it is a prefix of. Offset order in a .cvr file therefore does not follow the order of these
 * properties. At 376 bytes this is the largest record in the group.
 */
internal val Res.string.notification_verifyResult_denied: StringResource by lazy {
  StringResource(
    id = "string:notification_verifyResult_denied",
    key = "notification_verifyResult_denied",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_notification.commonMain.cvr", 5293, 376),
      ResourceItem(setOf(), "${MD}values/locale_notification.commonMain.cvr", 5297, 376),
    ),
  )
}

/**
 * Occupies 5227 to 5291 (65 bytes), directly after unsupported_content at 5094 + 132 + 1. In the
 * default file the same record sits four bytes later, at 5231.
 */
internal val Res.string.notification_verifyResult_denied_jump: StringResource by lazy {
  StringResource(
    id = "string:notification_verifyResult_denied_jump",
    key = "notification_verifyResult_denied_jump",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_notification.commonMain.cvr", 5227, 65),
      ResourceItem(setOf(), "${MD}values/locale_notification.commonMain.cvr", 5231, 65),
    ),
  )
}

/**
 * 5670 = 5293 + 376 + 1, so this record follows the long denied text in both files. The size is
 * 145 in each.
 */
internal val Res.string.notification_verifyResult_granted: StringResource by lazy {
  StringResource(
    id = "string:notification_verifyResult_granted",
    key = "notification_verifyResult_granted",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_notification.commonMain.cvr", 5670, 145),
      ResourceItem(setOf(), "${MD}values/locale_notification.commonMain.cvr", 5674, 145),
    ),
  )
}

/**
 * 5816 = 5670 + 145 + 1 and 5820 = 5674 + 145 + 1. The default file's 4-byte lead from team_text
 * is still present.
 */
internal val Res.string.notification_verifyResult_verifying: StringResource by lazy {
  StringResource(
    id = "string:notification_verifyResult_verifying",
    key = "notification_verifyResult_verifying",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_notification.commonMain.cvr", 5816, 107),
      ResourceItem(setOf(), "${MD}values/locale_notification.commonMain.cvr", 5820, 107),
    ),
  )
}

/**
 * Each of the three numbered variants is a separate resource with its own span, and nothing here
 * links them beyond their names. This one is 64 bytes from 5924, reached by 5816 + 107 + 1.
 */
internal val Res.string.notification_vip_expire_content1: StringResource by lazy {
  StringResource(
    id = "string:notification_vip_expire_content1",
    key = "notification_vip_expire_content1",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_notification.commonMain.cvr", 5924, 64),
      ResourceItem(setOf(), "${MD}values/locale_notification.commonMain.cvr", 5928, 64),
    ),
  )
}

/**
 * 5989 = 5924 + 64 + 1. At 60 bytes, the zh-CN span ends at 6048.
 */
internal val Res.string.notification_vip_expire_content2: StringResource by lazy {
  StringResource(
    id = "string:notification_vip_expire_content2",
    key = "notification_vip_expire_content2",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_notification.commonMain.cvr", 5989, 60),
      ResourceItem(setOf(), "${MD}values/locale_notification.commonMain.cvr", 5993, 60),
    ),
  )
}

/**
 * 100 bytes from 6050 (zh-CN) or 6054 (default), directly after content2, since 5989 + 60 + 1 =
 * 6050.
 */
internal val Res.string.notification_vip_expire_content3: StringResource by lazy {
  StringResource(
    id = "string:notification_vip_expire_content3",
    key = "notification_vip_expire_content3",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_notification.commonMain.cvr", 6050, 100),
      ResourceItem(setOf(), "${MD}values/locale_notification.commonMain.cvr", 6054, 100),
    ),
  )
}

/**
 * 6151 = 6050 + 100 + 1, 77 bytes. The default copy at 6155 keeps the fixed 4-byte difference.
 */
internal val Res.string.notification_vote_dna_content: StringResource by lazy {
  StringResource(
    id = "string:notification_vote_dna_content",
    key = "notification_vote_dna_content",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_notification.commonMain.cvr", 6151, 77),
      ResourceItem(setOf(), "${MD}values/locale_notification.commonMain.cvr", 6155, 77),
    ),
  )
}

/**
 * 6229 = 6151 + 77 + 1. If this property is read before the collector runs, the collector later
 * stores the instance already built, because lazy returns its cached value.
 */
internal val Res.string.notification_wear_property_text: StringResource by lazy {
  StringResource(
    id = "string:notification_wear_property_text",
    key = "notification_wear_property_text",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_notification.commonMain.cvr", 6229, 55),
      ResourceItem(setOf(), "${MD}values/locale_notification.commonMain.cvr", 6233, 55),
    ),
  )
}

/**
 * Last notification entry in the group: 54 bytes from 6285 or 6289, ending at 6338 or 6342
 * inclusive.
 */
internal val Res.string.notification_yuanfen_suda_text: StringResource by lazy {
  StringResource(
    id = "string:notification_yuanfen_suda_text",
    key = "notification_yuanfen_suda_text",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_notification.commonMain.cvr", 6285, 54),
      ResourceItem(setOf(), "${MD}values/locale_notification.commonMain.cvr", 6289, 54),
    ),
  )
}

/**
 * First entry from locale_business. Unlike the notification files, the default record here sits 8
 * bytes before the zh-CN one (127365 against 127373), so the two business files already differ in
 * length before this point. Offsets above 127000 mean each file holds at least that many bytes
 * ahead of these records.
 */
internal val Res.string.number_coin: StringResource by lazy {
  StringResource(
    id = "string:number_coin",
    key = "number_coin",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 127373, 35),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 127365, 35),
    ),
  )
}

/**
 * 127409 = 127373 + 35 + 1 and 127401 = 127365 + 35 + 1. The 8-byte difference stays fixed as long
 * as both locales have equal sizes.
 */
internal val Res.string.number_deleted: StringResource by lazy {
  StringResource(
    id = "string:number_deleted",
    key = "number_deleted",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 127409, 38),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 127401, 38),
    ),
  )
}

/**
 * 38 bytes like number_deleted, starting at 127409 + 38 + 1 = 127448.
 */
internal val Res.string.number_diamond: StringResource by lazy {
  StringResource(
    id = "string:number_diamond",
    key = "number_diamond",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 127448, 38),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 127440, 38),
    ),
  )
}

/**
 * 127487 = 127448 + 38 + 1, with a size of 44.
 */
internal val Res.string.obtain_condition: StringResource by lazy {
  StringResource(
    id = "string:obtain_condition",
    key = "obtain_condition",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 127487, 44),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 127479, 44),
    ),
  )
}

/**
 * 127532 = 127487 + 44 + 1, 34 bytes.
 */
internal val Res.string.obtain_vip: StringResource by lazy {
  StringResource(
    id = "string:obtain_vip",
    key = "obtain_vip",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 127532, 34),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 127524, 34),
    ),
  )
}

/**
 * 23 bytes at 127567, since 127532 + 34 + 1 = 127567. It is one of the shortest records in the
 * group.
 */
internal val Res.string.offline: StringResource by lazy {
  StringResource(
    id = "string:offline",
    key = "offline",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 127567, 23),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 127559, 23),
    ),
  )
}

/**
 * 127591 = 127567 + 23 + 1, 35 bytes.
 */
internal val Res.string.on_call: StringResource by lazy {
  StringResource(
    id = "string:on_call",
    key = "on_call",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 127591, 35),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 127583, 35),
    ),
  )
}

/**
 * 127627 = 127591 + 35 + 1. The next business record, at 127650, is only_myself, because
 * online_top_list lives in a different file.
 */
internal val Res.string.online: StringResource by lazy {
  StringResource(
    id = "string:online",
    key = "online",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 127627, 22),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 127619, 22),
    ),
  )
}

/**
 * Resolved from locale_common rather than locale_business, so offset 3635 counts from the start of
 * that file and has no relation to the business offsets around it. Both locales share 3635 and 35,
 * and the next common record, option, starts at 3635 + 35 + 1 = 3671.
 */
internal val Res.string.online_top_list: StringResource by lazy {
  StringResource(
    id = "string:online_top_list",
    key = "online_top_list",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 3635, 35),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 3635, 35),
    ),
  )
}

/**
 * 127650 = 127627 + 22 + 1, continuing straight on from online in the business file.
 */
internal val Res.string.only_myself: StringResource by lazy {
  StringResource(
    id = "string:only_myself",
    key = "only_myself",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 127650, 31),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 127642, 31),
    ),
  )
}

/**
 * 127682 = 127650 + 31 + 1, 39 bytes.
 */
internal val Res.string.operate_success: StringResource by lazy {
  StringResource(
    id = "string:operate_success",
    key = "operate_success",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 127682, 39),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 127674, 39),
    ),
  )
}

/**
 * In locale_common at 3671 for both locales, 22 bytes, directly after online_top_list. past_7_days
 * follows at 3694.
 */
internal val Res.string.option: StringResource by lazy {
  StringResource(
    id = "string:option",
    key = "option",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 3671, 22),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 3671, 22),
    ),
  )
}

/**
 * 127722 = 127682 + 39 + 1 skips option, which lives in locale_common. The size is 24.
 */
internal val Res.string.organise: StringResource by lazy {
  StringResource(
    id = "string:organise",
    key = "organise",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 127722, 24),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 127714, 24),
    ),
  )
}

/**
 * Although its key is the shortest of its family, the record is stored after others_like_you:
 * 127872 + 47 + 1 = 127920. It is 21 bytes.
 */
internal val Res.string.other: StringResource by lazy {
  StringResource(
    id = "string:other",
    key = "other",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 127920, 21),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 127912, 21),
    ),
  )
}

/**
 * Follows organise in the file: 127722 + 24 + 1 = 127747, 40 bytes.
 */
internal val Res.string.other_app_invite: StringResource by lazy {
  StringResource(
    id = "string:other_app_invite",
    key = "other_app_invite",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 127747, 40),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 127739, 40),
    ),
  )
}

/**
 * 127788 = 127747 + 40 + 1, 38 bytes.
 */
internal val Res.string.other_relation: StringResource by lazy {
  StringResource(
    id = "string:other_relation",
    key = "other_relation",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 127788, 38),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 127780, 38),
    ),
  )
}

/**
 * 127827 = 127788 + 38 + 1, 44 bytes.
 */
internal val Res.string.other_ring_title: StringResource by lazy {
  StringResource(
    id = "string:other_ring_title",
    key = "other_ring_title",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 127827, 44),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 127819, 44),
    ),
  )
}

/**
 * 127872 = 127827 + 44 + 1, 47 bytes. The plain other record then takes 127920.
 */
internal val Res.string.others_like_you: StringResource by lazy {
  StringResource(
    id = "string:others_like_you",
    key = "others_like_you",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 127872, 47),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 127864, 47),
    ),
  )
}

/**
 * 127942 = 127920 + 21 + 1, so this record continues after other, not after others_like_you.
 */
internal val Res.string.our_love_nest: StringResource by lazy {
  StringResource(
    id = "string:our_love_nest",
    key = "our_love_nest",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 127942, 49),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 127934, 49),
    ),
  )
}

/**
 * 127992 = 127942 + 49 + 1. After this record the two business files stop lining up. The zh-CN
 * file goes on at 127992 + 36 + 1 = 128029 with person_home_id_copy_success. The default file
 * first inserts the four party subtitle records, starting at 128021.
 */
internal val Res.string.party_center: StringResource by lazy {
  StringResource(
    id = "string:party_center",
    key = "party_center",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 127992, 36),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 127984, 36),
    ),
  )
}

/**
 * Resolved from locale_message. Offset 1082 and size 95 are the same in both locales and count
 * from the start of that file.
 */
internal val Res.string.party_host_growth_need_room: StringResource by lazy {
  StringResource(
    id = "string:party_host_growth_need_room",
    key = "party_host_growth_need_room",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 1082, 95),
      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 1082, 95),
    ),
  )
}

/**
 * Has only an unqualified item, so no locale, zh-CN included, has a record of its own to pick. Its
 * record sits at 127984 + 36 + 1 = 128021 in the default file, is 65 bytes long, and has no
 * counterpart in the zh-CN file.
 */
internal val Res.string.party_meet_bell_subtitle_fallback: StringResource by lazy {
  StringResource(
    id = "string:party_meet_bell_subtitle_fallback",
    key = "party_meet_bell_subtitle_fallback",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 128021, 65),
    ),
  )
}

/**
 * Default file only: 88 bytes at 128087 = 128021 + 65 + 1.
 */
internal val Res.string.party_meet_bell_subtitle_pending: StringResource by lazy {
  StringResource(
    id = "string:party_meet_bell_subtitle_pending",
    key = "party_meet_bell_subtitle_pending",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 128087, 88),
    ),
  )
}

/**
 * Default file only: 90 bytes at 128176 = 128087 + 88 + 1.
 */
internal val Res.string.party_tavern_subtitle_fallback: StringResource by lazy {
  StringResource(
    id = "string:party_tavern_subtitle_fallback",
    key = "party_tavern_subtitle_fallback",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 128176, 90),
    ),
  )
}

/**
 * Default file only: 88 bytes at 128267 = 128176 + 90 + 1. The four default-only records take up
 * 65 + 88 + 90 + 88 plus four one-byte gaps, which is 335 bytes in all.
 */
internal val Res.string.party_tavern_subtitle_remain: StringResource by lazy {
  StringResource(
    id = "string:party_tavern_subtitle_remain",
    key = "party_tavern_subtitle_remain",
    items = setOf(
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 128267, 88),
    ),
  )
}

/**
 * locale_common at 3694 = 3671 + 22 + 1, 31 bytes, the same in both locales.
 */
internal val Res.string.past_7_days: StringResource by lazy {
  StringResource(
    id = "string:past_7_days",
    key = "past_7_days",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 3694, 31),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 3694, 31),
    ),
  )
}

/**
 * 3726 = 3694 + 31 + 1 in locale_common. plus_sign follows at 3753.
 */
internal val Res.string.permission: StringResource by lazy {
  StringResource(
    id = "string:permission",
    key = "permission",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 3726, 26),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 3726, 26),
    ),
  )
}

/**
 * First business entry after the default-only party records, so the locales now diverge: zh-CN
 * 128029 against default 128356. The gap of 327 is the earlier 8-byte lag of the default file plus
 * the 335 party bytes (−8 + 335 = 327). It holds for every later business entry in the group.
 */
internal val Res.string.person_home_id_copy_success: StringResource by lazy {
  StringResource(
    id = "string:person_home_id_copy_success",
    key = "person_home_id_copy_success",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 128029, 55),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 128356, 55),
    ),
  )
}

/**
 * 128085 = 128029 + 55 + 1 in zh-CN, and 128412 = 128356 + 55 + 1 in the default file.
 */
internal val Res.string.person_home_num: StringResource by lazy {
  StringResource(
    id = "string:person_home_num",
    key = "person_home_num",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 128085, 35),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 128412, 35),
    ),
  )
}

/**
 * Stored after its own _intro variant: 128121 + 167 + 1 = 128289. The shorter key is therefore the
 * later record.
 */
internal val Res.string.person_home_page_open_msg: StringResource by lazy {
  StringResource(
    id = "string:person_home_page_open_msg",
    key = "person_home_page_open_msg",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 128289, 77),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 128616, 77),
    ),
  )
}

/**
 * 167 bytes from 128121 = 128085 + 35 + 1, the largest business record in the group. It precedes
 * page_open_msg in the file even though it follows it here.
 */
internal val Res.string.person_home_page_open_msg_intro: StringResource by lazy {
  StringResource(
    id = "string:person_home_page_open_msg_intro",
    key = "person_home_page_open_msg_intro",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 128121, 167),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 128448, 167),
    ),
  )
}

/**
 * Placed after download_success in the file, at 128645 + 55 + 1 = 128701, although its key is a
 * prefix of the fail, permission and success keys.
 */
internal val Res.string.pic_bigpic_download: StringResource by lazy {
  StringResource(
    id = "string:pic_bigpic_download",
    key = "pic_bigpic_download",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 128701, 35),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 129028, 35),
    ),
  )
}

/**
 * 128367 = 128289 + 77 + 1, directly after page_open_msg.
 */
internal val Res.string.pic_bigpic_download_fail: StringResource by lazy {
  StringResource(
    id = "string:pic_bigpic_download_fail",
    key = "pic_bigpic_download_fail",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 128367, 52),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 128694, 52),
    ),
  )
}

/**
 * 109 bytes from 128420 = 128367 + 52 + 1.
 */
internal val Res.string.pic_bigpic_download_permission_dialog_content: StringResource by lazy {
  StringResource(
    id = "string:pic_bigpic_download_permission_dialog_content",
    key = "pic_bigpic_download_permission_dialog_content",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 128420, 109),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 128747, 109),
    ),
  )
}

/**
 * 128420 + 109 + 1 = 128530, 114 bytes.
 */
internal val Res.string.pic_bigpic_download_permission_dialog_deny: StringResource by lazy {
  StringResource(
    id = "string:pic_bigpic_download_permission_dialog_deny",
    key = "pic_bigpic_download_permission_dialog_deny",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 128530, 114),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 128857, 114),
    ),
  )
}

/**
 * 128645 = 128530 + 114 + 1. This is the last suffixed download record before the bare download
 * one.
 */
internal val Res.string.pic_bigpic_download_success: StringResource by lazy {
  StringResource(
    id = "string:pic_bigpic_download_success",
    key = "pic_bigpic_download_success",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 128645, 55),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 128972, 55),
    ),
  )
}

/**
 * 128737 = 128701 + 35 + 1, continuing after the bare download record.
 */
internal val Res.string.pic_bigpic_save_to_storage: StringResource by lazy {
  StringResource(
    id = "string:pic_bigpic_save_to_storage",
    key = "pic_bigpic_save_to_storage",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 128737, 50),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 129064, 50),
    ),
  )
}

/**
 * 128788 = 128737 + 50 + 1, 43 bytes. The default copy sits at 128788 + 327 = 129115.
 */
internal val Res.string.pic_select_all_pics: StringResource by lazy {
  StringResource(
    id = "string:pic_select_all_pics",
    key = "pic_select_all_pics",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 128788, 43),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 129115, 43),
    ),
  )
}

/**
 * 89 bytes from 128832 = 128788 + 43 + 1.
 */
internal val Res.string.pic_select_cant_choose_both_video_pic: StringResource by lazy {
  StringResource(
    id = "string:pic_select_cant_choose_both_video_pic",
    key = "pic_select_cant_choose_both_video_pic",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 128832, 89),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 129159, 89),
    ),
  )
}

/**
 * 128922 = 128832 + 89 + 1, 47 bytes.
 */
internal val Res.string.pic_select_max_file_tip: StringResource by lazy {
  StringResource(
    id = "string:pic_select_max_file_tip",
    key = "pic_select_max_file_tip",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 128922, 47),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 129249, 47),
    ),
  )
}

/**
 * 128970 = 128922 + 47 + 1, 69 bytes.
 */
internal val Res.string.pic_select_max_select_tip: StringResource by lazy {
  StringResource(
    id = "string:pic_select_max_select_tip",
    key = "pic_select_max_select_tip",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 128970, 69),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 129297, 69),
    ),
  )
}

/**
 * 129040 = 128970 + 69 + 1, 40 bytes.
 */
internal val Res.string.pic_select_next_step: StringResource by lazy {
  StringResource(
    id = "string:pic_select_next_step",
    key = "pic_select_next_step",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 129040, 40),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 129367, 40),
    ),
  )
}

/**
 * 129081 = 129040 + 40 + 1, 80 bytes.
 */
internal val Res.string.pic_select_retry_tip: StringResource by lazy {
  StringResource(
    id = "string:pic_select_retry_tip",
    key = "pic_select_retry_tip",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 129081, 80),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 129408, 80),
    ),
  )
}

/**
 * 129162 = 129081 + 80 + 1, 57 bytes.
 */
internal val Res.string.pic_select_select_err: StringResource by lazy {
  StringResource(
    id = "string:pic_select_select_err",
    key = "pic_select_select_err",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 129162, 57),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 129489, 57),
    ),
  )
}

/**
 * 129220 = 129162 + 57 + 1, 31 bytes.
 */
internal val Res.string.pic_select_skip: StringResource by lazy {
  StringResource(
    id = "string:pic_select_skip",
    key = "pic_select_skip",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 129220, 31),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 129547, 31),
    ),
  )
}

/**
 * 129252 = 129220 + 31 + 1, 45 bytes.
 */
internal val Res.string.pic_select_used_count: StringResource by lazy {
  StringResource(
    id = "string:pic_select_used_count",
    key = "pic_select_used_count",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 129252, 45),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 129579, 45),
    ),
  )
}

/**
 * 129298 = 129252 + 45 + 1, 74 bytes.
 */
internal val Res.string.pic_select_video_more_than_one_tip: StringResource by lazy {
  StringResource(
    id = "string:pic_select_video_more_than_one_tip",
    key = "pic_select_video_more_than_one_tip",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 129298, 74),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 129625, 74),
    ),
  )
}

/**
 * 129373 = 129298 + 74 + 1. Its 87 bytes end at 129459, and after the one-byte gap, 129461 starts
 * pin_cancel rather than pin.
 */
internal val Res.string.pic_select_video_too_short_for_send: StringResource by lazy {
  StringResource(
    id = "string:pic_select_video_too_short_for_send",
    key = "pic_select_video_too_short_for_send",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 129373, 87),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 129700, 87),
    ),
  )
}

/**
 * The bare pin record, at 19 bytes the smallest in the group, comes after all four suffixed pin
 * records: 129605 + 35 + 1 = 129641.
 */
internal val Res.string.pin: StringResource by lazy {
  StringResource(
    id = "string:pin",
    key = "pin",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 129641, 19),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 129968, 19),
    ),
  )
}

/**
 * 129461 = 129373 + 87 + 1, directly after the last pic_select record.
 */
internal val Res.string.pin_cancel: StringResource by lazy {
  StringResource(
    id = "string:pin_cancel",
    key = "pin_cancel",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 129461, 34),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 129788, 34),
    ),
  )
}

/**
 * 129496 = 129461 + 34 + 1, 59 bytes.
 */
internal val Res.string.pin_confirm: StringResource by lazy {
  StringResource(
    id = "string:pin_confirm",
    key = "pin_confirm",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 129496, 59),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 129823, 59),
    ),
  )
}

/**
 * 129556 = 129496 + 59 + 1, 48 bytes.
 */
internal val Res.string.pin_fail: StringResource by lazy {
  StringResource(
    id = "string:pin_fail",
    key = "pin_fail",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 129556, 48),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 129883, 48),
    ),
  )
}

/**
 * 129605 = 129556 + 48 + 1. The bare pin record follows it.
 */
internal val Res.string.pin_success: StringResource by lazy {
  StringResource(
    id = "string:pin_success",
    key = "pin_success",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 129605, 35),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 129932, 35),
    ),
  )
}

/**
 * 129661 = 129641 + 19 + 1, so it comes straight after pin.
 */
internal val Res.string.please_commit_reason_for_refuse: StringResource by lazy {
  StringResource(
    id = "string:please_commit_reason_for_refuse",
    key = "please_commit_reason_for_refuse",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 129661, 83),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 129988, 83),
    ),
  )
}

/**
 * Stored after enter_rating and enter_reason: 129797 + 47 + 1 = 129845.
 */
internal val Res.string.please_enter: StringResource by lazy {
  StringResource(
    id = "string:please_enter",
    key = "please_enter",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 129845, 36),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 130172, 36),
    ),
  )
}

/**
 * 129745 = 129661 + 83 + 1, 51 bytes.
 */
internal val Res.string.please_enter_rating: StringResource by lazy {
  StringResource(
    id = "string:please_enter_rating",
    key = "please_enter_rating",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 129745, 51),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 130072, 51),
    ),
  )
}

/**
 * 129797 = 129745 + 51 + 1.
 */
internal val Res.string.please_enter_reason: StringResource by lazy {
  StringResource(
    id = "string:please_enter_reason",
    key = "please_enter_reason",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 129797, 47),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 130124, 47),
    ),
  )
}

/**
 * 129882 = 129845 + 36 + 1, resuming after the bare please_enter record.
 */
internal val Res.string.please_rate_before_commit: StringResource by lazy {
  StringResource(
    id = "string:please_rate_before_commit",
    key = "please_rate_before_commit",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 129882, 61),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 130209, 61),
    ),
  )
}

/**
 * 129944 = 129882 + 61 + 1, 56 bytes.
 */
internal val Res.string.please_rate_call: StringResource by lazy {
  StringResource(
    id = "string:please_rate_call",
    key = "please_rate_call",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 129944, 56),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 130271, 56),
    ),
  )
}

/**
 * locale_common at 3753 = 3726 + 26 + 1, 21 bytes, the same in both locales.
 */
internal val Res.string.plus_sign: StringResource by lazy {
  StringResource(
    id = "string:plus_sign",
    key = "plus_sign",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 3753, 21),
      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 3753, 21),
    ),
  )
}

/**
 * 130001 = 129944 + 56 + 1. The business chain skips plus_sign, which lives in locale_common.
 */
internal val Res.string.point1: StringResource by lazy {
  StringResource(
    id = "string:point1",
    key = "point1",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 130001, 26),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 130328, 26),
    ),
  )
}

/**
 * 130028 = 130001 + 26 + 1, the same 26-byte size as point1.
 */
internal val Res.string.point2: StringResource by lazy {
  StringResource(
    id = "string:point2",
    key = "point2",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 130028, 26),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 130355, 26),
    ),
  )
}

/**
 * 130055 = 130028 + 26 + 1, 49 bytes.
 */
internal val Res.string.points_profit: StringResource by lazy {
  StringResource(
    id = "string:points_profit",
    key = "points_profit",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 130055, 49),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 130382, 49),
    ),
  )
}

/**
 * 130105 = 130055 + 49 + 1, 32 bytes.
 */
internal val Res.string.politics: StringResource by lazy {
  StringResource(
    id = "string:politics",
    key = "politics",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 130105, 32),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 130432, 32),
    ),
  )
}

/**
 * 130138 = 130105 + 32 + 1, 42 bytes.
 */
internal val Res.string.possess_number: StringResource by lazy {
  StringResource(
    id = "string:possess_number",
    key = "possess_number",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 130138, 42),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 130465, 42),
    ),
  )
}

/**
 * 130181 = 130138 + 42 + 1, 40 bytes.
 */
internal val Res.string.pretend_official: StringResource by lazy {
  StringResource(
    id = "string:pretend_official",
    key = "pretend_official",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 130181, 40),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 130508, 40),
    ),
  )
}

/**
 * Kotlin accepts private as a property name here because modifier keywords can serve as
 * identifiers. The record is 23 bytes at 130222 = 130181 + 40 + 1.
 */
internal val Res.string.private: StringResource by lazy {
  StringResource(
    id = "string:private",
    key = "private",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 130222, 23),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 130549, 23),
    ),
  )
}

/**
 * 130246 = 130222 + 23 + 1, 40 bytes.
 */
internal val Res.string.process_progress: StringResource by lazy {
  StringResource(
    id = "string:process_progress",
    key = "process_progress",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 130246, 40),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 130573, 40),
    ),
  )
}

/**
 * 130287 = 130246 + 40 + 1, 30 bytes.
 */
internal val Res.string.processing: StringResource by lazy {
  StringResource(
    id = "string:processing",
    key = "processing",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 130287, 30),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 130614, 30),
    ),
  )
}

/**
 * 130318 = 130287 + 30 + 1, 43 bytes.
 */
internal val Res.string.professional_answer: StringResource by lazy {
  StringResource(
    id = "string:professional_answer",
    key = "professional_answer",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 130318, 43),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 130645, 43),
    ),
  )
}

/**
 * 130362 = 130318 + 43 + 1, 46 bytes.
 */
internal val Res.string.profit_alipay_account_bind: StringResource by lazy {
  StringResource(
    id = "string:profit_alipay_account_bind",
    key = "profit_alipay_account_bind",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 130362, 46),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 130689, 46),
    ),
  )
}

/**
 * 130409 = 130362 + 46 + 1, 50 bytes.
 */
internal val Res.string.profit_alipay_account_not_bind: StringResource by lazy {
  StringResource(
    id = "string:profit_alipay_account_not_bind",
    key = "profit_alipay_account_not_bind",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 130409, 50),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 130736, 50),
    ),
  )
}

/**
 * 130460 = 130409 + 50 + 1, 55 bytes.
 */
internal val Res.string.profit_alipay_account_title: StringResource by lazy {
  StringResource(
    id = "string:profit_alipay_account_title",
    key = "profit_alipay_account_title",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 130460, 55),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 130787, 55),
    ),
  )
}

/**
 * 130516 = 130460 + 55 + 1, 62 bytes.
 */
internal val Res.string.profit_bind_alipay_account: StringResource by lazy {
  StringResource(
    id = "string:profit_bind_alipay_account",
    key = "profit_bind_alipay_account",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 130516, 62),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 130843, 62),
    ),
  )
}

/**
 * 130579 = 130516 + 62 + 1, 51 bytes.
 */
internal val Res.string.profit_bind_error_toast: StringResource by lazy {
  StringResource(
    id = "string:profit_bind_error_toast",
    key = "profit_bind_error_toast",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 130579, 51),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 130906, 51),
    ),
  )
}

/**
 * 130631 = 130579 + 51 + 1, 49 bytes.
 */
internal val Res.string.profit_bind_success_toast: StringResource by lazy {
  StringResource(
    id = "string:profit_bind_success_toast",
    key = "profit_bind_success_toast",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 130631, 49),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 130958, 49),
    ),
  )
}

/**
 * 130681 = 130631 + 49 + 1, 78 bytes.
 */
internal val Res.string.profit_bind_telephone_hint: StringResource by lazy {
  StringResource(
    id = "string:profit_bind_telephone_hint",
    key = "profit_bind_telephone_hint",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 130681, 78),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 131008, 78),
    ),
  )
}

/**
 * 130 bytes from 130760 = 130681 + 78 + 1, second only to the 167-byte intro among the business
 * records here.
 */
internal val Res.string.profit_bind_telephone_safe_tip: StringResource by lazy {
  StringResource(
    id = "string:profit_bind_telephone_safe_tip",
    key = "profit_bind_telephone_safe_tip",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 130760, 130),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 131087, 130),
    ),
  )
}

/**
 * 130891 = 130760 + 130 + 1, 34 bytes.
 */
internal val Res.string.profit_detail_text: StringResource by lazy {
  StringResource(
    id = "string:profit_detail_text",
    key = "profit_detail_text",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 130891, 34),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 131218, 34),
    ),
  )
}

/**
 * 130926 = 130891 + 34 + 1, 68 bytes.
 */
internal val Res.string.profit_diamond_integral_account_text: StringResource by lazy {
  StringResource(
    id = "string:profit_diamond_integral_account_text",
    key = "profit_diamond_integral_account_text",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 130926, 68),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 131253, 68),
    ),
  )
}

/**
 * 130995 = 130926 + 68 + 1, also 68 bytes.
 */
internal val Res.string.profit_diamond_integral_draw: StringResource by lazy {
  StringResource(
    id = "string:profit_diamond_integral_draw",
    key = "profit_diamond_integral_draw",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 130995, 68),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 131322, 68),
    ),
  )
}

/**
 * 131064 = 130995 + 68 + 1, 47 bytes.
 */
internal val Res.string.profit_exchange_diamond: StringResource by lazy {
  StringResource(
    id = "string:profit_exchange_diamond",
    key = "profit_exchange_diamond",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 131064, 47),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 131391, 47),
    ),
  )
}

/**
 * Last entry of the group: 89 bytes from 131112 = 131064 + 47 + 1. The default copy sits 327 bytes
 * later at 131439, so the two spans end at 131200 and 131527 inclusive.
 */
internal val Res.string.profit_integral_exchange_diamond_text: StringResource by lazy {
  StringResource(
    id = "string:profit_integral_exchange_diamond_text",
    key = "profit_integral_exchange_diamond_text",
    items = setOf(
      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 131112, 89),
      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 131439, 89),
    ),
  )
}
