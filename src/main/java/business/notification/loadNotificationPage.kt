package business.notification

import library.request.Result

/**
 * Another page is assumed whenever this one returns at least 20 items.
 */
suspend fun FriendshipNotificationPageModel.loadNotificationPage(offset: Int, limit: String) =
    getNotificationList(type, myAccount.id, offset).let { data ->
        Result.createListPage(data, null, data.size >= 20)
    }
