/*
 * Declares lazily built extension properties on Res.string, one for each key listed in the
 * collector at the bottom. Each one points into two binary value files: one for language zh with
 * region CN, and one with no qualifiers that serves as the fallback. Each StringResource carries
 * the id "string:" plus the key, the bare key, and ResourceItem entries that give qualifiers, file
 * path, byte offset and byte length; the Compose resources library picks the item that suits the
 * running environment and reads that slice of the file. _collectCommonMainString17Resources puts
 * every property into a caller's map keyed by the bare key, which also runs each lazy initializer.
 * In every entry the fallback offset is the zh-CN offset plus 4 with an equal length, and when
 * sorted by offset each zh-CN slice except the highest ends one byte before the next begins.
 */
package and.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi

/**
 * Holds the same directory prefix that each ResourceItem path below spells out in full; being
 * private, it cannot be read outside this file.
 */
private const val MD: String = "composeResources/and.composeapp.generated.resources/"

/**
 * The opt-in allows the experimental resource API used below. `by lazy` defers building the
 * StringResource until first read and then returns the same instance; the default synchronized
 * mode guards concurrent first reads. Here the zh-CN variant reads 40 bytes at offset 106365,
 * covering 106365–106404; the fallback reads the same length at 106369, covering 106369–106408.
 * The next slice by offset, at 106406, belongs to me_rong_rank_receive_reward_success, not to the
 * property declared next.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_rong_rank_ranking: org.jetbrains.compose.resources.StringResource by lazy {
      // The arguments are the id, the bare key and the set of variants. The set holds one
      // ResourceItem qualified by LanguageQualifier zh plus RegionQualifier CN, and one with an
      // empty qualifier set, which is what remains when no qualified variant fits. If either file
      // is rebuilt, the offsets and lengths here must change with it, or the read lands on another
      // entry's bytes.
      org.jetbrains.compose.resources.StringResource(
  "string:me_rong_rank_ranking", "me_rong_rank_ranking",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 106365, 40),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 106369, 40),
    )
  )
}

/**
 * Variant ranges are zh-CN 106516–106551 (36 bytes) and fallback 106520–106555. Offsets do not
 * follow declaration order: this slice lies after me_rong_rank_received's, and the one right after
 * it, at 106553, is me_rong_rank_reward_num_coins.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_rong_rank_receive: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_rong_rank_receive", "me_rong_rank_receive",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 106516, 36),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 106520, 36),
    )
  )
}

/**
 * Holds 67 bytes per variant: zh-CN 106406–106472 and fallback 106410–106476. It starts two bytes
 * past the end of me_rong_rank_ranking's zh-CN slice (106404) and ends one byte before
 * me_rong_rank_received begins at 106474.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_rong_rank_receive_reward_success: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_rong_rank_receive_reward_success", "me_rong_rank_receive_reward_success",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 106406, 67),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 106410, 67),
    )
  )
}

/**
 * Worked range: 106474 + 41 − 1 = 106514 for zh-CN, and 106478 to 106518 for the fallback. The
 * following slice, at 106516, is me_rong_rank_receive, so the receive and received entries sit in
 * the reverse of their key order.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_rong_rank_received: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_rong_rank_received", "me_rong_rank_received",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 106474, 41),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 106478, 41),
    )
  )
}

/**
 * Reads 65 bytes: zh-CN from 106553 through 106617, fallback from 106557 through 106621. The gap
 * before me_rong_rank_total_ranking at 106619 is a single byte, so this length cannot grow without
 * shifting that entry's offset.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_rong_rank_reward_num_coins: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_rong_rank_reward_num_coins", "me_rong_rank_reward_num_coins",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 106553, 65),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 106557, 65),
    )
  )
}

/**
 * The zh-CN slice is 106619–106660 and the fallback 106623–106664, 42 bytes each. As in every
 * entry here, the two offsets differ by exactly 4 while the length stays the same.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_rong_rank_total_ranking: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_rong_rank_total_ranking", "me_rong_rank_total_ranking",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 106619, 42),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 106623, 42),
    )
  )
}

/**
 * Uses 43-byte slices: zh-CN 106662–106704 and fallback 106666–106708. After a one-byte gap,
 * 106706 begins me_score_and_rank_cell, whose key sorts after me_score_and_rank although its data
 * comes first.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_rong_rank_weekly_ranking: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_rong_rank_weekly_ranking", "me_rong_rank_weekly_ranking",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 106662, 43),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 106666, 43),
    )
  )
}

/**
 * Offsets are 107118 (zh-CN) and 107122 (fallback), 45 bytes, ending at 107162 and 107166.
 * Although declared before the other score-and-rank keys, this entry's data follows
 * me_score_and_rank_your_score (ending 107116) and precedes me_share_copy_link at 107164.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_score_and_rank: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_score_and_rank", "me_score_and_rank",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 107118, 45),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 107122, 45),
    )
  )
}

/**
 * Reads 38 bytes per variant: zh-CN 106706–106743 and fallback 106710–106747. This is the lowest
 * offset among the score-and-rank keys and comes straight after me_rong_rank_weekly_ranking.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_score_and_rank_cell: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_score_and_rank_cell", "me_score_and_rank_cell",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 106706, 38),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 106710, 38),
    )
  )
}

/**
 * At 109 bytes this is the longest slice in the score-and-rank group: zh-CN 106745–106853 and
 * fallback 106749–106857. me_score_and_rank_num_cell follows at 106855.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_score_and_rank_low_tip: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_score_and_rank_low_tip", "me_score_and_rank_low_tip",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 106745, 109),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 106749, 109),
    )
  )
}

/**
 * The zh-CN slice covers 106855 through 106855 + 46 − 1 = 106900; the fallback covers 106859
 * through 106904. The next slice, me_score_and_rank_num_score, opens at 106902.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_score_and_rank_num_cell: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_score_and_rank_num_cell", "me_score_and_rank_num_cell",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 106855, 46),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 106859, 46),
    )
  )
}

/**
 * Reads 47 bytes: zh-CN 106902–106948 and fallback 106906–106952. me_score_and_rank_score_ta
 * starts at 106950.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_score_and_rank_num_score: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_score_and_rank_num_score", "me_score_and_rank_num_score",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 106902, 47),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 106906, 47),
    )
  )
}

/**
 * Uses 50-byte variants: zh-CN 106950–106999 and fallback 106954–107003.
 * me_score_and_rank_to_update_profile begins at 107001.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_score_and_rank_score_ta: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_score_and_rank_score_ta", "me_score_and_rank_score_ta",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 106950, 50),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 106954, 50),
    )
  )
}

/**
 * The zh-CN slice is 107001–107063 and the fallback 107005–107067, 63 bytes each.
 * me_score_and_rank_your_score starts at 107065.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_score_and_rank_to_update_profile: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_score_and_rank_to_update_profile", "me_score_and_rank_to_update_profile",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 107001, 63),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 107005, 63),
    )
  )
}

/**
 * Reads 52 bytes: zh-CN 107065–107116 and fallback 107069–107120. Right after it, at 107118, comes
 * me_score_and_rank, so this group's data order is not its key order.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_score_and_rank_your_score: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_score_and_rank_your_score", "me_score_and_rank_your_score",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 107065, 52),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 107069, 52),
    )
  )
}

/**
 * Uses 42-byte variants: zh-CN 107164–107205 and fallback 107168–107209. The slice that follows,
 * at 107207, is me_share_qq_zone rather than me_share_qq.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_share_copy_link: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_share_copy_link", "me_share_copy_link",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 107164, 42),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 107168, 42),
    )
  )
}

/**
 * The shortest slice in this file, 23 bytes: zh-CN 107244–107266 and fallback 107248–107270. It
 * sits between me_share_qq_zone (ending 107242) and me_share_webo (starting 107268).
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_share_qq: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_share_qq", "me_share_qq",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 107244, 23),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 107248, 23),
    )
  )
}

/**
 * Reads 36 bytes: zh-CN 107207–107242 and fallback 107211–107246. This entry comes before the
 * plain me_share_qq entry in the files, which starts at 107244.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_share_qq_zone: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_share_qq_zone", "me_share_qq_zone",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 107207, 36),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 107211, 36),
    )
  )
}

/**
 * Uses 29-byte slices: zh-CN 107268–107296 and fallback 107272–107300. Next by offset is
 * me_share_wechat_circle at 107298, not me_share_wechat.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_share_webo: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_share_webo", "me_share_webo",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 107268, 29),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 107272, 29),
    )
  )
}

/**
 * Reads 31 bytes: zh-CN 107341–107371 and fallback 107345–107375. It follows
 * me_share_wechat_circle, and me_storytag_add_tag follows it at 107373.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_share_wechat: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_share_wechat", "me_share_wechat",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 107341, 31),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 107345, 31),
    )
  )
}

/**
 * Reads 42 bytes: zh-CN 107298–107339 and fallback 107302–107343. me_share_wechat begins at
 * 107341, so as with the qq pair the longer key's data comes first.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_share_wechat_circle: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_share_wechat_circle", "me_share_wechat_circle",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 107298, 42),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 107302, 42),
    )
  )
}

/**
 * Reads 43 bytes: zh-CN 107373–107415 and fallback 107377–107419. The storytag entries are stored
 * in key order, the next being me_storytag_query at 107417.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_storytag_add_tag: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_storytag_add_tag", "me_storytag_add_tag",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 107373, 43),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 107377, 43),
    )
  )
}

/**
 * Reads 33 bytes: zh-CN 107417 through 107449 and fallback 107421 through 107453.
 * me_storytag_search_keyword starts at 107451.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_storytag_query: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_storytag_query", "me_storytag_query",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 107417, 33),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 107421, 33),
    )
  )
}

/**
 * Reads 54 bytes: zh-CN 107451–107504 and fallback 107455–107508. The slice at 107506 is
 * me_storytag_selected_label.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_storytag_search_keyword: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_storytag_search_keyword", "me_storytag_search_keyword",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 107451, 54),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 107455, 54),
    )
  )
}

/**
 * Reads 50 bytes: zh-CN 107506–107555 and fallback 107510–107559. The next offset, 107557, opens
 * the test-detail group with me_testdetail_check_my_result.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_storytag_selected_label: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_storytag_selected_label", "me_storytag_selected_label",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 107506, 50),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 107510, 50),
    )
  )
}

/**
 * Reads 69 bytes: zh-CN 107557–107625 and fallback 107561–107629. me_testdetail_damie_test follows
 * at 107627.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_testdetail_check_my_result: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_testdetail_check_my_result", "me_testdetail_check_my_result",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 107557, 69),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 107561, 69),
    )
  )
}

/**
 * Reads 48 bytes: zh-CN 107627–107674 and fallback 107631–107678. Next comes
 * me_testdetail_i_want_test_too at 107676, ahead of the shorter-keyed me_testdetail_i_want_test.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_testdetail_damie_test: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_testdetail_damie_test", "me_testdetail_damie_test",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 107627, 48),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 107631, 48),
    )
  )
}

/**
 * Reads 49 bytes: zh-CN 107734–107782 and fallback 107738–107786. Its data follows
 * me_testdetail_i_want_test_too (ending 107732), and me_testdetail_latest_question begins at
 * 107784.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_testdetail_i_want_test: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_testdetail_i_want_test", "me_testdetail_i_want_test",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 107734, 49),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 107738, 49),
    )
  )
}

/**
 * Reads 57 bytes: zh-CN 107676 through 107676 + 57 − 1 = 107732, and fallback 107680–107736.
 * Though declared after me_testdetail_i_want_test, its slice comes first in both files.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_testdetail_i_want_test_too: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_testdetail_i_want_test_too", "me_testdetail_i_want_test_too",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 107676, 57),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 107680, 57),
    )
  )
}

/**
 * Reads 49 bytes: zh-CN 107784–107832 and fallback 107788–107836. me_testdetail_my_result starts
 * at 107834.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_testdetail_latest_question: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_testdetail_latest_question", "me_testdetail_latest_question",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 107784, 49),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 107788, 49),
    )
  )
}

/**
 * Reads 55 bytes: zh-CN 107834–107888 and fallback 107838–107892. me_testdetail_other_result
 * starts at 107890.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_testdetail_my_result: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_testdetail_my_result", "me_testdetail_my_result",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 107834, 55),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 107838, 55),
    )
  )
}

/**
 * Reads 58 bytes: zh-CN 107890–107947 and fallback 107894–107951.
 * me_testdetail_quit_dialog_content starts at 107949.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_testdetail_other_result: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_testdetail_other_result", "me_testdetail_other_result",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 107890, 58),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 107894, 58),
    )
  )
}

/**
 * Reads 105 bytes, the longest slice in the test-detail group: zh-CN 107949–108053 and fallback
 * 107953–108057. me_testdetail_test_retry starts at 108055.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_testdetail_quit_dialog_content: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_testdetail_quit_dialog_content", "me_testdetail_quit_dialog_content",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 107949, 105),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 107953, 105),
    )
  )
}

/**
 * Reads 48 bytes: zh-CN 108055–108102 and fallback 108059–108106. me_testdetail_try_tips starts at
 * 108104.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_testdetail_test_retry: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_testdetail_test_retry", "me_testdetail_test_retry",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 108055, 48),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 108059, 48),
    )
  )
}

/**
 * Reads 90 bytes: zh-CN 108104–108193 and fallback 108108–108197. The thumb-up group follows at
 * 108195.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_testdetail_try_tips: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_testdetail_try_tips", "me_testdetail_try_tips",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 108104, 90),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 108108, 90),
    )
  )
}

/**
 * Reads 48 bytes: zh-CN 108195–108242 and fallback 108199–108246. me_thumbup_who_thumbup_me starts
 * at 108244.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_thumbup_i_thumbup_who: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_thumbup_i_thumbup_who", "me_thumbup_i_thumbup_who",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 108195, 48),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 108199, 48),
    )
  )
}

/**
 * Reads 49 bytes: zh-CN 108244–108292 and fallback 108248–108296. The next slice, at 108294, is
 * me_uploadmusic_audit_deny, not me_uploadmusic_audit.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_thumbup_who_thumbup_me: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_thumbup_who_thumbup_me", "me_thumbup_who_thumbup_me",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 108244, 49),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 108248, 49),
    )
  )
}

/**
 * Reads 40 bytes: zh-CN 108401–108440 and fallback 108405–108444. Declared first in the upload
 * group, it is stored after both me_uploadmusic_audit_deny and me_uploadmusic_audit_success, and
 * before me_uploadmusic_big_file at 108442.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_uploadmusic_audit: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_uploadmusic_audit", "me_uploadmusic_audit",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 108401, 40),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 108405, 40),
    )
  )
}

/**
 * Reads 53 bytes: zh-CN 108294–108346 and fallback 108298–108350. This is the lowest offset of the
 * upload group, and me_uploadmusic_audit_success follows at 108348.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_uploadmusic_audit_deny: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_uploadmusic_audit_deny", "me_uploadmusic_audit_deny",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 108294, 53),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 108298, 53),
    )
  )
}

/**
 * Reads 52 bytes: zh-CN 108348–108399 and fallback 108352–108403. me_uploadmusic_audit follows at
 * 108401.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_uploadmusic_audit_success: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_uploadmusic_audit_success", "me_uploadmusic_audit_success",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 108348, 52),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 108352, 52),
    )
  )
}

/**
 * Reads 47 bytes: zh-CN 108442–108488 and fallback 108446–108492. me_uploadmusic_cant_empty_name
 * starts at 108490.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_uploadmusic_big_file: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_uploadmusic_big_file", "me_uploadmusic_big_file",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 108442, 47),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 108446, 47),
    )
  )
}

/**
 * Reads 62 bytes: zh-CN 108490–108551 and fallback 108494–108555.
 * me_uploadmusic_del_audio_dialog_content starts at 108553.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_uploadmusic_cant_empty_name: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_uploadmusic_cant_empty_name", "me_uploadmusic_cant_empty_name",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 108490, 62),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 108494, 62),
    )
  )
}

/**
 * Reads 83 bytes: zh-CN 108553–108635 and fallback 108557–108639. The dialog content is stored
 * before its title, which begins at 108637.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_uploadmusic_del_audio_dialog_content: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_uploadmusic_del_audio_dialog_content", "me_uploadmusic_del_audio_dialog_content",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 108553, 83),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 108557, 83),
    )
  )
}

/**
 * Reads 61 bytes: zh-CN 108637–108697 and fallback 108641–108701. me_uploadmusic_edit_name starts
 * at 108699.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_uploadmusic_del_audio_dialog_title: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_uploadmusic_del_audio_dialog_title", "me_uploadmusic_del_audio_dialog_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 108637, 61),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 108641, 61),
    )
  )
}

/**
 * Reads 48 bytes: zh-CN 108699–108746 and fallback 108703–108750.
 * me_uploadmusic_music_name_edit_tip starts at 108748.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_uploadmusic_edit_name: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_uploadmusic_edit_name", "me_uploadmusic_edit_name",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 108699, 48),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 108703, 48),
    )
  )
}

/**
 * Reads 114 bytes: zh-CN 108748–108861 and fallback 108752–108865. me_uploadmusic_title starts at
 * 108863.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_uploadmusic_music_name_edit_tip: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_uploadmusic_music_name_edit_tip", "me_uploadmusic_music_name_edit_tip",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 108748, 114),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 108752, 114),
    )
  )
}

/**
 * Reads 44 bytes: zh-CN 108863–108906 and fallback 108867–108910. me_uploadmusic_un_upload starts
 * at 108908.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_uploadmusic_title: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_uploadmusic_title", "me_uploadmusic_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 108863, 44),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 108867, 44),
    )
  )
}

/**
 * Also reads 44 bytes, like the title entry before it: zh-CN 108908–108951 and fallback
 * 108912–108955. me_uploadmusic_unsupport_file_format starts at 108953.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_uploadmusic_un_upload: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_uploadmusic_un_upload", "me_uploadmusic_un_upload",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 108908, 44),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 108912, 44),
    )
  )
}

/**
 * Reads 76 bytes: zh-CN 108953–109028 and fallback 108957–109032. The next offset, 109030, belongs
 * to me_uploadmusic_upload_time, skipping the plain me_uploadmusic_upload key.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_uploadmusic_unsupport_file_format: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_uploadmusic_unsupport_file_format", "me_uploadmusic_unsupport_file_format",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 108953, 76),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 108957, 76),
    )
  )
}

/**
 * Reads 37 bytes: zh-CN 109459–109495 and fallback 109463–109499. Its data lies after the long
 * me_uploadmusic_upload_tip slice (ending 109457), even though its key sorts before both
 * upload_time and upload_tip.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_uploadmusic_upload: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_uploadmusic_upload", "me_uploadmusic_upload",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 109459, 37),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 109463, 37),
    )
  )
}

/**
 * Reads 58 bytes: zh-CN 109030–109087 and fallback 109034–109091. me_uploadmusic_upload_tip starts
 * at 109089.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_uploadmusic_upload_time: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_uploadmusic_upload_time", "me_uploadmusic_upload_time",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 109030, 58),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 109034, 58),
    )
  )
}

/**
 * At 369 bytes this is the second-longest slice here: zh-CN 109089 through 109089 + 369 − 1 =
 * 109457, and fallback 109093–109461. me_uploadmusic_upload follows at 109459.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_uploadmusic_upload_tip: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_uploadmusic_upload_tip", "me_uploadmusic_upload_tip",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 109089, 369),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 109093, 369),
    )
  )
}

/**
 * Reads 69 bytes: zh-CN 109497–109565 and fallback 109501–109569. The verify-apply group starts
 * right after, at 109567.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_uploadmusic_word_limit_tip: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_uploadmusic_word_limit_tip", "me_uploadmusic_word_limit_tip",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 109497, 69),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 109501, 69),
    )
  )
}

/**
 * Reads 49 bytes: zh-CN 109567–109615 and fallback 109571–109619. me_verifyapply_check_feed starts
 * at 109617.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifyapply_apply_flow: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifyapply_apply_flow", "me_verifyapply_apply_flow",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 109567, 49),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 109571, 49),
    )
  )
}

/**
 * Reads 57 bytes: zh-CN 109617–109673 and fallback 109621–109677. me_verifyapply_check_music
 * starts at 109675.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifyapply_check_feed: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifyapply_check_feed", "me_verifyapply_check_feed",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 109617, 57),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 109621, 57),
    )
  )
}

/**
 * Reads 54 bytes: zh-CN 109675–109728 and fallback 109679–109732. me_verifyapply_check_profile
 * starts at 109730.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifyapply_check_music: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifyapply_check_music", "me_verifyapply_check_music",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 109675, 54),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 109679, 54),
    )
  )
}

/**
 * Reads 64 bytes: zh-CN 109730–109793 and fallback 109734–109797.
 * me_verifyapply_decide_music_on_list starts at 109795.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifyapply_check_profile: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifyapply_check_profile", "me_verifyapply_check_profile",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 109730, 64),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 109734, 64),
    )
  )
}

/**
 * Reads 87 bytes: zh-CN 109795–109881 and fallback 109799–109885.
 * me_verifyapply_decide_profile_on_list starts at 109883.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifyapply_decide_music_on_list: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifyapply_decide_music_on_list", "me_verifyapply_decide_music_on_list",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 109795, 87),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 109799, 87),
    )
  )
}

/**
 * Reads 85 bytes: zh-CN 109883–109967 and fallback 109887–109971. Next by offset is
 * me_verifyapply_declaration_tip at 109969, ahead of me_verifyapply_declaration.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifyapply_decide_profile_on_list: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifyapply_decide_profile_on_list", "me_verifyapply_decide_profile_on_list",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 109883, 85),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 109887, 85),
    )
  )
}

/**
 * Reads 54 bytes: zh-CN 110072–110125 and fallback 110076–110129. It is stored after its tip entry
 * (ending 110070) and before me_verifyapply_introduction_identity at 110127.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifyapply_declaration: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifyapply_declaration", "me_verifyapply_declaration",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 110072, 54),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 110076, 54),
    )
  )
}

/**
 * Reads 102 bytes: zh-CN 109969–110070 and fallback 109973–110074. It comes before the
 * shorter-keyed me_verifyapply_declaration in both files.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifyapply_declaration_tip: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifyapply_declaration_tip", "me_verifyapply_declaration_tip",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 109969, 102),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 109973, 102),
    )
  )
}

/**
 * Reads 60 bytes: zh-CN 110127–110186 and fallback 110131–110190. me_verifyapply_mail_to starts at
 * 110188.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifyapply_introduction_identity: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifyapply_introduction_identity", "me_verifyapply_introduction_identity",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 110127, 60),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 110131, 60),
    )
  )
}

/**
 * Reads 78 bytes: zh-CN 110188–110265 and fallback 110192–110269. me_verifyapply_regist_time_days
 * starts at 110267.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifyapply_mail_to: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifyapply_mail_to", "me_verifyapply_mail_to",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 110188, 78),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 110192, 78),
    )
  )
}

/**
 * Reads 63 bytes: zh-CN 110267–110329 and fallback 110271–110333. The next slice, at 110331, is
 * me_verifyapply_requirement_for_feed, not me_verifyapply_requirement.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifyapply_regist_time_days: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifyapply_regist_time_days", "me_verifyapply_regist_time_days",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 110267, 63),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 110271, 63),
    )
  )
}

/**
 * Reads 58 bytes at a much higher offset than its neighbours in key order: zh-CN 111859–111916 and
 * fallback 111863–111920. It comes after the three requirement tips (tip3 ends at 111857) and
 * before me_verifyapply_tip_apply_question at 111918.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifyapply_requirement: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifyapply_requirement", "me_verifyapply_requirement",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 111859, 58),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 111863, 58),
    )
  )
}

/**
 * Reads 71 bytes: zh-CN 110331–110401 and fallback 110335–110405.
 * me_verifyapply_requirement_for_music starts at 110403.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifyapply_requirement_for_feed: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifyapply_requirement_for_feed", "me_verifyapply_requirement_for_feed",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 110331, 71),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 110335, 71),
    )
  )
}

/**
 * Reads 72 bytes: zh-CN 110403–110474 and fallback 110407–110478.
 * me_verifyapply_requirement_for_profile starts at 110476.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifyapply_requirement_for_music: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifyapply_requirement_for_music", "me_verifyapply_requirement_for_music",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 110403, 72),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 110407, 72),
    )
  )
}

/**
 * Reads 82 bytes: zh-CN 110476–110557 and fallback 110480–110561. me_verifyapply_requirement_tip1
 * starts at 110559.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifyapply_requirement_for_profile: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifyapply_requirement_for_profile", "me_verifyapply_requirement_for_profile",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 110476, 82),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 110480, 82),
    )
  )
}

/**
 * Reads 235 bytes: zh-CN 110559–110793 and fallback 110563–110797. me_verifyapply_requirement_tip2
 * starts at 110795.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifyapply_requirement_tip1: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifyapply_requirement_tip1", "me_verifyapply_requirement_tip1",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 110559, 235),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 110563, 235),
    )
  )
}

/**
 * Reads 311 bytes: zh-CN 110795 through 110795 + 311 − 1 = 111105, and fallback 110799–111109.
 * me_verifyapply_requirement_tip3 starts at 111107.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifyapply_requirement_tip2: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifyapply_requirement_tip2", "me_verifyapply_requirement_tip2",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 110795, 311),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 110799, 311),
    )
  )
}

/**
 * At 751 bytes this is the longest slice in this file: zh-CN 111107–111857 and fallback
 * 111111–111861. me_verifyapply_requirement follows at 111859.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifyapply_requirement_tip3: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifyapply_requirement_tip3", "me_verifyapply_requirement_tip3",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 111107, 751),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 111111, 751),
    )
  )
}

/**
 * Reads 165 bytes: zh-CN 111918–112082 and fallback 111922–112086. me_verifyapply_tip_no_harmfull
 * starts at 112084.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifyapply_tip_apply_question: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifyapply_tip_apply_question", "me_verifyapply_tip_apply_question",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 111918, 165),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 111922, 165),
    )
  )
}

/**
 * Reads 106 bytes: zh-CN 112084–112189 and fallback 112088–112193. me_verifyapply_title starts at
 * 112191.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifyapply_tip_no_harmfull: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifyapply_tip_no_harmfull", "me_verifyapply_tip_no_harmfull",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 112084, 106),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 112088, 106),
    )
  )
}

/**
 * Reads 44 bytes: zh-CN 112191–112234 and fallback 112195–112238. me_verifyapply_waiting_audit
 * starts at 112236.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifyapply_title: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifyapply_title", "me_verifyapply_title",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 112191, 44),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 112195, 44),
    )
  )
}

/**
 * Reads 76 bytes: zh-CN 112236–112311 and fallback 112240–112315. The verify-center group begins
 * next, at 112313.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifyapply_waiting_audit: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifyapply_waiting_audit", "me_verifyapply_waiting_audit",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 112236, 76),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 112240, 76),
    )
  )
}

/**
 * Reads 59 bytes: zh-CN 112313–112371 and fallback 112317–112375. From here to the end of the
 * file, offsets rise in the same order as the declarations.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifycenter_audit_accuracy_rate: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifycenter_audit_accuracy_rate", "me_verifycenter_audit_accuracy_rate",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 112313, 59),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 112317, 59),
    )
  )
}

/**
 * Reads 44 bytes: zh-CN 112373–112416 and fallback 112377–112420. me_verifycenter_audit_history
 * starts at 112418.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifycenter_audit_count_cell: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifycenter_audit_count_cell", "me_verifycenter_audit_count_cell",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 112373, 44),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 112377, 44),
    )
  )
}

/**
 * Reads 53 bytes: zh-CN 112418–112470 and fallback 112422–112474. me_verifycenter_feed_prosecutor
 * starts at 112472.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifycenter_audit_history: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifycenter_audit_history", "me_verifycenter_audit_history",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 112418, 53),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 112422, 53),
    )
  )
}

/**
 * Reads 59 bytes: zh-CN 112472–112530 and fallback 112476–112534. me_verifycenter_music_prosecutor
 * starts at 112532.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifycenter_feed_prosecutor: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifycenter_feed_prosecutor", "me_verifycenter_feed_prosecutor",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 112472, 59),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 112476, 59),
    )
  )
}

/**
 * Reads 60 bytes: zh-CN 112532–112591 and fallback 112536–112595.
 * me_verifycenter_nice_you_with_feeds starts at 112593.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifycenter_music_prosecutor: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifycenter_music_prosecutor", "me_verifycenter_music_prosecutor",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 112532, 60),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 112536, 60),
    )
  )
}

/**
 * Reads 79 bytes: zh-CN 112593–112671 and fallback 112597–112675. The musics counterpart starts at
 * 112673.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifycenter_nice_you_with_feeds: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifycenter_nice_you_with_feeds", "me_verifycenter_nice_you_with_feeds",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 112593, 79),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 112597, 79),
    )
  )
}

/**
 * Reads 88 bytes: zh-CN 112673–112760 and fallback 112677–112764. The profiles counterpart starts
 * at 112762.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifycenter_nice_you_with_musics: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifycenter_nice_you_with_musics", "me_verifycenter_nice_you_with_musics",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 112673, 88),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 112677, 88),
    )
  )
}

/**
 * Reads 90 bytes: zh-CN 112762–112851 and fallback 112766–112855. me_verifycenter_no_reward_tip
 * starts at 112853.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifycenter_nice_you_with_profiles: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifycenter_nice_you_with_profiles", "me_verifycenter_nice_you_with_profiles",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 112762, 90),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 112766, 90),
    )
  )
}

/**
 * Reads 97 bytes: zh-CN 112853–112949 and fallback 112857–112953.
 * me_verifycenter_num_feed_to_check starts at 112951.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifycenter_no_reward_tip: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifycenter_no_reward_tip", "me_verifycenter_no_reward_tip",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 112853, 97),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 112857, 97),
    )
  )
}

/**
 * Reads 65 bytes: zh-CN 112951–113015 and fallback 112955–113019.
 * me_verifycenter_num_profiles_to_check starts at 113017.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifycenter_num_feed_to_check: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifycenter_num_feed_to_check", "me_verifycenter_num_feed_to_check",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 112951, 65),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 112955, 65),
    )
  )
}

/**
 * Reads 85 bytes: zh-CN 113017–113101 and fallback 113021–113105.
 * me_verifycenter_num_songs_to_check starts at 113103.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifycenter_num_profiles_to_check: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifycenter_num_profiles_to_check", "me_verifycenter_num_profiles_to_check",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 113017, 85),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 113021, 85),
    )
  )
}

/**
 * Reads 66 bytes: zh-CN 113103–113168 and fallback 113107–113172.
 * me_verifycenter_profile_prosecutor starts at 113170.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifycenter_num_songs_to_check: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifycenter_num_songs_to_check", "me_verifycenter_num_songs_to_check",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 113103, 66),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 113107, 66),
    )
  )
}

/**
 * Reads 70 bytes: zh-CN 113170–113239 and fallback 113174–113243. me_verifycenter_standard_study
 * starts at 113241.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifycenter_profile_prosecutor: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifycenter_profile_prosecutor", "me_verifycenter_profile_prosecutor",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 113170, 70),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 113174, 70),
    )
  )
}

/**
 * Reads 54 bytes: zh-CN 113241–113294 and fallback 113245–113298. me_verifycenter_story_prosecutor
 * starts at 113296.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifycenter_standard_study: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifycenter_standard_study", "me_verifycenter_standard_study",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 113241, 54),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 113245, 54),
    )
  )
}

/**
 * Reads 60 bytes: zh-CN 113296–113355 and fallback 113300–113359.
 * me_verifycenter_thanks_for_giving starts at 113357.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifycenter_story_prosecutor: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifycenter_story_prosecutor", "me_verifycenter_story_prosecutor",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 113296, 60),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 113300, 60),
    )
  )
}

/**
 * Reads 73 bytes: zh-CN 113357–113429 and fallback 113361–113433. me_verifycenter_to_audit starts
 * at 113431.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifycenter_thanks_for_giving: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifycenter_thanks_for_giving", "me_verifycenter_thanks_for_giving",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 113357, 73),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 113361, 73),
    )
  )
}

/**
 * Reads 44 bytes: zh-CN 113431–113474 and fallback 113435–113478.
 * me_verifycenter_today_audit_count starts at 113476.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifycenter_to_audit: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifycenter_to_audit", "me_verifycenter_to_audit",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 113431, 44),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 113435, 44),
    )
  )
}

/**
 * Reads 69 bytes: zh-CN 113476–113544 and fallback 113480–113548.
 * me_verifycenter_today_progression starts at 113546.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifycenter_today_audit_count: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifycenter_today_audit_count", "me_verifycenter_today_audit_count",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 113476, 69),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 113480, 69),
    )
  )
}

/**
 * Reads 57 bytes: zh-CN 113546–113602 and fallback 113550–113606. me_verifycenter_today_still_have
 * starts at 113604.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifycenter_today_progression: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifycenter_today_progression", "me_verifycenter_today_progression",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 113546, 57),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 113550, 57),
    )
  )
}

/**
 * Reads 56 bytes: zh-CN 113604–113659 and fallback 113608–113663.
 * me_verifycenter_video_feed_prosecutor starts at 113661.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifycenter_today_still_have: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifycenter_today_still_have", "me_verifycenter_today_still_have",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 113604, 56),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 113608, 56),
    )
  )
}

/**
 * Reads 73 bytes: zh-CN 113661–113733 and fallback 113665–113737. The verify-music group follows
 * at 113735.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifycenter_video_feed_prosecutor: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifycenter_video_feed_prosecutor", "me_verifycenter_video_feed_prosecutor",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 113661, 73),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 113665, 73),
    )
  )
}

/**
 * Reads 48 bytes: zh-CN 113735–113782 and fallback 113739–113786. me_verifymusic_next_page starts
 * at 113784.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifymusic_listening: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifymusic_listening", "me_verifymusic_listening",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 113735, 48),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 113739, 48),
    )
  )
}

/**
 * Reads 44 bytes: zh-CN 113784–113827 and fallback 113788–113831. me_verifymusic_no_more_music
 * starts at 113829.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifymusic_next_page: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifymusic_next_page", "me_verifymusic_next_page",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 113784, 44),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 113788, 44),
    )
  )
}

/**
 * Reads 80 bytes: zh-CN 113829–113908 and fallback 113833–113912. me_verifymusic_uploader starts
 * at 113910.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifymusic_no_more_music: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifymusic_no_more_music", "me_verifymusic_no_more_music",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 113829, 80),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 113833, 80),
    )
  )
}

/**
 * Reads 55 bytes: zh-CN 113910–113964 and fallback 113914–113968. These are the highest offsets
 * used in this file, and no slice declared here begins after them.
 */
@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal val Res.string.me_verifymusic_uploader: org.jetbrains.compose.resources.StringResource by lazy {
      org.jetbrains.compose.resources.StringResource(
  "string:me_verifymusic_uploader", "me_verifymusic_uploader",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("zh"),org.jetbrains.compose.resources.RegionQualifier("CN")), "composeResources/and.composeapp.generated.resources/values-zh-rCN/locale_business.commonMain.cvr", 113910, 55),
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr", 113914, 55),
    )
  )
}

/**
 * Marked with InternalResourceApi, so any caller must opt in to that annotation. It writes 100
 * entries into the given map, one per property above, in declaration order. Each key equals the
 * second argument of the matching StringResource, and reading Res.string.<key> in the argument
 * runs that property's lazy initializer, so after one call every property here has been built. put
 * replaces any value already stored under the same key and leaves other keys alone; the map is
 * neither cleared nor returned.
 */
@InternalResourceApi
internal fun _collectCommonMainString17Resources(map: MutableMap<String, org.jetbrains.compose.resources.StringResource>) {
  // The key string and the property must name the same resource; if they drift apart, a lookup by
  // that key in the filled map yields a different resource or none.
  map.put("me_rong_rank_ranking", Res.string.me_rong_rank_ranking)
  map.put("me_rong_rank_receive", Res.string.me_rong_rank_receive)
  map.put("me_rong_rank_receive_reward_success", Res.string.me_rong_rank_receive_reward_success)
  map.put("me_rong_rank_received", Res.string.me_rong_rank_received)
  map.put("me_rong_rank_reward_num_coins", Res.string.me_rong_rank_reward_num_coins)
  map.put("me_rong_rank_total_ranking", Res.string.me_rong_rank_total_ranking)
  map.put("me_rong_rank_weekly_ranking", Res.string.me_rong_rank_weekly_ranking)
  map.put("me_score_and_rank", Res.string.me_score_and_rank)
  map.put("me_score_and_rank_cell", Res.string.me_score_and_rank_cell)
  map.put("me_score_and_rank_low_tip", Res.string.me_score_and_rank_low_tip)
  map.put("me_score_and_rank_num_cell", Res.string.me_score_and_rank_num_cell)
  map.put("me_score_and_rank_num_score", Res.string.me_score_and_rank_num_score)
  map.put("me_score_and_rank_score_ta", Res.string.me_score_and_rank_score_ta)
  map.put("me_score_and_rank_to_update_profile", Res.string.me_score_and_rank_to_update_profile)
  map.put("me_score_and_rank_your_score", Res.string.me_score_and_rank_your_score)
  map.put("me_share_copy_link", Res.string.me_share_copy_link)
  map.put("me_share_qq", Res.string.me_share_qq)
  map.put("me_share_qq_zone", Res.string.me_share_qq_zone)
  map.put("me_share_webo", Res.string.me_share_webo)
  map.put("me_share_wechat", Res.string.me_share_wechat)
  map.put("me_share_wechat_circle", Res.string.me_share_wechat_circle)
  map.put("me_storytag_add_tag", Res.string.me_storytag_add_tag)
  map.put("me_storytag_query", Res.string.me_storytag_query)
  map.put("me_storytag_search_keyword", Res.string.me_storytag_search_keyword)
  map.put("me_storytag_selected_label", Res.string.me_storytag_selected_label)
  map.put("me_testdetail_check_my_result", Res.string.me_testdetail_check_my_result)
  map.put("me_testdetail_damie_test", Res.string.me_testdetail_damie_test)
  map.put("me_testdetail_i_want_test", Res.string.me_testdetail_i_want_test)
  map.put("me_testdetail_i_want_test_too", Res.string.me_testdetail_i_want_test_too)
  map.put("me_testdetail_latest_question", Res.string.me_testdetail_latest_question)
  map.put("me_testdetail_my_result", Res.string.me_testdetail_my_result)
  map.put("me_testdetail_other_result", Res.string.me_testdetail_other_result)
  map.put("me_testdetail_quit_dialog_content", Res.string.me_testdetail_quit_dialog_content)
  map.put("me_testdetail_test_retry", Res.string.me_testdetail_test_retry)
  map.put("me_testdetail_try_tips", Res.string.me_testdetail_try_tips)
  map.put("me_thumbup_i_thumbup_who", Res.string.me_thumbup_i_thumbup_who)
  map.put("me_thumbup_who_thumbup_me", Res.string.me_thumbup_who_thumbup_me)
  map.put("me_uploadmusic_audit", Res.string.me_uploadmusic_audit)
  map.put("me_uploadmusic_audit_deny", Res.string.me_uploadmusic_audit_deny)
  map.put("me_uploadmusic_audit_success", Res.string.me_uploadmusic_audit_success)
  map.put("me_uploadmusic_big_file", Res.string.me_uploadmusic_big_file)
  map.put("me_uploadmusic_cant_empty_name", Res.string.me_uploadmusic_cant_empty_name)
  map.put("me_uploadmusic_del_audio_dialog_content",
      Res.string.me_uploadmusic_del_audio_dialog_content)
  map.put("me_uploadmusic_del_audio_dialog_title",
      Res.string.me_uploadmusic_del_audio_dialog_title)
  map.put("me_uploadmusic_edit_name", Res.string.me_uploadmusic_edit_name)
  map.put("me_uploadmusic_music_name_edit_tip", Res.string.me_uploadmusic_music_name_edit_tip)
  map.put("me_uploadmusic_title", Res.string.me_uploadmusic_title)
  map.put("me_uploadmusic_un_upload", Res.string.me_uploadmusic_un_upload)
  map.put("me_uploadmusic_unsupport_file_format", Res.string.me_uploadmusic_unsupport_file_format)
  map.put("me_uploadmusic_upload", Res.string.me_uploadmusic_upload)
  map.put("me_uploadmusic_upload_time", Res.string.me_uploadmusic_upload_time)
  map.put("me_uploadmusic_upload_tip", Res.string.me_uploadmusic_upload_tip)
  map.put("me_uploadmusic_word_limit_tip", Res.string.me_uploadmusic_word_limit_tip)
  map.put("me_verifyapply_apply_flow", Res.string.me_verifyapply_apply_flow)
  map.put("me_verifyapply_check_feed", Res.string.me_verifyapply_check_feed)
  map.put("me_verifyapply_check_music", Res.string.me_verifyapply_check_music)
  map.put("me_verifyapply_check_profile", Res.string.me_verifyapply_check_profile)
  map.put("me_verifyapply_decide_music_on_list", Res.string.me_verifyapply_decide_music_on_list)
  map.put("me_verifyapply_decide_profile_on_list",
      Res.string.me_verifyapply_decide_profile_on_list)
  map.put("me_verifyapply_declaration", Res.string.me_verifyapply_declaration)
  map.put("me_verifyapply_declaration_tip", Res.string.me_verifyapply_declaration_tip)
  map.put("me_verifyapply_introduction_identity",
      Res.string.me_verifyapply_introduction_identity)
  map.put("me_verifyapply_mail_to", Res.string.me_verifyapply_mail_to)
  map.put("me_verifyapply_regist_time_days", Res.string.me_verifyapply_regist_time_days)
  map.put("me_verifyapply_requirement", Res.string.me_verifyapply_requirement)
  map.put("me_verifyapply_requirement_for_feed", Res.string.me_verifyapply_requirement_for_feed)
  map.put("me_verifyapply_requirement_for_music", Res.string.me_verifyapply_requirement_for_music)
  map.put("me_verifyapply_requirement_for_profile",
      Res.string.me_verifyapply_requirement_for_profile)
  map.put("me_verifyapply_requirement_tip1", Res.string.me_verifyapply_requirement_tip1)
  map.put("me_verifyapply_requirement_tip2", Res.string.me_verifyapply_requirement_tip2)
  map.put("me_verifyapply_requirement_tip3", Res.string.me_verifyapply_requirement_tip3)
  map.put("me_verifyapply_tip_apply_question", Res.string.me_verifyapply_tip_apply_question)
  map.put("me_verifyapply_tip_no_harmfull", Res.string.me_verifyapply_tip_no_harmfull)
  map.put("me_verifyapply_title", Res.string.me_verifyapply_title)
  map.put("me_verifyapply_waiting_audit", Res.string.me_verifyapply_waiting_audit)
  map.put("me_verifycenter_audit_accuracy_rate", Res.string.me_verifycenter_audit_accuracy_rate)
  map.put("me_verifycenter_audit_count_cell", Res.string.me_verifycenter_audit_count_cell)
  map.put("me_verifycenter_audit_history", Res.string.me_verifycenter_audit_history)
  map.put("me_verifycenter_feed_prosecutor", Res.string.me_verifycenter_feed_prosecutor)
  map.put("me_verifycenter_music_prosecutor", Res.string.me_verifycenter_music_prosecutor)
  map.put("me_verifycenter_nice_you_with_feeds", Res.string.me_verifycenter_nice_you_with_feeds)
  map.put("me_verifycenter_nice_you_with_musics", Res.string.me_verifycenter_nice_you_with_musics)
  map.put("me_verifycenter_nice_you_with_profiles",
      Res.string.me_verifycenter_nice_you_with_profiles)
  map.put("me_verifycenter_no_reward_tip", Res.string.me_verifycenter_no_reward_tip)
  map.put("me_verifycenter_num_feed_to_check", Res.string.me_verifycenter_num_feed_to_check)
  map.put("me_verifycenter_num_profiles_to_check",
      Res.string.me_verifycenter_num_profiles_to_check)
  map.put("me_verifycenter_num_songs_to_check", Res.string.me_verifycenter_num_songs_to_check)
  map.put("me_verifycenter_profile_prosecutor", Res.string.me_verifycenter_profile_prosecutor)
  map.put("me_verifycenter_standard_study", Res.string.me_verifycenter_standard_study)
  map.put("me_verifycenter_story_prosecutor", Res.string.me_verifycenter_story_prosecutor)
  map.put("me_verifycenter_thanks_for_giving", Res.string.me_verifycenter_thanks_for_giving)
  map.put("me_verifycenter_to_audit", Res.string.me_verifycenter_to_audit)
  map.put("me_verifycenter_today_audit_count", Res.string.me_verifycenter_today_audit_count)
  map.put("me_verifycenter_today_progression", Res.string.me_verifycenter_today_progression)
  map.put("me_verifycenter_today_still_have", Res.string.me_verifycenter_today_still_have)
  map.put("me_verifycenter_video_feed_prosecutor",
      Res.string.me_verifycenter_video_feed_prosecutor)
  map.put("me_verifymusic_listening", Res.string.me_verifymusic_listening)
  map.put("me_verifymusic_next_page", Res.string.me_verifymusic_next_page)
  map.put("me_verifymusic_no_more_music", Res.string.me_verifymusic_no_more_music)
  // This is the last of the 100 puts, which together match the 100 lazy properties above; a
  // property added without a put here is left out of any map this function fills.
  map.put("me_verifymusic_uploader", Res.string.me_verifymusic_uploader)
}
