/*
 * Turns a deserialized decoration page into a ListPage: items are sorted, each one whose dress id
 * equals wearId is flagged selected, and a leading no-card entry is added.
 */
package business.model.bean

import business.community.model.FeedDress
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.extension.orZero
import library.request.ListPage

@Serializable
data class FeedDecorationListPage(
    var items: List<FeedDecoration>? = null,
    @SerialName("wear_id")
    var wearId: String? = null,
) {
    fun transform(): ListPage<Any> {
        val list = mutableListOf<Any>()
        // A null items list leaves only the no-card entry, and missing sort or firstLiveAt values
        // count as zero.
        val of = items?.sortedMyDecorationNewestFirst(
            have = { it.have },
            sort = { it.feedDress?.sort ?: 0 },
            firstLiveAt = { it.feedDress?.time?.firstLiveAt.orZero() },
        )
        of?.forEach {
            // Duplicate dress ids matching wearId are all flagged selected.
            if (it.feedDress?.id == wearId) {
                it.selected = true
            }
            list.add(it)
        }
        // Leading "no card" entry, selected when nothing is worn
        list.add(0, FeedDecoration().apply {
            feedDress = FeedDress().apply {
                id = ""
                name = "不使用动态卡片"
            }
            have = true
            expireAt = 0L
            selected = wearId.isNullOrEmpty()
        })
        return ListPage.create(list, "", false)
    }
}
