/*
 * Declares localized string resources for Compose Multiplatform, each as a lazily built
 * StringResource extension property on Res.string. Every property pairs a zh-CN ResourceItem with
 * a default ResourceItem that has no qualifiers; at lookup time the resources library picks the
 * item whose qualifiers best match the current locale and falls back to the empty-qualifier item.
 * Each ResourceItem names a .cvr file under the MD prefix plus a byte offset and size, so reading
 * a string reads only that slice of the file. _collectCommonMainString25Resources registers each
 * of the 100 properties under its bare key, which forces each lazy block to run.
 */
package and.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Path prefix shared by every ResourceItem in this file and private to it. With it,
 * "${MD}values/locale_business.commonMain.cvr" becomes
 * "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr".
 * Editing it moves the lookup root for all 100 entries at once.
 */
private const val MD = "composeResources/and.composeapp.generated.resources/"

/**
 * The lazy block builds the StringResource once, on first access, under Kotlin's default
 * synchronized lazy mode; later reads return the same instance. The zh-CN text spans bytes 147588
 * up to 147628 (40 bytes), and the next zh-CN entry starts at 147629. The default copy starts 271
 * bytes later, at 147859.
 */
val Res.string.share_processing: StringResource by lazy {
      StringResource("string:share_processing", "share_processing", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 147588, 40),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 147859, 40),
      ))
    }

/**
 * zh-CN bytes run from 147629 to 147670 (41 bytes). The default offset is 147900, 271 past the
 * zh-CN one, the same gap as the entry above.
 */
val Res.string.share_recent_chat: StringResource by lazy {
      StringResource("string:share_recent_chat", "share_recent_chat", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 147629, 41),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 147900, 41),
      ))
    }

/**
 * zh-CN slice 147671 + 54 ends at 147725; the default slice starts at 147942, again 271 higher.
 */
val Res.string.share_recent_think: StringResource by lazy {
      StringResource("string:share_recent_think", "share_recent_think", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 147671, 54),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 147942, 54),
      ))
    }

/**
 * zh-CN slice 147726 + 46 ends at 147772, right before the next zh-CN entry at 147773. The default
 * copy sits at 147997.
 */
val Res.string.share_send_success: StringResource by lazy {
      StringResource("string:share_send_success", "share_send_success", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 147726, 46),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 147997, 46),
      ))
    }

/**
 * zh-CN 147773 + 41 ends at 147814; the default is at 148044. Both locales use the same size, so
 * the 271 gap carries forward unchanged.
 */
val Res.string.share_to_feed: StringResource by lazy {
      StringResource("string:share_to_feed", "share_to_feed", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 147773, 41),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 148044, 41),
      ))
    }

/**
 * Offsets do not follow key order. This entry's zh-CN slice starts at 148021, after
 * share_to_friends_title ends at 148020, even though its key sorts earlier. Its default copy is at
 * 148292.
 */
val Res.string.share_to_friends: StringResource by lazy {
      StringResource("string:share_to_friends", "share_to_friends", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 148021, 44),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 148292, 44),
      ))
    }

/**
 * zh-CN 147815 + 59 ends at 147874, where share_to_friends_search_hint begins at 147875. The
 * default copy is at 148086.
 */
val Res.string.share_to_friends_input_hint: StringResource by lazy {
      StringResource("string:share_to_friends_input_hint", "share_to_friends_input_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 147815, 59),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 148086, 59),
      ))
    }

/**
 * zh-CN 147875 + 64 ends at 147939; the default copy is at 148146, 271 higher.
 */
val Res.string.share_to_friends_search_hint: StringResource by lazy {
      StringResource("string:share_to_friends_search_hint", "share_to_friends_search_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 147875, 64),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 148146, 64),
      ))
    }

/**
 * zh-CN 147940 + 37 ends at 147977; the default copy is at 148211.
 */
val Res.string.share_to_friends_send: StringResource by lazy {
      StringResource("string:share_to_friends_send", "share_to_friends_send", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 147940, 37),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 148211, 37),
      ))
    }

/**
 * zh-CN 147978 + 42 ends at 148020, one byte before share_to_friends at 148021. The default copy
 * is at 148249.
 */
val Res.string.share_to_friends_title: StringResource by lazy {
      StringResource("string:share_to_friends_title", "share_to_friends_title", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 147978, 42),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 148249, 42),
      ))
    }

/**
 * zh-CN 148066 + 46 ends at 148112. It follows share_to_friends, which ends at 148065. The default
 * copy is at 148337.
 */
val Res.string.share_to_team_chat: StringResource by lazy {
      StringResource("string:share_to_team_chat", "share_to_team_chat", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 148066, 46),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 148337, 46),
      ))
    }

/**
 * zh-CN 148113 + 34 ends at 148147; the default copy is at 148384.
 */
val Res.string.show_skill: StringResource by lazy {
      StringResource("string:show_skill", "show_skill", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 148113, 34),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 148384, 34),
      ))
    }

/**
 * zh-CN 148148 + 60 ends at 148208; the default copy is at 148419.
 */
val Res.string.sing_emoji_added: StringResource by lazy {
      StringResource("string:sing_emoji_added", "sing_emoji_added", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 148148, 60),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 148419, 60),
      ))
    }

/**
 * zh-CN 148209 + 22 ends at 148231; the default copy is at 148480. This is the last
 * locale_business entry before the locale_message block below.
 */
val Res.string.smudge: StringResource by lazy {
      StringResource("string:smudge", "smudge", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 148209, 22),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 148480, 22),
      ))
    }

/**
 * Reads from locale_message rather than locale_business, so offsets restart low. Both items carry
 * the same offset 1264 and size 66, but each names its own file path, so they still read different
 * files. The slice ends at 1330.
 */
val Res.string.soul_match_gender_setting_hint: StringResource by lazy {
      StringResource("string:soul_match_gender_setting_hint", "soul_match_gender_setting_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 1264, 66),
        ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 1264, 66),
      ))
    }

/**
 * locale_message slice 1621 + 76 ends at 1697, in both files. It sorts before tip1 but sits after
 * tip3 (1527 + 93 = 1620).
 */
val Res.string.soul_match_match_tip: StringResource by lazy {
      StringResource("string:soul_match_match_tip", "soul_match_match_tip", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 1621, 76),
        ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 1621, 76),
      ))
    }

/**
 * locale_message slice 1331 + 93 ends at 1424, directly after soul_match_gender_setting_hint ends
 * at 1330.
 */
val Res.string.soul_match_match_tip1: StringResource by lazy {
      StringResource("string:soul_match_match_tip1", "soul_match_match_tip1", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 1331, 93),
        ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 1331, 93),
      ))
    }

/**
 * locale_message slice 1425 + 101 ends at 1526; the offset and size match between the zh-CN and
 * default files.
 */
val Res.string.soul_match_match_tip2: StringResource by lazy {
      StringResource("string:soul_match_match_tip2", "soul_match_match_tip2", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 1425, 101),
        ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 1425, 101),
      ))
    }

/**
 * locale_message slice 1527 + 93 ends at 1620, which is just before soul_match_match_tip at 1621.
 */
val Res.string.soul_match_match_tip3: StringResource by lazy {
      StringResource("string:soul_match_match_tip3", "soul_match_match_tip3", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 1527, 93),
        ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 1527, 93),
      ))
    }

/**
 * locale_message slice 1698 + 78 ends at 1776, following soul_match_match_tip, which ends at 1697.
 */
val Res.string.soul_match_unsave_hint: StringResource by lazy {
      StringResource("string:soul_match_unsave_hint", "soul_match_unsave_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 1698, 78),
        ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 1698, 78),
      ))
    }

/**
 * Back to locale_business. zh-CN 148232 starts right after smudge ends at 148231; with size 32 it
 * ends at 148264. The default copy is at 148503, keeping the 271 gap.
 */
val Res.string.start_stream: StringResource by lazy {
      StringResource("string:start_stream", "start_stream", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 148232, 32),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 148503, 32),
      ))
    }

/**
 * zh-CN 148265 + 40 ends at 148305; the default copy is at 148536.
 */
val Res.string.streamer_certify: StringResource by lazy {
      StringResource("string:streamer_certify", "streamer_certify", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 148265, 40),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 148536, 40),
      ))
    }

/**
 * zh-CN 148306 + 37 ends at 148343; the default copy is at 148577.
 */
val Res.string.streamer_rate: StringResource by lazy {
      StringResource("string:streamer_rate", "streamer_rate", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 148306, 37),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 148577, 37),
      ))
    }

/**
 * zh-CN 148344 + 30 ends at 148374; the default copy is at 148615.
 */
val Res.string.streamer_scout: StringResource by lazy {
      StringResource("string:streamer_scout", "streamer_scout", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 148344, 30),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 148615, 30),
      ))
    }

/**
 * zh-CN 148375 + 37 ends at 148412; the default copy is at 148646.
 */
val Res.string.streamer_task: StringResource by lazy {
      StringResource("string:streamer_task", "streamer_task", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 148375, 37),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 148646, 37),
      ))
    }

/**
 * zh-CN 148413 + 51 ends at 148464; the default copy is at 148684.
 */
val Res.string.sure_to_hang_up: StringResource by lazy {
      StringResource("string:sure_to_hang_up", "sure_to_hang_up", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 148413, 51),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 148684, 51),
      ))
    }

/**
 * zh-CN 148465 + 23 ends at 148488; the default copy is at 148736. The locale_business run then
 * pauses for the two locale_common entries.
 */
val Res.string.swindle: StringResource by lazy {
      StringResource("string:swindle", "swindle", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 148465, 23),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 148736, 23),
      ))
    }

/**
 * Reads locale_common at 4089 for 24 bytes (ending at 4113) in both the zh-CN and default files;
 * only the path differs between the two items.
 */
val Res.string.symbol_comma: StringResource by lazy {
      StringResource("string:symbol_comma", "symbol_comma", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 4089, 24),
        ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 4089, 24),
      ))
    }

/**
 * locale_common slice 4114 + 28 ends at 4142, directly after symbol_comma, with identical numbers
 * in both locales.
 */
val Res.string.symbol_semicolon: StringResource by lazy {
      StringResource("string:symbol_semicolon", "symbol_semicolon", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 4114, 28),
        ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 4114, 28),
      ))
    }

/**
 * zh-CN 148489 resumes right after swindle's 148488 end. At 229 bytes this is the largest slice in
 * the file, ending at 148718. The default copy is at 148760.
 */
val Res.string.takePhoto_authorize_alert_message: StringResource by lazy {
      StringResource("string:takePhoto_authorize_alert_message", "takePhoto_authorize_alert_message", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 148489, 229),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 148760, 229),
      ))
    }

/**
 * zh-CN 148719 + 75 ends at 148794; the default copy is at 148990.
 */
val Res.string.takePhoto_authorize_alert_title: StringResource by lazy {
      StringResource("string:takePhoto_authorize_alert_title", "takePhoto_authorize_alert_title", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 148719, 75),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 148990, 75),
      ))
    }

/**
 * zh-CN 148795 + 121 ends at 148916; the default copy is at 149066.
 */
val Res.string.takePhoto_guide_authorize: StringResource by lazy {
      StringResource("string:takePhoto_guide_authorize", "takePhoto_guide_authorize", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 148795, 121),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 149066, 121),
      ))
    }

/**
 * zh-CN 148917 + 104 ends at 149021, where take_off_success starts at 149022. The default copy is
 * at 149188.
 */
val Res.string.takePhoto_rejected_alert: StringResource by lazy {
      StringResource("string:takePhoto_rejected_alert", "takePhoto_rejected_alert", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 148917, 104),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 149188, 104),
      ))
    }

/**
 * zh-CN 149071 sits after take_off_success ends at 149070, although take_off sorts first. With
 * size 32 it ends at 149103. The default copy is at 149342.
 */
val Res.string.take_off: StringResource by lazy {
      StringResource("string:take_off", "take_off", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 149071, 32),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 149342, 32),
      ))
    }

/**
 * zh-CN 149022 + 48 ends at 149070; the default copy is at 149293.
 */
val Res.string.take_off_success: StringResource by lazy {
      StringResource("string:take_off_success", "take_off_success", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 149022, 48),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 149293, 48),
      ))
    }

/**
 * zh-CN 149104 + 48 ends at 149152; the default copy is at 149375.
 */
val Res.string.talk_about_topic: StringResource by lazy {
      StringResource("string:talk_about_topic", "talk_about_topic", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 149104, 48),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 149375, 48),
      ))
    }

/**
 * Out of key order again: zh-CN 151873 follows task_center_weekly_tasks, which ends at 151872.
 * With size 35 it ends at 151908. The default copy is at 152144.
 */
val Res.string.task_center: StringResource by lazy {
      StringResource("string:task_center", "task_center", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 151873, 35),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 152144, 35),
      ))
    }

/**
 * zh-CN 149153 + 57 ends at 149210; the default copy is at 149424.
 */
val Res.string.task_center_achieve_cat_community: StringResource by lazy {
      StringResource("string:task_center_achieve_cat_community", "task_center_achieve_cat_community", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 149153, 57),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 149424, 57),
      ))
    }

/**
 * zh-CN 149211 + 52 ends at 149263; the default copy is at 149482.
 */
val Res.string.task_center_achieve_cat_game: StringResource by lazy {
      StringResource("string:task_center_achieve_cat_game", "task_center_achieve_cat_game", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 149211, 52),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 149482, 52),
      ))
    }

/**
 * zh-CN 149264 + 52 ends at 149316; the default copy is at 149535.
 */
val Res.string.task_center_achieve_cat_gift: StringResource by lazy {
      StringResource("string:task_center_achieve_cat_gift", "task_center_achieve_cat_gift", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 149264, 52),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 149535, 52),
      ))
    }

/**
 * zh-CN 149317 + 57 ends at 149374; the default copy is at 149588.
 */
val Res.string.task_center_achieve_cat_party: StringResource by lazy {
      StringResource("string:task_center_achieve_cat_party", "task_center_achieve_cat_party", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 149317, 57),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 149588, 57),
      ))
    }

/**
 * zh-CN 149375 + 54 ends at 149429; the default copy is at 149646.
 */
val Res.string.task_center_achieve_cat_social: StringResource by lazy {
      StringResource("string:task_center_achieve_cat_social", "task_center_achieve_cat_social", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 149375, 54),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 149646, 54),
      ))
    }

/**
 * zh-CN 149430 + 45 ends at 149475; the default copy is at 149701.
 */
val Res.string.task_center_achieve_maxed: StringResource by lazy {
      StringResource("string:task_center_achieve_maxed", "task_center_achieve_maxed", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 149430, 45),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 149701, 45),
      ))
    }

/**
 * zh-CN 149476 + 69 ends at 149545; the default copy is at 149747. This key sorts before
 * task_center_achieve_progress and also sits before it in the file.
 */
val Res.string.task_center_achieve_next_progress: StringResource by lazy {
      StringResource("string:task_center_achieve_next_progress", "task_center_achieve_next_progress", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 149476, 69),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 149747, 69),
      ))
    }

/**
 * zh-CN 149546 + 48 ends at 149594; the default copy is at 149817.
 */
val Res.string.task_center_achieve_progress: StringResource by lazy {
      StringResource("string:task_center_achieve_progress", "task_center_achieve_progress", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 149546, 48),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 149817, 48),
      ))
    }

/**
 * zh-CN 149595 + 53 ends at 149648; the default copy is at 149866.
 */
val Res.string.task_center_achievement_badge: StringResource by lazy {
      StringResource("string:task_center_achievement_badge", "task_center_achievement_badge", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 149595, 53),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 149866, 53),
      ))
    }

/**
 * zh-CN 149649 + 53 ends at 149702; the default copy is at 149920.
 */
val Res.string.task_center_achievement_tasks: StringResource by lazy {
      StringResource("string:task_center_achievement_tasks", "task_center_achievement_tasks", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 149649, 53),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 149920, 53),
      ))
    }

/**
 * zh-CN 149703 + 33 ends at 149736; the default copy is at 149974.
 */
val Res.string.task_center_claim: StringResource by lazy {
      StringResource("string:task_center_claim", "task_center_claim", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 149703, 33),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 149974, 33),
      ))
    }

/**
 * zh-CN 149737 + 67 ends at 149804; the default copy is at 150008.
 */
val Res.string.task_center_coming_soon: StringResource by lazy {
      StringResource("string:task_center_coming_soon", "task_center_coming_soon", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 149737, 67),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 150008, 67),
      ))
    }

/**
 * zh-CN 149805 + 79 ends at 149884. Next in the file is task_center_full_attendance_claimed_hint
 * at 149885, not task_center_full_attendance. The default copy is at 150076.
 */
val Res.string.task_center_daily_weekly_locked: StringResource by lazy {
      StringResource("string:task_center_daily_weekly_locked", "task_center_daily_weekly_locked", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 149805, 79),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 150076, 79),
      ))
    }

/**
 * Although it sorts first among the full_attendance keys, its zh-CN slice comes after all of them.
 * It starts at 150609, one past reward_title's end at 150608, and ends at 150656. The default copy
 * is at 150880.
 */
val Res.string.task_center_full_attendance: StringResource by lazy {
      StringResource("string:task_center_full_attendance", "task_center_full_attendance", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 150609, 47),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 150880, 47),
      ))
    }

/**
 * zh-CN 150046 + 53 ends at 150099, directly before task_center_full_attendance_hint at 150100.
 * The default copy is at 150317.
 */
val Res.string.task_center_full_attendance_claim: StringResource by lazy {
      StringResource("string:task_center_full_attendance_claim", "task_center_full_attendance_claim", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 150046, 53),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 150317, 53),
      ))
    }

/**
 * zh-CN 149990 + 55 ends at 150045. It follows claimed_hint (149885 + 104 = 149989) and precedes
 * the claim entry. The default copy is at 150261.
 */
val Res.string.task_center_full_attendance_claimed: StringResource by lazy {
      StringResource("string:task_center_full_attendance_claimed", "task_center_full_attendance_claimed", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 149990, 55),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 150261, 55),
      ))
    }

/**
 * zh-CN 149885 + 104 ends at 149989; the default copy is at 150156.
 */
val Res.string.task_center_full_attendance_claimed_hint: StringResource by lazy {
      StringResource("string:task_center_full_attendance_claimed_hint", "task_center_full_attendance_claimed_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 149885, 104),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 150156, 104),
      ))
    }

/**
 * zh-CN 150100 + 148 ends at 150248; the default copy is at 150371.
 */
val Res.string.task_center_full_attendance_hint: StringResource by lazy {
      StringResource("string:task_center_full_attendance_hint", "task_center_full_attendance_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 150100, 148),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 150371, 148),
      ))
    }

/**
 * zh-CN 150249 + 137 ends at 150386; the default copy is at 150520.
 */
val Res.string.task_center_full_attendance_pool_subtitle: StringResource by lazy {
      StringResource("string:task_center_full_attendance_pool_subtitle", "task_center_full_attendance_pool_subtitle", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 150249, 137),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 150520, 137),
      ))
    }

/**
 * zh-CN 150387 + 66 ends at 150453; the default copy is at 150658.
 */
val Res.string.task_center_full_attendance_pool_title: StringResource by lazy {
      StringResource("string:task_center_full_attendance_pool_title", "task_center_full_attendance_pool_title", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 150387, 66),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 150658, 66),
      ))
    }

/**
 * zh-CN 150454 + 65 ends at 150519; the default copy is at 150725.
 */
val Res.string.task_center_full_attendance_reward_accept: StringResource by lazy {
      StringResource("string:task_center_full_attendance_reward_accept", "task_center_full_attendance_reward_accept", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 150454, 65),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 150725, 65),
      ))
    }

/**
 * zh-CN 150520 + 88 ends at 150608, one byte before task_center_full_attendance at 150609. The
 * default copy is at 150791.
 */
val Res.string.task_center_full_attendance_reward_title: StringResource by lazy {
      StringResource("string:task_center_full_attendance_reward_title", "task_center_full_attendance_reward_title", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 150520, 88),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 150791, 88),
      ))
    }

/**
 * zh-CN 150657 + 50 ends at 150707; the default copy is at 150928.
 */
val Res.string.task_center_gift_blind_box: StringResource by lazy {
      StringResource("string:task_center_gift_blind_box", "task_center_gift_blind_box", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 150657, 50),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 150928, 50),
      ))
    }

/**
 * zh-CN 150708 + 34 ends at 150742; the default copy is at 150979.
 */
val Res.string.task_center_go: StringResource by lazy {
      StringResource("string:task_center_go", "task_center_go", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 150708, 34),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 150979, 34),
      ))
    }

/**
 * zh-CN 150743 + 119 ends at 150862; the default copy is at 151014.
 */
val Res.string.task_center_growth_hint: StringResource by lazy {
      StringResource("string:task_center_growth_hint", "task_center_growth_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 150743, 119),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 151014, 119),
      ))
    }

/**
 * zh-CN 150863 + 59 ends at 150922; the default copy is at 151134.
 */
val Res.string.task_center_growth_level_upgrade_action: StringResource by lazy {
      StringResource("string:task_center_growth_level_upgrade_action", "task_center_growth_level_upgrade_action", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 150863, 59),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 151134, 59),
      ))
    }

/**
 * zh-CN 150923 + 105 ends at 151028; the default copy is at 151194.
 */
val Res.string.task_center_growth_level_upgrade_subtitle: StringResource by lazy {
      StringResource("string:task_center_growth_level_upgrade_subtitle", "task_center_growth_level_upgrade_subtitle", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 150923, 105),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 151194, 105),
      ))
    }

/**
 * zh-CN 151029 + 74 ends at 151103; the default copy is at 151300.
 */
val Res.string.task_center_growth_level_upgrade_title: StringResource by lazy {
      StringResource("string:task_center_growth_level_upgrade_title", "task_center_growth_level_upgrade_title", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 151029, 74),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 151300, 74),
      ))
    }

/**
 * zh-CN 151104 + 53 ends at 151157; the default copy is at 151375.
 */
val Res.string.task_center_growth_reward: StringResource by lazy {
      StringResource("string:task_center_growth_reward", "task_center_growth_reward", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 151104, 53),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 151375, 53),
      ))
    }

/**
 * zh-CN 151158 + 70 ends at 151228; the default copy is at 151429.
 */
val Res.string.task_center_growth_to_next: StringResource by lazy {
      StringResource("string:task_center_growth_to_next", "task_center_growth_to_next", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 151158, 70),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 151429, 70),
      ))
    }

/**
 * zh-CN 151229 + 75 ends at 151304; the default copy is at 151500.
 */
val Res.string.task_center_novice_progress: StringResource by lazy {
      StringResource("string:task_center_novice_progress", "task_center_novice_progress", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 151229, 75),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 151500, 75),
      ))
    }

/**
 * zh-CN 151305 + 48 ends at 151353; the default copy is at 151576.
 */
val Res.string.task_center_novice_tasks: StringResource by lazy {
      StringResource("string:task_center_novice_tasks", "task_center_novice_tasks", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 151305, 48),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 151576, 48),
      ))
    }

/**
 * zh-CN 151354 + 114 ends at 151468; the default copy is at 151625.
 */
val Res.string.task_center_novice_unlock_hint: StringResource by lazy {
      StringResource("string:task_center_novice_unlock_hint", "task_center_novice_unlock_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 151354, 114),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 151625, 114),
      ))
    }

/**
 * zh-CN 151469 + 50 ends at 151519; the default copy is at 151740.
 */
val Res.string.task_center_reward_upgrade: StringResource by lazy {
      StringResource("string:task_center_reward_upgrade", "task_center_reward_upgrade", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 151469, 50),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 151740, 50),
      ))
    }

/**
 * zh-CN 151520 + 40 ends at 151560; the default copy is at 151791.
 */
val Res.string.task_center_signed_short: StringResource by lazy {
      StringResource("string:task_center_signed_short", "task_center_signed_short", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 151520, 40),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 151791, 40),
      ))
    }

/**
 * zh-CN 151561 + 72 ends at 151633; the default copy is at 151832.
 */
val Res.string.task_center_view_full_growth: StringResource by lazy {
      StringResource("string:task_center_view_full_growth", "task_center_view_full_growth", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 151561, 72),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 151832, 72),
      ))
    }

/**
 * zh-CN 151634 + 60 ends at 151694; the default copy is at 151905.
 */
val Res.string.task_center_weekly_checkin_title: StringResource by lazy {
      StringResource("string:task_center_weekly_checkin_title", "task_center_weekly_checkin_title", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 151634, 60),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 151905, 60),
      ))
    }

/**
 * zh-CN 151695 + 56 ends at 151751; the default copy is at 151966.
 */
val Res.string.task_center_weekly_empty: StringResource by lazy {
      StringResource("string:task_center_weekly_empty", "task_center_weekly_empty", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 151695, 56),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 151966, 56),
      ))
    }

/**
 * zh-CN 151752 + 71 ends at 151823; the default copy is at 152023.
 */
val Res.string.task_center_weekly_refresh_hint: StringResource by lazy {
      StringResource("string:task_center_weekly_refresh_hint", "task_center_weekly_refresh_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 151752, 71),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 152023, 71),
      ))
    }

/**
 * zh-CN 151824 + 48 ends at 151872, which is where task_center starts at 151873. The default copy
 * is at 152095.
 */
val Res.string.task_center_weekly_tasks: StringResource by lazy {
      StringResource("string:task_center_weekly_tasks", "task_center_weekly_tasks", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 151824, 48),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 152095, 48),
      ))
    }

/**
 * zh-CN 151909 starts right after task_center ends at 151908. With size 40 it ends at 151949. The
 * default copy is at 152180, still 271 higher.
 */
val Res.string.tavern_already_level: StringResource by lazy {
      StringResource("string:tavern_already_level", "tavern_already_level", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 151909, 40),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 152180, 40),
      ))
    }

/**
 * zh-CN 151950 + 58 ends at 152008; the default copy is at 152221.
 */
val Res.string.tavern_begin_date_text: StringResource by lazy {
      StringResource("string:tavern_begin_date_text", "tavern_begin_date_text", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 151950, 58),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 152221, 58),
      ))
    }

/**
 * zh-CN 152009 + 42 ends at 152051; the default copy is at 152280.
 */
val Res.string.tavern_begin_match: StringResource by lazy {
      StringResource("string:tavern_begin_match", "tavern_begin_match", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 152009, 42),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 152280, 42),
      ))
    }

/**
 * zh-CN 152052 + 35 ends at 152087; the default copy is at 152323. This is the last entry with the
 * plain 271 gap.
 */
val Res.string.tavern_bill: StringResource by lazy {
      StringResource("string:tavern_bill", "tavern_bill", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 152052, 35),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 152323, 35),
      ))
    }

/**
 * First entry whose two locales differ in size: zh-CN 152088 + 108 ends at 152196, while the
 * default 152359 + 120 ends at 152479. Sizes and offsets must therefore be read per item, never
 * copied from the other locale.
 */
val Res.string.tavern_block_sidebar_switch_identity: StringResource by lazy {
      StringResource("string:tavern_block_sidebar_switch_identity", "tavern_block_sidebar_switch_identity", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 152088, 108),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 152359, 120),
      ))
    }

/**
 * The default offset 152480 is now 283 past the zh-CN 152197. That gap is 271 plus the 12 extra
 * default bytes in the previous entry (120 − 108). Both slices are 101 bytes.
 */
val Res.string.tavern_cannot_match_in_voice_room: StringResource by lazy {
      StringResource("string:tavern_cannot_match_in_voice_room", "tavern_cannot_match_in_voice_room", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 152197, 101),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 152480, 101),
      ))
    }

/**
 * zh-CN 152299 + 118 ends at 152417; the default 152582 + 138 ends at 152720. The 20-byte size
 * difference pushes the gap for the next entry from 283 to 303.
 */
val Res.string.tavern_cannot_use_prop_while_minimized: StringResource by lazy {
      StringResource("string:tavern_cannot_use_prop_while_minimized", "tavern_cannot_use_prop_while_minimized", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 152299, 118),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 152582, 138),
      ))
    }

/**
 * zh-CN 152418 against the default 152721 gives the 303 gap predicted above. Both slices are 46
 * bytes.
 */
val Res.string.tavern_city_guess_like: StringResource by lazy {
      StringResource("string:tavern_city_guess_like", "tavern_city_guess_like", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 152418, 46),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 152721, 46),
      ))
    }

/**
 * zh-CN 152465 + 27 ends at 152492; the default 152768 + 27 ends at 152795. The gap stays at 303.
 */
val Res.string.tavern_city_hot: StringResource by lazy {
      StringResource("string:tavern_city_hot", "tavern_city_hot", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 152465, 27),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 152768, 27),
      ))
    }

/**
 * Here the zh-CN slice is the longer one: 82 bytes from 152493 against 70 bytes from the default
 * 152796. The following gap therefore shrinks by 12 to 291.
 */
val Res.string.tavern_city_match_location: StringResource by lazy {
      StringResource("string:tavern_city_match_location", "tavern_city_match_location", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 152493, 82),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 152796, 70),
      ))
    }

/**
 * zh-CN 152576 + 102 ends at 152678; the default 152867 + 106 ends at 152973. The 4-byte
 * difference raises the next gap from 291 to 295.
 */
val Res.string.tavern_city_max_select_tip: StringResource by lazy {
      StringResource("string:tavern_city_max_select_tip", "tavern_city_max_select_tip", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 152576, 102),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 152867, 106),
      ))
    }

/**
 * zh-CN 152679 + 55 ends at 152734; the default 152974 + 63 ends at 153037. The 8-byte difference
 * raises the next gap to 303.
 */
val Res.string.tavern_city_search_hint: StringResource by lazy {
      StringResource("string:tavern_city_search_hint", "tavern_city_search_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 152679, 55),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 152974, 63),
      ))
    }

/**
 * zh-CN 152735 + 48 ends at 152783; the default 153038 + 52 ends at 153090. The gap after this
 * entry is 307.
 */
val Res.string.tavern_city_select_title: StringResource by lazy {
      StringResource("string:tavern_city_select_title", "tavern_city_select_title", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 152735, 48),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 153038, 52),
      ))
    }

/**
 * zh-CN 152784 and the default 153091 are 307 apart. Both slices are 40 bytes.
 */
val Res.string.tavern_count_text_prefix: StringResource by lazy {
      StringResource("string:tavern_count_text_prefix", "tavern_count_text_prefix", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 152784, 40),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 153091, 40),
      ))
    }

/**
 * zh-CN 152825 + 64 ends at 152889; the default 153132 + 64 ends at 153196.
 */
val Res.string.tavern_count_text_suffix: StringResource by lazy {
      StringResource("string:tavern_count_text_suffix", "tavern_count_text_suffix", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 152825, 64),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 153132, 64),
      ))
    }

/**
 * zh-CN 152890 + 36 ends at 152926; the default 153197 + 36 ends at 153233.
 */
val Res.string.tavern_cup_type1: StringResource by lazy {
      StringResource("string:tavern_cup_type1", "tavern_cup_type1", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 152890, 36),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 153197, 36),
      ))
    }

/**
 * zh-CN 152927 + 40 ends at 152967; the default 153234 + 40 ends at 153274. The next slice in each
 * file is tavern_gender_reveal_card_active, not tavern_gender_reveal_card.
 */
val Res.string.tavern_cup_type2: StringResource by lazy {
      StringResource("string:tavern_cup_type2", "tavern_cup_type2", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 152927, 40),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 153234, 40),
      ))
    }

/**
 * Stored after the _active and _desc entries despite sorting first. zh-CN 153148 + 53 ends at
 * 153201; the default 153463 + 57 ends at 153520. The gap here is 315.
 */
val Res.string.tavern_gender_reveal_card: StringResource by lazy {
      StringResource("string:tavern_gender_reveal_card", "tavern_gender_reveal_card", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 153148, 53),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 153463, 57),
      ))
    }

/**
 * zh-CN 152968 + 100 ends at 153068; the default 153275 + 104 ends at 153379. The gap is 307,
 * matching the cup_type entries before it in the file.
 */
val Res.string.tavern_gender_reveal_card_active: StringResource by lazy {
      StringResource("string:tavern_gender_reveal_card_active", "tavern_gender_reveal_card_active", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 152968, 100),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 153275, 104),
      ))
    }

/**
 * zh-CN 153069 + 78 ends at 153147; the default 153380 + 82 ends at 153462. The gap grows to 311
 * from the 4 extra default bytes of the _active entry.
 */
val Res.string.tavern_gender_reveal_card_desc: StringResource by lazy {
      StringResource("string:tavern_gender_reveal_card_desc", "tavern_gender_reveal_card_desc", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 153069, 78),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 153380, 82),
      ))
    }

/**
 * zh-CN 153202 + 127 ends at 153329; the default 153521 + 131 ends at 153652. The gap is 319,
 * since the reveal_card entry before it in the file differs by 4 bytes (57 − 53).
 */
val Res.string.tavern_guide_step_cards: StringResource by lazy {
      StringResource("string:tavern_guide_step_cards", "tavern_guide_step_cards", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 153202, 127),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 153521, 131),
      ))
    }

/**
 * zh-CN 153330 + 84 ends at 153414; the default 153653 + 88 ends at 153741. The gap is 323.
 */
val Res.string.tavern_guide_step_gender: StringResource by lazy {
      StringResource("string:tavern_guide_step_gender", "tavern_guide_step_gender", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 153330, 84),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 153653, 88),
      ))
    }

/**
 * zh-CN 153415 + 107 ends at 153522; the default 153742 + 107 ends at 153849. The gap here is 327.
 * Both slices have equal size.
 */
val Res.string.tavern_guide_step_match: StringResource by lazy {
      StringResource("string:tavern_guide_step_match", "tavern_guide_step_match", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 153415, 107),
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 153742, 107),
      ))
    }

/**
 * Fills the caller's map with each key declared here, mapped to its StringResource. Reading each
 * Res.string property runs its lazy initializer, so a call builds all 100 objects at once if they
 * do not exist yet. Keys are the bare names, the second StringResource argument without the
 * "string:" prefix. map.put replaces any value the caller already stored under the same key. The
 * opt-in annotation means callers must opt in to InternalResourceApi, and internal visibility
 * limits callers to this module.
 */
@InternalResourceApi
internal fun _collectCommonMainString25Resources(map: MutableMap<String, StringResource>) {
  // The first put triggers the lazy construction of share_processing if nothing has read it yet;
  // every later put does the same for its own property.
  map.put("share_processing", Res.string.share_processing)
  map.put("share_recent_chat", Res.string.share_recent_chat)
  map.put("share_recent_think", Res.string.share_recent_think)
  map.put("share_send_success", Res.string.share_send_success)
  map.put("share_to_feed", Res.string.share_to_feed)
  map.put("share_to_friends", Res.string.share_to_friends)
  map.put("share_to_friends_input_hint", Res.string.share_to_friends_input_hint)
  map.put("share_to_friends_search_hint", Res.string.share_to_friends_search_hint)
  map.put("share_to_friends_send", Res.string.share_to_friends_send)
  map.put("share_to_friends_title", Res.string.share_to_friends_title)
  map.put("share_to_team_chat", Res.string.share_to_team_chat)
  map.put("show_skill", Res.string.show_skill)
  map.put("sing_emoji_added", Res.string.sing_emoji_added)
  map.put("smudge", Res.string.smudge)
  // The soul_match keys stay in alphabetical order here even though their slices in locale_message
  // are stored out of that order. The map is keyed by name, so file position plays no part in
  // lookup.
  map.put("soul_match_gender_setting_hint", Res.string.soul_match_gender_setting_hint)
  map.put("soul_match_match_tip", Res.string.soul_match_match_tip)
  map.put("soul_match_match_tip1", Res.string.soul_match_match_tip1)
  map.put("soul_match_match_tip2", Res.string.soul_match_match_tip2)
  map.put("soul_match_match_tip3", Res.string.soul_match_match_tip3)
  map.put("soul_match_unsave_hint", Res.string.soul_match_unsave_hint)
  map.put("start_stream", Res.string.start_stream)
  map.put("streamer_certify", Res.string.streamer_certify)
  map.put("streamer_rate", Res.string.streamer_rate)
  map.put("streamer_scout", Res.string.streamer_scout)
  map.put("streamer_task", Res.string.streamer_task)
  map.put("sure_to_hang_up", Res.string.sure_to_hang_up)
  map.put("swindle", Res.string.swindle)
  // The two symbol keys resolve to locale_common rather than locale_business. A single map holds
  // resources from all three .cvr families.
  map.put("symbol_comma", Res.string.symbol_comma)
  map.put("symbol_semicolon", Res.string.symbol_semicolon)
  map.put("takePhoto_authorize_alert_message", Res.string.takePhoto_authorize_alert_message)
  map.put("takePhoto_authorize_alert_title", Res.string.takePhoto_authorize_alert_title)
  map.put("takePhoto_guide_authorize", Res.string.takePhoto_guide_authorize)
  map.put("takePhoto_rejected_alert", Res.string.takePhoto_rejected_alert)
  map.put("take_off", Res.string.take_off)
  map.put("take_off_success", Res.string.take_off_success)
  map.put("talk_about_topic", Res.string.talk_about_topic)
  // task_center is registered before the achieve keys, which matches key order; its slice still
  // lies near the end of the task_center block in the file.
  map.put("task_center", Res.string.task_center)
  map.put("task_center_achieve_cat_community", Res.string.task_center_achieve_cat_community)
  map.put("task_center_achieve_cat_game", Res.string.task_center_achieve_cat_game)
  map.put("task_center_achieve_cat_gift", Res.string.task_center_achieve_cat_gift)
  map.put("task_center_achieve_cat_party", Res.string.task_center_achieve_cat_party)
  map.put("task_center_achieve_cat_social", Res.string.task_center_achieve_cat_social)
  map.put("task_center_achieve_maxed", Res.string.task_center_achieve_maxed)
  map.put("task_center_achieve_next_progress", Res.string.task_center_achieve_next_progress)
  map.put("task_center_achieve_progress", Res.string.task_center_achieve_progress)
  map.put("task_center_achievement_badge", Res.string.task_center_achievement_badge)
  map.put("task_center_achievement_tasks", Res.string.task_center_achievement_tasks)
  map.put("task_center_claim", Res.string.task_center_claim)
  map.put("task_center_coming_soon", Res.string.task_center_coming_soon)
  map.put("task_center_daily_weekly_locked", Res.string.task_center_daily_weekly_locked)
  // A new string added in this group needs both its property above and a matching put here. A
  // property without a put is left out of the name-keyed map, though direct property access still
  // works.
  map.put("task_center_full_attendance", Res.string.task_center_full_attendance)
  map.put("task_center_full_attendance_claim", Res.string.task_center_full_attendance_claim)
  map.put("task_center_full_attendance_claimed", Res.string.task_center_full_attendance_claimed)
  map.put("task_center_full_attendance_claimed_hint", Res.string.task_center_full_attendance_claimed_hint)
  map.put("task_center_full_attendance_hint", Res.string.task_center_full_attendance_hint)
  map.put("task_center_full_attendance_pool_subtitle", Res.string.task_center_full_attendance_pool_subtitle)
  map.put("task_center_full_attendance_pool_title", Res.string.task_center_full_attendance_pool_title)
  map.put("task_center_full_attendance_reward_accept", Res.string.task_center_full_attendance_reward_accept)
  map.put("task_center_full_attendance_reward_title", Res.string.task_center_full_attendance_reward_title)
  map.put("task_center_gift_blind_box", Res.string.task_center_gift_blind_box)
  map.put("task_center_go", Res.string.task_center_go)
  map.put("task_center_growth_hint", Res.string.task_center_growth_hint)
  map.put("task_center_growth_level_upgrade_action", Res.string.task_center_growth_level_upgrade_action)
  map.put("task_center_growth_level_upgrade_subtitle", Res.string.task_center_growth_level_upgrade_subtitle)
  map.put("task_center_growth_level_upgrade_title", Res.string.task_center_growth_level_upgrade_title)
  map.put("task_center_growth_reward", Res.string.task_center_growth_reward)
  map.put("task_center_growth_to_next", Res.string.task_center_growth_to_next)
  map.put("task_center_novice_progress", Res.string.task_center_novice_progress)
  map.put("task_center_novice_tasks", Res.string.task_center_novice_tasks)
  map.put("task_center_novice_unlock_hint", Res.string.task_center_novice_unlock_hint)
  map.put("task_center_reward_upgrade", Res.string.task_center_reward_upgrade)
  map.put("task_center_signed_short", Res.string.task_center_signed_short)
  map.put("task_center_view_full_growth", Res.string.task_center_view_full_growth)
  map.put("task_center_weekly_checkin_title", Res.string.task_center_weekly_checkin_title)
  map.put("task_center_weekly_empty", Res.string.task_center_weekly_empty)
  map.put("task_center_weekly_refresh_hint", Res.string.task_center_weekly_refresh_hint)
  map.put("task_center_weekly_tasks", Res.string.task_center_weekly_tasks)
  map.put("tavern_already_level", Res.string.tavern_already_level)
  map.put("tavern_begin_date_text", Res.string.tavern_begin_date_text)
  map.put("tavern_begin_match", Res.string.tavern_begin_match)
  map.put("tavern_bill", Res.string.tavern_bill)
  // This key and those after it have locale slices of different sizes, which the map does not need
  // to know about; only the ResourceItem numbers in the property carry that detail.
  map.put("tavern_block_sidebar_switch_identity", Res.string.tavern_block_sidebar_switch_identity)
  map.put("tavern_cannot_match_in_voice_room", Res.string.tavern_cannot_match_in_voice_room)
  map.put("tavern_cannot_use_prop_while_minimized", Res.string.tavern_cannot_use_prop_while_minimized)
  map.put("tavern_city_guess_like", Res.string.tavern_city_guess_like)
  map.put("tavern_city_hot", Res.string.tavern_city_hot)
  map.put("tavern_city_match_location", Res.string.tavern_city_match_location)
  map.put("tavern_city_max_select_tip", Res.string.tavern_city_max_select_tip)
  map.put("tavern_city_search_hint", Res.string.tavern_city_search_hint)
  map.put("tavern_city_select_title", Res.string.tavern_city_select_title)
  map.put("tavern_count_text_prefix", Res.string.tavern_count_text_prefix)
  map.put("tavern_count_text_suffix", Res.string.tavern_count_text_suffix)
  map.put("tavern_cup_type1", Res.string.tavern_cup_type1)
  map.put("tavern_cup_type2", Res.string.tavern_cup_type2)
  // The order of puts has no effect on the result apart from duplicate keys, where the later put
  // wins. All keys in this function are distinct.
  map.put("tavern_gender_reveal_card", Res.string.tavern_gender_reveal_card)
  map.put("tavern_gender_reveal_card_active", Res.string.tavern_gender_reveal_card_active)
  map.put("tavern_gender_reveal_card_desc", Res.string.tavern_gender_reveal_card_desc)
  map.put("tavern_guide_step_cards", Res.string.tavern_guide_step_cards)
  map.put("tavern_guide_step_gender", Res.string.tavern_guide_step_gender)
  // The last put completes registration of the 100 keys; the function returns Unit and keeps no
  // state of its own beyond the caller's map.
  map.put("tavern_guide_step_match", Res.string.tavern_guide_step_match)
}
