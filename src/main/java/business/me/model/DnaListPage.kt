/*
 * Deserializes one page of Dna results with its paging fields and reduces it to a generic
 * ListPage; friendCount and accountMap are carried but not read by that conversion.
 */
package business.me.model

import business.model.bean.Dna
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.request.ListPage

@Serializable
class DnaListPage {
    var items: List<Dna> = emptyList()
    @SerialName("next_page_token")
    var nextPageToken: String? = null
    @SerialName("page_more")
    var pageMore: Boolean = false
    @SerialName("friend_count")
    var friendCount: Int? = 0
    @SerialName("impression_count_map")
    var accountMap: Map<String, Dna> = emptyMap()
    @SerialName("impression_ids")
    var impressionIds: java.util.ArrayList<String> = java.util.ArrayList()

    // Keeps only the items whose id is listed in impressionIds.
    fun transform(): ListPage<Dna> {
        val list = ArrayList<Dna>()
        for (dna in items) {
            // Each check scans the whole id list, and kept items stay in their original order, so
            // an empty impressionIds yields an empty page.
            if (impressionIds.contains(dna.id)) list.add(dna)
        }
        return ListPage.create(list, nextPageToken, pageMore)
    }
}
