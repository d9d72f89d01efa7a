/*
 * Copies a fetched online status onto the page model and builds its display text with
 * formatOnlineStatus.
 */
package business.message.conversation.member

import business.message.model.bean.UserOnlineStatusBean

internal suspend fun MemberIMPageModel.applyOnlineStatus(data: UserOnlineStatusBean) {
    online = data.isOnline
    onlineLast = data.onlineLast
    onlineStatusText = formatOnlineStatus(data.isOnline, data.onlineLast)
}
