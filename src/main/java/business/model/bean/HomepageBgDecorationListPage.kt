/*
 * Converts a page of homepage background decorations plus the worn decoration id into a ListPage.
 * transform orders the items, flags the one whose background id equals wearId as selected, and
 * puts a synthetic owned entry named emptyName at the front.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.extension.orZero
import library.request.ListPage

@Serializable
data class HomepageBgDecorationListPage(
    var items: MutableList<HomepageBgDecorationItem>? = null,
    @SerialName("wear_id") var wearId: String? = null
) {
    fun transform(
        emptyName: String
    ): ListPage<Any> {
        val result = mutableListOf<Any>()
        // A missing background sort value or first-live time falls back to zero, so such items are
        // still ordered rather than dropped.
        items?.sortedMyDecorationNewestFirst(
            have = HomepageBgDecorationItem::have,
            sort = { it.homepageBg?.sort ?: 0 },
            firstLiveAt = {
                it.homepageBg?.time?.firstLiveAt.orZero()
            }
        )?.forEach { item ->
            if (item.homepageBg?.id == wearId) {
                item.selected = true
            }
            result.add(item)
        }
        val defaultItem = HomepageBgDecorationItem()
        defaultItem.homepageBg = HomepageBgDecoration().apply {
            id = ""
            name = emptyName
        }
        defaultItem.have = true
        defaultItem.expireAt = 0
        defaultItem.selected = wearId.isNullOrEmpty()
        // Inserting at index 0 keeps the default entry first, whatever the sorted order.
        result.add(0, defaultItem)

        return ListPage.create(result, "", false)
    }
}
