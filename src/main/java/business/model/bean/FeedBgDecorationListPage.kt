/*
 * Turns a deserialized decoration page into a ListPage for display. Items are ordered by a helper
 * keyed on ownership, sort value and first live time, and the worn item is flagged as selected. A
 * synthetic empty entry is then placed ahead of all the others.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.extension.orZero
import library.request.ListPage

@Serializable
data class FeedBgDecorationListPage(
        @SerialName("items")
        var items: List<FeedBgDecorationItem>? = null,
        @SerialName("wear_id")
        var wearId: String? = null
) {

    fun transform(emptyName: String): ListPage<Any> {
        val list = ArrayList<FeedBgDecorationItem>()
        items
                ?.sortedMyDecorationNewestFirst(
                        { it.have },
                        { it.feedBg?.sort ?: 0 },
                        { it.feedBg?.time?.firstLiveAt.orZero() }
                )
                ?.forEach {
                    // A null wearId also flags items whose feedBg or id is null, because null
                    // equals null.
                    if (it.feedBg?.id == wearId) it.selected = true
                    list.add(it)
                }
        // Leading "none" entry, selected when nothing is worn
        val item = FeedBgDecorationItem()
        item.feedBg = FeedBgDecoration().apply {
            id = ""
            name = emptyName
        }
        item.have = true
        item.expireAt = 0L
        item.selected = wearId.isNullOrEmpty()
        // Inserting at index 0 puts the empty entry ahead of every sorted item.
        list.add(0, item)
        return ListPage.create(list, "", false)
    }
}
