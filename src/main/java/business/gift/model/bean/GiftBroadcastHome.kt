/*
 * Deserializes a gift broadcast home payload of headline items, a paged list of latest items and
 * accounts keyed by string. transform builds a fresh GiftBroadcast for each item, which the item
 * fills in using the shared account map, and rewraps the latest ones in a ListPage that keeps the
 * source page token and more flag.
 */
package business.gift.model.bean

import business.model.bean.Account
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.request.ITransform
import library.request.ListPage

@Serializable
class GiftBroadcastHome : ITransform<GiftBroadcastHome.Result> {
    @SerialName("headline_broadcasts")
    var headlineBroadcasts: List<GiftBroadcastListPage.Item> = emptyList()

    @SerialName("latest_broadcasts")
    var latestBroadcasts: ListPage<GiftBroadcastListPage.Item> = ListPage()

    @SerialName("accounts_map")
    var accountsMap: Map<String, Account> = emptyMap()

    override fun transform(): Result {
        val map = accountsMap
        val headlineBroadcasts = headlineBroadcasts.map {
            // Headline and latest items get the same account map, so an empty accountsMap reaches
            // every fillIn call.
            GiftBroadcast().apply { it.fillIn(this, map) }
        }
        val page = latestBroadcasts
        val latestBroadcasts = page.items.map {
            GiftBroadcast().apply { it.fillIn(this, map) }
        }
        // Keep the paging state of the source page
        return Result(headlineBroadcasts, ListPage.create(latestBroadcasts, page.nextPageToken, page.pageMore))
    }

    class Result(val headline: List<GiftBroadcast>, val latest: ListPage<GiftBroadcast>)
}
