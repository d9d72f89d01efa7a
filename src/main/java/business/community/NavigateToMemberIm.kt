/*
 * Opens the member chat page for a conversation and passes along the model's pending feed.
 */
package business.community

import business.message.conversation.member.MemberIMPage
import imlib.model.bean.Conversation
import platform.navigate

internal suspend fun navigateToMemberIm(
    conversation: Conversation,
    model: PersonMainPage.Model
) {
    navigate(
        MemberIMPage(conversation.id, feed = model.feed),
    )
    // Cleared after navigating so that a later chat does not get the same feed.
    model.feed = null
}
