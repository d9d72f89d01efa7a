/*
 * Replaces the page model's chat play session with the remote session passed in.
 */
package business.message.conversation.member

import business.message.model.bean.ChatPlaySessionBean

internal fun MemberIMPageModel.applyChatPlaySession(remote: ChatPlaySessionBean) {
    chatPlaySession = remote
}
