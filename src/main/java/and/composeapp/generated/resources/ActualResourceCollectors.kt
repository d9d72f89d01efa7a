/*
 * Builds lookup tables from resource key to resource object for each resource kind, and exposes
 * them as read-only maps on Res. The drawable and string tables are filled by numbered collector
 * functions, each of which puts its own entries into one shared mutable map. The other three kinds
 * have no collectors here, so they stay empty. Each table is built once, through Kotlin's lazy,
 * the first time its Res property is read.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package and.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * Calls each drawable collector numbered 0 through 18 exactly once, in a non-numeric order. That
 * order only matters if two collectors put the same key, because put keeps the value from the
 * later call. The default lazy mode is synchronized, so concurrent first reads still build the map
 * a single time.
 */
private val drawableResourceMap: MutableMap<String, DrawableResource> by lazy {
    val map = mutableMapOf<String, DrawableResource>()
    _collectCommonMainDrawable3Resources(map)
    _collectCommonMainDrawable7Resources(map)
    _collectCommonMainDrawable0Resources(map)
    _collectCommonMainDrawable4Resources(map)
    _collectCommonMainDrawable12Resources(map)
    _collectCommonMainDrawable16Resources(map)
    _collectCommonMainDrawable9Resources(map)
    _collectCommonMainDrawable11Resources(map)
    _collectCommonMainDrawable15Resources(map)
    _collectCommonMainDrawable8Resources(map)
    _collectCommonMainDrawable14Resources(map)
    _collectCommonMainDrawable10Resources(map)
    _collectCommonMainDrawable17Resources(map)
    _collectCommonMainDrawable13Resources(map)
    _collectCommonMainDrawable5Resources(map)
    _collectCommonMainDrawable1Resources(map)
    _collectCommonMainDrawable6Resources(map)
    _collectCommonMainDrawable2Resources(map)
    _collectCommonMainDrawable18Resources(map)
    map
}

/**
 * Typed as Map so callers get no mutating methods, though the object returned is the same
 * MutableMap instance the collectors filled.
 */
internal val Res.allDrawableResources: Map<String, DrawableResource>
    get() = drawableResourceMap

/**
 * Same pattern as the drawable table, with string collectors 0 through 33, each called once.
 */
private val stringResourceMap: MutableMap<String, StringResource> by lazy {
    val map = mutableMapOf<String, StringResource>()
    _collectCommonMainString20Resources(map)
    _collectCommonMainString19Resources(map)
    _collectCommonMainString2Resources(map)
    _collectCommonMainString24Resources(map)
    _collectCommonMainString6Resources(map)
    _collectCommonMainString23Resources(map)
    _collectCommonMainString1Resources(map)
    _collectCommonMainString27Resources(map)
    _collectCommonMainString30Resources(map)
    _collectCommonMainString5Resources(map)
    _collectCommonMainString14Resources(map)
    _collectCommonMainString29Resources(map)
    _collectCommonMainString10Resources(map)
    _collectCommonMainString17Resources(map)
    _collectCommonMainString8Resources(map)
    _collectCommonMainString13Resources(map)
    _collectCommonMainString12Resources(map)
    _collectCommonMainString9Resources(map)
    _collectCommonMainString16Resources(map)
    _collectCommonMainString11Resources(map)
    _collectCommonMainString28Resources(map)
    _collectCommonMainString15Resources(map)
    _collectCommonMainString4Resources(map)
    _collectCommonMainString31Resources(map)
    _collectCommonMainString26Resources(map)
    _collectCommonMainString0Resources(map)
    _collectCommonMainString22Resources(map)
    _collectCommonMainString7Resources(map)
    _collectCommonMainString25Resources(map)
    _collectCommonMainString32Resources(map)
    _collectCommonMainString3Resources(map)
    _collectCommonMainString18Resources(map)
    _collectCommonMainString21Resources(map)
    _collectCommonMainString33Resources(map)
    map
}

internal val Res.allStringResources: Map<String, StringResource>
    get() = stringResourceMap

/**
 * No string-array collectors are called, so this stays an empty map; the plural and font tables
 * below behave the same way.
 */
private val stringArrayResourceMap: MutableMap<String, StringArrayResource> by lazy {
    mutableMapOf()
}

internal val Res.allStringArrayResources: Map<String, StringArrayResource>
    get() = stringArrayResourceMap

private val pluralStringResourceMap: MutableMap<String, PluralStringResource> by lazy {
    mutableMapOf()
}

internal val Res.allPluralStringResources: Map<String, PluralStringResource>
    get() = pluralStringResourceMap

private val fontResourceMap: MutableMap<String, FontResource> by lazy {
    mutableMapOf()
}

internal val Res.allFontResources: Map<String, FontResource>
    get() = fontResourceMap
