/*
 * A serializable page of family ranking results. It carries the rank items, a token and flag for
 * fetching more, Family values keyed by string, and the caller's own rank item and family.
 */
package business.family

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FamilyRanksPage {
    var items: List<FamilyRankItem> = emptyList()

    @SerialName("next_page_token")
    var nextPageToken: String? = null

    @SerialName("page_more")
    var pageMore: Boolean = false

    @SerialName("families_map")
    var familiesMap: Map<String, Family> = emptyMap()

    @SerialName("self_rank_item")
    var selfRankItem: FamilyRankItem? = null

    @SerialName("self_family")
    var selfFamily: Family? = null
}
