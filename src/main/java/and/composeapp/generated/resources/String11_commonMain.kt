/*
 * Declares one lazily built string-resource descriptor per key and exposes each through an
 * extension property on Res.string, so callers can pick a string by property instead of by raw
 * key. Each private Lazy delegate builds a StringResource that holds an id, a key and two
 * ResourceItem variants. One variant is tagged with language zh and region CN, and the other has
 * no qualifiers. Each variant points at a byte range inside a .cvr file whose path starts with MD.
 * A public getter reads the delegate, so the descriptor is built on first access and reused after
 * that. _collectCommonMainString11Resources reads each getter once and stores the results in a
 * caller-supplied map under their keys.
 */
package and.composeapp.generated.resources

import kotlin.collections.MutableMap
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.Qualifier
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Prefix joined in front of every ResourceItem path below. For example,
 * "${MD}values/locale_business.commonMain.cvr" becomes
 * "composeResources/and.composeapp.generated.resources/values/locale_business.commonMain.cvr".
 * Because it is a private top-level constant, moving the resource directory only means editing
 * this one value, and no code outside these declarations can depend on it.
 */
@OptIn(InternalResourceApi::class) private const val MD: String = "composeResources/and.composeapp.generated.resources/"

/**
 * Holds the make_cp descriptor behind Kotlin's lazy. Its default synchronized mode means threads
 * that race on the first read still get a single instance, and nothing is allocated until the
 * getter is first read. The ranges are offset plus size, end exclusive: zh-CN covers bytes 70669
 * up to 70696, and the default variant covers 70673 up to 70700, both 27 bytes.
 */
@OptIn(InternalResourceApi::class)
private val make_cpDelegate: Lazy<StringResource> = lazy {
      // The id is the key with "string:" in front, and the items set carries the locale variants.
      // The resources library matches each variant's qualifiers against the current environment
      // and falls back to the variant with an empty qualifier set when zh-CN does not fit. A new
      // variant needs an offset and size that match where this key's value sits in its file.
      StringResource(
    id = "string:make_cp",
    key = "make_cp",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 70669L,
        size = 27L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 70673L,
        size = 27L,
      ),
    )
  )
}

/**
 * Public entry point for make_cp. It only returns make_cpDelegate.value, so the first read builds
 * the descriptor and every later read returns that same StringResource instance.
 */
@OptIn(InternalResourceApi::class)
public val Res.string.make_cp: StringResource
  get() = make_cpDelegate.value

/**
 * In the zh-CN file, make_friend starts right after make_cp. make_cp ends at 70696, and this range
 * starts at 70697 and runs 27 bytes to 70724. The default variant runs from 70701 up to 70728,
 * keeping the same four-byte shift as make_cp.
 */
@OptIn(InternalResourceApi::class)
private val make_friendDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:make_friend",
    key = "make_friend",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 70697L,
        size = 27L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 70701L,
        size = 27L,
      ),
    )
  )
}

/**
 * Reading this property is what builds make_friendDelegate. Until then, the descriptor and its two
 * ResourceItem objects do not exist.
 */
@OptIn(InternalResourceApi::class)
public val Res.string.make_friend: StringResource
  get() = make_friendDelegate.value

/**
 * male is the only descriptor here that reads locale_common instead of locale_business. Both of
 * its variants use offset 3508 and size 16. Whichever variant is chosen, the read covers bytes
 * 3508 up to 3524 of the locale_common file that variant names.
 */
@OptIn(InternalResourceApi::class)
private val maleDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:male",
    key = "male",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_common.commonMain.cvr",
        offset = 3508L,
        size = 16L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_common.commonMain.cvr",
        offset = 3508L,
        size = 16L,
      ),
    )
  )
}

/**
 * The getter returns the whole descriptor with both variants. Choosing between zh-CN and the
 * default happens when the string is resolved, not here.
 */
@OptIn(InternalResourceApi::class)
public val Res.string.male: StringResource
  get() = maleDelegate.value

/**
 * Both variants are 52 bytes long. zh-CN covers 70725 up to 70777, and the default covers 70729 up
 * to 70781, four bytes later, as in the entries above.
 */
@OptIn(InternalResourceApi::class)
private val mall_activity_no_wayDelegate: Lazy<StringResource> = lazy {
      // The key must stay equal to the literal "mall_activity_no_way" used in the collecting
      // function. Otherwise the map would store this descriptor under a string that differs from
      // its own key field.
      StringResource(
    id = "string:mall_activity_no_way",
    key = "mall_activity_no_way",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 70725L,
        size = 52L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 70729L,
        size = 52L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_activity_no_way: StringResource
  get() = mall_activity_no_wayDelegate.value

/**
 * mall_buy_ring reads 37 bytes. zh-CN covers 70778 up to 70815, and the default covers 70782 up to
 * 70819. Each variant carries its own size field, so changing one size leaves the other variant's
 * read unchanged.
 */
@OptIn(InternalResourceApi::class)
private val mall_buy_ringDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_buy_ring",
    key = "mall_buy_ring",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 70778L,
        size = 37L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 70782L,
        size = 37L,
      ),
    )
  )
}

/**
 * Getter for mall_buy_ring. Like the others, it adds no logic beyond reading the lazy value.
 */
@OptIn(InternalResourceApi::class)
public val Res.string.mall_buy_ring: StringResource
  get() = mall_buy_ringDelegate.value

/**
 * A 50-byte range: zh-CN covers 70816 up to 70866, and the default covers 70820 up to 70870. The
 * zh-CN range begins one byte after mall_buy_ring's zh-CN range ends at 70815.
 */
@OptIn(InternalResourceApi::class)
private val mall_card_activity_acquireDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_card_activity_acquire",
    key = "mall_card_activity_acquire",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 70816L,
        size = 50L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 70820L,
        size = 50L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_card_activity_acquire: StringResource
  get() = mall_card_activity_acquireDelegate.value

/**
 * mall_cart_add_ok reads 48 bytes, from 70867 up to 70915 for zh-CN and from 70871 up to 70919 for
 * the default file.
 */
@OptIn(InternalResourceApi::class)
private val mall_cart_add_okDelegate: Lazy<StringResource> = lazy {
      // The id "string:mall_cart_add_ok" and the key differ only by the "string:" prefix, the same
      // pattern every descriptor here follows.
      StringResource(
    id = "string:mall_cart_add_ok",
    key = "mall_cart_add_ok",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 70867L,
        size = 48L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 70871L,
        size = 48L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_cart_add_ok: StringResource
  get() = mall_cart_add_okDelegate.value

/**
 * mall_cart_all is short, at 29 bytes: zh-CN covers 70916 up to 70945, and the default covers
 * 70920 up to 70949.
 */
@OptIn(InternalResourceApi::class)
private val mall_cart_allDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_cart_all",
    key = "mall_cart_all",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 70916L,
        size = 29L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 70920L,
        size = 29L,
      ),
    )
  )
}

/**
 * Exposes mall_cart_all. Because the delegate is private, this getter is the only way code outside
 * these declarations can reach it.
 */
@OptIn(InternalResourceApi::class)
public val Res.string.mall_cart_all: StringResource
  get() = mall_cart_allDelegate.value

/**
 * 52 bytes per variant: zh-CN covers 70946 up to 70998, and the default covers 70950 up to 71002.
 */
@OptIn(InternalResourceApi::class)
private val mall_cart_already_inDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_cart_already_in",
    key = "mall_cart_already_in",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 70946L,
        size = 52L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 70950L,
        size = 52L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_cart_already_in: StringResource
  get() = mall_cart_already_inDelegate.value

/**
 * mall_cart_checkout is declared before its empty, partial, paying and success siblings, but its
 * bytes come after them. zh-CN covers 71260 up to 71294, just past checkout_success's 71259. The
 * default covers 71264 up to 71298. Declaration order here does not follow byte order in the file.
 */
@OptIn(InternalResourceApi::class)
private val mall_cart_checkoutDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_cart_checkout",
    key = "mall_cart_checkout",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 71260L,
        size = 34L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 71264L,
        size = 34L,
      ),
    )
  )
}

/**
 * Getter for mall_cart_checkout. Its position in the source has no effect on which bytes it reads;
 * only offset and size decide that.
 */
@OptIn(InternalResourceApi::class)
public val Res.string.mall_cart_checkout: StringResource
  get() = mall_cart_checkoutDelegate.value

/**
 * This is the first of the checkout group in byte order. zh-CN covers 70999 up to 71067, right
 * after mall_cart_already_in, and the default covers 71003 up to 71071, 68 bytes each.
 */
@OptIn(InternalResourceApi::class)
private val mall_cart_checkout_emptyDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_cart_checkout_empty",
    key = "mall_cart_checkout_empty",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 70999L,
        size = 68L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 71003L,
        size = 68L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_cart_checkout_empty: StringResource
  get() = mall_cart_checkout_emptyDelegate.value

/**
 * At 90 bytes, mall_cart_checkout_partial is the longest of the cart entries. zh-CN covers 71068
 * up to 71158, and the default covers 71072 up to 71162.
 */
@OptIn(InternalResourceApi::class)
private val mall_cart_checkout_partialDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_cart_checkout_partial",
    key = "mall_cart_checkout_partial",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 71068L,
        size = 90L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 71072L,
        size = 90L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_cart_checkout_partial: StringResource
  get() = mall_cart_checkout_partialDelegate.value

/**
 * zh-CN covers 71159 up to 71208, and the default covers 71163 up to 71212, 49 bytes each. This
 * range ends one byte before checkout_success begins.
 */
@OptIn(InternalResourceApi::class)
private val mall_cart_checkout_payingDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_cart_checkout_paying",
    key = "mall_cart_checkout_paying",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 71159L,
        size = 49L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 71163L,
        size = 49L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_cart_checkout_paying: StringResource
  get() = mall_cart_checkout_payingDelegate.value

/**
 * mall_cart_checkout_success covers 71209 up to 71259 for zh-CN and 71213 up to 71263 for the
 * default, 50 bytes each. Its end is why mall_cart_checkout starts at 71260.
 */
@OptIn(InternalResourceApi::class)
private val mall_cart_checkout_successDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_cart_checkout_success",
    key = "mall_cart_checkout_success",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 71209L,
        size = 50L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 71213L,
        size = 50L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_cart_checkout_success: StringResource
  get() = mall_cart_checkout_successDelegate.value

/**
 * 32-byte variants: zh-CN covers 71295 up to 71327 and continues straight on from
 * mall_cart_checkout, and the default covers 71299 up to 71331.
 */
@OptIn(InternalResourceApi::class)
private val mall_cart_deleteDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_cart_delete",
    key = "mall_cart_delete",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 71295L,
        size = 32L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 71299L,
        size = 32L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_cart_delete: StringResource
  get() = mall_cart_deleteDelegate.value

/**
 * mall_cart_empty reads 51 bytes: zh-CN covers 71328 up to 71379, and the default covers 71332 up
 * to 71383.
 */
@OptIn(InternalResourceApi::class)
private val mall_cart_emptyDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_cart_empty",
    key = "mall_cart_empty",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 71328L,
        size = 51L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 71332L,
        size = 51L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_cart_empty: StringResource
  get() = mall_cart_emptyDelegate.value

/**
 * mall_cart_one_click_dress comes after its "dressing" sibling in the bytes even though it is
 * declared first. zh-CN covers 71429 up to 71478, and the default covers 71433 up to 71482, 49
 * bytes each.
 */
@OptIn(InternalResourceApi::class)
private val mall_cart_one_click_dressDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_cart_one_click_dress",
    key = "mall_cart_one_click_dress",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 71429L,
        size = 49L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 71433L,
        size = 49L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_cart_one_click_dress: StringResource
  get() = mall_cart_one_click_dressDelegate.value

/**
 * The byte range sits before mall_cart_one_click_dress: zh-CN covers 71380 up to 71428, and the
 * default covers 71384 up to 71432, 48 bytes each. Swapping these two offsets would swap the texts
 * the two properties return.
 */
@OptIn(InternalResourceApi::class)
private val mall_cart_one_click_dressingDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_cart_one_click_dressing",
    key = "mall_cart_one_click_dressing",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 71380L,
        size = 48L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 71384L,
        size = 48L,
      ),
    )
  )
}

/**
 * Getter for mall_cart_one_click_dressing. It returns the same instance on every read once the
 * delegate has been built.
 */
@OptIn(InternalResourceApi::class)
public val Res.string.mall_cart_one_click_dressing: StringResource
  get() = mall_cart_one_click_dressingDelegate.value

/**
 * mall_cart_preview also lies after its _empty variant in the file. zh-CN covers 71555 up to
 * 71588, and the default covers 71559 up to 71592, 33 bytes each.
 */
@OptIn(InternalResourceApi::class)
private val mall_cart_previewDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_cart_preview",
    key = "mall_cart_preview",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 71555L,
        size = 33L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 71559L,
        size = 33L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_cart_preview: StringResource
  get() = mall_cart_previewDelegate.value

/**
 * 75 bytes per variant: zh-CN covers 71479 up to 71554, starting right after one_click_dress, and
 * the default covers 71483 up to 71558.
 */
@OptIn(InternalResourceApi::class)
private val mall_cart_preview_emptyDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_cart_preview_empty",
    key = "mall_cart_preview_empty",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 71479L,
        size = 75L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 71483L,
        size = 75L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_cart_preview_empty: StringResource
  get() = mall_cart_preview_emptyDelegate.value

/**
 * mall_cart_qty_increased covers 71589 up to 71640 for zh-CN and 71593 up to 71644 for the
 * default, 51 bytes each.
 */
@OptIn(InternalResourceApi::class)
private val mall_cart_qty_increasedDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_cart_qty_increased",
    key = "mall_cart_qty_increased",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 71589L,
        size = 51L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 71593L,
        size = 51L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_cart_qty_increased: StringResource
  get() = mall_cart_qty_increasedDelegate.value

/**
 * 36-byte range: zh-CN covers 71641 up to 71677, and the default covers 71645 up to 71681.
 */
@OptIn(InternalResourceApi::class)
private val mall_cart_select_allDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_cart_select_all",
    key = "mall_cart_select_all",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 71641L,
        size = 36L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 71645L,
        size = 36L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_cart_select_all: StringResource
  get() = mall_cart_select_allDelegate.value

/**
 * mall_cart_title reads 35 bytes, from 71678 up to 71713 for zh-CN and from 71682 up to 71717 for
 * the default file.
 */
@OptIn(InternalResourceApi::class)
private val mall_cart_titleDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_cart_title",
    key = "mall_cart_title",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 71678L,
        size = 35L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 71682L,
        size = 35L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_cart_title: StringResource
  get() = mall_cart_titleDelegate.value

/**
 * The last cart entry in byte order: zh-CN covers 71714 up to 71745, and the default covers 71718
 * up to 71749, 31 bytes each.
 */
@OptIn(InternalResourceApi::class)
private val mall_cart_totalDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_cart_total",
    key = "mall_cart_total",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 71714L,
        size = 31L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 71718L,
        size = 31L,
      ),
    )
  )
}

/**
 * Getter for mall_cart_total. Code that needs the text must resolve the returned descriptor; this
 * property does not load any bytes itself.
 */
@OptIn(InternalResourceApi::class)
public val Res.string.mall_cart_total: StringResource
  get() = mall_cart_totalDelegate.value

/**
 * mall_decoration_doll_machine starts the decoration group at 71746 for zh-CN, running 56 bytes to
 * 71802. The default covers 71750 up to 71806.
 */
@OptIn(InternalResourceApi::class)
private val mall_decoration_doll_machineDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_decoration_doll_machine",
    key = "mall_decoration_doll_machine",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 71746L,
        size = 56L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 71750L,
        size = 56L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_decoration_doll_machine: StringResource
  get() = mall_decoration_doll_machineDelegate.value

/**
 * 60-byte variants: zh-CN covers 71803 up to 71863, and the default covers 71807 up to 71867.
 */
@OptIn(InternalResourceApi::class)
private val mall_decoration_end_activityDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_decoration_end_activity",
    key = "mall_decoration_end_activity",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 71803L,
        size = 60L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 71807L,
        size = 60L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_decoration_end_activity: StringResource
  get() = mall_decoration_end_activityDelegate.value

/**
 * mall_decoration_immediate_use covers 71864 up to 71917 for zh-CN and 71868 up to 71921 for the
 * default, 53 bytes each.
 */
@OptIn(InternalResourceApi::class)
private val mall_decoration_immediate_useDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_decoration_immediate_use",
    key = "mall_decoration_immediate_use",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 71864L,
        size = 53L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 71868L,
        size = 53L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_decoration_immediate_use: StringResource
  get() = mall_decoration_immediate_useDelegate.value

/**
 * zh-CN covers 71918 up to 71974, and the default covers 71922 up to 71978, 56 bytes each, the
 * same length as doll_machine.
 */
@OptIn(InternalResourceApi::class)
private val mall_decoration_integralDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_decoration_integral",
    key = "mall_decoration_integral",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 71918L,
        size = 56L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 71922L,
        size = 56L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_decoration_integral: StringResource
  get() = mall_decoration_integralDelegate.value

/**
 * mall_decoration_like_rank reads 61 bytes: zh-CN covers 71975 up to 72036, and the default covers
 * 71979 up to 72040.
 */
@OptIn(InternalResourceApi::class)
private val mall_decoration_like_rankDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_decoration_like_rank",
    key = "mall_decoration_like_rank",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 71975L,
        size = 61L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 71979L,
        size = 61L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_decoration_like_rank: StringResource
  get() = mall_decoration_like_rankDelegate.value

/**
 * This is the first of the no_use entries. Its declaration wraps lazy onto the next line but
 * behaves the same as the single-line ones. zh-CN covers 72037 up to 72099, and the default covers
 * 72041 up to 72103, 62 bytes each.
 */
@OptIn(InternalResourceApi::class)
private val mall_decoration_no_use_chat_bubbleDelegate: Lazy<StringResource> =
    lazy {
      StringResource(
    id = "string:mall_decoration_no_use_chat_bubble",
    key = "mall_decoration_no_use_chat_bubble",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 72037L,
        size = 62L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 72041L,
        size = 62L,
      ),
    )
  )
}

/**
 * Getter for mall_decoration_no_use_chat_bubble. The longer property name changes nothing about
 * how the lazy value is read.
 */
@OptIn(InternalResourceApi::class)
public val Res.string.mall_decoration_no_use_chat_bubble: StringResource
  get() = mall_decoration_no_use_chat_bubbleDelegate.value

/**
 * 66-byte variants: zh-CN covers 72100 up to 72166, and the default covers 72104 up to 72170.
 */
@OptIn(InternalResourceApi::class)
private val mall_decoration_no_use_feed_bgDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_decoration_no_use_feed_bg",
    key = "mall_decoration_no_use_feed_bg",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 72100L,
        size = 66L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 72104L,
        size = 66L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_decoration_no_use_feed_bg: StringResource
  get() = mall_decoration_no_use_feed_bgDelegate.value

/**
 * mall_decoration_no_use_feed_card covers 72167 up to 72235 for zh-CN and 72171 up to 72239 for
 * the default, 68 bytes each.
 */
@OptIn(InternalResourceApi::class)
private val mall_decoration_no_use_feed_cardDelegate: Lazy<StringResource> =
    lazy {
      StringResource(
    id = "string:mall_decoration_no_use_feed_card",
    key = "mall_decoration_no_use_feed_card",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 72167L,
        size = 68L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 72171L,
        size = 68L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_decoration_no_use_feed_card: StringResource
  get() = mall_decoration_no_use_feed_cardDelegate.value

/**
 * 70 bytes per variant: zh-CN covers 72236 up to 72306, and the default covers 72240 up to 72310.
 */
@OptIn(InternalResourceApi::class)
private val mall_decoration_no_use_homepage_bgDelegate: Lazy<StringResource> =
    lazy {
      StringResource(
    id = "string:mall_decoration_no_use_homepage_bg",
    key = "mall_decoration_no_use_homepage_bg",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 72236L,
        size = 70L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 72240L,
        size = 70L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_decoration_no_use_homepage_bg: StringResource
  get() = mall_decoration_no_use_homepage_bgDelegate.value

/**
 * mall_decoration_no_use_mic_connect has the same 70-byte length as the homepage entry. zh-CN
 * covers 72307 up to 72377, and the default covers 72311 up to 72381.
 */
@OptIn(InternalResourceApi::class)
private val mall_decoration_no_use_mic_connectDelegate: Lazy<StringResource> =
    lazy {
      StringResource(
    id = "string:mall_decoration_no_use_mic_connect",
    key = "mall_decoration_no_use_mic_connect",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 72307L,
        size = 70L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 72311L,
        size = 70L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_decoration_no_use_mic_connect: StringResource
  get() = mall_decoration_no_use_mic_connectDelegate.value

/**
 * zh-CN covers 72378 up to 72443, and the default covers 72382 up to 72447, 65 bytes each.
 */
@OptIn(InternalResourceApi::class)
private val mall_decoration_no_use_tail_lightDelegate: Lazy<StringResource> =
    lazy {
      StringResource(
    id = "string:mall_decoration_no_use_tail_light",
    key = "mall_decoration_no_use_tail_light",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 72378L,
        size = 65L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 72382L,
        size = 65L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_decoration_no_use_tail_light: StringResource
  get() = mall_decoration_no_use_tail_lightDelegate.value

/**
 * mall_decoration_no_use_voice_print reads 62 bytes, from 72444 up to 72506 for zh-CN and from
 * 72448 up to 72510 for the default.
 */
@OptIn(InternalResourceApi::class)
private val mall_decoration_no_use_voice_printDelegate: Lazy<StringResource> =
    lazy {
      StringResource(
    id = "string:mall_decoration_no_use_voice_print",
    key = "mall_decoration_no_use_voice_print",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 72444L,
        size = 62L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 72448L,
        size = 62L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_decoration_no_use_voice_print: StringResource
  get() = mall_decoration_no_use_voice_printDelegate.value

/**
 * The key spells not_use, unlike the no_use keys above; keep that spelling for callers and the map
 * key. zh-CN covers 72507 up to 72568, and the default covers 72511 up to 72572, 61 bytes each.
 */
@OptIn(InternalResourceApi::class)
private val mall_decoration_not_use_frameDelegate: Lazy<StringResource> = lazy {
      // Because the key reads "mall_decoration_not_use_frame", any lookup by string has to use
      // that exact spelling and not the no_use form of its neighbours.
      StringResource(
    id = "string:mall_decoration_not_use_frame",
    key = "mall_decoration_not_use_frame",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 72507L,
        size = 61L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 72511L,
        size = 61L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_decoration_not_use_frame: StringResource
  get() = mall_decoration_not_use_frameDelegate.value

/**
 * mall_decoration_source_activity covers 72569 up to 72624 for zh-CN and 72573 up to 72628 for the
 * default, 55 bytes each.
 */
@OptIn(InternalResourceApi::class)
private val mall_decoration_source_activityDelegate: Lazy<StringResource> =
    lazy {
      StringResource(
    id = "string:mall_decoration_source_activity",
    key = "mall_decoration_source_activity",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 72569L,
        size = 55L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 72573L,
        size = 55L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_decoration_source_activity: StringResource
  get() = mall_decoration_source_activityDelegate.value

/**
 * 58-byte variants: zh-CN covers 72625 up to 72683, and the default covers 72629 up to 72687.
 */
@OptIn(InternalResourceApi::class)
private val mall_decoration_source_buyDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_decoration_source_buy",
    key = "mall_decoration_source_buy",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 72625L,
        size = 58L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 72629L,
        size = 58L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_decoration_source_buy: StringResource
  get() = mall_decoration_source_buyDelegate.value

/**
 * mall_decoration_title reads 45 bytes: zh-CN covers 72684 up to 72729, and the default covers
 * 72688 up to 72733.
 */
@OptIn(InternalResourceApi::class)
private val mall_decoration_titleDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_decoration_title",
    key = "mall_decoration_title",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 72684L,
        size = 45L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 72688L,
        size = 45L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_decoration_title: StringResource
  get() = mall_decoration_titleDelegate.value

/**
 * zh-CN covers 72730 up to 72778, and the default covers 72734 up to 72782, 48 bytes each. This
 * closes the decoration group in byte order.
 */
@OptIn(InternalResourceApi::class)
private val mall_decoration_wear_nowDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_decoration_wear_now",
    key = "mall_decoration_wear_now",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 72730L,
        size = 48L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 72734L,
        size = 48L,
      ),
    )
  )
}

/**
 * Getter for mall_decoration_wear_now. Like the other getters here, it cannot fail once the
 * delegate block has run, because it only returns the stored value.
 */
@OptIn(InternalResourceApi::class)
public val Res.string.mall_decoration_wear_now: StringResource
  get() = mall_decoration_wear_nowDelegate.value

/**
 * mall_dress_preview_empty reads 60 bytes: zh-CN covers 72779 up to 72839, and the default covers
 * 72783 up to 72843.
 */
@OptIn(InternalResourceApi::class)
private val mall_dress_preview_emptyDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_dress_preview_empty",
    key = "mall_dress_preview_empty",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 72779L,
        size = 60L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 72783L,
        size = 60L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_dress_preview_empty: StringResource
  get() = mall_dress_preview_emptyDelegate.value

/**
 * 40-byte range: zh-CN covers 72840 up to 72880, and the default covers 72844 up to 72884.
 */
@OptIn(InternalResourceApi::class)
private val mall_dress_preview_titleDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_dress_preview_title",
    key = "mall_dress_preview_title",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 72840L,
        size = 40L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 72844L,
        size = 40L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_dress_preview_title: StringResource
  get() = mall_dress_preview_titleDelegate.value

/**
 * mall_dress_preview_unsupported covers 72881 up to 72947 for zh-CN and 72885 up to 72951 for the
 * default, 66 bytes each.
 */
@OptIn(InternalResourceApi::class)
private val mall_dress_preview_unsupportedDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_dress_preview_unsupported",
    key = "mall_dress_preview_unsupported",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 72881L,
        size = 66L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 72885L,
        size = 66L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_dress_preview_unsupported: StringResource
  get() = mall_dress_preview_unsupportedDelegate.value

/**
 * The first gift entry: zh-CN covers 72948 up to 72994, and the default covers 72952 up to 72998,
 * 46 bytes each.
 */
@OptIn(InternalResourceApi::class)
private val mall_gift_empty_followDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_gift_empty_follow",
    key = "mall_gift_empty_follow",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 72948L,
        size = 46L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 72952L,
        size = 46L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_gift_empty_follow: StringResource
  get() = mall_gift_empty_followDelegate.value

/**
 * This range has the same 46-byte length as the follow variant and sits right after it. zh-CN
 * covers 72995 up to 73041, and the default covers 72999 up to 73045.
 */
@OptIn(InternalResourceApi::class)
private val mall_gift_empty_friendDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_gift_empty_friend",
    key = "mall_gift_empty_friend",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 72995L,
        size = 46L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 72999L,
        size = 46L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_gift_empty_friend: StringResource
  get() = mall_gift_empty_friendDelegate.value

/**
 * mall_gift_giftable_count reads 60 bytes, from 73042 up to 73102 for zh-CN and from 73046 up to
 * 73106 for the default.
 */
@OptIn(InternalResourceApi::class)
private val mall_gift_giftable_countDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_gift_giftable_count",
    key = "mall_gift_giftable_count",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 73042L,
        size = 60L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 73046L,
        size = 60L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_gift_giftable_count: StringResource
  get() = mall_gift_giftable_countDelegate.value

/**
 * 72 bytes per variant: zh-CN covers 73103 up to 73175, and the default covers 73107 up to 73179.
 */
@OptIn(InternalResourceApi::class)
private val mall_gift_no_re_gift_tipDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_gift_no_re_gift_tip",
    key = "mall_gift_no_re_gift_tip",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 73103L,
        size = 72L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 73107L,
        size = 72L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_gift_no_re_gift_tip: StringResource
  get() = mall_gift_no_re_gift_tipDelegate.value

/**
 * mall_gift_select_empty covers 73176 up to 73234 for zh-CN and 73180 up to 73238 for the default,
 * 58 bytes each.
 */
@OptIn(InternalResourceApi::class)
private val mall_gift_select_emptyDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_gift_select_empty",
    key = "mall_gift_select_empty",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 73176L,
        size = 58L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 73180L,
        size = 58L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_gift_select_empty: StringResource
  get() = mall_gift_select_emptyDelegate.value

/**
 * zh-CN covers 73235 up to 73287, and the default covers 73239 up to 73291, 52 bytes each.
 */
@OptIn(InternalResourceApi::class)
private val mall_gift_selected_countDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_gift_selected_count",
    key = "mall_gift_selected_count",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 73235L,
        size = 52L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 73239L,
        size = 52L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_gift_selected_count: StringResource
  get() = mall_gift_selected_countDelegate.value

/**
 * mall_gift_soon reads 54 bytes: zh-CN covers 73288 up to 73342, and the default covers 73292 up
 * to 73346.
 */
@OptIn(InternalResourceApi::class)
private val mall_gift_soonDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_gift_soon",
    key = "mall_gift_soon",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 73288L,
        size = 54L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 73292L,
        size = 54L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_gift_soon: StringResource
  get() = mall_gift_soonDelegate.value

/**
 * 41-byte variants: zh-CN covers 73343 up to 73384, and the default covers 73347 up to 73388.
 */
@OptIn(InternalResourceApi::class)
private val mall_gift_successDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_gift_success",
    key = "mall_gift_success",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 73343L,
        size = 41L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 73347L,
        size = 41L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_gift_success: StringResource
  get() = mall_gift_successDelegate.value

/**
 * mall_gift_tab_follow covers 73385 up to 73429 for zh-CN and 73389 up to 73433 for the default,
 * 44 bytes each.
 */
@OptIn(InternalResourceApi::class)
private val mall_gift_tab_followDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_gift_tab_follow",
    key = "mall_gift_tab_follow",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 73385L,
        size = 44L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 73389L,
        size = 44L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_gift_tab_follow: StringResource
  get() = mall_gift_tab_followDelegate.value

/**
 * zh-CN covers 73430 up to 73466, and the default covers 73434 up to 73470, 36 bytes each. This is
 * shorter than the matching follow tab, so the two tab sizes cannot be copied from one to the
 * other.
 */
@OptIn(InternalResourceApi::class)
private val mall_gift_tab_friendDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_gift_tab_friend",
    key = "mall_gift_tab_friend",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 73430L,
        size = 36L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 73434L,
        size = 36L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_gift_tab_friend: StringResource
  get() = mall_gift_tab_friendDelegate.value

/**
 * mall_hot_banner_placeholder reads 51 bytes: zh-CN covers 73467 up to 73518, and the default
 * covers 73471 up to 73522.
 */
@OptIn(InternalResourceApi::class)
private val mall_hot_banner_placeholderDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_hot_banner_placeholder",
    key = "mall_hot_banner_placeholder",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 73467L,
        size = 51L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 73471L,
        size = 51L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_hot_banner_placeholder: StringResource
  get() = mall_hot_banner_placeholderDelegate.value

/**
 * Start of the integral group: zh-CN covers 73519 up to 73564, and the default covers 73523 up to
 * 73568, 45 bytes each.
 */
@OptIn(InternalResourceApi::class)
private val mall_integral_achieveDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_integral_achieve",
    key = "mall_integral_achieve",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 73519L,
        size = 45L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 73523L,
        size = 45L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_integral_achieve: StringResource
  get() = mall_integral_achieveDelegate.value

/**
 * One of the longer texts at 175 bytes per variant. zh-CN covers 73565 up to 73740, and the
 * default covers 73569 up to 73744.
 */
@OptIn(InternalResourceApi::class)
private val mall_integral_exchange_answer_1Delegate: Lazy<StringResource> =
    lazy {
      StringResource(
    id = "string:mall_integral_exchange_answer_1",
    key = "mall_integral_exchange_answer_1",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 73565L,
        size = 175L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 73569L,
        size = 175L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_integral_exchange_answer_1: StringResource
  get() = mall_integral_exchange_answer_1Delegate.value

/**
 * The largest range here, 327 bytes: zh-CN covers 73741 up to 74068, and the default covers 73745
 * up to 74072. The four-byte shift between variants holds even at this size.
 */
@OptIn(InternalResourceApi::class)
private val mall_integral_exchange_answer_2Delegate: Lazy<StringResource> =
    lazy {
      StringResource(
    id = "string:mall_integral_exchange_answer_2",
    key = "mall_integral_exchange_answer_2",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 73741L,
        size = 327L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 73745L,
        size = 327L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_integral_exchange_answer_2: StringResource
  get() = mall_integral_exchange_answer_2Delegate.value

/**
 * mall_integral_exchange_answer_3 reads 235 bytes, from 74069 up to 74304 for zh-CN and from 74073
 * up to 74308 for the default.
 */
@OptIn(InternalResourceApi::class)
private val mall_integral_exchange_answer_3Delegate: Lazy<StringResource> =
    lazy {
      StringResource(
    id = "string:mall_integral_exchange_answer_3",
    key = "mall_integral_exchange_answer_3",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 74069L,
        size = 235L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 74073L,
        size = 235L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_integral_exchange_answer_3: StringResource
  get() = mall_integral_exchange_answer_3Delegate.value

/**
 * 64-byte variants: zh-CN covers 74305 up to 74369, and the default covers 74309 up to 74373.
 */
@OptIn(InternalResourceApi::class)
private val mall_integral_exchange_countDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_integral_exchange_count",
    key = "mall_integral_exchange_count",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 74305L,
        size = 64L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 74309L,
        size = 64L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_integral_exchange_count: StringResource
  get() = mall_integral_exchange_countDelegate.value

/**
 * mall_integral_exchange_description covers 74370 up to 74428 for zh-CN and 74374 up to 74432 for
 * the default, 58 bytes each.
 */
@OptIn(InternalResourceApi::class)
private val mall_integral_exchange_descriptionDelegate: Lazy<StringResource> =
    lazy {
      StringResource(
    id = "string:mall_integral_exchange_description",
    key = "mall_integral_exchange_description",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 74370L,
        size = 58L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 74374L,
        size = 58L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_integral_exchange_description: StringResource
  get() = mall_integral_exchange_descriptionDelegate.value

/**
 * Same 64-byte length as exchange_count: zh-CN covers 74429 up to 74493, and the default covers
 * 74433 up to 74497.
 */
@OptIn(InternalResourceApi::class)
private val mall_integral_exchange_limitDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_integral_exchange_limit",
    key = "mall_integral_exchange_limit",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 74429L,
        size = 64L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 74433L,
        size = 64L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_integral_exchange_limit: StringResource
  get() = mall_integral_exchange_limitDelegate.value

/**
 * zh-CN covers 74494 up to 74556, and the default covers 74498 up to 74560, 62 bytes each. In the
 * bytes this sits before price_before, the reverse of what the names suggest.
 */
@OptIn(InternalResourceApi::class)
private val mall_integral_exchange_price_afterDelegate: Lazy<StringResource> =
    lazy {
      StringResource(
    id = "string:mall_integral_exchange_price_after",
    key = "mall_integral_exchange_price_after",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 74494L,
        size = 62L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 74498L,
        size = 62L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_integral_exchange_price_after: StringResource
  get() = mall_integral_exchange_price_afterDelegate.value

/**
 * mall_integral_exchange_price_before reads 63 bytes: zh-CN covers 74557 up to 74620, and the
 * default covers 74561 up to 74624.
 */
@OptIn(InternalResourceApi::class)
private val mall_integral_exchange_price_beforeDelegate: Lazy<StringResource> =
    lazy {
      StringResource(
    id = "string:mall_integral_exchange_price_before",
    key = "mall_integral_exchange_price_before",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 74557L,
        size = 63L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 74561L,
        size = 63L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_integral_exchange_price_before: StringResource
  get() = mall_integral_exchange_price_beforeDelegate.value

/**
 * 52-byte variants: zh-CN covers 74621 up to 74673, and the default covers 74625 up to 74677.
 */
@OptIn(InternalResourceApi::class)
private val mall_integral_exchange_product_countDelegate: Lazy<StringResource> =
    lazy {
      StringResource(
    id = "string:mall_integral_exchange_product_count",
    key = "mall_integral_exchange_product_count",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 74621L,
        size = 52L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 74625L,
        size = 52L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_integral_exchange_product_count: StringResource
  get() = mall_integral_exchange_product_countDelegate.value

/**
 * The question entries come after the answers in the bytes. zh-CN covers 74674 up to 74739, and
 * the default covers 74678 up to 74743, 65 bytes each.
 */
@OptIn(InternalResourceApi::class)
private val mall_integral_exchange_question_1Delegate: Lazy<StringResource> =
    lazy {
      StringResource(
    id = "string:mall_integral_exchange_question_1",
    key = "mall_integral_exchange_question_1",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 74674L,
        size = 65L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 74678L,
        size = 65L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_integral_exchange_question_1: StringResource
  get() = mall_integral_exchange_question_1Delegate.value

/**
 * mall_integral_exchange_question_2 covers 74740 up to 74813 for zh-CN and 74744 up to 74817 for
 * the default, 73 bytes each.
 */
@OptIn(InternalResourceApi::class)
private val mall_integral_exchange_question_2Delegate: Lazy<StringResource> =
    lazy {
      StringResource(
    id = "string:mall_integral_exchange_question_2",
    key = "mall_integral_exchange_question_2",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 74740L,
        size = 73L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 74744L,
        size = 73L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_integral_exchange_question_2: StringResource
  get() = mall_integral_exchange_question_2Delegate.value

/**
 * Same 73-byte length as question_2: zh-CN covers 74814 up to 74887, and the default covers 74818
 * up to 74891.
 */
@OptIn(InternalResourceApi::class)
private val mall_integral_exchange_question_3Delegate: Lazy<StringResource> =
    lazy {
      StringResource(
    id = "string:mall_integral_exchange_question_3",
    key = "mall_integral_exchange_question_3",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 74814L,
        size = 73L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 74818L,
        size = 73L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_integral_exchange_question_3: StringResource
  get() = mall_integral_exchange_question_3Delegate.value

/**
 * mall_integral_exchange_success reads 54 bytes, from 74888 up to 74942 for zh-CN and from 74892
 * up to 74946 for the default.
 */
@OptIn(InternalResourceApi::class)
private val mall_integral_exchange_successDelegate: Lazy<StringResource> =
    lazy {
      StringResource(
    id = "string:mall_integral_exchange_success",
    key = "mall_integral_exchange_success",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 74888L,
        size = 54L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 74892L,
        size = 54L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_integral_exchange_success: StringResource
  get() = mall_integral_exchange_successDelegate.value

/**
 * 44-byte range: zh-CN covers 74943 up to 74987, and the default covers 74947 up to 74991.
 */
@OptIn(InternalResourceApi::class)
private val mall_integral_i_knowDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_integral_i_know",
    key = "mall_integral_i_know",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 74943L,
        size = 44L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 74947L,
        size = 44L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_integral_i_know: StringResource
  get() = mall_integral_i_knowDelegate.value

/**
 * mall_integral_market_text covers 74988 up to 75037 for zh-CN and 74992 up to 75041 for the
 * default, 49 bytes each.
 */
@OptIn(InternalResourceApi::class)
private val mall_integral_market_textDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_integral_market_text",
    key = "mall_integral_market_text",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 74988L,
        size = 49L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 74992L,
        size = 49L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_integral_market_text: StringResource
  get() = mall_integral_market_textDelegate.value

/**
 * zh-CN covers 75038 up to 75087, and the default covers 75042 up to 75091, 49 bytes each. The
 * record_system entries follow directly in byte order.
 */
@OptIn(InternalResourceApi::class)
private val mall_integral_my_coinDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_integral_my_coin",
    key = "mall_integral_my_coin",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 75038L,
        size = 49L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 75042L,
        size = 49L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_integral_my_coin: StringResource
  get() = mall_integral_my_coinDelegate.value

/**
 * mall_integral_record is declared before its system and type sub-entries but is stored after all
 * four of them. zh-CN covers 75321 up to 75369, and the default covers 75325 up to 75373, 48 bytes
 * each.
 */
@OptIn(InternalResourceApi::class)
private val mall_integral_recordDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_integral_record",
    key = "mall_integral_record",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 75321L,
        size = 48L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 75325L,
        size = 48L,
      ),
    )
  )
}

/**
 * Getter for mall_integral_record. Its out-of-order bytes make no difference to callers, because
 * each descriptor carries its own offsets.
 */
@OptIn(InternalResourceApi::class)
public val Res.string.mall_integral_record: StringResource
  get() = mall_integral_recordDelegate.value

/**
 * 55-byte variants: zh-CN covers 75088 up to 75143, right after mall_integral_my_coin, and the
 * default covers 75092 up to 75147.
 */
@OptIn(InternalResourceApi::class)
private val mall_integral_record_system_addDelegate: Lazy<StringResource> =
    lazy {
      StringResource(
    id = "string:mall_integral_record_system_add",
    key = "mall_integral_record_system_add",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 75088L,
        size = 55L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 75092L,
        size = 55L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_integral_record_system_add: StringResource
  get() = mall_integral_record_system_addDelegate.value

/**
 * mall_integral_record_system_deduct reads 58 bytes: zh-CN covers 75144 up to 75202, and the
 * default covers 75148 up to 75206.
 */
@OptIn(InternalResourceApi::class)
private val mall_integral_record_system_deductDelegate: Lazy<StringResource> =
    lazy {
      StringResource(
    id = "string:mall_integral_record_system_deduct",
    key = "mall_integral_record_system_deduct",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 75144L,
        size = 58L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 75148L,
        size = 58L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_integral_record_system_deduct: StringResource
  get() = mall_integral_record_system_deductDelegate.value

/**
 * zh-CN covers 75203 up to 75261, and the default covers 75207 up to 75265, 58 bytes each,
 * matching system_deduct.
 */
@OptIn(InternalResourceApi::class)
private val mall_integral_record_type_activityDelegate: Lazy<StringResource> =
    lazy {
      StringResource(
    id = "string:mall_integral_record_type_activity",
    key = "mall_integral_record_type_activity",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 75203L,
        size = 58L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 75207L,
        size = 58L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_integral_record_type_activity: StringResource
  get() = mall_integral_record_type_activityDelegate.value

/**
 * mall_integral_record_type_exchange covers 75262 up to 75320 for zh-CN and 75266 up to 75324 for
 * the default. Its zh-CN end is the reason mall_integral_record starts at 75321.
 */
@OptIn(InternalResourceApi::class)
private val mall_integral_record_type_exchangeDelegate: Lazy<StringResource> =
    lazy {
      StringResource(
    id = "string:mall_integral_record_type_exchange",
    key = "mall_integral_record_type_exchange",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 75262L,
        size = 58L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 75266L,
        size = 58L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_integral_record_type_exchange: StringResource
  get() = mall_integral_record_type_exchangeDelegate.value

/**
 * 55-byte range: zh-CN covers 75370 up to 75425, picking up after mall_integral_record, and the
 * default covers 75374 up to 75429.
 */
@OptIn(InternalResourceApi::class)
private val mall_integral_short_of_coinDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_integral_short_of_coin",
    key = "mall_integral_short_of_coin",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 75370L,
        size = 55L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 75374L,
        size = 55L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_integral_short_of_coin: StringResource
  get() = mall_integral_short_of_coinDelegate.value

/**
 * mall_integral_wear_immediate reads 52 bytes, from 75426 up to 75478 for zh-CN and from 75430 up
 * to 75482 for the default.
 */
@OptIn(InternalResourceApi::class)
private val mall_integral_wear_immediateDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_integral_wear_immediate",
    key = "mall_integral_wear_immediate",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 75426L,
        size = 52L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 75430L,
        size = 52L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_integral_wear_immediate: StringResource
  get() = mall_integral_wear_immediateDelegate.value

/**
 * zh-CN covers 75479 up to 75531, and the default covers 75483 up to 75535, 52 bytes each.
 */
@OptIn(InternalResourceApi::class)
private val mall_owned_dress_confirm_buyDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_owned_dress_confirm_buy",
    key = "mall_owned_dress_confirm_buy",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 75479L,
        size = 52L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 75483L,
        size = 52L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_owned_dress_confirm_buy: StringResource
  get() = mall_owned_dress_confirm_buyDelegate.value

/**
 * mall_owned_dress_remind_dont covers 75532 up to 75584 for zh-CN and 75536 up to 75588 for the
 * default, 52 bytes each.
 */
@OptIn(InternalResourceApi::class)
private val mall_owned_dress_remind_dontDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_owned_dress_remind_dont",
    key = "mall_owned_dress_remind_dont",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 75532L,
        size = 52L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 75536L,
        size = 52L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_owned_dress_remind_dont: StringResource
  get() = mall_owned_dress_remind_dontDelegate.value

/**
 * 107-byte variants, the longest outside the exchange answers: zh-CN covers 75585 up to 75692, and
 * the default covers 75589 up to 75696.
 */
@OptIn(InternalResourceApi::class)
private val mall_owned_dress_remind_messageDelegate: Lazy<StringResource> =
    lazy {
      StringResource(
    id = "string:mall_owned_dress_remind_message",
    key = "mall_owned_dress_remind_message",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 75585L,
        size = 107L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 75589L,
        size = 107L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_owned_dress_remind_message: StringResource
  get() = mall_owned_dress_remind_messageDelegate.value

/**
 * mall_page_title reads 39 bytes: zh-CN covers 75693 up to 75732, and the default covers 75697 up
 * to 75736.
 */
@OptIn(InternalResourceApi::class)
private val mall_page_titleDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_page_title",
    key = "mall_page_title",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 75693L,
        size = 39L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 75697L,
        size = 39L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_page_title: StringResource
  get() = mall_page_titleDelegate.value

/**
 * zh-CN covers 75733 up to 75794, and the default covers 75737 up to 75798, 61 bytes each.
 */
@OptIn(InternalResourceApi::class)
private val mall_pay_coin_certainDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_pay_coin_certain",
    key = "mall_pay_coin_certain",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 75733L,
        size = 61L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 75737L,
        size = 61L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_pay_coin_certain: StringResource
  get() = mall_pay_coin_certainDelegate.value

/**
 * mall_pay_confirm covers 75795 up to 75835 for zh-CN and 75799 up to 75839 for the default, 40
 * bytes each.
 */
@OptIn(InternalResourceApi::class)
private val mall_pay_confirmDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_pay_confirm",
    key = "mall_pay_confirm",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 75795L,
        size = 40L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 75799L,
        size = 40L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_pay_confirm: StringResource
  get() = mall_pay_confirmDelegate.value

/**
 * 44-byte range: zh-CN covers 75836 up to 75880, and the default covers 75840 up to 75884.
 */
@OptIn(InternalResourceApi::class)
private val mall_preview_buy_nowDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_preview_buy_now",
    key = "mall_preview_buy_now",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 75836L,
        size = 44L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 75840L,
        size = 44L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_preview_buy_now: StringResource
  get() = mall_preview_buy_nowDelegate.value

/**
 * mall_preview_cancel reads 35 bytes, from 75881 up to 75916 for zh-CN and from 75885 up to 75920
 * for the default.
 */
@OptIn(InternalResourceApi::class)
private val mall_preview_cancelDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_preview_cancel",
    key = "mall_preview_cancel",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 75881L,
        size = 35L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 75885L,
        size = 35L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_preview_cancel: StringResource
  get() = mall_preview_cancelDelegate.value

/**
 * zh-CN covers 75917 up to 75979, and the default covers 75921 up to 75983, 62 bytes each. This
 * key is separate from mall_gift_soon, which reads other bytes.
 */
@OptIn(InternalResourceApi::class)
private val mall_preview_gift_soonDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_preview_gift_soon",
    key = "mall_preview_gift_soon",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 75917L,
        size = 62L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 75921L,
        size = 62L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_preview_gift_soon: StringResource
  get() = mall_preview_gift_soonDelegate.value

/**
 * mall_preview_gift_to covers 75980 up to 76020 for zh-CN and 75984 up to 76024 for the default,
 * 40 bytes each.
 */
@OptIn(InternalResourceApi::class)
private val mall_preview_gift_toDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_preview_gift_to",
    key = "mall_preview_gift_to",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 75980L,
        size = 40L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 75984L,
        size = 40L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_preview_gift_to: StringResource
  get() = mall_preview_gift_toDelegate.value

/**
 * 56-byte variants: zh-CN covers 76021 up to 76077, and the default covers 76025 up to 76081.
 */
@OptIn(InternalResourceApi::class)
private val mall_preview_go_activityDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_preview_go_activity",
    key = "mall_preview_go_activity",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 76021L,
        size = 56L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 76025L,
        size = 56L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_preview_go_activity: StringResource
  get() = mall_preview_go_activityDelegate.value

/**
 * mall_preview_title reads 34 bytes: zh-CN covers 76078 up to 76112, and the default covers 76082
 * up to 76116.
 */
@OptIn(InternalResourceApi::class)
private val mall_preview_titleDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_preview_title",
    key = "mall_preview_title",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 76078L,
        size = 34L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 76082L,
        size = 34L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_preview_title: StringResource
  get() = mall_preview_titleDelegate.value

/**
 * zh-CN covers 76113 up to 76146, and the default covers 76117 up to 76150, 33 bytes each.
 */
@OptIn(InternalResourceApi::class)
private val mall_product_new_signDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_product_new_sign",
    key = "mall_product_new_sign",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 76113L,
        size = 33L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 76117L,
        size = 33L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_product_new_sign: StringResource
  get() = mall_product_new_signDelegate.value

/**
 * mall_product_tag_activity covers 76147 up to 76188 for zh-CN and 76151 up to 76192 for the
 * default, 41 bytes each.
 */
@OptIn(InternalResourceApi::class)
private val mall_product_tag_activityDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_product_tag_activity",
    key = "mall_product_tag_activity",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 76147L,
        size = 41L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 76151L,
        size = 41L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_product_tag_activity: StringResource
  get() = mall_product_tag_activityDelegate.value

/**
 * Same 41-byte length as tag_activity: zh-CN covers 76189 up to 76230, and the default covers
 * 76193 up to 76234.
 */
@OptIn(InternalResourceApi::class)
private val mall_product_tag_boutiqueDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_product_tag_boutique",
    key = "mall_product_tag_boutique",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 76189L,
        size = 41L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 76193L,
        size = 41L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_product_tag_boutique: StringResource
  get() = mall_product_tag_boutiqueDelegate.value

/**
 * mall_product_tag_limited reads 40 bytes, from 76231 up to 76271 for zh-CN and from 76235 up to
 * 76275 for the default.
 */
@OptIn(InternalResourceApi::class)
private val mall_product_tag_limitedDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_product_tag_limited",
    key = "mall_product_tag_limited",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 76231L,
        size = 40L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 76235L,
        size = 40L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_product_tag_limited: StringResource
  get() = mall_product_tag_limitedDelegate.value

/**
 * 37-byte range: zh-CN covers 76272 up to 76309, and the default covers 76276 up to 76313.
 */
@OptIn(InternalResourceApi::class)
private val mall_product_tag_rareDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_product_tag_rare",
    key = "mall_product_tag_rare",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 76272L,
        size = 37L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 76276L,
        size = 37L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_product_tag_rare: StringResource
  get() = mall_product_tag_rareDelegate.value

/**
 * mall_product_to_use covers 76310 up to 76349 for zh-CN and 76314 up to 76353 for the default, 39
 * bytes each.
 */
@OptIn(InternalResourceApi::class)
private val mall_product_to_useDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_product_to_use",
    key = "mall_product_to_use",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 76310L,
        size = 39L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 76314L,
        size = 39L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_product_to_use: StringResource
  get() = mall_product_to_useDelegate.value

/**
 * zh-CN covers 76350 up to 76390, and the default covers 76354 up to 76394, 40 bytes each.
 */
@OptIn(InternalResourceApi::class)
private val mall_product_type_avatarDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_product_type_avatar",
    key = "mall_product_type_avatar",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 76350L,
        size = 40L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 76354L,
        size = 40L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_product_type_avatar: StringResource
  get() = mall_product_type_avatarDelegate.value

/**
 * mall_product_type_chat_bubble reads 53 bytes: zh-CN covers 76391 up to 76444, and the default
 * covers 76395 up to 76448. It reads different bytes from mall_decoration_no_use_chat_bubble.
 */
@OptIn(InternalResourceApi::class)
private val mall_product_type_chat_bubbleDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_product_type_chat_bubble",
    key = "mall_product_type_chat_bubble",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 76391L,
        size = 53L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 76395L,
        size = 53L,
      ),
    )
  )
}

@OptIn(InternalResourceApi::class)
public val Res.string.mall_product_type_chat_bubble: StringResource
  get() = mall_product_type_chat_bubbleDelegate.value

/**
 * The highest range declared here: zh-CN covers 76445 up to 76494, and the default covers 76449 up
 * to 76498, 49 bytes each.
 */
@OptIn(InternalResourceApi::class)
private val mall_product_type_feed_bgDelegate: Lazy<StringResource> = lazy {
      StringResource(
    id = "string:mall_product_type_feed_bg",
    key = "mall_product_type_feed_bg",
    items = setOf(
        ResourceItem(
        qualifiers = setOf(
      LanguageQualifier("zh"),
      RegionQualifier("CN"),
    ),
        path = "${MD}values-zh-rCN/locale_business.commonMain.cvr",
        offset = 76445L,
        size = 49L,
      ),
      ResourceItem(
        qualifiers = setOf(),
        path = "${MD}values/locale_business.commonMain.cvr",
        offset = 76449L,
        size = 49L,
      ),
    )
  )
}

/**
 * Getter for the last declared descriptor. Reading it, or calling the collecting function below,
 * builds mall_product_type_feed_bgDelegate.
 */
@OptIn(InternalResourceApi::class)
public val Res.string.mall_product_type_feed_bg: StringResource
  get() = mall_product_type_feed_bgDelegate.value

/**
 * Stores key-to-descriptor pairs in the caller's map, one assignment per resource, and returns
 * nothing. Each value is read through its public getter, so one call builds all 100 lazy
 * descriptors at once. Existing entries under the same keys are replaced, and entries under other
 * keys are left as they are. Callers need to opt in to InternalResourceApi, and internal keeps the
 * function inside its module.
 */
@InternalResourceApi
internal fun _collectCommonMainString11Resources(map: MutableMap<String, StringResource>) {
  // Map keys are string literals, not read from the descriptor's key field, so the two stay equal
  // only by hand; here both are "make_cp".
  map["make_cp"] = Res.string.make_cp
  map["make_friend"] = Res.string.make_friend
  // male is stored alongside the mall entries even though its bytes come from locale_common. The
  // map records only the key, not which .cvr file a descriptor reads.
  map["male"] = Res.string.male
  map["mall_activity_no_way"] = Res.string.mall_activity_no_way
  map["mall_buy_ring"] = Res.string.mall_buy_ring
  map["mall_card_activity_acquire"] = Res.string.mall_card_activity_acquire
  map["mall_cart_add_ok"] = Res.string.mall_cart_add_ok
  map["mall_cart_all"] = Res.string.mall_cart_all
  map["mall_cart_already_in"] = Res.string.mall_cart_already_in
  // The map order follows declaration order, not byte order, so mall_cart_checkout is inserted
  // before its siblings that sit earlier in the file. For a plain MutableMap, insertion order has
  // no effect on lookups.
  map["mall_cart_checkout"] = Res.string.mall_cart_checkout
  map["mall_cart_checkout_empty"] = Res.string.mall_cart_checkout_empty
  map["mall_cart_checkout_partial"] = Res.string.mall_cart_checkout_partial
  map["mall_cart_checkout_paying"] = Res.string.mall_cart_checkout_paying
  map["mall_cart_checkout_success"] = Res.string.mall_cart_checkout_success
  map["mall_cart_delete"] = Res.string.mall_cart_delete
  map["mall_cart_empty"] = Res.string.mall_cart_empty
  map["mall_cart_one_click_dress"] = Res.string.mall_cart_one_click_dress
  map["mall_cart_one_click_dressing"] = Res.string.mall_cart_one_click_dressing
  map["mall_cart_preview"] = Res.string.mall_cart_preview
  map["mall_cart_preview_empty"] = Res.string.mall_cart_preview_empty
  map["mall_cart_qty_increased"] = Res.string.mall_cart_qty_increased
  map["mall_cart_select_all"] = Res.string.mall_cart_select_all
  map["mall_cart_title"] = Res.string.mall_cart_title
  map["mall_cart_total"] = Res.string.mall_cart_total
  map["mall_decoration_doll_machine"] = Res.string.mall_decoration_doll_machine
  map["mall_decoration_end_activity"] = Res.string.mall_decoration_end_activity
  map["mall_decoration_immediate_use"] = Res.string.mall_decoration_immediate_use
  map["mall_decoration_integral"] = Res.string.mall_decoration_integral
  map["mall_decoration_like_rank"] = Res.string.mall_decoration_like_rank
  // The line is long but is an ordinary assignment. Reading the getter here builds the chat bubble
  // descriptor if nothing read it earlier.
  map["mall_decoration_no_use_chat_bubble"] = Res.string.mall_decoration_no_use_chat_bubble
  map["mall_decoration_no_use_feed_bg"] = Res.string.mall_decoration_no_use_feed_bg
  map["mall_decoration_no_use_feed_card"] = Res.string.mall_decoration_no_use_feed_card
  map["mall_decoration_no_use_homepage_bg"] = Res.string.mall_decoration_no_use_homepage_bg
  map["mall_decoration_no_use_mic_connect"] = Res.string.mall_decoration_no_use_mic_connect
  map["mall_decoration_no_use_tail_light"] = Res.string.mall_decoration_no_use_tail_light
  map["mall_decoration_no_use_voice_print"] = Res.string.mall_decoration_no_use_voice_print
  // The literal keeps the not_use spelling so that it matches the descriptor's own key field.
  map["mall_decoration_not_use_frame"] = Res.string.mall_decoration_not_use_frame
  map["mall_decoration_source_activity"] = Res.string.mall_decoration_source_activity
  map["mall_decoration_source_buy"] = Res.string.mall_decoration_source_buy
  map["mall_decoration_title"] = Res.string.mall_decoration_title
  map["mall_decoration_wear_now"] = Res.string.mall_decoration_wear_now
  map["mall_dress_preview_empty"] = Res.string.mall_dress_preview_empty
  map["mall_dress_preview_title"] = Res.string.mall_dress_preview_title
  map["mall_dress_preview_unsupported"] = Res.string.mall_dress_preview_unsupported
  map["mall_gift_empty_follow"] = Res.string.mall_gift_empty_follow
  map["mall_gift_empty_friend"] = Res.string.mall_gift_empty_friend
  map["mall_gift_giftable_count"] = Res.string.mall_gift_giftable_count
  map["mall_gift_no_re_gift_tip"] = Res.string.mall_gift_no_re_gift_tip
  map["mall_gift_select_empty"] = Res.string.mall_gift_select_empty
  map["mall_gift_selected_count"] = Res.string.mall_gift_selected_count
  map["mall_gift_soon"] = Res.string.mall_gift_soon
  map["mall_gift_success"] = Res.string.mall_gift_success
  map["mall_gift_tab_follow"] = Res.string.mall_gift_tab_follow
  map["mall_gift_tab_friend"] = Res.string.mall_gift_tab_friend
  map["mall_hot_banner_placeholder"] = Res.string.mall_hot_banner_placeholder
  map["mall_integral_achieve"] = Res.string.mall_integral_achieve
  // The three answer keys and three question keys are stored independently. Nothing in the map
  // pairs answer_1 with question_1 beyond the shared numbering in the names.
  map["mall_integral_exchange_answer_1"] = Res.string.mall_integral_exchange_answer_1
  map["mall_integral_exchange_answer_2"] = Res.string.mall_integral_exchange_answer_2
  map["mall_integral_exchange_answer_3"] = Res.string.mall_integral_exchange_answer_3
  map["mall_integral_exchange_count"] = Res.string.mall_integral_exchange_count
  map["mall_integral_exchange_description"] = Res.string.mall_integral_exchange_description
  map["mall_integral_exchange_limit"] = Res.string.mall_integral_exchange_limit
  map["mall_integral_exchange_price_after"] = Res.string.mall_integral_exchange_price_after
  map["mall_integral_exchange_price_before"] = Res.string.mall_integral_exchange_price_before
  map["mall_integral_exchange_product_count"] = Res.string.mall_integral_exchange_product_count
  map["mall_integral_exchange_question_1"] = Res.string.mall_integral_exchange_question_1
  map["mall_integral_exchange_question_2"] = Res.string.mall_integral_exchange_question_2
  map["mall_integral_exchange_question_3"] = Res.string.mall_integral_exchange_question_3
  map["mall_integral_exchange_success"] = Res.string.mall_integral_exchange_success
  map["mall_integral_i_know"] = Res.string.mall_integral_i_know
  map["mall_integral_market_text"] = Res.string.mall_integral_market_text
  map["mall_integral_my_coin"] = Res.string.mall_integral_my_coin
  // mall_integral_record is inserted before its record_system and record_type entries, although
  // its bytes come after theirs.
  map["mall_integral_record"] = Res.string.mall_integral_record
  map["mall_integral_record_system_add"] = Res.string.mall_integral_record_system_add
  map["mall_integral_record_system_deduct"] = Res.string.mall_integral_record_system_deduct
  map["mall_integral_record_type_activity"] = Res.string.mall_integral_record_type_activity
  map["mall_integral_record_type_exchange"] = Res.string.mall_integral_record_type_exchange
  map["mall_integral_short_of_coin"] = Res.string.mall_integral_short_of_coin
  map["mall_integral_wear_immediate"] = Res.string.mall_integral_wear_immediate
  map["mall_owned_dress_confirm_buy"] = Res.string.mall_owned_dress_confirm_buy
  map["mall_owned_dress_remind_dont"] = Res.string.mall_owned_dress_remind_dont
  map["mall_owned_dress_remind_message"] = Res.string.mall_owned_dress_remind_message
  map["mall_page_title"] = Res.string.mall_page_title
  map["mall_pay_coin_certain"] = Res.string.mall_pay_coin_certain
  map["mall_pay_confirm"] = Res.string.mall_pay_confirm
  map["mall_preview_buy_now"] = Res.string.mall_preview_buy_now
  map["mall_preview_cancel"] = Res.string.mall_preview_cancel
  map["mall_preview_gift_soon"] = Res.string.mall_preview_gift_soon
  map["mall_preview_gift_to"] = Res.string.mall_preview_gift_to
  map["mall_preview_go_activity"] = Res.string.mall_preview_go_activity
  map["mall_preview_title"] = Res.string.mall_preview_title
  map["mall_product_new_sign"] = Res.string.mall_product_new_sign
  map["mall_product_tag_activity"] = Res.string.mall_product_tag_activity
  map["mall_product_tag_boutique"] = Res.string.mall_product_tag_boutique
  map["mall_product_tag_limited"] = Res.string.mall_product_tag_limited
  map["mall_product_tag_rare"] = Res.string.mall_product_tag_rare
  map["mall_product_to_use"] = Res.string.mall_product_to_use
  map["mall_product_type_avatar"] = Res.string.mall_product_type_avatar
  map["mall_product_type_chat_bubble"] = Res.string.mall_product_type_chat_bubble
  // This is the final assignment. Once the function returns, the map holds all 100 keys written
  // here, each pointing at the same descriptor instance that its Res.string property returns.
  map["mall_product_type_feed_bg"] = Res.string.mall_product_type_feed_bg
}
