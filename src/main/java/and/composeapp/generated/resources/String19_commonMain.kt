/*
 * Declares 100 localized text entries as lazily built StringResource extension properties on
 * Res.string, and registers them by key. Each entry names two slices of packed .cvr resource
 * files: one for language zh with region CN under values-zh-rCN, and one with an empty qualifier
 * set under values. The Compose resources library treats the empty set as the default when it
 * picks text for the current locale. Every slice is a byte offset plus a byte length, so the text
 * comes from a range inside a shared file rather than a file of its own. Reading a property runs
 * its lazy block once, and _collectCommonMainString19Resources reads every property to fill a
 * caller's map.
 */
package and.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Shared prefix for every ResourceItem path below. Each path appends a locale folder
 * (values-zh-rCN or values) and a .cvr name, so MD + "values/locale_business.commonMain.cvr" names
 * the default business file. Being private, only the declarations here see it.
 */
private const val MD = "composeResources/and.composeapp.generated.resources/"

/**
 * The lazy delegate of a top-level extension property is held once, not per receiver, so every
 * read of this property returns the same StringResource. Kotlin's default lazy mode is
 * synchronized, so concurrent first reads still build it once. Offsets: zh-CN 120371 + 55 =
 * 120426, one below the next zh-CN offset 120427; default 120375 + 55 = 120430, one below 120431.
 */
internal val Res.string.meet_bell_same_city_tip: StringResource by 
    lazy {
      // The first argument is the type-prefixed id, "string:" plus the key, and the second is the
      // bare key. Keep both in step with the property name and with the map key used in
      // _collectCommonMainString19Resources, which files the resource under that bare key.
      StringResource(
  			"string:meet_bell_same_city_tip", 
        "meet_bell_same_city_tip",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 120371, 55),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 120375, 55),
		    )
      )
    }

/**
 * Reads 45 bytes in both locales, zh-CN from 120427 and default from 120431. The zh-CN item keeps
 * the same 4-byte lead it had in the entry before, because the lengths there matched.
 */
internal val Res.string.meet_bell_spedding_up: StringResource by 
    lazy {
      StringResource(
  			"string:meet_bell_spedding_up", 
        "meet_bell_spedding_up",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 120427, 45),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 120431, 45),
		    )
      )
    }

/**
 * These are 42-byte slices: 120473 + 42 = 120515 in zh-CN and 120477 + 42 = 120519 by default.
 * Each ends one byte short of the next entry's start at 120516 and 120520.
 */
internal val Res.string.meet_bell_speedup_card: StringResource by 
    lazy {
      StringResource(
  			"string:meet_bell_speedup_card", 
        "meet_bell_speedup_card",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 120473, 42),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 120477, 42),
		    )
      )
    }

/**
 * Both files give this entry the same 61-byte length, so the 4-byte offset lead of zh-CN carries
 * through: 120516 + 61 = 120577 and 120520 + 61 = 120581.
 */
internal val Res.string.meet_bell_speedup_experience_card: StringResource by 
    lazy {
      StringResource(
  			"string:meet_bell_speedup_experience_card", 
        "meet_bell_speedup_experience_card",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 120516, 61),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 120520, 61),
		    )
      )
    }

/**
 * 65 bytes each, from 120578 and 120582. 120578 + 65 = 120643 and 120582 + 65 = 120647 sit one
 * below the next offsets, 120644 and 120648.
 */
internal val Res.string.meet_bell_speedup_tip: StringResource by 
    lazy {
      StringResource(
  			"string:meet_bell_speedup_tip", 
        "meet_bell_speedup_tip",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 120578, 65),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 120582, 65),
		    )
      )
    }

/**
 * Unlike the entries before it, the two lengths differ: zh-CN takes 141 bytes and the default
 * takes 137. Because the zh-CN item starts 4 bytes earlier, both end at the same point, 120644 +
 * 141 = 120785 and 120648 + 137 = 120785. The next entry then starts at 120786 in both files.
 */
internal val Res.string.meet_bell_stop_high_speed_confirm: StringResource by 
    lazy {
      // When either text is edited, its size must match the new byte length of that locale's
      // slice. A stale size would make the library read part of a neighbouring entry or cut this
      // one short, and every later offset in that file would need the same shift.
      StringResource(
  			"string:meet_bell_stop_high_speed_confirm", 
        "meet_bell_stop_high_speed_confirm",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 120644, 141),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 120648, 137),
		    )
      )
    }

/**
 * Both items start at 120786 but have different lengths, 139 for zh-CN and 131 by default. From
 * here on the zh-CN offsets run 8 bytes ahead: 120786 + 139 = 120925 against 120786 + 131 =
 * 120917.
 */
internal val Res.string.meet_bell_stop_location_confirm: StringResource by 
    lazy {
      StringResource(
  			"string:meet_bell_stop_location_confirm", 
        "meet_bell_stop_location_confirm",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 120786, 139),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 120786, 131),
		    )
      )
    }

/**
 * Shows the new 8-byte shift: zh-CN starts at 120926 and the default at 120918. Both are 48 bytes
 * long, giving ends of 120974 and 120966 as offset plus size.
 */
internal val Res.string.meet_bell_stop_match: StringResource by 
    lazy {
      StringResource(
  			"string:meet_bell_stop_match", 
        "meet_bell_stop_match",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 120926, 48),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 120918, 48),
		    )
      )
    }

/**
 * The lengths differ again, 140 against 132, so the shift doubles. 120975 + 140 = 121115 and
 * 120967 + 132 = 121099, so the following entry starts 16 bytes apart, at 121116 and 121100.
 */
internal val Res.string.meet_bell_stop_same_city_confirm: StringResource by 
    lazy {
      StringResource(
  			"string:meet_bell_stop_same_city_confirm", 
        "meet_bell_stop_same_city_confirm",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 120975, 140),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 120967, 132),
		    )
      )
    }

/**
 * 60 bytes in each locale, starting at 121116 and 121100. The 16-byte shift from the entry before
 * holds because these lengths match.
 */
internal val Res.string.meet_bell_system_message: StringResource by 
    lazy {
      StringResource(
  			"string:meet_bell_system_message", 
        "meet_bell_system_message",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 121116, 60),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 121100, 60),
		    )
      )
    }

/**
 * 35 bytes: 121177 + 35 = 121212 for zh-CN and 121161 + 35 = 121196 by default.
 */
internal val Res.string.meet_bell_title: StringResource by 
    lazy {
      StringResource(
  			"string:meet_bell_title", 
        "meet_bell_title",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 121177, 35),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 121161, 35),
		    )
      )
    }

/**
 * 38 bytes from 121213 and 121197. 121213 + 38 = 121251 and 121197 + 38 = 121235, one below the
 * next offsets, 121252 and 121236.
 */
internal val Res.string.meet_bell_to_start: StringResource by 
    lazy {
      StringResource(
  			"string:meet_bell_to_start", 
        "meet_bell_to_start",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 121213, 38),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 121197, 38),
		    )
      )
    }

/**
 * The slice after this one in both files belongs to meet_bellcomfirm_tip2, not
 * meet_bellcomfirm_tip: 121252 + 50 = 121302, one below tip2's zh-CN offset 121303. Properties are
 * listed by name but slices are not, so an offset cannot be inferred from the neighbour shown
 * above or below.
 */
internal val Res.string.meet_bellcomfirm_click_tip: StringResource by 
    lazy {
      StringResource(
  			"string:meet_bellcomfirm_click_tip", 
        "meet_bellcomfirm_click_tip",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 121252, 50),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 121236, 50),
		    )
      )
    }

/**
 * This entry comes after tip2 in the data even though it is listed first: 121303 + 61 = 121364,
 * one below this zh-CN offset 121365. Its 92 bytes run to 121365 + 92 = 121457, one below
 * meet_bellcomfirm_title at 121458.
 */
internal val Res.string.meet_bellcomfirm_tip: StringResource by 
    lazy {
      StringResource(
  			"string:meet_bellcomfirm_tip", 
        "meet_bellcomfirm_tip",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 121365, 92),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 121349, 92),
		    )
      )
    }

/**
 * 61 bytes from 121303 (zh-CN) and 121287 (default). These end at 121364 and 121348 as offset plus
 * size, directly before meet_bellcomfirm_tip's offsets 121365 and 121349.
 */
internal val Res.string.meet_bellcomfirm_tip2: StringResource by 
    lazy {
      StringResource(
  			"string:meet_bellcomfirm_tip2", 
        "meet_bellcomfirm_tip2",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 121303, 61),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 121287, 61),
		    )
      )
    }

/**
 * 46 bytes. 121458 + 46 = 121504 and 121442 + 46 = 121488 lead into meet_bellset_close_content2 at
 * 121505 and 121489, the next slice in both files.
 */
internal val Res.string.meet_bellcomfirm_title: StringResource by 
    lazy {
      StringResource(
  			"string:meet_bellcomfirm_title", 
        "meet_bellcomfirm_title",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 121458, 46),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 121442, 46),
		    )
      )
    }

/**
 * This entry is placed after close_content2 in the data: 121505 + 143 = 121648, one below this
 * zh-CN offset 121649. Its own 118 bytes give 121649 + 118 = 121767 and 121633 + 118 = 121751.
 */
internal val Res.string.meet_bellset_close_content: StringResource by 
    lazy {
      StringResource(
  			"string:meet_bellset_close_content", 
        "meet_bellset_close_content",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 121649, 118),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 121633, 118),
		    )
      )
    }

/**
 * 143 bytes in both locales, at 121505 and 121489. Only the offset differs, by the same 16 bytes
 * as the surrounding entries.
 */
internal val Res.string.meet_bellset_close_content2: StringResource by 
    lazy {
      StringResource(
  			"string:meet_bellset_close_content2", 
        "meet_bellset_close_content2",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 121505, 143),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 121489, 143),
		    )
      )
    }

/**
 * Here the default text is longer than the zh-CN text, 105 against 97 bytes, which trims the shift
 * from 16 to 8. 121768 + 97 = 121865 and 121752 + 105 = 121857, so the next entry starts at 121866
 * and 121858.
 */
internal val Res.string.meet_bellset_hint: StringResource by 
    lazy {
      StringResource(
  			"string:meet_bellset_hint", 
        "meet_bellset_hint",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 121768, 97),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 121752, 105),
		    )
      )
    }

/**
 * 46 bytes from 121866 and 121858. From this entry through network_disconnect, every
 * locale_business pair below has equal zh-CN and default sizes, checked one by one. So the zh-CN
 * offset stays exactly 8 above the default throughout.
 */
internal val Res.string.meet_bellset_state: StringResource by 
    lazy {
      StringResource(
  			"string:meet_bellset_state", 
        "meet_bellset_state",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 121866, 46),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 121858, 46),
		    )
      )
    }

/**
 * 46 bytes again: 121913 + 46 = 121959 and 121905 + 46 = 121951, one below
 * meet_checkmore_user_buy_success.
 */
internal val Res.string.meet_bellset_title: StringResource by 
    lazy {
      StringResource(
  			"string:meet_bellset_title", 
        "meet_bellset_title",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 121913, 46),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 121905, 46),
		    )
      )
    }

/**
 * 55 bytes at 121960 (zh-CN) and 121952 (default). Offset plus size gives 122015 and 122007.
 */
internal val Res.string.meet_checkmore_user_buy_success: StringResource by 
    lazy {
      StringResource(
  			"string:meet_checkmore_user_buy_success", 
        "meet_checkmore_user_buy_success",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 121960, 55),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 121952, 55),
		    )
      )
    }

/**
 * 77 bytes at 122016 and 122008. 122016 + 77 = 122093, one below meet_common_to_expose at 122094.
 */
internal val Res.string.meet_checkmore_user_cant_buy_more: StringResource by 
    lazy {
      StringResource(
  			"string:meet_checkmore_user_cant_buy_more", 
        "meet_checkmore_user_cant_buy_more",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 122016, 77),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 122008, 77),
		    )
      )
    }

/**
 * 41 bytes. The zh-CN slice covers 122094 up to 122094 + 41 = 122135, and the default covers the
 * same length 8 bytes lower.
 */
internal val Res.string.meet_common_to_expose: StringResource by 
    lazy {
      StringResource(
  			"string:meet_common_to_expose", 
        "meet_common_to_expose",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 122094, 41),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 122086, 41),
		    )
      )
    }

/**
 * 42 bytes: 122136 + 42 = 122178 and 122128 + 42 = 122170, one below meet_filter_both.
 */
internal val Res.string.meet_common_to_loading: StringResource by 
    lazy {
      StringResource(
  			"string:meet_common_to_loading", 
        "meet_common_to_loading",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 122136, 42),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 122128, 42),
		    )
      )
    }

/**
 * 36 bytes at 122179 and 122171. 122179 + 36 = 122215, one below meet_filter_filter at 122216.
 */
internal val Res.string.meet_filter_both: StringResource by 
    lazy {
      StringResource(
  			"string:meet_filter_both", 
        "meet_filter_both",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 122179, 36),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 122171, 36),
		    )
      )
    }

/**
 * 34 bytes at 122216. 122216 + 34 = 122250, so meet_filter_gender_set follows at 122251.
 */
internal val Res.string.meet_filter_filter: StringResource by 
    lazy {
      StringResource(
  			"string:meet_filter_filter", 
        "meet_filter_filter",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 122216, 34),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 122208, 34),
		    )
      )
    }

/**
 * 46 bytes: 122251 + 46 = 122297, one below meet_filter_more_female.
 */
internal val Res.string.meet_filter_gender_set: StringResource by 
    lazy {
      StringResource(
  			"string:meet_filter_gender_set", 
        "meet_filter_gender_set",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 122251, 46),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 122243, 46),
		    )
      )
    }

/**
 * 55 bytes from 122298 and 122290. 122298 + 55 = 122353, one below meet_filter_more_male at
 * 122354.
 */
internal val Res.string.meet_filter_more_female: StringResource by 
    lazy {
      StringResource(
  			"string:meet_filter_more_female", 
        "meet_filter_more_female",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 122298, 55),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 122290, 55),
		    )
      )
    }

/**
 * 53 bytes. 122354 + 53 = 122407, one below meet_filter_not_save at 122408.
 */
internal val Res.string.meet_filter_more_male: StringResource by 
    lazy {
      StringResource(
  			"string:meet_filter_more_male", 
        "meet_filter_more_male",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 122354, 53),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 122346, 53),
		    )
      )
    }

/**
 * 48 bytes at 122408 and 122400. 122408 + 48 = 122456, one below meet_filter_save.
 */
internal val Res.string.meet_filter_not_save: StringResource by 
    lazy {
      StringResource(
  			"string:meet_filter_not_save", 
        "meet_filter_not_save",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 122408, 48),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 122400, 48),
		    )
      )
    }

/**
 * 32 bytes: 122457 + 32 = 122489, one below meet_filter_story_set at 122490.
 */
internal val Res.string.meet_filter_save: StringResource by 
    lazy {
      StringResource(
  			"string:meet_filter_save", 
        "meet_filter_save",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 122457, 32),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 122449, 32),
		    )
      )
    }

/**
 * 53 bytes from 122490. 122490 + 53 = 122543, one below meet_list_other_story.
 */
internal val Res.string.meet_filter_story_set: StringResource by 
    lazy {
      StringResource(
  			"string:meet_filter_story_set", 
        "meet_filter_story_set",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 122490, 53),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 122482, 53),
		    )
      )
    }

/**
 * 45 bytes at 122544 and 122536. 122544 + 45 = 122589, one below meet_list_whos_story at 122590.
 */
internal val Res.string.meet_list_other_story: StringResource by 
    lazy {
      StringResource(
  			"string:meet_list_other_story", 
        "meet_list_other_story",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 122544, 45),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 122536, 45),
		    )
      )
    }

/**
 * 48 bytes: 122590 + 48 = 122638, so meet_music_close_mute starts at 122639.
 */
internal val Res.string.meet_list_whos_story: StringResource by 
    lazy {
      StringResource(
  			"string:meet_list_whos_story", 
        "meet_list_whos_story",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 122590, 48),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 122582, 48),
		    )
      )
    }

/**
 * 41 bytes at 122639. 122639 + 41 = 122680, one below meet_music_failed at 122681.
 */
internal val Res.string.meet_music_close_mute: StringResource by 
    lazy {
      StringResource(
  			"string:meet_music_close_mute", 
        "meet_music_close_mute",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 122639, 41),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 122631, 41),
		    )
      )
    }

/**
 * 61 bytes: 122681 + 61 = 122742, one below meet_music_how_many_used.
 */
internal val Res.string.meet_music_failed: StringResource by 
    lazy {
      StringResource(
  			"string:meet_music_failed", 
        "meet_music_failed",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 122681, 61),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 122673, 61),
		    )
      )
    }

/**
 * 52 bytes from 122743 and 122735. 122743 + 52 = 122795, one below meet_music_i_want_use at
 * 122796.
 */
internal val Res.string.meet_music_how_many_used: StringResource by 
    lazy {
      StringResource(
  			"string:meet_music_how_many_used", 
        "meet_music_how_many_used",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 122743, 52),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 122735, 52),
		    )
      )
    }

/**
 * 45 bytes. 122796 + 45 = 122841, one below the next slice at 122842.
 */
internal val Res.string.meet_music_i_want_use: StringResource by 
    lazy {
      StringResource(
  			"string:meet_music_i_want_use", 
        "meet_music_i_want_use",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 122796, 45),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 122788, 45),
		    )
      )
    }

/**
 * 160 bytes in both locales, second only to msg_guide among the sizes here. 122842 + 160 = 123002,
 * one below meet_music_uploader_is at 123003.
 */
internal val Res.string.meet_music_play_failed_with_mute_set: StringResource by 
    lazy {
      StringResource(
  			"string:meet_music_play_failed_with_mute_set", 
        "meet_music_play_failed_with_mute_set",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 122842, 160),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 122834, 160),
		    )
      )
    }

/**
 * 54 bytes at 123003 and 122995. 123003 + 54 = 123057, one below meet_music_use_success.
 */
internal val Res.string.meet_music_uploader_is: StringResource by 
    lazy {
      StringResource(
  			"string:meet_music_uploader_is", 
        "meet_music_uploader_is",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 123003, 54),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 122995, 54),
		    )
      )
    }

/**
 * 46 bytes: 123058 + 46 = 123104, one below meet_nomore_check_more at 123105.
 */
internal val Res.string.meet_music_use_success: StringResource by 
    lazy {
      StringResource(
  			"string:meet_music_use_success", 
        "meet_music_use_success",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 123058, 46),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 123050, 46),
		    )
      )
    }

/**
 * 54 bytes from 123105. 123105 + 54 = 123159, one below meet_nomore_check_with_coins.
 */
internal val Res.string.meet_nomore_check_more: StringResource by 
    lazy {
      StringResource(
  			"string:meet_nomore_check_more", 
        "meet_nomore_check_more",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 123105, 54),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 123097, 54),
		    )
      )
    }

/**
 * 76 bytes at 123160 and 123152. 123160 + 76 = 123236, one below meet_nomore_join_vip at 123237.
 */
internal val Res.string.meet_nomore_check_with_coins: StringResource by 
    lazy {
      StringResource(
  			"string:meet_nomore_check_with_coins", 
        "meet_nomore_check_with_coins",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 123160, 76),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 123152, 76),
		    )
      )
    }

/**
 * 60 bytes: 123237 + 60 = 123297, one below meet_nomore_some_like_you.
 */
internal val Res.string.meet_nomore_join_vip: StringResource by 
    lazy {
      StringResource(
  			"string:meet_nomore_join_vip", 
        "meet_nomore_join_vip",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 123237, 60),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 123229, 60),
		    )
      )
    }

/**
 * 81 bytes from 123298 and 123290. 123298 + 81 = 123379, one below meet_photo_content_err_pic at
 * 123380.
 */
internal val Res.string.meet_nomore_some_like_you: StringResource by 
    lazy {
      StringResource(
  			"string:meet_nomore_some_like_you", 
        "meet_nomore_some_like_you",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 123298, 81),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 123290, 81),
		    )
      )
    }

/**
 * 74 bytes. 123380 + 74 = 123454, one below meet_publish_story_creating at 123455.
 */
internal val Res.string.meet_photo_content_err_pic: StringResource by 
    lazy {
      StringResource(
  			"string:meet_photo_content_err_pic", 
        "meet_photo_content_err_pic",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 123380, 74),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 123372, 74),
		    )
      )
    }

/**
 * 55 bytes at 123455. 123455 + 55 = 123510, one below the input hint slice at 123511.
 */
internal val Res.string.meet_publish_story_creating: StringResource by 
    lazy {
      StringResource(
  			"string:meet_publish_story_creating", 
        "meet_publish_story_creating",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 123455, 55),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 123447, 55),
		    )
      )
    }

/**
 * 81 bytes: 123511 + 81 = 123592, one below meet_publish_story_no_melody.
 */
internal val Res.string.meet_publish_story_input_hint: StringResource by 
    lazy {
      StringResource(
  			"string:meet_publish_story_input_hint", 
        "meet_publish_story_input_hint",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 123511, 81),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 123503, 81),
		    )
      )
    }

/**
 * 52 bytes from 123593 and 123585. 123593 + 52 = 123645, one below meet_publish_story_no_music at
 * 123646.
 */
internal val Res.string.meet_publish_story_no_melody: StringResource by 
    lazy {
      StringResource(
  			"string:meet_publish_story_no_melody", 
        "meet_publish_story_no_melody",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 123593, 52),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 123585, 52),
		    )
      )
    }

/**
 * 51 bytes. 123646 + 51 = 123697, one below meet_publish_story_publish_success.
 */
internal val Res.string.meet_publish_story_no_music: StringResource by 
    lazy {
      StringResource(
  			"string:meet_publish_story_no_music", 
        "meet_publish_story_no_music",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 123646, 51),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 123638, 51),
		    )
      )
    }

/**
 * 66 bytes at 123698 and 123690. 123698 + 66 = 123764, one below the upload-fail slice at 123765.
 */
internal val Res.string.meet_publish_story_publish_success: StringResource by 
    lazy {
      StringResource(
  			"string:meet_publish_story_publish_success", 
        "meet_publish_story_publish_success",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 123698, 66),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 123690, 66),
		    )
      )
    }

/**
 * 70 bytes: 123765 + 70 = 123835, one below meet_publish_story_upload_success.
 */
internal val Res.string.meet_publish_story_upload_fail: StringResource by 
    lazy {
      StringResource(
  			"string:meet_publish_story_upload_fail", 
        "meet_publish_story_upload_fail",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 123765, 70),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 123757, 70),
		    )
      )
    }

/**
 * 65 bytes from 123836. 123836 + 65 = 123901, one below meet_publish_story_write_story at 123902.
 */
internal val Res.string.meet_publish_story_upload_success: StringResource by 
    lazy {
      StringResource(
  			"string:meet_publish_story_upload_success", 
        "meet_publish_story_upload_success",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 123836, 65),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 123828, 65),
		    )
      )
    }

/**
 * 54 bytes. 123902 + 54 = 123956, one below meet_question at 123957.
 */
internal val Res.string.meet_publish_story_write_story: StringResource by 
    lazy {
      StringResource(
  			"string:meet_publish_story_write_story", 
        "meet_publish_story_write_story",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 123902, 54),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 123894, 54),
		    )
      )
    }

/**
 * 37 bytes at 123957 and 123949. 123957 + 37 = 123994, one below meet_viewover_check_more_user.
 */
internal val Res.string.meet_question: StringResource by 
    lazy {
      StringResource(
  			"string:meet_question", 
        "meet_question",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 123957, 37),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 123949, 37),
		    )
      )
    }

/**
 * 61 bytes: 123995 + 61 = 124056, one below meet_viewover_choose_number_one at 124057.
 */
internal val Res.string.meet_viewover_check_more_user: StringResource by 
    lazy {
      StringResource(
  			"string:meet_viewover_check_more_user", 
        "meet_viewover_check_more_user",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 123995, 61),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 123987, 61),
		    )
      )
    }

/**
 * 87 bytes from 124057 and 124049. 124057 + 87 = 124144, one below meet_viewover_goto_market.
 */
internal val Res.string.meet_viewover_choose_number_one: StringResource by 
    lazy {
      StringResource(
  			"string:meet_viewover_choose_number_one", 
        "meet_viewover_choose_number_one",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 124057, 87),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 124049, 87),
		    )
      )
    }

/**
 * 53 bytes. 124145 + 53 = 124198, one below meet_viewover_meet_more_dummy at 124199.
 */
internal val Res.string.meet_viewover_goto_market: StringResource by 
    lazy {
      StringResource(
  			"string:meet_viewover_goto_market", 
        "meet_viewover_goto_market",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 124145, 53),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 124137, 53),
		    )
      )
    }

/**
 * 61 bytes at 124199. 124199 + 61 = 124260, one below meet_viewover_meet_more_soul.
 */
internal val Res.string.meet_viewover_meet_more_dummy: StringResource by 
    lazy {
      StringResource(
  			"string:meet_viewover_meet_more_dummy", 
        "meet_viewover_meet_more_dummy",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 124199, 61),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 124191, 61),
		    )
      )
    }

/**
 * 72 bytes: 124261 + 72 = 124333, one below meet_viewover_score_other at 124334.
 */
internal val Res.string.meet_viewover_meet_more_soul: StringResource by 
    lazy {
      StringResource(
  			"string:meet_viewover_meet_more_soul", 
        "meet_viewover_meet_more_soul",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 124261, 72),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 124253, 72),
		    )
      )
    }

/**
 * 53 bytes at 124334 and 124326. 124334 + 53 = 124387, one below meet_viewover_to_community.
 */
internal val Res.string.meet_viewover_score_other: StringResource by 
    lazy {
      StringResource(
  			"string:meet_viewover_score_other", 
        "meet_viewover_score_other",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 124334, 53),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 124326, 53),
		    )
      )
    }

/**
 * 46 bytes. 124388 + 46 = 124434, and the next locale_business slice, minor, starts at 124435,
 * even though mention_all_members_text is listed between them.
 */
internal val Res.string.meet_viewover_to_community: StringResource by 
    lazy {
      StringResource(
  			"string:meet_viewover_to_community", 
        "meet_viewover_to_community",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 124388, 46),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 124380, 46),
		    )
      )
    }

/**
 * This entry points at locale_message rather than locale_business, so its offsets count within a
 * different file. It uses offset 995 with 48 bytes in both locales, and 995 + 48 = 1043 is one
 * below more_bracket_text at 1044. Unlike the business entries, its zh-CN and default items share
 * both offset and size.
 */
internal val Res.string.mention_all_members_text: StringResource by 
    lazy {
      StringResource(
  			"string:mention_all_members_text", 
        "mention_all_members_text",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 995, 48),
			      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 995, 48),
		    )
      )
    }

/**
 * Resumes the business sequence right after meet_viewover_to_community: 124388 + 46 = 124434, one
 * below this zh-CN offset 124435. The locale_message entry listed in between takes no room in this
 * file. It is 25 bytes long.
 */
internal val Res.string.minor: StringResource by 
    lazy {
      StringResource(
  			"string:minor", 
        "minor",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 124435, 25),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 124427, 25),
		    )
      )
    }

/**
 * Read from locale_common, where minutes comes first in the data: 3525 + 23 = 3548, one below this
 * entry's 3549. It is 18 bytes, with the same offset and size in both locales.
 */
internal val Res.string.minute: StringResource by 
    lazy {
      StringResource(
  			"string:minute", 
        "minute",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 3549, 18),
			      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 3549, 18),
		    )
      )
    }

/**
 * 23 bytes at 3525 in both locale_common items. This is the lowest offset of the four
 * locale_common entries declared here.
 */
internal val Res.string.minutes: StringResource by 
    lazy {
      StringResource(
  			"string:minutes", 
        "minutes",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 3525, 23),
			      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 3525, 23),
		    )
      )
    }

/**
 * 3549 + 18 = 3567 places this entry at 3568 in locale_common. It is 22 bytes long in both
 * locales.
 */
internal val Res.string.money_unit: StringResource by 
    lazy {
      StringResource(
  			"string:money_unit", 
        "money_unit",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 3568, 22),
			      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 3568, 22),
		    )
      )
    }

/**
 * 3568 + 22 = 3590 leads to this offset of 3591. It is 18 bytes, with identical zh-CN and default
 * items.
 */
internal val Res.string.months: StringResource by 
    lazy {
      StringResource(
  			"string:months", 
        "months",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 3591, 18),
			      ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 3591, 18),
		    )
      )
    }

/**
 * The second locale_message slice, starting one byte after mention_all_members_text ends (995 + 48
 * = 1043, then 1044). It is 37 bytes in both locales.
 */
internal val Res.string.more_bracket_text: StringResource by 
    lazy {
      StringResource(
  			"string:more_bracket_text", 
        "more_bracket_text",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_message.commonMain.cvr", 1044, 37),
			      ResourceItem(setOf(), "${MD}values/locale_message.commonMain.cvr", 1044, 37),
		    )
      )
    }

/**
 * 40 bytes at 124461. minor's 124435 + 25 = 124460 puts this entry right after minor in the
 * business data.
 */
internal val Res.string.more_contact: StringResource by 
    lazy {
      StringResource(
  			"string:more_contact", 
        "more_contact",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 124461, 40),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 124453, 40),
		    )
      )
    }

/**
 * 34 bytes: 124461 + 40 = 124501 precedes this offset 124502, and 124502 + 34 = 124536 is one
 * below mosaic.
 */
internal val Res.string.more_emoji: StringResource by 
    lazy {
      StringResource(
  			"string:more_emoji", 
        "more_emoji",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 124502, 34),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 124494, 34),
		    )
      )
    }

/**
 * 26 bytes from 124537 in zh-CN and 124529 by default. 124537 + 26 = 124563, one below move at
 * 124564.
 */
internal val Res.string.mosaic: StringResource by 
    lazy {
      StringResource(
  			"string:mosaic", 
        "mosaic",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 124537, 26),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 124529, 26),
		    )
      )
    }

/**
 * 20 bytes: 124564 + 20 = 124584, one below moving at 124585.
 */
internal val Res.string.move: StringResource by 
    lazy {
      StringResource(
  			"string:move", 
        "move",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 124564, 20),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 124556, 20),
		    )
      )
    }

/**
 * 34 bytes. 124585 + 34 = 124619, directly before msg_block at 124620.
 */
internal val Res.string.moving: StringResource by 
    lazy {
      StringResource(
  			"string:moving", 
        "moving",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 124585, 34),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 124577, 34),
		    )
      )
    }

/**
 * 53 bytes at 124620 and 124612. 124620 + 53 = 124673, one below msg_board at 124674.
 */
internal val Res.string.msg_block: StringResource by 
    lazy {
      StringResource(
  			"string:msg_block", 
        "msg_block",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 124620, 53),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 124612, 53),
		    )
      )
    }

/**
 * 29 bytes. 124674 + 29 = 124703 is one below msg_guide_title at 124704, so the title precedes
 * msg_guide in the data although it is listed after it here.
 */
internal val Res.string.msg_board: StringResource by 
    lazy {
      StringResource(
  			"string:msg_board", 
        "msg_board",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 124674, 29),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 124666, 29),
		    )
      )
    }

/**
 * The largest size declared here, 257 bytes in both locales. Its offset follows the end of
 * msg_guide_title, 124704 + 47 = 124751. Its own end, 124752 + 257 = 125009, is one below
 * msg_input_normal_hint at 125010.
 */
internal val Res.string.msg_guide: StringResource by 
    lazy {
      StringResource(
  			"string:msg_guide", 
        "msg_guide",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 124752, 257),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 124744, 257),
		    )
      )
    }

/**
 * 47 bytes from 124704 (zh-CN) and 124696 (default), ending at 124751 and 124743 as offset plus
 * size.
 */
internal val Res.string.msg_guide_title: StringResource by 
    lazy {
      StringResource(
  			"string:msg_guide_title", 
        "msg_guide_title",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 124704, 47),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 124696, 47),
		    )
      )
    }

/**
 * 45 bytes: 125010 + 45 = 125055, one below msg_menu_delete_friend at 125056.
 */
internal val Res.string.msg_input_normal_hint: StringResource by 
    lazy {
      StringResource(
  			"string:msg_input_normal_hint", 
        "msg_input_normal_hint",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 125010, 45),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 125002, 45),
		    )
      )
    }

/**
 * 50 bytes at 125056. 125056 + 50 = 125106, so the next slice starts at 125107.
 */
internal val Res.string.msg_menu_delete_friend: StringResource by 
    lazy {
      StringResource(
  			"string:msg_menu_delete_friend", 
        "msg_menu_delete_friend",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 125056, 50),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 125048, 50),
		    )
      )
    }

/**
 * 43 bytes at 125107 and 125099. 125107 + 43 = 125150, one below msg_menu_report.
 */
internal val Res.string.msg_menu_other_page: StringResource by 
    lazy {
      StringResource(
  			"string:msg_menu_other_page", 
        "msg_menu_other_page",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 125107, 43),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 125099, 43),
		    )
      )
    }

/**
 * 39 bytes: 125151 + 39 = 125190, one below msg_menu_set_background at 125191.
 */
internal val Res.string.msg_menu_report: StringResource by 
    lazy {
      StringResource(
  			"string:msg_menu_report", 
        "msg_menu_report",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 125151, 39),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 125143, 39),
		    )
      )
    }

/**
 * 63 bytes from 125191. 125191 + 63 = 125254, one below msg_not_empty at 125255.
 */
internal val Res.string.msg_menu_set_background: StringResource by 
    lazy {
      StringResource(
  			"string:msg_menu_set_background", 
        "msg_menu_set_background",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 125191, 63),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 125183, 63),
		    )
      )
    }

/**
 * 45 bytes at 125255 and 125247. 125255 + 45 = 125300, one below msg_setting.
 */
internal val Res.string.msg_not_empty: StringResource by 
    lazy {
      StringResource(
  			"string:msg_not_empty", 
        "msg_not_empty",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 125255, 45),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 125247, 45),
		    )
      )
    }

/**
 * 35 bytes: 125301 + 35 = 125336, one below msg_unblock at 125337.
 */
internal val Res.string.msg_setting: StringResource by 
    lazy {
      StringResource(
  			"string:msg_setting", 
        "msg_setting",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 125301, 35),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 125293, 35),
		    )
      )
    }

/**
 * 55 bytes at 125337. 125337 + 55 = 125392, one below mute at 125393.
 */
internal val Res.string.msg_unblock: StringResource by 
    lazy {
      StringResource(
  			"string:msg_unblock", 
        "msg_unblock",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 125337, 55),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 125329, 55),
		    )
      )
    }

/**
 * 20 bytes: 125393 + 20 = 125413, so my_activebanner_title follows at 125414.
 */
internal val Res.string.mute: StringResource by 
    lazy {
      StringResource(
  			"string:mute", 
        "mute",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 125393, 20),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 125385, 20),
		    )
      )
    }

/**
 * 45 bytes at 125414 and 125406. 125414 + 45 = 125459, one below the white-list slice.
 */
internal val Res.string.my_activebanner_title: StringResource by 
    lazy {
      StringResource(
  			"string:my_activebanner_title", 
        "my_activebanner_title",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 125414, 45),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 125406, 45),
		    )
      )
    }

/**
 * 46 bytes. 125460 + 46 = 125506, one below my_fans at 125507.
 */
internal val Res.string.my_activebanner_white_list: StringResource by 
    lazy {
      StringResource(
  			"string:my_activebanner_white_list", 
        "my_activebanner_white_list",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 125460, 46),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 125452, 46),
		    )
      )
    }

/**
 * 35 bytes. 125507 + 35 = 125542 leads to my_follows_help at 125543, not to my_follows.
 */
internal val Res.string.my_fans: StringResource by 
    lazy {
      StringResource(
  			"string:my_fans", 
        "my_fans",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 125507, 35),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 125499, 35),
		    )
      )
    }

/**
 * This entry comes after my_follows_help in the data: 125543 + 123 = 125666, one below this offset
 * 125667. It is 34 bytes long, ending at 125701 as offset plus size.
 */
internal val Res.string.my_follows: StringResource by 
    lazy {
      StringResource(
  			"string:my_follows", 
        "my_follows",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 125667, 34),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 125659, 34),
		    )
      )
    }

/**
 * 123 bytes from 125543 and 125535, placed between my_fans and my_follows in both files.
 */
internal val Res.string.my_follows_help: StringResource by 
    lazy {
      StringResource(
  			"string:my_follows_help", 
        "my_follows_help",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 125543, 123),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 125535, 123),
		    )
      )
    }

/**
 * 30 bytes at 125702. 125667 + 34 = 125701 places it after my_follows, and 125702 + 30 = 125732 is
 * one below my_profit.
 */
internal val Res.string.my_msg: StringResource by 
    lazy {
      StringResource(
  			"string:my_msg", 
        "my_msg",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 125702, 30),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 125694, 30),
		    )
      )
    }

/**
 * 33 bytes. 125733 + 33 = 125766, one below my_relation_page at 125767.
 */
internal val Res.string.my_profit: StringResource by 
    lazy {
      StringResource(
  			"string:my_profit", 
        "my_profit",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 125733, 33),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 125725, 33),
		    )
      )
    }

/**
 * This entry comes after my_relation_page in the data: 125767 + 44 = 125811, one below 125812. It
 * is 35 bytes long.
 */
internal val Res.string.my_relation: StringResource by 
    lazy {
      StringResource(
  			"string:my_relation", 
        "my_relation",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 125812, 35),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 125804, 35),
		    )
      )
    }

/**
 * 44 bytes from 125767 and 125759. It is listed after my_relation but stored before it.
 */
internal val Res.string.my_relation_page: StringResource by 
    lazy {
      StringResource(
  			"string:my_relation_page", 
        "my_relation_page",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 125767, 44),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 125759, 44),
		    )
      )
    }

/**
 * 39 bytes at 125848, following the end of my_relation at 125812 + 35 = 125847.
 */
internal val Res.string.my_role: StringResource by 
    lazy {
      StringResource(
  			"string:my_role", 
        "my_role",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 125848, 39),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 125840, 39),
		    )
      )
    }

/**
 * 48 bytes: 125888 + 48 = 125936, one below network_disconnect at 125937.
 */
internal val Res.string.my_title_in_team: StringResource by 
    lazy {
      StringResource(
  			"string:my_title_in_team", 
        "my_title_in_team",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 125888, 48),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 125880, 48),
		    )
      )
    }

/**
 * The final entry listed. It is 42 bytes at 125937 and 125929, ending at 125979 and 125971 as
 * offset plus size.
 */
internal val Res.string.network_disconnect: StringResource by 
    lazy {
      StringResource(
  			"string:network_disconnect", 
        "network_disconnect",
		    setOf(
			      ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 125937, 42),
			      ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 125929, 42),
		    )
      )
    }

/**
 * Fills the caller's map with key-to-StringResource pairs for all 100 entries declared above,
 * without clearing what the map already holds. Each Res.string access inside map.put runs that
 * property's lazy block if it has not run yet, so one call constructs every StringResource here.
 * Later direct reads return those same objects. MutableMap.put replaces any value already stored
 * under a key, so a repeated key keeps only the last resource put.
 */
@InternalResourceApi
internal fun _collectCommonMainString19Resources(map: MutableMap<String, StringResource>) {
  // Puts follow the property order above, not the byte order in the .cvr data. A newly declared
  // property needs its own line here, or this function will not add it to the map.
  map.put("meet_bell_same_city_tip", Res.string.meet_bell_same_city_tip)
  map.put("meet_bell_spedding_up", Res.string.meet_bell_spedding_up)
  map.put("meet_bell_speedup_card", Res.string.meet_bell_speedup_card)
  map.put("meet_bell_speedup_experience_card", Res.string.meet_bell_speedup_experience_card)
  map.put("meet_bell_speedup_tip", Res.string.meet_bell_speedup_tip)
  map.put("meet_bell_stop_high_speed_confirm", Res.string.meet_bell_stop_high_speed_confirm)
  map.put("meet_bell_stop_location_confirm", Res.string.meet_bell_stop_location_confirm)
  map.put("meet_bell_stop_match", Res.string.meet_bell_stop_match)
  map.put("meet_bell_stop_same_city_confirm", Res.string.meet_bell_stop_same_city_confirm)
  map.put("meet_bell_system_message", Res.string.meet_bell_system_message)
  map.put("meet_bell_title", Res.string.meet_bell_title)
  map.put("meet_bell_to_start", Res.string.meet_bell_to_start)
  map.put("meet_bellcomfirm_click_tip", Res.string.meet_bellcomfirm_click_tip)
  map.put("meet_bellcomfirm_tip", Res.string.meet_bellcomfirm_tip)
  map.put("meet_bellcomfirm_tip2", Res.string.meet_bellcomfirm_tip2)
  map.put("meet_bellcomfirm_title", Res.string.meet_bellcomfirm_title)
  map.put("meet_bellset_close_content", Res.string.meet_bellset_close_content)
  map.put("meet_bellset_close_content2", Res.string.meet_bellset_close_content2)
  map.put("meet_bellset_hint", Res.string.meet_bellset_hint)
  map.put("meet_bellset_state", Res.string.meet_bellset_state)
  map.put("meet_bellset_title", Res.string.meet_bellset_title)
  map.put("meet_checkmore_user_buy_success", Res.string.meet_checkmore_user_buy_success)
  map.put("meet_checkmore_user_cant_buy_more", Res.string.meet_checkmore_user_cant_buy_more)
  map.put("meet_common_to_expose", Res.string.meet_common_to_expose)
  map.put("meet_common_to_loading", Res.string.meet_common_to_loading)
  map.put("meet_filter_both", Res.string.meet_filter_both)
  map.put("meet_filter_filter", Res.string.meet_filter_filter)
  map.put("meet_filter_gender_set", Res.string.meet_filter_gender_set)
  map.put("meet_filter_more_female", Res.string.meet_filter_more_female)
  map.put("meet_filter_more_male", Res.string.meet_filter_more_male)
  map.put("meet_filter_not_save", Res.string.meet_filter_not_save)
  map.put("meet_filter_save", Res.string.meet_filter_save)
  map.put("meet_filter_story_set", Res.string.meet_filter_story_set)
  map.put("meet_list_other_story", Res.string.meet_list_other_story)
  map.put("meet_list_whos_story", Res.string.meet_list_whos_story)
  map.put("meet_music_close_mute", Res.string.meet_music_close_mute)
  map.put("meet_music_failed", Res.string.meet_music_failed)
  map.put("meet_music_how_many_used", Res.string.meet_music_how_many_used)
  map.put("meet_music_i_want_use", Res.string.meet_music_i_want_use)
  map.put("meet_music_play_failed_with_mute_set", Res.string.meet_music_play_failed_with_mute_set)
  map.put("meet_music_uploader_is", Res.string.meet_music_uploader_is)
  map.put("meet_music_use_success", Res.string.meet_music_use_success)
  map.put("meet_nomore_check_more", Res.string.meet_nomore_check_more)
  map.put("meet_nomore_check_with_coins", Res.string.meet_nomore_check_with_coins)
  map.put("meet_nomore_join_vip", Res.string.meet_nomore_join_vip)
  map.put("meet_nomore_some_like_you", Res.string.meet_nomore_some_like_you)
  map.put("meet_photo_content_err_pic", Res.string.meet_photo_content_err_pic)
  map.put("meet_publish_story_creating", Res.string.meet_publish_story_creating)
  map.put("meet_publish_story_input_hint", Res.string.meet_publish_story_input_hint)
  map.put("meet_publish_story_no_melody", Res.string.meet_publish_story_no_melody)
  map.put("meet_publish_story_no_music", Res.string.meet_publish_story_no_music)
  map.put("meet_publish_story_publish_success", Res.string.meet_publish_story_publish_success)
  map.put("meet_publish_story_upload_fail", Res.string.meet_publish_story_upload_fail)
  map.put("meet_publish_story_upload_success", Res.string.meet_publish_story_upload_success)
  map.put("meet_publish_story_write_story", Res.string.meet_publish_story_write_story)
  map.put("meet_question", Res.string.meet_question)
  map.put("meet_viewover_check_more_user", Res.string.meet_viewover_check_more_user)
  map.put("meet_viewover_choose_number_one", Res.string.meet_viewover_choose_number_one)
  map.put("meet_viewover_goto_market", Res.string.meet_viewover_goto_market)
  map.put("meet_viewover_meet_more_dummy", Res.string.meet_viewover_meet_more_dummy)
  map.put("meet_viewover_meet_more_soul", Res.string.meet_viewover_meet_more_soul)
  map.put("meet_viewover_score_other", Res.string.meet_viewover_score_other)
  map.put("meet_viewover_to_community", Res.string.meet_viewover_to_community)
  // This key resolves into locale_message yet shares the map with the business and common keys.
  // The map stores only the key and the resource, and which file a slice comes from stays inside
  // the ResourceItem paths.
  map.put("mention_all_members_text", Res.string.mention_all_members_text)
  map.put("minor", Res.string.minor)
  // minute and minutes are separate keys with separate slices. Nothing here chooses between them
  // by count.
  map.put("minute", Res.string.minute)
  map.put("minutes", Res.string.minutes)
  map.put("money_unit", Res.string.money_unit)
  map.put("months", Res.string.months)
  map.put("more_bracket_text", Res.string.more_bracket_text)
  map.put("more_contact", Res.string.more_contact)
  map.put("more_emoji", Res.string.more_emoji)
  map.put("mosaic", Res.string.mosaic)
  map.put("move", Res.string.move)
  map.put("moving", Res.string.moving)
  map.put("msg_block", Res.string.msg_block)
  map.put("msg_board", Res.string.msg_board)
  map.put("msg_guide", Res.string.msg_guide)
  map.put("msg_guide_title", Res.string.msg_guide_title)
  map.put("msg_input_normal_hint", Res.string.msg_input_normal_hint)
  map.put("msg_menu_delete_friend", Res.string.msg_menu_delete_friend)
  map.put("msg_menu_other_page", Res.string.msg_menu_other_page)
  map.put("msg_menu_report", Res.string.msg_menu_report)
  map.put("msg_menu_set_background", Res.string.msg_menu_set_background)
  map.put("msg_not_empty", Res.string.msg_not_empty)
  map.put("msg_setting", Res.string.msg_setting)
  map.put("msg_unblock", Res.string.msg_unblock)
  map.put("mute", Res.string.mute)
  map.put("my_activebanner_title", Res.string.my_activebanner_title)
  map.put("my_activebanner_white_list", Res.string.my_activebanner_white_list)
  map.put("my_fans", Res.string.my_fans)
  map.put("my_follows", Res.string.my_follows)
  map.put("my_follows_help", Res.string.my_follows_help)
  map.put("my_msg", Res.string.my_msg)
  map.put("my_profit", Res.string.my_profit)
  map.put("my_relation", Res.string.my_relation)
  map.put("my_relation_page", Res.string.my_relation_page)
  map.put("my_role", Res.string.my_role)
  map.put("my_title_in_team", Res.string.my_title_in_team)
  // The last put. After it the map holds all 100 keys from this set, plus whatever it held before
  // the call.
  map.put("network_disconnect", Res.string.network_disconnect)
}
