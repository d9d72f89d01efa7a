/*
 * Sends a DNA vote from the current account to a member as a chat message, entirely inside a
 * single WelbelioClient.work block: the member's info is fetched off the main thread, the
 * conversation is obtained, an optional friendship notice is added, and then the link is sent.
 */
package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_dna_already_be_friend
import and.composeapp.generated.resources.me_dna_my_feel_is
import and.composeapp.generated.resources.me_dna_send_msg_fail
import and.composeapp.generated.resources.me_dna_what_about_me_in_your_eye
import business.account.model.singleton.AccountManager
import business.im.WelbelioClient
import imlib.model.bean.IMember
import imlib.model.bean.Message
import imlib.model.bean.setExtra
import imlib.model.content.MessageType
import imlib.model.content.message.InternalShareLinkContent
import imlib.model.content.message.SystemContent
import imlib.model.enumerate.MessageDirection
import imlib.model.enumerate.MessageStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil
import org.jetbrains.compose.resources.getString
import platform.util.toast

// Sends a DNA vote to the target as an internal share link. The conversation is opened
// (or created) first; a newly created conversation with an existing friendship gets a
// local system notice before the link is sent.
fun voteDna(target: IMember, share: Boolean, onSuccess: (String) -> Unit) {
    WelbelioClient.work { client ->
        val my = AccountManager.account.toMemberSync(false)
        // The result may be null, in which case the conversation extra is set to null.
        val memberInfo = withContext(Dispatchers.IO) {
            fetchMemberInfo(target)
        }
        val (conversation, isCreated) = client.getOrCreateMemberConversationSync(
            target,
            my
        ) { created ->
            created.setExtra("memberInfo", memberInfo?.let {
                // An encoding failure is only printed, so the conversation is still created and
                // the vote still sent, just without member info.
                try {
                    jsonUtil.encodeToString(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            })
        }
        // Both conditions are needed, so a conversation that already existed never gets a
        // duplicate notice.
        if (isCreated && conversation.friendship != null) {
            val message = Message.create(
                0,
                target,
                my,
                MessageType.SYSTEM,
                SystemContent.create(getString(Res.string.me_dna_already_be_friend)),
                MessageStatus.SendSuccess,
                MessageDirection.Send
            )
            // The notice goes through mockMessageSync, not sendMessageSync, and is built already
            // marked as sent successfully.
            client.mockMessageSync(message)
        }
        val content = InternalShareLinkContent()
        content.share = share
        // The share flag picks the title and is also stored on the content.
        content.title = if (share) getString(Res.string.me_dna_what_about_me_in_your_eye) else getString(Res.string.me_dna_my_feel_is)
        // The caller receives the conversation id, not the message; on failure only a toast is
        // shown and onSuccess is not called.
        client.sendMessageSync(conversation, 19, content,
            onSuccess = { _ ->
                onSuccess(conversation.id)
            }, onFailure = { _ ->
                toast(Res.string.me_dna_send_msg_fail)
            })
    }
}
