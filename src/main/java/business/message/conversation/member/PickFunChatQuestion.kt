/*
 * Opens the fun-chat question picker for a message, then asks for questions.
 */
package business.message.conversation.member

import imlib.model.bean.Message

internal fun MemberIMPageModel.pickFunChatQuestion(message: Message) {
    pendingFunChatPlayedMessage = message
    showFunChatQuestionPicker = true
    reqQuestion()
}
