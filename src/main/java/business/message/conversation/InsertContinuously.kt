/*
 * Only scrolls, to index items.size + 1, for example index 4 for three items.
 */
package business.message.conversation

import imlib.model.bean.Message

suspend fun ConversationIMPageModel.insertContinuously(items: List<Message>) {
    listState.scrollToItem(items.size + 1)
}
