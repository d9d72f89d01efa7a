/*
 * Votes on DNA for the target account's member form, then opens a member chat page with the value
 * the vote callback provides.
 */
package business.me

import business.message.conversation.member.MemberIMPage
import business.model.bean.AccountDetail
import imlib.IMClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import platform.navigate

internal suspend fun voteAndOpenConversation(client: IMClient, targetAccount: AccountDetail, scope: CoroutineScope) {
    voteDna(targetAccount.toMemberSync(), false) {
        // Navigation is launched on Dispatchers.Main in the given scope, whatever thread the
        // callback runs on.
        scope.launch(Dispatchers.Main) {
            navigate(MemberIMPage(it))
        }
    }
}
