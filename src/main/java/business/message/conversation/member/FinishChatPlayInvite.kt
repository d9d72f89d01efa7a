/*
 * Ends the invite started by beginChatPlayInvite and keeps any returned session.
 */
package business.message.conversation.member

import business.message.model.bean.ChatPlaySessionBean
import library.request.Result

/**
 * 完成聊玩邀请
 */
fun MemberIMPageModel.finishChatPlayInvite(result: Result<ChatPlaySessionBean>?){
    // Cleared first, so a null or empty result still ends the inviting state.
    this.chatPlayInviting = false
    if(result?.data != null){
        // The copy marks this side as inviter, waiting for acceptance.
        this.chatPlaySession = result.data!!.copy(isInviter = true, isWaitingAccept = true)
    }

}
