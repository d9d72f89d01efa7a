/*
 * Reads one page of twenty stored notifications for scene value 4 from the client's database and
 * wraps them as a list page.
 */
package business.message.conversation.team

import business.im.WelbelioClient

import kotlin.collections.emptyList

import library.request.Result

/**
 * 获取群通知分页
 */
suspend fun loadNotificationPage(page: Int, extra: String): Any? {
    
    val notifications = WelbelioClient.getOrCreateClient("runOrNull")?.let {
        // Pages start at 1: page 3 skips (3-1)*20 = 40 rows.
        it.config.notificationDB.getAllByScene(4, 20, (page-1)*20)
    }
    // With no client, an empty page is returned instead of null.
    val list = notifications ?: emptyList()
    
    // A full page of 20 is taken to mean that more may follow.
    Result.createListPage(list, null, list.size >= 20).let { return it }
}
