/*
 * Delegates to the model to scroll by the history unread count.
 */
package business.message.conversation.team

suspend fun scrollHistoryUnreadAction(model: TeamIMPageModel) {
    model.scrollByHistoryUnreadCount()
}
