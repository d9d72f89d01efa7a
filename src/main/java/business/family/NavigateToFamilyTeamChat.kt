/*
 * Closes the current page, then opens the team chat page for the given conversation's id, in that
 * order.
 */
package business.family

import business.message.conversation.team.TeamIMPage
import imlib.model.bean.Conversation
import platform.navigate
import platform.pop

internal class NavigateToFamilyTeamChat(
    private val conversation: Conversation,
) {

    operator fun invoke() {
        pop()
        navigate(
            TeamIMPage(conversation.id)
        )
    }
}
