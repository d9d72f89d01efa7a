/*
 * Turns a serialized page of chat bubble decorations into a ListPage whose first row is an owned
 * placeholder with an empty id, followed by the sorted items with the worn one flagged.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.extension.orZero
import library.request.ListPage

@Serializable
data class ChatBubbleDecorationListPage(
    var items: List<ChatBubbleDecoration>? = null,
    @SerialName("wear_id") var wearId: String? = null,
) {

    fun transform(): ListPage<Any> {
        val newModules = ArrayList<Any>()
        val module = items
        if (module != null) {
            // Sort keys fall back to 0 when the dress, its sort or its firstLiveAt is missing; a
            // null result adds no items.
            val info = module.sortedMyDecorationNewestFirst(
                { it.have },
                { it.chatBubbleDress?.sort ?: 0 },
                { it.chatBubbleDress?.time?.firstLiveAt.orZero() },
            )
            info?.forEach {
                if (it.chatBubbleDress?.id == wearId) {
                    it.selected = true
                }
                newModules.add(it)
            }
        }

        val under = ChatBubbleDecoration()
        under.chatBubbleDress = ChatBubbleDress()
        under.chatBubbleDress?.id = ""
        under.chatBubbleDress?.name = "不使用气泡"
        under.have = true
        under.expireAt = 0
        // 未佩戴气泡时选中“不使用气泡”
        under.selected = wearId.isNullOrEmpty()
        // Index 0 keeps the placeholder first even when items is null.
        newModules.add(0, under)
        return ListPage.create(newModules, "", false)
    }
}
