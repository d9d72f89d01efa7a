/*
 * Turns a deserialized page of voice print decorations into a list page for display. The items are
 * reordered, each one whose dress id equals wearId is flagged selected, and a "none" entry built
 * from the given name is put in front.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.extension.orZero
import library.request.ListPage

@Serializable
data class VoicePrintDecorationListPage(
    var items: List<VoicePrintDecoration>? = null,
    @SerialName("wear_id") var wearId: String? = null,
) {

    fun transform(emptyName: String): ListPage<Any> {
        val result = mutableListOf<VoicePrintDecoration>()

        // The ordering keys come from ownership, the dress sort value and the first-live time,
        // with missing values read as zero.
        items?.sortedMyDecorationNewestFirst(
            have = { it.have },
            sort = { it.voicePrintDress?.sort ?: 0 },
            firstLiveAt = { it.voicePrintDress?.time?.firstLiveAt.orZero() },
        )?.forEach {
            // Sets the flag on the item objects themselves, and nothing here clears it.
            if (it.voicePrintDress?.id == wearId) it.selected = true
            result.add(it)
        }

        // Leading "none" entry, selected when nothing is worn
        val noDecoration = VoicePrintDecoration().apply {
            voicePrintDress = VoicePrintDress().apply {
                id = ""
                name = emptyName
            }
            have = true
            expireAt = 0
            selected = wearId.isNullOrEmpty()
        }

        // Inserting at index 0 keeps the none entry ahead of every sorted item.
        result.add(0, noDecoration)

        return ListPage.create(result, "", false)
    }
}
