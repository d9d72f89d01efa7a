/*
 * Deserializes a page of families with a my-family id and pending-application ids, then maps it
 * into a square list page where each family gets a join call-to-action resolved from those ids,
 * keeping the paging token and flag unchanged.
 */
package business.family

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.request.ListPage

@Serializable
class FamilyListPage(
    var items: List<Family> = emptyList(),
    @SerialName("next_page_token")
    var nextPageToken: String? = null,
    @SerialName("page_more")
    var pageMore: Boolean = false,
    @SerialName("my_family_id")
    var myFamilyId: String = "",
    @SerialName("pending_apply_family_ids")
    var pendingApplyFamilyIds: List<String> = emptyList(),
) {
    fun toSquareListPage(): ListPage<FamilySquareItem> {
        // A set makes each per-family lookup constant-time and collapses duplicate ids.
        val pendingIds = pendingApplyFamilyIds.toSet()
        return ListPage.create(
            items = items.map { family ->
                val ctaType = resolveFamilyJoinCta(
                    familyId = family.id,
                    myFamilyId = myFamilyId,
                    hasPendingApply = pendingIds.contains(family.id),
                )
                family.toSquareItem(ctaType)
            },
            nextPageToken = nextPageToken,
            pageMore = pageMore,
        )
    }
}
