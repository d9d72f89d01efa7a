/*
 * Declares 100 localized string resources for Compose Multiplatform. Each one is a lazily built
 * StringResource that points at byte ranges inside two locale_business.commonMain.cvr files under
 * the path prefix held in MD. Every resource lists exactly two items: a zh-CN one and a
 * qualifier-free one. The library reads the zh-CN bytes when the environment matches that language
 * and region, and falls back to the unqualified file otherwise. Public Res.string extension
 * properties expose the private delegates, and the internal collector copies all 100 into a map
 * supplied by the caller. Nothing is constructed until a getter or the collector first touches a
 * delegate.
 */
package and.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Shared path prefix. Every ResourceItem path below is MD, then values-zh-rCN or values, then the
 * .cvr file name, for example
 * composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr.
 * Editing this one string moves every lookup in the file at once.
 */
private val MD = "composeResources/and.composeapp.generated.resources/"
/**
 * The by lazy delegate builds this StringResource on first read, and its default synchronized mode
 * gives concurrent first readers one shared instance. The id is the key prefixed with string:.
 * ResourceItem takes qualifiers, path, offset and size, where offset plus size is the first byte
 * past the record. Here 100314 + 59 = 100373 in the zh-CN file and 100318 + 59 = 100377 in the
 * fallback file. The opt-in is required because these constructors are marked InternalResourceApi.
 */
@OptIn(InternalResourceApi::class)
private val me_person_num_days_together_delegate by lazy { StringResource(
			"string:me_person_num_days_together", "me_person_num_days_together",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 100314, 59),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 100318, 59)
		)
	) }

/**
 * The zh-CN record starts at 100374, one byte past where the previous record ended at 100373. It
 * runs 50 bytes to 100424. The fallback offset is again 4 higher, at 100378, as in the first
 * entry.
 */
@OptIn(InternalResourceApi::class)
private val me_person_official_account_delegate by lazy { StringResource(
			"string:me_person_official_account", "me_person_official_account",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 100374, 50),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 100378, 50)
		)
	) }

/**
 * An environment whose language or region differs from zh and CN matches only the empty qualifier
 * set. It therefore reads the 40-byte record at 100429 in the default file instead of 100425 in
 * the zh-CN file.
 */
@OptIn(InternalResourceApi::class)
private val me_person_official_short_delegate by lazy { StringResource(
			"string:me_person_official_short", "me_person_official_short",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 100425, 40),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 100429, 40)
		)
	) }

/**
 * This is the second-smallest record here at 27 bytes. In the zh-CN file it spans 100466 + 27 =
 * 100493, and the next record begins at 100494.
 */
@OptIn(InternalResourceApi::class)
private val me_person_other_delegate by lazy { StringResource(
			"string:me_person_other", "me_person_other",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 100466, 27),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 100470, 27)
		)
	) }

/**
 * 100494 + 36 = 100530 in the zh-CN file, and the fallback copy spans 100498 + 36 = 100534. Both
 * items always carry the same size value within this pair.
 */
@OptIn(InternalResourceApi::class)
private val me_person_pisces_delegate by lazy { StringResource(
			"string:me_person_pisces", "me_person_pisces",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 100494, 36),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 100498, 36)
		)
	) }

/**
 * The size 33 counts bytes of the stored record read from the .cvr file, not characters of
 * displayed text. So the shown numbers say nothing about how long the rendered string is.
 */
@OptIn(InternalResourceApi::class)
private val me_person_profile_delegate by lazy { StringResource(
			"string:me_person_profile", "me_person_profile",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 100531, 33),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 100535, 33)
		)
	) }

/**
 * The zh-CN record takes 58 bytes, 100565 + 58 = 100623, leaving 100624 for the next entry. The
 * fallback starts at 100569.
 */
@OptIn(InternalResourceApi::class)
private val me_person_promote_dialog_title_delegate by lazy { StringResource(
			"string:me_person_promote_dialog_title", "me_person_promote_dialog_title",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 100565, 58),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 100569, 58)
		)
	) }

/**
 * This entry occupies 100624 + 47 = 100671 in the zh-CN file. The qualifier set is built with
 * LanguageQualifier and RegionQualifier together, so a zh environment without the CN region does
 * not select it.
 */
@OptIn(InternalResourceApi::class)
private val me_person_propose_other_delegate by lazy { StringResource(
			"string:me_person_propose_other", "me_person_propose_other",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 100624, 47),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 100628, 47)
		)
	) }

/**
 * The record ends at 100672 + 49 = 100721. The bytes that follow at 100722 belong to
 * reset_nickname_success, not to reset_nickname, which is declared next. Declaration order here
 * follows the key, not the file offset.
 */
@OptIn(InternalResourceApi::class)
private val me_person_real_verify_tag_delegate by lazy { StringResource(
			"string:me_person_real_verify_tag", "me_person_real_verify_tag",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 100672, 49),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 100676, 49)
		)
	) }

/**
 * The offset 100787 lies after the reset_nickname_success record (100722 + 64 = 100786), even
 * though this key is declared first. When checking offsets, follow byte position rather than this
 * listing.
 */
@OptIn(InternalResourceApi::class)
private val me_person_reset_nickname_delegate by lazy { StringResource(
			"string:me_person_reset_nickname", "me_person_reset_nickname",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 100787, 48),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 100791, 48)
		)
	) }

/**
 * At 64 bytes this record spans 100722 to 100786 in the zh-CN file and 100726 to 100790 in the
 * fallback. It sits just before the reset_nickname record.
 */
@OptIn(InternalResourceApi::class)
private val me_person_reset_nickname_success_delegate by lazy { StringResource(
			"string:me_person_reset_nickname_success", "me_person_reset_nickname_success",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 100722, 64),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 100726, 64)
		)
	) }

/**
 * The record starts at 100836, right after reset_nickname's 100787 + 48 = 100835. It is 41 bytes
 * long.
 */
@OptIn(InternalResourceApi::class)
private val me_person_sagittarius_delegate by lazy { StringResource(
			"string:me_person_sagittarius", "me_person_sagittarius",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 100836, 41),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 100840, 41)
		)
	) }

/**
 * The record spans 100878 + 37 = 100915, and send_gift follows at 100916. Building this delegate
 * only allocates descriptors; reading the bytes happens later, when the library resolves the
 * string.
 */
@OptIn(InternalResourceApi::class)
private val me_person_scorpio_delegate by lazy { StringResource(
			"string:me_person_scorpio", "me_person_scorpio",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 100878, 37),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 100882, 37)
		)
	) }

/**
 * The record spans 100916 + 43 = 100959. The fallback item at 100920 has the same length.
 */
@OptIn(InternalResourceApi::class)
private val me_person_send_gift_delegate by lazy { StringResource(
			"string:me_person_send_gift", "me_person_send_gift",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 100916, 43),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 100920, 43)
		)
	) }

/**
 * In the zh-CN file this spans 100960 + 48 = 101008; in the fallback it spans 100964 + 48 =
 * 101012.
 */
@OptIn(InternalResourceApi::class)
private val me_person_some_badge_delegate by lazy { StringResource(
			"string:me_person_some_badge", "me_person_some_badge",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 100960, 48),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 100964, 48)
		)
	) }

/**
 * The record takes 49 bytes from 101009, ending at 101058 with the next record at 101059.
 */
@OptIn(InternalResourceApi::class)
private val me_person_some_family_delegate by lazy { StringResource(
			"string:me_person_some_family", "me_person_some_family",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 101009, 49),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 101013, 49)
		)
	) }

/**
 * The record spans 101059 + 51 = 101110. The next bytes, at 101111, hold ta_avatar_frame rather
 * than the ta_avatar entry declared after this one.
 */
@OptIn(InternalResourceApi::class)
private val me_person_some_relation_delegate by lazy { StringResource(
			"string:me_person_some_relation", "me_person_some_relation",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 101059, 51),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 101063, 51)
		)
	) }

/**
 * The offset 101161 follows ta_avatar_frame's record, 101111 + 49 = 101160, although this key is
 * declared first.
 */
@OptIn(InternalResourceApi::class)
private val me_person_ta_avatar_delegate by lazy { StringResource(
			"string:me_person_ta_avatar", "me_person_ta_avatar",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 101161, 39),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 101165, 39)
		)
	) }

/**
 * The key ta_avatar sorts before ta_avatar_frame, so this entry is declared second. Its 49-byte
 * record nonetheless comes first in the file, at 101111.
 */
@OptIn(InternalResourceApi::class)
private val me_person_ta_avatar_frame_delegate by lazy { StringResource(
			"string:me_person_ta_avatar_frame", "me_person_ta_avatar_frame",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 101111, 49),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 101115, 49)
		)
	) }

/**
 * The record spans 101201 + 52 = 101253, with ta_tag next at 101254.
 */
@OptIn(InternalResourceApi::class)
private val me_person_ta_decorations_delegate by lazy { StringResource(
			"string:me_person_ta_decorations", "me_person_ta_decorations",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 101201, 52),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 101205, 52)
		)
	) }

/**
 * The record spans 101254 + 44 = 101298. The fallback record starts at 101258.
 */
@OptIn(InternalResourceApi::class)
private val me_person_ta_tag_delegate by lazy { StringResource(
			"string:me_person_ta_tag", "me_person_ta_tag",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 101254, 44),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 101258, 44)
		)
	) }

/**
 * The record spans 101299 + 36 = 101335, and the thumbup dialog records follow from 101336.
 */
@OptIn(InternalResourceApi::class)
private val me_person_taurus_delegate by lazy { StringResource(
			"string:me_person_taurus", "me_person_taurus",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 101299, 36),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 101303, 36)
		)
	) }

/**
 * 55 bytes from 101336 in the zh-CN file, ending at 101391; the fallback copy runs from 101340 to
 * 101395.
 */
@OptIn(InternalResourceApi::class)
private val me_person_thumbup_dialog_cancel_delegate by lazy { StringResource(
			"string:me_person_thumbup_dialog_cancel", "me_person_thumbup_dialog_cancel",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 101336, 55),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 101340, 55)
		)
	) }

/**
 * The id, the key, the getter name and the collector's map key all spell comfirm the same way.
 * Renaming it therefore has to touch all four in this file.
 */
@OptIn(InternalResourceApi::class)
private val me_person_thumbup_dialog_comfirm_delegate by lazy { StringResource(
			"string:me_person_thumbup_dialog_comfirm", "me_person_thumbup_dialog_comfirm",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 101392, 56),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 101396, 56)
		)
	) }

/**
 * At 144 bytes this is one of the larger records, spanning 101449 + 144 = 101593. The next record
 * starts at 101594.
 */
@OptIn(InternalResourceApi::class)
private val me_person_thumbup_dialog_content_delegate by lazy { StringResource(
			"string:me_person_thumbup_dialog_content", "me_person_thumbup_dialog_content",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 101449, 144),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 101453, 144)
		)
	) }

/**
 * 101594 + 83 = 101677 in the zh-CN file, and 101598 + 83 = 101681 in the fallback.
 */
@OptIn(InternalResourceApi::class)
private val me_person_thumbup_limit_delegate by lazy { StringResource(
			"string:me_person_thumbup_limit", "me_person_thumbup_limit",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 101594, 83),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 101598, 83)
		)
	) }

/**
 * The record spans 101678 + 39 = 101717, with to_publish_feed starting at 101718.
 */
@OptIn(InternalResourceApi::class)
private val me_person_title_delegate by lazy { StringResource(
			"string:me_person_title", "me_person_title",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 101678, 39),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 101682, 39)
		)
	) }

/**
 * 89 bytes starting at 101718, ending at 101807; the fallback starts 4 bytes later at 101722.
 */
@OptIn(InternalResourceApi::class)
private val me_person_to_publish_feed_delegate by lazy { StringResource(
			"string:me_person_to_publish_feed", "me_person_to_publish_feed",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 101718, 89),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 101722, 89)
		)
	) }

/**
 * The record spans 101808 + 42 = 101850, and unknown begins at 101851.
 */
@OptIn(InternalResourceApi::class)
private val me_person_to_send_gift_delegate by lazy { StringResource(
			"string:me_person_to_send_gift", "me_person_to_send_gift",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 101808, 42),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 101812, 42)
		)
	) }

/**
 * The record spans 101851 + 33 = 101884. Like every delegate here, it is private and reachable
 * only through its Res.string getter or the collector.
 */
@OptIn(InternalResourceApi::class)
private val me_person_unknown_delegate by lazy { StringResource(
			"string:me_person_unknown", "me_person_unknown",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 101851, 33),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 101855, 33)
		)
	) }

/**
 * 99 bytes from 101885, ending at 101984; the be_friend record follows at 101985.
 */
@OptIn(InternalResourceApi::class)
private val me_person_unlock_chat_send_gift_delegate by lazy { StringResource(
			"string:me_person_unlock_chat_send_gift", "me_person_unlock_chat_send_gift",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 101885, 99),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 101889, 99)
		)
	) }

/**
 * 101985 + 131 = 102116 in the zh-CN file; the fallback spans 101989 + 131 = 102120.
 */
@OptIn(InternalResourceApi::class)
private val me_person_unlock_function_be_friend_delegate by lazy { StringResource(
			"string:me_person_unlock_function_be_friend", "me_person_unlock_function_be_friend",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 101985, 131),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 101989, 131)
		)
	) }

/**
 * At 167 bytes, spanning 102117 to 102284, this is the largest record among the me_person keys.
 * The largest in the file is the 281-byte blessing ranking tip.
 */
@OptIn(InternalResourceApi::class)
private val me_person_unlock_kinggame_bind_ring_delegate by lazy { StringResource(
			"string:me_person_unlock_kinggame_bind_ring", "me_person_unlock_kinggame_bind_ring",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 102117, 167),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 102121, 167)
		)
	) }

/**
 * The record spans 102285 + 35 = 102320, and wish_happiness follows at 102321.
 */
@OptIn(InternalResourceApi::class)
private val me_person_virgo_delegate by lazy { StringResource(
			"string:me_person_virgo", "me_person_virgo",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 102285, 35),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 102289, 35)
		)
	) }

/**
 * The last me_person key spans 102321 + 80 = 102401. The first me_pk record begins at 102402.
 */
@OptIn(InternalResourceApi::class)
private val me_person_wish_happiness_delegate by lazy { StringResource(
			"string:me_person_wish_happiness", "me_person_wish_happiness",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 102321, 80),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 102325, 80)
		)
	) }

/**
 * The record spans 102402 + 31 = 102433. The fallback item at 102406 has the empty qualifier set,
 * which the library treats as the default for any environment.
 */
@OptIn(InternalResourceApi::class)
private val me_pk_choose_ta_delegate by lazy { StringResource(
			"string:me_pk_choose_ta", "me_pk_choose_ta",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 102402, 31),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 102406, 31)
		)
	) }

/**
 * 38 bytes from 102434, ending at 102472; the fallback runs from 102438 to 102476.
 */
@OptIn(InternalResourceApi::class)
private val me_pk_continue_delegate by lazy { StringResource(
			"string:me_pk_continue", "me_pk_continue",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 102434, 38),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 102438, 38)
		)
	) }

/**
 * The record spans 102473 + 43 = 102516, with no_content next at 102517.
 */
@OptIn(InternalResourceApi::class)
private val me_pk_history_title_delegate by lazy { StringResource(
			"string:me_pk_history_title", "me_pk_history_title",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 102473, 43),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 102477, 43)
		)
	) }

/**
 * The record spans 102517 + 52 = 102569 in the zh-CN file.
 */
@OptIn(InternalResourceApi::class)
private val me_pk_no_content_delegate by lazy { StringResource(
			"string:me_pk_no_content", "me_pk_no_content",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 102517, 52),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 102521, 52)
		)
	) }

/**
 * The record spans 102570 + 50 = 102620. The next bytes, at 102621, belong to
 * me_pk_send_gift_fail, while me_pk_send is stored further on.
 */
@OptIn(InternalResourceApi::class)
private val me_pk_no_more_data_delegate by lazy { StringResource(
			"string:me_pk_no_more_data", "me_pk_no_more_data",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 102570, 50),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 102574, 50)
		)
	) }

/**
 * At 26 bytes this is the smallest record here. It starts at 102812, after me_pk_sended_gift's
 * 102774 + 37 = 102811, although its key is declared before that one.
 */
@OptIn(InternalResourceApi::class)
private val me_pk_send_delegate by lazy { StringResource(
			"string:me_pk_send", "me_pk_send",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 102812, 26),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 102816, 26)
		)
	) }

/**
 * The record spans 102621 + 56 = 102677. It is declared after me_pk_send but stored well before
 * it.
 */
@OptIn(InternalResourceApi::class)
private val me_pk_send_gift_fail_delegate by lazy { StringResource(
			"string:me_pk_send_gift_fail", "me_pk_send_gift_fail",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 102621, 56),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 102625, 56)
		)
	) }

/**
 * 95 bytes from 102678, ending at 102773; the fallback covers 102682 to 102777.
 */
@OptIn(InternalResourceApi::class)
private val me_pk_send_gift_tip_delegate by lazy { StringResource(
			"string:me_pk_send_gift_tip", "me_pk_send_gift_tip",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 102678, 95),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 102682, 95)
		)
	) }

/**
 * The record spans 102774 + 37 = 102811. The me_pk_send record comes directly after it in the
 * file.
 */
@OptIn(InternalResourceApi::class)
private val me_pk_sended_gift_delegate by lazy { StringResource(
			"string:me_pk_sended_gift", "me_pk_sended_gift",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 102774, 37),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 102778, 37)
		)
	) }

/**
 * The offset 102839 follows me_pk_send's 102812 + 26 = 102838, and this record runs 65 bytes to
 * 102904.
 */
@OptIn(InternalResourceApi::class)
private val me_pk_tip_delegate by lazy { StringResource(
			"string:me_pk_tip", "me_pk_tip",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 102839, 65),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 102843, 65)
		)
	) }

/**
 * The record spans 102905 + 39 = 102944, and the me_porpbag records start at 102945.
 */
@OptIn(InternalResourceApi::class)
private val me_pk_title_delegate by lazy { StringResource(
			"string:me_pk_title", "me_pk_title",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 102905, 39),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 102909, 39)
		)
	) }

/**
 * 90 bytes from 102945, ending at 103035; the fallback runs from 102949 to 103039.
 */
@OptIn(InternalResourceApi::class)
private val me_porpbag_auto_used_with_apply_friend_delegate by lazy { StringResource(
			"string:me_porpbag_auto_used_with_apply_friend", "me_porpbag_auto_used_with_apply_friend",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 102945, 90),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 102949, 90)
		)
	) }

/**
 * The record spans 103036 + 52 = 103088, and get_by_limited_gift_or_active follows at 103089.
 */
@OptIn(InternalResourceApi::class)
private val me_porpbag_cannt_buy_delegate by lazy { StringResource(
			"string:me_porpbag_cannt_buy", "me_porpbag_cannt_buy",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 103036, 52),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 103040, 52)
		)
	) }

/**
 * The record spans 103089 + 96 = 103185, and the fallback spans 103093 + 96 = 103189.
 */
@OptIn(InternalResourceApi::class)
private val me_porpbag_get_by_limited_gift_or_active_delegate by lazy { StringResource(
			"string:me_porpbag_get_by_limited_gift_or_active", "me_porpbag_get_by_limited_gift_or_active",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 103089, 96),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 103093, 96)
		)
	) }

/**
 * The record spans 103186 + 91 = 103277. The following bytes, at 103278, hold left_time_format,
 * not left_time.
 */
@OptIn(InternalResourceApi::class)
private val me_porpbag_in_using_limited_friend_card_delegate by lazy { StringResource(
			"string:me_porpbag_in_using_limited_friend_card", "me_porpbag_in_using_limited_friend_card",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 103186, 91),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 103190, 91)
		)
	) }

/**
 * The offset 103330 follows left_time_format's 103278 + 51 = 103329, so this record is stored
 * second although it is declared first.
 */
@OptIn(InternalResourceApi::class)
private val me_porpbag_left_time_delegate by lazy { StringResource(
			"string:me_porpbag_left_time", "me_porpbag_left_time",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 103330, 56),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 103334, 56)
		)
	) }

/**
 * Declared after left_time because of key order, but its 51-byte record at 103278 precedes
 * left_time's in both files.
 */
@OptIn(InternalResourceApi::class)
private val me_porpbag_left_time_format_delegate by lazy { StringResource(
			"string:me_porpbag_left_time_format", "me_porpbag_left_time_format",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 103278, 51),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 103282, 51)
		)
	) }

/**
 * The record spans 103387 + 42 = 103429, with my_props next at 103430.
 */
@OptIn(InternalResourceApi::class)
private val me_porpbag_my_mall_delegate by lazy { StringResource(
			"string:me_porpbag_my_mall", "me_porpbag_my_mall",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 103387, 42),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 103391, 42)
		)
	) }

/**
 * 43 bytes from 103430, ending at 103473; the fallback runs from 103434 to 103477.
 */
@OptIn(InternalResourceApi::class)
private val me_porpbag_my_props_delegate by lazy { StringResource(
			"string:me_porpbag_my_props", "me_porpbag_my_props",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 103430, 43),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 103434, 43)
		)
	) }

/**
 * The record spans 103474 + 83 = 103557. The key tarven is used as it stands in the id, the getter
 * and the map key.
 */
@OptIn(InternalResourceApi::class)
private val me_porpbag_tarven_close_delegate by lazy { StringResource(
			"string:me_porpbag_tarven_close", "me_porpbag_tarven_close",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 103474, 83),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 103478, 83)
		)
	) }

/**
 * 106 bytes from 103558, ending at 103664, one of the longer records in this group.
 */
@OptIn(InternalResourceApi::class)
private val me_porpbag_tip_delegate by lazy { StringResource(
			"string:me_porpbag_tip", "me_porpbag_tip",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 103558, 106),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 103562, 106)
		)
	) }

/**
 * The record spans 103665 + 40 = 103705, and to_get begins at 103706.
 */
@OptIn(InternalResourceApi::class)
private val me_porpbag_title_delegate by lazy { StringResource(
			"string:me_porpbag_title", "me_porpbag_title",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 103665, 40),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 103669, 40)
		)
	) }

/**
 * The record spans 103706 + 37 = 103743. Its size equals to_use's, but the offsets differ, so the
 * two read separate bytes.
 */
@OptIn(InternalResourceApi::class)
private val me_porpbag_to_get_delegate by lazy { StringResource(
			"string:me_porpbag_to_get", "me_porpbag_to_get",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 103706, 37),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 103710, 37)
		)
	) }

/**
 * The record spans 103744 + 37 = 103781, directly after to_get, and the top card records begin at
 * 103782.
 */
@OptIn(InternalResourceApi::class)
private val me_porpbag_to_use_delegate by lazy { StringResource(
			"string:me_porpbag_to_use", "me_porpbag_to_use",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 103744, 37),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 103748, 37)
		)
	) }

/**
 * 155 bytes from 103782, ending at 103937; the fallback covers 103786 to 103941.
 */
@OptIn(InternalResourceApi::class)
private val me_porpbag_top_card_confirm_message_delegate by lazy { StringResource(
			"string:me_porpbag_top_card_confirm_message", "me_porpbag_top_card_confirm_message",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 103782, 155),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 103786, 155)
		)
	) }

/**
 * The record spans 103938 + 61 = 103999, and get_hint starts at 104000.
 */
@OptIn(InternalResourceApi::class)
private val me_porpbag_top_card_confirm_title_delegate by lazy { StringResource(
			"string:me_porpbag_top_card_confirm_title", "me_porpbag_top_card_confirm_title",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 103938, 61),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 103942, 61)
		)
	) }

/**
 * The record spans 104000 + 96 = 104096 in the zh-CN file and 104004 + 96 = 104100 in the
 * fallback.
 */
@OptIn(InternalResourceApi::class)
private val me_porpbag_top_card_get_hint_delegate by lazy { StringResource(
			"string:me_porpbag_top_card_get_hint", "me_porpbag_top_card_get_hint",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 104000, 96),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 104004, 96)
		)
	) }

/**
 * The record spans 104097 + 47 = 104144, with no_open_room next at 104145.
 */
@OptIn(InternalResourceApi::class)
private val me_porpbag_top_card_go_open_delegate by lazy { StringResource(
			"string:me_porpbag_top_card_go_open", "me_porpbag_top_card_go_open",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 104097, 47),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 104101, 47)
		)
	) }

/**
 * 128 bytes from 104145, ending at 104273; success follows at 104274.
 */
@OptIn(InternalResourceApi::class)
private val me_porpbag_top_card_no_open_room_delegate by lazy { StringResource(
			"string:me_porpbag_top_card_no_open_room", "me_porpbag_top_card_no_open_room",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 104145, 128),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 104149, 128)
		)
	) }

/**
 * The record spans 104274 + 63 = 104337, and the fallback copy starts at 104278.
 */
@OptIn(InternalResourceApi::class)
private val me_porpbag_top_card_success_delegate by lazy { StringResource(
			"string:me_porpbag_top_card_success", "me_porpbag_top_card_success",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 104274, 63),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 104278, 63)
		)
	) }

/**
 * The record spans 104338 + 49 = 104387, and the privilege dialog records start at 104388.
 */
@OptIn(InternalResourceApi::class)
private val me_porpbag_top_card_using_delegate by lazy { StringResource(
			"string:me_porpbag_top_card_using", "me_porpbag_top_card_using",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 104338, 49),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 104342, 49)
		)
	) }

/**
 * 65 bytes from 104388, ending at 104453; the fallback runs from 104392 to 104456.
 */
@OptIn(InternalResourceApi::class)
private val me_privilege_dialog_disagree_quit_delegate by lazy { StringResource(
			"string:me_privilege_dialog_disagree_quit", "me_privilege_dialog_disagree_quit",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 104388, 65),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 104392, 65)
		)
	) }

/**
 * The record spans 104454 + 59 = 104513. The next bytes belong to
 * me_rankingqa_blessing_ranking_tip at 104514, not to the key declared next.
 */
@OptIn(InternalResourceApi::class)
private val me_privilege_dialog_loading_delegate by lazy { StringResource(
			"string:me_privilege_dialog_loading", "me_privilege_dialog_loading",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 104454, 59),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 104458, 59)
		)
	) }

/**
 * The offset 104796 comes after the tip record (104514 + 281 = 104795). Its key sorts first, but
 * it is stored second.
 */
@OptIn(InternalResourceApi::class)
private val me_rankingqa_blessing_ranking_delegate by lazy { StringResource(
			"string:me_rankingqa_blessing_ranking", "me_rankingqa_blessing_ranking",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 104796, 49),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 104800, 49)
		)
	) }

/**
 * At 281 bytes this is the largest record in the file, spanning 104514 to 104795 in the zh-CN file
 * and 104518 to 104799 in the fallback.
 */
@OptIn(InternalResourceApi::class)
private val me_rankingqa_blessing_ranking_tip_delegate by lazy { StringResource(
			"string:me_rankingqa_blessing_ranking_tip", "me_rankingqa_blessing_ranking_tip",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 104514, 281),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 104518, 281)
		)
	) }

/**
 * The record spans 104846 + 46 = 104892, and the right drawer records begin at 104893.
 */
@OptIn(InternalResourceApi::class)
private val me_rankingqa_title_delegate by lazy { StringResource(
			"string:me_rankingqa_title", "me_rankingqa_title",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 104846, 46),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 104850, 46)
		)
	) }

/**
 * The record spans 104893 + 48 = 104941, with aduit_zone next at 104942.
 */
@OptIn(InternalResourceApi::class)
private val me_rightdrawer_about_app_delegate by lazy { StringResource(
			"string:me_rightdrawer_about_app", "me_rightdrawer_about_app",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 104893, 48),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 104897, 48)
		)
	) }

/**
 * The key aduit is used as it stands; the record spans 104942 + 49 = 104991.
 */
@OptIn(InternalResourceApi::class)
private val me_rightdrawer_aduit_zone_delegate by lazy { StringResource(
			"string:me_rightdrawer_aduit_zone", "me_rightdrawer_aduit_zone",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 104942, 49),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 104946, 49)
		)
	) }

/**
 * The record spans 104992 + 50 = 105042, and the fallback spans 104996 + 50 = 105046.
 */
@OptIn(InternalResourceApi::class)
private val me_rightdrawer_agency_join_delegate by lazy { StringResource(
			"string:me_rightdrawer_agency_join", "me_rightdrawer_agency_join",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 104992, 50),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 104996, 50)
		)
	) }

/**
 * 49 bytes from 105043, ending at 105092; common_set follows at 105093.
 */
@OptIn(InternalResourceApi::class)
private val me_rightdrawer_anchor_set_delegate by lazy { StringResource(
			"string:me_rightdrawer_anchor_set", "me_rightdrawer_anchor_set",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 105043, 49),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 105047, 49)
		)
	) }

/**
 * The record spans 105093 + 49 = 105142. Its size matches anchor_set's, but the offset is
 * separate.
 */
@OptIn(InternalResourceApi::class)
private val me_rightdrawer_common_set_delegate by lazy { StringResource(
			"string:me_rightdrawer_common_set", "me_rightdrawer_common_set",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 105093, 49),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 105097, 49)
		)
	) }

/**
 * The record spans 105143 + 54 = 105197, with customer_server next at 105198.
 */
@OptIn(InternalResourceApi::class)
private val me_rightdrawer_create_identity_delegate by lazy { StringResource(
			"string:me_rightdrawer_create_identity", "me_rightdrawer_create_identity",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 105143, 54),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 105147, 54)
		)
	) }

/**
 * 54 bytes from 105198, ending at 105252; the fallback runs from 105202 to 105256.
 */
@OptIn(InternalResourceApi::class)
private val me_rightdrawer_customer_server_delegate by lazy { StringResource(
			"string:me_rightdrawer_customer_server", "me_rightdrawer_customer_server",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 105198, 54),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 105202, 54)
		)
	) }

/**
 * The record spans 105253 + 56 = 105309, and gift_wall begins at 105310.
 */
@OptIn(InternalResourceApi::class)
private val me_rightdrawer_exchange_identity_delegate by lazy { StringResource(
			"string:me_rightdrawer_exchange_identity", "me_rightdrawer_exchange_identity",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 105253, 56),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 105257, 56)
		)
	) }

/**
 * The record spans 105310 + 44 = 105354, and medal_wall follows at 105355.
 */
@OptIn(InternalResourceApi::class)
private val me_rightdrawer_gift_wall_delegate by lazy { StringResource(
			"string:me_rightdrawer_gift_wall", "me_rightdrawer_gift_wall",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 105310, 44),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 105314, 44)
		)
	) }

/**
 * 45 bytes from 105355, ending at 105400; the fallback starts at 105359.
 */
@OptIn(InternalResourceApi::class)
private val me_rightdrawer_medal_wall_delegate by lazy { StringResource(
			"string:me_rightdrawer_medal_wall", "me_rightdrawer_medal_wall",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 105355, 45),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 105359, 45)
		)
	) }

/**
 * The record spans 105401 + 50 = 105451, and prop_backpack begins at 105452.
 */
@OptIn(InternalResourceApi::class)
private val me_rightdrawer_person_page_delegate by lazy { StringResource(
			"string:me_rightdrawer_person_page", "me_rightdrawer_person_page",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 105401, 50),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 105405, 50)
		)
	) }

/**
 * The record spans 105452 + 52 = 105504, with say_hi next at 105505.
 */
@OptIn(InternalResourceApi::class)
private val me_rightdrawer_prop_backpack_delegate by lazy { StringResource(
			"string:me_rightdrawer_prop_backpack", "me_rightdrawer_prop_backpack",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 105452, 52),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 105456, 52)
		)
	) }

/**
 * 37 bytes from 105505, ending at 105542; the fallback spans 105509 to 105546.
 */
@OptIn(InternalResourceApi::class)
private val me_rightdrawer_say_hi_delegate by lazy { StringResource(
			"string:me_rightdrawer_say_hi", "me_rightdrawer_say_hi",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 105505, 37),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 105509, 37)
		)
	) }

/**
 * The record spans 105543 + 48 = 105591, and skin_id follows at 105592.
 */
@OptIn(InternalResourceApi::class)
private val me_rightdrawer_share_app_delegate by lazy { StringResource(
			"string:me_rightdrawer_share_app", "me_rightdrawer_share_app",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 105543, 48),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 105547, 48)
		)
	) }

/**
 * The record spans 105592 + 46 = 105638, the last right drawer entry before the me_rong records at
 * 105639.
 */
@OptIn(InternalResourceApi::class)
private val me_rightdrawer_skin_id_delegate by lazy { StringResource(
			"string:me_rightdrawer_skin_id", "me_rightdrawer_skin_id",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 105592, 46),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 105596, 46)
		)
	) }

/**
 * The record spans 105639 + 34 = 105673; the fallback item starts at 105643.
 */
@OptIn(InternalResourceApi::class)
private val me_rong_locked_delegate by lazy { StringResource(
			"string:me_rong_locked", "me_rong_locked",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 105639, 34),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 105643, 34)
		)
	) }

/**
 * 51 bytes from 105674, ending at 105725; the thousand variant follows at 105726.
 */
@OptIn(InternalResourceApi::class)
private val me_rong_num_format_ten_thousand_delegate by lazy { StringResource(
			"string:me_rong_num_format_ten_thousand", "me_rong_num_format_ten_thousand",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 105674, 51),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 105678, 51)
		)
	) }

/**
 * The record spans 105726 + 47 = 105773, and the rank records begin at 105774.
 */
@OptIn(InternalResourceApi::class)
private val me_rong_num_format_thousand_delegate by lazy { StringResource(
			"string:me_rong_num_format_thousand", "me_rong_num_format_thousand",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 105726, 47),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 105730, 47)
		)
	) }

/**
 * The record spans 105774 + 49 = 105823. It is a different record from
 * me_rankingqa_blessing_ranking at 104796, despite the equal size.
 */
@OptIn(InternalResourceApi::class)
private val me_rong_rank_blessing_ranking_delegate by lazy { StringResource(
			"string:me_rong_rank_blessing_ranking", "me_rong_rank_blessing_ranking",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 105774, 49),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 105778, 49)
		)
	) }

/**
 * The record spans 105824 + 55 = 105879, and charm_value begins at 105880.
 */
@OptIn(InternalResourceApi::class)
private val me_rong_rank_blessing_value_delegate by lazy { StringResource(
			"string:me_rong_rank_blessing_value", "me_rong_rank_blessing_value",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 105824, 55),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 105828, 55)
		)
	) }

/**
 * 44 bytes from 105880, ending at 105924; the fallback covers 105884 to 105927.
 */
@OptIn(InternalResourceApi::class)
private val me_rong_rank_charm_value_delegate by lazy { StringResource(
			"string:me_rong_rank_charm_value", "me_rong_rank_charm_value",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 105880, 44),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 105884, 44)
		)
	) }

/**
 * The longest key in the file; its 104-byte record spans 105925 to 106029, and the fallback spans
 * 105929 to 106033.
 */
@OptIn(InternalResourceApi::class)
private val me_rong_rank_current_week_receive_num_guardian_value_delegate by lazy { StringResource(
			"string:me_rong_rank_current_week_receive_num_guardian_value", "me_rong_rank_current_week_receive_num_guardian_value",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 105925, 104),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 105929, 104)
		)
	) }

/**
 * The record spans 106030 + 42 = 106072, with date_format next at 106073.
 */
@OptIn(InternalResourceApi::class)
private val me_rong_rank_daily_ranking_delegate by lazy { StringResource(
			"string:me_rong_rank_daily_ranking", "me_rong_rank_daily_ranking",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 106030, 42),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 106034, 42)
		)
	) }

/**
 * The record spans 106073 + 44 = 106117. The library only fetches the stored text; any
 * substitution into it happens where the resource is read.
 */
@OptIn(InternalResourceApi::class)
private val me_rong_rank_date_format_delegate by lazy { StringResource(
			"string:me_rong_rank_date_format", "me_rong_rank_date_format",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 106073, 44),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 106077, 44)
		)
	) }

/**
 * 49 bytes from 106118, ending at 106167; famous_ranking follows at 106168.
 */
@OptIn(InternalResourceApi::class)
private val me_rong_rank_decoration_value_delegate by lazy { StringResource(
			"string:me_rong_rank_decoration_value", "me_rong_rank_decoration_value",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 106118, 49),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 106122, 49)
		)
	) }

/**
 * The record spans 106168 + 47 = 106215, and the fallback spans 106172 + 47 = 106219.
 */
@OptIn(InternalResourceApi::class)
private val me_rong_rank_famous_ranking_delegate by lazy { StringResource(
			"string:me_rong_rank_famous_ranking", "me_rong_rank_famous_ranking",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 106168, 47),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 106172, 47)
		)
	) }

/**
 * The record spans 106216 + 47 = 106263, with not_on_list next at 106264.
 */
@OptIn(InternalResourceApi::class)
private val me_rong_rank_guardian_value_delegate by lazy { StringResource(
			"string:me_rong_rank_guardian_value", "me_rong_rank_guardian_value",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 106216, 47),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 106220, 47)
		)
	) }

/**
 * 44 bytes from 106264, ending at 106308; the fallback covers 106268 to 106311.
 */
@OptIn(InternalResourceApi::class)
private val me_rong_rank_not_on_list_delegate by lazy { StringResource(
			"string:me_rong_rank_not_on_list", "me_rong_rank_not_on_list",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 106264, 44),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 106268, 44)
		)
	) }

/**
 * This record has the highest offset here: the zh-CN bytes run 106309 + 55 = 106364, and the
 * fallback bytes run 106313 + 55 = 106368.
 */
@OptIn(InternalResourceApi::class)
private val me_rong_rank_progression_reward_delegate by lazy { StringResource(
			"string:me_rong_rank_progression_reward", "me_rong_rank_progression_reward",
		setOf(
			ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN"),), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 106309, 55),
			ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 106313, 55)
		)
	) }

/**
 * An extension property on Res.string, so call sites write Res.string.me_person_num_days_together.
 * The getter returns the cached lazy value, so every read yields the same instance and only the
 * first read pays for construction.
 */
public val Res.string.me_person_num_days_together: StringResource 
	get() = me_person_num_days_together_delegate

/**
 * The getter performs no I/O. Actual text is produced later, when the returned StringResource is
 * handed to the library's string lookup, which picks an item and reads its byte range.
 */
public val Res.string.me_person_official_account: StringResource 
	get() = me_person_official_account_delegate

public val Res.string.me_person_official_short: StringResource 
	get() = me_person_official_short_delegate

public val Res.string.me_person_other: StringResource 
	get() = me_person_other_delegate

public val Res.string.me_person_pisces: StringResource 
	get() = me_person_pisces_delegate

public val Res.string.me_person_profile: StringResource 
	get() = me_person_profile_delegate

/**
 * Like every public getter here, this one has an explicit StringResource type and a single
 * delegate read, so it cannot fail once the lazy block has succeeded.
 */
public val Res.string.me_person_promote_dialog_title: StringResource 
	get() = me_person_promote_dialog_title_delegate

public val Res.string.me_person_propose_other: StringResource 
	get() = me_person_propose_other_delegate

public val Res.string.me_person_real_verify_tag: StringResource 
	get() = me_person_real_verify_tag_delegate

public val Res.string.me_person_reset_nickname: StringResource 
	get() = me_person_reset_nickname_delegate

public val Res.string.me_person_reset_nickname_success: StringResource 
	get() = me_person_reset_nickname_success_delegate

public val Res.string.me_person_sagittarius: StringResource 
	get() = me_person_sagittarius_delegate

public val Res.string.me_person_scorpio: StringResource 
	get() = me_person_scorpio_delegate

public val Res.string.me_person_send_gift: StringResource 
	get() = me_person_send_gift_delegate

public val Res.string.me_person_some_badge: StringResource 
	get() = me_person_some_badge_delegate

public val Res.string.me_person_some_family: StringResource 
	get() = me_person_some_family_delegate

public val Res.string.me_person_some_relation: StringResource 
	get() = me_person_some_relation_delegate

public val Res.string.me_person_ta_avatar: StringResource 
	get() = me_person_ta_avatar_delegate

public val Res.string.me_person_ta_avatar_frame: StringResource 
	get() = me_person_ta_avatar_frame_delegate

public val Res.string.me_person_ta_decorations: StringResource 
	get() = me_person_ta_decorations_delegate

public val Res.string.me_person_ta_tag: StringResource 
	get() = me_person_ta_tag_delegate

public val Res.string.me_person_taurus: StringResource 
	get() = me_person_taurus_delegate

/**
 * The getter is declared in key order, matching the delegates above. It does not follow the order
 * of the records in the .cvr files.
 */
public val Res.string.me_person_thumbup_dialog_cancel: StringResource 
	get() = me_person_thumbup_dialog_cancel_delegate

/**
 * The public name keeps the key's comfirm spelling, so callers must use it exactly as written.
 */
public val Res.string.me_person_thumbup_dialog_comfirm: StringResource 
	get() = me_person_thumbup_dialog_comfirm_delegate

public val Res.string.me_person_thumbup_dialog_content: StringResource 
	get() = me_person_thumbup_dialog_content_delegate

public val Res.string.me_person_thumbup_limit: StringResource 
	get() = me_person_thumbup_limit_delegate

public val Res.string.me_person_title: StringResource 
	get() = me_person_title_delegate

public val Res.string.me_person_to_publish_feed: StringResource 
	get() = me_person_to_publish_feed_delegate

public val Res.string.me_person_to_send_gift: StringResource 
	get() = me_person_to_send_gift_delegate

public val Res.string.me_person_unknown: StringResource 
	get() = me_person_unknown_delegate

public val Res.string.me_person_unlock_chat_send_gift: StringResource 
	get() = me_person_unlock_chat_send_gift_delegate

public val Res.string.me_person_unlock_function_be_friend: StringResource 
	get() = me_person_unlock_function_be_friend_delegate

public val Res.string.me_person_unlock_kinggame_bind_ring: StringResource 
	get() = me_person_unlock_kinggame_bind_ring_delegate

public val Res.string.me_person_virgo: StringResource 
	get() = me_person_virgo_delegate

public val Res.string.me_person_wish_happiness: StringResource 
	get() = me_person_wish_happiness_delegate

/**
 * The me_pk getters start here; like the others, each forwards to exactly one private delegate of
 * the same base name.
 */
public val Res.string.me_pk_choose_ta: StringResource 
	get() = me_pk_choose_ta_delegate

public val Res.string.me_pk_continue: StringResource 
	get() = me_pk_continue_delegate

public val Res.string.me_pk_history_title: StringResource 
	get() = me_pk_history_title_delegate

public val Res.string.me_pk_no_content: StringResource 
	get() = me_pk_no_content_delegate

public val Res.string.me_pk_no_more_data: StringResource 
	get() = me_pk_no_more_data_delegate

/**
 * The public name me_pk_send is unrelated to me_pk_send_gift_fail and me_pk_sended_gift beyond its
 * prefix; each getter reads its own delegate.
 */
public val Res.string.me_pk_send: StringResource 
	get() = me_pk_send_delegate

public val Res.string.me_pk_send_gift_fail: StringResource 
	get() = me_pk_send_gift_fail_delegate

public val Res.string.me_pk_send_gift_tip: StringResource 
	get() = me_pk_send_gift_tip_delegate

public val Res.string.me_pk_sended_gift: StringResource 
	get() = me_pk_sended_gift_delegate

public val Res.string.me_pk_tip: StringResource 
	get() = me_pk_tip_delegate

public val Res.string.me_pk_title: StringResource 
	get() = me_pk_title_delegate

/**
 * The me_porpbag getters begin here. Reading any one of them constructs only its own
 * StringResource, not the rest of the group.
 */
public val Res.string.me_porpbag_auto_used_with_apply_friend: StringResource 
	get() = me_porpbag_auto_used_with_apply_friend_delegate

public val Res.string.me_porpbag_cannt_buy: StringResource 
	get() = me_porpbag_cannt_buy_delegate

public val Res.string.me_porpbag_get_by_limited_gift_or_active: StringResource 
	get() = me_porpbag_get_by_limited_gift_or_active_delegate

public val Res.string.me_porpbag_in_using_limited_friend_card: StringResource 
	get() = me_porpbag_in_using_limited_friend_card_delegate

/**
 * This getter and the left_time_format getter below it return different instances backed by
 * different byte ranges.
 */
public val Res.string.me_porpbag_left_time: StringResource 
	get() = me_porpbag_left_time_delegate

public val Res.string.me_porpbag_left_time_format: StringResource 
	get() = me_porpbag_left_time_format_delegate

public val Res.string.me_porpbag_my_mall: StringResource 
	get() = me_porpbag_my_mall_delegate

public val Res.string.me_porpbag_my_props: StringResource 
	get() = me_porpbag_my_props_delegate

public val Res.string.me_porpbag_tarven_close: StringResource 
	get() = me_porpbag_tarven_close_delegate

public val Res.string.me_porpbag_tip: StringResource 
	get() = me_porpbag_tip_delegate

public val Res.string.me_porpbag_title: StringResource 
	get() = me_porpbag_title_delegate

public val Res.string.me_porpbag_to_get: StringResource 
	get() = me_porpbag_to_get_delegate

public val Res.string.me_porpbag_to_use: StringResource 
	get() = me_porpbag_to_use_delegate

public val Res.string.me_porpbag_top_card_confirm_message: StringResource 
	get() = me_porpbag_top_card_confirm_message_delegate

public val Res.string.me_porpbag_top_card_confirm_title: StringResource 
	get() = me_porpbag_top_card_confirm_title_delegate

public val Res.string.me_porpbag_top_card_get_hint: StringResource 
	get() = me_porpbag_top_card_get_hint_delegate

public val Res.string.me_porpbag_top_card_go_open: StringResource 
	get() = me_porpbag_top_card_go_open_delegate

public val Res.string.me_porpbag_top_card_no_open_room: StringResource 
	get() = me_porpbag_top_card_no_open_room_delegate

public val Res.string.me_porpbag_top_card_success: StringResource 
	get() = me_porpbag_top_card_success_delegate

public val Res.string.me_porpbag_top_card_using: StringResource 
	get() = me_porpbag_top_card_using_delegate

public val Res.string.me_privilege_dialog_disagree_quit: StringResource 
	get() = me_privilege_dialog_disagree_quit_delegate

public val Res.string.me_privilege_dialog_loading: StringResource 
	get() = me_privilege_dialog_loading_delegate

/**
 * Both rankingqa getters below resolve through the same zh-CN and fallback files as every other
 * entry in this file.
 */
public val Res.string.me_rankingqa_blessing_ranking: StringResource 
	get() = me_rankingqa_blessing_ranking_delegate

public val Res.string.me_rankingqa_blessing_ranking_tip: StringResource 
	get() = me_rankingqa_blessing_ranking_tip_delegate

public val Res.string.me_rankingqa_title: StringResource 
	get() = me_rankingqa_title_delegate

/**
 * The right drawer getters start here. Each first read builds the two ResourceItem paths by
 * interpolating MD.
 */
public val Res.string.me_rightdrawer_about_app: StringResource 
	get() = me_rightdrawer_about_app_delegate

public val Res.string.me_rightdrawer_aduit_zone: StringResource 
	get() = me_rightdrawer_aduit_zone_delegate

public val Res.string.me_rightdrawer_agency_join: StringResource 
	get() = me_rightdrawer_agency_join_delegate

public val Res.string.me_rightdrawer_anchor_set: StringResource 
	get() = me_rightdrawer_anchor_set_delegate

public val Res.string.me_rightdrawer_common_set: StringResource 
	get() = me_rightdrawer_common_set_delegate

public val Res.string.me_rightdrawer_create_identity: StringResource 
	get() = me_rightdrawer_create_identity_delegate

public val Res.string.me_rightdrawer_customer_server: StringResource 
	get() = me_rightdrawer_customer_server_delegate

public val Res.string.me_rightdrawer_exchange_identity: StringResource 
	get() = me_rightdrawer_exchange_identity_delegate

public val Res.string.me_rightdrawer_gift_wall: StringResource 
	get() = me_rightdrawer_gift_wall_delegate

public val Res.string.me_rightdrawer_medal_wall: StringResource 
	get() = me_rightdrawer_medal_wall_delegate

public val Res.string.me_rightdrawer_person_page: StringResource 
	get() = me_rightdrawer_person_page_delegate

public val Res.string.me_rightdrawer_prop_backpack: StringResource 
	get() = me_rightdrawer_prop_backpack_delegate

public val Res.string.me_rightdrawer_say_hi: StringResource 
	get() = me_rightdrawer_say_hi_delegate

public val Res.string.me_rightdrawer_share_app: StringResource 
	get() = me_rightdrawer_share_app_delegate

public val Res.string.me_rightdrawer_skin_id: StringResource 
	get() = me_rightdrawer_skin_id_delegate

/**
 * The me_rong getters begin here and continue to the end of the public properties.
 */
public val Res.string.me_rong_locked: StringResource 
	get() = me_rong_locked_delegate

public val Res.string.me_rong_num_format_ten_thousand: StringResource 
	get() = me_rong_num_format_ten_thousand_delegate

public val Res.string.me_rong_num_format_thousand: StringResource 
	get() = me_rong_num_format_thousand_delegate

public val Res.string.me_rong_rank_blessing_ranking: StringResource 
	get() = me_rong_rank_blessing_ranking_delegate

public val Res.string.me_rong_rank_blessing_value: StringResource 
	get() = me_rong_rank_blessing_value_delegate

public val Res.string.me_rong_rank_charm_value: StringResource 
	get() = me_rong_rank_charm_value_delegate

/**
 * The longest public name in the file maps directly to its delegate, with no aliasing.
 */
public val Res.string.me_rong_rank_current_week_receive_num_guardian_value: StringResource 
	get() = me_rong_rank_current_week_receive_num_guardian_value_delegate

public val Res.string.me_rong_rank_daily_ranking: StringResource 
	get() = me_rong_rank_daily_ranking_delegate

public val Res.string.me_rong_rank_date_format: StringResource 
	get() = me_rong_rank_date_format_delegate

public val Res.string.me_rong_rank_decoration_value: StringResource 
	get() = me_rong_rank_decoration_value_delegate

public val Res.string.me_rong_rank_famous_ranking: StringResource 
	get() = me_rong_rank_famous_ranking_delegate

public val Res.string.me_rong_rank_guardian_value: StringResource 
	get() = me_rong_rank_guardian_value_delegate

public val Res.string.me_rong_rank_not_on_list: StringResource 
	get() = me_rong_rank_not_on_list_delegate

/**
 * This is the last public property; the collector below references all 100 getters declared above.
 */
public val Res.string.me_rong_rank_progression_reward: StringResource 
	get() = me_rong_rank_progression_reward_delegate

/**
 * Fills the supplied map with key to StringResource pairs for every resource declared here. The
 * annotation propagates the InternalResourceApi requirement to its callers. The map is mutated in
 * place and nothing is returned. Existing unrelated keys are left as they are, while a key already
 * present is overwritten, because MutableMap.put replaces the value and the discarded previous
 * value is not inspected.
 */
@InternalResourceApi
internal fun _collectCommonMainString16Resources(map: MutableMap<String, StringResource>) {
	// Each put reads a public getter, which forces that lazy delegate. After this function
	// returns, all 100 StringResources have been constructed.
	map.put("me_person_num_days_together", Res.string.me_person_num_days_together)
	// The map key is the plain resource key, not the string: prefixed id given to the
	// StringResource constructor.
	map.put("me_person_official_account", Res.string.me_person_official_account)
	map.put("me_person_official_short", Res.string.me_person_official_short)
	map.put("me_person_other", Res.string.me_person_other)
	map.put("me_person_pisces", Res.string.me_person_pisces)
	map.put("me_person_profile", Res.string.me_person_profile)
	map.put("me_person_promote_dialog_title", Res.string.me_person_promote_dialog_title)
	map.put("me_person_propose_other", Res.string.me_person_propose_other)
	map.put("me_person_real_verify_tag", Res.string.me_person_real_verify_tag)
	map.put("me_person_reset_nickname", Res.string.me_person_reset_nickname)
	// Inserted after me_person_reset_nickname because of key order. The map does not depend on
	// insertion order for lookups, whatever its iteration order.
	map.put("me_person_reset_nickname_success", Res.string.me_person_reset_nickname_success)
	map.put("me_person_sagittarius", Res.string.me_person_sagittarius)
	map.put("me_person_scorpio", Res.string.me_person_scorpio)
	map.put("me_person_send_gift", Res.string.me_person_send_gift)
	map.put("me_person_some_badge", Res.string.me_person_some_badge)
	map.put("me_person_some_family", Res.string.me_person_some_family)
	map.put("me_person_some_relation", Res.string.me_person_some_relation)
	map.put("me_person_ta_avatar", Res.string.me_person_ta_avatar)
	map.put("me_person_ta_avatar_frame", Res.string.me_person_ta_avatar_frame)
	map.put("me_person_ta_decorations", Res.string.me_person_ta_decorations)
	map.put("me_person_ta_tag", Res.string.me_person_ta_tag)
	map.put("me_person_taurus", Res.string.me_person_taurus)
	map.put("me_person_thumbup_dialog_cancel", Res.string.me_person_thumbup_dialog_cancel)
	// The map key keeps the comfirm spelling, so a lookup by the corrected word would return null.
	map.put("me_person_thumbup_dialog_comfirm", Res.string.me_person_thumbup_dialog_comfirm)
	map.put("me_person_thumbup_dialog_content", Res.string.me_person_thumbup_dialog_content)
	map.put("me_person_thumbup_limit", Res.string.me_person_thumbup_limit)
	map.put("me_person_title", Res.string.me_person_title)
	map.put("me_person_to_publish_feed", Res.string.me_person_to_publish_feed)
	map.put("me_person_to_send_gift", Res.string.me_person_to_send_gift)
	map.put("me_person_unknown", Res.string.me_person_unknown)
	map.put("me_person_unlock_chat_send_gift", Res.string.me_person_unlock_chat_send_gift)
	map.put("me_person_unlock_function_be_friend", Res.string.me_person_unlock_function_be_friend)
	map.put("me_person_unlock_kinggame_bind_ring", Res.string.me_person_unlock_kinggame_bind_ring)
	map.put("me_person_virgo", Res.string.me_person_virgo)
	map.put("me_person_wish_happiness", Res.string.me_person_wish_happiness)
	// The me_pk entries begin here, under keys identical to their getter names.
	map.put("me_pk_choose_ta", Res.string.me_pk_choose_ta)
	map.put("me_pk_continue", Res.string.me_pk_continue)
	map.put("me_pk_history_title", Res.string.me_pk_history_title)
	map.put("me_pk_no_content", Res.string.me_pk_no_content)
	map.put("me_pk_no_more_data", Res.string.me_pk_no_more_data)
	// The key me_pk_send is distinct from the longer me_pk_send_gift_fail and me_pk_sended_gift
	// keys, so none overwrites another.
	map.put("me_pk_send", Res.string.me_pk_send)
	map.put("me_pk_send_gift_fail", Res.string.me_pk_send_gift_fail)
	map.put("me_pk_send_gift_tip", Res.string.me_pk_send_gift_tip)
	map.put("me_pk_sended_gift", Res.string.me_pk_sended_gift)
	map.put("me_pk_tip", Res.string.me_pk_tip)
	map.put("me_pk_title", Res.string.me_pk_title)
	// The me_porpbag entries start here; porpbag is used in the key as it stands.
	map.put("me_porpbag_auto_used_with_apply_friend", Res.string.me_porpbag_auto_used_with_apply_friend)
	map.put("me_porpbag_cannt_buy", Res.string.me_porpbag_cannt_buy)
	map.put("me_porpbag_get_by_limited_gift_or_active", Res.string.me_porpbag_get_by_limited_gift_or_active)
	map.put("me_porpbag_in_using_limited_friend_card", Res.string.me_porpbag_in_using_limited_friend_card)
	// left_time and left_time_format are separate keys pointing at separate instances.
	map.put("me_porpbag_left_time", Res.string.me_porpbag_left_time)
	map.put("me_porpbag_left_time_format", Res.string.me_porpbag_left_time_format)
	map.put("me_porpbag_my_mall", Res.string.me_porpbag_my_mall)
	map.put("me_porpbag_my_props", Res.string.me_porpbag_my_props)
	// The map key uses tarven exactly as the getter and the id do.
	map.put("me_porpbag_tarven_close", Res.string.me_porpbag_tarven_close)
	map.put("me_porpbag_tip", Res.string.me_porpbag_tip)
	map.put("me_porpbag_title", Res.string.me_porpbag_title)
	map.put("me_porpbag_to_get", Res.string.me_porpbag_to_get)
	map.put("me_porpbag_to_use", Res.string.me_porpbag_to_use)
	map.put("me_porpbag_top_card_confirm_message", Res.string.me_porpbag_top_card_confirm_message)
	map.put("me_porpbag_top_card_confirm_title", Res.string.me_porpbag_top_card_confirm_title)
	map.put("me_porpbag_top_card_get_hint", Res.string.me_porpbag_top_card_get_hint)
	map.put("me_porpbag_top_card_go_open", Res.string.me_porpbag_top_card_go_open)
	map.put("me_porpbag_top_card_no_open_room", Res.string.me_porpbag_top_card_no_open_room)
	map.put("me_porpbag_top_card_success", Res.string.me_porpbag_top_card_success)
	map.put("me_porpbag_top_card_using", Res.string.me_porpbag_top_card_using)
	// The privilege dialog keys follow the porpbag block in key order.
	map.put("me_privilege_dialog_disagree_quit", Res.string.me_privilege_dialog_disagree_quit)
	map.put("me_privilege_dialog_loading", Res.string.me_privilege_dialog_loading)
	// The two rankingqa blessing keys go in as separate entries, even though their records sit
	// next to each other in the file in the reverse order.
	map.put("me_rankingqa_blessing_ranking", Res.string.me_rankingqa_blessing_ranking)
	map.put("me_rankingqa_blessing_ranking_tip", Res.string.me_rankingqa_blessing_ranking_tip)
	map.put("me_rankingqa_title", Res.string.me_rankingqa_title)
	// The right drawer entries begin here and run through me_rightdrawer_skin_id.
	map.put("me_rightdrawer_about_app", Res.string.me_rightdrawer_about_app)
	// The key keeps the aduit spelling used by its getter and delegate.
	map.put("me_rightdrawer_aduit_zone", Res.string.me_rightdrawer_aduit_zone)
	map.put("me_rightdrawer_agency_join", Res.string.me_rightdrawer_agency_join)
	map.put("me_rightdrawer_anchor_set", Res.string.me_rightdrawer_anchor_set)
	map.put("me_rightdrawer_common_set", Res.string.me_rightdrawer_common_set)
	map.put("me_rightdrawer_create_identity", Res.string.me_rightdrawer_create_identity)
	map.put("me_rightdrawer_customer_server", Res.string.me_rightdrawer_customer_server)
	map.put("me_rightdrawer_exchange_identity", Res.string.me_rightdrawer_exchange_identity)
	map.put("me_rightdrawer_gift_wall", Res.string.me_rightdrawer_gift_wall)
	map.put("me_rightdrawer_medal_wall", Res.string.me_rightdrawer_medal_wall)
	map.put("me_rightdrawer_person_page", Res.string.me_rightdrawer_person_page)
	map.put("me_rightdrawer_prop_backpack", Res.string.me_rightdrawer_prop_backpack)
	map.put("me_rightdrawer_say_hi", Res.string.me_rightdrawer_say_hi)
	map.put("me_rightdrawer_share_app", Res.string.me_rightdrawer_share_app)
	map.put("me_rightdrawer_skin_id", Res.string.me_rightdrawer_skin_id)
	// The me_rong entries begin here and run to the end of the function.
	map.put("me_rong_locked", Res.string.me_rong_locked)
	map.put("me_rong_num_format_ten_thousand", Res.string.me_rong_num_format_ten_thousand)
	map.put("me_rong_num_format_thousand", Res.string.me_rong_num_format_thousand)
	map.put("me_rong_rank_blessing_ranking", Res.string.me_rong_rank_blessing_ranking)
	map.put("me_rong_rank_blessing_value", Res.string.me_rong_rank_blessing_value)
	map.put("me_rong_rank_charm_value", Res.string.me_rong_rank_charm_value)
	// The longest key is stored as given; no truncation or normalization happens before put.
	map.put("me_rong_rank_current_week_receive_num_guardian_value", Res.string.me_rong_rank_current_week_receive_num_guardian_value)
	map.put("me_rong_rank_daily_ranking", Res.string.me_rong_rank_daily_ranking)
	map.put("me_rong_rank_date_format", Res.string.me_rong_rank_date_format)
	map.put("me_rong_rank_decoration_value", Res.string.me_rong_rank_decoration_value)
	map.put("me_rong_rank_famous_ranking", Res.string.me_rong_rank_famous_ranking)
	map.put("me_rong_rank_guardian_value", Res.string.me_rong_rank_guardian_value)
	map.put("me_rong_rank_not_on_list", Res.string.me_rong_rank_not_on_list)
	// This last put adds the resource with the highest offset in both files; after it the map
	// holds these 100 keys plus whatever the caller put in it beforehand.
	map.put("me_rong_rank_progression_reward", Res.string.me_rong_rank_progression_reward)
}
