/*
 * Declares localized strings as lazily built extension properties on Res.string and registers them
 * by key in a map the caller supplies. On first read, each property builds one StringResource
 * whose id is "string:" plus its key. That resource holds two ResourceItems: one qualified for
 * language zh and region CN, read from a values-zh-rCN .cvr file, and one with no qualifiers, read
 * from the matching values file. Each item stores only an offset and a size inside its file, so
 * the text itself stays in the .cvr data. _collectCommonMainString20Resources reads every property
 * once, which runs each lazy initializer, and puts the result into the map under the plain key.
 */
package and.composeapp.generated.resources

import kotlin.collections.setOf
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * The lazy delegate runs its lambda on the first read of Res.string.new_fans and returns the same
 * StringResource on every later read. Kotlin's default lazy mode is synchronized, so concurrent
 * first reads still build only one instance. The id "string:new_fans" is the key with a "string:"
 * prefix. That key also matches the property name and the map key registered in
 * _collectCommonMainString20Resources. Renaming one without the others makes name-based lookups
 * miss this string or reach a different one.
 */
public val Res.string.new_fans: StringResource by
    lazy { StringResource("string:new_fans", "new_fans", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 125980, 44),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 125972, 44),
      )) }

/**
 * Worked number: the default item reads 47 bytes from offset 126017, covering 126017 up to 126064
 * exclusive. The zh-CN item reads the same 47 bytes from 126025, which is 126017 + 8. For every
 * locale_business entry in this file, the zh-CN offset sits 8 above the default one and the two
 * sizes are equal. Changing one item's numbers without matching .cvr data makes that locale read
 * the wrong bytes.
 */
public val Res.string.new_follows: StringResource by
    lazy { StringResource("string:new_follows", "new_follows", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 126025, 47),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 126017, 47),
      )) }

/**
 * The default range for new_friend runs from 126065 to 126099 exclusive (126065 + 34), and
 * new_message_tip's default item begins at 126100, one past that end. Offsets are absolute
 * positions in the .cvr file, not indexes into a list. Inserting, removing or resizing a string
 * earlier in that file therefore moves every later offset here along with it.
 */
public val Res.string.new_friend: StringResource by
    lazy { StringResource("string:new_friend", "new_friend", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 126073, 34),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 126065, 34),
      )) }

/**
 * The first ResourceItem needs both LanguageQualifier("zh") and RegionQualifier("CN") in its set,
 * which ties it to zh together with CN. The empty setOf() on the second item carries no condition
 * at all and makes it the default. setOf keeps insertion order, so the zh-CN item comes first in
 * each resource here. The library chooses between the two items by their qualifiers, not by their
 * position.
 */
public val Res.string.new_message_tip: StringResource by
    lazy { StringResource("string:new_message_tip", "new_message_tip", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 126108, 47),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 126100, 47),
      )) }

/**
 * The two paths differ only in the folder name, values-zh-rCN against values. The rCN suffix is
 * the Android-style region marker that pairs with RegionQualifier("CN"). For this key the default
 * bytes start at 126148 and run for 38, ending before 126186, and newcomer_feed_my_tags follows at
 * 126187.
 */
public val Res.string.newcomer_feed_just_now: StringResource by
    lazy { StringResource("string:newcomer_feed_just_now", "newcomer_feed_just_now", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 126156, 38),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 126148, 38),
      )) }

/**
 * newcomer_feed_my_tags spans 126187 up to 126232 in the default file (126187 + 45). The entry
 * after it, at 126233, is newcomer_feed_publish_success rather than newcomer_feed_publish. Entries
 * in the .cvr data are not laid out in the order these properties are declared. Two neighbours in
 * this source need not be neighbours in the data, and an offset cannot be inferred from the
 * property above it.
 */
public val Res.string.newcomer_feed_my_tags: StringResource by
    lazy { StringResource("string:newcomer_feed_my_tags", "newcomer_feed_my_tags", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 126195, 45),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 126187, 45),
      )) }

/**
 * newcomer_feed_publish starts at 126295 in the default file, one past the end of publish_success
 * at 126233 + 61 = 126294. Only the offset and size tie a property to its text. A property copied
 * from a neighbour with just the name changed would still load the neighbour's string, so each key
 * needs its own pair of numbers.
 */
public val Res.string.newcomer_feed_publish: StringResource by
    lazy { StringResource("string:newcomer_feed_publish", "newcomer_feed_publish", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 126303, 45),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 126295, 45),
      )) }

/**
 * Building this StringResource only records the id, the key and two file locations; the code here
 * opens and reads no .cvr file. The 61 bytes at 126233 (default) or 126241 (zh-CN) are fetched
 * later by the resource library when the string is resolved. Nothing here checks the numbers, so a
 * wrong offset passes initialization unnoticed.
 */
public val Res.string.newcomer_feed_publish_success: StringResource by
    lazy { StringResource("string:newcomer_feed_publish_success", "newcomer_feed_publish_success", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 126241, 61),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 126233, 61),
      )) }

/**
 * The two sizes for a key match in every pair in this file, 63 and 63 here, so the zh-CN and
 * default texts fill ranges of the same length in their files. The default range ends at 126341 +
 * 63 = 126404, and newcomer_feed_subtitle starts at 126405.
 */
public val Res.string.newcomer_feed_selected_tags: StringResource by
    lazy { StringResource("string:newcomer_feed_selected_tags", "newcomer_feed_selected_tags", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 126349, 63),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 126341, 63),
      )) }

/**
 * At 166 bytes, this is the longest range among the locale_business entries here. The size bounds
 * the read exactly. A size that is too small cuts the text short. A size that is too large runs
 * past 126405 + 166 = 126571 into bytes that belong to newcomer_feed_tag_display at 126572.
 */
public val Res.string.newcomer_feed_subtitle: StringResource by
    lazy { StringResource("string:newcomer_feed_subtitle", "newcomer_feed_subtitle", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 126413, 166),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 126405, 166),
      )) }

/**
 * This property is declared public, so any module that depends on this one can read it; the
 * collector below is internal and only fills a map inside this module. Default range: 126572 plus
 * 49, ending at 126621, with newcomer_feed_theme_color starting at 126622.
 */
public val Res.string.newcomer_feed_tag_display: StringResource by
    lazy { StringResource("string:newcomer_feed_tag_display", "newcomer_feed_tag_display", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 126580, 49),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 126572, 49),
      )) }

/**
 * newcomer_feed_theme_color reads 45 bytes, from 126622 for the default item and from 126630 for
 * zh-CN, the same gap of 8 seen in the other locale_business entries.
 */
public val Res.string.newcomer_feed_theme_color: StringResource by
    lazy { StringResource("string:newcomer_feed_theme_color", "newcomer_feed_theme_color", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 126630, 45),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 126622, 45),
      )) }

/**
 * This range, 126668 to 126715 exclusive in the default file, closes a run of newcomer_feed
 * entries that lie back to back from 126148. Each entry is separated from the next by a single
 * offset, and no_more_already follows at 126716.
 */
public val Res.string.newcomer_feed_title: StringResource by
    lazy { StringResource("string:newcomer_feed_title", "newcomer_feed_title", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 126676, 47),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 126668, 47),
      )) }

/**
 * next reads from locale_common rather than locale_business, and both of its items use offset 3610
 * and size 24. The step of 8 between locale_business offsets does not hold in this file. Each
 * item's offset has to come from its own .cvr file rather than be computed from the other item.
 */
public val Res.string.next: StringResource by
    lazy { StringResource("string:next", "next", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_common.commonMain.cvr", 3610, 24),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_common.commonMain.cvr", 3610, 24),
      )) }

/**
 * no_more starts at 126824 in the default file, after no_more_already and no_more_content even
 * though it is declared before them. The no_more_content range, 126760 plus 63, ends at 126823.
 */
public val Res.string.no_more: StringResource by
    lazy { StringResource("string:no_more", "no_more", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 126832, 31),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 126824, 31),
      )) }

/**
 * Map keys are compared whole, so no_more and no_more_already are separate entries, and a lookup
 * for one never returns the other. Default range: 126716 plus 43, ending at 126759, right before
 * no_more_content at 126760.
 */
public val Res.string.no_more_already: StringResource by
    lazy { StringResource("string:no_more_already", "no_more_already", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 126724, 43),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 126716, 43),
      )) }

/**
 * no_more_content reads 63 bytes, the same size as newcomer_feed_selected_tags. An equal size does
 * not link the two entries, because the offset alone picks which bytes are read: 126760 here
 * against 126341 there.
 */
public val Res.string.no_more_content: StringResource by
    lazy { StringResource("string:no_more_content", "no_more_content", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 126768, 63),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 126760, 63),
      )) }

/**
 * no_music takes 32 bytes from 126856 in the default file, ending at 126888; no_rank follows at
 * 126889.
 */
public val Res.string.no_music: StringResource by
    lazy { StringResource("string:no_music", "no_music", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 126864, 32),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 126856, 32),
      )) }

/**
 * no_rank and not_in_rank are two keys with separate ranges: 126889 plus 27 and 127127 plus 31 in
 * the default file. Using one in place of the other changes the text shown and raises no error.
 */
public val Res.string.no_rank: StringResource by
    lazy { StringResource("string:no_rank", "no_rank", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 126897, 27),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 126889, 27),
      )) }

/**
 * no_recommend_join covers 126917 to 126958 in the default file (126917 + 41); its zh-CN range
 * starts at 126925.
 */
public val Res.string.no_recommend_join: StringResource by
    lazy { StringResource("string:no_recommend_join", "no_recommend_join", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 126925, 41),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 126917, 41),
      )) }

/**
 * nobody_can_comment takes 54 bytes from 126959 in the default file, so its range ends at 127013
 * and none begins at 127014.
 */
public val Res.string.nobody_can_comment: StringResource by
    lazy { StringResource("string:nobody_can_comment", "nobody_can_comment", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 126967, 54),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 126959, 54),
      )) }

/**
 * The key none is an ordinary string here and has no special meaning for the map or for lookup by
 * key. Its 16-byte range, from 127014 to 127030 in the default file, is the shortest among the
 * entries shown.
 */
public val Res.string.none: StringResource by
    lazy { StringResource("string:none", "none", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 127022, 16),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 127014, 16),
      )) }

/**
 * not_enough_coin and not_enough_gift sit back to back. The coin entry covers 127031 to 127070
 * (127031 + 39), and the gift entry starts at 127071 in the default file.
 */
public val Res.string.not_enough_coin: StringResource by
    lazy { StringResource("string:not_enough_coin", "not_enough_coin", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 127039, 39),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 127031, 39),
      )) }

/**
 * not_enough_gift reads 55 bytes: 127071 to 127126 in the default file and 127079 to 127134 for
 * zh-CN.
 */
public val Res.string.not_enough_gift: StringResource by
    lazy { StringResource("string:not_enough_gift", "not_enough_gift", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 127079, 55),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 127071, 55),
      )) }

/**
 * not_in_rank reads 31 bytes from 127127 in the default file, ending at 127158; not_keep follows
 * at 127159.
 */
public val Res.string.not_in_rank: StringResource by
    lazy { StringResource("string:not_in_rank", "not_in_rank", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 127135, 31),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 127127, 31),
      )) }

/**
 * not_keep covers 127159 plus 28, ending at 127187 in the default file.
 */
public val Res.string.not_keep: StringResource by
    lazy { StringResource("string:not_keep", "not_keep", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 127167, 28),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 127159, 28),
      )) }

/**
 * not_reach_condition ends at 127188 + 63 = 127251. The next default entry, at 127252, is
 * notification_open_prompt, which is declared far below among the notification strings but is
 * stored in locale_business.
 */
public val Res.string.not_reach_condition: StringResource by
    lazy { StringResource("string:not_reach_condition", "not_reach_condition", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 127196, 63),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 127188, 63),
      )) }

/**
 * From here on, except for notification_open_prompt, the resources point into locale_notification.
 * In each of those entries the zh-CN and default items share both offset and size: 10 and 67 here.
 * The id and key wrap onto a second line only because they are long; they still follow the rule of
 * "string:" plus key.
 */
public val Res.string.notification_active_rank_reward_action_text: StringResource by
    lazy { StringResource("string:notification_active_rank_reward_action_text",
    "notification_active_rank_reward_action_text", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 10, 67),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 10, 67),
      )) }

/**
 * This range runs from 78 to 229 exclusive (78 + 151). It starts one past the end of the first
 * entry, 10 + 67 = 77, the same single-offset spacing seen in locale_business.
 */
public val Res.string.notification_active_rank_reward_content: StringResource by
    lazy { StringResource("string:notification_active_rank_reward_content",
    "notification_active_rank_reward_content", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 78, 151),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 78, 151),
      )) }

/**
 * notification_active_rank_reward_view covers 230 to 294 (230 + 64). Each of the three
 * active_rank_reward keys has its own range, and nothing in this code joins them into one text.
 */
public val Res.string.notification_active_rank_reward_view: StringResource by
    lazy { StringResource("string:notification_active_rank_reward_view",
    "notification_active_rank_reward_view", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 230, 64),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 230, 64),
      )) }

/**
 * notification_badge_receive_content reads 118 bytes from 295, ending at 413, and
 * notification_badge_receive_view begins at 414.
 */
public val Res.string.notification_badge_receive_content: StringResource by
    lazy { StringResource("string:notification_badge_receive_content",
    "notification_badge_receive_content", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 295, 118),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 295, 118),
      )) }

/**
 * notification_badge_receive_view covers 414 plus 55, ending at 469 in both locale files.
 */
public val Res.string.notification_badge_receive_view: StringResource by
    lazy { StringResource("string:notification_badge_receive_view",
    "notification_badge_receive_view", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 414, 55),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 414, 55),
      )) }

/**
 * notification_ban_account_action reads 55 bytes from 470, ending at 525; the next entry begins at
 * 526.
 */
public val Res.string.notification_ban_account_action: StringResource by
    lazy { StringResource("string:notification_ban_account_action",
    "notification_ban_account_action", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 470, 55),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 470, 55),
      )) }

/**
 * notification_delete_category_notifications reads 106 bytes from 526. The range ends at 632, and
 * notification_divorce_hint begins at 633.
 */
public val Res.string.notification_delete_category_notifications: StringResource by
    lazy { StringResource("string:notification_delete_category_notifications",
    "notification_delete_category_notifications", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 526, 106),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 526, 106),
      )) }

/**
 * At 153 bytes, from 633 to 786, this is the longest range in locale_notification among the
 * entries shown. Its size and offset are identical in both locale files, so the zh-CN text spans
 * exactly as many bytes as the default.
 */
public val Res.string.notification_divorce_hint: StringResource by
    lazy { StringResource("string:notification_divorce_hint", "notification_divorce_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 633, 153),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 633, 153),
      )) }

/**
 * notification_family_text covers 787 plus 48, ending at 835.
 */
public val Res.string.notification_family_text: StringResource by
    lazy { StringResource("string:notification_family_text", "notification_family_text", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 787, 48),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 787, 48),
      )) }

/**
 * notification_feed_comment_content ends at 836 + 61 = 897, so
 * notification_feed_comment_mention_tab at 898 starts one past this range.
 */
public val Res.string.notification_feed_comment_content: StringResource by
    lazy { StringResource("string:notification_feed_comment_content",
    "notification_feed_comment_content", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 836, 61),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 836, 61),
      )) }

public val Res.string.notification_feed_comment_mention_tab: StringResource by
    lazy { StringResource("string:notification_feed_comment_mention_tab",
    "notification_feed_comment_mention_tab", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 898, 61),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 898, 61),
      )) }

/**
 * notification_feed_doll_machine_content covers 960 to 1034 (960 + 74), and
 * notification_feed_like_comment_content follows at 1035.
 */
public val Res.string.notification_feed_doll_machine_content: StringResource by
    lazy { StringResource("string:notification_feed_doll_machine_content",
    "notification_feed_doll_machine_content", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 960, 74),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 960, 74),
      )) }

public val Res.string.notification_feed_like_comment_content: StringResource by
    lazy { StringResource("string:notification_feed_like_comment_content",
    "notification_feed_like_comment_content", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 1035, 78),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 1035, 78),
      )) }

/**
 * notification_feed_like_content, notification_feed_like_tab and notification_feed_liked_action
 * are consecutive in the data. They cover 1114 to 1180, 1181 to 1223, and 1224 to 1270 (1224 +
 * 46).
 */
public val Res.string.notification_feed_like_content: StringResource by
    lazy { StringResource("string:notification_feed_like_content",
    "notification_feed_like_content", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 1114, 66),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 1114, 66),
      )) }

public val Res.string.notification_feed_like_tab: StringResource by
    lazy { StringResource("string:notification_feed_like_tab", "notification_feed_like_tab", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 1181, 42),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 1181, 42),
      )) }

public val Res.string.notification_feed_liked_action: StringResource by
    lazy { StringResource("string:notification_feed_liked_action",
    "notification_feed_liked_action", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 1224, 46),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 1224, 46),
      )) }

/**
 * notification_feed_mention_content reads 57 bytes from 1271, ending at 1328, and
 * notification_feed_notification_text starts at 1329.
 */
public val Res.string.notification_feed_mention_content: StringResource by
    lazy { StringResource("string:notification_feed_mention_content",
    "notification_feed_mention_content", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 1271, 57),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 1271, 57),
      )) }

public val Res.string.notification_feed_notification_text: StringResource by
    lazy { StringResource("string:notification_feed_notification_text",
    "notification_feed_notification_text", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 1329, 59),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 1329, 59),
      )) }

/**
 * notification_feed_pk_notification_content reads 81 bytes from 1389, ending at 1470.
 */
public val Res.string.notification_feed_pk_notification_content: StringResource by
    lazy { StringResource("string:notification_feed_pk_notification_content",
    "notification_feed_pk_notification_content", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 1389, 81),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 1389, 81),
      )) }

/**
 * notification_feed_profile_like_content covers 1471 plus 106, ending at 1577.
 */
public val Res.string.notification_feed_profile_like_content: StringResource by
    lazy { StringResource("string:notification_feed_profile_like_content",
    "notification_feed_profile_like_content", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 1471, 106),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 1471, 106),
      )) }

public val Res.string.notification_feed_reply_content: StringResource by
    lazy { StringResource("string:notification_feed_reply_content",
    "notification_feed_reply_content", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 1578, 71),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 1578, 71),
      )) }

/**
 * notification_feed_reply_someone_content has the same size, 71, as
 * notification_feed_reply_content just above. Their ranges, 1578 to 1649 and 1650 to 1721, do not
 * overlap, so each key loads only its own bytes.
 */
public val Res.string.notification_feed_reply_someone_content: StringResource by
    lazy { StringResource("string:notification_feed_reply_someone_content",
    "notification_feed_reply_someone_content", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 1650, 71),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 1650, 71),
      )) }

/**
 * notification_friendship_add ends at 1722 + 43 = 1765. The next three entries in the data run
 * opposite to their declaration order: agree_apply_processing at 1766, agree_apply at 1837, then
 * agree at 1897.
 */
public val Res.string.notification_friendship_add: StringResource by
    lazy { StringResource("string:notification_friendship_add", "notification_friendship_add", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 1722, 43),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 1722, 43),
      )) }

/**
 * notification_friendship_agree reads 45 bytes from 1897, ending at 1942. It comes after
 * agree_apply, whose range ends at 1837 + 59 = 1896.
 */
public val Res.string.notification_friendship_agree: StringResource by
    lazy { StringResource("string:notification_friendship_agree",
    "notification_friendship_agree", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 1897, 45),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 1897, 45),
      )) }

public val Res.string.notification_friendship_agree_apply: StringResource by
    lazy { StringResource("string:notification_friendship_agree_apply",
    "notification_friendship_agree_apply", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 1837, 59),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 1837, 59),
      )) }

/**
 * This entry is declared after agree and agree_apply, yet it comes first of the three in the data.
 * Its range ends at 1766 + 70 = 1836, and agree_apply begins at 1837.
 */
public val Res.string.notification_friendship_agree_apply_processing: StringResource by
    lazy { StringResource("string:notification_friendship_agree_apply_processing",
    "notification_friendship_agree_apply_processing", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 1766, 70),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 1766, 70),
      )) }

/**
 * notification_friendship_already_friends reads 79 bytes from 1943, ending at 2022.
 */
public val Res.string.notification_friendship_already_friends: StringResource by
    lazy { StringResource("string:notification_friendship_already_friends",
    "notification_friendship_already_friends", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 1943, 79),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 1943, 79),
      )) }

/**
 * notification_friendship_apply_toast_text covers 2023 plus 76, ending at 2099.
 */
public val Res.string.notification_friendship_apply_toast_text: StringResource by
    lazy { StringResource("string:notification_friendship_apply_toast_text",
    "notification_friendship_apply_toast_text", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 2023, 76),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 2023, 76),
      )) }

/**
 * notification_friendship_divorce covers 2100 to 2147 (2100 + 47), right before the status series
 * at 2148.
 */
public val Res.string.notification_friendship_divorce: StringResource by
    lazy { StringResource("string:notification_friendship_divorce",
    "notification_friendship_divorce", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 2100, 47),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 2100, 47),
      )) }

/**
 * This key opens a series of seven, status_0 through status_6. The series is laid out in order
 * from 2148 up to 2678 + 88 = 2766, with sizes 88, 80, 96, 88, 92, 80 and 88. Each digit is part
 * of a separate key, and nothing in this code maps a number to a key.
 */
public val Res.string.notification_friendship_get_status_0: StringResource by
    lazy { StringResource("string:notification_friendship_get_status_0",
    "notification_friendship_get_status_0", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 2148, 88),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 2148, 88),
      )) }

public val Res.string.notification_friendship_get_status_1: StringResource by
    lazy { StringResource("string:notification_friendship_get_status_1",
    "notification_friendship_get_status_1", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 2237, 80),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 2237, 80),
      )) }

/**
 * status_2 is the largest in the series at 96 bytes, from 2318 to 2414.
 */
public val Res.string.notification_friendship_get_status_2: StringResource by
    lazy { StringResource("string:notification_friendship_get_status_2",
    "notification_friendship_get_status_2", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 2318, 96),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 2318, 96),
      )) }

public val Res.string.notification_friendship_get_status_3: StringResource by
    lazy { StringResource("string:notification_friendship_get_status_3",
    "notification_friendship_get_status_3", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 2415, 88),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 2415, 88),
      )) }

public val Res.string.notification_friendship_get_status_4: StringResource by
    lazy { StringResource("string:notification_friendship_get_status_4",
    "notification_friendship_get_status_4", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 2504, 92),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 2504, 92),
      )) }

public val Res.string.notification_friendship_get_status_5: StringResource by
    lazy { StringResource("string:notification_friendship_get_status_5",
    "notification_friendship_get_status_5", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 2597, 80),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 2597, 80),
      )) }

/**
 * status_6, the last of the series, covers 2678 to 2766, and the next key,
 * notification_friendship_mate_text, starts at 2767.
 */
public val Res.string.notification_friendship_get_status_6: StringResource by
    lazy { StringResource("string:notification_friendship_get_status_6",
    "notification_friendship_get_status_6", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 2678, 88),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 2678, 88),
      )) }

public val Res.string.notification_friendship_mate_text: StringResource by
    lazy { StringResource("string:notification_friendship_mate_text",
    "notification_friendship_mate_text", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 2767, 57),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 2767, 57),
      )) }

/**
 * notification_friendship_message_hint reads 64 bytes from 2825, ending at 2889.
 */
public val Res.string.notification_friendship_message_hint: StringResource by
    lazy { StringResource("string:notification_friendship_message_hint",
    "notification_friendship_message_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 2825, 64),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 2825, 64),
      )) }

public val Res.string.notification_friendship_new_text: StringResource by
    lazy { StringResource("string:notification_friendship_new_text",
    "notification_friendship_new_text", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 2890, 56),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 2890, 56),
      )) }

public val Res.string.notification_friendship_not_pay: StringResource by
    lazy { StringResource("string:notification_friendship_not_pay",
    "notification_friendship_not_pay", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 2947, 51),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 2947, 51),
      )) }

public val Res.string.notification_friendship_ok_text: StringResource by
    lazy { StringResource("string:notification_friendship_ok_text",
    "notification_friendship_ok_text", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 2999, 47),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 2999, 47),
      )) }

/**
 * notification_friendship_propose_marriage covers 3047 plus 56, ending at 3103.
 */
public val Res.string.notification_friendship_propose_marriage: StringResource by
    lazy { StringResource("string:notification_friendship_propose_marriage",
    "notification_friendship_propose_marriage", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 3047, 56),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 3047, 56),
      )) }

public val Res.string.notification_friendship_recommend: StringResource by
    lazy { StringResource("string:notification_friendship_recommend",
    "notification_friendship_recommend", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 3104, 57),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 3104, 57),
      )) }

/**
 * notification_friendship_refuse_apply_processing ends at 3162 + 71 = 3233. Unlike
 * agree_apply_processing, this entry sits in declaration order in the data.
 */
public val Res.string.notification_friendship_refuse_apply_processing: StringResource by
    lazy { StringResource("string:notification_friendship_refuse_apply_processing",
    "notification_friendship_refuse_apply_processing", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 3162, 71),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 3162, 71),
      )) }

/**
 * notification_friendship_status_agree, _applied, _expired and _refuse lie in declaration order
 * from 3234. The series ends at 3409 + 57 = 3466.
 */
public val Res.string.notification_friendship_status_agree: StringResource by
    lazy { StringResource("string:notification_friendship_status_agree",
    "notification_friendship_status_agree", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 3234, 56),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 3234, 56),
      )) }

public val Res.string.notification_friendship_status_applied: StringResource by
    lazy { StringResource("string:notification_friendship_status_applied",
    "notification_friendship_status_applied", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 3291, 58),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 3291, 58),
      )) }

public val Res.string.notification_friendship_status_expired: StringResource by
    lazy { StringResource("string:notification_friendship_status_expired",
    "notification_friendship_status_expired", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 3350, 58),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 3350, 58),
      )) }

public val Res.string.notification_friendship_status_refuse: StringResource by
    lazy { StringResource("string:notification_friendship_status_refuse",
    "notification_friendship_status_refuse", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 3409, 57),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 3409, 57),
      )) }

/**
 * notification_gift_record reads 48 bytes from 3467, ending at 3515.
 */
public val Res.string.notification_gift_record: StringResource by
    lazy { StringResource("string:notification_gift_record", "notification_gift_record", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 3467, 48),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 3467, 48),
      )) }

/**
 * notification_meet_all begins the notification_meet keys at 3516. These keys follow declaration
 * order in the data up to notification_meet_text, which ends at 4272 + 46 = 4318.
 */
public val Res.string.notification_meet_all: StringResource by
    lazy { StringResource("string:notification_meet_all", "notification_meet_all", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 3516, 53),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 3516, 53),
      )) }

public val Res.string.notification_meet_be_liked: StringResource by
    lazy { StringResource("string:notification_meet_be_liked", "notification_meet_be_liked", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 3570, 46),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 3570, 46),
      )) }

public val Res.string.notification_meet_comment_story: StringResource by
    lazy { StringResource("string:notification_meet_comment_story",
    "notification_meet_comment_story", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 3617, 71),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 3617, 71),
      )) }

public val Res.string.notification_meet_like_story: StringResource by
    lazy { StringResource("string:notification_meet_like_story",
    "notification_meet_like_story", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 3689, 64),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 3689, 64),
      )) }

/**
 * notification_meet_page_comment_text, _page_reply_text and _page_report_text run back to back:
 * 3754 plus 51, 3806 plus 49, and 3856 plus 50.
 */
public val Res.string.notification_meet_page_comment_text: StringResource by
    lazy { StringResource("string:notification_meet_page_comment_text",
    "notification_meet_page_comment_text", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 3754, 51),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 3754, 51),
      )) }

public val Res.string.notification_meet_page_reply_text: StringResource by
    lazy { StringResource("string:notification_meet_page_reply_text",
    "notification_meet_page_reply_text", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 3806, 49),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 3806, 49),
      )) }

public val Res.string.notification_meet_page_report_text: StringResource by
    lazy { StringResource("string:notification_meet_page_report_text",
    "notification_meet_page_report_text", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 3856, 50),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 3856, 50),
      )) }

public val Res.string.notification_meet_received_comment: StringResource by
    lazy { StringResource("string:notification_meet_received_comment",
    "notification_meet_received_comment", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 3907, 62),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 3907, 62),
      )) }

/**
 * notification_meet_reply_comment reads 71 bytes from 3970, and
 * notification_meet_short_reply_comment further below reads 61 from 4210. The two keys share most
 * of their name but have separate ranges.
 */
public val Res.string.notification_meet_reply_comment: StringResource by
    lazy { StringResource("string:notification_meet_reply_comment",
    "notification_meet_reply_comment", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 3970, 71),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 3970, 71),
      )) }

public val Res.string.notification_meet_reply_success: StringResource by
    lazy { StringResource("string:notification_meet_reply_success",
    "notification_meet_reply_success", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 4042, 55),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 4042, 55),
      )) }

public val Res.string.notification_meet_reply_text: StringResource by
    lazy { StringResource("string:notification_meet_reply_text",
    "notification_meet_reply_text", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 4098, 52),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 4098, 52),
      )) }

public val Res.string.notification_meet_send_comment: StringResource by
    lazy { StringResource("string:notification_meet_send_comment",
    "notification_meet_send_comment", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 4151, 58),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 4151, 58),
      )) }

public val Res.string.notification_meet_short_reply_comment: StringResource by
    lazy { StringResource("string:notification_meet_short_reply_comment",
    "notification_meet_short_reply_comment", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 4210, 61),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 4210, 61),
      )) }

public val Res.string.notification_meet_text: StringResource by
    lazy { StringResource("string:notification_meet_text", "notification_meet_text", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 4272, 46),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 4272, 46),
      )) }

/**
 * notification_new_fans and new_fans are separate keys in separate files. new_fans reads 44 bytes
 * from locale_business at 125972 or 125980, while this key reads 45 bytes from locale_notification
 * at 4319 in both locales.
 */
public val Res.string.notification_new_fans: StringResource by
    lazy { StringResource("string:notification_new_fans", "notification_new_fans", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 4319, 45),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 4319, 45),
      )) }

public val Res.string.notification_office_text: StringResource by
    lazy { StringResource("string:notification_office_text", "notification_office_text", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 4365, 40),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 4365, 40),
      )) }

/**
 * notification_official_selection_text covers 4406 plus 60, ending at 4466.
 */
public val Res.string.notification_official_selection_text: StringResource by
    lazy { StringResource("string:notification_official_selection_text",
    "notification_official_selection_text", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 4406, 60),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 4406, 60),
      )) }

/**
 * Despite its notification_ prefix, this resource reads from locale_business and follows that
 * file's pattern: 127252 for the default item and 127260 for zh-CN, 8 apart, each 112 bytes. Its
 * default range begins one past not_reach_condition's end at 127251.
 */
public val Res.string.notification_open_prompt: StringResource by
    lazy { StringResource("string:notification_open_prompt", "notification_open_prompt", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 127260, 112),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 127252, 112),
      )) }

public val Res.string.notification_question_answer_text: StringResource by
    lazy { StringResource("string:notification_question_answer_text",
    "notification_question_answer_text", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 4467, 49),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 4467, 49),
      )) }

/**
 * notification_question_answer_you reads 60 bytes from 4517, ending at 4577, and
 * notification_question_ask_other follows at 4578.
 */
public val Res.string.notification_question_answer_you: StringResource by
    lazy { StringResource("string:notification_question_answer_you",
    "notification_question_answer_you", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 4517, 60),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 4517, 60),
      )) }

public val Res.string.notification_question_ask_other: StringResource by
    lazy { StringResource("string:notification_question_ask_other",
    "notification_question_ask_other", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 4578, 51),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 4578, 51),
      )) }

/**
 * notification_question_ask_you covers 4630 plus 53, ending at 4683.
 */
public val Res.string.notification_question_ask_you: StringResource by
    lazy { StringResource("string:notification_question_ask_you",
    "notification_question_ask_you", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 4630, 53),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 4630, 53),
      )) }

public val Res.string.notification_question_text: StringResource by
    lazy { StringResource("string:notification_question_text", "notification_question_text", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 4684, 50),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 4684, 50),
      )) }

/**
 * This is the last range in locale_notification shown here: 4735 plus 42, ending at 4777.
 */
public val Res.string.notification_question_view: StringResource by
    lazy { StringResource("string:notification_question_view", "notification_question_view", setOf(
        ResourceItem(setOf(LanguageQualifier("zh"), RegionQualifier("CN")),
    "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_notification.commonMain.cvr", 4735, 42),
        ResourceItem(setOf(),
    "composeResources/and.composeapp.generated.resources/values/locale_notification.commonMain.cvr", 4735, 42),
      )) }

@InternalResourceApi
internal fun _collectCommonMainString20Resources(map: MutableMap<String, StringResource>) {
  // Reading Res.string.new_fans calls its lazy getter. This line builds the StringResource if
  // nothing has read it yet and reuses the existing instance otherwise. Once the function returns,
  // each lazy read here has been initialized. MutableMap.put replaces any value already stored
  // under the same key, so the last put for a key wins.
  map.put("new_fans", Res.string.new_fans)
  map.put("new_follows", Res.string.new_follows)
  map.put("new_friend", Res.string.new_friend)
  map.put("new_message_tip", Res.string.new_message_tip)
  map.put("newcomer_feed_just_now", Res.string.newcomer_feed_just_now)
  map.put("newcomer_feed_my_tags", Res.string.newcomer_feed_my_tags)
  map.put("newcomer_feed_publish", Res.string.newcomer_feed_publish)
  map.put("newcomer_feed_publish_success", Res.string.newcomer_feed_publish_success)
  map.put("newcomer_feed_selected_tags", Res.string.newcomer_feed_selected_tags)
  map.put("newcomer_feed_subtitle", Res.string.newcomer_feed_subtitle)
  map.put("newcomer_feed_tag_display", Res.string.newcomer_feed_tag_display)
  map.put("newcomer_feed_theme_color", Res.string.newcomer_feed_theme_color)
  map.put("newcomer_feed_title", Res.string.newcomer_feed_title)
  // The key next reads from locale_common, but the map does not record which file a resource reads
  // from. It stores only key to StringResource, and the file choice stays inside that resource's
  // ResourceItems.
  map.put("next", Res.string.next)
  map.put("no_more", Res.string.no_more)
  map.put("no_more_already", Res.string.no_more_already)
  map.put("no_more_content", Res.string.no_more_content)
  map.put("no_music", Res.string.no_music)
  map.put("no_rank", Res.string.no_rank)
  map.put("no_recommend_join", Res.string.no_recommend_join)
  map.put("nobody_can_comment", Res.string.nobody_can_comment)
  map.put("none", Res.string.none)
  map.put("not_enough_coin", Res.string.not_enough_coin)
  map.put("not_enough_gift", Res.string.not_enough_gift)
  map.put("not_in_rank", Res.string.not_in_rank)
  map.put("not_keep", Res.string.not_keep)
  map.put("not_reach_condition", Res.string.not_reach_condition)
  // Long keys wrap onto a second line only for width. The string key must still equal the
  // resource's own key exactly; otherwise the resource is registered under a different name than
  // the one in its id.
  map.put("notification_active_rank_reward_action_text",
      Res.string.notification_active_rank_reward_action_text)
  map.put("notification_active_rank_reward_content",
      Res.string.notification_active_rank_reward_content)
  map.put("notification_active_rank_reward_view",
      Res.string.notification_active_rank_reward_view)
  map.put("notification_badge_receive_content", Res.string.notification_badge_receive_content)
  map.put("notification_badge_receive_view", Res.string.notification_badge_receive_view)
  map.put("notification_ban_account_action", Res.string.notification_ban_account_action)
  map.put("notification_delete_category_notifications",
      Res.string.notification_delete_category_notifications)
  map.put("notification_divorce_hint", Res.string.notification_divorce_hint)
  map.put("notification_family_text", Res.string.notification_family_text)
  map.put("notification_feed_comment_content", Res.string.notification_feed_comment_content)
  map.put("notification_feed_comment_mention_tab",
      Res.string.notification_feed_comment_mention_tab)
  map.put("notification_feed_doll_machine_content",
      Res.string.notification_feed_doll_machine_content)
  map.put("notification_feed_like_comment_content",
      Res.string.notification_feed_like_comment_content)
  map.put("notification_feed_like_content", Res.string.notification_feed_like_content)
  map.put("notification_feed_like_tab", Res.string.notification_feed_like_tab)
  map.put("notification_feed_liked_action", Res.string.notification_feed_liked_action)
  map.put("notification_feed_mention_content", Res.string.notification_feed_mention_content)
  map.put("notification_feed_notification_text",
      Res.string.notification_feed_notification_text)
  map.put("notification_feed_pk_notification_content",
      Res.string.notification_feed_pk_notification_content)
  map.put("notification_feed_profile_like_content",
      Res.string.notification_feed_profile_like_content)
  map.put("notification_feed_reply_content", Res.string.notification_feed_reply_content)
  map.put("notification_feed_reply_someone_content",
      Res.string.notification_feed_reply_someone_content)
  map.put("notification_friendship_add", Res.string.notification_friendship_add)
  map.put("notification_friendship_agree", Res.string.notification_friendship_agree)
  map.put("notification_friendship_agree_apply",
      Res.string.notification_friendship_agree_apply)
  map.put("notification_friendship_agree_apply_processing",
      Res.string.notification_friendship_agree_apply_processing)
  map.put("notification_friendship_already_friends",
      Res.string.notification_friendship_already_friends)
  map.put("notification_friendship_apply_toast_text",
      Res.string.notification_friendship_apply_toast_text)
  map.put("notification_friendship_divorce", Res.string.notification_friendship_divorce)
  // This function registers only status_0 through status_6. A caller that builds
  // "notification_friendship_get_status_" plus 7 gets no entry from it, and Map.get returns null
  // for an absent key.
  map.put("notification_friendship_get_status_0",
      Res.string.notification_friendship_get_status_0)
  map.put("notification_friendship_get_status_1",
      Res.string.notification_friendship_get_status_1)
  map.put("notification_friendship_get_status_2",
      Res.string.notification_friendship_get_status_2)
  map.put("notification_friendship_get_status_3",
      Res.string.notification_friendship_get_status_3)
  map.put("notification_friendship_get_status_4",
      Res.string.notification_friendship_get_status_4)
  map.put("notification_friendship_get_status_5",
      Res.string.notification_friendship_get_status_5)
  map.put("notification_friendship_get_status_6",
      Res.string.notification_friendship_get_status_6)
  map.put("notification_friendship_mate_text", Res.string.notification_friendship_mate_text)
  map.put("notification_friendship_message_hint",
      Res.string.notification_friendship_message_hint)
  map.put("notification_friendship_new_text", Res.string.notification_friendship_new_text)
  map.put("notification_friendship_not_pay", Res.string.notification_friendship_not_pay)
  map.put("notification_friendship_ok_text", Res.string.notification_friendship_ok_text)
  map.put("notification_friendship_propose_marriage",
      Res.string.notification_friendship_propose_marriage)
  map.put("notification_friendship_recommend", Res.string.notification_friendship_recommend)
  map.put("notification_friendship_refuse_apply_processing",
      Res.string.notification_friendship_refuse_apply_processing)
  map.put("notification_friendship_status_agree",
      Res.string.notification_friendship_status_agree)
  map.put("notification_friendship_status_applied",
      Res.string.notification_friendship_status_applied)
  map.put("notification_friendship_status_expired",
      Res.string.notification_friendship_status_expired)
  map.put("notification_friendship_status_refuse",
      Res.string.notification_friendship_status_refuse)
  map.put("notification_gift_record", Res.string.notification_gift_record)
  map.put("notification_meet_all", Res.string.notification_meet_all)
  map.put("notification_meet_be_liked", Res.string.notification_meet_be_liked)
  map.put("notification_meet_comment_story", Res.string.notification_meet_comment_story)
  map.put("notification_meet_like_story", Res.string.notification_meet_like_story)
  map.put("notification_meet_page_comment_text",
      Res.string.notification_meet_page_comment_text)
  map.put("notification_meet_page_reply_text", Res.string.notification_meet_page_reply_text)
  map.put("notification_meet_page_report_text", Res.string.notification_meet_page_report_text)
  map.put("notification_meet_received_comment", Res.string.notification_meet_received_comment)
  map.put("notification_meet_reply_comment", Res.string.notification_meet_reply_comment)
  map.put("notification_meet_reply_success", Res.string.notification_meet_reply_success)
  map.put("notification_meet_reply_text", Res.string.notification_meet_reply_text)
  map.put("notification_meet_send_comment", Res.string.notification_meet_send_comment)
  map.put("notification_meet_short_reply_comment",
      Res.string.notification_meet_short_reply_comment)
  map.put("notification_meet_text", Res.string.notification_meet_text)
  map.put("notification_new_fans", Res.string.notification_new_fans)
  map.put("notification_office_text", Res.string.notification_office_text)
  map.put("notification_official_selection_text",
      Res.string.notification_official_selection_text)
  // notification_open_prompt is registered among the notification keys by name, while its data
  // lives in locale_business. The order of puts and the layout of the files are independent of
  // each other.
  map.put("notification_open_prompt", Res.string.notification_open_prompt)
  map.put("notification_question_answer_text", Res.string.notification_question_answer_text)
  map.put("notification_question_answer_you", Res.string.notification_question_answer_you)
  map.put("notification_question_ask_other", Res.string.notification_question_ask_other)
  map.put("notification_question_ask_you", Res.string.notification_question_ask_you)
  map.put("notification_question_text", Res.string.notification_question_text)
  // This is the last put. The map now holds a key for each property declared in this file, each
  // resource built by its lazy, and the function returns Unit with no other result.
  map.put("notification_question_view", Res.string.notification_question_view)
}
