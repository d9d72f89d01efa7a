/*
 * Merges a fetched page of liked feeds into the list model, then prunes stored video states to the
 * ids that remain.
 */
package business.me

import business.community.PersonMainPage
import business.community.model.Feed
import library.request.ListPage

class MyLikedFeedsPageUpdate(
    private val token: String?,
    private val likedModel: PersonMainPage.Model,
    private val feedList: ListPage<Feed>,
) {
    suspend operator fun invoke() {
        // A null or empty token clears the list first; otherwise the page is appended.
        if (token.isNullOrEmpty()) {
            likedModel.data.clear()
        }
        likedModel.data.addAll(feedList.items)
        likedModel.trimVideoStates(likedModel.data.map { it.id })
    }
}
