package business.notification

import library.request.Result

/**
 * Another page is assumed whenever the database returned a full page of 20 rows, even if the
 * account filter dropped some of them.
 */
suspend fun FriendshipNotificationPageModel.loadNotificationPage(offset: Int, limit: String) = run {
    var fetched = 0
    getNotificationList(type, myAccount.id, offset) { fetched = it }.let { data ->
        Result.createListPage(data, null, fetched >= 20)
    }
}
