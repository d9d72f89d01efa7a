/*
 * Applies the result of a chat-play answer to the page model. It clears the answering flag and
 * stores any returned session. For status 2 it stops the settle-wait poll, counts the challenge
 * and may track completion. For status 1 it starts polling only once the local user has answered.
 */
package business.message.conversation.member

import business.account.model.singleton.AccountManager
import business.message.ChatPlayTrack
import business.message.model.bean.ChatPlaySessionBean
import kotlinx.coroutines.CoroutineScope
import library.request.Result

class HandleChatPlayAnswerAction(
    private val model: MemberIMPageModel,
    private val result: Result<ChatPlaySessionBean>?,
    private val playType: Int,
    private val costType: String
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // This runs before the null checks, so a missing result or missing data still ends the
        // answering state.
        model.chatPlayAnswering = false

        result?.data?.let { session ->
            ChatPlayTrack.answer(playType, costType)

            model.chatPlaySession = session

            when (session.status) {
                // Session settled
                2 -> {
                    model.stopChatPlaySettleWaitPoll()
                    model.chatPlayChallengeCount += 1
                    model.trackChatPlayCompleteIfNeeded(session)
                }

                // Session still open: wait for settlement once the local user has answered
                1 -> {
                    // Either the session's own flag or an answer entry under the local account id
                    // counts as answered.
                    val isLocalAnswered =
                        session.selfAnswered ||
                            session.answers.containsKey(AccountManager.accountId)

                    if (isLocalAnswered) {
                        model.startChatPlaySettleWaitPoll(session.id)
                    }
                }
            }
        }
    }
}
