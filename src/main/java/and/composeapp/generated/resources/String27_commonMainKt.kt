/*
 * Builds lazily created StringResource handles for a run of string keys and copies them into a map
 * keyed by name. Each extension property on Res.string yields one StringResource whose two
 * ResourceItems point into packed .cvr files: one tagged with language zh and region CN, and one
 * with no qualifiers as the default. When a string is requested, the Compose resources library
 * picks the item that fits the current environment and reads the byte range given by that item's
 * offset and size from its file. The collect function at the end reads every property, which runs
 * each lazy block, and stores the results under their key names.
 */
package and.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Path prefix inserted into every ResourceItem path below through string templates. For the
 * default item of team_notice_text it yields
 * composeResources/and.composeapp.generated.resources/values/locale_message.commonMain.cvr. Being
 * private, it is visible only inside this file. Changing it moves every lookup here at once, so it
 * has to match the folder where the packaged .cvr files are placed.
 */
private const val MD: String = "composeResources/and.composeapp.generated.resources/"

/**
 * The lazy delegate of an extension property is a single top-level object, not one per receiver.
 * The StringResource is therefore built on the first read of Res.string.team_notice_text, and that
 * same instance is returned on each later read. Building it only records file locations; no text
 * is held by the handle itself.
 */
internal val Res.string.team_notice_text: StringResource by lazy { 
      // The arguments are the id with its string: prefix, the bare key, and the item set. This
      // entry reads locale_message, not locale_business like most entries below. Both items use
      // offset 1777 and size 36, covering bytes 1777 through 1812 in each file, so the entry sits
      // at the same position in the zh-CN and default files.
      StringResource("string:team_notice_text", "team_notice_text", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 1777, 36),
    ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 1777, 36)
    ))
}

/**
 * From here on, locale_business offsets differ between the two files by a fixed amount. The
 * default item starts at 160770, which is 383 bytes after the zh-CN start of 160387, and the same
 * 383-byte gap holds for every locale_business entry in this file. Each item still stores its own
 * offset, so neither value is computed from the other.
 */
internal val Res.string.team_notify_all_message: StringResource by lazy { 
      // Entries lie back to back with one extra byte between them: 160387 + 55 + 1 = 160443, which
      // is the zh-CN offset of team_notify_detail. A wrong offset or size would make the read
      // start or stop inside a neighbouring entry, so these numbers must stay in step with the
      // bytes actually written to the .cvr files.
      StringResource("string:team_notify_all_message", "team_notify_all_message", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 160387, 55),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 160770, 55)
    ))
}

internal val Res.string.team_notify_detail: StringResource by lazy { 
      // The same chain holds in both files. For zh-CN, 160443 + 42 + 1 = 160486; for the default,
      // 160826 + 42 + 1 = 160869. Each result is where team_notify_ignore starts in that file.
      StringResource("string:team_notify_detail", "team_notify_detail", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 160443, 42),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 160826, 42)
    ))
}

internal val Res.string.team_notify_ignore: StringResource by lazy { 
      // The first item's qualifier set holds two qualifiers, so it fits only an environment whose
      // language is zh and whose region is CN. The empty set on the second item makes it the
      // fallback whenever that pair does not fit.
      StringResource("string:team_notify_ignore", "team_notify_ignore", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 160486, 38),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 160869, 38)
    ))
}

internal val Res.string.team_notify_mention: StringResource by lazy { 
      // Byte order and declaration order part ways after this entry. 160525 + 47 + 1 = 160573 is
      // where team_number_copy_share_text starts, and team_number_copy_share only follows at
      // 160573 + 171 + 1 = 160745. Declarations run in key order, so only offset and size locate
      // an entry, never its position in this list.
      StringResource("string:team_notify_mention", "team_notify_mention", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 160525, 47),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 160908, 47)
    ))
}

internal val Res.string.team_number_copy_share: StringResource by lazy { 
      // The 78 bytes starting at 160745 end at byte 160822. After the one separator byte,
      // team_operate_processing begins at 160824, which picks the chain back up after the
      // reordering above.
      StringResource("string:team_number_copy_share", "team_number_copy_share", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 160745, 78),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 161128, 78)
    ))
}

internal val Res.string.team_number_copy_share_text: StringResource by lazy { 
      // At 171 bytes, this range is more than three times the length of most of its neighbours.
      // Size is a byte count inside the file, so it bounds the stored entry rather than counting
      // characters shown on screen.
      StringResource("string:team_number_copy_share_text", "team_number_copy_share_text", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 160573, 171),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 160956, 171)
    ))
}

internal val Res.string.team_operate_processing: StringResource by lazy { 
      // 160824 + 47 + 1 = 160872 gives the start of team_operate_success. In the default file,
      // 161207 + 47 + 1 = 161255 gives the same neighbour.
      StringResource("string:team_operate_processing", "team_operate_processing", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 160824, 47),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 161207, 47)
    ))
}

internal val Res.string.team_operate_success: StringResource by lazy { 
      StringResource("string:team_operate_success", "team_operate_success", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 160872, 48),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 161255, 48)
    ))
}

internal val Res.string.team_other_gift_list: StringResource by lazy { 
      // The ranges chain on: 160921 + 48 + 1 = 160970 for team_priority_title_text. That entry in
      // turn reaches 161051, the start of team_publish_processing, after its 80 bytes plus the
      // separator.
      StringResource("string:team_other_gift_list", "team_other_gift_list", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 160921, 48),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 161304, 48)
    ))
}

internal val Res.string.team_priority_title_text: StringResource by lazy { 
      StringResource("string:team_priority_title_text", "team_priority_title_text", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 160970, 80),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 161353, 80)
    ))
}

internal val Res.string.team_publish_processing: StringResource by lazy { 
      StringResource("string:team_publish_processing", "team_publish_processing", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 161051, 51),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 161434, 51)
    ))
}

internal val Res.string.team_quit_alert_message: StringResource by lazy { 
      // The 135 bytes from 161103 end one byte before team_quit_processing at 161239, since 161103
      // + 135 + 1 = 161239.
      StringResource("string:team_quit_alert_message", "team_quit_alert_message", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 161103, 135),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 161486, 135)
    ))
}

/**
 * Each of these properties is internal, so only code in the same module can read it directly.
 */
internal val Res.string.team_quit_processing: StringResource by lazy { 
      StringResource("string:team_quit_processing", "team_quit_processing", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 161239, 48),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 161622, 48)
    ))
}

internal val Res.string.team_quit_success: StringResource by lazy { 
      StringResource("string:team_quit_success", "team_quit_success", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 161288, 45),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 161671, 45)
    ))
}

internal val Res.string.team_received_enter_apply: StringResource by lazy { 
      StringResource("string:team_received_enter_apply", "team_received_enter_apply", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 161334, 61),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 161717, 61)
    ))
}

internal val Res.string.team_received_join_apply: StringResource by lazy { 
      // 161396 + 60 + 1 = 161457, the start of team_remark_only_self_see. That entry's 77 bytes in
      // turn lead to 161535.
      StringResource("string:team_received_join_apply", "team_received_join_apply", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 161396, 60),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 161779, 60)
    ))
}

internal val Res.string.team_remark_only_self_see: StringResource by lazy { 
      StringResource("string:team_remark_only_self_see", "team_remark_only_self_see", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 161457, 77),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 161840, 77)
    ))
}

internal val Res.string.team_remove_member: StringResource by lazy { 
      // Declared before team_remove_member_message but stored after it. The message entry starts
      // at 161535, and 161535 + 78 + 1 = 161614, which is this entry's zh-CN offset. The default
      // file repeats the pattern with 161918 and 161997.
      StringResource("string:team_remove_member", "team_remove_member", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 161614, 46),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 161997, 46)
    ))
}

internal val Res.string.team_remove_member_message: StringResource by lazy { 
      StringResource("string:team_remove_member_message", "team_remove_member_message", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 161535, 78),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 161918, 78)
    ))
}

internal val Res.string.team_remove_processing: StringResource by lazy { 
      StringResource("string:team_remove_processing", "team_remove_processing", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 161661, 46),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 162044, 46)
    ))
}

internal val Res.string.team_remove_success: StringResource by lazy { 
      StringResource("string:team_remove_success", "team_remove_success", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 161708, 47),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 162091, 47)
    ))
}

internal val Res.string.team_remove_text: StringResource by lazy { 
      // 161756 + 32 + 1 = 161789, the start of team_render_member_admin. Short ranges like this
      // one follow the same spacing rule as long ones.
      StringResource("string:team_remove_text", "team_remove_text", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 161756, 32),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 162139, 32)
    ))
}

internal val Res.string.team_render_member_admin: StringResource by lazy { 
      StringResource("string:team_render_member_admin", "team_render_member_admin", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 161789, 92),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 162172, 92)
    ))
}

internal val Res.string.team_rule_text: StringResource by lazy { 
      // At 438 bytes this is the largest range in this file, yet the rule still holds. 161882 +
      // 438 + 1 = 162321 is the zh-CN offset of team_save_success, and 162265 + 438 + 1 = 162704
      // is its default offset.
      StringResource("string:team_rule_text", "team_rule_text", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 161882, 438),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 162265, 438)
    ))
}

internal val Res.string.team_save_success: StringResource by lazy { 
      StringResource("string:team_save_success", "team_save_success", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 162321, 45),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 162704, 45)
    ))
}

internal val Res.string.team_search_number: StringResource by lazy { 
      StringResource("string:team_search_number", "team_search_number", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 162367, 58),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 162750, 58)
    ))
}

internal val Res.string.team_select_mention: StringResource by lazy { 
      StringResource("string:team_select_mention", "team_select_mention", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 162426, 47),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 162809, 47)
    ))
}

internal val Res.string.team_send_gift_target: StringResource by lazy { 
      StringResource("string:team_send_gift_target", "team_send_gift_target", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 162474, 53),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 162857, 53)
    ))
}

internal val Res.string.team_send_processing: StringResource by lazy { 
      StringResource("string:team_send_processing", "team_send_processing", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 162528, 44),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 162911, 44)
    ))
}

internal val Res.string.team_send_success: StringResource by lazy { 
      StringResource("string:team_send_success", "team_send_success", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 162573, 45),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 162956, 45)
    ))
}

internal val Res.string.team_set_exclusive_title: StringResource by lazy { 
      // The handle holds only locations: 56 bytes at offset 162619 for zh-CN, or at 163002 for the
      // default, whichever item the library selects when the string is requested.
      StringResource("string:team_set_exclusive_title", "team_set_exclusive_title", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 162619, 56),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 163002, 56)
    ))
}

internal val Res.string.team_set_level_title: StringResource by lazy { 
      StringResource("string:team_set_level_title", "team_set_level_title", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 162676, 52),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 163059, 52)
    ))
}

internal val Res.string.team_set_title_text: StringResource by lazy { 
      StringResource("string:team_set_title_text", "team_set_title_text", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 162729, 47),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 163112, 47)
    ))
}

internal val Res.string.team_setting_copy_number: StringResource by lazy { 
      // 162777 + 48 + 1 = 162826 is team_setting_copy_paste. Its 75 bytes lead to
      // team_setting_glorious at 162902.
      StringResource("string:team_setting_copy_number", "team_setting_copy_number", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 162777, 48),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 163160, 48)
    ))
}

internal val Res.string.team_setting_copy_paste: StringResource by lazy { 
      StringResource("string:team_setting_copy_paste", "team_setting_copy_paste", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 162826, 75),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 163209, 75)
    ))
}

internal val Res.string.team_setting_glorious: StringResource by lazy { 
      StringResource("string:team_setting_glorious", "team_setting_glorious", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 162902, 41),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 163285, 41)
    ))
}

internal val Res.string.team_setting_manager: StringResource by lazy { 
      StringResource("string:team_setting_manager", "team_setting_manager", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 162944, 40),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 163327, 40)
    ))
}

internal val Res.string.team_setting_members_count: StringResource by lazy { 
      // 162985 + 54 + 1 = 163040 for team_setting_nick_text. The default counterpart, 163368 + 54
      // + 1 = 163423, agrees, and the 383-byte shift between the files is unchanged here.
      StringResource("string:team_setting_members_count", "team_setting_members_count", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 162985, 54),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 163368, 54)
    ))
}

internal val Res.string.team_setting_nick_text: StringResource by lazy { 
      StringResource("string:team_setting_nick_text", "team_setting_nick_text", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 163040, 58),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 163423, 58)
    ))
}

internal val Res.string.team_setting_remark: StringResource by lazy { 
      StringResource("string:team_setting_remark", "team_setting_remark", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 163099, 39),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 163482, 39)
    ))
}

internal val Res.string.team_setting_text: StringResource by lazy { 
      StringResource("string:team_setting_text", "team_setting_text", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 163139, 37),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 163522, 37)
    ))
}

internal val Res.string.team_setting_un_set: StringResource by lazy { 
      StringResource("string:team_setting_un_set", "team_setting_un_set", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 163177, 39),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 163560, 39)
    ))
}

internal val Res.string.team_share_hint: StringResource by lazy { 
      StringResource("string:team_share_hint", "team_share_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 163217, 51),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 163600, 51)
    ))
}

internal val Res.string.team_share_title: StringResource by lazy { 
      StringResource("string:team_share_title", "team_share_title", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 163269, 40),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 163652, 40)
    ))
}

internal val Res.string.team_talk: StringResource by lazy { 
      // The 25 bytes from 163310 reach team_to_chat at 163336. The smallest locale_business ranges
      // here, such as this one and today at 21 bytes, still carry the same two-item layout.
      StringResource("string:team_talk", "team_talk", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 163310, 25),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 163693, 25)
    ))
}

internal val Res.string.team_to_chat: StringResource by lazy { 
      StringResource("string:team_to_chat", "team_to_chat", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 163336, 32),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 163719, 32)
    ))
}

internal val Res.string.team_transfer_manager: StringResource by lazy { 
      // 163369 + 49 + 1 = 163419 for team_transfer_owner. In the default file, 163752 + 49 + 1 =
      // 163802 gives the same successor.
      StringResource("string:team_transfer_manager", "team_transfer_manager", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 163369, 49),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 163752, 49)
    ))
}

internal val Res.string.team_transfer_owner: StringResource by lazy { 
      StringResource("string:team_transfer_owner", "team_transfer_owner", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 163419, 43),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 163802, 43)
    ))
}

internal val Res.string.team_unlock_jurisdiction_text: StringResource by lazy { 
      // 163463 + 89 + 1 = 163553, where team_yesterday_experience starts. Its 57 bytes then lead
      // to teenager at 163611.
      StringResource("string:team_unlock_jurisdiction_text", "team_unlock_jurisdiction_text", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 163463, 89),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 163846, 89)
    ))
}

internal val Res.string.team_yesterday_experience: StringResource by lazy { 
      StringResource("string:team_yesterday_experience", "team_yesterday_experience", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 163553, 57),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 163936, 57)
    ))
}

internal val Res.string.teenager: StringResource by lazy { 
      // 163611 + 36 + 1 = 163648 is their_love_nest. Keys outside the team_ prefix continue the
      // same locale_business chain without a break.
      StringResource("string:teenager", "teenager", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 163611, 36),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 163994, 36)
    ))
}

internal val Res.string.their_love_nest: StringResource by lazy { 
      StringResource("string:their_love_nest", "their_love_nest", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 163648, 51),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 164031, 51)
    ))
}

internal val Res.string.time_too_short: StringResource by lazy { 
      // 163700 + 62 + 1 = 163763 is the start of to_be_vip. The chain crosses from one key prefix
      // to another with no gap beyond the single separator byte.
      StringResource("string:time_too_short", "time_too_short", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 163700, 62),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 164083, 62)
    ))
}

internal val Res.string.to_be_vip: StringResource by lazy { 
      StringResource("string:to_be_vip", "to_be_vip", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 163763, 33),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 164146, 33)
    ))
}

internal val Res.string.to_punch_card: StringResource by lazy { 
      StringResource("string:to_punch_card", "to_punch_card", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 163797, 33),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 164180, 33)
    ))
}

internal val Res.string.toast_custom_number_zero: StringResource by lazy { 
      // 163831 + 64 + 1 = 163896 gives toast_enter_content, whose 47 bytes end just before today
      // at 163944.
      StringResource("string:toast_custom_number_zero", "toast_custom_number_zero", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 163831, 64),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 164214, 64)
    ))
}

internal val Res.string.toast_enter_content: StringResource by lazy { 
      StringResource("string:toast_enter_content", "toast_enter_content", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 163896, 47),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 164279, 47)
    ))
}

internal val Res.string.today: StringResource by lazy { 
      // The 21 bytes from 163944 end before token_show at 163966. After token_show, the business
      // chain resumes at 164001 with topic_badge_hot, because topic itself lives in locale_common.
      StringResource("string:today", "today", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 163944, 21),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 164327, 21)
    ))
}

internal val Res.string.token_show: StringResource by lazy { 
      StringResource("string:token_show", "token_show", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 163966, 34),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 164349, 34)
    ))
}

/**
 * Stored in locale_common, so the locale_business byte chain skips this key. Both items share
 * offset 4143 and size 21, covering bytes 4143 to 4163 in each common file.
 */
internal val Res.string.topic: StringResource by lazy { 
      // 4143 + 21 + 1 = 4165 is the offset of undo, the next locale_common entry in this file.
      // Many locale_business entries are declared between them.
      StringResource("string:topic", "topic", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 4143, 21),
    ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 4143, 21)
    ))
}

internal val Res.string.topic_badge_hot: StringResource by lazy { 
      StringResource("string:topic_badge_hot", "topic_badge_hot", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 164001, 27),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 164384, 27)
    ))
}

internal val Res.string.topic_badge_recommend: StringResource by lazy { 
      StringResource("string:topic_badge_recommend", "topic_badge_recommend", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 164029, 33),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 164412, 33)
    ))
}

internal val Res.string.topic_belong_circle: StringResource by lazy { 
      StringResource("string:topic_belong_circle", "topic_belong_circle", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 164063, 47),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 164446, 47)
    ))
}

internal val Res.string.topic_feed_count: StringResource by lazy { 
      StringResource("string:topic_feed_count", "topic_feed_count", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 164111, 40),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 164494, 40)
    ))
}

internal val Res.string.topic_follow: StringResource by lazy { 
      // Declared first among the follow keys but stored after topic_followers, since 164467 + 43 +
      // 1 = 164511. Its 28 bytes then lead to 164540, the start of topic_from_circle_arrow, not of
      // topic_followed or the empty-card text.
      StringResource("string:topic_follow", "topic_follow", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 164511, 28),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 164894, 28)
    ))
}

internal val Res.string.topic_follow_empty_card: StringResource by lazy { 
      // This is the first follow entry in byte order: 164111 + 40 + 1 = 164152, coming from
      // topic_feed_count. Its 83 bytes lead to topic_follow_empty_page at 164236.
      StringResource("string:topic_follow_empty_card", "topic_follow_empty_card", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 164152, 83),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 164535, 83)
    ))
}

internal val Res.string.topic_follow_empty_page: StringResource by lazy { 
      // 164236 + 95 + 1 = 164332 starts topic_follow_success. In the default file, 164619 + 95 + 1
      // = 164715 starts the same entry.
      StringResource("string:topic_follow_empty_page", "topic_follow_empty_page", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 164236, 95),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 164619, 95)
    ))
}

internal val Res.string.topic_follow_success: StringResource by lazy { 
      StringResource("string:topic_follow_success", "topic_follow_success", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 164332, 56),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 164715, 56)
    ))
}

internal val Res.string.topic_follow_topic: StringResource by lazy { 
      StringResource("string:topic_follow_topic", "topic_follow_topic", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 164389, 42),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 164772, 42)
    ))
}

internal val Res.string.topic_followed: StringResource by lazy { 
      StringResource("string:topic_followed", "topic_followed", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 164432, 34),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 164815, 34)
    ))
}

internal val Res.string.topic_followers: StringResource by lazy { 
      StringResource("string:topic_followers", "topic_followers", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 164467, 43),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 164850, 43)
    ))
}

internal val Res.string.topic_from_circle: StringResource by lazy { 
      StringResource("string:topic_from_circle", "topic_from_circle", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 164584, 45),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 164967, 45)
    ))
}

internal val Res.string.topic_from_circle_arrow: StringResource by lazy { 
      // The arrow variant sits in front of topic_from_circle in the file. 164540 + 43 + 1 = 164584
      // is topic_from_circle's zh-CN offset, and 164923 + 43 + 1 = 164967 is its default one.
      StringResource("string:topic_from_circle_arrow", "topic_from_circle_arrow", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 164540, 43),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 164923, 43)
    ))
}

internal val Res.string.topic_heat_times: StringResource by lazy { 
      StringResource("string:topic_heat_times", "topic_heat_times", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 164630, 40),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 165013, 40)
    ))
}

internal val Res.string.topic_hotness: StringResource by lazy { 
      StringResource("string:topic_hotness", "topic_hotness", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 164671, 37),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 165054, 37)
    ))
}

internal val Res.string.topic_label_activity: StringResource by lazy { 
      // The label entries keep declaration order in the file too. 164709 + 36 + 1 = 164746 gives
      // topic_label_featured, followed by 164783, 164815, 164851 and 164889 for hot, monthly,
      // recommend and reward.
      StringResource("string:topic_label_activity", "topic_label_activity", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 164709, 36),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 165092, 36)
    ))
}

internal val Res.string.topic_label_featured: StringResource by lazy { 
      StringResource("string:topic_label_featured", "topic_label_featured", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 164746, 36),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 165129, 36)
    ))
}

internal val Res.string.topic_label_hot: StringResource by lazy { 
      StringResource("string:topic_label_hot", "topic_label_hot", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 164783, 31),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 165166, 31)
    ))
}

internal val Res.string.topic_label_monthly: StringResource by lazy { 
      StringResource("string:topic_label_monthly", "topic_label_monthly", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 164815, 35),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 165198, 35)
    ))
}

internal val Res.string.topic_label_recommend: StringResource by lazy { 
      StringResource("string:topic_label_recommend", "topic_label_recommend", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 164851, 37),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 165234, 37)
    ))
}

internal val Res.string.topic_label_reward: StringResource by lazy { 
      StringResource("string:topic_label_reward", "topic_label_reward", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 164889, 34),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 165272, 34)
    ))
}

internal val Res.string.topic_limit: StringResource by lazy { 
      // 164924 + 63 + 1 = 164988 for topic_new_feeds. Because entries are packed one after
      // another, a change in one entry's size shifts the offset of every later entry in that file,
      // so all later items here would change too.
      StringResource("string:topic_limit", "topic_limit", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 164924, 63),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 165307, 63)
    ))
}

internal val Res.string.topic_new_feeds: StringResource by lazy { 
      StringResource("string:topic_new_feeds", "topic_new_feeds", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 164988, 47),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 165371, 47)
    ))
}

internal val Res.string.topic_no_match: StringResource by lazy { 
      StringResource("string:topic_no_match", "topic_no_match", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 165036, 46),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 165419, 46)
    ))
}

internal val Res.string.topic_not_exist: StringResource by lazy { 
      StringResource("string:topic_not_exist", "topic_not_exist", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 165083, 47),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 165466, 47)
    ))
}

internal val Res.string.topic_plaza: StringResource by lazy { 
      StringResource("string:topic_plaza", "topic_plaza", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 165131, 35),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 165514, 35)
    ))
}

internal val Res.string.topic_selected: StringResource by lazy { 
      // 165167 + 46 + 1 = 165214 gives topic_tag_latest. Its 32 bytes lead to topic_tag_recommend
      // at 165247.
      StringResource("string:topic_selected", "topic_selected", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 165167, 46),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 165550, 46)
    ))
}

internal val Res.string.topic_tag_latest: StringResource by lazy { 
      StringResource("string:topic_tag_latest", "topic_tag_latest", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 165214, 32),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 165597, 32)
    ))
}

internal val Res.string.topic_tag_recommend: StringResource by lazy { 
      StringResource("string:topic_tag_recommend", "topic_tag_recommend", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 165247, 35),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 165630, 35)
    ))
}

internal val Res.string.topic_unfollow_confirm: StringResource by lazy { 
      // The 74 bytes from 165283 reach topic_unfollow_keep at 165358. Another 43 bytes plus the
      // separator reach topic_unfollow_ok at 165402.
      StringResource("string:topic_unfollow_confirm", "topic_unfollow_confirm", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 165283, 74),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 165666, 74)
    ))
}

internal val Res.string.topic_unfollow_keep: StringResource by lazy { 
      StringResource("string:topic_unfollow_keep", "topic_unfollow_keep", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 165358, 43),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 165741, 43)
    ))
}

internal val Res.string.topic_unfollow_ok: StringResource by lazy { 
      StringResource("string:topic_unfollow_ok", "topic_unfollow_ok", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 165402, 41),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 165785, 41)
    ))
}

internal val Res.string.total_replies: StringResource by lazy { 
      // 165444 + 45 + 1 = 165490 for uncomfortable, the next business entry. The chain continues
      // to uneditable at 165528.
      StringResource("string:total_replies", "total_replies", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 165444, 45),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 165827, 45)
    ))
}

internal val Res.string.uncomfortable: StringResource by lazy { 
      StringResource("string:uncomfortable", "uncomfortable", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 165490, 37),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 165873, 37)
    ))
}

internal val Res.string.undo: StringResource by lazy { 
      // A locale_common entry like topic: 4165 + 20 + 1 = 4186 is unknown's offset. Both files
      // agree, because the zh-CN and default items use identical numbers for this file.
      StringResource("string:undo", "undo", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 4165, 20),
    ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 4165, 20)
    ))
}

internal val Res.string.uneditable: StringResource by lazy { 
      StringResource("string:uneditable", "uneditable", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 165528, 34),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 165911, 34)
    ))
}

internal val Res.string.unhealthy_content: StringResource by lazy { 
      // The last locale_business range declared here: 45 bytes starting at 165563 for zh-CN and at
      // 165946 for the default, still 383 bytes apart.
      StringResource("string:unhealthy_content", "unhealthy_content", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 165563, 45),
    ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 165946, 45)
    ))
}

internal val Res.string.unknown: StringResource by lazy { 
      StringResource("string:unknown", "unknown", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 4186, 23),
    ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 4186, 23)
    ))
}

internal val Res.string.user_unit: StringResource by lazy { 
      // The last locale_common entry here: 4186 + 23 + 1 = 4210, coming from unknown. Its 21 bytes
      // end at byte 4230.
      StringResource("string:user_unit", "user_unit", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 4210, 21),
    ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 4210, 21)
    ))
}

/**
 * InternalResourceApi is an opt-in marker. Annotating the function with it makes every caller opt
 * in to that API before the call compiles.
 */
@InternalResourceApi
internal fun _collectCommonMainString27Resources(map: MutableMap<String, StringResource>) {
  // Each put reads a property, which runs its lazy block if it has not yet run, so after this call
  // all 100 StringResource objects have been built. The map is added to, never cleared. Entries
  // under other keys stay, and a StringResource already stored under one of these keys is
  // replaced.
  map.put("team_notice_text", Res.string.team_notice_text)
  map.put("team_notify_all_message", Res.string.team_notify_all_message)
  map.put("team_notify_detail", Res.string.team_notify_detail)
  map.put("team_notify_ignore", Res.string.team_notify_ignore)
  map.put("team_notify_mention", Res.string.team_notify_mention)
  map.put("team_number_copy_share", Res.string.team_number_copy_share)
  map.put("team_number_copy_share_text", Res.string.team_number_copy_share_text)
  map.put("team_operate_processing", Res.string.team_operate_processing)
  map.put("team_operate_success", Res.string.team_operate_success)
  map.put("team_other_gift_list", Res.string.team_other_gift_list)
  map.put("team_priority_title_text", Res.string.team_priority_title_text)
  map.put("team_publish_processing", Res.string.team_publish_processing)
  map.put("team_quit_alert_message", Res.string.team_quit_alert_message)
  map.put("team_quit_processing", Res.string.team_quit_processing)
  map.put("team_quit_success", Res.string.team_quit_success)
  map.put("team_received_enter_apply", Res.string.team_received_enter_apply)
  map.put("team_received_join_apply", Res.string.team_received_join_apply)
  map.put("team_remark_only_self_see", Res.string.team_remark_only_self_see)
  map.put("team_remove_member", Res.string.team_remove_member)
  map.put("team_remove_member_message", Res.string.team_remove_member_message)
  map.put("team_remove_processing", Res.string.team_remove_processing)
  map.put("team_remove_success", Res.string.team_remove_success)
  map.put("team_remove_text", Res.string.team_remove_text)
  map.put("team_render_member_admin", Res.string.team_render_member_admin)
  // Map keys equal the second StringResource argument, not the id, so team_rule_text is stored
  // without the string: prefix. A key typed here that differed from that argument would make the
  // name lookup and the resource disagree.
  map.put("team_rule_text", Res.string.team_rule_text)
  map.put("team_save_success", Res.string.team_save_success)
  map.put("team_search_number", Res.string.team_search_number)
  map.put("team_select_mention", Res.string.team_select_mention)
  map.put("team_send_gift_target", Res.string.team_send_gift_target)
  map.put("team_send_processing", Res.string.team_send_processing)
  map.put("team_send_success", Res.string.team_send_success)
  map.put("team_set_exclusive_title", Res.string.team_set_exclusive_title)
  map.put("team_set_level_title", Res.string.team_set_level_title)
  map.put("team_set_title_text", Res.string.team_set_title_text)
  map.put("team_setting_copy_number", Res.string.team_setting_copy_number)
  map.put("team_setting_copy_paste", Res.string.team_setting_copy_paste)
  map.put("team_setting_glorious", Res.string.team_setting_glorious)
  map.put("team_setting_manager", Res.string.team_setting_manager)
  map.put("team_setting_members_count", Res.string.team_setting_members_count)
  map.put("team_setting_nick_text", Res.string.team_setting_nick_text)
  map.put("team_setting_remark", Res.string.team_setting_remark)
  map.put("team_setting_text", Res.string.team_setting_text)
  map.put("team_setting_un_set", Res.string.team_setting_un_set)
  map.put("team_share_hint", Res.string.team_share_hint)
  map.put("team_share_title", Res.string.team_share_title)
  map.put("team_talk", Res.string.team_talk)
  map.put("team_to_chat", Res.string.team_to_chat)
  map.put("team_transfer_manager", Res.string.team_transfer_manager)
  map.put("team_transfer_owner", Res.string.team_transfer_owner)
  map.put("team_unlock_jurisdiction_text", Res.string.team_unlock_jurisdiction_text)
  map.put("team_yesterday_experience", Res.string.team_yesterday_experience)
  // The put calls follow declaration order. Since every key is distinct, the order only decides
  // which lazy block runs first and, for an insertion-ordered map, the iteration order; the stored
  // pairs are the same either way.
  map.put("teenager", Res.string.teenager)
  map.put("their_love_nest", Res.string.their_love_nest)
  map.put("time_too_short", Res.string.time_too_short)
  map.put("to_be_vip", Res.string.to_be_vip)
  map.put("to_punch_card", Res.string.to_punch_card)
  map.put("toast_custom_number_zero", Res.string.toast_custom_number_zero)
  map.put("toast_enter_content", Res.string.toast_enter_content)
  map.put("today", Res.string.today)
  map.put("token_show", Res.string.token_show)
  // topic comes from locale_common while its neighbours come from locale_business. The map stores
  // only the StringResource, so a lookup by name sees no difference between the two files.
  map.put("topic", Res.string.topic)
  map.put("topic_badge_hot", Res.string.topic_badge_hot)
  map.put("topic_badge_recommend", Res.string.topic_badge_recommend)
  map.put("topic_belong_circle", Res.string.topic_belong_circle)
  map.put("topic_feed_count", Res.string.topic_feed_count)
  map.put("topic_follow", Res.string.topic_follow)
  map.put("topic_follow_empty_card", Res.string.topic_follow_empty_card)
  map.put("topic_follow_empty_page", Res.string.topic_follow_empty_page)
  map.put("topic_follow_success", Res.string.topic_follow_success)
  map.put("topic_follow_topic", Res.string.topic_follow_topic)
  map.put("topic_followed", Res.string.topic_followed)
  map.put("topic_followers", Res.string.topic_followers)
  map.put("topic_from_circle", Res.string.topic_from_circle)
  map.put("topic_from_circle_arrow", Res.string.topic_from_circle_arrow)
  map.put("topic_heat_times", Res.string.topic_heat_times)
  map.put("topic_hotness", Res.string.topic_hotness)
  map.put("topic_label_activity", Res.string.topic_label_activity)
  map.put("topic_label_featured", Res.string.topic_label_featured)
  map.put("topic_label_hot", Res.string.topic_label_hot)
  map.put("topic_label_monthly", Res.string.topic_label_monthly)
  map.put("topic_label_recommend", Res.string.topic_label_recommend)
  map.put("topic_label_reward", Res.string.topic_label_reward)
  map.put("topic_limit", Res.string.topic_limit)
  map.put("topic_new_feeds", Res.string.topic_new_feeds)
  map.put("topic_no_match", Res.string.topic_no_match)
  map.put("topic_not_exist", Res.string.topic_not_exist)
  map.put("topic_plaza", Res.string.topic_plaza)
  map.put("topic_selected", Res.string.topic_selected)
  map.put("topic_tag_latest", Res.string.topic_tag_latest)
  map.put("topic_tag_recommend", Res.string.topic_tag_recommend)
  map.put("topic_unfollow_confirm", Res.string.topic_unfollow_confirm)
  map.put("topic_unfollow_keep", Res.string.topic_unfollow_keep)
  map.put("topic_unfollow_ok", Res.string.topic_unfollow_ok)
  map.put("total_replies", Res.string.total_replies)
  map.put("uncomfortable", Res.string.uncomfortable)
  map.put("undo", Res.string.undo)
  map.put("uneditable", Res.string.uneditable)
  map.put("unhealthy_content", Res.string.unhealthy_content)
  map.put("unknown", Res.string.unknown)
  // This is the last put. A property declared above but left out of this list would still be
  // readable through Res.string, yet a lookup by name in the map would find nothing for it.
  map.put("user_unit", Res.string.user_unit)
}
