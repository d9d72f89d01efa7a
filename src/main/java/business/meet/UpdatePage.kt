package business.meet

import business.me.model.ProfileModel
import library.extension.orFalse
import library.request.ListPage

fun PKPageViewModel.updatePage(page: ListPage<ProfileModel>) {
    pageToken = page.nextPageToken
    this.pageMore = page.pageMore.orFalse()
    // Pages with no items add nothing, but the token still advances.
    if (page.items.isNotEmpty()) users.addAll(page.items)
}
