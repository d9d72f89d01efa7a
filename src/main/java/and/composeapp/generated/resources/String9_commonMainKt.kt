/*
 * Declares string resources for a block of keys. Each resource points at a byte range in a zh-CN
 * .cvr file and at a range in a default .cvr file. It also registers all of them by key into a map
 * the caller supplies. Each property's lazy delegate builds its StringResource on first read. The
 * collector function at the end reads every property, so one call to it builds them all. Each
 * entry has two ResourceItems: one qualified with language zh and region CN, and one with no
 * qualifiers. The resources library treats the unqualified item as the default for environments
 * that match no qualified item. The only shared state is the MD path prefix and the cached lazy
 * values.
 */
package and.composeapp.generated.resources

import kotlin.collections.setOf
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Shared path prefix that every ResourceItem path below starts with, joined through a string
 * template. For example, the zh-CN path of the first entry becomes this prefix followed by
 * values-zh-rCN/locale_business.commonMain.cvr. Changing it moves every lookup in this block at
 * once.
 */
private const val MD = "composeResources/and.composeapp.generated.resources/"

/**
 * Built only on first read, then cached by the lazy delegate. The first constructor argument is
 * the id with a string: prefix, and the second is the key. The zh-CN item reads 51 bytes from
 * offset 59410, and the default item reads 51 bytes from 59414 of its own file. Every
 * locale_business entry here keeps that same shift of 4 between the two offsets.
 */
internal val Res.string.home_upgrade_dialog_try_now: StringResource by lazy {
    // The library picks an item by comparing its qualifier set with the current environment. The
    // empty set is the default, used whenever the environment is not language zh with region CN.
    StringResource("string:home_upgrade_dialog_try_now", "home_upgrade_dialog_try_now", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 59410L, 51L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 59414L, 51L),
    ))
}

/**
 * Both items have size 59, and the offsets differ by 4. In zh-CN, 59410 + 51 = 59461, one below
 * this entry's start of 59462, so consecutive ranges in a file are separated by one byte.
 */
internal val Res.string.home_video_preview_set_notification: StringResource by lazy {
    StringResource("string:home_video_preview_set_notification", "home_video_preview_set_notification", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 59462L, 59L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 59466L, 59L),
    ))
}

/**
 * 59462 + 59 = 59521, one below this start of 59522. Both items hold 67 bytes.
 */
internal val Res.string.home_video_preview_set_play: StringResource by lazy {
    StringResource("string:home_video_preview_set_play", "home_video_preview_set_play", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 59522L, 67L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 59526L, 67L),
    ))
}

/**
 * First of three rank totals stored back to back: daily at 59590, monthly at 59632, weekly at
 * 59676. Each start is the previous offset plus size plus one, for example 59590 + 41 + 1 = 59632.
 */
internal val Res.string.host_rank_daily_total: StringResource by lazy {
    StringResource("string:host_rank_daily_total", "host_rank_daily_total", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 59590L, 41L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 59594L, 41L),
    ))
}

/**
 * Offsets and sizes are fixed literals, so they stay correct only while the .cvr files keep the
 * exact bytes they index. Here 59632 + 43 = 59675, one below weekly's 59676.
 */
internal val Res.string.host_rank_monthly_total: StringResource by lazy {
    StringResource("string:host_rank_monthly_total", "host_rank_monthly_total", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 59632L, 43L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 59636L, 43L),
    ))
}

/**
 * 59676 + 42 = 59718, and the next locale_business range in this block, hot_circles, starts at
 * 59719. The locale_common entries declared in between read a different file, so they do not
 * interrupt this sequence.
 */
internal val Res.string.host_rank_weekly_total: StringResource by lazy {
    StringResource("string:host_rank_weekly_total", "host_rank_weekly_total", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 59676L, 42L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 59680L, 42L),
    ))
}

/**
 * Reads locale_common rather than locale_business. Both items have offset 3339 and size 33, so
 * both locales read the same byte range, each from its own file. The 4-byte shift seen in
 * locale_business entries does not appear here.
 */
internal val Res.string.host_top_list: StringResource by lazy {
    StringResource("string:host_top_list", "host_top_list", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 3339L, 33L),
          ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 3339L, 33L),
    ))
}

/**
 * 3339 + 33 = 3372, one below this entry's 3373, so the common file follows the same one-byte
 * step. Likewise 3373 + 19 = 3392 sits just below hours at 3393.
 */
internal val Res.string.hot: StringResource by lazy {
    StringResource("string:hot", "hot", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 3373L, 19L),
          ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 3373L, 19L),
    ))
}

/**
 * Back in locale_business: zh-CN at 59719 and default at 59723 keep the 4-byte shift, with 35
 * bytes on both sides.
 */
internal val Res.string.hot_circles: StringResource by lazy {
    StringResource("string:hot_circles", "hot_circles", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 59719L, 35L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 59723L, 35L),
    ))
}

/**
 * 59719 + 35 + 1 = 59755, so this range directly follows hot_circles in the file.
 */
internal val Res.string.hot_topic: StringResource by lazy {
    StringResource("string:hot_topic", "hot_topic", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 59755L, 33L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 59759L, 33L),
    ))
}

/**
 * A locale_common entry of 21 bytes at 3393, ending at 3414 so that interact can start at 3415.
 * Keys from different files are interleaved alphabetically in this block, while each file's
 * offsets keep rising.
 */
internal val Res.string.hours: StringResource by lazy {
    StringResource("string:hours", "hours", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 3393L, 21L),
          ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 3393L, 21L),
    ))
}

/**
 * 59755 + 33 + 1 = 59789, so this 26-byte range comes straight after hot_topic.
 */
internal val Res.string.i_know: StringResource by lazy {
    StringResource("string:i_know", "i_know", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 59789L, 26L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 59793L, 26L),
    ))
}

/**
 * Size 63 on both items. The id, the key and the collector's map.put literal all repeat the
 * property name, so a rename has to change all four places together.
 */
internal val Res.string.illegal_picture: StringResource by lazy {
    StringResource("string:illegal_picture", "illegal_picture", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 59816L, 63L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 59820L, 63L),
    ))
}

/**
 * One of only two entries here from locale_im. Both items start at offset 10 with size 124, so the
 * two locale files are indexed identically at this range.
 */
internal val Res.string.im_addFriend_message: StringResource by lazy {
    StringResource("string:im_addFriend_message", "im_addFriend_message", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_im.commonMain.cvr", 10L, 124L),
          ResourceItem(setOf(), "${MD}values/locale_im.commonMain.cvr", 10L, 124L),
    ))
}

/**
 * 10 + 124 = 134, and this entry starts at 135, the same one-byte step used in the other files. At
 * 451 bytes it is the largest range in this block.
 */
internal val Res.string.im_fengkong_message: StringResource by lazy {
    StringResource("string:im_fengkong_message", "im_fengkong_message", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_im.commonMain.cvr", 135L, 451L),
          ResourceItem(setOf(), "${MD}values/locale_im.commonMain.cvr", 135L, 451L),
    ))
}

/**
 * 59816 + 63 = 59879, one below this zh-CN start of 59880. The default item at 59884 holds the
 * same 60 bytes.
 */
internal val Res.string.incite_self_harm: StringResource by lazy {
    StringResource("string:incite_self_harm", "incite_self_harm", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 59880L, 60L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 59884L, 60L),
    ))
}

/**
 * 59880 + 60 + 1 = 59941. Outside zh-CN the lookup reads bytes 59945 through 59968 of the default
 * file.
 */
internal val Res.string.infinite: StringResource by lazy {
    StringResource("string:infinite", "infinite", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 59941L, 24L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 59945L, 24L),
    ))
}

/**
 * Size 58 on both items. 59941 + 24 + 1 = 59966 places this range right after infinite.
 */
internal val Res.string.input_enter_apply_hint: StringResource by lazy {
    StringResource("string:input_enter_apply_hint", "input_enter_apply_hint", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 59966L, 58L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 59970L, 58L),
    ))
}

/**
 * 59966 + 58 + 1 = 60025 gives the zh-CN start, and the default range starts at 60029.
 */
internal val Res.string.insult: StringResource by lazy {
    StringResource("string:insult", "insult", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 60025L, 30L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 60029L, 30L),
    ))
}

/**
 * Reads locale_common at 3415 in both files. hours ends at 3393 + 21 = 3414, so this entry
 * continues that file's sequence.
 */
internal val Res.string.interact: StringResource by lazy {
    StringResource("string:interact", "interact", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 3415L, 24L),
          ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 3415L, 24L),
    ))
}

/**
 * First of a run of intimacy keys stored contiguously, from 60056 up to intimacy_vine_track, whose
 * zh-CN range stops before 60761.
 */
internal val Res.string.intimacy_daily_task: StringResource by lazy {
    StringResource("string:intimacy_daily_task", "intimacy_daily_task", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 60056L, 43L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 60060L, 43L),
    ))
}

/**
 * 60056 + 43 + 1 = 60100. info1 and info2 are separate keys with separate ranges, of 67 and 71
 * bytes.
 */
internal val Res.string.intimacy_head_info1: StringResource by lazy {
    StringResource("string:intimacy_head_info1", "intimacy_head_info1", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 60100L, 67L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 60104L, 67L),
    ))
}

/**
 * 60100 + 67 + 1 = 60168 is the zh-CN start. The default start of 60172 keeps the 4-byte shift.
 */
internal val Res.string.intimacy_head_info2: StringResource by lazy {
    StringResource("string:intimacy_head_info2", "intimacy_head_info2", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 60168L, 71L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 60172L, 71L),
    ))
}

/**
 * Declared before the title entry, and in the file the content range (60240, 65 bytes) also comes
 * first. The title starts at 60240 + 65 + 1 = 60306.
 */
internal val Res.string.intimacy_level_dialog_content: StringResource by lazy {
    StringResource("string:intimacy_level_dialog_content", "intimacy_level_dialog_content", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 60240L, 65L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 60244L, 65L),
    ))
}

/**
 * 71 bytes from 60306 in zh-CN and from 60310 in the default file.
 */
internal val Res.string.intimacy_level_dialog_title: StringResource by lazy {
    StringResource("string:intimacy_level_dialog_title", "intimacy_level_dialog_title", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 60306L, 71L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 60310L, 71L),
    ))
}

/**
 * 60306 + 71 + 1 = 60378. The done and send messages are distinct keys, each with its own range.
 */
internal val Res.string.intimacy_message_done: StringResource by lazy {
    StringResource("string:intimacy_message_done", "intimacy_message_done", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 60378L, 61L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 60382L, 61L),
    ))
}

/**
 * 53 bytes starting at 60440, which is 60378 + 61 + 1.
 */
internal val Res.string.intimacy_message_send: StringResource by lazy {
    StringResource("string:intimacy_message_send", "intimacy_message_send", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 60440L, 53L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 60444L, 53L),
    ))
}

/**
 * 60440 + 53 + 1 = 60494. Declared ahead of the task entries, matching their order in the file.
 */
internal val Res.string.intimacy_new_track: StringResource by lazy {
    StringResource("string:intimacy_new_track", "intimacy_new_track", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 60494L, 58L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 60498L, 58L),
    ))
}

/**
 * A 36-byte range at 60553, directly after new_track's range: 60494 + 58 = 60552.
 */
internal val Res.string.intimacy_task_detail: StringResource by lazy {
    StringResource("string:intimacy_task_detail", "intimacy_task_detail", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 60553L, 36L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 60557L, 36L),
    ))
}

/**
 * 60553 + 36 + 1 = 60590. The three task status keys after it read consecutive ranges.
 */
internal val Res.string.intimacy_task_done: StringResource by lazy {
    StringResource("string:intimacy_task_done", "intimacy_task_done", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 60590L, 38L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 60594L, 38L),
    ))
}

/**
 * 60590 + 38 + 1 = 60629. The default copy is at 60633.
 */
internal val Res.string.intimacy_task_not_done: StringResource by lazy {
    StringResource("string:intimacy_task_not_done", "intimacy_task_not_done", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 60629L, 42L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 60633L, 42L),
    ))
}

/**
 * 60629 + 42 + 1 = 60672, and the range is 45 bytes long.
 */
internal val Res.string.intimacy_task_not_receive: StringResource by lazy {
    StringResource("string:intimacy_task_not_receive", "intimacy_task_not_receive", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 60672L, 45L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 60676L, 45L),
    ))
}

/**
 * Last of the intimacy run. 60718 + 43 = 60761, one below invite_code at 60762.
 */
internal val Res.string.intimacy_vine_track: StringResource by lazy {
    StringResource("string:intimacy_vine_track", "intimacy_vine_track", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 60718L, 43L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 60722L, 43L),
    ))
}

/**
 * 31 bytes at 60762 in zh-CN and at 60766 in the default file.
 */
internal val Res.string.invite_code: StringResource by lazy {
    StringResource("string:invite_code", "invite_code", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 60762L, 31L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 60766L, 31L),
    ))
}

/**
 * 60762 + 31 + 1 = 60794, with size 58 on both items.
 */
internal val Res.string.invite_you_to_call: StringResource by lazy {
    StringResource("string:invite_you_to_call", "invite_you_to_call", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 60794L, 58L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 60798L, 58L),
    ))
}

/**
 * locale_common again, at 3440 in both files. interact ends at 3415 + 24 = 3439.
 */
internal val Res.string.just_now: StringResource by lazy {
    StringResource("string:just_now", "just_now", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 3440L, 24L),
          ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 3440L, 24L),
    ))
}

/**
 * One of the shortest business ranges at 20 bytes. 60794 + 58 + 1 = 60853.
 */
internal val Res.string.keep: StringResource by lazy {
    StringResource("string:keep", "keep", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 60853L, 20L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 60857L, 20L),
    ))
}

/**
 * Opens the long run of king_game keys, which sit in the file in the same order they are declared.
 * It starts at 60874 = 60853 + 20 + 1.
 */
internal val Res.string.king_game_act_king: StringResource by lazy {
    StringResource("string:king_game_act_king", "king_game_act_king", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 60874L, 42L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 60878L, 42L),
    ))
}

/**
 * 60874 + 42 + 1 = 60917, and the range is 58 bytes.
 */
internal val Res.string.king_game_alert_resend: StringResource by lazy {
    StringResource("string:king_game_alert_resend", "king_game_alert_resend", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 60917L, 58L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 60921L, 58L),
    ))
}

/**
 * 60917 + 58 + 1 = 60976, and the default range is at 60980.
 */
internal val Res.string.king_game_apply_add_friend: StringResource by lazy {
    StringResource("string:king_game_apply_add_friend", "king_game_apply_add_friend", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 60976L, 50L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 60980L, 50L),
    ))
}

/**
 * 60976 + 50 + 1 = 61027, and the range is 45 bytes.
 */
internal val Res.string.king_game_apply_have_sent: StringResource by lazy {
    StringResource("string:king_game_apply_have_sent", "king_game_apply_have_sent", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 61027L, 45L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 61031L, 45L),
    ))
}

/**
 * 75 bytes from 61073, which is 61027 + 45 + 1.
 */
internal val Res.string.king_game_best_time: StringResource by lazy {
    StringResource("string:king_game_best_time", "king_game_best_time", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 61073L, 75L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 61077L, 75L),
    ))
}

/**
 * 61073 + 75 + 1 = 61149.
 */
internal val Res.string.king_game_choose_challenge: StringResource by lazy {
    StringResource("string:king_game_choose_challenge", "king_game_choose_challenge", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 61149L, 50L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 61153L, 50L),
    ))
}

/**
 * 61149 + 50 + 1 = 61200, and both items are 47 bytes.
 */
internal val Res.string.king_game_confirm_level: StringResource by lazy {
    StringResource("string:king_game_confirm_level", "king_game_confirm_level", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 61200L, 47L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 61204L, 47L),
    ))
}

/**
 * Same 47-byte size as confirm_level, starting at 61200 + 47 + 1 = 61248.
 */
internal val Res.string.king_game_continue_chat: StringResource by lazy {
    StringResource("string:king_game_continue_chat", "king_game_continue_chat", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 61248L, 47L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 61252L, 47L),
    ))
}

/**
 * 61248 + 47 + 1 = 61296, and the range is 63 bytes.
 */
internal val Res.string.king_game_couple_zone_exclusive: StringResource by lazy {
    StringResource("string:king_game_couple_zone_exclusive", "king_game_couple_zone_exclusive", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 61296L, 63L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 61300L, 63L),
    ))
}

/**
 * 61296 + 63 + 1 = 61360, and the default range is at 61364.
 */
internal val Res.string.king_game_custom_set: StringResource by lazy {
    StringResource("string:king_game_custom_set", "king_game_custom_set", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 61360L, 56L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 61364L, 56L),
    ))
}

/**
 * 61360 + 56 + 1 = 61417.
 */
internal val Res.string.king_game_do_challenge: StringResource by lazy {
    StringResource("string:king_game_do_challenge", "king_game_do_challenge", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 61417L, 46L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 61421L, 46L),
    ))
}

/**
 * Stored apart from king_game_male: this 32-byte range is at 61464, while male sits at 62124,
 * after the level entries.
 */
internal val Res.string.king_game_female: StringResource by lazy {
    StringResource("string:king_game_female", "king_game_female", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 61464L, 32L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 61468L, 32L),
    ))
}

/**
 * 61464 + 32 + 1 = 61497, and the range is 85 bytes.
 */
internal val Res.string.king_game_friend_apply_failed: StringResource by lazy {
    StringResource("string:king_game_friend_apply_failed", "king_game_friend_apply_failed", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 61497L, 85L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 61501L, 85L),
    ))
}

/**
 * 61497 + 85 + 1 = 61583. At 95 bytes it ties login_basic_gender_birthday_cant_change for size.
 */
internal val Res.string.king_game_friend_apply_tint: StringResource by lazy {
    StringResource("string:king_game_friend_apply_tint", "king_game_friend_apply_tint", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 61583L, 95L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 61587L, 95L),
    ))
}

/**
 * 61583 + 95 + 1 = 61679.
 */
internal val Res.string.king_game_input_hint: StringResource by lazy {
    StringResource("string:king_game_input_hint", "king_game_input_hint", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 61679L, 52L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 61683L, 52L),
    ))
}

/**
 * 61679 + 52 + 1 = 61732, and the range is 45 bytes.
 */
internal val Res.string.king_game_invite_join: StringResource by lazy {
    StringResource("string:king_game_invite_join", "king_game_invite_join", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 61732L, 45L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 61736L, 45L),
    ))
}

/**
 * 61732 + 45 + 1 = 61778.
 */
internal val Res.string.king_game_invited_count: StringResource by lazy {
    StringResource("string:king_game_invited_count", "king_game_invited_count", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 61778L, 51L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 61782L, 51L),
    ))
}

/**
 * A separate key from the plain left_time further down, which has its own range at 63387. This one
 * starts at 61778 + 51 + 1 = 61830.
 */
internal val Res.string.king_game_left_time: StringResource by lazy {
    StringResource("string:king_game_left_time", "king_game_left_time", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 61830L, 47L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 61834L, 47L),
    ))
}

/**
 * The largest locale_business range in this block at 130 bytes, from 61878 up to 62007 in zh-CN.
 * Its start is 61830 + 47 + 1.
 */
internal val Res.string.king_game_level_dialog_message: StringResource by lazy {
    StringResource("string:king_game_level_dialog_message", "king_game_level_dialog_message", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 61878L, 130L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 61882L, 130L),
    ))
}

/**
 * 61878 + 130 + 1 = 62009.
 */
internal val Res.string.king_game_level_gentle: StringResource by lazy {
    StringResource("string:king_game_level_gentle", "king_game_level_gentle", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 62009L, 38L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 62013L, 38L),
    ))
}

/**
 * A separate key from the plain hot, which reads locale_common. This one is 35 bytes at 62048 =
 * 62009 + 38 + 1.
 */
internal val Res.string.king_game_level_hot: StringResource by lazy {
    StringResource("string:king_game_level_hot", "king_game_level_hot", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 62048L, 35L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 62052L, 35L),
    ))
}

/**
 * 62048 + 35 + 1 = 62084, and the default range is at 62088.
 */
internal val Res.string.king_game_level_violent: StringResource by lazy {
    StringResource("string:king_game_level_violent", "king_game_level_violent", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 62084L, 39L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 62088L, 39L),
    ))
}

/**
 * 62084 + 39 + 1 = 62124, with 30 bytes against female's 32.
 */
internal val Res.string.king_game_male: StringResource by lazy {
    StringResource("string:king_game_male", "king_game_male", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 62124L, 30L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 62128L, 30L),
    ))
}

/**
 * First of five numbered progress keys stored consecutively. 62124 + 30 + 1 = 62155.
 */
internal val Res.string.king_game_match_progress0: StringResource by lazy {
    StringResource("string:king_game_match_progress0", "king_game_match_progress0", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 62155L, 53L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 62159L, 53L),
    ))
}

/**
 * 62155 + 53 + 1 = 62209, and the range is 89 bytes.
 */
internal val Res.string.king_game_match_progress1: StringResource by lazy {
    StringResource("string:king_game_match_progress1", "king_game_match_progress1", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 62209L, 89L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 62213L, 89L),
    ))
}

/**
 * 62209 + 89 + 1 = 62299.
 */
internal val Res.string.king_game_match_progress2: StringResource by lazy {
    StringResource("string:king_game_match_progress2", "king_game_match_progress2", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 62299L, 69L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 62303L, 69L),
    ))
}

/**
 * 62299 + 69 + 1 = 62369.
 */
internal val Res.string.king_game_match_progress3: StringResource by lazy {
    StringResource("string:king_game_match_progress3", "king_game_match_progress3", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 62369L, 85L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 62373L, 85L),
    ))
}

/**
 * 62369 + 85 + 1 = 62455. 62455 + 73 = 62528, one below mock_message.
 */
internal val Res.string.king_game_match_progress4: StringResource by lazy {
    StringResource("string:king_game_match_progress4", "king_game_match_progress4", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 62455L, 73L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 62459L, 73L),
    ))
}

/**
 * 86 bytes at 62529 in zh-CN and at 62533 in the default file.
 */
internal val Res.string.king_game_mock_message: StringResource by lazy {
    StringResource("string:king_game_mock_message", "king_game_mock_message", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 62529L, 86L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 62533L, 86L),
    ))
}

/**
 * 62529 + 86 + 1 = 62616.
 */
internal val Res.string.king_game_my_nickname: StringResource by lazy {
    StringResource("string:king_game_my_nickname", "king_game_my_nickname", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 62616L, 53L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 62620L, 53L),
    ))
}

/**
 * 62616 + 53 + 1 = 62670.
 */
internal val Res.string.king_game_name_text: StringResource by lazy {
    StringResource("string:king_game_name_text", "king_game_name_text", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 62670L, 43L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 62674L, 43L),
    ))
}

/**
 * 62670 + 43 + 1 = 62714.
 */
internal val Res.string.king_game_need_compassion: StringResource by lazy {
    StringResource("string:king_game_need_compassion", "king_game_need_compassion", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 62714L, 53L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 62718L, 53L),
    ))
}

/**
 * 62714 + 53 + 1 = 62768, and the range is 76 bytes.
 */
internal val Res.string.king_game_next_challenge: StringResource by lazy {
    StringResource("string:king_game_next_challenge", "king_game_next_challenge", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 62768L, 76L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 62772L, 76L),
    ))
}

/**
 * 62768 + 76 + 1 = 62845.
 */
internal val Res.string.king_game_nick_setting: StringResource by lazy {
    StringResource("string:king_game_nick_setting", "king_game_nick_setting", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 62845L, 46L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 62849L, 46L),
    ))
}

/**
 * 62845 + 46 + 1 = 62892.
 */
internal val Res.string.king_game_nickname_remark: StringResource by lazy {
    StringResource("string:king_game_nickname_remark", "king_game_nickname_remark", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 62892L, 85L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 62896L, 85L),
    ))
}

/**
 * 62892 + 85 + 1 = 62978, and the range is 83 bytes.
 */
internal val Res.string.king_game_nickname_set_hint: StringResource by lazy {
    StringResource("string:king_game_nickname_set_hint", "king_game_nickname_set_hint", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 62978L, 83L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 62982L, 83L),
    ))
}

/**
 * 62978 + 83 + 1 = 63062.
 */
internal val Res.string.king_game_success_toast: StringResource by lazy {
    StringResource("string:king_game_success_toast", "king_game_success_toast", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 63062L, 75L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 63066L, 75L),
    ))
}

/**
 * 63062 + 75 + 1 = 63138.
 */
internal val Res.string.king_game_type_challenge: StringResource by lazy {
    StringResource("string:king_game_type_challenge", "king_game_type_challenge", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 63138L, 44L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 63142L, 44L),
    ))
}

/**
 * 63138 + 44 + 1 = 63183.
 */
internal val Res.string.king_game_type_real: StringResource by lazy {
    StringResource("string:king_game_type_real", "king_game_type_real", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 63183L, 39L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 63187L, 39L),
    ))
}

/**
 * Last king_game key. 63183 + 39 + 1 = 63223, and its 51 bytes end before 63274.
 */
internal val Res.string.king_game_wait_join: StringResource by lazy {
    StringResource("string:king_game_wait_join", "king_game_wait_join", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 63223L, 51L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 63227L, 51L),
    ))
}

/**
 * 63223 + 51 + 1 = 63275, and the range is 42 bytes.
 */
internal val Res.string.known_for_days: StringResource by lazy {
    StringResource("string:known_for_days", "known_for_days", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 63275L, 42L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 63279L, 42L),
    ))
}

/**
 * Declared before leave_msg_with, yet its range at 63361 lies after that entry's end: 63318 + 42 =
 * 63360. Declaration order is not file order for this pair.
 */
internal val Res.string.leave_msg: StringResource by lazy {
    StringResource("string:leave_msg", "leave_msg", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 63361L, 25L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 63365L, 25L),
    ))
}

/**
 * 63275 + 42 + 1 = 63318, directly after known_for_days in the file.
 */
internal val Res.string.leave_msg_with: StringResource by lazy {
    StringResource("string:leave_msg_with", "leave_msg_with", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 63318L, 42L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 63322L, 42L),
    ))
}

/**
 * 63361 + 25 + 1 = 63387.
 */
internal val Res.string.left_time: StringResource by lazy {
    StringResource("string:left_time", "left_time", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 63387L, 33L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 63391L, 33L),
    ))
}

/**
 * 63387 + 33 + 1 = 63421.
 */
internal val Res.string.lets_talk: StringResource by lazy {
    StringResource("string:lets_talk", "lets_talk", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 63421L, 33L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 63425L, 33L),
    ))
}

/**
 * locale_common at 3465 in both files. just_now ends at 3440 + 24 = 3464.
 */
internal val Res.string.like: StringResource by lazy {
    StringResource("string:like", "like", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 3465L, 20L),
          ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 3465L, 20L),
    ))
}

/**
 * 63421 + 33 + 1 = 63455, and the range is 50 bytes.
 */
internal val Res.string.like_limit: StringResource by lazy {
    StringResource("string:like_limit", "like_limit", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 63455L, 50L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 63459L, 50L),
    ))
}

/**
 * Another pair where declaration and file order differ: like_rank_today at 63506 comes first in
 * the file. This range starts at 63506 + 51 + 1 = 63558.
 */
internal val Res.string.like_rank: StringResource by lazy {
    StringResource("string:like_rank", "like_rank", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 63558L, 37L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 63562L, 37L),
    ))
}

/**
 * 63455 + 50 + 1 = 63506.
 */
internal val Res.string.like_rank_today: StringResource by lazy {
    StringResource("string:like_rank_today", "like_rank_today", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 63506L, 51L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 63510L, 51L),
    ))
}

/**
 * 63558 + 37 + 1 = 63596.
 */
internal val Res.string.like_today: StringResource by lazy {
    StringResource("string:like_today", "like_today", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 63596L, 34L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 63600L, 34L),
    ))
}

/**
 * 63596 + 34 + 1 = 63631, and the range is 57 bytes.
 */
internal val Res.string.like_too_frequent: StringResource by lazy {
    StringResource("string:like_too_frequent", "like_too_frequent", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 63631L, 57L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 63635L, 57L),
    ))
}

/**
 * 63631 + 57 + 1 = 63689.
 */
internal val Res.string.like_total: StringResource by lazy {
    StringResource("string:like_total", "like_total", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 63689L, 34L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 63693L, 34L),
    ))
}

/**
 * 63689 + 34 + 1 = 63724, and the range is 21 bytes.
 */
internal val Res.string.likes: StringResource by lazy {
    StringResource("string:likes", "likes", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 63724L, 21L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 63728L, 21L),
    ))
}

/**
 * 63724 + 21 + 1 = 63746.
 */
internal val Res.string.loading: StringResource by lazy {
    StringResource("string:loading", "loading", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 63746L, 31L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 63750L, 31L),
    ))
}

/**
 * Last locale_common entry here, at 3486 = 3465 + 20 + 1 in both files.
 */
internal val Res.string.login: StringResource by lazy {
    StringResource("string:login", "login", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 3486L, 21L),
          ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 3486L, 21L),
    ))
}

/**
 * 63746 + 31 + 1 = 63778.
 */
internal val Res.string.login_and: StringResource by lazy {
    StringResource("string:login_and", "login_and", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 63778L, 21L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 63782L, 21L),
    ))
}

/**
 * 63778 + 21 + 1 = 63800, and the range is 54 bytes.
 */
internal val Res.string.login_apple_cancel: StringResource by lazy {
    StringResource("string:login_apple_cancel", "login_apple_cancel", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 63800L, 54L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 63804L, 54L),
    ))
}

/**
 * 63800 + 54 + 1 = 63855.
 */
internal val Res.string.login_apple_fail: StringResource by lazy {
    StringResource("string:login_apple_fail", "login_apple_fail", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 63855L, 48L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 63859L, 48L),
    ))
}

/**
 * 63855 + 48 + 1 = 63904, and the range is 95 bytes.
 */
internal val Res.string.login_basic_gender_birthday_cant_change: StringResource by lazy {
    StringResource("string:login_basic_gender_birthday_cant_change", "login_basic_gender_birthday_cant_change", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 63904L, 95L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 63908L, 95L),
    ))
}

/**
 * 63904 + 95 + 1 = 64000.
 */
internal val Res.string.login_basic_profile: StringResource by lazy {
    StringResource("string:login_basic_profile", "login_basic_profile", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 64000L, 43L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 64004L, 43L),
    ))
}

/**
 * 64000 + 43 + 1 = 64044.
 */
internal val Res.string.login_basic_your_birthday: StringResource by lazy {
    StringResource("string:login_basic_your_birthday", "login_basic_your_birthday", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 64044L, 49L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 64048L, 49L),
    ))
}

/**
 * 64044 + 49 + 1 = 64094.
 */
internal val Res.string.login_bind_phone_button: StringResource by lazy {
    StringResource("string:login_bind_phone_button", "login_bind_phone_button", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 64094L, 51L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 64098L, 51L),
    ))
}

/**
 * Final range of this block: 64094 + 51 + 1 = 64146. It ends before 64194 in zh-CN and before
 * 64198 in the default file.
 */
internal val Res.string.login_bind_phone_success: StringResource by lazy {
    StringResource("string:login_bind_phone_success", "login_bind_phone_success", setOf(
          ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 64146L, 48L),
          ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 64150L, 48L),
    ))
}

/**
 * Inserts all 100 properties above into the caller's map, each under its key. Reading each
 * property forces its lazy StringResource to be built during this call. MutableMap.put replaces
 * any value already stored under the same key, and keys outside this block are left alone. Callers
 * must opt in to InternalResourceApi. The function returns nothing, so the map passed in is its
 * only output.
 */
@InternalResourceApi
internal fun _collectCommonMainString9Resources(map: MutableMap<String, StringResource>) {
    // Insertion order follows declaration order. Each key is distinct, so order does not change
    // what the map holds.
    map.put("home_upgrade_dialog_try_now", Res.string.home_upgrade_dialog_try_now)
    map.put("home_video_preview_set_notification", Res.string.home_video_preview_set_notification)
    map.put("home_video_preview_set_play", Res.string.home_video_preview_set_play)
    map.put("host_rank_daily_total", Res.string.host_rank_daily_total)
    map.put("host_rank_monthly_total", Res.string.host_rank_monthly_total)
    map.put("host_rank_weekly_total", Res.string.host_rank_weekly_total)
    map.put("host_top_list", Res.string.host_top_list)
    map.put("hot", Res.string.hot)
    map.put("hot_circles", Res.string.hot_circles)
    map.put("hot_topic", Res.string.hot_topic)
    map.put("hours", Res.string.hours)
    map.put("i_know", Res.string.i_know)
    map.put("illegal_picture", Res.string.illegal_picture)
    // Keys keep the exact casing of the property names, so this one is stored with a capital F.
    map.put("im_addFriend_message", Res.string.im_addFriend_message)
    map.put("im_fengkong_message", Res.string.im_fengkong_message)
    map.put("incite_self_harm", Res.string.incite_self_harm)
    map.put("infinite", Res.string.infinite)
    map.put("input_enter_apply_hint", Res.string.input_enter_apply_hint)
    map.put("insult", Res.string.insult)
    map.put("interact", Res.string.interact)
    map.put("intimacy_daily_task", Res.string.intimacy_daily_task)
    map.put("intimacy_head_info1", Res.string.intimacy_head_info1)
    map.put("intimacy_head_info2", Res.string.intimacy_head_info2)
    map.put("intimacy_level_dialog_content", Res.string.intimacy_level_dialog_content)
    map.put("intimacy_level_dialog_title", Res.string.intimacy_level_dialog_title)
    map.put("intimacy_message_done", Res.string.intimacy_message_done)
    map.put("intimacy_message_send", Res.string.intimacy_message_send)
    map.put("intimacy_new_track", Res.string.intimacy_new_track)
    map.put("intimacy_task_detail", Res.string.intimacy_task_detail)
    map.put("intimacy_task_done", Res.string.intimacy_task_done)
    map.put("intimacy_task_not_done", Res.string.intimacy_task_not_done)
    map.put("intimacy_task_not_receive", Res.string.intimacy_task_not_receive)
    map.put("intimacy_vine_track", Res.string.intimacy_vine_track)
    map.put("invite_code", Res.string.invite_code)
    map.put("invite_you_to_call", Res.string.invite_you_to_call)
    map.put("just_now", Res.string.just_now)
    map.put("keep", Res.string.keep)
    map.put("king_game_act_king", Res.string.king_game_act_king)
    map.put("king_game_alert_resend", Res.string.king_game_alert_resend)
    map.put("king_game_apply_add_friend", Res.string.king_game_apply_add_friend)
    map.put("king_game_apply_have_sent", Res.string.king_game_apply_have_sent)
    map.put("king_game_best_time", Res.string.king_game_best_time)
    map.put("king_game_choose_challenge", Res.string.king_game_choose_challenge)
    map.put("king_game_confirm_level", Res.string.king_game_confirm_level)
    map.put("king_game_continue_chat", Res.string.king_game_continue_chat)
    map.put("king_game_couple_zone_exclusive", Res.string.king_game_couple_zone_exclusive)
    map.put("king_game_custom_set", Res.string.king_game_custom_set)
    map.put("king_game_do_challenge", Res.string.king_game_do_challenge)
    map.put("king_game_female", Res.string.king_game_female)
    map.put("king_game_friend_apply_failed", Res.string.king_game_friend_apply_failed)
    map.put("king_game_friend_apply_tint", Res.string.king_game_friend_apply_tint)
    map.put("king_game_input_hint", Res.string.king_game_input_hint)
    map.put("king_game_invite_join", Res.string.king_game_invite_join)
    map.put("king_game_invited_count", Res.string.king_game_invited_count)
    map.put("king_game_left_time", Res.string.king_game_left_time)
    map.put("king_game_level_dialog_message", Res.string.king_game_level_dialog_message)
    map.put("king_game_level_gentle", Res.string.king_game_level_gentle)
    map.put("king_game_level_hot", Res.string.king_game_level_hot)
    map.put("king_game_level_violent", Res.string.king_game_level_violent)
    map.put("king_game_male", Res.string.king_game_male)
    map.put("king_game_match_progress0", Res.string.king_game_match_progress0)
    map.put("king_game_match_progress1", Res.string.king_game_match_progress1)
    map.put("king_game_match_progress2", Res.string.king_game_match_progress2)
    map.put("king_game_match_progress3", Res.string.king_game_match_progress3)
    map.put("king_game_match_progress4", Res.string.king_game_match_progress4)
    map.put("king_game_mock_message", Res.string.king_game_mock_message)
    map.put("king_game_my_nickname", Res.string.king_game_my_nickname)
    map.put("king_game_name_text", Res.string.king_game_name_text)
    map.put("king_game_need_compassion", Res.string.king_game_need_compassion)
    map.put("king_game_next_challenge", Res.string.king_game_next_challenge)
    map.put("king_game_nick_setting", Res.string.king_game_nick_setting)
    map.put("king_game_nickname_remark", Res.string.king_game_nickname_remark)
    map.put("king_game_nickname_set_hint", Res.string.king_game_nickname_set_hint)
    map.put("king_game_success_toast", Res.string.king_game_success_toast)
    map.put("king_game_type_challenge", Res.string.king_game_type_challenge)
    map.put("king_game_type_real", Res.string.king_game_type_real)
    map.put("king_game_wait_join", Res.string.king_game_wait_join)
    map.put("known_for_days", Res.string.known_for_days)
    // leave_msg and leave_msg_with are inserted in declaration order even though their file ranges
    // run the other way. The map holds the StringResource objects, so their offsets are
    // unaffected.
    map.put("leave_msg", Res.string.leave_msg)
    map.put("leave_msg_with", Res.string.leave_msg_with)
    map.put("left_time", Res.string.left_time)
    map.put("lets_talk", Res.string.lets_talk)
    map.put("like", Res.string.like)
    map.put("like_limit", Res.string.like_limit)
    map.put("like_rank", Res.string.like_rank)
    map.put("like_rank_today", Res.string.like_rank_today)
    map.put("like_today", Res.string.like_today)
    map.put("like_too_frequent", Res.string.like_too_frequent)
    map.put("like_total", Res.string.like_total)
    map.put("likes", Res.string.likes)
    map.put("loading", Res.string.loading)
    map.put("login", Res.string.login)
    map.put("login_and", Res.string.login_and)
    map.put("login_apple_cancel", Res.string.login_apple_cancel)
    map.put("login_apple_fail", Res.string.login_apple_fail)
    map.put("login_basic_gender_birthday_cant_change", Res.string.login_basic_gender_birthday_cant_change)
    map.put("login_basic_profile", Res.string.login_basic_profile)
    map.put("login_basic_your_birthday", Res.string.login_basic_your_birthday)
    map.put("login_bind_phone_button", Res.string.login_bind_phone_button)
    // After this last insertion the map holds all 100 keys of this block, replacing any earlier
    // values stored under the same names.
    map.put("login_bind_phone_success", Res.string.login_bind_phone_success)
}
