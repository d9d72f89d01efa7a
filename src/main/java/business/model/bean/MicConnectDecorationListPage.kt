/*
 * Builds the decoration picker list: the serialized items are ordered, the one matching wearId is
 * marked selected, and a "wear nothing" entry is put first.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.extension.orZero
import library.request.ListPage

@Serializable
data class MicConnectDecorationListPage(
    var items: MutableList<MicConnectDecoration>? = null,
    @SerialName("wear_id") var wearId: String? = null,
) {
    fun transform(emptyName: String): ListPage<Any> {
        val items = mutableListOf<Any>()
        // The three selectors passed to the sort are the ownership flag, the dress sort value (0
        // when missing) and the first-live time (zero when missing).
        this.items?.sortedMyDecorationNewestFirst(
            { it.have },
            { it.micConnectDress?.sort ?: 0 },
            { it.micConnectDress?.time?.firstLiveAt.orZero() },
        )?.forEach {
            // Comparing two nulls is true, so a null wearId also selects any item without a dress.
            if (it.micConnectDress?.id == wearId) {
                it.selected = true
            }
            items.add(it)
        }
        // 首项为「不佩戴」，未佩戴任何装饰时选中
        items.add(
            0, MicConnectDecoration().apply {
                this.micConnectDress = MicConnectDress().apply {
                    id = ""
                    name = emptyName
                }
                have = true
                expireAt = 0
                // An empty or absent wearId counts as wearing nothing.
                selected = wearId.isNullOrEmpty()
            }
        )
        return ListPage.create(items, "", false)
    }
}
