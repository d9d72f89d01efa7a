/*
 * Pops the top screen, then pushes the team chat page for the conversation's id.
 */
package business.message.conversation.team

import imlib.model.bean.Conversation
import platform.navigate
import platform.pop

internal fun openTeamIMAfterCreate(conversation: Conversation){
    pop()
    navigate(TeamIMPage(conversation.id))
}
