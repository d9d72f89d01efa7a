/*
 * Declares a batch of Compose Multiplatform string resources as lazily built StringResource
 * handles, added as extension properties on Res.string. It also provides a registration function
 * that copies those handles into a caller-supplied map keyed by resource name. Each handle carries
 * two ResourceItem entries that point into packed .cvr files: one qualified for language zh and
 * region CN, and one with an empty qualifier set that serves as the fallback. The library reads
 * the byte range given by the chosen item's offset and size when the string is resolved. Every
 * item path starts with the shared prefix MD, and the registration function reads every property,
 * so calling it runs every lazy initializer here.
 */
package and.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Every item path is built by joining this prefix with either "values-zh-rCN/..." or "values/..."
 * through a string template, so changing it moves every item in this file at once. Being private,
 * it is visible only inside this file.
 */
private const val MD: String = "composeResources/and.composeapp.generated.resources/"

/**
 * Every property here has the same shape: StringResource(id, key, items), where the id is
 * "string:" plus the key, and items is a set of two ResourceItem(qualifiers, path, offset, size).
 * The `by lazy` delegate builds the object on first read and caches it. Kotlin's default lazy mode
 * is synchronized, so concurrent first reads still share one instance. Here the zh-CN item starts
 * at 95325 and spans 53 bytes. The default item starts at 95329, four bytes later, with the same
 * size; that +4 pairing holds for every property shown.
 */
internal val Res.string.me_leadvoice_del_dialog_title: StringResource by lazy { StringResource("string:me_leadvoice_del_dialog_title", "me_leadvoice_del_dialog_title", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 95325, 53), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 95329, 53))) }

/**
 * The zh-CN offset 95379 equals 95325 + 53 + 1: it starts one byte after the previous entry's
 * range ends. A change in one string's length therefore shifts the offsets of every entry after it
 * in the .cvr.
 */
internal val Res.string.me_leadvoice_del_success: StringResource by lazy { StringResource("string:me_leadvoice_del_success", "me_leadvoice_del_success", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 95379, 48), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 95383, 48))) }

/**
 * 95428 = 95379 + 48 + 1, again directly after the prior range. The size of 43 is the same for
 * both qualifier sets.
 */
internal val Res.string.me_leadvoice_good_voice: StringResource by lazy { StringResource("string:me_leadvoice_good_voice", "me_leadvoice_good_voice", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 95428, 43), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 95432, 43))) }

/**
 * 95472 = 95428 + 43 + 1; the size of 41 is shared by both items.
 */
internal val Res.string.me_leadvoice_mime: StringResource by lazy { StringResource("string:me_leadvoice_mime", "me_leadvoice_mime", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 95472, 41), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 95476, 41))) }

/**
 * 95514 = 95472 + 41 + 1; the range covers 48 bytes.
 */
internal val Res.string.me_leadvoice_sing_a_sentence: StringResource by lazy { StringResource("string:me_leadvoice_sing_a_sentence", "me_leadvoice_sing_a_sentence", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 95514, 48), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 95518, 48))) }

/**
 * 95563 = 95514 + 48 + 1; the range covers 49 bytes.
 */
internal val Res.string.me_leadvoice_sing_unlimit: StringResource by lazy { StringResource("string:me_leadvoice_sing_unlimit", "me_leadvoice_sing_unlimit", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 95563, 49), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 95567, 49))) }

/**
 * 95613 = 95563 + 49 + 1. This 69-byte range ends at 95682 (exclusive), and
 * me_my_codex_avatar_frame, not me_my_codex_avatar, starts right after it.
 */
internal val Res.string.me_my_codex_already_recived_coins: StringResource by lazy { StringResource("string:me_my_codex_already_recived_coins", "me_my_codex_already_recived_coins", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 95613, 69), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 95617, 69))) }

/**
 * The offset 95728 = 95683 + 44 + 1, so this entry sits after me_my_codex_avatar_frame in the .cvr
 * even though it is declared before it here. Byte order and declaration order differ, so an offset
 * cannot be inferred from a property's position in this file.
 */
internal val Res.string.me_my_codex_avatar: StringResource by lazy { StringResource("string:me_my_codex_avatar", "me_my_codex_avatar", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 95728, 34), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 95732, 34))) }

/**
 * 95683 = 95613 + 69 + 1, directly after me_my_codex_already_recived_coins.
 */
internal val Res.string.me_my_codex_avatar_frame: StringResource by lazy { StringResource("string:me_my_codex_avatar_frame", "me_my_codex_avatar_frame", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 95683, 44), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 95687, 44))) }

/**
 * 95763 = 95728 + 34 + 1, after me_my_codex_avatar; it spans 55 bytes.
 */
internal val Res.string.me_my_codex_collection_rate: StringResource by lazy { StringResource("string:me_my_codex_collection_rate", "me_my_codex_collection_rate", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 95763, 55), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 95767, 55))) }

/**
 * 95819 = 95763 + 55 + 1; it spans 34 bytes.
 */
internal val Res.string.me_my_codex_common: StringResource by lazy { StringResource("string:me_my_codex_common", "me_my_codex_common", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 95819, 34), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 95823, 34))) }

/**
 * 95854 = 95819 + 34 + 1; it spans 32 bytes.
 */
internal val Res.string.me_my_codex_gift: StringResource by lazy { StringResource("string:me_my_codex_gift", "me_my_codex_gift", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 95854, 32), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 95858, 32))) }

/**
 * 95887 = 95854 + 32 + 1; the size of 32 matches the previous entry.
 */
internal val Res.string.me_my_codex_rare: StringResource by lazy { StringResource("string:me_my_codex_rare", "me_my_codex_rare", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 95887, 32), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 95891, 32))) }

/**
 * 95920 = 95887 + 32 + 1; it spans 60 bytes.
 */
internal val Res.string.me_my_codex_rate_progree: StringResource by lazy { StringResource("string:me_my_codex_rate_progree", "me_my_codex_rate_progree", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 95920, 60), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 95924, 60))) }

/**
 * 95981 = 95920 + 60 + 1; it spans 41 bytes.
 */
internal val Res.string.me_my_codex_title: StringResource by lazy { StringResource("string:me_my_codex_title", "me_my_codex_title", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 95981, 41), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 95985, 41))) }

/**
 * 96023 = 95981 + 41 + 1; it spans 57 bytes.
 */
internal val Res.string.me_my_codex_total_collection_rate: StringResource by lazy { StringResource("string:me_my_codex_total_collection_rate", "me_my_codex_total_collection_rate", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 96023, 57), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 96027, 57))) }

/**
 * 96081 = 96023 + 57 + 1; it spans 38 bytes.
 */
internal val Res.string.me_my_codex_ultra_rare: StringResource by lazy { StringResource("string:me_my_codex_ultra_rare", "me_my_codex_ultra_rare", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 96081, 38), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 96085, 38))) }

/**
 * 96120 = 96081 + 38 + 1; it spans 41 bytes.
 */
internal val Res.string.me_my_codex_very_rare: StringResource by lazy { StringResource("string:me_my_codex_very_rare", "me_my_codex_very_rare", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 96120, 41), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 96124, 41))) }

/**
 * 96162 = 96120 + 41 + 1; it spans 62 bytes.
 */
internal val Res.string.me_my_test_tip: StringResource by lazy { StringResource("string:me_my_test_tip", "me_my_test_tip", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 96162, 62), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 96166, 62))) }

/**
 * 96225 = 96162 + 62 + 1; it spans 34 bytes.
 */
internal val Res.string.me_mystory_comment: StringResource by lazy { StringResource("string:me_mystory_comment", "me_mystory_comment", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 96225, 34), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 96229, 34))) }

/**
 * 96260 = 96225 + 34 + 1; it spans 59 bytes.
 */
internal val Res.string.me_mystory_del_sotry_dialog_comfirm: StringResource by lazy { StringResource("string:me_mystory_del_sotry_dialog_comfirm", "me_mystory_del_sotry_dialog_comfirm", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 96260, 59), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 96264, 59))) }

/**
 * 96320 = 96260 + 59 + 1. At 135 bytes this is the largest range in the file; size counts bytes
 * read from the .cvr, not characters.
 */
internal val Res.string.me_mystory_del_sotry_dialog_content: StringResource by lazy { StringResource("string:me_mystory_del_sotry_dialog_content", "me_mystory_del_sotry_dialog_content", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 96320, 135), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 96324, 135))) }

/**
 * 96456 = 96320 + 135 + 1, so the large previous entry pushes this offset forward by 136.
 */
internal val Res.string.me_mystory_del_sotry_dialog_title: StringResource by lazy { StringResource("string:me_mystory_del_sotry_dialog_title", "me_mystory_del_sotry_dialog_title", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 96456, 57), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 96460, 57))) }

/**
 * 96514 = 96456 + 57 + 1; it spans 36 bytes.
 */
internal val Res.string.me_mystory_liked: StringResource by lazy { StringResource("string:me_mystory_liked", "me_mystory_liked", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 96514, 36), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 96518, 36))) }

/**
 * 96551 = 96514 + 36 + 1; it spans 81 bytes.
 */
internal val Res.string.me_mystory_num_person_published_story: StringResource by lazy { StringResource("string:me_mystory_num_person_published_story", "me_mystory_num_person_published_story", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 96551, 81), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 96555, 81))) }

/**
 * 96633 = 96551 + 81 + 1; it spans 33 bytes.
 */
internal val Res.string.me_mystory_public: StringResource by lazy { StringResource("string:me_mystory_public", "me_mystory_public", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 96633, 33), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 96637, 33))) }

/**
 * 96756 = 96667 + 88 + 1, so this entry follows me_mystory_publish_story_tip in the .cvr, the
 * reverse of their declaration order.
 */
internal val Res.string.me_mystory_publish_story: StringResource by lazy { StringResource("string:me_mystory_publish_story", "me_mystory_publish_story", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 96756, 48), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 96760, 48))) }

/**
 * 96667 = 96633 + 33 + 1, directly after me_mystory_public.
 */
internal val Res.string.me_mystory_publish_story_tip: StringResource by lazy { StringResource("string:me_mystory_publish_story_tip", "me_mystory_publish_story_tip", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 96667, 88), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 96671, 88))) }

/**
 * 96805 = 96756 + 48 + 1, after me_mystory_publish_story.
 */
internal val Res.string.me_mystory_thumbup: StringResource by lazy { StringResource("string:me_mystory_thumbup", "me_mystory_thumbup", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 96805, 34), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 96809, 34))) }

/**
 * 96840 = 96805 + 34 + 1; it spans 42 bytes.
 */
internal val Res.string.me_page_audit_zone: StringResource by lazy { StringResource("string:me_page_audit_zone", "me_page_audit_zone", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 96840, 42), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 96844, 42))) }

/**
 * 96883 = 96840 + 42 + 1; it spans 35 bytes.
 */
internal val Res.string.me_page_checked: StringResource by lazy { StringResource("string:me_page_checked", "me_page_checked", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 96883, 35), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 96887, 35))) }

/**
 * 96919 = 96883 + 35 + 1; it spans 44 bytes.
 */
internal val Res.string.me_page_coins_market: StringResource by lazy { StringResource("string:me_page_coins_market", "me_page_coins_market", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 96919, 44), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 96923, 44))) }

/**
 * 96964 = 96919 + 44 + 1; it spans 44 bytes.
 */
internal val Res.string.me_page_edit_profile: StringResource by lazy { StringResource("string:me_page_edit_profile", "me_page_edit_profile", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 96964, 44), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 96968, 44))) }

/**
 * 97009 = 96964 + 44 + 1; it spans 28 bytes.
 */
internal val Res.string.me_page_feed: StringResource by lazy { StringResource("string:me_page_feed", "me_page_feed", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 97009, 28), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 97013, 28))) }

/**
 * 97038 = 97009 + 28 + 1; it spans 45 bytes.
 */
internal val Res.string.me_page_follow_me: StringResource by lazy { StringResource("string:me_page_follow_me", "me_page_follow_me", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 97038, 45), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 97042, 45))) }

/**
 * 97084 = 97038 + 45 + 1; it spans 40 bytes.
 */
internal val Res.string.me_page_handbook: StringResource by lazy { StringResource("string:me_page_handbook", "me_page_handbook", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 97084, 40), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 97088, 40))) }

/**
 * 97125 = 97084 + 40 + 1; it spans 42 bytes.
 */
internal val Res.string.me_page_ip_loc: StringResource by lazy { StringResource("string:me_page_ip_loc", "me_page_ip_loc", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 97125, 42), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 97129, 42))) }

/**
 * 97168 = 97125 + 42 + 1; it spans 46 bytes.
 */
internal val Res.string.me_page_latest_visitor: StringResource by lazy { StringResource("string:me_page_latest_visitor", "me_page_latest_visitor", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 97168, 46), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 97172, 46))) }

/**
 * 97215 = 97168 + 46 + 1; it spans 41 bytes.
 */
internal val Res.string.me_page_my_avatar: StringResource by lazy { StringResource("string:me_page_my_avatar", "me_page_my_avatar", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 97215, 41), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 97219, 41))) }

/**
 * 97257 = 97215 + 41 + 1; it spans 40 bytes.
 */
internal val Res.string.me_page_my_coins: StringResource by lazy { StringResource("string:me_page_my_coins", "me_page_my_coins", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 97257, 40), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 97261, 40))) }

/**
 * 97298 = 97257 + 40 + 1; it spans 41 bytes.
 */
internal val Res.string.me_page_my_family: StringResource by lazy { StringResource("string:me_page_my_family", "me_page_my_family", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 97298, 41), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 97302, 41))) }

/**
 * 97340 = 97298 + 41 + 1; it spans 39 bytes.
 */
internal val Res.string.me_page_my_item: StringResource by lazy { StringResource("string:me_page_my_item", "me_page_my_item", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 97340, 39), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 97344, 39))) }

/**
 * 97380 = 97340 + 39 + 1; it spans 42 bytes.
 */
internal val Res.string.me_page_my_mission: StringResource by lazy { StringResource("string:me_page_my_mission", "me_page_my_mission", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 97380, 42), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 97384, 42))) }

/**
 * 97423 = 97380 + 42 + 1; it spans 40 bytes.
 */
internal val Res.string.me_page_my_ranks: StringResource by lazy { StringResource("string:me_page_my_ranks", "me_page_my_ranks", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 97423, 40), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 97427, 40))) }

/**
 * 97464 = 97423 + 40 + 1; it spans 39 bytes.
 */
internal val Res.string.me_page_my_task: StringResource by lazy { StringResource("string:me_page_my_task", "me_page_my_task", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 97464, 39), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 97468, 39))) }

/**
 * 97504 = 97464 + 39 + 1; it spans 39 bytes.
 */
internal val Res.string.me_page_my_test: StringResource by lazy { StringResource("string:me_page_my_test", "me_page_my_test", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 97504, 39), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 97508, 39))) }

/**
 * 97544 = 97504 + 39 + 1; it spans 34 bytes.
 */
internal val Res.string.me_page_nationwide: StringResource by lazy { StringResource("string:me_page_nationwide", "me_page_nationwide", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 97544, 34), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 97548, 34))) }

/**
 * 97579 = 97544 + 34 + 1; it spans 45 bytes.
 */
internal val Res.string.me_page_num_coins: StringResource by lazy { StringResource("string:me_page_num_coins", "me_page_num_coins", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 97579, 45), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 97583, 45))) }

/**
 * 97625 = 97579 + 45 + 1; it spans 35 bytes.
 */
internal val Res.string.me_page_pending: StringResource by lazy { StringResource("string:me_page_pending", "me_page_pending", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 97625, 35), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 97629, 35))) }

/**
 * 97661 = 97625 + 35 + 1; it spans 44 bytes.
 */
internal val Res.string.me_page_recharge_vip: StringResource by lazy { StringResource("string:me_page_recharge_vip", "me_page_recharge_vip", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 97661, 44), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 97665, 44))) }

/**
 * 97706 = 97661 + 44 + 1; it spans 29 bytes.
 */
internal val Res.string.me_page_story: StringResource by lazy { StringResource("string:me_page_story", "me_page_story", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 97706, 29), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 97710, 29))) }

/**
 * 97736 = 97706 + 29 + 1; it spans 36 bytes.
 */
internal val Res.string.me_page_to_check: StringResource by lazy { StringResource("string:me_page_to_check", "me_page_to_check", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 97736, 36), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 97740, 36))) }

/**
 * 97896 = 97837 + 58 + 1, so this entry lies after me_page_vip_rights in the .cvr, not before
 * me_page_vip_expire_date as its declaration order here might suggest.
 */
internal val Res.string.me_page_vip: StringResource by lazy { StringResource("string:me_page_vip", "me_page_vip", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 97896, 35), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 97900, 35))) }

/**
 * 97773 = 97736 + 36 + 1, directly after me_page_to_check.
 */
internal val Res.string.me_page_vip_expire_date: StringResource by lazy { StringResource("string:me_page_vip_expire_date", "me_page_vip_expire_date", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 97773, 63), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 97777, 63))) }

/**
 * 97837 = 97773 + 63 + 1, after me_page_vip_expire_date.
 */
internal val Res.string.me_page_vip_rights: StringResource by lazy { StringResource("string:me_page_vip_rights", "me_page_vip_rights", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 97837, 58), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 97841, 58))) }

/**
 * 97932 = 97896 + 35 + 1, after me_page_vip.
 */
internal val Res.string.me_person_about_me: StringResource by lazy { StringResource("string:me_person_about_me", "me_person_about_me", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 97932, 38), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 97936, 38))) }

/**
 * 97971 = 97932 + 38 + 1; it spans 47 bytes.
 */
internal val Res.string.me_person_about_someone: StringResource by lazy { StringResource("string:me_person_about_someone", "me_person_about_someone", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 97971, 47), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 97975, 47))) }

/**
 * 98019 = 97971 + 47 + 1; it spans 29 bytes.
 */
internal val Res.string.me_person_all: StringResource by lazy { StringResource("string:me_person_all", "me_person_all", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 98019, 29), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 98023, 29))) }

/**
 * 98049 = 98019 + 29 + 1; it spans 65 bytes.
 */
internal val Res.string.me_person_already_black_other: StringResource by lazy { StringResource("string:me_person_already_black_other", "me_person_already_black_other", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 98049, 65), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 98053, 65))) }

/**
 * 98115 = 98049 + 65 + 1; it spans 50 bytes.
 */
internal val Res.string.me_person_anonymity_person: StringResource by lazy { StringResource("string:me_person_anonymity_person", "me_person_anonymity_person", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 98115, 50), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 98119, 50))) }

/**
 * 98166 = 98115 + 50 + 1; it spans 38 bytes.
 */
internal val Res.string.me_person_aquarius: StringResource by lazy { StringResource("string:me_person_aquarius", "me_person_aquarius", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 98166, 38), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 98170, 38))) }

/**
 * 98205 = 98166 + 38 + 1; it spans 35 bytes.
 */
internal val Res.string.me_person_aries: StringResource by lazy { StringResource("string:me_person_aries", "me_person_aries", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 98205, 35), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 98209, 35))) }

/**
 * 98241 = 98205 + 35 + 1; it spans 47 bytes.
 */
internal val Res.string.me_person_basic_profile: StringResource by lazy { StringResource("string:me_person_basic_profile", "me_person_basic_profile", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 98241, 47), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 98245, 47))) }

/**
 * 98289 = 98241 + 47 + 1; at 97 bytes this is one of the longer ranges.
 */
internal val Res.string.me_person_black_when_be_black: StringResource by lazy { StringResource("string:me_person_black_when_be_black", "me_person_black_when_be_black", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 98289, 97), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 98293, 97))) }

/**
 * 98387 = 98289 + 97 + 1; it spans 44 bytes.
 */
internal val Res.string.me_person_blessing_value: StringResource by lazy { StringResource("string:me_person_blessing_value", "me_person_blessing_value", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 98387, 44), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 98391, 44))) }

/**
 * 98432 = 98387 + 44 + 1; it spans 48 bytes.
 */
internal val Res.string.me_person_block_cp_go_unbind: StringResource by lazy { StringResource("string:me_person_block_cp_go_unbind", "me_person_block_cp_go_unbind", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 98432, 48), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 98436, 48))) }

/**
 * 98481 = 98432 + 48 + 1. At 134 bytes this is the second largest range in the file.
 */
internal val Res.string.me_person_block_cp_message: StringResource by lazy { StringResource("string:me_person_block_cp_message", "me_person_block_cp_message", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 98481, 134), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 98485, 134))) }

/**
 * 98616 = 98481 + 134 + 1; it spans 48 bytes.
 */
internal val Res.string.me_person_block_cp_title: StringResource by lazy { StringResource("string:me_person_block_cp_title", "me_person_block_cp_title", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 98616, 48), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 98620, 48))) }

/**
 * 98665 = 98616 + 48 + 1; it spans 36 bytes.
 */
internal val Res.string.me_person_cancer: StringResource by lazy { StringResource("string:me_person_cancer", "me_person_cancer", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 98665, 36), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 98669, 36))) }

/**
 * 98702 = 98665 + 36 + 1; it spans 39 bytes.
 */
internal val Res.string.me_person_capricorn: StringResource by lazy { StringResource("string:me_person_capricorn", "me_person_capricorn", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 98702, 39), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 98706, 39))) }

/**
 * 98742 = 98702 + 39 + 1; it spans 38 bytes.
 */
internal val Res.string.me_person_chat: StringResource by lazy { StringResource("string:me_person_chat", "me_person_chat", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 98742, 38), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 98746, 38))) }

/**
 * 98862 = 98781 + 80 + 1, so this entry follows me_person_collector_progress_pending in the .cvr
 * although it is declared first here.
 */
internal val Res.string.me_person_collector_progress: StringResource by lazy { StringResource("string:me_person_collector_progress", "me_person_collector_progress", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 98862, 68), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 98866, 68))) }

/**
 * 98781 = 98742 + 38 + 1, directly after me_person_chat.
 */
internal val Res.string.me_person_collector_progress_pending: StringResource by lazy { StringResource("string:me_person_collector_progress_pending", "me_person_collector_progress_pending", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 98781, 80), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 98785, 80))) }

/**
 * 98931 = 98862 + 68 + 1, after me_person_collector_progress.
 */
internal val Res.string.me_person_damei_user: StringResource by lazy { StringResource("string:me_person_damei_user", "me_person_damei_user", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 98931, 44), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 98935, 44))) }

/**
 * 98976 = 98931 + 44 + 1; it spans 71 bytes.
 */
internal val Res.string.me_person_disallow_propose_self: StringResource by lazy { StringResource("string:me_person_disallow_propose_self", "me_person_disallow_propose_self", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 98976, 71), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 98980, 71))) }

/**
 * 99048 = 98976 + 71 + 1; it spans 78 bytes.
 */
internal val Res.string.me_person_disallow_propse_stranger: StringResource by lazy { StringResource("string:me_person_disallow_propse_stranger", "me_person_disallow_propse_stranger", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 99048, 78), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 99052, 78))) }

/**
 * 99127 = 99048 + 78 + 1; it spans 30 bytes.
 */
internal val Res.string.me_person_edit: StringResource by lazy { StringResource("string:me_person_edit", "me_person_edit", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 99127, 30), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 99131, 30))) }

/**
 * 99158 = 99127 + 30 + 1; it spans 45 bytes.
 */
internal val Res.string.me_person_empty_value: StringResource by lazy { StringResource("string:me_person_empty_value", "me_person_empty_value", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 99158, 45), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 99162, 45))) }

/**
 * 99204 = 99158 + 45 + 1; it spans 54 bytes.
 */
internal val Res.string.me_person_family_empty: StringResource by lazy { StringResource("string:me_person_family_empty", "me_person_family_empty", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 99204, 54), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 99208, 54))) }

/**
 * 99259 = 99204 + 54 + 1; it spans 50 bytes.
 */
internal val Res.string.me_person_family_owner: StringResource by lazy { StringResource("string:me_person_family_owner", "me_person_family_owner", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 99259, 50), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 99263, 50))) }

/**
 * 99310 = 99259 + 50 + 1; it spans 63 bytes.
 */
internal val Res.string.me_person_forbid_reset_nickname: StringResource by lazy { StringResource("string:me_person_forbid_reset_nickname", "me_person_forbid_reset_nickname", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 99310, 63), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 99314, 63))) }

/**
 * 99374 = 99310 + 63 + 1; it spans 36 bytes.
 */
internal val Res.string.me_person_gemini: StringResource by lazy { StringResource("string:me_person_gemini", "me_person_gemini", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 99374, 36), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 99378, 36))) }

/**
 * 99411 = 99374 + 36 + 1; it spans 52 bytes.
 */
internal val Res.string.me_person_get_same_style: StringResource by lazy { StringResource("string:me_person_get_same_style", "me_person_get_same_style", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 99411, 52), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 99415, 52))) }

/**
 * 99464 = 99411 + 52 + 1; it spans 45 bytes.
 */
internal val Res.string.me_person_gift_dialog: StringResource by lazy { StringResource("string:me_person_gift_dialog", "me_person_gift_dialog", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 99464, 45), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 99468, 45))) }

/**
 * 99510 = 99464 + 45 + 1; it spans 51 bytes.
 */
internal val Res.string.me_person_gift_rank: StringResource by lazy { StringResource("string:me_person_gift_rank", "me_person_gift_rank", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 99510, 51), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 99514, 51))) }

/**
 * 99562 = 99510 + 51 + 1; it spans 52 bytes.
 */
internal val Res.string.me_person_guardian_value: StringResource by lazy { StringResource("string:me_person_guardian_value", "me_person_guardian_value", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 99562, 52), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 99566, 52))) }

/**
 * 99615 = 99562 + 52 + 1; it spans 88 bytes.
 */
internal val Res.string.me_person_has_banned: StringResource by lazy { StringResource("string:me_person_has_banned", "me_person_has_banned", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 99615, 88), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 99619, 88))) }

/**
 * 99704 = 99615 + 88 + 1; it spans 59 bytes.
 */
internal val Res.string.me_person_has_write_off: StringResource by lazy { StringResource("string:me_person_has_write_off", "me_person_has_write_off", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 99704, 59), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 99708, 59))) }

/**
 * 99764 = 99704 + 59 + 1; it spans 61 bytes.
 */
internal val Res.string.me_person_i_like_to_leave_message: StringResource by lazy { StringResource("string:me_person_i_like_to_leave_message", "me_person_i_like_to_leave_message", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 99764, 61), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 99768, 61))) }

/**
 * 99826 = 99764 + 61 + 1; it spans 44 bytes.
 */
internal val Res.string.me_person_ip_loc: StringResource by lazy { StringResource("string:me_person_ip_loc", "me_person_ip_loc", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 99826, 44), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 99830, 44))) }

/**
 * 99871 = 99826 + 44 + 1; it spans 33 bytes.
 */
internal val Res.string.me_person_leo: StringResource by lazy { StringResource("string:me_person_leo", "me_person_leo", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 99871, 33), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 99875, 33))) }

/**
 * 99905 = 99871 + 33 + 1; it spans 35 bytes.
 */
internal val Res.string.me_person_libra: StringResource by lazy { StringResource("string:me_person_libra", "me_person_libra", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 99905, 35), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 99909, 35))) }

/**
 * 99941 = 99905 + 35 + 1; it spans 37 bytes.
 */
internal val Res.string.me_person_like_ta: StringResource by lazy { StringResource("string:me_person_like_ta", "me_person_like_ta", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 99941, 37), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 99945, 37))) }

/**
 * 100076 = 100032 + 43 + 1, so this entry comes after me_person_message_board in the .cvr. At 24
 * bytes it is the smallest range here.
 */
internal val Res.string.me_person_me: StringResource by lazy { StringResource("string:me_person_me", "me_person_me", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 100076, 24), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 100080, 24))) }

/**
 * 99979 = 99941 + 37 + 1, directly after me_person_like_ta, although it is declared after
 * me_person_me.
 */
internal val Res.string.me_person_meet_main_page: StringResource by lazy { StringResource("string:me_person_meet_main_page", "me_person_meet_main_page", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 99979, 52), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 99983, 52))) }

/**
 * 100032 = 99979 + 52 + 1, after me_person_meet_main_page.
 */
internal val Res.string.me_person_message_board: StringResource by lazy { StringResource("string:me_person_message_board", "me_person_message_board", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 100032, 43), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 100036, 43))) }

/**
 * 100101 = 100076 + 24 + 1, after me_person_me.
 */
internal val Res.string.me_person_more_work: StringResource by lazy { StringResource("string:me_person_more_work", "me_person_more_work", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 100101, 43), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 100105, 43))) }

/**
 * 100145 = 100101 + 43 + 1; it spans 41 bytes.
 */
internal val Res.string.me_person_my_test: StringResource by lazy { StringResource("string:me_person_my_test", "me_person_my_test", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 100145, 41), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 100149, 41))) }

/**
 * 100187 = 100145 + 41 + 1; it spans 78 bytes.
 */
internal val Res.string.me_person_no_bind_relation: StringResource by lazy { StringResource("string:me_person_no_bind_relation", "me_person_no_bind_relation", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 100187, 78), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 100191, 78))) }

/**
 * 100266 = 100187 + 78 + 1. As the last entry in byte order, its zh-CN range ends at 100313
 * (exclusive), and its default range ends four bytes later, at 100317.
 */
internal val Res.string.me_person_num_codex: StringResource by lazy { StringResource("string:me_person_num_codex", "me_person_num_codex", setOf(ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 100266, 47), ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 100270, 47))) }

/**
 * Requires opt-in through the library's InternalResourceApi annotation. It copies each of the 100
 * handles declared above into map, keyed by the bare name, which is the id without its "string:"
 * prefix. Reading each property runs its lazy initializer, so after this call every StringResource
 * here exists. map.put replaces any value already stored under the same key, so if another
 * registration writes the same name, whichever call runs last wins.
 */
@InternalResourceApi
internal fun _collectCommonMainString15Resources(map: MutableMap<String, StringResource>) {
  // Each key literal here is written out separately from the property it reads, and it equals both
  // the property name and the key argument given to StringResource. Renaming one without the
  // others makes lookup by name disagree with the handle.
  map.put("me_leadvoice_del_dialog_title", Res.string.me_leadvoice_del_dialog_title)
  map.put("me_leadvoice_del_success", Res.string.me_leadvoice_del_success)
  map.put("me_leadvoice_good_voice", Res.string.me_leadvoice_good_voice)
  map.put("me_leadvoice_mime", Res.string.me_leadvoice_mime)
  map.put("me_leadvoice_sing_a_sentence", Res.string.me_leadvoice_sing_a_sentence)
  map.put("me_leadvoice_sing_unlimit", Res.string.me_leadvoice_sing_unlimit)
  // The puts follow declaration order, not byte order in the .cvr. Whether that insertion order is
  // kept depends on the map implementation the caller passes.
  map.put("me_my_codex_already_recived_coins", Res.string.me_my_codex_already_recived_coins)
  map.put("me_my_codex_avatar", Res.string.me_my_codex_avatar)
  map.put("me_my_codex_avatar_frame", Res.string.me_my_codex_avatar_frame)
  map.put("me_my_codex_collection_rate", Res.string.me_my_codex_collection_rate)
  map.put("me_my_codex_common", Res.string.me_my_codex_common)
  map.put("me_my_codex_gift", Res.string.me_my_codex_gift)
  map.put("me_my_codex_rare", Res.string.me_my_codex_rare)
  map.put("me_my_codex_rate_progree", Res.string.me_my_codex_rate_progree)
  map.put("me_my_codex_title", Res.string.me_my_codex_title)
  map.put("me_my_codex_total_collection_rate", Res.string.me_my_codex_total_collection_rate)
  map.put("me_my_codex_ultra_rare", Res.string.me_my_codex_ultra_rare)
  map.put("me_my_codex_very_rare", Res.string.me_my_codex_very_rare)
  map.put("me_my_test_tip", Res.string.me_my_test_tip)
  // The me_mystory group is registered here in the same order it is declared above.
  map.put("me_mystory_comment", Res.string.me_mystory_comment)
  map.put("me_mystory_del_sotry_dialog_comfirm", Res.string.me_mystory_del_sotry_dialog_comfirm)
  map.put("me_mystory_del_sotry_dialog_content", Res.string.me_mystory_del_sotry_dialog_content)
  map.put("me_mystory_del_sotry_dialog_title", Res.string.me_mystory_del_sotry_dialog_title)
  map.put("me_mystory_liked", Res.string.me_mystory_liked)
  map.put("me_mystory_num_person_published_story", Res.string.me_mystory_num_person_published_story)
  map.put("me_mystory_public", Res.string.me_mystory_public)
  map.put("me_mystory_publish_story", Res.string.me_mystory_publish_story)
  map.put("me_mystory_publish_story_tip", Res.string.me_mystory_publish_story_tip)
  map.put("me_mystory_thumbup", Res.string.me_mystory_thumbup)
  // The me_page group starts here. The key strings are case-sensitive, so a lookup must match them
  // exactly.
  map.put("me_page_audit_zone", Res.string.me_page_audit_zone)
  map.put("me_page_checked", Res.string.me_page_checked)
  map.put("me_page_coins_market", Res.string.me_page_coins_market)
  map.put("me_page_edit_profile", Res.string.me_page_edit_profile)
  map.put("me_page_feed", Res.string.me_page_feed)
  map.put("me_page_follow_me", Res.string.me_page_follow_me)
  map.put("me_page_handbook", Res.string.me_page_handbook)
  map.put("me_page_ip_loc", Res.string.me_page_ip_loc)
  map.put("me_page_latest_visitor", Res.string.me_page_latest_visitor)
  map.put("me_page_my_avatar", Res.string.me_page_my_avatar)
  map.put("me_page_my_coins", Res.string.me_page_my_coins)
  map.put("me_page_my_family", Res.string.me_page_my_family)
  map.put("me_page_my_item", Res.string.me_page_my_item)
  map.put("me_page_my_mission", Res.string.me_page_my_mission)
  map.put("me_page_my_ranks", Res.string.me_page_my_ranks)
  map.put("me_page_my_task", Res.string.me_page_my_task)
  map.put("me_page_my_test", Res.string.me_page_my_test)
  map.put("me_page_nationwide", Res.string.me_page_nationwide)
  map.put("me_page_num_coins", Res.string.me_page_num_coins)
  map.put("me_page_pending", Res.string.me_page_pending)
  map.put("me_page_recharge_vip", Res.string.me_page_recharge_vip)
  map.put("me_page_story", Res.string.me_page_story)
  map.put("me_page_to_check", Res.string.me_page_to_check)
  map.put("me_page_vip", Res.string.me_page_vip)
  map.put("me_page_vip_expire_date", Res.string.me_page_vip_expire_date)
  map.put("me_page_vip_rights", Res.string.me_page_vip_rights)
  // The me_person group starts here and runs to the end of the function.
  map.put("me_person_about_me", Res.string.me_person_about_me)
  map.put("me_person_about_someone", Res.string.me_person_about_someone)
  map.put("me_person_all", Res.string.me_person_all)
  map.put("me_person_already_black_other", Res.string.me_person_already_black_other)
  map.put("me_person_anonymity_person", Res.string.me_person_anonymity_person)
  map.put("me_person_aquarius", Res.string.me_person_aquarius)
  map.put("me_person_aries", Res.string.me_person_aries)
  map.put("me_person_basic_profile", Res.string.me_person_basic_profile)
  map.put("me_person_black_when_be_black", Res.string.me_person_black_when_be_black)
  map.put("me_person_blessing_value", Res.string.me_person_blessing_value)
  map.put("me_person_block_cp_go_unbind", Res.string.me_person_block_cp_go_unbind)
  map.put("me_person_block_cp_message", Res.string.me_person_block_cp_message)
  map.put("me_person_block_cp_title", Res.string.me_person_block_cp_title)
  map.put("me_person_cancer", Res.string.me_person_cancer)
  map.put("me_person_capricorn", Res.string.me_person_capricorn)
  map.put("me_person_chat", Res.string.me_person_chat)
  map.put("me_person_collector_progress", Res.string.me_person_collector_progress)
  map.put("me_person_collector_progress_pending", Res.string.me_person_collector_progress_pending)
  map.put("me_person_damei_user", Res.string.me_person_damei_user)
  map.put("me_person_disallow_propose_self", Res.string.me_person_disallow_propose_self)
  map.put("me_person_disallow_propse_stranger", Res.string.me_person_disallow_propse_stranger)
  map.put("me_person_edit", Res.string.me_person_edit)
  map.put("me_person_empty_value", Res.string.me_person_empty_value)
  map.put("me_person_family_empty", Res.string.me_person_family_empty)
  map.put("me_person_family_owner", Res.string.me_person_family_owner)
  map.put("me_person_forbid_reset_nickname", Res.string.me_person_forbid_reset_nickname)
  map.put("me_person_gemini", Res.string.me_person_gemini)
  map.put("me_person_get_same_style", Res.string.me_person_get_same_style)
  map.put("me_person_gift_dialog", Res.string.me_person_gift_dialog)
  map.put("me_person_gift_rank", Res.string.me_person_gift_rank)
  map.put("me_person_guardian_value", Res.string.me_person_guardian_value)
  map.put("me_person_has_banned", Res.string.me_person_has_banned)
  map.put("me_person_has_write_off", Res.string.me_person_has_write_off)
  map.put("me_person_i_like_to_leave_message", Res.string.me_person_i_like_to_leave_message)
  map.put("me_person_ip_loc", Res.string.me_person_ip_loc)
  map.put("me_person_leo", Res.string.me_person_leo)
  map.put("me_person_libra", Res.string.me_person_libra)
  map.put("me_person_like_ta", Res.string.me_person_like_ta)
  map.put("me_person_me", Res.string.me_person_me)
  map.put("me_person_meet_main_page", Res.string.me_person_meet_main_page)
  map.put("me_person_message_board", Res.string.me_person_message_board)
  map.put("me_person_more_work", Res.string.me_person_more_work)
  map.put("me_person_my_test", Res.string.me_person_my_test)
  map.put("me_person_no_bind_relation", Res.string.me_person_no_bind_relation)
  // This last put completes the set. The function returns nothing; callers see its result only
  // through the entries added to map.
  map.put("me_person_num_codex", Res.string.me_person_num_codex)
}
