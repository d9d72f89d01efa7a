/*
 * Declares one hundred lazily built StringResource entries and one function that registers all of
 * them by key in a map the caller supplies. Each entry holds two ResourceItem variants: one
 * qualified by language zh and region CN, and one with no qualifiers. Each variant names a .cvr
 * file under the MD prefix, plus a byte offset and a byte length inside that file. Reading a
 * property runs its initializer once and caches the object. The resources library then picks the
 * variant that fits the current locale and reads only that byte range. Calling the collector reads
 * every property, so it forces all hundred initializers to run.
 */
package and.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Prefix shared by every item path in this file. Each path template joins it with a folder name
 * and a file name, so changing it moves the lookup location of all hundred entries in both the
 * values-zh-rCN and values folders at once.
 */
private const val MD: String = "composeResources/and.composeapp.generated.resources/"

/**
 * Extension property on Res.string backed by Kotlin's lazy delegate. The block runs on the first
 * read under the default synchronized mode, and later reads return the cached object. The id is
 * the key with a "string:" prefix. The zh-CN text spans 47 bytes starting at 113966, so its last
 * byte is 113966 + 47 - 1 = 114012. The default text is also 47 bytes long but starts at 113970,
 * four bytes later. Most entries of this file show that same four-byte shift.
 */
public val Res.string.me_verifypost_35_online: StringResource by lazy {
      // Both variants go into one set, and their qualifier sets differ: zh plus CN against empty.
      // The unqualified item serves as the fallback for any environment that is not zh with region
      // CN.
      StringResource(
  id = "string:me_verifypost_35_online", 
  key = "me_verifypost_35_online",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 113966, 47)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 113970, 47)

  )
)
}

/**
 * Ranges follow each other without overlap. The zh-CN range starts at 114014, one byte past the
 * previous zh-CN range, which ended at 113966 + 47 - 1 = 114012. The default range starts at
 * 114018, one byte past 113970 + 47 - 1 = 114016. Both texts are 45 bytes long.
 */
public val Res.string.me_verifypost_add_tag: StringResource by lazy {
      StringResource(
  id = "string:me_verifypost_add_tag", 
  key = "me_verifypost_add_tag",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 114014, 45)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 114018, 45)

  )
)
}

/**
 * Both texts are 52 bytes long. The zh-CN range covers 114060 through 114111 inclusive, and the
 * default range covers 114064 through 114115.
 */
public val Res.string.me_verifypost_audit_feed: StringResource by lazy {
      StringResource(
  id = "string:me_verifypost_audit_feed", 
  key = "me_verifypost_audit_feed",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 114060, 52)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 114064, 52)

  )
)
}

/**
 * Both texts are 49 bytes long. The zh-CN range begins at 114113, one byte after the previous
 * entry's 114060 + 52 - 1 = 114111. The default range begins four bytes later, at 114117.
 */
public val Res.string.me_verifypost_audit_story: StringResource by lazy {
      StringResource(
  id = "string:me_verifypost_audit_story", 
  key = "me_verifypost_audit_story",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 114113, 49)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 114117, 49)

  )
)
}

/**
 * Both texts are 62 bytes long. The zh-CN range runs from 114163 to 114224, and the default range
 * runs from 114167 to 114228.
 */
public val Res.string.me_verifypost_audit_video_feed: StringResource by lazy {
      StringResource(
  id = "string:me_verifypost_audit_video_feed", 
  key = "me_verifypost_audit_video_feed",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 114163, 62)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 114167, 62)

  )
)
}

/**
 * Both texts are 46 bytes long. The zh-CN range starts at 114226, and the default range starts at
 * 114230.
 */
public val Res.string.me_verifypost_del_feed: StringResource by lazy {
      StringResource(
  id = "string:me_verifypost_del_feed", 
  key = "me_verifypost_del_feed",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 114226, 46)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 114230, 46)

  )
)
}

/**
 * Both texts are 49 bytes long. The zh-CN range starts at 114273, right after 114226 + 46 - 1 =
 * 114271 plus one byte. The default range starts at 114277.
 */
public val Res.string.me_verifypost_del_success: StringResource by lazy {
      StringResource(
  id = "string:me_verifypost_del_success", 
  key = "me_verifypost_del_success",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 114273, 49)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 114277, 49)

  )
)
}

/**
 * Both texts are 69 bytes long. The zh-CN range covers 114323 through 114391, and the default
 * range covers 114327 through 114395.
 */
public val Res.string.me_verifypost_no_admin_permission: StringResource by lazy {
      StringResource(
  id = "string:me_verifypost_no_admin_permission", 
  key = "me_verifypost_no_admin_permission",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 114323, 69)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 114327, 69)

  )
)
}

/**
 * Both texts are 73 bytes long. The zh-CN range starts at 114393, and the default range starts at
 * 114397.
 */
public val Res.string.me_verifypost_no_more: StringResource by lazy {
      StringResource(
  id = "string:me_verifypost_no_more", 
  key = "me_verifypost_no_more",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 114393, 73)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 114397, 73)

  )
)
}

/**
 * This is the shortest entry in this group, at 34 bytes in both files. The zh-CN range covers
 * 114467 through 114500, and the default range covers 114471 through 114504.
 */
public val Res.string.me_verifypost_pass: StringResource by lazy {
      StringResource(
  id = "string:me_verifypost_pass", 
  key = "me_verifypost_pass",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 114467, 34)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 114471, 34)

  )
)
}

/**
 * Both texts are 71 bytes long. The zh-CN range starts at 114502, one byte after 114467 + 34 - 1 =
 * 114500. The default range starts at 114506.
 */
public val Res.string.me_verifypost_today_audit_count: StringResource by lazy {
      StringResource(
  id = "string:me_verifypost_today_audit_count", 
  key = "me_verifypost_today_audit_count",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 114502, 71)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 114506, 71)

  )
)
}

/**
 * Both texts are 51 bytes long. The zh-CN range starts at 114574, and the default range starts at
 * 114578.
 */
public val Res.string.me_verifyposthistory_already_up: StringResource by lazy {
      StringResource(
  id = "string:me_verifyposthistory_already_up", 
  key = "me_verifyposthistory_already_up",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 114574, 51)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 114578, 51)

  )
)
}

/**
 * Both texts are 63 bytes long. The zh-CN range covers 114626 through 114688, and the default
 * range covers 114630 through 114692.
 */
public val Res.string.me_verifyposthistory_audit_time: StringResource by lazy {
      StringResource(
  id = "string:me_verifyposthistory_audit_time", 
  key = "me_verifyposthistory_audit_time",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 114626, 63)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 114630, 63)

  )
)
}

/**
 * Both texts are 52 bytes long. The zh-CN range starts at 114690, and the default range starts at
 * 114694.
 */
public val Res.string.me_verifyposthistory_deleted: StringResource by lazy {
      StringResource(
  id = "string:me_verifyposthistory_deleted", 
  key = "me_verifyposthistory_deleted",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 114690, 52)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 114694, 52)

  )
)
}

/**
 * Both texts are 44 bytes long. The zh-CN range starts at 114743, and the default range starts at
 * 114747.
 */
public val Res.string.me_verifyposthistory_dont_up: StringResource by lazy {
      StringResource(
  id = "string:me_verifyposthistory_dont_up", 
  key = "me_verifyposthistory_dont_up",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 114743, 44)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 114747, 44)

  )
)
}

/**
 * Both texts are 46 bytes long. The zh-CN range starts at 114788, one byte after 114743 + 44 - 1 =
 * 114786. The default range starts at 114792.
 */
public val Res.string.me_verifyposthistory_no_up: StringResource by lazy {
      StringResource(
  id = "string:me_verifyposthistory_no_up", 
  key = "me_verifyposthistory_no_up",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 114788, 46)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 114792, 46)

  )
)
}

/**
 * Both texts are 50 bytes long. The zh-CN range covers 114835 through 114884, and the default
 * range covers 114839 through 114888.
 */
public val Res.string.me_verifyposthistory_num_count: StringResource by lazy {
      StringResource(
  id = "string:me_verifyposthistory_num_count", 
  key = "me_verifyposthistory_num_count",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 114835, 50)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 114839, 50)

  )
)
}

/**
 * Both texts are 52 bytes long. The zh-CN range starts at 114886, and the default range starts at
 * 114890.
 */
public val Res.string.me_verifyposthistory_pending: StringResource by lazy {
      StringResource(
  id = "string:me_verifyposthistory_pending", 
  key = "me_verifyposthistory_pending",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 114886, 52)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 114890, 52)

  )
)
}

/**
 * Both texts are 46 bytes long. The zh-CN range starts at 114939, and the default range starts at
 * 114943.
 */
public val Res.string.me_verifyposthistory_recommend: StringResource by lazy {
      StringResource(
  id = "string:me_verifyposthistory_recommend", 
  key = "me_verifyposthistory_recommend",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 114939, 46)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 114943, 46)

  )
)
}

/**
 * Both texts are 50 bytes long. The zh-CN range covers 114986 through 115035, and the default
 * range covers 114990 through 115039.
 */
public val Res.string.me_verifyposthistory_title: StringResource by lazy {
      StringResource(
  id = "string:me_verifyposthistory_title", 
  key = "me_verifyposthistory_title",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 114986, 50)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 114990, 50)

  )
)
}

/**
 * Both texts are 54 bytes long. The zh-CN range starts at 115037, and the default range starts at
 * 115041.
 */
public val Res.string.me_verifyprofile_audit_profile: StringResource by lazy {
      StringResource(
  id = "string:me_verifyprofile_audit_profile", 
  key = "me_verifyprofile_audit_profile",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 115037, 54)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 115041, 54)

  )
)
}

/**
 * Both texts are 49 bytes long. The zh-CN range starts at 115092, and the default range starts at
 * 115096.
 */
public val Res.string.me_verifyprofile_my_story: StringResource by lazy {
      StringResource(
  id = "string:me_verifyprofile_my_story", 
  key = "me_verifyprofile_my_story",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 115092, 49)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 115096, 49)

  )
)
}

/**
 * Both texts are 105 bytes long. The zh-CN range ends at 115142 + 105 - 1 = 115246. The next zh-CN
 * range, starting at 115248, belongs to me_verifyprofile_no_more_music, not to the property
 * declared directly below.
 */
public val Res.string.me_verifyprofile_next_profile: StringResource by lazy {
      StringResource(
  id = "string:me_verifyprofile_next_profile", 
  key = "me_verifyprofile_next_profile",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 115142, 105)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 115146, 105)

  )
)
}

/**
 * Declaration order does not follow byte order here. This entry starts at 115303, after
 * me_verifyprofile_no_more_music (115248 + 54 - 1 = 115301). Each item carries its own absolute
 * offset, so the order of declarations in this file has no effect on which bytes are read. Both
 * texts are 76 bytes long, and the default range starts at 115307.
 */
public val Res.string.me_verifyprofile_no_more: StringResource by lazy {
      StringResource(
  id = "string:me_verifyprofile_no_more", 
  key = "me_verifyprofile_no_more",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 115303, 76)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 115307, 76)

  )
)
}

/**
 * This entry is declared after me_verifyprofile_no_more but stored before it in both files. It
 * takes 54 bytes at 115248 in the zh-CN file and 54 bytes at 115252 in the default file.
 */
public val Res.string.me_verifyprofile_no_more_music: StringResource by lazy {
      StringResource(
  id = "string:me_verifyprofile_no_more_music", 
  key = "me_verifyprofile_no_more_music",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 115248, 54)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 115252, 54)

  )
)
}

/**
 * Both texts are 60 bytes long. The zh-CN range starts at 115380, one byte after
 * me_verifyprofile_no_more ends at 115303 + 76 - 1 = 115378. The default range starts at 115384.
 */
public val Res.string.me_verifyprofiledetail_other_tag: StringResource by lazy {
      StringResource(
  id = "string:me_verifyprofiledetail_other_tag", 
  key = "me_verifyprofiledetail_other_tag",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 115380, 60)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 115384, 60)

  )
)
}

/**
 * Both texts are 52 bytes long. The zh-CN range covers 115441 through 115492, and the default
 * range covers 115445 through 115496.
 */
public val Res.string.me_verifyprofiledetail_title: StringResource by lazy {
      StringResource(
  id = "string:me_verifyprofiledetail_title", 
  key = "me_verifyprofiledetail_title",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 115441, 52)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 115445, 52)

  )
)
}

/**
 * Both texts are 46 bytes long. The zh-CN range starts at 115494, and the default range starts at
 * 115498.
 */
public val Res.string.me_verifyprofilehistory_common: StringResource by lazy {
      StringResource(
  id = "string:me_verifyprofilehistory_common", 
  key = "me_verifyprofilehistory_common",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 115494, 46)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 115498, 46)

  )
)
}

/**
 * Both texts are 51 bytes long. The zh-CN range starts at 115541, and the default range starts at
 * 115545.
 */
public val Res.string.me_verifyprofilehistory_no_pass: StringResource by lazy {
      StringResource(
  id = "string:me_verifyprofilehistory_no_pass", 
  key = "me_verifyprofilehistory_no_pass",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 115541, 51)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 115545, 51)

  )
)
}

/**
 * Both texts are 55 bytes long. The zh-CN range covers 115593 through 115647, and the default
 * range covers 115597 through 115651.
 */
public val Res.string.me_verifyprofilehistory_pending: StringResource by lazy {
      StringResource(
  id = "string:me_verifyprofilehistory_pending", 
  key = "me_verifyprofilehistory_pending",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 115593, 55)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 115597, 55)

  )
)
}

/**
 * Both texts are 51 bytes long. The zh-CN range starts at 115649, and the default range starts at
 * 115653.
 */
public val Res.string.me_verifysection_apply_join: StringResource by lazy {
      StringResource(
  id = "string:me_verifysection_apply_join", 
  key = "me_verifysection_apply_join",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 115649, 51)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 115653, 51)

  )
)
}

/**
 * Both texts are 95 bytes long. The zh-CN range covers 115701 through 115795, and the default
 * range covers 115705 through 115799.
 */
public val Res.string.me_verifysection_audit_feed_tip: StringResource by lazy {
      StringResource(
  id = "string:me_verifysection_audit_feed_tip", 
  key = "me_verifysection_audit_feed_tip",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 115701, 95)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 115705, 95)

  )
)
}

/**
 * Both texts are 84 bytes long. The zh-CN range starts at 115797, and the default range starts at
 * 115801.
 */
public val Res.string.me_verifysection_audit_music_tip: StringResource by lazy {
      StringResource(
  id = "string:me_verifysection_audit_music_tip", 
  key = "me_verifysection_audit_music_tip",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 115797, 84)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 115801, 84)

  )
)
}

/**
 * Both texts are 94 bytes long. The zh-CN range covers 115882 through 115975, and the default
 * range covers 115886 through 115979.
 */
public val Res.string.me_verifysection_audit_profile_tip: StringResource by lazy {
      StringResource(
  id = "string:me_verifysection_audit_profile_tip", 
  key = "me_verifysection_audit_profile_tip",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 115882, 94)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 115886, 94)

  )
)
}

/**
 * Both texts are 96 bytes long. The zh-CN range starts at 115977, and the default range starts at
 * 115981.
 */
public val Res.string.me_verifysection_audit_story_tip: StringResource by lazy {
      StringResource(
  id = "string:me_verifysection_audit_story_tip", 
  key = "me_verifysection_audit_story_tip",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 115977, 96)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 115981, 96)

  )
)
}

/**
 * Both texts are 38 bytes long. The zh-CN range starts at 116074, one byte after 115977 + 96 - 1 =
 * 116072. The default range starts at 116078.
 */
public val Res.string.me_verifysection_enter: StringResource by lazy {
      StringResource(
  id = "string:me_verifysection_enter", 
  key = "me_verifysection_enter",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 116074, 38)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 116078, 38)

  )
)
}

/**
 * Both texts are 61 bytes long. The zh-CN range starts at 116113, and the default range starts at
 * 116117.
 */
public val Res.string.me_verifysection_music_prosecutor: StringResource by lazy {
      StringResource(
  id = "string:me_verifysection_music_prosecutor", 
  key = "me_verifysection_music_prosecutor",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 116113, 61)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 116117, 61)

  )
)
}

/**
 * Both texts are 63 bytes long. The zh-CN range covers 116175 through 116237, and the default
 * range covers 116179 through 116241.
 */
public val Res.string.me_verifysection_profile_prosecutor: StringResource by lazy {
      StringResource(
  id = "string:me_verifysection_profile_prosecutor", 
  key = "me_verifysection_profile_prosecutor",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 116175, 63)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 116179, 63)

  )
)
}

/**
 * Both texts are 61 bytes long. The zh-CN range starts at 116239, and the default range starts at
 * 116243.
 */
public val Res.string.me_verifysection_story_prosecutor: StringResource by lazy {
      StringResource(
  id = "string:me_verifysection_story_prosecutor", 
  key = "me_verifysection_story_prosecutor",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 116239, 61)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 116243, 61)

  )
)
}

/**
 * Both texts are 70 bytes long. The zh-CN range covers 116301 through 116370, and the default
 * range covers 116305 through 116374.
 */
public val Res.string.me_verifysection_video_feed_prosecutor: StringResource by lazy {
      StringResource(
  id = "string:me_verifysection_video_feed_prosecutor", 
  key = "me_verifysection_video_feed_prosecutor",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 116301, 70)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 116305, 70)

  )
)
}

/**
 * Both texts are 95 bytes long. The zh-CN range starts at 116372, and the default range starts at
 * 116376.
 */
public val Res.string.me_verifysection_video_feed_tip: StringResource by lazy {
      StringResource(
  id = "string:me_verifysection_video_feed_tip", 
  key = "me_verifysection_video_feed_tip",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 116372, 95)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 116376, 95)

  )
)
}

/**
 * Both texts are 58 bytes long. The zh-CN range starts at 116468, one byte after 116372 + 95 - 1 =
 * 116466. The default range starts at 116472.
 */
public val Res.string.me_visitors_account_logout: StringResource by lazy {
      StringResource(
  id = "string:me_visitors_account_logout", 
  key = "me_visitors_account_logout",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 116468, 58)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 116472, 58)

  )
)
}

/**
 * Both texts are 65 bytes long. The zh-CN range covers 116527 through 116591, and the default
 * range covers 116531 through 116595.
 */
public val Res.string.me_visitors_already_be_friend: StringResource by lazy {
      StringResource(
  id = "string:me_visitors_already_be_friend", 
  key = "me_visitors_already_be_friend",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 116527, 65)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 116531, 65)

  )
)
}

/**
 * Both texts are 50 bytes long. The zh-CN range starts at 116593, and the default range starts at
 * 116597.
 */
public val Res.string.me_visitors_check_rightnow: StringResource by lazy {
      StringResource(
  id = "string:me_visitors_check_rightnow", 
  key = "me_visitors_check_rightnow",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 116593, 50)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 116597, 50)

  )
)
}

/**
 * Both texts are 51 bytes long. The zh-CN range starts at 116644, and the default range starts at
 * 116648.
 */
public val Res.string.me_visitors_followed_me: StringResource by lazy {
      StringResource(
  id = "string:me_visitors_followed_me", 
  key = "me_visitors_followed_me",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 116644, 51)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 116648, 51)

  )
)
}

/**
 * Both texts are 32 bytes long. The zh-CN range covers 116696 through 116727, and the default
 * range covers 116700 through 116731.
 */
public val Res.string.me_visitors_like: StringResource by lazy {
      StringResource(
  id = "string:me_visitors_like", 
  key = "me_visitors_like",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 116696, 32)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 116700, 32)

  )
)
}

/**
 * Both texts are 61 bytes long. The zh-CN range starts at 116729, and the default range starts at
 * 116733.
 */
public val Res.string.me_visitors_thumbup_count: StringResource by lazy {
      StringResource(
  id = "string:me_visitors_thumbup_count", 
  key = "me_visitors_thumbup_count",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 116729, 61)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 116733, 61)

  )
)
}

/**
 * Both texts are 52 bytes long. The zh-CN range covers 116791 through 116842, and the default
 * range covers 116795 through 116846.
 */
public val Res.string.me_visitors_title_my_visitor: StringResource by lazy {
      StringResource(
  id = "string:me_visitors_title_my_visitor", 
  key = "me_visitors_title_my_visitor",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 116791, 52)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 116795, 52)

  )
)
}

/**
 * Both texts are 51 bytes long. The zh-CN range starts at 116844, and the default range starts at
 * 116848.
 */
public val Res.string.me_visitors_visit_count: StringResource by lazy {
      StringResource(
  id = "string:me_visitors_visit_count", 
  key = "me_visitors_visit_count",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 116844, 51)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 116848, 51)

  )
)
}

/**
 * Both texts are 45 bytes long. The zh-CN range starts at 116896, one byte after 116844 + 51 - 1 =
 * 116894. The default range starts at 116900.
 */
public val Res.string.me_voice_relay_chorus: StringResource by lazy {
      StringResource(
  id = "string:me_voice_relay_chorus", 
  key = "me_voice_relay_chorus",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 116896, 45)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 116900, 45)

  )
)
}

/**
 * Both texts are 54 bytes long. The zh-CN range covers 116942 through 116995, and the default
 * range covers 116946 through 116999.
 */
public val Res.string.me_voice_relay_follow_my_voice: StringResource by lazy {
      StringResource(
  id = "string:me_voice_relay_follow_my_voice", 
  key = "me_voice_relay_follow_my_voice",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 116942, 54)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 116946, 54)

  )
)
}

/**
 * Both texts are 64 bytes long. The zh-CN range starts at 116997, and the default range starts at
 * 117001.
 */
public val Res.string.me_voice_relay_follow_voice_notification: StringResource by lazy {
      StringResource(
  id = "string:me_voice_relay_follow_voice_notification", 
  key = "me_voice_relay_follow_voice_notification",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 116997, 64)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 117001, 64)

  )
)
}

/**
 * Both texts are 50 bytes long. The zh-CN range starts at 117062, and the default range starts at
 * 117066.
 */
public val Res.string.me_voice_relay_my_followed: StringResource by lazy {
      StringResource(
  id = "string:me_voice_relay_my_followed", 
  key = "me_voice_relay_my_followed",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 117062, 50)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 117066, 50)

  )
)
}

/**
 * Both texts are 49 bytes long. The zh-CN range covers 117113 through 117161, and the default
 * range covers 117117 through 117165.
 */
public val Res.string.me_voice_relay_my_message: StringResource by lazy {
      StringResource(
  id = "string:me_voice_relay_my_message", 
  key = "me_voice_relay_my_message",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 117113, 49)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 117117, 49)

  )
)
}

/**
 * At 112 bytes in both files, this is one of the longer texts. The zh-CN range covers 117163
 * through 117274, and the default range covers 117167 through 117278.
 */
public val Res.string.me_voice_relay_send_gift_incrse_favorability: StringResource by lazy {
      StringResource(
  id = "string:me_voice_relay_send_gift_incrse_favorability", 
  key = "me_voice_relay_send_gift_incrse_favorability",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 117163, 112)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 117167, 112)

  )
)
}

/**
 * Both texts are 48 bytes long. The zh-CN range starts at 117276, one byte after 117274. The
 * default range starts at 117280.
 */
public val Res.string.me_voice_relay_solo_mode: StringResource by lazy {
      StringResource(
  id = "string:me_voice_relay_solo_mode", 
  key = "me_voice_relay_solo_mode",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 117276, 48)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 117280, 48)

  )
)
}

/**
 * Both texts are 87 bytes long. The zh-CN range covers 117325 through 117411, and the default
 * range covers 117329 through 117415.
 */
public val Res.string.me_voice_relay_sweep_dialog_content: StringResource by lazy {
      StringResource(
  id = "string:me_voice_relay_sweep_dialog_content", 
  key = "me_voice_relay_sweep_dialog_content",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 117325, 87)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 117329, 87)

  )
)
}

/**
 * Both texts are 49 bytes long. The zh-CN range starts at 117413, and the default range starts at
 * 117417.
 */
public val Res.string.me_voice_relay_sweep_dialog_label: StringResource by lazy {
      StringResource(
  id = "string:me_voice_relay_sweep_dialog_label", 
  key = "me_voice_relay_sweep_dialog_label",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 117413, 49)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 117417, 49)

  )
)
}

/**
 * Both texts are 57 bytes long. The zh-CN range covers 117463 through 117519, and the default
 * range covers 117467 through 117523.
 */
public val Res.string.me_voice_relay_sweep_dialog_title: StringResource by lazy {
      StringResource(
  id = "string:me_voice_relay_sweep_dialog_title", 
  key = "me_voice_relay_sweep_dialog_title",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 117463, 57)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 117467, 57)

  )
)
}

/**
 * Both texts are 69 bytes long. The zh-CN range starts at 117521, and the default range starts at
 * 117525.
 */
public val Res.string.me_voice_relay_thumbup_your_voice: StringResource by lazy {
      StringResource(
  id = "string:me_voice_relay_thumbup_your_voice", 
  key = "me_voice_relay_thumbup_your_voice",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 117521, 69)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 117525, 69)

  )
)
}

/**
 * Both texts are 46 bytes long. The zh-CN range covers 117591 through 117636, and the default
 * range covers 117595 through 117640.
 */
public val Res.string.me_voice_relay_to_chat: StringResource by lazy {
      StringResource(
  id = "string:me_voice_relay_to_chat", 
  key = "me_voice_relay_to_chat",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 117591, 46)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 117595, 46)

  )
)
}

/**
 * Both texts are 47 bytes long. The zh-CN range starts at 117638, and the default range starts at
 * 117642.
 */
public val Res.string.me_voicecallhistory_chating: StringResource by lazy {
      StringResource(
  id = "string:me_voicecallhistory_chating", 
  key = "me_voicecallhistory_chating",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 117638, 47)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 117642, 47)

  )
)
}

/**
 * Both texts are 51 bytes long. The zh-CN range covers 117686 through 117736, and the default
 * range covers 117690 through 117740.
 */
public val Res.string.me_voicecallhistory_date_format: StringResource by lazy {
      StringResource(
  id = "string:me_voicecallhistory_date_format", 
  key = "me_voicecallhistory_date_format",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 117686, 51)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 117690, 51)

  )
)
}

/**
 * Both texts are 52 bytes long. The zh-CN range starts at 117738, and the default range starts at
 * 117742.
 */
public val Res.string.me_voicecallhistory_in_operation: StringResource by lazy {
      StringResource(
  id = "string:me_voicecallhistory_in_operation", 
  key = "me_voicecallhistory_in_operation",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 117738, 52)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 117742, 52)

  )
)
}

/**
 * Both texts are 47 bytes long. The zh-CN range covers 117791 through 117837, and the default
 * range covers 117795 through 117841.
 */
public val Res.string.me_voicecallhistory_resting: StringResource by lazy {
      StringResource(
  id = "string:me_voicecallhistory_resting", 
  key = "me_voicecallhistory_resting",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 117791, 47)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 117795, 47)

  )
)
}

/**
 * Both texts are 49 bytes long. The zh-CN range starts at 117839, and the default range starts at
 * 117843.
 */
public val Res.string.me_voicecallhistory_title: StringResource by lazy {
      StringResource(
  id = "string:me_voicecallhistory_title", 
  key = "me_voicecallhistory_title",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 117839, 49)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 117843, 49)

  )
)
}

/**
 * Both texts are 47 bytes long. The zh-CN range starts at 117889, one byte after 117839 + 49 - 1 =
 * 117887. The default range starts at 117893.
 */
public val Res.string.meet_accountabnormalstatus_back: StringResource by lazy {
      StringResource(
  id = "string:meet_accountabnormalstatus_back", 
  key = "meet_accountabnormalstatus_back",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 117889, 47)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 117893, 47)

  )
)
}

/**
 * This is the longest text among these same-length pairs, at 123 bytes. The zh-CN range covers
 * 117937 through 118059, and the default range covers 117941 through 118063.
 */
public val Res.string.meet_accountabnormalstatus_cant_use_tip: StringResource by lazy {
      StringResource(
  id = "string:meet_accountabnormalstatus_cant_use_tip", 
  key = "meet_accountabnormalstatus_cant_use_tip",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 117937, 123)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 117941, 123)

  )
)
}

/**
 * Both texts are 74 bytes long. The zh-CN range starts at 118061, and the default range starts at
 * 118065.
 */
public val Res.string.meet_accountabnormalstatus_status_unnormal: StringResource by lazy {
      StringResource(
  id = "string:meet_accountabnormalstatus_status_unnormal", 
  key = "meet_accountabnormalstatus_status_unnormal",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 118061, 74)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 118065, 74)

  )
)
}

/**
 * Both texts are 56 bytes long. The zh-CN range covers 118136 through 118191, and the default
 * range covers 118140 through 118195.
 */
public val Res.string.meet_accountabnormalstatus_to_appeal: StringResource by lazy {
      StringResource(
  id = "string:meet_accountabnormalstatus_to_appeal", 
  key = "meet_accountabnormalstatus_to_appeal",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 118136, 56)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 118140, 56)

  )
)
}

/**
 * Both texts are 72 bytes long. The zh-CN range starts at 118193, and the default range starts at
 * 118197.
 */
public val Res.string.meet_anims_already_be_friend: StringResource by lazy {
      StringResource(
  id = "string:meet_anims_already_be_friend", 
  key = "meet_anims_already_be_friend",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 118193, 72)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 118197, 72)

  )
)
}

/**
 * Both texts are 50 bytes long. The zh-CN range covers 118266 through 118315, and the default
 * range covers 118270 through 118319.
 */
public val Res.string.meet_anims_continue_browse: StringResource by lazy {
      StringResource(
  id = "string:meet_anims_continue_browse", 
  key = "meet_anims_continue_browse",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 118266, 50)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 118270, 50)

  )
)
}

/**
 * Both texts are 87 bytes long. The zh-CN range starts at 118317, and the default range starts at
 * 118321.
 */
public val Res.string.meet_anims_match_chat_with_svip: StringResource by lazy {
      StringResource(
  id = "string:meet_anims_match_chat_with_svip", 
  key = "meet_anims_match_chat_with_svip",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 118317, 87)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 118321, 87)

  )
)
}

/**
 * Both texts are 72 bytes long. The zh-CN range covers 118405 through 118476, and the default
 * range covers 118409 through 118480.
 */
public val Res.string.meet_anims_msg_already_be_friend: StringResource by lazy {
      StringResource(
  id = "string:meet_anims_msg_already_be_friend", 
  key = "meet_anims_msg_already_be_friend",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 118405, 72)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 118409, 72)

  )
)
}

/**
 * Both texts are 53 bytes long. The zh-CN range starts at 118478, and the default range starts at
 * 118482.
 */
public val Res.string.meet_anims_other_like_you: StringResource by lazy {
      StringResource(
  id = "string:meet_anims_other_like_you", 
  key = "meet_anims_other_like_you",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 118478, 53)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 118482, 53)

  )
)
}

/**
 * Both texts are 43 bytes long. The zh-CN range covers 118532 through 118574, and the default
 * range covers 118536 through 118578. This is the last entry before the two files' lengths
 * diverge.
 */
public val Res.string.meet_anims_send_message: StringResource by lazy {
      StringResource(
  id = "string:meet_anims_send_message", 
  key = "meet_anims_send_message",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 118532, 43)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 118536, 43)

  )
)
}

/**
 * Here the two variants first differ in length: 44 bytes in the zh-CN file but 36 in the default
 * file. The zh-CN range therefore ends at 118576 + 44 - 1 = 118619, and the default range ends at
 * 118580 + 36 - 1 = 118615. Because the zh-CN text is 8 bytes longer, the next default offset
 * falls 4 bytes below the next zh-CN offset instead of 4 above.
 */
public val Res.string.meet_bell_cancel_use: StringResource by lazy {
      StringResource(
  id = "string:meet_bell_cancel_use", 
  key = "meet_bell_cancel_use",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 118576, 44)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 118580, 36)

  )
)
}

/**
 * The offsets have now swapped order: zh-CN starts at 118621, default at 118617. The lengths
 * differ again, 52 against 44, which widens the gap for the next entry to 12 bytes.
 */
public val Res.string.meet_bell_get_more_times: StringResource by lazy {
      StringResource(
  id = "string:meet_bell_get_more_times", 
  key = "meet_bell_get_more_times",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 118621, 52)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 118617, 44)

  )
)
}

/**
 * The zh-CN text takes 150 bytes from 118674, and the default text takes 126 bytes from 118662.
 * The 24-byte difference in length raises the offset gap for the following entry from 12 to 36.
 */
public val Res.string.meet_bell_guide_step_cards: StringResource by lazy {
      StringResource(
  id = "string:meet_bell_guide_step_cards", 
  key = "meet_bell_guide_step_cards",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 118674, 150)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 118662, 126)

  )
)
}

/**
 * This time the default text is the longer one, 91 bytes at 118789 against 87 bytes at 118825 in
 * the zh-CN file. That shrinks the gap for the next entry from 36 to 32.
 */
public val Res.string.meet_bell_guide_step_gender: StringResource by lazy {
      StringResource(
  id = "string:meet_bell_guide_step_gender", 
  key = "meet_bell_guide_step_gender",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 118825, 87)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 118789, 91)

  )
)
}

/**
 * The zh-CN text is 123 bytes at 118913, and the default text is 111 bytes at 118881. The next
 * zh-CN offset is 118913 + 123 = 119036 plus one byte, which gives 119037.
 */
public val Res.string.meet_bell_guide_step_switch: StringResource by lazy {
      StringResource(
  id = "string:meet_bell_guide_step_switch", 
  key = "meet_bell_guide_step_switch",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 118913, 123)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 118881, 111)

  )
)
}

/**
 * The zh-CN text is 104 bytes at 119037, and the default text is 112 bytes at 118993. The offset
 * gap for the next entry becomes 44 - 8 = 36.
 */
public val Res.string.meet_bell_guide_welcome_body: StringResource by lazy {
      StringResource(
  id = "string:meet_bell_guide_welcome_body", 
  key = "meet_bell_guide_welcome_body",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 119037, 104)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 118993, 112)

  )
)
}

/**
 * The zh-CN text is 61 bytes at 119142, and the default text is 73 bytes at 119106. After this
 * entry the two files differ by 24 bytes in offset, 119204 against 119180.
 */
public val Res.string.meet_bell_guide_welcome_title: StringResource by lazy {
      StringResource(
  id = "string:meet_bell_guide_welcome_title", 
  key = "meet_bell_guide_welcome_title",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 119142, 61)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 119106, 73)

  )
)
}

/**
 * The lengths match again, 54 bytes each, but the offsets keep the 24-byte gap the earlier entries
 * built up: 119204 in the zh-CN file and 119180 in the default file.
 */
public val Res.string.meet_bell_left_coins_label: StringResource by lazy {
      StringResource(
  id = "string:meet_bell_left_coins_label", 
  key = "meet_bell_left_coins_label",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 119204, 54)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 119180, 54)

  )
)
}

/**
 * Both texts are 58 bytes long. The zh-CN range starts at 119259 and the default range at 119235,
 * still 24 bytes apart.
 */
public val Res.string.meet_bell_location_tip: StringResource by lazy {
      StringResource(
  id = "string:meet_bell_location_tip", 
  key = "meet_bell_location_tip",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 119259, 58)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 119235, 58)

  )
)
}

/**
 * This entry is stored after meet_bell_match_card_tip rather than before
 * meet_bell_match_card_free_count. The zh-CN range starts at 119544, which is 119475 + 68 = 119543
 * plus one byte. The default range starts at 119520. Both texts are 40 bytes long.
 */
public val Res.string.meet_bell_match_card: StringResource by lazy {
      StringResource(
  id = "string:meet_bell_match_card", 
  key = "meet_bell_match_card",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 119544, 40)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 119520, 40)

  )
)
}

/**
 * This entry directly follows meet_bell_location_tip in both files: the zh-CN range starts at
 * 119318, after 119259 + 58 - 1 = 119316, and the default range starts at 119294. Both texts are
 * 59 bytes long.
 */
public val Res.string.meet_bell_match_card_free_count: StringResource by lazy {
      StringResource(
  id = "string:meet_bell_match_card_free_count", 
  key = "meet_bell_match_card_free_count",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 119318, 59)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 119294, 59)

  )
)
}

/**
 * Both texts are 96 bytes long. The zh-CN range covers 119378 through 119473, and the default
 * range covers 119354 through 119449.
 */
public val Res.string.meet_bell_match_card_loading: StringResource by lazy {
      StringResource(
  id = "string:meet_bell_match_card_loading", 
  key = "meet_bell_match_card_loading",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 119378, 96)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 119354, 96)

  )
)
}

/**
 * Both texts are 68 bytes long. The zh-CN range starts at 119475 and the default range at 119451.
 * These are the ranges that come right before meet_bell_match_card's bytes.
 */
public val Res.string.meet_bell_match_card_tip: StringResource by lazy {
      StringResource(
  id = "string:meet_bell_match_card_tip", 
  key = "meet_bell_match_card_tip",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 119475, 68)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 119451, 68)

  )
)
}

/**
 * Both texts are 49 bytes long. The zh-CN range starts at 119585, one byte after
 * meet_bell_match_card's last byte at 119544 + 40 - 1 = 119583. The default range starts at
 * 119561.
 */
public val Res.string.meet_bell_match_condition: StringResource by lazy {
      StringResource(
  id = "string:meet_bell_match_condition", 
  key = "meet_bell_match_condition",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 119585, 49)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 119561, 49)

  )
)
}

/**
 * Both texts are 46 bytes long. The zh-CN range covers 119635 through 119680, and the default
 * range covers 119611 through 119656.
 */
public val Res.string.meet_bell_match_highly: StringResource by lazy {
      StringResource(
  id = "string:meet_bell_match_highly", 
  key = "meet_bell_match_highly",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 119635, 46)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 119611, 46)

  )
)
}

/**
 * Both texts are 107 bytes long. The zh-CN range ends at 119788, and the next stored range, at
 * 119790, belongs to meet_bell_match_status_using_multiple, not to meet_bell_match_status_using.
 */
public val Res.string.meet_bell_match_requirement_tip: StringResource by lazy {
      StringResource(
  id = "string:meet_bell_match_requirement_tip", 
  key = "meet_bell_match_requirement_tip",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 119682, 107)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 119658, 107)

  )
)
}

/**
 * This entry is stored after meet_bell_match_status_using_multiple. The zh-CN range starts at
 * 119888, after 119790 + 97 - 1 = 119886, and the default range starts at 119880. The lengths
 * differ, 72 against 84, and the default text being 12 bytes longer brings the offset gap back to
 * the four-byte shift seen before meet_bell_cancel_use.
 */
public val Res.string.meet_bell_match_status_using: StringResource by lazy {
      StringResource(
  id = "string:meet_bell_match_status_using", 
  key = "meet_bell_match_status_using",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 119888, 72)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 119880, 84)

  )
)
}

/**
 * The lengths differ here, 97 bytes at 119790 in the zh-CN file against 113 bytes at 119766 in the
 * default file. The 16 bytes the default text adds cut the offset gap from 24 to 8.
 */
public val Res.string.meet_bell_match_status_using_multiple: StringResource by lazy {
      StringResource(
  id = "string:meet_bell_match_status_using_multiple", 
  key = "meet_bell_match_status_using_multiple",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 119790, 97)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 119766, 113)

  )
)
}

/**
 * The earlier relation returns: zh-CN at 119961 and default at 119965, both 59 bytes long. The
 * zh-CN offset is 119888 + 72 = 119960 plus one byte, and the default offset is 119880 + 84 =
 * 119964 plus one byte.
 */
public val Res.string.meet_bell_match_tip: StringResource by lazy {
      StringResource(
  id = "string:meet_bell_match_tip", 
  key = "meet_bell_match_tip",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 119961, 59)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 119965, 59)

  )
)
}

/**
 * Both texts are 82 bytes long. The zh-CN range covers 120021 through 120102, and the default
 * range covers 120025 through 120106.
 */
public val Res.string.meet_bell_match_without_white_list: StringResource by lazy {
      StringResource(
  id = "string:meet_bell_match_without_white_list", 
  key = "meet_bell_match_without_white_list",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 120021, 82)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 120025, 82)

  )
)
}

/**
 * Both texts are 80 bytes long. The zh-CN range starts at 120104, and the default range starts at
 * 120108.
 */
public val Res.string.meet_bell_matching_cant_exchange: StringResource by lazy {
      StringResource(
  id = "string:meet_bell_matching_cant_exchange", 
  key = "meet_bell_matching_cant_exchange",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 120104, 80)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 120108, 80)

  )
)
}

/**
 * Both texts are 43 bytes long. The zh-CN range covers 120185 through 120227, and the default
 * range covers 120189 through 120231.
 */
public val Res.string.meet_bell_math_slow: StringResource by lazy {
      StringResource(
  id = "string:meet_bell_math_slow", 
  key = "meet_bell_math_slow",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 120185, 43)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 120189, 43)

  )
)
}

/**
 * Both texts are 57 bytes long. The zh-CN range starts at 120229, and the default range starts at
 * 120233.
 */
public val Res.string.meet_bell_not_start_match: StringResource by lazy {
      StringResource(
  id = "string:meet_bell_not_start_match", 
  key = "meet_bell_not_start_match",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 120229, 57)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 120233, 57)

  )
)
}

/**
 * This is the last entry declared here. It takes 83 bytes in each file, so the highest byte read
 * from the zh-CN file is 120287 + 83 - 1 = 120369, and from the default file 120291 + 83 - 1 =
 * 120373.
 */
public val Res.string.meet_bell_num_coins_start_match: StringResource by lazy {
      StringResource(
  id = "string:meet_bell_num_coins_start_match", 
  key = "meet_bell_num_coins_start_match",
  items = setOf(
    ResourceItem(setOf(LanguageQualifier("zh"),RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 120287, 83)
, 
    ResourceItem(emptySet(), "${MD}values/locale_business.commonMain.cvr", 120291, 83)

  )
)
}

/**
 * Registers each of the hundred StringResource objects under its key string, using the same text
 * as each entry's key field. Callers need to opt in to InternalResourceApi to call it, and the
 * internal modifier keeps it inside this module. It only adds entries and never clears the map, so
 * whatever the caller already stored under other keys stays in place.
 */
@InternalResourceApi
internal fun _collectCommonMainString18Resources(map: MutableMap<String, StringResource>) {
  // Reading the property here runs its lazy initializer if nothing has read it before. A single
  // call of this function therefore builds every StringResource declared above. put replaces any
  // value already stored under the same key, and the previous value it returns is ignored.
  map.put("me_verifypost_35_online", Res.string.me_verifypost_35_online)
  map.put("me_verifypost_add_tag", Res.string.me_verifypost_add_tag)
  map.put("me_verifypost_audit_feed", Res.string.me_verifypost_audit_feed)
  map.put("me_verifypost_audit_story", Res.string.me_verifypost_audit_story)
  map.put("me_verifypost_audit_video_feed", Res.string.me_verifypost_audit_video_feed)
  map.put("me_verifypost_del_feed", Res.string.me_verifypost_del_feed)
  map.put("me_verifypost_del_success", Res.string.me_verifypost_del_success)
  map.put("me_verifypost_no_admin_permission", Res.string.me_verifypost_no_admin_permission)
  map.put("me_verifypost_no_more", Res.string.me_verifypost_no_more)
  map.put("me_verifypost_pass", Res.string.me_verifypost_pass)
  map.put("me_verifypost_today_audit_count", Res.string.me_verifypost_today_audit_count)
  map.put("me_verifyposthistory_already_up", Res.string.me_verifyposthistory_already_up)
  map.put("me_verifyposthistory_audit_time", Res.string.me_verifyposthistory_audit_time)
  map.put("me_verifyposthistory_deleted", Res.string.me_verifyposthistory_deleted)
  map.put("me_verifyposthistory_dont_up", Res.string.me_verifyposthistory_dont_up)
  map.put("me_verifyposthistory_no_up", Res.string.me_verifyposthistory_no_up)
  map.put("me_verifyposthistory_num_count", Res.string.me_verifyposthistory_num_count)
  map.put("me_verifyposthistory_pending", Res.string.me_verifyposthistory_pending)
  map.put("me_verifyposthistory_recommend", Res.string.me_verifyposthistory_recommend)
  map.put("me_verifyposthistory_title", Res.string.me_verifyposthistory_title)
  map.put("me_verifyprofile_audit_profile", Res.string.me_verifyprofile_audit_profile)
  map.put("me_verifyprofile_my_story", Res.string.me_verifyprofile_my_story)
  // Puts follow the alphabetical order of the keys, not the byte order in the .cvr files: this
  // entry comes before me_verifyprofile_no_more, even though me_verifyprofile_no_more_music's
  // bytes sit between them.
  map.put("me_verifyprofile_next_profile", Res.string.me_verifyprofile_next_profile)
  map.put("me_verifyprofile_no_more", Res.string.me_verifyprofile_no_more)
  map.put("me_verifyprofile_no_more_music", Res.string.me_verifyprofile_no_more_music)
  map.put("me_verifyprofiledetail_other_tag", Res.string.me_verifyprofiledetail_other_tag)
  map.put("me_verifyprofiledetail_title", Res.string.me_verifyprofiledetail_title)
  map.put("me_verifyprofilehistory_common", Res.string.me_verifyprofilehistory_common)
  map.put("me_verifyprofilehistory_no_pass", Res.string.me_verifyprofilehistory_no_pass)
  map.put("me_verifyprofilehistory_pending", Res.string.me_verifyprofilehistory_pending)
  map.put("me_verifysection_apply_join", Res.string.me_verifysection_apply_join)
  map.put("me_verifysection_audit_feed_tip", Res.string.me_verifysection_audit_feed_tip)
  map.put("me_verifysection_audit_music_tip", Res.string.me_verifysection_audit_music_tip)
  map.put("me_verifysection_audit_profile_tip", Res.string.me_verifysection_audit_profile_tip)
  map.put("me_verifysection_audit_story_tip", Res.string.me_verifysection_audit_story_tip)
  map.put("me_verifysection_enter", Res.string.me_verifysection_enter)
  map.put("me_verifysection_music_prosecutor", Res.string.me_verifysection_music_prosecutor)
  map.put("me_verifysection_profile_prosecutor", Res.string.me_verifysection_profile_prosecutor)
  map.put("me_verifysection_story_prosecutor", Res.string.me_verifysection_story_prosecutor)
  map.put("me_verifysection_video_feed_prosecutor", Res.string.me_verifysection_video_feed_prosecutor)
  map.put("me_verifysection_video_feed_tip", Res.string.me_verifysection_video_feed_tip)
  map.put("me_visitors_account_logout", Res.string.me_visitors_account_logout)
  map.put("me_visitors_already_be_friend", Res.string.me_visitors_already_be_friend)
  map.put("me_visitors_check_rightnow", Res.string.me_visitors_check_rightnow)
  map.put("me_visitors_followed_me", Res.string.me_visitors_followed_me)
  map.put("me_visitors_like", Res.string.me_visitors_like)
  map.put("me_visitors_thumbup_count", Res.string.me_visitors_thumbup_count)
  map.put("me_visitors_title_my_visitor", Res.string.me_visitors_title_my_visitor)
  map.put("me_visitors_visit_count", Res.string.me_visitors_visit_count)
  map.put("me_voice_relay_chorus", Res.string.me_voice_relay_chorus)
  map.put("me_voice_relay_follow_my_voice", Res.string.me_voice_relay_follow_my_voice)
  map.put("me_voice_relay_follow_voice_notification", Res.string.me_voice_relay_follow_voice_notification)
  map.put("me_voice_relay_my_followed", Res.string.me_voice_relay_my_followed)
  map.put("me_voice_relay_my_message", Res.string.me_voice_relay_my_message)
  map.put("me_voice_relay_send_gift_incrse_favorability", Res.string.me_voice_relay_send_gift_incrse_favorability)
  map.put("me_voice_relay_solo_mode", Res.string.me_voice_relay_solo_mode)
  map.put("me_voice_relay_sweep_dialog_content", Res.string.me_voice_relay_sweep_dialog_content)
  map.put("me_voice_relay_sweep_dialog_label", Res.string.me_voice_relay_sweep_dialog_label)
  map.put("me_voice_relay_sweep_dialog_title", Res.string.me_voice_relay_sweep_dialog_title)
  map.put("me_voice_relay_thumbup_your_voice", Res.string.me_voice_relay_thumbup_your_voice)
  map.put("me_voice_relay_to_chat", Res.string.me_voice_relay_to_chat)
  map.put("me_voicecallhistory_chating", Res.string.me_voicecallhistory_chating)
  map.put("me_voicecallhistory_date_format", Res.string.me_voicecallhistory_date_format)
  map.put("me_voicecallhistory_in_operation", Res.string.me_voicecallhistory_in_operation)
  map.put("me_voicecallhistory_resting", Res.string.me_voicecallhistory_resting)
  map.put("me_voicecallhistory_title", Res.string.me_voicecallhistory_title)
  map.put("meet_accountabnormalstatus_back", Res.string.meet_accountabnormalstatus_back)
  map.put("meet_accountabnormalstatus_cant_use_tip", Res.string.meet_accountabnormalstatus_cant_use_tip)
  map.put("meet_accountabnormalstatus_status_unnormal", Res.string.meet_accountabnormalstatus_status_unnormal)
  map.put("meet_accountabnormalstatus_to_appeal", Res.string.meet_accountabnormalstatus_to_appeal)
  map.put("meet_anims_already_be_friend", Res.string.meet_anims_already_be_friend)
  map.put("meet_anims_continue_browse", Res.string.meet_anims_continue_browse)
  map.put("meet_anims_match_chat_with_svip", Res.string.meet_anims_match_chat_with_svip)
  map.put("meet_anims_msg_already_be_friend", Res.string.meet_anims_msg_already_be_friend)
  map.put("meet_anims_other_like_you", Res.string.meet_anims_other_like_you)
  map.put("meet_anims_send_message", Res.string.meet_anims_send_message)
  // From this key through meet_bell_match_status_using_multiple, the two variants can differ in
  // length. Registration treats them like any other entry, because the selected ResourceItem
  // supplies its own offset and size.
  map.put("meet_bell_cancel_use", Res.string.meet_bell_cancel_use)
  map.put("meet_bell_get_more_times", Res.string.meet_bell_get_more_times)
  map.put("meet_bell_guide_step_cards", Res.string.meet_bell_guide_step_cards)
  map.put("meet_bell_guide_step_gender", Res.string.meet_bell_guide_step_gender)
  map.put("meet_bell_guide_step_switch", Res.string.meet_bell_guide_step_switch)
  map.put("meet_bell_guide_welcome_body", Res.string.meet_bell_guide_welcome_body)
  map.put("meet_bell_guide_welcome_title", Res.string.meet_bell_guide_welcome_title)
  map.put("meet_bell_left_coins_label", Res.string.meet_bell_left_coins_label)
  map.put("meet_bell_location_tip", Res.string.meet_bell_location_tip)
  map.put("meet_bell_match_card", Res.string.meet_bell_match_card)
  map.put("meet_bell_match_card_free_count", Res.string.meet_bell_match_card_free_count)
  map.put("meet_bell_match_card_loading", Res.string.meet_bell_match_card_loading)
  map.put("meet_bell_match_card_tip", Res.string.meet_bell_match_card_tip)
  map.put("meet_bell_match_condition", Res.string.meet_bell_match_condition)
  map.put("meet_bell_match_highly", Res.string.meet_bell_match_highly)
  map.put("meet_bell_match_requirement_tip", Res.string.meet_bell_match_requirement_tip)
  // meet_bell_match_status_using is registered before meet_bell_match_status_using_multiple, even
  // though its bytes are stored after that entry's bytes in both files.
  map.put("meet_bell_match_status_using", Res.string.meet_bell_match_status_using)
  map.put("meet_bell_match_status_using_multiple", Res.string.meet_bell_match_status_using_multiple)
  map.put("meet_bell_match_tip", Res.string.meet_bell_match_tip)
  map.put("meet_bell_match_without_white_list", Res.string.meet_bell_match_without_white_list)
  map.put("meet_bell_matching_cant_exchange", Res.string.meet_bell_matching_cant_exchange)
  map.put("meet_bell_math_slow", Res.string.meet_bell_math_slow)
  map.put("meet_bell_not_start_match", Res.string.meet_bell_not_start_match)
  // Last of the hundred puts. Each key passed to put is distinct, so after the call the map holds
  // exactly one entry for each property declared above, in addition to whatever it held before.
  map.put("meet_bell_num_coins_start_match", Res.string.meet_bell_num_coins_start_match)
}
