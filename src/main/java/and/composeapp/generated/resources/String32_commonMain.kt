/*
 * Defines nine string resources, each built lazily with an id, a lookup key and two locale
 * variants. They are exposed as properties on Res.string and registered by key through a
 * collector. The string table in ActualResourceCollectors calls that collector once, and because
 * it reads each property, every lazy resource here gets created. Each variant points into a .cvr
 * file below the MD directory: one is for the zh/CN locale and one has no qualifiers.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package and.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.Qualifier
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * The id is the key prefixed with "string:". ResourceItem takes the qualifiers, the file path,
 * then an offset and a size within that file, so the default item here spans offset 181644 with
 * size 39 and ends before 181683. The item with an empty qualifier set is the fallback used when
 * the current locale matches no other item.
 */
private val withoutPictureResource: StringResource by
    lazy {
        StringResource(
      id = "string:without_picture",
      key = "without_picture",
      items = setOf(
        ResourceItem(setOf<Qualifier>(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 181253L, 39), 
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 181644L, 39)
      )
    )
    }

private val withoutTopicResource: StringResource by
    lazy {
        StringResource(
      id = "string:without_topic",
      key = "without_topic",
      items = setOf(
        ResourceItem(setOf<Qualifier>(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 181293L, 37), 
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 181684L, 37)
      )
    )
    }

private val wordResource: StringResource by
    lazy {
        StringResource(
      id = "string:word",
      key = "word",
      items = setOf(
        ResourceItem(setOf<Qualifier>(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 181394L, 20), 
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 181785L, 20)
      )
    )
    }

/**
 * Offsets are not in key order: word_limit sits at 181331, before word at 181394, so entries must
 * not be assumed to be sorted by position.
 */
private val wordLimitResource: StringResource by
    lazy {
        StringResource(
      id = "string:word_limit",
      key = "word_limit",
      items = setOf(
        ResourceItem(setOf<Qualifier>(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 181331L, 62), 
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 181722L, 62)
      )
    )
    }

private val writeMsgResource: StringResource by
    lazy {
        StringResource(
      id = "string:write_msg",
      key = "write_msg",
      items = setOf(
        ResourceItem(setOf<Qualifier>(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 181415L, 29), 
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 181806L, 29)
      )
    )
    }

/**
 * Unlike the others, this resource reads from locale_common instead of locale_business, and both
 * variants use the same offset 4268 and size 17 in their own files.
 */
private val yearsResource: StringResource by
    lazy {
        StringResource(
      id = "string:years",
      key = "years",
      items = setOf(
        ResourceItem(setOf<Qualifier>(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_common.commonMain.cvr", 4268L, 17), 
        ResourceItem(setOf(), "${MD}values/locale_common.commonMain.cvr", 4268L, 17)
      )
    )
    }

private val yesterdayResource: StringResource by
    lazy {
        StringResource(
      id = "string:yesterday",
      key = "yesterday",
      items = setOf(
        ResourceItem(setOf<Qualifier>(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 181445L, 25), 
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 181836L, 25)
      )
    )
    }

private val youHaveBecomeFriendsResource: StringResource by
    lazy {
        StringResource(
      id = "string:you_have_become_friends",
      key = "you_have_become_friends",
      items = setOf(
        ResourceItem(setOf<Qualifier>(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 181471L, 63), 
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 181862L, 63)
      )
    )
    }

private val youLikeOthersResource: StringResource by
    lazy {
        StringResource(
      id = "string:you_like_others",
      key = "you_like_others",
      items = setOf(
        ResourceItem(setOf<Qualifier>(LanguageQualifier("zh"), RegionQualifier("CN")), "${MD}values-zh-rCN/locale_business.commonMain.cvr", 181535L, 51), 
        ResourceItem(setOf(), "${MD}values/locale_business.commonMain.cvr", 181926L, 51)
      )
    )
    }

/**
 * A const val is inlined at compile time, so the lazy initializers above can use it even though it
 * is declared after them. It matches the prefix that Res.getUri and Res.readBytes add.
 */
private const val MD: String = "composeResources/and.composeapp.generated.resources/"

/**
 * Each getter returns the single instance held by its lazy delegate, so repeated reads yield the
 * same object.
 */
internal val Res.string.without_picture: StringResource
    get() = withoutPictureResource

internal val Res.string.without_topic: StringResource
    get() = withoutTopicResource

internal val Res.string.word: StringResource
    get() = wordResource

internal val Res.string.word_limit: StringResource
    get() = wordLimitResource

internal val Res.string.write_msg: StringResource
    get() = writeMsgResource

internal val Res.string.years: StringResource
    get() = yearsResource

internal val Res.string.yesterday: StringResource
    get() = yesterdayResource

internal val Res.string.you_have_become_friends: StringResource
    get() = youHaveBecomeFriendsResource

internal val Res.string.you_like_others: StringResource
    get() = youLikeOthersResource

/**
 * Keys match each resource's key field, not its "string:" id. Because put overwrites, a key
 * already placed by another collector is replaced by the value from this one. Calling this
 * requires opt-in to InternalResourceApi, which the file-level OptIn grants here.
 */
@InternalResourceApi
internal fun _collectCommonMainString32Resources(map: MutableMap<String, StringResource>) {
  map.put("without_picture", Res.string.without_picture)
  map.put("without_topic", Res.string.without_topic)
  map.put("word", Res.string.word)
  map.put("word_limit", Res.string.word_limit)
  map.put("write_msg", Res.string.write_msg)
  map.put("years", Res.string.years)
  map.put("yesterday", Res.string.yesterday)
  map.put("you_have_become_friends", Res.string.you_have_become_friends)
  map.put("you_like_others", Res.string.you_like_others)
}
