/*
 * Builds a display list from a fetched page of tail-light decorations: it orders the items, marks
 * the one whose id matches wearId as selected, puts a named "none" entry first and wraps the
 * result in a ListPage.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.extension.orZero
import library.request.ListPage

@Serializable
data class TailLightDecorationListPage(
    var items: MutableList<TailLightDecoration>? = null,
    @SerialName("wear_id") var wearId: String? = null
) {
    fun transform(emptyName: String): ListPage<Any> {
        val itemDecorations = mutableListOf<Any>()
        // Ordering is done by sortedMyDecorationNewestFirst, keyed on ownership, the dress sort
        // value and the first-live time, with missing values treated as 0.
        items?.sortedMyDecorationNewestFirst({it.have}, {it.tailLight?.sort ?: 0}, {it.tailLight?.time?.firstLiveAt.orZero()})?.forEach {
            it.apply {
                // This only ever sets selected to true, so an item that was already selected stays
                // selected even if its id no longer matches.
                if (this.tailLight?.id == wearId) {
                    selected = true
                }
            }
            itemDecorations.add(it)
        }
        // Leading "none" entry, selected when nothing is worn
        val item = TailLightDecoration()
        val dress = TailLightDress().apply {
            id = ""
            name = emptyName
        }
        item.apply {
            tailLight = dress
            have = true
            expireAt = 0
            // For example, a null or empty wearId makes this entry the selected one.
            selected = wearId.isNullOrEmpty()
        }
        // Inserted at index 0 after sorting, so the "none" entry always heads the list.
        itemDecorations.add(0, item)
        return ListPage.create(itemDecorations, "", false)
    }
}
