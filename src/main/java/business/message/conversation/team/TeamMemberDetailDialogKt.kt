package business.message.conversation.team

import business.message.conversation.member.MemberIMPage
import business.model.bean.Account
import imlib.IMClient
import imlib.model.bean.Conversation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platform.navigate

private suspend fun navigateToMemberIM(conversation: Conversation, dismiss: () -> Unit) {
    // Dismiss and navigate touch the UI, so both run on Main whatever dispatcher the caller is on.
    withContext(Dispatchers.Main) {
        dismiss()
        navigate(MemberIMPage(conversation.id))
    }
}

private suspend fun IMClient.createMemberConversation(
    member: Account,
    myMember: Account,
    dismiss: () -> Unit
) {
    // Only the first component, the conversation, is used.
    val (conversation) = getOrCreateMemberConversationSync(
        member.toMemberSync(false),
        myMember.toMemberSync(false)
    )
    navigateToMemberIM(conversation, dismiss)
}
