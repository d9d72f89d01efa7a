/*
 * Saves the page cursor, then restarts pairing with the new users or toasts that no more exist.
 */
package business.meet

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_pk_no_more_data
import business.me.model.ProfileModel
import library.request.ListPage
import platform.util.toast

fun PKPageViewModel.applyLoadMore(page: ListPage<ProfileModel>) {
    pageToken = page.nextPageToken
    pageMore = page.pageMore
    // A pair needs two users; a page with fewer keeps the current users.
    if (page.items.size > 1) {
        // Start a fresh round with the newly loaded users
        sendGiftSuccess = false
        users.clear()
        leftIndex = 0
        rightIndex = 1
        currentIndex = 1
        roundOver = false
        users.addAll(page.items)
    } else {
        Res.string.me_pk_no_more_data.toast()
    }
}
