/*
 * Sends a reply from sender to the account's member as one or two text messages, then shows a
 * success toast and dismisses the dialog. A send failure is logged and shown as a failure toast
 * with the error.
 */
package business.redpack

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.redPack_detail_send_failure
import and.composeapp.generated.resources.redPack_detail_send_success

import androidx.compose.runtime.MutableState

import business.model.bean.Account
import business.model.bean.Member

import imlib.IMClient
import imlib.model.content.MessageType
import imlib.model.content.message.TextContent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.jetbrains.compose.resources.getString

import platform.util.toast

class SendReplyAction(
    private val account: Account,
    private val sender: Member,
    private val emoji: String,
    private val textState: MutableState<String>,
    private val dismiss: () -> Unit
) {
    suspend operator fun invoke(client: IMClient) {
        // This runs outside the try, so an exception here reaches the caller and no failure toast
        // is shown.
        val member = account.toMemberSync(false)
        try {
            // The emoji goes first; the typed text follows only when it isn't empty.
            client.sendMessageSync(sender, member, MessageType.TEXT, TextContent.create(emoji))
            if (textState.value.isNotEmpty()) {
                client.sendMessageSync(
                    sender,
                    member,
                    MessageType.TEXT,
                    TextContent.create(textState.value)
                )
            }
            toast(Res.string.redPack_detail_send_success)
            // The dismiss callback runs on Dispatchers.Main rather than the caller's dispatcher.
            withContext(Dispatchers.Main) {
                DismissReplyDialog(dismiss)()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            toast(e, "${getString(Res.string.redPack_detail_send_failure)}！")
        }
    }
}
