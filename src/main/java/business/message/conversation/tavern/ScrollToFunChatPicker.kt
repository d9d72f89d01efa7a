package business.message.conversation.tavern

import kotlinx.coroutines.delay

suspend fun scrollToFunChatPicker(model: TavernIMPageModel) {
    if (!model.showFunChatQuestionPicker) return
    // Waits for the picker to lay out. The flag is checked again because it may have cleared
    // meanwhile.
    delay(120)
    if (!model.showFunChatQuestionPicker) return
    val lastIndex = model.listState.layoutInfo.totalItemsCount - 1
    // An empty list gives -1, so nothing scrolls.
    if (lastIndex >= 0) {
        try {
            model.listState.scrollToItem(lastIndex)
        } catch (_: IllegalStateException) {
            // Fall back to the data box state when the list state can't scroll.
            model.dataBoxState.scrollToItem(lastIndex)
        }
    }
}
